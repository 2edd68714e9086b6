package ActionBarAPI;

import org.bukkit.entity.Player;

/** Stand-in for the ActionBarAPI plug-in: the stand-in server prints what lands on a player's action bar. */
public class ActionBarAPI_2 {
    public static void sendActionBar(Player player, String message) {
        System.out.println("[" + player.getName() + " action bar] " + message);
    }
}
