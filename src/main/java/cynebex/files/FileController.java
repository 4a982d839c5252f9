package cynebex.files;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import cynebex.paint.ImageObject;
import cynebex.windows.DialogManager;

/**
 * Class handles the file operations    
 * 
 */
public class FileController
{
    /**
     * Created on the first getInstance call, without any locking.
     */
    private static FileController instance = null;
    
    /**
     * Corners of the marked region. convertImageToClipboard loops with <=, so both ends are
     * included.
     */
    public int startx_ = 0;
    public int starty_ = 0;
    public int endx_ = 0;
    public int endy_ = 0;
    BufferedImage temp_img_ = null;
    
    
    private FileController(){}
    public ImageObject clip_board_ = null;
    public int clip_width_ = 0;
    public int clip_height_ = 0;
    
    /**
    * Method to create instance of singleton class
    * @return FileController
    */
    public static FileController getInstance()
    {
        if(instance==null)
        {
            instance = new FileController();
        }
        return instance;
    }
    
    /**
    * Method checks if the file exists
    * @return boolean
    */
    public boolean checkIfFileExists(String path)
    {
        File f = new File(path);
        if(f.exists()) 
        {
            return true;
        }
        return false;
    }
    
    /**
    * Method that checks if an image reader exists for the given file extension.
    * @return boolean
    */
    public static boolean canReadExtension(String ext)
    {
        // True if ImageIO has at least one reader for the suffix, given as ImageIO expects it,
        // e.g. "bmp" without the dot.
        return ImageIO.getImageReadersBySuffix(ext).hasNext();
    }
    
    /**
    * reads a file as a buffered image
    * @param File file
    * @return BufferedImage img_
    */
    public static BufferedImage openImage(File file)
    {
        // Stays null when reading throws an IOException or when ImageIO finds no reader for the
        // file.
        BufferedImage img_ = null;
        try
        {
            img_ = ImageIO.read(file);                    
        }
        catch (IOException ex) 
        {
            Logger.getLogger(FileController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return img_;
    }
    
    
    /**
    * Method saves the image as BMP to the path given by the i_obj attribute
    * @param BufferedImage img, ImageObject i_obj
    * @return boolean
    */
    public static boolean saveImage(BufferedImage img, ImageObject i_obj)
    {
        boolean success = false;
        try 
        {
            // The target is path, name and type joined as plain strings, so path must end with a
            // separator and type must hold the dot. Data is always BMP whatever the type says, and
            // write returns false when no writer fits.
            success = ImageIO.write(img, "BMP", new File(i_obj.getPath_() +i_obj.getFilename_()+ i_obj.getFileType_() ));
            System.out.print("Path: " + i_obj.getPath_() +"Name: " + i_obj.getFilename_() + "\n"); 
        }
        catch (IOException ex) 
        {
            Logger.getLogger(FileController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return success;
    }
    
    /**
    * Method that creates new Object variable
    * @return ImageObject
    */
    public ImageObject createImage()
    {
        ImageObject i_obj = new ImageObject();
        return i_obj;
    }
    
    /**
    * Method that copies the pixel colors of an image into an image object.
    * @param BufferedImage img ImageObject i_obj
    * @return ImageObject i_obj
    */
    public ImageObject convertImage(BufferedImage img, ImageObject i_obj) throws InterruptedException
    {
        Dimension d = new Dimension(img.getWidth(), img.getHeight());
        // i_obj is sized to the source image through init before any pixel is set.
        i_obj.init(d);
        
        int rgb = 0;              
        for (int y = 0; y < d.height; y++) 
        {
            for (int x = 0; x < d.width; x++) 
            {
                try
                {
                    rgb = img.getRGB(x, y);    
                }
                catch(NullPointerException e)
                {
                
                }  
                
                try
                {                         
                    
                    i_obj.setValueToColorTable(x, y, new Color(rgb));
                }
                catch(Exception e)
                {
                }            
            }
        }
        
        return i_obj;
    }
    
    /**
    * Method to mark a region form a buffered images
    * @param BufferedImage img, int startx, int starty, int endx, int endy
    */
    public void markRegion(BufferedImage img, int startx, int starty, int endx, int endy)
    {
        // Only records the image and corners; nothing is copied until convertImageToClipboard.
        // Width and height are end minus start, e.g. x from 10 to 17 gives 7.
        this.temp_img_ = img;
        this.startx_ = startx;
        this.starty_ = starty;
        this.endy_ = endy;
        this.endx_ = endx;
        clip_width_ = endx_ - startx_;
        clip_height_ = endy_ - starty_;
    }
    
    /**
    * Method to copy the marked region into the clipboard buffer
    */
     public void convertImageToClipboard()
     {
         
         if(temp_img_ != null)
         {
             // The buffer has the full source size, and the region is moved to its top-left corner
             // by subtracting startx_ and starty_.
             Dimension d = new Dimension(temp_img_.getWidth(), temp_img_.getHeight());
             ImageObject i_obj = new ImageObject(d);
        
            int rgb = 0;   
            Color c = null;
            
            for (int y = starty_; y <= endy_; y++) {
                for (int x = startx_; x <= endx_; x++) {

                    try
                    {
                        rgb = temp_img_.getRGB(x, y);  
                        c = new Color(rgb);
                    }
                    catch(NullPointerException e)
                    {

                    }  

                    try
                    {            
                        // opaque black pixels are not copied
                        if(rgb != -16777216)
                        {
                            i_obj.setValueToColorTable(x-startx_, y-starty_, new Color(rgb));
                        }
                    }
                    catch(Exception e)
                    {
                    }            
                }

            }
            // Replaces any earlier clipboard content with a new object built from the buffer.
            clip_board_ = new ImageObject(i_obj);
         }
     }
    public Point getSelectedStartPoint()
    {
        // A new Point is returned each call, so callers can change it without moving the
        // selection.
        return new  Point(startx_, starty_);
    }
    
    public Point getSelectedEndPoint()
    {
        return new  Point(endx_, endy_);
    }
    
    public ImageObject initNewImage(boolean dialog) throws Exception
    {
        ImageObject i_obj = null ;
        // With dialog set, the image comes from DialogManager and may be null. Otherwise it is
        // 48x48 on black, named "newfile".
        if(dialog)
        {
            i_obj  = DialogManager.getInstance().newFile();
        }
        else
        {
            i_obj  = new ImageObject(new Dimension(48,48));
            
            i_obj.setBgColor_(Color.BLACK);
            i_obj.setFilename_("newfile");
        }
        
        // Every pixel is set to the background colour. A null from the dialog is returned
        // unchanged.
        if(i_obj != null)
        {
            for(int i = 0; i < i_obj.getD_().height; i = i + 1)
            {
                for(int j = 0; j < i_obj.getD_().width; j = j + 1)
                { 
                    i_obj.setValueToColorTable(j, i, i_obj.getBgColor_());
                }
            }
        }
        
        return i_obj;
    }
    
    public ImageObject getClipBoard()
    {
        return clip_board_;
    }
}
