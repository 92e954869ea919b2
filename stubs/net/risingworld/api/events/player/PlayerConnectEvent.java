// Stand-in for the game's plug-in API: a player joins.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerConnectEvent extends PlayerEvent {

    public PlayerConnectEvent(Player player) {
        super(player);
    }
}
