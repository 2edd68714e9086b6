package org.bukkit;

/** Stand-in for Bukkit 1.8's Sound: the names that the plug-ins' configs use. */
public enum Sound {
    CLICK, LEVEL_UP, NOTE_BASS, ORB_PICKUP, VILLAGER_NO
}
