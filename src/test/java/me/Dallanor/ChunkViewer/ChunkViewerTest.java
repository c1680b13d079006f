/*
 * Tests the plugin end to end through the stub Server. Each test types console lines with run,
 * which also lets ten ticks pass so scheduled tasks can fire, then reads a player's view: the
 * blocks faked on that player's client only. A new Server, and so a new plugin loaded from
 * plugin.yml, is built before each test, with Steve joined at 8 64 8 holding chunkviewer.use.
 */
package me.Dallanor.ChunkViewer;

import static org.junit.Assert.assertEquals;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class ChunkViewerTest {

	Server server;
	Player steve;

	@Before
	public void start() throws Exception {
		server = new Server();
		steve = run("Steve join 8 64 8 chunkviewer.use");
	}

	// Types a console line, lets 10 ticks pass and returns the player it names.
	Player run(String line) throws Exception {
		server.console(line);
		for (int i = 0; i < 10; i++) {
			server.tick();
		}
		// For lines without a player name, such as "stop" or "/viewchunks", the first word names
		// no player, so this returns null.
		return server.players.get(line.split(" ")[0]);
	}

	@Test
	public void toggle() throws Exception {
		Player alex = run("Alex join 8 64 8 chunkviewer.use");
		run("Steve /viewchunks");
		assertEquals("{0 63 0=GLOWSTONE, 0 63 15=GLOWSTONE, 15 63 0=GLOWSTONE, 15 63 15=GLOWSTONE}", steve.view.toString());
		assertEquals("{}", alex.view.toString());
		// The faked corners reach only Steve's client, and the world still holds grass.
		assertEquals(Material.GRASS, server.world.getType(0, 63, 0));
		run("Steve /viewchunks");
		run("Steve move 40 64 8");
		assertEquals("{}", steve.view.toString());
	}

	@Test
	public void cellSize() throws Exception {
		run("Steve /viewchunks 4");
		assertEquals(Material.GLOWSTONE, steve.view.get("3 63 4"));
		// Size 4 splits the chunk into 16 cells with 4 distinct corners each, so 64; size 1 gives
		// all 256 columns, and 16 gives the 4 chunk corners.
		assertEquals(64, steve.view.size());
		assertEquals(256, run("Steve /viewchunks 1").view.size());
		assertEquals(4, run("Steve /viewchunks 16").view.size());
	}

	@Test
	public void follow() throws Exception {
		run("Steve /viewchunks");
		run("Steve move 40 64 8");
		// x 40 lies in chunk 2 (40 >> 4), so the corners move to x 32 and 47.
		assertEquals("[32 63 0, 32 63 15, 47 63 0, 47 63 15]", steve.view.keySet().toString());
	}

	@Test
	public void markedBlock() throws Exception {
		run("set 0 64 0 SNOW");
		run("Steve /viewchunks");
		// With snow at 0 64 0, that corner is faked on the snow at y 64, while the other three
		// stay at y 63.
		assertEquals("[0 63 15, 0 64 0, 15 63 0, 15 63 15]", steve.view.keySet().toString());
	}

	@Test
	public void refusals() throws Exception {
		run("/viewchunks");
		assertEquals("This command can only be used in game.", server.consoleSender.lastMessage);
		run("Alex join 8 64 8");
		assertEquals("You don't have the permission to use this command.", run("Alex /viewchunks").lastMessage);
		for (String size : new String[] { "0", "3" }) {
			assertEquals("The size must be a divider of 16 and not greater than 16", run("Steve /viewchunks " + size).lastMessage);
		}
		// A word that is not a number, or a second argument, makes onCommand return false, so the
		// stub dispatch sends the usage line.
		assertEquals("/viewchunks [size]", run("Steve /viewchunks abc").lastMessage);
		assertEquals("/viewchunks [size]", run("Steve /viewchunks 4 4").lastMessage);
	}

	@Test
	public void quit() throws Exception {
		run("Steve /viewchunks");
		run("Steve quit");
		assertEquals("{}", steve.view.toString());
		run("Steve join 8 64 8 chunkviewer.use");
		// The rejoined Steve gets 4 corners from a single /viewchunks, so the command turns the
		// view on, not off.
		assertEquals(4, run("Steve /viewchunks").view.size());
	}

	@Test
	public void disable() throws Exception {
		run("Steve /viewchunks");
		run("stop");
		run("Steve move 40 64 8");
		// Stub tasks keep ticking after stop, so the empty view shows that no corners were faked
		// after the move.
		assertEquals("{}", steve.view.toString());
	}

	@Test
	public void chunkViewerChunk() throws Exception {
		ChunkViewerChunk chunk = new ChunkViewerChunk(1, 0, 8, server.world);
		chunk.showBorder(steve);
		assertEquals(Material.GLOWSTONE, steve.view.get("23 64 8"));
		// The results fit cells of 8 in the chunk spanning x 16 to 31: 4 cells with 4 corners each
		// give 16.
		assertEquals(16, steve.view.size());
		chunk.removeBorder(steve);
		new ChunkViewerChunk(0, 0, server.world).showBorder(steve);
		assertEquals("[0 64 0, 0 64 15, 15 64 0, 15 64 15]", steve.view.keySet().toString());
	}
}
