/*
 * Builds the tab pages of a TabMenuView and the child item lists behind them. It also maps item
 * position codes to operations. Each page gets an ItemNode whose offsetX is a label string id and
 * whose width and height are the same drawable id. proMode selects a shorter page set, and
 * firstRun adds a leading page shown on top. getItems returns a new child list for menu codes
 * 10013, 10210 and 10002. createItem turns adjustable codes into holders, and
 * putHandler/getHandler link a code to the BaseOperation that ToolPanel2 attaches to each holder.
 * Each provider creates one EditHistory2, exposed through getSession.
 */
package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.EditMenuFragment;
import defPackage.FrameEditFragment;
import defPackage.PageEditDialog;
import defPackage.ShapeStylePanel;
import defPackage.SpiralMenuView;
import defPackage.TabMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolMenuProvider implements ItemProvider {
    /**
     * Putting a position again replaces its operation; clearHandlers empties the map.
     */
    private Map<Integer, BaseOperation> handlers = new HashMap<>(); // position -> operation
    /**
     * Both flags are fixed at construction and decide which page set addTools builds.
     */
    private boolean firstRun;
    private boolean proMode;
    private EditHistory2 session;

    public boolean isFirstRun() {
        return firstRun;
    }

    public EditHistory2 getSession() {
        return session;
    }

    @Override
    public List<ItemNode> getItems(int pos) {
        List<ItemNode> items;
        switch (pos) {
            // The two children of 10013 carry only labels, no icon id, and 10210 is itself a code
            // with its own list below.
            case 10013:
                items = new ArrayList<>();
                ItemNode node = new ItemNode(10210);
                node.offsetX = R.string.r_;
                items.add(node);

                node = new ItemNode(10211);
                node.offsetX = R.string.ca;
                items.add(node);
                break;
            case 10210:
                items = new ArrayList<>();
                // This node reuses code 10201 with the same label and icon as the first entry of
                // the 10002 list.
                node = new ItemNode(10207);
                node.offsetX = R.string.bs;
                node.width = R.drawable.tg;
                items.add(node);

                node = new ItemNode(10201);
                node.offsetX = R.string.cd;
                node.width = R.drawable.sv;
                items.add(node);
                break;
            case 10002:
                // These six codes, 10201 to 10206, are exactly the ones ToolPanel2.applyValues
                // turns into slider ranges.
                items = new ArrayList<>();
                node = new ItemNode(10201);
                node.offsetX = R.string.cd;
                node.width = R.drawable.sv;
                items.add(node);

                node = new ItemNode(10202);
                node.offsetX = R.string.ey;
                node.width = R.drawable.sx;
                items.add(node);

                node = new ItemNode(10203);
                node.offsetX = R.string.v8;
                node.width = R.drawable.tj;
                items.add(node);

                node = new ItemNode(10204);
                node.offsetX = R.string.tn;
                node.width = R.drawable.th;
                items.add(node);

                node = new ItemNode(10205);
                node.offsetX = R.string.a17;
                node.width = R.drawable.tr;
                items.add(node);

                node = new ItemNode(10206);
                node.offsetX = R.string.zf;
                node.width = R.drawable.tp;
                items.add(node);
                break;
            default:
                items = null;
                break;
        }
        return items;
    }

    public ToolMenuProvider(boolean firstRun, boolean proMode) {
        this.firstRun = firstRun;
        this.proMode = proMode;
        session = new EditHistory2();
    }

    public void putHandler(int position, BaseOperation operation) {
        handlers.put(position, operation);
    }

    /**
     * Looks up the operation by node.position, so nodes sharing a code share an operation. It
     * returns null when none was registered, and the node must not be null.
     */
    public BaseOperation getHandler(ItemNode node) {
        return handlers.get(node.position);
    }

    /**
     * Adds eight pages, in tab order: 10002, 10012, 10004, 10003, 10006, 10007, 10008, 10009.
     */
    private void addBasicTools(TabMenuView menu) {
        ItemNode node = new ItemNode(10002);
        node.offsetX = R.string.ao;
        node.width = R.drawable.sn;
        node.height = R.drawable.sn;
        // The 10002 page receives this provider, which it uses for holders and handlers when it
        // builds its tool strip.
        ToolPanel2 panel = new ToolPanel2(this);
        panel.setItem(node);
        menu.addTab(panel);

        node = new ItemNode(10012);
        node.offsetX = R.string.fq;
        node.width = R.drawable.t5;
        node.height = R.drawable.t5;
        PageEditDialog tempDialog2 = new PageEditDialog();
        tempDialog2.setItem(node);
        menu.addTab(tempDialog2);

        node = new ItemNode(10004);
        node.offsetX = R.string.im;
        node.width = R.drawable.t9;
        node.height = R.drawable.t9;
        FilterFragment filterFragment = new FilterFragment();
        filterFragment.setItem(node);
        menu.addTab(filterFragment);

        node = new ItemNode(10003);
        node.offsetX = R.string.hn;
        node.width = R.drawable.tq;
        node.height = R.drawable.tq;
        ResetFragment tempDialog3 = new ResetFragment();
        tempDialog3.setItem(node);
        menu.addTab(tempDialog3);

        node = new ItemNode(10006);
        node.offsetX = R.string.y1;
        node.width = R.drawable.tn;
        node.height = R.drawable.tn;
        // The two DownloadTabPage pages differ only in their node and in the constructor argument:
        // 4 here and 5 for 10007.
        DownloadTabPage downloadTabPage = new DownloadTabPage(4);
        downloadTabPage.setItem(node);
        menu.addTab(downloadTabPage);

        node = new ItemNode(10007);
        node.offsetX = R.string.y0;
        node.width = R.drawable.tm;
        node.height = R.drawable.tm;
        DownloadTabPage tabPage2 = new DownloadTabPage(5);
        tabPage2.setItem(node);
        menu.addTab(tabPage2);

        node = new ItemNode(10008);
        node.offsetX = R.string.hk;
        node.width = R.drawable.td;
        node.height = R.drawable.td;
        ImageFragment imageFragment = new ImageFragment();
        imageFragment.setItem(node);
        menu.addTab(imageFragment);

        node = new ItemNode(10009);
        node.offsetX = R.string.hg;
        node.width = R.drawable.sw;
        node.height = R.drawable.sw;
        ColorFragment colorFragment = new ColorFragment();
        colorFragment.setItem(node);
        menu.addTab(colorFragment);
    }

    public void addTools(TabMenuView menu) {
        // Returning here means pro mode gets only the basic set, without the first-run page.
        if (proMode) {
            addBasicTools(menu);
            return;
        }
        // On first run a FilterPageFragment page comes before every other page and is shown on top
        // at once.
        if (firstRun) {
            ItemNode node = new ItemNode(10001);
            node.offsetX = R.string.jj;
            node.width = R.drawable.tb;
            node.height = R.drawable.tb;
            FilterPageFragment editMenuFragment = new FilterPageFragment();
            editMenuFragment.setItem(node);
            menu.addTab(editMenuFragment);
            menu.showTopTab(editMenuFragment);
        }
        // The non-pro set adds thirteen pages in this order: 10013, 10004, 10002, 10012, 10010,
        // 10011, 10008, 10009, 10015, 10014, 10006, 10003, 10007.
        ItemNode node = new ItemNode(10013);
        node.offsetX = R.string.bu;
        node.width = R.drawable.tf;
        node.height = R.drawable.tf;
        // Like ToolPanel2, this page is given the provider itself.
        EditMenuFragment engineFragment = new EditMenuFragment(this);
        engineFragment.setItem(node);
        menu.addTab(engineFragment);

        node = new ItemNode(10004);
        node.offsetX = R.string.im;
        node.width = R.drawable.t9;
        node.height = R.drawable.t9;
        FilterFragment filterFragment = new FilterFragment();
        filterFragment.setItem(node);
        menu.addTab(filterFragment);

        node = new ItemNode(10002);
        node.offsetX = R.string.ao;
        node.width = R.drawable.sn;
        node.height = R.drawable.sn;
        ToolPanel2 panel = new ToolPanel2(this);
        panel.setItem(node);
        menu.addTab(panel);

        node = new ItemNode(10012);
        node.offsetX = R.string.fq;
        node.width = R.drawable.t5;
        node.height = R.drawable.t5;
        PageEditDialog tempDialog2 = new PageEditDialog();
        tempDialog2.setItem(node);
        menu.addTab(tempDialog2);

        node = new ItemNode(10010);
        node.offsetX = R.string.fh;
        node.width = R.drawable.sy;
        node.height = R.drawable.sy;
        ShapeStylePanel stylePanel = new ShapeStylePanel();
        stylePanel.setItem(node);
        menu.addTab(stylePanel);

        node = new ItemNode(10011);
        node.offsetX = R.string.a18;
        node.width = R.drawable.a3s;
        node.height = R.drawable.a3s;
        CurveFragment curveFragment = new CurveFragment();
        curveFragment.setItem(node);
        menu.addTab(curveFragment);

        node = new ItemNode(10008);
        node.offsetX = R.string.hk;
        node.width = R.drawable.td;
        node.height = R.drawable.td;
        ImageFragment imageFragment = new ImageFragment();
        imageFragment.setItem(node);
        menu.addTab(imageFragment);

        node = new ItemNode(10009);
        node.offsetX = R.string.hg;
        node.width = R.drawable.sw;
        node.height = R.drawable.sw;
        ColorFragment colorFragment = new ColorFragment();
        colorFragment.setItem(node);
        menu.addTab(colorFragment);

        node = new ItemNode(10015);
        node.offsetX = R.string.hm;
        node.width = R.drawable.tl;
        node.height = R.drawable.tl;
        SpiralMenuView spiralMenuView = new SpiralMenuView();
        spiralMenuView.setItem(node);
        menu.addTab(spiralMenuView);

        node = new ItemNode(10014);
        node.offsetX = R.string.hj;
        node.width = R.drawable.ta;
        node.height = R.drawable.ta;
        FrameEditFragment editFragment1 = new FrameEditFragment();
        editFragment1.setItem(node);
        menu.addTab(editFragment1);

        node = new ItemNode(10006);
        node.offsetX = R.string.y1;
        node.width = R.drawable.tn;
        node.height = R.drawable.tn;
        DownloadTabPage downloadTabPage = new DownloadTabPage(4);
        downloadTabPage.setItem(node);
        menu.addTab(downloadTabPage);

        node = new ItemNode(10003);
        node.offsetX = R.string.hn;
        node.width = R.drawable.tq;
        node.height = R.drawable.tq;
        ResetFragment tempDialog3 = new ResetFragment();
        tempDialog3.setItem(node);
        menu.addTab(tempDialog3);

        node = new ItemNode(10007);
        node.offsetX = R.string.y0;
        node.width = R.drawable.tm;
        node.height = R.drawable.tm;
        DownloadTabPage tabPage2 = new DownloadTabPage(5);
        tabPage2.setItem(node);
        menu.addTab(tabPage2);

    }

    public void clearHandlers() {
        handlers.clear();
    }

    /**
     * Codes 10201 to 10208 yield an EmptyHolder wrapping the node. A null node or any other code
     * yields null, which ToolPanel2.refreshItems skips. 10207 and 10208 get holders, but
     * applyValues sets no slider range for them.
     */
    public Holder createItem(ItemNode node) {
        if (node == null) {
            return null;
        }
        switch (node.position) {
            case 10201:
            case 10202:
            case 10203:
            case 10204:
            case 10205:
            case 10206:
            case 10207:
            case 10208:
                return new EmptyHolder(node);
        }
        return null;
    }
}
