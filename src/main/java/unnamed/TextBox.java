/*
 * setText breaks the text into lines once and stores them; paint draws them from topLine downward.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 多行文本框：按换行符和宽度折行，从滚动到的行起绘制高度内放得下的行
 */
public final class TextBox {
	private Vector lines = new Vector();
	private Font font;
	private int x;
	private int y;
	private int width;
	private int height;
	private int color;
	private int lineSpacing;
	private int topLine;

	public void setText(String text, Font font, int x, int y, int width, int height, int color) {
		this.font = font;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.color = color;
		lines.removeAllElements();
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// The newline itself is dropped, so joining the lines gives the text without its
			// newlines.
			if (c == '\n') {
				lines.addElement(text.substring(start, i));
				start = i + 1;
			} else if (i > start && font.substringWidth(text, start, i + 1 - start) > width) {
				lines.addElement(text.substring(start, i));
				start = i;
			}
		}
		// The remainder is always added, so empty text gives one empty line.
		lines.addElement(text.substring(start));
	}

	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	public void scrollTo(int line) {
		topLine = line;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void clear() {
		lines.removeAllElements();
		topLine = 0;
	}

	public void paint(Graphics g) {
		if (font == null)
			return;
		g.setFont(font);
		g.setColor(color);
		int lineHeight = font.getHeight() + lineSpacing;
		// A line is drawn only if its full font height still fits inside height; scrollTo values
		// past the end draw nothing.
		for (int i = topLine, dy = 0; i < lines.size() && dy + font.getHeight() <= height; i++, dy += lineHeight) {
			g.drawString((String) lines.elementAt(i), x, y + dy, Graphics.TOP | Graphics.LEFT);
		}
	}
}
