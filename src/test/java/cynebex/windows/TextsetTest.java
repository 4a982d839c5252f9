/*
 * Tests character sets and their characters. Sets are listed and saved in DialogShowTextsets.
 * Characters are added, reopened and deleted through DialogTextset and DialogCharacter. A whole
 * set can be deleted with its characters and pixels, and text drawn with a set becomes a layer
 * that survives save and reopen. The GUI helper is started once for the class, and each test
 * builds and disposes its own windows. Sets are found by name through the set helper, and window
 * actions run by choosing an index in combobox_action and pressing button_do. The assertions rely
 * on Arial, Verdana and Comic being listed first with ids 1 to 3, and on Arial holding characters
 * A, B and C.
 */
package cynebex.windows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cynebex.Gui;
import cynebex.database.DatabaseController;
import cynebex.database.TableEntryCharacter;
import cynebex.database.TableEntryCharacterMatrix;
import cynebex.database.TableEntryTextset;
import cynebex.language.LanguageController;
import cynebex.paint.ImageObject;

class TextsetTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    private static TableEntryTextset set(String name) throws Exception {
        // Returns the first set with exactly that name, or null when there is none, which the
        // delete test checks.
        for (TableEntryTextset entry : DatabaseController.getInstance().getTextsets()) {
            if (entry.getName().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    private static List<String> items(JList<?> list) {
        // Turns the model entries into strings so they can be compared with id - name texts.
        List<String> items = new ArrayList<>();
        ListModel<?> model = list.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            items.add(String.valueOf(model.getElementAt(i)));
        }
        return items;
    }

    /** Chooses the action in the window's action box and runs it from this thread. */
    private static void run(Object window, int action) throws Exception {
        // Indexes used below: in the set list 0 is new, 1 is new from the selection, 2 edits and 3
        // deletes; in a set window 0 adds a character and 2 deletes one.
        Gui.<JComboBox<?>>get(window, "combobox_action").setSelectedIndex(action);
        Gui.click(window, "button_do");
    }

    @Test
    void menuListsTheSetsAndANamedNewSetIsSaved() throws Exception {
        // The main window is only used to open the set list from its menu. The handler copies the
        // entries and closes the list, and the window is disposed before anything is asserted.
        NewMain main = new NewMain();
        List<String> listed = new ArrayList<>();
        Gui.when(DialogShowTextsets.class, dialog -> {
            try {
                // Gui.get throws a checked exception, so it is rethrown unchecked from the
                // handler.
                listed.addAll(items(Gui.get(dialog, "list_textsets")));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.click(dialog, "button_close");
        });
        Gui.<JMenuItem>get(main, "menu_main_options_textsets").doClick();
        main.dispose();
        // Only the first three entries are checked. Their count is used later to expect exactly
        // one more set.
        assertEquals(List.of("1 - Arial", "2 - Verdana", "3 - Comic"), listed.subList(0, 3));

        DialogShowTextsets sets = new DialogShowTextsets(null, false, null);
        Gui.when(DialogTextset.class, dialog -> {
            Gui.type(dialog, "textfield_name", "LED5");
            Gui.type(dialog, "textfield_description", "fünf Zeilen");
            Gui.click(dialog, "button_save");
        });
        // Action 0 opens a DialogTextset, whose handler names the set LED5, gives it a description
        // and saves.
        run(sets, 0);

        TableEntryTextset saved = set("LED5");
        assertEquals("fünf Zeilen", saved.getDescription());
        JList<?> list = Gui.get(sets, "list_textsets");
        assertTrue(items(list).contains(saved.getTid() + " - LED5"));
        assertEquals(listed.size() + 1, DatabaseController.getInstance().getTextsets().size());

        // LED5 is selected and action 2 run, which edits it in place: the description changes and
        // the id stays the same.
        list.setSelectedIndex(items(list).indexOf(saved.getTid() + " - LED5"));
        Gui.when(DialogTextset.class, dialog -> {
            Gui.type(dialog, "textfield_description", "fünf Zeilen, hell");
            Gui.click(dialog, "button_save");
        });
        run(sets, 2);
        assertEquals("fünf Zeilen, hell", set("LED5").getDescription());
        assertEquals(saved.getTid(), set("LED5").getTid());
        sets.dispose();
    }

    @Test
    void newCharacterIsSavedReopenedWithItsPixelsAndDeleted() throws Exception {
        // Arial's window is opened directly. Action 0 opens DialogCharacter, where the handler
        // sets the name, character D and size 1, marks cell 1,2 black and saves.
        DialogTextset arial = new DialogTextset(null, false, null, set("Arial"));
        Gui.when(DialogCharacter.class, dialog -> {
            Gui.type(dialog, "tf_name", "Buchstabe D");
            Gui.type(dialog, "tf_char", "D");
            Gui.type(dialog, "tf_size", "1");
            dialog.i_obj.setValueToColorTable(1, 2, Color.BLACK);
            Gui.click(dialog, "btn_save");
        });
        run(arial, 0);

        JList<?> characters = Gui.get(arial, "list_characters");
        assertEquals(List.of("A - Buchstabe A", "B - Buchstabe B", "C - Buchstabe C", "D - Buchstabe D"), items(characters));
        // Set 1 is Arial, and D is its fourth character after A, B and C. The second argument is
        // 1, the same value typed into the size field.
        TableEntryCharacter d = DatabaseController.getInstance().getCharacters(1, 1).get(3);
        DialogCharacter edit = new DialogCharacter(null, false, arial, d);
        assertEquals(Color.BLACK, edit.i_obj.getColor_table_()[1][2]);
        edit.dispose();

        // Deleting index 3 removes D, which leaves three entries, and also its stored pixels.
        characters.setSelectedIndex(3);
        run(arial, 2);
        assertEquals(3, items(characters).size());
        assertTrue(DatabaseController.getInstance().getCharMatrixValue(d.getCid()).isEmpty());
        arial.dispose();
    }

    @Test
    void deletedSetTakesItsCharactersAndPixelsAlong() throws Exception {
        // The set and the character are stored without dialogs. The 2x2 character stores 4 matrix
        // rows, one per cell, even though only 0,0 is black.
        TableEntryTextset doomed = new TableEntryTextset(0, "Weg", "");
        doomed.saveTextsetEntry();
        TableEntryCharacter x = new TableEntryCharacter("Buchstabe X", "X", 0, doomed.getTid(), 2, 2, 1);
        ImageObject pixels = new ImageObject(new Dimension(2, 2));
        pixels.setValueToColorTable(0, 0, Color.BLACK);
        x.saveCharacter(pixels);
        List<TableEntryCharacterMatrix> stored = DatabaseController.getInstance().getCharMatrixValue(x.getCid());
        assertEquals(4, stored.size());

        DialogShowTextsets sets = new DialogShowTextsets(null, false, null);
        JList<?> list = Gui.get(sets, "list_textsets");
        list.setSelectedIndex(items(list).indexOf(doomed.getTid() + " - Weg"));
        CompletableFuture<String> asked = Gui.answer(JOptionPane.YES_OPTION);
        // Action 3 asks first and YES confirms. Afterwards the set, its characters and their
        // pixels must all be gone.
        run(sets, 3);

        assertEquals(LanguageController.getInstance().getValueToKey("dialog_show_textsets_delete_warning"), asked.get());
        assertEquals(null, set("Weg"));
        assertTrue(DatabaseController.getInstance().getCharacters(doomed.getTid(), 1).isEmpty());
        assertTrue(DatabaseController.getInstance().getCharMatrixValue(x.getCid()).isEmpty());
        sets.dispose();
    }

    @Test
    void newFromListStartsANewSetWithTheSelectedTexts() throws Exception {
        DialogShowTextsets sets = new DialogShowTextsets(null, false, null);
        // Index 0 is Arial. Action 1 opens a DialogTextset prefilled with Arial's name and
        // description, which the handler records before it renames the copy.
        Gui.<JList<?>>get(sets, "list_textsets").setSelectedIndex(0);
        List<String> copied = new ArrayList<>();
        Gui.when(DialogTextset.class, dialog -> {
            try {
                copied.add(Gui.<JTextField>get(dialog, "textfield_name").getText());
                copied.add(Gui.<JTextField>get(dialog, "textfield_description").getText());
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.type(dialog, "textfield_name", "Arial fett");
            Gui.click(dialog, "button_save");
        });
        run(sets, 1);

        assertEquals(List.of("Arial", "Beschreibung Arial"), copied);
        // The copy is saved as a new set, so its id is not 1, and Arial keeps id 1.
        assertNotEquals(1, set("Arial fett").getTid());
        assertEquals(1, set("Arial").getTid());
        sets.dispose();
    }

    /** Stores a character of the set whose black cells are the given x,y pairs. */
    private static void character(TableEntryTextset set, String value, int width, int[][] cells) throws Exception {
        // Every character is 7 rows high with a width set per character. The last constructor
        // argument is 1, the size the other tests pass to getCharacters.
        TableEntryCharacter entry = new TableEntryCharacter("Buchstabe " + value, value, 0, set.getTid(), width, 7, 1);
        ImageObject pixels = new ImageObject(new Dimension(width, 7));
        for (int[] cell : cells) {
            pixels.setValueToColorTable(cell[0], cell[1], Color.BLACK);
        }
        entry.saveCharacter(pixels);
    }

    /** The cells of the image that hold a colour, as "x,y". */
    private static Set<String> cells(ImageObject image) {
        // A TreeSet holds sorted strings without duplicates, so two cell sets compare equal
        // whatever order the cells were scanned in.
        Set<String> cells = new TreeSet<>();
        for (int x = 0; x < image.getD_().width; x++) {
            for (int y = 0; y < image.getD_().height; y++) {
                if (image.getColor_table_()[x][y] != null) {
                    cells.add(x + "," + y);
                }
            }
        }
        return cells;
    }

    @Test
    void textLayerInACharacterSetShowsItsCellsAndKeepsThemWhenReopened(@TempDir File dir) throws Exception {
        TableEntryTextset set = new TableEntryTextset(0, "Laufschrift7", "");
        set.saveTextsetEntry();
        int[][] l = {{0, 0}, {0, 1}, {0, 2}, {0, 3}, {0, 4}, {0, 5}, {0, 6}, {1, 6}, {2, 6}, {3, 6}, {4, 6}};
        character(set, "L", 5, l);
        character(set, "I", 3, new int[][] {{1, 0}, {1, 1}, {1, 2}, {1, 3}, {1, 4}, {1, 5}, {1, 6}});
        Set<String> expected = new TreeSet<>();
        for (int[] cell : l) {
            expected.add(cell[0] + "," + cell[1]);
        }
        for (int y = 0; y < 7; y++) {
            expected.add("7," + y);
        }

        NewMain main = new NewMain();
        Gui.when(DialogLayer.class, dialog -> {
            Gui.type(dialog, "textfield_text", "LI");
            try {
                // The last font entry is expected to be Laufschrift7, the set created above.
                Gui.<JComboBox<?>>get(dialog, "combobox_fonts").setSelectedIndex(Gui.<JComboBox<?>>get(dialog, "combobox_fonts").getItemCount() - 1);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.click(dialog, "button_create");
        });
        main.newLayer();
        assertEquals(expected, cells(main.lp_list.get(0).getLayer_().i_obj_));

        // In the saved bitmap, coloured cells come out white and empty cells black. 7,3 lies on
        // I's column, and 5,3 lies in the empty column after L.
        Gui.choose(new File(dir, "lauf.bmp"));
        Gui.answer(JOptionPane.OK_OPTION);
        Gui.<JMenuItem>get(main, "menu_main_file_save_as").doClick();
        BufferedImage saved = ImageIO.read(new File(dir, "lauf.bmp"));
        assertEquals(Color.WHITE.getRGB(), saved.getRGB(7, 3));
        assertEquals(Color.BLACK.getRGB(), saved.getRGB(5, 3));

        // After clearing, reopening the project must rebuild the same cells in the first layer.
        main.newImage(false);
        Gui.choose(new File(dir, "lauf.ledimg"));
        Gui.<JMenuItem>get(main, "menu_main_file_open").doClick();
        assertEquals(expected, cells(main.lp_list.get(0).getLayer_().i_obj_));
        main.dispose();
    }

    @Test
    void cancelledNewSetLeavesNoCharacters() throws Exception {
        DialogTextset draft = new DialogTextset(null, false, null, null);
        // The new-set dialog already has an id before it is saved, and the test keeps it to look
        // up the draft's characters.
        int tid = draft.getEntry().getTid();
        Gui.type(draft, "textfield_name", "Entwurf");
        Gui.when(DialogCharacter.class, dialog -> {
            Gui.type(dialog, "tf_char", "L");
            Gui.type(dialog, "tf_size", "1");
            dialog.i_obj.setValueToColorTable(0, 0, Color.BLACK);
            Gui.click(dialog, "btn_save");
        });
        run(draft, 0);
        assertEquals(1, DatabaseController.getInstance().getCharacters(tid, 1).size());

        // Aborting must delete the character already stored under the draft id. A fresh new-set
        // dialog must then start with an empty character list.
        Gui.click(draft, "button_abort");

        assertTrue(DatabaseController.getInstance().getCharacters(tid, 1).isEmpty());
        DialogTextset next = new DialogTextset(null, false, null, null);
        assertTrue(items(Gui.get(next, "list_characters")).isEmpty());
        next.dispose();
    }

    @Test
    void setSavedUnderATakenNameSaysSoAndStaysOpen() throws Exception {
        // A new entry with id 0 and Arial's name. Saving it must show database_save_error, keep
        // the dialog open and leave the existing Arial at id 1.
        DialogTextset copy = new DialogTextset(null, false, null, new TableEntryTextset(0, "Arial", "Beschreibung Arial"));
        // The dialog is made visible so isShowing can prove it stays open after the error.
        copy.setVisible(true);
        CompletableFuture<String> said = Gui.answer(JOptionPane.OK_OPTION);
        Gui.click(copy, "button_save");

        assertEquals(LanguageController.getInstance().getValueToKey("database_save_error"), said.get());
        assertTrue(copy.isShowing());
        assertEquals(1, set("Arial").getTid());
        copy.dispose();
    }
}
