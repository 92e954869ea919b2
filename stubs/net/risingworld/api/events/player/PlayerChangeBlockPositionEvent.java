// Stand-in for the game's plug-in API: a player has walked into another block.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerChangeBlockPositionEvent extends PlayerEvent {

    public PlayerChangeBlockPositionEvent(Player player) {
        super(player);
    }
}
