/*
 * Drives the packaged game through the emulator as a player would, one test after another in name
 * order on the same running MIDlet. Each test therefore starts on the screen and save data the
 * previous one left. Private fields are read by reflection, and each key press waits eight frames
 * before the checks.
 */
package com.valroto.move;

import static com.valroto.move.Emulator.*;
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import engine.base.GameCanvas;
import unnamed.TextBox;

/** The game's jobs, in the order a player meets them, on one running GameMidlet; exit comes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	static GameScreen screen;

	@BeforeClass
	public static void startGame() throws Exception {
		start("com.valroto.move.GameMidlet");
		// Waits for the canvas and two frames so that currentScreen holds the GameScreen.
		while (GameMidlet.getGameCanvas() == null || GameCanvas.frameNumber < 2)
			Thread.sleep(50);
		screen = (GameScreen) get(GameCanvas.class, null, "currentScreen");
	}

	static Object get(Class type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static int moves() throws Exception {
		return ((Integer) get(PlayScreen.class, screen.game, "moves")).intValue();
	}

	static byte cell(int row, int column) throws Exception {
		return ((Item[][]) get(PlayScreen.class, screen.game, "cells"))[row][column].getType();
	}

	@Test
	public void t01StartShowsTheTitleMenu() throws Exception {
		int frame = GameCanvas.frameNumber;
		waitFrames(2);
		assertTrue(GameCanvas.frameNumber > frame);
		assertEquals(GameScreen.MENU, screen.state);
		assertEquals(0, screen.menuIndex);
	}

	@Test
	public void t02MenuMovesAndChoosesWithSelect5AndLeftSoft() throws Exception {
		// From 0, DOWN gives 1 and two UPs wrap through 0 to 3; the final DOWN wraps back to 0.
		press(DOWN);
		assertEquals(1, screen.menuIndex);
		press(UP);
		press(UP);
		assertEquals(3, screen.menuIndex);
		press(DOWN);
		// All three keys in the OK mask open level select, and right soft returns to the menu each
		// time.
		int[] choose = { SELECT, KEY_5, LEFT_SOFT };
		for (int i = 0; i < choose.length; i++) {
			press(choose[i]);
			assertEquals(GameScreen.LEVELS, screen.state);
			press(RIGHT_SOFT);
			assertEquals(GameScreen.MENU, screen.state);
		}
	}

	@Test
	public void t03HelpAndAboutShowTheirTextsWrapped() throws Exception {
		String[] texts = { screen.settings.getHelpText(), screen.settings.getAboutText() };
		for (int i = 0; i < texts.length; i++) {
			// Moves to help on the first pass and to about on the second.
			press(DOWN);
			press(SELECT);
			assertEquals(1, screen.getDialogState());
			String shown = "";
			Vector lines = (Vector) get(TextBox.class, screen.messageBox, "lines");
			for (int j = 0; j < lines.size(); j++) {
				String line = (String) lines.elementAt(j);
				assertTrue(line, screen.settings.getFont().stringWidth(line) <= 220);
				shown += line;
			}
			// Wrapping must keep every character, so the lines rejoin to the text minus its
			// newlines.
			assertEquals(texts[i].replace("\n", ""), shown);
			if (i == 0) // the help text has lines wider than the box
				assertTrue(lines.size() > texts[i].split("\n").length);
			press(LEFT_SOFT); // only back closes it
			assertEquals(1, screen.getDialogState());
			press(RIGHT_SOFT);
			assertEquals(-1, screen.getDialogState());
		}
		press(UP);
		press(UP);
		assertEquals(0, screen.menuIndex);
	}

	@Test
	public void t04LockedLevelsCannotBeStarted() throws Exception {
		press(SELECT);
		assertTrue(SaveData.getInstance().getUnlocked()[0]);
		assertFalse(SaveData.getInstance().getUnlocked()[1]);
		// RIGHT moves to level 2, which is locked, so SELECT stays in level select.
		press(RIGHT);
		press(SELECT);
		assertEquals(GameScreen.LEVELS, screen.state);
		press(LEFT);
		assertEquals(0, screen.levelIndex);
	}

	@Test
	public void t05WinningTheFirstLevelUnlocksTheNext() throws Exception {
		press(SELECT);
		assertEquals(GameScreen.PLAY, screen.state);
		assertEquals(0, screen.game.level);
		// The first layout is won with one step right; the wait lets update run the win check
		// after the move.
		press(RIGHT);
		waitFrames(2);
		assertEquals(screen.game.winCode, screen.game.getResult());
		assertTrue(screen.game.score >= 100);
		assertTrue(SaveData.getInstance().getUnlocked()[1]);
		assertEquals(1, SaveData.getInstance().getTotals()[0]);
		assertEquals(screen.game.score, SaveData.getInstance().getTotals()[2]);
	}

	@Test
	public void t06SubmitFailsWithoutServerAndSucceedsOnRetry() throws Exception {
		// No server is listening yet, so the send fails and state 1 is reached within 5 seconds of
		// polling.
		press(KEY_5);
		for (int i = 0; i < 100 && screen.game.getSubmitState() == 2; i++)
			Thread.sleep(50);
		assertEquals(1, screen.game.getSubmitState());

		// Runs the stub score server as a single-file java source on port 8080 and waits for its
		// banner before retrying.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "8080")
				.redirectErrorStream(true).start();
		try {
			BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
			assertTrue(out.readLine().startsWith("score server"));
			// Left soft is in the OK mask, and submit allows a retry after a failure.
			press(LEFT_SOFT);
			for (int i = 0; i < 100 && screen.game.getSubmitState() == 2; i++)
				Thread.sleep(50);
			assertEquals(0, screen.game.getSubmitState());
			// The stub echoes the 1-based level and the score it received.
			assertEquals("level=1 score=" + screen.game.score, out.readLine());
		} finally {
			server.destroy();
		}
		press(RIGHT_SOFT);
		assertEquals(GameScreen.LEVELS, screen.state);
	}

	@Test
	public void t07PlayStepsPushesAndIsBlocked() throws Exception {
		// levelIndex is still 0 here, so RIGHT selects level 2.
		press(RIGHT);
		press(SELECT);
		assertEquals(1, screen.game.level);
		press(RIGHT); // a bin behind the bin
		press(LEFT); // a wall
		assertEquals(0, moves());
		press(UP);
		press(RIGHT);
		press(RIGHT);
		press(DOWN); // pushes the second bin down
		assertEquals(4, moves());
		// The push left floor 3 at row 2 and the box at row 3, column 3.
		assertEquals(3, cell(2, 3));
		assertEquals(4, cell(3, 3));
		int time = screen.game.timeLeft;
		Thread.sleep(1300);
		assertTrue(screen.game.timeLeft < time);
		press(RIGHT_SOFT);
		assertEquals(GameScreen.LEVELS, screen.state);
	}

	@Test
	public void t08RunningOutOfTimeFails() throws Exception {
		press(SELECT);
		// SELECT reloads level 2. With one tick left, the next tick reaches 0 and fails the level.
		screen.game.timeLeft = 1;
		Thread.sleep(1300);
		assertEquals(0, screen.game.getResult());
		press(KEY_5);
		// After a loss, keys other than back are ignored, so nothing is sent.
		assertEquals(-1, screen.game.getSubmitState());
		press(RIGHT_SOFT);
		assertEquals(GameScreen.LEVELS, screen.state);
	}

	@Test
	public void t09ProgressIsReadBackFromTheRecordStore() throws Exception {
		int[] totals = (int[]) SaveData.getInstance().getTotals().clone();
		Field instance = SaveData.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the static instance field makes the checks below run on a new SaveData.
		instance.set(null, null);
		assertTrue(SaveData.getInstance().getUnlocked()[1]);
		assertFalse(SaveData.getInstance().getUnlocked()[2]);
		assertArrayEquals(totals, SaveData.getInstance().getTotals());
	}

	@Test
	public void t10PauseStopsPaintingUntilShownAgain() throws Exception {
		GameMidlet midlet = GameMidlet.getInstance();
		// Pausing through the emulator's MIDlet access must set GameCanvas.paused, and starting
		// again must clear it.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		assertTrue(GameCanvas.paused);
		MIDletBridge.getMIDletAccess(midlet).startApp();
		waitFrames(2);
		assertFalse(GameCanvas.paused);
		// The screen is still in level select from t08, so back goes to the menu.
		press(RIGHT_SOFT);
		assertEquals(GameScreen.MENU, screen.state);
	}

	@Test
	public void t11ExitAsksAndOkEndsTheMidlet() throws Exception {
		// UP from 0 wraps to the exit item. The prompt is dialog state 0; back closes it, and left
		// soft then confirms.
		press(UP);
		press(SELECT);
		assertEquals(0, screen.getDialogState());
		press(RIGHT_SOFT);
		assertEquals(-1, screen.getDialogState());
		press(SELECT);
		press(LEFT_SOFT);
		waitFrames(5);
		assertNotSame(GameMidlet.getInstance(), MIDletBridge.getCurrentMIDlet());
	}
}
