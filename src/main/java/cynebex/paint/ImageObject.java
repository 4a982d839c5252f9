package cynebex.paint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;

/**
 * ImageObject is responsible for the communication with the file controller.
 * The main value is the color table.
 *
 * @see FileController
 */
public class ImageObject implements Serializable {

    /**
     * The color table.
     */
    Color[][] color_table_;
    /**
     * The default color of the font.
     */
    static Color fontcolor_ = Color.BLACK;

    /**
     * All values for the image.
     */
    Dimension d_;
    Color bgcolor_;
    String filename_;
    String path_;
    String filetype_;

    /**
     * Constructer takes the dimension and create a color table with this
     * dimensions.
     *
     * @param d
     */
    public ImageObject(Dimension d) {

        // The table is indexed [x][y], width first. Cells start null, and the painting code skips
        // null cells.
        d_ = d;
        color_table_ = new Color[d.width][d.height];
        path_ = "";
        filetype_ = ".bmp";

    }

    /**
     * Empty Constructer
     */
    public ImageObject() {
        // d_ and color_table_ stay null until init is called.
        path_ = "";
        filetype_ = ".bmp";
    }

    /**
     * Copy Constructer
     *
     * @param cpy
     */
    public ImageObject(ImageObject cpy) {
        // The copy shares the same Dimension object as cpy. bgcolor_ and filename_ are not taken
        // over.
        d_ = cpy.getD_();
        color_table_ = new Color[d_.width][d_.height];
        path_ = cpy.getPath_();
        filetype_ = cpy.getFileType_();
        copy(cpy);
    }

    public void init(Dimension d) {
        d_ = d;
        color_table_ = new Color[d.width][d.height];
    }

    public Color[][] getColor_table_() {
        return color_table_;
    }

    public Dimension getD_() {
        return d_;
    }

    public void setD_(Dimension d) {
        d_ = d;
    }

    public Color getBgColor_() {
        return bgcolor_;
    }

    public void setBgColor_(Color bgcolor) {
        bgcolor_ = bgcolor;
    }

    public String getFilename_() {
        return filename_;
    }

    public void setFilename_(String filename) {
        filename_ = filename;
    }

    public String getPath_() {
        return path_;
    }

    public void setPath_(String path) {
        path_ = path;
    }

    public String getFileType_() {
        return filetype_;
    }

    public void setFileType_(String filetype) {
        filetype_ = filetype;
    }

    /**
     * This function sets a color value to a given x and y value of the color
     * table.
     *
     * @param x
     * @param y
     * @param value
     */
    public void setValueToColorTable(int x, int y, Color value) {
        // Coordinates outside the table are dropped silently, which lets cut and delete take areas
        // reaching past the edge.
        try {
            this.color_table_[x][y] = value;
        } catch (Exception e) {
            /* coordinates outside the table are ignored */
        }
    }

    /**
     * Copies all values from the give parameter to this object.
     *
     * @param source
     */
    public void copy(ImageObject source) {

        int width = 0;
        int height = 0;

        // Only the overlap of both sizes is copied, and cells outside it keep their values.
        // Example: this 10x8 and source 6x12 copy a 6x8 block.
        if (d_.width < source.getD_().width) {
            width = d_.width;
        } else {
            width = source.getD_().width;
        }

        if (d_.height < source.getD_().height) {
            height = d_.height;
        } else {
            height = source.getD_().height;
        }

        /* copies all color values */
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                setValueToColorTable(x, y, source.getColor_table_()[x][y]);
            }
        }
    }

    /**
     * Only to test, print the color table.
     */
    public void printColorTable() {
        System.out.print("y: " + d_.height + "x" + d_.width);
        for (int y = 0; y < d_.height; y++) {
            for (int x = 0; x < d_.width; x++) {
                // A null cell throws here, and the message is printed in place of its values.
                try {
                    System.out.print(color_table_[x][y].getRed() + " " + color_table_[x][y].getGreen() + " "
                            + color_table_[x][y].getBlue() + " | ");
                } catch (Exception e) {
                    System.out.println("Ups, beim drucken was passiert!\n");
                }
            }
            System.out.print("\n");
        }
    }

    /**
     * Rotates the image 90 degree to the right hand side.
     */
    public void rotateRightHand() {

        Color[][] temp_table = new Color[d_.height][d_.width];

        // d_ is swapped before the loop, so d_.height here is the old width and d_.width the old
        // height. Example: a 4 wide, 3 tall image becomes 3 by 4, and new cell (0,0) takes old
        // cell (0,2), the bottom-left.
        d_ = new Dimension(d_.height, d_.width);

        for (int x = 0; x < d_.height; x++) {
            for (int y = 0; y < d_.width; y++) {
                temp_table[y][x] = color_table_[x][(d_.width - y - 1)];
            }
        }

        color_table_ = temp_table;
    }

    /**
     * Rotates the image 90 degree to the left hand side.
     */
    public void rotateLeftHand() {

        Color[][] temp_table = new Color[d_.height][d_.width];

        // Same swap as in rotateRightHand. For a 4 by 3 image, new cell (0,0) takes old cell
        // (3,0), the top-right.
        d_ = new Dimension(d_.height, d_.width);

        for (int x = 0; x < d_.height; x++) {
            for (int y = 0; y < d_.width; y++) {
                temp_table[y][x] = color_table_[(d_.height - x - 1)][y];
            }
        }

        color_table_ = temp_table;
    }

    /**
     * Turn the image around the vertical axis.
     */
    public void flipHorizontal() {

        Color[][] temp_table = new Color[d_.width][d_.height];

        for (int x = 0; x < d_.width; x++) {
            for (int y = 0; y < d_.height; y++) {
                temp_table[x][y] = color_table_[(d_.width - x - 1)][y];
            }
        }

        color_table_ = temp_table;
    }

    /**
     * Turn the image around the horizontal axis.
     */
    public void flipVertical() {
        Color[][] temp_table = new Color[d_.width][d_.height];

        for (int x = 0; x < d_.width; x++) {
            for (int y = 0; y < d_.height; y++) {
                temp_table[x][y] = color_table_[x][(d_.height - y - 1)];
            }
        }

        color_table_ = temp_table;
    }

    public void resizeClipboard(Dimension d) {
        Color[][] temp_table = new Color[d.width][d.height];

        int width = 0;
        int height = 0;

        if (d.width < this.getD_().width) {
            width = d.width;
        } else {
            width = this.getD_().width;
        }

        if (d.height < this.getD_().height) {
            height = d.height;
        } else {
            height = this.getD_().height;
        }

        // Copies the overlap of the old and new size, and cells beyond it stay null. d_ must
        // change only after the bounds above are taken from the old size.
        for (int x = 0; x < width; x++) { 
            for (int y = 0; y < height; y++) { 
                temp_table[x][y] = getColor_table_()[x][y]; 
            } 
        }

        this.color_table_ = temp_table;
        this.d_ = d;
    }

    /**
     * Sets the area described by the two points to an empty area.
     * 
     * @param start
     * @param end 
     */
    public void cut(Point start, Point end) {
        // Bounds are inclusive, and start must be the top-left corner or the loops run zero times.
        // Cleared cells become black, not null.
        for (int x = start.x; x <= end.x; x++) {
            for (int y = start.y; y <= end.y; y++) {
                setValueToColorTable(x, y, Color.BLACK);
            }
        }
    }
    
    /**
     * Sets the area described by the two points to an empty area, unless both
     * points are the same.
     * 
     * @param start 
     * @param end 
     */
    public void delete(Point start, Point end) {
        
        // When start equals end the image is left unchanged, unlike cut.
        if(start.x != end.x || start.y != end.y) {
            for (int x = start.x; x <= end.x; x++) {
                for (int y = start.y; y <= end.y; y++) {
                    setValueToColorTable(x, y, Color.BLACK);
                }
            }
        }

        
    }
}
