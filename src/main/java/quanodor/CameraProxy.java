/*
 * Runs every camera command on one background HandlerThread. A CameraSession method writes any
 * input, closes the shared ConditionVariable, posts a numbered message or Runnable to
 * CommandHandler, and blocks until the handler has run the camera call and reopened the lock.
 * Results come back through the pending fields, which the session reads right after unblocking and
 * then resets, so a later call does not see an old value. openSession must create the CameraApi
 * first, and CameraSession's constructor checks that camera is set. A RuntimeException in any
 * command other than release releases the camera and clears both camera and currentSession.
 */
package quanodor;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.AutoFocusMoveCallback;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.FaceDetectionListener;
import android.hardware.Camera.OnZoomChangeListener;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.belsaren.quanodor.free.model.Size;

import java.io.IOException;
import java.util.List;

public class CameraProxy
{
	private static final String logTag = StringDecryptor.decrypt("");
	private static CameraProxy instance= new CameraProxy();
	/**
	 * Shared by all blocking session calls: the caller closes it before posting, and the handler
	 * opens it when the command finishes.
	 */
	private ConditionVariable lock= new ConditionVariable();
	/**
	 * Display orientation handed from applyParameters to message 19, which resets it to 0 after
	 * use.
	 */
	private int pendingOrientation= 0;
	private CameraApi camera;
	private CameraSession currentSession;
	private Handler commandHandler;
	/**
	 * Holds the IOException from resumePreview for message 2, so startPreview can rethrow it on
	 * the calling thread.
	 */
	private IOException pendingError;
	private Parameters pendingParameters;
	private float pendingZoomRatio;
	private int pendingFlashMode;
	private String flashModeValue;
	private List<Size> pendingPictureSizes;
	private List<Size> pendingPreviewSizes;
	private boolean pendingSmoothZoomSupported;
	private Bundle pendingExtras;

	private CameraProxy()
	{
		HandlerThread thread= new HandlerThread(StringDecryptor.decrypt(""));
		 thread.start();
		 commandHandler = new CommandHandler(thread.getLooper());
	}

	public static CameraProxy getInstance()
	{
		return instance;
	}

	/**
	 * Replaces camera with whatever CameraFactory builds for this id and returns a fresh session,
	 * or returns null when the factory gives null. It runs on the caller's thread, not the command
	 * thread.
	 */
	CameraSession openSession(int cameraId)
	{
		camera= CameraFactory.createCamera(cameraId);
		if(camera!=null)
		{
			// currentSession keeps the latest session. Release and a failed command set it back to
			// null.
			currentSession = new CameraSession();
			return currentSession;
		}
		return null;
		
	}

	private class CommandHandler extends Handler
	{
		CommandHandler(Looper looper)
	    {
	    	super(looper);
	    }

		/**
		 * Commands run one at a time, in posting order, on the command thread. The switch keys on
		 * the same numbers the session methods send.
		 */
		@Override
		public void handleMessage(Message msg)
	    {
			try
			{
		        switch(msg.what)
		        {
		        // If camera is already null, the NullPointerException is caught below. Because the
		        // code is 1, no second release is tried.
		        case 1:
		        	CameraProxy.this.camera.release();
		        	CameraProxy.this.camera= null;
		        	CameraProxy.this.currentSession= null;
		        	break;
		        case 4:
		        	CameraProxy.this.camera.cancelAutoFocus();
		        	break;
		        case 6:
		        	CameraProxy.this.camera.startFaceDetection();
		        	return;
		        case 3:
		        	CameraProxy.this.camera.startSmoothZoom();
		        	break;
		        // pendingError is cleared first so that a failure from an earlier resume is not
		        // reported again.
		        case 2:
		        	CameraProxy.this.pendingError= null;
		        	try
		        	{
		        		CameraProxy.this.camera.resumePreview();
		        	} 
		        	catch(IOException e)
		        	{
		        		CameraProxy.this.pendingError= e;
		        	}
		        	break;
		        case 13:
		        	CameraProxy.this.camera.setZoom(msg.arg1);
		        	break;
		        case 7:
		        	if(CameraProxy.this.camera!=null)
		        	{
		        		CameraProxy.this.camera.stopSmoothZoom();
		        	}
		        	break;
		        case 31:
		        	CameraProxy.this.camera.setZoomRatio(((Float)msg.obj).floatValue());
		        	break;
		        case 11:
		        	CameraProxy.this.camera.lockAutoExposure();
		        	break;
		        case 34:
		        	CameraProxy.this.pendingFlashMode= CameraProxy.this.camera.getZoomValue();
		        	break; 
		        case 37:
		        	CameraProxy.this.camera.setPreviewSize(((Size)msg.obj));
		        	break;
		        case 38:
		        	CameraProxy.this.camera.setPictureSize(((Size)msg.obj));
		        	break;
		        case 10:
		            try
		            {
		            	CameraProxy.this.camera.setAutoFocusCallback((AutoFocusCallback) msg.obj);
		            }
		            catch(RuntimeException ignored) 
		            {
		          	
		            }
		        	break;
		        case 12:
		        	CameraProxy.this.camera.setAutoFocusMoveCallback(msg.obj);
		        	break;
		        case 32:
		        	// Checks camera for null itself, so after a failed command dropped the camera
		        	// it stores false instead of throwing.
		        	CameraProxy.this.pendingSmoothZoomSupported = ((CameraProxy.this.camera !=null)&&(CameraProxy.this.camera.isSmoothZoomSupported()));
		        	break;
		        case 30:
		        	 CameraProxy.this.pendingZoomRatio= CameraProxy.this.camera.getMaxZoomRatio();
		        	break;
		        case 36:
		        	if(CameraProxy.this.camera!=null)
		        	{
		        		CameraProxy.this.pendingExtras= CameraProxy.this.camera.getExtras();
		        	} 
		        	else 
		        	{
		        		CameraProxy.this.pendingExtras= null;
		        	}
		        break;
		        case 23:
		    		try
		    		{
		    			CameraProxy.this.camera.setPreviewDisplay((SurfaceHolder)msg.obj);
		    			return;
		    		} 
		    		catch(IOException e)
		    		{
		    			
		    			// An IOException from setPreviewDisplay is rethrown unchecked, so the
		    			// catch below releases the camera.
		    			throw new RuntimeException(e);
		    		}
		        case 15:
		        	setFaceDetectionListener((FaceDetectionListener)msg.obj);
		        	break;
		        case 16:
		        	stopPreview();
		        	break;
		        case 17:
		        	startPreview();
		            break;
		        case 5:
		        	setPreviewTextureFromObject(msg.obj);
		        	return;
		        case 33:
		        	// The rotation arrives boxed as an Integer from setCameraRotation.
		        	CameraProxy.this.camera.setCameraRotation(((Integer)msg.obj).intValue());
		         break;
		        case 19:
		        	CameraProxy.this.camera.setDisplayOrientation(CameraProxy.this.pendingOrientation);
		        	CameraProxy.this.camera.applyParameters((Parameters)msg.obj);
		        	CameraProxy.this.pendingOrientation= 0;
		        	break;
		        case 21:
		        	CameraProxy.this.camera.applyParameters((Parameters)msg.obj);
		        	return;
		        case 26:
		        	CameraProxy.this.pendingPictureSizes= CameraProxy.this.camera.getSupportedPictureSizes();
		        	break;
		        case 35:
		        	CameraProxy.this.camera.setFocusArea(((Rect)msg.obj));
		        	break;
		        case 27:
		        	CameraProxy.this.pendingPreviewSizes= CameraProxy.this.camera.getSupportedPreviewSizes();
		        	break;
		        case 24:
		        	CameraProxy.this.camera.setOneShotPreviewCallback((PreviewCallback)msg.obj);
		        	break;
		        case 20:
		        	CameraProxy.this.pendingParameters= CameraProxy.this.camera.getParameters();
		        	break;
		        case 28:
		        	CameraProxy.this.camera.setThumbnailSize((Size)msg.obj);
		        	break;
		        case 14:
		        CameraProxy.this.camera.setZoomChangeListener((OnZoomChangeListener)msg.obj);
		        	break;
		          case 22:
		              break;
		        case 9:
		        	CameraProxy.this.camera.addCallbackBuffer((byte[])msg.obj);
		        	break;
		        case 25:
		        	setRecordingHintFlag(msg.arg1 == 1 ? true : false);
		        	break;
		        case 18:
		        	CameraProxy.this.camera.setErrorCallback((ErrorCallback)msg.obj);
		        	break;
		        case 29:
		        	CameraProxy.this.camera.setVideoSize((Size)msg.obj);
		        	 break;
		        case 8:
		        	CameraProxy.this.camera.setPreviewCallback((PreviewCallback)msg.obj);
		        	break;
		        // Any unknown code throws, and the catch below treats it like a failed command and
		        // releases the camera.
		        default:
		          throw new RuntimeException(StringDecryptor.decrypt("")+msg.what);
		        }
		    }
		    catch(RuntimeException e)
		    {
		    	e.printStackTrace();
		    	// Release failures are swallowed and both references are nulled regardless, so the
		    	// failed camera object is dropped. Code 1 is skipped because that case has already
		    	// cleared them or failed while trying.
		    	if((msg.what != 1) && (CameraProxy.this.camera != null))
		        {
		    		try
		    		{
		    			CameraProxy.this.camera.release();
		    		} catch(Exception ex) 
		    		{
		        
		    		}
		    	  CameraProxy.this.camera = null;
		    	  CameraProxy.this.currentSession = null;
		      }
		    }

		    // Reached after the switch or the catch. Cases that return early (5, 6, 21, and 23 on
		    // success) skip it, and the session methods that send 5 and 6 do not wait on the lock.
		    CameraProxy.this.lock.open();
		  }
		  
		private void stopPreview()
		{
			CameraProxy.this.camera.stopPreview();
		}
		  
		private void startPreview()
		{
			CameraProxy.this.camera.startPreview();
		}

		private void setFaceDetectionListener(FaceDetectionListener listener)
		{
			CameraProxy.this.camera.setFaceDetectionListener(listener);
		}
		
		private void setPreviewTextureFromObject(Object object)
		{
			CameraProxy.this.camera.setPreviewTexture((SurfaceTexture)object);
		}
		
		private void setRecordingHintFlag(boolean arg1)
		{
			CameraProxy.this.camera.setRecordingHint(arg1);
		}
	}

	  /**
	   * Handle returned by openSession. It holds no camera reference itself and works through the
	   * enclosing proxy's camera, lock and handler, plus the two flash fields used by
	   * configureFlash.
	   */
	  public class CameraSession
	  {
		    private int flashMode;
		    private int sceneFlashMode;
		    
		    private CameraSession()
		    {
		      ScreenUtils.assertTrue(CameraProxy.this.camera != null);
		    }
		    
		    /**
		     * Blocks until message 1 has released the camera on the command thread, so the caller
		     * can reopen right after this returns.
		     */
		    public void release()
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.sendEmptyMessage(1);
		      CameraProxy.this.lock.block();
		    }
		    
		    /**
		     * Runs resumePreview through message 2 and rethrows its IOException here. A
		     * RuntimeException instead shows up only as the camera being released.
		     */
		    public void startPreview()
		      throws IOException
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.sendEmptyMessage(2);
		      CameraProxy.this.lock.block();
		      if (CameraProxy.this.pendingError != null) {
		        throw CameraProxy.this.pendingError;
		      }
		    }
		    
		    /**
		     * Neither closes nor waits on the lock: the texture is handed over and the call
		     * returns at once.
		     */
		    public void setPreviewTexture(SurfaceTexture texture)
		    {
		    	CameraProxy.this.commandHandler.obtainMessage(5, texture).sendToTarget();;
		    }
		    
		    public void startFaceDetection()
		    {
		      CameraProxy.this.commandHandler.sendEmptyMessage(6);
		    }
		    
		    /**
		     * Case 7 tolerates a null camera, so CameraManager2 can call this while it defers a
		     * release.
		     */
		    public void stopSmoothZoom()
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.sendEmptyMessage(7);
		      CameraProxy.this.lock.block();
		    }
		    
		    public void setPreviewCallback(PreviewCallback callback)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(24, callback).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    public void setAutoFocusCallback(AutoFocusCallback callback)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(10, callback).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    public void cancelAutoFocus()
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.sendEmptyMessage(11);
		      CameraProxy.this.lock.block();
		    }
		    
		    public void setAutoFocusMoveCallback(AutoFocusMoveCallback callback)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(12, callback).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    /**
		     * 拍照
		     */
		    public void takePicture(ShutterCallback shutterCallback, PictureCallback pictureCallback)
		    {
		      CameraProxy.this.lock.close();
		      // Uses a posted Runnable rather than a message code. The Runnable opens the lock
		      // itself whether or not the camera call throws, because handleMessage is not
		      // involved.
		      CameraProxy.this.commandHandler.post(new Runnable()
		      {
		        @Override
		        public void run()
		        {
		          try
		          {
		        	  // When SdkFlags.sdkAtLeast16 is set, the shutter callback is dropped and
		        	  // only the picture callback is passed.
		        	  if (!SdkFlags.sdkAtLeast16)
		        	  {
		        		  CameraProxy.this.camera.takePicture(shutterCallback, null, pictureCallback);
		        	  }
		        	  else
		        	  {
		        		  CameraProxy.this.camera.takePicture(null, null, pictureCallback);  
		        	  }
		            
		          }
		          catch (Exception ignored) {}
		          CameraProxy.this.lock.open();
		        }
		      });
		      CameraProxy.this.lock.block();
		    }
		    
		    /**
		     * The index travels in arg1 and reaches setZoom unchanged.
		     */
		    public void setZoom(int index)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(13, index, 0).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    public void setErrorCallback(ErrorCallback errorCallback)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(18, errorCallback).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    public void setZoomChangeListener(OnZoomChangeListener listener)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(14, listener).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    /**
		     * pendingOrientation is written before the message is sent. Message 19 applies it as
		     * the display orientation, then applies the parameters, then resets it to 0.
		     */
		    public void applyParameters(Parameters parameters, int pendingOrient)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.pendingOrientation = pendingOrient;
		      CameraProxy.this.commandHandler.obtainMessage(19, parameters).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    public void setPictureSize(Size size)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(28, size).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    public void setPreviewSize(Size size)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(29, size).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    public void setThumbnailSize(Size size)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(37, size).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    public void setVideoSize(Size size)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(38, size).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    /**
		     * Round trip through message 20. The slot is nulled after reading, so a later call
		     * cannot return these Parameters without a fresh fetch.
		     */
		    public Parameters getParameters()
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.sendEmptyMessage(20);
		      CameraProxy.this.lock.block();
		      Parameters p = CameraProxy.this.pendingParameters;
		      CameraProxy.this.pendingParameters = null;
		      return p;
		    }
		    
		    public List<Size> getSupportedPictureSizes()
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.sendEmptyMessage(26);
		      CameraProxy.this.lock.block();
		      List<Size> list = CameraProxy.this.pendingPictureSizes;
		      CameraProxy.this.pendingPictureSizes = null;
		      return list;
		    }
		    
		    /**
		     * If the command throws, the slot still holds the 0.0 left by the previous read, so
		     * the caller gets 0.0.
		     */
		    public float getMaxZoomRatio()
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.sendEmptyMessage(30);
		      CameraProxy.this.lock.block();
		      float ratio = CameraProxy.this.pendingZoomRatio;
		      CameraProxy.this.pendingZoomRatio = 0.0F;
		      return ratio;
		    }
		    
		    /**
		     * The ratio is boxed in a Float for the message and unboxed by case 31.
		     */
		    public void setZoomRatio(float ratio)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(31, Float.valueOf(ratio)).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    public void setFocusArea(Rect rect)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(35, (Object)rect).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    public List<Size> getSupportedPreviewSizes()
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.sendEmptyMessage(27);
		      CameraProxy.this.lock.block();
		      List<Size> list = CameraProxy.this.pendingPreviewSizes;
		      CameraProxy.this.pendingPreviewSizes = null;
		      return list;
		    }
		    
		    /**
		     * Answers false without using the command thread when no camera is open.
		     */
		    public boolean isSmoothZoomSupported()
		    {
		      if (CameraProxy.this.camera != null)
		      {
		        CameraProxy.this.lock.close();
		        CameraProxy.this.commandHandler.sendEmptyMessage(32);
		        CameraProxy.this.lock.block();
		        boolean smoothZoomSupported = CameraProxy.this.pendingSmoothZoomSupported;
		        CameraProxy.this.pendingSmoothZoomSupported = false;
		        return smoothZoomSupported;
		      }
		      return false;
		    }
		    
		    public void applyFlashParameters(Parameters paramParameters, int paramInt)
		    {
		      configureFlash(paramParameters, paramInt);
		    }
		    
		    public Bundle getExtras()
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.sendEmptyMessage(36);
		      CameraProxy.this.lock.block();
		      Bundle localBundle = CameraProxy.this.pendingExtras;
		      CameraProxy.this.pendingExtras = null;
		      return localBundle;
		    }
		    
		    /**
		     * Reads the int the handler stored for code 34 and resets the slot to -1. It maps 0 to
		     * 3 onto their own strings and any other value onto the default string.
		     */
		    public String getFlashModeName()
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.sendEmptyMessage(34);
		      CameraProxy.this.lock.block();
		      int i = CameraProxy.this.pendingFlashMode;
		      CameraProxy.this.pendingFlashMode = -1;
		      switch (i)
		      {
		      default: 
		        return StringDecryptor.decrypt("");
		      case 0: 
		        return StringDecryptor.decrypt("");
		      case 1: 
		        return StringDecryptor.decrypt("");
		      case 2: 
		        return StringDecryptor.decrypt("");
		      case 3: 
		        return StringDecryptor.decrypt("");
		      }
		    }
		    
		    public void setCameraRotation(int paramInt)
		    {
		      CameraProxy.this.lock.close();
		      CameraProxy.this.commandHandler.obtainMessage(33, Integer.valueOf(paramInt)).sendToTarget();
		      CameraProxy.this.lock.block();
		    }
		    
		    /**
		     * Resolves the requested mode 0 to 3 into flashMode (-1, 1, 2, 3) plus a flash mode
		     * string, and the settings version 0 to 3 into sceneFlashMode the same way; other
		     * values leave the earlier field values. For example, flashModen 2 with version 3
		     * takes the first branch below: a fixed mode is applied now and the mode for 2 is
		     * retried after 300 ms. flashModen 1 with version 3 skips that branch and applies the
		     * mode for 1 directly if it is supported.
		     */
		    private void configureFlash(Parameters parameters, final int flashModen)
		    {
		      // Null parameters leave all flash state unchanged.
		      if (parameters == null) {
		        return;
		      }
		      // The string is reset first, so an out-of-range flashModen applies this default
		      // rather than the previous choice.
		      CameraProxy.this.flashModeValue = StringDecryptor.decrypt("");
		      switch (flashModen)
		      {
		      default: 
		        break;
		      case 0: 
		        this.flashMode = -1;
		        CameraProxy.this.flashModeValue = StringDecryptor.decrypt("");
		        break;
		      case 1: 
		        this.flashMode = 1;
		        CameraProxy.this.flashModeValue = StringDecryptor.decrypt("");
		        break;
		      case 2: 
		        this.flashMode = 2;
		        CameraProxy.this.flashModeValue = StringDecryptor.decrypt("");
		        break;
		      case 3: 
		    	  this.flashMode = 3;
			        CameraProxy.this.flashModeValue = StringDecryptor.decrypt("");
			       
		      }
		      switch (AppSettings.getInstance().getVersion()) {
		      case 0: 
		        this.sceneFlashMode = -1;
		        break;
		      case 1: 
		        this.sceneFlashMode = 1;
		        break;
		      case 2: 
		        this.sceneFlashMode = 2;
		        break;
		      case 3: 
		        this.sceneFlashMode = 3;
		      }
		      List<String> flashModes = parameters.getSupportedFlashModes();
		      // Runs only when the camera lists flash modes at all. The applyParameters call here
		      // blocks until the command thread has applied them.
		      if ((flashModes != null) && (this.sceneFlashMode == 3) && (this.flashMode != 1))
		      {
		        parameters.setFlashMode(StringDecryptor.decrypt(""));
		        applyParameters(parameters, 0);
		        scheduleFlashRetry(parameters);
		        return;
		      }
		      // A mode the camera does not list is not set, but the parameters are still applied.
		      if ((flashModes != null) && (flashModes.contains(CameraProxy.this.flashModeValue))) {
		        parameters.setFlashMode(CameraProxy.this.flashModeValue);
		      }
		      applyParameters(parameters, 0);
		    }
		    
		    /**
		     * The retry runs on the command thread after 300 ms without using the lock, so the
		     * caller does not wait for it. It re-checks the stored mode against the supported list
		     * and swallows any failure, including one from a released camera.
		     */
		    private void scheduleFlashRetry(final Parameters parameters)
		    {
		      CameraProxy.this.commandHandler.postDelayed(new Runnable()
		      {
		        @Override
		        public void run()
		        {
		          if (parameters == null) {
		            return;
		          }
		          List<String> flashModes = parameters.getSupportedFlashModes();
		          if ((flashModes != null) && (flashModes.contains(CameraProxy.this.flashModeValue)))
		          {
		            parameters.setFlashMode(CameraProxy.this.flashModeValue);
		            try
		            {
		              CameraProxy.this.camera.applyParameters(parameters);
		            }
		            catch (Exception ignored) {}
		          }
		        }
		      }, 300L);
		    }
		  }
	}
