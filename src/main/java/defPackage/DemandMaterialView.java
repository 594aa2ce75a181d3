/*
 * Region showing a mission's required materials: an optional description, a row of up to five
 * rounded thumbnail cards loaded with Glide, and a "more" control. Tapping a thumbnail or the more
 * control opens MaterialDetailDialog over the stored material list, at the tapped item or at the
 * first item. When a presenter is set, it also sets the dialog's fallback title from the mission
 * and reports the click through StatsReporter. The presenter comes from setPresent and the source
 * from setFromSource. Choosing a material inside the dialog asks the presenter to open the mission
 * article.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.belsaren.quanodor.free.square.bean.Material;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.List;

import quanodor.AndroidUtils;
import quanodor.ClickThrottle;
import quanodor.CollectionUtils2;
import quanodor.ImageLoader2;
import quanodor.MaterialDetailDialog;
import quanodor.MissionPresenter;
import quanodor.PresentAware;
import quanodor.StatsReporter;
import quanodor.StringDecryptor;

public class DemandMaterialView extends ConstraintLayout implements View.OnClickListener, MaterialDetailDialog.OnMaterialClickListener, PresentAware {
    private Context context;
    private MissionPresenter presenter;
    /**
     * Pixel sizes converted from dp once at construction: card corner radius 8dp, thumbnail side
     * 80dp, and gap after each card 6dp.
     */
    private int cornerRadius;
    private int iconSize;
    private int itemMargin;
    private TextView descView;
    private TextView moreView;
    private ViewGroup materialContainer;
    private static final String suffix = StringDecryptor.decrypt("");
    /**
     * Last list given to setMaterials. onClick does nothing while it is null or empty, and the
     * dialog receives this whole list.
     */
    private List<Material> materials;
    /**
     * Passed unchanged to MaterialDetailDialog on every open.
     */
    private boolean showAll;
    private String source;
    private TextView titleView;

    public DemandMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        cornerRadius = AndroidUtils.dpToPx(context, 8);
        iconSize = AndroidUtils.dpToPx(context, 80);
        itemMargin = AndroidUtils.dpToPx(context, 6);
        LayoutInflater.from(context).inflate(R.layout.square_demand_material_region_view, this);
        descView = findViewById(R.id.mission_demand_desc);
        materialContainer = findViewById(R.id.demand_material_list_container);
        titleView = findViewById(R.id.mission_demand_title);
        moreView = findViewById(R.id.background_more);
        moreView.setOnClickListener(this);
    }


    /**
     * Text-only mode: the region stops being clickable and the more control is hidden. With a null
     * or empty description, the title, the text and the whole region are set GONE.
     */
    public void setDescription(String desc) {
        setClickable(false);
        moreView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(desc)) {
            titleView.setText(R.string.source);
            descView.setText(desc);
            descView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            setVisibility(View.GONE);
        }
    }


    public void setMaterials(String desc, List<Material> materials, boolean showAll) {
        // A null list leaves earlier thumbnails and state untouched; an empty list clears the row
        // and adds nothing.
        if (materials == null) {
            return;
        }
        this.materials = materials;
        this.showAll = showAll;
        // Clearing first keeps repeated calls from stacking thumbnails.
        materialContainer.removeAllViews();
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
            descView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
        }
        // count numbers only non-null materials, starting at 1, and the loop stops when it reaches
        // the sixth, so at most five cards are added. Each card's tag is its count; for example,
        // the third non-null material gets tag 3.
        int count = 0;
        for (Material material : materials) {
            if (material == null) {
                continue;
            }
            count++;
            if (count > 5) {
                break;
            }
            // createMaterialItem has already added the card to the container; the returned card
            // only receives the tag and click listener here.
            View view = createMaterialItem(materialContainer, material.path);
            view.setTag(count);
            view.setOnClickListener(this);
        }
    }

    /**
     * Builds a flat card with the placeholder background and the corner radius, and adds it to the
     * container vertically centred with an end margin. It then places an iconSize square ImageView
     * inside and loads the resolved path with Glide, which shows the placeholder while loading and
     * on error.
     */
    private View createMaterialItem(ViewGroup container, String path) {
        CardView cardView = new CardView(context);
        cardView.setCardElevation(0f);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        cardView.setRadius(cornerRadius);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.square_placeholder_icon_bg));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMarginEnd(itemMargin);
        container.addView(cardView, params);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cardView.addView(imageView, new ViewGroup.LayoutParams(iconSize, iconSize));
        Glide.with(context)
                .load(ImageLoader2.resolveUrl(path))
                .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .dontAnimate()
                .centerCrop()
                .into(imageView);
        return cardView;
    }


    @Override
    public void onClick(View v) {
        // Ignores clicks once the hosting activity is finishing or destroyed, so no dialog is
        // opened on a closing window.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
        }
        // A click that ClickThrottle does not allow is dropped before any dialog is opened.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        if (CollectionUtils2.isEmpty(materials)) {
            return;
        }

        // The more control opens the dialog at index 0. A thumbnail opens it at its tag minus one;
        // for example, tag 3 opens index 2.
        if (v.getId() == R.id.background_more) {
            MaterialDetailDialog dialog = MaterialDetailDialog.show(context, materials, 0, showAll, this);
            if (presenter != null) {
                Mission m = presenter.getMission();
                if (m != null) {
                    dialog.setFallbackTitle(m.getTitle());
                }
                // Reporting happens only with a presenter and passes the source from
                // setFromSource, which is null until that setter is called.
                StatsReporter.sendMissionToHost(presenter.getMission(), StringDecryptor.decrypt(""), source);
            }
        } else {
            int materialPos = (int) v.getTag();
            MaterialDetailDialog dialog = MaterialDetailDialog.show(context, materials, materialPos - 1, showAll, this);
            if (presenter != null) {
                Mission m = presenter.getMission();
                if (m != null) {
                    dialog.setFallbackTitle(m.getTitle());
                }
                StatsReporter.sendMissionToHost(presenter.getMission(), StringDecryptor.decrypt(""), source);
            }
        }
    }

    @Override
    public void onMaterialClick(long createTime) {
        // createTime is not used; any material chosen in the dialog opens the mission article
        // through the presenter.
        if (presenter != null) {
            presenter.openMissionArticle(context, presenter.getMission());
        }
    }

    @Override
    public void setPresent(MissionPresenter presenter) {
        this.presenter = presenter;
    }

    public void setFromSource(String source) {
        this.source = source;
    }
}
