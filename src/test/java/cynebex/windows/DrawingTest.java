/*
 * Exercises the main window's canvas by calling its mouse handlers directly with synthetic
 * left-button events, then reading the colour table cell by cell. Gui.start opens the database
 * before each NewMain is built. blocks gives cells a 10 px size because the canvas is never shown,
 * and mouse turns a cell into the centre pixel of that cell. Tools are chosen by number through
 * selectedTool, the line width through the width field's focus-lost listeners, and undo through
 * its menu item. Modal dialogs and choosers are answered by Gui helpers started before the action
 * that opens them.
 */
package cynebex.windows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cynebex.Gui;
import cynebex.files.FileController;

/** Drawing, selecting and undoing with the mouse on the canvas of the main window. */
class DrawingTest {

    NewMain main;

    @BeforeEach
    void open() throws Exception {
        Gui.start();
        main = new NewMain();
        // Cells are sized before any drag, since mouse places its events using this 10 px size.
        blocks();
    }

    @AfterEach
    void close() {
        main.dispose();
    }

    /** The canvas is not shown, so its cells get a size here: 10 px. */
    private void blocks() {
        main.dp_.setBlockHeight(10);
        main.dp_.setBlockWidth(10);
    }

    private MouseEvent mouse(int id, int x, int y) {
        // Cell (6,44) becomes pixel (65,445), the centre of its 10 px cell, with the left button
        // held.
        return new MouseEvent(main.dp_, id, 0, InputEvent.BUTTON1_MASK, x * 10 + 5, y * 10 + 5, 1, false, MouseEvent.BUTTON1);
    }

    /** Presses the left button on one cell, drags to the other and releases there. */
    private void drag(int tool, int x1, int y1, int x2, int y2) {
        main.selectedTool = tool;
        main.dp_.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x1, y1));
        main.dp_.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, x2, y2));
        main.dp_.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x2, y2));
    }

    private Color at(int x, int y) {
        // The colour table is indexed by column first, then row.
        return main.dp_.getIObj().getColor_table_()[x][y];
    }

    /** Types the width into Linienstärke and leaves the field. */
    private void toolsize(String value) throws Exception {
        JFormattedTextField field = Gui.get(main, "ftf_toolsize_value");
        field.setText(value);
        // The listeners are fired by hand because the field is never focused in a window that is
        // not shown, and the width is taken when the field is left.
        for (FocusListener listener : field.getFocusListeners()) {
            listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    }

    private void undo() throws Exception {
        Gui.<JMenuItem>get(main, "menu_main_edit_undo").doClick();
    }

    @Test
    void thickTriangleIsASolidBand() throws Exception {
        toolsize("3");
        // Tool 5 from (6,44) to (40,20): the bottom edge at column 23 is white four rows deep and
        // the top at row 21 is white, while the inside at row 35 and the outside point (3,44) stay
        // black.
        drag(5, 6, 44, 40, 20);

        assertEquals(Color.WHITE, at(23, 44));
        assertEquals(Color.WHITE, at(23, 43));
        assertEquals(Color.WHITE, at(23, 42));
        assertEquals(Color.WHITE, at(23, 41));
        assertEquals(Color.WHITE, at(23, 21));
        assertEquals(Color.BLACK, at(23, 35));
        assertEquals(Color.BLACK, at(3, 44));
    }

    @Test
    void thickOvalAndTriangleDraggedBackwardsStayBands() throws Exception {
        toolsize("3");
        // Tool 2 is dragged up-left from (30,30) to (10,10). The ring passes (11,20), while its
        // centre (20,20) and the corner (2,2) stay black.
        drag(2, 30, 30, 10, 10);

        assertEquals(Color.BLACK, at(2, 2));
        assertEquals(Color.WHITE, at(11, 20));
        assertEquals(Color.BLACK, at(20, 20));

        drag(5, 40, 44, 6, 20);

        assertEquals(Color.BLACK, at(2, 41));
        assertEquals(Color.WHITE, at(23, 42));
        assertEquals(Color.BLACK, at(23, 35));
    }

    @Test
    void toolSizeBelowOneIsRefused() throws Exception {
        toolsize("2");
        // Started before -2 is typed, since the refusal message blocks the focus-lost call until
        // it is answered.
        CompletableFuture<String> refused = Gui.answer(JOptionPane.OK_OPTION);
        toolsize("-2");

        assertEquals("Bitte eine ganze Zahl größer 0 eingeben.", refused.get());
        assertEquals(2, main.toolsize_);
        // The width stays 2, and drawing still works after the refusal.
        drag(1, 2, 10, 20, 10);
        assertEquals(Color.WHITE, at(10, 10));
    }

    @Test
    void selectionDraggedBackwardsAlongOneRowIsCut() throws Exception {
        drag(1, 10, 30, 30, 30);
        // Tool 6 selects from column 24 back to 14 along the white line that tool 1 drew on row
        // 30.
        drag(6, 24, 30, 14, 30);
        main.dp_.setSize(500, 500);
        BufferedImage shown = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
        main.dp_.paint(shown.getGraphics());
        // At 10 px per cell, pixel (146,305) falls in cell (14,30) and must show the selection's
        // grey 240,240,240.
        assertEquals(new Color(240, 240, 240).getRGB(), shown.getRGB(146, 305));
        Gui.<JMenuItem>get(main, "menu_main_cut").doClick();

        assertEquals(Color.BLACK, at(14, 30));
        assertEquals(Color.BLACK, at(24, 30));
        assertEquals(Color.WHITE, at(13, 30));
        // Cut blackens columns 14 through 24 and leaves columns 13 and 25 white.
        assertEquals(Color.WHITE, at(25, 30));
        assertEquals(Color.WHITE, FileController.getInstance().getClipBoard().getColor_table_()[10][0]);
        assertEquals(10, FileController.getInstance().clip_width_);
    }

    @Test
    void undoGivesBackThePictureBeforeClearingTurningAndFlipping() throws Exception {
        drag(1, 0, 5, 40, 5);
        drag(1, 0, 9, 40, 9);
        main.selectedTool = 0;
        main.dp_.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 40, 30));
        main.dp_.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 40, 30));
        // Tool 0 is used by a single press, release and click on (40,30), which whitens that cell.
        main.dp_.mouseClicked(mouse(MouseEvent.MOUSE_CLICKED, 40, 30));
        drag(1, 0, 12, 40, 12);
        // One undo removes only the line on row 12; the earlier click at (40,30) stays.
        undo();
        assertEquals(Color.BLACK, at(3, 12));
        assertEquals(Color.WHITE, at(40, 30));

        for (String edit : new String[] {"button_clear_page", "button_90_degree_iuz", "button_flip_horizontal"}) {
            Gui.click(main, edit);
            undo();
            // Clearing, turning and flipping are each undone, bringing back the row 9 line from
            // column 0 to 40 while column 47 stays black.
            assertEquals(Color.WHITE, at(3, 9), edit);
            assertEquals(Color.BLACK, at(47, 9), edit);
        }
    }

    /** Datei > Neu with 64x48, and a line drawn down near the right edge. */
    private void newWidePictureWithALine() throws Exception {
        // Started before newImage, which blocks while the new-picture dialog is open.
        Gui.when(DialogNew.class, dialog -> {
            try {
                Gui.<JComboBox<?>>get(dialog, "combobox_size").setSelectedItem("64x48");
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.click(dialog, "button_ok");
        });
        main.newImage(true);
        // Cells are sized again for the new picture.
        blocks();
        // Column 60 exists only in the 64 wide picture.
        drag(1, 60, 2, 60, 40);
    }

    @Test
    void undoAfterTurningAWidePictureRestoresItsSize() throws Exception {
        newWidePictureWithALine();
        JLabel size = Gui.get(main, "label_current_size");

        Gui.click(main, "button_90_degree_iuz");
        assertEquals("48x64", size.getText());
        undo();

        // Undo restores the width as well as the line at (60,40).
        assertEquals("64x48", size.getText());
        assertEquals(64, main.dp_.getDimensionX());
        assertEquals(Color.WHITE, at(60, 40));
    }

    @Test
    void pictureOfAnUndoneTurnIsSavedAndClearedAndTurnsAfterClearing(@TempDir File dir) throws Exception {
        newWidePictureWithALine();
        Gui.choose(new File(dir, "schild.bmp"));
        Gui.answer(JOptionPane.OK_OPTION);
        Gui.<JMenuItem>get(main, "menu_main_file_save_as").doClick();
        Gui.click(main, "button_90_degree_iuz");
        // The turn is undone before saving again, so the following save writes the 64x48 picture
        // with its line.
        undo();

        Gui.answer(JOptionPane.OK_OPTION);
        Gui.<JMenuItem>get(main, "menu_main_file_save").doClick();
        BufferedImage saved = ImageIO.read(new File(dir, "schild.bmp"));
        assertEquals(64, saved.getWidth());
        assertEquals(48, saved.getHeight());
        assertEquals(Color.WHITE.getRGB(), saved.getRGB(60, 40));

        Gui.click(main, "button_clear_page");
        // Clearing blackens the picture without changing its size.
        assertEquals(Color.BLACK, at(60, 40));
        assertEquals("64x48", Gui.<JLabel>get(main, "label_current_size").getText());
        Gui.click(main, "button_90_degree_iuz");
        Gui.answer(JOptionPane.OK_OPTION);
        Gui.<JMenuItem>get(main, "menu_main_file_save").doClick();
        // A turn made after clearing is saved, so the file becomes 48 wide.
        assertEquals(48, ImageIO.read(new File(dir, "schild.bmp")).getWidth());
    }

    @Test
    void undoRightAfterOpeningABitmapKeepsTheOpenedPicture(@TempDir File dir) throws Exception {
        drag(1, 0, 5, 40, 5);
        BufferedImage img = new BufferedImage(20, 12, BufferedImage.TYPE_INT_RGB);
        img.setRGB(19, 11, Color.RED.getRGB());
        File file = new File(dir, "bild.bmp");
        ImageIO.write(img, "BMP", file);
        Gui.choose(file);
        Gui.<JMenuItem>get(main, "menu_main_file_open").doClick();
        blocks();

        // Undo right after opening keeps the opened 20x12 picture with its red corner instead of
        // going back to the earlier drawing.
        undo();
        assertEquals("20x12", Gui.<JLabel>get(main, "label_current_size").getText());
        assertEquals(Color.RED, at(19, 11));
        drag(1, 0, 2, 19, 2);
        undo();
        // Undoing a line drawn later returns to the opened picture, not to the one before it.
        assertEquals(Color.BLACK, at(5, 2));
        assertEquals(Color.RED, at(19, 11));
    }
}
