/*
 * Shows a full-screen dialog that pages through a list of Material items. For the selected page it
 * shows a title and, optionally, a used-count label with the number highlighted, plus close and
 * confirm buttons. show builds the dialog, hands the list to both the dialog and its
 * MaterialPagerAdapter, then selects the starting page. Swiping reaches showMaterial through the
 * page-change listener, which records currentPosition and refreshes the labels. Confirm reports
 * the current material's id to the OnMaterialClickListener when it is positive, and both buttons
 * dismiss the dialog once the click throttle lets the click through.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belsaren.quanodor.free.square.bean.Material;

import defPackage.CenterScaleViewPager;

import java.text.DecimalFormat;
import java.util.List;

public class MaterialDetailDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = StringDecryptor.decrypt("");
    private Context context;

    private CenterScaleViewPager pager;
    private MaterialPagerAdapter adapter;
    private OnMaterialClickListener listener;
    private List<Material> materials;
    private View confirmButton;
    private TextView titleView;
    private TextView usedCountView;
    /**
     * Index of the material whose labels are shown; only showMaterial changes it, and onClick
     * reads it to pick the id to report.
     */
    private int currentPosition;
    /**
     * Title used when the selected material's own title is empty; it stays null until
     * setFallbackTitle is called.
     */
    private String fallbackTitle;

    /**
     * Order matters here: the list must reach the adapter before setCurrentPosition, because the
     * pager can only select a page within the adapter's count and showMaterial looks the item up
     * in the same list. A negative position shows item 0's labels; a position past the end leaves
     * the labels unfilled.
     */
    public static MaterialDetailDialog show(final Context context, final List<Material> list, final int position, final boolean confirmVisible, final OnMaterialClickListener onMaterialClickListener) {
        final MaterialDetailDialog materialDetailDialog = new MaterialDetailDialog(context);
        materialDetailDialog.setMaterials(list);
        materialDetailDialog.setConfirmVisible(confirmVisible);
        materialDetailDialog.setCurrentPosition(position);
        materialDetailDialog.setListener(onMaterialClickListener);
        DialogUtils2.showDialogSafely(materialDetailDialog);
        return materialDetailDialog;
    }

    /**
     * The layout is set before bindViews so that findViewById can find the buttons, labels and
     * pager.
     */
    private MaterialDetailDialog(final Context context) {
        super(context, R.style.SquareMaterialDialog);
        this.setContentView(R.layout.square_material_detail_dialog_layout);
        this.context = context;
        this.initWindow();
        this.bindViews();
    }

    /**
     * Re-running setCurrentPosition redraws the current page's title, so a fallback set after show
     * takes effect at once.
     */
    public void setFallbackTitle(final String fallbackTitle) {
        this.fallbackTitle = fallbackTitle;
        this.setCurrentPosition(this.currentPosition);
    }

    private void initWindow() {
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // Gravity 17 centers the window, -1 makes it match the parent in both directions, and soft
        // input mode 16 resizes it for the keyboard; touches outside do not close it, but the back
        // key does.
        attributes.gravity = 17;
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.square_moment_report_dialog_style);
        window.setSoftInputMode(16);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
    }

    private void bindViews() {
        this.findViewById(R.id.close_btn).setOnClickListener((View.OnClickListener)this);
        (this.confirmButton = this.findViewById(R.id.confirm_btn)).setOnClickListener((View.OnClickListener)this);
        this.titleView = this.findViewById(R.id.material_title);
        this.usedCountView =this.findViewById(R.id.used_count);
        this.pager =this.findViewById(R.id.view_pager);
        // Leaves a 10 dp gap between neighbouring pages.
        this.pager.setPageMargin(AndroidUtils.dpToPx(this.context, 10.0f));
        this.adapter = new MaterialPagerAdapter(this.context);
        this.pager.setAdapter((PagerAdapter)this.adapter);
        // Keeps three pages on each side of the current one alive, so short swipes do not
        // reinflate or reload their images.
        this.pager.setOffscreenPageLimit(3);
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Every page change, by swipe or by setCurrentItem, refreshes the labels and
                // currentPosition.
                MaterialDetailDialog.this.showMaterial(position);
            }
        });
    }

    private void showMaterial(final int position) {
        // Positions past the end and null entries leave the labels and currentPosition as they
        // were.
        if (this.materials == null || this.materials.size() <= position) {
            return;
        }
        final Material material = this.materials.get(position);
        if (material == null) {
            return;
        }
        this.currentPosition = position;
        String title;
        if (!TextUtils.isEmpty((CharSequence)material.title)) {
            title = material.title;
        }
        else {
            title = this.fallbackTitle;
        }
        this.titleView.setText((CharSequence)title);
        // The used-count label appears only for a positive sortOrder; for zero or below it is
        // hidden with GONE (8), so it takes no space.
        if (material.sortOrder > 0L) {
            final String format = new DecimalFormat(StringDecryptor.decrypt("")).format(material.sortOrder);
            final String string = this.context.getResources().getString(R.string.square_material_used_people_num, new Object[]{format});
            // Highlights the formatted number inside the message.
            final int index = string.indexOf(format);
            final int length = format.length();
            final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-14848);
            final SpannableString text = new SpannableString((CharSequence)string);
            // The span covers just the formatted number: a formatted value of length 3 found at
            // index 5 colors characters 5 to 7, since the end index 8 is exclusive.
            text.setSpan((Object)foregroundColorSpan, index, index + length, 34);
            this.usedCountView.setText((CharSequence)text);
            this.usedCountView.setVisibility(0);
        }
        else {
            this.usedCountView.setVisibility(8);
        }
    }

    /**
     * A null list or a negative position falls back to showing item 0 without moving the pager,
     * and a position past the end changes nothing. setCurrentItem fires onPageSelected only when
     * the page actually changes, so showMaterial is also called directly to fill the labels when
     * the pager already sits on that position.
     */
    private void setCurrentPosition(final int position) {
        if (this.materials == null || position < 0) {
            this.showMaterial(0);
            return;
        }
        if (position < this.materials.size()) {
            this.pager.setCurrentItem(position);
            this.showMaterial(position);
        }
    }

    /**
     * The dialog and the adapter hold the same list object, so both read the same items.
     */
    private void setMaterials(final List<Material> materials) {
        this.adapter.setMaterials(this.materials = materials);
    }

    /**
     * Both buttons go through ClickThrottle, and a refused click returns before dismissal, leaving
     * the dialog open. Any click that gets through ends in dismissal, including one on a view
     * other than the two buttons.
     */
    public void onClick(final View view) {
        if (view.getId() == R.id.close_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
        }
        else if (view.getId() == R.id.confirm_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            if (this.listener != null) {
                // The id stays -1 when the list is null, the position is past the end or the entry
                // is null. Only ids above zero reach the listener, so an id of 0 just dismisses
                // without a callback.
                long id = -1L;
                if (this.materials != null && this.materials.size() > this.currentPosition) {
                    final Material material = this.materials.get(this.currentPosition);
                    if (material != null) {
                        id = material.id;
                    }
                }
                if (id > 0L) {
                    this.listener.onMaterialClick(id);
                }
            }
        }
        DialogUtils2.dismissDialogSafely(this);
    }

    private void setListener(final OnMaterialClickListener listener) {
        this.listener = listener;
    }

    private void setConfirmVisible(final boolean visible) {
        // 0 is VISIBLE and 8 is GONE, so a hidden confirm button leaves no gap.
        this.confirmButton.setVisibility(visible ? 0 : 8);
    }

    /**
     * Receives the id of the material on screen when confirm is pressed.
     */
    public interface OnMaterialClickListener {
        void onMaterialClick(final long materialId);
    }

    /**
     * Builds one image page per material; before a list is set, or when it is set to null, the
     * count is 0 and no pages exist.
     */
    private static class MaterialPagerAdapter extends PagerAdapter
    {
        private List<Material> materials;
        private Context context;

        MaterialPagerAdapter(final Context context) {
            this.context = context;
        }

        public void setMaterials(final List<Material> materials) {
            this.materials = materials;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (this.materials == null) {
                return 0;
            }
            return this.materials.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final View inflate = LayoutInflater.from(this.context).inflate(R.layout.square_widget_gallery_view, null);
            final ImageView imageView = inflate.findViewById(R.id.iv);
            final Material material = this.materials.get(position);
            if (material != null) {
                String path;
                // coverUrl is loaded when non-empty, otherwise path. The same placeholder shows
                // while loading and on error, and a null material leaves an empty page.
                if (!TextUtils.isEmpty((CharSequence)material.coverUrl)) {
                    path = material.coverUrl;
                }
                else {
                    path = material.path;
                }
                ((RequestBuilder)((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(this.context).load(ImageLoader2.resolveUrl(path)).placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)).error(R.drawable.a_logo_app_placeholder_icon_cut_detail)).dontAnimate()).centerCrop()).into((ImageView)imageView);
            }
            // The page view itself is returned as the key object, which is why isViewFromObject
            // compares by identity and destroyItem removes the key as a view.
            container.addView(inflate, new ViewGroup.LayoutParams(-1, -1));
            return inflate;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

    }
}
