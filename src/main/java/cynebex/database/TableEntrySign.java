package cynebex.database;

import java.io.Serializable;
import java.sql.SQLException;

import cynebex.paint.ImageObject;

/**
 * Serializable. Deserializing skips the constructor, so the stored sid_ is restored and no new id
 * is allocated.
 */
public class TableEntrySign implements Serializable{

    int sid_;
    String name_;
    int width_;
    int height_;

    public TableEntrySign(String name, int sid, int width, int height) throws SQLException {

        /*
         * if the selected sign has not created before ask the database controller
         * to create a sid for it
         */
        if (sid == 0) {
            // Without an open database the controller returns 0, so sid_ stays 0.
            createSid();
        } else {
            this.sid_ = sid;
        }

        this.name_ = name;
        this.width_ = width;
        this.height_ = height;
    }

    //get methods
    public int getSid() {
        return this.sid_;
    }

    public int getWidth() {
        return this.width_;
    }

    public int getHeight() {
        return this.height_;
    }

    public String getName() {
        return this.name_;
    }

    //Set methods
    public void setSid(int sid) {
        this.sid_ = sid;
    }

    public void setWidth(int width) {
        this.width_ = width;
    }

    public void setHeight(int height) {
        this.height_ = height;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    /*
     * call a database controller method to save a sign together with the matrix
     * values of the sign
     * 
     * @param ImageObject i_obj saves the matrix value
     */
    public void saveSign(ImageObject i_obj) throws SQLException {

        // The sign row goes first, then the matrix values under the same sid_.
        DatabaseController.getInstance().saveSign(this);
        DatabaseController.getInstance().saveSignMatrix(i_obj, this.sid_);

    }

    /*
     * asks database controller to create a sid for a sign
     */
    private void createSid() throws SQLException {
        this.sid_ = DatabaseController.getInstance().createSid();
    }
}
