/*
 * Bukkit plugin that renames the item in a player's hand, replaces its lore, and reloads its
 * config. Each command goes through the same checks in order: the sender must be a player, must
 * have the permission, and must hold a non-air item. The name or lore comes from the joined
 * arguments. Feedback is a config prefix plus a config message sent to the action bar, with a
 * sound whose name is also read from config. Every message is read from the config at call time,
 * so a reload changes replies at once.
 */
package me.Dalladex;

import ActionBarAPI.ActionBarAPI_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public void onEnable() {
		this.getLogger().info("UR is now Enabled");
		// Defaults from the bundled config.yml are copied in only when the file is missing.
		// saveConfig then writes the current config on every enable.
		final File file = new File(this.getDataFolder(), "config.yml");
		if (!file.exists()) {
			this.getConfig().options().copyDefaults(true);
		}
		this.saveConfig();
	}
	public void onDisable() {
		this.getLogger().info("UR is now Disabled");
	}
	/**
	 * Sets the display name on a stack built from the given one, so the caller's stack is not
	 * changed.
	 */
	public ItemStack getItem(final String customName, final ItemStack itemStack) {
		final ItemStack is = new ItemStack(itemStack);
		final ItemMeta isMeta = is.getItemMeta();
		isMeta.setDisplayName(customName);
		is.setItemMeta(isMeta);
		return is;
	}
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
		// Every path returns true, so Bukkit never prints the command's usage text.
		final boolean successfull = true;
		if (cmd.getName().equalsIgnoreCase("rename")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("Must be a player to use this command.");
				return successfull;
			}
			else if (!sender.hasPermission("UltimateRename.Rename")) {
				final Player p = (Player) sender;
				// Here '&' is replaced by '§' everywhere, not just before valid color codes.
				// Sound.valueOf throws if the configured name is not a Sound constant.
				ActionBarAPI_2.sendActionBar(p, this.getConfig().getString("Prefix").replace("&", "§") + this.getConfig().getString("Noperm").replace("&", "§"));
				p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Error")), 1, 1);
				return successfull;
			}
			else {
				final Player p = (Player) sender;
				// An empty hand is reported as AIR, so both checks cover "nothing held".
				if (p.getItemInHand() == null || p.getItemInHand().getType().equals(Material.AIR)) {
					ActionBarAPI_2.sendActionBar(p, this.getConfig().getString("Prefix").replace("&", "§") + this.getConfig().getString("Iteminhand").replace("&", "§"));
					p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Error")), 1, 1);
					return successfull;
				}
				if (args.length >= 1) {
					final ItemStack itemStack = p.getItemInHand();
					String message = "";
					for (int i = 0; i < args.length; ++i) {
						message = message + args[i] + " ";
					}
					final String Message1 = ChatColor.translateAlternateColorCodes('&', message);
					final ItemMeta itemStackMeta = itemStack.getItemMeta();
					itemStackMeta.setDisplayName(Message1);
					// The stack in hand is edited and written back directly, with no copy.
					itemStack.setItemMeta(itemStackMeta);
					// Message1 is already color-translated before it is put into %newname%.
					ActionBarAPI_2.sendActionBar(p, this.getConfig().getString("Prefix").replace("&", "§") + this.getConfig().getString("renamed").replace("%newname%", Message1).replace("&", "§"));
					p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Successfull")), 1, 1);
					return successfull;
				}
				ActionBarAPI_2.sendActionBar(p, this.getConfig().getString("Prefix").replace("&", "§") + this.getConfig().getString("Specifyname").replace("&", "§"));
				p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Error")), 1, 1);
				return successfull;
			}
		}
		else if (cmd.getName().equalsIgnoreCase("setlore")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("Must be a player to use this command.");
				return successfull;
			}
			else if (!sender.hasPermission("UltimateRename.Relore")) {
				final Player p = (Player) sender;
				ActionBarAPI_2.sendActionBar(p, this.getConfig().getString("Prefix").replace("&", "§") + this.getConfig().getString("Noperm").replace("&", "§"));
				p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Error")), 1, 1);
				return successfull;
			}
			else {
				final Player p = (Player) sender;
				if (p.getItemInHand() == null || p.getItemInHand().getType().equals(Material.AIR)) {
					ActionBarAPI_2.sendActionBar(p, this.getConfig().getString("Prefix").replace("&", "§") + this.getConfig().getString("Iteminhand").replace("&", "§"));
					p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Error")), 1, 1);
					return successfull;
				}
				if (args.length >= 1) {
					final ItemStack itemStack = p.getItemInHand();
					String message = "";
					// For example, ["First;Second","line"] joins to "First;Second line ", which
					// splits into "First" and "Second line ". Trailing empty parts, as in "a;;",
					// are dropped by split.
					for (int i = 0; i < args.length; ++i) {
						message = message + args[i] + " ";
					}
					final String Message1 = ChatColor.translateAlternateColorCodes('&', message);
					// Each ';'-separated part becomes one lore line
					final String[] loreNotConverted = Message1.split(";");
					final List<String> lore = new ArrayList<String>();
					for (final String s : loreNotConverted) {
						lore.add(s);
					}
					final ItemMeta itemStackMeta = itemStack.getItemMeta();
					// This replaces any lore the item already had; it does not add to it.
					itemStackMeta.setLore(lore);
					itemStack.setItemMeta(itemStackMeta);
					ActionBarAPI_2.sendActionBar(p, this.getConfig().getString("Prefix").replace("&", "§") + this.getConfig().getString("relored").replace("&", "§"));
					p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Successfull")), 1, 1);
					return successfull;
				}
				ActionBarAPI_2.sendActionBar(p, this.getConfig().getString("Prefix").replace("&", "§") + this.getConfig().getString("Specifylore").replace("&", "§"));
				p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Error")), 1, 1);
				return successfull;
			}
		}
		else if (cmd.getName().equalsIgnoreCase("urreload")) {
			// A console sender gets no reply and nothing is reloaded.
			if (sender instanceof Player) {
				if (sender.hasPermission("UltimateRename.Reload")) {
					// The reload happens before the messages are read, so the confirmation uses
					// the new values.
					this.reloadConfig();
					final Player p = (Player) sender;
					ActionBarAPI_2.sendActionBar(p, this.getConfig().getString("Prefix").replace("&", "§") + this.getConfig().getString("ConfigReloaded").replace("&", "§"));
					p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Successfull")), 1, 1);
				}
				else {
					final Player p = (Player) sender;
					ActionBarAPI_2.sendActionBar(p, this.getConfig().getString("Prefix").replace("&", "§") + this.getConfig().getString("Noperm").replace("&", "§"));
					p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Error")), 1, 1);
				}
			}
			return successfull;
		}
		// Any other command name sent to this plugin is ignored.
		return successfull;
	}
}
