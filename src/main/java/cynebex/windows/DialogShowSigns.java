/*
 * Shows the stored symbols in a list whose rows match entry_list_ by position, and runs the action
 * picked in the combo box on the selected row. The constructor builds the widgets, swaps in
 * localized texts through LanguageController, then loads the rows through DatabaseController.
 * After the action, unless it throws, button_doActionPerformed reloads from the database, so the
 * rows and entry_list_ are refilled together and the old selection is dropped. New and edit hand
 * off to DialogManager.newSign, while delete asks for confirmation and calls
 * DatabaseController.deleteSign itself.
 */
package cynebex.windows;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import cynebex.database.DatabaseController;
import cynebex.database.TableEntrySign;
import cynebex.language.LanguageController;

/**
 * Lists the stored symbols and creates, edits or deletes them, as DialogShowTextsets does for
 * the character sets.
 */
public class DialogShowSigns extends JDialog
{
    /**
     * Null until the constructor's initContent call fills it; replaced by each reload and read by
     * editElement and deleteElement through the list's selected index.
     */
    ArrayList<TableEntrySign> entry_list_ = null;

    /**
     * The order matters: initLanguage overwrites texts that initComponents sets, and initContent
     * needs list_signs to exist. A failed first load throws SQLException out of the constructor
     * and no dialog is returned. Passing null to setLocationRelativeTo centres the dialog on the
     * screen.
     */
    public DialogShowSigns(Frame parent, boolean modal) throws SQLException
    {
        super(parent, modal);
        initComponents();
        initLanguage();
        initContent();
        setResizable(false);
        setLocationRelativeTo(null);
    }

    /**
     * Builds the panel with the list and the action row, plus the close button below it; every
     * text set here is overwritten by initLanguage afterwards.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        jp = new JPanel();
        jScrollPane1 = new JScrollPane();
        list_signs = new JList<>();
        button_do = new JButton();
        combobox_action = new JComboBox<>();
        button_close = new JButton();

        // Closing the window frame disposes the dialog just as the close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jp.setBorder(BorderFactory.createTitledBorder("Verfügbare Symbole"));

        jScrollPane1.setViewportView(list_signs);

        button_do.setText("Ausführen");
        button_do.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_doActionPerformed(evt);
            }
        });

        // Only the order of these three entries counts: their indices 0, 1 and 2 are the cases of
        // button_doActionPerformed.
        combobox_action.setModel(new DefaultComboBoxModel<>(new String[] { "Neu", "Bearbeiten", "Löschen" }));

        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        // The combo box starts at 85 pixels and can grow, while the scroll pane has no minimum
        // width and stretches with the panel.
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jpLayout.createSequentialGroup()
                        .addComponent(button_do)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(combobox_action, 0, 85, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The list keeps a fixed height of 213; the flexible gap below it pushes the button row to
        // the panel's bottom.
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(button_do)
                    .addComponent(combobox_action, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        button_close.setText("Schließen");
        button_close.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_closeActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(button_close)
                    .addComponent(jp, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jp, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_close)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void button_doActionPerformed(ActionEvent evt)
    {
        // The indices follow the three keys that initLanguage installs: new, edit, delete.
        try
        {
            // A selected index of -1 matches no case, so only the reload runs.
            switch(combobox_action.getSelectedIndex())
            {
                case 0 :
                    // Null in the place where editElement passes the selected entry.
                    DialogManager.getInstance().newSign(null);
                    break;
                case 1 :
                    editElement();
                    break;
                case 2 :
                    deleteElement();
                    break;
            }
            // Runs after new, edit and delete alike; setListData then clears the selection, so a
            // second edit needs a fresh pick.
            initContent();
        }
        catch (SQLException ex)
        {
            // An SQLException from the action or the reload is only logged: the user gets no
            // message and the list keeps its previous rows, since a failing getSigns throws before
            // entry_list_ is replaced.
            Logger.getLogger(DialogShowSigns.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void button_closeActionPerformed(ActionEvent evt)
    {
        setVisible(false);
        dispose();
    }

    /**
     * Shows each symbol as "sid - name", in the order of entry_list_, so the selected index is
     * also the index into entry_list_.
     */
    private void initContent() throws SQLException
    {
        // Both the list rows and entry_list_ come from this one call, so they always have the same
        // length.
        entry_list_ = DatabaseController.getInstance().getSigns();
        String[] listelements = new String[entry_list_.size()];
        for(int i = 0; i < entry_list_.size(); i++)
            listelements[i] = entry_list_.get(i).getSid() + " - " + entry_list_.get(i).getName();
        // Replacing the list data drops any selection.
        list_signs.setListData(listelements);
    }

    /**
     * With no row selected (index -1) it only shows the no-selection message, whose key is shared
     * with the character-set dialogs.
     */
    public void editElement() throws SQLException
    {
        if(list_signs.getSelectedIndex() != -1)
            DialogManager.getInstance().newSign(entry_list_.get(list_signs.getSelectedIndex()));
        else
            JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey("dialog_show_textsets_no_element_choosen_error"));
    }

    /**
     * Deletion needs both a selected row and YES in the confirmation box; NO, or closing the box,
     * which returns CLOSED_OPTION, leaves the symbol in place.
     */
    public void deleteElement() throws SQLException
    {
        if(list_signs.getSelectedIndex() == -1)
        {
            JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey("dialog_show_textsets_no_element_choosen_error"));
            return;
        }
        int result = JOptionPane.showConfirmDialog(rootPane, LanguageController.getInstance().getValueToKey("dialog_show_signs_delete_warning"),
            LanguageController.getInstance().getValueToKey("dialog_show_textsets_delete_warning_head"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if(result == JOptionPane.YES_OPTION)
            DatabaseController.getInstance().deleteSign(entry_list_.get(list_signs.getSelectedIndex()));
    }

    /**
     * Installing a new combo box model also selects its first entry, so after this call the action
     * box starts at new.
     */
    private void initLanguage()
    {
        combobox_action.setModel(new DefaultComboBoxModel<>(new String[] {
            LanguageController.getInstance().getValueToKey("new"),
            LanguageController.getInstance().getValueToKey("edit"),
            LanguageController.getInstance().getValueToKey("delete")
        }));
        jp.setBorder(BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("jp_signs")));
        button_close.setText(LanguageController.getInstance().getValueToKey("button_close"));
        button_do.setText(LanguageController.getInstance().getValueToKey("button_action"));
        setTitle(LanguageController.getInstance().getValueToKey("dialog_show_signs_title"));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton button_close;
    private JButton button_do;
    private JComboBox combobox_action;
    private JPanel jp;
    private JScrollPane jScrollPane1;
    /**
     * Holds the "sid - name" strings built by initContent, not the entries; the entry is looked up
     * by index in entry_list_.
     */
    private JList list_signs;
    // End of variables declaration//GEN-END:variables
}
