package cynebex.paint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import cynebex.files.FileController;

/**
 * The MyFontPanel-Class draws a string with given parameters. It is possible to
 * get the real dimension of the string (font).
 *
 */
public class MyFontPanel extends JPanel {

    private Font font_;
    private int fontsize_ = 0;
    private String text_;
    private FontRenderContext context_; // to catch the dimension of font
    private FontMetrics fm_;
    private ImageObject img_obj_;

    Graphics2D g2_;
    Dimension d_;
    /**
     * prepareFont turns every cell of exactly this color into null and every other cell into the
     * font color, so text must never be painted in it.
     */
    Color background_ = new Color(100, 100, 100);

    private int height_, heightAll_, width_; // dimension of the real font-size

    /**
     * The Constructor.
     *
     * @param text
     * @param fontsize
     * @param d
     * @param font
     * @param bold
     * @param italic
     * @param underlined
     */
    public MyFontPanel(String text, int fontsize, Dimension d, String font, boolean bold, boolean italic, boolean underlined) {

        fontsize_ = fontsize;
        d_ = d;
        text_ = text;

        if (bold) {
            this.font_ = new Font(font, Font.BOLD | (italic ? Font.ITALIC : Font.PLAIN), fontsize_);
        } else {
            this.font_ = new Font(font, Font.PLAIN | (italic ? Font.ITALIC : Font.PLAIN), fontsize_);
        }
        if (underlined) {
            this.font_ = font_.deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON));
        }

        setSize(d_);
        setPreferredSize(d_);

        this.setBackground(background_);
        this.setVisible(true);
    }

    /**
     * switches the background color with wanted color, resize the image and it
     * returns a system intern image object.
     *
     * @param c
     * @param d
     * @return img_obj_: internal image
     */
    public ImageObject prepareFont(Color c, Dimension d) {

        this.d_ = d;

        setSize(d_);
        setPreferredSize(d_);

        BufferedImage img = this.getImage(this);
        this.img_obj_ = FileController.getInstance().createImage();
        // The size is taken from the captured image, so the loop below stays within its pixels.
        img_obj_.setD_(new Dimension(img.getWidth(), img.getHeight()));

        try {
            /* Converts the picture to the internal estimation */
            FileController.getInstance().convertImage(img, this.img_obj_);
        } catch (InterruptedException ex) {
            // An interrupted conversion is only logged, and the loop below still runs on the table
            // as it stands.
            Logger.getLogger(MyFontPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        for (int x = 0; x < this.img_obj_.getD_().width; x++) {
            for (int y = 0; y < this.img_obj_.getD_().height; y++) {
                // Every cell must hold a Color after conversion, because equals is called on it.
                // Only an exact match counts as background, and any other pixel becomes c.
                if (img_obj_.getColor_table_()[x][y].equals(this.background_)) {
                    img_obj_.getColor_table_()[x][y] = null;
                } else {
                    img_obj_.getColor_table_()[x][y] = c;
                }
            }
        }

        return img_obj_;
    }

    /**
     * The funtion paints the font string with the given font parameters.
     *
     * @param g
     */
    public void paintComponent(Graphics g) {

        g2_ = (Graphics2D) g;

        // A JPanel is opaque by default, so super.paintComponent fills the panel with background_
        // first. That fill is what prepareFont treats as empty.
        super.paintComponent(g2_);
        g2_.setFont(font_);

        g2_.setColor(new Color(0, 0, 0));

        fm_ = g2_.getFontMetrics();
        context_ = g2_.getFontRenderContext();
        // The baseline sits at the ascent, so glyph tops start near row 0, and x = 1 leaves one
        // column free on the left.
        g2_.drawString(text_, 1, fm_.getAscent());
        // Example: ascent 14 and descent 4 give height_ 10 and heightAll_ 14.
        height_ = fm_.getAscent() - fm_.getDescent();
        heightAll_ = fm_.getAscent();
        width_ = (int) getWidth(text_);
    }

    /**
     * Gets the (approximate) bounding box of the specified String with respect
     * to the stored font render context.
     */
    Rectangle2D getBounds(String message) {
        // context_ is set only by paintComponent, so a paint must come first. repaint only
        // schedules one and does not set context_ before the return below.
        if (context_ == null) {
            repaint(); // update the font info :)
            System.err.println("Context is null!");
        }
        return font_.getStringBounds(message, context_);
    }

    /**
     * Get the width of font.
     *
     * @param message
     * @return (double) bounds.getWidth()
     */
    double getWidth(String message) {
        Rectangle2D bounds = getBounds(message);
        return bounds.getWidth();
    }

    /**
     * Get the height of font.
     *
     * @param message
     * @return (double) bounds.getHeight()
     */
    double getHeight(String message) {
        Rectangle2D bounds = getBounds(message);
        return bounds.getHeight();
    }

    /**
     * Gets the image of the panel.
     *
     * @param panel
     * @return
     */
    private BufferedImage getImage(MyFontPanel panel) {

        BufferedImage image = null;

        int w = panel.getWidth();
        int h = panel.getHeight();
        int type = BufferedImage.TYPE_INT_RGB;

        if (image == null) {
            image = new BufferedImage(w, h, type);
        }
        Graphics2D g2 = image.createGraphics();
        // paint runs paintComponent on the off-screen graphics, so the capture holds background
        // and text at the size prepareFont set.
        panel.paint(g2);
        g2.dispose();
        return image;

    }

    /**
     * Get the the dimension height of the MyFontPanel-object.
     *
     * @return (int) height_
     */
    public int getDimHeight_() {
        return height_;
    }

    /**
     * Get the the dimension height of all_ of the MyFontPanel-object.
     *
     * @return (int) heightAll_
     */
    public int getDimHeightAll_() {
        return heightAll_;
    }

    /**
     * Get the the dimension width of the MyFontPanel-object.
     *
     * @return (int) width_
     */
    public int getDimWidth_() {
        return width_;
    }
}
