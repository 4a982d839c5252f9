/*
 * About window that shows a logo image loaded from the classpath, the program's title in bold and
 * a close button, stacked in one column. The constructor builds and packs the layout. initLanguage
 * then replaces the title, button and window texts with values from the current language. Finally
 * the frame is fixed in size and centred on the screen. The close button and the window box both
 * dispose the frame.
 */
package cynebex.windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import cynebex.language.LanguageController;

/**
 * The about window: the logo, the program's title and a close button.
 */
public class Information extends JFrame
{
    public Information()
    {
        initComponents();
        // Must follow initComponents, which creates the label and the button it relabels.
        initLanguage();
        // Comes after pack, so the packed size is the one kept.
        setResizable(false);
        setLocationRelativeTo(null);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        label_logo = new JLabel();
        label_title = new JLabel();
        button_close = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Info");

        // getResource returns null when the image is not at this classpath path, and building the
        // ImageIcon then fails, so the window cannot open without the image.
        label_logo.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/Logo - TS - Traffic Safety.jpg"))); // NOI18N

        // Keeps the default label font family and makes it bold at 16 points.
        label_title.setFont(label_title.getFont().deriveFont(java.awt.Font.BOLD, 16f));
        // Centring matters because the title label stretches across the whole column width.
        label_title.setHorizontalAlignment(SwingConstants.CENTER);
        label_title.setText("LED - Imagetool");

        button_close.setText("Schließen");
        button_close.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_closeActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The logo and the close button align to the right edge; only the title grows to fill the
        // column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(label_logo)
                    .addComponent(label_title, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_close))
                .addContainerGap())
        );
        // Logo, title and button are stacked top to bottom, with the wider unrelated gap between
        // each.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_logo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(label_title)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(button_close)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void button_closeActionPerformed(ActionEvent evt)
    {
        setVisible(false);
        dispose();
    }

    /**
     * Reuses the keys title_main and menu_main_help_about, so the title label and the window
     * caption follow whatever texts those keys hold.
     */
    private void initLanguage()
    {
        label_title.setText(LanguageController.getInstance().getValueToKey("title_main"));
        button_close.setText(LanguageController.getInstance().getValueToKey("button_close"));
        setTitle(LanguageController.getInstance().getValueToKey("menu_main_help_about"));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton button_close;
    private JLabel label_logo;
    private JLabel label_title;
    // End of variables declaration//GEN-END:variables
}
