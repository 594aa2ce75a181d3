package quanodor;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import com.camera.lite.business.filter.Filter;
import com.ellevan.bean.PageLayout;
import com.ellevan.bean.StoryConfig;
import com.ellevan.bean.StoryLayer;
import com.ellevan.edit.widget.StoryTextView;

public class StoryElement {
    public Bitmap bitmap;
    public Rect bounds;
    public PointF center = new PointF();
    public float scaleX = 1;
    public float scaleY = 1;
    public float rotation;
    public float rotationX;
    public float rotationY;
    /** the kind of the element (its sub type), read from the story */
    public String type;
    public Path path;
    public StoryTextView editInfo;
    public defPackage.StoryCropView animation;
    public Filter filter;
    public StoryConfig stickerBean;
    public StoryLayer bean;
    public com.ellevan.bean.StoryElement textBean;
    public PageLayout styleBean;
    public BaseDecorationRenderer decoration;
    /** entry / exit segments of the element during playback (none: LayerRenderer draws nothing) */
    public com.ellevan.bean.LayerTiming timing;
    /** end of the clip effect when the element has no exit segment, in seconds */
    public float defaultProgress;
    /** distance the element's transitions move it, in pixels */
    public float duration;

}
