/*
 * Shows a borderless login window with a logo, a username field, a password field and login and
 * cancel buttons, and opens the given main window only after a successful login. Login runs from
 * the login button and from Enter typed in either field, on the login button or pressed on the
 * frame. Each path goes through login(), which checks the credentials with PassController. Cancel,
 * by click or by any key typed on its button, disposes both the main window and this frame.
 */
package cynebex.windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.Arrays;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import cynebex.language.LanguageController;
import cynebex.pass.PassController;
import cynebex.pass.User;

/**
 * The splash screen with its own login window, password window and
 * cancel/confirm window.
 */
public class SplashScreen extends JFrame {

    /**
     * The main window is shown, given its user control setting, or disposed from here; this frame
     * never creates it.
     */
    private NewMain main_window_;
    public boolean logged_in_ = false;
    public boolean exited_ = false;

    /**
     * initLanguage must run after initComponents, because it overwrites the label and button texts
     * that initComponents sets. Passing null to setLocationRelativeTo centres the frame on the
     * screen.
     */
    public SplashScreen(NewMain main_window) {
        main_window_ = main_window;

        initComponents();
        initLanguage();

        setLocationRelativeTo(null);

    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        label_username = new JLabel();
        label_password = new JLabel();
        textfield_username = new JTextField();
        passfield_password = new JPasswordField();
        button_login = new JButton();
        button_cancel = new JButton();

        setTitle("Information");
        // An undecorated frame has no title bar or close box, so the cancel button is the way out
        // of the window.
        setUndecorated(true);
        setResizable(false);
        addWindowFocusListener(new WindowFocusListener() {

            public void windowGainedFocus(WindowEvent evt) {
                formWindowGainedFocus(evt);
            }

            public void windowLostFocus(WindowEvent evt) {
            }
        });
        addWindowListener(new WindowAdapter() {

            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        // This listener catches Enter only while the frame itself has keyboard focus; the fields
        // and buttons register their own listeners below.
        addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/Logo - TS - Traffic Safety.jpg"))); // NOI18N

        // These German texts are only defaults until initLanguage replaces them with the language
        // keys' values.
        label_username.setText("Benutzername:");

        label_password.setText("Passwort:");

        // Typing Enter in the username field logs in directly, so the user need not reach the
        // password field or the button.
        textfield_username.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent evt) {
                textfield_usernameKeyTyped(evt);
            }
        });

        passfield_password.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent evt) {
                passfield_passwordKeyTyped(evt);
            }
        });

        button_login.setText("Login");
        button_login.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                button_loginActionPerformed(evt);
            }
        });
        button_login.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent evt) {
                button_loginKeyTyped(evt);
            }
        });

        button_cancel.setText("Abbrechen");
        button_cancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                button_cancelActionPerformed(evt);
            }
        });
        // Unlike the other key handlers, this one does not test the key, so any key typed while
        // the cancel button has focus closes both windows.
        button_cancel.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent evt) {
                button_cancelKeyTyped(evt);
            }
        });

        // The logo sits on top with a preferred height of 374 pixels, the two label and field rows
        // sit below it, and the buttons sit at the trailing edge with cancel before login.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(button_cancel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(button_login, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(label_username).addComponent(label_password)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(textfield_username).addComponent(passfield_password)).addContainerGap()))));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label_username).addComponent(textfield_username, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(passfield_password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(label_password)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(button_cancel).addComponent(button_login)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // pack sizes the frame to the layout's preferred sizes; the constructor centres the frame
        // only after this call.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
    }//GEN-LAST:event_formWindowOpened

    private void formWindowGainedFocus(WindowEvent evt) {//GEN-FIRST:event_formWindowGainedFocus
    }//GEN-LAST:event_formWindowGainedFocus

    private void button_loginActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_loginActionPerformed
        login();
    }//GEN-LAST:event_button_loginActionPerformed

    /**
     * The main window is disposed before this frame, so cancelling leaves neither window on
     * screen.
     */
    private void button_cancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_cancelActionPerformed
        main_window_.dispose();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_button_cancelActionPerformed

    private void formKeyPressed(KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        // Swing reports Enter with the key character '\n', so this test matches Enter and no other
        // key.
        if (evt.getKeyChar() == '\n') {
            login();
        }
    }//GEN-LAST:event_formKeyPressed

    private void textfield_usernameKeyTyped(KeyEvent evt) {//GEN-FIRST:event_textfield_usernameKeyTyped
        if (evt.getKeyChar() == '\n') {
            login();
        }
    }//GEN-LAST:event_textfield_usernameKeyTyped

    private void passfield_passwordKeyTyped(KeyEvent evt) {//GEN-FIRST:event_passfield_passwordKeyTyped
        if (evt.getKeyChar() == '\n') {
            login();
        }
    }//GEN-LAST:event_passfield_passwordKeyTyped

    private void button_cancelKeyTyped(KeyEvent evt) {//GEN-FIRST:event_button_cancelKeyTyped
        main_window_.dispose();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_button_cancelKeyTyped

    private void button_loginKeyTyped(KeyEvent evt) {//GEN-FIRST:event_button_loginKeyTyped
        if (evt.getKeyChar() == '\n') {
            login();
        }
    }//GEN-LAST:event_button_loginKeyTyped

    /**
     * Each text comes from LanguageController by a fixed key, so the login window follows the
     * selected language.
     */
    private void initLanguage() {
        label_username.setText(LanguageController.getInstance().getValueToKey(
                "label_username"));
        label_password.setText(LanguageController.getInstance().getValueToKey(
                "label_password"));
        button_login.setText(LanguageController.getInstance().getValueToKey(
                "button_login"));
        button_cancel.setText(LanguageController.getInstance().getValueToKey(
                "button_cancel"));
    }

    /**
     * Builds the password string one character at a time from the password field; typing "ab"
     * gives "ab". It then asks PassController to validate a User made from the name and that
     * string.
     */
    private void login() {
        String pass = "";
        for (int i = 0; i < passfield_password.getPassword().length; i++) {
            pass = pass + passfield_password.getPassword()[i];
        }
        String username = textfield_username.getText();
        if (PassController.getInstance().validate(new User(username, pass))) {
            // The comparison is exact and case-sensitive: only the name "admin" turns user control
            // on, and every other valid login turns it off.
            if (username.equals("admin")) {
                main_window_.setUserControl(true);
            } else {
                main_window_.setUserControl(false);
            }
            // The main window becomes visible before this frame is hidden and disposed, so the
            // screen never shows neither window.
            main_window_.setVisible(true);
            setVisible(false);
            dispose();
        } else {
            // On failure the fields keep their text, and the frame stays open for another try.
            JOptionPane.showMessageDialog(this,
                    "Login incorrect!");
        }
    }
    private static boolean isPasswordCorrect(char[] input, String user) {
        boolean isCorrect = true;
        String username = "EXAMPLEUSER";
        char[] correctPassword = { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' };

        if (input.length != correctPassword.length) {
            isCorrect = false;
        } else {
            isCorrect = Arrays.equals(input, correctPassword);
        }
        if (!user.equals(username)) {
            isCorrect = false;
        }

        //Zero out the password.
        Arrays.fill(correctPassword, '0');

        return isCorrect;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton button_cancel;
    private JButton button_login;
    private JLabel jLabel1;
    private JLabel label_password;
    private JLabel label_username;
    private JPasswordField passfield_password;
    private JTextField textfield_username;
    // End of variables declaration//GEN-END:variables
}
