package cynebex.windows;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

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
    int icon_size_ = 16;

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
            BufferedImage img = FileController.openImage(file);
            return img == null ? null : new ImageIcon(img.getScaledInstance(icon_size_, icon_size_, Image.SCALE_FAST));
        }
    }
}
