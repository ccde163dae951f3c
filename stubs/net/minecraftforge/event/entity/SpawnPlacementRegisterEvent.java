// Stand-in for Forge 47's SpawnPlacementRegisterEvent (not the game's code).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation { REPLACE, OR, AND }

    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // Edits the placement table at once, while Forge gathers the entries and writes them after
        // the event has run.
        SpawnPlacements.Data old = SpawnPlacements.DATA_BY_TYPE.get(entityType);
        if (old == null || operation == Operation.REPLACE) {
            SpawnPlacements.DATA_BY_TYPE.put(entityType, new SpawnPlacements.Data(heightmap, placementType, predicate));
            return;
        }
        SpawnPlacements.SpawnPredicate<T> first = (SpawnPlacements.SpawnPredicate<T>) old.predicate();
        SpawnPlacements.SpawnPredicate<T> merged = operation == Operation.OR
                ? (type, level, reason, pos, random) -> first.test(type, level, reason, pos, random) || predicate.test(type, level, reason, pos, random)
                : (type, level, reason, pos, random) -> first.test(type, level, reason, pos, random) && predicate.test(type, level, reason, pos, random);
        SpawnPlacements.DATA_BY_TYPE.put(entityType, new SpawnPlacements.Data(old.heightMap(), old.placement(), merged));
    }
}
