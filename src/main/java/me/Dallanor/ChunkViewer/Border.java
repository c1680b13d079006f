/*
 * Shows one player a client-only glowstone grid on the surface of the chunk they stand in. The
 * scheduled run checks every 10 ticks whether the player has entered another chunk. If so, it
 * restores the old markers from the real blocks, recomputes the marker list for the new chunk and
 * sends it again. The marker list is shared, so revert must run before recalculation clears it.
 * stop restores the markers and cancels the task.
 */
package me.Dallanor.ChunkViewer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Border implements Runnable {
	
	ChunkViewer plugin;
	
	int taskID;
	
	Player player;
	Chunk lastChunk;
	
	int size = 16;
	
	List<Block> borderBlocks = new ArrayList<Block>();
	
	public Border(ChunkViewer instance, Player user, int borderSize) {
		this.plugin = instance;
		this.player = user;
		this.lastChunk = player.getLocation().getChunk();
		this.size = borderSize;
		// The task starts with no delay and repeats every 10 ticks; taskID is kept so stop can
		// cancel it.
		taskID = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, 0, 10);
		reCalculateBorderBlocks();
		sendBorderBlocks();
	}
	
	public void setSize(int borderSize) {
		this.size = borderSize;
		revertBorderBlocks();
		reCalculateBorderBlocks();
		sendBorderBlocks();
	}

	@Override
	public void run() {
		Chunk currentChunk = player.getLocation().getChunk();
		if (!currentChunk.equals(lastChunk)) {
			lastChunk = currentChunk;
			revertBorderBlocks();
			reCalculateBorderBlocks();
			sendBorderBlocks();
		}
	}
	
	protected void revertBorderBlocks() {
		Block block;
		for (Iterator<Block> iterator = borderBlocks.iterator(); iterator.hasNext();) {
			block = iterator.next();
			// Sends each block's current server-side type and data, so the client sees the real
			// block again in place of the glowstone.
			player.sendBlockChange(block.getLocation(), block.getType(), block.getData());
		}

	}

	@SuppressWarnings("deprecation")
	protected void reCalculateBorderBlocks() {
		// Clearing drops the old chunk's markers, so callers must revert before this point.
		borderBlocks.clear();
		Block block;
		// Cells start at the chunk origin and step by size while below origin + 16. For size 4, x
		// takes offsets 0, 4, 8 and 12, and size 16 gives a single cell.
		for (int x = lastChunk.getX() * 16; x < lastChunk.getX() * 16 + 16; x=x+size) {
			for (int z = lastChunk.getZ() * 16; z < lastChunk.getZ() * 16 + 16; z=z+size) {
				// Visit the corners of each size x size cell
				for (int localX = x; localX < x + size; localX += Math.max(size - 1, 1)) {
					for (int localZ = z; localZ < z + size; localZ += Math.max(size - 1, 1)) {
						block = lastChunk.getWorld().getHighestBlockAt(localX, localZ);
						// A snow block is marked itself; any other returned block is replaced by
						// the block one below it.
						if (block.getType().equals(Material.SNOW)) {
							borderBlocks.add(block);
						} else {
							borderBlocks.add(block.getRelative(0, -1, 0));
						}
					}
				}
			}
		}
	}
	
	protected void sendBorderBlocks() {
		for (Iterator<Block> iterator = borderBlocks.iterator(); iterator.hasNext();) {
			player.sendBlockChange(iterator.next().getLocation(), Material.GLOWSTONE, (byte) 0);
		}
	}

	public void stop() {
		revertBorderBlocks();
		plugin.getServer().getScheduler().cancelTask(taskID);
	}
}
