// Stand-in for the game's plug-in API: the world that the server runs.
package net.risingworld.api;

public class World {

    static String name = "World";

    public static String getName() {
        return name;
    }
}
