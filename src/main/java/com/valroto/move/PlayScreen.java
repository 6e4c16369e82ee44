/*
 * Plays one box-pushing level at a time. loadLevel turns a layout into a grid of Item cells and
 * paints the static map, centred on an 11 by 11 board, into an off-screen image. handleKey moves
 * the player, and pushBox shifts boxes and sets pendingCheck when one lands on a target. update
 * then tests for a win once movement stops and runs the timer. render draws that image, the
 * changing cells, the header, the time bar and the result panel.
 */
package com.valroto.move;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameConfig;
import unnamed.Tools;

public final class PlayScreen  extends BaseScreen implements MapLayouts{	

	private int screenWidth = GameConfig.getInstance().getScreenWidth();
	private int screenHeight = GameConfig.getInstance().getScreenHeight();
	
	public int level = 0;
	public int score = 0;  // 得分
	private int moves = 0; // 走几步了
	public int timeLeft = 0;
	private int timeMax = 0;
	private GameConfig settings = GameConfig.getInstance();
	public int result = -1; // 结果 0，失败 1，成功， -1表示未做出判定
	public int hints = 0;
	public int winCode = 1;

	
	private Image background = null; // 地图 + 游戏设计背景
	
	private Item[][] cells = null;
	/**
	 * These are static so the static cellX and cellY can use them; loadLevel sets both for the
	 * current layout.
	 */
	private static int OFFSET_R = 0;
	private static int OFFSET_C = 0;
	private Player player = null;
	
	private boolean pendingCheck = false; // 有箱子推到了目标点，需要检查是否过关
	/**
	 * 0 means the timer has not started; the first update only records the time.
	 */
	private long lastTick = 0L;
	private int submitState = -1; // 提交成绩 -1 未提交 2 提交中 1 失败 0 成功
	
	
	public final void onEnter(int keyCode) {	
	}
	
	public final void onKey(int keyCode) {
	}

	/**
	 * 加载关卡
	 * @param levelIndex
	 */
	public final void loadLevel(int levelIndex) {
		level = levelIndex;
		// Time allowed, in one-second ticks, grows with level and layout size: level index 0 on a
		// 7 by 8 layout gives 10 + 0 + 56 = 66.
		timeMax = timeLeft = 10+levelIndex+layouts[levelIndex].length*layouts[levelIndex][0].length;
		if(player == null)
			player = new Player();
		cells = new Item[layouts[levelIndex].length][layouts[levelIndex][0].length];
		for (int x = 0; x < layouts[levelIndex].length; x++) {
			for (int y = 0; y < layouts[levelIndex][x].length; y++) {
				// Layout value 0 leaves the cell null, which the drawing and scanning loops skip;
				// 7 marks the start and becomes floor type 3 under the player.
				if (layouts[levelIndex][x][y] != 0) {
					
					cells[x][y] = new Item();
					if (layouts[levelIndex][x][y] == 7) {
						player.setPosition(x, y);
						cells[x][y].setType((byte) 3); // player start cell
					} else {
						cells[x][y].setType(layouts[levelIndex][x][y]); // set cell
																	// symbol
					}
				}
			}
		}
		moves = 0;
		result = -1;
		submitState = -1;
		if(background == null)
			background = Image.createImage(screenWidth, screenHeight);
		Graphics g = background.getGraphics();
		g.drawImage(Tools.loadImage("/map.png"), 0, 0, 0);
		// 以11X11大小为标准
		int rowSpare = 11 - cells.length;
		int colSpare = 11 - cells[0].length;
		// Centres the layout in 11 by 11 cells with integer halving: 7 rows leave 4 spare, so
		// OFFSET_R is 2; 8 columns leave 3, so OFFSET_C is 1.
		OFFSET_R = rowSpare/2;		
		OFFSET_C = colSpare/2; 
		
		int i1 = OFFSET_R<0?1:0;
		int j1 = OFFSET_C<0?1:0;
		for (int i = i1; i < cells.length&&i<=11; i++) {
			for (int j = j1; j < cells[i].length&&j<=11; j++) {
				if (cells[i][j] != null) {
					// Every cell, boxes included, goes into the cached map; render repaints the
					// changing types on top of it each frame.
					cells[i][j].drawAt(g, cellX(j),
							cellY(i));
				}
			}
		}


	}

	public static int cellX(int column) {
		// Cells are 20 pixels apart: with OFFSET_C 1, column 0 sits at x = 30; cellY likewise puts
		// row 0 at y = 113 with OFFSET_R 2.
		return 10 + 20 * (column + OFFSET_C);
	}
	
	public static int cellY(int row) {
		return 73 + 20 * (row + OFFSET_R);
	}


	public final void handleKey(int keyCode) {
		if(player.isMoving()){
			return;
		}
		// Each mask accepts the arrow or the number key: 4112 is left or 4, 2304 down or 8, 8256
		// right or 6, 1028 up or 2.
		if (Tools.isKey(keyCode, 4112)) {
			tryMove((byte) 2); // 向左
		} else if(Tools.isKey(keyCode,2304)){
			tryMove((byte) 0); // 向下
		} else if(Tools.isKey(keyCode,8256)){
			tryMove((byte) 3); // 向右
		} else if(Tools.isKey(keyCode,1028)){
			tryMove((byte) 1); // 向上
		} 


	}

	public final int getSubmitState() {
		return submitState;
	}

	/**
	 * 在新线程里把关卡和得分发送到 JAD 中 Score-URL 给出的成绩服务器
	 */
	public final void submit() {
		// A send is ignored while one is running or after a success; a first try (-1) or a failure
		// (1) sends again.
		if (submitState == 2 || submitState == 0) {
			return;
		}
		submitState = 2;
		final String url = GameMidlet.getInstance().getAppProperty("Score-URL")
				+ "?level=" + (level + 1) + "&score=" + score;
		new Thread() {
			public void run() {
				HttpConnection conn = null;
				// Stays at failure 1 unless the server answers HTTP 200; any exception also leaves
				// it at 1.
				int state = 1;
				try {
					conn = (HttpConnection) Connector.open(url);
					if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
						state = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (conn != null)
							conn.close();
					} catch (Exception e) {
					}
				}
				submitState = state;
			}
		}.start();
	}

	public final int getResult() {
		return result;
	}

	public final void render(Graphics g) {
		Tools.drawImage(g, background, 0, 0, 0);
		// 地图中标志点
		for (int i = 0; i < cells.length&&i<11; i++) {
			for (int j = 0; j < cells[i].length&&j<11; j++) {
				if (cells[i][j] != null) {
					if (cells[i][j].getType() == 2
							|| cells[i][j].getType() == 4
							|| cells[i][j].getType() == 5)
						cells[i][j].drawShaken(g, cellX(j),
								cellY(i));
				}
			}			
		}
				
		// 人物
		player.draw(g);
		
		// 顶部显示本关信息
		int[] totals = SaveData.getInstance().getTotals();
		Tools.drawNumber(g, Tools.loadImage("/num2.png"),false, level+1, 70, 4, 17); // 关卡
		Tools.drawNumber(g, Tools.loadImage("/num2.png"),false, totals[2], 70, 22, 17);    // 得分
		Tools.drawNumber(g, Tools.loadImage("/num2.png"),false, totals[0], 198, 4, 17); // 箱子数	
		Tools.drawNumber(g, Tools.loadImage("/num2.png"),false, moves, 198, 22, 17);    // 步数
		
		// 屏幕下方的时间条
		Image time = Tools.loadImage("/time.png");
        int width = time.getWidth();
        int height = time.getHeight()/2;
        int dx = (screenWidth-width)/2;
        int dy = screenHeight - 15;
		Tools.drawRegion(g, time,0,0,width,height,0,dx,dy,0);
		// time.png holds two stacked strips. The top one is drawn full width and the lower one is
		// cut to timeLeft / timeMax of it: 33 of 66 on 200 pixels gives 100. At 0, drawRegion
		// draws nothing.
		Tools.drawRegion(g, time,0,height,(timeLeft*width/timeMax),height,0,dx,dy,0);
		
		
		if(result != -1) {
			//结果提示对话框
			int x = settings.getCenterX();
		    Tools.drawImage(g, Tools.loadImage("/banner.png"), x, 100, Graphics.HCENTER
	                | Graphics.TOP); 
		    int y = 120;

			Image re = Tools.loadImage("/result.png");
			// result.png holds the failure banner in its top half and the win banner in its lower
			// half.
			if(result == 0){
				 Tools.drawRegion(g, re,0,0,re.getWidth(),re.getHeight()/2,0,x,y,Graphics.HCENTER | Graphics.TOP);
			}else if(result == winCode){
				 Tools.drawRegion(g, re,0,re.getHeight()/2,re.getWidth(),re.getHeight()/2,0,x,y, Graphics.HCENTER | Graphics.TOP); 
				 
				 x -= 20;
				 y +=  re.getHeight()/2;
				 y += 10;
				Image info = Tools.loadImage("/wenzi.png");
				int infow = info.getWidth();
				int infoh = info.getHeight()/3;
				for (int i = 0; i < 3; i++) {
					Tools.drawRegion(g, info,0,i*infoh,infow,infoh,0,x,y, Graphics.RIGHT | Graphics.TOP); 
					if(i == 0){
						Tools.drawNumber(g, Tools.loadImage("/num2.png"),false, boxesOnTarget, x+10, y, 0);
					}else if(i == 1){
						Tools.drawNumber(g, Tools.loadImage("/num2.png"),false, timeLeft, x+10, y, 0);
					}else{
						Tools.drawNumber(g, Tools.loadImage("/num2.png"),false, score, x+10, y, 0);
					}				
			

					y+= 20;
				}

				
				if(getSubmitState() != 0){
					g.setColor(0xFF0000);
					g.drawString("按5键  提交成绩", x, y+20, Graphics.HCENTER | Graphics.TOP);					
				}
				if(getSubmitState() == 2){
					Overlay.paint(g);
					g.setColor(0xFF0000);
					g.drawString("请稍后正在提交成绩", x, y-20, Graphics.HCENTER | Graphics.TOP);					
				}else if(getSubmitState() == 1){
					g.setColor(0xFF0000);
					g.drawString("提交失败！", x, y-20+15, Graphics.HCENTER | Graphics.TOP);					
					paintSoftKeys(g,(byte)-1,(byte)1);
				}else if(getSubmitState() == 0){
			        g.setColor(0xFF0000);
			        g.drawString("提交成功！", x, y-20+15, Graphics.HCENTER | Graphics.TOP);	
					paintSoftKeys(g,(byte)-1,(byte)1);
				}else{
					paintSoftKeys(g,(byte)6,(byte)1);
				}
			}

		}
	}

	public final void update() {
		// 结果已经判定，禁止任何指令
		if(result != -1){
			return;
		}
		// Checks only after a box has reached a target and movement has ended. Any empty target
		// (2) or box off a target (4) means the level is not yet won.
		if (pendingCheck && !player.isMoving()) { // moving has ended.
			int boxesToBringToTarget = 1;		
			boxesOnTarget = 0;
			for (int i = 0; i < cells.length&&i<11; i++) {
				for (int j = 0; j < cells[i].length&&j<11; j++) {
					if (cells[i][j] != null) {
						if(cells[i][j].getType() == 2 || cells[i][j].getType() == 4){
							boxesToBringToTarget = 0;
							break;
						}else if(cells[i][j].getType() == 5){
							boxesOnTarget++;
						}
					}
				}
			}

			// game over logic
			if (boxesToBringToTarget == 1) {
			    // On a win the scan never breaks, so boxesOnTarget counts every box on a target.
			    result = winCode;
				// Score is (level + 1) * 10 + time left + 20 per box - 2 per move, raised to at
				// least 100. Level 0 with 60 left, 1 box and 1 move gives 88, so 100.
				score = (level+1)*10 + timeLeft + boxesOnTarget*20 - (moves<<1);					
			    if(score < 100){
			    	score = 100;
			    }
			    /** 保存分数 */
			    SaveData.getInstance().saveProgress(level,boxesOnTarget,timeLeft,score);
			}
		}
		if(lastTick == 0){
			lastTick = System.currentTimeMillis();
			return;
		}
		// Counts one tick per update that finds more than 1000 ms since the last; the excess is
		// dropped, not carried over.
		if(System.currentTimeMillis()-lastTick >1000){
			lastTick = System.currentTimeMillis();			
			timeLeft--;
			//游戏超时
			if(timeLeft == 0){
				result = 0;
			}
		}

	}

	private boolean tryMove(byte dir) {
		player.setFrameRow(dir);
		player.setState((byte) 1);
		int i = player.getRow();
		int j = player.getColumn();
		boolean moved = false;
		switch (dir) {
		case 0:
			int down;
			// Category -1 blocks the step, and 1 lets the player step, pushing any box (4) found
			// there. Any other value needs the cell beyond to report 1 for getCategory(false)
			// before the box is pushed.
			if ((down = cells[i + 1][j].getCategory(true)) != -1) {//允许人物踏上
				if (down == 1) {
					player.move(1, 0);
					if (cells[i + 1][j].getType() == 4) {
						pushBox(i + 1, j, 1, 0);
					}
					moved = true;
				} else if (cells[i + 2][j].getCategory(false) == 1) {
					player.move(1, 0);
					pushBox(i + 1, j, 1, 0);
					moved = true;
				}
			}

			break;
		case 1:
			int up;
			if ((up = cells[i - 1][j].getCategory(true)) != -1) {//允许人物踏上
				if (up == 1) {
					player.move(-1, 0);
					if (cells[i - 1][j].getType() == 4) {
						pushBox(i - 1, j, -1, 0);
					}
					moved = true;
				} else if (cells[i - 2][j].getCategory(false) == 1) {
					player.move(-1, 0);
					pushBox(i - 1, j, -1, 0);
					moved = true;
				}
			}

			break;
		case 3:
			int right;
			if ((right = cells[i][j + 1].getCategory(true)) != -1) {//允许人物踏上
				if (right == 1) {
					player.move(0, 1);
					if (cells[i][j + 1]
							.getType() == 4) {
						pushBox(i, j + 1, 0, 1);
					}

					moved = true;
				} else if (cells[i][j + 2].getCategory(false) == 1) {
					player.move(0, 1);
					pushBox(i, j + 1, 0, 1);
					moved = true;
				}

			}
			break;
		case 2:
			int left;
			if ((left = cells[i][j - 1].getCategory(true)) != -1) {//允许人物踏上
				if (left == 1) {
					player.move(0, -1);
					if (cells[i][j - 1]
							.getType() == 4) {
						pushBox(i, j - 1, 0, -1);
					}
					
					moved = true;
				} else if (cells[i][j - 2].getCategory(false) == 1) {
					player.move(0, -1);
					pushBox(i, j - 1, 0, -1);
					moved = true;
					
				}
			}

			break;
		}
		if(moved){
			moves++;
		}
		return true;
	}
	
	int boxesOnTarget = 0;

	// 格子类型 2:目标点 3:空地 4:箱子 5:目标点上的箱子
	private void pushBox(final int i, final int j, int dx, int dy) {
		// Source 4 becomes floor 3 and source 5 becomes target 2. The destination becomes 5 if it
		// was a target, which sets pendingCheck, and 4 otherwise.
		cells[i+dx][j+dy].shake( dx,  dy);
		if (cells[i][j].getType() == 4) {
			cells[i][j].setType((byte) 3);
			if (cells[i+dx][j+dy]
					.getType() == 2) {
				cells[i+dx][j+dy].setType((byte) 5);
				pendingCheck = true;
			} else {
				cells[i+dx][j+dy]
						.setType((byte) 4);
			}
		} else if (cells[i][j].getType() == 5) {
			cells[i][j].setType((byte) 2);			
			if (cells[i+dx][j+dy]
					.getType() == 2) {
				cells[i+dx][j+dy].setType((byte) 5);
				pendingCheck = true;
			} else {
				cells[i+dx][j+dy]
						.setType((byte) 4);
			}
			
		}
	}
	
}
