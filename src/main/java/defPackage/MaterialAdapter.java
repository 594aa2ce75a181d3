/*
 * A list adapter that holds material entries, binds each to a moment card, and applies in-place
 * updates pushed from elsewhere: selection changes, user-type updates and removals by id. Loaded
 * batches replace or extend the backing list, and each batch's entries are stamped with a running
 * page number. A tap on a card is throttled and handed to the MaterialUploader given at
 * construction. The card's own click callback shows a review-status tip.
 */
package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.ugc.bean.User;

import org.n.account.core.model.UserAccount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import quanodor.AccountDbHelper;
import quanodor.BaseListFragment2;
import quanodor.ClickThrottle;
import quanodor.CollectionUtils2;
import quanodor.DeviceIds;
import quanodor.MaterialUploader;
import quanodor.MomentViewHolder;
import quanodor.StringDecryptor;
import kotlin.TypeCastException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

public final class MaterialAdapter extends BaseListFragment2.ListAdapter2 {
    /**
     * May be null, in which case taps on items do nothing.
     */
    private final MaterialUploader actionHandler;
    /**
     * Backing list for every position-based call; adapter positions equal indexes here.
     */
    private ArrayList<MaterialBean> items2 = new ArrayList<>();
    /**
     * Number of the last batch stamped by markPage. It is reset to 0 on a full replace.
     */
    private int pageIndex;

    public MaterialAdapter(MaterialUploader materialUploader) {
        this.actionHandler = materialUploader;
    }

    @Override
    public void setItems(List list) {
        // A null list clears the adapter without resetting the page counter. A non-null list
        // restarts the numbering, so its entries become page 1.
        this.items2.clear();
        if (list != null) {
            this.pageIndex = 0;
            markPage(list);
            this.items2.addAll((Collection) list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setItems2(List list) {
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        Collection collection = (Collection) list;
        // An empty batch is ignored and does not advance the page counter. Otherwise a batch
        // appended after a first load of page 1 is stamped page 2.
        if (CollectionUtils.isEmpty(collection)) {
            return;
        }
        markPage(list);
        this.items2.addAll(collection);
        notifyItemInserted(this.items2.size());
    }

    @Override
    public void updateItemSelected(long j, boolean z) {
        // Every entry with the matching id is updated, not only the first.
        for (int i = 0; i < this.items2.size(); i++) {
            Object obj = this.items2.get(i);
            Intrinsics.checkExpressionValueIsNotNull(obj, StringDecryptor.decrypt(""));
            MaterialBean materialBean = (MaterialBean) obj;
            if (materialBean.materialId == j) {
                // The account's phone value is the string added to or removed from the entry's
                // tags2 list. With no account it is null and the tags are left alone.
                UserAccount queryAccount = AccountDbHelper.queryAccount((Context) DeviceIds.getContext());
                String str = null;
                if (queryAccount != null) {
                    str = queryAccount.phone;
                }
                if (z) {
                    // Selecting puts the string at the front only when it is not already present,
                    // so repeated selects keep a single copy. The file size count still rises by
                    // one on each call.
                    if (!TextUtils.isEmpty(str) && !CollectionsKt.contains((Iterable) materialBean.getTags2(), str)) {
                        List<String> tags2 = materialBean.getTags2();
                        if (str == null) {
                            Intrinsics.throwNpe();
                        }
                        tags2.add(0, str);
                    }
                    materialBean.setFileSize(materialBean.getFileSize() + 1);
                } else {
                    // Deselecting removes one occurrence of the string when the list has any
                    // entries, then lowers the count by one.
                    if (!TextUtils.isEmpty(str) && !CollectionUtils2.isEmpty((Collection)materialBean.getTags2())) {
                        Collection<String> tags = (Collection) materialBean.getTags2();
                        if (tags == null) {
                            throw new TypeCastException(StringDecryptor.decrypt(""));
                        }
                        TypeIntrinsics.asMutableCollection(tags).remove(str);
                    }
                    materialBean.setFileSize(materialBean.getFileSize() - 1);
                }
                materialBean.selected = z;
                // Passing the bean as the payload lets the holder rebind just this row.
                notifyItemRangeChanged(i, 1, materialBean);
            }
        }
    }

    @Override
    public void bindPayload(UserRightInterest userRightInterest) {
        // Entries are matched by user name with Objects.equals, so an entry with no user also
        // matches a payload whose name is null. Such a row is refreshed even though nothing is
        // written to it.
        Intrinsics.checkParameterIsNotNull(userRightInterest, StringDecryptor.decrypt(""));
        int size = this.items2.size();
        for (int i = 0; i < size; i++) {
            Object obj = this.items2.get(i);
            Intrinsics.checkExpressionValueIsNotNull(obj, StringDecryptor.decrypt(""));
            MaterialBean materialBean = (MaterialBean) obj;
            User user = materialBean.getUser2();
            if (Objects.equals(userRightInterest.getName(), user != null ? user.userName : null)) {
                User user2 = materialBean.getUser2();
                if (user2 != null) {
                    // Stores the payload's valid-day count in the user's type field.
                    user2.userType = userRightInterest.getValidDays();
                }
                notifyItemRangeChanged(i, 1, materialBean);
            }
        }
    }

    @Override
    public void removeItem(long j) {
        MaterialBean materialBean = null;
        int i;
        // Only the first entry with the id is removed; the loop index at the break is its
        // position.
        for (i = 0; i < this.items2.size(); i++) {
            MaterialBean item = this.items2.get(i);
            if (item.materialId == j) {
                materialBean = item;
                break;
            }
        }
        // When nothing matches, the list and the adapter are left untouched.
        if (materialBean != null) {
            this.items2.remove(i);
            notifyItemRemoved(i);
        }
    }

    // Tags every item of a newly loaded batch with its page number.
    private final void markPage(List<MaterialBean> list) {
        // Increments before stamping, so the first batch after a reset gets page 1 and the next
        // appended batch gets page 2.
        int page = this.pageIndex + 1;
        this.pageIndex = page;
        Iterator<MaterialBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            iterator.next().setPosition(Integer.valueOf(page));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        return (RecyclerView.ViewHolder) createHolder(viewGroup, i);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((MomentViewHolder) viewHolder, i);
    }

    public MomentViewHolder createHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, StringDecryptor.decrypt(""));
        MomentViewHolder.Factory factory = MomentViewHolder.factory;
        Context context = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        return factory.create(context);
    }

    public void bindHolder(MomentViewHolder momentViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(momentViewHolder, StringDecryptor.decrypt(""));
        // The bean is read by position, so the position must lie within items2.
        Object obj = this.items2.get(i);
        Intrinsics.checkExpressionValueIsNotNull(obj, StringDecryptor.decrypt(""));
        final MaterialBean materialBean = (MaterialBean) obj;
        momentViewHolder.bind(materialBean.getThumbUrl(), materialBean.getFileSize(), materialBean.selected, materialBean.getStatus());
        // The card's own click callback gets a MomentCheckAction bound to this bean, which shows a
        // review-status toast.
        momentViewHolder.setClickListener((Function1) new MomentCheckAction(materialBean));
        View view = momentViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        // The tag carries the bean, so the item click handler uses whichever bean was bound last
        // rather than the one captured when the listener was created.
        view.setTag(materialBean);
        momentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                // Rapid repeat taps are dropped by the throttle.
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                if (MaterialAdapter.this.getActionHandler() != null) {
                    View view3 = momentViewHolder.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view3, StringDecryptor.decrypt(""));
                    // Only a MaterialBean tag is uploaded; any other tag makes the tap do nothing.
                    if (view3.getTag() instanceof MaterialBean) {
                        View view4 = momentViewHolder.itemView;
                        Intrinsics.checkExpressionValueIsNotNull(view4, StringDecryptor.decrypt(""));
                        Object tag = view4.getTag();
                        if (tag != null) {
                            MaterialBean materialBean2 = (MaterialBean) tag;
                            MaterialUploader actionHandler = MaterialAdapter.this.getActionHandler();
                            Intrinsics.checkExpressionValueIsNotNull(view2, StringDecryptor.decrypt(""));
                            Context context = view2.getContext();
                            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
                            actionHandler.upload(context, materialBean2);
                            return;
                        }
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                }
            }
        });
    }

    public final MaterialUploader getActionHandler() {
        return this.actionHandler;
    }

    @Override
    public int getItemDataCount() {
        // Returns 0 for an empty list, otherwise the size of the backing list.
        return CollectionUtils2.isEmpty((Collection)this.items2) ? 0 : this.items2.size();
    }
}
