package cynebex.paint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.Queue;

import cynebex.files.FileController;

/**
 * Representation of all available tools are implemented here.
 *
 */
public class DrawTool extends DrawPanel {

    /**
     * Using this int-variable the graphic-context knows, which graphic should
     * be drawn. 0 = default, 1 = line, 2 = oval, 3 = rectangle, 4 = fill area,
     * 5 = triangle, 6 = select
     */
    int tool_ = 0;
    /**
     * x-, y-position of the beginning.
     */
    int startx_, starty_;
    /**
     * x-, y-position of the end!
     */
    int endx_, endy_;
    /**
     * These values could be used to represent the real size of the object.
     */
    int width_ = 0;
    int height_ = 0;
    /**
     * These pixel values represents the top of the triangle.
     */
    int topx_1 = 0;
    int topx_2 = 0;
    /**
     * These values represents the size of the stroke.
     */
    int toolsize_ = 1;
    /**
     * The desired tool-color.
     */
    Color toolcolor_;
    /**
     * The Queue-list which is used in the fill algorithmus.
     */
    Queue<Point> pixellist;
    /**
     * Basic stroke object to represents the tool size.
     */
    Stroke str_;

    /**
     * Paints the idyllic... (scientific spoken: paints the matrix in regard
     * of old image, grid and the tool itself) image matrix on the canvas. Each
     * matrix point with an associated color will be painted as a small Rectangle
     * in this color.
     *
     * @param g
     */
    protected void paintComponent(Graphics2D g) {

        // Sizes the component to the whole matrix at the current block size. With block size 1, as
        // the draw methods set it, this equals the image size in pixels.
        setSize(d_.width * blockwidth_, d_.height * blockheight_);
        setPreferredSize(new Dimension(d_.width * blockwidth_, d_.height * blockheight_));

        /* Paint the image first */
        for (int y = 0; y < d_.height; y++) {
            for (int x = 0; x < d_.width; x++) {
                // Null cells are skipped and keep whatever the target already shows.
                if (color_table_[x][y] != null) {
                    g.setColor(color_table_[x][y]);
                    // Cell (x, y) lands at ((x + x_pos_) * blockwidth_ + grid_buffer_, (y +
                    // y_pos_) * blockheight_ + grid_buffer_).
                    g.fillRect((x + x_pos_) * blockwidth_ + grid_buffer_, (y + y_pos_) * blockheight_
                            + grid_buffer_, blockwidth_, blockheight_);
                }
            }
        }

        /* Paint the tool "on-top" */
        switch (tool_) {
            /* tool = line */
            case 1:
                g.setColor(toolcolor_);
                g.setStroke(str_);
                g.drawLine(startx_, starty_, endx_, endy_);
                break;
            /* tool = oval */
            case 2:
                g.setColor(toolcolor_);
                g.drawOval(startx_, starty_, width_, height_);
                // For a stroke above 2, a second oval is drawn inset by toolsize_ on every side,
                // and drawOval fills the gap afterwards. Example: toolsize_ 4 and an oval at
                // (10,10) sized 40x20 adds one at (14,14) sized 32x12.
                if (toolsize_ > 2) {
                    g.drawOval(startx_ + toolsize_, starty_ + toolsize_, width_ - 2 * toolsize_, height_
                            - 2 * toolsize_);
                }
                break;
            /* tool = rectangle */
            case 3:
                g.setColor(toolcolor_);
                g.setStroke(str_);
                g.drawRect(startx_, starty_, width_, height_);
                break;
            /* tool = triangle */
            case 5:
                g.setColor(toolcolor_);
                /* creates the lines */
                g.drawLine(startx_, starty_, endx_, starty_);
                g.drawLine(startx_, starty_, topx_1, endy_);
                g.drawLine(endx_, starty_, topx_2, endy_);
                // A stroke above 2 adds an inner triangle. Its base moves toolsize_ toward the
                // apex with both ends 2 * toolsize_ - 1 inward, whichever end is the left one, and
                // its apex end moves 2 * toolsize_ back toward the base. The branch picks the
                // direction by whether the apex lies below (starty_ < endy_) or above the base.
                if (toolsize_ > 2) {
                    int inset = (startx_ <= endx_) ? 2 * toolsize_ - 1 : 1 - 2 * toolsize_;

                    if (starty_ < endy_) {
                        g.drawLine(startx_ + inset, starty_ + toolsize_, endx_ - inset,
                                starty_ + toolsize_); // x = horizontale oben
                        g.drawLine(startx_ + inset, starty_ + toolsize_, topx_1, endy_ - 2
                                * toolsize_); // x = von oben zur linken senkrechten
                        g.drawLine(endx_ - inset, starty_ + toolsize_, topx_2, endy_ - 2
                                * toolsize_); // x = von oben zur rechten senkrechten
                    } else {
                        g.drawLine(startx_ + inset, starty_ - toolsize_, endx_ - inset,
                                starty_ - toolsize_); // x = horizontale oben
                        g.drawLine(startx_ + inset, starty_ - toolsize_, topx_1, endy_ + 2
                                * toolsize_); // x = von oben zur linken senkrechten
                        g.drawLine(endx_ - inset, starty_ - toolsize_, topx_2, endy_ + 2
                                * toolsize_); // x = von oben zur rechten senkrechten
                    }
                }
                break;

            // Tool 0, fill (4) and select (6) draw nothing here, so their image comes from the
            // color table alone.
            default:
                break;

        }

    }

    /**
     * Renders the table plus the current tool preview into an off-screen image sized to i_obj. It
     * calls paintComponent directly, so the result does not wait on the on-screen repaint. Cells
     * left unpainted stay black, the initial pixel value of a new TYPE_INT_RGB image.
     */
    private BufferedImage getImage() {

        BufferedImage image = null;

        int w = this.i_obj.getD_().width;
        int h = this.i_obj.getD_().height;
        int type = BufferedImage.TYPE_INT_RGB;

        if (image == null) {
            image = new BufferedImage(w, h, type);
        }
        Graphics2D g2 = image.createGraphics();
        paintComponent(g2);
        g2.dispose();
        return image;

    }

    /**
     * draw a line
     *
     * @param iobj
     * @param startx
     * @param starty
     * @param endx
     * @param endy
     * @param toolcolor
     * @param size
     * @throws InterruptedException 
     */
    public ImageObject drawLine(ImageObject iobj, int startx, int starty, int endx, int endy, Color toolcolor,
            int size) throws InterruptedException {

        /* line - init */
        startx_ = startx;
        starty_ = starty;
        endx_ = endx;
        endy_ = endy;
        i_obj = iobj;
        // Block size 1 makes one table cell one pixel, so the rendered image lines up cell for
        // cell with the color table of iobj.
        blockwidth_ = 1;
        blockheight_ = 1;
        d_ = iobj.getD_();
        color_table_ = iobj.getColor_table_();
        tool_ = 1;
        toolcolor_ = toolcolor;
        toolsize_ = size;
        str_ = new BasicStroke(toolsize_);

        /* invokes the repaint-method for the tool */
        repaint();

        FileController.getInstance().convertImage(getImage(), i_obj);

        return iobj;
    }

    /**
     * draw an oval
     *
     * @param iobj
     * @param startx
     * @param starty
     * @param endx
     * @param endy
     * @param toolcolor
     * @param size
     * @throws InterruptedException 
     */
    ImageObject drawOval(ImageObject iobj, int startx, int starty, int endx, int endy, Color toolcolor, int size)
            throws InterruptedException {

        /* oval - init */
        startx_ = startx;
        starty_ = starty;
        endx_ = endx;
        endy_ = endy;
        i_obj = iobj;
        blockwidth_ = 1;
        blockheight_ = 1;
        d_ = iobj.getD_();
        color_table_ = iobj.getColor_table_();
        tool_ = 2;
        toolcolor_ = toolcolor;
        toolsize_ = size;
        // Width and height are absolute extents, so the drag may go in any direction. Example:
        // start (30,20), end (10,5) gives width 20, height 15.
        if (startx_ < endx_) {
            width_ = endx_ - startx_;
        } else {
            width_ = startx_ - endx_;
        }
        if (starty_ < endy_) {
            height_ = endy_ - starty_;
        } else {
            height_ = starty_ - endy_;
        }
        // Moves the start to the top-left corner of the drag box, because drawOval grows right and
        // down from its origin. The start (30,20), end (10,5) example then draws from (10,5). The
        // checks read the fields they change, so at most one of them fires.
        if (startx_ > endx_ && starty_ > endy_) {
            startx_ = endx_;
            starty_ = endy_;
        }
        if (startx_ > endx_ && starty_ < endy_) {
            startx_ = endx_;
        }
        if (startx_ < endx_ && starty_ > endy_) {
            starty_ = endy_;
        }

        /* invokes the repaint-method for the tool */
        repaint();

        // The outlines must be in the color table before the fills below, which read it to find
        // the ring between them.
        FileController.getInstance().convertImage(getImage(), i_obj);

        // With a stroke above 2, the ring between the outer and inner oval is flood-filled from up
        // to four seeds: left, right, top and bottom of the box, whichever way it was dragged.
        // Example: start (10,10), end (50,30), size 4 gives width 40, height 20 and seeds (11,20),
        // (49,20), (30,11), (30,29).
        startx = startx_;
        endx = startx_ + width_;
        starty = starty_;
        endy = starty_ + height_;
        if (toolsize_ > 2) {
            // A seed is used only if it lies strictly inside the table, so column 0 and row 0 are
            // never seeded.
            if (startx + 1 < iobj.getD_().width && startx + 1 > 0 && endy - (height_ / 2) < iobj.getD_().height
                    && endy - (height_ / 2) > 0) {
                iobj = fillAreaForStroke(iobj, startx + 1, endy - (height_ / 2), toolcolor);
            }

            if (endx - 1 < iobj.getD_().width && endx - 1 > 0 && endy - (height_ / 2) < iobj.getD_().height
                    && endy - (height_ / 2) > 0) {
                iobj = fillAreaForStroke(iobj, endx - 1, endy - (height_ / 2), toolcolor);
            }

            if (startx + (width_ / 2) < iobj.getD_().width && startx + (width_ / 2) > 0 && starty + 1 < iobj.getD_().height
                    && starty + 1 > 0) {
                iobj = fillAreaForStroke(iobj, startx + (width_ / 2), starty + 1, toolcolor);
            }

            if (startx + (width_ / 2) < iobj.getD_().width && startx + (width_ / 2) > 0 && endy - 1 < iobj.getD_().height
                    && endy - 1 > 0) {
                iobj = fillAreaForStroke(iobj, startx + (width_ / 2), endy - 1, toolcolor);
            }
        }

        return iobj;
    }

    /**
     * Draw a rectangle.
     *
     * @param iobj
     * @param startx
     * @param starty
     * @param endx
     * @param endy
     * @param toolcolor
     * @param size
     * @throws InterruptedException 
     */
    ImageObject drawRectangle(ImageObject iobj, int startx, int starty, int endx, int endy, Color toolcolor, int size)
            throws InterruptedException {

        /* rectangle - init */
        startx_ = startx;
        starty_ = starty;
        endx_ = endx;
        endy_ = endy;
        i_obj = iobj;
        blockwidth_ = 1;
        blockheight_ = 1;
        d_ = iobj.getD_();
        color_table_ = iobj.getColor_table_();
        tool_ = 3;
        toolcolor_ = toolcolor;
        toolsize_ = size;
        str_ = new BasicStroke(toolsize_);

        // Same normalization as drawOval. drawRect covers width_ + 1 by height_ + 1 pixels, so the
        // pixel at the drag end is included.
        if (startx_ < endx_) {
            width_ = endx_ - startx_;
        } else {
            width_ = startx_ - endx_;
        }
        if (starty_ < endy_) {
            height_ = endy_ - starty_;
        } else {
            height_ = starty_ - endy_;
        }
        if (startx_ > endx_ && starty_ > endy_) {
            startx_ = endx_;
            starty_ = endy_;
        }
        if (startx_ > endx_ && starty_ < endy_) {
            startx_ = endx_;
        }
        if (startx_ < endx_ && starty_ > endy_) {
            starty_ = endy_;
        }

        /* invokes the repaint-method for the tool */
        repaint();

        FileController.getInstance().convertImage(getImage(), i_obj);

        return iobj;
    }

    /**
     * Tool 6 draws nothing in paintComponent, so the image passed to markRegion holds only the
     * table. The size argument is ignored and the stroke is fixed at 1.
     */
    void drawMarker(ImageObject iobj, int startx, int starty, int endx, int endy, Color toolcolor, int size)
            throws InterruptedException {

        startx_ = startx;
        starty_ = starty;
        endx_ = endx;
        endy_ = endy;
        i_obj = iobj;
        blockwidth_ = 1;
        blockheight_ = 1;
        d_ = iobj.getD_();
        color_table_ = iobj.getColor_table_();
        tool_ = 6;
        toolcolor_ = toolcolor;
        toolsize_ = 1;
        str_ = new BasicStroke(toolsize_);

        if (startx_ < endx_) {
            width_ = endx_ - startx_;
        } else {
            width_ = startx_ - endx_;
        }
        if (starty_ < endy_) {
            height_ = endy_ - starty_;
        } else {
            height_ = starty_ - endy_;
        }
        // Unlike drawOval, this swaps both corners, taking the untouched parameters for the old
        // start, so start ends up top-left and end bottom-right. Example: start (8,9), end (2,3)
        // becomes start (2,3), end (8,9).
        if (startx_ > endx_ && starty_ > endy_) {
            startx_ = endx_;
            endx_ = startx;
            starty_ = endy_;
            endy_ = starty;
        }
        if (startx_ > endx_ && starty_ <= endy_) {
            startx_ = endx_;
            endx_ = startx;
        }
        if (startx_ <= endx_ && starty_ > endy_) {
            starty_ = endy_;
            endy_ = starty;
        }

        FileController.getInstance().markRegion(getImage(), startx_, starty_, endx_, endy_);
        
    }

    /**
     * Fills an area with a color. No out of bounds protection here...
     *
     * @param iobj
     * @param startx
     * @param starty
     * @param toolcolor
     */
    ImageObject fillArea(ImageObject iobj, int startx, int starty, Color toolcolor) {

        // The queue makes the fill breadth first, handling cells in the order they were found.
        pixellist = new LinkedList<Point>();

        /* fill - init */
        startx_ = startx;
        starty_ = starty;
        toolcolor_ = toolcolor;
        i_obj = iobj;
        color_table_ = iobj.getColor_table_();
        tool_ = 4;

        // The start point must lie inside the table, and every cell the fill reaches must hold a
        // Color, because getRGB is called on it. Colors are compared by ARGB value, so equal
        // colors held in different objects still match.
        Color removeable_color = color_table_[startx_][starty_];

        /* inital value will be added to the pixel-list */
        pixellist.add(new Point(startx_, starty_));
        // Without this guard the loop would never end. A cell recolored to the tool color would
        // still match the removable color and be queued again. Filling an area with its own color
        // leaves the table untouched.
        if (removeable_color.getRGB() != toolcolor.getRGB()) {
            while (!pixellist.isEmpty()) {
                Point p = pixellist.peek();

                /* comparison between the saved color-point and a removeable color */
                if (color_table_[p.x][p.y].getRGB() == removeable_color.getRGB()) {
                    // Only the seed can still match here. Every other queued cell was already
                    // recolored when it was added.
                    this.color_table_[p.x][p.y] = toolcolor_;
                }
                pixellist.remove();

                /*
                 * if something could be colored, prove the right, etc, then the point will be added to the pixel-list.
                 * otherwise the point will be removed. if all points of an area will be colored the pixel-list become
                 * empty. this will stop the while-loop!
                 */
                // Links
                if (p.x - 1 >= 0 && color_table_[p.x - 1][p.y].getRGB() == removeable_color.getRGB()) {
                    // Cells are recolored as they are queued, so a queued cell no longer matches
                    // and is never added twice. The queue holds at most one entry per cell.
                    pixellist.add(new Point(p.x - 1, p.y));
                    this.color_table_[p.x - 1][p.y] = toolcolor_;
                }
                // Oben
                if (p.y - 1 >= 0 && color_table_[p.x][p.y - 1].getRGB() == removeable_color.getRGB()) {
                    pixellist.add(new Point(p.x, p.y - 1));
                    this.color_table_[p.x][p.y - 1] = toolcolor_;
                }
                // Rechts
                if (p.x + 1 < i_obj.getD_().width && color_table_[p.x + 1][p.y].getRGB() == removeable_color.getRGB()) {
                    pixellist.add(new Point(p.x + 1, p.y));
                    this.color_table_[p.x + 1][p.y] = toolcolor_;
                }
                // Unten
                if (p.y + 1 < i_obj.getD_().height && color_table_[p.x][p.y + 1].getRGB() == removeable_color.getRGB()) {
                    pixellist.add(new Point(p.x, p.y + 1));
                    this.color_table_[p.x][p.y + 1] = toolcolor_;
                }
            }

        }

        iobj.color_table_ = this.color_table_;
        return iobj;
    }

    /**
     * Draw a triangle.
     *
     * @param iobj
     * @param startx
     * @param starty
     * @param endx
     * @param endy
     * @param toolcolor
     * @param size
     */
    ImageObject drawTriangle(ImageObject iobj, int startx, int starty, int endx, int endy, Color toolcolor, int size)
            throws InterruptedException {

        /* triangle - init */
        startx_ = startx;
        starty_ = starty;
        endx_ = endx;
        endy_ = endy;
        i_obj = iobj;
        blockwidth_ = 1;
        blockheight_ = 1;
        d_ = iobj.getD_();
        color_table_ = iobj.getColor_table_();
        tool_ = 5;
        toolcolor_ = toolcolor;
        toolsize_ = size;
        str_ = new BasicStroke(toolsize_);

        /* triangle calculation */
        int xwidth = (endx + 1) - startx;	// differenz
        if (xwidth % 2 == 0) {			// gerade
            if (xwidth > 0) {
                topx_1 = startx + ((xwidth / 2) - 1);
                topx_2 = startx + ((xwidth / 2));
            } else {
                topx_2 = startx + ((xwidth / 2) - 1);
                topx_1 = startx + ((xwidth / 2));
            }
        } else {					// ungerade
            if (xwidth > 0) {
                topx_1 = topx_2 = (startx + ((xwidth - 1) / 2));
            } else {
                topx_1 = topx_2 = (startx + ((xwidth - 1) / 2));
            }
        }

        /* invokes the repaint-method for the tool */
        repaint();

        FileController.getInstance().convertImage(getImage(), i_obj);

        // With a stroke above 2, the band between the outer and the inner triangle is flood-filled,
        // as drawOval fills its ring, from a seed one row inside the base below the apex.
        int seedy = (starty < endy) ? starty + 1 : starty - 1;
        if (toolsize_ > 2 && Math.abs(endy - starty) > 1 && seedy >= 0 && seedy < iobj.getD_().height
                && topx_1 >= 0 && topx_1 < iobj.getD_().width) {
            iobj = fillAreaForStroke(iobj, topx_1, seedy, toolcolor);
        }

        return iobj;
    }

    ImageObject fillAreaForStroke(ImageObject iobj, int startx, int starty, Color toolcolor) {
        pixellist = new LinkedList<Point>();

        /* fill - init */
        startx_ = startx;
        starty_ = starty;
        toolcolor_ = toolcolor;
        i_obj = iobj;
        color_table_ = iobj.getColor_table_();
        tool_ = 4;

        /* inital value will be added to the pixel-list */
        pixellist.add(new Point(startx_, starty_));

        // Floods every 4-connected cell that is not yet the tool color, so only tool-colored cells
        // such as the two oval outlines bound it. An outline with a gap lets the fill spread over
        // the whole connected area.
        while (!pixellist.isEmpty()) {
            Point p = pixellist.peek();
            /* comparison between the saved color-point and the tool color */
            if (color_table_[p.x][p.y].getRGB() != toolcolor_.getRGB()) {
                this.color_table_[p.x][p.y] = toolcolor_;
            }
            pixellist.remove();

            /*
             * if something could be colored, prove the right, etc, then the point will be added to the pixel-list.
             * otherwise the point will be removed. if all points of an area will be colored the pixel-list become
             * empty. this will stop the while-loop!
             */
            // Links
            if (p.x - 1 >= 0 && color_table_[p.x - 1][p.y].getRGB() != toolcolor_.getRGB()) {
                // Recoloring on enqueue keeps each cell from being queued twice and lets the loop
                // end.
                pixellist.add(new Point(p.x - 1, p.y));
                this.color_table_[p.x - 1][p.y] = toolcolor_;
            }
            // Oben
            if (p.y - 1 >= 0 && color_table_[p.x][p.y - 1].getRGB() != toolcolor_.getRGB()) {
                pixellist.add(new Point(p.x, p.y - 1));
                this.color_table_[p.x][p.y - 1] = toolcolor_;
            }
            // Rechts
            if (p.x + 1 < i_obj.getD_().width && color_table_[p.x + 1][p.y].getRGB() != toolcolor_.getRGB()) {
                pixellist.add(new Point(p.x + 1, p.y));
                this.color_table_[p.x + 1][p.y] = toolcolor_;
            }
            // Unten
            if (p.y + 1 < i_obj.getD_().height && color_table_[p.x][p.y + 1].getRGB() != toolcolor_.getRGB()) {
                pixellist.add(new Point(p.x, p.y + 1));
                this.color_table_[p.x][p.y + 1] = toolcolor_;
            }
        }

        iobj.color_table_ = this.color_table_;
        return iobj;
    }
}
