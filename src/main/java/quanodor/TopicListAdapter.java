/*
 * Drives a vertical list made of an optional header view, one row per entry in a mixed list of
 * topic groups (ResourceGroup) and ad slots (AdSlot3), and a footer that is always last.
 * getItemViewType classifies each position, createHolder builds the matching holder, and
 * bindHolder fills it; all three go through toDataPosition to skip the header. Each topic row owns
 * a horizontal RecyclerView with its own TopicAdapter, which is fed the group's stickers. Callers
 * change the list through setItems, insertItem, replaceItem and applyUpdate, each of which
 * refreshes the whole list, except insertItem when told not to notify.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.card.BaseAdCard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import defPackage.BundleLauncher;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.BaseViewHolder> {
    private final Context context;
    private ArrayList<Object> items;
    /**
     * Footer and header types sit at the int extremes, away from the small types used for groups
     * and for ads (6).
     */
    private final int footerViewType;
    private final int headerViewType;
    /**
     * When non-null, the header occupies adapter position 0 and shifts every data row down by one.
     */
    private View headerView;
    private Integer categoryId;
    private Integer subjectId;
    private String pageName;
    private String referrer;

    public TopicListAdapter(Context context, Integer categoryId, Integer subjectId, String pageName, String referrer) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.footerViewType = Integer.MAX_VALUE;
        this.headerViewType = Integer.MIN_VALUE;
        this.items = new ArrayList<>();
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.pageName = pageName;
        this.referrer = referrer;
    }

    public final void setItems(ArrayList<Object> items) {
        Intrinsics.checkNotNullParameter(items, StringDecryptor.decrypt(""));
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * In every group whose id equals the key's item id, marks the first sticker whose package name
     * matches the key's name as downloaded, with the key's extra as its local file, and refreshes
     * the whole list for each match; groups with a null id are skipped.
     */
    public final void applyUpdate(MaterialKey materialKey) {
        Intrinsics.checkNotNullParameter(materialKey, StringDecryptor.decrypt(""));
        for (Object item : this.items) {
            if (item instanceof ResourceGroup) {
                ResourceGroup resourceGroup = (ResourceGroup) item;
                Integer groupId = resourceGroup.getGroupId();
                int itemId = materialKey.getItemId();
                if (groupId != null) {
                    if (groupId.intValue() == itemId) {
                        ArrayList<StickerItem> items = resourceGroup.getItems();
                        if (items != null) {
                            Iterator<StickerItem> it = items.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    StickerItem stickerItem = it.next();
                                    // TextUtils.equals treats two nulls as equal, so a sticker
                                    // with no package name matches a key with no name.
                                    if (TextUtils.equals(stickerItem.getPackageName(), materialKey.getName())) {
                                        stickerItem.setDownloaded(true);
                                        stickerItem.setLocalFile(materialKey.getExtra());
                                        notifyDataSetChanged();
                                        // Only the first match within this group is updated; the
                                        // outer loop still scans the later groups.
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * position is a list index, not an adapter position, so the header offset is not applied. An
     * empty list ignores the call, and an index at or past the end appends. Passing notify = false
     * lets a caller insert several slots and refresh once.
     */
    public final void insertItem(int position, AdSlot3 adSlot3, boolean notify) {
        Intrinsics.checkNotNullParameter(adSlot3, StringDecryptor.decrypt(""));
        if (this.items.isEmpty()) {
            return;
        }
        if (position < this.items.size()) {
            this.items.add(position, adSlot3);
        } else {
            this.items.add(adSlot3);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public final void replaceItem(int position, AdSlot3 adSlot3) {
        Intrinsics.checkNotNullParameter(adSlot3, StringDecryptor.decrypt(""));
        // Indexes at or past the end are ignored, but a negative index reaches ArrayList.remove
        // and throws IndexOutOfBoundsException.
        if (this.items.isEmpty() || position >= this.items.size()) {
            return;
        }
        this.items.remove(position);
        this.items.add(position, adSlot3);
        notifyDataSetChanged();
    }

    public final boolean hasHeader() {
        return this.headerView != null;
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        // The type decides which holder subclass arrived, so the casts below follow the same
        // classification that createHolder used.
        int itemViewType = getItemViewType(position);
        if (itemViewType == this.footerViewType) {
            return;
        }
        if (itemViewType != this.headerViewType) {
            // Ad rows are bound only when the entry really is an AdSlot3.
            if (itemViewType == 6) {
                Object obj = this.items.get(toDataPosition(position));
                Intrinsics.checkNotNullExpressionValue(obj, StringDecryptor.decrypt(""));
                if (obj instanceof AdSlot3) {
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    AdSlot3 adSlot3 = (AdSlot3) obj;
                    // setPosition must come before bindAd, because bindAd passes the stored value
                    // to the card; that value is the slot's id, not the adapter position.
                    adViewHolder.setPosition(adSlot3.getId());
                    adViewHolder.bindAd(adSlot3.getAd());
                    return;
                }
                return;
            }
            // Any type other than header, footer or 6 is treated as a topic row; entries that are
            // neither ads nor ResourceGroup stay unbound.
            final Object item = this.items.get(toDataPosition(position));
            Intrinsics.checkNotNullExpressionValue(item, StringDecryptor.decrypt(""));
            if (item instanceof ResourceGroup) {
                final TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                TextView nameView = topicViewHolder.getNameView();
                if (nameView != null) {
                    nameView.setText(((ResourceGroup) item).getGroupName());
                }
                RequestBuilder<Bitmap> asBitmap = Glide.with(this.context).asBitmap();
                ImageView iconView = topicViewHolder.getIconView();
                // A missing icon view ends binding with a Kotlin NullPointerException.
                if (iconView == null) {
                    Intrinsics.throwNpe();
                }
                asBitmap.load(((ResourceGroup) item).getGroupIcon()).into((Target<Bitmap>) new AspectRatioImageTarget(iconView));
                topicViewHolder.bindTopic((ResourceGroup) item);
                View moreContainer = topicViewHolder.getMoreContainer();
                if (moreContainer != null) {
                    // Replaced on every bind so that a recycled row reports and opens the group it
                    // currently shows; it reads the category, subject and page name from the
                    // adapter through the static accessors.
                    moreContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            String eventParam = StringDecryptor.decrypt("");
                            EventReporter4.reportRawEvent(getContext(TopicListAdapter.this), StringDecryptor.decrypt(""), eventParam, EventReporter4.codeToString(getCategoryId(TopicListAdapter.this)), getPageName(TopicListAdapter.this), String.valueOf(((ResourceGroup) item).getGroupId()));
                            BundleLauncher.launchWithExtras(getContext(TopicListAdapter.this), getCategoryId(TopicListAdapter.this), getSubjectId(TopicListAdapter.this), getPageName(TopicListAdapter.this), (ResourceGroup) item, StringDecryptor.decrypt(""));
                        }
                    });
                }
            }
        }
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        // Footer holders wrap a freshly inflated layout that is never bound.
        if (viewType == this.footerViewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_solid_store_topic_foot, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, StringDecryptor.decrypt(""));
            return new BaseViewHolder(inflate);
        } else if (viewType == this.headerViewType) {
            // detach the header from a previous parent before reusing it
            if ((this.headerView != null ? this.headerView.getParent() : null) != null) {
                // A view can have only one parent, and ViewGroup.addView throws if it already has
                // one, so the shared header instance is removed from its old parent first.
                View view = this.headerView;
                ViewParent headerParent = view != null ? view.getParent() : null;
                if (headerParent != null) {
                    ((ViewGroup) headerParent).removeView(this.headerView);
                } else {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
            }
            View header = this.headerView;
            if (header != null) {
                return new BaseViewHolder(header);
            }
            // Reached only when the header type is requested while headerView is null; throwNpe
            // throws, so the null return never happens.
            Intrinsics.throwNpe();
            return null;
        } else if (viewType == 6) {
            View adItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_solid_native_ad_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(adItemView, StringDecryptor.decrypt(""));
            baseViewHolder = new AdViewHolder(adItemView);
        } else {
            View topicItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_solid_store_topic_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(topicItemView, StringDecryptor.decrypt(""));
            // Topic rows receive the adapter itself and the page name, and the view type is passed
            // through as an Integer.
            baseViewHolder = new TopicViewHolder(topicItemView, Integer.valueOf(viewType), this.pageName, this);
        }
        return baseViewHolder;
    }

    @Override
    public int getItemCount() {
        // Counts header, data rows and footer: with a header and 3 entries the count is 5, with
        // the header at 0, entries at 1 to 3 (list indexes 0 to 2) and the footer at 4. An empty
        // list still shows the footer.
        return hasHeader() ? this.items.size() + 2 : this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run header first, then footer, then the entry itself, so the footer test only
        // sees positions past the header.
        if (!hasHeader() || position != 0) {
            if (position == getItemCount() - 1) {
                return this.footerViewType;
            }
            Object obj = this.items.get(toDataPosition(position));
            Intrinsics.checkNotNullExpressionValue(obj, StringDecryptor.decrypt(""));
            if (obj instanceof AdSlot3) {
                return 6;
            }
            if (obj instanceof ResourceGroup) {
                Integer type = ((ResourceGroup) obj).getGroupType();
                // A group without a type defaults to 4, which createHolder handles as a topic row.
                return type != null ? type.intValue() : 4;
            }
            // Other entries fall back to RecyclerView's default type, 0.
            return super.getItemViewType(position);
        }
        return this.headerViewType;
    }

    private final int toDataPosition(int i) {
        // Converts an adapter position to a list index; for example, adapter position 3 is index 2
        // with a header and index 3 without one.
        return hasHeader() ? i - 1 : i;
    }

    @Override 
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        bindHolder(baseViewHolder, i);
    }

    @Override 
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Common holder type that lets one adapter return footer, header, ad and topic holders.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        }
    }

    public static final class AdViewHolder extends BaseViewHolder {
        private final BaseAdCard adView;
        private int position;

        public AdViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
            View findViewById = view.findViewById(R.id.fad_view);
            Intrinsics.checkNotNullExpressionValue(findViewById, StringDecryptor.decrypt(""));
            // The inflated layout must contain a view with id fad_view of type BaseAdCard, or this
            // cast fails.
            this.adView = (BaseAdCard) findViewById;
        }

        public final void setPosition(int i) {
            this.position = i;
        }

        public final void bindAd(NativeAd2 adItem) {
            Intrinsics.checkNotNullParameter(adItem, StringDecryptor.decrypt(""));
            this.adView.bind(adItem, this.position);
        }
    }

    public static final class TopicViewHolder extends BaseViewHolder {
        private TextView nameView;
        private TextView moreView;
        private View moreContainer;
        private ImageView iconView;
        private RecyclerView recyclerView;
        private TopicAdapter innerAdapter;
        private Context context;
        private ResourceGroup topic;
        private TopicListAdapter adapter;
        private Integer viewType;

        /**
         * Each topic holder builds its inner horizontal list once; later binds only swap its items
         * through bindTopic.
         */
        public TopicViewHolder(View view, Integer viewType, String pageName, TopicListAdapter topicListAdapter) {
            super(view);
            Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(topicListAdapter, StringDecryptor.decrypt(""));
            this.context = view.getContext();
            this.adapter = topicListAdapter;
            this.viewType = viewType;
            this.nameView = (TextView) view.findViewById(R.id.tv_topic_name);
            this.moreView = (TextView) view.findViewById(R.id.tv_topic_more);
            this.moreContainer = view.findViewById(R.id.fl_topic_more_container);
            this.iconView = (ImageView) view.findViewById(R.id.img_topic_ic);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            StringDecryptor.decrypt("");
            Context context = this.context;
            if (context == null) {
                Intrinsics.throwNpe();
            }
            this.innerAdapter = new TopicAdapter(context, false, StringDecryptor.decrypt(""), pageName);
            TopicAdapter topicAdapter = this.innerAdapter;
            if (topicAdapter != null) {
                // The holder registers itself as the inner adapter's listener.
                topicAdapter.setListener(this);
            }
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, 0, false);
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            RecyclerView decoratedView = this.recyclerView;
            if (decoratedView != null) {
                Context decorationContext = this.context;
                if (decorationContext == null) {
                    Intrinsics.throwNpe();
                }
                decoratedView.addItemDecoration(new ItemSpacingDecoration(decorationContext));
            }
            RecyclerView adapterView = this.recyclerView;
            if (adapterView != null) {
                // The adapter is attached after the layout manager and decoration are set.
                adapterView.setAdapter(this.innerAdapter);
            }
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final View getMoreContainer() {
            return this.moreContainer;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final void bindTopic(ResourceGroup topic) {
            Intrinsics.checkNotNullParameter(topic, StringDecryptor.decrypt(""));
            this.topic = topic;
            ArrayList<StickerItem> items = topic.getItems();
            // If the group has no item list, the inner adapter keeps whatever it showed before.
            if (items != null) {
                TopicAdapter topicAdapter = this.innerAdapter;
                if (topicAdapter != null) {
                    topicAdapter.updateItems(items);
                }
            }
        }
    }

    /**
     * Static accessors that the click listener in bindHolder uses to read adapter fields.
     */
    public static final Context getContext(TopicListAdapter item) {
        return item.context;
    }

    public static final Integer getCategoryId(TopicListAdapter item) {
        return item.categoryId;
    }

    public static final Integer getSubjectId(TopicListAdapter item) {
        return item.subjectId;
    }

    public static final String getPageName(TopicListAdapter item) {
        return item.pageName;
    }
}
