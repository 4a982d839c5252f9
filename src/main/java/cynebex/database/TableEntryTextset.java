package cynebex.database;

import java.sql.SQLException;

public class TableEntryTextset {

    private int tid_ = 0;
    private String name_;
    private String description_;

    public TableEntryTextset(int tid, String name, String description) throws SQLException {
        
        //When the call called with tid = 0 ask the database controller to create a tid for it
        if (tid == 0) {
            // Allocation goes through the database and can throw SQLException. Without an open
            // connection tid_ stays 0.
            createTid();
        } else {
            this.tid_ = tid;
        }

        this.name_ = name;
        this.description_ = description;
    }

    /*
     * Clone of the object
     * 
     * @param TableEntryTextset value the object to clone
     */
    public TableEntryTextset(TableEntryTextset value) {
        tid_ = value.getTid();
        name_ = value.getName();
        description_ = value.getDescription();
    }

    //set methods
    public void SetTid(int tid) {
        this.tid_ = tid;
    }

    public void SetName(String name) {
        this.name_ = name;
    }

    public void SetDescription(String description) {
        this.description_ = description;
    }

    //get methods
    public int getTid() {
        return this.tid_;
    }

    public String getName() {
        return this.name_;
    }

    public String getDescription() {
        return this.description_;
    }

    /*
     * calls the database controller to save this object in the database
     */
    public void saveTextsetEntry() throws SQLException {
        // Saves under whatever tid_ holds, including 0 if allocation gave none.
        DatabaseController.getInstance().saveTextset(this);
    }

    /*
     * asks the database controller to create a tid for this object
     */
    private void createTid() throws SQLException {
        this.tid_ = DatabaseController.getInstance().createTid();
    }
}
