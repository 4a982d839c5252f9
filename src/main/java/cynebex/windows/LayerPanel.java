package cynebex.windows;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import cynebex.language.LanguageController;

/**
 * This object has the given layer. The object is a MVC container and includes
 * all function and editing for such a layer. It overrides the JPanel.
 */
public class LayerPanel extends JPanel {

    // <editor-fold defaultstate="collapsed" desc="Variable declaration">
    Dimension size;
    /**
     * Id of the layerpanel
     */
    int id_ = 0;
    /**
     * The main window which owns this panel
     */
    NewMain owner_;
    /**
     * Boolean, if this panel is selected in the editor
     */
    boolean selected_ = false;
    boolean visible = true;
    Color background = new Color(200, 200, 200);
    GridBagLayout gbl = new GridBagLayout();
    /**
     * Different elements of the layer panel
     */
    JLabel lbl_title;
    JButton btn_visible = new JButton();
    JButton btn_textsize_plus = new JButton();
    JButton btn_textsize_minus = new JButton();
    Layer layer_;

    // </editor-fold>
    /**
     * This is the constructor for the layer panel. It shows the components and
     * saves the given layer object.
     *
     * @param owner the main window which owns this panel
     * @param layer the layer of the layer panel
     */
    public LayerPanel(NewMain owner, Layer layer) {
        /**
         * Adds the layer to this panel
         */
        layer_ = layer;

        /**
         * Sets the "title" of the layer panel - needs the layer.
         */
        lbl_title = new JLabel("");
        // updateLabel reads layer_ and lbl_title, so both must be assigned before this call.
        updateLabel();
        /**
         * Size of the pane
         */
        size = new Dimension(195, 35);
        /**
         * Adds the owner
         */
        owner_ = owner;
        /**
         * Size of the panel
         */
        setPreferredSize(size);
        setBackground(background);
        setMinimumSize(size);
        setMaximumSize(size);
        /**
         * Button for the "visible" status of a panel, at the moment not used.
         */
        btn_visible.setBackground(null);
        /**
         * Button to increase the text size of a typed layer
         */
        btn_textsize_plus.setIcon(new ImageIcon(getClass().getResource(
                "/cynebex/windows/icons/textsize-plus.gif")));
        /**
         * Button to reduce the text size of a typed layer
         */
        btn_textsize_minus.setIcon(new ImageIcon(getClass().getResource(
                "/cynebex/windows/icons/textsize-minus.gif")));
        btn_textsize_plus.setPreferredSize(new Dimension(25, 25));
        btn_textsize_minus.setPreferredSize(new Dimension(25, 25));
        btn_textsize_plus.setMaximumSize(new Dimension(25, 25));
        btn_textsize_minus.setMaximumSize(new Dimension(25, 25));
        /**
         * Sets the maximum size of the title label
         */
        lbl_title.setMaximumSize(new Dimension(160, 25));
        btn_textsize_minus.setToolTipText(LanguageController.getInstance().getValueToKey(
                "layer_panel_size_minus"));
        btn_textsize_plus.setToolTipText(LanguageController.getInstance().getValueToKey(
                "layer_panel_size_plus"));

        // An SQLException thrown while rebuilding the layer is logged here. It does not reach the
        // Swing event thread.
        btn_textsize_minus.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                try {
                    /**
                     * @see private void resize_text_minus
                     */
                    resize_text_minus(evt);
                } catch (SQLException ex) {
                    Logger.getLogger(LayerPanel.class.getName()).log(Level.SEVERE,
                            null,
                            ex);
                }
            }
        });

        btn_textsize_plus.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        try {
                            /**
                             * @see private void resize_text_plus
                             */
                            resize_text_plus(evt);
                        } catch (SQLException ex) {
                            Logger.getLogger(LayerPanel.class.getName()).log(Level.SEVERE,
                                    null,
                                    ex);
                        }
                    }
                });

        /**
         * Sets the layout of the Layerpanel itself
         */
        setLayout(gbl);

        /**
         * Adds the components to the layerpanel
         */
        owner_.addComponent(
                this,
                gbl,
                lbl_title,
                0,
                0,
                1,
                1,
                1.0,
                0.0,
                0,
                10,
                0,
                10);

        // The size buttons are added only for text layers. They sit in grid columns 1 and 2, to
        // the right of the title.
        if (layer_.text_item_) {
            owner_.addComponent(
                    this,
                    gbl,
                    btn_textsize_plus,
                    1,
                    0,
                    1,
                    1,
                    0.0,
                    0.0,
                    0,
                    5,
                    0,
                    5);
            owner_.addComponent(this,
                    gbl,
                    btn_textsize_minus,
                    2,
                    0,
                    1,
                    1,
                    0.0,
                    0.0,
                    0,
                    10,
                    0,
                    0);
        }

        /**
         * Deselects all layers (deactivates the other layerpanels)
         */
        owner_.deSelectLayers();
        selected_ = true;
        /**
         * Declares the current layer in NewMain
         */
        owner_.setActiveLayerIndex(layer_.getDp().getId());
        /**
         * Marks the layerpane
         */
        setBackground(new Color(51, 153, 255));
        /**
         * Enables different buttons in the GUI
         */
        owner_.setTextToolbarStatus(true);
        owner_.setDeleteLayerButton(true);

        // For a copied image the edit button is switched off. This constructor never switches it
        // back on.
        if (layer.copy_) {
            owner_.setEditLayerButton(false);
        }

        /**
         * Mouse listener: If a layerpanel is clicked, the status will be
         * changed
         */
        addMouseListener(
                new MouseAdapter() {

                    public void mouseClicked(MouseEvent e) {
                        // Only a left click toggles selection. Other mouse buttons are ignored.
                        switch (e.getButton()) {
                            case MouseEvent.BUTTON1:
                                if (!selected_) {
                                    selectLayer();
                                    layer_.refreshPositionValues();
                                } else {
                                    deselectLayer();
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Sets the id of the panel
     *
     * @param id - new id
     */
    public void setId(int id) {
        id_ = id;
    }

    /**
     * Gets the id of the panel
     *
     * @return id - id of the panel
     */
    public int getId() {
        return id_;
    }

    /**
     * Sets the selected status of the panel
     *
     * @param selected - boolean, if it the panel is selected
     */
    public void setSelected(boolean selected) {
        selected_ = selected;
    }

    /**
     * Resets the background of an layerpane
     */
    public void resetBackground() {
        setBackground(background);
    }

    /**
     * Updates the label with the content of the layer
     */
    public final void updateLabel() {
        // Titles longer than 10 characters are cut. For example, "Hello World!" becomes "Hello
        // Worl...". A text of exactly 10 characters is shown whole.
        if (layer_.text_.length() > 10) {
            lbl_title.setText(layer_.text_.substring(0, 10) + "...");
        } else {
            lbl_title.setText(layer_.text_);
        }
    }

    /**
     * Updates the buttons for typed layers - the buttons will be shown or
     * hidden depending on the type.
     */
    public void updateTextsizeButtons() {
        /**
         * Hides the buttons
         */
        if (layer_.symbol_item_) {
            // Container.remove does nothing for a component that is not a child, so these calls
            // may run whether or not the buttons are shown.
            remove(btn_textsize_plus);
            remove(btn_textsize_minus);
        }

        /**
         * Shows the buttons
         */
        if (layer_.text_item_) {
            /**
             * First removes the buttons, then adds the buttons
             */
            remove(btn_textsize_plus);
            // Removing before adding keeps the buttons from being added twice when this is called
            // again.
            remove(btn_textsize_minus);

            owner_.addComponent(
                    this,
                    gbl,
                    btn_textsize_plus,
                    1,
                    0,
                    1,
                    1,
                    0.0,
                    0.0,
                    0,
                    5,
                    0,
                    5);
            owner_.addComponent(this,
                    gbl,
                    btn_textsize_minus,
                    2,
                    0,
                    1,
                    1,
                    0.0,
                    0.0,
                    0,
                    10,
                    0,
                    0);
        }
    }

    /**
     * Enables or disables the text size buttons in the layerpane
     *
     * @param value - the buttons are enables if the value is "true"
     */
    public void setTextsizeButtonsEnabled(boolean value) {
        btn_textsize_minus.setEnabled(value);
        btn_textsize_plus.setEnabled(value);
    }

    /**
     * This method select a layerpanel
     */
    private void selectLayer() {
        owner_.deSelectLayers();

        selected_ = true;

        if (layer_ != null) {
            // The active index is the id of the layer's DrawPanel, matching what the constructor
            // sets.
            owner_.setActiveLayerIndex(layer_.getDp().getId());
        }

        /**
         * Marks the layerpane
         */
        setBackground(new Color(51, 153, 255));
        /**
         * Refreshs the position values of the DrawPanel
         */
        layer_.refreshPositionValues();
        /**
         * Enables the text toolbar in the GUI
         */
        owner_.setTextToolbarStatus(true);
        owner_.setActiveLayer(layer_);

        owner_.setDeleteLayerButton(true);

        if (layer_.copy_) {
            owner_.setEditLayerButton(false);
        }

        setTextsizeButtonsEnabled(true);
    }

    /**
     * Deselect a layerpane
     */
    private void deselectLayer() {
        setBackground(background);

        selected_ = false;

        /**
         * Returns to the drawpanel of the picture
         */
        owner_.setActiveLayerIndex(owner_.dp_.getId());

        /**
         * Disables the Buttons
         */
        owner_.setTextToolbarStatus(false);
        owner_.setActiveLayer(null);

        owner_.setDeleteLayerButton(false);

        setTextsizeButtonsEnabled(false);
    }

    /**
     * Resizes the layer to a smaller size
     *
     * @param evt the action event
     */
    private void resize_text_minus(ActionEvent evt) throws SQLException {
        // The size never drops below 1. text_size_ is changed on the old layer before the copy,
        // because the copy constructor reads it to build the new FontHandler.
        if (layer_.text_size_ > 1) {
            layer_.text_size_--;
            layer_.refreshPositionValues();

            // The copy takes the owner's current block size, not the one the old layer was built
            // with.
            layer_.blockheight_ = owner_.blockheight;
            layer_.blockwidth_ = owner_.blockwidth;

            /**
             * Creates the new layer object
             */
            layer_ = new Layer(owner_,
                    layer_);

            updateLabel();
            // The owner is told to swap in the new layer, and this panel now refers to it.
            owner_.changeLayerInformation(layer_);
            owner_.setActiveLayer(layer_);
        }
        // Focus returns to the draw area even when the size did not change.
        owner_.requestFocusForDrawArea();
    }

    /**
     * Resizes the layer to a bigger size
     *
     * @param evt the action event
     */
    private void resize_text_plus(ActionEvent evt) throws SQLException {
        // The limit is max_size_, which is 100 for text layers.
        if (layer_.text_size_ < layer_.max_size_) {
            layer_.text_size_++;

            layer_.blockheight_ = owner_.blockheight;
            layer_.blockwidth_ = owner_.blockwidth;

            layer_.refreshPositionValues();

            /**
             * Creates a new layer object
             */
            layer_ = new Layer(owner_,
                    layer_);

            updateLabel();
            owner_.changeLayerInformation(layer_);
            owner_.setActiveLayer(layer_);
        }
        owner_.requestFocusForDrawArea();
    }

    /**
     * This methods returns the layer of the layerpane
     *
     * @return the layer of the layer pane
     */
    public Layer getLayer_() {
        return layer_;
    }

    /**
     * This method sets the layer of the layer pane
     *
     * @param layer_ - new layer for the layerpane
     */
    public void setLayer_(Layer layer_) {
        this.layer_ = layer_;
    }
}
