/*
 * Drives AnimationWindow through saving and reloading an animation, a failed save, reordering and
 * timing parts, and changing parts while the preview plays. Input pictures are 8x4 bitmaps or a 16
 * bit PNG written into a temporary folder. Modal choosers and messages are answered by Gui helpers
 * started before the click that opens them, because that click waits until they close. Every test
 * stores its window in the field so close can stop its preview and dispose it.
 */
package cynebex.windows;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cynebex.Gui;
import cynebex.language.LanguageController;

class AnimationWindowTest {

    @TempDir
    File dir;

    AnimationWindow window;

    @AfterEach
    void close() {
        // Stops any preview that button_generate started before the window goes away.
        window.stopAnimation();
        window.dispose();
    }

    private File bmp(String name, Color color) throws Exception {
        // 8x4 pixels, the same board size the windows in these tests are built with.
        BufferedImage img = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 4; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        File file = new File(dir, name);
        ImageIO.write(img, "BMP", file);
        return file;
    }

    /** A red 16 bit PNG, which reads back as an image of a custom type. */
    private File png16(String name) throws Exception {
        ColorModel model = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false, Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
        BufferedImage img = new BufferedImage(model, model.createCompatibleWritableRaster(8, 4), false, null);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 8, 4);
        g.dispose();
        File file = new File(dir, name);
        ImageIO.write(img, "PNG", file);
        return file;
    }

    private static boolean enabled(AnimationPartPanel part, String button) throws Exception {
        return Gui.<JButton>get(part, button).isEnabled();
    }

    @Test
    void savedAnimationComesBackInOrderWithTimesAndImages() throws Exception {
        window = new AnimationWindow(new Dimension(8, 4), "anim");
        window.setVisible(true);
        // The window starts with one part, so this makes two.
        window.addImageToTimeline(1);
        File red = bmp("red.bmp", Color.RED);
        File blue = bmp("blue.bmp", Color.BLUE);
        window.image_list_.get(0).setFile_(red);
        window.image_list_.get(1).setFile_(blue);
        // Sets 600 ms on every part.
        window.setAllAnimationWindowsTime(600);
        // A second window has parts and a size of its own.
        AnimationWindow other = new AnimationWindow(new Dimension(16, 8), "other");

        // Both helpers wait on their own threads for the chooser and the confirmation that the
        // save click opens. They must start before the click, which blocks until both are
        // answered.
        Gui.choose(new File(dir, "anim.bmp"));
        Gui.answer(JOptionPane.OK_OPTION);
        Gui.click(window, "button_save");
        // Disposed only after saving, so the save ran while a second window with its own parts and
        // size was open.
        other.dispose();

        BufferedImage saved = ImageIO.read(new File(dir, "anim.bmp"));
        // One header row sits above the two 4-row images.
        assertEquals(1 + 4 + 4, saved.getHeight());
        // The part time is stored as the red value of pixel (1,0) in 200 ms steps: 600 ms gives 3.
        assertEquals(600 / 200, new Color(saved.getRGB(1, 0)).getRed());
        assertEquals(Color.RED.getRGB(), saved.getRGB(0, 1));
        // The blue image starts at row 1 + 4 = 5, below the red one.
        assertEquals(Color.BLUE.getRGB(), saved.getRGB(0, 5));

        window.stopAnimation();
        window.dispose();
        // No size is given here; load must restore 8x4 from the anim.ledani file written next to
        // the bitmap.
        window = new AnimationWindow(null, "anim");
        window.setVisible(true);
        window.load(new File(dir, "anim.ledani"));

        List<AnimationPartPanel> parts = window.image_list_;
        assertEquals(new Dimension(8, 4), window.BOARD_DIMENSION);
        assertEquals(2, parts.size());
        assertEquals(600, parts.get(1).getSequencetime_());
        // Each part gives back the exact bytes of the file it was made from.
        assertArrayEquals(Files.readAllBytes(red.toPath()), parts.get(0).getImage());
        assertArrayEquals(Files.readAllBytes(blue.toPath()), parts.get(1).getImage());
    }

    @Test
    void animationFileThatCannotBeWrittenIsReportedWithoutABitmap() throws Exception {
        window = new AnimationWindow(new Dimension(8, 4), "anim");
        // A folder under the animation file's name makes writing that file fail.
        new File(dir, "anim.ledani").mkdir();

        Gui.choose(new File(dir, "anim.bmp"));
        CompletableFuture<String> said = Gui.answer(JOptionPane.OK_OPTION);
        Gui.click(window, "button_save");

        assertEquals(LanguageController.getInstance().getValueToKey("main_save_error"), said.get());
        // No bitmap is written when the animation file fails.
        assertFalse(new File(dir, "anim.bmp").exists());
    }

    @Test
    void arrowsAndTimeButtonFollowTheOrder() throws Exception {
        window = new AnimationWindow(new Dimension(8, 4), "anim");
        window.addImageToTimeline(1);
        window.addImageToTimeline(2);
        List<AnimationPartPanel> parts = window.image_list_;
        AnimationPartPanel first = parts.get(0);
        AnimationPartPanel last = parts.get(2);
        // After two adds the list holds three parts. Up is off on the first part, and down and
        // time are off on the last.
        assertFalse(enabled(first, "button_up"));
        assertTrue(enabled(first, "button_down"));
        assertTrue(enabled(first, "button_time"));
        assertFalse(enabled(last, "button_down"));
        assertFalse(enabled(last, "button_time"));

        window.moveAnimationPartDown(first);

        assertEquals(first, parts.get(1));
        assertTrue(enabled(parts.get(0), "button_time"));
        assertFalse(enabled(first, "button_time"));
        assertTrue(enabled(first, "button_up"));

        // Answers the time input with 500 ms. The value set from one part's button lands on every
        // part.
        Gui.when(JOptionPane.class, pane -> {
            pane.setInputValue("500");
            pane.setValue(JOptionPane.OK_OPTION);
        });
        Gui.click(parts.get(0), "button_time");
        for (AnimationPartPanel part : parts) {
            assertEquals(500, part.getSequencetime_());
        }

        Gui.click(last, "button_delete");
        assertEquals(2, parts.size());
        // After the delete, the moved part is last, so its down button is disabled.
        assertFalse(enabled(first, "button_down"));
    }

    /** Waits until the preview shows a picture. */
    private static void playing(JLabel preview) throws Exception {
        // Polls for up to 300 × 10 ms, about three seconds.
        for (int i = 0; i < 300 && preview.getIcon() == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(preview.getIcon());
    }

    @Test
    void partsChangeWhileThePreviewPlaysUntilNoneIsLeftToSave() throws Exception {
        window = new AnimationWindow(new Dimension(8, 4), "anim");
        window.setVisible(true);
        window.addImageToTimeline(1);
        List<AnimationPartPanel> parts = window.image_list_;
        AnimationPartPanel first = parts.get(0);
        // The 16 bit PNG checks that the preview can play an image of custom type.
        first.setFile_(png16("red.png"));
        parts.get(1).setFile_(bmp("blue.bmp", Color.BLUE));
        JLabel preview = Gui.get(window, "label_preview");

        Gui.click(window, "button_generate");
        playing(preview);
        Gui.click(first, "button_down");
        // Moving a part stops the preview thread and clears its label.
        assertFalse(window.animation_preview_.isAlive());
        assertNull(preview.getIcon());

        Gui.click(window, "button_generate");
        playing(preview);
        Gui.click(first, "button_delete");
        // Deleting a part stops the preview as well.
        assertFalse(window.animation_preview_.isAlive());
        Gui.click(parts.get(0), "button_delete");
        assertTrue(parts.isEmpty());

        Gui.choose(new File(dir, "leer.bmp"));
        CompletableFuture<String> said = Gui.answer(JOptionPane.OK_OPTION);
        Gui.click(window, "button_save");
        assertEquals(LanguageController.getInstance().getValueToKey("main_save_error"), said.get());
        // With no parts left, saving reports main_save_error and writes no bitmap.
        assertFalse(new File(dir, "leer.bmp").exists());
    }
}
