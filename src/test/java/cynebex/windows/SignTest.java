package cynebex.windows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import cynebex.Gui;
import cynebex.database.DatabaseController;
import cynebex.database.TableEntrySign;
import cynebex.database.TableEntrySignMatrix;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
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
        for (TableEntrySignMatrix cell : DatabaseController.getInstance().getSignMatrixValue(sid)) {
            if (cell.getX() == x && cell.getY() == y) {
                return cell.getColor();
            }
        }
        return null;
    }

    @Test
    @Order(1)
    void savedSymbolsAreListedWithTheirPixels() throws Exception {
        TableEntrySign first = drawSign("Pfeil");
        TableEntrySign second = drawSign("Kreuz");

        assertEquals("Pfeil", first.getName());
        assertEquals(15, first.getWidth());
        assertEquals(Color.RED, colorAt(first.getSid(), 2, 3));
        assertEquals(Color.RED, colorAt(second.getSid(), 2, 3));
        DialogShowSigns list = new DialogShowSigns(null, false);
        assertEquals(first.getSid() + " - Pfeil", Gui.<JList<?>>get(list, "list_signs").getModel().getElementAt(0));
        list.dispose();
    }

    @Test
    @Order(2)
    void deleteAsksThenRemovesSymbolAndPixels() throws Exception {
        TableEntrySign sign = drawSign("Weg");
        DialogShowSigns list = new DialogShowSigns(null, false);
        JList<?> signs = Gui.get(list, "list_signs");
        signs.setSelectedIndex(signs.getModel().getSize() - 1);
        Gui.<JComboBox<?>>get(list, "combobox_action").setSelectedIndex(2);

        Gui.answer(JOptionPane.YES_OPTION);
        Gui.click(list, "button_do");

        assertTrue(DatabaseController.getInstance().getSignMatrixValue(sign.getSid()).isEmpty());
        assertEquals(signs.getModel().getSize(), DatabaseController.getInstance().getSigns().size());
        list.dispose();
    }

    @Test
    @Order(3)
    void symbolLayerShowsTheSymbolsPixels() throws Exception {
        TableEntrySign sign = drawSign("Ebene");
        Gui.when(DialogLayer.class, dialog -> {
            try {
                Gui.<JRadioButton>get(dialog, "radio_symbol").doClick();
                JComboBox<?> symbols = Gui.get(dialog, "combobox_symbol");
                symbols.setSelectedIndex(symbols.getItemCount() - 1);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.click(dialog, "button_create");
        });
        main.newLayer();

        Layer layer = main.lp_list.get(0).getLayer_();
        assertEquals(sign.getName(), layer.text_);
        assertEquals(Color.RED, layer.i_obj_.getColor_table_()[2][3]);
    }
}
