/*
 * Modal dialog that builds a Layer from typed text in a system font or character set, from a
 * stored sign, or from the clipboard image, and can also rebuild an existing layer the same way.
 * Both constructors create the widgets, translate their labels and fill the font and sign lists
 * from the database; the edit constructor then shows the given layer's mode and selection.
 * Pressing create checks the chosen mode, builds the Layer, sets state_ and disposes the dialog,
 * while abort or closing the window leaves state_ false. A caller that shows it modal reads
 * getState and getLayer after setVisible returns.
 */
package cynebex.windows;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import cynebex.database.DatabaseController;
import cynebex.database.TableEntrySign;
import cynebex.database.TableEntryTextset;
import cynebex.files.FileController;
import cynebex.language.LanguageController;

/**
 * The result fields state_ and layer_ can still be read after dispose, because dispose releases
 * only the window's native resources.
 */
public class DialogLayer extends javax.swing.JDialog 
{

    /**
     * text and symbol are the two values item can take, true for text mode and false for symbol
     * mode; item starts in text mode to match radio_text being preselected.
     */
    boolean text = true;
    boolean symbol = false;
    /**
     * Becomes true only when a create path finishes; abort, closing the window and a failed check
     * leave it false.
     */
    boolean state_ = false;
    boolean item = text;
    String font_;
    /**
     * Sign rows loaded by initContent, in the same order as combobox_symbol's entries, so a combo
     * index picks its sign here.
     */
    ArrayList<TableEntrySign> signlist;
    /**
     * Null in new mode until create builds a layer; in edit mode it starts as the layer being
     * edited and is then replaced by the copy.
     */
    Layer layer_ = null;
    int blockheight_ = 0;
    int blockwidth_ = 0;
    /**
     * Size handed to the new-layer constructors; null in edit mode.
     */
    Dimension d_ = null;
    Color fontcolor_;
    /**
     * Passed as owner to every Layer built here; it is set after initContent, and only the create
     * handler reads it.
     */
    Object owner_;
    /**
     * System fonts; their count splits combobox_fonts into system fonts (index below
     * fonts_.length) and character sets (index at or above it).
     */
    Font[] fonts_;
    
    public DialogLayer(java.awt.Frame parent, boolean modal,Object owner, int blockheight, int blockwidth, Dimension d, Color fontcolor, Font[] fonts) throws SQLException 
    {
        super(parent, modal);
        fonts_ = fonts;
        blockheight_ = blockheight;
        blockwidth_ = blockwidth;
        d_ = d;
        fontcolor_ = fontcolor;
        // initComponents must run first, because initLanguage and initContent write into the
        // widgets it creates.
        initComponents();
        initLanguage();
        initContent();
        setLocationRelativeTo(null);
        textfield_text.requestFocus();
        owner_ = owner;
        // The swatch shows the colour the new text will get and replaces the white set in
        // initComponents.
        jp_color.setBackground(fontcolor);
    }
    
    /**
     * Edit mode: the dialog is filled from layer, and confirming builds a new Layer from it. The
     * block sizes are the layer's; d_ stays null and fontcolor_ stays null here.
     */
    public DialogLayer(java.awt.Frame parent, boolean modal,Object owner,Layer layer, Font[] fonts) throws SQLException
    {
        super(parent, modal);
        fonts_ = fonts;
        layer_ = layer;
        blockheight_ = layer.blockheight_;
        blockwidth_ = layer.blockwidth_;
        initComponents();
        initLanguage();
        // The swatch shows the edited layer's colour, which is read straight from that layer.
        jp_color.setBackground(layer_.fontcolor_);
        initContent();
        setLocationRelativeTo(null);
        textfield_text.requestFocus();
        owner_ = owner;
        // Replaces the create label that initLanguage set, so this has to come after it.
        button_create.setText(LanguageController.getInstance().getValueToKey("button_create_change"));
        // setSelected fires no ActionEvent, so radio_symbolActionPerformed does not run. What it
        // would do, the enabling and the symbol mode in item, is repeated by hand here.
        if(layer.sign_ != null)
        {
            item = symbol;
            radio_symbol.setSelected(true);
            radio_text.setSelected(false);
            combobox_symbol.setEnabled(true);
            textfield_text.setEditable(false);
            combobox_fonts.setEnabled(false);
            textfield_text.setText("");
            for (int i = 0;i<combobox_symbol.getItemCount();i++)
            {
                // Symbol layers are matched by name against layer.text_. The loop does not stop
                // early, so with duplicate names the last match is selected; with no match the
                // combo keeps its first entry.
                if(combobox_symbol.getItemAt(i).toString().equals(layer.text_))
                {
                    combobox_symbol.setSelectedIndex(i);
                }
            }
        }
        else if(layer.font_ != null)
        {
            // A layer with neither sign nor font skips both branches and opens in the default text
            // mode with an empty field.
            textfield_text.setText(layer.text_);
            for (int i = 0;i<combobox_fonts.getItemCount();i++)
            {
                // The name alone is not enough because a character set may share a name with a
                // system font, so the index side must also agree with winfonttype_. Example: with
                // 3 system fonts, index 4 matches only when winfonttype_ is false.
                if(combobox_fonts.getItemAt(i).toString().equals(layer.font_) && (i < fonts_.length) == layer.winfonttype_)
                {
                    combobox_fonts.setSelectedIndex(i);
                }
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        jp_new_layer = new javax.swing.JPanel();
        radio_text = new javax.swing.JRadioButton();
        radio_symbol = new javax.swing.JRadioButton();
        combobox_symbol = new javax.swing.JComboBox<String>();
        textfield_text = new javax.swing.JTextField();
        combobox_fonts = new javax.swing.JComboBox<String>();
        jp_color = new javax.swing.JPanel();
        radio_clipboard = new javax.swing.JRadioButton();
        button_create = new javax.swing.JButton();
        button_abort = new javax.swing.JButton();

        // Closing the window disposes the dialog without touching state_, so the caller sees it as
        // an abort.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The German placeholder texts set here are replaced by initLanguage.
        jp_new_layer.setBorder(javax.swing.BorderFactory.createTitledBorder("Neue Ebene"));

        // All three mode radios share buttonGroup1, so selecting one clears the others.
        buttonGroup1.add(radio_text);
        radio_text.setSelected(true);
        radio_text.setText("Text");
        radio_text.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radio_textActionPerformed(evt);
            }
        });

        buttonGroup1.add(radio_symbol);
        radio_symbol.setText("Symbol");
        radio_symbol.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radio_symbolActionPerformed(evt);
            }
        });

        // Stays disabled until symbol mode is chosen, matching text mode being preselected.
        combobox_symbol.setEnabled(false);

        jp_color.setBackground(new java.awt.Color(255, 255, 255));
        jp_color.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        javax.swing.GroupLayout jp_colorLayout = new javax.swing.GroupLayout(jp_color);
        jp_color.setLayout(jp_colorLayout);
        // The swatch has no content; it is at least 47 wide and takes its height from the row it
        // shares with combobox_fonts.
        jp_colorLayout.setHorizontalGroup(
            jp_colorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 47, Short.MAX_VALUE)
        );
        jp_colorLayout.setVerticalGroup(
            jp_colorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        buttonGroup1.add(radio_clipboard);
        radio_clipboard.setText("Zwischenablage (Kopieren)");
        radio_clipboard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radio_clipboardActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jp_new_layerLayout = new javax.swing.GroupLayout(jp_new_layer);
        jp_new_layer.setLayout(jp_new_layerLayout);
        jp_new_layerLayout.setHorizontalGroup(
            jp_new_layerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jp_new_layerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jp_new_layerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jp_new_layerLayout.createSequentialGroup()
                        .addComponent(radio_clipboard)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jp_new_layerLayout.createSequentialGroup()
                        .addGroup(jp_new_layerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(radio_symbol)
                            .addGroup(jp_new_layerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(jp_color, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(radio_text)))
                        .addGap(28, 28, 28)
                        .addGroup(jp_new_layerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(combobox_symbol, 0, 261, Short.MAX_VALUE)
                            .addComponent(combobox_fonts, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(textfield_text))))
                .addContainerGap())
        );
        // jp_color sits in a non-resizable parallel group with combobox_fonts, so it is stretched
        // to the height of that combo box.
        jp_new_layerLayout.setVerticalGroup(
            jp_new_layerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jp_new_layerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jp_new_layerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(radio_text)
                    .addComponent(textfield_text, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jp_new_layerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(combobox_fonts)
                    .addComponent(jp_color, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jp_new_layerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(radio_symbol)
                    .addComponent(combobox_symbol))
                .addGap(18, 18, 18)
                .addComponent(radio_clipboard)
                .addGap(23, 23, 23))
        );

        button_create.setText("Erstellen");
        button_create.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button_createActionPerformed(evt);
            }
        });

        button_abort.setText("Abbrechen");
        button_abort.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button_abortActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jp_new_layer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 216, Short.MAX_VALUE)
                        .addComponent(button_abort)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_create)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jp_new_layer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(button_abort)
                    .addComponent(button_create))
                .addContainerGap())
        );

        // pack sizes the dialog to its preferred layout before the constructor centres it with
        // setLocationRelativeTo.
        pack();
    }// </editor-fold>//GEN-END:initComponents

/**
 * Turns text entry and font choice back on; the field was cleared when symbol mode was chosen, so
 * it is empty when returning from there.
 */
private void radio_textActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radio_textActionPerformed
    combobox_symbol.setEnabled(false);
    textfield_text.setEditable(true);
    combobox_fonts.setEnabled(true);
    item = text;
}//GEN-LAST:event_radio_textActionPerformed

private void radio_symbolActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radio_symbolActionPerformed
    combobox_symbol.setEnabled(true);
    textfield_text.setEditable(false);
    combobox_fonts.setEnabled(false);
    // Clearing the field means a later switch back to text mode starts empty.
    textfield_text.setText("");
    item = symbol;
}//GEN-LAST:event_radio_symbolActionPerformed

/**
 * At most one of the three build paths runs, because the radios are exclusive. When a check fails,
 * its message is shown and the dialog stays open for another try.
 */
private void button_createActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_button_createActionPerformed
    boolean check = true;
    // Empty text is rejected only in text mode; text made only of spaces passes.
    if(textfield_text.getText().toString().equals("") && radio_text.isSelected())
    {
        check = false;
        javax.swing.JOptionPane.showMessageDialog(this, LanguageController.getInstance().getValueToKey("dialog_layer_empty_textfield_error"));
    }
    // Null here only when no sign was loaded into the combo box.
    if(combobox_symbol.getSelectedItem() == null && radio_symbol.isSelected())
    {
        check = false;
        javax.swing.JOptionPane.showMessageDialog(this, LanguageController.getInstance().getValueToKey("dialog_layer_no_symbol_error"));        
    }
    if(check && radio_text.isSelected())
    {
        try {

            // New mode builds from the chosen font name with the stored block sizes, size and
            // colour.
            if(layer_ == null)
                layer_ = new Layer(owner_,textfield_text.getText().toString(),combobox_fonts.getSelectedItem().toString(),blockheight_,blockwidth_,d_,fontcolor_);
            else
            {
                // Edit mode overwrites the fields of the layer passed in, which is the caller's
                // own object, and then builds a fresh Layer from it.
                layer_.symbol_item_ = false;
                layer_.text_ = textfield_text.getText().toString();
                layer_.font_ = combobox_fonts.getSelectedItem().toString();
                layer_.sign_ = null;
                // Example: with 5 system fonts, index 2 gives true, and index 6, a character set,
                // gives false.
                layer_.winfonttype_ = combobox_fonts.getSelectedIndex() < fonts_.length;
                layer_ = new Layer(owner_,layer_);
            }
            // The character sets follow the system fonts in the list. A new layer in a set is
            // drawn from the set's characters by the copy constructor.
            if(layer_.winfonttype_ && combobox_fonts.getSelectedIndex() >= fonts_.length)
            {
                layer_.winfonttype_ = false;
                layer_ = new Layer(owner_,layer_);
            }

        } catch (SQLException ex) {
            // After a logged SQLException state_ still becomes true below, so getLayer returns
            // null in new mode or the overwritten original in edit mode.
            Logger.getLogger(DialogLayer.class.getName()).log(Level.SEVERE, null, ex);
        }
        state_ = true;
        this.setVisible(false);
        this.dispose();
    }
    else if(check && radio_symbol.isSelected())
    {
        try {
            if(layer_ == null)
                layer_ = new Layer(owner_,signlist.get(combobox_symbol.getSelectedIndex()),blockheight_,blockwidth_,d_);
            else
            {
                // Only the mode, sign and font are rewritten; text_ and winfonttype_ keep their
                // earlier values.
                layer_.symbol_item_ = true;
                layer_.sign_ = signlist.get(combobox_symbol.getSelectedIndex());
                layer_.font_ = null;
                layer_ = new Layer(owner_,layer_);
            }
        } catch (SQLException ex) {
            Logger.getLogger(DialogLayer.class.getName()).log(Level.SEVERE, null, ex);
        }
        state_ = true;
        this.setVisible(false);
        this.dispose();
    }
    // This is a separate if rather than an else, but it only runs alone because the radios are
    // exclusive; clipboard mode skips the checks above.
    if(radio_clipboard.isSelected())
    {
        // With an empty clipboard no layer is built, and the dialog closes as if aborted.
        if(FileController.getInstance().getClipBoard() != null)
        {
            try {
                // The clipboard image's size comes from clip_width_ and clip_height_, which are
                // stored next to it.
                layer_ = new Layer(owner_,blockheight_,blockwidth_,FileController.getInstance().getClipBoard(),new Dimension( FileController.getInstance().clip_width_, FileController.getInstance().clip_height_ ));
            } catch (SQLException ex) {
                Logger.getLogger(DialogLayer.class.getName()).log(Level.SEVERE, null, ex);
            } 
        }
        // Reads the clipboard again, so state_ is true whenever it holds data, even if building
        // the layer above threw.
        state_ = FileController.getInstance().getClipBoard() != null;
        this.setVisible(false);
        this.dispose();
    }
}//GEN-LAST:event_button_createActionPerformed

private void button_abortActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_button_abortActionPerformed
    // Leaves layer_ as it was, so callers must check getState before using getLayer.
    state_ = false;
    this.setVisible(false);
    this.dispose();
}//GEN-LAST:event_button_abortActionPerformed

    private void radio_clipboardActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radio_clipboardActionPerformed
    }//GEN-LAST:event_radio_clipboardActionPerformed

    /**
     * True only after a create path ran; the clipboard path also needs a non-null clipboard.
     */
    public boolean getState()
    {
        return state_;
    }
    
    /**
     * True for text mode, false for symbol mode. The clipboard radio does not change it, so it
     * keeps the last text or symbol choice.
     */
    public boolean getItemState()
    {
        return item;
    }
    
    public Layer getLayer()
    {
        // In edit mode, before create, this is still the layer passed in.
        return layer_;
    }
    
    /**
     * The selected sign name from combobox_symbol, or null when the list is empty.
     */
    public Object getSymbol()
    {
        return combobox_symbol.getSelectedItem();
    }
    
    /**
     * Fills the font list by name, the system fonts and then the character sets, and loads the
     * signs from the database. Combo index i always matches signlist.get(i).
     */
    private void initContent() throws SQLException
    {
        // System fonts come first, so that index < fonts_.length identifies them both in the edit
        // constructor and in create.
        for(Font f : fonts_)
        {
            combobox_fonts.addItem(f.getName());
        }
        for(TableEntryTextset textset : DatabaseController.getInstance().getTextsets())
        {
            combobox_fonts.addItem(textset.getName());
        }
        // Replaces signlist; each constructor calls initContent once per dialog.
        signlist = DatabaseController.getInstance().getSigns();
        for(int i = 0; i<signlist.size();i++)
        {
            combobox_symbol.addItem(signlist.get(i).getName());   
        }
    }
    
    private void initLanguage()
    {
        // Keys are looked up on every call, and initComponents must already have created the
        // widgets.
        jp_new_layer.setBorder(javax.swing.BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("jp_new_layer")));
        radio_text.setText(LanguageController.getInstance().getValueToKey("radio_text"));
        radio_symbol.setText(LanguageController.getInstance().getValueToKey("radio_symbol"));
        radio_clipboard.setText(LanguageController.getInstance().getValueToKey("radio_clipboard"));
        button_create.setText(LanguageController.getInstance().getValueToKey("button_create"));
        button_abort.setText(LanguageController.getInstance().getValueToKey("button_abort"));
        setTitle(LanguageController.getInstance().getValueToKey("dialog_layer_title"));
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton button_abort;
    private javax.swing.JButton button_create;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.JComboBox<String> combobox_fonts;
    private javax.swing.JComboBox<String> combobox_symbol;
    private javax.swing.JPanel jp_color;
    private javax.swing.JPanel jp_new_layer;
    private javax.swing.JRadioButton radio_clipboard;
    private javax.swing.JRadioButton radio_symbol;
    private javax.swing.JRadioButton radio_text;
    private javax.swing.JTextField textfield_text;
    // End of variables declaration//GEN-END:variables
}
