/*
 * Keeps saved data for each level: block positions with the game tick after which each should be
 * cleared, processed on server level ticks. add() queues a position. The level-tick handler
 * fetches the instance through get() and runs expire() at the END phase once every 20 ticks. load
 * and m_7176_ carry the queue to and from a "veins" list of compound tags, each holding "pos" and
 * "expire" longs.
 */
package com.example.echogolem.world;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Queue of sculk veins that melt away after a delay. */
@Mod.EventBusSubscriber(modid = "echogolem", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SculkContamination extends SavedData {
    private static final String NAME = "echogolem_contamination";

    // pos long -> expire tick
    private final Map<Long, Long> pending = new HashMap<>();

    public SculkContamination() {}

    public static SculkContamination get(ServerLevel level) {
        // load reads the stored data when it exists, and the no-arg constructor supplies an empty
        // queue when it does not; both are looked up under NAME.
        return level.m_8895_().m_164861_(SculkContamination::load, SculkContamination::new, NAME);
    }

    public static SculkContamination load(CompoundTag tag) {
        SculkContamination data = new SculkContamination();
        // Reads exactly the keys that m_7176_ writes. Renaming a key on only one side would lose
        // the queued veins on reload.
        ListTag list = tag.m_128437_("veins", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            data.pending.put(c.m_128454_("pos"), c.m_128454_("expire"));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<Long, Long> en : pending.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.m_128356_("pos", en.getKey());
            c.m_128356_("expire", en.getValue());
            list.add(c);
        }
        tag.m_128365_("veins", list);
        return tag;
    }

    public void add(BlockPos pos, long expireTick) {
        pending.put(pos.m_121878_(), expireTick);
        m_77762_();
    }

    private void expire(ServerLevel level) {
        if (pending.isEmpty()) return;
        long now = level.m_46467_();
        Iterator<Map.Entry<Long, Long>> it = pending.entrySet().iterator();
        boolean changed = false;
        while (it.hasNext()) {
            Map.Entry<Long, Long> en = it.next();
            // An entry is due once the level time reaches its expire tick. Because expire() runs
            // only when the time is a multiple of 20, an entry expiring at 1005 is skipped at 1000
            // and handled at 1020.
            if (now < en.getValue()) continue;
            BlockPos pos = BlockPos.m_122022_(en.getKey());
            // unloaded positions stay queued until their chunk is loaded
            if (!level.m_46749_(pos)) continue;
            // Only a block that still matches Blocks.f_220856_ is acted on, but the entry is
            // removed below either way, so a vein that was already replaced is simply forgotten.
            if (level.m_8055_(pos).m_60713_(Blocks.f_220856_)) {
                level.m_7471_(pos, false);
                level.m_8767_(ParticleTypes.f_235898_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.2, pos.m_123343_() + 0.5,
                        1, 0.2, 0.05, 0.2, 0.01);
            }
            // Removing through the iterator, not the map, avoids a ConcurrentModificationException
            // while the loop is still running.
            it.remove();
            changed = true;
        }
        if (changed) m_77762_();
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Skips client-side ticks. The pattern match also binds the ServerLevel that get() and
        // expire() need.
        if (event.side.isClient() || !(event.level instanceof ServerLevel sl)) return;
        if (sl.m_46467_() % 20 != 0) return; // one-second cadence
        get(sl).expire(sl);
    }
}
