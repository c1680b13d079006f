// Stand-in for Bukkit's Chunk: equal when world and coordinates are.
package org.bukkit;

public record Chunk(World world, int x, int z) {
	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public World getWorld() {
		return world;
	}
}
