/*
 * Holds a serializable animation made of a board dimension and two lists: images stored as byte
 * arrays, and integer sequence times. The one-argument constructor starts both lists empty so the
 * add methods can append to them. The three-argument constructor keeps the given lists. Nothing
 * here keeps the two lists the same length, so callers that pair entry i of each list must add to
 * both.
 */
package cynebex.files;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.ArrayList;

public class AnimationFile implements Serializable
{
    public Dimension BOARD_DIMENSION_SAVE;
    public ArrayList<Integer> IMAGE_LIST_SEQUENCETIME;
    public ArrayList<byte[]> IMAGE_LIST_IMAGES;

    /**
     * Keeps references to the caller's lists, so later changes on either side are shared. A null
     * list here makes the matching add method throw NullPointerException.
     */
    public AnimationFile(Dimension d, ArrayList<byte[]> image_list, ArrayList<Integer> sequence_list)
    {
        this.BOARD_DIMENSION_SAVE = d;
        this.IMAGE_LIST_IMAGES = image_list;
        this.IMAGE_LIST_SEQUENCETIME = sequence_list;
    }

    public AnimationFile(Dimension d)
    {
        this.BOARD_DIMENSION_SAVE = d;
        this.IMAGE_LIST_SEQUENCETIME = new ArrayList<>();
        this.IMAGE_LIST_IMAGES = new ArrayList<>();
    }

    public Dimension getBOARD_DIMENSION_SAVE() {
        return BOARD_DIMENSION_SAVE;
    }

    public void setBOARD_DIMENSION_SAVE(Dimension BOARD_DIMENSION_SAVE) {
        this.BOARD_DIMENSION_SAVE = BOARD_DIMENSION_SAVE;
    }

    public ArrayList<Integer> getIMAGE_LIST_SEQUENCETIME() {
        return IMAGE_LIST_SEQUENCETIME;
    }

    public void setIMAGE_LIST_SEQUENCETIME(ArrayList<Integer> IMAGE_LIST_SEQUENCETIME) {
        this.IMAGE_LIST_SEQUENCETIME = IMAGE_LIST_SEQUENCETIME;
    }

    public ArrayList<byte[]> getIMAGE_LIST_IMAGES() {
        return IMAGE_LIST_IMAGES;
    }

    public void setIMAGE_LIST_IMAGES(ArrayList<byte[]> IMAGE_LIST_IMAGES) {
        this.IMAGE_LIST_IMAGES = IMAGE_LIST_IMAGES;
    }
    public void addImageToList(byte[] img)
    {
        this.IMAGE_LIST_IMAGES.add(img);
    }
    public void addSequenceToList(int time)
    {
        this.IMAGE_LIST_SEQUENCETIME.add(time);
    }
}
