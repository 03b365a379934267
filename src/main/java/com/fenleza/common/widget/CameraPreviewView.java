package com.fenleza.common.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.fenleza.common.media.AppLogger;

/**
 * A view that shows the camera preview in a SurfaceView and lays it out
 * centered with the aspect ratio of the preview size given in setCamera().
 **/
public class CameraPreviewView extends ViewGroup implements SurfaceHolder.Callback {
	// The surface view showing the preview
	private SurfaceView mPreviewView = null;
	// The surface holder used to attach surface view
	private SurfaceHolder mPreviewHolder = null;
	// The preview width and preview height, the
	// ratio is used to control the preview view's layout.
	private int mPreviewWidth = 0, mPreviewHeight = 0;
	// The camera instance
	private Camera mCamera = null;

	/**
	 * The CameraPreviewView must initialized by context
	 * @param paramContext
	 **/
	public CameraPreviewView(Context paramContext) {
		super(paramContext);
		init(paramContext);
	}

	private void init(Context paramContext) {
		mPreviewView = new SurfaceView(paramContext);
		addView(mPreviewView);

		mPreviewHolder = mPreviewView.getHolder();
		mPreviewHolder.addCallback(this);
		// Camera preview needs this on old Android versions; later versions ignore it.
		mPreviewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		AppLogger.log("CheckCamera", "onMeasure()...");
		final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * Lay out the preview centered, keeping the preview's aspect ratio.
	 */
	@Override
	protected void onLayout(boolean paramChanged, int paramLeft, int paramTop, int paramRight, int paramBottom) {
		AppLogger.log("onLayout()...changed = " + paramChanged);
		if (getChildCount() > 0) {
			final View child = getChildAt(0);
			final int width = paramRight - paramLeft,
					height = paramBottom - paramTop;

			// Example: a 640x480 preview in a 1080x1920 view has ratio 1.33 > 0.56. The child gets
			// the full width and a height of round(1080 / 1.33) = 810, offset (1920 - 810) / 2 =
			// 555 from the top.
			float previewRatio = mPreviewWidth * 1f / mPreviewHeight,
					viewRatio = width * 1f / height;
			if (previewRatio < viewRatio) {
				int childWidth = Math.round(previewRatio * height);
				child.layout((width - childWidth) / 2, 0, (width - childWidth) / 2 + childWidth, height);
			} else {
				int childHeight = Math.round(width / previewRatio);
				child.layout(0, (height - childHeight) / 2, width, (height - childHeight) / 2 + childHeight);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		AppLogger.log("surfaceChanged()...format = " + format + ", width = " + width + ", height = " + height + ", mCamera = " + mCamera);
		// Preview starts only if a camera was set before the surface reached this point.
		if (mCamera != null) {
			AppLogger.log("mCamera != null");
			requestLayout();
			mCamera.startPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		AppLogger.log("surfaceCreated()...");
		// Only a camera already set through setCamera() is attached here; a camera set later is
		// never given this display. A failure is only logged.
		if (mCamera != null) {
			try {
				mCamera.setPreviewDisplay(holder);
			} catch (Exception e) {
				AppLogger.log("CheckCamera", "setPreviewDisplay fial, e = " + e);
			}
		}
	}

	/**
	 * Surface destroyed, drop the camera reference
	 * @param holder  the surface holder
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		AppLogger.log("surfaceDestroyed()...");
		// The camera is neither stopped nor released here; that stays with whoever passed it in.
		// It must be set again for a new surface.
		mCamera = null;
	}

	public void setCamera(Camera camera, int previewWidth, int previewHeight) {
		AppLogger.log("setCamera()...camera = " + camera);
		mCamera = camera;
		mPreviewWidth = previewWidth;
		mPreviewHeight = previewHeight;
		requestLayout();
	}
}
