/*
 * Makes small images for the GUI: a one-letter icon for menu items and a QR code for a given text.
 */
package GUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

public class IconMaker {

	/**
	 * A 16 by 16 icon with the first letter of name; "" and "-" give a blank icon.
	 */
	public static Image createIcon(String name) {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		if (name.length() > 0 && !name.equals("-")) {
			Graphics g = image.getGraphics();
			g.setColor(Color.DARK_GRAY);
			// CENTER puts the letter's middle on column 8, half of the 16-pixel width, so an item
			// such as Load gets a centered L.
			new DrawUtils(g).drawString(name.substring(0, 1), 8, 13, 14, DrawUtils.CENTER);
			g.dispose();
		}
		return image;
	}

	public static Image makeQR(String text, int size) throws WriterException {
		// One pixel per module gives a size by size image, and an encoding failure surfaces as
		// WriterException.
		return MatrixToImageWriter.toBufferedImage(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size));
	}
}
