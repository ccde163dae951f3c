// Stand-in for Minecraft 1.20.1's EntityDataAccessor (not the game's code).
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
    @Override
    public boolean equals(Object other) { return other instanceof EntityDataAccessor<?> key && key.id == id; }

    @Override
    public int hashCode() { return Integer.hashCode(id); }
}
