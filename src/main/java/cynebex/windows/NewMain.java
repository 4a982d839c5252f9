/*
 * Runs the main editor window of a pixel-image tool: it builds the Swing frame, keeps one
 * background DrawPanel plus any number of text or symbol layer panels, and routes menu, toolbar,
 * keyboard and mouse input to them. The background panel (dp_) shows the editable ImageObject
 * i_obj, and painting, clearing and undo act on it, while layer panels are moved, aligned, edited
 * or merged into it. panel_list_ and lp_list are kept in the same order, newest layer first, with
 * the background last in panel_list_, so one active_layer_index addresses both. A shared block
 * size (blockheight/blockwidth) sets the zoom of every panel, and the history stack holds
 * ImageObject snapshots of the background for undo. Saving paints all panels into one
 * BufferedImage for FileController and also serializes the background and layers as an ImageFile
 * with a .ledimg suffix, which the open handler reads back.
 */
package cynebex.windows;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import cynebex.database.DatabaseController;
import cynebex.database.TableEntryTextset;
import cynebex.files.FileController;
import cynebex.files.ImageFile;
import cynebex.language.LanguageController;
import cynebex.paint.DrawPanel;
import cynebex.paint.ImageObject;
import cynebex.paint.PaintController;

/**
 * The frame owns every widget and all editor state. Drawing panels, layers and colour swatches are
 * built with this instance as an argument. The public methods paintPixel, the mouse ...DpOwner
 * methods, setColor, getSelectedTool and getToolSize are not called by the handlers in this class,
 * so they are entry points for those objects.
 */
public final class NewMain extends JFrame {
    
    //Basisvariablen
    //Image
    BufferedImage img = null;
    /**
     * Image data of the background panel. newImage, opening a file and undo replace it, and its
     * path and filename decide where save writes. newImage copies the old path into the
     * replacement, so a new picture keeps the previous save location.
     */
    ImageObject i_obj;             // Speichert den Bildinformationen nach dem konvertieren ab
    /**
     * The background DrawPanel built by PaintController.createImageView. Grid, rotation, flipping,
     * markers, merging and the delete-layer guard all act on it, and each new image or opened file
     * replaces it.
     */
    DrawPanel dp_ = null;
    
    //Farbschema
    Color color_in_use_btn1 = Color.WHITE;            //Momentane Malfarbe für Mausbutton 1
    /**
     * The three paint colours are chosen by mouse button number 1 to 3 in getColor, paintPixel and
     * mousePressedDpOwner. setColor changes them and recolours the matching swatch. The first
     * colour also becomes the font colour handed to the new-layer and edit-layer dialogs.
     */
    Color color_in_use_btn2 = Color.RED;              //Momentane Malfarbe für Mausbutton 2
    Color color_in_use_btn3 = Color.BLACK;            //Momentane Malfarbe für Mausbutton 3

    String working_dir = "C:\\";
    
    
    //Layout Variablen
    GridBagLayout layergridbag;
    /**
     * drawareagridbag is created in initDrawLayout, and addDrawComponent always uses it, whatever
     * layout it is passed. colorgridbag and layergridbag are made in initColorLayout and
     * initLayerLayout.
     */
    GridBagLayout drawareagridbag;
    GridBagLayout colorgridbag;
    GridBagLayout toolboxgridbag;
    
    //Layervariablen
    ArrayList<LayerPanel> lp_list = new ArrayList<LayerPanel>();
    int layer_id = 0;
    TableEntryTextset textset_entry;
    
    /**
     * Drawing panels in paint order. addDrawPanelToList appends a background panel at the end and
     * inserts every other panel at index 0. addDrawPanelstoDrawArea adds them to drawarea at the
     * same indices, so index 0 is drawn on top. lp_list holds the matching LayerPanels in the same
     * front-inserted order, which lets the layer handlers use active_layer_index on both lists.
     */
    ArrayList<DrawPanel> panel_list_ = new ArrayList<DrawPanel>();
    
    //Zoomvariablen
    int blockheight = 1;
    /**
     * blockheight and blockwidth are always changed together and passed to every panel. They start
     * at 1, resizeDimension sets them to fit the image in the viewport, each zoom step raises or
     * lowers them by one, and opening a .ledimg file restores the stored value.
     */
    int blockwidth = 1;
    
    //Speicherungsvariablen
    BufferedImage image = null;
    /**
     * Set only through setActiveLayerIndex, which looks a panel up by id. Handlers read it to pick
     * the target of painting, moving, deleting, undo and tool resets, and the layer buttons use
     * the same index on lp_list.
     */
    int active_layer_index = 0; // Beinhaltet den Index des Panels, auf welches gezeichnet werden kann Standardmäßig ist dies der Index des Hintergrundbildes
    /**
     * The layer whose alignment positions and dialog data the float and edit actions use. addLayer
     * and setActiveLayer set it, and it stays null until a first layer exists, which makes the
     * float methods do nothing but repaint.
     */
    Layer active_layer_ = null;
    /**
     * Code 6 is the one the Delete key checks in scroll_drawareaKeyPressed. getSelectedTool hands
     * the current code out.
     */
    int selectedTool = 0;  // 0 frei, 1 Linie, 2 Kreis, 3 Rechteck, 4 Füllen, 5 Dreieck, 6 Markieren
    /**
     * Line width for finished strokes, passed to mouseReleasedDp. ftf_toolsize_valueFocusLost only
     * stores values above zero.
     */
    int toolsize_ = 1;
    
    //Undo
    Stack <ImageObject> history = new Stack <ImageObject>();
    boolean back = false;
    
    
    // Fonts
     Font[] fonts_;
    
    // Marker
    DefaultListModel<String> list_marker_ = null;
            
    
    /**
     * Builds the window in a fixed order: widgets, translated texts, drawarea and its layout, then
     * the palette and wheel listener that need drawarea, then fonts and the layer list, and last a
     * starting image. The palette reads its colours through DatabaseController, so a failure there
     * aborts construction with the thrown exception.
     */
    public NewMain() throws SQLException, Exception
    {
        // Must run first, because every later step uses the widgets it creates.
        initComponents();
        initLanguage();
        // Creates drawarea, which initDrawLayout, initListeners and all panel code need, so it has
        // to come before them.
        initGroundLayout();
        initDrawLayout();
        
        // Fills the palette from the colour array returned by DatabaseController and can throw
        // SQLException.
        initColorLayout();
        initListeners();
        
        
        // All fonts of the local graphics environment are loaded once and passed to the layer
        // dialogs in newLayer and button_edit_layerActionPerformed.
        GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
        fonts_ = e.getAllFonts();
        
        // Creates tool_layer, which clearLayer and addLayersToLayerTool use; it runs before
        // newImage, the first call that can reach the layer list.
        initLayerLayout();
        setLocationRelativeTo(null);
        setExtendedState(NewMain.MAXIMIZED_BOTH);
        // Creates the starting image with dialog set to false. If FileController returns no image,
        // the window opens without a background panel and i_obj stays null.
        newImage(false);
        
    }
                            

    /**
     * Builds every widget, wires each button and menu item to its handler and arranges them with
     * GroupLayout, then calls pack so the components get real sizes. Many of the German texts set
     * here are overwritten from LanguageController by initLanguage right afterwards.
     */
    private void initComponents() {

        jMenuItem1 = new JMenuItem();
        jMenu4 = new JMenu();
        jMenuItem3 = new JMenuItem();
        jMenu7 = new JMenu();
        jSeparator1 = new JSeparator();
        tool_button_group = new ButtonGroup();
        btn_group_symmetrie = new ButtonGroup();
        buttongroup_language = new ButtonGroup();
        panel_statusbar = new JPanel();
        label_current_size_text = new JLabel();
        label_current_size = new JLabel();
        label_position = new JLabel();
        label_position_x = new JLabel();
        label_position_x_value = new JLabel();
        label_position_y = new JLabel();
        label_position_y_value = new JLabel();
        panel_toolbar = new JPanel();
        toolbar = new JToolBar();
        button_float_left = new JButton();
        button_float_center = new JButton();
        button_float_right = new JButton();
        jSeparator2 = new JToolBar.Separator();
        button_float_top = new JButton();
        button_float_vertical_center = new JButton();
        button_float_bottom = new JButton();
        jSeparator3 = new JToolBar.Separator();
        button_shift_left = new JButton();
        button_shift_up = new JButton();
        button_shift_right = new JButton();
        button_shift_down = new JButton();
        button_new = new JButton();
        button_save = new JButton();
        button_zoom_in = new JButton();
        button_zoom_out = new JButton();
        button_text_new = new JButton();
        button_grid = new JButton();
        button_clear_page = new JButton();
        button_copy = new JButton();
        button_90_degree_iuz = new JButton();
        button_90_degree_gus = new JButton();
        button_flip_horizontal = new JButton();
        button_flip_vertical = new JButton();
        button_paste = new JButton();
        button_cut = new JButton();
        jDesktopPane1 = new JDesktopPane();
        jInternalFrame1 = new JInternalFrame();
        label_line_size = new JLabel();
        ftf_toolsize_value = new JFormattedTextField();
        scroll_drawarea = new JScrollPane();
        jScrollPane2 = new JScrollPane();
        panel_tools = new JPanel();
        tool_colors_scroll = new JScrollPane();
        tool_layer_scroll = new JScrollPane();
        label_colors = new JLabel();
        label_layers = new JLabel();
        panel_colors_active = new JPanel();
        label_left = new JLabel();
        tool_colors_mouse1 = new JPanel();
        label_center = new JLabel();
        tool_colors_mouse2 = new JPanel();
        label_right = new JLabel();
        tool_colors_mouse3 = new JPanel();
        label_colors_active = new JLabel();
        button_new_layer = new JButton();
        button_delete_layer = new JButton();
        button_edit_layer = new JButton();
        label_tools = new JLabel();
        jScrollPane1 = new JScrollPane();
        panel_tool_buttons = new JPanel();
        button_tool_free_draw = new JToggleButton();
        button_draw_line = new JToggleButton();
        button_fill = new JToggleButton();
        button_draw_circle = new JToggleButton();
        button_draw_square = new JToggleButton();
        button_draw_triangle = new JToggleButton();
        button_select_area = new JToggleButton();
        button_layer_to_background = new JButton();
        menu_main = new JMenuBar();
        menu_main_file = new JMenu();
        menu_main_file_new = new JMenuItem();
        menu_main_file_open = new JMenuItem();
        menu_main_file_save = new JMenuItem();
        menu_main_file_save_as = new JMenuItem();
        menu_main_file_close = new JMenuItem();
        menu_main_edit = new JMenu();
        menu_main_edit_undo = new JMenuItem();
        menu_main_edit_layer = new JMenu();
        menu_main_edit_layer_new = new JMenuItem();
        menu_main_copy = new JMenuItem();
        menu_main_cut = new JMenuItem();
        menu_main_paste = new JMenuItem();
        menu_main_options = new JMenu();
        menu_main_options_language = new JMenu();
        menu_main_options_language_german = new JRadioButtonMenuItem();
        menu_main_options_language_english = new JRadioButtonMenuItem();
        menu_option_sign = new JMenu();
        menu_option_sign_show = new JMenuItem();
        menu_option_sign_new = new JMenuItem();
        menu_option_sign_create_from_image = new JMenuItem();
        menu_main_symbol_from_clipboard = new JMenuItem();
        menu_main_options_marker = new JMenuItem();
        menu_main_user = new JMenuItem();
        menu_main_working_dir = new JMenuItem();
        menu_main_options_textsets = new JMenuItem();
        menu_main_help = new JMenu();
        menu_main_help_about = new JMenuItem();
        jMenuItem2 = new JMenuItem();

        jMenuItem1.setText("jMenuItem1");

        jMenu4.setText("jMenu4");

        jMenuItem3.setText("jMenuItem3");

        jMenu7.setText("jMenu7");

        // Closing the frame ends the application; the quit menu item calls dispose instead.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("LED - Imagetool");

        panel_statusbar.setBorder(BorderFactory.createEtchedBorder());
        panel_statusbar.setMinimumSize(new Dimension(100, 40));

        label_current_size_text.setText("Aktuelle Größe:");

        label_current_size.setText("size");

        label_position.setText("Position:");

        label_position_x.setText("x:");

        label_position_x_value.setText("0");

        label_position_y.setText("y:");

        label_position_y_value.setText("0");

        // Status bar: the size labels sit on the left, and a stretchable gap pushes the position
        // labels to the right edge.
        GroupLayout panel_statusbarLayout = new GroupLayout(panel_statusbar);
        panel_statusbar.setLayout(panel_statusbarLayout);
        panel_statusbarLayout.setHorizontalGroup(
            panel_statusbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_statusbarLayout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addComponent(label_current_size_text)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_current_size)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addComponent(label_position)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_position_x)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_position_x_value)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_position_y)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_position_y_value)
                .addContainerGap())
        );
        panel_statusbarLayout.setVerticalGroup(
            panel_statusbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_statusbarLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(panel_statusbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label_current_size_text, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(label_current_size)
                    .addComponent(label_position)
                    .addComponent(label_position_x)
                    .addComponent(label_position_x_value)
                    .addComponent(label_position_y)
                    .addComponent(label_position_y_value))
                .addGap(16, 16, 16))
        );

        // panel_toolbar holds the file, zoom, clipboard and transform buttons plus the alignment
        // toolbar. initGroundLayout hides that toolbar and setTextToolbarStatus shows or hides it
        // later.
        panel_toolbar.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        panel_toolbar.setMinimumSize(new Dimension(821, 36));
        panel_toolbar.setName("");
        panel_toolbar.setPreferredSize(new Dimension(490, 25));

        // toolbar carries only the alignment and shift buttons; it cannot be dragged off and draws
        // no border or background of its own.
        toolbar.setBorder(null);
        toolbar.setFloatable(false);
        toolbar.setRollover(true);
        toolbar.setOpaque(false);

        // Each icon is loaded from the class path while the window is built, so the resource
        // folder must contain every file named in these calls.
        button_float_left.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/text-left.gif"))); // NOI18N
        button_float_left.setToolTipText("Links ausrichten");
        // Non-focusable buttons leave keyboard focus where it is, for instance on scroll_drawarea,
        // whose key listener moves layers with the arrow keys.
        button_float_left.setFocusable(false);
        button_float_left.setHorizontalTextPosition(SwingConstants.CENTER);
        button_float_left.setOpaque(false);
        button_float_left.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_float_left.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_float_leftActionPerformed(evt);
            }
        });
        toolbar.add(button_float_left);

        button_float_center.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/text-center.gif"))); // NOI18N
        button_float_center.setToolTipText("Zentrieren");
        button_float_center.setFocusable(false);
        button_float_center.setHorizontalTextPosition(SwingConstants.CENTER);
        button_float_center.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_float_center.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_float_centerActionPerformed(evt);
            }
        });
        toolbar.add(button_float_center);

        button_float_right.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/text-right.gif"))); // NOI18N
        button_float_right.setToolTipText("Rechts ausrichten");
        button_float_right.setFocusable(false);
        button_float_right.setHorizontalTextPosition(SwingConstants.CENTER);
        button_float_right.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_float_right.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_float_rightActionPerformed(evt);
            }
        });
        toolbar.add(button_float_right);

        // The 7 by 25 pixel separators split the horizontal, vertical and shift groups of the
        // alignment toolbar.
        jSeparator2.setSeparatorSize(new Dimension(7, 25));
        toolbar.add(jSeparator2);

        button_float_top.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/text-top.gif"))); // NOI18N
        button_float_top.setToolTipText("Text oben");
        button_float_top.setFocusable(false);
        button_float_top.setHorizontalTextPosition(SwingConstants.CENTER);
        button_float_top.setOpaque(false);
        button_float_top.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_float_top.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_float_topActionPerformed(evt);
            }
        });
        toolbar.add(button_float_top);

        button_float_vertical_center.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/text-verticalcenter.gif"))); // NOI18N
        button_float_vertical_center.setToolTipText("Text vertikal zentrieren");
        button_float_vertical_center.setFocusable(false);
        button_float_vertical_center.setHorizontalTextPosition(SwingConstants.CENTER);
        button_float_vertical_center.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_float_vertical_center.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_float_vertical_centerActionPerformed(evt);
            }
        });
        toolbar.add(button_float_vertical_center);

        button_float_bottom.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/text-bottom.gif"))); // NOI18N
        button_float_bottom.setToolTipText("Text unten");
        button_float_bottom.setFocusable(false);
        button_float_bottom.setHorizontalTextPosition(SwingConstants.CENTER);
        button_float_bottom.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_float_bottom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_float_bottomActionPerformed(evt);
            }
        });
        toolbar.add(button_float_bottom);

        jSeparator3.setSeparatorSize(new Dimension(7, 25));
        toolbar.add(jSeparator3);

        // The four shift buttons call changePositionOfDrawPanel with exactly one of up, down, left
        // or right set to 1, the same calls the arrow keys make.
        button_shift_left.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/left-arrow.gif"))); // NOI18N
        button_shift_left.setToolTipText("links");
        button_shift_left.setFocusable(false);
        button_shift_left.setHorizontalTextPosition(SwingConstants.CENTER);
        button_shift_left.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_shift_left.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_shift_leftActionPerformed(evt);
            }
        });
        toolbar.add(button_shift_left);

        button_shift_up.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/up-arrow.gif"))); // NOI18N
        button_shift_up.setToolTipText("oben");
        button_shift_up.setFocusable(false);
        button_shift_up.setHorizontalTextPosition(SwingConstants.CENTER);
        button_shift_up.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_shift_up.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_shift_upActionPerformed(evt);
            }
        });
        toolbar.add(button_shift_up);

        button_shift_right.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/right-arrow.gif"))); // NOI18N
        button_shift_right.setToolTipText("rechts");
        button_shift_right.setFocusable(false);
        button_shift_right.setHorizontalTextPosition(SwingConstants.CENTER);
        button_shift_right.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_shift_right.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_shift_rightActionPerformed(evt);
            }
        });
        toolbar.add(button_shift_right);

        button_shift_down.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/down-arrow.gif"))); // NOI18N
        button_shift_down.setToolTipText("unten");
        button_shift_down.setFocusable(false);
        button_shift_down.setHorizontalTextPosition(SwingConstants.CENTER);
        button_shift_down.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_shift_down.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_shift_downActionPerformed(evt);
            }
        });
        toolbar.add(button_shift_down);

        // The buttons from here on are never added to toolbar. The GroupLayout below places them
        // directly in panel_toolbar, so they stay visible while toolbar is hidden.
        button_new.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/new30x30.gif"))); // NOI18N
        button_new.setToolTipText("Neue Arbeitsfläche");
        button_new.setFocusable(false);
        button_new.setHorizontalTextPosition(SwingConstants.CENTER);
        button_new.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_new.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_newActionPerformed(evt);
            }
        });

        button_save.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/save30x30.gif"))); // NOI18N
        button_save.setToolTipText("Speichern");
        button_save.setFocusable(false);
        button_save.setHorizontalTextPosition(SwingConstants.CENTER);
        button_save.setOpaque(false);
        button_save.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_saveActionPerformed(evt);
            }
        });

        button_zoom_in.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/zoom-in.gif"))); // NOI18N
        button_zoom_in.setToolTipText("Ansicht vergrößern");
        button_zoom_in.setFocusable(false);
        button_zoom_in.setHorizontalTextPosition(SwingConstants.CENTER);
        button_zoom_in.setOpaque(false);
        button_zoom_in.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_zoom_in.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_zoom_inActionPerformed(evt);
            }
        });

        button_zoom_out.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/zoom-out.gif"))); // NOI18N
        button_zoom_out.setToolTipText("Ansicht verkleinern");
        button_zoom_out.setFocusable(false);
        button_zoom_out.setHorizontalTextPosition(SwingConstants.CENTER);
        button_zoom_out.setOpaque(false);
        button_zoom_out.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_zoom_out.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_zoom_outActionPerformed(evt);
            }
        });

        button_text_new.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/input-text.gif"))); // NOI18N
        button_text_new.setToolTipText("Neuer Text/Symbol");
        button_text_new.setFocusable(false);
        button_text_new.setHorizontalTextPosition(SwingConstants.CENTER);
        button_text_new.setOpaque(false);
        button_text_new.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_text_new.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_text_newActionPerformed(evt);
            }
        });

        button_grid.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/grid.gif"))); // NOI18N
        button_grid.setToolTipText("Raster ein/aus");
        button_grid.setFocusable(false);
        button_grid.setHorizontalTextPosition(SwingConstants.CENTER);
        button_grid.setOpaque(false);
        button_grid.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_grid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_gridActionPerformed(evt);
            }
        });

        button_clear_page.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/clear_page.gif"))); // NOI18N
        button_clear_page.setToolTipText("Hintergrund leeren");
        button_clear_page.setFocusable(false);
        button_clear_page.setHorizontalTextPosition(SwingConstants.CENTER);
        button_clear_page.setOpaque(false);
        button_clear_page.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_clear_page.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_clear_pageActionPerformed(evt);
            }
        });

        button_copy.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/copy30x30.gif"))); // NOI18N
        button_copy.setToolTipText("Kopieren");
        button_copy.setFocusable(false);
        button_copy.setHorizontalTextPosition(SwingConstants.CENTER);
        button_copy.setOpaque(false);
        button_copy.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_copy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_copyActionPerformed(evt);
            }
        });

        button_90_degree_iuz.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/90_degree_iuz_30x30.gif"))); // NOI18N
        button_90_degree_iuz.setToolTipText("Im Uhrzeigersinn drehen");
        button_90_degree_iuz.setFocusable(false);
        button_90_degree_iuz.setHorizontalTextPosition(SwingConstants.CENTER);
        button_90_degree_iuz.setOpaque(false);
        button_90_degree_iuz.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_90_degree_iuz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_90_degree_iuzActionPerformed(evt);
            }
        });

        button_90_degree_gus.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/90_degree_guz_30x30.gif"))); // NOI18N
        button_90_degree_gus.setToolTipText("Gegen Uhrzeigersinn drehen");
        button_90_degree_gus.setFocusable(false);
        button_90_degree_gus.setHorizontalTextPosition(SwingConstants.CENTER);
        button_90_degree_gus.setOpaque(false);
        button_90_degree_gus.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_90_degree_gus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_90_degree_gusActionPerformed(evt);
            }
        });

        button_flip_horizontal.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/flip_horizont_30x30.gif"))); // NOI18N
        button_flip_horizontal.setToolTipText("Horizontal spielgeln");
        button_flip_horizontal.setFocusable(false);
        button_flip_horizontal.setHorizontalTextPosition(SwingConstants.CENTER);
        button_flip_horizontal.setOpaque(false);
        button_flip_horizontal.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_flip_horizontal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_flip_horizontalActionPerformed(evt);
            }
        });

        button_flip_vertical.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/flip_vertical_30x30.gif"))); // NOI18N
        button_flip_vertical.setToolTipText("Vertikal spiegeln");
        button_flip_vertical.setFocusable(false);
        button_flip_vertical.setHorizontalTextPosition(SwingConstants.CENTER);
        button_flip_vertical.setOpaque(false);
        button_flip_vertical.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_flip_vertical.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_flip_verticalActionPerformed(evt);
            }
        });

        button_paste.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/insert30x30.gif"))); // NOI18N
        button_paste.setToolTipText("Einfügen");
        button_paste.setFocusable(false);
        button_paste.setHorizontalTextPosition(SwingConstants.CENTER);
        button_paste.setOpaque(false);
        button_paste.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_paste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_pasteActionPerformed(evt);
            }
        });

        button_cut.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/cut30x30.gif"))); // NOI18N
        button_cut.setToolTipText("Ausschneiden");
        button_cut.setFocusable(false);
        button_cut.setHorizontalTextPosition(SwingConstants.CENTER);
        button_cut.setOpaque(false);
        button_cut.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_cut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_cutActionPerformed(evt);
            }
        });

        // Horizontal order: new, save, zoom in and out, text, grid, clear, copy, cut, paste, both
        // rotations and both flips at fixed widths, then toolbar. The closing gap of at least 316
        // pixels takes up any extra width.
        GroupLayout panel_toolbarLayout = new GroupLayout(panel_toolbar);
        panel_toolbar.setLayout(panel_toolbarLayout);
        panel_toolbarLayout.setHorizontalGroup(
            panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_toolbarLayout.createSequentialGroup()
                .addComponent(button_new, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_save, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_zoom_in, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_zoom_out, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_text_new, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_grid, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_clear_page, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_copy, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_cut, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_paste, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_90_degree_gus, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_90_degree_iuz, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_flip_horizontal, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_flip_vertical, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(316, Short.MAX_VALUE))
        );
        // Vertically every button stretches to the row height, which the main layout fixes at 44
        // pixels, with a flexible gap preferring 5 pixels below.
        panel_toolbarLayout.setVerticalGroup(
            panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_toolbarLayout.createSequentialGroup()
                .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(button_save, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_new, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_zoom_in, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_zoom_out, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_text_new, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_grid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_clear_page, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_copy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_90_degree_iuz, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_90_degree_gus, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_flip_horizontal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_flip_vertical, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_paste, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_cut, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 5, Short.MAX_VALUE))
        );

        // The desktop pane on the right hosts the tool-settings internal frame with the line-width
        // field.
        jDesktopPane1.setBackground(new Color(240, 240, 240));
        jDesktopPane1.setBorder(BorderFactory.createEtchedBorder());
        jDesktopPane1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jDesktopPane1.setVerifyInputWhenFocusTarget(false);

        jInternalFrame1.setTitle("Werkzeugeinstellungen");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);

        label_line_size.setText("Linienstärke:");

        // The formatter uses the pattern #0, so the field holds whole numbers;
        // ftf_toolsize_valueFocusLost checks isEditValid and the value before taking it.
        ftf_toolsize_value.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        ftf_toolsize_value.setText("1");
        ftf_toolsize_value.setToolTipText("");
        ftf_toolsize_value.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ftf_toolsize_valueActionPerformed(evt);
            }
        });
        // The tool size is committed only when focus leaves the field; pressing Enter calls
        // ftf_toolsize_valueActionPerformed, which has no statements.
        ftf_toolsize_value.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                ftf_toolsize_valueFocusLost(evt);
            }
        });

        GroupLayout jInternalFrame1Layout = new GroupLayout(jInternalFrame1.getContentPane());
        jInternalFrame1.getContentPane().setLayout(jInternalFrame1Layout);
        jInternalFrame1Layout.setHorizontalGroup(
            jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jInternalFrame1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_line_size)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ftf_toolsize_value, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(52, Short.MAX_VALUE))
        );
        jInternalFrame1Layout.setVerticalGroup(
            jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jInternalFrame1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label_line_size)
                    .addComponent(ftf_toolsize_value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jDesktopPane1.add(jInternalFrame1);
        // Position and size of the settings frame inside the desktop pane are set explicitly here
        // rather than by a layout.
        jInternalFrame1.setBounds(10, 10, 220, 70);
        // PALETTE_LAYER keeps the settings frame above anything on the default layer of the
        // desktop pane.
        jDesktopPane1.setLayer(jInternalFrame1, JLayeredPane.PALETTE_LAYER.intValue());

        scroll_drawarea.setBorder(BorderFactory.createEtchedBorder());
        // Arrow and Delete keys reach this listener only while scroll_drawarea has keyboard focus,
        // which is why many handlers end with scroll_drawarea.requestFocus().
        scroll_drawarea.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                scroll_drawareaKeyPressed(evt);
            }
        });

        jScrollPane2.setBorder(BorderFactory.createEtchedBorder());

        // The tool column is at least 255 pixels wide and sits inside jScrollPane2, so it scrolls
        // when the window is shorter than its 680-pixel preferred height.
        panel_tools.setMinimumSize(new Dimension(255, 100));
        panel_tools.setOpaque(false);
        panel_tools.setPreferredSize(new Dimension(230, 680));

        tool_colors_scroll.setBackground(new Color(204, 204, 204));
        tool_colors_scroll.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        tool_layer_scroll.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        label_colors.setText("Farben:");

        label_layers.setText("Texte/Symbole:");

        panel_colors_active.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        label_left.setText("Links:");

        // These start colours are replaced in initColorLayout by the three color_in_use fields.
        tool_colors_mouse1.setBackground(new Color(240, 0, 0));
        tool_colors_mouse1.setToolTipText("Farbauswahl linke Maustaste");

        // Each swatch is an empty panel 16 pixels high that stretches to the column width; only
        // its background colour carries meaning.
        GroupLayout tool_colors_mouse1Layout = new GroupLayout(tool_colors_mouse1);
        tool_colors_mouse1.setLayout(tool_colors_mouse1Layout);
        tool_colors_mouse1Layout.setHorizontalGroup(
            tool_colors_mouse1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        tool_colors_mouse1Layout.setVerticalGroup(
            tool_colors_mouse1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        label_center.setText("Mitte:");

        tool_colors_mouse2.setBackground(new Color(255, 255, 255));
        tool_colors_mouse2.setToolTipText("Farbauswahl mittlere Maustaste");

        GroupLayout tool_colors_mouse2Layout = new GroupLayout(tool_colors_mouse2);
        tool_colors_mouse2.setLayout(tool_colors_mouse2Layout);
        tool_colors_mouse2Layout.setHorizontalGroup(
            tool_colors_mouse2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        tool_colors_mouse2Layout.setVerticalGroup(
            tool_colors_mouse2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        label_right.setText("Rechts:");

        tool_colors_mouse3.setBackground(new Color(0, 0, 0));
        tool_colors_mouse3.setToolTipText("Farbauswahl rechte Maustaste");

        GroupLayout tool_colors_mouse3Layout = new GroupLayout(tool_colors_mouse3);
        tool_colors_mouse3.setLayout(tool_colors_mouse3Layout);
        tool_colors_mouse3Layout.setHorizontalGroup(
            tool_colors_mouse3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        tool_colors_mouse3Layout.setVerticalGroup(
            tool_colors_mouse3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        GroupLayout panel_colors_activeLayout = new GroupLayout(panel_colors_active);
        panel_colors_active.setLayout(panel_colors_activeLayout);
        panel_colors_activeLayout.setHorizontalGroup(
            panel_colors_activeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_colors_activeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_colors_activeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tool_colors_mouse1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(tool_colors_mouse2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(tool_colors_mouse3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(panel_colors_activeLayout.createSequentialGroup()
                        .addGroup(panel_colors_activeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(label_left)
                            .addComponent(label_center)
                            .addComponent(label_right))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        panel_colors_activeLayout.setVerticalGroup(
            panel_colors_activeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_colors_activeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_left)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tool_colors_mouse1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(label_center)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tool_colors_mouse2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(label_right)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tool_colors_mouse3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        label_colors_active.setText("Aktiv:");

        // Layer buttons: delete, edit and layer-to-background start disabled and are switched
        // together by setDeleteLayerButton.
        button_new_layer.setFont(new Font("Tahoma", 0, 10));
        button_new_layer.setText("Neu");
        button_new_layer.setToolTipText("Fügt Text oder Symbol ein");
        button_new_layer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_new_layerActionPerformed(evt);
            }
        });

        button_delete_layer.setFont(new Font("Tahoma", 0, 10));
        button_delete_layer.setText("Entfernen");
        button_delete_layer.setToolTipText("Entfernt Text oder Symbol");
        button_delete_layer.setEnabled(false);
        button_delete_layer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_delete_layerActionPerformed(evt);
            }
        });

        button_edit_layer.setFont(new Font("Tahoma", 0, 10));
        button_edit_layer.setText("Bearbeiten");
        button_edit_layer.setToolTipText("Text/Symbol bearbeiten");
        button_edit_layer.setEnabled(false);
        button_edit_layer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_edit_layerActionPerformed(evt);
            }
        });

        label_tools.setText("Werkzeuge:");

        jScrollPane1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        panel_tool_buttons.setPreferredSize(new Dimension(0, 0));

        // Grouping the tool toggles makes them mutually exclusive; free draw starts selected,
        // matching selectedTool's starting value 0.
        tool_button_group.add(button_tool_free_draw);
        button_tool_free_draw.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/draw_free.gif"))); // NOI18N
        button_tool_free_draw.setSelected(true);
        button_tool_free_draw.setToolTipText("frei zeichnen");
        button_tool_free_draw.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_tool_free_drawActionPerformed(evt);
            }
        });

        tool_button_group.add(button_draw_line);
        button_draw_line.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/draw_line.gif"))); // NOI18N
        button_draw_line.setToolTipText("Linienwerkzeug");
        button_draw_line.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_draw_lineActionPerformed(evt);
            }
        });

        tool_button_group.add(button_fill);
        button_fill.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/toolfill.gif"))); // NOI18N
        button_fill.setToolTipText("Füllen");
        button_fill.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_fillActionPerformed(evt);
            }
        });

        tool_button_group.add(button_draw_circle);
        button_draw_circle.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/draw_circle.gif"))); // NOI18N
        button_draw_circle.setToolTipText("Kreiswerkzeug");
        button_draw_circle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_draw_circleActionPerformed(evt);
            }
        });

        tool_button_group.add(button_draw_square);
        button_draw_square.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/draw_square.gif"))); // NOI18N
        button_draw_square.setToolTipText("Rechteckwerkzeug");
        button_draw_square.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_draw_squareActionPerformed(evt);
            }
        });

        tool_button_group.add(button_draw_triangle);
        button_draw_triangle.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/draw_triangel.gif"))); // NOI18N
        button_draw_triangle.setToolTipText("Rechteckwerkzeug");
        button_draw_triangle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_draw_triangleActionPerformed(evt);
            }
        });

        tool_button_group.add(button_select_area);
        button_select_area.setIcon(new ImageIcon(getClass().getResource("/cynebex/windows/icons/draw_square_dottet.gif"))); // NOI18N
        button_select_area.setToolTipText("Markieren");
        button_select_area.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_select_areaActionPerformed(evt);
            }
        });

        // Tool toggles are laid out in two rows of 35-pixel buttons: free draw, line, circle and
        // square, then fill, triangle and select.
        GroupLayout panel_tool_buttonsLayout = new GroupLayout(panel_tool_buttons);
        panel_tool_buttons.setLayout(panel_tool_buttonsLayout);
        panel_tool_buttonsLayout.setHorizontalGroup(
            panel_tool_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_tool_buttonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_tool_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panel_tool_buttonsLayout.createSequentialGroup()
                        .addComponent(button_tool_free_draw, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(button_draw_line, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(button_draw_circle, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(button_draw_square, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                    .addGroup(panel_tool_buttonsLayout.createSequentialGroup()
                        .addComponent(button_fill, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(button_draw_triangle, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(button_select_area, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(47, Short.MAX_VALUE))
        );
        panel_tool_buttonsLayout.setVerticalGroup(
            panel_tool_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_tool_buttonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_tool_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_draw_circle, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_draw_square, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_draw_line, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_tool_free_draw, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panel_tool_buttonsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(button_fill, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_draw_triangle, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_select_area, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(41, Short.MAX_VALUE))
        );

        jScrollPane1.setViewportView(panel_tool_buttons);

        // Enabled together with the delete and edit buttons through setDeleteLayerButton.
        button_layer_to_background.setText("Ebene zu Hintergrund");
        button_layer_to_background.setEnabled(false);
        button_layer_to_background.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                button_layer_to_backgroundActionPerformed(evt);
            }
        });

        // Tool column: palette and active colours side by side, then the layer list with its
        // buttons, the merge button and the tool buttons stacked below.
        GroupLayout panel_toolsLayout = new GroupLayout(panel_tools);
        panel_tools.setLayout(panel_toolsLayout);
        panel_toolsLayout.setHorizontalGroup(
            panel_toolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_toolsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_toolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_layer_to_background, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addGroup(panel_toolsLayout.createSequentialGroup()
                        .addGroup(panel_toolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(label_colors)
                            .addComponent(tool_colors_scroll))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panel_toolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(label_colors_active)
                            .addComponent(panel_colors_active, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(tool_layer_scroll)
                    .addGroup(panel_toolsLayout.createSequentialGroup()
                        .addComponent(button_new_layer)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_delete_layer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_edit_layer, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE))
                    .addGroup(panel_toolsLayout.createSequentialGroup()
                        .addGroup(panel_toolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(label_layers)
                            .addComponent(label_tools))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The layer list is fixed at 170 pixels and the tool-button area at 137 pixels high;
        // remaining height goes to the bottom gap.
        panel_toolsLayout.setVerticalGroup(
            panel_toolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_toolsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_toolsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label_colors)
                    .addComponent(label_colors_active))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_toolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(panel_colors_active, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(tool_colors_scroll))
                .addGap(18, 18, 18)
                .addComponent(label_layers)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tool_layer_scroll, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panel_toolsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(button_new_layer)
                    .addComponent(button_delete_layer)
                    .addComponent(button_edit_layer))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_layer_to_background)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_tools)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jScrollPane2.setViewportView(panel_tools);
        panel_tools.getAccessibleContext().setAccessibleDescription("");

        menu_main_file.setText("Datei");

        // Menu shortcuts are Ctrl plus N, O, S, Z, E, C, X, V and M; the toolbar buttons have
        // none.
        menu_main_file_new.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        menu_main_file_new.setText("Neu");
        menu_main_file_new.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_file_newActionPerformed(evt);
            }
        });
        menu_main_file.add(menu_main_file_new);

        menu_main_file_open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        menu_main_file_open.setText("Öffnen");
        menu_main_file_open.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_file_openActionPerformed(evt);
            }
        });
        menu_main_file.add(menu_main_file_open);

        menu_main_file_save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        menu_main_file_save.setText("Speichern");
        menu_main_file_save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_file_saveActionPerformed(evt);
            }
        });
        menu_main_file.add(menu_main_file_save);

        menu_main_file_save_as.setText("Speichern unter...");
        menu_main_file_save_as.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_file_save_asActionPerformed(evt);
            }
        });
        menu_main_file.add(menu_main_file_save_as);

        menu_main_file_close.setText("Beenden");
        menu_main_file_close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_file_closeActionPerformed(evt);
            }
        });
        menu_main_file.add(menu_main_file_close);

        menu_main.add(menu_main_file);

        menu_main_edit.setText("Bearbeiten");

        menu_main_edit_undo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
        menu_main_edit_undo.setText("Rückgängig");
        menu_main_edit_undo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_edit_undoActionPerformed(evt);
            }
        });
        menu_main_edit.add(menu_main_edit_undo);

        menu_main_edit_layer.setText("Ebene");

        menu_main_edit_layer_new.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        menu_main_edit_layer_new.setText("Neu");
        menu_main_edit_layer_new.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_edit_layer_newActionPerformed(evt);
            }
        });
        menu_main_edit_layer.add(menu_main_edit_layer_new);

        menu_main_edit.add(menu_main_edit_layer);

        menu_main_copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        menu_main_copy.setText("Kopieren");
        menu_main_copy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_copyActionPerformed(evt);
            }
        });
        menu_main_edit.add(menu_main_copy);

        menu_main_cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        menu_main_cut.setText("Ausschneiden");
        menu_main_cut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_cutActionPerformed(evt);
            }
        });
        menu_main_edit.add(menu_main_cut);

        menu_main_paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
        menu_main_paste.setText("Einfügen");
        menu_main_paste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_pasteActionPerformed(evt);
            }
        });
        menu_main_edit.add(menu_main_paste);

        menu_main.add(menu_main_edit);

        menu_main_options.setText("Optionen");

        menu_main_options_language.setText("Sprache");

        // The two language items share a button group so only one is checked at a time;
        // initLanguage sets the checked item from the current language.
        buttongroup_language.add(menu_main_options_language_german);
        menu_main_options_language_german.setSelected(true);
        menu_main_options_language_german.setText("Deutsch");
        menu_main_options_language_german.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                menu_main_options_language_germanItemStateChanged(evt);
            }
        });
        menu_main_options_language_german.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_options_language_germanActionPerformed(evt);
            }
        });
        menu_main_options_language.add(menu_main_options_language_german);

        buttongroup_language.add(menu_main_options_language_english);
        menu_main_options_language_english.setText("Englisch");
        menu_main_options_language_english.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_options_language_englishActionPerformed(evt);
            }
        });
        menu_main_options_language.add(menu_main_options_language_english);

        menu_main_options.add(menu_main_options_language);

        menu_option_sign.setText("Symbole");

        menu_option_sign_show.setText("Anzeigen");
        menu_option_sign_show.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_option_sign_showActionPerformed(evt);
            }
        });
        menu_option_sign.add(menu_option_sign_show);

        menu_option_sign_new.setText("Neu");
        menu_option_sign_new.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_option_sign_newActionPerformed(evt);
            }
        });
        menu_option_sign.add(menu_option_sign_new);

        menu_option_sign_create_from_image.setText("Symbol aus Bild erstellen");
        menu_option_sign_create_from_image.setActionCommand("Zeichen aus Bild erstellen");
        menu_option_sign_create_from_image.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_option_sign_create_from_imageActionPerformed(evt);
            }
        });
        menu_option_sign.add(menu_option_sign_create_from_image);

        // Builds a symbol from the current clipboard content rather than from the whole image.
        menu_main_symbol_from_clipboard.setText("Symbol aus Zwischenablage");
        menu_main_symbol_from_clipboard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_symbol_from_clipboardActionPerformed(evt);
            }
        });
        menu_option_sign.add(menu_main_symbol_from_clipboard);

        menu_main_options.add(menu_option_sign);

        menu_main_options_textsets.setText("Schriftsätze");
        menu_main_options_textsets.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_options_textsetsActionPerformed(evt);
            }
        });
        menu_main_options.add(menu_main_options_textsets);

        menu_main_options_marker.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));
        menu_main_options_marker.setText("Marker");
        menu_main_options_marker.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_options_markerActionPerformed(evt);
            }
        });
        menu_main_options.add(menu_main_options_marker);

        menu_main_user.setText("Benutzerverwaltung");
        menu_main_user.setActionCommand("");
        menu_main_user.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_userActionPerformed(evt);
            }
        });
        menu_main_options.add(menu_main_user);

        menu_main_working_dir.setText("Arbeitsverzeichnis");
        menu_main_working_dir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_working_dirActionPerformed(evt);
            }
        });
        menu_main_options.add(menu_main_working_dir);

        menu_main.add(menu_main_options);

        menu_main_help.setText("Hilfe");

        menu_main_help_about.setText("Info");
        menu_main_help_about.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_main_help_aboutActionPerformed(evt);
            }
        });
        menu_main_help.add(menu_main_help_about);

        // Opens the manual PDF for the current language; see jMenuItem2ActionPerformed.
        jMenuItem2.setText("Manual");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        menu_main_help.add(jMenuItem2);

        menu_main.add(menu_main_help);

        setJMenuBar(menu_main);

        // Main layout: the 255-wide tool column, the drawing area that takes all spare width, and
        // the 240-wide desktop pane share one row between the 44-pixel toolbar and the 31-pixel
        // status bar.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scroll_drawarea)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jDesktopPane1, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
                    .addComponent(panel_statusbar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(panel_toolbar, GroupLayout.DEFAULT_SIZE, 1180, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_toolbar, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jDesktopPane1)
                    .addComponent(scroll_drawarea, GroupLayout.DEFAULT_SIZE, 697, Short.MAX_VALUE)
                    .addComponent(jScrollPane2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panel_statusbar, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack gives scroll_drawarea a real size, which resizeDimension divides by when newImage
        // runs at the end of the constructor.
        pack();
    }                    

    /**
     * Asks FileController for a new image with its dialog; any exception is logged so the window
     * stays usable.
     */
    private void menu_main_file_newActionPerformed(ActionEvent evt) {           
       try
       {
         newImage(true);
       }
       catch(Exception ex)
       {
           Logger.getLogger(NewMain.class.getName()).log(Level.SEVERE, null, ex);
       }
    }                                        

    /**
     * Opens a file chosen through DialogManager and picks a loader by searching the absolute path
     * for .ledani or .ledimg; the search matches anywhere in the path, so a folder name holding
     * either suffix also selects that branch. Other files are read as raster images and converted
     * into a new background, .ledani files open in a separate AnimationWindow, and .ledimg files
     * rebuild the background and every layer. A cancelled dialog gives null and only the size
     * label is refreshed.
     */
    private void menu_main_file_openActionPerformed(ActionEvent evt) {                                            
        // A fresh ImageObject is handed to the dialog together with the current i_obj; it only
        // becomes i_obj after a raster image has actually been read.
        ImageObject i_obj_tmp = FileController.getInstance().createImage();
        File file = DialogManager.getInstance().open(i_obj_tmp, i_obj);
        
        if(file!=null&&!file.getAbsolutePath().contains(".ledimg")&&!file.getAbsolutePath().contains(".ledani"))
        {
            try
            {
                // openImage may return null, in which case the current image and panels stay as
                // they are; an InterruptedException is logged.
                img = FileController.getInstance().openImage(file);
                if(img!=null)
                {
                    i_obj = i_obj_tmp;
                    FileController.getInstance().convertImage(img,i_obj);

                    if (i_obj != null)
                    {
                        // Old panels, layer rows and drawarea children are removed only when
                        // panels exist.
                        if(!panel_list_.isEmpty())
                        {
                            clearLayer();
                            panel_list_.clear();
                            drawarea.removeAll();
                        }
                        // The new background starts with the current block size; resizeDimension
                        // below replaces it with one that fits the viewport.
                        dp_ = PaintController.getInstance().createImageView(this, i_obj, true, blockheight, blockwidth, false);
                    }
                }
            }
            catch (InterruptedException ex)
            {
                Logger.getLogger(NewMain.class.getName()).log(Level.SEVERE, null, ex);
            }
            // img is checked because dp_ still holds the previous background when openImage
            // returned null, and that panel must not be added a second time.
            if (dp_ != null && img != null)
            {
                // The existing marker list is handed to every new background, so markers survive a
                // change of image.
                dp_.setMarkerInDrawPanel(list_marker_);
                addDrawPanelToList(dp_);
                setActiveLayerIndex(dp_.getId());
                resizeDimension();
                dp_.enableGrid();
                // History restarts with a single snapshot of the loaded image, the floor that undo
                // never pops.
                history.clear();
                history.push(new ImageObject(dp_.getIObj()));
            }
            // An existing clipboard is resized to the new image dimensions.
            if(FileController.getInstance().getClipBoard()!=null)
            {
                FileController.getInstance().getClipBoard().resizeClipboard(i_obj.getD_());
            }
        }
        else if (file != null&&file.getAbsolutePath().contains(".ledani"))
        {
            // The window title is the file name without folder or extension: for
            // clips/intro.ledani the substring runs from after the last separator to the last dot,
            // giving intro.
            AnimationWindow animation_window = new AnimationWindow(null, file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(File.separator) + 1, file.getAbsolutePath().lastIndexOf(".")));
            animation_window.load(file);
            animation_window.reorderAnimationParts();
            animation_window.setVisible(true);
            
        } //Check if file is created by imageprogramm
        else if (file != null && file.getAbsolutePath().contains(".ledimg"))
        {
            
            // The whole ImageFile is read with Java serialization; try-with-resources closes both
            // streams even when reading fails.
            ImageFile image_file = null;
            try (FileInputStream loadFile = new FileInputStream(file);
                ObjectInputStream load = new ObjectInputStream(loadFile))
            {
                image_file = (ImageFile) load.readObject();
            } catch (IOException | ClassNotFoundException ex)
            {
                // An unreadable file leaves the image as it was.
                ex.printStackTrace();
                // Returning here also skips the size-label update at the end of the method.
                return;
            }
            
            // Verwende existierende Klassen, um das geladene Layerobjekt darstellen zu können
            
            if(!panel_list_.isEmpty())
            {
                // Existing panels and layer rows are cleared before the stored image replaces
                // i_obj.
                clearLayer();
                panel_list_.clear();
                drawarea.removeAll();
            }
            i_obj = image_file.getI_obj();
            // Block size 5 is only temporary: the stored block size is applied to dp_ just below
            // and to every panel once the layers are built.
            dp_ = PaintController.getInstance().createImageView(this, i_obj, true, 5, 5, false);
            
            if (dp_ != null)
            {
                dp_.setMarkerInDrawPanel(list_marker_);
                dp_.enableGrid();
                addDrawPanelToList(dp_);
                setActiveLayerIndex(dp_.getId());
                dp_.setBlockHeight(image_file.getBlocksize());
                dp_.setBlockWidth(image_file.getBlocksize());
                // History restarts with one snapshot of the loaded background, as in the raster
                // branch.
                if(!history.isEmpty())
                {
                    history.clear();
                }
                history.push(new ImageObject(dp_.getIObj()));
            }
            
            Layer temp_layer = null;
            
            // save() writes the top layer first, and each layer added here goes on top: add the bottom one first
            for(int i = image_file.getLayer_list_().size()-1;i>=0;i--)
            {
                Layer layer = image_file.getLayer_list_().get(i);
                if(layer!=null)
                {
                    try
                    {
                        // Each stored layer is rebuilt with this window as owner; an SQLException
                        // from that constructor is logged and the layer is skipped.
                        temp_layer = new Layer(this, layer);
                        // Only the background shows a grid; rebuilt layer panels have theirs
                        // turned off.
                        temp_layer.getDp().disableGrid();
                        // addLayer puts the LayerPanel at the front of lp_list and
                        // addDrawPanelToList puts the panel at the front of panel_list_, so both
                        // lists gain it at index 0 and stay aligned.
                        addLayer(temp_layer);
                        // The layer list widget is rebuilt after every single layer rather than
                        // once after the loop.
                        addLayersToLayerTool();
                        addDrawPanelToList(temp_layer.getDp());
                    }
                    catch (SQLException ex)
                    {
                        Logger.getLogger(NewMain.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            if(panel_list_!=null)
            {
                // Every panel, background and layers alike, gets the stored block size and is
                // repainted.
                for(int i = 0;i<panel_list_.size();i++)
                {
                    panel_list_.get(i).setBlockHeight(image_file.getBlocksize());
                    panel_list_.get(i).setBlockWidth(image_file.getBlocksize());
                    panel_list_.get(i).repaint();
                }
            }
            // The fields are updated too, so the next zoom step continues from the loaded size.
            blockheight = image_file.getBlocksize();
            blockwidth = image_file.getBlocksize();
            scroll_drawarea.revalidate();
            // Focus goes to the drawing scroll pane so the arrow keys move layers straight away.
            scroll_drawarea.requestFocus();
        }
        
        // Runs after every branch, including a cancelled dialog and an animation file, and shows
        // the width x height of whatever i_obj is now, for example 64x32.
        label_current_size.setText( Integer.toString(i_obj.getD_().width) + "x" + Integer.toString(i_obj.getD_().height));
    }                                           

    /**
     * An empty path means the image has no save target yet, so saveAs asks for one first. save
     * then runs only if saveAs returned a non-empty path and i_obj's path is now set, so
     * cancelling writes nothing. With a known path save writes straight away.
     */
    private void menu_main_file_saveActionPerformed(ActionEvent evt) {         
        String path = "";
        if(i_obj!=null)
        {
            if(i_obj.getPath_().equals(""))
            {
                path = DialogManager.getInstance().saveAs(i_obj);
                if(!i_obj.getPath_().equals("")&&!path.equals(""))
                {
                    save();
                }
            }
            else
            {
                save();
            }
        }
    }                                         

    /**
     * Always asks for a new target through saveAs, then saves under the same two conditions as the
     * plain save handler.
     */
    private void menu_main_file_save_asActionPerformed(ActionEvent evt) {      
        if(i_obj!=null)
        {
            String path = DialogManager.getInstance().saveAs(i_obj);
            if(!i_obj.getPath_().equals("")&&!path.equals(""))
            {
                save();
            }
        }
    }                                            

    private void menu_main_file_closeActionPerformed(ActionEvent evt) {         
        this.dispose();
    }                                           

    private void menu_main_edit_layer_newActionPerformed(ActionEvent evt) {  
        newLayer();
    }                                                  

    /**
     * changePositionOfDrawPanel takes step counts in the order up, down, left, right, so (0,0,1,0)
     * moves the active panel one step left.
     */
    private void button_shift_leftActionPerformed(ActionEvent evt) {
        changePositionOfDrawPanel(0,0,1,0);
    }                                               

    private void button_shift_upActionPerformed(ActionEvent evt) {       
        changePositionOfDrawPanel(1,0,0,0);
    }                                             

    private void button_shift_rightActionPerformed(ActionEvent evt) {      
        changePositionOfDrawPanel(0,0,0,1);
    }                                                
    
    private void button_shift_downActionPerformed(ActionEvent evt) {        
        changePositionOfDrawPanel(0,1,0,0);
    }                                                 

    /**
     * Same behaviour as the File > New menu item, including logging of any exception.
     */
    private void button_newActionPerformed(ActionEvent evt) {
        try
        {
            newImage(true);
        }
        catch(Exception ex)
        {
            Logger.getLogger(NewMain.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same logic as menu_main_file_saveActionPerformed.
     */
    private void button_saveActionPerformed(ActionEvent evt) {           
        String path = "";
        if(i_obj!=null)
        {
            if(i_obj.getPath_().equals(""))
            {
                path = DialogManager.getInstance().saveAs(i_obj);
                if(!i_obj.getPath_().equals("")&&!path.equals(""))
                {
                    save();
                }
            }
            else
            {
                save();
            }
        }
    }                                                

    /**
     * Arrow keys move the active panel one step, but only when it is a layer and not the
     * background. Delete clears a region of the background, and only while the select tool (6) is
     * chosen and the background is active. The region runs between FileController's selected start
     * and end points.
     */
    private void scroll_drawareaKeyPressed(KeyEvent evt) {     
        if(evt.getKeyCode()==KeyEvent.VK_DOWN&&!panel_list_.get(active_layer_index).isBackground())
        {
            changePositionOfDrawPanel(0,1,0,0);
        }
        if(evt.getKeyCode()==KeyEvent.VK_UP&&!panel_list_.get(active_layer_index).isBackground())
        {
            changePositionOfDrawPanel(1,0,0,0);
        }
        if(evt.getKeyCode()==KeyEvent.VK_LEFT&&!panel_list_.get(active_layer_index).isBackground())
        {
            changePositionOfDrawPanel(0,0,1,0);
        }
        if(evt.getKeyCode()==KeyEvent.VK_RIGHT&&!panel_list_.get(active_layer_index).isBackground())
        {
            changePositionOfDrawPanel(0,0,0,1);
        }
        if(evt.getKeyCode()==KeyEvent.VK_DELETE&&selectedTool==6&&panel_list_.get(active_layer_index).isBackground())
        {
            // The deletion goes to the background's image object, and drawarea is revalidated and
            // repainted to show it.
            panel_list_.get(active_layer_index).getIObj().delete(FileController.getInstance().getSelectedStartPoint(),FileController.getInstance().getSelectedEndPoint());
            drawarea.revalidate();
            drawarea.repaint();
        }
        if(evt.isControlDown()&&evt.getKeyCode()==KeyEvent.VK_Z)
        {
            
        }
    }                                        

    /**
     * Zoom in: both block sizes grow by one, for example from 4 to 5, every panel gets the new
     * size and is repainted, and revalidate lets the scroll bars follow the larger panels.
     */
    private void button_zoom_inActionPerformed(ActionEvent evt) {        
        if(panel_list_!=null)
        {
            blockheight++;
            blockwidth++;
            for(int i = 0;i<panel_list_.size();i++)
            {
                panel_list_.get(i).setBlockHeight(blockheight);
                panel_list_.get(i).setBlockWidth(blockwidth);
                panel_list_.get(i).repaint();
            }
            scroll_drawarea.revalidate();
        }
    }                                               

    private void button_zoom_outActionPerformed(ActionEvent evt) {         
        // Zoom out stops at a block size of 1: from 2 it goes to 1, and at 1 the guard makes the
        // click do nothing.
        if(panel_list_!=null&&blockheight>1&&blockwidth>1)
        {
            blockheight--;
            blockwidth--;
            for(int i = 0;i<panel_list_.size();i++)
            {
                panel_list_.get(i).setBlockHeight(blockheight);
                panel_list_.get(i).setBlockWidth(blockwidth);
                panel_list_.get(i).repaint();
            }
            scroll_drawarea.revalidate();
        }
    }                                                                                                  

    /**
     * The flags are (center, left, right), and each button sets exactly one of them.
     */
    private void button_float_centerActionPerformed(ActionEvent evt) {       
        floatHorizontalPositionOfDrawPanel(1, 0, 0);
    }                                                

    private void button_float_leftActionPerformed(ActionEvent evt) {           
        floatHorizontalPositionOfDrawPanel(0, 1, 0);
    }                                               

    private void button_float_rightActionPerformed(ActionEvent evt) {          
        floatHorizontalPositionOfDrawPanel(0, 0, 1);
    }                                                

    /**
     * Vertical flags are (center, top, bottom), one set per button.
     */
    private void button_float_topActionPerformed(ActionEvent evt) {            
        floatVerticalPositionOfDrawPanel(0, 1, 0);
    }                                              

    private void button_float_vertical_centerActionPerformed(ActionEvent evt) {      
        floatVerticalPositionOfDrawPanel(1, 0, 0);
    }                                                             

    private void button_float_bottomActionPerformed(ActionEvent evt) {               
        floatVerticalPositionOfDrawPanel(0, 0, 1);
    }                                                 

    /**
     * The symbol dialogs may fail with SQLException, which is logged rather than shown to the
     * user.
     */
    private void menu_option_sign_newActionPerformed(ActionEvent evt) { 
        try
        {
            DialogManager.getInstance().newSign(null);
        }
        catch (SQLException ex)
        {
            Logger.getLogger(NewMain.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                                        

    private void menu_option_sign_showActionPerformed(ActionEvent evt) {
        try
        {
            DialogManager.getInstance().showSigns();
        }
        catch (SQLException ex)
        {
            Logger.getLogger(NewMain.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                                        

    /**
     * The new-layer button, the layer menu item and the text button all go through newLayer.
     */
    private void button_new_layerActionPerformed(ActionEvent evt) {     
        newLayer();
    }                                                

    /**
     * Removes the active layer unless the active panel is the background dp_. The panel leaves
     * panel_list_ and the LayerPanel at the same index leaves lp_list, which depends on both lists
     * sharing one order. Afterwards the background is active again, and the text toolbar and layer
     * buttons are switched off.
     */
    private void button_delete_layerActionPerformed(ActionEvent evt) {       
        if(!dp_.equals(panel_list_.get(active_layer_index)))
        {
            toolbar.setVisible(false);
            setDeleteLayerButton(false);
            panel_list_.remove(panel_list_.get(active_layer_index));
            addDrawPanelstoDrawArea();
            lp_list.remove(active_layer_index);
            addLayersToLayerTool();
            // The old index may no longer exist after removal, so the background is looked up
            // again by its id.
            setActiveLayerIndex(dp_.getId());
            scroll_drawarea.requestFocus();
        }
    }                                                 

    /**
     * Opens the layer dialog on the active layer, with the current left colour as its font colour
     * and freshly refreshed position values. A null result or an SQLException leaves everything as
     * it was. Otherwise the edited layer replaces the old one at active_layer_index and becomes
     * active_layer_, and focus returns to the draw area.
     */
    private void button_edit_layerActionPerformed(ActionEvent evt) { 
        Layer temp_layer = null;
        try
        {
            active_layer_.fontcolor_ = color_in_use_btn1;
            active_layer_.refreshPositionValues();
            temp_layer = DialogManager.getInstance().newLayer(this,active_layer_,fonts_);
        }
        catch (SQLException ex)
        {
            Logger.getLogger(NewMain.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(temp_layer!=null)
        {
            changeLayerInformation(temp_layer);
            setActiveLayer(temp_layer);
            requestFocusForDrawArea();
        }
    }                                                 

    private void button_text_newActionPerformed(ActionEvent evt) {      
        newLayer();
    }                                                

    /**
     * Calls enableGrid on the background panel only; layer panels keep their grid off.
     */
    private void button_gridActionPerformed(ActionEvent evt) {          
        dp_.enableGrid();
    }                                             

    /**
     * Builds a symbol from the background panel's image data; an SQLException is logged.
     */
    private void menu_option_sign_create_from_imageActionPerformed(ActionEvent evt) { 
        try
        {
            DialogManager.getInstance().createSign(dp_.getIObj());
        }
        catch (SQLException ex)
        {
            Logger.getLogger(NewMain.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                                                   

    /**
     * Tool buttons store their tool code (see selectedTool) and call resetKoordinates on the
     * active panel, so coordinates collected by the previous tool do not carry over.
     */
    private void button_draw_squareActionPerformed(ActionEvent evt) {          
        selectedTool = 3;
        panel_list_.get(active_layer_index).resetKoordinates();
    }                                                

    private void button_draw_lineActionPerformed(ActionEvent evt) {          
        selectedTool = 1;
        panel_list_.get(active_layer_index).resetKoordinates();
    }                                               

    private void button_draw_circleActionPerformed(ActionEvent evt) {           
        selectedTool = 2;
        panel_list_.get(active_layer_index).resetKoordinates();
    }                                                 

    private void button_fillActionPerformed(ActionEvent evt) {          
        selectedTool = 4;
        panel_list_.get(active_layer_index).resetKoordinates();
    }                                              

    private void button_tool_free_drawActionPerformed(ActionEvent evt) {          
        selectedTool = 0;
        panel_list_.get(active_layer_index).resetKoordinates();
    }                                              

    /**
     * Entfernt alle Pixel der momentan eingestellten Ebene (Hintergrund)
     * @param evt 
     */
    private void button_clear_pageActionPerformed(ActionEvent evt) {           
        // Every cell of i_obj is set to its background colour, and black is chosen and stored when
        // none is set yet. The loops walk rows (i is y) and columns (j is x), so a 64x32 image
        // gets 2048 writes.
        if(i_obj!=null)
        {
            if(i_obj.getBgColor_()==null)
            {
                i_obj.setBgColor_(Color.BLACK);
            }
            
            for(int i =0;i<i_obj.getD_().height;i++)
            {
                for(int j = 0;j<i_obj.getD_().width;j++)
                {
                    i_obj.setValueToColorTable(j, i,i_obj.getBgColor_());
                }
            }
        }
        // The cleared i_obj is pushed into the panel and recorded as a history step only when the
        // background is the active panel.
        if(panel_list_.get(active_layer_index).isBackground())
        {
            panel_list_.get(active_layer_index).updateColorTable(i_obj);
            history.push(new ImageObject(panel_list_.get(active_layer_index).getIObj()));
        }
        drawarea.repaint();
    }                                                 

    /**
     * Stores tool code 5; unlike the other tool buttons, this one does not call resetKoordinates.
     */
    private void button_draw_triangleActionPerformed(ActionEvent evt) {           
        selectedTool = 5;
    }                                                  

    /**
     * Accepts the field only if the formatter reports a valid edit, the text is not empty and the
     * number is above zero. For example 3 sets toolsize_ to 3, while 0 shows the localized error
     * dialog and sends focus back to the field.
     */
    private void ftf_toolsize_valueFocusLost(FocusEvent evt) {                                             
        if(ftf_toolsize_value.isEditValid()&&!ftf_toolsize_value.getText().equals("")&&Integer.parseInt(ftf_toolsize_value.getText())>0)
        {
            toolsize_ = Integer.parseInt(ftf_toolsize_value.getText());
        }
        else
        {
            JOptionPane.showMessageDialog(drawarea,LanguageController.getInstance().getValueToKey("main_value_error"),LanguageController.getInstance().getValueToKey("main_value_error_head"),  JOptionPane.ERROR_MESSAGE);
            ftf_toolsize_value.requestFocus();
        }
    }                                            

    private void ftf_toolsize_valueActionPerformed(ActionEvent evt) {      
    }                                                

    private void button_select_areaActionPerformed(ActionEvent evt) {          
        selectedTool = 6;
        panel_list_.get(active_layer_index).resetKoordinates();
    }                                                     

    /**
     * Merges the active panel into the background dp_ through mergeLayer and records a history
     * snapshot of the result. Then, unless the active panel was the background, it removes the
     * layer just as the delete button does: panel and LayerPanel at the shared index, with the
     * background made active again.
     */
    private void button_layer_to_backgroundActionPerformed(ActionEvent evt) {                                                           
        dp_.mergeLayer(panel_list_.get(active_layer_index));
        drawarea.repaint();
        drawarea.revalidate();
        history.push(new ImageObject(dp_.getIObj()));
        if(!dp_.equals(panel_list_.get(active_layer_index)))
        {
            toolbar.setVisible(false);
            setDeleteLayerButton(false);
            panel_list_.remove(panel_list_.get(active_layer_index));
            addDrawPanelstoDrawArea();
            lp_list.remove(active_layer_index);
            addLayersToLayerTool();
            setActiveLayerIndex(dp_.getId());
            scroll_drawarea.requestFocus();
        }
    }                                                          

    /**
     * Copy goes through FileController.convertImageToClipboard, the same call the cut handlers
     * make before removing the region.
     */
    private void button_copyActionPerformed(ActionEvent evt) {                                            
        FileController.getInstance().convertImageToClipboard();
    }                                           

    /**
     * Runs only when getClipBoard returns something; the clipboard object is then passed on
     * through FileController's clip_board_ field.
     */
    private void menu_main_symbol_from_clipboardActionPerformed(ActionEvent evt) {                                                                
        try
        {
            if(FileController.getInstance().getClipBoard()!=null)
            {
                DialogManager.getInstance().createSign(FileController.getInstance().clip_board_);
            }
        }
        catch (SQLException ex)
        {
            Logger.getLogger(NewMain.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                                               

    /**
     * Rotates the background clockwise, records a snapshot and reads the new size from the panel,
     * so a 64x32 image then reads 32x64.
     */
    private void button_90_degree_iuzActionPerformed(ActionEvent evt) {                                                     
        dp_.rotate90DegreesRight();
        history.push(new ImageObject(dp_.getIObj()));
        label_current_size.setText( Integer.toString(dp_.getDimensionX()) + "x" + Integer.toString(dp_.getDimensionY()));
        drawarea.repaint();
        drawarea.revalidate();
    }                                                    

    /**
     * Counter-clockwise rotation with the same snapshot and size-label update.
     */
    private void button_90_degree_gusActionPerformed(ActionEvent evt) {                                                     
        dp_.rotate90DegreesLeft();
        history.push(new ImageObject(dp_.getIObj()));
        label_current_size.setText( Integer.toString(dp_.getDimensionX()) + "x" + Integer.toString(dp_.getDimensionY()));
        drawarea.repaint();
        drawarea.revalidate();
    }                                                    

    /**
     * Flips the background and records a snapshot; the size label is left alone since the
     * dimensions do not change.
     */
    private void button_flip_horizontalActionPerformed(ActionEvent evt) {                                                       
        dp_.flipHorizontal();
        history.push(new ImageObject(dp_.getIObj()));
        drawarea.repaint();
        drawarea.revalidate();
    }                                                      

    private void button_flip_verticalActionPerformed(ActionEvent evt) {                                                     
        dp_.flipVertical();
        history.push(new ImageObject(dp_.getIObj()));
        drawarea.repaint();
        drawarea.revalidate();
    }                                                    

    /**
     * Opens the marker dialog with the current markers and reads them back once setVisible
     * returns, which relies on that call blocking until the dialog closes. The result then goes to
     * the background panel.
     */
    private void menu_main_options_markerActionPerformed(ActionEvent evt) {                                                         
        DialogMarker marker = new DialogMarker(this, true);
        if(list_marker_!=null)
        {
            marker.setMarker(list_marker_);
        }
        marker.setVisible(true);
        list_marker_ = marker.getMarker(); // Marker bekommen und speichern
        
        dp_.setMarkerInDrawPanel(list_marker_); // Setzt die Marker neu
        drawarea.repaint();
    }                                                        

    /**
     * Undo works only while the background is active. It pops the newest snapshot unless only one
     * is left, then shows the one below: with snapshots A, B, C the panel returns to B, and with
     * only A it reloads A. The restored ImageObject becomes i_obj after taking the current path,
     * filename and background colour, so the next save still targets the same file.
     */
    private void menu_main_edit_undoActionPerformed(ActionEvent evt) {                                                    
        if(panel_list_.get(active_layer_index).isBackground())
        {
            if(history.size()>1)
            {
                history.pop();
            }
            panel_list_.get(active_layer_index).setIObj(history.peek());
            panel_list_.get(active_layer_index).updateColorTable(panel_list_.get(active_layer_index).getIObj());
            panel_list_.get(active_layer_index).refreshDimension();
            ImageObject undone = panel_list_.get(active_layer_index).getIObj();
            undone.setPath_(i_obj.getPath_());
            undone.setFilename_(i_obj.getFilename_());
            undone.setBgColor_(i_obj.getBgColor_());
            i_obj = undone;
            // The size label follows the restored snapshot, which changes when a rotation is
            // undone.
            label_current_size.setText( Integer.toString(history.peek().getD_().width) + "x" + Integer.toString(history.peek().getD_().height));
            drawarea.repaint();
        }
    }                                                     

    private void menu_main_help_aboutActionPerformed(ActionEvent evt) {                                                     
        Information info = new Information();
        info.setVisible(true);
    }                                                    

    /**
     * The language is switched only when this item ends up selected; initLanguage then relabels
     * the whole window either way.
     */
    private void menu_main_options_language_germanActionPerformed(ActionEvent evt) {                                                                  
        if(menu_main_options_language_german.isSelected())
        {
            LanguageController.getInstance().switchLanguage("german");
        }
        
        initLanguage();
    }                                                                 

    /**
     * English counterpart of the German handler, with the same relabelling afterwards.
     */
    private void menu_main_options_language_englishActionPerformed(ActionEvent evt) {                                                                   
        if(menu_main_options_language_english.isSelected())
        {
            LanguageController.getInstance().switchLanguage("english");
        }
        
        initLanguage();
    }                                                                  

    private void menu_main_options_language_germanItemStateChanged(ItemEvent evt) {                                                                  
    }                                                                 

    /**
     * Paste builds a new layer from the clipboard via insertClipboard.
     */
    private void button_pasteActionPerformed(ActionEvent evt) {                                             
        insertClipboard();
    }                                            

    /**
     * Cut first copies through FileController, then cuts the region between FileController's
     * selected start and end points out of the active panel's image.
     */
    private void button_cutActionPerformed(ActionEvent evt) {                                           
        FileController.getInstance().convertImageToClipboard();
        panel_list_.get(active_layer_index).getIObj().cut(FileController.getInstance().getSelectedStartPoint(),FileController.getInstance().getSelectedEndPoint());
        drawarea.revalidate();
        drawarea.repaint();
    }                                          

    /**
     * User administration is handled entirely by DialogManager.
     */
    private void menu_main_userActionPerformed(ActionEvent evt) {                                               
        DialogManager.getInstance().userControl();
    }                                              

    /**
     * Menu copy does the same as the toolbar copy button.
     */
    private void menu_main_copyActionPerformed(ActionEvent evt) {                                               
         FileController.getInstance().convertImageToClipboard();
    }                                              

    /**
     * Menu cut repeats button_cutActionPerformed step for step.
     */
    private void menu_main_cutActionPerformed(ActionEvent evt) {   
        FileController.getInstance().convertImageToClipboard();
        panel_list_.get(active_layer_index).getIObj().cut(FileController.getInstance().getSelectedStartPoint(),FileController.getInstance().getSelectedEndPoint());
        drawarea.revalidate();
        drawarea.repaint();
    }                                              

    private void menu_main_pasteActionPerformed(ActionEvent evt) {                                                
        insertClipboard();
    }                                               

    /**
     * The textset dialog gets this window as its parent; an SQLException is logged.
     */
    private void menu_main_options_textsetsActionPerformed(ActionEvent evt)
    {
        try
        {
            DialogManager.getInstance().showTextsets(this);
        }
        catch (SQLException ex)
        {
            Logger.getLogger(NewMain.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The working-directory setting is handled entirely by DialogManager.
     */
    private void menu_main_working_dirActionPerformed(ActionEvent evt)
    {                                                   
        DialogManager.getInstance().workingDir();
    }                                                  

    /**
     * Opens the manual whose file name is the language name plus _manual.pdf, for example
     * german_manual.pdf, resolved against the process's working directory. Nothing happens where
     * the Desktop API is not supported.
     */
    private void jMenuItem2ActionPerformed(ActionEvent evt)
    {                                                  
        if (Desktop.isDesktopSupported())
        {
            try
            {
                //manual
                File myFile = new File(LanguageController.getInstance().getLanguage()+"_manual.pdf");
                Desktop.getDesktop().open(myFile);
            } catch (IOException ex)
            {
                // no application registered for PDFs
            }
        }
    }
 
    
    /**
     * Creates drawarea and puts it into the drawing scroll pane; the alignment toolbar stays
     * hidden until setTextToolbarStatus(true) is called.
     */
    public void initGroundLayout()
    {  
        drawarea = new JPanel();
        scroll_drawarea.setViewportView(drawarea);
        toolbar.setVisible(false);
    }
    
    /**
     * Gives drawarea the GridBagLayout that addDrawComponent relies on; every drawing panel goes
     * into its single cell.
     */
    public void initDrawLayout()
    {
        drawareagridbag = new GridBagLayout();
        drawarea.setLayout(drawareagridbag);
    }
    
    /**
     * Fills the palette with one ColorPanel per database colour in a grid of four columns, full
     * rows first. With 10 colours, rows is 2 and columns_left is 2, so colours 0 to 7 fill rows 0
     * and 1, and colours 8 and 9 go to row 3 (rows+1), columns 0 and 1. The active swatches are
     * set from the colour fields first.
     */
    public void initColorLayout() throws SQLException 
    {   
        tool_colors = new JPanel();
        wrapper_colorbox = new JPanel();
        tool_colors_mouse1.setBackground(color_in_use_btn1);
        tool_colors_mouse2.setBackground(color_in_use_btn2);
        tool_colors_mouse3.setBackground(color_in_use_btn3);
        colorgridbag = new GridBagLayout();
        tool_colors.setLayout(colorgridbag);
        Color [] colors = DatabaseController.getInstance().getColors();
        int columns = 4;
        int rows = colors.length/columns;
        int columns_left = colors.length%columns;
        int colorcount = 0;
        tool_colors_scroll.setViewportView(tool_colors);
        // colorcount runs on across both loops, so each colour is placed exactly once.
        for(int i = 0;i<rows;i++)
        {
            for(int j = 0;j<columns;j++) 
            {
                addComponent(tool_colors,colorgridbag,new ColorPanel(colors[colorcount],this),j,i,1,1,0,0,4,4,4,4);
                colorcount++;
            }
        }
        for(int i = 0;i<columns_left;i++) 
        {
             addComponent(tool_colors,colorgridbag,new ColorPanel(colors[colorcount],this),i,rows+1,1,1,0,0,4,4,4,4);
             colorcount++;
        }
        // A filler panel with weighty 1 goes last, below the swatches, so it takes up spare height
        // and the swatches stay packed at the top.
        addComponent(tool_colors,colorgridbag,wrapper_colorbox,0,GridBagConstraints.RELATIVE,1,1,0,1, 0,0,0,0);
    }
    
    
    /**
     * Creates the layer list panel and the filler wrapper_layer that addLayersToLayerTool places
     * below the rows.
     */
    public void initLayerLayout() 
    {
        tool_layer = new JPanel();
        wrapper_layer = new JPanel();
        layergridbag = new GridBagLayout();
        tool_layer.setLayout(layergridbag);
        tool_layer_scroll.setViewportView(tool_layer);
    }
    
    /**
     * Registers mouse-wheel zoom on drawarea.
     */
    public void initListeners()
    {
        drawarea.addMouseWheelListener(new MouseAdapter()
        {
            // Mausrad ändert den Zoom aller Zeichenflächen
            public void mouseWheelMoved(MouseWheelEvent e)
            {
                int notches = e.getWheelRotation();
                // A negative rotation, with the wheel turned away from the user, zooms in like the
                // zoom-in button; any other value zooms out with the same lower limit of 1.
                if(notches<0)
                {
                    if(panel_list_!=null)
                    {
                        blockheight++;
                        blockwidth++;
                        for(int i = 0;i<panel_list_.size();i++)
                        {
                            panel_list_.get(i).setBlockHeight(blockheight);
                            panel_list_.get(i).setBlockWidth(blockwidth);
                            panel_list_.get(i).repaint();
                        }
                        scroll_drawarea.revalidate();
                    }
                }
                else
                {
                    if(panel_list_!=null&&blockheight>1&&blockwidth>1)
                    {
                        blockheight--;
                        blockwidth--;
                        for(int i = 0;i<panel_list_.size();i++)
                        {
                            panel_list_.get(i).setBlockHeight(blockheight);
                            panel_list_.get(i).setBlockWidth(blockwidth);
                            panel_list_.get(i).repaint();
                        }
                        scroll_drawarea.revalidate();
                    }
                }
            }
        });
    }
        
    /**
     * Makes the layer active and inserts its LayerPanel at index 0, mirroring the front insertion
     * of its DrawPanel in addDrawPanelToList. The side panel is not rebuilt here, so callers
     * follow with addLayersToLayerTool.
     */
    public void addLayer(Layer layer)
    {
        active_layer_=layer;
        LayerPanel lp_temp = new LayerPanel(this,layer);
        lp_list.add(0,lp_temp);
        revalidate();
    }
    
    /**
     * Clears the selected look of every layer row, disables its text-size buttons and resets its
     * background.
     */
    public void deSelectLayers()
    {
        for(int i = 0;i<lp_list.size();i++)
        {
            lp_list.get(i).setSelected(false);
            lp_list.get(i).setTextsizeButtonsEnabled(false);
            lp_list.get(i).resetBackground();
            lp_list.get(i).repaint();
        }
    }
    
    /**
     * Empties lp_list and the layer panel and hides the alignment toolbar. panel_list_ is not
     * touched, so callers clear it themselves.
     */
    public void clearLayer()
    {
        lp_list.clear();
        tool_layer.removeAll();
        tool_layer.repaint();
        tool_layer.revalidate();
        tool_layer_scroll.revalidate();
        setTextToolbarStatus(false);
        revalidate();
    }
    
    /**
     * GridBag helper: the inset arguments come in the order top, right, bottom, left (o, r, u, l),
     * every component fills its cell both ways, gbl receives only the constraints and cont
     * receives the component.
     */
    public void addComponent(Container cont,GridBagLayout gbl,Component c,int x, int y,int width, int height, double weightx, double weighty,int insets_o,int insets_r,int insets_u,int insets_l) 
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets.top = insets_o;
        gbc.insets.left = insets_l;
        gbc.insets.right = insets_r;
        gbc.insets.bottom = insets_u;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbl.setConstraints(c, gbc);
        cont.add(c);
    }
    
    /**
     * Works like addComponent, but the constraints always go to drawareagridbag and the component
     * to drawarea, whatever cont and gbl are, and the component is added at position layer. Swing
     * paints a container's children from the last index to the first, so a lower layer value ends
     * up on top.
     */
    public void addDrawComponent(Container cont,GridBagLayout gbl,Component c,int x, int y,int width, int height, double weightx, double weighty,int insets_o,int insets_r,int insets_u,int insets_l,int layer) 
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets.top = insets_o;
        gbc.insets.left = insets_l;
        gbc.insets.right = insets_r;
        gbc.insets.bottom = insets_u;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        drawareagridbag.setConstraints(c,gbc);
        drawarea.add(c,layer);
    }
    
    /**
     * Button numbers outside 1 to 3 are ignored.
     */
    public void setColor(int btn,Color c)
    {
        switch(btn)
        {
            case 1:
                color_in_use_btn1 = c;
                tool_colors_mouse1.setBackground(c);
                break;
            case 2:
                color_in_use_btn2 = c;
                tool_colors_mouse2.setBackground(c);
                break;
            case 3:
                color_in_use_btn3 = c;
                tool_colors_mouse3.setBackground(c);
                break;
            default:break;
        }
    }
    
    /**
     * Replaces the whole picture with one from FileController.initNewImage. The new ImageObject
     * keeps the previous path, all old panels and layer rows are dropped, and a new background
     * panel is built and fitted to the viewport. History restarts with one snapshot, and any
     * clipboard is resized to the new dimensions.
     */
    public void newImage(boolean dialog) throws Exception 
    {
        ImageObject i_obj_tmp = FileController.getInstance().initNewImage(dialog);
        // A null result leaves the current image, panels and history untouched.
        if(i_obj_tmp!=null)
        {
            label_current_size.setText( Integer.toString(i_obj_tmp.getD_().width) + "x" + Integer.toString(i_obj_tmp.getD_().height));
            if(i_obj!=null)
            {
                // Carrying the path over lets a plain save of the new picture skip the save-as
                // dialog when the old one already had a target.
                i_obj_tmp.setPath_(i_obj.getPath_());
            }
            i_obj = i_obj_tmp;

            // Panels and layer rows are cleared only when panels exist.
            if(!panel_list_.isEmpty())
            {
                drawarea.removeAll();
                clearLayer();
                panel_list_.clear();
            }
            // The background panel starts with the current block size, which resizeDimension then
            // replaces.
            dp_ = PaintController.getInstance().createImageView(this, i_obj, true, blockheight, blockwidth, false);

            if(dp_!=null)
            {
                dp_.setMarkerInDrawPanel(list_marker_);
                dp_.enableGrid();
                addDrawPanelToList(dp_);
                setActiveLayerIndex(dp_.getId());
                // resizeDimension reads scroll_drawarea's current size; during construction that
                // is the size pack produced.
                resizeDimension();
                if(!history.isEmpty())
                {
                    history.clear();
                }
                // A single snapshot of the new picture is the floor that undo stops at.
                history.push(new ImageObject(dp_.getIObj()));
            }
            if(FileController.getInstance().getClipBoard()!=null)
            {
                FileController.getInstance().getClipBoard().resizeClipboard(i_obj.getD_());
            }
        }
    }
    
    /**
     * Returns null for any button number other than 1 to 3.
     */
    public Color getColor(int btn)
    {
        Color c = null;
        switch(btn)
        {
            case 1:
                 c = color_in_use_btn1;
                break;
            case 2:
                 c = color_in_use_btn2;
                break;
            case 3:
                 c = color_in_use_btn3;
                break;
            default:break;
        }
        return c;
    }
    
    public BufferedImage getColorOfPanel(int x,int y)
    {
        BufferedImage img = null;
        return img;
    }
    
    /**
     * Writes the picture twice: as a flat raster through FileController.saveImage and as a
     * serialized ImageFile with the suffix .ledimg. All panels are switched to their save state,
     * sized to the image and painted into one shared BufferedImage, then restored. The layers are
     * collected from lp_list together with the background data and the block size. The success
     * dialog appears only if both writes succeed, and an empty panel list counts as failure.
     */
    public void save()
    {
        // Erzeuge ein Objekt der gespeicherten Daten
        ImageFile image_file = new ImageFile();
        // The grid is turned off first so it is not painted into the saved image; it is turned
        // back on after the file is written.
        dp_.disableGrid();
        boolean success = false;
        // Erzeuge ein BufferedImage und sammle alle Layertexte
        if(!panel_list_.isEmpty())
        {
           // Iterating from the last index paints the background first and the top layer last, so
           // layers land on top of it in the image.
           for(int i = panel_list_.size()-1;i>=0;i--)
           {
               // finde das Hintergrundbild
               if(panel_list_.get(i).isBackground())
               {
                   // The background's image data is what the ImageFile stores as i_obj.
                   image_file.i_obj = panel_list_.get(i).getIObj();
               }
               // Panel in den Speicherzustand versetzen und ins Bild zeichnen
               panel_list_.get(i).setSaveState();
               // Each panel is sized to the image dimensions before painting, and getImage sizes
               // the BufferedImage from the first panel it receives, the background.
               panel_list_.get(i).setSize(i_obj.getD_());
               panel_list_.get(i).repaint();
               getImage(panel_list_.get(i));
           }
           
           // kommuniziere mit dem FileController (Verwaltungsklasse für die Bildverwaltung)
           if(image!=null)
           {
            success = FileController.getInstance().saveImage(image, i_obj);
            // Resetting image to null makes the next save allocate a fresh BufferedImage instead
            // of painting over this one.
            image = null;
           }
           // Restores the normal view state of every panel after the raster export.
           for(int i = 0;i<panel_list_.size();i++)
           {
               panel_list_.get(i).setBeforeSaveState();
               panel_list_.get(i).repaint();
           }
           drawarea.revalidate();
           // lp_list holds the top layer first, the order that the open handler walks backwards
           // when it rebuilds the layers.
           for(LayerPanel panel : lp_list)
           {
               Layer layer = panel.getLayer_();
               layer.refreshPositionValues();
               image_file.addLayer(layer);
           }
           
           // Only blockwidth is stored; every change in this class sets blockheight to the same
           // value.
           image_file.setBlocksize(blockwidth);
           
           // The file name is path, then filename, then .ledimg with no separator added, so path
           // images/ and filename logo give images/logo.ledimg.
           String filename = (i_obj.getPath_()+i_obj.getFilename_()+".ledimg");
           try (FileOutputStream saveFile = new FileOutputStream(filename);
                ObjectOutputStream save = new ObjectOutputStream(saveFile))
            {
                // Speichere das Objekt ab
                save.writeObject(image_file);
            } catch (IOException ex)
            {
                ex.printStackTrace();
                // A failed serialization marks the whole save as failed, even if the raster file
                // was already written.
                success = false;
            }
           dp_.enableGrid();
           
        }
        // Ergebnis der Bildspeicherung melden
        if(success)
        {
            JOptionPane.showMessageDialog(null, LanguageController.getInstance().getValueToKey("main_save_success"));
        }
        else
        {
            JOptionPane.showMessageDialog(null, LanguageController.getInstance().getValueToKey("main_save_error"),LanguageController.getInstance().getValueToKey("main_save_error_head"),  JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Paints one panel into the shared image and creates that image on the first call with the
     * panel's width and height. TYPE_INT_RGB has no alpha channel, so areas a panel leaves
     * transparent keep whatever was painted before, or black on a new image.
     */
    private void getImage(DrawPanel temp_dp)
    {
        int w = temp_dp.getWidth();
        int h = temp_dp.getHeight();
        int type = BufferedImage.TYPE_INT_RGB;
        
        if(image == null)
        {
            image = new BufferedImage(w, h, type);
        }
        
        Graphics2D g2 = image.createGraphics();
        temp_dp.paint(g2);
        g2.dispose();
    }
    
    /**
     * Puts a background panel at the end and any other panel at index 0, then rebuilds drawarea;
     * adding layer L3 to [L2, L1, BG] gives [L3, L2, L1, BG].
     */
    private void addDrawPanelToList(DrawPanel dp)
    {
        if(dp.isBackground())
        {
            panel_list_.add(panel_list_.size(),dp);
        }
        else
        {
            panel_list_.add(0,dp);
        }
        addDrawPanelstoDrawArea();
        scroll_drawarea.revalidate();
    }
    
    /**
     * Rebuilds drawarea from panel_list_. Every panel goes into grid cell 0,0 with width and
     * height 0, which GridBagConstraints treats as REMAINDER, so all panels overlap in one cell
     * with 10-pixel insets and their list index becomes their paint position.
     */
    private void addDrawPanelstoDrawArea()
    {
        drawarea.removeAll();
        for(int i = 0;i<panel_list_.size();i++)
        {
             addDrawComponent(drawarea, drawareagridbag, panel_list_.get(i), 0, 0, 0, 0, 1,1, 10, 10, 10, 10,i);
        }
    }
    
    /**
     * Rebuilds the layer list with one row per LayerPanel in lp_list order, each stretched across
     * the width, followed by wrapper_layer with weighty 1 so the rows stay at the top.
     */
    public void addLayersToLayerTool()
    {
        tool_layer.removeAll();
        for(int i = 0;i<lp_list.size();i++)
        {
            addComponent(tool_layer, layergridbag, lp_list.get(i), 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0, 4, 4, 0, 4);
        }
        tool_layer.remove(wrapper_layer);
        addComponent(tool_layer,layergridbag,wrapper_layer,0,GridBagConstraints.RELATIVE,1,1,0, 1.0, 10, 10, 10, 10);
        tool_layer.repaint();
        tool_layer.revalidate();
        tool_layer_scroll.revalidate();
        revalidate();
        repaint();
    }
    
    /**
     * Linear search by panel id. An id not in the list leaves active_layer_index unchanged, and if
     * two panels shared an id the later one would win.
     */
    public void setActiveLayerIndex(int id)
    {
        for(int i = 0;i<panel_list_.size();i++)
        {
            if(id==panel_list_.get(i).getId())
            {
                active_layer_index = i;
            }
        }
    }
    
    private void repaintAll()
    {
        for(int i = panel_list_.size()-1;i>=0;i--)
        {
            panel_list_.get(i).repaint();
        }
    }
    
    /**
     * Paints one pixel at p in the colour of the given button, but only on the background; with a
     * layer active, or for a button other than 1 to 3, a localized message is shown instead.
     * Afterwards the background's colour table is refreshed from its image object, and the panel
     * and drawarea are repainted.
     */
    public void paintPixel(Point p,int button)
    {
        switch(button)
        {
            case 1:
                if(panel_list_.get(active_layer_index).isBackground())
                {
                    panel_list_.get(active_layer_index).setValueToColorTableInDrawPanel(color_in_use_btn1, p);
                }
                else
                {
                    JOptionPane.showMessageDialog(this, LanguageController.getInstance().getValueToKey("main_paint_on_layer_error"));
                }
                break;
             case 2:
                if(panel_list_.get(active_layer_index).isBackground())
                {
                    panel_list_.get(active_layer_index).setValueToColorTableInDrawPanel(color_in_use_btn2, p);
                }
                else
                {
                   JOptionPane.showMessageDialog(this, LanguageController.getInstance().getValueToKey("main_paint_on_layer_error"));
                }
                break;
             case 3:
                if(panel_list_.get(active_layer_index).isBackground())
                {
                    panel_list_.get(active_layer_index).setValueToColorTableInDrawPanel(color_in_use_btn3, p);
                }
                else
                {
                    JOptionPane.showMessageDialog(this, LanguageController.getInstance().getValueToKey("main_paint_on_layer_error"));
                }
                break;
             default:JOptionPane.showMessageDialog(this, LanguageController.getInstance().getValueToKey("main_mouse_button_not_available"));break;
        }
        if(panel_list_.get(active_layer_index).isBackground())
        {
            panel_list_.get(active_layer_index).updateColorTable(panel_list_.get(active_layer_index).getIObj());
        }
        panel_list_.get(active_layer_index).repaint();
        drawarea.repaint();
    }
    
    /**
     * Applies a step count in each direction to the active panel, in the order left, right, down,
     * up; buttons and arrow keys pass 1 in a single direction and 0 elsewhere.
     */
    public void changePositionOfDrawPanel(int up, int down, int left, int right)
    {
        panel_list_.get(active_layer_index).shiftLeft(left);
        panel_list_.get(active_layer_index).shiftRight(right);
        panel_list_.get(active_layer_index).shiftDown(down);
        panel_list_.get(active_layer_index).shiftUp(up);
        panel_list_.get(active_layer_index).repaint();
    }
    
    /**
     * Aligns the active layer horizontally using positions the layer itself computes for centre,
     * right and left. Nothing moves while active_layer_ is null, but the active panel is still
     * repainted.
     */
    public void floatHorizontalPositionOfDrawPanel(int center, int left, int right)
    {
        int pos = 0;
        if (active_layer_ != null)
        {
            if (center == 1)
            {
                pos = active_layer_.getCenterPosition();
                panel_list_.get(active_layer_index).floatPositionHorizontal(pos);
            }
            if (right == 1)
            {
                pos = active_layer_.getRightPosition();
                active_layer_.getDp().floatPositionHorizontal(pos);
            }
            if (left == 1)
            {
                pos = active_layer_.getLeftPosition();
                active_layer_.getDp().floatPositionHorizontal(pos);
            }
        }
        panel_list_.get(active_layer_index).repaint();
    }
    
    /**
     * Vertical counterpart: positions for centre, top and bottom come from active_layer_ and are
     * applied to its own panel, then the active panel is repainted.
     */
    public void floatVerticalPositionOfDrawPanel(int center, int top, int bottom)
    {
        int pos = 0;
        if (active_layer_ != null)
        {
            if (center == 1)
            {
                pos = active_layer_.getCenterPositionVertical();
                active_layer_.getDp().floatPositionVertical(pos);
            }
            if (top == 1)
            {
                pos = active_layer_.getTopPosition();
                active_layer_.getDp().floatPositionVertical(pos);
            }
            if (bottom == 1)
            {
                pos = active_layer_.getBottomPosition();
                active_layer_.getDp().floatPositionVertical(pos);
            }
        }
        panel_list_.get(active_layer_index).repaint();
    }
    
    /**
     * Shows or hides the toolbar holding the float and shift buttons.
     */
    public void setTextToolbarStatus(boolean active)
    {
        toolbar.setVisible(active);
    }
    
    public void setActiveLayer(Layer layer)
    {
        active_layer_ = layer;
    }
    
    /**
     * Delete, edit and merge share one enabled state.
     */
    public void setDeleteLayerButton(boolean value)
    {
        button_delete_layer.setEnabled(value);
        button_edit_layer.setEnabled(value);
        button_layer_to_background.setEnabled(value);
    }
    
    /**
     * Enables or disables edit alone, leaving delete and merge as they are.
     */
    public void setEditLayerButton(boolean value)
    {
        button_edit_layer.setEnabled(value);
    }
    
    /**
     * Adds a text or symbol layer through the layer dialog, using the current block size, the
     * image dimensions, the left colour and the loaded fonts. It needs a background: with an empty
     * panel list only a message appears. A returned layer gets its panel at index 0 of panel_list_
     * and its LayerPanel at index 0 of lp_list, keeping both lists aligned. A null result or an
     * SQLException adds nothing.
     */
    public void newLayer()
    {
        Layer layer =null;
        if(!panel_list_.isEmpty())
        {
            try
            {
               layer = DialogManager.getInstance().newLayer(this, blockheight, blockwidth, i_obj.getD_(), color_in_use_btn1, fonts_);
                if(layer!=null)
                {
                    addDrawPanelToList(layer.getDp());
                }
            }
            catch (SQLException ex)
            {
               Logger.getLogger(NewMain.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        else
        {
            JOptionPane.showMessageDialog(this, LanguageController.getInstance().getValueToKey("main_no_drawarea_error"));
        }
        if(layer!=null)
        {
            addLayer(layer);
            addLayersToLayerTool();
        }
        scroll_drawarea.requestFocus();
    }
    
    /**
     * Pastes the clipboard as a new layer sized to the clipboard's width and height, inserted like
     * newLayer into both lists. With no clipboard nothing happens and no message appears, while an
     * empty panel list shows the same error as newLayer.
     */
    public void insertClipboard()
    {
        Layer layer =null;
        if(!panel_list_.isEmpty())
        {
            if(FileController.getInstance().getClipBoard()!=null)
            {
                try
                {
                   layer =new Layer(this,blockheight,blockwidth,FileController.getInstance().getClipBoard(),new Dimension(FileController.getInstance().clip_width_,FileController.getInstance().clip_height_));
                   
                   if(layer!=null)
                   {
                       addDrawPanelToList(layer.getDp());
                   }
                }
                catch (SQLException ex)
                {
                    Logger.getLogger(DialogLayer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }  
        }
        else
        {
            JOptionPane.showMessageDialog(this, LanguageController.getInstance().getValueToKey("main_no_drawarea_error"));
        }
        if(layer!=null)
        {
            addLayer(layer);
            addLayersToLayerTool();
        }
        scroll_drawarea.requestFocus();
    }
    
    /**
     * Swaps in an edited layer at active_layer_index: the LayerPanel there gets the new layer, and
     * the panel list gets its new DrawPanel in the same slot, so both lists keep their order.
     * drawarea is then rebuilt and the row's label and text-size buttons are updated.
     */
    public void changeLayerInformation(Layer layer)
    {
        if(layer!=null)
        {
            this.lp_list.get(active_layer_index).layer_ = layer;
            this.panel_list_.remove(active_layer_index);
            this.panel_list_.add(active_layer_index, layer.getDp());
            this.addDrawPanelstoDrawArea();
            this.lp_list.get(active_layer_index).updateLabel();
            this.lp_list.get(active_layer_index).updateTextsizeButtons();
            scroll_drawarea.revalidate();
            tool_layer_scroll.revalidate();
        }
    }
    
    /**
     * Picks the largest whole block size at which the image fits the viewport in both directions.
     * With a 700x500 viewport and a 64x32 image, 500/32 is 15 and 700/64 is 10, so 10 is used.
     * Integer division gives 0 when the viewport is smaller than the image. Only dp_ is updated,
     * which covers both call sites because the background is then the only panel.
     */
    public void resizeDimension()
    {
        int min = 0;
        if((scroll_drawarea.getSize().height/i_obj.getD_().height)<(scroll_drawarea.getSize().width/i_obj.getD_().width))
        {
            min = (scroll_drawarea.getSize().height/i_obj.getD_().height);
        }
        else
        {
            min = (scroll_drawarea.getSize().width/i_obj.getD_().width);
        }
        dp_.setBlockHeight(min);
        dp_.setBlockWidth(min);
        blockheight = min;
        blockwidth = min;
    }
    
    public void requestFocusForDrawArea()
    {
        scroll_drawarea.requestFocus();
    }
    
    public int getSelectedTool()
    {
        return selectedTool;
    }
    
    /**
     * Starts a drawing action. Focus goes to the drawing scroll pane so key commands keep working,
     * the colour is chosen by button number (null for others), and the press reaches the panel
     * only when the background is active.
     */
    public void mousePressedDpOwner(MouseEvent e, int btn)
    {
        requestFocusForDrawArea();
        Color c = null;
        switch(btn)
        {
            case 1:
                c = color_in_use_btn1;
                break;
            case 2:
                c = color_in_use_btn2;
                break;
            case 3:
                c = color_in_use_btn3;
                break;
            default:break;
        }
        if(panel_list_.get(active_layer_index).isBackground())
        {
            panel_list_.get(active_layer_index).mousePressedDp(e, c);
        }
        drawarea.repaint();
    }
    
    /**
     * Finishes a drawing action on the background with the current line width and records one
     * history snapshot, so each press, drag and release is one undo step.
     */
    public void mouseReleasedDpOwner(MouseEvent e)
    {
        if(panel_list_.get(active_layer_index).isBackground())
        {
            panel_list_.get(active_layer_index).mouseReleasedDp(e, toolsize_);
            history.push(new ImageObject(panel_list_.get(active_layer_index).getIObj()));
            drawarea.repaint();
        }
    }
    
    /**
     * Drag events go only to the background panel; drawarea is repainted either way.
     */
    public void mouseDraggedDpOwner(MouseEvent e)
    {
        if(panel_list_.get(active_layer_index).isBackground())
        {
            panel_list_.get(active_layer_index).mouseDraggedDp(e);
        }
        drawarea.repaint();
    }
    
    /**
     * Shows p's coordinates in the status bar.
     */
    public void setXYPositionLabel(Point p)
    {
        label_position_x_value.setText(Integer.toString(p.x));
        label_position_y_value.setText(Integer.toString(p.y));
    }
    
    /**
     * Shows or hides the user administration menu item.
     */
    public void setUserControl(boolean value)
    {
        menu_main_user.setVisible(value);
    }
    
    public int getToolSize()
    {
        return toolsize_;
    }
    
    /*GUI Komponenten*/
    
    private ButtonGroup btn_group_symmetrie;
    private ButtonGroup buttongroup_language;
    private JButton button_90_degree_gus;
    private JButton button_90_degree_iuz;
    private JButton button_clear_page;
    private JButton button_copy;
    private JButton button_cut;
    private JButton button_delete_layer;
    private JToggleButton button_draw_circle;
    private JToggleButton button_draw_line;
    private JToggleButton button_draw_square;
    private JToggleButton button_draw_triangle;
    private JButton button_edit_layer;
    private JToggleButton button_fill;
    private JButton button_flip_horizontal;
    private JButton button_flip_vertical;
    private JButton button_float_bottom;
    private JButton button_float_center;
    private JButton button_float_left;
    private JButton button_float_right;
    private JButton button_float_top;
    private JButton button_float_vertical_center;
    private JButton button_grid;
    private JButton button_layer_to_background;
    private JButton button_new;
    private JButton button_new_layer;
    private JButton button_paste;
    private JButton button_save;
    private JToggleButton button_select_area;
    private JButton button_shift_down;
    private JButton button_shift_left;
    private JButton button_shift_right;
    private JButton button_shift_up;
    private JButton button_text_new;
    private JToggleButton button_tool_free_draw;
    private JButton button_zoom_in;
    private JButton button_zoom_out;
    private JFormattedTextField ftf_toolsize_value;
    private JDesktopPane jDesktopPane1;
    private JInternalFrame jInternalFrame1;
    private JMenu jMenu4;
    private JMenu jMenu7;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JLabel label_center;
    private JLabel label_colors;
    private JLabel label_colors_active;
    private JLabel label_current_size;
    private JLabel label_current_size_text;
    private JLabel label_layers;
    private JLabel label_left;
    private JLabel label_line_size;
    private JLabel label_position;
    private JLabel label_position_x;
    private JLabel label_position_x_value;
    private JLabel label_position_y;
    private JLabel label_position_y_value;
    private JLabel label_right;
    private JLabel label_tools;
    private JMenuBar menu_main;
    private JMenuItem menu_main_copy;
    private JMenuItem menu_main_cut;
    private JMenu menu_main_edit;
    private JMenu menu_main_edit_layer;
    private JMenuItem menu_main_edit_layer_new;
    private JMenuItem menu_main_edit_undo;
    private JMenu menu_main_file;
    private JMenuItem menu_main_file_close;
    private JMenuItem menu_main_file_new;
    private JMenuItem menu_main_file_open;
    private JMenuItem menu_main_file_save;
    private JMenuItem menu_main_file_save_as;
    private JMenu menu_main_help;
    private JMenuItem menu_main_help_about;
    private JMenu menu_main_options;
    private JMenu menu_main_options_language;
    private JRadioButtonMenuItem menu_main_options_language_english;
    private JRadioButtonMenuItem menu_main_options_language_german;
    private JMenuItem menu_main_options_marker;
    private JMenuItem menu_main_paste;
    private JMenuItem menu_main_symbol_from_clipboard;
    private JMenuItem menu_main_user;
    private JMenuItem menu_main_working_dir;
    private JMenuItem menu_main_options_textsets;
    private JMenu menu_option_sign;
    private JMenuItem menu_option_sign_create_from_image;
    private JMenuItem menu_option_sign_new;
    private JMenuItem menu_option_sign_show;
    private JPanel panel_colors_active;
    private JPanel panel_statusbar;
    private JPanel panel_tool_buttons;
    private JPanel panel_toolbar;
    private JPanel panel_tools;
    private JScrollPane scroll_drawarea;
    private ButtonGroup tool_button_group;
    private JPanel tool_colors_mouse1;
    private JPanel tool_colors_mouse2;
    private JPanel tool_colors_mouse3;
    private JScrollPane tool_colors_scroll;
    private JScrollPane tool_layer_scroll;
    private JToolBar toolbar;
    /**
     * tool_colors, wrapper_colorbox, tool_layer, wrapper_layer and drawarea are created in the
     * init methods rather than in initComponents, so they are null until the constructor reaches
     * those calls.
     */
    private JPanel tool_colors;
    private JPanel tool_colors_choosen;
    private JPanel wrapper_colorbox;
    private JPanel tool_layer;
    private JPanel wrapper_layer;
    private JPanel drawarea;

    /**
     * Sets the checked language item from LanguageController, treating any unknown language like
     * English, then relabels the title and every translated widget by key. The constructor and
     * both language handlers call it, so a switch shows at once.
     */
    private void initLanguage() {
        System.out.print(LanguageController.getInstance().getLanguage());
        switch(LanguageController.getInstance().getLanguage())
        {
            case "english":
                menu_main_options_language_english.setSelected(true);
                break;
            case "german":
                menu_main_options_language_german.setSelected(true);
                break;
            default:
                menu_main_options_language_english.setSelected(true);
                break;
        }
        this.setTitle(LanguageController.getInstance().getValueToKey("title_main"));
        menu_main_edit.setText(LanguageController.getInstance().getValueToKey("menu_main_edit"));
        button_90_degree_gus.setToolTipText(LanguageController.getInstance().getValueToKey("button_90_degree_gus_tooltip"));
        button_90_degree_iuz.setToolTipText(LanguageController.getInstance().getValueToKey("button_90_degree_iuz_tooltip"));
        button_clear_page.setToolTipText(LanguageController.getInstance().getValueToKey("button_clear_page"));
        button_copy.setToolTipText(LanguageController.getInstance().getValueToKey("button_copy_tooltip"));
        button_paste.setToolTipText(LanguageController.getInstance().getValueToKey("button_paste_tooltip"));
        button_delete_layer.setText(LanguageController.getInstance().getValueToKey("button_delete_layer"));
        button_cut.setToolTipText(LanguageController.getInstance().getValueToKey("button_cut_tooltip"));
        // The copy, cut and paste menu items reuse the tooltip keys of the matching toolbar
        // buttons.
        menu_main_copy.setText(LanguageController.getInstance().getValueToKey("button_copy_tooltip"));
        menu_main_cut.setText(LanguageController.getInstance().getValueToKey("button_cut_tooltip"));
        menu_main_paste.setText(LanguageController.getInstance().getValueToKey("button_paste_tooltip"));
        button_delete_layer.setToolTipText(LanguageController.getInstance().getValueToKey("button_delete_layer_tooltip"));
        button_draw_circle.setToolTipText(LanguageController.getInstance().getValueToKey("button_draw_circle_tooltip"));
        button_draw_line.setToolTipText(LanguageController.getInstance().getValueToKey("button_draw_line_tooltip"));
        button_draw_square.setToolTipText(LanguageController.getInstance().getValueToKey("button_draw_square_tooltip"));
        button_draw_triangle.setToolTipText(LanguageController.getInstance().getValueToKey("button_draw_triangle_tooltip"));
        button_edit_layer.setText(LanguageController.getInstance().getValueToKey("button_edit_layer"));
        button_edit_layer.setToolTipText(LanguageController.getInstance().getValueToKey("button_edit_layer_tooltip"));
        button_fill.setToolTipText(LanguageController.getInstance().getValueToKey("button_fill"));
        button_flip_horizontal.setToolTipText(LanguageController.getInstance().getValueToKey("button_flip_horizontal_tooltip"));
        button_flip_vertical.setToolTipText(LanguageController.getInstance().getValueToKey("button_flip_vertical_tooltip"));
        button_float_bottom.setToolTipText(LanguageController.getInstance().getValueToKey("button_float_bottom_tooltip"));
        button_float_center.setToolTipText(LanguageController.getInstance().getValueToKey("button_float_center"));
        button_float_left.setToolTipText(LanguageController.getInstance().getValueToKey("button_float_left"));
        button_float_right.setToolTipText(LanguageController.getInstance().getValueToKey("button_float_right"));
        button_float_top.setToolTipText(LanguageController.getInstance().getValueToKey("button_float_top"));
        button_float_vertical_center.setToolTipText(LanguageController.getInstance().getValueToKey("button_float_vertical_center"));
        button_grid.setToolTipText(LanguageController.getInstance().getValueToKey("button_grid"));
        button_layer_to_background.setText(LanguageController.getInstance().getValueToKey("button_layer_to_background"));
        button_layer_to_background.setToolTipText(LanguageController.getInstance().getValueToKey("button_layer_to_background_tooltip"));
        button_new.setToolTipText(LanguageController.getInstance().getValueToKey("button_new_tooltip"));
        button_new_layer.setText(LanguageController.getInstance().getValueToKey("button_new_layer"));
        button_save.setToolTipText(LanguageController.getInstance().getValueToKey("button_save_tooltip"));
        button_select_area.setToolTipText(LanguageController.getInstance().getValueToKey("button_select_area_tooltip"));
        button_shift_down.setToolTipText(LanguageController.getInstance().getValueToKey("button_shift_down"));
        button_shift_left.setToolTipText(LanguageController.getInstance().getValueToKey("button_shift_left"));
        button_shift_right.setToolTipText(LanguageController.getInstance().getValueToKey("button_shift_right"));
        button_shift_up.setToolTipText(LanguageController.getInstance().getValueToKey("button_shift_up"));
        button_text_new.setToolTipText(LanguageController.getInstance().getValueToKey("button_text_new_tooltip"));
        button_tool_free_draw.setToolTipText(LanguageController.getInstance().getValueToKey("button_tool_free_draw"));
        button_zoom_in.setToolTipText(LanguageController.getInstance().getValueToKey("button_zoom_in_tooltip"));
        button_zoom_out.setToolTipText(LanguageController.getInstance().getValueToKey("button_zoom_out_tooltip"));
        label_tools.setText(LanguageController.getInstance().getValueToKey("label_tools"));
        label_current_size_text.setText(LanguageController.getInstance().getValueToKey("label_current_size_text"));
        label_line_size.setText(LanguageController.getInstance().getValueToKey("label_line_size"));
        menu_main_options_language.setText(LanguageController.getInstance().getValueToKey("menu_main_options_language"));
        label_center.setText(LanguageController.getInstance().getValueToKey("label_center"));
        label_colors.setText(LanguageController.getInstance().getValueToKey("label_colors"));
        label_colors_active.setText(LanguageController.getInstance().getValueToKey("label_colors_active"));
        label_layers.setText(LanguageController.getInstance().getValueToKey("label_layers"));
        label_left.setText(LanguageController.getInstance().getValueToKey("label_left"));
        label_position.setText(LanguageController.getInstance().getValueToKey("label_position"));
        label_position_x.setText(LanguageController.getInstance().getValueToKey("label_position_x"));
        // The coordinate value labels are also set from keys here, so after a language switch they
        // show that text until setXYPositionLabel writes numbers again.
        label_position_x_value.setText(LanguageController.getInstance().getValueToKey("label_position_x_value"));
        label_position_y.setText(LanguageController.getInstance().getValueToKey("label_position_y"));
        label_position_y_value.setText(LanguageController.getInstance().getValueToKey("label_position_y_value"));
        label_right.setText(LanguageController.getInstance().getValueToKey("label_right"));
        menu_main_edit_layer.setText(LanguageController.getInstance().getValueToKey("menu_main_edit_layer"));
        menu_main_edit_layer_new.setText(LanguageController.getInstance().getValueToKey("menu_main_edit_layer_new"));
        menu_main_edit_undo.setText(LanguageController.getInstance().getValueToKey("menu_main_edit_undo"));
        menu_main_file.setText(LanguageController.getInstance().getValueToKey("menu_main_file"));
        menu_main_file_close.setText(LanguageController.getInstance().getValueToKey("menu_main_file_close"));
        menu_main_file_new.setText(LanguageController.getInstance().getValueToKey("menu_main_file_new"));
        menu_main_file_open.setText(LanguageController.getInstance().getValueToKey("menu_main_file_open"));
        menu_main_file_save.setText(LanguageController.getInstance().getValueToKey("menu_main_file_save"));
        menu_main_file_save_as.setText(LanguageController.getInstance().getValueToKey("menu_main_file_save_as"));
        menu_main_help.setText(LanguageController.getInstance().getValueToKey("menu_main_help"));
        menu_main_help_about.setText(LanguageController.getInstance().getValueToKey("menu_main_help_about"));
        menu_main_options.setText(LanguageController.getInstance().getValueToKey("menu_main_options"));
        menu_main_user.setText(LanguageController.getInstance().getValueToKey("menu_main_user"));
        menu_main_options_language_english.setText(LanguageController.getInstance().getValueToKey("menu_main_options_language_english"));
        menu_main_options_language_german.setText(LanguageController.getInstance().getValueToKey("menu_main_options_language_german"));
        menu_main_options_marker.setText(LanguageController.getInstance().getValueToKey("menu_main_options_marker"));
        menu_main_symbol_from_clipboard.setText(LanguageController.getInstance().getValueToKey("menu_main_symbol_from_clipboard"));
        menu_main_working_dir.setText(LanguageController.getInstance().getValueToKey("working_directory_name"));
        menu_main_options_textsets.setText(LanguageController.getInstance().getValueToKey("menu_main_options_textsets"));
        menu_option_sign.setText(LanguageController.getInstance().getValueToKey("menu_option_sign"));
        menu_option_sign_create_from_image.setText(LanguageController.getInstance().getValueToKey("menu_option_sign_create_from_image"));
        menu_option_sign_new.setText(LanguageController.getInstance().getValueToKey("menu_option_sign_new"));
        menu_option_sign_show.setText(LanguageController.getInstance().getValueToKey("menu_option_sign_show"));
        jInternalFrame1.setTitle(LanguageController.getInstance().getValueToKey("tool_options"));
        tool_colors_mouse1.setToolTipText(LanguageController.getInstance().getValueToKey("tool_colors_mouse1"));
        tool_colors_mouse2.setToolTipText(LanguageController.getInstance().getValueToKey("tool_colors_mouse2"));
        tool_colors_mouse3.setToolTipText(LanguageController.getInstance().getValueToKey("tool_colors_mouse3"));

    }
}
