/*
 * Lazily created single settings holder that the MIDlet fills through setters. Screens read screen
 * size, texts and store name from it via getInstance. Code that copies a value when built, such as
 * PlayScreen's screen size, needs the setters to have run first.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * 游戏设置（单例），由 MIDlet 在启动时设置
 */
public final class GameConfig {
	private static GameConfig instance = null;

	private int screenWidth;
	private int screenHeight;
	private boolean fullScreen;
	private boolean soundEnabled;
	private int lineHeight;
	private boolean debug;
	private int fontSize;
	private String helpText;
	private String aboutText;
	private String rmsName;
	private int channelId;
	private Object handler;
	private boolean softKeySwapped;

	public static GameConfig getInstance() {
		// Created on first call, so every caller shares the same values.
		if (instance == null)
			instance = new GameConfig();
		return instance;
	}

	/**
	 * Setters only store the value; nothing is checked or recomputed, so getCenterX follows the
	 * latest width.
	 */
	public void setScreenWidth(int screenWidth) { this.screenWidth = screenWidth; }
	public void setScreenHeight(int screenHeight) { this.screenHeight = screenHeight; }
	public void setFullScreen(boolean fullScreen) { this.fullScreen = fullScreen; }
	public void setSoundEnabled(boolean soundEnabled) { this.soundEnabled = soundEnabled; }
	public void setLineHeight(int lineHeight) { this.lineHeight = lineHeight; }
	public void setDebug(boolean debug) { this.debug = debug; }
	public void setFontSize(int fontSize) { this.fontSize = fontSize; }
	public void setHelpText(String helpText) { this.helpText = helpText; }
	public void setAboutText(String aboutText) { this.aboutText = aboutText; }
	public void setRmsName(String rmsName) { this.rmsName = rmsName; }
	public void setChannelId(int channelId) { this.channelId = channelId; }
	public void setHandler(Object handler) { this.handler = handler; }

	public int getScreenWidth() { return screenWidth; }
	public int getScreenHeight() { return screenHeight; }
	/**
	 * Integer half of the width: 240 gives 120, and 239 gives 119.
	 */
	public int getCenterX() { return screenWidth / 2; }
	public String getHelpText() { return helpText; }
	public String getAboutText() { return aboutText; }
	public String getRmsName() { return rmsName; }
	public boolean isSoftKeySwapped() { return softKeySwapped; }

	/** 对话框文字所用的字体 */
	public Font getFont() {
		// Always the small plain system font.
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}
}
