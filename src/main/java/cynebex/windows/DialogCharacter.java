/*
 * Swing dialog for creating or editing one character: a name, the character value, a font size and
 * a pixel grid of a given width and height that the user paints with the mouse. The constructor
 * fixes the order of setup. It builds the widgets, translates the labels, takes or creates the
 * TableEntryCharacter, reads the grid size into valuex and valuey, builds the ImageObject i_obj,
 * wraps it in the DrawPanel dp, puts dp into the scroll pane, attaches mouse listeners, fits the
 * block size and loads the stored pixels. i_obj, dp, valuex and valuey are shared by all these
 * steps, and resizeDimension reruns the middle of the chain when the size changes. Saving writes
 * the entry and i_obj through TableEntryCharacter.saveCharacter and sets the exit status that a
 * caller reads with getExitStatus.
 */
package cynebex.windows;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseMotionAdapter;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import cynebex.database.DatabaseController;
import cynebex.database.TableEntryCharacter;
import cynebex.language.LanguageController;
import cynebex.paint.ImageObject;
import cynebex.paint.PaintController;

/**
 * Klasse zum Anzeigen und Bearbeiten der Dialogelemente. Hier werden alle Werte gespeichert und
 * zum erstellung oder bearbeiten verwendet.
 * 
 */
public class DialogCharacter extends javax.swing.JDialog {
	
	/**
	 * Kontstruktor der Dialogklassse
	 * @param parent Die Eltern
	 * @param modal Gibt an ob der Dialog Modal ist
	 * @param owner Das Objekt das den Dialog aufruft
	 * @param entry Der Eintrag des zu bearbeitenden Zeichens oder null im Falle das ein neues hinzugefügt werden soll
	 */
	public DialogCharacter(java.awt.Frame parent, boolean modal, Object owner, TableEntryCharacter entry)
			throws SQLException {
		super(parent, modal);
		entry_ = entry;
		owner_ = owner;
		initComponents();
		initLanguage();
		// A new character takes its values from the default field texts set in initComponents,
		// with cid 0, and belongs to the set that the owning DialogTextset edits; an existing one
		// first writes its stored values into the fields.
		if(entry == null) {
			// The default texts "6", "14" and "4" parse without error here; if owner_ is not a
			// DialogTextset, the cast throws ClassCastException.
			entry_ = new TableEntryCharacter(tf_name.getText().toString(), tf_char.getText().toString(), 0, ((DialogTextset) owner_).getEntry().getTid(), Integer.parseInt(tf_width.getText().toString()), Integer.parseInt(tf_height.getText().toString()), Integer.parseInt(tf_size.getText().toString()));
		}else{
			// Runs before initDimensionValues so that the width and height read next are the
			// stored ones rather than the defaults.
			initCharacter();
		}
		// Must come before createImageObject, which sizes i_obj from valuex and valuey; while both
		// are still 0, the grid would be empty.
		initDimensionValues();
		createImageObject();
		// dp is built from i_obj, so createImageObject has to run first; initDrawarea and
		// addListenersToDrawPanel then need dp to exist.
		initDrawPanel();
		initDrawarea();
		addListenersToDrawPanel();
		// Needs dp and valuex/valuey set, because it divides by the grid size and writes the block
		// size into dp.
		resizePixeltoScreen();
		if(entry_ != null) {
			// Fills i_obj with the stored pixel matrix of entry_; this is the object that save
			// later writes out.
			initImageObject();
		}
		// A null argument centres the dialog on the screen.
		setLocationRelativeTo(null);
	}

	/**
	 * Hier wird das Interface der Dialogelemente erstellt.
	 */
	private void initComponents() {

		jp_desc = new javax.swing.JPanel();
		lbl_name = new javax.swing.JLabel();
		tf_name = new javax.swing.JTextField();
		tf_char = new javax.swing.JTextField();
		lbl_char = new javax.swing.JLabel();
		lbl_size = new javax.swing.JLabel();
		tf_size = new javax.swing.JTextField();
		jp_dimension = new javax.swing.JPanel();
		lbl_height = new javax.swing.JLabel();
		tf_height = new javax.swing.JTextField();
		tf_width = new javax.swing.JTextField();
		lbl_width = new javax.swing.JLabel();
		lbl_pixel_up = new javax.swing.JLabel();
		lbl_pixel_down = new javax.swing.JLabel();
		button_change = new javax.swing.JButton();
		jp_drawspace = new javax.swing.JPanel();
		scroll_drawarea = new javax.swing.JScrollPane();
		jp_buttons = new javax.swing.JPanel();
		btn_save = new javax.swing.JButton();
		btn_abort = new javax.swing.JButton();

		// Closing through the window frame leaves exit_status false, which callers read the same
		// as Abbrechen.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);

		jp_desc.setBorder(javax.swing.BorderFactory.createTitledBorder("Beschreibung"));

		lbl_name.setText("Name:");

		// These default texts, together with those for size, width and height, are the starting
		// values of a new character, because the constructor builds the new entry from the fields.
		tf_name.setText("Buchstabe A");

		tf_char.setText("A");
		tf_char.setToolTipText("");

		lbl_char.setText("Zeichen:");

		lbl_size.setText("Schriftgr\u00f6\u00dfe:");

		tf_size.setText("4");

		javax.swing.GroupLayout jp_descLayout = new javax.swing.GroupLayout(jp_desc);
		jp_desc.setLayout(jp_descLayout);
		jp_descLayout.setHorizontalGroup(jp_descLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jp_descLayout
						.createSequentialGroup()
						.addGap(20, 20, 20)
						.addGroup(
								jp_descLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(lbl_size).addComponent(lbl_name)
										.addComponent(lbl_char))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 26,
								Short.MAX_VALUE)
						.addGroup(
								jp_descLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING, false)
										.addComponent(tf_name, javax.swing.GroupLayout.DEFAULT_SIZE, 134,
												Short.MAX_VALUE).addComponent(tf_char)
										.addComponent(tf_size))
						.addContainerGap()));
		jp_descLayout.setVerticalGroup(jp_descLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jp_descLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jp_descLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(lbl_name)
										.addComponent(tf_name, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								jp_descLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(tf_char, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(lbl_char))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								jp_descLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(tf_size, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(lbl_size)).addContainerGap(-1, Short.MAX_VALUE)));

		jp_dimension.setBorder(javax.swing.BorderFactory.createTitledBorder("Dimension"));

		lbl_height.setText("H\u00f6he:");

		// Default grid: 6 cells wide and 14 cells high.
		tf_height.setText("14");

		tf_width.setText("6");

		lbl_width.setText("Breite:");

		lbl_pixel_up.setText("Pixel");

		lbl_pixel_down.setText("Pixel");

		button_change.setText("\u00c4ndern");
		button_change.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				button_changeActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout jp_dimensionLayout = new javax.swing.GroupLayout(jp_dimension);
		jp_dimension.setLayout(jp_dimensionLayout);
		jp_dimensionLayout
				.setHorizontalGroup(jp_dimensionLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jp_dimensionLayout
										.createSequentialGroup()
										.addGroup(
												jp_dimensionLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																jp_dimensionLayout
																		.createSequentialGroup()
																		.addContainerGap(-1,
																				Short.MAX_VALUE)
																		.addGroup(
																				jp_dimensionLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								lbl_width,
																								javax.swing.GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								lbl_height,
																								javax.swing.GroupLayout.Alignment.TRAILING))
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																		.addGroup(
																				jp_dimensionLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING,
																								false)
																						.addComponent(
																								tf_height,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								36,
																								Short.MAX_VALUE)
																						.addComponent(
																								tf_width))
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				jp_dimensionLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								lbl_pixel_up)
																						.addComponent(
																								lbl_pixel_down)))
														.addGroup(
																jp_dimensionLayout
																		.createSequentialGroup()
																		.addGap(29, 29, 29)
																		.addComponent(
																				button_change)
																		.addGap(0, 18,
																				Short.MAX_VALUE)))
										.addContainerGap()));
		jp_dimensionLayout
				.setVerticalGroup(jp_dimensionLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jp_dimensionLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jp_dimensionLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(lbl_height)
														.addComponent(
																tf_height,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(lbl_pixel_up))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jp_dimensionLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																tf_width,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(lbl_width)
														.addComponent(lbl_pixel_down))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(button_change).addContainerGap(-1,
												Short.MAX_VALUE)));

		jp_drawspace.setBorder(javax.swing.BorderFactory.createTitledBorder("Zeichenfl\u00e4che"));

		javax.swing.GroupLayout jp_drawspaceLayout = new javax.swing.GroupLayout(jp_drawspace);
		jp_drawspace.setLayout(jp_drawspaceLayout);
		jp_drawspaceLayout.setHorizontalGroup(jp_drawspaceLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jp_drawspaceLayout.createSequentialGroup().addContainerGap()
						.addComponent(scroll_drawarea).addContainerGap()));
		jp_drawspaceLayout.setVerticalGroup(jp_drawspaceLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jp_drawspaceLayout.createSequentialGroup().addContainerGap()
						.addComponent(scroll_drawarea, javax.swing.GroupLayout.DEFAULT_SIZE, 401,
								Short.MAX_VALUE).addContainerGap()));

		btn_save.setText("Speichern");
		btn_save.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btn_saveActionPerformed(evt);
			}
		});

		btn_abort.setText("Abbrechen");
		btn_abort.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btn_abortActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout jp_buttonsLayout = new javax.swing.GroupLayout(jp_buttons);
		jp_buttons.setLayout(jp_buttonsLayout);
		jp_buttonsLayout.setHorizontalGroup(jp_buttonsLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				javax.swing.GroupLayout.Alignment.TRAILING,
				jp_buttonsLayout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE)
						.addComponent(btn_abort)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btn_save).addContainerGap()));
		jp_buttonsLayout.setVerticalGroup(jp_buttonsLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				javax.swing.GroupLayout.Alignment.TRAILING,
				jp_buttonsLayout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE)
						.addGroup(
								jp_buttonsLayout.createParallelGroup(
										javax.swing.GroupLayout.Alignment.BASELINE).addComponent(
										btn_save).addComponent(btn_abort)).addContainerGap()));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jp_buttons, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(
												javax.swing.GroupLayout.Alignment.LEADING,
												layout.createSequentialGroup()
														.addGroup(
																layout.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.TRAILING,
																		false)
																		.addComponent(
																				jp_drawspace,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addGroup(
																				layout.createSequentialGroup()
																						.addComponent(
																								jp_desc,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addGap(18,
																								18,
																								18)
																						.addComponent(
																								jp_dimension,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								javax.swing.GroupLayout.PREFERRED_SIZE)))
														.addGap(0, 0, Short.MAX_VALUE)))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(jp_dimension, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jp_desc, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGap(18, 18, 18)
						.addComponent(jp_drawspace, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jp_buttons, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// Sizes the dialog to the preferred sizes of its panels; the draw area itself is filled in
		// later by initDrawarea.
		pack();
	}

	private void btn_saveActionPerformed(java.awt.event.ActionEvent evt) {
		//Speichere die Zeichen in die Datenbank; schlägt das fehl, bleibt der Dialog offen
		if (!save()) {
			return;
		}
		// This is the only place where exit_status becomes true, and only after save reported
		// success.
		exit_status = true;
		setVisible(false);
		dispose();
	}

	private void btn_abortActionPerformed(java.awt.event.ActionEvent evt) {
		//Beendet den Dialog ohne Speichern
		exit_status = false;
		setVisible(false);
		dispose();

	}

	private void button_changeActionPerformed(java.awt.event.ActionEvent evt) {
		//Ändert die Breite und höhe der Zeichenfläche.
		initDimensionValues();
		resizeDimension(new Dimension(valuex, valuey));
	}

	public void addComponent(Container cont, GridBagLayout gbl, Component c, int x, int y,
			int width, int height, double weightx, double weighty, int insets_o, int insets_r,
			int insets_u, int insets_l) {
		// Builds fresh GridBagConstraints for each call; the inset parameters are given in the
		// order top, right, bottom, left, and fill BOTH stretches c over its whole cell.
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
	 * Hier wird die Gitteranzeige in einem Scrollpanel eingebunden.
	 */
	public void initDrawarea() {
		// Replaces the panel created in the field initializer; resizeDimension later removes dp
		// from and adds it back to this same panel with the layout gbl.
		jp_drawarea = new javax.swing.JPanel();
		scroll_drawarea.setViewportView(jp_drawarea);
		gbl = new GridBagLayout();
		jp_drawarea.setLayout(gbl);
		// dp sits alone in cell 0,0 with weight 1 in both directions and a 10 px margin on every
		// side.
		addComponent(jp_drawarea, gbl, dp, 0, 0, 1, 1, 1, 1, 10, 10, 10, 10);
		jp_drawarea.addMouseWheelListener(new java.awt.event.MouseAdapter() {
			public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
				// A negative rotation (wheel moved away from the user) enlarges each block by one
				// pixel; a positive one shrinks it.
				int notches = e.getWheelRotation();
				if (notches < 0) {
					if (dp != null) {
						dp.setBlockHeight(dp.getBlockHeight() + 1);
						dp.setBlockWidth(dp.getBlockWidth() + 1);
						dp.repaint();
						scroll_drawarea.revalidate();
					}
				} else {
					// A block is shrunk only while both sides are above 1, so it never drops below
					// 1 px; with blocks already at 1 the wheel does nothing.
					if (dp != null && dp.getBlockHeight() > 1 && dp.getBlockWidth() > 1) {
						dp.setBlockHeight(dp.getBlockHeight() - 1);
						dp.setBlockWidth(dp.getBlockWidth() - 1);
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

	/**
	 * Diese Funktion erstellt ein ImageObject welches für die anzeige der
	 * Zeichen dient.
	 */
	public void createImageObject() {
		// Uses the current valuex and valuey, so initDimensionValues must have run for the
		// requested size to apply.
		Dimension d = new Dimension(valuex, valuey);
		ImageObject temp_iobj = null;
		if (i_obj != null) {
			// Keeps the previous object, if any, so its content can be handed to the new one after
			// the fill.
			temp_iobj = i_obj;
		}
		// The constructor's first call finds i_obj null, so no copy happens; calls from
		// resizeDimension pass the old grid on.
		i_obj = new ImageObject(d);
		// Grundfarbe für Hintergrund setzen
		i_obj.setBgColor_(Color.WHITE);
		// Hintergrund mit Grundfarbe füllen
		if (i_obj != null) {
			// Paints every cell, rows by height and columns by width, with the white background so
			// a new grid starts blank.
			for (int i = 0; i < i_obj.getD_().height; i++) {
				for (int j = 0; j < i_obj.getD_().width; j++) {
					i_obj.setValueToColorTable(j, i, i_obj.getBgColor_());
				}
			}
		} else {
			JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey(
					"dialog_character_creation_error"));
		}
		// The copy is applied after the white fill, so whatever copy writes takes precedence over
		// the background.
		if (temp_iobj != null) {
			i_obj.copy(temp_iobj);
		}
	}

	/**
	 * Es wird ein DrawPanel für das Image Object welches mit der Ansicht der
	 * Led's abgeglichen werden kann. Diese Zeichenfläche dient als GUI für
	 * Editoren um Zeichen einfacher bearbeiten zu können.
	 */
	public void initDrawPanel() {
		// The block size given here is replaced afterwards by resizePixeltoScreen or the mouse
		// wheel.
		dp = PaintController.getInstance().createImageView(owner_, i_obj, false, 1, 1, true);
		// Anzeigemode auf Zeichenmodus setzen
		dp.enableCharacter(true);
		dp.enableGrid();
	}

	/**
	 * Es werden Mouse Listener registriert welche es ermöglichen das im Gitter
	 * gezeichnet werden kann.
	 */
	public void addListenersToDrawPanel() {
		// Each new dp needs its own listeners, which is why resizeDimension calls this again after
		// creating a panel.
		if (dp != null) {
			dp.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// Turns the click position into grid cell coordinates using the current block
					// size.
					Point p = getBigPixel(e.getPoint().x, e.getPoint().y);
					switch (e.getButton()) {
					case java.awt.event.MouseEvent.BUTTON1:
						// Left button paints color_mouse1 (black) and right button color_mouse2
						// (white, the same as the background); other buttons change nothing but
						// still refresh the view.
						i_obj.setValueToColorTable(p.x, p.y, color_mouse1);
						break;
					case java.awt.event.MouseEvent.BUTTON3:
						i_obj.setValueToColorTable(p.x, p.y, color_mouse2);
						break;
					default:
						break;
					}
					// The changed i_obj is pushed to dp before repainting so the view shows the
					// new cell colour.
					dp.updateColorTable(i_obj);
					dp.repaint();
				}
			});
			dp.addMouseMotionListener(new MouseMotionAdapter() {
				Point p;

				public void mousePressed(java.awt.event.MouseEvent e) {
					p = getBigPixel(e.getPoint().x, e.getPoint().y);
				}

				@Override
				public void mouseDragged(java.awt.event.MouseEvent e) {
					// The drag position can leave the grid, so the cell index is clamped below.
					// Example: with width 6, a cell x of 9 becomes 5 and an x of -2 becomes 0.
					p = getBigPixel(e.getPoint().x, e.getPoint().y);
					if (p.x >= i_obj.getD_().width) {
						p.x = i_obj.getD_().width - 1;
					}
					if (p.y >= i_obj.getD_().height) {
						p.y = i_obj.getD_().height - 1;
					}
					if (p.x < 0) {
						p.x = 0;
					}
					if (p.y < 0) {
						p.y = 0;
					}
					// Compares the whole modifier value, so only a drag with exactly button 1 or
					// exactly button 3 paints; with a modifier key also held, the value matches
					// neither case and nothing is painted.
					switch (e.getModifiers()) {
					case InputEvent.BUTTON3_MASK:
						i_obj.setValueToColorTable(p.x, p.y, color_mouse2);
						break;
					case InputEvent.BUTTON1_MASK:
						i_obj.setValueToColorTable(p.x, p.y, color_mouse1);
						break;
					default:
						break;
					}
					dp.updateColorTable(i_obj);
					dp.repaint();
				}

				public void mouseReleased(java.awt.event.MouseEvent e) {
				}
			});
		} else {
			System.out.print("Dp is null!\n");
		}
	}

	/**
	 * Wenn mit der Maus über ein Feld im Gitter geklickt wird, so bekommt man
	 * damit den Pixel an der entsprechenden Stelle!
	 * 
	 * @param x
	 *            Die X-Koordinate
	 * @param y
	 *            Die Y-Koordinate
	 * @return Der Pixel an der Koordinate!
	 */
	private Point getBigPixel(double x, double y) {
		// The cast applies to x before the integer division, which truncates. Example: with 26 px
		// blocks, a point at (60, 130) gives cell (2, 5); any point from -25 to 25 gives cell 0.
		Point d = new Point((int) x / dp.getBlockWidth(), (int) y / dp.getBlockHeight());
		return d;
	}

	/**
	 * Ändert die Breite und Höhe der Zeichenfläche anhand der zuvor eingelesenen
	 * Werte für Breite und Höhe.
	 */
	private void resizeDimension(Dimension d) {
		// The old panel has to leave jp_drawarea before the new one goes into the same grid cell.
		if (dp != null) {
			jp_drawarea.remove(dp);
		}
		// Rebuilds i_obj from the current valuex and valuey and then builds a new dp from it; the
		// order matters, because dp is created from i_obj.
		createImageObject();
		initDrawPanel();
		// Same constraints as in initDrawarea, so the new panel takes the old one's place.
		addComponent(jp_drawarea, gbl, dp, 0, 0, 1, 1, 1, 1, 10, 10, 10, 10);
		// Listeners were attached to the removed panel, so they must be attached again to the new
		// one.
		addListenersToDrawPanel();
		// Fits the block size to the new grid dimensions.
		resizePixeltoScreen();
		jp_drawarea.repaint();
		scroll_drawarea.revalidate();
	}

	/**
	 * Initialisiert die Werte die in den Textfenstern für Höhe und Breite
	 * stehen!
	 */
	private void initDimensionValues() {
		try {
			// The width and height checks run in order. An empty field or a value below 1 reaches
			// the throw, and text that is not a number makes parseInt throw; both end in the catch
			// below.
			if (tf_width.getText().toString().equals("")
					|| tf_height.getText().toString().equals("")
					|| Integer.parseInt(tf_width.getText().toString()) < 1
					|| Integer.parseInt(tf_height.getText().toString()) < 1) {
				// For an empty field or a size below 1: the field e is never assigned, so throwing
				// it raises a NullPointerException; the catch below turns that, like a
				// NumberFormatException from parseInt, into the value error message, and valuex
				// and valuey keep their previous values.
				throw e;
			} else {
				// Both values are set only when both fields pass, so valuex and valuey never come
				// from different inputs.
				valuex = Integer.parseInt(tf_width.getText().toString());
				valuey = Integer.parseInt(tf_height.getText().toString());
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey(
					"dialog_character_value_error"));
		}
	}

	/**
	 * Diese Funktion passt die Anzeige der Zeichenfläche an.
	 */
	private void resizePixeltoScreen() {
		int min = 0;
		// The block size is the smaller of the two fits, so the whole grid stays visible. The 30
		// and 20 pixels are taken off the height and width before dividing. Example: a 401 x 300
		// scroll pane and a 6 x 14 grid give (401-30)/14 = 26 and (300-20)/6 = 46, so blocks are
		// 26 px. valuex and valuey must not be zero, or the division throws. A grid too large for
		// the pane gets 1 px blocks.
		if (((scroll_drawarea.getSize().height - 30) / valuey) < ((scroll_drawarea.getSize().width - 20) / valuex)) {
			min = (scroll_drawarea.getSize().height - 30) / valuey;
		} else {
			min = (scroll_drawarea.getSize().width - 20) / valuex;
		}
		min = Math.max(min, 1);
		// The same value for height and width keeps the cells square.
		dp.setBlockHeight(min);
		dp.setBlockWidth(min);
		dp.repaint();
	}

	/**
	 * Hier wird ausgelesen ob der Dialog durch speichern beendet wurde oder
	 * Abgebrochen wurde. So kann ein anderer Dialog kontrollieren ob das Zeichen gespeichert wurde.
	 */
	public boolean getExitStatus() {
		// Read by the caller after the dialog closes: true only after a successful save, false
		// after abort or a window close.
		return exit_status;
	}

	/**
	 *  Diese Methode speichert das Zeichen in die Datenbank
	 */
	public boolean save(){
		// For a new character the cid is the 0 set in the constructor; the tid is carried over
		// from the entry the dialog started with.
		int cid = entry_.getCid();
		try {
			// Width and height are taken from the text fields at save time, not from valuex and
			// valuey. Only SQLException is caught, so a non-numeric width, height or size field
			// makes parseInt throw NumberFormatException out of save.
			entry_ = new TableEntryCharacter(tf_name.getText().toString(), tf_char.getText().toString(),cid, entry_.getTid(), Integer.parseInt(tf_width.getText().toString()),Integer.parseInt(tf_height.getText().toString()), Integer.parseInt(tf_size.getText().toString()));
			// entry_ is replaced before this call, so after a database failure it already holds
			// the new field values.
			entry_.saveCharacter(i_obj);
		} catch (SQLException ex) {
			Logger.getLogger(DialogCharacter.class.getName()).log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(rootPane, LanguageController.getInstance().getValueToKey("database_save_error"));
			// false keeps the dialog open, since btn_saveActionPerformed returns early.
			return false;
		}
		return true;
	}
	/**
	 * Hier wird die Anzeige mit den Daten für das ausgewählte Zeichen gefüllt.
	 */
	private void initCharacter(){
		// Writes the stored values into the fields, which the constructor then reads for the grid
		// size.
		tf_char.setText(entry_.getValue());
		tf_size.setText(String.valueOf(entry_.getSize()));
		tf_height.setText(String.valueOf(entry_.getHeight()));
		tf_width.setText(String.valueOf(entry_.getWidth()));
		tf_name.setText(entry_.getName());
	}
	/**
	 * In dieser Funktion werden die Zeichendaten als ImageObject zur Anzeige geladen.
	 */
	private void initImageObject(){
		try {
			// On an SQLException the error is only logged, and i_obj keeps its white fill.
			DatabaseController.getInstance().loadCharacterMatrix(i_obj, entry_);
		} catch (SQLException ex) {
			Logger.getLogger(DialogCharacter.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	/**
	 * The pixel grid that is drawn into, shown by dp and written out by save; it is replaced on
	 * every resize.
	 */
	public cynebex.paint.ImageObject i_obj;
	/**
	 * The grid view inside the scroll pane; it is recreated by resizeDimension, which also
	 * re-attaches its listeners.
	 */
	public cynebex.paint.DrawPanel dp;
	public Object owner_;
	/**
	 * color_mouse1 is the left-button paint colour and color_mouse2 the right-button one.
	 */
	public Color color_mouse1 = Color.BLACK, color_mouse2 = Color.WHITE;
	/**
	 * Created in initDrawarea and reused by resizeDimension when the new panel is added.
	 */
	GridBagLayout gbl;
	/**
	 * Grid width and height in cells, set only by a successful initDimensionValues; they stay 0
	 * until then.
	 */
	int valuex = 0, valuey = 0;
	Exception e;
	public int tid_ = 0;
	/**
	 * false until btn_saveActionPerformed has saved successfully.
	 */
	boolean exit_status = false;
	/**
	 * The character being edited; save replaces it with a new object built from the fields.
	 */
	public TableEntryCharacter entry_;
	/**
	 * The initial instance is replaced in initDrawarea before it is used.
	 */
	private javax.swing.JPanel jp_drawarea = new javax.swing.JPanel();
	private javax.swing.JButton btn_abort;
	private javax.swing.JButton btn_save;
	private javax.swing.JButton button_change;
	private javax.swing.JPanel jp_buttons;
	private javax.swing.JPanel jp_desc;
	private javax.swing.JPanel jp_dimension;
	private javax.swing.JPanel jp_drawspace;
	private javax.swing.JLabel lbl_char;
	private javax.swing.JLabel lbl_height;
	private javax.swing.JLabel lbl_name;
	private javax.swing.JLabel lbl_pixel_down;
	private javax.swing.JLabel lbl_pixel_up;
	private javax.swing.JLabel lbl_size;
	private javax.swing.JLabel lbl_width;
	private javax.swing.JScrollPane scroll_drawarea;
	private javax.swing.JTextField tf_char;
	private javax.swing.JTextField tf_height;
	private javax.swing.JTextField tf_name;
	private javax.swing.JTextField tf_size;
	private javax.swing.JTextField tf_width;
	private void initLanguage(){
		// Overwrites the German texts set in initComponents with entries looked up by key, so it
		// has to run after initComponents has created the components.
		jp_desc.setBorder(javax.swing.BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("jp_desc")));
		jp_dimension.setBorder(javax.swing.BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("jp_dimension")));
		jp_drawspace.setBorder(javax.swing.BorderFactory.createTitledBorder(LanguageController.getInstance().getValueToKey("jp_drawspace")));
		lbl_name.setText(LanguageController.getInstance().getValueToKey("lbl_name"));
		lbl_char.setText(LanguageController.getInstance().getValueToKey("lbl_char"));
		lbl_size.setText(LanguageController.getInstance().getValueToKey("lbl_size"));
		lbl_height.setText(LanguageController.getInstance().getValueToKey("lbl_height"));
		lbl_width.setText(LanguageController.getInstance().getValueToKey("lbl_width"));
		button_change.setText(LanguageController.getInstance().getValueToKey("button_change"));
		btn_abort.setText(LanguageController.getInstance().getValueToKey("btn_abort"));
		btn_save.setText(LanguageController.getInstance().getValueToKey("btn_save"));
		setTitle(LanguageController.getInstance().getValueToKey("dialog_character_title"));
	}
}
