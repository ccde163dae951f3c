/*
 * Server-side tests of the golem's spawning, targeting, melee hit, three abilities, enrage, save
 * data and death, each run on a fresh ServerLevel from TestWorld. Entities are placed by x and z
 * through TestWorld.add. rootedGolem keeps the golem in place so each test fixes the distance to
 * its target. The ability tests tick until the golem enters the ability's animation, record the
 * target's health, then tick until animTime passes the impact or fire frame and compare damage,
 * motion and side effects. Numbers here line up with the registered attributes: 18 melee damage,
 * and enrage at 100 of 200 health.
 */
package com.example.echogolem;

import static com.example.echogolem.TestWorld.*;
import static com.example.echogolem.entity.EchoGolemEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.echogolem.entity.EchoGolemEntity;
import com.example.echogolem.registry.ModEffects;
import com.example.echogolem.registry.ModEntities;
import com.example.echogolem.world.SculkContamination;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EchoGolemTest {
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        level = level();
    }

    private EchoGolemEntity golem(double x, double z) {
        return add(level, ModEntities.ECHO_GOLEM.get(), x, z);
    }

    /** A golem held in place by the mod's Clamped effect, so the test sets the range to its target. */
    private EchoGolemEntity rootedGolem() {
        EchoGolemEntity g = golem(0, 0);
        // The 100000-tick duration outlasts every tick loop in these tests, so the effect never
        // ends mid-test.
        g.m_7292_(new MobEffectInstance(ModEffects.CLAMPED.get(), 100000, 0));
        return g;
    }

    @Test
    void spawnEggGolemEmergesInvulnerableToMobsAndStill() {
        // The player stands 3 blocks from the emerge point to show that emerging deals it no
        // damage.
        Player player = player(level, 0.5, 3.5);
        EchoGolemEntity g = ModEntities.ECHO_GOLEM.get().spawn(level, new BlockPos(0, 0, 0), MobSpawnType.SPAWN_EGG);
        assertEquals(ANIM_EMERGE, g.getAnim());
        Zombie zombie = add(level, EntityType.ZOMBIE, 3, 0);
        // Damage from a mob is refused, while damage from falling out of the world still lands, so
        // the protection is tied to the source.
        assertFalse(g.m_6469_(g.m_269291_().m_269333_(zombie), 10));
        assertTrue(g.m_6469_(g.m_269291_().fellOutOfWorld(), 10));
        assertFalse(g.m_6094_());
        // The emerge animation lasts exactly 90 ticks: still running after 89, cleared after 90.
        // Through it, the golem stays on the block centre (0.5, 0, 0.5).
        tick(level, 89);
        assertEquals(ANIM_EMERGE, g.getAnim());
        assertEquals(0, g.m_20182_().m_82554_(new Vec3(0.5, 0, 0.5)), 1e-9);
        assertEquals(20, player.m_21223_());
        tick(level, 1);
        assertEquals(ANIM_NONE, g.getAnim());

        // A chunk-generation spawn skips the emerge animation and starts in ANIM_NONE.
        assertEquals(ANIM_NONE, ModEntities.ECHO_GOLEM.get()
                .spawn(level, new BlockPos(9, 0, 9), MobSpawnType.CHUNK_GENERATION).getAnim());
    }

    @Test
    void targetsSurvivalPlayersAndEnemyMobsOnly() {
        EchoGolemEntity g = golem(0, 0);
        add(level, EntityType.COW, 0, 3);
        // A creative player (f_35937_ set) and a spectator are both ignored, as is the cow, so the
        // golem has no target after two ticks.
        player(level, 0, -3).m_150110_().f_35937_ = true;
        player(level, -3, 0).spectator = true;
        tick(level, 2);
        assertNull(g.m_5448_());
        Zombie zombie = add(level, EntityType.ZOMBIE, 8, 0);
        tick(level, 2);
        assertSame(zombie, g.m_5448_());
        // The survival player at 12 blocks replaces the zombie at 8, so a player wins over a
        // nearer mob.
        Player survivor = player(level, 0, 12);
        tick(level, 2);
        assertSame(survivor, g.m_5448_());
        // Another golem is never an enemy.
        assertFalse(g.isEnemy(golem(20, 20)));
    }

    @Test
    void meleeHitDamagesKnocksUpAndSlows() {
        EchoGolemEntity g = golem(0, 0);
        Player player = player(level, 0, 2);
        assertTrue(g.m_7327_(player));
        // A player with 20 health is left with 2, which matches the golem's 18 attack damage.
        assertEquals(2, player.m_21223_(), 1e-4);
        assertEquals(0.5, player.m_20184_().f_82480_, 1e-9);
        MobEffectInstance slowness = player.getEffect(MobEffects.f_19597_);
        assertEquals(1, slowness.getAmplifier());
        assertEquals(60, slowness.getDuration());

        Warden warden = add(level, EntityType.WARDEN, 2, 0);
        g.m_7327_(warden);
        // A warden gets no upward push from the same hit.
        assertEquals(0, warden.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void anAnimalThatHurtsItIsFoughtInMeleeNotWithAbilitiesThatSpareIt() {
        EchoGolemEntity g = rootedGolem();
        Cow cow = tough(add(level, EntityType.COW, 0, 3));
        cow.getAttribute(Attributes.f_22278_).setBaseValue(1); // stays in reach
        // A single point of damage from the cow is what makes it a target.
        g.m_6469_(g.m_269291_().m_269333_(cow), 1);
        for (int i = 0; i < 120; i++) {
            level.tick();
            // Checked on every one of the 120 ticks, so no ability animation starts even once
            // while the cow is the target.
            assertEquals(ANIM_NONE, g.getAnim(), "tick " + i);
        }
        assertTrue(cow.m_21223_() < 10000, "hit in melee");
    }

    @Test
    void darknessPulsesToNearbyNonCreativePlayersWhileItHasATarget() {
        EchoGolemEntity g = rootedGolem();
        // Five blocks at y = 1 from x = -2 to 2 form a wall at z = 4, between the golem and the
        // player at z = 8.
        for (int x = -2; x <= 2; x++) level.m_7731_(new BlockPos(x, 1, 4), Blocks.f_50069_.m_49966_(), 3);
        Player near = player(level, 0, 8);
        Player creative = player(level, 8, 0);
        creative.m_150110_().f_35937_ = true;
        tick(level, 41);
        assertNull(g.m_5448_(), "behind a wall");
        assertFalse(near.hasEffect(MobEffects.f_216964_));
        // Removing every block at y = 1 takes the whole wall down; the far player is added
        // afterwards at 20 blocks.
        level.blocks.keySet().removeIf(pos -> pos.m_123342_() == 1);
        Player far = player(level, 0, -20);
        tickUntil(level, () -> near.hasEffect(MobEffects.f_216964_), 41);
        assertFalse(creative.hasEffect(MobEffects.f_216964_));
        assertFalse(far.hasEffect(MobEffects.f_216964_));
    }

    @Test
    void sculkSmashHitsTargetAndNearbyEnemiesAndSpreadsVeins() {
        EchoGolemEntity g = rootedGolem();
        Player target = tough(player(level, 0, 3.9));
        Zombie near = add(level, EntityType.ZOMBIE, 2, 2.4);
        Zombie beyond = add(level, EntityType.ZOMBIE, 4.5, 2.4);
        Cow cow = add(level, EntityType.COW, -2, 2.4);
        // The target at 3.9 blocks triggers the smash. The zombie at (2, 2.4) is about 3.1 blocks
        // from the golem and the one at (4.5, 2.4) about 5.1.
        tickUntil(level, () -> g.getAnim() == ANIM_SMASH, 60);
        float before = target.m_21223_();
        tickUntil(level, () -> g.animTime > SMASH_IMPACT, 30);

        // The target loses 16.2 and the near zombie 8, down from 20 to 12. The farther zombie and
        // the cow are untouched, since the cow is not an enemy.
        assertEquals(16.2, before - target.m_21223_(), 1e-3);
        assertTrue(target.m_20184_().f_82480_ > 1);
        assertEquals(12, near.m_21223_(), 1e-4);
        assertTrue(near.m_20184_().f_82480_ > 0);
        assertEquals(20, beyond.m_21223_());
        assertEquals(10, cow.m_21223_());

        // The contamination save data is written to a tag, and the veins list is read with element
        // type 10, the compound tag id.
        ListTag veins = SculkContamination.get(level).m_7176_(new CompoundTag()).m_128437_("veins", 10);
        assertFalse(veins.isEmpty());
        for (int i = 0; i < veins.size(); i++) {
            BlockPos pos = BlockPos.m_122022_(veins.m_128728_(i).m_128454_("pos"));
            assertTrue(level.m_8055_(pos).m_60713_(Blocks.f_220856_));
            assertTrue(level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP));
            long due = veins.m_128728_(i).m_128454_("expire") - level.m_46467_();
            // Each vein is the vein block on top of a block whose upper face is sturdy, and it
            // expires between 200 and 319 ticks from now.
            assertTrue(due >= 200 && due < 320, "due in " + due);
        }
    }

    @Test
    void resonanceBeamHitsEnemiesAlongItsLineOnly() {
        EchoGolemEntity g = rootedGolem();
        // Target and on-line zombie share x = 0, so both sit on the beam's line; the other zombie
        // is 1.6 blocks off it.
        Player target = tough(player(level, 0, 10));
        Zombie onLine = add(level, EntityType.ZOMBIE, 0, 6);
        Zombie offLine = add(level, EntityType.ZOMBIE, 1.6, 6);
        tickUntil(level, () -> g.getAnim() == ANIM_SONIC, 80);
        float before = target.m_21223_();
        tickUntil(level, () -> g.animTime > SONIC_FIRE, 60);

        assertEquals(12, before - target.m_21223_(), 1e-4);
        assertEquals(8, onLine.m_21223_(), 1e-4);
        // The push is along +z, which is the beam direction from the golem at the origin toward
        // the target.
        assertTrue(onLine.m_20184_().f_82481_ > 2, "pushed along the beam");
        assertEquals(20, offLine.m_21223_());
    }

    @Test
    void grabSweepHitsTheFrontalArcAndCorruptsIronGolems() {
        EchoGolemEntity g = rootedGolem();
        Player target = tough(player(level, 0, 4.5));
        // The zombie at (1.5, 3) is ahead of the golem, toward the target; the one at (0, -3) is
        // directly behind.
        Zombie inArc = add(level, EntityType.ZOMBIE, 1.5, 3);
        Zombie behind = add(level, EntityType.ZOMBIE, 0, -3);
        IronGolem iron = add(level, EntityType.IRON_GOLEM, -2, 3);
        tickUntil(level, () -> g.getAnim() == ANIM_GRAB, 120);
        float before = target.m_21223_();
        tickUntil(level, () -> g.animTime > GRAB_IMPACT, 30);

        assertEquals(10, before - target.m_21223_(), 1e-4);
        assertTrue(target.getEffect(MobEffects.f_216964_).getDuration() > 200);
        assertEquals(10, inArc.m_21223_(), 1e-4);
        assertTrue(inArc.m_20184_().m_82553_() > 1, "flung");
        assertEquals(20, behind.m_21223_());
        assertEquals(0, behind.m_20184_().m_82553_(), 1e-9);
        // The iron golem is removed and replaced by a new echo golem at exactly its position, in
        // ANIM_AWAKEN and at full health.
        assertTrue(iron.m_213877_());
        EchoGolemEntity awakened = level.entities.stream()
                .filter(e -> e instanceof EchoGolemEntity && e != g).map(e -> (EchoGolemEntity) e)
                .findFirst().orElseThrow();
        assertEquals(ANIM_AWAKEN, awakened.getAnim());
        assertEquals(0, iron.m_20182_().m_82554_(awakened.m_20182_()), 1e-9);
        assertEquals(awakened.m_21233_(), awakened.m_21223_());
    }

    @Test
    void enragesOnceAtHalfHealth() {
        EchoGolemEntity g = golem(0, 0);
        // 101 is just above half of the 200 maximum health, so nothing happens; 100 triggers the
        // change.
        g.m_21153_(101);
        tick(level, 1);
        assertFalse(g.hasEffect(MobEffects.f_19596_));
        g.m_21153_(100);
        tick(level, 5);
        // A duration over a million ticks keeps the effect on for good. The single sound over five
        // ticks shows the change happens once.
        assertTrue(g.getEffect(MobEffects.f_19596_).getDuration() > 1_000_000);
        assertTrue(g.hasEffect(MobEffects.f_19600_));
        assertEquals(1, level.sounds.stream().filter(s -> s == SoundEvents.f_215769_).count());
    }

    @Test
    void enragedStateIsSavedAndReadBack() {
        EchoGolemEntity g = golem(0, 0);
        g.m_21153_(50);
        tick(level, 1);
        CompoundTag tag = new CompoundTag();
        g.m_7380_(tag);
        assertTrue(tag.m_128471_("Enraged"));

        EchoGolemEntity reloaded = golem(6, 6);
        // The tag read back carries Enraged, so dropping to 50 health does not apply the effect
        // again.
        reloaded.m_7378_(tag);
        reloaded.m_21153_(50);
        tick(level, 1);
        assertFalse(reloaded.hasEffect(MobEffects.f_19596_), "already enraged: no second transition");
    }

    @Test
    void deathClearsTheAbilityAndRemovesTheBodyAfterFiftyTicks() {
        EchoGolemEntity g = golem(0, 0);
        g.setAnim(ANIM_SMASH);
        g.m_6469_(g.m_269291_().fellOutOfWorld(), 1000);
        // Lethal damage clears a running ability at once.
        assertEquals(ANIM_NONE, g.getAnim());
        // The sound is absent after 37 ticks and present after the 38th, with f_20919_ reading 38.
        tick(level, 37);
        assertFalse(level.sounds.contains(SoundEvents.f_11668_));
        tick(level, 1);
        assertEquals(38, g.f_20919_);
        assertTrue(level.sounds.contains(SoundEvents.f_11668_));
        // After 49 ticks the body is still in the level; the 50th tick removes it.
        tick(level, 11);
        assertTrue(level.entities.contains(g));
        tick(level, 1);
        assertTrue(g.m_213877_());
        assertFalse(level.entities.contains(g));
    }
}
