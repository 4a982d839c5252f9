/*
 * Edits one character set held in entry_: its name and description typed into two fields, and its
 * characters, which are listed per size and changed straight in the database. initContent fills
 * the size box from DatabaseController.getSizes and then createCharacterList loads the characters
 * of the chosen size into character_list_, whose order matches the list rows. New and edit go
 * through DialogManager.newCharacter, delete calls deleteCharacter, and each is followed by a
 * reload. Saving copies the field texts into entry_ and stores it; abort and closing the window
 * call removeUnsavedCharacters instead, which deletes the set only if no stored set has its tid.
 */
package cynebex.windows;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import cynebex.database.DatabaseController;
import cynebex.database.TableEntryCharacter;
import cynebex.database.TableEntryTextset;
import cynebex.language.LanguageController;

/**
 * Edits one character set: its name and description, and its characters by size.
 */
public class DialogTextset extends JDialog
{
    /**
     * Never null after the constructor; the text field values reach it only when save is pressed.
     */
    TableEntryTextset entry_;
    /**
     * Replaced, not cleared, by every createCharacterList call; the selected list index is used
     * directly as an index into it.
     */
    ArrayList<TableEntryCharacter> character_list_ = new ArrayList<TableEntryCharacter>();
    Object owner_;
    /**
     * Set while the sizes are reloaded: the database's shared result set is still being read
     * then, so the size box's events must not start another query.
     */
    boolean loading_ = false;

    /**
     * entry_ must be set before initContent, which reads the sizes and characters under its tid,
     * and the fields are filled only after initComponents has created them. A failed load throws
     * SQLException out of the constructor.
     */
    public DialogTextset(Frame parent, boolean modal, Object owner, TableEntryTextset entry) throws SQLException
    {
        super(parent, modal);
        owner_ = owner;
        // A new set gets its tid now, so that its characters can be stored under it before the
        // set itself is saved.
        entry_ = (entry == null) ? new TableEntryTextset(0, "", "") : entry;
        initComponents();
        initLanguage();
        textfield_name.setText(entry_.getName());
        textfield_description.setText(entry_.getDescription());
        initContent();
        setResizable(false);
        setLocationRelativeTo(null);
    }

    /**
     * Builds the name panel, the characters panel with size box, list and action row, and the save
     * and abort buttons; initLanguage later overwrites every text set here.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        jp = new JPanel();
        lbl_name = new JLabel();
        textfield_name = new JTextField();
        lbl_description = new JLabel();
        textfield_description = new JTextField();
        jp_characters = new JPanel();
        lbl_size = new JLabel();
        combobox_size = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        list_characters = new JList<>();
        button_do = new JButton();
        combobox_action = new JComboBox<>();
        button_save = new JButton();
        button_abort = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Closing the window frame runs formWindowClosing before DISPOSE_ON_CLOSE disposes the
        // dialog. The save and abort buttons call dispose directly, which raises no windowClosing
        // event, so abort has to clean up by its own call.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jp.setBorder(BorderFactory.createTitledBorder("Neuer Schriftsatz"));

        lbl_name.setText("Name:");

        lbl_description.setText("Beschreibung:");

        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbl_name)
                    .addComponent(lbl_description))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(textfield_name, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                    .addComponent(textfield_description, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
                .addContainerGap())
        );
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_name)
                    .addComponent(textfield_name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_description)
                    .addComponent(textfield_description, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jp_characters.setBorder(BorderFactory.createTitledBorder("Zeichen"));

        lbl_size.setText("Größe:");

        // The combo box also fires this while initContent empties and refills it, which is why the
        // handler checks loading_.
        combobox_size.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                combobox_sizeActionPerformed(evt);
            }
        });

        jScrollPane1.setViewportView(list_characters);

        button_do.setText("Ausführen");
        button_do.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_doActionPerformed(evt);
            }
        });

        combobox_action.setModel(new DefaultComboBoxModel<>(new String[] { "Neu", "Bearbeiten", "Löschen" }));

        GroupLayout jp_charactersLayout = new GroupLayout(jp_characters);
        jp_characters.setLayout(jp_charactersLayout);
        // Size row, list and action row share one column; both combo boxes start at 85 pixels and
        // grow with the panel.
        jp_charactersLayout.setHorizontalGroup(
            jp_charactersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jp_charactersLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jp_charactersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jp_charactersLayout.createSequentialGroup()
                        .addComponent(lbl_size)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(combobox_size, 0, 85, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(jp_charactersLayout.createSequentialGroup()
                        .addComponent(button_do)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(combobox_action, 0, 85, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The list keeps a fixed height of 180 between the size row and the action row.
        jp_charactersLayout.setVerticalGroup(
            jp_charactersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jp_charactersLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jp_charactersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_size)
                    .addComponent(combobox_size, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jp_charactersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(button_do)
                    .addComponent(combobox_action, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        button_save.setText("Speichern");
        button_save.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_saveActionPerformed(evt);
            }
        });

        button_abort.setText("Abbrechen");
        button_abort.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_abortActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The zero-minimum gap before the save button pushes both buttons to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jp_characters, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(button_save)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_abort)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jp_characters, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(button_save)
                    .addComponent(button_abort))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void button_doActionPerformed(ActionEvent evt)
    {
        // The indices follow the three keys that initLanguage installs: new, edit, delete.
        try
        {
            // The selection is read before any branch: new ignores it, while edit and delete need
            // it, and with nothing selected (-1) they only show the no-selection message. Delete
            // removes the character by its cid at once, with no confirmation box.
            int index = list_characters.getSelectedIndex();
            if(combobox_action.getSelectedIndex() == 0)
                DialogManager.getInstance().newCharacter(this, null);
            else if(index == -1)
                JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey("dialog_show_textsets_no_element_choosen_error"));
            else if(combobox_action.getSelectedIndex() == 1)
                DialogManager.getInstance().newCharacter(this, character_list_.get(index));
            else
                DatabaseController.getInstance().deleteCharacter(character_list_.get(index).getCid());
            // The reload also runs after the no-selection message. If the reloaded sizes no longer
            // contain the chosen one, say 12 out of 8, 12 and 16, setSelectedItem finds no match
            // and the box keeps whatever selection getSizes left.
            initContent();
        }
        catch (SQLException ex)
        {
            // Logged only; the list then still shows the state from before the failed step.
            Logger.getLogger(DialogTextset.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reached when the user picks another size; the character list then follows it.
     */
    private void combobox_sizeActionPerformed(ActionEvent evt)
    {
        if(!loading_)
            createCharacterList();
    }

    /**
     * A name that another set has already makes the insert fail: the dialog stays open.
     */
    private void button_saveActionPerformed(ActionEvent evt)
    {
        // The typed texts go into entry_ before the save, and each press reads the fields again,
        // so after a failed save a second press stores the corrected texts.
        entry_.SetName(textfield_name.getText());
        entry_.SetDescription(textfield_description.getText());
        try
        {
            entry_.saveTextsetEntry();
        }
        catch (SQLException ex)
        {
            Logger.getLogger(DialogTextset.class.getName()).log(Level.SEVERE, null, ex);
            // Logged and reported through the localized database_save_error message; returning
            // here skips the dispose below.
            JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey("database_save_error"));
            return;
        }
        // Reached only after saveTextsetEntry returns normally; removeUnsavedCharacters does not
        // run on this path.
        setVisible(false);
        dispose();
    }

    private void button_abortActionPerformed(ActionEvent evt)
    {
        // Runs before dispose so that a new set's stored characters go with it; character changes
        // on an already stored set were written at once and stay.
        removeUnsavedCharacters();
        setVisible(false);
        dispose();
    }

    private void formWindowClosing(WindowEvent evt)
    {
        // No dispose here: DISPOSE_ON_CLOSE disposes the dialog after this handler returns.
        removeUnsavedCharacters();
    }

    /**
     * A set that was never saved has no row under its tid: the characters stored under that tid
     * are removed with it, so the next new set does not get them.
     */
    private void removeUnsavedCharacters()
    {
        try
        {
            // A linear scan over all stored sets by tid: with stored tids 1, 2 and 5, an entry_
            // with tid 5 returns at once and nothing is deleted, while a tid matching none leads
            // to deleteTextset(entry_).
            for(TableEntryTextset textset : DatabaseController.getInstance().getTextsets())
                if(textset.getTid() == entry_.getTid())
                    return;
            // Reached only when no stored set carries entry_'s tid.
            DatabaseController.getInstance().deleteTextset(entry_);
        }
        catch (SQLException ex)
        {
            // A failure is only logged, so whatever was stored under the tid stays.
            Logger.getLogger(DialogTextset.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reloads the sizes of the set, keeping the chosen size where it still exists, and with them
     * the character list.
     */
    private void initContent() throws SQLException
    {
        // Read before removeAllItems clears the selection; null on the first call, when the box is
        // still empty.
        Object size = combobox_size.getSelectedItem();
        // Set before the box is touched, since removing and adding items fires the size box's
        // action events.
        loading_ = true;
        combobox_size.removeAllItems();
        // getSizes fills the box itself, for the set passed in.
        DatabaseController.getInstance().getSizes(combobox_size, entry_);
        // Null skips the restore, leaving the selection getSizes produced.
        if(size != null)
            combobox_size.setSelectedItem(size);
        // Cleared before the single explicit createCharacterList call, so the list is built once
        // per reload rather than once per event.
        loading_ = false;
        createCharacterList();
    }

    /**
     * Lists the characters of the chosen size as "value - name", in the order of character_list_.
     */
    private void createCharacterList()
    {
        // Starting from a new empty list means that with no size chosen, or after a failed query,
        // the list shows nothing rather than the previous size's characters.
        character_list_ = new ArrayList<TableEntryCharacter>();
        try
        {
            if(combobox_size.getSelectedItem() != null)
                character_list_ = DatabaseController.getInstance().getCharacters(entry_.getTid(), (Integer) combobox_size.getSelectedItem());
        }
        catch (SQLException ex)
        {
            Logger.getLogger(DialogTextset.class.getName()).log(Level.SEVERE, null, ex);
        }
        String[] listelements = new String[character_list_.size()];
        for(int i = 0; i < character_list_.size(); i++)
            listelements[i] = character_list_.get(i).getValue() + " - " + character_list_.get(i).getName();
        // setListData drops any selection, so every reload leaves nothing selected.
        list_characters.setListData(listelements);
    }

    /**
     * Overwrites the name panel's title from initLanguage with the text the caller passes.
     */
    public void setBorderName(String name)
    {
        jp.setBorder(BorderFactory.createTitledBorder(name));
    }

    /**
     * Returns entry_ itself, so the caller sees the typed name and description only once save has
     * copied them in.
     */
    public TableEntryTextset getEntry()
    {
        return entry_;
    }

    private void initLanguage()
    {
        // The order new, edit, delete must hold, since button_doActionPerformed tests indices 0
        // and 1 and treats any other index as delete; the new model also selects its first entry,
        // new.
        combobox_action.setModel(new DefaultComboBoxModel<>(new String[] {
            LanguageController.getInstance().getValueToKey("new"),
            LanguageController.getInstance().getValueToKey("edit"),
            LanguageController.getInstance().getValueToKey("delete")
        }));
        jp.setBorder(BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("jp_textset")));
        jp_characters.setBorder(BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("jp_characters")));
        lbl_name.setText(LanguageController.getInstance().getValueToKey("lbl_name"));
        lbl_description.setText(LanguageController.getInstance().getValueToKey("lbl_description"));
        lbl_size.setText(LanguageController.getInstance().getValueToKey("lbl_size"));
        button_do.setText(LanguageController.getInstance().getValueToKey("button_action"));
        button_save.setText(LanguageController.getInstance().getValueToKey("btn_save"));
        button_abort.setText(LanguageController.getInstance().getValueToKey("btn_abort"));
        setTitle(LanguageController.getInstance().getValueToKey("dialog_textset_title"));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton button_abort;
    private JButton button_save;
    private JButton button_do;
    private JComboBox combobox_action;
    /**
     * Holds the sizes as Integer objects, as the cast in createCharacterList requires.
     */
    private JComboBox combobox_size;
    private JScrollPane jScrollPane1;
    /**
     * Holds "value - name" strings, not entries; the entry is taken by index from character_list_.
     */
    private JList list_characters;
    private JPanel jp;
    private JPanel jp_characters;
    private JLabel lbl_description;
    private JLabel lbl_name;
    private JLabel lbl_size;
    private JTextField textfield_description;
    private JTextField textfield_name;
    // End of variables declaration//GEN-END:variables
}
