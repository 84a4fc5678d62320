package app.grid;

/**
 * Grid of bytes stored row-major. Callers address cells as (x, y), with x the column and y the
 * row.
 */
public final class ByteGrid {

    // region —— Public Fields ——

    /**
     * Grid buffer. The backing storage is row-major byte[row][col].
     */
    public final byte[][] cells;

    /** Grid width. */
    public final int width;

    /** Grid height. */
    public final int height;

    // endregion

    // region —— Constructors ——

    /**
     * Creates a byte grid.
     *
     * @param width  grid width
     * @param height grid height
     */
    public ByteGrid(int width, int height) {
        // Rows come first, so cells[y] holds one row of width bytes. Every cell starts at 0, and a
        // negative size throws NegativeArraySizeException.
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    // endregion

    // region —— Public Methods ——

    /** Reads one logical cell. */
    public byte getCell(int x, int y) {
        // An x or y outside the grid throws ArrayIndexOutOfBoundsException.
        return cells[y][x];
    }

    /** Writes one logical cell. */
    public void setCell(int x, int y, int value) {
        // The cast keeps only the low eight bits, so 300 is stored as 44 and 255 as -1.
        cells[y][x] = (byte) value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(width * 2 * height + 2);
        for (int y = 0; y < height; y++) {
            byte[] dst = this.cells[y];
            for (int x = 0; x < width; x++) {
                byte value = dst[x];
                // Each cell prints as two characters, and any value other than 0 or 1 prints as
                // two blanks. For example, a 3 by 2 grid of ones prints " 1 1 1" on each of two
                // lines.
                builder.append(value == 0 ? " 0" : value == 1 ? " 1" : "  ");
            }
            builder.append('\n');
        }
        return builder.toString();
    }

    // endregion
}
