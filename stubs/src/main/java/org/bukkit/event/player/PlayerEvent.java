// Stand-in for the Bukkit API (stubs/, not the real server): the events the server fires are about a player.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEvent {

	private final Player player;

	public PlayerEvent(Player player) { this.player = player; }

	public Player getPlayer() { return player; }
}
