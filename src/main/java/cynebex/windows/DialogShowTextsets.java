/*
 * Shows the text sets read from the database in a list and lets the user create, copy, edit or
 * delete one by choosing an action in the combo box and pressing the run button. Every action goes
 * through DialogManager.newTextset or DatabaseController.deleteTextset and then calls initContent,
 * which reads all sets again and rebuilds the list. The field entry_list_ and the list rows share
 * one order, so a selected row index picks the matching entry. The constructor must build the
 * widgets first, then apply the translated texts, then load the content.
 */
package cynebex.windows;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractListModel;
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
import cynebex.database.TableEntryTextset;
import cynebex.language.LanguageController;

public class DialogShowTextsets extends JDialog
{
    /**
     * Only the close button sets this to true; closing through the window frame disposes the
     * dialog and leaves it false.
     */
    public boolean state = false;
    /**
     * Entry i belongs to list row i, because listelements is filled from this list in the same
     * order; it is null until initContent runs.
     */
    ArrayList<TableEntryTextset> entry_list_ = null;
    /**
     * Display strings built as tid, " - ", name, so a set with tid 3 and name "Arial" shows as "3
     * - Arial".
     */
    String listelements[];
    /**
     * Passed unchanged to every DialogManager.newTextset call.
     */
    Object owner_;
    
    public DialogShowTextsets(Frame parent, boolean modal,Object owner) throws SQLException
    {
        super(parent,modal);
        owner_ = owner;
        // initLanguage and initContent dereference the widgets created here, so this call must
        // come first. An SQLException from initContent leaves the constructor, so no dialog is
        // returned.
        initComponents();
        initLanguage();
        initContent();
        setResizable(false);   
        // Passing null centres the dialog on the screen rather than over the parent frame.
        setLocationRelativeTo(null);
    }

    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jPanel1 = new JPanel();
        jp = new JPanel();
        jScrollPane1 = new JScrollPane();
        list_textsets = new JList<>();
        button_do = new JButton();
        combobox_action = new JComboBox<>();
        button_close = new JButton();

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        // Closing from the title bar disposes the dialog without going through
        // button_closeActionPerformed, so state is not set.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jp.setBorder(BorderFactory.createTitledBorder("Verfügbare Schriftsätze"));

        jScrollPane1.setViewportView(list_textsets);

        button_do.setText("Ausführen");
        button_do.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_doActionPerformed(evt);
            }
        });

        // This three-item model is only a placeholder: initLanguage replaces it with four
        // translated actions, and the switch in button_doActionPerformed follows that four-item
        // order.
        combobox_action.setModel(new DefaultComboBoxModel<>(new String[] {"Neu", "Bearbeiten", "Löschen" }));

        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(button_close))
                    .addComponent(jp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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

    private void button_closeActionPerformed(ActionEvent evt)//GEN-FIRST:event_button_closeActionPerformed
    {//GEN-HEADEREND:event_button_closeActionPerformed
        // state is set before disposal so that a caller reading getState after the dialog closes
        // can tell the close button was used.
        state = true;
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_button_closeActionPerformed

    private void button_doActionPerformed(ActionEvent evt)//GEN-FIRST:event_button_doActionPerformed
    {//GEN-HEADEREND:event_button_doActionPerformed
        // The indices follow the model set in initLanguage: 0 new, 1 copy of the selection, 2
        // edit, 3 delete. If no item is selected the index is -1, no case matches, and nothing
        // happens.
        switch(combobox_action.getSelectedIndex())
        {
            case 0 : 
                newElement();
                break;
            case 1 : 
                newElementFromList();
                break;
            case 2 : 
                editElement();
                break;
            case 3 : 
                deleteElement();
                break;
        }
    }//GEN-LAST:event_button_doActionPerformed
    public boolean getState()
    {
      return state;
    }
    
    public void createTextsetList()
    {
       // Each call installs a new model. The model keeps the listelements array it saw when it was
       // created, so it only shows new data after initContent builds a fresh array and calls this
       // method again. Setting a new model on a JList also clears its selection.
       list_textsets.setModel(new AbstractListModel()
       {
            String[] strings = listelements;
            @Override
            public int getSize() { return strings.length; }
            @Override
             public Object getElementAt(int i) { return strings[i]; }
        });
    }

    private void initContent() throws SQLException
    {
      // The whole list is replaced. If getTextsets throws, the old entry_list_ and list model stay
      // in place.
      entry_list_ = DatabaseController.getInstance().getTextsets();
      listelements = new String[entry_list_.size()];
      for(int i = 0; i < entry_list_.size(); i++)
         listelements[i] = entry_list_.get(i).getTid() + " - " + entry_list_.get(i).getName();
      
      createTextsetList();
    }
    
    public void newElement()
    {    
        try {
            // A null entry asks for a blank set; after the call returns the sets are read again so
            // the list shows any new row.
            DialogManager.getInstance().newTextset(owner_, null);
            initContent();
        } catch (SQLException ex) {
            // The exception is logged and not rethrown, so the dialog stays open with the list it
            // last loaded.
            Logger.getLogger(DialogShowTextsets.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Opens a new set (a new tid) that starts with the selected set's name and description.
     */
    private void newElementFromList()
    {
        try
        {
            // An index of -1 means no row is selected, and the user gets the translated error
            // message instead.
            if(list_textsets.getSelectedIndex() != -1)
            {
                TableEntryTextset selected = entry_list_.get(list_textsets.getSelectedIndex());
                // Only the name and description are copied; the tid passed is 0, not the selected
                // tid.
                DialogManager.getInstance().newTextset(owner_, new TableEntryTextset(0, selected.getName(), selected.getDescription()));
                initContent();
            }
            else
                JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey("dialog_show_textsets_no_element_choosen_error"));
        } catch (SQLException ex) {
            Logger.getLogger(DialogShowTextsets.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    public void editElement()
    {
        try
        {
            if(list_textsets.getSelectedIndex() != -1)
            {
                // Editing passes the selected entry object itself to the same newTextset call that
                // creation uses.
                DialogManager.getInstance().newTextset(owner_, entry_list_.get(list_textsets.getSelectedIndex()));
                initContent();
            }
            else
                JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey("dialog_show_textsets_no_element_choosen_error"));
        } catch (SQLException ex) {
            Logger.getLogger(DialogShowTextsets.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void deleteElement()
    {
        try
        {
            // The confirmation comes first. Only after Yes is the selection checked, so with no
            // row selected the user confirms and then sees the error message; No does nothing.
            int result = JOptionPane.showConfirmDialog(rootPane, LanguageController.getInstance().getValueToKey("dialog_show_textsets_delete_warning"), 
                LanguageController.getInstance().getValueToKey("dialog_show_textsets_delete_warning_head"), JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
            
            if(result == JOptionPane.YES_OPTION)
            {
                if(list_textsets.getSelectedIndex() != -1)
                {
                    // Relies on row and entry_list_ indices lining up; the reload afterwards
                    // rebuilds both, so the deleted set leaves the list.
                    DatabaseController.getInstance().deleteTextset(entry_list_.get(list_textsets.getSelectedIndex()));
                    initContent();

            }
            else
                    JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey("dialog_show_textsets_no_element_choosen_error"));
             }
        } catch (SQLException ex) {
            Logger.getLogger(DialogShowTextsets.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private void initLanguage()
    {      
        // The order of these four keys fixes the index each action gets in the switch of
        // button_doActionPerformed. Adding or reordering entries here needs the same change there.
        combobox_action.setModel(new DefaultComboBoxModel<>(new String[] {
            LanguageController.getInstance().getValueToKey("new"), 
            LanguageController.getInstance().getValueToKey("new_from_list"), 
            LanguageController.getInstance().getValueToKey("edit"), 
            LanguageController.getInstance().getValueToKey("delete")
        }));
        // The translations overwrite the placeholder border, button and title texts set in
        // initComponents.
        jp.setBorder(BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("jp_textsets")));
        button_close.setText(LanguageController.getInstance().getValueToKey("button_close"));
        button_do.setText(LanguageController.getInstance().getValueToKey("button_action"));
        setTitle(LanguageController.getInstance().getValueToKey("dialog_show_textsets_title"));
    }
        // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton button_close;
    private JButton button_do;
    /**
     * A raw type: its model is replaced in initLanguage, and only its selected index is read.
     */
    private JComboBox combobox_action;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JPanel jp;
    /**
     * Shows listelements; its selected index is used directly as an index into entry_list_.
     */
    private JList list_textsets;
    // End of variables declaration//GEN-END:variables
}
