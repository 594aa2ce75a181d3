package quanodor;

import android.graphics.Bitmap;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;

/** One taken picture on its way through the capture tasks: the request, its data and its session. */
public class TaskContext {
    private final ImageRequest request;
    private final ImageSession session = new ImageSession();
    private final boolean enhance;
    private final boolean opacity;
    private byte[] data;

    public TaskContext(ImageRequest request, byte[] data, boolean enhance, boolean opacity) {
        this.request = request;
        this.enhance = enhance;
        this.opacity = opacity;
        setData(data);
    }

    public ImageRequest getRequest() {
        return request;
    }

    public ImageSession getSession() {
        return session;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
        session.setData(data);
    }

    public void setBitmap(Bitmap bitmap) {
        session.setBitmap(bitmap);
    }

    /** Key of the picture's session (QueryEngine). */
    public String getCaptureId() {
        return session.getCacheKey();
    }

    public boolean shouldEnhance() {
        return enhance;
    }

    public boolean hasOpacity() {
        return opacity;
    }

    /** The camera filter the picture was taken with (the request carries its id). */
    public Filter getFilter() {
        return FilterRepository.instance.findFilter(request.getQuality());
    }
}
