package cynebex.windows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cynebex.Gui;
import cynebex.database.DatabaseController;
import cynebex.database.TableEntryCharacter;
import cynebex.database.TableEntryCharacterMatrix;
import cynebex.database.TableEntryTextset;
import cynebex.paint.ImageObject;

class TextsetTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    private static TableEntryTextset set(String name) throws Exception {
        for (TableEntryTextset entry : DatabaseController.getInstance().getTextsets()) {
            if (entry.getName().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    private static List<String> items(JList<?> list) {
        List<String> items = new ArrayList<>();
        ListModel<?> model = list.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            items.add(String.valueOf(model.getElementAt(i)));
        }
        return items;
    }

    /** Chooses the action in the window's action box and runs it from this thread. */
    private static void run(Object window, int action) throws Exception {
        Gui.<JComboBox<?>>get(window, "combobox_action").setSelectedIndex(action);
        Gui.click(window, "button_do");
    }

    @Test
    void menuListsTheSetsAndANamedNewSetIsSaved() throws Exception {
        NewMain main = new NewMain();
        List<String> listed = new ArrayList<>();
        Gui.when(DialogShowTextsets.class, dialog -> {
            try {
                listed.addAll(items(Gui.get(dialog, "list_textsets")));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.click(dialog, "button_close");
        });
        Gui.<JMenuItem>get(main, "menu_main_options_textsets").doClick();
        main.dispose();
        assertEquals(List.of("1 - Arial", "2 - Verdana", "3 - Comic"), listed.subList(0, 3));

        DialogShowTextsets sets = new DialogShowTextsets(null, false, null);
        CompletableFuture<String> refused = Gui.answer(JOptionPane.OK_OPTION);
        Gui.when(DialogTextset.class, dialog -> {
            Gui.click(dialog, "btn_save");
            Gui.type(dialog, "textfield_name", "LED5");
            Gui.type(dialog, "textfield_description", "fünf Zeilen");
            Gui.click(dialog, "btn_save");
        });
        run(sets, 0);

        assertEquals("Bitte einen Namen eingeben.", refused.get());
        TableEntryTextset saved = set("LED5");
        assertEquals("fünf Zeilen", saved.getDescription());
        assertTrue(items(Gui.get(sets, "list_textsets")).contains(saved.getTid() + " - LED5"));
        assertEquals(listed.size() + 1, DatabaseController.getInstance().getTextsets().size());
        sets.dispose();
    }

    @Test
    void newCharacterIsSavedWithItsPixelsEditedAndDeleted() throws Exception {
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
        TableEntryCharacter d = DatabaseController.getInstance().getCharacters(1, 1).get(3);
        DialogCharacter edit = new DialogCharacter(null, false, arial, d);
        assertEquals(Color.BLACK, edit.i_obj.getColor_table_()[1][2]);
        edit.dispose();

        characters.setSelectedIndex(3);
        run(arial, 2);
        assertEquals(3, items(characters).size());
        assertTrue(DatabaseController.getInstance().getCharMatrixValue(d.getCid()).isEmpty());
        arial.dispose();
    }

    @Test
    void deletedSetTakesItsCharactersAndPixelsAlong() throws Exception {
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
        Gui.answer(JOptionPane.YES_OPTION);
        run(sets, 3);

        assertEquals(null, set("Weg"));
        assertTrue(DatabaseController.getInstance().getCharacters(doomed.getTid(), 1).isEmpty());
        assertTrue(DatabaseController.getInstance().getCharMatrixValue(x.getCid()).isEmpty());
        sets.dispose();
    }

    @Test
    void newFromListStartsANewSetWithTheSelectedTexts() throws Exception {
        DialogShowTextsets sets = new DialogShowTextsets(null, false, null);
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
            Gui.click(dialog, "btn_save");
        });
        run(sets, 1);

        assertEquals(List.of("Arial", "Beschreibung Arial"), copied);
        assertNotEquals(1, set("Arial fett").getTid());
        assertEquals(1, set("Arial").getTid());
        sets.dispose();
    }
}
