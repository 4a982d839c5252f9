/*
 * Shows a dialog in which a small pixel image is painted with three colors, one per mouse button,
 * and then optionally saved to the database as a sign entry. Each constructor builds the Swing
 * form, translates its texts, creates the ImageObject, wraps it in a DrawPanel placed in a scroll
 * pane, fills the color palette and attaches the mouse listeners. The fields i_obj and dp are the
 * shared state: listeners write pixels into i_obj, push them to dp and repaint. Changing the size
 * rebuilds both objects. Saving stores i_obj under a new TableEntrySign, and getExitStatus tells
 * the caller whether that happened.
 */
package cynebex.windows;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import cynebex.database.DatabaseController;
import cynebex.database.TableEntrySign;
import cynebex.language.LanguageController;
import cynebex.paint.DrawPanel;
import cynebex.paint.ImageObject;
import cynebex.paint.PaintController;

/**
 * Each instance edits one image; the caller constructs it, shows it and reads getExitStatus after
 * it closes.
 */
public class DialogSign extends JDialog {

	// Klassenvariablen
	public ImageObject i_obj;
	/**
	 * dp is replaced on every resize, so listeners and helpers read this field at event time
	 * rather than keeping their own reference.
	 */
	public DrawPanel dp;
	/**
	 * These three colors are what clicks, drags and paintPixel write for buttons 1, 2 and 3;
	 * setColor changes them together with the matching preview panel.
	 */
	public Color color_in_use_btn1 = Color.BLACK; // Default Col leftMB
	public Color color_in_use_btn2 = Color.WHITE; // Default Col middleMB
	public Color color_in_use_btn3 = Color.RED; // Default Col rightMB
	/**
	 * Recreated by initDrawarea and reused by resizeDimension, so a rebuilt DrawPanel is added to
	 * the same grid layout as the first one.
	 */
	GridBagLayout gbl; // GridBagLayout, wird für die GridBagLayout-
						// spezifische addComponent()-Methode gebraucht.
	int valuex = 0;
	/**
	 * valuex and valuey hold the image width and height in image pixels; resizePixeltoScreen
	 * divides by them, so they must be above zero before it runs.
	 */
	int valuey = 0;
	Exception e;
	/**
	 * Set to true only after a successful save and to false on abort; closing the window any other
	 * way leaves the last value.
	 */
	boolean exit_status = false;
	/**
	 * Null when a new sign is drawn; otherwise the loaded entry, whose sid is reused by save.
	 */
	public TableEntrySign entry_;

	/**
	 * Constructor for a new sign (entry null) or for editing a stored one; the call order below
	 * matters because each step uses what the previous one built.
	 */
	public DialogSign(Frame parent, boolean modal, TableEntrySign entry) throws SQLException {
		super(parent, modal);
		entry_ = entry;
		initComponents();
		initLanguage();
		// At this point the size fields still hold the "15" defaults from initComponents, so a
		// 15x15 image is created first, even for a stored entry.
		createImageObject(new Dimension(Integer.parseInt(tf_width.getText()
				.toString()), Integer.parseInt(tf_height.getText().toString())));
		// dp must exist before initDrawarea adds it to the grid and before listeners are attached
		// to it.
		initDrawPanel();
		initDrawarea();
		initColorLayout();
		addListenersToDrawPanel();
		// initSign must run before initDimensionValues, which reads the size fields it fills in.
		if (entry_ != null) {
			initSign();
		}
		// Validates the fields and, on success, rebuilds the image and panel at that size, for
		// example 20x10 for a stored 20x10 entry.
		initDimensionValues();
		resizePixeltoScreen();
		// Loading happens last because initDimensionValues replaced i_obj; pixels loaded earlier
		// would go into the discarded object.
		if (entry_ != null) {
			initImageObject();
		}
		// With null the dialog is centered on the screen.
		this.setLocationRelativeTo(null);

	}

	/**
	 * Creates new form DialogSign
	 * 
	 * @throws SQLException
	 */
	public DialogSign(Frame parent, boolean modal,
			ImageObject i_obj_ref) throws SQLException {
		// Constructor that starts from an existing image; its size fills the fields and a new
		// image of the same size is created from it.
		super(parent, modal);
		initComponents();
		initLanguage();
		// Setting i_obj first makes createImageObject pass this reference to copy after it builds
		// the new white image.
		i_obj = i_obj_ref;
		valuex = i_obj_ref.getD_().width;
		valuey = i_obj_ref.getD_().height;
		// Writing the size into the fields keeps a later press of the change button at this size
		// unless the user edits them.
		tf_width.setText(Integer.toString(valuex));
		tf_height.setText(Integer.toString(valuey));

		createImageObject(new Dimension(valuex, valuey));
		initDrawPanel();
		initDrawarea();
		initColorLayout();
		addListenersToDrawPanel();
		// valuex and valuey were set above, so the divisions in resizePixeltoScreen have their
		// divisors.
		resizePixeltoScreen();
		this.setLocationRelativeTo(null);

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		// All components are created before any layout refers to them; most German texts set below
		// are replaced by initLanguage right after this method.
		jp_desc = new JPanel();
		lbl_name = new JLabel();
		tf_name = new JTextField();
		lbl_height = new JLabel();
		tf_height = new JTextField();
		lbl_pixel_up = new JLabel();
		lbl_width = new JLabel();
		tf_width = new JTextField();
		lbl_pixel_down = new JLabel();
		button_change = new JButton();
		jp_drawspace = new JPanel();
		scroll_drawarea = new JScrollPane();
		jp_buttons = new JPanel();
		btn_save = new JButton();
		btn_abort = new JButton();
		jp_colorchoose = new JPanel();
		tool_colors_scroll = new JScrollPane();
		panel_colors_active = new JPanel();
		label_left = new JLabel();
		tool_colors_mouse1 = new JPanel();
		label_center = new JLabel();
		tool_colors_mouse2 = new JPanel();
		label_right = new JLabel();
		tool_colors_mouse3 = new JPanel();

		// Closing the window disposes the dialog without touching exit_status.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);

		jp_desc.setBorder(BorderFactory
				.createTitledBorder("Beschreibung"));

		lbl_name.setText("Name:");

		tf_name.setText("Zeichen");

		lbl_height.setText("H\u00f6he:");

		// These "15" defaults are what the first constructor parses for its initial image.
		tf_height.setText("15");

		lbl_pixel_up.setText("Pixel");

		lbl_width.setText("Breite:");

		tf_width.setText("15");

		lbl_pixel_down.setText("Pixel");

		button_change.setText("\u00c4ndern");
		// The button only delegates; the size check and rebuild happen in
		// button_changeActionPerformed.
		button_change.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				button_changeActionPerformed(evt);
			}
		});

		GroupLayout jp_descLayout = new GroupLayout(jp_desc);
		jp_desc.setLayout(jp_descLayout);
		jp_descLayout.setHorizontalGroup(jp_descLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jp_descLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jp_descLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(jp_descLayout.createSequentialGroup()
										.addGroup(jp_descLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(lbl_height)
												.addGroup(jp_descLayout.createSequentialGroup()
														.addGroup(jp_descLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(lbl_name)
																.addComponent(lbl_width, GroupLayout.Alignment.TRAILING))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(jp_descLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addGroup(GroupLayout.Alignment.TRAILING,
																		jp_descLayout.createSequentialGroup()
																				.addComponent(tf_height)
																				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(lbl_pixel_up))
																.addComponent(tf_name,
																		GroupLayout.PREFERRED_SIZE, 193,
																		GroupLayout.PREFERRED_SIZE)
																.addGroup(jp_descLayout.createSequentialGroup()
																		.addComponent(tf_width,
																				GroupLayout.PREFERRED_SIZE, 167,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(lbl_pixel_down)))))
										.addGap(0, 0, Short.MAX_VALUE))
								.addGroup(GroupLayout.Alignment.TRAILING,
										jp_descLayout.createSequentialGroup()
												.addGap(0, 0, Short.MAX_VALUE)
												.addComponent(button_change)))
						.addContainerGap()));
		jp_descLayout.setVerticalGroup(jp_descLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jp_descLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jp_descLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lbl_name)
								.addComponent(tf_name, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jp_descLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(tf_height, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbl_height).addComponent(lbl_pixel_up))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jp_descLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(tf_width, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbl_width).addComponent(lbl_pixel_down))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1,
								Short.MAX_VALUE).addComponent(button_change)
						.addContainerGap()));

		jp_drawspace.setBorder(BorderFactory
				.createTitledBorder("Zeichenfl\u00e4che"));

		GroupLayout jp_drawspaceLayout = new GroupLayout(jp_drawspace);
		jp_drawspace.setLayout(jp_drawspaceLayout);
		jp_drawspaceLayout.setHorizontalGroup(jp_drawspaceLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jp_drawspaceLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(scroll_drawarea)
						.addContainerGap()));
		// The 473 is the scroll pane's preferred height, one of the sizes resizePixeltoScreen
		// later divides to get the block size.
		jp_drawspaceLayout.setVerticalGroup(jp_drawspaceLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						jp_drawspaceLayout.createSequentialGroup()
								.addContainerGap()
								.addComponent(scroll_drawarea,
										GroupLayout.DEFAULT_SIZE,
										473, Short.MAX_VALUE).addContainerGap()));

		btn_save.setText("Speichern");
		btn_save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btn_saveActionPerformed(evt);
			}
		});

		btn_abort.setText("Abbrechen");
		btn_abort.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btn_abortActionPerformed(evt);
			}
		});

		GroupLayout jp_buttonsLayout = new GroupLayout(jp_buttons);
		jp_buttons.setLayout(jp_buttonsLayout);
		jp_buttonsLayout.setHorizontalGroup(jp_buttonsLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						jp_buttonsLayout.createSequentialGroup()
								.addContainerGap(358, Short.MAX_VALUE)
								.addComponent(btn_abort)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btn_save).addContainerGap()));
		jp_buttonsLayout.setVerticalGroup(jp_buttonsLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						jp_buttonsLayout.createSequentialGroup()
								.addContainerGap(-1, Short.MAX_VALUE)
								.addGroup(jp_buttonsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(btn_save).addComponent(btn_abort))
								.addContainerGap()));

		jp_colorchoose.setBorder(BorderFactory
				.createTitledBorder("Farbauswahl"));

		tool_colors_scroll.setBackground(new Color(204, 204, 204));
		tool_colors_scroll.setBorder(BorderFactory
				.createLineBorder(new Color(0, 0, 0)));

		panel_colors_active.setBorder(BorderFactory
				.createLineBorder(new Color(0, 0, 0)));

		label_left.setText("Links:");

		// These design-time backgrounds are overwritten by initColorLayout with the current button
		// colors.
		tool_colors_mouse1.setBackground(new Color(240, 0, 0));

		GroupLayout tool_colors_mouse1Layout = new GroupLayout(tool_colors_mouse1);
		tool_colors_mouse1.setLayout(tool_colors_mouse1Layout);
		tool_colors_mouse1Layout.setHorizontalGroup(tool_colors_mouse1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE));
		tool_colors_mouse1Layout.setVerticalGroup(tool_colors_mouse1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 9, Short.MAX_VALUE));

		label_center.setText("Mitte:");

		tool_colors_mouse2.setBackground(new Color(255, 255, 255));

		GroupLayout tool_colors_mouse2Layout = new GroupLayout(tool_colors_mouse2);
		tool_colors_mouse2.setLayout(tool_colors_mouse2Layout);
		tool_colors_mouse2Layout.setHorizontalGroup(tool_colors_mouse2Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE));
		tool_colors_mouse2Layout.setVerticalGroup(tool_colors_mouse2Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 9, Short.MAX_VALUE));

		label_right.setText("Rechts:");

		tool_colors_mouse3.setBackground(new Color(0, 0, 0));

		GroupLayout tool_colors_mouse3Layout = new GroupLayout(tool_colors_mouse3);
		tool_colors_mouse3.setLayout(tool_colors_mouse3Layout);
		tool_colors_mouse3Layout.setHorizontalGroup(tool_colors_mouse3Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE));
		tool_colors_mouse3Layout.setVerticalGroup(tool_colors_mouse3Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 10, Short.MAX_VALUE));

		GroupLayout panel_colors_activeLayout = new GroupLayout(panel_colors_active);
		panel_colors_active.setLayout(panel_colors_activeLayout);
		panel_colors_activeLayout.setHorizontalGroup(panel_colors_activeLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						panel_colors_activeLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(panel_colors_activeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(tool_colors_mouse1,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(tool_colors_mouse2,
												GroupLayout.Alignment.LEADING,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(tool_colors_mouse3,
												GroupLayout.Alignment.LEADING,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(GroupLayout.Alignment.LEADING,
												panel_colors_activeLayout.createSequentialGroup()
														.addGroup(panel_colors_activeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(label_left)
																.addComponent(label_center)
																.addComponent(label_right))
														.addGap(0, 21, Short.MAX_VALUE)))
								.addContainerGap()));
		panel_colors_activeLayout.setVerticalGroup(panel_colors_activeLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_colors_activeLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(label_left)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(tool_colors_mouse1,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(label_center)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(tool_colors_mouse2,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(label_right)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(tool_colors_mouse3,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(-1, Short.MAX_VALUE)));

		GroupLayout jp_colorchooseLayout = new GroupLayout(jp_colorchoose);
		jp_colorchoose.setLayout(jp_colorchooseLayout);
		jp_colorchooseLayout.setHorizontalGroup(jp_colorchooseLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jp_colorchooseLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(tool_colors_scroll)
						.addGap(18, 18, 18)
						.addComponent(panel_colors_active,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addGap(14, 14, 14)));
		jp_colorchooseLayout.setVerticalGroup(jp_colorchooseLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						jp_colorchooseLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(jp_colorchooseLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
										.addComponent(panel_colors_active,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(tool_colors_scroll))
								.addContainerGap(-1, Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(jp_drawspace,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(jp_buttons,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(GroupLayout.Alignment.LEADING,
										layout.createSequentialGroup()
												.addComponent(jp_desc,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(jp_colorchoose,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)))
						.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(jp_colorchoose,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(jp_desc,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jp_drawspace,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jp_buttons,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		// pack lays out the form and gives scroll_drawarea the real size that resizePixeltoScreen
		// reads before the dialog is shown.
		pack();
	}

	/**
	 * Handler for the save button; the dialog closes only after save returned true.
	 */
	private void btn_saveActionPerformed(ActionEvent evt) {
		// When save fails, its message is shown and the dialog stays open.
		if (!save()) {
			return;
		}
		// Set before dispose so a caller reading getExitStatus after the modal dialog returns sees
		// true.
		exit_status = true;
		setVisible(false);
		dispose();
	}

	/**
	 * Abort discards the drawing without touching the database.
	 */
	private void btn_abortActionPerformed(ActionEvent evt) {
		exit_status = false;
		setVisible(false);
		dispose();
	}

	/**
	 * initDimensionValues already rebuilds on valid input; this second call rebuilds again with
	 * valuex/valuey, which after rejected input still hold the previous size.
	 */
	private void button_changeActionPerformed(ActionEvent evt) {
		initDimensionValues();
		resizeDimension(new Dimension(valuex, valuey));
	}

	/** Methode um eine Komponente zu einem GridBagLayout hinzuzufügen */
	public void addComponent(Container cont, GridBagLayout gbl,
			Component c, int x, int y, int width, int height, double weightx,
			double weighty, int insets_o, int insets_r, int insets_u,
			int insets_l) {
		// Builds fresh constraints for each call, so settings never carry over from one component
		// to the next.
		GridBagConstraints gbc = new GridBagConstraints();
		// The four inset arguments map to top, right, bottom and left in that order, as the
		// assignments show.
		gbc.insets.top = insets_o;
		gbc.insets.left = insets_l;
		gbc.insets.right = insets_r;
		gbc.insets.bottom = insets_u;
		// BOTH lets the component fill its cell; with weights 1,1 the DrawPanel takes all spare
		// space in jp_drawarea.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		// Constraints must be registered with the layout before the component is added, because
		// add alone would give it default constraints.
		gbl.setConstraints(c, gbc);
		cont.add(c);

	}

	/**
	 * Initialisiert (oder reinitialisiert) das JPanel jp_drawarea, indem es
	 * mit setViewportView(JPanel) übergeben wird. Außerdem wird ein
	 * MouseWheelListener hinzugefügt, der abfragt, ob das Rad nach oben oder
	 * unten verstellt wurde. Anhand dessen wird die Pixelgröße vergrößert oder
	 * verkleinert.
	 **/
	public void initDrawarea() {
		// A new panel is made on each call, so the wheel listener below is attached only once to
		// each panel.
		jp_drawarea = new JPanel();
		scroll_drawarea.setViewportView(jp_drawarea);
		gbl = new GridBagLayout();
		jp_drawarea.setLayout(gbl);
		// Places dp in cell 0,0 with a 10 px inset on every side; resizeDimension repeats the same
		// call for a rebuilt panel.
		addComponent(jp_drawarea, gbl, dp, 0, 0, 1, 1, 1, 1, 10, 10, 10, 10);
		// The listener sits on jp_drawarea, so the wheel works over the margin around the image as
		// well as over it.
		jp_drawarea.addMouseWheelListener(new MouseAdapter() {
			public void mouseWheelMoved(MouseWheelEvent e) {
				int notches = e.getWheelRotation();
				// Negative rotation means scrolling up: each notch grows both block sides by one
				// screen pixel, for example 29 to 30.
				if (notches < 0) {
					if (dp != null) {
						dp.setBlockHeight(dp.getBlockHeight()+1);
						dp.setBlockWidth(dp.getBlockWidth()+1);
						dp.repaint();
						scroll_drawarea.revalidate();
					}
				} else {
					// Shrinking stops at 1, so a block never reaches 0 and getBigPixel never
					// divides by zero.
					if (dp != null && dp.getBlockHeight() > 1 && dp.getBlockWidth() > 1) {
						dp.setBlockHeight(dp.getBlockHeight()-1);
						dp.setBlockWidth(dp.getBlockWidth()-1);
						dp.repaint();
						scroll_drawarea.revalidate();
					}
				}
			}

		});
		jp_drawarea.repaint();
		scroll_drawarea.revalidate();
		revalidate();
	}

	/** Erstellt ein neues ImageObject. */
	public void createImageObject(Dimension dimension) {
		// The argument is copied so later changes by the caller do not alter the size used here.
		Dimension d = new Dimension(dimension);
		ImageObject temp_iobj = null;
		if (i_obj != null) {
			// The old image is kept so its pixels can be handed to copy after the new one exists.
			temp_iobj = i_obj;
		}
		// Creating a new ImageObject leaves any previous DrawPanel pointing at the old one until
		// initDrawPanel runs.
		i_obj = new ImageObject(d);

		// weiß setzen
		i_obj.setBgColor_(Color.WHITE);
		if (i_obj != null) {
			// Outer loop runs over rows (y), inner over columns (x); setValueToColorTable takes x
			// first, so a 20x10 image fills 200 entries.
			for (int i = 0; i < i_obj.getD_().height; i++) {
				for (int j = 0; j < i_obj.getD_().width; j++) {
					i_obj.setValueToColorTable(j, i, i_obj.getBgColor_());
				}
			}
		} else {
			JOptionPane.showMessageDialog(rootPane,
					LanguageController.getInstance().getValueToKey(
							"dialog_sign_create_error"));
		}
		// Runs after the white fill, so whatever copy takes from the old image is written over the
		// white background.
		if (temp_iobj != null)
			i_obj.copy(temp_iobj);
	}

	/** Initialisiert das Panel, auf dem gezeichnet wird */
	public void initDrawPanel() {
		// The returned panel displays i_obj; block sizes of 1 are set properly later by
		// resizePixeltoScreen.
		dp = PaintController.getInstance().createImageView(this, i_obj, false,
				1, 1, true);
	}

	/**
	 * Fügt einen MouseListener und MouseMotionListener hinzu, mit denen auf
	 * dem DrawPanel die Farbe auf der Leinwand verändert wird.
	 */
	public void addListenersToDrawPanel() {
		// Listeners go on the current dp only; resizeDimension calls this again for each new
		// panel.
		if (dp != null) {
			dp.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Clicks are not clamped like drags.
					Point p = getBigPixel(e.getPoint().x, e.getPoint().y);
					// getButton reports the one button that changed, unlike the modifier set
					// checked while dragging; other buttons fall to default and paint nothing.
					switch (e.getButton()) {
					case MouseEvent.BUTTON1:
						i_obj.setValueToColorTable(p.x, p.y,
								color_in_use_btn1);
						break;
					case MouseEvent.BUTTON2:
						i_obj.setValueToColorTable(p.x, p.y,
								color_in_use_btn2);
						break;
					case MouseEvent.BUTTON3:
						i_obj.setValueToColorTable(p.x, p.y,
								color_in_use_btn3);
						break;
					default:
						break;
					}

					// Aktualisiere Werte am DrawPanel
					dp.updateColorTable(i_obj);

					// Zeichne sich neu
					dp.repaint();
				}
			});
			// Dragging paints every image pixel the pointer passes over, one per drag event.
			dp.addMouseMotionListener(new MouseMotionAdapter() {
				Point p;

				public void mousePressed(MouseEvent e) {
					p = getBigPixel(e.getPoint().x, e.getPoint().y);
				}

				@Override
				public void mouseDragged(MouseEvent e) {
					// The point is recomputed on each drag event, so whatever was stored earlier
					// is not reused.
					p = getBigPixel(e.getPoint().x, e.getPoint().y);
					// Clamping keeps the pointer inside the image: with width 15 and block 29,
					// x=480 gives 16 and is cut to 14; x=-40 gives -1 and is raised to 0.
					if (p.x >= i_obj.getD_().width)
						p.x = i_obj.getD_().width - 1;
					if (p.y >= i_obj.getD_().height)
						p.y = i_obj.getD_().height - 1;
					if (p.x < 0)
						p.x = 0;
					if (p.y < 0)
						p.y = 0;
					// The whole modifier set must equal one button mask, so a drag with Shift, Ctrl
					// or two buttons held paints nothing.
					switch (e.getModifiers()) {
					case InputEvent.BUTTON3_MASK:
						i_obj.setValueToColorTable(p.x, p.y,
								color_in_use_btn3);
						break;
					case InputEvent.BUTTON2_MASK:
						i_obj.setValueToColorTable(p.x, p.y,
								color_in_use_btn2);
						break;
					case InputEvent.BUTTON1_MASK:
						i_obj.setValueToColorTable(p.x, p.y,
								color_in_use_btn1);
						break;
					default:
						break;
					}

					// Aktualisiere Werte am DrawPanel
					dp.updateColorTable(i_obj);

					// Zeichne sich neu
					dp.repaint();
				}

				public void mouseReleased(MouseEvent e) {
				}
			});
		}
	}

	/**
	 * Rechnet eine Bildschirmkoordinate im DrawPanel in die Koordinate des
	 * zugehörigen Bildpixels um.
	 * 
	 * @param x
	 *            Koordinate x.
	 * @param y
	 *            Koordinate y.
	 */
	private Point getBigPixel(double x, double y) { // Hilfsmethode
		// für addListenersToDrawPanel()
		Point d = new Point((int) x / dp.getBlockWidth(), (int) y
				/ dp.getBlockHeight());
		// The cast applies to x before integer division: with block width 29, screen x=70 gives
		// image column 2, and x=28 gives column 0.
		return d;
	}

	/** Methode um ein neues ImageObject im Programm zu initialisieren */
	private void resizeDimension(Dimension d) {

		// Order matters: the old panel is removed before the new one is added to the same grid
		// cell, otherwise both would sit in jp_drawarea.
		if (dp != null) {
			jp_drawarea.remove(dp);
		}
		// The new image copies from the old one; the new panel then shows it and gets its own
		// listeners.
		createImageObject(d);
		initDrawPanel();
		addComponent(jp_drawarea, gbl, dp, 0, 0, 1, 1, 1, 1, 10, 10, 10, 10);
		addListenersToDrawPanel();
		// Recomputes the block size for the new pixel counts, for example halving the count
		// roughly doubles the block.
		resizePixeltoScreen();
		jp_drawarea.repaint();
		scroll_drawarea.revalidate();

	}

	/**
	 * An empty field or a size below 1 reaches the catch below because throwing the unassigned
	 * field e raises a NullPointerException; non-numeric text reaches it via
	 * NumberFormatException. Either way the same message is shown, and valuex/valuey keep their
	 * previous values.
	 */
	private void initDimensionValues() {
		// Each field is parsed twice, once for the range check and once for the assignment.
		try {
			if (tf_width.getText().toString().equals("")
					|| (tf_height.getText().toString().equals(""))
					|| Integer.parseInt(tf_width.getText().toString()) < 1
					|| Integer.parseInt(tf_height.getText().toString()) < 1) {
				throw e;
			}
			// Reached only when both values are at least 1.
			valuex = Integer.parseInt(tf_width.getText().toString());
			valuey = Integer.parseInt(tf_height.getText().toString());

			// valuex and valuey change before the rebuild, so resizePixeltoScreen inside
			// resizeDimension divides by the new size.
			resizeDimension(new Dimension(valuex, valuey));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(rootPane,
					LanguageController.getInstance().getValueToKey(
							"dialog_sign_value_error"));
		}
	}

	/**
	 * Methode um die Pixel an die Größe des Panels anzupassen, indem diese so
	 * verändert werden, dass sie gerade so groß sind, um auf dem Bildschirm
	 * eine quadratische Leinwand abzubilden.
	 */
	private void resizePixeltoScreen() {
		// The chosen minimum is applied to both block sides below, so image pixels always appear
		// square.
		int min = 0;
		// Integer division picks the largest whole block size that fits the image into the scroll
		// pane, keeping 30 px of height and 20 px of width as margin. Example: a 500x473 pane and
		// a 15x15 image give (473-30)/15 = 29 and (500-20)/15 = 32, so both block sides become 29.
		// Requires valuex and valuey above zero; zero throws ArithmeticException. A large image in
		// a small pane gets block size 1 and scrolls.
		if ((scroll_drawarea.getSize().height - 30) / (valuey) < (scroll_drawarea
				.getSize().width - 20)
				/ (valuex)) {
			min = (scroll_drawarea.getSize().height - 30) / (valuey);
		} else {
			min = (scroll_drawarea.getSize().width - 20) / (valuex);
		}
		min = Math.max(min, 1);
		dp.setBlockHeight(min);
		dp.setBlockWidth(min);
		dp.repaint();
	}

	/**
	 * Meaningful only after the dialog has closed; before that it is false unless a save has
	 * already succeeded.
	 */
	public boolean getExitStatus() {
		return exit_status;
	}

	/**
	 * sid stays 0 when no entry was loaded. entry_ is replaced by a new entry built from the name
	 * field and the size of the image. Returns false when the database refused it.
	 */
	public boolean save() {

		// A zero sid is passed for a new sign; an edited sign keeps its stored sid.
		int sid = 0;
		if (entry_ != null) {
			sid = entry_.getSid();
		}
		try {
			// Width and height come from i_obj, whose pixels are saved with them.
			entry_ = new TableEntrySign(tf_name.getText().toString(), sid,
					i_obj.getD_().width, i_obj.getD_().height);
			// If saveSign throws, entry_ already holds the new entry while false is returned; if
			// the constructor throws, entry_ is unchanged.
			entry_.saveSign(i_obj);
		} catch (SQLException ex) {
			Logger.getLogger(DialogSign.class.getName()).log(Level.SEVERE, null,
					ex);
			JOptionPane.showMessageDialog(rootPane,
					LanguageController.getInstance().getValueToKey("database_save_error"));
			return false;
		}
		return true;
	}

	private void initSign() {
		// Filling the fields here lets initDimensionValues size the canvas to the stored entry.
		tf_height.setText(String.valueOf(entry_.getHeight()));
		tf_width.setText(String.valueOf(entry_.getWidth()));
		tf_name.setText(entry_.getName());
	}

	private void initImageObject() {
		try {
			// Fills the current i_obj in place; a failure is only logged, leaving the canvas at
			// the state resizeDimension gave it, with no message to the user.
			DatabaseController.getInstance().loadSignMatrix(i_obj,
					entry_);
		} catch (SQLException ex) {
			Logger.getLogger(DialogSign.class.getName()).log(Level.SEVERE, null,
					ex);
		}
	}

	public void paintPixel(Point p, int button) {
		// Button numbers follow the color fields: 1 left, 2 middle, 3 right; any other value
		// changes nothing but still repaints.
		switch (button) {
		case 1:
			dp.setValueToColorTableInDrawPanel(color_in_use_btn1, p);
			break;
		case 2:
			dp.setValueToColorTableInDrawPanel(color_in_use_btn2, p);
			break;
		case 3:
			dp.setValueToColorTableInDrawPanel(color_in_use_btn3, p);
			break;
		default:
			break;
		}
		// Repaints the container panel, which also repaints the DrawPanel inside it.
		jp_drawarea.repaint();
	}

	/**
	 * Setzt die Farbe, die angewählt wurde, in der entsprechenden Maustaste
	 * 
	 * @param btn
	 *            Maustaste, die angewählt wurde
	 * @param c
	 *            aktuelle Farbe
	 */
	public void setColor(int btn, Color c) {
		// Updates both the color used for painting and the preview swatch so they stay in step;
		// unknown button numbers are ignored.
		switch (btn) {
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
		default:
			break;
		}
	}

	/**
	 * Initialisiert das JPanel für die Wahl der Farbe tool_colors, fügt es dem
	 * JScrollPane tool_colors_scroll hinzu, fügt in ihm die verschiedenen
	 * vordefinierten Farben ein und erlaubt ihre Auswahl.
	 */
	public void initColorLayout() throws SQLException {

		// Each ColorPanel is given this dialog, so it can reach the dialog's public members such
		// as setColor.
		JPanel tool_colors = new JPanel();
		JPanel wrapper_colorbox = new JPanel();
		// Shows the current button colors instead of the design-time backgrounds from
		// initComponents.
		tool_colors_mouse1.setBackground(color_in_use_btn1);
		tool_colors_mouse2.setBackground(color_in_use_btn2);
		tool_colors_mouse3.setBackground(color_in_use_btn3);
		GridBagLayout colorgridbag = new GridBagLayout();
		tool_colors.setLayout(colorgridbag);
		// The palette comes from the database, which is why this method declares SQLException.
		Color[] colors = DatabaseController.getInstance().getColors();
		int columns = 4;
		// With four columns, 10 colors give rows=2 and columns_left=2: eight swatches fill rows 0
		// and 1, the other two go to columns 0 and 1 of row rows+1.
		int rows = colors.length / columns; // volle Zeilen
		int columns_left = colors.length % columns; // Farben in der letzten Zeile
		int colorcount = 0;
		// Farbenleiste hinzufügen
		tool_colors_scroll.setViewportView(tool_colors);
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				// Weights of 0 keep swatches at their preferred size; the 4 px insets separate
				// them.
				addComponent(tool_colors, colorgridbag, new ColorPanel(
						colors[colorcount], this), j, i, 1, 1, 0, 0, 4, 4, 4, 4);
				colorcount++;
			}
		}
		for (int i = 0; i < columns_left; i++) {
			// Only reached when the color count is not a multiple of four; with an empty array
			// both loops are skipped.
			addComponent(tool_colors, colorgridbag, new ColorPanel(
					colors[colorcount], this), i, rows + 1, 1, 1, 0, 0, 4, 4, 4,
					4);
			colorcount++;
		}
		// GridBagConstraints.RELATIVE places this empty panel below the last added swatch. Its
		// weighty of 1 takes up the extra height so the swatches stay at the top. With
		// an empty color array it is the only component.
		addComponent(tool_colors, colorgridbag, wrapper_colorbox, 0,
				GridBagConstraints.RELATIVE, 1, 1, 0, 1, 0, 0, 0, 0);

	}

	/**
	 * The panel created here is replaced in initDrawarea, which both constructors call before it
	 * is used.
	 */
	private JPanel jp_drawarea = new JPanel();
	private JButton btn_abort;
	private JButton btn_save;
	private JButton button_change;
	private JPanel jp_buttons;
	private JPanel jp_colorchoose;
	private JPanel jp_desc;
	private JPanel jp_drawspace;
	private JLabel label_center;
	private JLabel label_left;
	private JLabel label_right;
	private JLabel lbl_height;
	private JLabel lbl_name;
	private JLabel lbl_pixel_down;
	private JLabel lbl_pixel_up;
	private JLabel lbl_width;
	private JPanel panel_colors_active;
	private JScrollPane scroll_drawarea;
	private JTextField tf_height;
	private JTextField tf_name;
	private JTextField tf_width;
	private JPanel tool_colors_mouse1;
	private JPanel tool_colors_mouse2;
	private JPanel tool_colors_mouse3;
	private JScrollPane tool_colors_scroll;

	/**
	 * Must run after initComponents, which creates the labels, buttons and borders it relabels;
	 * the text fields and the two "Pixel" labels keep their defaults.
	 */
	private void initLanguage() {
		btn_abort.setText(LanguageController.getInstance().getValueToKey(
				"cancel"));
		btn_save.setText(LanguageController.getInstance().getValueToKey(
				"button_save"));
		button_change.setText(LanguageController.getInstance().getValueToKey(
				"button_change"));
		jp_desc.setBorder(BorderFactory
				.createTitledBorder(LanguageController.getInstance()
						.getValueToKey("jp_desc")));
		jp_colorchoose.setBorder(BorderFactory
				.createTitledBorder(LanguageController.getInstance()
						.getValueToKey("jp_colorchoose")));
		jp_drawspace.setBorder(BorderFactory
				.createTitledBorder(LanguageController.getInstance()
						.getValueToKey("jp_drawspace")));
		lbl_name.setText(LanguageController.getInstance().getValueToKey(
				"lbl_name"));
		lbl_height.setText(LanguageController.getInstance().getValueToKey(
				"lbl_height"));
		lbl_width.setText(LanguageController.getInstance().getValueToKey(
				"lbl_width"));
		label_center.setText(LanguageController.getInstance().getValueToKey(
				"label_center"));
		label_left.setText(LanguageController.getInstance().getValueToKey(
				"label_left"));
		label_right.setText(LanguageController.getInstance().getValueToKey(
				"label_right"));
	}
}
