// Stand-in for Bukkit 1.7's Material: the plug-in's materials and a few for the console.
package org.bukkit;

public enum Material {
	COMPASS, BOOK, WATCH, INK_SACK, STAINED_GLASS_PANE, SPECKLED_MELON, COOKED_BEEF, ROTTEN_FLESH, BREWING_STAND_ITEM,
	DIAMOND_BARDING, EXP_BOTTLE, DIRT, BREAD, DIAMOND_SWORD, DIAMOND_HELMET, DIAMOND_BOOTS
}
