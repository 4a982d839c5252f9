/*
 * Lets the user pick a folder and hands it to LanguageController as the working directory. The
 * constructor builds the widgets, relabels them from the current language and fills the read-only
 * text field with the stored directory. Only the browse button can change the field: it opens a
 * directories-only chooser that starts at the field's path. OK passes the field's text to
 * setWorkingDir and disposes the dialog. Cancel and the window's close box dispose it without
 * storing, so the stored value changes only on OK.
 */
package cynebex.windows;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import cynebex.language.LanguageController;

/**
 * Shows the working directory, in which the file choosers start, and stores a new one in
 * config.properties.
 */
public class DialogWorkingDirectory extends JDialog
{
    public DialogWorkingDirectory(Frame parent, boolean modal)
    {
        super(parent, modal);
        // initComponents must run first because it creates every widget that initLanguage and the
        // next line touch; calling those earlier would hit null fields.
        initComponents();
        initLanguage();
        // The field starts with the stored directory, which the language test expects to be the
        // empty string on a first start.
        textfield_dir.setText(LanguageController.getInstance().getWorkingDir());
        setResizable(false);
        // Passing null centres the dialog on the screen rather than on the parent frame.
        // setResizable comes after pack, so the packed size is the one kept.
        setLocationRelativeTo(null);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        jp = new JPanel();
        textfield_dir = new JTextField();
        button_browse = new JButton();
        button_ok = new JButton();
        button_cancel = new JButton();

        // Closing with the window box disposes the dialog without calling setWorkingDir, so it
        // acts like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // initLanguage overwrites this text, and the button texts below, right after this method
        // returns.
        jp.setBorder(BorderFactory.createTitledBorder("Arbeitsverzeichnis"));

        // The field is read-only, so the path can change only through the browse chooser.
        textfield_dir.setEditable(false);

        button_browse.setText("Durchsuchen...");
        button_browse.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_browseActionPerformed(evt);
            }
        });

        // The text field prefers 300 px and takes all extra width, while the browse button keeps
        // its own width to the field's right.
        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textfield_dir, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_browse)
                .addContainerGap())
        );
        // The field and the button share one baseline row, and the field is held to its preferred
        // height.
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(textfield_dir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_browse))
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
        // The panel spans the full width. Below it, a gap that can grow from zero pushes OK and
        // Cancel to the right edge.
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

    private void button_browseActionPerformed(ActionEvent evt)
    {
        // The chooser opens at the path in the field, so a second browse starts where the last
        // choice ended.
        JFileChooser dir_chooser = new JFileChooser(textfield_dir.getText());
        dir_chooser.setDialogTitle(LanguageController.getInstance().getValueToKey("working_directory_name"));
        // Only folders can be selected, so getSelectedFile returns a directory.
        dir_chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Cancelling the chooser leaves the field unchanged.
        if(dir_chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            File dir = dir_chooser.getSelectedFile();
            textfield_dir.setText(dir.getAbsolutePath());
        }
    }

    private void button_okActionPerformed(ActionEvent evt)
    {
        // This is the only place the directory is stored. Whatever the field holds is written
        // back, including an unchanged start value.
        LanguageController.getInstance().setWorkingDir(textfield_dir.getText());
        setVisible(false);
        dispose();
    }

    /**
     * Any path picked with browse is dropped, since it lived only in the field of this disposed
     * dialog.
     */
    private void button_cancelActionPerformed(ActionEvent evt)
    {
        setVisible(false);
        dispose();
    }

    /**
     * The same working_directory_name key titles the panel border, the window and the browse
     * chooser. A new TitledBorder replaces the one built in initComponents.
     */
    private void initLanguage()
    {
        jp.setBorder(BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("working_directory_name")));
        button_browse.setText(LanguageController.getInstance().getValueToKey("button_browse"));
        button_ok.setText(LanguageController.getInstance().getValueToKey("button_ok"));
        button_cancel.setText(LanguageController.getInstance().getValueToKey("button_cancel"));
        setTitle(LanguageController.getInstance().getValueToKey("working_directory_name"));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton button_browse;
    private JButton button_cancel;
    private JButton button_ok;
    private JPanel jp;
    /**
     * Holds the path shown to the user and passed on by OK.
     */
    private JTextField textfield_dir;
    // End of variables declaration//GEN-END:variables
}
