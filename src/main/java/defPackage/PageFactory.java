/*
 * Builds edit pages in two ways. createPage picks one concrete page class from eid and mode, and
 * createAllPages concatenates the lists that ShapePageSource and FilterPageSource build for one
 * eid.
 */
package defPackage;

import java.util.ArrayList;
import java.util.List;

import quanodor.BorderPage;
import quanodor.EffectPage;
import quanodor.FilterPage;
import quanodor.FilterPageSource;
import quanodor.FramePage;
import quanodor.FreeCropPage;
import quanodor.LightPage;
import quanodor.MaskPage;
import quanodor.RotatePage;
import quanodor.ScalePage;
import quanodor.ShapePage;
import quanodor.ShapePageSource;
import quanodor.StickerPage;
import quanodor.StringDecryptor;
import quanodor.TextPage;

public class PageFactory {
    private static final String label = StringDecryptor.decrypt("");

    public static EditPage createPage(int eid, int mode, int id) {
        // eid 0 selects one of three pages by mode 1–3; any other mode falls back to FreeCropPage.
        if (eid == 0) {
            switch (mode) {
                case 1:
                    return new FreeCropPage(id);
                case 2:
                    return new ScalePage(id);
                case 3:
                    return new RotatePage(id);
                default:
                    return new FreeCropPage(id);
            }
        }
        // Every nonzero eid, negative ones included, uses the nine modes below; unknown modes fall
        // back to ShapePage.
        switch (mode) {
            case 1:
                return new ShapePage(id);
            case 2:
                return new TextPage(id);
            case 3:
                return new FilterPage(id);
            case 4:
                return new StickerPage(id);
            case 5:
                return new BorderPage(id);
            case 6:
                return new MaskPage(id);
            case 7:
                return new FramePage(id);
            case 8:
                return new EffectPage(id);
            case 9:
                return new LightPage(id);
            default:
                return new ShapePage(id);
        }
    }

    /** All layouts for a number of pieces. */
    public static List<EditPage> createPages(int pieceCount) {
        // Passes the count unchanged as the eid of createAllPages.
        return createAllPages(pieceCount);
    }

    public static List<EditPage> createAllPages(int eid) {
        List<EditPage> pages = new ArrayList<>();
        // Shape pages come first, then filter pages, each in the order its source returns them.
        pages.addAll(ShapePageSource.createPages(eid));
        pages.addAll(FilterPageSource.createPages(eid));
        return pages;
    }
}
