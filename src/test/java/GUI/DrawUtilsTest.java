/*
 * Draws a string under different alignment flags and measures which columns it paints, checking
 * that vertical flags leave the horizontal placement alone.
 */
package GUI;

import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DrawUtilsTest {

	/**
	 * The left- and rightmost columns that the string drawn at x = 50 paints.
	 */
	static int[] drawnColumns(int flg) {
		BufferedImage image = new BufferedImage(100, 60, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		new DrawUtils(g).drawString("WW", 50, 40, 14, flg);
		g.dispose();
		// A fresh ARGB image is all zero, so any non-zero pixel was painted; if nothing is
		// painted, {100, -1} is returned.
		int[] columns = { 100, -1 };
		for (int x = 0; x < 100; x++) {
			for (int y = 0; y < 60; y++) {
				if (image.getRGB(x, y) != 0) {
					columns[0] = Math.min(columns[0], x);
					columns[1] = Math.max(columns[1], x);
				}
			}
		}
		return columns;
	}

	@Test
	public void verticalFlagsLeaveTheHorizontalAlignment() {
		// MIDDLE alone keeps the default left alignment, so the text starts at or right of x.
		assertTrue(drawnColumns(DrawUtils.MIDDLE)[0] >= 50);
		assertTrue(drawnColumns(DrawUtils.RIGHT | DrawUtils.TOP)[1] <= 50);
		int[] centered = drawnColumns(DrawUtils.CENTER | DrawUtils.TOP);
		assertTrue(centered[0] < 50 && centered[1] > 50);
	}
}
