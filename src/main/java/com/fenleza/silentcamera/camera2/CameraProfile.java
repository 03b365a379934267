/*
 * Picks, for one camera, a single aspect ratio out of 4:3, 3:2, 5:3 and 16:9 plus the preview and
 * picture sizes that go with it. selectSizes must run first: it sorts both size lists by area,
 * buckets them by ratio, chooses the ratio and picture size, and keeps that ratio's preview list.
 * getPreviewSize then searches that list for a requested size, and getAspectFittedSize fits the
 * chosen ratio into a view size.
 */
package com.fenleza.silentcamera.camera2;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Size;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraProfile {

	private String cameraId;
	private static final int ASPECT_4_3 = 0;
	private static final int ASPECT_3_2 = 1;
	private static final int ASPECT_5_3 = 2;
	private static final int ASPECT_16_9 = 3;
	/**
	 * Largest allowed gap between a size's width/height ratio and a target; 1920x1080 gives
	 * 1.7778, within it of 16/9, so it counts as 16:9. Sizes near none of the four ratios are
	 * dropped.
	 */
	private static final float ASPECT_LIMIT = 0.02f;
	private int aspectIndex = ASPECT_4_3;
	private Size pictureSize = null;
	private ArrayList previewSizes = null;
	private boolean flashAvailable = false;
	public CameraProfile(){
	}

	public void setCameraId(String id){
		cameraId = new String(id);
	}

	public String getCameraId(){
		return cameraId;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void selectSizes(List<Size> previews, List<Size> pictures){

		int index = 0;

		// Sorting in place, largest area first, makes the first size added to each bucket that
		// ratio's largest preview.
		Collections.sort(previews, new SizeAreaComparator());
		SparseArray<ArrayList> bucketPreview = new SparseArray<ArrayList>();
		bucketPreview.put(ASPECT_4_3, new ArrayList<Size>());
		bucketPreview.put(ASPECT_3_2, new ArrayList<Size>());
		bucketPreview.put(ASPECT_5_3, new ArrayList<Size>());
		bucketPreview.put(ASPECT_16_9, new ArrayList<Size>());
		SparseArray<Size> firstPreviewSizes = new SparseArray<>();
		float ratio = 1.0f;

		for(int i=0, count=previews.size(); i<count; i++){
			Size preview = previews.get(i);
			ratio = (preview.getWidth()*1.0f)/(preview.getHeight());

			if(Math.abs(ratio - 4f/3f) < ASPECT_LIMIT){
				bucketPreview.get(ASPECT_4_3).add(preview);
				if(firstPreviewSizes.get(ASPECT_4_3) == null){
					firstPreviewSizes.put(ASPECT_4_3, preview);
				}
			}else if(Math.abs(ratio - 3f/2f) < ASPECT_LIMIT){
				bucketPreview.get(ASPECT_3_2).add(preview);
				if(firstPreviewSizes.get(ASPECT_3_2) == null){
					firstPreviewSizes.put(ASPECT_3_2, preview);
				}
			}else if(Math.abs(ratio - 5f/3f) < ASPECT_LIMIT){
				bucketPreview.get(ASPECT_5_3).add(preview);
				if(firstPreviewSizes.get(ASPECT_5_3) == null){
					firstPreviewSizes.put(ASPECT_5_3, preview);
				}
			}else if(Math.abs(ratio - 16f/9f) < ASPECT_LIMIT){
				bucketPreview.get(ASPECT_16_9).add(preview);
				if(firstPreviewSizes.get(ASPECT_16_9) == null){
					firstPreviewSizes.put(ASPECT_16_9, preview);
				}
			}
		}

		Collections.sort(pictures, new SizeAreaComparator());
		SparseArray<ArrayList> bucketPicture = new SparseArray<ArrayList>();
		bucketPicture.put(ASPECT_4_3, new ArrayList<Size>());
		bucketPicture.put(ASPECT_3_2, new ArrayList<Size>());
		bucketPicture.put(ASPECT_5_3, new ArrayList<Size>());
		bucketPicture.put(ASPECT_16_9, new ArrayList<Size>());
		for(int i=0, count=pictures.size(); i<count; i++){
			Size picture = pictures.get(i);
			ratio = (picture.getWidth()*1.0f)/(picture.getHeight());

			if(Math.abs(ratio - 4f/3f) < ASPECT_LIMIT){
				bucketPicture.get(ASPECT_4_3).add(picture);
			}else if(Math.abs(ratio - 3f/2f) < ASPECT_LIMIT){
				bucketPicture.get(ASPECT_3_2).add(picture);
			}else if(Math.abs(ratio - 5f/3f) < ASPECT_LIMIT){
				bucketPicture.get(ASPECT_5_3).add(picture);
			}else if(Math.abs(ratio - 16f/9f) < ASPECT_LIMIT){
				bucketPicture.get(ASPECT_16_9).add(picture);
			}
		}

		//Find the aspect ratio with the largest preview that also has pictures:
		int[] aspectRatios = {ASPECT_4_3, ASPECT_3_2, ASPECT_5_3, ASPECT_16_9};
		long maxArea = 0;
		// If no ratio has both a preview and a picture, the ratio with the largest preview is taken
		// below and its picture is picked among all picture sizes.
		aspectIndex = ASPECT_4_3;

		// Strict > keeps the earlier ratio in 4:3, 3:2, 5:3, 16:9 order on a tie. With previews
		// 1920x1080 and 1440x1080 and pictures in both ratios, 16:9 wins on area 2,073,600 over
		// 1,555,200.
		for(index=0; index<aspectRatios.length; index++){
			Size prev = firstPreviewSizes.get(aspectRatios[index]);
			ArrayList pics = bucketPicture.get(aspectRatios[index]);
			if(prev != null && pics.size() > 0){
				long area = (long) prev.getWidth() * prev.getHeight();
				if(area > maxArea){
					aspectIndex = aspectRatios[index];
					maxArea = area;
				}
			}
		}

		ArrayList<Size> aspectPictures = bucketPicture.get(aspectIndex);
		// maxArea 0 means no ratio had both; the picture is then taken from the full list, already
		// sorted largest first.
		if(maxArea == 0){
			aspectPictures = new ArrayList<Size>(pictures);
			for(index=0; index<aspectRatios.length; index++){
				Size prev = firstPreviewSizes.get(aspectRatios[index]);
				if(prev != null && (long) prev.getWidth() * prev.getHeight() > maxArea){
					aspectIndex = aspectRatios[index];
					maxArea = (long) prev.getWidth() * prev.getHeight();
				}
			}
		}

		pictureSize = findSmallestLargerSize(
				firstPreviewSizes.get(aspectIndex),
				aspectPictures);

		previewSizes = bucketPreview.get(aspectIndex);
	}

	/**
	 * Returns the smallest picture larger than the preview in both width and height, or the
	 * largest picture when none is. With preview 1920x1080 and pictures 4000x2250, 3840x2160,
	 * 1920x1080, the equal one fails the strict test and 3840x2160 is returned.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private Size findSmallestLargerSize(Size first, ArrayList<Size> pictures){
		int count = pictures.size();
		Size picture = null;
		ArrayList<Size> largerSizes = new ArrayList<Size>();
		//curent items: larger in width and height:
		for(int i=0; i<count; i++){
			picture = pictures.get(i);
			if((picture.getWidth() > first.getWidth()) &&
					(picture.getHeight() > first.getHeight())){
				largerSizes.add(picture);
			}
		}

		//Sorted largest first, so the last one is the smallest of the larger sizes:
		if(largerSizes.size() > 0){
			return largerSizes.get(largerSizes.size()-1);
		}else{
			return pictures.get(0);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public Size getAspectFittedSize(int servingWidth, int servingHeight){

		// A zero height makes the ratio infinite or NaN, and either branch then yields 0x0.
		float ratio = (servingWidth * 1.0f)/servingHeight;
		float aspectRatio = 4f/3f;

		switch(aspectIndex){
			case ASPECT_4_3:
				aspectRatio = 4f/3f;
				break;
			case ASPECT_3_2:
				aspectRatio = 3f/2f;
				break;
			case ASPECT_5_3:
				aspectRatio = 5f/3f;
				break;
			case ASPECT_16_9:
				aspectRatio = 16f/9f;
				break;
		}

		int width = 0;
		int height = 0;
		// For 4:3, a 1080x1920 view has ratio 0.5625, so width stays 1080 and height becomes 810;
		// a 2000x1000 view fits the height, giving 1333x1000.
		if(ratio > aspectRatio){
			//wider than the aspect ratio: fit to the height
			height = servingHeight;
			width = Math.round(aspectRatio * servingHeight);
		}else{
			//otherwise fit to the width
			width = servingWidth;
			height = Math.round(servingWidth / aspectRatio);
		}
		return new Size(width, height);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public Size getPreviewSize(int previewWidth, int previewHeight){
		// Each size's width is tested against the request's long side and its height against the
		// short side, so the request's orientation does not matter.
		int longSide = previewWidth > previewHeight ? previewWidth: previewHeight;
		previewHeight = previewHeight >= previewWidth ? previewWidth: previewHeight;

		//Filter out the larger ones, sorted largest first:
		int count = previewSizes.size();

		// Needs selectSizes to have run; previewSizes is the chosen ratio's bucket, largest first.
		// For 1080x1920 with 3840x2160, 2560x1440, 1920x1080, the strictly larger ones are the
		// first two and 2560x1440 is returned.
		ArrayList<Size> largerSizes = new ArrayList<Size>();
		for(int i=0; i<count; i++){
			Size item = (Size)previewSizes.get(i);
			if((item.getWidth() > longSide) &&
					(item.getHeight() > previewHeight)){
				largerSizes.add(item);

			}
		}

		if(largerSizes.size() > 0){
			//Will return the smallest one in larger category:
			return largerSizes.get(largerSizes.size()-1);
		}

		//Will return the largest available:
		return (Size)previewSizes.get(0);
	}

	public Size getPictureSize(){
		return pictureSize;
	}

	public void setFlashAvailable(boolean flashAvailable) {
		this.flashAvailable = flashAvailable;
	}

	public boolean isFlashAvailable() {
		return flashAvailable;
	}
}
