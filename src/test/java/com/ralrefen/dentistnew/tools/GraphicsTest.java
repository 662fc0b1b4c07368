/*
 * Draws "HHH" at 40 px with the TOP|LEFT anchor at y 0 on a clear bitmap, then checks every inked
 * row against getFontHeight(). The anchor must place the text's top at the point, not its
 * baseline.
 */
package com.ralrefen.dentistnew.tools;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Text anchors of the drawing tools (real text metrics need Robolectric's native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

	@Test
	public void textAnchoredAtTheTopHangsBelowThePoint() {
		Bitmap bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics();
		g.setCanvas(new Canvas(bmp));
		Paint paint = new Paint();
		paint.setTextSize(40);
		g.setPaint(paint);
		g.drawString("HHH", 10, 0, Graphics.TOP | Graphics.LEFT);

		int iInkRows = 0;
		for (int y = 0; y < bmp.getHeight(); y++) {
			for (int x = 0; x < bmp.getWidth(); x++) {
				if (Color.alpha(bmp.getPixel(x, y)) != 0) {
					// Any ink lower than the font height means the text was pushed down too far.
					assertTrue("ink below the font height at row " + y, y <= g.getFontHeight());
					iInkRows++;
					break;
				}
			}
		}
		// A baseline anchor at y 0 would put the glyphs above the bitmap and leave hardly any
		// inked rows.
		assertTrue("the text shows below its top point", iInkRows > 20);
	}
}
