/*
 * Checks symbols from end to end. They are drawn in DialogSign and stored through
 * DatabaseController, listed and deleted in DialogShowSigns, made from the current image or the
 * clipboard, and used as a layer in the main window. A symbol is read back by taking the last
 * entry of getSigns, and the tests expect that entry to be the one just saved. Pixels are looked
 * up cell by cell in getSignMatrixValue. Symbol counts are checked against values taken earlier in
 * the same test, never against a fixed total.
 */
package cynebex.windows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import cynebex.Gui;
import cynebex.database.DatabaseController;
import cynebex.database.TableEntrySign;
import cynebex.database.TableEntrySignMatrix;
import cynebex.files.FileController;
import cynebex.language.LanguageController;
import cynebex.paint.DrawPanel;

class SignTest {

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

    /** Options > Symbole > Neu: one red pixel at 2,3 under the given name, then Speichern. */
    private TableEntrySign drawSign(String name) throws Exception {
        // The DialogSign steps are registered first, then the menu item that opens the dialog is
        // clicked. The last stored sign is returned as the one just saved.
        Gui.when(DialogSign.class, dialog -> {
            dialog.paintPixel(new Point(2, 3), 3);
            Gui.type(dialog, "tf_name", name);
            Gui.click(dialog, "btn_save");
        });
        Gui.<JMenuItem>get(main, "menu_option_sign_new").doClick();
        ArrayList<TableEntrySign> signs = DatabaseController.getInstance().getSigns();
        return signs.get(signs.size() - 1);
    }

    private static Color colorAt(int sid, int x, int y) throws Exception {
        // Scans every stored cell of the sign and returns null when none is at x,y. The
        // assertNotEquals check on 2,3 also passes for null.
        for (TableEntrySignMatrix cell : DatabaseController.getInstance().getSignMatrixValue(sid)) {
            if (cell.getX() == x && cell.getY() == y) {
                return cell.getColor();
            }
        }
        return null;
    }

    /** The index of the symbol's entry in the list window. */
    private static int indexOf(JList<?> list, TableEntrySign sign) {
        // Entries are matched on the exact text sid - name. A result of -1 means the symbol is not
        // listed, and the delete test relies on that.
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (list.getModel().getElementAt(i).equals(sign.getSid() + " - " + sign.getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    void savedSymbolsAreListedWithTheirPixels() throws Exception {
        TableEntrySign first = drawSign("Pfeil");
        TableEntrySign second = drawSign("Kreuz");

        assertEquals("Pfeil", first.getName());
        // drawSign never touches the size fields, so 15 is the width the dialog starts with.
        assertEquals(15, first.getWidth());
        assertEquals(Color.RED, colorAt(first.getSid(), 2, 3));
        assertEquals(Color.RED, colorAt(second.getSid(), 2, 3));
        DialogShowSigns list = new DialogShowSigns(null, false);
        assertTrue(indexOf(Gui.get(list, "list_signs"), first) >= 0);
        list.dispose();
    }

    @Test
    void wideSymbolIsPaintedAndSavedAtItsPictureSize() throws Exception {
        // The cast picks the constructor overload that takes a TableEntrySign. Null there stands
        // for a new symbol.
        DialogSign dialog = new DialogSign(null, false, (TableEntrySign) null);
        // 900x2 is applied by button_change. Later the width field is typed to 7 without pressing
        // change, and the saved width must still be 900, taken from the picture and not from the
        // field.
        Gui.type(dialog, "tf_width", "900");
        Gui.type(dialog, "tf_height", "2");
        Gui.click(dialog, "button_change");
        DrawPanel dp = Gui.get(dialog, "dp");
        // A MOUSE_CLICKED with BUTTON3 at panel point 3,1. Stored cell 3,1 must then hold the
        // dialog's colour for button 3.
        dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_CLICKED, 0, 0, 3, 1, 1, false, MouseEvent.BUTTON3));
        Gui.type(dialog, "tf_width", "7");
        Gui.type(dialog, "tf_name", "Breit");
        Gui.click(dialog, "btn_save");

        ArrayList<TableEntrySign> signs = DatabaseController.getInstance().getSigns();
        TableEntrySign sign = signs.get(signs.size() - 1);
        assertEquals(900, sign.getWidth());
        assertEquals(dialog.color_in_use_btn3, colorAt(sign.getSid(), 3, 1));
        dialog.dispose();
    }

    @Test
    void deleteAsksThenRemovesSymbolAndPixels() throws Exception {
        TableEntrySign sign = drawSign("Weg");
        DialogShowSigns list = new DialogShowSigns(null, false);
        JList<?> signs = Gui.get(list, "list_signs");
        signs.setSelectedIndex(indexOf(signs, sign));
        // Index 2 of the action box deletes the selected symbol here. The prepared YES answers its
        // warning.
        Gui.<JComboBox<?>>get(list, "combobox_action").setSelectedIndex(2);

        CompletableFuture<String> asked = Gui.answer(JOptionPane.YES_OPTION);
        Gui.click(list, "button_do");

        assertEquals(LanguageController.getInstance().getValueToKey("dialog_show_signs_delete_warning"), asked.get());
        // Both the pixel rows and the sign row must be gone, and the already open list must no
        // longer contain the entry.
        assertTrue(DatabaseController.getInstance().getSignMatrixValue(sign.getSid()).isEmpty());
        for (TableEntrySign left : DatabaseController.getInstance().getSigns()) {
            assertNotEquals(sign.getSid(), left.getSid());
        }
        assertEquals(-1, indexOf(signs, sign));
        list.dispose();
    }

    @Test
    void symbolFromImageTakesThePictureShownAfterUndo() throws Exception {
        // 2,3 is painted and undone, then 5,5 is painted. The symbol made from the image has 5,5
        // white and 2,3 not white, so it follows the picture as it is after the undo.
        main.paintPixel(new Point(2, 3), 1);
        Gui.<JMenuItem>get(main, "menu_main_edit_undo").doClick();
        main.paintPixel(new Point(5, 5), 1);
        Gui.when(DialogSign.class, dialog -> {
            Gui.type(dialog, "tf_name", "Bild");
            Gui.click(dialog, "btn_save");
        });
        Gui.<JMenuItem>get(main, "menu_option_sign_create_from_image").doClick();

        ArrayList<TableEntrySign> signs = DatabaseController.getInstance().getSigns();
        TableEntrySign sign = signs.get(signs.size() - 1);
        assertEquals("Bild", sign.getName());
        assertEquals(Color.WHITE, colorAt(sign.getSid(), 5, 5));
        assertNotEquals(Color.WHITE, colorAt(sign.getSid(), 2, 3));
    }

    @Test
    void symbolFromAnEmptyClipboardOpensNothing() throws Exception {
        // With no clipboard, no DialogSign handler is registered, and the number of stored signs
        // must stay the same as before the click.
        FileController.getInstance().clip_board_ = null;
        int before = DatabaseController.getInstance().getSigns().size();
        Gui.<JMenuItem>get(main, "menu_main_symbol_from_clipboard").doClick();
        assertEquals(before, DatabaseController.getInstance().getSigns().size());
    }

    @Test
    void symbolLayerShowsTheSymbolsPixelsAndIsEditedIntoTheClipboardAtTheCanvasCellSize() throws Exception {
        TableEntrySign sign = drawSign("Ebene");
        Gui.when(DialogLayer.class, dialog -> {
            try {
                // Gui.get throws a checked exception, which the handler has to rethrow unchecked.
                Gui.<JRadioButton>get(dialog, "radio_symbol").doClick();
                JComboBox<?> symbols = Gui.get(dialog, "combobox_symbol");
                // The last combo entry is expected to be the symbol drawn at the start of this
                // test.
                symbols.setSelectedIndex(symbols.getItemCount() - 1);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.click(dialog, "button_create");
        });
        main.newLayer();

        Layer layer = main.lp_list.get(0).getLayer_();
        // The new layer's text is the symbol's name, and its cell 2,3 is the red pixel from
        // drawSign.
        assertEquals(sign.getName(), layer.text_);
        assertEquals(Color.RED, layer.i_obj_.getColor_table_()[2][3]);

        // A 5x5 copy of a blank 48x48 image is put on the clipboard, so the layer can be edited to
        // show clipboard content.
        FileController.getInstance().markRegion(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), 0, 0, 4, 4);
        FileController.getInstance().convertImageToClipboard();
        Gui.when(DialogLayer.class, dialog -> {
            try {
                Gui.<JRadioButton>get(dialog, "radio_clipboard").doClick();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.click(dialog, "button_create");
        });
        // Editing replaces layer 0 with a copied layer. Its draw panel uses the main window's
        // block height and width, not values from the symbol.
        Gui.click(main, "button_edit_layer");

        Layer edited = main.lp_list.get(0).getLayer_();
        assertTrue(edited.copy_);
        assertEquals(main.blockheight, edited.getDp().getBlockHeight());
        assertEquals(main.blockwidth, edited.getDp().getBlockWidth());
    }
}
