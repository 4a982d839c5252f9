package cynebex.windows;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;

import cynebex.database.DatabaseController;
import cynebex.database.TableEntryCharacterMatrix;
import cynebex.database.TableEntrySign;
import cynebex.database.TableEntrySignMatrix;
import cynebex.database.TableEntryTextset;
import cynebex.language.LanguageController;
import cynebex.paint.DrawPanel;
import cynebex.paint.FontHandler;
import cynebex.paint.ImageObject;
import cynebex.paint.PaintController;

/**
 * The object for all layers of a sign. The class has different symbols for the
 * different items and is serializable for saving in hard disk.
 */
public class Layer implements Serializable {

    /**
     * Variables for the class.
     */
    String text_ = "";
    /**
     * Only this constructor and the copy constructor fill text_ from a font. A sign layer puts the
     * sign name here, and a copied image puts a localized "copy" label here. LayerPanel shows this
     * text as the layer title.
     */
    String font_ = null;
    TableEntrySign sign_ = null;
    ImageObject i_obj_ = null;
    /**
     * Transient fields are not saved with the layer and come back null after reading it back until
     * they are set again.
     */
    transient DrawPanel dp_ = null;
    transient Object owner_;
    char[] characters_ = null;
    int space_between_chars = 1;
    /**
     * This is the upper limit for text_size_, checked by the plus button in LayerPanel. It is 100
     * for text layers and 1 for sign layers, so sign layers never grow.
     */
    int max_size_ = 1;
    int text_size_ = 1;
    boolean symbol_item_ = false;
    boolean text_item_ = false;
    int cids_[] = null;
    Color fontcolor_ = Color.RED;
    int blockheight_ = 0;
    int blockwidth_ = 0;
    Dimension d_ = null;
    int height_ = 0;
    int width_ = 0;
    int floatFreeSpaceHorizontal_ = 1;
    int floatFreeSpaceVertical_ = 1;
    int x_pos_ = 0;
    int y_pos_ = 0;
    boolean copy_ = false;
    transient FontHandler font_handler_ = null;
    boolean winfonttype_ = false;
    boolean bold_ = false;
    boolean underlined_ = false;
    boolean italic_ = false;

    /**
     * This is the constructor for a text layer. It creates an object, and
     * declares all variables with the transfered values and generates a
     * DrawPanel.
     *
     * @param owner this sets the owner object to use the functions of other
     * classes on the transfered object instance
     * @param text will be saved for the text to write
     * @param font will be safed for the type of font
     * @param blockheight is the block height of the pixel in the matrix
     * @param blockwidth is the width block width of the pixel in the matrix
     * @param d is the demension of the whole matrix
     * @param fontcolor is the color of the writing
     * @throws SQLException
     */
    public Layer(Object owner, String text, String font, int blockheight, int blockwidth, Dimension d, Color fontcolor)
            throws SQLException {
        super();
        owner_ = owner;
        text_ = text;
        font_ = font;
        d_ = d;

        blockheight_ = blockheight;
        blockwidth_ = blockwidth;

        fontcolor_ = fontcolor;

        text_item_ = true;
        winfonttype_ = true;

        // A new text layer is always rendered at text_size_ 1 with bold, italic and underline off.
        // Those fields still hold their defaults at this point.
        font_handler_ = new FontHandler(text,
                font,
                text_size_,
                fontcolor_,
                d_,
                bold_,
                italic_,
                underlined_);
        i_obj_ = font_handler_.getImageObject();

        /**
         * Max type size is 100 at the moment.
         */
        max_size_ = 100;

        // initDrawPanel reads i_obj_, the block sizes and x_pos_/y_pos_, so it must run after they
        // are set.
        initDrawPanel();
    }

    /**
     * This is the constructor for a sign layer. It creates an object, and
     * declares all variables with the transfered values and generates a
     * DrawPanel.
     *
     * @param owner this sets the owner object to use the functions of other
     * classes on the transfered object instance
     * @param sign is the sign to show in this layer
     * @param blockheight is the block height of the pixel in the matrix
     * @param blockwidth is the width block width of the pixel in the matrix
     * @param d is the demension of the whole matrix
     * @throws SQLException
     */
    public Layer(Object owner, TableEntrySign sign, int blockheight, int blockwidth, Dimension d)
            throws SQLException {
        super();
        symbol_item_ = true;
        owner_ = owner;

        // The sign name becomes the layer text, so the panel title shows the sign name.
        text_ = sign.getName();

        sign_ = sign;
        d_ = d;

        blockheight_ = blockheight;
        blockwidth_ = blockwidth;

        // The position methods use these sizes whenever font_handler_ is null.
        width_ = sign_.getWidth();
        height_ = sign_.getHeight();

        i_obj_ = new ImageObject(d_);

        // This needs sign_ and i_obj_ already assigned, because it reads the sign id and writes
        // into the image.
        setImageObjectValuesForSign();

        initDrawPanel();
    }

    /**
     * This is the constructor for copy a layer. It creates an object, and
     * declares all variables with the transfered values and generates a
     * DrawPanel.
     *
     * @param owner this sets the owner object to use the functions of other
     * classes on the transfered object instance
     * @param layer will be saved to copy it
     * @throws SQLException
     */
    public Layer(Object owner, Layer layer) throws SQLException {
        super();
        /**
         * Creates the information of the changed layer
         */

        owner_ = owner;

        // The copy takes these shared fields from layer, the text style among them.
        font_ = layer.font_;
        sign_ = layer.sign_;
        d_ = layer.d_;
        winfonttype_ = layer.winfonttype_;
        bold_ = layer.bold_;
        italic_ = layer.italic_;
        underlined_ = layer.underlined_;

        blockheight_ = layer.blockheight_;
        blockwidth_ = layer.blockwidth_;

        // The positions are copied so that initDrawPanel places the new panel where the old one
        // was. LayerPanel refreshes them on the old layer before copying.
        x_pos_ = layer.x_pos_;
        y_pos_ = layer.y_pos_;



        // sign_ is tested first, so a layer that has both a sign and a font is rebuilt as a sign
        // layer.
        if (sign_ != null) {
            /**
             * Layer is related to the sign object
             */
            max_size_ = 1;
            text_size_ = 1;
            symbol_item_ = true;
            text_item_ = false;
            text_ = sign_.getName();
            width_ = sign_.getWidth();
            height_ = sign_.getHeight();

            i_obj_ = new ImageObject(d_);

            setImageObjectValuesForSign();
        } else if (font_ != null && !winfonttype_) {
            /**
             * Layer is a text in a character set
             */
            fontcolor_ = layer.fontcolor_;
            space_between_chars = layer.space_between_chars;
            text_item_ = true;
            text_ = layer.text_;
            i_obj_ = new ImageObject(d_);
            setCidsOfText();
            setImageObjectValuesForText();
        } else if (font_ != null) {
            /**
             * Layer is related to a text item
             */
            fontcolor_ = layer.fontcolor_;
            space_between_chars = layer.space_between_chars;			
            // LayerPanel changes a text size by raising or lowering text_size_ on the old layer
            // and then copying it. The new size reaches the FontHandler through this line.
            text_size_ = layer.text_size_;
            symbol_item_ = false;
            text_item_ = true;
            text_ = layer.text_;

            font_handler_ = new FontHandler(text_,
                    font_,
                    text_size_,
                    fontcolor_,
                    d_,
                    bold_,
                    italic_,
                    underlined_);
            i_obj_ = font_handler_.getImageObject();

            /**
             * Max type size is 100 at the moment.
             */
            max_size_ = 100;
        } else if (sign_ == null && font_ == null) {
            /**
             * This is a image, which has been copied. This has been added to
             * the layer list and is transparent on the content level with the
             * other layers
             */
            i_obj_ = layer.i_obj_;
            copy_ = layer.copy_;
            text_ = layer.text_;
            width_ = layer.width_;
            height_ = layer.height_;
        }

        initDrawPanel();
    }

    /**
     * This is the constructor for a copied layer. It creates an object, and
     * declares all variables with the transfered values and generates a
     * DrawPanel. layer had been copied to create this object. The new object
     * can then be used in the standard draw process.
     *
     * @param owner this sets the owner object to use the functions of other
     * classes on the transfered object instance
     * @param blockheight is the block height of the pixel in the matrix
     * @param blockwidth is the width block width of the pixel in the matrix
     * @param imgo is the image of the copy
     * @param d is the demension of the whole matrix
     * @throws SQLException
     */
    public Layer(Object owner, int blockheight, int blockwidth, ImageObject imgo, Dimension d)
            throws SQLException {
        super();

        owner_ = owner;

        blockheight_ = blockheight;
        blockwidth_ = blockwidth;

        i_obj_ = imgo;
        d_ = imgo.getD_();
        text_ = LanguageController.getInstance().getValueToKey(
                "copy");

        font_ = null;
        sign_ = null;

        text_item_ = false;
        symbol_item_ = false;

        copy_ = true;

        width_ = d.width;
        height_ = d.height;

        initDrawPanel();
    }

    /**
     * This method generates a DrawPanel for the layer object.
     */
    private void initDrawPanel() {
        // x_pos_ and y_pos_ are pushed to the new panel right after it is created. Every
        // constructor must set them before calling this.
        dp_ = PaintController.getInstance().createImageView(owner_,
                i_obj_,
                false,
                blockheight_,
                blockwidth_,
                false);
        dp_.setXYPos(x_pos_, y_pos_);
    }

    /**
     * This method will get the characters of the string.
     */
    private void getCharactersOfString() {
        characters_ = new char[text_.length()];

        for (int i = 0; i < characters_.length; i++) {
            characters_[i] = text_.charAt(i);
        }
    }

    /**
     * Sets cids_ to each character's cid in the character set named font_, at the largest size
     * stored for that character. A character the set lacks gets cid 0, which has no cells.
     */
    private void setCidsOfText() throws SQLException {
        getCharactersOfString();
        cids_ = new int[characters_.length];
        for (TableEntryTextset textset : DatabaseController.getInstance().getTextsets()) {
            if (textset.getName().equals(font_)) {
                for (int i = 0; i < characters_.length; i++) {
                    cids_[i] = DatabaseController.getInstance().getCidOfChar(characters_[i], textset,
                            DatabaseController.getInstance().getMaxSizeOfCharacter(textset.getTid(), characters_[i]));
                }
            }
        }
    }

    public DrawPanel getDp() {
        return dp_;
    }

    /**
     * This method will set the values for the image object for text.
     */
    private void setImageObjectValuesForText() throws SQLException {
        ArrayList<TableEntryCharacterMatrix> tecm = null;
        int x_cursor = 0;
        /**
         * Maximum x value for a single character
         */
        int x_max = 0;
        /**
         * X value of the current matrix entry
         */
        int x_max_temp = 0;

        // cids_ must be set before this runs. x_max is the largest x of a character, so the
        // character spans x_max + 1 columns. With space_between_chars = 1, a character whose
        // largest x is 4 moves the cursor by 4 + 1 + 1 = 6. A character with no entries still
        // advances by 1 + space_between_chars.
        for (int i = 0; i < cids_.length; i++) {
            tecm = DatabaseController.getInstance().getCharMatrixValue(
                    cids_[i]);

            for (int j = 0; j < tecm.size(); j++) {
                x_max_temp = tecm.get(j).getX();

                if (x_max < x_max_temp) {
                    x_max = x_max_temp;
                }

                // Entries with value 0 are not written, so those cells keep whatever the image
                // already holds.
                if (tecm.get(j).getValue() != 0) {
                    i_obj_.setValueToColorTable(tecm.get(j).getX() + x_cursor,
                            tecm.get(j).getY(),
                            fontcolor_);
                }
            }

            /**
             * Calculates the new cursor position depending on the current size
             * of the character
             */
            x_cursor = x_cursor + x_max + 1 + space_between_chars;
            /**
             * Reset the max value for new character
             */
            x_max = 0;
        }
    }

    /**
     * This method will set the values for the image object for a sign.
     */
    private void setImageObjectValuesForSign() throws SQLException {
        ArrayList<TableEntrySignMatrix> tesm = null;

        tesm = DatabaseController.getInstance().getSignMatrixValue(
                sign_.getSid());

        for (int j = 0; j < tesm.size(); j++) {
            // Cells whose color is exactly (240, 240, 240) are not written into the image.
            if (!tesm.get(j).getColor().equals(new Color(240, 240, 240))) {
                i_obj_.setValueToColorTable(tesm.get(j).getX(),
                        tesm.get(j).getY(),
                        tesm.get(j).getColor());
            }
        }
    }

    public int getWidth() {
        return width_;
    }

    public int getHeight() {
        return height_;
    }

    public int getCenterPosition() {
        if (font_handler_ == null) {
            // For example, a matrix 96 wide and a layer 20 wide give (96 - 20) / 2 = 38. Integer
            // division drops the half column when the difference is odd.
            return ((d_.width - width_) / 2);
        } else {
            return ((d_.width - font_handler_.getDimWidth()) / 2);
        }
    }

    public int getLeftPosition() {
        return floatFreeSpaceHorizontal_;
    }

    public int getRightPosition() {
        if (font_handler_ == null) {
            // This keeps floatFreeSpaceHorizontal_ columns free on the right. For example, 96 - 20
            // - 1 = 75.
            return (d_.width - width_ - floatFreeSpaceHorizontal_);
        } else {
            return (d_.width - font_handler_.getDimWidth() - floatFreeSpaceHorizontal_);
        }
    }

    public int getCenterPositionVertical() {
        if (font_handler_ == null) {
            // Each height is halved separately. For example, 16 / 2 - 5 / 2 = 8 - 2 = 6.
            return (d_.height / 2 - height_ / 2);
        } else {
            return (d_.height / 2 - font_handler_.getDimHeight() / 2);
        }
    }

    public int getTopPosition() {
        return floatFreeSpaceVertical_;
    }

    public int getBottomPosition() {
        if (font_handler_ == null) {
            return (d_.height - height_ - floatFreeSpaceVertical_);
        } else {
            // For text, the bottom edge uses getDimHeightAll, while vertical centering uses
            // getDimHeight.
            return (d_.height - font_handler_.getDimHeightAll() - floatFreeSpaceVertical_);
        }
    }

    /**
     * This method will refresh the x and y position values of the dp.
     */
    public void refreshPositionValues() {
        Point p = null;

        // This takes over the panel's current position so that a later copy of this layer keeps
        // it.
        p = dp_.getXYPos();

        x_pos_ = p.x;
        y_pos_ = p.y;
    }

    public void setBold() {
        // Toggling bold rebuilds the handler and the image with the current italic and underline
        // flags, and the layer's panel shows the new image.
        bold_ = !bold_;

        font_handler_ = new FontHandler(text_,
                font_,
                text_size_,
                fontcolor_,
                d_,
                bold_,
                italic_,
                underlined_);
        i_obj_ = font_handler_.getImageObject();
        dp_.setIObj(i_obj_);
        dp_.updateColorTable(dp_.getIObj());
        dp_.repaint();
    }

    public void setItalic() {
        // setBold rebuilds the text with all three flags; bold_ is flipped first so that it keeps
        // its value.
        italic_ = !italic_;
        bold_ = !bold_;
        setBold();
    }

    public void setUnderlined() {
        underlined_ = !underlined_;
        bold_ = !bold_;
        setBold();
    }
}
