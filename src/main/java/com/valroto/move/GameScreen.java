/*
 * Runs title menu, level select and play as one state machine. Each update hands the frame's
 * pressed key to onKey and, in PLAY, advances the PlayScreen, which also takes PLAY's keys and
 * drawing. An open dialog takes every key first. Menu and level choices record the next state in
 * pendingState rather than writing state, while onEnter sets state.
 */
package com.valroto.move;

import javax.microedition.lcdui.Graphics;

import engine.base.GameCanvas;
import unnamed.Tools;

/**
 * 游戏主界面：标题菜单、帮助、关于、退出、选关和游戏
 */
public final class GameScreen extends BaseScreen {
	/** 状态：标题菜单 */
	static final byte MENU = 0;
	/** 状态：选关 */
	static final byte LEVELS = 1;
	/** 状态：游戏中 */
	static final byte PLAY = 2;

	/** 选择：5键、中键、左软键 */
	private static final int KEY_OK = 49184;
	/** 返回：右软键 */
	private static final int KEY_BACK = 65536;

	/**
	 * onKey picks by index: 0 opens level select, 1 help, 2 about and any other the exit prompt,
	 * so keep this order.
	 */
	private static final String[] MENU_ITEMS = { "开始游戏", "游戏帮助", "关于", "退出游戏" };

	final PlayScreen game = new PlayScreen();
	private SparkField sparks = new SparkField();
	/**
	 * Both indexes survive state changes, so going back to level select keeps the cursor on the
	 * last level.
	 */
	int menuIndex = 0;
	int levelIndex = 0;

	public GameScreen() {
		onEnter(MENU);
	}

	public final void onEnter(int next) {
		state = (byte) next;
		if (next == MENU) {
			sparks.populate(0);
		}
	}

	public final void update() {
		if (GameCanvas.pressedAction != 0) {
			onKey(GameCanvas.pressedAction);
		}
		if (state == PLAY) {
			game.update();
		}
	}

	public final void onKey(int keyCode) {
		// Dialog state 0 is the exit prompt and 1 a help or about text. Back closes both, and OK
		// (49184 sets bits 5, 14 and 15: key 5, FIRE and key 99) quits only from the prompt.
		if (getDialogState() >= 0) { // 对话框
			if (Tools.isKey(keyCode, KEY_BACK)) {
				hideMessage();
			} else if (getDialogState() == 0 && Tools.isKey(keyCode, KEY_OK)) {
				GameMidlet.quit();
			}
			return;
		}
		switch (state) {
		case MENU:
			// 1028 sets bits 10 and 2, so it means UP or key 2; adding length - 1 steps back with
			// wrap, so from 0 the cursor goes to 3.
			if (Tools.isKey(keyCode, 1028)) {
				menuIndex = (menuIndex + MENU_ITEMS.length - 1) % MENU_ITEMS.length;
			} else if (Tools.isKey(keyCode, 2304)) {
				menuIndex = (menuIndex + 1) % MENU_ITEMS.length;
			} else if (Tools.isKey(keyCode, KEY_OK)) {
				if (menuIndex == 0) {
					pendingState = LEVELS;
				} else if (menuIndex == 1) {
					showMessage(settings.getHelpText(), 1);
				} else if (menuIndex == 2) {
					showMessage(settings.getAboutText(), 1);
				} else {
					showMessage("确定要退出游戏吗？", 0);
				}
			}
			break;
		case LEVELS: // 4列5行
			if (Tools.isKey(keyCode, KEY_BACK)) {
				pendingState = MENU;
			} else if (Tools.isKey(keyCode, 1028)) {
				// The grid is 4 wide, so +16 mod 20 moves up a row and +4 moves down, wrapping:
				// from 2, up gives 18.
				levelIndex = (levelIndex + 16) % 20;
			} else if (Tools.isKey(keyCode, 2304)) {
				levelIndex = (levelIndex + 4) % 20;
			} else if (Tools.isKey(keyCode, 4112)) {
				levelIndex = (levelIndex + 19) % 20;
			} else if (Tools.isKey(keyCode, 8256)) {
				levelIndex = (levelIndex + 1) % 20;
			} else if (Tools.isKey(keyCode, KEY_OK) && SaveData.getInstance().getUnlocked()[levelIndex]) {
				game.loadLevel(levelIndex);
				pendingState = PLAY;
			}
			break;
		case PLAY:
			if (Tools.isKey(keyCode, KEY_BACK)) {
				pendingState = LEVELS;
			} else if (game.getResult() == -1) {
				game.handleKey(keyCode);
			} else if (game.getResult() == game.winCode && Tools.isKey(keyCode, KEY_OK)) {
				game.submit();
			}
			break;
		}
	}

	public final void render(Graphics g) {
		if (state == PLAY) {
			game.render(g);
			return;
		}
		Backdrop.drawBackground(g);
		int x = settings.getCenterX();
		if (state == MENU) {
			sparks.draw(g);
			for (int i = 0; i < MENU_ITEMS.length; i++) {
				g.setColor(i == menuIndex ? 0xFF0000 : 0x000000);
				g.drawString(MENU_ITEMS[i], x, 150 + i * 30, Graphics.TOP | Graphics.HCENTER);
			}
			paintBanner(g);
			return;
		}
		boolean[] unlocked = SaveData.getInstance().getUnlocked();
		for (int i = 0; i < unlocked.length; i++) {
			int cx = x - 90 + (i % 4) * 50;
			int cy = 40 + (i / 4) * 50;
			g.setColor(unlocked[i] ? 0xFFFFFF : 0x808080);
			g.fillRect(cx, cy, 40, 40);
			g.setColor(i == levelIndex ? 0xFF0000 : 0x000000);
			g.drawRect(cx, cy, 40, 40);
			g.drawString(unlocked[i] ? String.valueOf(i + 1) : "锁", cx + 20, cy + 12, Graphics.TOP | Graphics.HCENTER);
		}
		paintSoftKeys(g, (byte) -1, (byte) 1);
	}
}
