// Stand-in for Bukkit's World: grass up to y 63, air above, and the blocks set on it.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	Map<Location, Material> blocks = new HashMap<Location, Material>();

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(new Location(this, x, y, z), y <= 63 ? Material.GRASS : Material.AIR);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	// The y above the highest block that is neither air nor a snow layer.
	public int getHighestBlockYAt(int x, int z) {
		int y = 255;
		while (y > 0 && (getType(x, y - 1, z) == Material.AIR || getType(x, y - 1, z) == Material.SNOW)) {
			y--;
		}
		return y;
	}

	public Block getHighestBlockAt(int x, int z) {
		return getBlockAt(x, getHighestBlockYAt(x, z), z);
	}
}
