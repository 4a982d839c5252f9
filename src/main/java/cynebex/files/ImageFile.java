/*
 * Serializable container that holds a list of Layer objects, an ImageObject and an integer block
 * size. The constructor creates only the empty layer list, so i_obj stays null and blocksize stays
 * 0 until their setters run.
 */
package cynebex.files;

import java.io.Serializable;
import java.util.ArrayList;

import cynebex.paint.ImageObject;
import cynebex.windows.Layer;

public class ImageFile implements Serializable
{
    public ArrayList<Layer> layer_list_;
    public ImageObject i_obj;
    public int blocksize;
    
    
    public ImageFile()
    {
        this.layer_list_ = new ArrayList<Layer>();
    }
    public void addLayer(Layer layer)
    {
        this.layer_list_.add(layer);
    }

    public ArrayList<Layer> getLayer_list_() {
        return layer_list_;
    }

    /**
     * Replaces the list reference, so later addLayer calls append to the list passed in.
     */
    public void setLayer_list_(ArrayList<Layer> layer_list_) {
        this.layer_list_ = layer_list_;
    }

    public ImageObject getI_obj() {
        return i_obj;
    }

    public void setI_obj(ImageObject i_obj) {
        this.i_obj = i_obj;
    }

    public int getBlocksize() {
        return blocksize;
    }

    public void setBlocksize(int blocksize) {
        this.blocksize = blocksize;
    }
}
