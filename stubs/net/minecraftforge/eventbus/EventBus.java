// Stand-in for Forge 47's EventBus (not the game's code).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> action) {}
    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type))
            throw new IllegalArgumentException("Cannot resolve the event type of listener " + listener);
        listeners.add(new Listener(type, (Consumer<Event>) listener));
    }

    @Override
    public void register(Object target) {
        if (!(target instanceof Class<?> cls)) throw new IllegalArgumentException("Only classes with static @SubscribeEvent methods: " + target);
        for (Method m : cls.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("@SubscribeEvent method must take one Event: " + m);
            m.setAccessible(true);
            listeners.add(new Listener(params[0], event -> invoke(m, event)));
        }
    }

    private static void invoke(Method m, Event event) {
        try {
            m.invoke(null, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException re) throw re;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void post(Event event) {
        for (Listener l : List.copyOf(listeners))
            if (l.type().isAssignableFrom(event.getClass())) l.action().accept(event);
    }
}
