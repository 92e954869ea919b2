// Stand-in for the game's plug-in API: a player leaves.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerDisconnectEvent extends PlayerEvent {

    public PlayerDisconnectEvent(Player player) {
        super(player);
    }
}
