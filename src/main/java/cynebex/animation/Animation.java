/*
 * Shows a list of image parts in turn in a label, on a background thread. Each part's image comes
 * from its file, or from its stored bytes when it has no file. The image is scaled to fit the
 * label at the board's aspect ratio, set as the label's icon and held for the part's sequence
 * time. terminate() clears the volatile RUN flag, which the outer loop and each wait step check.
 */
package cynebex.animation;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import cynebex.windows.AnimationPartPanel;

/**
 * Plays the panels in order on its own thread, looping until terminate() clears RUN. Each
 * Animation keeps its own view and list, so each animation window plays its own parts.
 */
public class Animation extends Thread {

    public JLabel VIEW;
    public ArrayList<AnimationPartPanel> PANEL_LIST;
    public float SCALE_FAKTOR;
    /**
     * Volatile so that a terminate() call from another thread is seen by the loop without locking.
     */
    public volatile boolean RUN;

    public Animation(ArrayList<AnimationPartPanel> panels, JLabel view) {

        PANEL_LIST = panels;

        VIEW = view;

        RUN = true;
    }

    public void terminate() {
                RUN = false;

    }

    @Override
    public void run() {

        // Fixed for the whole run from the label's size at this moment, so resizing the label
        // later keeps frames at the old size.
        calcScaleFaktor(AnimationPartPanel.BOARD_DIMENSION);

        while (RUN) {

            for (AnimationPartPanel panel : PANEL_LIST) {

                // A part with a file is read from it; otherwise its byte image is decoded. If
                // neither yields an image, the previous icon stays shown for this part's time.
                if (panel.getFile_() != null) {
                    BufferedImage input_image = null;

                    try {
                        input_image = ImageIO.read(panel.getFile_());
                    } catch (IOException ex) {
                        Logger.getLogger(Animation.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    if (input_image != null) {

                        // Draws the board-sized top-left area of the source at board size times
                        // SCALE_FAKTOR; e.g. a 100x50 board at factor 4.0 gives a 400x200 frame.
                        BufferedImage temp_image = new BufferedImage((int) (AnimationPartPanel.BOARD_DIMENSION.width * SCALE_FAKTOR), (int) (AnimationPartPanel.BOARD_DIMENSION.height * SCALE_FAKTOR), BufferedImage.TYPE_INT_ARGB);
                        Graphics2D gr = temp_image.createGraphics();
                        gr.drawImage(input_image, 0, 0, (int) (AnimationPartPanel.BOARD_DIMENSION.width * SCALE_FAKTOR), (int) (AnimationPartPanel.BOARD_DIMENSION.height * SCALE_FAKTOR), 0, 0, AnimationPartPanel.BOARD_DIMENSION.width, AnimationPartPanel.BOARD_DIMENSION.height, null);
                        gr.dispose();

                        VIEW.setIcon(new ImageIcon(temp_image));

                    }

                } else {
                    
                    BufferedImage temp_image_created = generateImageFromByteArray(panel.getImage());

                    if (temp_image_created != null) {
                        BufferedImage temp_image = new BufferedImage((int) (AnimationPartPanel.BOARD_DIMENSION.width * SCALE_FAKTOR), (int) (AnimationPartPanel.BOARD_DIMENSION.height * SCALE_FAKTOR), BufferedImage.TYPE_INT_ARGB);
                        Graphics2D gr = temp_image.createGraphics();
                        gr.drawImage(temp_image_created, 0, 0, (int) (AnimationPartPanel.BOARD_DIMENSION.width * SCALE_FAKTOR), (int) (AnimationPartPanel.BOARD_DIMENSION.height * SCALE_FAKTOR), 0, 0, AnimationPartPanel.BOARD_DIMENSION.width, AnimationPartPanel.BOARD_DIMENSION.height, null);
                        gr.dispose();

                        VIEW.setIcon(new ImageIcon(temp_image));
                    }
                }


                // Waits in 1 ms steps rather than one long sleep, so clearing RUN ends the wait
                // almost at once; a time of 0 shows the part with no wait. Once RUN is false, the
                // rest of the current pass still runs, but with no waits.
                for (int i = 0; i < panel.getSequencetime_() && RUN; i++) {
                    try {
                        // An interrupt only cuts one step short; stopping relies on RUN.
                        sleep(1);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

    }

    /**
     * Returns null if ImageIO finds no reader for the bytes or reading fails; run() then skips the
     * part.
     */
    private BufferedImage generateImageFromByteArray(byte[] byte_img) {

        BufferedImage img = null;

        try {
            InputStream in = new ByteArrayInputStream(byte_img);
            img = ImageIO.read(in);

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return img;
    }

    /**
     * Takes the smaller of the two ratios so the whole board fits; e.g. a 400x300 label and a
     * 100x50 board give 4.0 and 6.0, so the factor is 4.0. The label must have a non-zero size
     * when the thread starts, since a factor of 0 asks BufferedImage for a zero width, which it
     * rejects.
     */
    public void calcScaleFaktor(Dimension image_dimension) {

        if (((float) VIEW.getSize().width / (float) AnimationPartPanel.BOARD_DIMENSION.width) < ((float) VIEW.getSize().height / (float) AnimationPartPanel.BOARD_DIMENSION.height)) {

            SCALE_FAKTOR = (float) VIEW.getSize().width / (float) AnimationPartPanel.BOARD_DIMENSION.width;

        } else {
            SCALE_FAKTOR = (float) VIEW.getSize().height / (float) AnimationPartPanel.BOARD_DIMENSION.height;
        }
    }

    /**
     * @return the VIEW
     */
    public JLabel getVIEW() {
        return VIEW;
    }

    /**
     * @param VIEW the VIEW to set
     */
    public void setVIEW(JLabel VIEW) {
        this.VIEW = VIEW;
    }

    /**
     * @return the PANEL_LIST
     */
    public ArrayList<AnimationPartPanel> getPANEL_LIST() {
        return PANEL_LIST;
    }

    /**
     * @param PANEL_LIST the PANEL_LIST to set
     */
    public void setPANEL_LIST(ArrayList<AnimationPartPanel> PANEL_LIST) {
        this.PANEL_LIST = PANEL_LIST;
    }
}
