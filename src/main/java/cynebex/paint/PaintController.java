package cynebex.paint;

import java.awt.Color;

//Singleton

public class PaintController {

    private static PaintController instance = null;
    private int id = 0;
    // Tool Controller
    DrawTool tools = new DrawTool();

    /**
     * Instance Method
     *
     * @return the shared controller, created on first use
     */
    public static PaintController getInstance() {
        if (instance == null) {
            instance = new PaintController();
        }
        return instance;
    }

    public DrawPanel createImageView(Object owner, ImageObject img, boolean background, int blockheight, int blockwidth, boolean charpanel) {
        DrawPanel dp = new DrawPanel(owner, img, background, this.createId(), blockheight, blockwidth, charpanel);

        return dp;
    }

    // private method of creating IDs
    private int createId() {
        int temp_id = id;
        id++;
        return temp_id;
    }

    public ImageObject drawLine(ImageObject i_obj_ref, int startx, int starty, int endx, int endy, Color toolcolor, int size) throws InterruptedException {
        ImageObject i_obj = i_obj_ref;

        i_obj = tools.drawLine(i_obj, startx, starty, endx, endy, toolcolor, size);
        return i_obj;
    }

    ImageObject drawOval(ImageObject i_obj_ref, int startx, int starty, int endx, int endy, Color toolcolor, int size) throws InterruptedException 
    {
        ImageObject i_obj = i_obj_ref;

        i_obj = tools.drawOval(i_obj, startx, starty, endx, endy, toolcolor, size);
        return i_obj;
    }

    ImageObject drawRectangle(ImageObject i_obj_ref, int startx, int starty, int endx, int endy, Color toolcolor, int size) throws InterruptedException 
    {
        ImageObject i_obj = i_obj_ref;

        i_obj = tools.drawRectangle(i_obj, startx, starty, endx, endy, toolcolor, size);
        return i_obj;
    }

    ImageObject fillArea(ImageObject i_obj, int startx, int starty, Color toolcolor) 
    {
        i_obj = tools.fillArea(i_obj, startx, starty, toolcolor);
        return i_obj;
    }

    ImageObject drawTriangle(ImageObject i_obj_ref, int startx, int starty, int endx, int endy, Color toolcolor, int size) throws InterruptedException 
    {
        ImageObject i_obj = i_obj_ref;

        i_obj = tools.drawTriangle(i_obj, startx, starty, endx, endy, toolcolor, size);
        return i_obj;
    }

    // draws on a copy, so the passed image is left unchanged
    void drawMarker(ImageObject i_obj_ref, int startx, int starty, int endx, int endy, Color toolcolor, int size) throws InterruptedException 
    {
        ImageObject i_obj = new ImageObject(i_obj_ref);

        tools.drawMarker(i_obj, startx, starty, endx, endy, toolcolor, size);
    }

}
