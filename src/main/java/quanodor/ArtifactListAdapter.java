/*
 * Adapts a paged list of Artifact entries into MomentViewHolder rows. setItems replaces the whole
 * list and restarts batch numbering, while setItems2 appends one batch. stampBatch gives every
 * item of a batch the same sort order. Binding stores each Artifact as its row view's tag, so the
 * row click handler reads the bound item and passes its timestamp, a fixed label and the adapter's
 * source to the ArtifactOpener. A second, holder-level click shows a toast chosen by the item's
 * type. updateItemSelected and removeItem find rows by timestamp and notify only the affected
 * rows.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.belsaren.quanodor.free.square.bean.Artifact;
import org.n.account.core.model.UserAccount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

public final class ArtifactListAdapter extends BaseListFragment2.ListAdapter2<Artifact> {
    /**
     * May be null, in which case row clicks still pass the throttle but open nothing.
     */
    private final ArtifactOpener listener;
    private final String source;
    /**
     * Backing list for every row; setItems and setItems2 add the callers' Artifact objects
     * themselves, so stampBatch and updateItemSelected change those same objects.
     */
    private final ArrayList<Artifact> items4;

    @Override
    public MomentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(MomentViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Count of batches stamped since the last non-null setItems; it is reset to 0 there and
     * incremented before stamping, so the first batch gets 1.
     */
    private int batchIndex;

    public ArtifactListAdapter(ArtifactOpener listener, String source) {
        this.listener = listener;
        this.source = source;
        this.items4 = new ArrayList<>();
    }


    /**
     * viewType is ignored: every row is built the same way by MomentViewHolder.factory from the
     * parent's context.
     */
    public MomentViewHolder createHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        MomentViewHolder.Factory factory = MomentViewHolder.factory;
        Context context = parent.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        return factory.create(context);
    }


    /**
     * url and liked must be non-null; otherwise throwNpe raises a NullPointerException before
     * anything is bound.
     */
    public void bindHolder(MomentViewHolder holder, int position) {

        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));

        int index = position;
        // The position is used directly as an index into items4.
        Object obj = items4.get(index);
        String message = StringDecryptor.decrypt("");
        Intrinsics.checkExpressionValueIsNotNull(obj, message);
        final Artifact info = (Artifact) obj;

        String url = info.getUrl();
        if (url == null) {
            Intrinsics.throwNpe();
        }
        long count = info.getCount();
        Boolean liked = info.liked;
        if (liked == null) {
            Intrinsics.throwNpe();
        }
        holder.bind(url, count, liked.booleanValue(), info.getType());
        View view = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        // Storing the Artifact on the view lets the row click listener read whatever item is bound
        // when the click happens.
        view.setTag(info);
        // Maps type 0 to the moment_checking_tip toast and type 2 to the moment_check_fail_tip
        // toast; type 1 and any other value show nothing.
        holder.setClickListener((Function1) (new Function1() {
            @Override
            public Object invoke(Object o) {
                showTip((View) o);
                return Unit.INSTANCE;
            }

            public final void showTip(View view) {
                Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt("GR0="));
                int state = info.getType();
                switch (state) {
                    case 0:
                        ToastUtils.showToastResource(view.getContext(), R.string.moment_checking_tip);
                        return;
                    case 1:
                        return;
                    case 2:
                        ToastUtils.showToastResource(view.getContext(), R.string.moment_check_fail_tip);
                        return;
                    default:
                        return;
                }
            }
        }));
        // Each click must pass ClickThrottle.allowClick, and a listener must be set and the tag
        // must be an Artifact, before openArtifactUrl is called with that item's timestamp.
        holder.itemView.setOnClickListener((v) -> {
            if (ClickThrottle.allowClick()) {
                if (listener != null) {
                    View ret = holder.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(ret, StringDecryptor.decrypt(""));
                    if (ret.getTag() instanceof Artifact) {
                        View ret2 = holder.itemView;
                        Intrinsics.checkExpressionValueIsNotNull(ret2, StringDecryptor.decrypt(""));
                        Object tag = ret2.getTag();
                        if (tag == null) {
                            throw new TypeCastException(StringDecryptor.decrypt(""));
                        }
                        Artifact info1 = (Artifact) tag;
                        ArtifactOpener opener = listener;
                        Intrinsics.checkExpressionValueIsNotNull(v, StringDecryptor.decrypt(""));
                        Context context = v.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
                        long timeStamp = info1.getTimestamp();
                        String label = StringDecryptor.decrypt("");
                        String source1 = source;
                        opener.openArtifactUrl(context, timeStamp, label, source1);
                    }
                }
            }

        });
    }

    @Override
    public int getItemDataCount() {
        // Reports 0 for an empty list.
        return CollectionUtils2.isEmpty(items4) ? 0 : items4.size();
    }

    @Override
    public void setItems(List items) {
        // The list is cleared first, so a null argument leaves the adapter empty; batchIndex is
        // only reset when a list is given.
        items4.clear();
        if (items != null) {
            batchIndex = 0;
            // After a reset, this batch gets sort order 1.
            stampBatch(items);
            items4.addAll(items);
        }
        // The whole list may have changed, so a full refresh is signalled.
        notifyDataSetChanged();
    }

    @Override
    public void setItems2(List items) {
        Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
        // A null list fails the parameter check; an empty list is ignored and nothing is notified.
        if (!CollectionUtils.isEmpty(items)) {
            // The batch numbering continues from earlier calls: after setItems and two setItems2
            // calls the three batches carry 1, 2 and 3.
            stampBatch(items);
            items4.addAll(items);
            notifyItemInserted(items4.size());
        }
    }

    // Marks the added items with a 1-based batch index.
    private void stampBatch(List<Artifact> items) {
        // The increment comes before the loop, so every item passed in one call shares the same
        // value.
        batchIndex++;
        for (Artifact artifact : items) {
            artifact.setSortOrder(batchIndex);
        }
    }


    /**
     * Scans every item without stopping, so every Artifact with that timestamp is updated. When
     * selecting, the current account's phone is put at the front of the image paths if it is
     * non-empty and not already there, and the count goes up by one. When deselecting, the phone
     * is removed and the count goes down by one, e.g. 5 becomes 4. The count changes even when
     * there is no phone.
     */
    @Override
    public void updateItemSelected(long timeStamp, boolean selected) {
        int i = 0;
        while (i < items4.size()) {

            Object ret = items4.get(i);
            String message = StringDecryptor.decrypt("");
            Intrinsics.checkExpressionValueIsNotNull(ret, message);
            Artifact info = (Artifact) ret;
            if (info.getTimestamp() == timeStamp) {
                Context context1 = (Context) DeviceIds.getContext();
                UserAccount account = AccountDbHelper.queryAccount(context1);
                String phone = (account != null ? account.phone : null);
                if (selected) {
                    if (!TextUtils.isEmpty(phone)) {
                        if (info.getImagePaths() == null) {
                            // A missing list is created first so the phone can be inserted.
                            info.setImagePaths(new ArrayList());
                        }
                        if (!CollectionsKt.contains(info.getImagePaths(), phone)) {
                            List<String> imagePaths = info.getImagePaths();
                            if (phone == null) {
                                Intrinsics.throwNpe();
                            }
                            imagePaths.add(0, phone);
                        }
                    }
                    info.setCount(info.getCount() + 1);
                } else {
                    if ((!TextUtils.isEmpty(phone)) && (!CollectionUtils2.isEmpty(info.getImagePaths()))) {
                        Collection collection = (Collection) info.getImagePaths();
                        if (collection == null) {
                            throw new TypeCastException(StringDecryptor.decrypt(""));
                        }
                        TypeIntrinsics.asMutableCollection(collection).remove(phone);
                    }

                    info.setCount(info.getCount() + -1);

                }
                info.liked = selected;
                // Notifies a one-row range and passes the Artifact as the payload.
                notifyItemRangeChanged(i, 1, info);
            }
            i++;
        }
    }


    /**
     * Removes only the first item whose timestamp matches and notifies that one position; if
     * nothing matches, nothing changes.
     */
    @Override
    public void removeItem(final long timestamp) {

        Artifact info = null;
        int index = 0;
        while (index < items4.size()) {
            Artifact info2 = items4.get(index);
            if (info2.getTimestamp() == timestamp) {
                info = info2;
                break;
            } else {
                index++;
            }
        }

        if (info != null) {
            items4.remove(index);
            notifyItemRemoved(index);
        }


    }
}
