/*
 * Relays a TextureView's surface events to a CameraPreviewFragment2: a newly available surface
 * goes to onSurfaceSizeChanged, a resize goes to configureTransform, and frame updates are
 * ignored.
 */
package com.fenleza.silentcamera.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.fenleza.common.media.AppLogger;

class TextureListener implements TextureView.SurfaceTextureListener {

    final CameraPreviewFragment2 preview;

    TextureListener(CameraPreviewFragment2 instance) {
        preview = instance;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int w, int h) {
        AppLogger.log("CheckCamera", "onSurfaceTextureAvailable()...w, h = "+w+", "+h);
        preview.onSurfaceSizeChanged(w, h);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int w, int h) {
        AppLogger.log("CheckSurface", "onSurfaceTextureSizeChanged()...w, h = "+w+", "+h);
        preview.configureTransform(w, h);
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself, since nothing here
     * keeps rendering to it after destruction.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
