package cynebex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import cynebex.database.DatabaseController;

/**
 * Test helper: opens a fresh database once per run, reads the windows' private fields, and
 * answers the modal windows that a job opens while the test thread waits in it.
 */
public final class Gui {

    private static boolean started = false;

    private Gui() {
    }

    /** The program's start: a new database in the tests' working directory, as CyneBex opens it. */
    public static synchronized void start() throws Exception {
        if (!started) {
            new File("LEDdb.sqlite").delete();
            DatabaseController.getInstance().openConnection();
            started = true;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) throws Exception {
        Field field = findField(owner.getClass(), name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Clicks the window's button of this field name. */
    public static void click(Object window, String button) {
        try {
            Gui.<JButton>get(window, button).doClick();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Types the text into the window's text field of this field name. */
    public static void type(Object window, String field, String text) {
        try {
            Gui.<JTextField>get(window, field).setText(text);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Runs the action on the event thread once a window of this type, or holding such a component, shows. */
    public static <T extends Component> CompletableFuture<T> when(Class<T> type, Consumer<T> action) {
        return CompletableFuture.supplyAsync(() -> {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows()) {
                    T found = w.isShowing() ? find(w, type) : null;
                    if (found != null) {
                        // A modal shown off the event thread waits for its event loop only after it
                        // shows; answering before that would leave the loop waiting for ever.
                        sleep(100);
                        try {
                            SwingUtilities.invokeAndWait(() -> action.accept(found));
                        } catch (Exception ex) {
                            throw new RuntimeException(ex);
                        }
                        return found;
                    }
                }
                sleep(50);
            }
            throw new IllegalStateException("no window with " + type.getSimpleName());
        }, task -> {
            // Each helper waits on its own thread, since one of them may block while it answers.
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            thread.start();
        });
    }

    /** Closes the next message or confirmation with the given answer; the future holds its text. */
    public static CompletableFuture<String> answer(int option) {
        return when(JOptionPane.class, pane -> pane.setValue(option)).thenApply(pane -> String.valueOf(pane.getMessage()));
    }

    /** Picks the file in the next file chooser. */
    public static CompletableFuture<JFileChooser> choose(File file) {
        return when(JFileChooser.class, chooser -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
