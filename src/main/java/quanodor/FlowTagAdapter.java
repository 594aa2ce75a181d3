/*
 * Supplies the items of a flowing tag layout from one lazily built list of FlowTagBean, where the
 * position of each control row matters. ensureInitialized creates the list with an optional
 * checkbox row and an add row, and it must run after setExtended, because the extended flag picks
 * those positions and the size cap. addTag, insertTag and the remove icon on a bound view change
 * the list, hide or restore the add row, and then call layoutCentered to refresh the host.
 * bindTagView styles each row by its type and routes clicks to the three listeners, while
 * getFilteredTags hands back only the user tags.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.tags.FlowTagBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class FlowTagAdapter extends defPackage.FlowTagLayout.TagAdapter {
    private final Context context;
    /**
     * Pixel size of 1dp, computed once in the constructor; every margin set in bindTagView is a
     * multiple of it.
     */
    private int dpUnit;
    /**
     * Checkbox row state: set by both setters and by clicking that row, and pushed into the
     * CheckBox on each bind.
     */
    private boolean checked;
    /**
     * When true, the list starts with a checkbox row at index 0 and the add row at index 1, and
     * the cap is 7 items instead of 6. It is read when the list is built and on each addTag or
     * insertTag, so set it before the first ensureInitialized.
     */
    private boolean extended;
    /**
     * Stays null until ensureInitialized runs; getCount reports 0 then, and getFilteredTags throws
     * NullPointerException.
     */
    private List<FlowTagBean> tags;
    private OnCheckedChangeListener checkedChangeListener;
    private OnAddTagClickListener addTagListener;
    private OnMissionTagClickListener missionTagListener;
    public static final Companion companion = new Companion(null);

    public FlowTagAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.dpUnit = DensityUtils.dpToPx(this.context, 1.0f);
    }

    public final void setExtended(boolean extended) {
        this.extended = extended;
    }

    /**
     * Only stores the flag; nothing is refreshed here, so the CheckBox shows the new value on its
     * next bind.
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setCheckedFlag(boolean flag) {
        this.checked = flag;
    }

    /**
     * Copies the list and drops add (1) and checkbox (3) rows, leaving regular and mission tags in
     * their order; the adapter's own list is not changed.
     */
    public final List<FlowTagBean> getFilteredTags() {
        List<FlowTagBean> list = this.tags;
        if (list == null) {
            Intrinsics.throwNpe();
        }
        List itemList = new ArrayList(list);
        for (Iterator it = itemList.iterator(); it.hasNext();) {
            FlowTagBean bean = (FlowTagBean) it.next();
            if (bean.getTagType() == 1 || bean.getTagType() == 3) {
                it.remove();
            }
        }
        return (List<FlowTagBean>) itemList;
    }

    /**
     * Appends at the end, after the add row. The cap counts control rows too: when not extended,
     * adding t5 to [add, t1..t4] gives 6 items, so the add row is removed and five tags remain,
     * and when extended, adding t5 to [checkbox, add, t1..t4] gives 7. Once the add row is gone,
     * later calls still append, because reaching the cap only removes that row.
     */
    public final void addTag(FlowTagBean bean) {
        Intrinsics.checkNotNullParameter(bean, StringDecryptor.decrypt(""));
        ensureInitialized();
        List<FlowTagBean> list = this.tags;
        if (list == null) {
            Intrinsics.throwNpe();
        }
        list.add(bean);
        int maxLimitCount = this.extended ? 7 : 6;
        List<FlowTagBean> list2 = this.tags;
        if (list2 == null) {
            Intrinsics.throwNpe();
        }
        if (list2.size() >= maxLimitCount) {
            removeAddTagItem();
        }
        layoutCentered();
    }

    /**
     * Removes the item at position i, then puts the add row back if the cap had removed it, so the
     * user can add tags again. It is reached only from the remove icon of a bound view, using the
     * position that view was bound with.
     */
    private void removeTagAt(int i) {
        List<FlowTagBean> list = this.tags;
        if (list == null) {
            Intrinsics.throwNpe();
        }
        list.remove(i);
        if (!hasAddTagItem()) {
            addAddTagItem();
        }
        layoutCentered();
    }

    /**
     * In a fresh list this places the tag right behind the control rows: index 2, after checkbox
     * and add, when extended, and index 1, after add, otherwise. If the add row has been removed,
     * the tag lands after the first user tag instead.
     */
    public final void insertTag(FlowTagBean bean) {
        Intrinsics.checkNotNullParameter(bean, StringDecryptor.decrypt(""));
        ensureInitialized();
        if (this.extended) {
            List<FlowTagBean> list = this.tags;
            if (list == null) {
                Intrinsics.throwNpe();
            }
            list.add(2, bean);
        } else {
            List<FlowTagBean> list2 = this.tags;
            if (list2 == null) {
                Intrinsics.throwNpe();
            }
            list2.add(1, bean);
        }
        layoutCentered();
    }

    /**
     * Builds the list once; later calls return at once, so changing the extended flag afterwards
     * does not move the control rows. The checkbox goes in first so that addAddTagItem's index-1
     * rule places the add row behind it.
     */
    public final void ensureInitialized() {
        if (this.tags != null) {
            return;
        }
        this.tags = new LinkedList<FlowTagBean>();
        if (this.extended) {
            addCheckboxItem();
        }
        addAddTagItem();
        layoutCentered();
    }

    /**
     * Inserts the add row at index 1, behind the checkbox, when extended and the list is not
     * empty, and otherwise at index 0. The row has id 0 and takes its label from string resource
     * am.
     */
    private void addAddTagItem() {
        if (this.extended) {
            List<FlowTagBean> list = this.tags;
            if (list == null) {
                Intrinsics.throwNpe();
            }
            if (list.size() >= 1) {
                List<FlowTagBean> list2 = this.tags;
                if (list2 == null) {
                    Intrinsics.throwNpe();
                }
                list2.add(1, new FlowTagBean(0L, AppResources.getString(R.string.am), 1));
                return;
            }
        }
        List<FlowTagBean> list3 = this.tags;
        if (list3 == null) {
            Intrinsics.throwNpe();
        }
        list3.add(0, new FlowTagBean(0L, AppResources.getString(R.string.am), 1));
    }

    /**
     * Always goes to index 0, the slot that addAddTagItem and insertTag count from when extended.
     */
    private void addCheckboxItem() {
        List<FlowTagBean> list = this.tags;
        if (list == null) {
            Intrinsics.throwNpe();
        }
        list.add(0, new FlowTagBean(0L, AppResources.getString(R.string.ww), 3));
    }

    /**
     * Removes only the first add row it finds, then stops; does nothing if there is none.
     */
    private void removeAddTagItem() {
        List<FlowTagBean> list = this.tags;
        if (list == null) {
            Intrinsics.throwNpe();
        }
        for (Iterator<FlowTagBean> iterator = list.iterator(); iterator.hasNext();) {
            if (iterator.next().getTagType() == 1) {
                iterator.remove();
                return;
            }
        }
    }

    /**
     * False while the list is null or empty; true as soon as one mission (type 2) row exists.
     */
    public final boolean hasMissionTag() {
        List<FlowTagBean> list = this.tags;
        if (list != null) {
            if (list == null) {
                Intrinsics.throwNpe();
            }
            if (!list.isEmpty()) {
                List<FlowTagBean> list2 = this.tags;
                if (list2 == null) {
                    Intrinsics.throwNpe();
                }

                for (FlowTagBean bean : list2) {
                    if (bean.getTagType() == 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Same scan as hasMissionTag, here for the add row; removeTagAt uses it so the add row is
     * never added twice.
     */
    private boolean hasAddTagItem() {
        List<FlowTagBean> list = this.tags;
        if (list != null) {
            if (list == null) {
                Intrinsics.throwNpe();
            }
            if (!list.isEmpty()) {
                List<FlowTagBean> list2 = this.tags;
                if (list2 == null) {
                    Intrinsics.throwNpe();
                }

                for (FlowTagBean bean : list2) {
                    if (bean.getTagType() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void prepareTagHost(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, StringDecryptor.decrypt(""));
        LayoutInflater.from(this.context).inflate(R.layout.i4, viewGroup);
    }

    // Tag types: 0 regular tag, 1 "add" item, 2 mission tag, 3 checkbox item.
    @Override
    public void bindTagView(View view, int i) {
        // Works in two passes over the same type: the first sets backgrounds and text colour, the
        // second sets visibility, margins and text size. Any type other than 1, 2 or 3 is styled
        // as a regular tag. Visibility 8 is View.GONE and 0 is View.VISIBLE; text size unit 2 is
        // scaled pixels.
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        List<FlowTagBean> list = this.tags;
        if (list == null) {
            Intrinsics.throwNpe();
        }
        FlowTagBean bean = list.get(i);
        CheckBox checkBox = view.findViewById(R.id.hx);
        TextView textView2 = view.findViewById(R.id.t8);
        View left = view.findViewById(R.id.s2);
        View right = view.findViewById(R.id.s0);
        ImageView imageView2 = view.findViewById(R.id.s9);
        Intrinsics.checkNotNullExpressionValue(textView2, StringDecryptor.decrypt(""));
        ViewGroup.LayoutParams layoutParams = textView2.getLayoutParams();
        if (layoutParams == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        // The text view must sit in a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        if (bean.getTagType() == 1) {
            left.setBackgroundResource(R.drawable.wb);
            imageView2.setBackgroundResource(R.drawable.x7);
            textView2.setTextColor(textView2.getResources().getColor(com.applovin.api.R.color.white));
            view.setBackgroundResource(R.drawable.j2);
        } else if (bean.getTagType() == 2) {
            right.setBackgroundResource(R.drawable.a51);
            imageView2.setBackgroundResource(R.drawable.x7);
            textView2.setTextColor(textView2.getResources().getColor(com.applovin.api.R.color.white));
            view.setBackgroundResource(R.drawable.kw);
        } else if (bean.getTagType() == 3) {
            checkBox.setBackgroundResource(R.drawable.iy);
            textView2.setTextColor(textView2.getResources().getColor(com.applovin.api.R.color.white));
            view.setBackgroundResource(R.drawable.j2);
        } else {
            imageView2.setBackgroundResource(R.drawable.x7);
            textView2.setTextColor(textView2.getResources().getColor(R.color.d9));
            view.setBackgroundResource(R.drawable.ga);
        }
        if (bean.getTagType() == 1) {
            Intrinsics.checkNotNullExpressionValue(checkBox, StringDecryptor.decrypt(""));
            checkBox.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(left, StringDecryptor.decrypt(""));
            left.setVisibility(0);
            Intrinsics.checkNotNullExpressionValue(imageView2, StringDecryptor.decrypt(""));
            imageView2.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(right, StringDecryptor.decrypt(""));
            right.setVisibility(8);
            // With a dpUnit of 3, for example, the add row gets a 3 px left and 15 px right
            // margin, while regular tags further down get 24 px on the left.
            params.leftMargin = this.dpUnit;
            params.rightMargin = this.dpUnit * 5;
            textView2.setTextSize(2, 12.0f);
        } else if (bean.getTagType() == 2) {
            Intrinsics.checkNotNullExpressionValue(checkBox, StringDecryptor.decrypt(""));
            checkBox.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(left, StringDecryptor.decrypt(""));
            left.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(imageView2, StringDecryptor.decrypt(""));
            imageView2.setVisibility(0);
            Intrinsics.checkNotNullExpressionValue(right, StringDecryptor.decrypt(""));
            right.setVisibility(0);
            params.leftMargin = this.dpUnit * 2;
            params.rightMargin = 0;
            textView2.setTextSize(2, 10.0f);
        } else if (bean.getTagType() == 3) {
            Intrinsics.checkNotNullExpressionValue(left, StringDecryptor.decrypt(""));
            left.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(imageView2, StringDecryptor.decrypt(""));
            imageView2.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(checkBox, StringDecryptor.decrypt(""));
            checkBox.setVisibility(0);
            // The checkbox is refreshed from the stored flag on every bind, so a rebind keeps the
            // toggled state.
            checkBox.setChecked(this.checked);
            Intrinsics.checkNotNullExpressionValue(right, StringDecryptor.decrypt(""));
            right.setVisibility(8);
            params.leftMargin = this.dpUnit;
            params.rightMargin = this.dpUnit * 5;
            textView2.setTextSize(2, 12.0f);
        } else {
            Intrinsics.checkNotNullExpressionValue(checkBox, StringDecryptor.decrypt(""));
            checkBox.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(left, StringDecryptor.decrypt(""));
            left.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(imageView2, StringDecryptor.decrypt(""));
            imageView2.setVisibility(0);
            Intrinsics.checkNotNullExpressionValue(right, StringDecryptor.decrypt(""));
            right.setVisibility(8);
            params.leftMargin = this.dpUnit * 8;
            params.rightMargin = 0;
            textView2.setTextSize(2, 10.0f);
        }
        // Listeners are read when the click happens, so ones set after binding still apply; clicks
        // on a regular (type 0) row do nothing. For the checkbox row, the new state is stored in
        // the adapter before the listener is told.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (bean.getTagType() == 1) {
                    OnAddTagClickListener listener = addTagListener;
                    if (listener != null) {
                        listener.onAddTagClick();
                    }
                } else if (bean.getTagType() == 2) {
                    OnMissionTagClickListener listener = missionTagListener;
                    if (listener != null) {
                        listener.onMissionTagClick(bean.getTagId());
                    }
                } else if (bean.getTagType() == 3) {
                    checkBox.setChecked(!checkBox.isChecked());
                    FlowTagAdapter.this.setChecked(checkBox.isChecked());
                    OnCheckedChangeListener listener = checkedChangeListener;
                    if (listener != null) {
                        listener.onCheckedChanged(checkBox.isChecked());
                    }
                }
            }
        });
        // The remove icon is visible only on regular and mission rows, so control rows cannot be
        // removed through it; i is the position this view was bound with.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                removeTagAt(i);
            }
        });
        String name = bean.getTagName();
        // Only regular tags get a prefix before their name, and for them a null name throws
        // NullPointerException.
        if (bean.getTagType() == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            if (name == null) {
                Intrinsics.throwNpe();
            }
            sb.append(name);
            name = sb.toString();
        }
        textView2.setText((CharSequence) name);
    }

    @Override
    public int getCount() {
        int count;
        List<FlowTagBean> list = this.tags;
        if (list == null) {
            count = 0;
        } else {
            if (list == null) {
                Intrinsics.throwNpe();
            }
            count = list.size();
        }
        return count;
    }

    public final void setAddTagListener(OnAddTagClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        this.addTagListener = listener;
    }

    public final void setMissionTagListener(OnMissionTagClickListener missionTagListener) {
        Intrinsics.checkNotNullParameter(missionTagListener, StringDecryptor.decrypt(""));
        this.missionTagListener = missionTagListener;
    }

    public final void setCheckedChangeListener(OnCheckedChangeListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        this.checkedChangeListener = listener;
    }

    public interface OnAddTagClickListener {
        void onAddTagClick();
    }

    public interface OnMissionTagClickListener {
        void onMissionTagClick(long tagId);
    }

    /**
     * Receives the new checkbox state, which the adapter has already stored.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The argument is ignored; the call only reaches the private constructor.
         */
        public Companion(Object marker) {
            this();
        }
    }

    /** lays the tags out again */
    private void layoutCentered() {
        // Every list change in this adapter ends with this call, which hands over to the inherited
        // notifyDataChanged.
        notifyDataChanged();
    }
}
