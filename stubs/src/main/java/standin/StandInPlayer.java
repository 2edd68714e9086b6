package standin;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the server's player: a fresh player on an offline-mode server. An operator has every permission,
 * anyone else none. What the player receives is printed, one line each.
 */
class StandInPlayer implements Player {
    private final String name;
    private final World world = new World() {
        public String getName() {
            return "world";
        }
    };
    boolean op;
    boolean online;
    double health = 20;
    ItemStack hand = new ItemStack(Material.AIR);

    StandInPlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Every permission follows operator status alone, whereas Bukkit grants each permission by its
     * own defaults.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isWhitelisted() {
        return false;
    }

    public boolean isFlying() {
        return false;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** A value only: nothing connects to it. */
    public InetSocketAddress getAddress() {
        return new InetSocketAddress("127.0.0.1", 50000);
    }

    public GameMode getGameMode() {
        return GameMode.SURVIVAL;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, 0, 64, 0);
    }

    public double getHealth() {
        return health;
    }

    public int getLevel() {
        return 0;
    }

    public ItemStack getItemInHand() {
        return hand;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void sendRawMessage(String message) {
        sendMessage(message);
    }

    /**
     * The location, volume and pitch are ignored, and only the sound's name is printed.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + " sound] " + sound);
    }

    public void setFoodLevel(int value) {
        System.out.println("[" + name + " food] " + value);
    }
}
