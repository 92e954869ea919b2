// Stand-in for the game's plug-in API: the keys that a plug-in can listen for.
package net.risingworld.api.utils;

public enum Key {
    P, O, LeftShift
}
