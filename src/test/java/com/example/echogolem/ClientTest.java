/*
 * Drives the mod's client code against a stub game and checks renderers, model poses, camera
 * shake, and the sounds and particles that client ticks produce. setUp loads the mod for the
 * client, installs a fresh ClientLevel and LocalPlayer on the Minecraft instance, and runs sixty
 * client ticks. draw records every RenderType a renderer asks the buffer source for and returns
 * each as "name:file". It also checks that every echogolem texture is on the classpath.
 * cameraShakes posts a camera-angles event and reports any angle a handler moved, so shake can be
 * tested without a real camera.
 */
package com.example.echogolem;

import static com.example.echogolem.entity.EchoGolemEntity.ANIM_SMASH;
import static com.example.echogolem.entity.EchoGolemEntity.ANIM_SONIC;
import static org.junit.jupiter.api.Assertions.*;

import com.example.echogolem.entity.EchoGolemEntity;
import com.example.echogolem.entity.IronCrabSculkEntity;
import com.example.echogolem.registry.ModEntities;
import com.example.echogolem.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@SuppressWarnings({"rawtypes", "unchecked"})
class ClientTest {
    private final Minecraft mc = Minecraft.m_91087_();
    // Filled by buffers as a renderer asks for render types, and cleared at the start of each
    // draw, so it only ever holds one render's requests.
    private final List<RenderType> drawn = new ArrayList<>();
    // The returned consumer ignores every vertex, so a test sees only which render types were
    // requested, in order, not what was drawn into them.
    private final MultiBufferSource buffers = type -> {
        drawn.add(type);
        return cube -> {};
    };
    private ClientLevel level;

    @BeforeEach
    void setUp() {
        ModLoader.load(Dist.CLIENT);
        level = new ClientLevel();
        // The level and player go on the Minecraft instance because client tick and render
        // handlers reach them through it rather than through the test.
        mc.f_91073_ = level;
        mc.f_91074_ = new LocalPlayer(level);
        // A paused test sets this to true, so it is reset here before the decay ticks run.
        mc.paused = false;
        // Shake decays on client ticks whether or not a golem is present, so sixty ticks with an
        // empty level bring it back to zero before the test starts.
        clientTicks(60); // a shake left by another test dies away
    }

    private EchoGolemEntity golem() {
        // Adding the golem to level.entities is what lets client tick handlers find it; create
        // alone only builds the entity.
        EchoGolemEntity g = ModEntities.ECHO_GOLEM.get().create(level);
        level.entities.add(g);
        return g;
    }

    private LivingEntityRenderer renderer(EntityType<?> type) {
        // A new renderer, with fresh model parts, is built from the registered provider on each
        // call, so poses from one test never leak into another.
        return (LivingEntityRenderer) mc.rendererProviders.get(type).m_174009_(new EntityRendererProvider.Context(mc.entityModels));
    }

    private List<String> draw(LivingEntityRenderer renderer, LivingEntity entity) {
        return draw(renderer, entity, new PoseStack());
    }

    /** Renders; one "render type:texture file" per buffer asked for. */
    private List<String> draw(LivingEntityRenderer renderer, LivingEntity entity, PoseStack pose) {
        drawn.clear();
        // A new PoseStack per call means scale checks see only this render's transforms; the
        // three-argument overload lets a test inspect the stack afterwards.
        renderer.render(entity, 0, 0, pose, buffers, 0xF000F0);
        for (RenderType t : drawn) {
            // Only textures in the mod's namespace are looked up on the classpath; vanilla
            // textures are not checked.
            if (t.texture.getNamespace().equals("echogolem")) {
                assertNotNull(getClass().getResource("/assets/echogolem/" + t.texture.getPath()), t + " is shipped");
            }
        }
        // The greedy pattern strips everything up to the last slash, so a path like
        // "a/b/echo_golem.png" becomes "echo_golem.png".
        return drawn.stream().map(t -> t.name + ":" + t.texture.getPath().replaceAll(".*/", "")).toList();
    }

    private static ModelPart root(Object model) throws ReflectiveOperationException {
        // getDeclaredField looks only at the model's own class, so this throws
        // NoSuchFieldException if the field named root is declared on a superclass or absent.
        Field f = model.getClass().getDeclaredField("root");
        f.setAccessible(true);
        return (ModelPart) f.get(model);
    }

    private void clientTicks(int n) {
        // Only END-phase events are posted, and this is the only way the tests advance client-side
        // time.
        for (int i = 0; i < n; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private boolean cameraShakes() {
        ViewportEvent.ComputeCameraAngles camera = new ViewportEvent.ComputeCameraAngles(0.5, 0, 0, 0);
        MinecraftForge.EVENT_BUS.post(camera);
        // Shake counts as present when any of pitch, yaw or roll is nonzero after handlers run;
        // the event itself is built with zero angles.
        return camera.getPitch() != 0 || camera.getYaw() != 0 || camera.getRoll() != 0;
    }

    @Test
    void echoGolemDrawsItsTextureAndGlowScaledUpAndTheDeadTextureOnceDying() {
        EchoGolemEntity golem = golem();
        LivingEntityRenderer r = renderer(golem.getType());
        PoseStack pose = new PoseStack();
        // Order matters: the base cutout texture comes first, then the emissive glow layer.
        assertEquals(List.of("entity_cutout_no_cull:echo_golem.png", "eyes:echo_golem_glow.png"), draw(r, golem, pose));
        // The renderer leaves a 1.15 scale on the caller's pose stack, so the scale is read back
        // from the same stack that was passed in.
        assertEquals(1.15f, pose.scaleX, 1e-6);
        golem.f_20919_ = 1;
        // Setting f_20919_ to 1 replaces both buffers with the single dead texture; no glow layer
        // is requested.
        assertEquals(List.of("entity_cutout_no_cull:echo_golem_dead.png"), draw(r, golem));
    }

    @Test
    void theGolemModelFollowsItsAnimation() throws ReflectiveOperationException {
        EchoGolemEntity golem = golem();
        LivingEntityRenderer r = renderer(golem.getType());
        // Parts are fetched once; each draw poses these same objects, so their fields read after a
        // draw show that frame's pose.
        ModelPart arm = root(r.m_7200_()).m_171324_("torso").m_171324_("armR");
        ModelPart heart = root(r.m_7200_()).m_171324_("torso").m_171324_("heart");
        draw(r, golem);
        // Baselines are taken with the default animation, before any setAnim call.
        float rest = arm.f_104203_, heartRest = heart.f_104202_;
        golem.setAnim(ANIM_SMASH);
        golem.animTime = 15;
        draw(r, golem);
        // At smash frame 15, the arm's f_104203_ must sit more than 1 below its rest value.
        assertTrue(arm.f_104203_ < rest - 1);
        golem.setAnim(ANIM_SONIC);
        golem.animTime = 36;
        draw(r, golem);
        assertTrue(heart.f_104202_ < heartRest - 2, "the charge pushes the heart plate out of the chest (-z)");
    }

    @Test
    void ironCrabGlowsUnlessCurledOrFlickeringAndShowsItsCracks() throws ReflectiveOperationException {
        IronCrabSculkEntity crab = ModEntities.IRON_CRAB_SCULK.get().create(level);
        LivingEntityRenderer r = renderer(crab.getType());
        List<String> lit = List.of("entity_cutout_no_cull:iron_crab_sculk.png", "eyes:iron_crab_sculk_glow.png");
        assertEquals(lit, draw(r, crab));
        // A flickerTicks of 33 drops the glow buffer and leaves only the base texture.
        crab.flickerTicks = 33;
        assertEquals(lit.subList(0, 1), draw(r, crab));
        crab.flickerTicks = 0;
        // The loop variable shadows the level field. For crack levels 1, 2 and 3, health is set to
        // 29, 19 and 9, and the third buffer must be that level's crack texture.
        for (int level = 1; level <= 3; level++) {
            crab.m_21153_(40 - 10 * level - 1);
            assertEquals("entity_cutout_no_cull:iron_crab_sculk_crack" + level + ".png", draw(r, crab).get(2));
        }
        // Health is still 9 from the loop, so when invisible the crack buffer is what disappears,
        // while base and glow stay.
        crab.invisible = true;
        assertEquals(lit, draw(r, crab));

        ModelPart root = root(r.m_7200_());
        assertTrue(root.m_171324_("leg0").f_104207_);
        // Both hide and hideO are set, so any blend between them also yields 1. The glow is
        // dropped, and the leg0 and arm0 parts turn their f_104207_ flag off.
        crab.hide = crab.hideO = 1;
        assertEquals(lit.subList(0, 1), draw(r, crab));
        assertFalse(root.m_171324_("leg0").f_104207_);
        assertFalse(root.m_171324_("arm0").f_104207_);
    }

    @Test
    void playerSkinsGlowOverEachInfectedPieceInItsOwnSlot() {
        LocalPlayer player = mc.f_91074_;
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.INFECTED_IRON_HELMET.get()));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.INFECTED_IRON_LEGGINGS.get()));
        // The mace in the chest slot checks that a non-armor item there adds no glow layer.
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SONIC_MACE.get()));
        List<String> skin = draw(mc.playerRenderers.get("default"), player);
        // Index 0 is the skin itself. The legs glow (layer_2) comes before the head glow
        // (layer_1), and the size check confirms the mace added nothing.
        assertEquals(List.of("eyes:infected_iron_layer_2_glow.png", "eyes:infected_iron_layer_1_glow.png"), skin.subList(1, 3));
        assertEquals(3, skin.size());

        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        // A helmet in the FEET slot gets no glow, so with the slim skin only the single skin
        // buffer remains.
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.INFECTED_IRON_HELMET.get()));
        assertEquals(1, draw(mc.playerRenderers.get("slim"), player).size());
    }

    @Test
    void keyFramesShakeTheCameraByDistanceAndTheShakeDecays() {
        EchoGolemEntity golem = golem();
        golem.setAnim(ANIM_SMASH);
        golem.animTime = 22;
        // The golem is the same in both steps and only the player's distance changes: at 30 blocks
        // no shake, at 10 blocks shake.
        mc.f_91074_.setPos(30, 0, 0);
        clientTicks(1);
        assertFalse(cameraShakes());
        mc.f_91074_.setPos(10, 0, 0);
        clientTicks(1);
        assertTrue(cameraShakes());
        // Moving animTime off frame 22 stops a new shake from being triggered, so the 40 ticks
        // show pure decay.
        golem.animTime = 23;
        clientTicks(40);
        assertFalse(cameraShakes());
    }

    @Test
    void whilePausedTheShakeOnlyDecays() {
        EchoGolemEntity golem = golem();
        golem.setAnim(ANIM_SMASH);
        golem.animTime = 22;
        clientTicks(1);
        assertTrue(cameraShakes());
        mc.paused = true;
        // Tick 3 is a heartbeat tick in the next test, so no thump while paused shows that paused
        // ticks skip the heartbeat.
        golem.f_19797_ = 3;
        clientTicks(40);
        assertFalse(cameraShakes());
        assertFalse(level.sounds.contains(SoundEvents.f_215762_));
    }

    @Test
    void heartbeatThumpsAtTicksThreeAndTwelveOfEachFifty() {
        EchoGolemEntity golem = golem();
        // 53 and 62 fall at offsets 3 and 12 of a fifty-tick cycle and each thumps; 55 falls at
        // neither, so exactly two sounds result.
        for (int tick : new int[]{53, 55, 62}) {
            golem.f_19797_ = tick;
            clientTicks(1);
        }
        assertEquals(2, level.sounds.stream().filter(s -> s == SoundEvents.f_215762_).count());
    }

    @Test
    void stepsPutParticlesAtTheFootAndTheInfectedFootStomps() {
        EchoGolemEntity golem = golem();
        clientTicks(1);
        golem.f_267362_.update(9.5f, 1); // just short of step 1
        clientTicks(1);
        golem.f_267362_.update(0.1f, 1); // into step 1, too slowly to be a step
        clientTicks(1);
        // Neither update counts as a step, so no particle has been spawned yet.
        assertTrue(level.particles.isEmpty());
        golem.f_267362_.update(10, 1); // step 2
        clientTicks(1);
        assertTrue(level.particles.contains(ParticleTypes.f_123759_));
        // Step 2 spawns particles but not the stomp sound, which is kept for step 3.
        assertFalse(level.sounds.contains(SoundEvents.f_215735_));
        golem.f_267362_.update(10, 1); // step 3, the infected foot
        clientTicks(1);
        assertTrue(level.particles.contains(ParticleTypes.f_235898_));
        assertTrue(level.sounds.contains(SoundEvents.f_215735_));
    }

    @Test
    void anIdleGolemJerksItsHeadNowAndThen() throws ReflectiveOperationException {
        EchoGolemEntity golem = golem();
        golem.nextJerk = 1;
        golem.f_19797_ = 100;
        EchoGolemEntity chasing = golem();
        // The chasing golem has the same due jerk as the idle one, so the only difference between
        // them is the chase state.
        chasing.m_21561_(true);
        chasing.chaseBlend = 1;
        chasing.nextJerk = 1;
        clientTicks(1);
        assertEquals(100, golem.jerkStartTick);
        // A jerkStartTick of -1 means no jerk was started; the chasing golem keeps it.
        assertEquals(-1, chasing.jerkStartTick);
        assertTrue(level.sounds.containsAll(List.of(SoundEvents.f_11998_, SoundEvents.f_11744_)));

        LivingEntityRenderer r = renderer(golem.getType());
        ModelPart head = root(r.m_7200_()).m_171324_("torso").m_171324_("head");
        // Tick 103 is three ticks into a jerk that started at 100. Clearing jerkStartTick
        // afterwards gives the un-jerked pose to compare against.
        golem.f_19797_ = 103;
        draw(r, golem);
        float jerked = head.f_104204_;
        golem.jerkStartTick = -1;
        draw(r, golem);
        assertTrue(Math.abs(jerked - head.f_104204_) > 0.5);
    }
}
