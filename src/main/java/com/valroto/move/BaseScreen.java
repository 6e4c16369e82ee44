/*
 * Abstract base for game screens that gives each subclass the screen size and the GameConfig
 * singleton, plus a modal message dialog drawn on a banner at the bottom of the screen.
 * showMessage lays out the text and sets dialogState; paintBanner, called from a subclass's
 * render, draws nothing until then; hideMessage clears the state and the text again. paintSoftKeys
 * draws soft key labels in the bottom corners, and subclasses supply render, update and onKey.
 */
package com.valroto.move;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameConfig;
import engine.base.Screen;
import unnamed.TextBox;
import unnamed.Tools;

/**
 * 基类
 */
public abstract class BaseScreen extends Screen{
	/** 游戏画面宽度 */
	protected int screenWidth = GameConfig.getInstance().getScreenWidth();
	
	/** 游戏画面高度 */
	protected int screenHeight = GameConfig.getInstance().getScreenHeight();
	
    /** 游戏配置管理器 */
    protected GameConfig settings = GameConfig.getInstance();
	/** 消息文本控件 */
	public TextBox messageBox = new TextBox();
	
    /** 状态 */
    protected byte state = 0;  
    
    
    /** 消息对话框的状态，-1表示没显示，1表示只显示返回按钮，其他值显示确定和返回按钮 */
	private int dialogState = -1;

	/**
     * 显示消息对话框
     *
     * @param text
     *            提示的文本内容
     * @param mode
     *            1只显示返回按钮，其他值显示确定和返回按钮
     */
    protected final void showMessage(String text, int mode) {
        // Text width is screen width minus 20, which matches the x of 10 used in paintBanner and
        // leaves 10 px on each side, so 220 px on a 240 px screen; height is the banner height
        // minus 30.
        messageBox.setText(text, settings.getFont(), 0, 0, screenWidth
                - 20, Tools.loadImage("/banner.png").getHeight() - 30, 0);
        messageBox.setLineSpacing(2);//设置行间距
        // Scroll is reset so a new message always starts at its first line.
        messageBox.scrollTo(0);
        dialogState = mode;
    }
    
    /**
     * 在屏幕下方的Banner上绘制对话框
     *
     * @param g Graphics
     */
    protected final void paintBanner(Graphics g) {
        // Any negative state, -1 after hideMessage or before the first showMessage, means no
        // dialog and skips all drawing.
        if (dialogState < 0) {
            return;
        }
        // Overlay is painted first so the banner and text are drawn over it.
        Overlay.paint(g);
        // The banner is bottom-aligned: its top edge sits one banner height above the screen
        // bottom.
        int offsetH = screenHeight
                - Tools.loadImage("/banner.png").getHeight();
        
        Tools.drawImage(g, Tools.loadImage("/banner.png"), settings.getCenterX(),
                offsetH, Graphics.TOP | Graphics.HCENTER);

        messageBox.scrollTo(0);
        // Text starts 10 px from the left and 20 px below the banner's top edge.
        messageBox.setPosition(10, offsetH + 20);
        messageBox.paint(g);
        // Mode 1 draws only the right key with row 1; any other mode draws rows 3 and 4.
        if (dialogState == 1) // 不需要确定菜单
        {
           paintSoftKeys(g,(byte)-1,(byte)1);
        }
        else
        {
            paintSoftKeys(g,(byte)3,(byte)4);	
        }
    }

    public final int getDialogState() {
        return dialogState;
    }
    
    /**
     * 隐藏显示的对话框。
     */
    public final void hideMessage() {
        dialogState = -1;
        messageBox.clear();
    }
    
    public final void paintSoftKeys(Graphics g,byte leftIndex,byte rightIndex){
    	Image buImg = Tools.loadImage("/bu.png");
    	int buwidth = buImg.getWidth();
    	// bu.png is split into 10 equal rows, and an index picks a row, so valid indices are 0 to
    	// 9, with -1 meaning no key.
    	int buheight = buImg.getHeight()/10;
    	
    	// The swap happens before drawing, so a -1 moves with its index to the other side.
    	if(settings.isSoftKeySwapped()){
    		byte temp = rightIndex;
    		rightIndex = leftIndex;
    		leftIndex = temp;
    	}
    	
    	Image btImg = Tools.loadImage("/bt.png");
    	int btwidth = btImg.getWidth();
    	int btheight = btImg.getHeight();


    	// x and y centre one row inside bt.png, with y measured up from the bottom. Example: bt
    	// 60x30 and row 50x10 give x = 5 and y = 10 + 10 = 20, so the row's top is at screenHeight
    	// - 16.
    	int x = (btwidth - buwidth)/2;
    	int y = (btheight - buheight)/2 + buheight;
    	
    	if(leftIndex!= -1){
	    	Tools.drawImage(g, Tools.loadImage("/bt.png"), 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
	    	Tools.drawRegion(g, Tools.loadImage("/bu.png"),0, buheight*leftIndex, buwidth, buheight,
	    			0,0+x, screenHeight - y+4, Graphics.TOP | Graphics.LEFT);
    	}
    	if(rightIndex!= -1){
	    	Tools.drawImage(g, Tools.loadImage("/bt.png"), screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
	    	// The right label mirrors the left one: it starts x plus one row width in from the
	    	// right edge.
	    	Tools.drawRegion(g, Tools.loadImage("/bu.png"),0, buheight*rightIndex, buwidth, buheight,
	    			0,screenWidth-x-buwidth, screenHeight - y+4, Graphics.TOP | Graphics.LEFT);
    	}
    	
    }
	public abstract void render(Graphics g);

	public abstract void update();

	public abstract void onKey(int keyCode);
}
