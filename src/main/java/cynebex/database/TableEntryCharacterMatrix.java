package cynebex.database;

/**
 * One charactermatrix row: the cell x, y of a character and its value, 1 for a set pixel.
 */
public class TableEntryCharacterMatrix {

    int x_;
    int y_;
    int value_;

    public TableEntryCharacterMatrix(int x, int y, int value) {
        this.x_ = x;
        this.y_ = y;
        this.value_ = value;
    }

    public int getX() {
        return this.x_;
    }

    public int getY() {
        return this.y_;
    }

    public int getValue() {
        return this.value_;
    }
}
