// Stand-in for Forge 47's FMLJavaModLoadingContext (not the game's code).
package net.minecraftforge.fml.javafmlmod;

import java.lang.reflect.InvocationTargetException;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) { this.modEventBus = modEventBus; }

    public static FMLJavaModLoadingContext get() {
        // Throws outside construct, while Forge's get() asks the mod loading context for the
        // active mod.
        if (current == null) throw new IllegalStateException("No mod is being constructed");
        return current;
    }

    public IEventBus getModEventBus() { return modEventBus; }

    // Host: constructs the mod class with get() answering for the given mod bus.
    public static Object construct(Class<?> modClass, IEventBus modEventBus) {
        current = new FMLJavaModLoadingContext(modEventBus);
        try {
            return modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException re) throw re;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot construct mod " + modClass.getName(), e);
        } finally {
            current = null;
        }
    }
}
