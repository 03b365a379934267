/*
 * Finds, through the camera2 CameraManager, the first front-facing and first back-facing camera
 * that can output both JPEG stills and SurfaceTexture previews, and keeps a CameraProfile for
 * each. detectCameras reads each camera's characteristics and hands them to createCameraProfile,
 * which checks the stream configuration map and lets CameraProfile choose sizes. The has and get
 * methods only report what the last detectCameras call found.
 */
package com.fenleza.silentcamera.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import com.fenleza.common.media.AppLogger;

import java.util.Arrays;

public class Camera2Detector {

	private Context context = null;
	/**
	 * Each stays null until detectCameras finds a camera of that facing whose profile could be
	 * built.
	 */
	private CameraProfile backCamera, frontCamera;
	private int counter = 0;

	public Camera2Detector(Context context){
		this.context = context;
	}

	/**
	 * Needs API 21; the annotation only silences lint, so callers must check the SDK level before
	 * calling.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void detectCameras() {

		// Clearing first means a rerun reports only what this pass finds.
		backCamera = null;
		frontCamera = null;
		CameraManager manager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
		try {
			String[] cameraIds = manager.getCameraIdList();
			for(int x=0; x<cameraIds.length; x++){
				String cameraId = cameraIds[x];
				CameraCharacteristics chars  = manager.getCameraCharacteristics(cameraId);
				if(null != chars) {
					Integer face = chars.get(CameraCharacteristics.LENS_FACING);
					if(null != face) {
						// External lenses and any other facing value match no case and are
						// ignored.
						switch (face) {
							case CameraCharacteristics.LENS_FACING_FRONT:
								// Only the first usable camera of each facing is kept; a later
								// camera of the same facing is probed only when every earlier one
								// gave no profile, e.g. ids 0 back, 1 front, 2 back give back 0
								// unless camera 0 lacks JPEG or preview output.
								if(frontCamera == null){
									AppLogger.log("CheckCamera", "Facing Front!!");
									CameraProfile profile = createCameraProfile(cameraId, chars);
									if(profile != null) {
										frontCamera = profile;
									}
								}
								break;
							case CameraCharacteristics.LENS_FACING_BACK:
								if(backCamera == null) {
									AppLogger.log("CheckCamera", "Facing Back!!");
									CameraProfile profile = createCameraProfile(cameraId, chars);
									if(profile != null) {
										backCamera = profile;
									}
								}
								break;
						}
					}
				}
			}
		} catch (CameraAccessException e) {
			// An access failure ends the loop; cameras found before it stay set and the remaining
			// ids are not checked.
			e.printStackTrace();
		}
	}

	public boolean hasBothCameras(){
		return backCamera != null && frontCamera != null;
	}

	public boolean hasFrontCamera() {
		return frontCamera != null;
	}


	public CameraProfile getFrontCamera() {
		return frontCamera;
	}

	public boolean hasBackCamera() {
		return backCamera != null;
	}

	public CameraProfile getBackCamera() {
		return backCamera;
	}

	/**
	 * Logs one line per entry, by constant name for the nine formats listed and as the raw number
	 * otherwise.
	 */
	public static void logFormats(final int[] formats) {
		for(int x = 0; x< formats.length; x++) {
			final int format = formats[x];
			switch (format) {
				case ImageFormat.JPEG:
					AppLogger.log("CheckFormat", "format = ImageFormat.JPEG");
					break;
				case ImageFormat.NV16:
					AppLogger.log("CheckFormat", "format = ImageFormat.NV16");
					break;
				case ImageFormat.NV21:
					AppLogger.log("CheckFormat", "format = ImageFormat.NV21");
					break;
				case ImageFormat.RAW10:
					AppLogger.log("CheckFormat", "format = ImageFormat.RAW10");
					break;
				case ImageFormat.RAW_SENSOR:
					AppLogger.log("CheckFormat", "format = ImageFormat.RAW_SENSOR");
					break;
				case ImageFormat.RGB_565:
					AppLogger.log("CheckFormat", "format = ImageFormat.RGB_565");
					break;
				case ImageFormat.YUV_420_888:
					AppLogger.log("CheckFormat", "format = ImageFormat.YUV_420_888");
					break;
				case ImageFormat.YUY2:
					AppLogger.log("CheckFormat", "format = ImageFormat.YUY2");
					break;
				case ImageFormat.YV12:
					AppLogger.log("CheckFormat", "format = ImageFormat.YV12");
					break;
				default:
					AppLogger.log("CheckFormat", "format = " + format);
					break;
			}
		}
	}

	/**
	 * Returns null unless the stream map exists, JPEG output is supported with at least one size,
	 * and SurfaceTexture output is supported with at least one size.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static CameraProfile createCameraProfile(final String cameraId, final CameraCharacteristics chars){
		final StreamConfigurationMap map=
				chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
		if (map == null) {
			return null;
		}
		// These formats and support checks are only logged; the YUV result does not affect the
		// outcome.
		logFormats(map.getOutputFormats());
		AppLogger.log("CheckCam", "map.isOutputSupportedFor(ImageFormat.YUV_420_888) = " + map.isOutputSupportedFor(ImageFormat.YUV_420_888));
		AppLogger.log("CheckCam", "map.isOutputSupportedFor(SurfaceTexture.class) = " + StreamConfigurationMap.isOutputSupportedFor(SurfaceTexture.class));
		if(map.isOutputSupportedFor(ImageFormat.JPEG)){
			final android.util.Size[] sizes=map.getOutputSizes(ImageFormat.JPEG);
			if(sizes != null && sizes.length > 0){
				if(StreamConfigurationMap.isOutputSupportedFor(SurfaceTexture.class)){
					android.util.Size[] previewSizes=map.getOutputSizes(SurfaceTexture.class);
					if(previewSizes != null && previewSizes.length > 0){
						CameraProfile profile = new CameraProfile();
						profile.setCameraId(cameraId);
						// CameraProfile sorts these lists in place and picks the aspect ratio,
						// picture size and preview list from them.
						profile.selectSizes(Arrays.asList(previewSizes), Arrays.asList(sizes));
						profile.setFlashAvailable(chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
						return profile;
					}
				}
			}
		}
		return null;
	}

}
