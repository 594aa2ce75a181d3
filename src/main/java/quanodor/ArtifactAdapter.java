/*
 * Feeds a RecyclerView list of an optional missions header, a title row and then artifacts with
 * native-ad entries mixed in, all backed by the items3 list. setData rebuilds items3 and resets
 * paging, appendArtifacts adds more pages, and updateFloors asks the AdSlot2 helper where to place
 * an ad. Every translation from a list position to an items3 index goes through toDataPosition2,
 * which subtracts one for the missions header when missions exist and one for the title row. Like,
 * author and removal updates search items3 and map the index back to a list position with the same
 * offsets before notifying.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.common.util.CollectionUtils;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Mission;

import defPackage.UserRightInterest;

import org.n.account.core.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class ArtifactAdapter extends ExtraViewAdapter<Object, SquareBaseHolder> {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Mixed contents: Artifact objects and AdSlot3 ad entries in display order, not counting the
     * header and title rows.
     */
    private List<Object> items3 = new ArrayList<>();
    private List<Mission> missions;
    /**
     * Batch counter stamped onto artifacts as their sort order; setData restarts it at 0.
     */
    private int floorCount = 0;
    /**
     * Rows shown above the artifacts: one for the missions header if there are missions, one for
     * the title if items3 is non-empty, so 0 to 2.
     */
    private int headerCount = 0;
    private AdSlot2 pagingHelper;
    private ArtifactActionPresenter.ArtifactListener itemListener;
    private String sourceTag;
    private String searchKeyword;
    private Context context;

    public ArtifactAdapter(ArtifactActionPresenter.ArtifactListener itemListener, String sourceTag, AdSlot2 pagingHelper, Context context) {
        this.itemListener = itemListener;
        this.sourceTag   = sourceTag;
        this.pagingHelper = pagingHelper;
        this.context = context;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void clearAll() {
        if (this.missions != null) {
            this.missions.clear();
        }

        if (this.items3 != null) {
            this.items3.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces everything. For example, with missions and 10 artifacts the artifacts all get sort
     * order 1, headerCount becomes 2, and one ad may be inserted before the list is redrawn.
     * updateFloors runs before notifyDataSetChanged so any ad is already in items3 when rows bind;
     * the pager helper is then reset to page 1 with the new header count.
     */
    public void setData(List<Mission> missions, List<Artifact> dataList) {
        this.missions = missions;

        this.items3.clear();

        floorCount = 0;
        if (dataList != null) {
            assignFloors(dataList);
            this.items3.addAll(dataList);
        }
        headerCount = 0;
        if (this.missions != null && this.missions.size() > 0) {
            headerCount++;
        }
        if (this.items3 != null && this.items3.size() > 0) {
            headerCount++;
        }
        updateFloors();
        notifyDataSetChanged();
        if (pagingHelper != null) {
            pagingHelper.reset();
            pagingHelper.setHeaderCount(headerCount);
            pagingHelper.setPage(1);
        }
    }

    /**
     * Does nothing without a pager helper. The ad goes in only if the helper says so, the
     * converted index lies inside items3 and a context exists; a missing ad is replaced by an
     * empty NativeAdWrapper2 so the slot still takes a row.
     */
    public void updateFloors() {
        if (pagingHelper == null) {
            return;
        }
        // 在有新数据后判断插入广告
        pagingHelper.prepare();
        pagingHelper.setHeaderCount(headerCount);

        int pos = pagingHelper.getAdPosition();
        if (pagingHelper.shouldInsertAd() && items3 != null && toDataPosition2(pos) >= 0
            && items3.size() > toDataPosition2(pos) && context != null) {
            NativeAd2 adItem = pagingHelper.getAd();
            if (adItem == null) {
                adItem = new NativeAdWrapper2(null);
            }
            AdSlot3 tPos = new AdSlot3(34, adItem);
            items3.add(toDataPosition2(pos), tPos);
        }
    }

    /**
     * Appends a page of artifacts under the next sort order; empty or null input changes nothing.
     */
    public void appendArtifacts(List<Artifact> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        assignFloors(dataList);
        items3.addAll(dataList);
        notifyItemInserted(items3.size());
    }

    /**
     * Gives every artifact in the batch the same increasing number, so the first setData batch
     * gets 1 and each later append gets 2, 3 and so on.
     */
    private void assignFloors(List<Artifact> dataList) {
        floorCount++;
        for (Artifact artifact: dataList) {
            artifact.setSortOrder(floorCount);
        }
    }

    /**
     * Updates every artifact whose getTimestamp equals artifactId (the loop does not stop at the
     * first match). With changeLiker set, the current account's phone value is put at the front of
     * the artifact's image path list on like, or removed on unlike, and the count moves by one.
     * The row is refreshed with the artifact as payload, which leads to the partial bind in
     * onBindViewHolder.
     */
    public void updateLikeState(long artifactId, boolean likeState, boolean changeLiker) {
        for (int i = 0; i < items3.size(); i++) {
            Object item = items3.get(i);
            if (item instanceof Artifact) {
                Artifact artifact = (Artifact) item;
                if (artifact.getTimestamp() == artifactId) {
                    if (changeLiker) {
                        UserAccount userAccount = AccountDbHelper.queryAccount(DeviceIds.getAppContext());
                        String userId2 = null;
                        if (userAccount != null) {
                            userId2 = userAccount.phone;
                        }
                        if (likeState) {
                            if (!TextUtils.isEmpty(userId2)) {
                                if (artifact.getImagePaths() == null) {
                                    artifact.setImagePaths(new ArrayList<String>());
                                }
                                if (!artifact.getImagePaths().contains(userId2)) {
                                    artifact.getImagePaths().add(0, userId2);
                                }
                            }
                            artifact.setCount(artifact.getCount() + 1);
                        } else {
                            if (!TextUtils.isEmpty(userId2) && !CollectionUtils2.isEmpty(artifact.getImagePaths())) {
                                artifact.getImagePaths().remove(userId2);
                            }
                            artifact.setCount(artifact.getCount() - 1);
                        }

                    }
                    // Converts the items3 index back to a list position: plus one for the missions
                    // header when present, plus one for the title row. For example, index 3 with
                    // missions gives row 5.
                    int startIndex;
                    if (CollectionUtils.isEmpty(this.missions)) {
                        startIndex = i;
                    } else {
                        startIndex = i + 1;
                    }
                    startIndex = startIndex + 1;
                    artifact.liked = likeState;
                    notifyItemRangeChanged(startIndex, 1, artifact);
                }
            }
        }
    }

    /**
     * Removes only the first artifact whose getTimestamp matches; the list position is worked out
     * before the removal with the same header and title offsets.
     */
    public void removeArtifact(long artifactId) {
        Artifact deletedArtitact = null;
        int index = -1;
        for (int i = 0; i < items3.size(); i++) {
            Object item = items3.get(i);
            if (item instanceof Artifact) {
                Artifact  artifact = ((Artifact) item);
                if (artifact.getTimestamp() == artifactId) {
                    deletedArtitact = artifact;
                    index = i;
                    break;
                }
            }
        }

        if (deletedArtitact != null) {
            int startIndex;
            if (CollectionUtils.isEmpty(this.missions)) {
                startIndex = index;
            } else {
                startIndex = index + 1;
            }
            startIndex = startIndex + 1;

            items3.remove(index);
            notifyItemRemoved(startIndex);
        }
    }

    public boolean hasData() {
        return !CollectionUtils.isEmpty(this.items3) || !CollectionUtils.isEmpty(this.missions);
    }

    /**
     * Returns null for an empty list or when the slot holds an ad entry rather than an Artifact.
     */
    public Artifact getArtifact(int listPos) {
        if (CollectionUtils.isEmpty(items3)) {
            return null;
        }

        Object item = items3.get(toDataPosition2(listPos));
        return item instanceof Artifact ? (Artifact) item : null;
    }

    /**
     * Clamps to 0 first and then to the last index, so with an empty items3 the result is -1;
     * callers check the list size first. For example, with missions, list position 2 maps to index
     * 0, and position 0 or 1 also clamps to 0.
     */
    public int toDataPosition2(int listPosition) {
        int dataPos = listPosition;
        if (!CollectionUtils.isEmpty(this.missions)) {
            dataPos--;
        }
        dataPos--;

        dataPos = Math.max(0, dataPos);
        dataPos = Math.min(dataPos, items3.size() - 1);
        return dataPos;
    }

    /**
     * Sets the validity-days value as userType on every artifact whose author userName equals the
     * given name, and refreshes each of those rows with a payload.
     */
    public void applyUserUpdate(UserRightInterest userRightInterest) {
        for (int i = 0; i < items3.size(); i++) {
            Object object = items3.get(i);
            if (object instanceof Artifact) {
                Artifact artifact = (Artifact) object;
                if (artifact.getAuthor() != null && userRightInterest.getName().equals(artifact.getAuthor().userName)) {
                    artifact.getAuthor().userType = userRightInterest.getValidDays();
                    int startIndex = (CollectionUtils.isEmpty(this.missions) ? i : i + 1) + 1;
                    notifyItemRangeChanged(startIndex, 1, artifact);
                }
            }
        }
    }

    /**
     * View types come from getItemType: 1 missions, 3 title, 4 native ad, and any other value
     * creates an artifact row.
     */
    @Override
    public SquareBaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        SquareBaseHolder holder = null;
        if (viewType == 1) {
            holder = MissionListHolder.create(parent.getContext(), itemListener);
        } else if (viewType == 3) {
            holder = TitleHolder.create(parent.getContext(), parent);
        } else if (viewType == 4){
            holder = ArtifactHolder.NativeAdHolder.create(parent.getContext(), parent);
        } else {
            holder = ArtifactHolder.create(parent.getContext(), itemListener);
        }
        return holder;
    }

    /**
     * holder.position first gets the list position, then ad and artifact holders overwrite it with
     * their items3 index.
     */
    @Override
    public void onBindItemViewHolder(SquareBaseHolder holder, int position) {
        holder.position = position;
        if (holder instanceof MissionListHolder) {
            ((MissionListHolder) holder).bindMissions(missions);
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bindTitle(sourceTag);
        } else if (holder instanceof ArtifactHolder.NativeAdHolder) {
            holder.position = toDataPosition2(position);

            // An ad holder binds only when its slot really holds an AdSlot3; otherwise it keeps
            // its earlier content.
            if (!CollectionUtils.isEmpty(items3)&&items3.get(holder.position) instanceof AdSlot3) {
                ((ArtifactHolder.NativeAdHolder)holder).setAdIndex(((AdSlot3) items3.get(holder.position)).getId());
                ((ArtifactHolder.NativeAdHolder)holder).bind(((AdSlot3) items3.get(holder.position)).getAd());
            }
        } else {
            int dataPos = toDataPosition2(position);
            holder.position = dataPos;
            ((ArtifactHolder) holder).bind(getArtifact(position));
        }
        holder.setSourceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // With no payload a full bind runs through the base class. Otherwise only the first
        // payload is read, and only an Artifact payload on an ArtifactHolder refreshes its like
        // and follow state; any other payload leaves the row as it is.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object payload = payloads.get(0);
            if (payload instanceof Artifact && (holder instanceof ArtifactHolder)) {
                ArtifactHolder artifactHolder = (ArtifactHolder) holder;
                artifactHolder.updateLikeState((Artifact) payload);
                artifactHolder.updateFollowState((Artifact) payload);
            }
        }
    }

    /**
     * items3 size plus one title row, plus one missions row. For example, 5 items and some
     * missions give 7; missions only give 1.
     */
    @Override
    public int getItemDataCount() {
        int itemCount = 0;
        if (hasItems()) {
            itemCount += items3.size() + 1;
        }
        if (!CollectionUtils.isEmpty(this.missions)) {
            itemCount = itemCount + 1;
        }
        return itemCount;
    }

    /**
     * Position 0 is the missions header when missions exist, the title position is the title when
     * there are items, and every other row is an ad or an artifact depending on what the clamped
     * items3 slot holds.
     */
    @Override
    public int getItemType(int position) {
        boolean hasMissions = !CollectionUtils.isEmpty(this.missions);
        // the title row follows the missions header when there is one
        int titlePosition = hasMissions ? 1 : 0;
        if (position == 0 && hasMissions) {
            return 1;
        } else if (position != titlePosition || !hasItems()) {
            if ((items3.get(toDataPosition2(position)) instanceof AdSlot3)) {
                return 4;
            }
            return 2;
        }

        return 3;
    }

    /**
     * index is a list position, converted before use. The ad entry goes in only if that index lies
     * inside items3; it is redrawn only when update is true.
     */
    public void insertItem(int index, AdSlot3 adItem, boolean update) {
        if (items3 != null && items3.size() > toDataPosition2(index)) {
            items3.add(toDataPosition2(index), adItem);
            if (update) {
                notifyDataSetChanged();
            }

        }

    }

    /**
     * Swaps the entry at the converted index for the ad entry and redraws the whole list;
     * out-of-range indices are ignored.
     */
    public void replaceItem(int index ,AdSlot3 adItem) {
        if (items3 != null && items3.size() > toDataPosition2(index)) {
            items3.remove(toDataPosition2(index));
            items3.add(toDataPosition2(index), adItem);
            notifyDataSetChanged();
        }
    }

    private boolean hasItems() {
        return this.items3 != null && this.items3.size() > 0;
    }


}
