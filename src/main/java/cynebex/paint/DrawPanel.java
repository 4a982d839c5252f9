/*
 * Renders an image's colour table as enlarged blocks, one filled rectangle per cell, and turns
 * mouse input into edits of that image. It serves both as a work-surface layer and as a character
 * table. Raw mouse events go to the owning window through its ...DpOwner methods. mousePressedDp,
 * mouseDraggedDp and mouseReleasedDp record the tool's start and stop points in screen pixels, and
 * paintComponent draws a preview of the selected tool from them. On release, the shape is applied
 * to i_obj through PaintController in cell coordinates, and color_table_ is re-read from the
 * result. mousePressedDp must run before a marker drag is painted, because it captures the block
 * size that the marker preview scales by.
 */
package cynebex.paint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

import cynebex.windows.DialogSign;
import cynebex.windows.NewMain;

/**
 * Diese JPanel-Klasse wird für die Arbeitsfläche- und für die Zeichentabelle
 * bentuzt
 *
 */
public class DrawPanel extends JPanel implements MouseListener, MouseMotionListener {
    // Farb Tabelle 

    Color[][] color_table_;
    // Undprüngliche Demesion des Bildes

    Dimension d_;
    // gegebenfalls mit def. konst. zu bestehenden Hintergrundbild
    int blockheight_ = 0;
    /**
     * Block sizes are the screen pixels per image cell. They divide every event coordinate, so
     * they must be nonzero before any mouse event arrives.
     */
    int blockwidth_ = 0;
    /**
     * Captured in mousePressedDp when the marker tool (6) starts. paintComponent scales the marker
     * rectangle by the ratio of the current size to this one.
     */
    int blockheight_onklick_ = 0;
    int blockwidth_onklick_ = 0;
    /**
     * Hold the block sizes while setSaveState has switched them to 1, until setBeforeSaveState
     * restores them.
     */
    int height_save_ = 0;
    int width_save_ = 0;
    int pos_offset_ = 10;
    /**
     * Offset of the image in cells. paintComponent adds it to every cell index, and mergeLayer
     * uses it to place this layer on another.
     */
    public int x_pos_ = 0;
    public int y_pos_ = 0;
    /**
     * Apex x positions computed by calcTriangleTop. They are equal for an odd base width and one
     * pixel apart for an even one.
     */
    int topx_1 = 0;
    int topx_2 = 0;
    int id_ = 0;
    /**
     * Only a background panel is opaque and draws tool previews. Other layers are made non-opaque
     * in the constructor so the layers beneath show through.
     */
    boolean background_ = false;
    /**
     * Lets enableGrid toggle the grid, as background_ does, and turns the grid black.
     */
    boolean character_ = false;
    /**
     * True from mousePressedDp until a shape tool commits in mouseReleasedDp, which ends its
     * preview.
     */
    boolean drawTool_ = true;
    boolean grid_ = false;
    /**
     * Set only when the press happened with tool 6. It keeps the dashed selection frame drawn.
     */
    boolean marker_ = false;
    ImageObject i_obj;
    /**
     * Farbe des Grids
     */
    Color gridcolor = Color.GRAY;
    /**
     * Farbe für Zeichenwerkzeug
     */
    Color toolcolor = Color.GRAY;
    /**
     * The constructor sets at most one of these, depending on the runtime type of the owner it is
     * given.
     */
    NewMain owner_ = null;
    DialogSign sign_owner_ = null;
    /**
     * Rahmen in dem ein Bild bewegt werden kann
     */
    int x_grenze_ = 400;
    int y_grenze_ = 400;
    /**
     * Set to 1 by paintComponent while the grid is on. It shifts every block one pixel right and
     * down.
     */
    int grid_buffer_ = 0;
    /**
     * Startposition für Zeichenwerkzeug
     */
    int toolstartx = 0;
    /**
     * Tool start and stop points are screen pixels relative to this panel, not cells. They are
     * divided by the block size only when a shape is applied.
     */
    int toolstarty = 0;
    int toolstopx = 0;
    int toolstopy = 0;
    /**
     * Cell under the last press or drag. mouseDraggedDp clamps it into the image.
     */
    Point p;
    /**
     * Entries like "3h" mark row 3 and "5v" mark column 5. Marked lines are drawn cyan or magenta
     * when the grid is on.
     */
    DefaultListModel<String> marker_list_ = null;

    /**
     * JPanel in der gezeichnet wird
     *
     * @param owner Übergeordenete JFrame
     * @param img Bildobjekt
     * @param background Hintergrundobjekt JA/NEIN
     * @param id Layer ID
     */
    DrawPanel(Object owner, ImageObject img, boolean background, int id, int blockheight, int blockwidth, boolean charpanel) {
        // The panel keeps the image's table and dimension for drawing. Tools replace i_obj, and
        // updateColorTable then re-reads the table.
        this.color_table_ = img.getColor_table_();
        this.d_ = img.getD_();
        this.blockheight_ = blockheight;
        this.blockwidth_ = blockwidth;
        this.background_ = background;
        this.id_ = id;
        this.i_obj = img;
        // A NewMain owner enables the tools and previews. A DialogSign owner only receives pixel
        // paints.
        if (owner instanceof NewMain) {
            this.owner_ = (NewMain) owner;
        } else if (owner instanceof DialogSign) {
            this.sign_owner_ = (DialogSign) owner;
        }
        // Character-table panels get no mouse listeners, so they never react to input.
        if (charpanel == false) {
            addListener();
        }

        // Non-background layers must be transparent, or they would hide the layers below.
        if (background == false) {
            this.setOpaque(false);
        }

    }

    /**
     * Konstruktor
     */
    public DrawPanel() {
    }

    /**
     * Zeichnen eines "Blockpixel"
     *
     * @param g Graphikkontext
     */
    @Override
    protected void paintComponent(Graphics g) {
        // The super call clears the area first when the panel is opaque.
        super.paintComponent(g);
        // Top y of the current row. It is updated after each row so the horizontal grid line is
        // drawn along the row's top edge.
        int grid_y = 0;
        if (grid_) {
            grid_buffer_ = 1;
            // With the grid on, each cell gains one pixel plus one pixel for the closing edge. A
            // 10x8 image with 4x4 blocks is 51x41, or 40x32 without the grid.
            this.setSize((d_.width * blockwidth_) + (grid_buffer_ * d_.width) + 1, (d_.height * blockheight_) + (grid_buffer_ * d_.height) + 1);
            this.setPreferredSize(new Dimension((d_.width * blockwidth_) + (grid_buffer_ * d_.width) + 1, (d_.height * blockheight_) + (grid_buffer_ * d_.height) + 1));
        } else {
            this.setSize(d_.width * blockwidth_, d_.height * blockheight_);
            this.setPreferredSize(new Dimension(d_.width * blockwidth_, d_.height * blockheight_));
        }
        // Null cells are skipped entirely, so they stay transparent, and no grid lines are drawn
        // around them.
        for (int y = 0; y < d_.height; y++) {
            for (int x = 0; x < d_.width; x++) {
                if (color_table_[x][y] != null) {
                    g.setColor(color_table_[x][y]);
                    // Example: cell x=2 with x_pos_=1, blockwidth_=4 and grid_buffer_=1 starts at
                    // 1+3*4=13. Grid lines use x and y without the position offset.
                    g.fillRect(grid_buffer_ + (x + x_pos_) * blockwidth_, ((y + y_pos_) * blockheight_) + grid_buffer_, blockwidth_, blockheight_);
                    if (grid_) {
                        g.setColor(gridcolor);
                        // A marked row draws its top edge cyan, and the colour is reset afterwards
                        // so the next line uses gridcolor again.
                        if ((marker_list_ != null) && (marker_list_.contains(String.valueOf(y) + "h"))) {
                            g.setColor(Color.CYAN);
                        }
                        g.drawLine(x * blockwidth_, y * blockheight_, (x + 1) * blockwidth_, grid_y);
                        if ((marker_list_ != null) && (marker_list_.contains(String.valueOf(y) + "h"))) {
                            g.setColor(gridcolor);
                        }
                        // A marked column draws its left edge magenta, restored to gridcolor after
                        // the line.
                        if ((marker_list_ != null) && (marker_list_.contains(String.valueOf(x) + "v"))) {
                            g.setColor(Color.MAGENTA);
                        }
                        g.drawLine(x * blockwidth_, y * blockheight_, x * blockwidth_, (y + 1) * blockheight_);
                        if ((marker_list_ != null) && (marker_list_.contains(String.valueOf(x) + "v"))) {
                            g.setColor(gridcolor);
                        }
                    }
                }

            }
            grid_y = (y + 1) * blockheight_;
        }

        // The loop above draws only top and left edges, so these lines add the right edge of the
        // last column and the bottom edge of the last row.
        if (grid_) {
            for (int y = 0; y < d_.height; y++) {
                g.setColor(gridcolor);
                g.drawLine(d_.width * blockwidth_, y * blockheight_, d_.width * blockwidth_, (y + 1) * blockheight_);
            }
            for (int x = 0; x < d_.width; x++) {
                g.drawLine(x * blockwidth_, (d_.height * blockheight_), (x + 1) * blockwidth_, (d_.height * blockheight_));
            }
        }

        // Previews appear only on the background panel and only when the main window owns it,
        // since the selected tool comes from owner_.
        if (background_) {

            if (owner_ != null && owner_.getSelectedTool() == 1 && drawTool_) {
                // Zeichnen einer Linie
                g.setColor(toolcolor);
                g.drawLine(toolstartx, toolstarty, toolstopx, toolstopy);
            }

            // The oval is drawn from the top-left corner of the dragged box, chosen from how start
            // and stop compare. If start and stop share an x or a y, none of the strict
            // comparisons match and no preview is drawn.
            if (owner_ != null && owner_.getSelectedTool() == 2 && drawTool_) {
                // Zeichnen eines Ovals               

                int width = 0;
                int height = 0;

                if (toolstartx < toolstopx) {
                    width = toolstopx - toolstartx;
                } else {
                    width = toolstartx - toolstopx;
                }

                if (toolstarty < toolstopy) {
                    height = toolstopy - toolstarty;
                } else {
                    height = toolstarty - toolstopy;
                }

                g.setColor(toolcolor);
                // Example: start (50,40) and stop (20,10) give width 30 and height 30, drawn from
                // (20,10).
                if (toolstartx > toolstopx && toolstarty > toolstopy) {
                    g.drawOval(toolstopx, toolstopy, width, height);
                }
                if (toolstartx > toolstopx && toolstarty < toolstopy) {
                    g.drawOval(toolstopx, toolstarty, width, height);
                }
                if (toolstartx < toolstopx && toolstarty > toolstopy) {
                    g.drawOval(toolstartx, toolstopy, width, height);
                }
                if (toolstartx < toolstopx && toolstarty < toolstopy) {
                    g.drawOval(toolstartx, toolstarty, width, height);
                }
            }

            // The rectangle preview uses the same corner selection as the oval, with the same
            // behaviour when one extent is zero.
            if (owner_ != null && owner_.getSelectedTool() == 3 && drawTool_) {
                // Zeichnen eines Rechteckes
                int width = 0;
                int height = 0;

                if (toolstartx < toolstopx) {
                    width = toolstopx - toolstartx;
                } else {
                    width = toolstartx - toolstopx;
                }

                if (toolstarty < toolstopy) {
                    height = toolstopy - toolstarty;
                } else {
                    height = toolstarty - toolstopy;
                }

                g.setColor(toolcolor);
                if (toolstartx > toolstopx && toolstarty > toolstopy) {
                    g.drawRect(toolstopx, toolstopy, width, height);
                }
                if (toolstartx > toolstopx && toolstarty < toolstopy) {
                    g.drawRect(toolstopx, toolstarty, width, height);
                }
                if (toolstartx < toolstopx && toolstarty > toolstopy) {
                    g.drawRect(toolstartx, toolstopy, width, height);
                }
                if (toolstartx < toolstopx && toolstarty < toolstopy) {

                    g.drawRect(toolstartx, toolstarty, width, height);
                }
            }

            // Unlike the oval and rectangle, the corner choice here uses <=, so a zero-size drag
            // still gets a start point.
            if (owner_ != null && owner_.getSelectedTool() == 6 && marker_) {
                // gestrichelter Auswahlrahmen, skaliert auf die aktuelle Blockgröße
                final Stroke str = new java.awt.BasicStroke(1, BasicStroke.CAP_SQUARE,
                        BasicStroke.JOIN_MITER, 10, new float[]{5, 4}, 0);
                int width = 0;
                int height = 0;
                int startx = 0;
                int starty = 0;

                if (toolstartx < toolstopx) {
                    width = toolstopx - toolstartx;
                } else {
                    width = toolstartx - toolstopx;
                }

                if (toolstarty < toolstopy) {
                    height = toolstopy - toolstarty;
                } else {
                    height = toolstarty - toolstopy;
                }

                if (toolstartx > toolstopx && toolstarty > toolstopy) {
                    startx = toolstopx;
                    starty = toolstopy;
                }
                if (toolstartx > toolstopx && toolstarty <= toolstopy) {
                    startx = toolstopx;
                    starty = toolstarty;
                }
                if (toolstartx <= toolstopx && toolstarty > toolstopy) {
                    startx = toolstartx;
                    starty = toolstopy;
                }
                if (toolstartx <= toolstopx && toolstarty <= toolstopy) {
                    startx = toolstartx;
                    starty = toolstarty;
                }

                g.setColor(new Color(240, 240, 240));
                ((Graphics2D) g).setStroke(str);
                // Coordinates are scaled by the current block size over the size at press time.
                // Example: pressed with 4-pixel blocks and shown at 8, a start of 20 is drawn at
                // 40.
                g.drawRect((int)(startx*((float)blockwidth_/(float)blockwidth_onklick_)),(int) (starty*((float)blockheight_/(float)blockheight_onklick_)), (int)(width*((float)blockwidth_/(float)blockwidth_onklick_)), (int)(height*((float)blockheight_/(float)blockheight_onklick_)));
            }

            // The base runs along the start y from start x to stop x. Both sides meet the apex
            // computed by calcTriangleTop at the stop y.
            if (owner_ != null && owner_.getSelectedTool() == 5 && drawTool_) {
                //Zeichnen eines Dreiecks     
                g.setColor(toolcolor);
                calcTriangleTop();
                // horizontale Linie
                g.drawLine(toolstartx, toolstarty, toolstopx, toolstarty);
                // vertikale Linie links
                g.drawLine(toolstartx, toolstarty, topx_1, toolstopy);
                // vertikale Linie rechts
                g.drawLine(toolstopx, toolstarty, topx_2, toolstopy);
            }

            if (owner_ != null && owner_.getSelectedTool() == 99 && drawTool_) {
                //Zeichnen eines Textes
                // The font size comes from the owner's tool size. The text is drawn at its ascent
                // so that its top touches y = 0.
                Font font = new Font("Arial", Font.PLAIN, owner_.getToolSize());

                g.setColor(toolcolor);
                g.setFont(font);

                FontMetrics fm = g.getFontMetrics();

                g.drawString("Das ist ein Test", 0, 0 + fm.getAscent());
            }
        }

    }

    //Zeichnen eines Dreiecks  
    /**
     * Methode zur Berechnung des Dreick-Scheitepunktes
     *
     */
    public void calcTriangleTop() {
        // xwidth counts the pixels from start to stop inclusive. Example: start 10 and stop 15
        // give 6 (even), so the apex is 12 and 13. Stop 14 gives 5 (odd), so both are 12.
        int xwidth = (toolstopx + 1) - toolstartx;
        if ((xwidth % 2) == 0) {
            if (xwidth > 0) {
                topx_1 = (toolstartx + (xwidth / 2 - 1));
                topx_2 = (toolstartx + (xwidth / 2));
            } else {
                // For a leftward drag the even case swaps which apex gets the lower value.
                // Example: start 15 and stop 10 give xwidth -4, so topx_2=12 and topx_1=13.
                topx_2 = (toolstartx + (xwidth / 2 - 1));
                topx_1 = (toolstartx + (xwidth / 2));
            }
        } else {
            if (xwidth > 0) {
                topx_1 = (topx_2 = (toolstartx + ((xwidth - 1) / 2)));
            } else {
                // Java division truncates toward zero. Example: start 15 and stop 11 give xwidth
                // -3 and (xwidth-1)/2=-2, so both apexes are 13.
                topx_1 = (topx_2 = (toolstartx + ((xwidth - 1) / 2)));
            }
        }
    }

    /**
     * Setzen der Pixelbreite
     *
     * @param x Neuer Wert
     */
    public void setBlockWidth(int x) {
        // Neither block-size setter repaints, so the caller must trigger a repaint for the new
        // size to show.
        blockwidth_ = x;
    }

    /**
     * Setzen der Pixelhöhe
     *
     * @param x Neuer Wert
     */
    public void setBlockHeight(int x) {
        blockheight_ = x;
    }

    /**
     * Getter für Pixelbreite
     *
     * @return Pixelbreite
     */
    public int getBlockWidth() {
        return blockwidth_;
    }

    /**
     * Getter für Pixelhöhe
     *
     * @return Pixelhöhe
     */
    public int getBlockHeight() {
        return blockheight_;
    }

    /**
     * Setzen der Dimension
     *
     * @param d Neuer Wert
     */
    public void setDimension(Dimension d) {
        // paintComponent indexes color_table_ up to this dimension, so it must not exceed the
        // table's bounds.
        d_ = d;
    }

    /**
     * Getter für X-Pixel
     *
     * @return X-Pixel
     */
    public int getDimensionX() {
        return ((int) d_.getWidth());
    }

    /**
     * Getter für Y-Pixel
     *
     * @return Y-Pixel
     */
    public int getDimensionY() {
        return ((int) d_.getHeight());
    }

    /**
     * Setzen der Farbtabelle
     *
     * @param img Bild
     */
    public void updateColorTable(ImageObject img) {
        // Takes the table reference from the given image. Every tool that replaces i_obj calls
        // this so the next paint shows the result.
        color_table_ = img.getColor_table_();
    }

    /**
     * Setzen der Pixel (Blockhöhe, Blockbreite) zum Speichern
     */
    public void setSaveState() {
        // With 1x1 blocks a paint produces one screen pixel per cell. Calling this twice without
        // restoring overwrites the saved sizes with 1.
        this.height_save_ = blockheight_;
        this.width_save_ = blockwidth_;
        this.blockheight_ = 1;
        this.blockwidth_ = 1;
    }

    /**
     * Setzen der Pixel (Blockhöhe, Blockbreite)
     */
    public void setBeforeSaveState() {
        // Restores the sizes saved by setSaveState, which must have run first.
        this.blockheight_ = height_save_;
        this.blockwidth_ = width_save_;
    }

    /**
     * Setzen der Bildposition auf des Arbeitsfläche
     *
     * @param x X-Koordinate
     * @param y Y-Koordinate
     */
    public void setImagePosition(int x, int y) {
        // The position is in cells. No bounds are checked here or in the shift methods.
        x_pos_ = x;
        y_pos_ = y;

    }

    /**
     * Getter Hintergundobjekt
     *
     * @return [true Hintergrundobjekt] [false kein Hintergrundobjekt]
     */
    public boolean isBackground() {
        return this.background_;
    }

    /**
     * Getter ID
     *
     * @return ID
     */
    public int getId() {
        return this.id_;
    }

    /**
     * Verschieben eines Panels nach links
     *
     * @param value MAuf der x-Achse
     */
    public void shiftLeft(int value) {
        // Moves the layer by value cells. Negative positions are allowed, and cells shifted
        // off-image are simply not drawn.
        x_pos_ -= value;
    }

    /**
     * Verschieben eines Panels nach rechts
     *
     * @param value MAuf der x-Achse
     */
    public void shiftRight(int value) {
        x_pos_ += value;
    }

    /**
     * Verschieben eines Panels nach oben
     *
     * @param value MAuf der y-Achse
     */
    public void shiftUp(int value) {
        y_pos_ -= value;
    }

    /**
     * Verschieben eines Panels nach unten
     *
     * @param value MAuf der y-Achse
     */
    public void shiftDown(int value) {
        y_pos_ += value;
    }

    /**
     * Verschieben eines Panels horizotal
     *
     * @param pos Wert auf der x-Achse
     */
    public void floatPositionHorizontal(int pos) {
        this.x_pos_ = pos;
    }

    /**
     * Verschieben eines Panels vertikal
     *
     * @param pos Wert auf der y-Achse
     */
    public void floatPositionVertical(int pos) {
        this.y_pos_ = pos;
    }

    /**
     * Hinzufügen der Maus-Listner
     */
    //<editor-fold defaultstate="collapsed" desc="MausListner">
    public void addListener() {
        // Registers this panel for both clicks and motion. The constructor calls it for every
        // panel that is not a character table.
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    private Point getBigPixel(double x, double y) {
        // The cast binds to x before the division. Example: (13,9) with 4x4 blocks gives cell
        // (3,2), and -3 gives 0 because integer division truncates toward zero. The grid offset is
        // not subtracted.
        Point d = new Point((int) x / blockwidth_, (int) y / blockheight_);
        return d;
    }

    //</editor-fold>
    /**
     * Setzen einer Farbe für einen Pixel
     *
     * @param c Farbe
     * @param p Koordinaten
     */
    //<editor-fold defaultstate="collapsed" desc="SetValueToColor">
    public void setValueToColorTableInDrawPanel(Color c, Point p) {
        // The write goes into the image object. Background panels call updateColorTable afterwards
        // before repainting.
        i_obj.setValueToColorTable(p.x, p.y, c);
    }

    /**
     * Getter Koordinaten
     *
     * @return neue Koordinaten
     */
    public Point getXYPos() {
        // A new Point is returned each call, so changing it does not move the panel.
        return (new Point(x_pos_, y_pos_));
    }

    /**
     * Setter Koordinaten
     *
     * @param x X-Wert
     * @param y Y-Wert
     */
    public void setXYPos(int x, int y) {
        x_pos_ = x;
        y_pos_ = y;
    }

    /**
     * Umschalten des Rasters
     */
    public void enableGrid() {
        // Only the background panel or a character table can toggle the grid. disableGrid clears
        // it for any panel.
        if (background_ || character_) {
            if (grid_) {
                grid_ = false;
            } else {
                grid_ = true;
            }
        }
        if (character_) {
            gridcolor = Color.BLACK;
        }
        // Reset here because paintComponent sets it to 1 again whenever the grid is on.
        grid_buffer_ = 0;
        repaint();
    }

    public void disableGrid() {

        grid_ = false;

        grid_buffer_ = 0;
        repaint();
    }

    /**
     * Setter Zeichentabelle
     *
     * @param value Wert
     */
    public void enableCharacter(boolean value) {
        character_ = value;
    }

    /**
     * Getter Bildobjekt
     *
     * @return Bildobjekt
     */
    public ImageObject getIObj() {
        return i_obj;
    }

    /**
     * Setter Bildobjekt
     *
     * @param iobj Bildobjekt
     */
    public void setIObj(ImageObject iobj) {
        // Builds a new ImageObject from the argument rather than storing it. color_table_ is left
        // as it was until updateColorTable runs.
        i_obj = new ImageObject(iobj);
    }

    /**
     * MouseCliked-Methode für MousListner: Malen mit der Maus
     *
     * @param e MausEvent
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        // The button number chooses the colour slot 1 to 3. The main window paints only when the
        // pixel tool 0 is selected, while the sign dialog paints on every click.
        Point p = getBigPixel(e.getPoint().x, e.getPoint().y);
        switch (e.getButton()) {
            case MouseEvent.BUTTON1:
                if (owner_ != null) {
                    if (owner_.getSelectedTool() == 0) {
                        owner_.paintPixel(p, 1);
                    }

                }
                if (sign_owner_ != null) {
                    sign_owner_.paintPixel(p, 1);
                }
                break;

            case MouseEvent.BUTTON2:
                if (owner_ != null) {
                    if (owner_.getSelectedTool() == 0) {
                        owner_.paintPixel(p, 2);
                    }

                }
                if (sign_owner_ != null) {
                    sign_owner_.paintPixel(p, 2);
                }
                break;

            case MouseEvent.BUTTON3:
                if (owner_ != null) {
                    if (owner_.getSelectedTool() == 0) {
                        owner_.paintPixel(p, 3);
                    }

                }
                if (sign_owner_ != null) {
                    sign_owner_.paintPixel(p, 3);
                }
                break;
            default:
                break;
        }

        // After a pixel paint the background panel re-reads the table so the new cell shows on its
        // next paint.
        if (this.isBackground()) {
            this.updateColorTable(i_obj);
        }
        // The click comes after mouseReleased has saved the history, so it is saved again with the
        // painted cell.
        if (owner_ != null && owner_.getSelectedTool() == 0) {
            owner_.mouseReleasedDpOwner(e);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        
        // Only an exact single-button mask matches. With a modifier key also held, btn stays 0
        // when passed to the owner.
        int btn = 0;
        switch (e.getModifiers()) {
            case InputEvent.BUTTON1_MASK: {
                // Button 1 ist permanent gedrückt
                btn = 1;
            }
            break;
            case InputEvent.BUTTON2_MASK: {
                // Button 2 ist permanent gedrückt
                btn = 2;
            }
            break;
            case InputEvent.BUTTON3_MASK: {
                // Button 3 ist permanent gedrückt
               btn = 3;
            }
            break;
        }
        
        if (owner_ != null) {        
            owner_.mousePressedDpOwner(e, btn);
        }   
    }

    public void mousePressedDp(MouseEvent e, java.awt.Color color) {

        // Start and stop are both set to the press point, so the preview starts with zero size.
        this.setToolColor(color);
        p = getBigPixel(e.getPoint().x, e.getPoint().y);
        toolstartx = e.getX();
        toolstarty = e.getY();
        toolstopx = e.getX();
        toolstopy = e.getY();
        drawTool_ = true;

        if (owner_ != null) {
            // Any other tool clears marker_, which hides a frame left from an earlier marker drag.
            if (owner_.getSelectedTool() == 6) {
                marker_ = true;
                blockheight_onklick_ = blockheight_;
                blockwidth_onklick_ = blockwidth_;

            } else {
                marker_ = false;
            }
        }

    }

    public void resetKoordinates() {
        // Puts the preview at the origin, which clears a leftover shape from the next paint.
        toolstartx = 0;
        toolstarty = 0;
        toolstopx = 0;
        toolstopy = 0;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (owner_ != null) {
            // The release goes to the owner, which decides what follows, such as saving history.
            owner_.mouseReleasedDpOwner(e);
        }
    }

    /**
     * MouseReleased-Methode für MousListner
     *
     * @param e Mausevent
     * @param toolsize Breite der Linie
     */
    public void mouseReleasedDp(MouseEvent e, int toolsize) {

        // The stop point is the release position, and the colour comes from the button mask. It
        // stays white when no mask matches or owner_ is null.
        toolstopx = e.getX();
        toolstopy = e.getY();

        Color color = Color.white;

        switch (e.getModifiers()) {
            case InputEvent.BUTTON1_MASK: {
                // Button 1 ist permanent gedrückt
                if (owner_ != null) {
                    color = owner_.getColor(1);
                }
            }
            break;
            case InputEvent.BUTTON2_MASK: {
                // Button 2 ist permanent gedrückt
                if (owner_ != null) {
                    color = owner_.getColor(2);
                }
            }
            break;
            case InputEvent.BUTTON3_MASK: {
                // Button 3 ist permanent gedrückt
                if (owner_ != null) {
                    color = owner_.getColor(3);
                }
            }
            break;
        }

        // Each tool converts its pixel points to cells by dividing by the block size. Example:
        // start (13,9) with 4x4 blocks becomes cell (3,2).
        if (owner_ != null) {
            switch (owner_.getSelectedTool()) {
                case 0:
                    // special case.. do nothing!!
                    break;
                case 1:
                    // draw line
                    try {
                        i_obj = PaintController.getInstance().drawLine(i_obj, toolstartx / blockwidth_, toolstarty / blockheight_, toolstopx / blockwidth_, toolstopy / blockheight_, color, toolsize);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(DrawPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // Clearing drawTool_ ends the preview. The table is then re-read from the new
                    // i_obj and repainted.
                    drawTool_ = false;
                    updateColorTable(i_obj);
                    repaint();
                    break;
                case 2:
                    // draw oval
                    try {
                        i_obj = PaintController.getInstance().drawOval(i_obj, toolstartx / blockwidth_, toolstarty / blockheight_, toolstopx / blockwidth_, toolstopy / blockheight_, color, toolsize);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(DrawPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    drawTool_ = false;
                    updateColorTable(i_obj);
                    repaint();
                    break;
                case 3:
                    // draw rectangle
                    try {
                        i_obj = PaintController.getInstance().drawRectangle(i_obj, toolstartx / blockwidth_, toolstarty / blockheight_, toolstopx / blockwidth_, toolstopy / blockheight_, color, toolsize);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(DrawPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    drawTool_ = false;
                    updateColorTable(i_obj);
                    repaint();
                    break;
                case 4:
                    // fill area
                    i_obj = PaintController.getInstance().fillArea(i_obj, toolstartx / blockwidth_, toolstarty / blockheight_, color);
                    updateColorTable(i_obj);
                    repaint();
                    break;
                case 5:
                    // draw triangle
                    try {
                        i_obj = PaintController.getInstance().drawTriangle(i_obj, toolstartx / blockwidth_, toolstarty / blockheight_, toolstopx / blockwidth_, toolstopy / blockheight_, color, toolsize);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(DrawPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    drawTool_ = false;
                    updateColorTable(i_obj);
                    repaint();
                    break;
                case 6:
                    // Zeichenwerkzeug Marker
                    try {
                        // The marker result is not assigned to i_obj and the table is not re-read.
                        // marker_ stays true, so the dashed frame keeps being drawn.
                        PaintController.getInstance().drawMarker(i_obj, toolstartx / blockwidth_, toolstarty / blockheight_, toolstopx / blockwidth_, toolstopy / blockheight_, color, toolsize);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(DrawPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    drawTool_ = false;
                    repaint();

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (owner_ != null) {
            // The position label is 1-based. Example: x=13 with 4-pixel blocks shows column 4.
            owner_.setXYPositionLabel(new Point(e.getX() / blockwidth_ + 1, e.getY() / blockheight_ + 1));

            owner_.mouseDraggedDpOwner(e);
        }

    }

    public void mouseDraggedDp(MouseEvent e) {
        // The stop point is updated and repainted first, so the preview follows the drag before
        // any pixel is painted.
        p = getBigPixel(e.getPoint().x, e.getPoint().y);
        toolstopx = e.getX();
        toolstopy = e.getY();

        repaint();
        // The drag may leave the panel, so p is clamped into the image. Example: a 10-wide image
        // dragged to cell 12 paints cell 9, and cell -1 paints cell 0.
        if (p.x >= d_.width) {
            p.x = d_.width - 1;
        }
        if (p.y >= d_.height) {
            p.y = d_.height - 1;
        }
        if (p.x < 0) {
            p.x = 0;
        }
        if (p.y < 0) {
            p.y = 0;
        }
        // Exact masks only, as in mousePressed. A drag with two buttons or an extra modifier key
        // paints nothing.
        switch (e.getModifiers()) {
            case InputEvent.BUTTON1_MASK: {
                // Button 1 ist permanent gedrückt
                if (owner_ != null) {
                    if (owner_.getSelectedTool() == 0) {
                        owner_.paintPixel(p, 1);
                    }

                }
                if (sign_owner_ != null) {
                    sign_owner_.paintPixel(p, 1);

                }

            }
            break;
            case InputEvent.BUTTON2_MASK: {
                // Button 2 ist permanent gedrückt
                if (owner_ != null) {
                    if (owner_.getSelectedTool() == 0) {
                        owner_.paintPixel(p, 2);
                    }

                }
                if (sign_owner_ != null) {
                    sign_owner_.paintPixel(p, 2);

                }
            }
            break;
            case InputEvent.BUTTON3_MASK: {
                // Button 3 ist permanent gedrückt
                if (owner_ != null) {
                    if (owner_.getSelectedTool() == 0) {
                        owner_.paintPixel(p, 3);
                    }
                }
                if (sign_owner_ != null) {
                    sign_owner_.paintPixel(p, 3);

                }
            }
            break;
        }

        if (this.isBackground()) {
            this.updateColorTable(i_obj);
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (owner_ != null) {
            // Updates the same 1-based cell label as mouseDragged, without any painting.
            owner_.setXYPositionLabel(new Point(e.getX() / blockwidth_ + 1, e.getY() / blockheight_ + 1));
        }
    }
    //</editor-fold>

    /**
     * Setter Zeichenfarbe zum Zeichen
     *
     * @param color Farbe
     */
    public void setToolColor(Color color) {
        toolcolor = color;
    }

    /**
     * Methode zum Verbinden der Layer
     *
     * @param dp Layer, der hinzugefügt wird
     */
    public void mergeLayer(DrawPanel dp) {
        // Copies dp's non-null cells onto this layer at dp's offset. Null source cells leave the
        // target untouched.
        int width = 0;
        int height = 0;
        // Erzeugen eines neuen Objektes
        ImageObject iobj = new ImageObject(dp.getIObj());

        // Vergleichen der Dimensionen um eventuelle Dimensionsfehler zu vermeiden
        if (iobj.getD_().width > this.i_obj.getD_().width) {
            // The loop covers the smaller extent of the two images in each direction.
            width = this.i_obj.getD_().width;
        } else {
            width = iobj.getD_().width;
        }
        if (iobj.getD_().height > this.i_obj.getD_().height) {
            height = this.i_obj.getD_().height;
        } else {
            height = iobj.getD_().height;
        }
        // Mischprozess
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Cells that fall past the target's right or bottom edge are skipped. Example: an
                // offset of 3 with source width 8 on a target 10 wide writes source x from 0 to 6.
                if (((x + dp.x_pos_) < this.i_obj.getD_().width) && (y + dp.y_pos_ < this.i_obj.getD_().height)) {
                    if ((iobj.color_table_[x][y] != null || (iobj.color_table_[x][y] == new Color(240, 240, 240)))) {
                        // Cells with a negative offset that would land before the target's origin
                        // are skipped as well.
                        if ((x + dp.x_pos_ >= 0) && ((y + dp.y_pos_ >= 0))) {
                            this.i_obj.color_table_[x + dp.x_pos_][y + dp.y_pos_] = iobj.color_table_[x][y];
                        }
                    }
                }

            }
        }
        // Only a background layer re-reads its table here. Other layers must call updateColorTable
        // themselves to show the merged result.
        if (this.isBackground()) {
            this.updateColorTable(i_obj);
        }
    }

    public void refreshDimension() {
        // Needed after a rotation, which can swap width and height. Otherwise paintComponent would
        // index with the old dimension.
        this.d_ = this.i_obj.getD_();
    }

    //<editor-fold defaultstate="collapsed" desc="Image Transformation">
    /**
     * Methode zum Rotiere des Bildobjektes im Uhrzeigersinn
     */
    public void rotate90DegreesRight() {
        // The dimension is refreshed before the table so both describe the rotated image when the
        // next paint runs.
        i_obj.rotateRightHand();
        this.refreshDimension();
        this.updateColorTable(i_obj);
    }

    /**
     * Methode zum Rotiere des Bildobjektes gegen den Uhrzeigersinn
     */
    public void rotate90DegreesLeft() {
        i_obj.rotateLeftHand();
        this.refreshDimension();
        this.updateColorTable(i_obj);
    }

    /**
     * Horizontale Spiegelung
     */
    public void flipHorizontal() {
        // A flip keeps the dimension, so only the table is re-read.
        i_obj.flipHorizontal();
        this.updateColorTable(i_obj);
    }

    /**
     * Vertikle Spiegelung
     */
    public void flipVertical() {
        i_obj.flipVertical();
        this.updateColorTable(i_obj);
    }
    //</editor-fold>

    public void setMarkerInDrawPanel(DefaultListModel marker) {
        // The list is stored by reference, so later changes to it show on the next repaint.
        this.marker_list_ = marker;
    }

}
