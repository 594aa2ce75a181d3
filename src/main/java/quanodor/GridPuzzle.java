package quanodor;

import android.graphics.PointF;
import android.graphics.RectF;

import defPackage.CropBox;
import defPackage.CropHandle;
import defPackage.EditPage;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage layout of straight rows (or columns) of pieces. A theme is a row plan: the number of pieces in each row,
 * after a flag that turns rows into columns. Subclasses fix the number of pieces; the theme index picks the plan.
 */
public class GridPuzzle implements EditPage {
    /** Row plans by piece count: {columns instead of rows (0/1), pieces in row 1, pieces in row 2, ...}. */
    static final int[][][] THEMES = {
            {},
            {{0, 1}},
            {{0, 1, 1}, {1, 1, 1}},
            {{0, 1, 1, 1}, {1, 1, 1, 1}, {0, 1, 2}, {1, 1, 2}, {0, 2, 1}, {1, 2, 1}},
            {{0, 2, 2}, {0, 1, 1, 1, 1}, {1, 1, 1, 1, 1}, {0, 1, 3}, {1, 1, 3}, {0, 3, 1}},
            {{0, 2, 3}, {0, 3, 2}, {1, 2, 3}, {1, 3, 2}, {0, 1, 4}},
            {{0, 2, 2, 2}, {1, 2, 2, 2}, {0, 3, 3}, {0, 1, 2, 3}},
            {{0, 3, 4}, {0, 2, 3, 2}, {1, 2, 3, 2}},
            {{0, 2, 2, 2, 2}, {0, 4, 4}, {0, 3, 2, 3}},
            {{0, 3, 3, 3}, {1, 2, 3, 4}},
    };

    private final int typeIndex;
    private final int[] plan;
    private final List<CropBox> areas = new ArrayList<>();
    private final List<CropHandle> lines = new ArrayList<>();
    private final List<CropHandle> outerLines = new ArrayList<>();
    private final RectF bounds = new RectF();
    private float padding;
    private float radian;
    private int color;

    protected GridPuzzle(int pieceCount, int typeIndex) {
        this(pieceCount, typeIndex, THEMES);
    }

    GridPuzzle(int pieceCount, int typeIndex, int[][][] themes) {
        int[][] plans = themes[Math.max(1, Math.min(pieceCount, themes.length - 1))];
        this.typeIndex = Math.max(0, Math.min(typeIndex, plans.length - 1));
        this.plan = plans[this.typeIndex];
    }

    /** how far the inner borders lean, as a share of the layout's size (0 = straight) */
    protected float slant() {
        return 0f;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    /** the background colour the layout was given */
    public int getColor() {
        return color;
    }

    private PointF toPixels(boolean columns, float along, float across) {
        float x = columns ? across : along;
        float y = columns ? along : across;
        return new PointF(bounds.left + x * bounds.width(), bounds.top + y * bounds.height());
    }

    /** Border k of n (a row border, or a cell border within its row) at position x along it, leaning by s. */
    private static float border(int k, int n, float s, float x) {
        if (k <= 0) {
            return 0f;
        }
        if (k >= n) {
            return 1f;
        }
        return (float) k / n + s * (1f - 2f * x);
    }

    /** Where column border j of row k meets row border kb: solved by a few fixed-point steps (the slopes are small). */
    private static PointF corner(int k, int kb, int rows, int j, int cells, float s) {
        float top = (float) k / rows;
        float height = 1f / rows;
        float x = (float) j / cells;
        float y = (float) kb / rows;
        for (int i = 0; i < 6; i++) {
            y = border(kb, rows, s, x);
            x = border(j, cells, s, (y - top) / height);
        }
        return new PointF(x, y);
    }

    @Override
    public void refresh() {
        areas.clear();
        lines.clear();
        outerLines.clear();
        boolean columns = plan[0] == 1;
        int rows = plan.length - 1;
        float s = slant();
        for (int k = 0; k < rows; k++) {
            int cells = plan[k + 1];
            List<PuzzleArea> rowAreas = new ArrayList<>();
            for (int j = 0; j < cells; j++) {
                PointF tl = corner(k, k, rows, j, cells, s);
                PointF tr = corner(k, k, rows, j + 1, cells, s);
                PointF br = corner(k, k + 1, rows, j + 1, cells, s);
                PointF bl = corner(k, k + 1, rows, j, cells, s);
                PuzzleArea area = columns
                        ? new PuzzleArea(toPixels(true, tl.x, tl.y), toPixels(true, bl.x, bl.y),
                        toPixels(true, br.x, br.y), toPixels(true, tr.x, tr.y))
                        : new PuzzleArea(toPixels(false, tl.x, tl.y), toPixels(false, tr.x, tr.y),
                        toPixels(false, br.x, br.y), toPixels(false, bl.x, bl.y));
                area.setScale(padding);
                area.setRotation(radian);
                rowAreas.add(area);
                areas.add(area);
                if (j > 0) {
                    SlantLine line = new SlantLine(toPixels(columns, tl.x, tl.y), toPixels(columns, bl.x, bl.y));
                    lines.add(line);
                    area.addHandle(line);
                    rowAreas.get(j - 1).addHandle(line);
                }
            }
            if (k > 0) {
                lines.add(new SlantLine(toPixels(columns, 0f, border(k, rows, s, 0f)),
                        toPixels(columns, 1f, border(k, rows, s, 1f))));
            }
        }
        outerLines.add(new SlantLine(new PointF(bounds.left, bounds.top), new PointF(bounds.right, bounds.top)));
        outerLines.add(new SlantLine(new PointF(bounds.right, bounds.top), new PointF(bounds.right, bounds.bottom)));
        outerLines.add(new SlantLine(new PointF(bounds.right, bounds.bottom), new PointF(bounds.left, bounds.bottom)));
        outerLines.add(new SlantLine(new PointF(bounds.left, bounds.bottom), new PointF(bounds.left, bounds.top)));
    }

    @Override
    public void clear() {
        areas.clear();
        lines.clear();
        outerLines.clear();
    }

    @Override
    public CropBox getItemAt(int position) {
        return areas.get(position);
    }

    @Override
    public List<CropHandle> getItems() {
        return lines;
    }

    @Override
    public List<CropHandle> getSelectedItems() {
        return outerLines;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName() + "_" + typeIndex;
    }

    @Override
    public void release() {
        clear();
    }

    @Override
    public void setBounds(RectF bounds) {
        this.bounds.set(bounds);
        refresh();
    }

    @Override
    public void setMode(int mode) {
        this.color = mode;
    }

    /** the corner radius of the pieces */
    @Override
    public void setRotation(float rotate) {
        this.radian = rotate;
        for (CropBox area : areas) {
            area.setRotation(rotate);
        }
    }

    /** the padding of the pieces */
    @Override
    public void setScale(float scale) {
        this.padding = scale;
        for (CropBox area : areas) {
            area.setScale(scale);
        }
    }

    @Override
    public int size() {
        int count = 0;
        for (int i = 1; i < plan.length; i++) {
            count += plan[i];
        }
        return count;
    }

    @Override
    public void commit() {
        refresh();
    }

    /** All themes of the straight layouts for a number of pieces. */
    static List<EditPage> allThemes(int pieceCount) {
        List<EditPage> pages = new ArrayList<>();
        int count = Math.max(1, Math.min(pieceCount, THEMES.length - 1));
        for (int i = 0; i < THEMES[count].length; i++) {
            pages.add(new GridPuzzle(count, i));
        }
        return pages;
    }
}
