/*
 * Freehand drawing view: a touch stroke is built as a smoothed path, drawn live over the committed
 * strokes, and on lift painted into an offscreen bitmap that keeps every finished stroke. Stroke
 * style comes from the owning FingerPaint's paint at draw time.
 */
package kr.Torveza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public final class FingerPaintView extends View {
	/**
	 * Sized once from AppCore's display size; size changes do not recreate it.
	 */
	private Bitmap mBitmap = Bitmap.createBitmap(AppCore.displayWidth,AppCore.displayHeight, Bitmap.Config.ARGB_8888);
	private Canvas mCanvas = new Canvas(mBitmap);
	private Path mPath = new Path();
	private Paint mBitmapPaint = new Paint(Paint.DITHER_FLAG);
	private float mX, mY;
	private FingerPaint fingerPaint;

	public FingerPaintView(FingerPaint fp, Context context) {
		super(context);
		fingerPaint = fp;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFAAAAAA);
		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
		canvas.drawPath(mPath, fingerPaint.paint);
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			// Moves under 4 pixels on both axes are skipped; otherwise a quadratic curve uses the
			// last point as control and ends midway, e.g. from (0,0) toward (10,0) it ends at
			// (5,0).
			if (dx >= 4 || dy >= 4) {
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			mPath.lineTo(mX, mY);
			mCanvas.drawPath(mPath, fingerPaint.paint);
			mPath.reset();
			invalidate();
			break;
		}
		
		return true;
	}
}
