package cynebex.database;

import java.awt.Color;

/**
 * One signmatrix row: the cell x, y of a sign and its stored colour.
 */
public class TableEntrySignMatrix {

    int x_;
    int y_;
    Color color_;

    public TableEntrySignMatrix(int x, int y, Color color) {
        this.x_ = x;
        this.y_ = y;
        this.color_ = color;
    }

    public int getX() {
        return this.x_;
    }

    public int getY() {
        return this.y_;
    }

    public Color getColor() {
        return this.color_;
    }
}
