package kr.Torveza;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Rectangle fills for the signature pad (MainView).
 */
final class CanvasUtil {
	private CanvasUtil() {
	}

	/** Fills the band of the given width and height from top y with an opaque grey level. */
	static void fillArea(Canvas canvas, int y, int width, int height, int grey, int alpha, Paint paint) {
		paint.setARGB(alpha, grey, grey, grey);
		// The band always starts at x 0 and spans the full width given.
		canvas.drawRect(0, y, width, y + height, paint);
	}

	/** Fills the rectangle with the opaque colour r, g, b. */
	static void fillColorRect(Canvas canvas, int x, int y, int width, int height, int r, int g, int b, Paint paint) {
		paint.setARGB(255, r, g, b);
		fillRect(canvas, x, y, width, height, paint);
	}

	/** Fills the rectangle with the paint's current colour. */
	static void fillRect(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		// drawRect takes right and bottom edges, so width and height are added: x 10 with width 30
		// gives right 40.
		canvas.drawRect(x, y, x + width, y + height, paint);
	}
}
