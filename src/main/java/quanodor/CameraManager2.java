/*
 * Keeps one process-wide manager that opens a camera session through CameraProxy and caches that
 * session with its Parameters. It releases the session either at once or through a delayed message
 * on its own handler thread. openCamera and releaseCamera are synchronized and share session,
 * parameters, openedCameraId and inUse with ReleaseHandler, which locks the same monitor.
 * findPictureSize and getAspectRatios read the Parameters loaded by openCamera, so a camera must
 * be opened first.
 */
package quanodor;

import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.belsaren.quanodor.free.model.AspectRatio;
import com.belsaren.quanodor.free.model.Size;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import quanodor.CameraProxy.CameraSession;

public class CameraManager2 
{
	private static final String logTag = StringDecryptor.decrypt("");
	private static CameraProxy.CameraSession[] cachedSessions;
	private static Camera.CameraInfo[] cachedCameraInfos;
	private static CameraManager2 instance;
	private static boolean pictureSizeSelected = false;
	private static ArrayList<Object> pendingObjects = new ArrayList<Object>();
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt("")); 
	private final List<ColorItem> aspectRatios;
	private Parameters parameters;
	private final Handler handler;
	private CameraSession session;
	/**
	 * Release is deferred while the current time is below this value, and openCamera resets it to
	 * 0.
	 */
	private long releaseDeadline;
	/**
	 * Set by openCamera and cleared by releaseCamera. ReleaseHandler skips the release while it is
	 * set.
	 */
	private boolean inUse;
	private int cameraCount = 0;
	private int openedCameraId = -1;
	private int backCameraId = -1;
	private int frontCameraId = -1;
	private Size pictureSize;
	private CameraInfo[] cameraInfos = null; 


	public synchronized static CameraManager2 getInstance()
	{
		if(instance == null)
		{
			instance = new CameraManager2();
		}
		return instance;
	}

    private CameraManager2()
    {
        HandlerThread handlerThread = new HandlerThread(StringDecryptor.decrypt(""));
        handlerThread.start();
        handler = new ReleaseHandler(handlerThread.getLooper());
        aspectRatios = new ArrayList<ColorItem>();
        try
        {
            if(cachedCameraInfos != null)
            {
            	cameraCount = cachedCameraInfos.length;
                cameraInfos = cachedCameraInfos;
            }
            else
            {
                cameraCount = Camera.getNumberOfCameras();
                cameraInfos = new CameraInfo[cameraCount];
                for(int camera = 0; camera < cameraCount; camera++)
                {
                	cameraInfos[camera] = new CameraInfo();
                	Camera.getCameraInfo(camera, cameraInfos[camera]);
                }
            }
            
            // Keeps the first back-facing and the first front-facing camera. With a back camera at
            // index 0 and a front one at index 1, backCameraId becomes 0 and frontCameraId becomes
            // 1.
            for(int i = 0; i < cameraCount; i++)
            {
               if(backCameraId == -1 && cameraInfos[i].facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK)
               {
                  backCameraId = i;
               } 
               else if(frontCameraId == -1 && cameraInfos[i].facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
               {
                  frontCameraId = i;
               }
            }
        }
        catch(RuntimeException ex)
        {
            // Any RuntimeException from the platform queries falls back to back id 0 and front id
            // 1, even if one of them was already found.
            backCameraId = 0;
            frontCameraId = 1;
        }
    }

    public synchronized CameraSession openCamera(int id) throws CameraOpenException
    {
        if((session != null) && (openedCameraId != id))
        {
            session.release();
            aspectRatios.clear();
            session = null;
            openedCameraId = -1;
        }
        if(session == null)
        {
            try
            {
                if(cachedCameraInfos != null)
                {
                    // A null cachedSessions is turned into a RuntimeException, so the catch below
                    // reports it as CameraOpenException.
                    if(cachedSessions == null)
					{
						throw new RuntimeException();
					}
					session = cachedSessions[id];
                } else
                {
                    session = CameraProxy.getInstance().openSession(id);
                }
				openedCameraId = id;
                // Parameters are read once per open and applied back with orientation 0. A null
                // session from openSession makes this call throw NullPointerException, which also
                // surfaces as CameraOpenException.
                parameters = session.getParameters();
                session.applyParameters(parameters, 0);
            } 
            catch(RuntimeException ex)
            {
                throw new CameraOpenException(ex);
            }
        } else
        {
            try
            {
                // Reopening the same id reuses the session, restarting preview and reapplying the
                // cached parameters.
                session.startPreview();
                session.applyParameters(parameters, 0);
            } catch(IOException ex)
            {
                throw new CameraOpenException(ex);
            } 
            catch(RuntimeException ex)
            {
                throw new CameraOpenException(ex);
            }
        }
        inUse = true;
        // Cancels any delayed release queued by releaseCamera, so the reopened session is not
        // released by a stale message.
        handler.removeMessages(1);
        releaseDeadline = 0L;
        return session;
    }

    public synchronized void releaseCamera()
    {
    	if(session == null)
    	{
    		return;
    	}
    	long currentTime = System.currentTimeMillis();
    	// While the deadline lies ahead, the smooth zoom is stopped only on the first call after
    	// use, and message 1 is queued for the remaining milliseconds. ReleaseHandler later calls
    	// back here.
    	if(currentTime < releaseDeadline)
    	{
    		if(inUse)
    		{
    			inUse = false;
    			session.stopSmoothZoom();
    		}
    		handler.sendEmptyMessageDelayed(1, releaseDeadline - currentTime);
    		return;
    	}
    	// Past the deadline, the preview callback is cleared before the session is released. All
    	// cached state is then reset, so the next openCamera opens a new session.
    	session.setPreviewCallback(null);
    	inUse = false;
    	session.release();
    	aspectRatios.clear();
    	session = null;
    	parameters = null;
    	openedCameraId = -1;
    }

	public Size findPictureSize()
    {
    	if(pictureSize != null)
        {
    		return pictureSize;
        }
    	// The search starts from a 1x1 reference, so a size wins only if its width/height ratio is
    	// closer to the screen's height/width ratio than 1.0 is. For a 1080x1920 screen the target
    	// is about 1.778: 1920x1080 gives a difference of 0 and wins, while 1600x1200 gives about
    	// 0.444.
    	boolean flag = false;
        Size mPictureSize = new Size(1, 1);
        float pictureWidth = mPictureSize.getWidth(), pictureHeigh = mPictureSize.getHeight();
        Point screenSize = ScreenUtils.getScreenSize();
        float mysize = (float)screenSize.y / screenSize.x;
        float targetDifference = Math.abs((pictureWidth / pictureHeigh) - mysize);
        for(Camera.Size tempsize : parameters.getSupportedPictureSizes())
        {
        	pictureWidth = tempsize.width;
        	pictureHeigh = tempsize.height;
        	Logger4.log(logTag,StringDecryptor.decrypt("")+tempsize.width+StringDecryptor.decrypt("")+tempsize.height);
        	float compareDifference = (pictureWidth / pictureHeigh) - mysize;
        	if(targetDifference > Math.abs(compareDifference))
            {
        		   targetDifference = Math.abs(compareDifference);
	           	   mPictureSize = new Size(tempsize.width, tempsize.height);
	           	   flag = true;
            }
        }
        Logger4.log(logTag, StringDecryptor.decrypt("")+mPictureSize.getWidth()+StringDecryptor.decrypt("")+mPictureSize.getHeight());
        // When no size beats the 1x1 reference, the result falls back to 16x9 and
        // pictureSizeSelected is left unchanged.
        if(flag)
        {
        	pictureSizeSelected = true;
        	pictureSize = mPictureSize;
        } 
        else 
        {
        	pictureSize = new Size(16, 9);
        }
        // Publishes the chosen size to ColorItem's static fields. The value stays cached in
        // pictureSize and is returned unchanged by later calls.
        ColorItem.pictureWidth = pictureSize.getWidth();
    	ColorItem.pictureHeight = pictureSize.getHeight();
        return pictureSize;
    }

	public List<ColorItem> getAspectRatios()
    {
        // Without parameters, meaning no camera is open, the cache is cleared and returned empty.
        if(parameters == null)
        {
            aspectRatios.clear();
            return aspectRatios;
        }
        if(aspectRatios != null && aspectRatios.size() > 0)
        {
            return aspectRatios;
        }
        findPictureSize();
        for(Camera.Size tempsize : parameters.getSupportedPictureSizes())
        {
        	Size mPictureSize = new Size(tempsize.width, tempsize.height);
        	AspectRatio ratio16to9 = ColorItem.toAspectRatio(ColorItem.RATIO_16_9);
        	AspectRatio ratio4to3 = ColorItem.toAspectRatio(ColorItem.RATIO_4_3);
        	// Each supported size is tested against 16:9 first and then 4:3, with 0.05 passed to
        	// matches. Each ratio is added at most once, in the order it first matches.
        	if((ratio16to9.matches(mPictureSize, 0.05f)) && (!aspectRatios.contains(ColorItem.RATIO_16_9)))
        	{
                aspectRatios.add(ColorItem.RATIO_16_9);
        	}
        	else if((ratio4to3.matches(mPictureSize, 0.05f)) && (!aspectRatios.contains(ColorItem.RATIO_4_3)))
        	{
        		aspectRatios.add(ColorItem.RATIO_4_3);
        	}
        }
        return aspectRatios;
    }


	/**
	 * Runs on the manager's own handler thread. Message 1 releases the camera only if it is not
	 * marked in use at the moment the message is handled.
	 */
	private class ReleaseHandler extends Handler
	{
		ReleaseHandler(Looper looper)
		{
		    super(looper);
		}

		@Override
		public void handleMessage(Message message) 
		{
			switch (message.what)
	    	{
	    	case 1:
	    		synchronized (CameraManager2.this)
	    		{
	    			if(!inUse)
	    			{
	    				releaseCamera();
	    			}
	    			return;
	    		}
	    	}
		}
	}
}
