/*
 * Binds one album to a reusable row view in one of two roles. bindHeader shows the title, item
 * count, folder action text and a selection checkbox, and hides the picture slots. bindItems hides
 * that header content and fills up to three picture slots instead. Both methods store the album
 * and listener in shared fields, which the click listener and onCheckedChanged read later. A
 * checkbox change writes the new state into the album before it notifies the listener.
 */
package defPackage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

import quanodor.AlbumInfo;
import quanodor.MediaItem2;
import quanodor.StringDecryptor;

public class CheckableItemGroupView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private TextView titleText;
    private CheckBox selectBox;
    private TextView countText;
    private RelativeLayout contentLayout;
    private TextView editHint;
    private TextView actionText;
    /**
     * Filled with exactly three picture views in onFinishInflate. bindItems and setSelectState
     * index 0 to 2 and rely on that size.
     */
    private List<PictureItemView> itemViews;
    private AlbumInfo data = null;
    private ItemActionListener listener = null;
    /**
     * Reads the data field at click time, so it reports whichever album was bound most recently,
     * not the one bound when it was attached.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked(data);
            }
        }
    };
    /**
     * Set by setSelectState and forwarded to every picture slot.
     */
    public boolean selected = false;

    public CheckableItemGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks the children up once after inflation. The bind methods dereference them without
     * checks, so the layout must contain every id used here.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = findViewById(R.id.qd);
        selectBox = findViewById(R.id.q8);
        editHint = findViewById(R.id.qf);
        actionText = findViewById(R.id.q9);
        countText = findViewById(R.id.qb);
        contentLayout = findViewById(R.id.q_);
        itemViews = new ArrayList<PictureItemView>(3);
        itemViews.add((PictureItemView)findViewById(R.id.abh));
        itemViews.add((PictureItemView)findViewById(R.id.abi));
        itemViews.add((PictureItemView)findViewById(R.id.abj));
    }

    /**
     * Slots beyond the album's item count become INVISIBLE rather than GONE, so they still take
     * space in the row. For example, an album with 2 items fills slots 0 and 1 and leaves slot 2
     * invisible.
     */
    public void bindItems(AlbumInfo data, boolean editMode, ItemActionListener listener, PictureItemView.PictureActionListener callback) {
        contentLayout.setVisibility(GONE);
        this.listener = listener;
        this.data = data;
        selectBox.setVisibility(editMode ? VISIBLE : GONE);
        for (int i = 0; i < 3; i++) {
            PictureItemView view = itemViews.get(i);
            // Item i exists only when size is at least i + 1.
            if (this.data.getItems().size() >= i + 1) {
                MediaItem2 item = (MediaItem2) this.data.getItems().get(i);
                if (i == 0) {
                    // For the first slot only, a thumbnail path equal to a decrypted marker string
                    // gets a centered placeholder drawable on a solid background and is bound with
                    // setPicture instead of setData.
                    if (TextUtils.equals(item.getThumbnailPath(), StringDecryptor.decrypt(""))) {
                        view.setVisibility(View.VISIBLE);
                        view.titleText.setVisibility(View.GONE);
                        view.subtitleText.setVisibility(View.GONE);
                        Drawable noneDrawable = getResources().getDrawable(R.drawable.a3c);
                        view.image.setImageDrawable(noneDrawable);
                        view.image.setBackgroundColor(getResources().getColor(R.color.g9));
                        view.image.setScaleType(ImageView.ScaleType.CENTER);
                        view.setPicture(item);
                    } else if (item.path.contains(StringDecryptor.decrypt(""))) {
                        view.image.setBackgroundResource(R.drawable.d4);
                        view.setVisibility(View.VISIBLE);
                        view.titleText.setVisibility(View.GONE);
                        view.subtitleText.setVisibility(View.GONE);
                        view.setData(item);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        view.titleText.setVisibility(View.GONE);
                        view.subtitleText.setVisibility(View.GONE);
                        view.setData(item);
                    }
                } else {
                    if (item.path.contains(StringDecryptor.decrypt(""))) {
                        view.image.setBackgroundResource(R.drawable.d4);
                        view.setVisibility(View.VISIBLE);
                        view.titleText.setVisibility(View.GONE);
                        view.subtitleText.setVisibility(View.GONE);
                        view.setData(item);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        view.titleText.setVisibility(View.GONE);
                        view.subtitleText.setVisibility(View.GONE);
                        view.setData(item);
                    }
                }
            } else {
                view.setVisibility(View.INVISIBLE);
            }
            // Every slot follows edit mode for its checkbox, including invisible ones.
            if (editMode) {
                view.showCheckBox();
            } else {
                view.hideCheckBox();
            }
            // The callback is set on all three slots, whether or not they hold an item.
            view.setListener(callback);
        }
    }

    /**
     * Hides every picture slot, so a view last used by bindItems is switched fully to the header
     * role.
     */
    public void bindHeader(AlbumInfo data, boolean editMode, ItemActionListener listener) {
        this.listener = listener;
        this.data = data;
        // Detaching the listener first means restoring the album's stored selection does not fire
        // onCheckedChanged and report a change the user never made.
        selectBox.setOnCheckedChangeListener(null);
        selectBox.setChecked(data.isSelected());
        selectBox.setOnCheckedChangeListener(this);
        selectBox.setVisibility(editMode ? VISIBLE : GONE);
        // The action text is clickable only outside edit mode. In edit mode it is hidden together
        // with the edit hint.
        actionText.setOnClickListener(!editMode ? clickListener : null);
        actionText.setText(this.data.getFolderPath());
        actionText.setVisibility(editMode ? GONE : VISIBLE);
        editHint.setVisibility(editMode ? GONE : VISIBLE);
        for (PictureItemView itemView : itemViews) {
            itemView.setVisibility(View.GONE);
        }
        contentLayout.setVisibility(VISIBLE);
        titleText.setText(data.getTitle().toString());
        int count = data.getItemCount();
        String countText = "";
        // Counts above one use one format string, and 0 or 1 use the other. For example, 5 formats
        // with the first and 1 with the second.
        if(count > 1) {
            countText = String.format(getContext().getString(R.string.lk), count);
        } else {
            countText = String.format(getContext().getString(R.string.ll), count);
        }
        this.countText.setText(countText);
    }

    /**
     * Pushes the state to all three slots regardless of how many hold items.
     */
    public void setSelectState(boolean state) {
        selected = state;
        for(int i = 0; i < 3; i++) {
            PictureItemView item = itemViews.get(i);
            item.setSelectState(state);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The album's selected flag is updated only while a listener is bound. Without one, a
        // checkbox change is not recorded anywhere.
        if (listener != null) {
            data.setSelected(isChecked);
            listener.onItemChecked(data, isChecked);
        }
    }

    public static interface ItemActionListener {
        void onItemClicked(AlbumInfo data);
        void onItemChecked(AlbumInfo data, boolean checked);
    }
}
