/*
 * Only the player methods the plug-ins call are declared, far fewer than Bukkit's Player has.
 */
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's Player: the members that the plug-ins call. */
public interface Player extends OfflinePlayer, CommandSender {
    ItemStack getItemInHand();

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendRawMessage(String message);

    boolean isFlying();

    InetSocketAddress getAddress();

    GameMode getGameMode();

    World getWorld();

    double getHealth();

    int getLevel();

    void setFoodLevel(int value);
}
