package com.valroto.move;

import org.microemu.app.Headless;

import engine.base.GameCanvas;

/** Starts a MIDlet in MicroEmulator's headless mode, as the phone would, and presses its keys. */
public final class Emulator {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, KEY_5 = '5';

	public static void start(String midlet) {
		Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system",
				"--propertiesjad", "move.jad", midlet });
	}

	/** Presses a key on the game canvas and waits until the frame loop has handed it on and the cleaner has stopped. */
	public static void press(int keyCode) throws InterruptedException {
		GameMidlet.getGameCanvas().keyPressed(keyCode);
		waitFrames(8);
	}

	public static void waitFrames(int frames) throws InterruptedException {
		int end = GameCanvas.frameNumber + frames;
		while (GameCanvas.frameNumber < end)
			Thread.sleep(20);
	}
}
