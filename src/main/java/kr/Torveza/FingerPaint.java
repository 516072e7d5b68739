package kr.Torveza;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

/**
 * Finger-drawing screen: shows a FingerPaintView, which draws its strokes with this paint.
 */
public class FingerPaint extends Activity {
	Paint paint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Anti-aliased outline strokes of width 4.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		// The view gets this activity, so paint must be set up before this line.
		setContentView(new FingerPaintView(this, this));
	}
}
