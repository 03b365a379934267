package com.fenleza.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar drawn as a track line, a progress line and a round thumb.
 */
public class CommonSeekBar extends View {
	public CommonSeekBar(Context context){
		super(context);
		init(context);
	}

	public CommonSeekBar(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	public CommonSeekBar(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	/** The view's width and height */
	private int viewWidth = 0, viewHeight = 0;
	private Paint
			// used to draw lines for background and progress
			trackPaint = null,
			// used to draw disc as the thumb
			thumbPaint = null;
	private float
			// stroke width for the background track
			trackStrokeWidth     = 0,
			// stroke width for the progress track
			progressStrokeWidth  = 0,
			// radius of the inner dot drawn at the slider/thumb
			thumbDotRadius      = 0,
			// radius of the disc drawn at the slider/thumb
			thumbRadius = 0f,
			// stroke width for the disc at slider/thumb
			thumbStrokeWidth     = 0,
			// padding at the left hand side of the control
			paddingStart         = 0;
	private float[] trackLines = null, progressLines = null;

	/** The max progress */
	private int maxProgress = 100;
	/** Width in pixels of a single progress value */
	private float unitWidth = 0f;
	/** The current progress */
	private int progress = 0;
	/** Coordinate for the thumb/slider's center of the disc drawn */
	private PointF thumbCenter = null;

	/** Whether the control is pressed or not */
	private boolean pressed = false;

	/** the listener for changes to the progress of the slider */
	private ZoomChangeListener listener = null;

	// config methods
	public void setMaxProgress(int maxProgress){
		this.maxProgress = maxProgress;
		// A progress above the new maximum is lowered to it, and the listener hears of it.
		updateProgress(progress, false);
		requestLayout();
	}

	public int getMaxProgress(){
		return maxProgress;
	}

	private void init(Context context){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// define dimensions
		trackStrokeWidth    = metrics.scaledDensity;
		progressStrokeWidth = 4 * metrics.scaledDensity;
		thumbStrokeWidth    = 2 * metrics.scaledDensity;
		thumbRadius         = 14 * metrics.scaledDensity;
		thumbDotRadius    = 5 * metrics.scaledDensity;
		// The track is inset by the thumb radius plus its border, so the whole thumb stays inside
		// the view at both ends. At density 1 that is 14 + 2 = 16 px.
		paddingStart        = thumbRadius + thumbStrokeWidth;
		// start and end points of the track line
		trackLines = new float[4];
		// the track starts at the left-hand padding
		trackLines[0]    = paddingStart;
		// paint for track and progress bar
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setStyle(Paint.Style.STROKE);
		// paint for thumb
		thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		thumbPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom){
		super.onLayout(changed, left, top, right, bottom);
		int width = right-left,
			height = bottom-top;
		boolean newWidth = viewWidth != width,
				newHeight = viewHeight != height;
		if ( newWidth || newHeight ) {
			viewWidth = width;
			viewHeight = height;
			if ( trackLines == null ) {
				trackLines = new float[4];
			}
			// x-coordinate of the line's start
			trackLines[0] = paddingStart;
			// y-coordinate of the line's start
			trackLines[1] = viewHeight*0.5f;
			// x-coordinate of the line's end
			trackLines[2] = viewWidth-paddingStart;
			// the line is horizontal, so its end has the same y-coordinate as its start
			trackLines[3] = trackLines[1];
		}
		// This is recomputed on every layout, not only on a size change, because setMaxProgress()
		// only requests a layout. Example: width 320, padding 16 and max 100 give (320 - 32) / 100
		// = 2.88 px per step.
		unitWidth = (viewWidth*1f-2f*paddingStart)/maxProgress;
		// The thumb depends on unitWidth and the track's y, which are known only after layout.
		// Before the first layout unitWidth is 0, so the thumb sits at the track start.
		updateThumbPosition();
	}

	/**
	 * Set the current progress
	 */
	public void setProgress(int progress){
		updateProgress(progress, false);
	}

	/**
	 * Update the progress
	 * @param progress the new progress value
	 * @param fromUser whether the value is from the user/drag event
	 */
	private void updateProgress(final int progress, final boolean fromUser){
		// Values are clamped to [0, maxProgress]. The thumb, the redraw and the listener follow
		// only when the clamped value differs from the current one.
		int progress0 = progress;
		if ( progress0 > maxProgress ) {
			progress0 = maxProgress;
		}
		if ( progress0 < 0 ) {
			progress0 = 0;
		}
		if ( this.progress != progress0 ) {
			this.progress = progress0;
			// update thumb coordinates
			updateThumbPosition();
			invalidate();
			if ( listener != null ) {
				listener.onProgressChanged(this, this.progress, fromUser);
			}
		}
	}

	/** Get the progress of the CommonSeekBar. */
	public int getProgress(){
		return progress;
	}

	/** Update thumb coordinates */
	private void updateThumbPosition(){
		if ( thumbCenter == null ) {
			thumbCenter = new PointF();
		}
		thumbCenter.set(paddingStart + unitWidth * progress, trackLines[1]);

		if ( progressLines == null ) {
			progressLines = new float[4];
		}
		progressLines[0]  = paddingStart;
		progressLines[2]  = thumbCenter.x;
		progressLines[1] = trackLines[1];
		progressLines[3] = trackLines[1];
	}

	/**
	 * @see View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// draw the horizontal line (i.e., the track)
		trackPaint.setColor(0xffC0C0C0);
		trackPaint.setStrokeWidth(trackStrokeWidth);
		canvas.drawLines(trackLines, trackPaint);
		// draw the horizontal line (i.e., progrss bar)
		trackPaint.setColor(0xff00c8ff);
		trackPaint.setStrokeWidth(progressStrokeWidth);
		canvas.drawLines(progressLines, trackPaint);
		if ( pressed ) {
			thumbPaint.setColor(0x88c8f0ff);
			canvas.drawCircle(thumbCenter.x, thumbCenter.y, thumbRadius, thumbPaint);
			// Draw the inner dot
			thumbPaint.setColor(0xff00c8ff);
			canvas.drawCircle(thumbCenter.x, thumbCenter.y, thumbDotRadius, thumbPaint);
			// Draw the border of the outer circle
			trackPaint.setColor(0xff00c8ff);
			trackPaint.setStrokeWidth(thumbStrokeWidth);
			canvas.drawCircle(thumbCenter.x, thumbCenter.y, thumbRadius, trackPaint);
		} else {
			// Draw disc with alpha
			thumbPaint.setColor(0x8864d2ff);
			canvas.drawCircle(thumbCenter.x, thumbCenter.y, thumbRadius, thumbPaint);
			// Draw the inner dot
			thumbPaint.setColor(0xff00c8ff);
			canvas.drawCircle(thumbCenter.x, thumbCenter.y, thumbDotRadius, thumbPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Returning true while enabled keeps the MOVE and UP events coming. A disabled bar leaves
		// the event to View.
		boolean result = true;
		if ( isEnabled() ) {
			switch (event.getAction()) {
				// DOWN falls through to MOVE, so a tap also jumps the thumb. With the numbers
				// above, x = 160 gives round(144 / 2.88) = 50.
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE: {
					pressed = true;
					invalidate();
					// update the progress based on the user event
					updateProgress(Math.round((event.getX() - paddingStart) / unitWidth), true);
				}
				break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					pressed = false;
					invalidate();
				}
				break;
			}
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	/**
	 * Sets a listener to receive notifications of changes to the CommonSeekBar's progress level.
	 */
	public void setOnSeekBarChangeListener(ZoomChangeListener paramListener){
		listener = paramListener;
	}
}
