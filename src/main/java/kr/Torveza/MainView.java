/*
 * Freehand drawing view backed by an offscreen bitmap. In draw mode, touches append points to
 * strokes; in select mode, they record a touch position; a press below viewHeight switches between
 * the modes. Each onDraw builds the bitmap once the size is known, draws only the points added
 * since the last frame, marks any pending selection and copies the bitmap to the screen.
 * startDrawing runs drawLoop on a new thread.
 */
package kr.Torveza;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class MainView extends View {

	private Runtime runtime;
	/**
	 * -99 means no selection touch is pending; onDraw checks both coordinates against it and
	 * resets them after drawing the outline.
	 */
	private float touchX;
	private float touchY;
	private Context context;
	private Resources resources;
	private Paint paint;
	public Bitmap bitmap;
	private Canvas drawCanvas;
	Thread drawThread;
	boolean running;
	private long timings[];
	private int counter;
	/**
	 * Both stay zero until the first onDraw copies getRight and getBottom; presses below
	 * viewHeight toggle select mode.
	 */
	private int viewWidth;
	private int viewHeight;
	private Runnable drawLoop;
	/**
	 * Points in touch order. A point with pressed true is joined to the point before it, so each
	 * unpressed ACTION_DOWN point starts a new stroke.
	 */
	ArrayList strokes;
	private boolean selectMode;
	/**
	 * Index of the first point not yet drawn into the bitmap, so each segment is drawn once.
	 */
	private int drawIndex;
	
	public MainView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.touchX = -99F;
		this.touchY = -99F;
		this.counter = 0;
		this.drawThread = null;
		this.running = false;
		this.timings = new long[2];
		this.viewWidth = 0;
		this.viewHeight = 0;
		this.drawLoop = new ViewRedrawLoop(this);
		this.drawIndex = 0;
		this.init(context);
	}

	public MainView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		this.touchX = -99F;
		this.touchY = -99F;
		this.counter = 0;
		this.drawThread = null;
		this.running = false;
		this.timings = new long[2];
		this.viewWidth = 0;
		this.viewHeight = 0;
		this.drawLoop = new ViewRedrawLoop(this);
		this.drawIndex = 0;
		this.init(context);
	}
	
	private void init(Context context)
	{
		this.setFocusable(true);
		this.context = context;
		this.resources = this.getResources();
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.runtime = Runtime.getRuntime();
	}

	public final void startDrawing()
	{
		this.running = true;
		this.drawThread = new Thread(null, this.drawLoop, "");
		this.drawThread.start();
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		if(this.viewWidth == 0 || this.viewHeight == 0)
		{
           	this.viewWidth = this.getRight();
           	this.viewHeight = this.getBottom();
           	
           	int w = this.viewWidth;
           	int h = this.viewHeight;
           	
           	if(this.bitmap != null) 
           		this.bitmap = null;
           	if(this.drawCanvas != null)
           		this.drawCanvas = null;
           	// ARGB_4444 uses 16 bits per pixel, half the memory of ARGB_8888, at lower colour
           	// precision.
           	this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
           	this.drawCanvas = new Canvas(this.bitmap);
           	
           	CanvasUtil.fillArea(this.drawCanvas, 0, w, h, 255, 255, this.paint);
           	CanvasUtil.fillArea(this.drawCanvas, h, w, 0, 0, 0, this.paint);
    	}
   	
    	if(this.selectMode)
    	{
    		// Only a touch received since the last frame marks the bitmap, with a 10x10 square
    		// whose corner sits 5 pixels up and left; for example, (100,50) gives (95,45).
    		if(this.touchX > -99F && this.touchY > -99F)
           	{
               	CanvasUtil.fillColorRect(this.drawCanvas, (int)this.touchX - 5, (int)this.touchY - 5, 10, 10, 0, 0, 0, this.paint);
           	}
        }else
        {
           	this.paint.setARGB(255, 0, 0, 0);
           	int i=this.drawIndex;
           	// With 5 points and drawIndex 3, only segments 2-3 and 3-4 are drawn and drawIndex
           	// ends at 5; the i > 0 test guards the lookup of point i - 1.
           	for(int size = this.strokes.size();i<size;i++)
           	{
           		if(i > 0 && ((ViewTouchInfo)this.strokes.get(i)).pressed)
           			this.drawCanvas.drawLine(((ViewTouchInfo)this.strokes.get(i - 1)).posX, ((ViewTouchInfo)this.strokes.get(i - 1)).posY, ((ViewTouchInfo)this.strokes.get(i)).posX, ((ViewTouchInfo)this.strokes.get(i)).posY, this.paint);
           		this.drawIndex++;
           	}
        }
    	
    	Bitmap in = this.bitmap;
    	Paint p = this.paint;
    	
    	int wd = in.getWidth();
		int ht = in.getHeight();
		int srcX = 0;
		int srcY = 0;
		int destX = 0;
		int destY = 0;
		// q is a scale factor; at 1.0 the destination rectangle equals the source, so the bitmap
		// is copied 1:1 to the top-left.
		float q = 1.0F;
		android.graphics.Rect srcBounds = new android.graphics.Rect(srcX, srcY, srcX + wd, srcY + ht);
		android.graphics.Rect destBounds = new android.graphics.Rect(destX, destY, destX + (int)(wd * q), destY + (int)(ht * q));
		canvas.drawBitmap(in, srcBounds, destBounds, p);

    	// The outline goes onto the screen canvas, not the bitmap, so it lasts one frame;
    	// resetting to -99 marks each touch only once.
    	if(this.selectMode && this.touchX > -99F && this.touchY > -99F)
    	{
    		// outline of the selection square, one pixel wide
    		int x = (int)this.touchX - 5;
    		int y = (int)this.touchY - 5;
    		int d = 10;
    		int h = 10;
    		int l = 1;
    		
    		CanvasUtil.fillRect(canvas, x, y, d, l, this.paint);
    		CanvasUtil.fillRect(canvas, x, (y + h)-l, d, l, this.paint);
    		CanvasUtil.fillRect(canvas, x, y, l, h, this.paint);
    		CanvasUtil.fillRect(canvas, (x + d) - l, y, l, h, this.paint);
    		
    		this.touchY = -99F;
    		this.touchX = -99F;
    	}
	}

	public boolean onTouchEvent(MotionEvent motionevent)
	{
		switch(motionevent.getAction())
		{
		case MotionEvent.ACTION_DOWN: 
			// A press with y beyond viewHeight only toggles selectMode and records nothing.
			if(motionevent.getY() > this.viewHeight)
			{
				this.selectMode = !this.selectMode ? true : false;
				break;
			}
			if(this.selectMode)
			{
				this.touchX = motionevent.getX();
				this.touchY = motionevent.getY();
			}else
			{
				this.strokes.add(new ViewTouchInfo(this, motionevent.getX(), motionevent.getY(), false));
			}
			break;
		default:
			break;
		case MotionEvent.ACTION_MOVE: 
			// Moves and releases beyond viewHeight are ignored. In draw mode they are stored
			// pressed, which extends the current stroke.
			if(!(motionevent.getY() > this.viewHeight))
			{
				if(this.selectMode)
				{
					this.touchX = motionevent.getX();
					this.touchY = motionevent.getY();
				}else
				{
					this.strokes.add(new ViewTouchInfo(this, motionevent.getX(), motionevent.getY(), true));
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			if(!(motionevent.getY() > this.viewHeight))
			{
				if(this.selectMode)
				{
					this.touchX = motionevent.getX();
					this.touchY = motionevent.getY();
				}else
				{
					this.strokes.add(new ViewTouchInfo(this, motionevent.getX(), motionevent.getY(), true));
				}
			}
			break;
		}
		
		return true;
	}
}
