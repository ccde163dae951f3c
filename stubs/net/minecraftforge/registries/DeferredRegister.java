// Stand-in for Forge 47's DeferredRegister (not the game's code).
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Keeps named suppliers and, on a RegisterEvent for its registry, registers each in insertion
 * order.
 */
public class DeferredRegister<T> {
    private record Entry<T>(RegistryObject<T> object, Supplier<? extends T> supplier) {}

    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, Entry<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation key = new ResourceLocation(modid, name);
        RegistryObject<I> object = new RegistryObject<>(key);
        // A repeated name replaces the entry here, whereas Forge throws.
        entries.put(key, new Entry<>(object, supplier));
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        if (event.getForgeRegistry() != registry) return;
        for (Map.Entry<ResourceLocation, Entry<? extends T>> e : entries.entrySet()) add(e.getKey(), e.getValue());
    }

    private <I extends T> void add(ResourceLocation key, Entry<I> entry) {
        I value = entry.supplier().get();
        registry.register(key, value);
        entry.object().set(value);
    }
}
