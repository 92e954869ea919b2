// Stand-in for the game's plug-in API: an object whose @EventMethod methods the server calls.
package net.risingworld.api.events;

public interface Listener {
}
