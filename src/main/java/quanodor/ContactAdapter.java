/*
 * Binds a list of ContactItem rows to a RecyclerView. Rows with viewType 1 are pinyin section
 * headers that show only the name; all other rows are selectable contacts with a name and number.
 * Each item's selected flag holds its selection, and selectedItems mirrors it: onBindViewHolder
 * adds preselected items and the row click listener updates the list on each toggle.
 * getSelectedItems returns that live list, and indexOfName finds a row's position by name.
 */
package quanodor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; setItems only swaps the reference, so the caller must notify
     * the adapter before the view refreshes.
     */
    private List<ContactItem> items;

    /**
     * Holds only items that were bound while selected or switched on by a click, so a selected
     * item that never reached onBindViewHolder is absent.
     */
    private List<ContactItem> selectedItems;

    public ContactAdapter() {
        selectedItems = new ArrayList<ContactItem>();
    }

    public void setItems(List<ContactItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type 1 comes from getItemViewType when item.viewType is 1; every other value, including
        // the 0 returned for null items, gets a contact row.
        if (type == 1) {
            return new PinyinViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds6.LayoutRes.layout_sms_pinyin_item, parent, false));
        } else {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds6.LayoutRes.layout_sms_contact_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final ContactItem item = items.get(i);
        if (getItemViewType(i) == 1) {
            PinyinViewHolder viewHolder = (PinyinViewHolder) holder;
            viewHolder.pinyinText.setText(item.name);
        } else {
            final ContactViewHolder viewHolder = (ContactViewHolder) holder;
            viewHolder.nameText.setText(item.name);
            viewHolder.numberText.setText(item.number);

            // rebinding the same row must not add the item twice
            if (item.selected && !selectedItems.contains(item)) {
                selectedItems.add(item);
            }

            viewHolder.checkBox.setSelected(item.selected);

            viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the opposite of what the check view shows, so one click
                    // turns it on and the next turns it off; the item, the view and selectedItems
                    // then follow.
                    boolean selected = !viewHolder.checkBox.isSelected();
                    item.selected = selected;

                    viewHolder.checkBox.setSelected(item.selected);

                    if (selected) {
                        selectedItems.add(item);
                    }
                    else if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        ContactItem item = items.get(position);
        if (item == null) {
            return 0;
        }

        return item.viewType;
    }

    public int indexOfName(String name) {
        if (items == null || items.isEmpty()) {
            // A missing or empty list yields 0, while a non-empty list with no match yields -1.
            return 0;
        }

        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            ContactItem item = items.get(i);
            // TextUtils.equals treats two nulls as equal, and the first match wins; e.g. names [A,
            // Bob, Bob] searched for Bob give 1.
            if (TextUtils.equals(item.name, name)) {
                index = i;
                break;
            }
        }

        return index;
    }

    public List<ContactItem> getSelectedItems() {
        return selectedItems;
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        private final View itemRoot;
        private final ImageView headerImage;
        private final TextView nameText;
        private final TextView numberText;
        private final TextView checkBox;


        public ContactViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(ResourceIds6.IdRes.rl_sms_root);
            headerImage = itemView.findViewById(ResourceIds6.IdRes.img_sms_header);
            nameText = itemView.findViewById(ResourceIds6.IdRes.tv_sms_name);
            numberText = itemView.findViewById(ResourceIds6.IdRes.tv_sms_number);
            checkBox = itemView.findViewById(ResourceIds6.IdRes.cb_sms_select);
        }
    }

    class PinyinViewHolder extends RecyclerView.ViewHolder {
        private final TextView pinyinText;


        public PinyinViewHolder(View itemView) {
            super(itemView);
            pinyinText = itemView.findViewById(ResourceIds6.IdRes.tv_pinyin);

        }
    }
}
