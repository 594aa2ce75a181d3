/*
 * Builds a regular grid of (columns+1)×(rows+1) vertices spanning clip space and hands it to
 * TriangleMesh as MeshData. GridMeshFactory.build fills vertex positions and texture coordinates
 * row by row from the top. It then splits each cell into two triangles whose indices point into
 * those arrays. Each cell is split along the diagonal from its top-right vertex to its bottom-left
 * vertex.
 */
package quanodor;

/**
 * 矩形网格 → 三角形网格
 * @property columns 网格列数
 * @property rows 网格行数
 */
public final class GridMesh extends TriangleMesh {
    /** 网格工厂 */
    public static final GridMeshFactory Companion = new GridMeshFactory(null);

    private final int columns;

    private final int rows;

    public GridMesh(int columns, int rows) {
        // The mesh is built before the fields are set because the superclass constructor must run
        // first.
        super(GridMeshFactory.create(Companion, columns, rows));
        this.columns = columns;
        this.rows = rows;
    }

    /** 网格工厂 */
    public static final class GridMeshFactory {
        private GridMeshFactory() {
        }

        public GridMeshFactory(Object marker) {
            this();
        }

        public static final MeshData create(GridMeshFactory factory, int columns, int rows) {
            return factory.build(columns, rows);
        }

        private final MeshData build(int columns, int rows) {
            // Vertex counts are one more than cell counts: a 1×1 grid has 2×2 = 4 vertices.
            int vCols = columns + 1;
            int vRows = rows + 1;

            Vec2[] vertices = new Vec2[vCols * vRows];
            for (int i = 0; i < vertices.length; i++) {
                vertices[i] = new Vec2(0.0f, 0.0f);
            }
            Vec2[] uvGrid = new Vec2[vCols * vRows];
            for (int i = 0; i < uvGrid.length; i++) {
                uvGrid[i] = new Vec2(0.0f, 0.0f);
            }
            // Two triangles per cell, (vCols-1)*(vRows-1)*2 in all; for example 8 for a 2×2 grid.
            ShortVector3[] quadTriangles = new ShortVector3[((vCols - 1) * (vRows - 1)) * 2];
            for (int i = 0; i < quadTriangles.length; i++) {
                quadTriangles[i] = new ShortVector3(0, 0, 0);
            }
            float fVCols = vCols;
            float fVRows = vRows;
            for (int row = 0; row < vRows; row++) {
                for (int col = 0; col < vCols; col++) {
                    int index = (row * vCols) + col;
                    float fi = row;
                    float fj = col;
                    // x runs from -1 at the left column to 1 at the right, and y runs from 1 on
                    // row 0 down to -1 on the last row; with vCols = 3 the x values are -1, 0 and
                    // 1.
                    vertices[index] = new Vec2(((2.0f / (fVCols - 1.0f)) * fj) + -1.0f, 1.0f - ((2.0f / (fVRows - 1.0f)) * fi));
                    // u follows x from 0 to 1, and v is 1 on the top row and 0 on the bottom, so v
                    // grows upward like y.
                    uvGrid[index] = new Vec2(fj / (fVCols - 1.0f), 1.0f - (fi / (fVRows - 1.0f)));
                }
            }
            int quadIndex = 0;
            int vColsMinusOne = vCols - 1;
            int vRowsMinusOne = vRows - 1;
            for (int row = 0; row < vRowsMinusOne; row++) {
                // Walking every vertex column emits 1 triangle at each end column and 2 at each
                // interior column, 2*columns per row, which matches the array size.
                for (int col = 0; col < vCols; col++) {
                    if (row % 2 == 0) {
                        // First column: the upper triangle of the first cell (top c, top c+1,
                        // bottom c).
                        if (col == 0) {
                            int indexTL = (row * vCols) + col;
                            quadTriangles[quadIndex] = new ShortVector3(indexTL, indexTL + 1, ((row + 1) * vCols) + col);
                        } else if (col == vColsMinusOne) {
                            int index2 = ((row + 1) * vCols) + col;
                            quadTriangles[quadIndex] = new ShortVector3((row * vCols) + col, index2, index2 - 1);
                        } else {
                            // Interior column: the upper triangle of the cell to the right and the
                            // lower triangle of the cell to the left, sharing the edge from top c
                            // to bottom c.
                            int indexTR = (row * vCols) + col;
                            int indexBR = ((row + 1) * vCols) + col;
                            quadTriangles[quadIndex] = new ShortVector3(indexTR, indexTR + 1, indexBR);
                            quadIndex++;
                            quadTriangles[quadIndex] = new ShortVector3(indexTR, indexBR, indexBR - 1);
                        }
                    } else if (col == 0) {
                        int indexTL2 = (row * vCols) + col;
                        quadTriangles[quadIndex] = new ShortVector3(indexTL2, indexTL2 + 1, ((row + 1) * vCols) + col);
                    } else if (col == vColsMinusOne) {
                        int index3 = ((row + 1) * vCols) + col;
                        quadTriangles[quadIndex] = new ShortVector3((row * vCols) + col, index3, index3 - 1);
                    } else {
                        int indexTR2 = (row * vCols) + col;
                        int indexBR2 = ((row + 1) * vCols) + col;
                        quadTriangles[quadIndex] = new ShortVector3(indexTR2, indexBR2, indexBR2 - 1);
                        quadIndex++;
                        quadTriangles[quadIndex] = new ShortVector3(indexTR2, indexTR2 + 1, indexBR2);
                    }
                    quadIndex++;
                }
            }
            // For a 1×1 grid this returns vertices (-1,1), (1,1), (-1,-1), (1,-1) and triangles
            // (0,1,2), (1,3,2).
            return new MeshData(vertices, uvGrid, quadTriangles);
        }
    }
}
