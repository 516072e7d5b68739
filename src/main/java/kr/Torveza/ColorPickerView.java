/*
 * Draws a 400 by 400 color chooser: a square band shaded by a sweep gradient around a center disc
 * showing the current color. Pressing or dragging outside the disc sets the disc color from the
 * touch angle, blending adjacent hues. A press that starts on the disc arms selection and draws a
 * halo, opaque while the finger stays on the disc; lifting there passes the disc color to the
 * listener. The fixed size keeps drawing and touch math centered on (200, 200).
 */
package kr.Torveza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

final class ColorPickerView extends View {
	private ColorChangeListener listener;
    private Paint colorRing;
    private Paint indicatorPaint;
    /**
     * Hue stops in sweep order; the first and last are both red, so the gradient and the angle
     * lookup wrap without a seam.
     */
    private final int[] colors;
    private boolean pressed;
    private boolean insideCenter;


    ColorPickerView( Context context, ColorChangeListener listener, int initialColor) {
        super( context);
        this.listener = listener;
        colors = new int[] { 
        		  0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 
        };
        SweepGradient gradient = new SweepGradient( 0.0F, 0.0F, colors, null);
    	colorRing = new Paint( Paint.ANTI_ALIAS_FLAG);
        colorRing.setShader( gradient);
        colorRing.setStyle( Paint.Style.STROKE);
        colorRing.setStrokeWidth( 150.0F);
        indicatorPaint = new Paint( Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor( initialColor);
        indicatorPaint.setStrokeWidth( 5.0F);
    }

    /**
     * Linear blend of one channel: from 255 to 0 at fraction 0.5 gives 255 + round(-127.5) = 128.
     */
    private static int interpolateColor( int from, int to, float fraction) {
        int range = to - from;
        int offset = Math.round( fraction * range);
        return offset + from;
    }

    @Override
    protected final void onDraw( Canvas canvas) {
        // The 150-wide stroke is centered on the square's edge, so half = 200 - 75 = 125 makes the
        // band span 50 to 200 from the center and reach the view's edges.
        float half = 200.0f - 0.5f * colorRing.getStrokeWidth();
        canvas.translate( 200.0F, 200.0F);
        RectF rect = new RectF( -half, -half, half, half);
        canvas.drawRect( rect, colorRing);
        canvas.drawCircle( 0.0F, 0.0F, 32.0F, indicatorPaint);
        if( pressed) {
          int color = indicatorPaint.getColor();
          indicatorPaint.setStyle( Paint.Style.STROKE);
          if( insideCenter)
            indicatorPaint.setAlpha( 255);
          else
            indicatorPaint.setAlpha( 128);
          // The halo sits just outside the 32-radius disc; the alpha change is undone by setColor
          // below, which restores the saved color with its alpha.
          canvas.drawCircle( 0.0F, 0.0F, 32.0F + indicatorPaint.getStrokeWidth(), indicatorPaint);
          indicatorPaint.setStyle( Paint.Style.FILL);
          indicatorPaint.setColor( color);
        }
    }

    @Override
    protected final void onMeasure( int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension( 400, 400);
    }

    @Override
    public final boolean onTouchEvent( MotionEvent event) {
        float center = 200.0F;
        float dx = event.getX() - center;
        float dy = event.getY() - center;
        // Touch coordinates are taken relative to the fixed center at (200, 200); 32 matches the
        // disc radius.
        boolean inCenter = Math.sqrt( dx * dx + dy * dy) <= 32.0D;
        switch( event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          pressed = inCenter;
          if( inCenter) {
            insideCenter = true;
            invalidate();
            break;
          }
          // a press outside the center picks a color the same way as a move
        case MotionEvent.ACTION_MOVE:
          if( pressed) {
            if( insideCenter != inCenter) {
              insideCenter = inCenter;
              invalidate();
            }
          } else {
            // atan2 over 2π gives a turn fraction in -0.5..0.5; negatives are shifted by 1 so it
            // runs 0..1 clockwise on screen from the positive x axis.
            float angle = (float) Math.atan2( dy, dx) / 6.283185F;
            if( angle < 0.0F)
              angle += 1.0F;
            Paint paint = indicatorPaint;
            int color;
            if( angle <= 0.0F) {
              color = colors[0];
            } else if(angle >= 1.0F) {
              color = colors[(-1 + colors.length)];
            } else {
              // Six segments between seven stops: angle 0.25 gives scaled 1.5, index 1, fraction
              // 0.5, blending magenta and blue into ARGB (255, 128, 0, 255).
              float scaled = angle * (-1 + colors.length);
              int index = (int) scaled;
              float fraction = scaled - index;
              int startColor = colors[index];
              int endColor = colors[(index + 1)];
              int startAlpha = Color.alpha(startColor);
              int endAlpha = Color.alpha(endColor);
              int alpha = interpolateColor(startAlpha, endAlpha, fraction);
              int startRed = Color.red(startColor);
              int endRed = Color.red(endColor);
              int red = interpolateColor(startRed, endRed, fraction);
              int startGreen = Color.green(startColor);
              int endGreen = Color.green(endColor);
              int green = interpolateColor(startGreen, endGreen, fraction);
              int startBlue = Color.blue(startColor);
              int endBlue = Color.blue(endColor);
              int blue = interpolateColor(startBlue, endBlue, fraction);
              color = Color.argb(alpha, red, green, blue);
            }
            paint.setColor(color);
            invalidate();
          }
          break;
        case MotionEvent.ACTION_UP:
        	// Selection is reported only when the press began on the disc and ends on it; a drag
        	// that left the disc just clears the halo.
        	if( pressed) {
        		if( inCenter)
        			this.listener.onColorSelected( this.indicatorPaint.getColor());
        		pressed = false;
        		invalidate();
            }
        	break;
        default:
        	break;
        }
        return true;
    }
}
