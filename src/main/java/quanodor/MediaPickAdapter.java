/*
 * Backs a RecyclerView grid that mixes media path strings with AdSlot3 entries, drawing paths as
 * selectable photo cells and slots as banner ads. The chosen paths live in selectedPaths, whose
 * order feeds the number badges. In multi-select mode every add or remove is first made in the
 * shared PhotoSelection singleton, which also seeds the list in the constructor and enforces its
 * limit. Taps on photo cells go to the ViewDragCallback with the cell position. setItems must run
 * before any bind, and release drops the data, context and listener.
 */
package quanodor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

import defPackage.BannerAdView;
import defPackage.GlideImageView;

/**
 * 选择媒体列表的adapter
 */
public class MediaPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String sEmptyKey = StringDecryptor.decrypt("");

    /**
     * Used for the limit warning and for the selected tint colour; release sets it to null.
     */
    private Context context;

    /**
     * Gets photo-cell taps through onViewSwiped; it is looked up when each tap happens, so it can
     * be replaced or cleared at any time.
     */
    private ViewDragCallback clickListener;

    /**
     * 列表数据
     */
    private List<Object> items = null;

    /**
     * Order matters: in multi-select mode a cell's badge is its index here plus one.
     * toggleSelection never adds a path that is already present.
     */
    private List<String> selectedPaths = new ArrayList<>();

    private LayoutInflater inflater = null;

    /**
     * Four dp in pixels. bindPhoto treats a bottom padding above half of this as padded, e.g. 8 px
     * at density 2 gives a threshold of 4, while the animated padding runs from 0 to 20 px.
     */
    private int itemPadding;
    //选择模式
    private boolean selectMode = false;
    //是否可以选择多个
    private boolean multiSelect;

    /**
     * In multi-select mode, paths already held by PhotoSelection start out selected and keep their
     * order.
     */
    public MediaPickAdapter(Context context, boolean isMulti) {
        super();
        this.context = context;
        itemPadding = DpUtils.dpToPx(context, 4.0f);
        inflater = (LayoutInflater) context.getSystemService(LayoutInflater.class);
        multiSelect = isMulti;
        if(isMulti) {
            selectedPaths.addAll(PhotoSelection.getInstance().getPaths());
        }

    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter. Null
     * becomes an empty list, so item count is 0 and insertItem still works.
     */
    public void setItems(List<Object> items) {
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Replaces only the local selection and leaves PhotoSelection unchanged. A null argument
     * throws from addAll.
     */
    public void setSelectedPaths(List<String> paths) {
        selectedPaths.clear();
        selectedPaths.addAll(paths);
        notifyDataSetChanged();
    }

    /**
     * Items and selection are cleared only if items was ever set. After this, getItemCount returns
     * 0.
     */
    public void release() {
        if (items != null) {
            items.clear();
            items = null;
            selectedPaths.clear();
            notifyDataSetChanged();
        }
        context = null;
        clickListener = null;
    }

    /**
     * A present path is removed and an absent one is added. In multi-select mode PhotoSelection is
     * updated first, and a full selection shows the warning and returns before any local change or
     * redraw. Multi-select redraws every cell because badge numbers shift: removing the first of
     * three selections renumbers the others from 2 and 3 to 1 and 2. Single-select redraws only
     * pos.
     */
    public void toggleSelection(String path, int pos) {
        if (selectedPaths.contains(path)) {
            if (multiSelect) {
                PhotoSelection.getInstance().removePath(path);
            }
            selectedPaths.remove(path);
        } else {
            if (multiSelect) {
                PhotoSelection sc = PhotoSelection.getInstance();
                if(!sc.hasRoom()) {
                    sc.warnLimit(context);
                    return;
                }
                sc.addPath(path);
            }
            selectedPaths.add(path);
        }
        if(multiSelect) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(pos);
        }
    }

    /**
     * Selecting builds a new list of every String item in list order, skipping ad slots, so items
     * must be non-null. A list got earlier from getSelectedPaths stops tracking the adapter once
     * this runs. Deselecting clears the current list in place.
     */
    public void selectAll(boolean isSelected) {
        if (isSelected) {
            selectedPaths = new ArrayList<String>();
            for (Object item : items) {
                if (item instanceof String) {
                    selectedPaths.add((String) item);
                }
            }
        } else {
            selectedPaths.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Each path is removed by equality, first match only. Selection is emptied but nothing is
     * notified, so the view changes only on a later notify.
     */
    public void removeItems(List<MediaItem2> deleteItems) {
        for (MediaItem2 e : deleteItems) {
            items.remove(e.getPath());
        }
        selectedPaths.clear();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * Leaving select mode always clears the selection, which also redraws. Entering it redraws
     * only when the mode actually changes.
     */
    public void setSelectMode(boolean selectMode) {
        boolean needChange = this.selectMode != selectMode;
        this.selectMode = selectMode;
        if (!selectMode) {
            selectAll(false);
        } else {
            if (needChange) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * An index equal to the size appends. A larger index, or items never set, leaves the list
     * unchanged.
     */
    public void insertItem(int index, AdSlot3 sticker, boolean notify) {
        if (items == null || index > items.size()) {
            return;
        }
        items.add(index, sticker);
        if (notify) {
            notifyDataSetChanged();
        }

    }

    //此方法会引起列表重绘，所以不是特别需要请不要使用
    public void replaceItem(int index, AdSlot3 sticker) {
        if (items == null || index > items.size()) {
            return;
        }
        // Remove then add at the same index swaps the entry in place, and the following notify
        // redraws all cells.
        items.remove(index);
        items.add(index, sticker);
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setOnItemClickListener(ViewDragCallback listener) {
        clickListener = listener;
    }

    private boolean isSelected(String path) {
        return selectedPaths.contains(path);
    }

    /**
     * View type 2 gets the ad layout. Types 1 and 0, the default for unknown objects, both get the
     * photo layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new StickerViewHolder(inflater.inflate(R.layout.lm, parent, false));
        }
        return new PhotoViewHolder((inflater.inflate(R.layout.li, parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Skips positions beyond the current list, which can happen when the list shrank without a
        // notify.
        if (position >= items.size()) {
            return;
        }
        // The holder class follows getItemViewType, so a PhotoViewHolder position holds a String
        // and a StickerViewHolder position holds an AdSlot3.
        if (holder instanceof PhotoViewHolder) {
            String path = (String) items.get(position);
            ((MediaPickAdapter.PhotoViewHolder) holder).bindPhoto(path);
        } else if (holder instanceof StickerViewHolder) {
            AdSlot3 sticker = (AdSlot3) items.get(position);
            ((StickerViewHolder) holder).bindSticker(sticker.getAd(), sticker.getId());
        }

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns 1 for a path, 2 for an AdSlot3, and the default type otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null || items.isEmpty()) {
            return super.getItemViewType(position);
        }

        Object o = items.get(position);
        if (o instanceof String) {
            return 1;
        }
        if (o instanceof AdSlot3) {
            return 2;
        }

        return super.getItemViewType(position);
    }

    /**
     * True when the position holds an AdSlot3.
     */
    public boolean isStickerAt(int position) {
        return getItemViewType(position) == 2;
    }

    /**
     * 媒体库图片显示viewHolder
     */
    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        public PhotoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.q4);
            checkBox = itemView.findViewById(R.id.dy);
            paddingView = itemView.findViewById(R.id.t7);
            indexText = itemView.findViewById(R.id.e6);
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    // During layout changes this can be NO_POSITION, and such taps are dropped.
                    int position = getLayoutPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onViewSwiped(itemView, position);
                    }
                }
            });
        }

        GlideImageView title;
        CheckBox checkBox;
        TextView indexText;
        View paddingView;

        /**
         * The image is set before any state checks. Scale is checked against 1.1, between the
         * animation ends of 1 and 1.2, so an animation runs only when the cell's shown state
         * differs from its wanted state and repeated binds do not restart it.
         */
        void bindPhoto(String path) {
            title.setImage(path);
            boolean selected = isSelected(path);
            if (selected && selectMode) {
                if (title.getScaleX() < 1.1f) {
                    animateScale(title, true);
                }
            } else {
                if (title.getScaleX() > 1.1f) {
                    animateScale(title, false);
                }
            }

            // Padding follows select mode alone: cells gain a border in select mode and lose it
            // outside.
            if (!selectMode) {
                if (paddingView.getPaddingBottom() > itemPadding / 2) {
                    animatePadding(paddingView, false);
                }
            } else {
                if (paddingView.getPaddingBottom() < itemPadding / 2) {
                    animatePadding(paddingView, true);
                }
            }
            if (selected && selectMode) {
                if (title.getScaleX() < 1.1f) {
                    animateScale(title, true);
                }
            } else {
                if (title.getScaleX() > 1.1f) {
                    animateScale(title, false);
                }
            }
            // In multi-select mode the badge is always visible. A selected cell is tinted with
            // R.color.lm and shows its 1-based order, e.g. the third path in selectedPaths shows
            // "3".
            if (multiSelect) {
                indexText.setVisibility(View.VISIBLE);
                if (selected) {
                    if (title.getTag() != null && title.getTag() instanceof ColorFilter) {
                        title.setColorFilter(((ColorFilter) title.getTag()));
                    } else {
                        title.setColorFilter(context.getResources().getColor(R.color.lm));
                        title.setTag(R.id.j0, title.getColorFilter());
                    }
                    indexText.setSelected(true);
                    indexText.setText(String.valueOf(selectedPaths.indexOf(path) + 1));
                } else {
                    title.clearColorFilter();
                    indexText.setText(null);
                    indexText.setSelected(false);
                }
            } else {
                // In single-select mode the checkbox shows only in select mode, keeping its space
                // otherwise, and mirrors the selection.
                checkBox.setVisibility(selectMode ? View.VISIBLE : View.INVISIBLE);
                checkBox.setChecked(selected);
            }
        }

    }

    /**
     * Does nothing in multi-select mode, so scale stays at 1 there. Otherwise it animates both
     * axes over 200 ms between fixed ends of 1 and 1.2, not from the current scale.
     */
    private void animateScale(View view, boolean isEnlarge) {
        if(multiSelect) {
            return;
        }
        if (isEnlarge) {
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.2f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
            });
            animator.setDuration(200);
            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(1.2f, 1f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
            });
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * Padding values are raw pixels, 0 or 20 on every side. In multi-select mode they are set at
     * once, otherwise animated over 200 ms.
     */
    private void animatePadding(View view, boolean isEnlarge) {
        if(multiSelect) {
            if(isEnlarge) {
                view.setPadding(20, 20, 20, 20);
            } else {
                view.setPadding(0, 0, 0, 0);
            }
            return;
        }
        if (isEnlarge) {
            ValueAnimator animator = ValueAnimator.ofInt(0, 20);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                view.setPadding(value, value, value, value);
            });
            animator.setDuration(200);
            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(20, 0);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                view.setPadding(value, value, value, value);
            });
            animator.setDuration(200);
            animator.start();
        }
    }

    private class StickerViewHolder extends RecyclerView.ViewHolder {
        private BannerAdView bannerAdView;

        StickerViewHolder(View itemView) {
            super(itemView);
            bannerAdView = itemView.findViewById(R.id.di);
        }

        /**
         * The view tag remembers the last NativeAd2 bound. bind runs only when no ad was tagged or
         * a different ad object is given, so rebinding the same slot leaves the banner as it is.
         * tabIndex receives the slot's id.
         */
        void bindSticker(NativeAd2 ad, int tabIndex) {
            Object tag = bannerAdView.getTag();
            if (tag == null || !(tag instanceof NativeAd2)) {
                bannerAdView.bind(ad, tabIndex);
            } else {
                if (tag != ad) {
                    bannerAdView.bind(ad, tabIndex);
                }
            }
            bannerAdView.setTag(ad);
        }
    }

}
