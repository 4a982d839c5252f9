package cynebex.windows;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileView;

import cynebex.files.FileController;

/**
 * A file chooser that shows a small thumbnail of each image file that ImageIO can read.
 */
public class ThumbnailFileChooser extends JFileChooser
{
    /**
     * Edge length of a thumbnail in pixels.
     */
    private static final int ICON_SIZE = 16;
    /**
     * Thumbnails already made, so a file is read only once per chooser.
     */
    private final HashMap<File, Icon> icon_cache_ = new HashMap<File, Icon>();

    public ThumbnailFileChooser()
    {
        super();
        setFileView(new ThumbnailView());
    }

    private class ThumbnailView extends FileView
    {
        @Override
        public Icon getIcon(File file)
        {
            String name = file.getName();
            int index = name.lastIndexOf('.');
            // Folders and files without a readable image type keep the look and feel's icon.
            if(file.isDirectory() || index < 0 || !FileController.canReadExtension(name.substring(index + 1)))
                return null;
            if(!icon_cache_.containsKey(file))
            {
                BufferedImage img = FileController.openImage(file);
                icon_cache_.put(file, img == null ? null : new ImageIcon(img.getScaledInstance(ICON_SIZE, ICON_SIZE, Image.SCALE_FAST)));
            }
            return icon_cache_.get(file);
        }
    }
}
