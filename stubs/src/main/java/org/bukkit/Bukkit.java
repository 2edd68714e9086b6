package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's static access to the server: the players that the stand-in server knows. */
public final class Bukkit {
    /** Every player that has joined or been made an operator, by lower-case name; the stand-in server fills it. */
    public static final Map<String, Player> players = new LinkedHashMap<String, Player>();

    public static Collection<Player> getOnlinePlayers() {
        Collection<Player> online = new ArrayList<Player>();
        for (Player player : players.values()) {
            if (player.isOnline()) {
                online.add(player);
            }
        }
        return online;
    }

    /** The online player of that name, case ignored, else null. */
    public static Player getPlayer(String name) {
        Player player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    public static Set<OfflinePlayer> getOperators() {
        Set<OfflinePlayer> operators = new LinkedHashSet<OfflinePlayer>();
        for (Player player : players.values()) {
            if (player.isOp()) {
                operators.add(player);
            }
        }
        return operators;
    }
}
