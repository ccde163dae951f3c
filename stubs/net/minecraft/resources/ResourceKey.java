// Stand-in for Minecraft 1.20.1's ResourceKey (not the game's code).
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final String registry;
    private final ResourceLocation location;

    private ResourceKey(String registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    // interned, as vanilla's, so == compares keys
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(String registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registry + " / " + location, k -> new ResourceKey<>(registry, location));
    }

    public ResourceLocation location() {
        return location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
