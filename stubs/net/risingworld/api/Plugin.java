// Stand-in for the game's plug-in API: the base class of a plug-in, which the game server loads and calls.
package net.risingworld.api;

import net.risingworld.api.database.Database;
import net.risingworld.api.events.Listener;

public abstract class Plugin {

    String path;

    public abstract void onEnable();

    public abstract void onDisable();

    public String getPath() {
        return path;
    }

    public Database getSQLiteConnection(String file) {
        return new Database(file);
    }

    public void registerEventListener(Listener listener) {
        Server.listeners.add(listener);
    }
}
