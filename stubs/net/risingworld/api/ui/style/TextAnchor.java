// Stand-in for the game's plug-in API: where a text sits in its element.
package net.risingworld.api.ui.style;

public enum TextAnchor {
    MiddleCenter
}
