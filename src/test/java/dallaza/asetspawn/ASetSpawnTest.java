/*
 * Runs the plug-in on a scripted Server and checks what it prints. Each test passes script lines
 * to run, which also applies config edits on disk between lines, and then asserts on the console
 * and player text. Player lines carry a "[NAME] " prefix and console lines none, and where lines
 * give world, coordinates, yaw and pitch.
 */
package dallaza.asetspawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the stand-in server with lines, as the start does, and reads what the console and players got. */
class ASetSpawnTest {

	/**
	 * Saves world_nether 10.5 70 -3.25 as A's spawn, then walks A back to the start so that a
	 * later where shows any teleport.
	 */
	static final String SET_SPAWN = "join A aspawn.spawn\nmove A 10.5 70 -3.25 90 15 world_nether\nchat A /setspawn\n"
			+ "move A 0 64 0 0 0 world";
	/**
	 * Whole numbers typed as 70 and 90 print as 70.0 and 90.0 here.
	 */
	static final String AT_SPAWN = "A: world_nether 10.5 70.0 -3.25 yaw 90.0 pitch 15.0";
	static final String AT_START = "A: world 0.0 64.0 0.0 yaw 0.0 pitch 0.0";

	/**
	 * Each test gets a fresh folder, so config.yml is absent unless config writes it.
	 */
	@TempDir
	File dir;

	/** Colour codes are left out; a line "config KEY VALUE" writes config.yml on disk while the server runs. */
	String run(String... lines) throws Exception {
		// One argument may hold several \n-separated lines, as SET_SPAWN does.
		Iterator<String> it = Arrays.stream(lines).flatMap(l -> Arrays.stream(l.split("\n"))).iterator();
		// Only readLine is overridden, since it is all that Server.run calls.
		BufferedReader in = new BufferedReader(Reader.nullReader()) {
			@Override
			public String readLine() throws IOException {
				// Null after the last line ends the server loop, as stop does.
				String line = it.hasNext() ? it.next() : null;
				if (line == null || !line.startsWith("config ")) {
					return line;
				}
				// A limit of 3 keeps the spaces in VALUE, so "config join-text &eHi %player%"
				// gives the value "&eHi %player%". A trailing space is kept too, because these
				// lines never reach the server's trim.
				String[] w = line.split(" ", 3);
				config(w[1], w[2]);
				// The file changes only when the server asks for its next line, so the edit
				// follows every earlier line; the recursion also swallows several config lines in
				// a row.
				return readLine();
			}
		};
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new Server(dir, new PrintStream(bytes, true, StandardCharsets.UTF_8)).run(in);
		return bytes.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	/**
	 * Matches JavaPlugin's data folder, plugins/ plus the name from plugin.yml.
	 */
	Path configFile() { return dir.toPath().resolve("plugins/ASetSpawn/config.yml"); }

	/** Sets Config.KEY to the text VALUE in config.yml on disk, keeping the rest. */
	void config(String key, String value) throws IOException {
		Files.createDirectories(configFile().getParent());
		// Loaded without defaults, so only the keys already on disk plus the new one are written
		// back; a missing file starts empty.
		FileConfiguration config = new FileConfiguration(Files.exists(configFile()) ? Files.readString(configFile()) : "", null);
		config.set("Config." + key, value);
		Files.writeString(configFile(), config.saveToString());
	}

	/**
	 * Counts occurrences by the length that removing them takes away: two "cancelled:" of 10 chars
	 * remove 20, giving 2. part must not be empty.
	 */
	int count(String text, String part) { return (text.length() - text.replace(part, "").length()) / part.length(); }

	@Test
	void startWritesTheDefaultConfigAndStopSaysDisabled() throws Exception {
		// With stop as the first line, the session ends before the version command runs.
		String out = run("stop", "aspawn version");
		assertTrue(out.startsWith("+---"));
		assertTrue(out.contains("[ASetSpawn]  Enabled (Version: 1.0)"));
		assertTrue(out.contains("[ASetSpawn]  Disabled (Version: 1.0)"));
		assertFalse(out.contains("by ExampleDev"));
		String saved = Files.readString(configFile());
		assertTrue(saved.contains("cooldown: 3") && saved.contains("spawn-cooldown:") && !saved.contains("Spawn:"));
	}

	@Test
	void aspawnListsTheCommandsToConsoleAndPermittedPlayers() throws Exception {
		String out = run("aspawn", "join A aspawn.spawn", "chat A /aspawn", "join B", "chat B /aspawn");
		assertTrue(out.contains("\n[ASetSpawn] Command List:\n/aspawn - See this command list"));
		assertTrue(out.contains("[A] [ASetSpawn] Command List:\n[A] /aspawn - See this command list"));
		assertTrue(out.contains("[A] /spawn - Go to the spawn"));
		assertTrue(out.contains("[B] [ASetSpawn] You do not have permission."));
		assertFalse(out.contains("[B] /spawn"));
	}

	@Test
	void aspawnShowsTheVersionAndRefusesOtherArguments() throws Exception {
		String out = run("aspawn version", "join A aspawn.spawn", "chat A /aspawn VERSION", "chat A /aspawn foo");
		assertTrue(out.contains("\n[ASetSpawn] Version: 1.0 - by ExampleDev"));
		assertTrue(out.contains("[A] [ASetSpawn] Version: 1.0 - by ExampleDev"));
		assertTrue(out.contains("[A] [ASetSpawn] Invalid argument."));
	}

	@Test
	void aspawnReloadReadsTheFileAgainAndPreviewsTheJoinText() throws Exception {
		String out = run("join A aspawn.spawn", "config prefix &9[New] ", "config join-text &eHi %player%",
				"chat A /aspawn reload", "aspawn reload", "config text-on-join no", "config prefix [ASetSpawn] ", "aspawn reload");
		assertTrue(out.contains("[A] [New] The config has been reloaded.\n[A] [New] The join text is now:\n[A] Hi A\n"));
		assertTrue(out.contains("\n[New] The config has been reloaded.\n[New] The join text is now:\nHi console\n"));
		// Only the closing banner follows the last reload, so no preview appears once text-on-join
		// is no.
		assertTrue(out.contains("\n[ASetSpawn] The config has been reloaded.\n+---"));
	}

	@Test
	void setspawnStoresThePlayersPlaceOnDisk() throws Exception {
		String out = run(SET_SPAWN);
		assertTrue(out.contains("[A] [ASetSpawn] The spawn point has been set."));
		String saved = Files.readString(configFile());
		assertTrue(saved.contains("  Spawn:\n    x: 10.5\n    y: 70.0\n    z: -3.25\n    world: world_nether\n"
				+ "    yaw: 90.0\n    pitch: 15.0\n"));
		assertTrue(saved.contains("cooldown: 3"));
	}

	@Test
	void setspawnRefusesConsoleUnpermittedAndWhenDisabled() throws Exception {
		String out = run("setspawn", "join B", "chat B /setspawn", "config enabled-command-setspawn yes",
				"aspawn reload", "join A aspawn.spawn", "chat A /setspawn");
		// The usage line after each refusal is what Command.execute sends when the executor
		// returns false.
		assertTrue(out.contains("\n[ASetSpawn] Only players can use this command.\n/setspawn\n"));
		assertTrue(out.contains("[B] [ASetSpawn] You do not have permission.\n"));
		assertTrue(out.contains("[A] /setspawn\n"));
		assertFalse(out.contains("has been set"));
	}

	@Test
	void spawnCountsDownEachSecondThenTeleports() throws Exception {
		// After 59 ticks all three messages are out and A is still at the start.
		String out = run(SET_SPAWN, "chat A /spawn", "tick 59", "where A", "tick 1", "where A");
		assertTrue(out.contains("[A] [ASetSpawn] Teleporting in 3 seconds. Do not move.\n"
				+ "[A] [ASetSpawn] Teleporting in 2 seconds. Do not move.\n"
				+ "[A] [ASetSpawn] Teleporting in 1 seconds. Do not move.\n" + AT_START
				+ "\n[A] [ASetSpawn] Teleporting to the spawn...\n" + AT_SPAWN));
		// B starts 20 ticks after A, and both countdowns finish without cancelling each other.
		String two = run(SET_SPAWN, "join B", "chat A /spawn", "tick 20", "chat B /spawn", "tick 200", "where A", "where B");
		assertTrue(two.contains(AT_SPAWN) && two.contains("B: world_nether 10.5 70.0 -3.25"));
		assertEquals(2, count(two, "Teleporting to the spawn..."));
		assertFalse(two.contains("canceled"));
	}

	@Test
	void spawnAnnouncesTheCooldownOnceWhenNotConsecutive() throws Exception {
		config("consecutive-cooldown-message", "false");
		config("cooldown", "2");
		// With cooldown 2, 40 ticks (2 seconds) are enough, and only one message is sent.
		String out = run(SET_SPAWN, "chat A /spawn", "tick 40", "where A");
		assertEquals(1, count(out, "Teleporting in"));
		assertTrue(out.contains("[A] [ASetSpawn] Teleporting in 2 seconds."));
		assertTrue(out.contains("Teleporting to the spawn...\n" + AT_SPAWN));
	}

	@Test
	void spawnTeleportsAtOnceWithNoCooldownOrTheBypass() throws Exception {
		String out = run(SET_SPAWN, "join S aspawn.bypasscooldown", "chat S /spawn", "where S",
				"config cooldown 0", "aspawn reload", "chat A /spawn", "where A");
		assertTrue(out.contains("[S] [ASetSpawn] Teleporting to the spawn...\nS: world_nether 10.5 70.0 -3.25"));
		assertTrue(out.contains("[A] [ASetSpawn] Teleporting to the spawn...\n" + AT_SPAWN));
		assertFalse(out.contains("Teleporting in"));
	}

	@Test
	void spawnWaitsForTheBypassWhenItsOptionIsOff() throws Exception {
		config("no-cooldown-haspermission", "false");
		// With the option false, S still waits and stands at the start one tick later.
		String out = run(SET_SPAWN, "join S aspawn.bypasscooldown", "chat S /spawn", "tick 1", "where S");
		assertTrue(out.contains("[S] [ASetSpawn] Teleporting in 3 seconds.") && out.contains("S: world 0.0 64.0"));
	}

	@Test
	void spawnRefusesWithoutSpawnPermissionConsoleOrWhenDisabled() throws Exception {
		config("cooldown", "0");
		config("spawn-permission", "true");
		// A holds the permission but no spawn is stored, B holds none, and the bare spawn line
		// comes from the console.
		String out = run("join A aspawn.spawn", "chat A /spawn", "join B", "chat B /spawn", "spawn",
				"config enabled-command-spawn off", "aspawn reload", "chat A /spawn");
		assertTrue(out.contains("[A] [ASetSpawn] No spawn has been set.\n"));
		assertTrue(out.contains("[B] [ASetSpawn] You do not have permission.\n[B] /spawn\n"));
		assertTrue(out.contains("\n[ASetSpawn] Only players can use this command.\n/spawn\n"));
		assertTrue(out.contains("\n[A] /spawn\n"));
	}

	@Test
	void spawnWithoutStoredSpawnEndsTheCountdownWithNospawnSet() throws Exception {
		// With no permissions and no stored spawn, A still gets the countdown, which ends on tick
		// 60 with the no-spawn message and A in place.
		String out = run("join A", "chat A /spawn", "tick 60", "where A");
		assertTrue(out.contains("Teleporting in 1 seconds. Do not move.\n[A] [ASetSpawn] No spawn has been set.\n" + AT_START));
	}

	@Test
	void walkingCancelsTheCountdownButClimbingAndTurningDoNot() throws Exception {
		// The first move changes only height and facing, and the teleport still happens; the
		// second move, made from the spawn, shifts x and z and cancels it.
		String out = run(SET_SPAWN, "chat A /spawn", "tick 10", "move A 0 80 0 180 30", "tick 50", "where A",
				"chat A /spawn", "tick 10", "move A 0 64 0.5", "tick 60", "where A");
		assertEquals(1, count(out, "Teleporting to the spawn..."));
		assertTrue(out.contains("Teleporting to the spawn...\n" + AT_SPAWN));
		// A move with no yaw, pitch or world keeps A's world_nether, 90 and 15, which is why the
		// where line shows them.
		assertTrue(out.contains("[A] [ASetSpawn] Teleporting in 3 seconds. Do not move.\n"
				+ "[A] [ASetSpawn] Teleport canceled: you moved.\nA: world_nether 0.0 64.0 0.5 yaw 90.0 pitch 15.0\n"));
	}

	@Test
	void walkingKeepsTheCountdownWhenCancelOnMoveIsOff() throws Exception {
		config("cancel-spawn-onmove", "false");
		String out = run(SET_SPAWN, "chat A /spawn", "move A 5 64 5", "tick 60", "where A");
		assertTrue(out.contains("[A] [ASetSpawn] Teleporting to the spawn...\n" + AT_SPAWN));
	}

	@Test
	void twoWordSpawnAndSetspawnAreCancelledWhileEnabled() throws Exception {
		config("cooldown", "0");
		// The two-word /spawn B and /SETSPAWN B are cancelled, while /spawn a b and bare /spawn
		// run and report no spawn. Once both commands are off, the two-word forms get the usage.
		String out = run("join A aspawn.spawn", "chat A /spawn B", "chat A /SETSPAWN B", "chat A /spawn a b",
				"chat A /spawn", "config enabled-command-spawn no", "config enabled-command-setspawn no",
				"aspawn reload", "chat A /spawn B", "chat A /setspawn B");
		assertTrue(out.contains("cancelled: /spawn B\ncancelled: /SETSPAWN B\n"));
		assertEquals(2, count(out, "cancelled:"));
		assertEquals(2, count(out, "No spawn has been set."));
		assertTrue(out.contains("\n[A] /spawn\n[A] /setspawn\n"));
	}

	@Test
	void joiningPlayersGetTheJoinTextOnlyWhenOn() throws Exception {
		String out = run("join Alex", "config text-on-join false", "aspawn reload", "join Bob");
		assertTrue(out.contains("[Alex] Welcome, Alex! Type /spawn to go to the spawn.\n"));
		assertFalse(out.contains("[Bob]"));
	}

	@Test
	void deadPlayersRespawnAtTheStoredSpawnWhenOneIsSet() throws Exception {
		// Before a spawn is set, death returns A from 9 70 9 to the world start; after SET_SPAWN,
		// death sends A to the saved spawn.
		String out = run("join A", "move A 9 70 9", "die A", "where A", SET_SPAWN, "move A 1 64 1", "die A", "where A");
		assertTrue(out.contains(AT_START) && out.contains(AT_SPAWN));
	}
}
