package cynebex.paint;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import javax.swing.JFrame;

/**
 * Font Handler can transforms a given string with font properties into a
 * ImageObject.
 *
 * @see ImageObject
 */
public class FontHandler {

    Graphics2D graphic_;

    MyFontPanel panel_;

    FontMetrics fm_;

    ImageObject img_obj_;

    /**
     * Creates a ImageObject with a given text, color, dimension, etc.
	 *
     * @param text
     * @param font
     * @param fontsize
     * @param c
     * @param d
     * @param bold
     * @param italic
     * @param underlined
     */
    public FontHandler(String text, String font, int fontsize, Color c, Dimension d, boolean bold, boolean italic,
            boolean underlined) {
        // The frame is only packed, never shown. Packing makes the panel displayable so
        // getGraphics returns a context for the direct paint below.
        JFrame frame = new JFrame("work");
        panel_ = new MyFontPanel(text, fontsize + 5, d, font, bold, italic, underlined);
        frame.setLayout(new BorderLayout());
        frame.getContentPane().add(panel_);
        frame.pack();
        frame.repaint();
        Graphics2D g = (Graphics2D) panel_.getGraphics();
        // This direct paint fills the panel's font metrics and render context, which the getters
        // below report.
        panel_.paintComponent(g);
        img_obj_ = panel_.prepareFont(c, d);
        g.dispose();
        frame.dispose();
    }

    /**
     * Gets the image object back.
     *
     * @return img_obj_
     */
    public ImageObject getImageObject() {
        return img_obj_;
    }

    /**
     * Get the the dimension height of the MyPanel-object.
     *
     * @return height_
     */
    public int getDimHeight() {
        return panel_.getDimHeight_();
    }

    /**
     * Get the the dimension height of all_ of the MyPanel-object.
     *
     * @return heightAll_
     */
    public int getDimHeightAll() {
        return panel_.getDimHeightAll_();
    }

    /**
     * Get the the dimension width of the MyPanel-object.
     *
     * @return width_
     */
    public int getDimWidth() {
        return panel_.getDimWidth_();
    }
}
