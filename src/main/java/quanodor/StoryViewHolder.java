/*
 * Binds one story to a list row with a thumbnail, a tip badge, a purchase badge and a choice
 * indicator. bind picks the image source and sets the badges unless told to skip them. It also
 * sets a click handler that reports the row position stored in the thumbnail's tag. setChoiceMode
 * shows or hides the choice indicator, and updateSelected refreshes its selected state only while
 * choice mode is on.
 */
package quanodor;

import android.view.View;
import android.widget.ImageView;

import com.belsaren.quanodor.free.lenovo.R;
import com.ellevan.bean.Story;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StoryViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private boolean choiceMode;
    private final ImageView choiceView;
    private final ImageView needBuyTipView;
    private final ImageView thumbView;
    private final ImageView tipView;

    public StoryViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        this.thumbView = (ImageView) view.findViewById(R.id.iv_story_thumb);
        this.choiceView = (ImageView) view.findViewById(R.id.iv_story_choice);
        this.tipView = (ImageView) view.findViewById(R.id.iv_story_tip);
        this.needBuyTipView = (ImageView) view.findViewById(R.id.iv_need_buy_tip);
        ImageView imageView = this.choiceView;
        Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
        // choiceMode is still false here, so the choice indicator starts as GONE (8); 0 is
        // VISIBLE.
        imageView.setVisibility(this.choiceMode ? 0 : 8);
    }

    public final void setChoiceMode(boolean z) {
        this.choiceMode = z;
        ImageView imageView = this.choiceView;
        Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
        imageView.setVisibility(z ? 0 : 8);
    }

    /**
     * Forwards its arguments unchanged to bind$default, where bit 8 of the mask makes the fourth
     * argument default to false.
     */
    public static void bind(StoryViewHolder storyViewHolder, Story story, int i, Function1 function1, boolean z, int i2, Object obj) {
        bind$default(storyViewHolder, story, i, function1, z, i2, obj);
    }

    public static void bind$default(StoryViewHolder storyViewHolder, Story story, int i, Function1 function1, boolean z, int i2, Object obj) {
        if ((i2 & 8) != 0) {
            z = false;
        }
        storyViewHolder.bind(story, i, function1, z);
    }

    public final void bind(Story story, final int i, final Function1<? super Integer, Unit> function1, boolean z) {
        Intrinsics.checkParameterIsNotNull(story, StringDecryptor.decrypt(""));
        // When the flag is true, the tip and purchase badges keep their previous state and only
        // the selection, image and click are refreshed.
        if (!z) {
            // 0: no tip, 1: "hot" tip, 2: "new" tip
            int version = story.getVersion();
            // Versions other than 0, 1 and 2 leave the tip view's visibility and image as the
            // previous bind set them.
            if (version == 0) {
                ImageView imageView = this.tipView;
                Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
                imageView.setVisibility(8);
            } else if (version == 1) {
                ImageView imageView2 = this.tipView;
                Intrinsics.checkExpressionValueIsNotNull(imageView2, StringDecryptor.decrypt(""));
                imageView2.setVisibility(0);
                this.tipView.setImageResource(R.drawable.icon_story_tip_hot);
            } else if (version == 2) {
                ImageView imageView3 = this.tipView;
                Intrinsics.checkExpressionValueIsNotNull(imageView3, StringDecryptor.decrypt(""));
                imageView3.setVisibility(0);
                this.tipView.setImageResource(R.drawable.icon_story_tip_new);
            }
            ImageView imageView4 = this.needBuyTipView;
            Intrinsics.checkExpressionValueIsNotNull(imageView4, StringDecryptor.decrypt(""));
            // The purchase badge is visible when isPublished is true and GONE otherwise.
            imageView4.setVisibility(story.isPublished() ? 0 : 8);
        }
        ImageView imageView5 = this.choiceView;
        Intrinsics.checkExpressionValueIsNotNull(imageView5, StringDecryptor.decrypt(""));
        // The selected state follows isFree even while the indicator is hidden because choice mode
        // is off.
        imageView5.setSelected(story.isFree());
        CharSequence charSequence = (CharSequence) story.getPreviewUrl();
        // A null or blank preview URL falls back to the cover; e.g. a preview of "   " loads the
        // cover instead.
        String cover = (charSequence == null || StringsKt.isBlank(charSequence)) ? story.getCover() : story.getPreviewUrl();
        ImageView imageView6 = this.thumbView;
        // If the layout has no thumbnail view, no image is loaded and no click handler is set.
        if (imageView6 != null) {
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
            int i2 = view.getLayoutParams().width;
            View view2 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view2, StringDecryptor.decrypt(""));
            // The target size comes from the row's layout parameters, not from a measured size.
            StoryImageLoader.loadStoryImage(imageView6, i2, view2.getLayoutParams().height, cover);
            // The position is kept in a tag so the click handler reads the value set by the latest
            // bind; every bind also replaces the handler.
            imageView6.setTag(R.id.tag_story_position, Integer.valueOf(i));
            imageView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view3) {
                    Function1 function12 = function1;
                    if (function12 != null) {
                        Object tag = view3.getTag(R.id.tag_story_position);
                        // A missing tag raises TypeCastException rather than passing null to the
                        // callback.
                        if (tag == null) {
                            throw new TypeCastException(StringDecryptor.decrypt(""));
                        }
                        Unit invoke = (Unit) function12.invoke((Integer) tag);
                    }
                }
            });
        }
    }

    public final void updateSelected(Story story) {
        Intrinsics.checkParameterIsNotNull(story, StringDecryptor.decrypt(""));
        // Outside choice mode the indicator is left untouched.
        if (!this.choiceMode) {
            return;
        }
        ImageView imageView = this.choiceView;
        Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
        imageView.setSelected(story.isFree());
    }
}
