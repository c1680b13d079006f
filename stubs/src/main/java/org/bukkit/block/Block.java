// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public record Block(World world, int x, int y, int z) {
	public Material getType() {
		return world.getType(x, y, z);
	}

	/**
	 * Always 0 here; Bukkit returns the block's real data.
	 */
	public byte getData() {
		return 0;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(int dx, int dy, int dz) {
		return new Block(world, x + dx, y + dy, z + dz);
	}
}
