/*
 * Shows a row of share targets in a RecyclerView, each cell given a fixed width of a quarter of
 * the screen after side margins. At most maxCount cells appear; when there are more apps than
 * that, the last visible cell becomes a "more" cell instead of an app. Binding stores each cell's
 * ShareAppInfo, or null for the "more" cell, as the icon view's tag. One shared click listener
 * reads that tag and calls onAppClick or onMoreClick on the OnShareListener.
 */
package quanodor;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.List;

public class ShareAppAdapter2 extends RecyclerView.Adapter<ShareAppAdapter2.ShareViewHolder> {

    private static final String TAG = StringDecryptor.decrypt("");

    private List<ShareAppInfo> shareList;
    private Context context;
    private LayoutInflater inflater;
    private int itemWidth;
    private OnShareListener shareListener;

    public interface OnShareListener {
        void onAppClick(ShareAppInfo shareApp);

        void onMoreClick();
    }


    public ShareAppAdapter2(Context context, List<ShareAppInfo> shareApps, OnShareListener listener) {
        this.context = context;
        // The adapter keeps its own list and copies the caller's entries into it, so a null
        // shareApps simply leaves it empty.
        shareList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        shareListener = listener;

        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen where dpToPx returns 30 px gives (1080 - 60) / 4 = 255 px
        // per cell.
        itemWidth = (int) (((float) outMetrics.widthPixels - (AndroidUtils.dpToPx(context, 10.0F)) * 2) / 4);

        if (shareApps != null) {
            shareList.addAll(shareApps);
        }
    }

    /**
     * Defaults to 8 cells, including the "more" cell when the list overflows.
     */
    private int maxCount = 8;

    public void setMaxCount(int maxCount) {
        // Zero or negative values are ignored, and the previous count is kept.
        if (maxCount > 0) {
            this.maxCount = maxCount;
        }
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.square_share_item_view, viewGroup, false);
        return new ShareViewHolder(view, itemWidth);
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {

        // Example: with 10 apps and maxCount 8, getItemCount returns 8, positions 0 to 6 show
        // apps, and position 7 shows "more". With exactly 8 apps, all 8 are shown.
        if (shareList.size() > maxCount && position == maxCount -  1) {
            holder.appIconView.setImageResource(R.drawable.share_with_more_icon);
            holder.appNameView.setText(R.string.store_more);
            // A null tag marks the "more" cell for the click listener and clears any app tag left
            // on a recycled view.
            holder.appIconView.setTag(null);
        } else {
            ShareAppInfo shareAppInfo = shareList.get(position);
            try {
                ComponentName componentName = new ComponentName(shareAppInfo.getPackageName(), shareAppInfo.getClassName());
                // The custom icon provider is tried first, and the package manager's activity icon
                // is used only when it returns null.
                Drawable drawable = ShareIconProvider.getShareIcon(context, componentName.getPackageName(), componentName.getClassName());
                if (drawable == null) drawable = context.getPackageManager().getActivityIcon(componentName);
                holder.appIconView.setImageDrawable(drawable);
                holder.appNameView.setText(shareAppInfo.getLabel());
            } catch (PackageManager.NameNotFoundException e) {
                // target activity not found; icon and name stay unset
            }
            // The tag is set even if the icon lookup failed, so tapping the cell still reports
            // that app.
            holder.appIconView.setTag(shareAppInfo);
        }
        holder.appIconView.setOnClickListener(itemClickListener);
    }

    /**
     * Dispatches by the clicked view's tag: null means "more", a ShareAppInfo means that app, and
     * any other tag is ignored.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (shareListener == null) {
                return;
            }
            Object tag = view.getTag();
            if (tag == null) {
                shareListener.onMoreClick();
            } else if (tag instanceof ShareAppInfo) {
                ShareAppInfo shareAppInfo = (ShareAppInfo) tag;
                shareListener.onAppClick(shareAppInfo);
            }
        }
    };

    @Override
    public int getItemCount() {
        if (shareList == null) {
            return 0;
        } else if (shareList.size() > maxCount) {
            return maxCount;
        } else {
            return shareList.size();
        }
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {

        TextView appNameView;
        ImageView appIconView;

        ShareViewHolder(View view, int width) {
            super(view);
            // The params exist because the view was inflated against its parent; only their width
            // is overridden with the computed cell width.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
            appIconView = view.findViewById(R.id.share_app_icon_view);
            appNameView = view.findViewById(R.id.share_app_name);
        }
    }
}
