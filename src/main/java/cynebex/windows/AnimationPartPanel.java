/*
 * Shows and edits one frame of an animation as a row with a thumbnail, a time label and buttons. A
 * new part starts with a black BMP of the board size. Choosing a .bmp file replaces those bytes
 * and redraws the thumbnail through createIconFromByteImage. Moving, deleting and changing the
 * time are passed to the owning AnimationWindow, which receives this panel as the argument. The
 * time label changes only through setSequencetime_, and each new part overwrites the shared static
 * BOARD_DIMENSION.
 */
package cynebex.windows;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import cynebex.language.LanguageController;

/**
 * One frame of an animation's timeline: its image, shown as a thumbnail, and its time in
 * milliseconds. The owning AnimationWindow keeps the parts in order.
 */
public class AnimationPartPanel extends JPanel
{
    /**
     * The size of the board, set by the newest part. Animation scales each frame by it.
     */
    public static Dimension BOARD_DIMENSION;

    /**
     * Edge length of the thumbnail area in pixels.
     */
    int thumbnail_size_ = 64;

    /**
     * The window that holds this part; the up, down, delete and time buttons all delegate their
     * work to it.
     */
    AnimationWindow owner_;
    /**
     * The image file chosen for this frame, or null while none was chosen or after loading.
     */
    File file_ = null;
    /**
     * The frame as BMP bytes: a black board until a file is chosen, then that file's bytes.
     */
    byte[] image_ = null;
    /**
     * Frame time in milliseconds. The saved header keeps time / 200 in a channel of 0..255.
     */
    int sequencetime_ = 1000;

    public AnimationPartPanel(Dimension board_dimension, AnimationWindow owner)
    {
        // Static and shared by every part, so the part constructed last decides the board size
        // seen through this field.
        BOARD_DIMENSION = board_dimension;
        owner_ = owner;
        // The components must exist before initLanguage replaces their German default texts.
        initComponents();
        initLanguage();
        // The black image is stored before the icon is built, because createIconFromByteImage
        // decodes image_; this gives a part an image before any file is chosen.
        image_ = createBlackImage(board_dimension);
        createIconFromByteImage();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        label_thumbnail = new JLabel();
        label_time = new JLabel();
        button_choose = new JButton();
        button_time = new JButton();
        button_up = new JButton();
        button_down = new JButton();
        button_delete = new JButton();

        setBorder(BorderFactory.createEtchedBorder());

        label_thumbnail.setHorizontalAlignment(SwingConstants.CENTER);
        label_thumbnail.setBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY));

        // Matches the default sequencetime_ of 1000 until setSequencetime_ writes a new text.
        label_time.setText("1000 ms");

        button_choose.setText("Bild wählen");
        button_choose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_chooseActionPerformed(evt);
            }
        });

        button_time.setText("Zeit");
        button_time.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_timeActionPerformed(evt);
            }
        });

        button_up.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/up-arrow.gif"))); // NOI18N
        button_up.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_upActionPerformed(evt);
            }
        });

        button_down.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/down-arrow.gif"))); // NOI18N
        button_down.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_downActionPerformed(evt);
            }
        });

        button_delete.setText("Löschen");
        button_delete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                button_deleteActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The thumbnail label is fixed at 64 pixels in both directions, the same as
        // thumbnail_size_, so the scaled icon fits inside it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_thumbnail, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_choose, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(button_delete, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_time, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                    .addComponent(label_time))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_up)
                    .addComponent(button_down))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(label_thumbnail, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(button_choose)
                            .addComponent(button_time)
                            .addComponent(button_up))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(button_delete)
                            .addComponent(label_time)
                            .addComponent(button_down))))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void button_chooseActionPerformed(ActionEvent evt)
    {
        ThumbnailFileChooser file_chooser = new ThumbnailFileChooser();
        // The dialog opens in the working directory kept by LanguageController.
        file_chooser.setCurrentDirectory(new File(LanguageController.getInstance().getWorkingDir()));
        file_chooser.setDialogTitle(LanguageController.getInstance().getValueToKey("title_file_chooser"));
        file_chooser.setFileFilter(new FileNameExtensionFilter("LED Image Files", "bmp"));
        // With the accept-all filter removed, only .bmp files can be picked; their bytes are later
        // decoded with ImageIO.
        file_chooser.setAcceptAllFileFilterUsed(false);
        // Cancelling or closing the chooser leaves the current image and file unchanged.
        if(file_chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            setFile_(file_chooser.getSelectedFile());
        }
    }

    private void button_timeActionPerformed(ActionEvent evt)
    {
        // The input dialog is prefilled with this part's current time.
        String input = JOptionPane.showInputDialog(this, LanguageController.getInstance().getValueToKey("animation_part_time_question"), sequencetime_);
        // A null input means the dialog was cancelled, and then nothing changes.
        if(input != null)
        {
            try
            {
                // The parsed value goes to the owner, not to this part, so this part's label
                // changes only if setSequencetime_ is called. Spaces are trimmed first, so " 500 "
                // becomes 500.
                owner_.setAllAnimationWindowsTime(Integer.parseInt(input.trim()));
            }
            catch(NumberFormatException ex)
            {
                // Text that is not a whole int, such as 1.5 or an empty string, ends here with a
                // message and no change.
                JOptionPane.showMessageDialog(this, LanguageController.getInstance().getValueToKey("animation_part_time_error"));
            }
        }
    }

    private void button_upActionPerformed(ActionEvent evt)
    {
        owner_.moveAnimationPartUp(this);
    }

    private void button_downActionPerformed(ActionEvent evt)
    {
        owner_.moveAnimationPartDown(this);
    }

    private void button_deleteActionPerformed(ActionEvent evt)
    {
        // The owner drops the part from its list before the panel leaves the storyboard. getParent
        // must be a JPanel here, or the cast throws.
        owner_.deleteImageFromList(this);
        JPanel storyboard = (JPanel) getParent();
        storyboard.remove(this);
        // Reordering runs after the panel is removed from the storyboard. Swing does not lay out a
        // container again after remove alone, so revalidate and repaint follow.
        owner_.reorderAnimationParts();
        storyboard.revalidate();
        storyboard.repaint();
    }

    /**
     * Takes the file as this frame's image: its bytes are stored and its thumbnail shown.
     */
    public void setFile_(File file)
    {
        try
        {
            // If the read throws, neither assignment runs, so image_ and file_ keep their previous
            // values and only a log entry is written.
            image_ = Files.readAllBytes(file.toPath());
            file_ = file;
            createIconFromByteImage();
        }
        catch (IOException ex)
        {
            Logger.getLogger(AnimationPartPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public File getFile_()
    {
        return file_;
    }

    public byte[] getImage()
    {
        return image_;
    }

    /**
     * Does not redraw the thumbnail; call createIconFromByteImage afterwards to show the new
     * bytes.
     */
    public void setImage(byte[] image)
    {
        image_ = image;
    }

    public int getSequencetime_()
    {
        return sequencetime_;
    }

    public void setSequencetime_(int sequencetime)
    {
        // Updates the stored time and its label together; for example, 250 shows "250 ms".
        sequencetime_ = sequencetime;
        label_time.setText(sequencetime + " ms");
    }

    public void setUpArrowState(boolean state)
    {
        button_up.setEnabled(state);
    }

    public void setDownArrowState(boolean state)
    {
        button_down.setEnabled(state);
    }

    public void enableTimeButton(boolean state)
    {
        button_time.setEnabled(state);
    }

    /**
     * Shows the stored image bytes as a thumbnail that keeps the image's aspect ratio.
     */
    public void createIconFromByteImage()
    {
        BufferedImage img = null;
        try
        {
            // ImageIO.read returns null when no reader accepts the bytes, and img also stays null
            // when the read throws. Both cases clear the icon below.
            img = ImageIO.read(new ByteArrayInputStream(image_));
        }
        catch (IOException ex)
        {
            Logger.getLogger(AnimationPartPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(img != null)
        {
            // The longer side is scaled to thumbnail_size_. A 32x16 board gives a scale of 64/32 =
            // 2 and a 64x32 icon.
            float scale = (float) thumbnail_size_ / Math.max(img.getWidth(), img.getHeight());
            // Math.max(1, ...) keeps each side at least one pixel. A 200x1 image gives a scale of
            // 0.32 and a height of 0.32, which is cut to 0 and then raised to 1.
            label_thumbnail.setIcon(new ImageIcon(img.getScaledInstance(Math.max(1, (int) (img.getWidth() * scale)), Math.max(1, (int) (img.getHeight() * scale)), Image.SCALE_FAST)));
        }
        else
            label_thumbnail.setIcon(null);
    }

    /**
     * A black board of the given size as BMP bytes, so that a part without a chosen file still
     * holds an image.
     */
    private static byte[] createBlackImage(Dimension d)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            // A new TYPE_INT_RGB image has every pixel 0, which is black. It is encoded as BMP so
            // it is stored like the bytes of a chosen file.
            ImageIO.write(new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB), "BMP", out);
        }
        catch (IOException ex)
        {
            Logger.getLogger(AnimationPartPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // If writing failed, whatever reached the stream is returned, which may hold no image; the
        // thumbnail then stays empty.
        return out.toByteArray();
    }

    private void initLanguage()
    {
        // Replaces the German texts set in initComponents with those of the current language.
        button_choose.setText(LanguageController.getInstance().getValueToKey("animation_part_choose_image"));
        button_time.setText(LanguageController.getInstance().getValueToKey("animation_part_time"));
        button_delete.setText(LanguageController.getInstance().getValueToKey("delete"));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton button_choose;
    private JButton button_delete;
    private JButton button_down;
    private JButton button_time;
    private JButton button_up;
    private JLabel label_thumbnail;
    private JLabel label_time;
    // End of variables declaration//GEN-END:variables
}
