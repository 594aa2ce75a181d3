/*
 * Feeds a RecyclerView with share-target apps, showing at most maxCount cells; when there are more
 * apps than that, the last cell becomes a "more" entry. Each cell's icon view carries a tag (the
 * app info, or null for the more cell), and the one shared click listener routes to onAppClicked
 * or onMoreClicked from that tag. setItemSize stores width and margin in static fields that
 * ItemHolder reads in its constructor, so it must run before views are created, and it affects
 * every adapter instance.
 */
package quanodor;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享应用列表适配器。
 * 显示可用的分享目标应用列表（最多 maxCount 个）。
 */
public class ShareAppAdapter extends RecyclerView.Adapter<ShareAppAdapter.ItemHolder> {
    private Context context;
    private List<ShareAppInfo> items;
    private LayoutInflater inflater;
    private Listener2 listener;
    /**
     * Static, so width and margin are shared by all adapters, and the last setItemSize call wins.
     */
    private static int itemWidth;
    private static int itemMargin;
    private final boolean enabled = false;
    private final String defaultLabel = "";
    /**
     * Default cap of 5 visible cells until setItemSize changes it.
     */
    private int maxCount = 5;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // A null tag can only come from the more cell, since bindItem tags every app cell with
            // its ShareAppInfo.
            Object tag = v.getTag();
            if (tag == null) {
                listener.onMoreClicked();
            } else if (tag instanceof ShareAppInfo) {
                ShareAppInfo ai = (ShareAppInfo) tag;
                listener.onAppClicked(ai);
            }
        }
    };

    public ShareAppAdapter(Context context, List<ShareAppInfo> shareApps, Listener2 shareAppListener) {
        this.context = context;
        // Copies the caller's list, so later changes to that list do not reach the adapter.
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
        this.listener = shareAppListener;
        if (shareApps != null) {
            this.items.addAll(shareApps);
        }
    }

    /**
     * 设置每个项的宽度和边距。
     *
     * @param width 项宽度（px）
     * @param margin 两侧边距（px）
     * @param count the count of items
     */
    public void setItemSize(int count, int width, int margin) {
        this.maxCount = count;
        itemWidth = width;
        itemMargin = margin;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int t) {
        return createItemView(parent, t);
    }

    public ItemHolder createItemView(ViewGroup parent, int t) {
        return new ItemHolder(inflater.inflate(R.layout.item_share_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ItemHolder holder, int position) {
        // Ensure the 'more' button is always displayed
        if (items.size() > maxCount && position == maxCount - 1) {
            // Last visible item is 'more'
            holder.icon.setImageResource(R.drawable.common_icon_more);
            holder.label.setText(R.string.store_more);
            holder.icon.setTag(null);
        } else {
            ShareAppInfo cn = items.get(position);
            try {
                ComponentName name = new ComponentName(cn.getPackageName(), cn.getClassName());
                // Tries the custom icon first and falls back to the package manager's activity
                // icon.
                Drawable icon = ShareIconProvider.getShareIcon(context,
                        name.getPackageName(), name.getClassName());
                if (icon == null) {
                    icon = context.getPackageManager().getActivityIcon(name);
                }
                holder.icon.setImageDrawable(icon);
                holder.label.setText(cn.getLabel());
            } catch (PackageManager.NameNotFoundException e) {
            }
            holder.icon.setTag(cn);
        }
        holder.icon.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        // items is never null after construction, so this count is capped at maxCount or equal to
        // the list size.
        if (items == null) {
            return 0;
        } else if (items.size() > maxCount) {
            return maxCount;
        } else {
            return items.size();
        }
    }

    /**
     * 项视图持有者。
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        ItemHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Reads the static width, so a zero width is applied when setItemSize has not been
            // called yet.
            lp.width = itemWidth;
            itemView.setLayoutParams(lp);
            icon = itemView.findViewById(R.id.share_app_icon_view);
            label = itemView.findViewById(R.id.share_app_name);

            // The cast requires the icon's parent in item_share_app to be a LinearLayout; any
            // other parent throws ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
            params.leftMargin = itemMargin;
            params.rightMargin = itemMargin;
            icon.setLayoutParams(params);
        }
    }

    /**
     * 分享应用列表监听器接口。
     */
    public interface Listener2 {
        void onMoreClicked();
        void onAppClicked(ShareAppInfo ai);
    }
}
