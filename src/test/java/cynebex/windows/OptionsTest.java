/*
 * Exercises the option dialogs of the main window: user accounts and login, the stored working
 * directory, grid markers, and the About box. Each test gets a fresh NewMain. Teardown disposes it
 * and also resets the language controller's working directory to an empty string, so a directory
 * chosen in one test does not decide where later choosers start. User checks go through
 * PassController.validate. The working-directory check reads config.properties back from the
 * process's current directory. Marker checks paint the draw panel into an offscreen image and
 * sample single pixel colours from it.
 */
package cynebex.windows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cynebex.Gui;
import cynebex.language.LanguageController;
import cynebex.pass.PassController;
import cynebex.pass.User;

class OptionsTest {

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
        // The working-directory test stores a JUnit temporary directory, which is removed after
        // that test; resetting it here stops later open dialogs from starting there.
        LanguageController.getInstance().setWorkingDir("");
    }

    /**
     * Runs a login check for one name and password, so each assertion states which credentials
     * should pass or fail.
     */
    private static boolean login(String name, String password) {
        return PassController.getInstance().validate(new User(name, password));
    }

    @Test
    void usersAreSavedValidatedAndDeleted() throws Exception {
        DialogUser users = new DialogUser(null, false);
        Gui.type(users, "textfield_username", "bediener");
        Gui.type(users, "passfield_password", "geheim");
        Gui.click(users, "button_save");
        assertTrue(login("bediener", "geheim"));

        // Logging in on the splash screen with the new account must make the main window visible
        // while the user menu item stays hidden.
        SplashScreen splash = new SplashScreen(main);
        Gui.type(splash, "textfield_username", "bediener");
        Gui.<JPasswordField>get(splash, "passfield_password").setText("geheim");
        Gui.click(splash, "button_login");
        assertTrue(main.isVisible());
        // The same DialogUser is reused below, so the list it shows already contains bediener.
        assertFalse(Gui.<JMenuItem>get(main, "menu_main_user").isVisible());

        // Clearing the name field and picking bediener in the list makes the next save change that
        // user's password. Afterwards only neu validates, and geheim no longer does.
        Gui.type(users, "textfield_username", "");
        JList<?> list = Gui.get(users, "list_users");
        list.setSelectedValue("bediener", false);
        Gui.type(users, "passfield_password", "neu");
        Gui.click(users, "button_save");
        assertTrue(login("bediener", "neu"));
        assertFalse(login("bediener", "geheim"));

        // One other user is listed besides bediener, so deleting bediener takes the count from 2
        // to 1, and its password stops validating.
        assertEquals(2, list.getModel().getSize());
        list.setSelectedValue("bediener", false);
        Gui.click(users, "button_delete");
        assertEquals(1, list.getModel().getSize());
        assertFalse(login("bediener", "neu"));
        users.dispose();
    }

    @Test
    void chosenWorkingDirectoryIsStoredAndOpenStartsThere() throws Exception {
        DialogWorkingDirectory working = new DialogWorkingDirectory(null, false);
        // Typing the path and pressing OK is enough to store it. The check reads config.properties
        // relative to the current directory and expects the path under WORKING_DIR.
        Gui.type(working, "textfield_dir", dir.getPath());
        Gui.click(working, "button_ok");

        Properties stored = new Properties();
        try (FileReader reader = new FileReader("config.properties")) {
            stored.load(reader);
        }
        assertEquals(dir.getPath(), stored.getProperty("WORKING_DIR"));

        List<File> start = new ArrayList<>();
        // The handler only records the chooser's starting directory and then cancels, so nothing
        // is opened. The open action has to start in the stored directory.
        Gui.when(JFileChooser.class, chooser -> {
            start.add(chooser.getCurrentDirectory());
            chooser.cancelSelection();
        });
        Gui.<JMenuItem>get(main, "menu_main_file_open").doClick();
        assertEquals(dir, start.get(0));
    }

    /**
     * Every call sets 10x10 blocks on a 500x500 panel and paints into a fresh image, so a sample
     * depends only on the markers present at that moment.
     */
    private Color gridAt(int x, int y) {
        main.dp_.setBlockHeight(10);
        main.dp_.setBlockWidth(10);
        main.dp_.setSize(500, 500);
        BufferedImage img = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
        main.dp_.paint(img.getGraphics());
        return new Color(img.getRGB(x, y));
    }

    @Test
    void markersAreKeptAndPaintTheirGridLines() throws Exception {
        // One answer is prepared for the single error message, which the non-numeric entry x
        // raises.
        CompletableFuture<String> refused = Gui.answer(JOptionPane.OK_OPTION);
        Gui.when(DialogMarker.class, marker -> {
            // 3 is added with the default direction and is stored as 3h. The vertical radio is
            // clicked before 5, which gives 5v. Then x is refused and not added.
            Gui.type(marker, "textfield_number", "3");
            Gui.click(marker, "button_add");
            Gui.type(marker, "textfield_number", "5");
            try {
                // Gui.get throws a checked exception that the handler cannot pass on, so it is
                // wrapped.
                Gui.<JRadioButton>get(marker, "radio_vertical").doClick();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.click(marker, "button_add");
            Gui.type(marker, "textfield_number", "x");
            Gui.click(marker, "button_add");
            Gui.click(marker, "button_ok");
        });
        Gui.<JMenuItem>get(main, "menu_main_options_marker").doClick();

        assertEquals("Die Nummer muss eine ganze Zahl sein.", refused.get());
        assertEquals(List.of("3h", "5v"), List.of(main.list_marker_.toArray()));
        // With 10-pixel blocks, marker 3h draws cyan along y = 3*10 = 30 and 5v draws magenta
        // along x = 5*10 = 50. Sampling 15,30 and 50,15 lands on one line each and off the other.
        assertEquals(Color.CYAN, gridAt(15, 30));
        assertEquals(Color.MAGENTA, gridAt(50, 15));

        Gui.when(DialogMarker.class, marker -> {
            try {
                // Removing index 0 drops 3h, so 15,30 must no longer be cyan.
                Gui.<JList<?>>get(marker, "list_marker").setSelectedIndex(0);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            Gui.click(marker, "button_remove");
            Gui.click(marker, "button_ok");
        });
        Gui.<JMenuItem>get(main, "menu_main_options_marker").doClick();

        assertEquals(List.of("5v"), List.of(main.list_marker_.toArray()));
        assertNotEquals(Color.CYAN, gridAt(15, 30));

        Gui.when(DialogMarker.class, marker -> {
            Gui.type(marker, "textfield_number", "7");
            Gui.click(marker, "button_add");
            // Closing the window instead of pressing OK must throw away the 7 added in the dialog,
            // which leaves only 5v.
            marker.dispatchEvent(new WindowEvent(marker, WindowEvent.WINDOW_CLOSING));
        });
        Gui.<JMenuItem>get(main, "menu_main_options_marker").doClick();
        assertEquals(List.of("5v"), List.of(main.list_marker_.toArray()));

        // Markers belong to the window, not the image, so the magenta line at x=50 is still drawn
        // after a new image.
        main.newImage(false);
        assertEquals(Color.MAGENTA, gridAt(50, 15));
    }

    @Test
    void aboutShowsTheProgramsTitle() throws Exception {
        Gui.<JMenuItem>get(main, "menu_main_help_about").doClick();
        Information info = null;
        // The About item opens an Information window. The showing one is taken, because getWindows
        // also returns windows from earlier tests.
        for (Window window : Window.getWindows()) {
            if (window instanceof Information && window.isShowing()) {
                info = (Information) window;
            }
        }
        assertEquals("LED - Imagetool", Gui.<JLabel>get(info, "label_title").getText());
        info.dispose();
    }
}
