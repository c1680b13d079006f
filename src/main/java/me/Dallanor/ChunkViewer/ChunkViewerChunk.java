/*
 * Computes marker positions on a chunk's cell grid once at construction and shows them to one
 * player as client-only block changes; removeBorder restores each spot by resending the world's
 * real block.
 */
package me.Dallanor.ChunkViewer;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class ChunkViewerChunk {

	/**
	 * Keyed by location, so a corner reached twice keeps a single entry.
	 */
	Map<Location,Integer> blockLocations = new HashMap<Location,Integer>();
	
	/**
	 * Cell edge length in blocks; the three-argument constructor keeps 16.
	 */
	int size = 16;
	
	int chunkx;
	int chunkz;
	
	World world;

	public ChunkViewerChunk(int x , int z, World chunkWorld) {
		chunkx = x;
		chunkz = z;
		world = chunkWorld;
		generateBorder();
	}
	
	public ChunkViewerChunk(int x, int z, int chunkSize, World chunkWorld) {
		chunkx = x;
		chunkz = z;
		world = chunkWorld;
		size = chunkSize;
		generateBorder();
	}
	
	private void generateBorder() {
		
		// Split the chunk into size x size cells and put a pillar on each cell corner
		for(int a = chunkx*16; a < chunkx*16+15; a+=size) {
			for(int b = chunkz*16; b < chunkz*16+15; b+=size) {
				for(int c = a; c < a+size; c+=(size-1)) {
					for(int d = b; d < b+size; d+=(size-1)) {
						addPillar(c,d);
					}
				}
			}
		}
	}
	
	private void addPillar(int x, int z) {
		// The marker goes at the highest block Y reported for that column.
		int y = world.getHighestBlockYAt(x,z);
		// 89 is the glowstone block id
		addBlock(new Location(world,x,y,z),89);
	}
	
	private void addBlock(Location location, int type) {
		blockLocations.put(location, type);
	}
	
	public Map<Location,Integer> getBlockLocations() {
		return blockLocations;
	}
	
	public int getX() {
		return chunkx;
	}
	
	public int getSize() {
		return size;
	}
	
	public int getZ() {
		return chunkz;
	}
	
	public World getWorld() {
		return world;
	}
	
	public void showBorder(Player player) {
		for(Map.Entry<Location,Integer> entry : blockLocations.entrySet()) {
			// Only this player's client sees the change; the world itself is untouched.
			player.sendBlockChange(entry.getKey(),entry.getValue(), (byte) 0);
		}
	}
	
	public void removeBorder(Player player) {
		for(Location location : blockLocations.keySet()) {
			player.sendBlockChange(location, location.getBlock().getType(), location.getBlock().getData());
		}
	}

}
