/*
 * Holds an ordered list of Holder tabs for a horizontal RecyclerView. selectTab and a tap each
 * leave only the chosen tab expanded. Each cell's title comes from formatTitle, which maps the
 * tab's position value to a string resource, sometimes with a number suffix, and a badge icon is
 * shown for some ranges. On a tap the adapter tells the menu listener which Holder was tapped and
 * the tab select listener its index. It then rebinds every cell so the selected state is redrawn.
 */
package quanodor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link TabAdapter} preserve the state of tabs;
 * when a tab is selected, its index is passed to
 * {@link ToggleMenuPanel.TabSelectListener}
 */
public class TabAdapter extends RecyclerView.Adapter {

    /**
     * The list order is both the display order and the index reported to listeners. Holders are
     * matched by identity, not equals.
     */
    private List<Holder> tabs = new ArrayList<>();
    private TabMenuSelectListener menuListener;
    private ToggleMenuPanel.TabSelectListener tabSelectListener;

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TabViewHolder) holder, (int) position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }


    public void addTabs(List<Holder> newTabs) {
        tabs.addAll(newTabs);
        // Both mutators rebind the whole list through notifyDataSetChanged.
        notifyDataSetChanged();
    }

    public void clearTabs() {
        tabs.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the holders change here; callers must notify the adapter themselves, as onClick does at
     * its end.
     */
    public void deselectAll() {
        for (Holder tab : tabs) {
            tab.setExpanded(false);
        }
    }

    public int indexOf(Holder tab) {
        // A holder that is not in the list yields 0, the same index as the first tab.
        int result = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i) == tab) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Reports the index of each matching holder. If the holder is absent, for example null, every
     * tab collapses and no index is reported.
     */
    public void selectTab(Holder tab) {
        for (int i = 0; i < tabs.size(); i++) {
            Holder holder = tabs.get(i);
            if (holder == tab) {
                holder.setExpanded(true);
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelect(i);
                }
            } else {
                holder.setExpanded(false);
            }
        }
        notifyDataSetChanged();
    }

    public TabViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.h4, parent, false));
    }

    public void bindHolder(TabViewHolder holder, int position) {
        holder.bindTab(tabs.get(position));
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public void setMenuListener(TabMenuSelectListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setTabSelectListener(ToggleMenuPanel.TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView badgeView;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.akm);
            badgeView = (ImageView) itemView.findViewById(R.id.ux);
            itemView.setOnClickListener(this);
        }

        private String resolveTitle(int resId) {
            // A resource id of 0 falls back to R.string.qv.
            return resId == 0 ? itemView.getContext().getResources().getString(R.string.qv)
                    : itemView.getContext().getResources().getString(resId);
        }

        // Ids from 21150 on are grouped by range; later ids in a range get a number suffix
        private String formatTitle(int position, int titleResId) {
            // Ranges are tested from the highest down, so an id lands in the first range whose
            // lower bound it reaches. For example, 21460 gives the nb string plus " 11", and 21450
            // itself gives the nb string alone.
            if (position >= 21450) {
                if ((position - 21450) > 0) {
                    return resolveTitle(R.string.nb) + " " + (position - 21450 + 1);
                } else {
                    return resolveTitle(R.string.nb);
                }
            }
            if (position >= 21400) {
                if ((position - 21400) > 0) {
                    return resolveTitle(R.string.lu) + " " + (position - 21400 + 1);
                } else {
                    return resolveTitle(R.string.lu);
                }
            }
            if (position >= 21350) {
                if ((position - 21350) > 0) {
                    return resolveTitle(R.string.yh) + " " + (position - 21350 + 1);
                } else {
                    return resolveTitle(R.string.yh);
                }
            }
            // From this range down there is no +1: 21301 gives the y0 string plus " 1", while
            // 21351 above gives the yh string plus " 2".
            if (position >= 21300) {
                if ((position - 21300) > 0) {
                    return resolveTitle(R.string.y0) + " " + (position - 21300);
                } else {
                    return resolveTitle(R.string.y0);
                }
            }
            if (position >= 21250) {
                if ((position - 21250) > 0) {
                    return resolveTitle(R.string.y1) + " " + (position - 21250);
                } else {
                    return resolveTitle(R.string.y1);
                }
            }
            if (position >= 21200) {
                if ((position - 21200) > 0) {
                    return resolveTitle(R.string.hn) + " " + (position - 21200);
                } else {
                    return resolveTitle(R.string.hn);
                }
            }
            if (position >= 21150) {
                if ((position - 21150) > 0) {
                    return resolveTitle(R.string.qv) + " " + (position - 21150);
                } else {
                    return resolveTitle(R.string.qv);
                }
            }

            // Ids 21102 to 21149 all share R.string.c0; 21101 and below use the title resource
            // passed in.
            if (position > 21101) {
                return resolveTitle(R.string.c0);
            }
            return resolveTitle(titleResId);
        }

        public void bindTab(Holder tab) {
            // Tabs at 21450 or above take their title from the BaseHolder's getPosition and
            // getState rather than from the item, and always show the badge. If such a tab is not
            // a BaseHolder, the cell's title and badge are left as they were.
            if (tab.getItem().position >= 21450) {
                if (tab instanceof BaseHolder) {
                    String title = formatTitle(((BaseHolder) tab).getPosition(), ((BaseHolder) tab).getState());
                    titleView.setText(title);
                    badgeView.setVisibility(View.VISIBLE);
                }
            } else {
                String title = formatTitle(tab.getItem().position, tab.getItem().offsetX);
                titleView.setText(title);
                // In this branch, only ids 21102 to 21149 show the badge.
                if ((tab.getItem().position > 21101) && tab.getItem().position < 21150) {
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            }

            // Both views mirror isExpanded, so their selected-state drawables mark the active tab.
            badgeView.setSelected(tab.isExpanded());
            titleView.setSelected(tab.isExpanded());
            itemView.setTag(tab);
        }

        @Override
        public void onClick(View v) {
            Holder tab = (Holder) v.getTag();
            // The index is taken before any state changes; a holder that is not in the list
            // reports 0.
            int tabIndex = indexOf(tab);
            deselectAll();
            tab.setExpanded(true);

            // The menu listener is notified before the tab select listener, which in
            // ToggleMenuPanel scrolls the strip to the index.
            if (menuListener != null) {
                menuListener.onTabMenuSelect(tab);
            }

            if (tabSelectListener != null) {
                tabSelectListener.onTabSelect(tabIndex);
            }

            notifyDataSetChanged();
        }
    }
}
