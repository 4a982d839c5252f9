/*
 * Opens the application's dialogs and file choosers and hands back their results through one
 * lazily created instance. Each method builds a dialog, shows it with setVisible, which blocks for
 * the modal ones, and then reads the dialog's getters. open and saveAs copy the chosen folder and
 * file name into an ImageObject. newLayer returns a Layer only when the dialog reports success,
 * and the sign and character methods return the dialog's exit status.
 */
package cynebex.windows;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.sql.SQLException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import cynebex.database.TableEntryCharacter;
import cynebex.database.TableEntrySign;
import cynebex.database.TableEntryTextset;
import cynebex.language.LanguageController;
import cynebex.paint.ImageObject;

/**
 *
 * @Klasse DialogManager
 *
 */
public class DialogManager 
{
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DialogManager instance = null;
    
    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private DialogManager()
    {
        
    }
    
    public static DialogManager getInstance()
    {
        if(instance==null)
            instance = new DialogManager();
        return instance;
    }

                    
    /**
     * Returns the chosen file, or null when cancelled. i_obj's path and name change only when the
     * chosen file's absolute path contains ".bmp"; other files are returned and leave i_obj
     * unchanged.
     */
    public File open(ImageObject i_obj, ImageObject i_obj_alt)
    {
        ThumbnailFileChooser file_chooser;
        File file;
        
        file_chooser = new ThumbnailFileChooser();
        // A null directory makes the chooser start in the user's default directory.
        file_chooser.setCurrentDirectory(null);
        // Only the LED image filter is offered, so files of other types are hidden.
        file_chooser.setAcceptAllFileFilterUsed(false);
        file_chooser.setDialogTitle(LanguageController.getInstance().getValueToKey("title_file_chooser"));
        file_chooser.setFileFilter(new FileNameExtensionFilter("LED Image Files", "bmp","ledani","ledimg"));
        // i_obj_alt preselects the current file; a working directory, when one is set, takes the
        // place of that file's own folder.
        if(i_obj_alt != null)
        {
            file_chooser.setSelectedFile(new File(i_obj_alt.getPath_() + i_obj_alt.getFilename_() + i_obj_alt.getFileType_()));
            String path = LanguageController.getInstance().getWorkingDir();
            if(path.length() != 0)
                file_chooser.setCurrentDirectory(new File(path));
            else
                file_chooser.setCurrentDirectory(new File(i_obj_alt.getPath_()));
        }
        int returnVal = file_chooser.showOpenDialog(null);
        file = null;
        String path="";
        if (returnVal == JFileChooser.APPROVE_OPTION) 
        {
            file = file_chooser.getSelectedFile();
            // contains tests the whole absolute path, so a ".bmp" anywhere in the path also
            // passes.
            if (file_chooser.getSelectedFile().getAbsolutePath().contains(".bmp"))
            {
                // The stored folder is the chooser's current directory, not the parent taken from
                // the selected file.
                path = file_chooser.getCurrentDirectory().getAbsolutePath();
                // Path and file name are stored separately. The path always ends in the platform's
                // separator, so path + name + type forms a full file name again.
                path += File.separator;
                i_obj.setPath_(path);                
                String filename = "";
                // contains matches the file type anywhere in the name, and the cut then falls at
                // the last dot.
                if(file_chooser.getSelectedFile().getName().contains(i_obj.getFileType_()))
                {
                    // Cuts at the last dot, so "a.b.bmp" becomes "a.b". Names without the file type
                    // keep all of their text.
                    int pindex = file_chooser.getSelectedFile().getName().lastIndexOf("."); 
                    filename = file_chooser.getSelectedFile().getName().substring(0, pindex);
                }
                else
                    filename = file_chooser.getSelectedFile().getName();   
                i_obj.setFilename_(filename);
            }
        }
        return file;
    }
    
    /**
     * Returns the chosen directory with a trailing separator, or "" when cancelled. i_obj's path
     * and file name change only on approval.
     */
    public String saveAs(ImageObject i_obj)
    {
        JFileChooser file_chooser;
        
        file_chooser = new JFileChooser();
        file_chooser.setDialogTitle(LanguageController.getInstance().getValueToKey("title_file_chooser"));
        // Preselects the stored path, name and type joined together, the same parts that open
        // stores.
        file_chooser.setSelectedFile(new File(i_obj.getPath_() + i_obj.getFilename_() + i_obj.getFileType_()));
        // A working directory, when set, takes the place of the object's own folder.
        String temp_path = LanguageController.getInstance().getWorkingDir();
        if(temp_path.length() != 0)
            file_chooser.setCurrentDirectory(new File(temp_path));
        else
            file_chooser.setCurrentDirectory(new File(i_obj.getPath_()));

        int returnVal = file_chooser.showSaveDialog(null);
        String path="";
        if (returnVal == JFileChooser.APPROVE_OPTION) 
        {
            path = file_chooser.getCurrentDirectory().getAbsolutePath();
            path += File.separator;
            i_obj.setPath_(path);
            String filename = "";
            // Same name rule as open: a name that contains the type is cut at its last dot, and
            // other names are kept whole.
            if(file_chooser.getSelectedFile().getName().contains(i_obj.getFileType_()))
            {
                int pindex = file_chooser.getSelectedFile().getName().lastIndexOf("."); 
                filename = file_chooser.getSelectedFile().getName().substring(0, pindex);
            }
            else
                filename = file_chooser.getSelectedFile().getName(); 
            i_obj.setFilename_(filename);
        }
        return path;
    }
    
    

    /**
     * Returns a new image with a black background for type 0, and null otherwise; for type 1 it
     * opens an animation window instead.
     */
    public ImageObject newFile() throws Exception
    {
        ImageObject i_obj = null;
        DialogNew new_file = new DialogNew(null, true);
        // The dialog is modal, so this blocks until it closes.
        new_file.setVisible(true);
        // getReturnValue is checked only for type 0; the type 1 branch depends on getSelectedType
        // alone.
        if(new_file.getReturnValue() && new_file.getSelectedType() == 0)
        {
            i_obj = new ImageObject(new_file.getDimension());
            i_obj.setBgColor_(Color.BLACK);
            i_obj.setFilename_(new_file.getFileName());
            new_file.dispose();
        }
        else if (new_file.getSelectedType() == 1)
        {
            newAnimation(new_file.getDimension(),new_file.getFileName());
        }
        return i_obj;
    }
    
    public void newAnimation(Dimension dimension,String filename)
    {
        AnimationWindow animation = new AnimationWindow(dimension,filename);
        animation.setVisible(true);
    }
    
    /**
     * entry is passed to the dialog, and a non-null entry also names its border; the result is the
     * entry the dialog holds after it closes.
     */
    public TableEntryTextset newTextset(Object owner, TableEntryTextset entry) throws SQLException
    {
        DialogTextset dnts = new DialogTextset(null, true, owner, entry);
            if(entry!=null)
                dnts.setBorderName(entry.getName());
        dnts.setVisible(true);
        return dnts.getEntry();
    }
    
    public void showTextsets(Object owner) throws SQLException
    {
        DialogShowTextsets dnts = new DialogShowTextsets(null, true,owner);
        dnts.setVisible(true);
    }
    
    /**
     * Returns the built layer only when the dialog's state is true, and null otherwise.
     */
    public Layer newLayer(Object owner,int blockheight, int blockwidth, Dimension d, Color fontcolor, Font[] fonts) throws SQLException
    {
        Layer layer = null;
        DialogLayer dnl = new DialogLayer(null, true,owner,blockheight,blockwidth,d, fontcolor,fonts);
        dnl.setVisible(true);
        if(dnl.getState())
        {
            layer = dnl.getLayer();
            
        }
        else
            layer = null;
        return layer;
    }
    
    /**
     * Edit variant: returns the new Layer on success and null on abort. The else branch sets only
     * the local parameter to null; the result is null because temp_layer keeps its starting value.
     */
    public Layer newLayer(Object owner, Layer layer,Font[] fonts) throws SQLException
    {
        Layer temp_layer = null;
        DialogLayer dnl = new DialogLayer(null, true,owner,layer,fonts);
        dnl.setVisible(true);
        if(dnl.getState())
        {
            temp_layer = dnl.getLayer();
        }
        else
            layer = null;
        return temp_layer;
    }
    
    /**
     * Returns the dialog's exit status once the modal dialog closes.
     */
    public boolean newCharacter(Object owner, TableEntryCharacter entry_) throws SQLException
    {
        DialogCharacter dchar = new DialogCharacter(null, true,owner,entry_);
        dchar.setVisible(true);
        return dchar.getExitStatus();
    }
        
    public boolean newSign(TableEntrySign entry_) throws SQLException
    {
        DialogSign dsign = new DialogSign(null, true,entry_);
        dsign.setVisible(true);
        return dsign.getExitStatus();
    }
    
    public void showSigns() throws SQLException
    {
        DialogShowSigns dns = new DialogShowSigns(null, true);
        dns.setVisible(true);
    }
    
     /**
      * Package-private: opens the sign dialog filled from an image instead of a table entry.
      */
     boolean createSign(ImageObject i_obj) throws SQLException
    {
        DialogSign dsign = new DialogSign(null, true,i_obj);
        dsign.setVisible(true);
        return dsign.getExitStatus();
    }
    
    public void userControl()
    {
        DialogUser user = new DialogUser(null, true);
        user.setVisible(true);
    }
    
    public void workingDir()
    {
        DialogWorkingDirectory workdirdialog = new DialogWorkingDirectory(null, true);
        workdirdialog.setVisible(true);
    }
}
