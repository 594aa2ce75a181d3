/*
 * Builds the editing tool menus, maps each tool item to the panel that shows it, and keeps a
 * registry of operations keyed by item id. getItems turns a menu id into a fresh list of ItemNode
 * entries, whose ids may themselves be menu ids (22010 and 22022 both open sub-lists).
 * createHolder turns a chosen entry into a panel, and most panels are created once and reused,
 * with only the item swapped in. The other getters lazily create panels and top-level items the
 * first time they are asked for. reset discards some cached panels and the registry, so those are
 * rebuilt on the next request.
 */
package quanodor;

import android.content.Context;
import android.util.SparseArray;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.BlurStylePanel;
import defPackage.CutoutEditFragment;
import defPackage.WatermarkPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each panel field stays null until its getter or createHolder first needs it, and is then kept
 * for the life of this manager or until reset clears it.
 */
public class ToolPanelManager implements ItemProvider {
    ToggleMenuPanel stickerPanel;
    private ItemNode beautyItem;
    private ItemNode cutoutItem;
    ItemNode collageItem;
    /**
     * Created once and never replaced, so every caller of getSelectionState shares this one
     * instance.
     */
    private EditHistory2 selectionState = new EditHistory2();
    private TaskMenuFragment layerPanel;
    private FilterPresenter textPanel;
    private ResourceTabPage gridPanel;
    private ResourceTabPage shapePanel;
    private TemplateEditFragment filterPanel;
    private BackgroundEditPanel texturePanel;
    private BlurStylePanel lightPanel;
    private WatermarkPanel templatePanel;
    private EffectMenuPresenter doodlePanel;
    private ToolPanel toolPanel;
    private BorderPanel borderPanel;
    private ChartPanel chartPanel;
    private SpiralMenuPresenter effectPanel;
    private FilterPanel framePanel;
    private AlbumTabFragment sizePanel;
    private CutoutEditFragment mosaicPanel;
    ItemNode promoItem;
    /**
     * Keyed by item id, the same value as ItemNode.position, which getOperation uses for lookup.
     */
    private SparseArray<BaseOperation> viewHolders = new SparseArray<>();
    ItemNode adItem;

    public EditHistory2 getSelectionState() {
        return selectionState;
    }

    /**
     * A second registration under the same key replaces the earlier operation.
     */
    public void registerOperation(int key, BaseOperation viewHolder) {
        viewHolders.put(key, viewHolder);
    }

    /**
     * The item must not be null; an id that was never registered, or was registered before reset,
     * gives null.
     */
    public BaseOperation getOperation(ItemNode item) {
        return viewHolders.get(item.position);
    }

    @Override
    public List<ItemNode> getItems(int position) {
        List<ItemNode> nodes = new ArrayList<>();
        switch (position) {
            // Six entries.
            case 21100: {
                ItemNode beauty = new ItemNode(22019);
                beauty.offsetX = R.string.zg;
                beauty.width = R.drawable.sa;
                nodes.add(beauty);

                ItemNode removeBg = new ItemNode(22006);
                removeBg.offsetX = R.string.c0;
                removeBg.width = R.drawable.rz;
                nodes.add(removeBg);

                ItemNode doodle = new ItemNode(22018);
                doodle.offsetX = R.string.ho;
                doodle.width = R.drawable.s4;
                nodes.add(doodle);

                ItemNode textEffect = new ItemNode(22021);
                textEffect.offsetX = R.string.im;
                textEffect.width = R.drawable.t_;
                nodes.add(textEffect);

                ItemNode retouch = new ItemNode(22022);
                retouch.offsetX = R.string.ao;
                retouch.width = R.drawable.sv;
                nodes.add(retouch);

                ItemNode replace = new ItemNode(22025);
                replace.offsetX = R.string.a1e;
                replace.width = R.drawable.ts;
                nodes.add(replace);
                break;
            }

            // Eight entries: the 21100 set plus 22024 and 22007, with 22022 moved after 22025.
            case 21101: {
                ItemNode beauty = new ItemNode(22019);
                beauty.offsetX = R.string.zg;
                beauty.width = R.drawable.sa;
                nodes.add(beauty);

                ItemNode removeBg = new ItemNode(22006);
                removeBg.offsetX = R.string.c0;
                removeBg.width = R.drawable.rz;
                nodes.add(removeBg);

                ItemNode doodle = new ItemNode(22018);
                doodle.offsetX = R.string.ho;
                doodle.width = R.drawable.s4;
                nodes.add(doodle);

                ItemNode textEffect = new ItemNode(22021);
                textEffect.offsetX = R.string.im;
                textEffect.width = R.drawable.t_;
                nodes.add(textEffect);

                ItemNode bgTexture = new ItemNode(22024);
                bgTexture.offsetX = R.string.nb;
                bgTexture.width = R.drawable.s8;
                nodes.add(bgTexture);

                ItemNode replace = new ItemNode(22025);
                replace.offsetX = R.string.a1e;
                replace.width = R.drawable.ts;
                nodes.add(replace);

                ItemNode retouch = new ItemNode(22022);
                retouch.offsetX = R.string.ao;
                retouch.width = R.drawable.sv;
                nodes.add(retouch);

                ItemNode light = new ItemNode(22007);
                light.offsetX = R.string.ca;
                light.width = R.drawable.s0;
                nodes.add(light);
                break;
            }

            // Four entries; 22010 is also an entry in the variant list, so choosing it there can
            // open this sub-list.
            case 22010: {
                ItemNode bgEffect = new ItemNode(22017);
                bgEffect.offsetX = R.string.bs;
                bgEffect.width = R.drawable.st;
                nodes.add(bgEffect);

                ItemNode bgLayer = new ItemNode(22014);
                bgLayer.offsetX = R.string.zo;
                bgLayer.width = R.drawable.su;
                nodes.add(bgLayer);

                ItemNode bgBlend = new ItemNode(22015);
                bgBlend.offsetX = R.string.cd;
                bgBlend.width = R.drawable.sv;
                nodes.add(bgBlend);

                ItemNode bgFrame = new ItemNode(22016);
                bgFrame.offsetX = R.string.hd;
                bgFrame.width = R.drawable.t7;
                nodes.add(bgFrame);
                break;
            }

            // Three entries; 22022 is the last entry of several lists above.
            case 22022: {
                ItemNode layerBlend = new ItemNode(22001);
                layerBlend.offsetX = R.string.cd;
                layerBlend.width = R.drawable.sv;
                nodes.add(layerBlend);

                ItemNode layerTexture = new ItemNode(22002);
                layerTexture.offsetX = R.string.ey;
                layerTexture.width = R.drawable.sx;
                nodes.add(layerTexture);

                ItemNode layerRetouch = new ItemNode(22003);
                layerRetouch.offsetX = R.string.tn;
                layerRetouch.width = R.drawable.th;
                nodes.add(layerRetouch);
                break;
            }

            // Shares its list with ids 21450 to 21499 below.
            case 21102:
                addCommonItems(nodes);
                break;
            default:
                break;
        }

        // Positions in these ranges get the extended item lists
        if (position >= 21150 && position < 21450) {
            addVariantItems(nodes, position);
        } else if (position >= 21450 && position < 21500) {
            addCommonItems(nodes);
        }
        return nodes;
    }

    /**
     * Appends eight entries in a fixed order, beginning with beauty and ending with retouch.
     */
    private void addCommonItems(List<ItemNode> nodes) {
        ItemNode beauty = new ItemNode(22019);
        beauty.offsetX = R.string.zg;
        beauty.width = R.drawable.sa;
        nodes.add(beauty);

        ItemNode removeBg = new ItemNode(22006);
        removeBg.offsetX = R.string.c0;
        removeBg.width = R.drawable.rz;
        nodes.add(removeBg);

        ItemNode eraser = new ItemNode(22013);
        eraser.offsetX = R.string.c_;
        eraser.width = R.drawable.s9;
        nodes.add(eraser);

        ItemNode doodle = new ItemNode(22018);
        doodle.offsetX = R.string.ho;
        doodle.width = R.drawable.s4;
        nodes.add(doodle);

        ItemNode textEffect = new ItemNode(22021);
        textEffect.offsetX = R.string.im;
        textEffect.width = R.drawable.t_;
        nodes.add(textEffect);

        ItemNode bgTexture = new ItemNode(22024);
        bgTexture.offsetX = R.string.nb;
        bgTexture.width = R.drawable.s8;
        nodes.add(bgTexture);

        ItemNode replace = new ItemNode(22025);
        replace.offsetX = R.string.a1e;
        replace.width = R.drawable.ts;
        nodes.add(replace);

        ItemNode retouch = new ItemNode(22022);
        retouch.offsetX = R.string.ao;
        retouch.width = R.drawable.sv;
        nodes.add(retouch);
    }

    /**
     * Appends 13 entries, or 14 when the id is in the 21150 to 21199 sub-range. Example: 21160
     * gets 22026 after retouch, while 21300 skips it and goes straight to 22008.
     */
    private void addVariantItems(List<ItemNode> nodes, int position) {
        ItemNode beauty = new ItemNode(22019);
        beauty.offsetX = R.string.zg;
        beauty.width = R.drawable.sa;
        nodes.add(beauty);

        ItemNode removeBg = new ItemNode(22006);
        removeBg.offsetX = R.string.c0;
        removeBg.width = R.drawable.rz;
        nodes.add(removeBg);

        ItemNode colorCast = new ItemNode(22010);
        colorCast.offsetX = R.string.hq;
        colorCast.width = R.drawable.s5;
        nodes.add(colorCast);

        ItemNode eraser = new ItemNode(22013);
        eraser.offsetX = R.string.c_;
        eraser.width = R.drawable.s9;
        nodes.add(eraser);

        ItemNode doodle = new ItemNode(22018);
        doodle.offsetX = R.string.ho;
        doodle.width = R.drawable.s4;
        nodes.add(doodle);

        ItemNode textEffect = new ItemNode(22021);
        textEffect.offsetX = R.string.im;
        textEffect.width = R.drawable.t_;
        nodes.add(textEffect);

        ItemNode bgTexture = new ItemNode(22024);
        bgTexture.offsetX = R.string.nb;
        bgTexture.width = R.drawable.s8;
        nodes.add(bgTexture);

        ItemNode replace = new ItemNode(22025);
        replace.offsetX = R.string.a1e;
        replace.width = R.drawable.ts;
        nodes.add(replace);

        ItemNode retouch = new ItemNode(22022);
        retouch.offsetX = R.string.ao;
        retouch.width = R.drawable.sv;
        nodes.add(retouch);

        // Only the low end of the variant range gets this extra entry, and it sits between retouch
        // and the four trailing entries.
        if (position >= 21150 && position < 21200) {
            ItemNode pic2Art = new ItemNode(22026);
            pic2Art.offsetX = R.string.jk;
            pic2Art.width = R.drawable.s3;
            nodes.add(pic2Art);
        }

        ItemNode portrait = new ItemNode(22008);
        portrait.offsetX = R.string.ce;
        portrait.width = R.drawable.t8;
        nodes.add(portrait);

        ItemNode richText = new ItemNode(22009);
        richText.offsetX = R.string.tv;
        richText.width = R.drawable.s_;
        nodes.add(richText);

        ItemNode popGenerator = new ItemNode(22011);
        popGenerator.offsetX = R.string.o4;
        popGenerator.width = R.drawable.s2;
        nodes.add(popGenerator);

        ItemNode memeMaker = new ItemNode(22012);
        memeMaker.offsetX = R.string.o3;
        memeMaker.width = R.drawable.s1;
        nodes.add(memeMaker);
    }

    /**
     * Reads a boolean preference whose key comes from StringDecryptor, and gives false when
     * nothing is stored.
     */
    public static boolean isFeatureEnabled() {
        return PreferenceUtils.getBoolean(StringDecryptor.decrypt(""), false);
    }

    /**
     * On the first call, builds the panel with this manager passed in and a 21001 item that uses
     * the same drawable for width and height. Later calls return the cached panel until reset.
     */
    public FilterPresenter getTextPanel() {
        if (textPanel == null) {
            ItemNode text = new ItemNode(21001);
            text.offsetX = R.string.he;
            text.width = R.drawable.so;
            text.height = R.drawable.so;
            textPanel = new FilterPresenter(this);
            textPanel.setItem(text);
        }
        return textPanel;
    }

    /**
     * Not lazy: this stays null until createHolder has handled a 22005 or 22006 item.
     */
    public ResourceTabPage getGridPanel() {
        return gridPanel;
    }

    /**
     * Kept separate from gridPanel even though both hold ResourceTabPage(4) for 22005, so changes
     * to one panel do not reach the other. reset does not clear it.
     */
    public ResourceTabPage getShapePanel() {
        if (shapePanel == null) {
            shapePanel = new ResourceTabPage(4);

            ItemNode sticker = new ItemNode(22005);
            sticker.offsetX = R.string.aw;
            sticker.width = R.drawable.ta;
            sticker.height = R.drawable.ta;
            shapePanel.setItem(sticker);
        }
        return shapePanel;
    }

    /**
     * Set only by createHolder for a 22019 item; null before that.
     */
    public TemplateEditFragment getFilterPanel() {
        return filterPanel;
    }

    /**
     * Set only by createHolder for a 22025 item; null before that.
     */
    public WatermarkPanel getTemplatePanel() {
        return templatePanel;
    }

    /**
     * Built with argument 1 and a 23105 item on first use; reset clears it.
     */
    public TaskMenuFragment getLayerPanel() {
        if (layerPanel == null) {
            layerPanel = new TaskMenuFragment(1);

            ItemNode layer = new ItemNode(23105);
            layer.offsetX = R.string.y1;
            layer.width = R.drawable.tn;
            layerPanel.setItem(layer);
        }
        return layerPanel;
    }

    /**
     * Built with argument 5 and a 23106 item on first use; reset clears it.
     */
    public AlbumTabFragment getSizePanel() {
        if (sizePanel == null) {
            sizePanel = new AlbumTabFragment(5);
            ItemNode size = new ItemNode(23106);
            size.offsetX = R.string.y0;
            size.width = R.drawable.tm;
            sizePanel.setItem(size);
        }
        return sizePanel;
    }

    /**
     * Created once and kept, and reset does not clear it; the same node is the item of the mosaic
     * panel.
     */
    public ItemNode getPromoItem() {
        if (promoItem == null) {
            promoItem = new ItemNode(23103);
            promoItem.offsetX = R.string.vi;
            promoItem.width = R.drawable.y9;
        }
        return promoItem;
    }

    /**
     * Reuses the promo node, so a change to that node's fields shows in both places.
     */
    public CutoutEditFragment getMosaicPanel() {
        if (mosaicPanel == null) {
            mosaicPanel = new CutoutEditFragment();
            mosaicPanel.setItem(getPromoItem());
        }
        return mosaicPanel;
    }

    /**
     * Returns null for a null node and a new EmptyHolder for any id not listed. For a listed id,
     * the matching panel is built on first use and reused after that, and each call replaces its
     * item with the given node. The panel so returned is therefore the same object on later calls.
     */
    public Holder createHolder(ItemNode node) {
        if (node == null) {
            return null;
        }
        Holder holder;
        switch (node.position) {
            // 22005 and 22006 share gridPanel. The constructor argument takes effect only when the
            // panel is first built, so the first of the two ids to arrive fixes it. Example: if
            // 22006 comes first, the panel gets 0, and a later 22005 keeps that panel with its
            // item swapped in.
            case 22005:
                if (gridPanel == null) {
                    gridPanel = new ResourceTabPage(4);
                }
                gridPanel.setItem(node);
                holder = (gridPanel);
                break;
            case 22006:
                if (gridPanel == null) {
                    gridPanel = new ResourceTabPage(0);
                }
                gridPanel.setItem(node);
                holder = (gridPanel);
                break;
            case 22007:
                if (lightPanel == null) {
                    lightPanel = new BlurStylePanel();
                }
                lightPanel.setItem(node);
                holder = lightPanel;
                break;
            case 22008:
                if (framePanel == null) {
                    framePanel = new FilterPanel();
                }
                framePanel.setItem(node);
                holder = (framePanel);
                break;
            // The panel is given this manager, the same way ToolPanel is for 22022 below.
            case 22010:
                if (borderPanel == null) {
                    borderPanel = new BorderPanel(this);
                }
                borderPanel.setItem(node);
                holder = (borderPanel);
                break;
            case 22013:
                if (effectPanel == null) {
                    effectPanel = new SpiralMenuPresenter();
                }
                effectPanel.setItem(node);
                holder = (effectPanel);
                break;
            case 22018:
                if (doodlePanel == null) {
                    doodlePanel = new EffectMenuPresenter();
                }
                doodlePanel.setItem(node);
                holder = doodlePanel;
                break;
            case 22019:
                if (filterPanel == null) {
                    filterPanel = new TemplateEditFragment();
                }
                filterPanel.setItem(node);
                holder = filterPanel;
                break;
            case 22021:
                if (chartPanel == null) {
                    chartPanel = new ChartPanel();
                }
                chartPanel.setItem(node);
                holder = (chartPanel);
                break;
            case 22022:
                if (toolPanel == null) {
                    toolPanel = new ToolPanel(this);
                }
                toolPanel.setItem(node);
                holder = (toolPanel);
                break;
            case 22024:
                if (texturePanel == null) {
                    texturePanel = new BackgroundEditPanel();
                }
                texturePanel.setItem(node);
                holder = texturePanel;
                break;
            case 22025:
                if (templatePanel == null) {
                    templatePanel = new WatermarkPanel();
                }
                templatePanel.setItem(node);
                holder = templatePanel;
                break;
            // Ids that appear in menus but not here, such as 22007 in the sub-lists or 22026 in
            // the variant list, land in the other branches only if listed; 22001 to 22003 and
            // 22014 to 22017 get a new EmptyHolder every time.
            default:
                holder = new EmptyHolder(node);
        }
        return holder;
    }

    /**
     * Built on first use with a 21004 item that shares its string resource with the text panel's
     * item; reset does not clear it.
     */
    public ToggleMenuPanel getStickerPanel() {
        if (stickerPanel == null) {
            stickerPanel = new ToggleMenuPanel();

            ItemNode sticker = new ItemNode(21004);
            sticker.offsetX = R.string.he;
            sticker.width = R.drawable.t6;
            stickerPanel.setItem(sticker);
        }
        return stickerPanel;
    }

    /**
     * Top-level node whose id 21100 is a getItems case, so passing it to getItems gives the
     * six-entry list. Only offsetX is set; width keeps its default.
     */
    public ItemNode getBeautyItem() {
        if (beautyItem == null) {
            beautyItem = new ItemNode(21100);
            beautyItem.offsetX = R.string.b5;
        }
        return beautyItem;
    }

    /**
     * Id 21101, which getItems maps to the eight-entry list that includes 22024 and 22007.
     */
    public ItemNode getCutoutItem() {
        if (cutoutItem == null) {
            cutoutItem = new ItemNode(21101);
            cutoutItem.offsetX = R.string.c0;
        }
        return cutoutItem;
    }

    /**
     * Id 21102, which getItems maps to the common list.
     */
    public ItemNode getCollageItem() {
        if (collageItem == null) {
            collageItem = new ItemNode(21102);
            collageItem.offsetX = R.string.nb;
        }
        return collageItem;
    }

    /**
     * Clears only the layer, size, tool and text panels. Their getters rebuild the layer, size and
     * text panels on the next call, while toolPanel comes back only through createHolder for
     * 22022. Other cached panels and items survive, and every registered operation is dropped, so
     * operations have to be registered again after a reset.
     */
    public void reset() {
        if (layerPanel != null) {
            layerPanel = null;
        }
        if (sizePanel != null) {
            sizePanel = null;
        }
        if (toolPanel != null) {
            toolPanel = null;
        }
        if (textPanel != null) {
            textPanel = null;
        }
        viewHolders.clear();
    }

    /**
     * Id 21500 lies just past the common range (21450 to 21499) and is not a switch case, so
     * getItems gives an empty list for it.
     */
    public ItemNode getAdItem() {
        if (adItem == null) {
            adItem = new ItemNode(21500);
            adItem.offsetX = R.string.ho;
        }
        return adItem;
    }

    /**
     * The cast applies before the division, so the height is truncated to an int and then divided
     * with integer division. Example: a height of 2000 gives 666.
     */
    public static int getColumnWidth(Context context) {
        return (int) AndroidUtils.getScreenHeight(context) / 3;
    }

    /**
     * True only for 22010 and 22013, which createHolder sends to BorderPanel and
     * SpiralMenuPresenter.
     */
    public static boolean isDualSlotItem(int id) {
        return id == 22010 || id == 22013;
    }
}
