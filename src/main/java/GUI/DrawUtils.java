/*
 * Draws text anchored at a point with an alignment packed into one int, switching the Graphics
 * font only for the call and restoring it afterwards.
 */
package GUI;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class DrawUtils {
	static final int RIGHT = 2;
	static final int LEFT = 0;
	static final int CENTER = 1;
	static final int TOP = 8;
	static final int MIDDLE = 4;
	static final int BOTTOM = 0;
	Graphics g;
	public DrawUtils(Graphics g){ this.g = g; }
	void drawString(String string,int x,int y,Font font,int flg) {
		Font orgFont = g.getFont();
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		int width = fm.stringWidth(string);
		int height = fm.getHeight();
		// horizontal alignment from flg % 4, vertical alignment from flg / 4 % 3
		int left = x - width * (flg % 4) / 2;
		int bottom = y - height * (flg / 4 % 3) / 2;

		g.drawString(string, left, bottom);
		g.setFont(orgFont);
	}
	public void drawString(String string,int left,int bottom,int size,int flg) {
		// Keeps the current font's name and style and changes only the point size.
		Font font = new Font(g.getFont().getFontName(),g.getFont().getStyle(),size);
		drawString(string, left, bottom, font,flg);
	}
	void drawString(String string,int left,int bottom) {
		 g.drawString(string, left, bottom);
	}
}
