// Stand-in for Bukkit's Material: the types in use, with their ids.
package org.bukkit;

public enum Material {
	AIR(0), GRASS(2), SNOW(78), GLOWSTONE(89);

	final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
