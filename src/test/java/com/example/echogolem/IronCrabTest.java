/*
 * Server-side crab tests: the natural spawn rule, the hide cycle and hidden hitbox, provocation,
 * retaliation and warden timers, taming, healing and sitting by the owner, owner defence with the
 * CLAMPED effect, and crack levels. Each test gets a fresh ServerLevel from TestWorld. holding
 * gives a player at (0, 2) a stack of two of an item, so consumption shows as the count dropping
 * to one. tamedBy relies on that player sneaking with raw iron, and later tests build on the tamed
 * crab it returns.
 */
package com.example.echogolem;

import static com.example.echogolem.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.echogolem.entity.IronCrabSculkEntity;
import com.example.echogolem.registry.ModEffects;
import com.example.echogolem.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IronCrabTest {
    /**
     * Every interaction in these tests uses the main hand, where holding puts the item.
     */
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        level = level();
    }

    private IronCrabSculkEntity crab() {
        return add(level, ModEntities.IRON_CRAB_SCULK.get(), 0, 0);
    }

    private Player holding(Item item, boolean sneaking) {
        Player p = player(level, 0, 2);
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item, 2));
        p.setShiftKeyDown(sneaking);
        return p;
    }

    /** A crab tamed the mod's way, by a sneaking player offering raw iron. */
    private IronCrabSculkEntity tamedBy(Player owner) {
        IronCrabSculkEntity crab = crab();
        crab.m_6071_(owner, HAND);
        assertTrue(crab.m_21824_());
        return crab;
    }

    @Test
    void spawnRuleWantsSolidGroundAndLowLight() {
        BlockPos ground = new BlockPos(0, 0, 0);
        BlockPos overAir = new BlockPos(0, 5, 0);
        // Light 7 at ground passes and 8 fails, so the rule allows at most 7; the block over air
        // fails at any light.
        level.light.put(ground, 7);
        level.light.put(overAir, 0);
        EntityType<IronCrabSculkEntity> type = ModEntities.IRON_CRAB_SCULK.get();
        assertTrue(SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, ground, level.f_46441_));
        assertFalse(SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, overAir, level.f_46441_));
        level.light.put(ground, 8);
        assertFalse(SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, ground, level.f_46441_));
    }

    @Test
    void spawnsTuckedUncurlsAndHidesFromAPlayerWhoIsNotSneaking() {
        IronCrabSculkEntity crab = ModEntities.IRON_CRAB_SCULK.get().spawn(level, new BlockPos(0, 0, 0), MobSpawnType.NATURAL);
        assertTrue(crab.isHidden());
        // While hidden, the box is 0.8 wide and 0.75 tall, smaller than the registered 1.3 by 1.0.
        assertEquals(0.8, crab.m_20191_().f_82291_ - crab.m_20191_().f_82288_, 1e-6);
        assertEquals(0.75, crab.m_20191_().f_82292_ - crab.m_20186_(), 1e-6);
        tickUntil(level, () -> !crab.isHidden(), 300);
        Player sneaking = player(level, 3, 0);
        sneaking.setShiftKeyDown(true);
        // Twenty ticks near a sneaking player at 3 blocks never make it hide; once the player
        // stops sneaking, it hides within 10 ticks.
        tick(level, 20);
        assertFalse(crab.isHidden());
        sneaking.setShiftKeyDown(false);
        tickUntil(level, crab::isHidden, 10);
    }

    @Test
    void standingOnItsShellProvokesIt() {
        IronCrabSculkEntity crab = crab();
        Player p = player(level, 0, 0);
        // y = 1.0 puts the player at the top of the crab's 1.0-tall registered box, that is, on
        // its shell.
        p.setPos(0, 1.0, 0);
        tick(level, 4);
        assertSame(p, crab.m_5448_());
    }

    @Test
    void aLivingAttackerIsChasedForThreeHundredTicks() {
        IronCrabSculkEntity crab = crab();
        Zombie attacker = tough(add(level, EntityType.ZOMBIE, 2, 0));
        crab.m_6469_(crab.m_269291_().m_269333_(attacker), 1);
        assertSame(attacker, crab.m_5448_());
        // The attacker stays the target through 299 ticks and is dropped on the 300th.
        tick(level, 299);
        assertSame(attacker, crab.m_5448_());
        tick(level, 1);
        assertNull(crab.m_5448_());
        tickUntil(level, crab::isHidden, 110); // calm again, back to its hide cycle
    }

    @Test
    void aWardensHitSendsItIntoItsShellForThreeHundredTicks() {
        IronCrabSculkEntity crab = crab();
        // The crab is first made angry at a zombie, so the warden's hit must override that anger.
        crab.m_6469_(crab.m_269291_().m_269333_(tough(add(level, EntityType.ZOMBIE, 2, 0))), 1); // even an angry one
        Warden warden = add(level, EntityType.WARDEN, 3, 0);
        crab.m_6469_(crab.m_269291_().m_269333_(warden), 1);
        // Hidden and without a target through 299 ticks, it comes out on the 300th.
        tick(level, 299);
        assertTrue(crab.isHidden());
        assertNull(crab.m_5448_());
        tick(level, 1);
        assertFalse(crab.isHidden());
    }

    @Test
    void aSneakingPlayerTamesACalmCrabWithRawIron() {
        IronCrabSculkEntity crab = crab();
        crab.m_21153_(10);
        Player p = holding(Items.f_151050_, false);
        // Without sneaking, the offer is answered with CONSUME and a hint message, but nothing is
        // taken and the crab stays wild.
        assertEquals(InteractionResult.CONSUME, crab.m_6071_(p, HAND));
        assertEquals("Sneak while offering raw iron or an echo shard to tame the crab", p.messages.get(0).getString());
        assertEquals(2, p.m_21205_().getCount());
        assertFalse(crab.m_21824_());

        p.setShiftKeyDown(true);
        assertEquals(InteractionResult.CONSUME, crab.m_6071_(p, HAND));
        assertTrue(crab.m_21824_());
        assertSame(p, crab.m_269323_());
        // Taming sets health to the 40 maximum from the starting 10, takes one item, and
        // broadcasts entity events 7 and 100.
        assertEquals(40, crab.m_21223_());
        assertEquals(1, p.m_21205_().getCount());
        assertTrue(level.entityEvents.containsAll(List.of((byte) 7, (byte) 100)));
    }

    @Test
    void aHiddenOrAngryCrabRefusesTheOffer() {
        Player p = holding(Items.f_220224_, true);
        IronCrabSculkEntity hidden = crab();
        hidden.setHidden(true);
        IronCrabSculkEntity angry = crab();
        angry.m_6710_(p);
        assertEquals(InteractionResult.PASS, hidden.m_6071_(p, HAND));
        assertEquals(InteractionResult.PASS, angry.m_6071_(p, HAND));
        // Neither the hidden nor the angry crab takes anything from the stack.
        assertEquals(2, p.m_21205_().getCount());
    }

    @Test
    void itsOwnerHealsItWithIronAndMakesItSit() {
        Player owner = holding(Items.f_151050_, true);
        IronCrabSculkEntity crab = tamedBy(owner);
        owner.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42416_, 2));
        // At full health, the owner's item is refused with PASS.
        assertEquals(InteractionResult.PASS, crab.m_6071_(owner, HAND), "full health");
        crab.m_21153_(20);
        assertEquals(InteractionResult.CONSUME, crab.m_6071_(owner, HAND));
        // From 20 health, one item heals 10, up to 30.
        assertEquals(30, crab.m_21223_());
        assertEquals(1, owner.m_21205_().getCount());
        owner.m_150110_().f_35937_ = true;
        crab.m_6071_(owner, HAND);
        assertEquals(1, owner.m_21205_().getCount(), "creative keeps its iron");
        // A different player gets PASS even while the crab is below full health.
        assertEquals(InteractionResult.PASS, crab.m_6071_(player(level, 3, 3), HAND), "not its owner");

        owner.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // An empty-handed owner toggles sitting; a sitting crab hides on the next tick, and any
        // damage stands it back up.
        crab.m_6071_(owner, HAND);
        assertTrue(crab.m_21827_());
        tick(level, 1);
        assertTrue(crab.isHidden());
        crab.m_6469_(crab.m_269291_().generic(), 1);
        assertFalse(crab.m_21827_());
    }

    @Test
    void aTamedCrabClampsAHostileMobThatHurtItsOwnerThenWaits() {
        Player owner = holding(Items.f_151050_, true);
        IronCrabSculkEntity crab = tamedBy(owner);
        Zombie zombie = tough(add(level, EntityType.ZOMBIE, 2, 0));
        zombie.m_6710_(owner);
        owner.m_6469_(owner.m_269291_().m_269333_(zombie), 1);
        // The zombie must both target the owner and hurt it before the crab reacts.
        tickUntil(level, crab::isClamping, 20);
        assertTrue(zombie.hasEffect(ModEffects.CLAMPED.get()));
        // While clamped, the zombie's f_22279_ attribute reads 0.
        assertEquals(0, zombie.m_21133_(Attributes.f_22279_));
        tickUntil(level, () -> !zombie.hasEffect(ModEffects.CLAMPED.get()), 70);
        tick(level, 2);
        assertFalse(crab.isClamping(), "the claw lets go when the effect ends");
        // After release, 190 more ticks pass without a new clamp, then one starts within 20, so
        // the cooldown ends in that window.
        tick(level, 190);
        assertFalse(crab.isClamping(), "cooling down");
        tickUntil(level, crab::isClamping, 20);
    }

    @Test
    void aWardenAfterItsOwnerMakesATamedCrabDropItsTargetAndHide() {
        Player owner = holding(Items.f_151050_, true);
        IronCrabSculkEntity crab = tamedBy(owner);
        crab.m_6469_(crab.m_269291_().m_269333_(tough(add(level, EntityType.ZOMBIE, -3, 0))), 1);
        Warden warden = add(level, EntityType.WARDEN, 10, 0);
        warden.m_6710_(owner);
        // The warden is 10 blocks away and hits no one; only targeting the owner makes the crab
        // hide within 11 ticks and drop its zombie target.
        tickUntil(level, crab::isHidden, 11);
        tick(level, 2);
        assertNull(crab.m_5448_());
        crab.m_6469_(crab.m_269291_().m_269333_(warden), 8);
        // From 40 health, an 8-point warden hit leaves 37, so only 3 of it lands while the crab is
        // hidden.
        assertEquals(37, crab.m_21223_(), 1e-4);
    }

    @Test
    void crackLevelFollowsHealthQuarters() {
        IronCrabSculkEntity crab = crab();
        // Against the 40 maximum, 30 is exactly three quarters and still level 0, while 29 is
        // level 1; 19 and 9 give levels 2 and 3.
        float[] health = {30, 29, 19, 9};
        for (int level = 0; level < 4; level++) {
            crab.m_21153_(health[level]);
            assertEquals(level, crab.getCrackLevel());
        }
    }
}
