/*
 * MIDlet entry point: the constructor stores itself as the static instance and fills GameConfig
 * with fixed settings before any screen is built. startApp creates the GameCanvas with a
 * GameScreen once and starts its thread, then shows or resumes it, while pauseApp only raises
 * GameCanvas.paused. quit gives other code static access to shutdown.
 */
package com.valroto.move;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import engine.base.GameCanvas;
import unnamed.GameConfig;
import unnamed.Tools;

public class GameMidlet extends MIDlet {
	
	/**
	 * 游戏主线程实例
	 */
	private static GameCanvas gameCanvas;
	
	private static GameMidlet instance;
	   // 游戏设置
    private GameConfig settings = null;
	
	public GameMidlet() {
		super();
		// quit and getInstance rely on this assignment, so neither works before the constructor
		// has run.
		instance = this;
		// 初始化游戏设置
        settings = GameConfig.getInstance();
        settings.setScreenWidth(240);
        settings.setScreenHeight(320);
        settings.setFullScreen(false);
        settings.setSoundEnabled(false);
        settings.setLineHeight(70);
        settings.setDebug(false);
        settings.setFontSize(200);
        settings.setHelpText("游戏规则：\n在规定的时间内，控制清洁人把垃圾箱移动到有垃圾点，当把全部垃圾装入垃圾箱，游戏获胜。\n游戏操作：\n2键或向上键：上 \n8键或向下键：下   \n6键或向右键：右 \n4键或向左键：左 \n5键/中键：选择\n左软键：菜单/确定\n右软键：返回\n本游戏具有互动功能，使用互动功能将会产生流量，流量资费按中国移动流量资费标准收取 ");
        settings.setAboutText("游戏名称：我是环保小卫士\n发行商：星河软件\n客服电话：0000-00000000\n客服邮箱：service@studio.example");
        // SaveData reads this name when its singleton is first built, so it must be set before
        // that; names shorter than 2 characters are rejected there.
        settings.setRmsName("fruistscatssss");
        settings.setChannelId(0);
        settings.setHandler(Tools.handler);
	}

	protected void pauseApp() {
		if (gameCanvas != null) {
			// Pausing only sets a flag; the canvas and its thread stay alive.
			GameCanvas.paused = true;
		}
	}

	public void startApp() {

		// startApp runs again on each resume, and this guard keeps it to one canvas and one
		// thread.
		if (gameCanvas == null) {
			gameCanvas = new GameCanvas(this);
			GameCanvas.setScreen(new GameScreen());
			new Thread(gameCanvas).start();
		}
		try {
			// 恢复运行时画布已是当前画面：再次设置只会收到 hideNotify，直接恢复绘制
			if (Display.getDisplay(this).getCurrent() == gameCanvas) {
				GameCanvas.paused = false;
			} else {
				Display.getDisplay(this).setCurrent(gameCanvas);
			}
		} catch (Exception e) {
			System.out.println("Exception " + e);
		}
	}
	
	public static void quit() {
		// destroyApp does nothing here, so quitting amounts to notifyDestroyed.
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	public void destroyApp(boolean unconditional) {
	}
	
	public static GameCanvas getGameCanvas() {
		return gameCanvas;
	}
	
	public static GameMidlet getInstance() {
		return instance;

	}

}
