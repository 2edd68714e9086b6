package org.bukkit;

/** Stand-in for Bukkit's Material: nothing in the hand, and a few items. */
public enum Material {
    AIR, STONE, STICK, BOW, DIAMOND_SWORD, IRON_PICKAXE
}
