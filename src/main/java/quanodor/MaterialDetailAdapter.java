/*
 * Flattens a material detail screen into one mixed list, `items`, and picks each row's view type
 * from the class of its element. setHeader and setMaterialData store a header bean, a list of
 * summaries and a list of similar materials. rebuildItems then lays them out as header, one
 * summaries row, a text label and the similar cards, counts the rows before the cards in
 * headerCount, and may insert an ad slot through the paging helper. onCreateViewHolder builds a
 * holder for each view type, and onBindViewHolder picks the bind step by holder class. Later calls
 * patch single rows and use payloads for partial rebinds. Listeners, source and parser id are read
 * when holders are created, so they must be set before the list is first laid out.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.card.BaseAdCard;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.materialugc.bean.MaterialPage;
import com.belsaren.quanodor.materialugc.bean.MaterialSummary;
import com.belsaren.quanodor.ugc.bean.User;

import defPackage.MomentCardView;
import defPackage.UserRightInterest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each element of items decides its row: an Integer becomes a text label, a Constants2 a
 * placeholder, an ArrayList the summaries row, a MaterialBean a card and an AdSlot3 an ad.
 */
public final class MaterialDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds one MomentCardView. The constructor gives it the listener, source and parser id once,
     * and bindMaterial updates the per-row state on each full bind.
     */
    public static final class MaterialCardViewHolder extends RecyclerView.ViewHolder {
        private final String source;

        public MaterialCardViewHolder(View itemView, String source, MaterialActionListener cardListener,
                                      String parserId) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            // A null source or parser id is swapped for an empty value at each use, so the card
            // never receives null.
            this.source = source;
            ((MomentCardView) itemView.findViewById(R.id.material_card)).setProxy(cardListener);
            ((MomentCardView) itemView.findViewById(R.id.material_card)).setFromSource(source == null ? "" : source);
            ((MomentCardView) itemView.findViewById(R.id.material_card)).setLogParerId(parserId == null ? "" : parserId);
        }

        /**
         * Sets the position, source, container and bean on the card. It then picks a log name from
         * the bean's extra tag, which rebuildItems sets to 0 for the header and 2 for similar
         * materials. Beans with any other tag, such as those added through replaceItems or
         * insertItem, take the last branch.
         */
        public final void bindMaterial(int position, MaterialBean material, PayAdvanceListener payClickListener) {
            Intrinsics.checkParameterIsNotNull(material, StringDecryptor.decrypt(""));
            ((MomentCardView) this.itemView.findViewById(R.id.material_card)).setPosition(position);
            ((MomentCardView) this.itemView.findViewById(R.id.material_card)).setFromSource(source == null ? "" : source);
            ((MomentCardView) this.itemView.findViewById(R.id.material_card)).setContainer(source == null ? "" : source);
            ((MomentCardView) this.itemView.findViewById(R.id.material_card)).bind(material);

            String logName = "";
            // areEqual compares with equals, so the tag must be a boxed Integer with the same
            // value to match.
            if (Intrinsics.areEqual(material.getExtra(), (Object) 0)) {
                logName = StringDecryptor.decrypt("");
            } else if (Intrinsics.areEqual(material.getExtra(), (Object) 2)) {
                logName = StringDecryptor.decrypt("");
            } else {
                logName = StringDecryptor.decrypt("");
            }
            ((MomentCardView) this.itemView.findViewById(R.id.material_card)).setLogName(logName);
            ((MomentCardView) this.itemView.findViewById(R.id.material_card)).setPayAdvanceMaterialClickListener(payClickListener);
        }

        /**
         * Payload path: refreshes only the like view, without rebinding the whole card.
         */
        public final void bindCardData(MaterialBean material) {
            Intrinsics.checkParameterIsNotNull(material, StringDecryptor.decrypt(""));
            ((MomentCardView) this.itemView.findViewById(R.id.material_card)).updateLikeView(material);
        }

        /**
         * Payload path: refreshes only the user info shown on the card.
         */
        public final void bindCardExtra(MaterialBean material) {
            Intrinsics.checkParameterIsNotNull(material, StringDecryptor.decrypt(""));
            ((MomentCardView) this.itemView.findViewById(R.id.material_card)).updateUserInfo(material);
        }
    }

    /**
     * Wraps the ad card found by fad_view. The stored position is passed to the card on bind, so
     * setPosition2 must run before bindAd.
     */
    public static final class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private final BaseAdCard adView;
        private int position;

        /**
         * onBindViewHolder sets this to the slot id of the AdSlot3, not to the adapter position.
         */
        public final void setPosition2(int i) {
            position = i;
        }

        public final void bindAd(NativeAd2 adData) {
            Intrinsics.checkParameterIsNotNull(adData, StringDecryptor.decrypt(""));
            adView.bind(adData, position);
        }

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            View findViewById = itemView.findViewById(R.id.fad_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, StringDecryptor.decrypt(""));
            this.adView = (BaseAdCard) findViewById;
        }
    }

    /**
     * Nothing is bound here; it is created for Constants2 elements, view type 4.
     */
    public static final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
        }
    }

    /**
     * Shows the summaries in a nested horizontal list. It reports the exposure of each visible
     * summary when scrolling stops and after a new list is set.
     */
    public static final class ArtifactViewHolder extends RecyclerView.ViewHolder {
        private final MaterialSearchPresenter listener;
        private final String source;
        private final String parserId;
        private LinearLayoutManager layoutManager;
        private ArtifactAdapter3 artifactAdapter;

        public ArtifactViewHolder(View itemView, MaterialSearchPresenter listener, String source, String parserId) {
            super(itemView);
            // The nested adapter is created per holder, so each summaries row has its own items
            // and settings.
            this.artifactAdapter = new ArtifactAdapter3();
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            this.listener = listener;
            this.source = source;
            this.parserId = parserId;

            // Orientation 0 is horizontal, and the list is not reversed.
            layoutManager = new LinearLayoutManager(itemView.getContext(), 0, false);
            RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view_artifact);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView recyclerView2 = itemView.findViewById(R.id.recycler_view_artifact);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, StringDecryptor.decrypt(""));
            recyclerView2.setAdapter(artifactAdapter);
            RecyclerView recyclerView3 = itemView.findViewById(R.id.recycler_view_artifact);
            Context context = itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            // The decoration is added in the constructor, so each holder adds it once; adding it
            // on every bind would stack the spacing.
            recyclerView3.addItemDecoration(new SpacingItemDecoration(context));
            // The listener, event source and tag are copied at creation, so later changes to the
            // outer adapter's fields do not reach holders that already exist.
            artifactAdapter.setListener(listener);
            artifactAdapter.setEventSource(parserId);
            artifactAdapter.setEventTag(source);
            ((RecyclerView) itemView.findViewById(R.id.recycler_view_artifact)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 0 is the idle state, so exposure is reported only once a scroll
                    // settles, not during dragging or flinging.
                    if (newState != 0) {
                        return;
                    }
                    reportVisibleArtifacts();
                }
            });
        }

        public final void setArtifacts(ArrayList<MaterialSummary> items) {
            Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
            artifactAdapter.setItems(items);
            // Posting waits until the nested list has laid out the new items. Asked right after
            // setItems, the layout manager could report stale positions or none.
            itemView.findViewById(R.id.recycler_view_artifact).post(new Runnable() {
                @Override
                public final void run() {
                    reportVisibleArtifacts();
                }
            });
        }

        /**
         * Walks the inclusive range from the first to the last visible position. For example,
         * first 1 and last 3 report items 1, 2 and 3, each with its own index.
         */
        private final void reportVisibleArtifacts() {
            int firstVisiblePos = 0;
            int lastVisiblePos = 0;
            if (layoutManager != null) {
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            }
            if (layoutManager != null) {
                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
            }
            // Returns when nothing is laid out (a negative first position), when the range is
            // inverted, or when the last position lies beyond the current item count, such as
            // after the list shrank.
            if (firstVisiblePos < 0 || firstVisiblePos > lastVisiblePos || lastVisiblePos >= artifactAdapter.getItemCount()) {
                return;
            }
            if (listener == null) {
                return;
            }
            if (firstVisiblePos > lastVisiblePos) {
                return;
            }

            int index = firstVisiblePos;
            while (true) {
                int cur = index;
                ++index;
                Object item = artifactAdapter.getItem(cur);
                // Elements that are not summaries are skipped, but the index still advances, so
                // reported indices stay the adapter positions.
                if (item instanceof MaterialSummary) {
                    listener.reportExposure((MaterialSummary) item, cur, source == null ? "" : source,
                            parserId == null ? "" : parserId);
                }
                if (cur == lastVisiblePos) {
                    return;
                }
            }
        }
    }

    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public TextViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
        }

        /**
         * The argument is a string resource id, and setText(int) looks up the text from resources.
         */
        public final void bindText(int text) {
            ((TextView) this.itemView.findViewById(R.id.tv_material_text)).setText(text);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Element classes of items drive view types; headerCount counts the header, summaries and
     * label rows that come before the similar cards.
     */
    private final Context context;
    private AdSlot2 pagingHelper;
    private int headerCount;
    private MaterialBean header;
    private ArrayList<Object> items;
    private ArrayList<MaterialSummary> artifacts;
    private ArrayList<MaterialBean> similarMaterials;
    private PayAdvanceListener payClickListener;
    private MaterialUgcPresenter cardListener;
    private MaterialSearchPresenter artifactListener;
    private String parserId;
    private String source;

    /**
     * items starts empty, and every other field stays null or zero until its setter or rebuild
     * runs.
     */
    public MaterialDetailAdapter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.items = new ArrayList<>();
    }

    public final void setPayClickListener(PayAdvanceListener listener) {
        payClickListener = listener;
    }

    public final void setCardListener(MaterialUgcPresenter listener) {
        cardListener = listener;
    }

    public final void setArtifactListener(MaterialSearchPresenter artifactListener) {
        this.artifactListener = artifactListener;
    }

    /**
     * Rebuilds at once, so material data stored earlier by setMaterialData is shown as soon as the
     * header arrives.
     */
    public final void setHeader(MaterialBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, StringDecryptor.decrypt(""));
        header = bean;
        rebuildItems();
    }

    /**
     * Does nothing when the list is empty. An index at or past the end appends the item. With
     * notify false the caller must send the change later.
     */
    public final void insertItem(int idx, AdSlot3 item, boolean notify) {
        Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
        if (!items.isEmpty()) {
            if (idx < items.size()) {
                items.add(idx, item);
            } else {
                items.add(item);
            }
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Swaps the element in place and refreshes everything; an empty list or an index at or past
     * the size is ignored.
     */
    public final void replaceItem(int i, AdSlot3 adSlot3) {
        Intrinsics.checkParameterIsNotNull(adSlot3, StringDecryptor.decrypt(""));
        if (!items.isEmpty() && i < items.size()) {
            items.remove(i);
            items.add(i, adSlot3);
            notifyDataSetChanged();
        }
    }

    public final void setPagingHelper(AdSlot2 helper) {
        pagingHelper = helper;

    }

    /**
     * Run after each rebuild: resets the helper and gives it the new header count and a starting
     * position of 1.
     */
    private final void updatePagingState() {
        AdSlot2 nativePagingHelper = this.pagingHelper;
        if (nativePagingHelper != null) {
            nativePagingHelper.reset();
            nativePagingHelper.setHeaderCount(headerCount);
            nativePagingHelper.setPosition(1);
        }

    }

    /**
     * Returns at once when the ad callback reports ready. Otherwise the helper is prepared and
     * asked for a position. The slot is added only if the helper allows an ad and the position is
     * an existing index, so with five items a position of 5 is skipped, not appended. A missing ad
     * is wrapped in an empty NativeAdWrapper2.
     */
    private final void addAdSlot() {
        AdAvailability adPosInfoCallback = AdConfigHolder2.getCallback();
        Intrinsics.checkExpressionValueIsNotNull(adPosInfoCallback, StringDecryptor.decrypt(""));
        if (adPosInfoCallback.isReady()) {
            return;
        }
        AdSlot2 nativePagingHelper = this.pagingHelper;
        if (nativePagingHelper != null) {
            nativePagingHelper.prepare();
            nativePagingHelper.setHeaderCount(headerCount);
            int pos = nativePagingHelper.getInsertPosition();
            if (nativePagingHelper.shouldInsertAd() && !items.isEmpty() && pos >= 0 && items.size() > pos && this.context != null) {
                AdSlot2 pagingHelper = this.pagingHelper;
                NativeAd2 nativeAd2 = pagingHelper != null ? pagingHelper.getNativeAd() : null;
                NativeAd2 adWrapper = nativeAd2 == null ? (NativeAd2) new NativeAdWrapper2(null) : nativeAd2;
                AdSlot3 adSlot = new AdSlot3(41, adWrapper);
                items.add(pos, adSlot);
            }
        }

    }

    /**
     * Both lists are stored before the emptiness check, so even an empty page replaces them, and a
     * later setHeader builds from these values.
     */
    public final void setMaterialData(MaterialPage materialPage) {
        Intrinsics.checkParameterIsNotNull(materialPage, StringDecryptor.decrypt(""));
        this.artifacts = materialPage.getSummaries();
        this.similarMaterials = materialPage.getMaterials();
        List<MaterialSummary> list = (List) this.artifacts;
        if (list == null || list.isEmpty()) {
            List<MaterialBean> list2 = (List) this.similarMaterials;
            if (list2 == null || list2.isEmpty()) {
                return;
            }
        }
        // Without a header nothing is rebuilt yet; setHeader triggers it later.
        if (this.header != null) {
            rebuildItems();
        }
    }

    public final void setParserId(String id) {
        Intrinsics.checkParameterIsNotNull(id, StringDecryptor.decrypt(""));
        this.parserId = id;
    }

    public final void setSource(String source) {
        Intrinsics.checkParameterIsNotNull(source, StringDecryptor.decrypt(""));
        this.source = source;
    }

    /**
     * Example: with a header, three summaries and four similar materials, items becomes header,
     * summaries list, label id and the four beans, seven rows in all, with headerCount 3. The
     * summaries list is one element, so it fills one row however long it is.
     */
    private final void rebuildItems() {
        items.clear();
        headerCount = 0;
        MaterialBean header = this.header;
        if (header != null) {
            // The extra tags set here choose the log name in bindMaterial: 0 for the header, 2 for
            // each similar bean.
            header.setExtra((Object) 0);
            items.add(header);
            headerCount++;
        }

        if (this.artifacts != null && !this.artifacts.isEmpty()) {
            items.add(this.artifacts);
            headerCount++;
        }

        if (this.similarMaterials != null && !this.similarMaterials.isEmpty()) {
            // The label is stored as a resource id Integer, which getItemViewType maps to the text
            // row.
            items.add(Integer.valueOf(R.string.similar_backgrounds));
            headerCount++;
            List<MaterialBean> list = this.similarMaterials;
            if (list != null) {
                for (MaterialBean materialBean : list) {
                    materialBean.setExtra((Object) 2);
                    items.add(materialBean);
                }
            }
        }
        // The ad slot is added before the notify so it appears in the same layout pass, and the
        // paging helper is reset after the list is final.
        addAdSlot();
        notifyDataSetChanged();
        this.updatePagingState();
    }

    /**
     * Clears all detail state, so setMaterialData will not rebuild until a new header is set.
     * headerCount and the paging helper are left unchanged.
     */
    public final void replaceItems(ArrayList<Constants2> list) {
        header = null;
        this.similarMaterials = null;
        this.artifacts = null;
        items.clear();
        List<Constants2> list3 = list;
        if (!(list3 == null || list3.isEmpty())) {
            ArrayList<Object> arrayList = this.items;
            arrayList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            RecyclerView.ViewHolder onCreateViewHolder = super.createViewHolder(parent, type);
                            Intrinsics.checkExpressionValueIsNotNull(onCreateViewHolder, StringDecryptor.decrypt(""));
                            return onCreateViewHolder;
                        }
                        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_material_detail_native_ad, parent, false);
                        Intrinsics.checkExpressionValueIsNotNull(cardView, StringDecryptor.decrypt(""));
                        return new NativeAdViewHolder(cardView);
                    }
                    View placeHolderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_placeholder, parent, false);
                    Intrinsics.checkExpressionValueIsNotNull(placeHolderView, StringDecryptor.decrypt(""));
                    return new PlaceholderViewHolder(placeHolderView);
                }
                View cardView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_card, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(cardView2, StringDecryptor.decrypt(""));
                return new MaterialCardViewHolder(cardView2, source, (MaterialActionListener) cardListener, parserId);
            }
            View artifactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_artifacts, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(artifactView, StringDecryptor.decrypt(""));
            return new ArtifactViewHolder(artifactView, artifactListener, source, parserId);
        }
        View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_detail_text, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(textView, StringDecryptor.decrypt(""));
        return new TextViewHolder(textView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < getItemCount()) {
            Object item = getItem(position);
            if (item instanceof Integer) {
                return 1;
            }
            if (item instanceof Constants2) {
                return 4;
            }
            if (item instanceof ArrayList) {
                return 2;
            }
            if (item instanceof MaterialBean) {
                return 3;
            }
            if (item instanceof AdSlot3) {
                return 5;
            }
        }
        return 0;
    }

    /**
     * Returns null instead of throwing for out-of-range positions, which lets removeMaterial look
     * at index minus one safely.
     */
    public final Object getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> list) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        if (list.isEmpty()) {
            super.onBindViewHolder(holder, position, list);
            return;
        }
        Object obj = list.get(0);
        if (obj instanceof MaterialBean && (holder instanceof MaterialCardViewHolder)) {
            ((MaterialCardViewHolder) holder).bindCardData((MaterialBean) obj);
            ((MaterialCardViewHolder) holder).bindCardExtra((MaterialBean) obj);
            return;
        }

        super.onBindViewHolder(holder, position, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        Object item = getItem(position);
        if (item == null) {
            return;
        }
        // A text holder is only created for Integer elements, so the cast matches how
        // getItemViewType chose the type.
        if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).bindText(((Integer) item).intValue());
        } else {
            if (holder instanceof MaterialCardViewHolder) {
                Object item2 = getItem(position);
                if (item2 == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                ((MaterialCardViewHolder) holder).bindMaterial(position, (MaterialBean) item2, payClickListener);
                return;
            }
            // Summary rows hold the list itself as their element, and it is handed straight to the
            // nested adapter.
            if (holder instanceof ArtifactViewHolder) {
                ArrayList<MaterialSummary> arrayList = ((ArrayList) item);
                ((ArtifactViewHolder) holder).setArtifacts(arrayList);
            } else if ((holder instanceof NativeAdViewHolder) && (item instanceof AdSlot3)) {
                ((NativeAdViewHolder) holder).setPosition2(((AdSlot3) item).getId());
                ((NativeAdViewHolder) holder).bindAd(((AdSlot3) item).getAd());
            }
        }
    }

    /**
     * Updates only the first MaterialBean with this id. When isFavorite is true, the counter read
     * through getFileSize moves by one: with 10 and selected true it becomes 11, with selected
     * false it becomes 9. The row is then rebound with the bean as its payload.
     */
    public final void updateLikeState(long materialId, boolean selected, boolean isFavorite) {
        Iterator<Object> it = items.iterator();
        int indexOfFirst = -1;
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            if (next instanceof MaterialBean) {
                if (((MaterialBean) next).materialId == materialId) {
                    indexOfFirst = i;
                    break;
                }
            }
            i = i2;
        }
        // An id that is not in the list is ignored.
        if (indexOfFirst < 0) {
            return;
        }
        Object obj = items.get(indexOfFirst);
        if (!(obj instanceof MaterialBean)) {
            obj = null;
        }
        MaterialBean materialBean = (MaterialBean) obj;
        if (materialBean != null) {
            if (isFavorite) {
                if (selected) {
                    materialBean.setFileSize(materialBean.getFileSize() + 1);
                } else {
                    materialBean.setFileSize(materialBean.getFileSize() - 1);
                }
            }
            materialBean.selected = selected;
            notifyItemRangeChanged(indexOfFirst, 1, materialBean);
        }
    }

    /**
     * Every MaterialBean whose user name equals the given name gets userType set to getValidDays.
     * Each matching row is refreshed on its own with a payload, and beans without a user or user
     * name are skipped.
     */
    public final void updateUser(UserRightInterest info) {
        Intrinsics.checkParameterIsNotNull(info, StringDecryptor.decrypt(""));

        int itemCount = this.items.size();
        for (int index = 0; index < itemCount; index++) {
            Object obj = this.items.get(index);
            Intrinsics.checkExpressionValueIsNotNull(obj, StringDecryptor.decrypt(""));
            if (obj instanceof MaterialBean) {
                MaterialBean materialBean = (MaterialBean) obj;
                User user2 = materialBean.getUser2();
                if (user2 != null) {
                    String userName = user2.userName;
                    if (userName != null && Objects.equals(info.getName(), userName)) {
                        User user22 = materialBean.getUser2();
                        if (user22 != null) {
                            user22.userType = info.getValidDays();
                        }
                        this.notifyItemRangeChanged(index, 1, obj);
                    }
                }
            }
        }
    }

    /**
     * Returns false when no MaterialBean has the id, and otherwise removes the first match and
     * returns true.
     */
    public final boolean removeMaterial(long materialId) {
        Iterator<Object> it = this.items.iterator();
        int indexOfFirst = -1;
        int i = 0;
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj instanceof MaterialBean && ((MaterialBean) obj).materialId == materialId) {
                indexOfFirst = i;
                break;
            }
            i = i + 1;
        }

        if (indexOfFirst < 0) {
            return false;
        }

        // If the row just before the match is a text label, both rows go. For a label at 2 and a
        // card at 3, index 3 is removed first so that index 2 still points to the label, then one
        // range removal of two rows is sent. This happens whenever the match directly follows the
        // label, even when more cards follow. For a match at index 0 the lookup at -1 gives type
        // 0, so only the card is removed.
        int itemType = getItemViewType(indexOfFirst - 1);
        if (itemType == 1) {
            items.remove(indexOfFirst);
            items.remove(indexOfFirst - 1);
            notifyItemRangeRemoved(indexOfFirst - 1, 2);
        } else {
            this.items.remove(indexOfFirst);
            notifyItemRemoved(indexOfFirst);
        }
        return true;
    }


}
