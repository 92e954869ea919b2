// Stand-in for the game server: the Server class of its plug-in API, and the host that loads the plug-in and turns players' typed actions into its events.
package net.risingworld.api;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerChangeBlockPositionEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDisconnectEvent;
import net.risingworld.api.events.player.PlayerKeyEvent;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UITextField;
import net.risingworld.api.utils.Key;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Vector3f;

public class Server {

    static final List<Player> players = new ArrayList<>();
    static final List<Listener> listeners = new ArrayList<>();
    // the game's main thread: events and timers run on it, one at a time
    static ScheduledExecutorService mainThread;
    static Plugin plugin;
    static PrintStream out;

    static final String USAGE = "usage: connect NAME [admin] | disconnect NAME | move NAME X Y Z [YAW] | key NAME KEY [shift]"
            + " | type NAME FIELD TEXT... | click NAME ELEMENT | show NAME | stop";

    public static List<Player> getAllPlayers() {
        return new ArrayList<>(players);
    }

    // arguments: the plug-in folder (default: the working directory) and the world's name (default: World)
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : ".", args.length > 1 ? args[1] : "World", System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            command(line);
        }
        stop();
    }

    // loads the plug-in as the game does: the main class that plugin.yml names, its folder, onEnable
    public static Plugin start(String folder, String world, PrintStream output) throws Exception {
        out = output;
        World.name = world;
        players.clear();
        listeners.clear();
        mainThread = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "main");
            thread.setDaemon(true);
            return thread;
        });
        Properties descriptor = new Properties();
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            descriptor.load(in);
        }
        plugin = (Plugin) Class.forName(descriptor.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.path = folder;
        onMainThread(plugin::onEnable);
        return plugin;
    }

    public static void stop() {
        onMainThread(plugin::onDisable);
        mainThread.shutdownNow();
    }

    // one line a player's action, as the README lists them
    public static void command(String line) {
        String[] words = line.trim().split("\\s+", 3);
        if (words[0].isEmpty()) {
            return;
        }
        onMainThread(() -> {
            try {
                if (!perform(words)) {
                    out.println(USAGE);
                }
            } catch (IllegalArgumentException e) {
                out.println(USAGE);
            }
        });
    }

    private static boolean perform(String[] words) {
        Player player = null;
        for (Player connected : players) {
            if (words.length > 1 && connected.getName().equals(words[1])) {
                player = connected;
            }
        }
        if (words[0].equals("connect") && words.length >= 2 && player == null
                && (words.length == 2 || words.length == 3 && words[2].equals("admin"))) {
            player = new Player(words[1], words.length == 3, out);
            players.add(player);
            fire(new PlayerConnectEvent(player));
            return true;
        }
        if (player == null) {
            return false;
        }
        String[] rest = words.length > 2 ? words[2].split("\\s+") : new String[0];
        switch (words[0] + " " + rest.length) {
            case "disconnect 0":
                fire(new PlayerDisconnectEvent(player));
                players.remove(player);
                return true;
            case "move 3":
            case "move 4":
                Vector3f before = player.getPosition();
                Vector3f after = new Vector3f(Float.parseFloat(rest[0]), Float.parseFloat(rest[1]), Float.parseFloat(rest[2]));
                Quaternion facing = player.getRotation();
                if (rest.length == 4) {
                    double half = Math.toRadians(Float.parseFloat(rest[3])) / 2;
                    facing = new Quaternion(0, (float) Math.sin(half), 0, (float) Math.cos(half));
                }
                player.walkTo(after, facing);
                if (Math.floor(before.x) != Math.floor(after.x) || Math.floor(before.y) != Math.floor(after.y)
                        || Math.floor(before.z) != Math.floor(after.z)) {
                    fire(new PlayerChangeBlockPositionEvent(player));
                }
                return true;
            case "key 1":
            case "key 2":
                Key key = Key.valueOf(rest[0]);
                if (rest.length == 2 && !rest[1].equals("shift")) {
                    return false;
                }
                if (player.listensFor(key)) {
                    player.holdKey(Key.LeftShift, rest.length == 2);
                    fire(new PlayerKeyEvent(player, key, true));
                    player.holdKey(Key.LeftShift, false);
                }
                return true;
            case "click 1":
                if (!(player.getAttribute(rest[0]) instanceof UIElement)) {
                    return false;
                }
                fire(new PlayerUIElementClickEvent(player, (UIElement) player.getAttribute(rest[0])));
                return true;
            case "show 0":
                player.show();
                return true;
            default:
                if (!words[0].equals("type") || rest.length < 2 || !(player.getAttribute(rest[0]) instanceof UITextField)) {
                    return false;
                }
                ((UITextField) player.getAttribute(rest[0])).type(words[2].substring(rest[0].length()).trim());
                return true;
        }
    }

    private static void onMainThread(Runnable task) {
        try {
            mainThread.submit(task).get();
        } catch (ExecutionException e) {
            e.getCause().printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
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
