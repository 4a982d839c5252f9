/*
 * Collects the settings for a new file: a name, image or animation, and a board size taken from
 * the dimensions table. The size list is filled from DatabaseController when the dialog is built.
 * The type list is rebuilt in the current language. After a modal setVisible(true) returns, the
 * caller checks getReturnValue or getSelectedType. It then reads getDimension and getFileName,
 * which read the components as the user left them.
 */
package cynebex.windows;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import cynebex.database.DatabaseController;
import cynebex.language.LanguageController;

/**
 * Asks for the type, the board size and the file name of a new image or animation. The caller
 * reads the choice after the modal dialog has closed.
 */
public class DialogNew extends JDialog
{
    /**
     * True only after OK; closing through abort or the window frame leaves it false.
     */
    boolean return_value_ = false;

    public DialogNew(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        initLanguage();
        // initLanguage must run after initComponents, because it replaces the type model and the
        // texts of components created there; initContent then fills the size list.
        initContent();
        setResizable(false);
        // A null argument centers the dialog on the screen rather than over the parent.
        setLocationRelativeTo(null);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        jp = new JPanel();
        label_name = new JLabel();
        textfield_name = new JTextField();
        label_type = new JLabel();
        combobox_type = new JComboBox<>();
        label_size = new JLabel();
        combobox_size = new JComboBox<>();
        button_ok = new JButton();
        button_cancel = new JButton();

        // Disposing through the window frame skips both button handlers, so return_value_ stays
        // false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Neu");

        jp.setBorder(BorderFactory.createTitledBorder("Neue Datei"));

        label_name.setText("Dateiname:");

        // The default name offered when the dialog opens; the user may clear it.
        textfield_name.setText("newfile");

        label_type.setText("Typ:");

        // Placeholder model; initLanguage replaces it with translated entries in the same order,
        // image first.
        combobox_type.setModel(new DefaultComboBoxModel<>(new String[] { "Bild", "Animation" }));

        label_size.setText("Größe:");

        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(label_name)
                    .addComponent(label_type)
                    .addComponent(label_size))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(textfield_name, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(combobox_type, 0, 160, Short.MAX_VALUE)
                    .addComponent(combobox_size, 0, 160, Short.MAX_VALUE))
                .addContainerGap())
        );
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label_name)
                    .addComponent(textfield_name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label_type)
                    .addComponent(combobox_type, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label_size)
                    .addComponent(combobox_size, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        button_ok.setText("OK");
        button_ok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_okActionPerformed(evt);
            }
        });

        button_cancel.setText("Abbrechen");
        button_cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_cancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(button_ok)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_cancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(button_ok)
                    .addComponent(button_cancel))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void button_okActionPerformed(ActionEvent evt)
    {
        // OK only hides the dialog. For a modal dialog this returns control to the caller's
        // setVisible(true), and the components keep their values for the getters.
        return_value_ = true;
        setVisible(false);
    }

    private void button_cancelActionPerformed(ActionEvent evt)
    {
        // Cancel clears the flag and also disposes the window.
        return_value_ = false;
        setVisible(false);
        dispose();
    }

    /**
     * Fills the sizes from the dimensions table.
     */
    private void initContent()
    {
        try
        {
            // The combo box is handed over to be filled with the names from the dimensions table.
            // Any failure is logged and leaves the size list as it was, which may be empty.
            DatabaseController.getInstance().getDimensions(combobox_size);
        }
        catch (Exception ex)
        {
            Logger.getLogger(DialogNew.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public boolean getReturnValue()
    {
        // Read this after the dialog closes; for a modal dialog, setVisible(true) blocks until
        // then.
        return return_value_;
    }

    /**
     * 0 for an image, 1 for an animation, -1 unless OK was pressed.
     */
    public int getSelectedType()
    {
        // After OK, the result is the combo box index, so its meaning depends on the entry order
        // set in initLanguage.
        return return_value_ ? combobox_type.getSelectedIndex() : -1;
    }

    /**
     * The board size of the chosen row, or null when none is chosen.
     */
    public Dimension getDimension()
    {
        try
        {
            // The selected item is the name shown in the box, and its size values are looked up in
            // the database again on each call.
            return DatabaseController.getInstance().getDimensionValuesByName((String) combobox_size.getSelectedItem());
        }
        catch (Exception ex)
        {
            Logger.getLogger(DialogNew.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Also reached when the lookup throws, after the error is logged.
        return null;
    }

    public String getFileName()
    {
        // Returned as typed, with no trimming and no file extension added, and it may be empty.
        return textfield_name.getText();
    }

    private void initLanguage()
    {
        // A model built from an array selects its first entry, so the image type is preselected
        // after this call.
        combobox_type.setModel(new DefaultComboBoxModel<>(new String[] {
            LanguageController.getInstance().getValueToKey("dialog_new_type_image"),
            LanguageController.getInstance().getValueToKey("dialog_new_type_animation")
        }));
        jp.setBorder(BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("jp_new_file")));
        label_name.setText(LanguageController.getInstance().getValueToKey("dialog_new_name"));
        label_type.setText(LanguageController.getInstance().getValueToKey("dialog_new_type"));
        label_size.setText(LanguageController.getInstance().getValueToKey("dialog_new_size"));
        button_ok.setText(LanguageController.getInstance().getValueToKey("button_ok"));
        button_cancel.setText(LanguageController.getInstance().getValueToKey("button_cancel"));
        // Replaces the German title set in initComponents.
        setTitle(LanguageController.getInstance().getValueToKey("dialog_new_title"));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton button_cancel;
    private JButton button_ok;
    private JComboBox combobox_size;
    private JComboBox combobox_type;
    private JPanel jp;
    private JLabel label_name;
    private JLabel label_size;
    private JLabel label_type;
    private JTextField textfield_name;
    // End of variables declaration//GEN-END:variables
}
