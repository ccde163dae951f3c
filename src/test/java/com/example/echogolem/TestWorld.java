package com.example.echogolem;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** The host's side of a test: the mod loaded as the game loads it, and a stone-floored server level. */
final class TestWorld {
    private TestWorld() {}

    /**
     * The floor spans x and z from -24 to 24 (49 x 49 blocks) at y -1, so entities placed at y 0
     * stand on it.
     */
    static ServerLevel level() {
        ModLoader.load(Dist.CLIENT);
        ServerLevel level = new ServerLevel();
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                level.m_7731_(new BlockPos(x, -1, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        return level;
    }

    /**
     * Spawns at y 0 on the floor and already on the ground.
     */
    static <T extends Entity> T add(ServerLevel level, EntityType<T> type, double x, double z) {
        T e = type.create(level);
        e.setPos(x, 0, z);
        e.setOnGround(true);
        level.addFreshEntity(e);
        return e;
    }

    static Player player(ServerLevel level, double x, double z) {
        Player p = new Player(level);
        p.setPos(x, 0, z);
        p.setOnGround(true);
        level.addFreshEntity(p);
        return p;
    }

    /** Gives a living entity so much health that a fight does not end it. */
    static <T extends LivingEntity> T tough(T e) {
        // Health of 10000 outlasts every hit in these tests, so damage reads as health lost.
        e.getAttribute(Attributes.f_22276_).setBaseValue(10000);
        e.m_21153_(10000);
        return e;
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** Ticks until the condition holds (fails after max ticks). */
    static void tickUntil(ServerLevel level, BooleanSupplier done, int max) {
        // Stops as soon as done holds, and max bounds the loop.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) level.tick();
        if (!done.getAsBoolean()) throw new AssertionError("condition not reached in " + max + " ticks");
    }
}
