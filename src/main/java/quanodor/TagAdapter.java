/*
 * Supplies tag views for a FlowTagLayout from a list of TagBean. setTags stores the list and asks
 * the layout to refresh. The layout calls prepareTagHost to inflate the item layout into a host
 * and bindTagView to fill it. Checked tags show the bare name in the keyword view, while unchecked
 * tags show the name formatted through R.string.tag_flag. Each view carries its TagBean as its
 * tag, so the shared click listener can hand that bean to onTagClick when a callback is set.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l.camera.lite.business.tag.TagBean;

import defPackage.FlowTagLayout;

import java.util.Collection;
import java.util.List;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TagAdapter extends FlowTagLayout.TagAdapter {
    private final Context context;
    /**
     * Null until setTags runs; getCount reports 0 then, and bindTagView throws a
     * NullPointerException.
     */
    private List<TagBean> tags;
    private Function1<? super TagBean, Unit> onTagClick;

    public TagAdapter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
    }

    public final Function1<TagBean, Unit> getOnTagClick() {
        // Hands the stored callback back under the narrower declared type.
        return (Function1<TagBean, Unit>) onTagClick;
    }

    public final void setOnTagClick(Function1<? super TagBean, Unit> onTagClick2) {
        onTagClick = onTagClick2;
    }

    public final void setTags(List<TagBean> tags) {
        Intrinsics.checkParameterIsNotNull(tags, StringDecryptor.decrypt(""));
        // The list is kept by reference, so later changes to it show only after another setTags or
        // data-change notification.
        this.tags = tags;
        notifyDataChanged();
    }

    @Override
    public void prepareTagHost(ViewGroup viewHost) {
        Intrinsics.checkParameterIsNotNull(viewHost, StringDecryptor.decrypt(""));
        // Passing viewHost as the root attaches the inflated item to it.
        LayoutInflater.from(context).inflate(R.layout.square_item_tag, viewHost);
    }

    @Override
    public void bindTagView(View tagView, int position) {
        Intrinsics.checkParameterIsNotNull(tagView, StringDecryptor.decrypt(""));

        List<TagBean> list = tags;
        if (list == null) {
            Intrinsics.throwNpe();
        }


        final TagBean tag = list.get(position);
        TextView nameTextView = (TextView) tagView.findViewById(R.id.item_name);
        TextView keywordTextView = (TextView) tagView.findViewById(R.id.mission_keyword);
        // 8 is View.GONE and 0 is View.VISIBLE, so exactly one of the two text views is shown for
        // each tag.
        if (tag.isChecked()) {
            Intrinsics.checkExpressionValueIsNotNull(nameTextView, StringDecryptor.decrypt(""));
            nameTextView.setVisibility(8);

            Intrinsics.checkExpressionValueIsNotNull(keywordTextView, StringDecryptor.decrypt(""));
            keywordTextView.setVisibility(0);

            keywordTextView.setText(tag.getTagName());
        } else {
            Intrinsics.checkExpressionValueIsNotNull(nameTextView, StringDecryptor.decrypt(""));
            nameTextView.setVisibility(0);
            Intrinsics.checkExpressionValueIsNotNull(keywordTextView, StringDecryptor.decrypt(""));
            keywordTextView.setVisibility(8);
            nameTextView.setText(context.getResources().getString(R.string.tag_flag, tag.getTagName()));
        }
        // The click listener reads this tag rather than a captured bean, so it always acts on the
        // tag bound last.
        tagView.setTag(tag);
        tagView.setOnClickListener(new TagCardClickListener());
    }

    private final class TagCardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intrinsics.checkExpressionValueIsNotNull(v, StringDecryptor.decrypt(""));
            // Clicks do nothing when the view has no TagBean tag or no callback is set.
            if ((v.getTag() != null) && (v.getTag() instanceof TagBean)) {
                Function1<TagBean, Unit> callback = getOnTagClick();
                if (callback != null) {

                    Object tag = v.getTag();
                    if (tag == null) {
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                    TagBean tagBean = (TagBean) tag;
                    Unit ret = callback.invoke(tagBean);
                }
            }
        }
    }

    @Override
    public int getCount() {
        Collection collection = tags;
        // A null or empty list both count as zero tags.
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        if (tags == null) {
            Intrinsics.throwNpe();
        }
        return tags.size();
    }

}
