/*
 * Routes drawing requests to one shared DrawTool. Callers get the single controller through
 * getInstance and build panels with createImageView, which gives each panel a fresh id. They then
 * pass an ImageObject and coordinates to a shape method, which forwards them unchanged to the tool
 * and returns its result. The id counter and the tool live in that one instance, so panels made
 * through it get distinct ids.
 */
package cynebex.paint;

import java.awt.Color;

//Singleton

public class PaintController {

    private static PaintController instance = null;
    /**
     * Next id to hand out; it starts at zero and rises by one per panel, so the first panel gets 0
     * and the second 1.
     */
    private int id = 0;
    // Tool Controller
    DrawTool tools = new DrawTool();

    /**
     * Instance Method
     *
     * @return the shared controller, created on first use
     */
    public static PaintController getInstance() {
        // Created on the first call only; later calls return the same object, so every caller
        // shares its id counter and tool.
        if (instance == null) {
            instance = new PaintController();
        }
        return instance;
    }

    public DrawPanel createImageView(Object owner, ImageObject img, boolean background, int blockheight, int blockwidth, boolean charpanel) {
        // createId runs before the DrawPanel constructor, so an id is used up even if building the
        // panel throws.
        return new DrawPanel(owner, img, background, this.createId(), blockheight, blockwidth, charpanel);
    }

    // private method of creating IDs
    private int createId() {
        return id++;
    }

    public ImageObject drawLine(ImageObject i_obj_ref, int startx, int starty, int endx, int endy, Color toolcolor, int size) throws InterruptedException {
        return tools.drawLine(i_obj_ref, startx, starty, endx, endy, toolcolor, size);
    }

    ImageObject drawOval(ImageObject i_obj_ref, int startx, int starty, int endx, int endy, Color toolcolor, int size) throws InterruptedException 
    {
        return tools.drawOval(i_obj_ref, startx, starty, endx, endy, toolcolor, size);
    }

    ImageObject drawRectangle(ImageObject i_obj_ref, int startx, int starty, int endx, int endy, Color toolcolor, int size) throws InterruptedException 
    {
        return tools.drawRectangle(i_obj_ref, startx, starty, endx, endy, toolcolor, size);
    }

    ImageObject fillArea(ImageObject i_obj, int startx, int starty, Color toolcolor) 
    {
        return tools.fillArea(i_obj, startx, starty, toolcolor);
    }

    ImageObject drawTriangle(ImageObject i_obj_ref, int startx, int starty, int endx, int endy, Color toolcolor, int size) throws InterruptedException 
    {
        return tools.drawTriangle(i_obj_ref, startx, starty, endx, endy, toolcolor, size);
    }

    // draws on a copy, so the passed image is left unchanged
    void drawMarker(ImageObject i_obj_ref, int startx, int starty, int endx, int endy, Color toolcolor, int size) throws InterruptedException 
    {
        // The copy exists only inside this call and is dropped when it returns.
        ImageObject i_obj = new ImageObject(i_obj_ref);

        tools.drawMarker(i_obj, startx, starty, endx, endy, toolcolor, size);
    }

}
