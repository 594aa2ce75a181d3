/*
 * Bottom panel with tabs that switch between a portrait seek view and a blur seek view, built from
 * the children of the current ItemNode. recycle wires the close and save buttons, builds the tabs,
 * finds both panels and then calls operation.onStart. Callbacks from the two seek views are passed
 * on to the TuneCallback held in operation, and every call checks that operation is not null
 * first. The tab listener shows or hides the two panels depending on the position of the tapped
 * child node.
 */
package defPackage;

import android.content.Context;
import android.view.View;

import com.belsaren.quanodor.free.lenovo.R;

import common.ui.tab.MenuTabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import quanodor.AndroidUtils;
import quanodor.BaseHolder;
import quanodor.DimensUtil;
import quanodor.EffectParams;
import quanodor.EventLogger;
import quanodor.ItemNode;
import quanodor.Selectable;
import quanodor.SelectableItem;
import quanodor.StringDecryptor;
import quanodor.TabSelectionListener;
import quanodor.ToolMenuProvider;
import quanodor.TuneCallback;

public final class EditMenuFragment extends BaseHolder<TuneCallback> implements PortraitSeekView.PortraitListener, BlurSeekView.BlurListener {
    /**
     * Blur panel. It is hidden at first and shown only by the tab whose child position is 10211.
     */
    private BlurSeekView blurPanel;
    /**
     * Portrait panel. It is visible at first, and its sub-menu comes from the child whose position
     * is 10210.
     */
    private PortraitSeekView editMenu;
    private final ToolMenuProvider menuManager;
    private MenuTabLayout tabBar;

    @Override
    public int getLayoutId() {
        return R.layout.hg;
    }

    public EditMenuFragment(ToolMenuProvider toolMenuProvider) {
        super();
        this.menuManager = toolMenuProvider;
    }

    @Override
    public int measureDragHeight(View view) {
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                // Four equal cells across the screen width minus 52dp, plus 132dp of fixed space.
                // For example, on a 1080px screen at density 3, (1080 - 156) / 4 = 231, plus 396
                // gives 627px. A null view or a null context returns 0.
                return (int) ((AndroidUtils.getScreenWidth(context) - DimensUtil.dpToPx(context, 52.0f)) / 4 + DimensUtil.dpToPx(context, 132.0f));
            }
            return 0;
        }
        return 0;
    }

    @Override
    public void recycle() {
        // Close resets the portrait panel and then closes the operation. Save only asks the
        // operation to save.
        view.findViewById(R.id.iq).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                closeEditMenu();
            }
        });
        view.findViewById(R.id.a_o).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                saveEditing();
            }
        });
        this.tabBar = (MenuTabLayout) view.findViewById(R.id.g_);
        // setupTabs runs before editMenu and blurPanel are assigned. That is why the tab listener
        // null-checks both panels in case it fires while they are still unset.
        setupTabs();
        PortraitSeekView portraitSeekView = (PortraitSeekView) view.findViewById(R.id.a5z);
        // Sets the starting state: portrait panel visible (0 is VISIBLE) and blur panel gone (8 is
        // GONE).
        portraitSeekView.setVisibility(0);
        portraitSeekView.setEditMenuManager(this.menuManager);
        portraitSeekView.setPortraitListener(this);
        // subMenu stays null when there is no item, no children, or no child with position 10210.
        // The first match wins.
        List<ItemNode> subMenu = null;
        ItemNode itemNode = this.item;
        if (itemNode != null) {
            List<ItemNode> list = itemNode.children;
            if (list != null) {
                ItemNode portraitNode = null;
                Iterator<ItemNode> it = list.iterator();
                while (it.hasNext()) {
                    ItemNode next = it.next();
                    if (next.position == 10210) {
                        portraitNode = next;
                        break;
                    }
                }
                if (portraitNode != null) {
                    subMenu = portraitNode.children;
                }
            }
        }
        portraitSeekView.setSubMenu(subMenu);
        this.editMenu = portraitSeekView;
        BlurSeekView blurSeekView = (BlurSeekView) view.findViewById(R.id.g1);
        blurSeekView.setVisibility(8);
        blurSeekView.setBlurListener(this);
        // The blur seek bar starts reset, and onPortraitHidden resets it again later.
        blurSeekView.resetSeekBar();
        this.blurPanel = blurSeekView;
        // The operation is started only after both panels and all listeners are wired.
        TuneCallback operation = this.operation;
        if (operation != null) {
            operation.onStart();
        }
    }

    private final void setupTabs() {
        MenuTabLayout tabLayout = this.tabBar;
        if (tabLayout != null) {
            ItemNode itemNode = this.item;
            List<ItemNode> list = itemNode != null ? itemNode.children : null;
            // A null children list counts as empty, and then no tabs are set up at all.
            List<ItemNode> emptyList = list == null ? CollectionsKt.emptyList() : list;
            if (emptyList.isEmpty()) {
                return;
            }
            ArrayList<Selectable> arrayList = new ArrayList<>();
            for (ItemNode child : emptyList) {
                int i = child.position;
                // Each tab's id is the child's position, and child.offsetX is used as the string
                // resource id for the tab label.
                arrayList.add(new SelectableItem(i, this.view.getResources().getString(child.offsetX), 0, 0));
            }
            tabLayout.setTabData(arrayList);
            tabLayout.setOnTabSelectListener(new TabSelectionListener() {
                @Override
                public void onTabUnselected(int i2) {
                }

                @Override
                public void onTabSelected(int i2) {
                    String str;
                    ItemNode parent = EditMenuFragment.this.item;
                    if (parent != null) {
                        List<ItemNode> list2 = parent.children;
                        if (list2 != null) {
                            // The tab index is used as an index into item.children, which works
                            // because the tab data was built from that same list in that same
                            // order.
                            ItemNode itemNode2 = list2.get(i2);
                            int i3 = itemNode2 != null ? itemNode2.position : -1;
                            // Position 10209 hides both panels, 10210 shows only the portrait
                            // panel, and 10211 shows only the blur panel. Any other position
                            // returns before logging.
                            if (i3 == 10209) {
                                PortraitSeekView portraitSeekView = editMenu;
                                if (portraitSeekView != null) {
                                    portraitSeekView.setVisibility(8);
                                }
                                BlurSeekView blurSeekView = blurPanel;
                                if (blurSeekView != null) {
                                    blurSeekView.setVisibility(8);
                                }
                                str = StringDecryptor.decrypt("");
                            } else if (i3 != 10210) {
                                if (i3 != 10211) {
                                    return;
                                }
                                PortraitSeekView portraitSeekView2 = editMenu;
                                if (portraitSeekView2 != null) {
                                    portraitSeekView2.setVisibility(8);
                                }
                                BlurSeekView blurSeekView2 = blurPanel;
                                if (blurSeekView2 != null) {
                                    blurSeekView2.setVisibility(0);
                                }
                                str = StringDecryptor.decrypt("");
                            } else {
                                PortraitSeekView portraitSeekView3 = editMenu;
                                if (portraitSeekView3 != null) {
                                    portraitSeekView3.setVisibility(0);
                                }
                                BlurSeekView blurSeekView3 = blurPanel;
                                if (blurSeekView3 != null) {
                                    blurSeekView3.setVisibility(8);
                                }
                                str = StringDecryptor.decrypt("");
                            }
                            // Logs the tab switch. The label chosen in the branch above is passed
                            // in the fourth argument, and 4086 is the mask passed to the logging
                            // helper.
                            EventLogger.logStrings$default(StringDecryptor.decrypt(""), null, null, str, null, null, null, null, null, null, null, null, 4086, null);
                        }
                    }
                }
            });
            // Finds the index of the child whose position is 10210 and selects that tab first. If
            // no such child exists, the index is -1, and that is what setCurrentTab receives.
            Iterator<ItemNode> it = emptyList.iterator();
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    i2 = -1;
                    break;
                } else if (it.next().position == 10210) {
                    break;
                } else {
                    i2++;
                }
            }
            tabLayout.setCurrentTab(i2);
        }
    }

    @Override
    public void bind() {
    }

    private final void closeEditMenu() {
        // Logs the close before resetting the portrait panel and closing the operation.
        // saveEditing logs with the same call shape before saving.
        EventLogger.logStrings$default(StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, StringDecryptor.decrypt(""), null, null, 3582, null);
        PortraitSeekView portraitSeekView = this.editMenu;
        if (portraitSeekView != null) {
            portraitSeekView.reset();
        }
        TuneCallback operation = this.operation;
        if (operation != null) {
            operation.close();
        }
    }

    private final void saveEditing() {
        EventLogger.logStrings$default(StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, StringDecryptor.decrypt(""), null, null, 3582, null);
        TuneCallback operation = this.operation;
        if (operation != null) {
            operation.save();
        }
    }

    @Override
    public void applyPortrait(EffectParams effectParams) {
        TuneCallback operation = this.operation;
        if (operation != null) {
            operation.setParams(effectParams);
        }
    }

    /**
     * Returns null when no operation is attached.
     */
    @Override
    public EffectParams getPortrait() {
        TuneCallback operation = this.operation;
        if (operation != null) {
            return operation.getParams();
        }
        return null;
    }

    /**
     * When the portrait panel hides, the operation is cancelled and the blur seek bar goes back to
     * its reset state.
     */
    @Override
    public void onPortraitHidden() {
        TuneCallback operation = this.operation;
        if (operation != null) {
            operation.onCancel();
        }
        BlurSeekView blurSeekView = this.blurPanel;
        if (blurSeekView != null) {
            blurSeekView.resetSeekBar();
        }
    }

    /**
     * The blur size from the seek view becomes the operation's strength.
     */
    @Override
    public void onBlurSizeChanged(int i) {
        TuneCallback operation = this.operation;
        if (operation != null) {
            operation.setStrength(i);
        }
    }

    /**
     * Starting a seek calls onConfirm. Stopping it resumes the portrait panel's refresh and then
     * calls onReset.
     */
    @Override
    public void onSeekStart() {
        TuneCallback operation = this.operation;
        if (operation != null) {
            operation.onConfirm();
        }
    }

    @Override
    public void onSeekStop() {
        PortraitSeekView portraitSeekView = this.editMenu;
        if (portraitSeekView != null) {
            portraitSeekView.resumeRefresh();
        }
        TuneCallback operation = this.operation;
        if (operation != null) {
            operation.onReset();
        }
    }

    /**
     * Picking a blur option resumes the portrait refresh and passes the chosen value to setLevel.
     */
    @Override
    public void onBlurSelected(int i) {
        PortraitSeekView portraitSeekView = this.editMenu;
        if (portraitSeekView != null) {
            portraitSeekView.resumeRefresh();
        }
        TuneCallback operation = this.operation;
        if (operation != null) {
            operation.setLevel(i);
        }
    }
}
