/*
 * Does the image viewer's file work off the UI thread: it lists the source folder's images, sorts
 * them and deletes one or several, then reports a result code to the activity's uiHandler. All of
 * its state lives on the activity: it reads images, pendingPosition and selectedImages, and it
 * resets pendingPosition after a single delete. Code 0 is sent for a changed listing and 1 for an
 * unchanged one, 3 after deleting, 4 when a delete fails, and 5 when nothing readable was found.
 */
package com.fenleza.silentcamera.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenleza.common.media.DescendingValueComparator;
import com.fenleza.common.media.ImageUtil;
import com.fenleza.common.media.SharedHolders;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Runs on the QUERY_IMAGE thread. Message 0 lists the images, 1 deletes pendingPosition, and 2
 * deletes selectedImages. The grid's list is never changed here: a changed copy is handed to the
 * UI thread ahead of the result code sent to uiHandler.
 */
class ImageLoadHandler extends Handler {
/*--------*\
 | Constructor
\*--------*/
	final ImageViewerActivity activity;
	public ImageLoadHandler(final ImageViewerActivity a, final Looper l) {
    	super(l);
    	activity = a;
    }
/*--------*\
 | Handle Messages
\*--------*/
    @Override
	public void handleMessage(final Message msg) {
    	// BAIL OUT IF THE ACTIVITY IS GOING AWAY
        if (activity.isFinishing()) {
            // Skipping here keeps the thread from touching files or the activity's lists while the
            // activity is being torn down.
            return;
        }
        super.handleMessage(msg);

        // returnState marks that the work succeeded; whatToDo stays -1 when nothing should be sent
        // at the end.
        boolean returnState = false; //返回值
    	int whatToDo = -1;
    	ArrayList newImages = null;
    	switch (msg.what) {
    		case 0:
    		{
    			//チェックする
    			final Object sources = activity.imageSource.getSource();
    	    	if (sources == null) {
    				// With no source, code 5 is sent directly and whatToDo stays -1, so this is
    				// the only message that goes out.
    				activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 5));
    				break;
    	    	}

    	        //check if this dir can be read
    			boolean isReadable = false;
    			if (File.class.isInstance(sources)) {
    				final File sourcesFile = (File) sources;
    				// A File source must be an existing directory; a DocumentFile source only
    				// needs to exist and be readable.
    				isReadable = sourcesFile.exists() && sourcesFile.isDirectory();
    			} else if (android.support.v4.provider.DocumentFile.class.isInstance(sources)) {
    				final android.support.v4.provider.DocumentFile sourcesDoc = (android.support.v4.provider.DocumentFile) sources;
    				isReadable = sourcesDoc.exists() && sourcesDoc.canRead();
        		}
    	        
    	        //list the images
    	        if (isReadable) {
    	    		if (File.class.isInstance(sources)) {
    	    			final File[] files = ((File)sources).listFiles(ImageUtil.imageFileFilter);
						if (files != null && files.length > 0) {
							final List list = Arrays.asList(files);
							// Sorting before the compare matters: List.equals is order-sensitive,
							// so an unsorted listing of the same files would count as a change.
							Collections.sort(list, SharedHolders.newestFirst);
						
        	   	 	    	// When the same files are listed the existing list is kept and code 1
        	   	 	    	// is sent.
        	   	 	    	if (list.equals(activity.images)) {
        	   	 	    		whatToDo = 1;
        	   	 	    	} else {
        	   	 	    		newImages = new ArrayList<>(list);
        	   	 	    		whatToDo = 0;
        	   	 	    	}
    	    				
    	        	   	 	returnState = true;
    	        		}
        	    	} else if (android.support.v4.provider.DocumentFile.class.isInstance(sources)) {
						final android.support.v4.provider.DocumentFile[] documentList = ((android.support.v4.provider.DocumentFile)sources).listFiles();
						if (documentList != null) {
							final List list = new ArrayList<>();

							//add images to list
							for (final android.support.v4.provider.DocumentFile oneFile : documentList) {
								final String type = oneFile.getType();
								// Only entries whose MIME type begins with image are kept; entries
								// with no type are skipped.
								if (type != null && type.startsWith("image")) {
									list.add(oneFile);
								}
							}
							
							if (list.size() > 0) {
		        	   	 	    	//sorting
		        	   	 	    	Collections.sort(list, new DescendingValueComparator());
		        	   	 	    	
		        	   	 	    	//将列表设置到活动
		        	   	 	    	if (list.equals(activity.images)) {
		        	   	 	    		whatToDo = 1;
		        	   	 	    	} else {
		        	   	 	    		newImages = new ArrayList<>(list);
		        	   	 	    		whatToDo = 0;
		        	   	 	    	}
		        	   	 	    	
		        	   	 	    	returnState = true;
							}
    	        		}
        			}
    	        }
    	        
    	        // Code 5 covers both an unreadable source and a folder with no images, because
    	        // returnState is set only when at least one image was listed.
    	        if (!isReadable || !returnState) {//if we cannot read the directory or cannot get valid data
    	        	whatToDo = 5;
    	        }
    	    	break;
    		}
    		case 1:
    		{
				// pendingPosition must index images; the long-press listener sets it before the
				// options dialog leads here.
				final Object obj = activity.images.get(activity.pendingPosition);
				if (obj != null) {
					if (File.class.isInstance(obj)) {
						returnState = ((File)obj).delete();
					} else if (android.support.v4.provider.DocumentFile.class.isInstance(obj)) {
						returnState = ((android.support.v4.provider.DocumentFile)obj).delete();
                    }
				}
				
				if (returnState == true) {
					newImages = new ArrayList<>(activity.images);
					// remove(int) drops the entry at that position from the copy only, leaving the
					// activity's own list untouched until the posted runnable swaps it in.
					newImages.remove(activity.pendingPosition);
                	whatToDo = 3;
                } else {
                	whatToDo = 4;
                }

                // Reset whether or not the delete worked, so a stale position is not reused.
                activity.pendingPosition = -1;
    	    	break;
    		}
    		case 2:
    		{
				newImages = new ArrayList<>(activity.images);
				boolean failed = false;
				final Iterator iterator = activity.selectedImages.iterator();
				while(iterator.hasNext()) {
					final Object obj = iterator.next();
					// The index is looked up in the copy as it shrinks, so positions shift after
					// each removal and are never cached across iterations.
					final int index = newImages.indexOf(obj);
					
					boolean success = false;
					if (obj != null) {
						if (File.class.isInstance(obj)) {
							success = ((File)obj).delete();
						} else if (android.support.v4.provider.DocumentFile.class.isInstance(obj)) {
							success = ((android.support.v4.provider.DocumentFile)obj).delete();
                        }
					}
					
					if (success) {
						newImages.remove(index);
					} else {
						failed = true;
					}
				}
                
                // Code 4 tells of deletes that failed; code 3 then shows the list as it is now.
                whatToDo = 3;
                if (failed) {
                	activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 4));
                }
    	    	break;
    		}
    	}

    	//发送to do
    	if (newImages != null) {
    		// Both the runnable and the code go into the same handler queue, which runs in order,
    		// so by the time the UI thread handles the code, images already points at the new
    		// list.
    		final ArrayList images = newImages;
    		activity.uiHandler.post(new Runnable() {
    			@Override public void run() { activity.images = images; }
    		});
    	}
    	if (whatToDo != -1) {
    		activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, whatToDo));
		}
	}
}
