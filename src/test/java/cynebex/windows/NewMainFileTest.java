/*
 * Drives the main editor window through its file actions: making a new image from the new-image
 * dialog, saving with Save As, reopening the project or a bitmap, and refusing files that cannot
 * be read or written. Before each test the GUI helper is started and a fresh NewMain is built, and
 * after each test that window is disposed, so window state does not carry from one test to the
 * next. Answers for dialogs, file choosers and message boxes are set up first through Gui.when,
 * Gui.choose and Gui.answer. Only then is the action triggered, by clicking a menu item or calling
 * the window method, so the prepared answer has to exist before the click.
 */
package cynebex.windows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cynebex.Gui;
import cynebex.files.FileController;
import cynebex.language.LanguageController;
import cynebex.paint.ImageObject;

class NewMainFileTest {

    /**
     * JUnit gives each test its own temporary directory, so the schild files one test writes are
     * never seen by another.
     */
    @TempDir
    File dir;

    NewMain main;

    @BeforeEach
    void open() throws Exception {
        Gui.start();
        main = new NewMain();
    }

    @AfterEach
    void close() {
        main.dispose();
    }

    /**
     * The file is chosen before the Open item is clicked, so the chooser that the click brings up
     * already has its answer.
     */
    private void open(File file) throws Exception {
        Gui.choose(file);
        Gui.<JMenuItem>get(main, "menu_main_file_open").doClick();
    }

    @Test
    void newImageHasTheChosenSizeAndName() throws Exception {
        // The handler fills in the dialog that newImage(true) opens: size 64x48, name schild, then
        // OK. It has to be registered before newImage is called.
        Gui.when(DialogNew.class, dialog -> {
            try {
                // Gui.get declares a checked exception, and the handler lambda cannot throw one,
                // so it is rethrown unchecked.
                Gui.<JComboBox<?>>get(dialog, "combobox_size").setSelectedItem("64x48");
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.type(dialog, "textfield_name", "schild");
            Gui.click(dialog, "button_ok");
        });
        main.newImage(true);

        // One call to newImage has to update all three together: the image dimension, the file
        // name and the size label.
        assertEquals(new Dimension(64, 48), main.i_obj.getD_());
        assertEquals("schild", main.i_obj.getFilename_());
        assertEquals("64x48", Gui.<JLabel>get(main, "label_current_size").getText());
    }

    @Test
    void cancelledNewAnimationOpensNoWindow() throws Exception {
        Gui.when(DialogNew.class, dialog -> {
            try {
                // The test name expects the second entry of the type box to lead to an animation.
                // Cancelling must still leave no AnimationWindow on screen.
                Gui.<JComboBox<?>>get(dialog, "combobox_type").setSelectedIndex(1);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.click(dialog, "button_cancel");
        });
        main.newImage(true);

        // Window.getWindows also returns windows that were created earlier and are no longer
        // shown, so only the ones that are showing count as a failure.
        for (Window window : Window.getWindows()) {
            assertFalse(window instanceof AnimationWindow && window.isShowing());
        }
    }

    /** Copies a 5x5 region holding one cell of the colour at 2,2 and pastes it as a new layer. */
    private void paste(Color color) {
        // Only pixel 2,2 is set in the otherwise black 48x48 image, and markRegion takes 0..4 on
        // both axes, so that one coloured cell sits at 2,2 of the pasted layer as well.
        BufferedImage selection = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        selection.setRGB(2, 2, color.getRGB());
        FileController.getInstance().markRegion(selection, 0, 0, 4, 4);
        FileController.getInstance().convertImageToClipboard();
        main.insertClipboard();
    }

    /**
     * Reads cell 2,2 of the layer at a given list position, which is where paste puts its single
     * coloured cell.
     */
    private Color top(int layer) {
        return main.lp_list.get(layer).getLayer_().i_obj_.getColor_table_()[2][2];
    }

    @Test
    void savedImageOpensWithItsPixelsAndPastedLayersInOrder() throws Exception {
        // Paints cell 1,1 of the base image, and the test later reads it back as white after
        // reopening.
        main.paintPixel(new Point(1, 1), 1);
        // Green is pasted first and red second. After reopening, index 0 holds red, so the newest
        // layer sits at the front of lp_list.
        paste(Color.GREEN);
        paste(Color.RED);

        // The chosen name ends in .bmp, yet the project is reopened later from schild.ledimg in
        // the same directory. The prepared OK answers the message box that Save As raises.
        Gui.choose(new File(dir, "schild.bmp"));
        Gui.answer(JOptionPane.OK_OPTION);
        Gui.<JMenuItem>get(main, "menu_main_file_save_as").doClick();
        // 48 is the width of the default canvas, the same size a fresh window shows in its 48x48
        // size label.
        assertEquals(48, ImageIO.read(new File(dir, "schild.bmp")).getWidth());

        // The canvas is cleared before opening, so the checks that follow can only pass from what
        // the project file brings back.
        main.newImage(false);
        open(new File(dir, "schild.ledimg"));

        assertEquals(Color.WHITE, main.i_obj.getColor_table_()[1][1]);
        // There is one layer per paste. The painted pixel lives in the base image, not in a layer.
        assertEquals(2, main.lp_list.size());
        Layer pasted = main.lp_list.get(0).getLayer_();
        assertTrue(pasted.copy_);
        assertNotNull(pasted.i_obj_);
        assertEquals(Color.RED, top(0));
        assertEquals(Color.GREEN, top(1));
        // The first layer's draw panel has to be the first entry of panel_list_, so layers and
        // panels stay in the same order.
        assertEquals(pasted.getDp(), main.panel_list_.get(0));
    }

    @Test
    void projectThatCannotBeWrittenIsReportedAsAnError() throws Exception {
        // A directory with the project file's name makes writing schild.ledimg fail, while the
        // bitmap name can still be chosen.
        new File(dir, "schild.ledimg").mkdir();

        Gui.choose(new File(dir, "schild.bmp"));
        // The future completes with the text of the message box, and that text must be the
        // localized main_save_error value.
        CompletableFuture<String> said = Gui.answer(JOptionPane.OK_OPTION);
        Gui.<JMenuItem>get(main, "menu_main_file_save_as").doClick();

        assertEquals(LanguageController.getInstance().getValueToKey("main_save_error"), said.get());
    }

    @Test
    void openedBitmapGivesItsPixels() throws Exception {
        // A 10x6 bitmap that is red only in its far corner 9,5 checks the size and also that the
        // colour table is indexed [x][y] all the way to the last cell.
        BufferedImage img = new BufferedImage(10, 6, BufferedImage.TYPE_INT_RGB);
        img.setRGB(9, 5, Color.RED.getRGB());
        File file = new File(dir, "bild.bmp");
        ImageIO.write(img, "BMP", file);

        open(file);

        assertEquals("10x6", Gui.<JLabel>get(main, "label_current_size").getText());
        assertEquals(new Dimension(10, 6), main.i_obj.getD_());
        assertEquals(Color.RED, main.i_obj.getColor_table_()[9][5]);
        // The stored name is the file name without .bmp. The path is the directory with a trailing
        // separator.
        assertEquals("bild", main.i_obj.getFilename_());
        assertEquals(dir.getPath() + File.separator, main.i_obj.getPath_());
    }

    @Test
    void unreadableBitmapOrProjectLeavesTheImageAsItWas() throws Exception {
        File file = new File(dir, "kaputt.bmp");
        // Plain text is saved under an image extension and under a project extension. Both opens
        // must fail without replacing the image object, adding a panel or changing the 48x48
        // label.
        Files.writeString(file.toPath(), "kein Bild");
        File project = new File(dir, "kaputt.ledimg");
        Files.writeString(project.toPath(), "kein Projekt");
        ImageObject before = main.i_obj;

        open(file);
        open(project);

        assertSame(before, main.i_obj);
        assertEquals(1, main.panel_list_.size());
        assertEquals("48x48", Gui.<JLabel>get(main, "label_current_size").getText());
    }
}
