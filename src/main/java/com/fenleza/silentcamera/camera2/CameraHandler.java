/*
 * Runs CameraManager2 work on the looper it is given: code 100 calls dataInit, 103 saves the snap
 * interval index, and 102 and 104 both pass the Boolean in msg.obj to setRssRecorder. Codes with
 * no case are ignored.
 */
package com.fenleza.silentcamera.camera2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CameraHandler extends Handler
  {
    static public final int INIT_DATA              = 100;
    static public final int REL_LOGIN              = 102;
    static public final int SAVE_SNAP_INTERVAL_INDEX   = 103;
    static public final int MY_RSS_RECORDER  = 104;
    
    final CameraManager2 manager;
    public CameraHandler(CameraManager2 owner, Looper looper)
    {
      super(looper);
      manager = owner;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      
      switch (msg.what)
      {
      case SAVE_SNAP_INTERVAL_INDEX:
      {
        manager.saveSnapIntervalIndex();//保存使用者设定的间隔值
        break;
      }
      case REL_LOGIN:
      {
        // A message without obj is dropped; obj must be a Boolean or the cast throws.
        if (msg.obj != null)
        {
          boolean bRelLogin = (Boolean) msg.obj;
          manager.setRssRecorder(bRelLogin);
        }
        break;
      }
      case MY_RSS_RECORDER:
      {
        if (msg.obj != null)
        {
          boolean bMyRssRecorder = (Boolean) msg.obj;
          manager.setRssRecorder(bMyRssRecorder);
        }
        break;
      }
      case INIT_DATA:
      {
        manager.dataInit();
        break;
      }
      }
    }
  };
