package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the '&' colour-code translation, handed on to bungeecord-chat's. */
public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
