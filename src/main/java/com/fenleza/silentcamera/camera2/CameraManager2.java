/*
 * Keeps a few settings, the snap interval index, a launch count and a 101/100 flag, in the
 * SettingsPref preferences, shared by all instances through static fields. The first constructor
 * builds the context, a HandlerThread with a CameraHandler and the listener list, and reads the
 * stored values; the last release quits that looper. Writes go to the handler thread:
 * setSnapIntervalIndex updates the cache and queues saveSnapIntervalIndex, and postDataInit queues
 * dataInit, which bumps the launch count and then calls every registered InitCallback.
 */
package com.fenleza.silentcamera.camera2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.Message;

import com.fenleza.common.media.AppLogger;

import java.util.ArrayList;

public class CameraManager2 {
  
  //Singletons:
  static private Object lock = new Object();
  static private int sReferenceCount = 0;
  static private Context sAppContext = null;
  static private CameraHandler sHandler = null;
  static private SharedPreferences sPrefs = null;
  static private ArrayList sListeners = null;
  
  //preferences data:
  static private int sSnapIntervalIndex = 4;
  static private int sLaunchCount = 0;
  static private int uk = 0;
  static private long sUserTimeForKey = 0;
  
  static private boolean sRssRecorder = false;
  
  public CameraManager2(Context context)
  {
    synchronized (lock) {

    AppLogger.log("TAG_CameraManager",
        "CameraManager(context)...sReferenceCount = " + sReferenceCount);

    //Singletons: only the first instance sets up the shared state
    if (sReferenceCount++ == 0)
    {
      try {
        sAppContext = context.createPackageContext(context.getApplicationInfo().packageName,
            Context.CONTEXT_INCLUDE_CODE);
      }
      catch (final Exception e) {
        AppLogger.log("TAG_CameraManager", e.getMessage());
        sAppContext = context.getApplicationContext();
      }
      
      final HandlerThread thread = new HandlerThread("HandlerForMuteCameraManager");
      thread.start();
      sHandler = new CameraHandler(this, thread.getLooper());
      sListeners = new ArrayList();
      sPrefs = sAppContext.getSharedPreferences("SettingsPref", Context.MODE_PRIVATE);
      
      //datas in preferences:
      sRssRecorder = sPrefs.getInt("rssRecorder", 100) == 101;
      uk = sPrefs.getInt("ukRecorder", 0);
      sUserTimeForKey = sPrefs.getLong("userTimeRecorder", 0);
      sSnapIntervalIndex = sPrefs.getInt("snapIntervalIndex", 4);
      
    }
    
    }
  }
  public void release()
  {
    synchronized (lock) {
    AppLogger.log("TAG_CameraManager", "PhotoFancieManager.release()...sReferenceCount = " + sReferenceCount);
    sReferenceCount--;
    // At zero the listeners are cleared and the looper quits; sHandler becomes null, so
    // postDataInit or setSnapIntervalIndex would throw until a new instance is built.
    if (sReferenceCount == 0)
    {
      if (sListeners != null)
      {
        sListeners.clear();
      }
      if (sHandler != null)
      {
        if (sHandler.getLooper() != null) {
          
          sHandler.getLooper().quit();
        }
        sHandler = null;
      }
    }
    
    }
  }
  
  //execute dataInit() on the handler thread
  public void postDataInit()
  {
    sHandler.sendMessage(Message.obtain(sHandler, CameraHandler.INIT_DATA));
  }
  final void dataInit()
  {
    AppLogger.log("TAG_CameraManager", "dataInit()...");
    synchronized (lock) {
    
    final SharedPreferences.Editor editor = sPrefs.edit();

    // The count is the stored value plus one, so the first run stores 1; lastVersionCode is always
    // written as 15.
    sLaunchCount = sPrefs.getInt("ct", 0) + 1;
    editor.putInt("lastVersionCode", 15);
    editor.putInt("ct", sLaunchCount);
    editor.commit();

    // The nested lock is reentrant; listeners run on the calling thread with lock held, so getters
    // on other threads wait until they return.
    synchronized (lock)
    {
      if (sListeners != null) {
        
        for (InitCallback pick : (ArrayList<InitCallback>)sListeners)
        {
          pick.onDataInit();
        }
      }
    }
    
    }
  }
  
  public int getSnapIntervalIndex()
  {
    synchronized (lock) {
    
    return sSnapIntervalIndex;
    
    }
  }
  
  public void setSnapIntervalIndex(final int snapIntervalIndex)
  {
    synchronized (lock) {
    
    sSnapIntervalIndex = snapIntervalIndex;

    }
    // The cache is updated first, so getSnapIntervalIndex returns the new value before the queued
    // save has run.
    synchronized (lock) {
    
    sHandler.sendMessage(Message.obtain(sHandler, CameraHandler.SAVE_SNAP_INTERVAL_INDEX));

    }
  }
  
  public void saveSnapIntervalIndex(){
    
    int snapIntervalIndex;
    synchronized (lock)
    {
      // The value is read when the save runs, not when it was queued, so several quick sets all
      // store the latest one.
      snapIntervalIndex = sSnapIntervalIndex;
    }
    
    synchronized (lock) {

    final SharedPreferences.Editor editor = sPrefs.edit();

    editor.putInt("snapIntervalIndex", snapIntervalIndex);

    editor.commit();
    
    }
  }

  /**
   * The callback this instance registered, kept so a later setListener can remove it; passing null
   * only unregisters.
   */
  private InitCallback listener = null;
  public void setListener(InitCallback pListener)
  {
    synchronized (lock) {

      if (sListeners != null) {

        sListeners.remove(listener);
      }

      if (pListener != null) {
        
        sListeners.add(pListener);
      }

      listener = pListener;

    }
  }
  
  /**
   * Reports the cached 101/100 flag read at construction or set by setRssRecorder.
   */
  public boolean isReady()
  {
    synchronized (lock) {
    
    return sRssRecorder;

    }
  }

  public boolean setRssRecorder(boolean rssRecorder)
  {
    synchronized (lock) {

    final SharedPreferences.Editor editor = sPrefs.edit();
    editor.putInt("rssRecorder", rssRecorder ? 101 : 100);
    // Returns commit's result, but the cached flag below is set even when the write fails.
    final boolean bResult = editor.commit();
    
    synchronized (lock)
    {
      sRssRecorder = rssRecorder;
    }
    
    return bResult;

    }
  }
  
  public void postRssRecorder(final boolean rssRecorder)
  {
    //the condition is always false, so this is never run
    if (1 == 0 && rssRecorder)
    {
      sRssRecorder = true;
      sHandler.sendMessage(Message.obtain(sHandler, CameraHandler.MY_RSS_RECORDER, true));
    }
  }

}
