// Stand-in for Bukkit's Location: equal by world and coordinates.
package org.bukkit;

import org.bukkit.block.Block;

public record Location(World world, double x, double y, double z) {
	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public Chunk getChunk() {
		return new Chunk(world, (int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
	}

	public String toString() {
		// Bukkit prints every field; this gives truncated x y z.
		return (int) x + " " + (int) y + " " + (int) z;
	}
}
