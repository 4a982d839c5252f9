/*
 * Manages user accounts in one dialog: a list of all user names, a name field, a password field,
 * and save and delete buttons. Picking a name copies it into the name field, so the next save
 * stores the typed password under that name. Each save or delete goes straight to
 * DatabaseController and is followed by initContent, which rebuilds the list from getAllUsers.
 * Database errors are logged and not shown to the user.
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
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import cynebex.database.DatabaseController;
import cynebex.language.LanguageController;
import cynebex.pass.User;

/**
 * The user management: lists the users, stores a new user or a new password, deletes a user.
 */
public class DialogUser extends JDialog
{
    /**
     * Unlike the other dialogs this constructor throws nothing: initContent catches its own
     * SQLException, so a failed load opens the dialog with an empty list.
     */
    public DialogUser(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        initLanguage();
        initContent();
        setResizable(false);
        setLocationRelativeTo(null);
    }

    /**
     * Builds the user panel with list, name and password fields and save and delete buttons, plus
     * the close button below it; initLanguage overwrites every text set here.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        jp = new JPanel();
        jScrollPane1 = new JScrollPane();
        list_users = new JList<>();
        label_username = new JLabel();
        textfield_username = new JTextField();
        label_password = new JLabel();
        passfield_password = new JPasswordField();
        button_save = new JButton();
        button_delete = new JButton();
        button_close = new JButton();

        // Closing the window frame disposes the dialog like the close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jp.setBorder(BorderFactory.createTitledBorder("Benutzer"));

        // The listener fires on every selection change, including the clearing caused by
        // setListData in initContent.
        list_users.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            @Override
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                list_usersValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(list_users);

        label_username.setText("Benutzername:");

        label_password.setText("Passwort:");

        button_save.setText("Speichern");
        button_save.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_saveActionPerformed(evt);
            }
        });

        button_delete.setText("Löschen");
        button_delete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_deleteActionPerformed(evt);
            }
        });

        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        // The list sets the panel's width, starting at 260 pixels; the label column and field
        // column sit side by side below it, with the two buttons pushed to the right.
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addGroup(jpLayout.createSequentialGroup()
                        .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(label_username)
                            .addComponent(label_password))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(textfield_username)
                            .addComponent(passfield_password)))
                    .addGroup(GroupLayout.Alignment.TRAILING, jpLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(button_save)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_delete)))
                .addContainerGap())
        );
        // The list keeps a fixed height of 150 above the fields.
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label_username)
                    .addComponent(textfield_username, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label_password)
                    .addComponent(passfield_password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(button_save)
                    .addComponent(button_delete))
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
                    .addComponent(jp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_close))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_close)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Stores the user with the typed password, as a new user or as the new password of an
     * existing one.
     */
    private void button_saveActionPerformed(ActionEvent evt)
    {
        // getPassword returns a char array, turned into a String here for the User constructor;
        // the field is emptied after the save whether it worked or not.
        String password = new String(passfield_password.getPassword());
        try
        {
            // The texts are not checked: an empty name or password goes to saveUser as typed.
            DatabaseController.getInstance().saveUser(new User(textfield_username.getText(), password));
        }
        catch (SQLException ex)
        {
            // Logged only; the user gets no message, and the field is still cleared and the list
            // reloaded.
            Logger.getLogger(DialogUser.class.getName()).log(Level.SEVERE, null, ex);
        }
        passfield_password.setText("");
        // Reloading shows a newly added name; it also clears the list selection, while the name
        // field keeps its text.
        initContent();
    }

    private void list_usersValueChanged(javax.swing.event.ListSelectionEvent evt)
    {
        // The null check covers the event sent when initContent's setListData clears the
        // selection; without it each reload would empty the name field.
        if(list_users.getSelectedValue() != null)
            textfield_username.setText((String) list_users.getSelectedValue());
    }

    private void button_closeActionPerformed(ActionEvent evt)
    {
        setVisible(false);
        dispose();
    }

    private void button_deleteActionPerformed(ActionEvent evt)
    {
        // Delete works from the list selection, not from the name field: with "a" typed in the
        // field and "b" selected, "b" is deleted. Without a selection only the no-selection
        // message appears, and no confirmation is asked.
        if(list_users.getSelectedValue() == null)
        {
            JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey("dialog_show_textsets_no_element_choosen_error"));
            return;
        }
        try
        {
            // The cast holds because initContent fills the list with Strings only.
            DatabaseController.getInstance().deleteUser((String) list_users.getSelectedValue());
        }
        catch (SQLException ex)
        {
            // Logged only; the reload below runs either way.
            Logger.getLogger(DialogUser.class.getName()).log(Level.SEVERE, null, ex);
        }
        initContent();
    }

    private void initContent()
    {
        // On a failed query names stays empty, so the list shows no users rather than the old
        // ones.
        ArrayList<String> names = new ArrayList<String>();
        try
        {
            // One row per user, in the order getAllUsers returns them.
            for(User user : DatabaseController.getInstance().getAllUsers())
                names.add(user.getUsername_());
        }
        catch (SQLException ex)
        {
            Logger.getLogger(DialogUser.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Replaces the list model, which clears the selection.
        list_users.setListData(names.toArray(new String[0]));
    }

    /**
     * Reuses keys from the other dialogs, btn_save, delete and button_close, and the main menu
     * entry's key for the title.
     */
    private void initLanguage()
    {
        jp.setBorder(BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("jp_user")));
        label_username.setText(LanguageController.getInstance().getValueToKey("label_username"));
        label_password.setText(LanguageController.getInstance().getValueToKey("label_password"));
        button_save.setText(LanguageController.getInstance().getValueToKey("btn_save"));
        button_delete.setText(LanguageController.getInstance().getValueToKey("delete"));
        button_close.setText(LanguageController.getInstance().getValueToKey("button_close"));
        setTitle(LanguageController.getInstance().getValueToKey("menu_main_user"));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton button_save;
    private JButton button_close;
    private JButton button_delete;
    private JPanel jp;
    private JScrollPane jScrollPane1;
    private JLabel label_password;
    private JLabel label_username;
    /**
     * Holds plain user-name Strings; the casts in list_usersValueChanged and
     * button_deleteActionPerformed rely on that.
     */
    private JList list_users;
    private JPasswordField passfield_password;
    private JTextField textfield_username;
    // End of variables declaration//GEN-END:variables
}
