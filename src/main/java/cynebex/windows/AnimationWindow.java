/*
 * Lets the user build an LED animation as an ordered list of AnimationPartPanel parts shown in a
 * scrollable storyboard, then preview, save or load it. Generating first builds one header row,
 * whose red channel holds each part's sequence time. It then stacks every part image below that
 * row to form one bitmap and starts a new Animation preview over the same list. Saving writes that
 * bitmap as .bmp plus a serialized AnimationFile as .ledani. Loading reads the .ledani file
 * through a class-name filter and rebuilds the list and storyboard. Methods that add, delete, move
 * or reload parts stop the preview first, and list indexes double as storyboard positions.
 */
package cynebex.windows;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import cynebex.animation.Animation;
import cynebex.files.AnimationFile;
import cynebex.language.LanguageController;

/**
 * Each part is constructed with a reference to this window, alongside the board size.
 */
public final class AnimationWindow extends javax.swing.JFrame implements Serializable {

    /**
     * Size of the LED board. Its width is the bitmap and header width, and its height is the
     * assumed height of a part that has no readable file. It may be null, in which case the
     * constructor adds no first part; load replaces it with the value stored in the file.
     */
    public Dimension BOARD_DIMENSION;
    /**
     * Timeline in display order. The first part is the one whose time button the window keeps
     * enabled, and this same list object is handed to each new Animation preview.
     */
    public ArrayList<AnimationPartPanel> image_list_;

    /**
     * Bitmap rebuilt by generateAnimationFromTimeline: row 0 is the timing header, and the part
     * images follow below it in list order. It is null until generated, and after generating with
     * an empty list.
     */
    public BufferedImage animation_image;
    /**
     * Current preview, or null before the first start; startAnimation replaces it rather than
     * restarting it.
     */
    public Animation animation_preview_;
    /**
     * Base name proposed in the save dialog, with .bmp appended.
     */
    public String file_name_;

    private javax.swing.JButton button_generate;
    private javax.swing.JButton button_save;
    private javax.swing.JButton jButton1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel label_preview;
    private javax.swing.JMenu menu_file;
    private javax.swing.JMenuItem menu_file_open;
    private javax.swing.JPanel panel_preview;
    private javax.swing.JPanel storyboard_panel;

    /**
     * Order matters here: initComponents must run before anything touches the Swing fields. The
     * close operation set below overrides the EXIT_ON_CLOSE chosen in initComponents, so closing
     * this window disposes only this frame instead of ending the program.
     */
    public AnimationWindow(Dimension board_dimension, String filename) {
        //initialize
        FlowLayout layout = new FlowLayout(); //  layout for the panel holding the animation UI parts

        file_name_ = filename;

        BOARD_DIMENSION = board_dimension;
        initComponents();
        initLanguage();

        setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);

        //set position to the middle of screen
        this.setLocationRelativeTo(null);

        //set FlowLayout
        this.storyboard_panel.setLayout(layout);

        // The list must exist before addImageToTimeline, which reads its size and inserts into it.
        this.image_list_ = new ArrayList<>();

        this.button_generate.setFocusPainted(false);

        // Passing the current size, 0, inserts the first, still empty part at the start.
        if (this.BOARD_DIMENSION != null) {
            this.addImageToTimeline(this.image_list_.size());
        }

    }

    /**
     * Builds the Swing components and the frame's GroupLayout. The constructor later replaces the
     * storyboard's GroupLayout set here with a FlowLayout, and initLanguage overwrites the fixed
     * texts.
     */
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        storyboard_panel = new javax.swing.JPanel();
        panel_preview = new javax.swing.JPanel();
        label_preview = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        button_generate = new javax.swing.JButton();
        button_save = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        menu_file = new javax.swing.JMenu();
        menu_file_open = new javax.swing.JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("LED - Animation");

        storyboard_panel.setAutoscrolls(true);
        // The storyboard starts with a preferred height of 7; each added part grows it so the
        // scroll pane can scroll through all parts.
        storyboard_panel.setPreferredSize(new java.awt.Dimension(0, 7));

        javax.swing.GroupLayout storyboard_panelLayout = new javax.swing.GroupLayout(storyboard_panel);
        storyboard_panel.setLayout(storyboard_panelLayout);
        storyboard_panelLayout.setHorizontalGroup(
            storyboard_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 448, Short.MAX_VALUE)
        );
        storyboard_panelLayout.setVerticalGroup(
            storyboard_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 761, Short.MAX_VALUE)
        );

        jScrollPane1.setViewportView(storyboard_panel);

        panel_preview.setBorder(javax.swing.BorderFactory.createTitledBorder("Animation Preview"));

        label_preview.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_preview.setText("Preview");

        javax.swing.GroupLayout panel_previewLayout = new javax.swing.GroupLayout(panel_preview);
        panel_preview.setLayout(panel_previewLayout);
        panel_previewLayout.setHorizontalGroup(
            panel_previewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_previewLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_preview, javax.swing.GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_previewLayout.setVerticalGroup(
            panel_previewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_previewLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_preview, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jButton1.setText("+");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        button_generate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cynebex/windows/icons/generate_icon_selected.png"))); // NOI18N
        button_generate.setContentAreaFilled(false);
        button_generate.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        button_generate.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/cynebex/windows/icons/generate_icon.png"))); // NOI18N
        button_generate.setRolloverSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/cynebex/windows/icons/generate_icon.png"))); // NOI18N
        button_generate.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/cynebex/windows/icons/generate_icon.png"))); // NOI18N
        button_generate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button_generateActionPerformed(evt);
            }
        });

        button_save.setText("Save");
        button_save.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button_saveActionPerformed(evt);
            }
        });

        menu_file.setText("File");

        menu_file_open.setText("Open");
        menu_file_open.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menu_file_openActionPerformed(evt);
            }
        });
        menu_file.add(menu_file_open);

        jMenuBar1.add(menu_file);

        setJMenuBar(jMenuBar1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                    .addComponent(jButton1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_generate, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(panel_preview, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_save, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(panel_preview, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_generate, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 763, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(button_save))
                .addContainerGap())
        );

        // Sizing must happen here, before setLocationRelativeTo in the constructor, which centres
        // the frame using its current size.
        pack();
    }

    /**
     * Appends a new part at the end of the timeline.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        this.addImageToTimeline(this.image_list_.size());
    }

    private void button_generateActionPerformed(java.awt.event.ActionEvent evt) {
        this.generateAnimationFromTimeline();
    }

    /**
     * Regenerates the bitmap, then writes two files that share one base name. The chosen name,
     * with .bmp removed, gets .ledani added by save, and .bmp is put back for the bitmap; for
     * example, walk.bmp gives walk.ledani and walk.bmp. Cancelling shows no message, while an
     * empty timeline leaves animation_image null and shows the error message.
     */
    private void button_saveActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser file_chooser = new JFileChooser(LanguageController.getInstance().getWorkingDir());
        file_chooser.setDialogTitle(LanguageController.getInstance().getValueToKey("title_file_chooser"));
        file_chooser.setSelectedFile(new File(file_name_ + ".bmp"));

        int retValue = file_chooser.showSaveDialog(this);

        boolean success = false;
        if (retValue == JFileChooser.APPROVE_OPTION) {
            this.generateAnimationFromTimeline();
            if (this.animation_image != null) {
                try {
                    String filename = file_chooser.getSelectedFile().getAbsoluteFile().toString();
                    // The suffix is cut off so that save can add its own extension to the bare
                    // name.
                    if (filename.contains(".bmp")) {
                        filename = filename.substring(0, filename.lastIndexOf(".bmp"));
                    }
                    this.save(filename);//saves the animationfile
                    if (!filename.endsWith(".bmp")) {
                        filename = filename + ".bmp";
                    }
                    // ImageIO.write returns false when no BMP writer accepts the image, which is
                    // reported as an error just like an exception.
                    success = ImageIO.write(this.animation_image, "BMP", new File(filename));//saves the bitmap
                } catch (IOException ex) {
                    success = false;
                    Logger.getLogger(AnimationWindow.class.getName()).log(Level.SEVERE, null, ex);

                }

            }
            if (success) {
                javax.swing.JOptionPane.showMessageDialog(null, LanguageController.getInstance().getValueToKey("main_save_success"));
            } else {
                javax.swing.JOptionPane.showMessageDialog(null, LanguageController.getInstance().getValueToKey("main_save_error"), LanguageController.getInstance().getValueToKey("main_save_error_head"), javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * load(null) asks the user for a file; reorderAnimationParts then sets the arrow buttons,
     * which load itself does not set.
     */
    private void menu_file_openActionPerformed(java.awt.event.ActionEvent evt) {
        this.load(null);
        this.reorderAnimationParts();
    }

    /**
     * Rebuilds animation_image from scratch, starting with the header row, because appendImages
     * stacks each part below whatever image already exists. Each part's image is read from its
     * file when it has one. If the file is absent or unreadable, appendImages decodes the part's
     * stored bytes instead. An empty timeline skips everything, leaving animation_image null and
     * the preview untouched.
     */
    public void generateAnimationFromTimeline() {
        this.animation_image = null;
        if (!this.image_list_.isEmpty()) {
            this.generateTimeColorHeader(); //generates the first line of the image wich is used to set the timer
            for (AnimationPartPanel panel : this.image_list_) {
                // Convert to image
                File image_file = panel.getFile_();
                BufferedImage image = null;
                if (image_file != null) {
                    try {
                        image = ImageIO.read(image_file);
                    } catch (IOException ex) {
                        Logger.getLogger(AnimationWindow.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }

                this.appendImages(image, this.BOARD_DIMENSION, panel.getImage());
            }
            // With a bitmap the preview restarts and the label text is cleared; otherwise the
            // placeholder text returns and the icon is removed.
            if (this.animation_image != null) {
                this.startAnimation();
                label_preview.setText(null);
            } else {
                label_preview.setText(LanguageController.getInstance().getValueToKey("preview_label"));
                label_preview.setIcon(null);
            }

            label_preview.repaint();
            label_preview.revalidate();
        }
    }

    /**
     * Stops the preview, then removes the part from the list. When the first of several parts is
     * removed, the second one inherits the enabled time button, so the new first part still has
     * it.
     */
    public void deleteImageFromList(AnimationPartPanel object) {
        this.stopAnimation();
        if (this.image_list_.indexOf(object) == 0 && this.image_list_.size() > 1) {
            this.image_list_.get(1).enableTimeButton(true);
        }
        this.image_list_.remove(object);
    }

    /**
     * Creates a one-row image of the board width, black everywhere, then writes one pixel per part
     * starting at column 0. Red is the sequence time divided by 200 with integer division, and
     * green and blue are 0; for example, 1000 ms gives red 5 and 150 ms gives 0. The number of
     * parts must not exceed the board width, because setRGB outside the image throws.
     */
    public void generateTimeColorHeader() {
        int r, g, b, col, colnum = 0;
        this.animation_image = new BufferedImage(this.BOARD_DIMENSION.width, 1, BufferedImage.TYPE_INT_RGB);

        Graphics2D g2 = (Graphics2D) this.animation_image.getGraphics();
        g2.setColor(java.awt.Color.BLACK);
        g2.drawLine(0, 0, this.BOARD_DIMENSION.width - 1, 0);//drawing baseline

        for (AnimationPartPanel panel : this.image_list_) {
            // creating the load-line
            r = panel.getSequencetime_() / 200;
            g = 0;
            b = 0;
            col = (r << 16) | (g << 8) | b;
            this.animation_image.setRGB(colnum, 0, col);//stores the sequence time of this part in the red channel
            colnum++;
        }

    }

    /**
     * Decodes encoded image bytes. Returns null when decoding throws or when ImageIO finds no
     * reader for the data.
     */
    private BufferedImage generateImageFromByteArray(byte[] byte_img) {
        BufferedImage img = null;
        try {
            InputStream in = new ByteArrayInputStream(byte_img);
            img = ImageIO.read(in);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return img;
    }

    /**
     * Inserts a new part at position in both image_list_ and the storyboard, so position must lie
     * between 0 and the list size. The first part ever added gets the time button and no arrows.
     * Otherwise the new part gets neither the time button nor a down arrow, the current first part
     * gets only a down arrow, and the others get both, which assumes the part is appended at the
     * end.
     */
    public AnimationPartPanel addImageToTimeline(int position) {
        this.stopAnimation();
        AnimationPartPanel animation = new AnimationPartPanel(BOARD_DIMENSION, this);

        if (this.image_list_.isEmpty()) {
            animation.setUpArrowState(false);
            animation.setDownArrowState(false);
            animation.enableTimeButton(true);
        } else {
            int i = 0;
            for (AnimationPartPanel temp_animation : this.image_list_) {
                animation.enableTimeButton(false);
                if (i == 0) {
                    temp_animation.setUpArrowState(false);
                    temp_animation.setDownArrowState(true);
                } else {
                    temp_animation.setUpArrowState(true);
                    temp_animation.setDownArrowState(true);
                }
                i++;
            }
            animation.setDownArrowState(false);
        }

        this.image_list_.add(position, animation);
        this.storyboard_panel.add(animation, position);
        java.awt.Dimension d = this.storyboard_panel.getPreferredSize();
        // Grows the preferred height by the part height plus 5; for example, 7 + 100 + 5 = 112 for
        // a 100-pixel part, so the scroll pane can show every part.
        d.height = d.height + animation.getPreferredSize().height + 5;
        d.width = animation.getPreferredSize().width;
        this.storyboard_panel.setPreferredSize(d);

        this.storyboard_panel.revalidate();
        this.storyboard_panel.repaint();

        this.jScrollPane1.revalidate();
        this.jScrollPane1.repaint();
        return animation;
    }

    /**
     * Replaces animation_image with a taller image that has img drawn under the old contents, at y
     * equal to the old height. When img is null, the part is decoded from byte_image and assumed
     * to be d.height rows tall. For example, a 1-row header plus a 16-row part gives 17 rows, with
     * the part at y = 1. The result is always d.width wide, so wider inputs are clipped.
     */
    public void appendImages(BufferedImage img, Dimension d, byte[] byte_image) {
        int height = 0;
        int y_start_pos = 0;
        // Keeps the old image so it can be drawn into its replacement.
        BufferedImage img_temp = animation_image;

        if (this.animation_image != null && img != null) {
            // both animation-image and part is there
            height = this.animation_image.getHeight() + img.getHeight();
            y_start_pos = this.animation_image.getHeight();
        } else if (this.animation_image == null && img != null) {
            // animation-image is not there but part is
            height = img.getHeight();
        } else if (this.animation_image != null && img == null) {
            // animation-image is there but part is not
            height = this.animation_image.getHeight() + d.height;
            y_start_pos = this.animation_image.getHeight();
            img = generateImageFromByteArray(byte_image);
        } else {
            // both are not there - means not known condition
            height = d.height;
            img = generateImageFromByteArray(byte_image);
        }
        this.animation_image = new BufferedImage(d.width, height, BufferedImage.TYPE_INT_RGB);

        Graphics2D g2 = (Graphics2D) this.animation_image.getGraphics();
        g2.drawImage(img_temp, 0, 0, null);
        g2.drawImage(img, 0, y_start_pos, null);
    }

    /**
     * Calls terminate repeatedly until isAlive reports false, and only then resets the label to
     * its placeholder. Does nothing if no preview has been created yet.
     */
    public void stopAnimation() {
        if (this.animation_preview_ != null) {
            while (this.animation_preview_.isAlive()) {
                this.animation_preview_.terminate();
            }
            label_preview.setText(LanguageController.getInstance().getValueToKey("preview_label"));
            label_preview.setIcon(null);
        }

    }

    /**
     * Always builds a new Animation on the live image_list_ and label; any existing one is stopped
     * first, because it is not reused.
     */
    public void startAnimation() {
        if (this.animation_preview_ == null) {
            this.animation_preview_ = new Animation(this.image_list_, this.label_preview);
        } else {
            this.stopAnimation();
            this.animation_preview_ = new Animation(this.image_list_, this.label_preview);
        }
        this.animation_preview_.start();
    }

    /**
     * Copies each part's image bytes and sequence time into AnimationFile in timeline order,
     * keeping the two lists index-aligned as load expects. It then serializes the object to
     * filename plus .ledani, so the caller passes the name without an extension. I/O failures
     * propagate to the caller; closing the ObjectOutputStream also closes the file stream.
     */
    public void save(String filename) throws IOException {
        AnimationFile animation_file = new AnimationFile(this.BOARD_DIMENSION);
        for (AnimationPartPanel panel : this.image_list_) {
            animation_file.addImageToList(panel.getImage());
            animation_file.addSequenceToList(panel.getSequencetime_());
        }

        FileOutputStream saveFile;
        if (animation_file != null) {
            saveFile = new FileOutputStream(filename + ".ledani");
            try (ObjectOutputStream save = new ObjectOutputStream(saveFile)) {
                save.writeObject(animation_file);
            }
        }

    }

    /**
     * With f null, the user picks a .ledani file; a file passed in is treated as already approved.
     * Deserialization resolves only class names accepted by isAnimationFileClass, and any other
     * class raises InvalidClassException. A read failure is printed and leaves the window
     * unchanged. On success, the window rebuilds the list, board size and storyboard, regenerates
     * the bitmap, and has each part build its icon.
     */
    public void load(File f) {
        int result = 0;
        AnimationFile animation_file = null;
        if (f == null) {
            ThumbnailFileChooser choose = new ThumbnailFileChooser();
            choose.setFileFilter(new FileNameExtensionFilter("LED Animation Files", "ledani"));
            choose.setCurrentDirectory(new File(LanguageController.getInstance().getWorkingDir()));
            choose.setAcceptAllFileFilterUsed(false);

            result = choose.showOpenDialog(this);

            // f may be null after a cancel, but it is used only when the result is APPROVE_OPTION.
            f = choose.getSelectedFile();
        } else {
            result = JFileChooser.APPROVE_OPTION;
        }
        if (result == JFileChooser.APPROVE_OPTION) {
            FileInputStream loadFile;
            try {
                loadFile = new FileInputStream(f);
                // The resource list closes loadFile as well as the ObjectInputStream, even when
                // the stream header cannot be read.
                try (loadFile; ObjectInputStream load = new ObjectInputStream(loadFile) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!isAnimationFileClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in animation file");
                        }
                        return super.resolveClass(desc);
                    }
                }) {
                    animation_file = (AnimationFile) load.readObject();
                }
            } catch (IOException | ClassNotFoundException ex) {
                ex.printStackTrace();
            }

            if (animation_file != null) {
                this.stopAnimation();
                this.image_list_ = new ArrayList<>();

                this.BOARD_DIMENSION = animation_file.getBOARD_DIMENSION_SAVE();

                AnimationPartPanel temp_panel = null;
                int i = 0;
                // Sequence time i is paired with image i, so the image list must be at least as
                // long as the sequence-time list.
                for (int sequence_time : animation_file.getIMAGE_LIST_SEQUENCETIME()) {

                    temp_panel = new AnimationPartPanel(this.BOARD_DIMENSION, this);
                    temp_panel.setSequencetime_(sequence_time);
                    temp_panel.setImage(animation_file.getIMAGE_LIST_IMAGES().get(i));
                    i++;

                    this.image_list_.add(temp_panel);
                }

                // Old panels are removed before the new ones are added in list order.
                this.storyboard_panel.removeAll();

                for (AnimationPartPanel panel : this.image_list_) {
                    this.storyboard_panel.add(panel);
                    java.awt.Dimension d = this.storyboard_panel.getPreferredSize();
                    d.height = d.height + panel.getPreferredSize().height + 5;
                    d.width = panel.getPreferredSize().width;
                    this.storyboard_panel.setPreferredSize(d);

                    this.storyboard_panel.revalidate();
                    this.storyboard_panel.repaint();

                    this.jScrollPane1.revalidate();
                    this.jScrollPane1.repaint();
                }
                // The bitmap is built only after all panels exist, since the header needs every
                // part's sequence time.
                this.generateAnimationFromTimeline();
                for (AnimationPartPanel panel : this.image_list_) {
                    panel.createIconFromByteImage();
                }
            }
        }
    }

    private static boolean isAnimationFileClass(String name) {
        String type = name;
        if (type.startsWith("[")) {
            type = type.replaceFirst("^\\[+", "");
            if (type.length() == 1) {
                return true;
            }
            type = type.replaceFirst("^L", "").replace(";", "");
        }
        return type.startsWith("cynebex.")
                || type.startsWith("java.lang.")
                || type.startsWith("java.util.")
                || type.equals("java.awt.Dimension");
    }

    /**
     * Moves the part one place down in both the list and the storyboard. The part must not be
     * last: add(index + 1) would go past the end, and a lone first part has no get(1).
     * reorderAnimationParts keeps the last part's down arrow disabled. Moving the first part hands
     * the time button to the part that becomes first.
     */
    public void moveAnimationPartDown(AnimationPartPanel animation) {
        int index = 0;
        this.stopAnimation();
        if (this.image_list_ != null && !this.image_list_.isEmpty()) {
            index = this.image_list_.indexOf(animation);
            if (index == 0) {
                animation.enableTimeButton(false);
                this.image_list_.get(1).enableTimeButton(true);
            }
            this.storyboard_panel.remove(animation);
            this.image_list_.remove(animation);
            this.image_list_.add(index + 1, animation);
            this.storyboard_panel.add(animation, index + 1);
            this.reorderAnimationParts();
            this.storyboard_panel.repaint();
            this.storyboard_panel.revalidate();
        }
    }

    /**
     * The part must not be first, since add(index - 1) would receive -1. Moving the second part up
     * makes it first, so it takes the time button from the old first part.
     */
    public void moveAnimationPartUp(AnimationPartPanel animation) {
        int index = 0;
        this.stopAnimation();
        if (this.image_list_ != null && !this.image_list_.isEmpty()) {
            index = this.image_list_.indexOf(animation);
            if (index == 1) {
                animation.enableTimeButton(true);
                this.image_list_.get(0).enableTimeButton(false);
            }
            this.storyboard_panel.remove(animation);
            this.image_list_.remove(animation);
            this.image_list_.add(index - 1, animation);
            this.storyboard_panel.add(animation, index - 1);
            this.reorderAnimationParts();
            this.storyboard_panel.repaint();
            this.storyboard_panel.revalidate();
        }
    }

    /**
     * Sets the arrow states from position alone: a lone part gets none, the first part only down,
     * the last only up, and all others both. With three parts this gives down; up and down; up.
     */
    public void reorderAnimationParts() {
        int i = 0;
        for (AnimationPartPanel temp_animation : this.image_list_) {
            if (i == 0) {
                if (this.image_list_.size() == 1) {
                    temp_animation.setUpArrowState(false);
                    temp_animation.setDownArrowState(false);
                } else {
                    temp_animation.setUpArrowState(false);
                    temp_animation.setDownArrowState(true);
                }
            } else if (i == this.image_list_.size() - 1) {
                temp_animation.setUpArrowState(true);
                temp_animation.setDownArrowState(false);
            } else {
                temp_animation.setUpArrowState(true);
                temp_animation.setDownArrowState(true);
            }
            i++;
        }
    }

    /**
     * Overwrites the fixed English texts from initComponents with values looked up by key; the
     * title stays fixed.
     */
    private void initLanguage(){
        button_save.setText(LanguageController.getInstance().getValueToKey("button_save"));
        menu_file.setText(LanguageController.getInstance().getValueToKey("menu_main_file"));
        menu_file_open.setText(LanguageController.getInstance().getValueToKey("menu_main_file_open"));
        panel_preview.setBorder(javax.swing.BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("animation_preview")));
        label_preview.setText(LanguageController.getInstance().getValueToKey("preview_label"));
        setTitle("LED - Animation");
    }
    
    /**
     * Sets every part to the same sequence time in ms; the header row reflects this only when the
     * bitmap is next generated.
     */
    public void setAllAnimationWindowsTime(int ms) {
        for (AnimationPartPanel temp_animation : this.image_list_) {
            temp_animation.setSequencetime_(ms);
        }
    }

}
