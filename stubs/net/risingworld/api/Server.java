// Stand-in for the game server: the Server class of its plug-in API, and the host that hands events to the plug-in.
package net.risingworld.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.objects.Player;

public class Server {

    static final List<Player> players = new ArrayList<>();
    static final List<Listener> listeners = new ArrayList<>();
    // the game's main thread: events and timers run on it, one at a time
    static ScheduledExecutorService mainThread = newMainThread();

    public static List<Player> getAllPlayers() {
        return new ArrayList<>(players);
    }

    static ScheduledExecutorService newMainThread() {
        return Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "main");
            thread.setDaemon(true);
            return thread;
        });
    }

    // calls each @EventMethod of the registered listeners whose parameter is the event's type
    static void fire(Object event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventMethod.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        e.getCause().printStackTrace();
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
