/*
 * Holds one character row (id, textset id, name, value, size and dimensions) and saves it with its
 * pixel matrix through the shared DatabaseController. Because a cid of 0 fetches a fresh id during
 * construction, building an entry may query the database and throw SQLException.
 */
package cynebex.database;

import java.sql.SQLException;

import cynebex.paint.ImageObject;

public class TableEntryCharacter {

    int cid_;
    int tid_;
    String name_;
    int width_;
    int height_;
    String value_;
    int size_;

    /**
     * E.g. a cid of 12 is kept as it is, while 0 asks createCid() for a new one, which stays 0
     * when no database is open.
     */
    public TableEntryCharacter(String name, String value, int cid, int tid, int width, int height, int size) throws SQLException {

        //when the selected character was created before use it
        if (cid == 0) {
            createCid();
        } else {
            this.cid_ = cid;
        }

        this.tid_ = tid;
        this.name_ = name;
        this.width_ = width;
        this.height_ = height;
        this.value_ = value;
        this.size_ = size;
    }

    //get methods
    public int getCid() {
        return this.cid_;
    }

    public int getTid() {

        return this.tid_;
    }

    public int getWidth() {

        return this.width_;
    }

    public int getHeight() {

        return this.height_;
    }

    public String getValue() {

        return this.value_;
    }

    public int getSize() {
        return this.size_;
    }

    public String getName() {
        return this.name_;
    }

    //set methods
    public void setCid(int cid) {
        this.cid_ = cid;
    }

    public void setTid(int tid) {
        this.tid_ = tid;
    }

    public void setWidth(int width) {
        this.width_ = width;
    }

    public void setHeight(int height) {
        this.height_ = height;
    }

    public void setValue(String value) {
        this.value_ = value;
    }

    public void setSize(int size) {
        this.size_ = size;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    /*
     * saves the character in database with all matrix values
     * 
     * @param ImageObject i_obj gets the paint matrix
     */
    public void saveCharacter(ImageObject i_obj) throws SQLException {

        // Writes the row before the matrix, and both use this.cid_, so a setCid call before saving
        // moves the whole character to that id.
        DatabaseController.getInstance().saveCharacter(this);
        DatabaseController.getInstance().saveCharacterMatrix(i_obj, this.cid_);
    }

    /*
     * asks database controller to create a cid for a character
     */
    private void createCid() throws SQLException {
        // Overwrites cid_ with whatever the controller returns.
        this.cid_ = DatabaseController.getInstance().createCid();
    }
}
