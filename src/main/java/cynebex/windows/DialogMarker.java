/*
 * Lets the user build a list of markers, each a whole number followed by h or v. The caller hands
 * the current list to setMarker before showing the dialog. The dialog edits its own copy in
 * marker_, which is also the model of the JList. Pressing OK makes that copy the result, so
 * getMarker then returns the edited list. Closing the dialog any other way makes getMarker return
 * the very list that was handed in.
 */
package cynebex.windows;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import cynebex.language.LanguageController;

/**
 * Edits the marker list of the canvas: an entry "Nh" marks grid row N, "Nv" grid column N.
 */
public class DialogMarker extends JDialog
{
    /**
     * The working copy shown in the list; add and remove change only this model until OK is
     * pressed.
     */
    DefaultListModel<String> marker_ = new DefaultListModel<String>();
    /**
     * The list that getMarker returns: the one handed in, until OK hands over the edited copy.
     */
    DefaultListModel<String> result_ = null;

    public DialogMarker(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        initLanguage();
        // The list displays marker_ directly, so each add or remove appears at once.
        list_marker.setModel(marker_);
        setResizable(false);
        // Centers the dialog over the parent frame, or on the screen when parent is null.
        setLocationRelativeTo(parent);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        buttongroup_direction = new ButtonGroup();
        jp = new JPanel();
        jScrollPane1 = new JScrollPane();
        list_marker = new JList<>();
        label_number = new JLabel();
        textfield_number = new JTextField();
        radio_horizontal = new JRadioButton();
        radio_vertical = new JRadioButton();
        button_add = new JButton();
        button_remove = new JButton();
        button_ok = new JButton();

        // Closing with the window frame disposes the dialog without assigning result_, so the
        // edits in marker_ are not handed over.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jp.setBorder(BorderFactory.createTitledBorder("Marker"));

        jScrollPane1.setViewportView(list_marker);

        label_number.setText("Nummer:");

        buttongroup_direction.add(radio_horizontal);
        // Both radio buttons share one group and horizontal starts selected, so exactly one
        // direction is chosen and add always gets a suffix.
        radio_horizontal.setSelected(true);
        radio_horizontal.setText("Horizontal");

        buttongroup_direction.add(radio_vertical);
        radio_vertical.setText("Vertikal");

        button_add.setText("Hinzufügen");
        button_add.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_addActionPerformed(evt);
            }
        });

        button_remove.setText("Entfernen");
        button_remove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_removeActionPerformed(evt);
            }
        });

        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addGroup(jpLayout.createSequentialGroup()
                        .addComponent(label_number)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(textfield_number))
                    .addGroup(jpLayout.createSequentialGroup()
                        .addComponent(radio_horizontal)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(radio_vertical))
                    .addGroup(jpLayout.createSequentialGroup()
                        .addComponent(button_add)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_remove)))
                .addContainerGap())
        );
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label_number)
                    .addComponent(textfield_number, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(radio_horizontal)
                    .addComponent(radio_vertical))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(button_add)
                    .addComponent(button_remove))
                .addContainerGap())
        );

        button_ok.setText("OK");
        button_ok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_okActionPerformed(evt);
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
                    .addComponent(button_ok))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_ok)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds "Nh" or "Nv" for the typed whole number N.
     */
    private void button_addActionPerformed(ActionEvent evt)
    {
        try
        {
            // Integer.parseInt accepts an optional sign, so " 12 " with horizontal gives "12h" and
            // "-3" with vertical gives "-3v". Empty text or a number outside the int range throws
            // and shows the error message.
            String entry = Integer.parseInt(textfield_number.getText().trim()) + (radio_horizontal.isSelected() ? "h" : "v");
            // Entries are appended in input order, and an entry already in the list is added
            // again.
            marker_.addElement(entry);
            // The field is cleared only after a valid entry, so rejected text stays in place for
            // correction.
            textfield_number.setText("");
        }
        catch(NumberFormatException ex)
        {
            JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey("dialog_marker_value_error"));
        }
    }

    private void button_removeActionPerformed(ActionEvent evt)
    {
        // getSelectedIndex is -1 when nothing is selected, and then the click does nothing.
        // Otherwise only the lowest selected row is removed.
        if(list_marker.getSelectedIndex() != -1)
            marker_.remove(list_marker.getSelectedIndex());
    }

    private void button_okActionPerformed(ActionEvent evt)
    {
        // Hands over the working model itself, not a copy, so the returned list is the same one
        // the dialog displayed.
        result_ = marker_;
        setVisible(false);
        dispose();
    }

    /**
     * The window edits a copy of the list, so only OK changes the markers.
     */
    public void setMarker(DefaultListModel<String> marker)
    {
        // result_ starts as the caller's own list, so getMarker returns that list unless OK is
        // pressed. Each call appends to marker_ without clearing it, so a second call adds the
        // same entries again.
        result_ = marker;
        for(int i = 0; i < marker.size(); i++)
            marker_.addElement(marker.get(i));
    }

    public DefaultListModel<String> getMarker()
    {
        // Returns null if setMarker was never called and OK was not pressed.
        return result_;
    }

    private void initLanguage()
    {
        // The panel border and the window title use the same key.
        jp.setBorder(BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("menu_main_options_marker")));
        label_number.setText(LanguageController.getInstance().getValueToKey("dialog_marker_number"));
        radio_horizontal.setText(LanguageController.getInstance().getValueToKey("dialog_marker_horizontal"));
        radio_vertical.setText(LanguageController.getInstance().getValueToKey("dialog_marker_vertical"));
        button_add.setText(LanguageController.getInstance().getValueToKey("dialog_marker_add"));
        button_remove.setText(LanguageController.getInstance().getValueToKey("dialog_marker_remove"));
        button_ok.setText(LanguageController.getInstance().getValueToKey("button_ok"));
        setTitle(LanguageController.getInstance().getValueToKey("menu_main_options_marker"));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton button_add;
    private JButton button_ok;
    private JButton button_remove;
    private ButtonGroup buttongroup_direction;
    private JPanel jp;
    private JScrollPane jScrollPane1;
    private JLabel label_number;
    private JList list_marker;
    private JRadioButton radio_horizontal;
    private JRadioButton radio_vertical;
    private JTextField textfield_number;
    // End of variables declaration//GEN-END:variables
}
