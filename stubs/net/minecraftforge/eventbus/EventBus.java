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

/**
 * Calls every listener whose event type matches, in registration order, with no priorities.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> action) {}
    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), (Consumer<Event>) listener));
    }

    @Override
    public void register(Object target) {
        // Only a Class with static methods works here; Forge also registers an object's instance
        // methods.
        for (Method m : ((Class<?>) target).getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            m.setAccessible(true);
            listeners.add(new Listener(m.getParameterTypes()[0], event -> invoke(m, event)));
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
