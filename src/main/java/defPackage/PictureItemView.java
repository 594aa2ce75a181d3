/*
 * A grid cell for one MediaItem2 that shows its picture, an optional checkbox and a zoom effect
 * marking selection. The item and listener come from outside through setData or setPicture and
 * setListener. Clicks, long clicks and checkbox changes are forwarded to PictureActionListener.
 * imgSelected records whether the image was last scaled up, and setImgSelectState changes it while
 * running the 1.0 to 1.2 scale animators. setSelectState separately animates the container
 * padding. Child views are looked up in onFinishInflate, so the other methods expect inflation to
 * have finished.
 */
package defPackage;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsaren.quanodor.free.lenovo.R;

import quanodor.DpUtils;
import quanodor.MediaItem2;
import quanodor.SelectionActivity;
import quanodor.StringDecryptor;

public class PictureItemView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener,
        CompoundButton.OnCheckedChangeListener {

    public interface PictureActionListener {
        void onPictureClick(MediaItem2 picture);
        void onSelectChanged(MediaItem2 picture, boolean isChecked);
        void onPictureLongClick(MediaItem2 picture);
    }

    GlideImageView image;
    CheckBox checkBox;
    View selectionMask;
    TextView titleText;
    TextView subtitleText;
    FrameLayout imageContainer;

    /**
     * All four animators are created on first use and reused afterwards.
     */
    ValueAnimator padGrowAnimator;
    ValueAnimator padShrinkAnimator;
    ValueAnimator scaleUpAnimator;
    ValueAnimator scaleDownAnimator;

    private MediaItem2 picture = null;
    private PictureActionListener listener = null;
    /**
     * -1 means not computed yet; the first setSelectState stores 4 dp converted to pixels.
     */
    int selectPadding = -1;
    /**
     * Compared with picture.isSelected() so the zoom animation is only replayed when the state
     * actually differs.
     */
    private Boolean imgSelected = false;

    public PictureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        // The checkbox starts hidden until showCheckBox is called.
        checkBox.setVisibility(View.GONE);
        setOnClickListener(this);
    }

    private void bindViews() {
        image = (GlideImageView) findViewById(R.id.rj);
        checkBox = (CheckBox) findViewById(R.id.i5);
        this.selectionMask = findViewById(R.id.abs);
        this.titleText = (TextView) findViewById(R.id.a7c);
        this.subtitleText = (TextView) findViewById(R.id.a7b);
        this.imageContainer = (FrameLayout) findViewById(R.id.t7);
    }

    /**
     * isShow true animates the container padding from 0 to 4 dp on every side over 200 ms; false
     * animates it back to 0, shrinking then restoring the image area.
     */
    public void setSelectState(boolean isShow) {
        if (selectPadding < 0) {
            selectPadding = DpUtils.dp2px(getContext(), 4.0f);
        }

        if (padGrowAnimator == null) {
            padGrowAnimator = ValueAnimator.ofInt(0, selectPadding);
            padGrowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            padGrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    imageContainer.setPadding(value, value, value, value);
                }
            });
            padGrowAnimator.setDuration(200);
        }

        if (padShrinkAnimator == null) {
            padShrinkAnimator = ValueAnimator.ofInt(selectPadding, 0);

            padShrinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            padShrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    imageContainer.setPadding(value, value, value, value);
                }
            });
            padShrinkAnimator.setDuration(200);
        }

        if (isShow) {
            if (padGrowAnimator != null)
                padGrowAnimator.start();
        } else {
            if (padShrinkAnimator != null)
                padShrinkAnimator.start();
        }
    }

    /**
     * The checkbox listener is detached before setChecked so that restoring the stored state does
     * not fire onCheckedChanged and report a change back. The zoom only animates when the item
     * state differs from imgSelected, so a reused view with a matching state does not replay it.
     */
    public void setData(MediaItem2 picture) {
        this.picture = picture;

        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(this.picture.isSelected());
        if(this.picture.isSelected())
        {
            if(!imgSelected) {
                setImgSelectState(true);
            }
        }
        else
        {
            if(imgSelected) {
                setImgSelectState(false);
            }
        }
        checkBox.setOnCheckedChangeListener(this);
        // This loads directly through Glide, not image.setImage, so the 200 px override, the
        // file-date signature and loadListener do not apply here.
        Glide.with(getContext().getApplicationContext()).load(this.picture.getPath())
                .centerCrop()
                .placeholder(R.drawable.fl)
                .into(image);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(listener != null)
        {
            if(picture.isSelected()) {
                if(!imgSelected) {
                    setImgSelectState(true);
                }
            }
            else {
                if(imgSelected) {
                    setImgSelectState(false);
                }
            }
            listener.onSelectChanged(picture, isChecked);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean isEnable = true;
        Activity activity = getActivity();
        if(activity instanceof SelectionActivity)
        {
            isEnable = ((SelectionActivity) activity).isSelectionEnabled();
        }
        if(isEnable) {
            if (listener != null)
                listener.onPictureLongClick(picture);
            // A thumbnail path equal to the decrypted reference string unchecks the box; any other
            // path checks it and zooms the image in.
            if(TextUtils.equals(picture.getThumbnailPath(), StringDecryptor.decrypt(""))) {
                checkBox.setChecked(false);
            }
            else
            {
                checkBox.setChecked(true);
                if(!imgSelected) {
                    setImgSelectState(true);
                }
            }
            return false;
        }
        else
            return true;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. For example, a view inflated
     * through a ContextThemeWrapper around an activity reaches it after one getBaseContext step.
     * The result is null if the chain ends at a context that is not a wrapper.
     */
    private Activity getActivity() {
        Context ctx = getContext();
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity)ctx;
            }
            ctx = ((ContextWrapper)ctx).getBaseContext();
        }
        return null;
    }

    /**
     * Replaces the item without touching the checkbox, the image or the zoom state.
     */
    public void setPicture(MediaItem2 picture) {
        this.picture = picture;
    }

    @Override
    public void onClick(View v) {
        if(listener != null)
            listener.onPictureClick(picture);

        if(!imgSelected) {
            setImgSelectState(true);
        }
        else {
            setImgSelectState(false);
        }
    }

    public void setListener(PictureActionListener listener) {
        this.listener = listener;
    }

    public void showCheckBox() {
        checkBox.setVisibility(View.VISIBLE);
    }

    public void hideCheckBox() {
        checkBox.setVisibility(View.GONE);
    }


    /**
     * The flag is set before animating. Each animator runs between fixed values, so a call in the
     * middle of an animation starts from that animator's start value, 1.0 or 1.2, not from the
     * current scale.
     */
    public void setImgSelectState(boolean isSelected) {
        imgSelected = isSelected;
        if (scaleUpAnimator == null) {
            scaleUpAnimator = ValueAnimator.ofFloat(1.0f, 1.2f);
            image.getLayoutParams();
            scaleUpAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    image.setScaleX(value);
                    image.setScaleY(value);
                }
            });
            scaleUpAnimator.setDuration(200);
        }

        if (scaleDownAnimator == null) {
            scaleDownAnimator = ValueAnimator.ofFloat(1.2f, 1.0f);

            scaleDownAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    image.setScaleX(value);
                    image.setScaleY(value);
                }
            });
            scaleDownAnimator.setDuration(200);
        }

        if (isSelected) {
            if (scaleUpAnimator != null)
                scaleUpAnimator.start();
        } else {
            if (scaleDownAnimator != null)
                scaleDownAnimator.start();

        }
    }
}
