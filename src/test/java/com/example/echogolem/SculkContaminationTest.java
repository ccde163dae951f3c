/*
 * Tests a per-level queue of block positions, each with an expiry tick. setUp places the same
 * block at two positions and queues them with expiries 10 and 100. Each test then ticks the level
 * or posts tick events, and checks which blocks are gone and how many entries are left. The queue
 * is read back from the tag that m_7176_ fills, so every count also goes through that tag.
 */
package com.example.echogolem;

import static org.junit.jupiter.api.Assertions.*;

import com.example.echogolem.world.SculkContamination;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SculkContaminationTest {
    private final BlockPos due = new BlockPos(1, 0, 1);
    private final BlockPos later = new BlockPos(2, 0, 2);
    private ServerLevel level;
    private SculkContamination data;

    @BeforeEach
    void setUp() {
        level = TestWorld.level();
        data = SculkContamination.get(level);
        for (BlockPos p : new BlockPos[]{due, later}) level.m_7731_(p, Blocks.f_220856_.m_49966_(), 3);
        // At game time 19, expiry 10 is already past and 100 is not, so one tick on the cadence
        // separates due from later.
        data.add(due, 10);
        data.add(later, 100);
        level.gameTime = 19; // the next tick's END phase falls on the one-second cadence
    }

    private boolean vein(BlockPos pos) {
        return level.m_8055_(pos).m_60713_(Blocks.f_220856_);
    }

    /**
     * Reads the "veins" list (NBT type 10, compound tags) as pos@expire strings, so a set
     * comparison ignores order and duplicates.
     */
    private static Set<String> queue(SculkContamination data) {
        ListTag veins = data.m_7176_(new CompoundTag()).m_128437_("veins", 10);
        Set<String> out = new HashSet<>();
        for (int i = 0; i < veins.size(); i++) {
            out.add(veins.m_128728_(i).m_128454_("pos") + "@" + veins.m_128728_(i).m_128454_("expire"));
        }
        return out;
    }

    private int queued() {
        return queue(data).size();
    }

    @Test
    void dueVeinsMeltOnTheLevelTick() {
        // Starting from 18, the first tick lands off the cadence and must leave the block; the
        // second tick lands on it.
        level.gameTime = 18;
        level.tick();
        assertTrue(vein(due), "only on the one-second cadence");
        level.tick();
        assertTrue(level.m_8055_(due).m_60795_());
        assertTrue(level.particles.contains(ParticleTypes.f_235898_));
        assertTrue(vein(later));
        assertEquals(1, queued());
    }

    @Test
    void unloadedPositionsWaitForTheirChunk() {
        // The 20 ticks after the chunk counts as loaded again cover one whole cadence, so the held
        // entry is processed in that span.
        level.unloaded.add(due);
        level.tick();
        assertTrue(vein(due));
        level.unloaded.clear();
        TestWorld.tick(level, 20);
        assertFalse(vein(due));
    }

    @Test
    void aReplacedVeinLeavesTheQueueAndTheBlockStays() {
        // A count of 1 shows the due entry was dropped without removing the block that now stands
        // there.
        level.m_7731_(due, Blocks.f_50069_.m_49966_(), 3);
        level.tick();
        assertTrue(level.m_8055_(due).m_60713_(Blocks.f_50069_));
        assertEquals(1, queued());
    }

    @Test
    void startPhaseAndClientSideDoNothing() {
        // Time 20 puts these events on the cadence, so only the START phase and the CLIENT side
        // can keep both entries.
        level.gameTime = 20;
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level));
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.CLIENT, TickEvent.Phase.END, level));
        assertTrue(vein(due));
        assertEquals(2, queued());
    }

    @Test
    void savedQueueLoadsBackWithEveryExpiry() {
        Set<String> saved = queue(data);
        assertEquals(Set.of(due.m_121878_() + "@10", later.m_121878_() + "@100"), saved);
        assertEquals(saved, queue(SculkContamination.load(data.m_7176_(new CompoundTag()))));
    }
}
