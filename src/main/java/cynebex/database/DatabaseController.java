/*
 * Keeps one shared instance that owns a single Database, which openConnection() creates from the
 * file name in path. Every other method only forwards to that Database once it exists. Before
 * that, void methods do nothing and the rest return null or 0, so callers get no error and must
 * check the results. The entry classes in this package call getInstance() to get new ids and to
 * save themselves, so they all share one Database.
 */
package cynebex.database;

import java.awt.Color;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JComboBox;

import cynebex.paint.ImageObject;
import cynebex.pass.User;

public class DatabaseController {

    /**
     * Created on the first getInstance() call and reused after that.
     */
    private static DatabaseController instance = null;

    /**
     * Read only when openConnection() builds db, so changing it afterwards has no effect.
     */
    private String path = "LEDdb.sqlite";
    Connection conn = null;
    Database db;

    private DatabaseController() {
    }

    /**
     * Every caller gets the same instance, so all of them share the Database opened through it.
     */
    public static DatabaseController getInstance() {
        if (instance == null) {
            instance = new DatabaseController();
        }
        return instance;
    }

    /**
     * Repeat calls keep the existing Database. If the constructor throws, db stays null, so a
     * later call tries again, and until then every call falls through.
     */
    public void openConnection() throws Exception {
        if (db == null) {
            db = new Database(path);
        }
    }

    public void getDimensions(JComboBox dimensions) throws Exception {
        if (db != null) {
            db.getDimensions(dimensions);
        }
    }

    public void getBgColors(JComboBox bgcolors) throws Exception {
        if (db != null) {
            db.getBgColors(bgcolors);
        }
    }

    public Color getBgColorByName(String name) throws Exception {
        Color c = null;

        if (db != null) {
            c = db.getBgColorByName(name);
        }

        return c;
    }

    public Dimension getDimensionValuesByName(String name) throws SQLException {
        Dimension d = null;

        if (db != null) {
            d = db.getDimensionValuesByName(name);
        }
        return d;
    }

    /**
     * Returns null rather than an empty array when no database is open, so callers must check
     * before indexing.
     */
    public Color[] getColors() throws SQLException {
        if (db != null) {
            return db.getColors();
        }

        return null;
    }

    /**
     * 0 means that no database is open; TableEntryTextset treats a tid of 0 as a request for a new
     * one, so in that case it keeps 0.
     */
    public int createTid() throws SQLException {
        int tid = 0;
        if (db != null) {
            tid = db.createTid();
        }
        return tid;
    }

    /**
     * Returns null rather than an empty list without a database, so check for null before
     * iterating.
     */
    public ArrayList<TableEntryTextset> getTextsets() throws SQLException {
        ArrayList<TableEntryTextset> list = null;
        
        if (db != null) {
            list = db.getTextsets();
        }

        return list;
    }

    public void saveTextset(TableEntryTextset entry) throws SQLException {
        if (db != null) {
            db.saveTextset(entry);
        }
    }

    public void deleteTextset(TableEntryTextset entry) throws SQLException {
        if (db != null) {
            db.deleteTextset(entry);
        }
    }

    /**
     * Stores the matrix under cid; TableEntryCharacter.saveCharacter calls this right after
     * saveCharacter with the same cid.
     */
    public void saveCharacterMatrix(ImageObject i_obj, int cid) throws SQLException {
        if (db != null) {
            db.saveCharacterMatrix(i_obj, cid);
        }
    }

    /**
     * As with createTid, 0 means no database is open; a TableEntryCharacter built with cid 0 then
     * keeps cid 0.
     */
    public int createCid() throws SQLException {
        int cid = 0;

        if (db != null) {
            cid = db.createCid();
        }

        return cid;
    }

    public ArrayList<TableEntryCharacter> getCharacters(int askedtid, int askedsize) throws SQLException {
        ArrayList<TableEntryCharacter> list = null;

        if (db != null) {
            list = db.getCharacters(askedtid, askedsize);
        }

        return list;
    }

    public void saveCharacter(TableEntryCharacter entry) throws SQLException {
        if (db != null) {
            db.saveCharacter(entry);
        }
    }

    public void loadCharacterMatrix(ImageObject i_obj, TableEntryCharacter entry) throws SQLException {
        if (db != null) {
            db.loadCharacterMatrix(i_obj, entry);
        }
    }

    public void getSizes(JComboBox combobox, TableEntryTextset entry) throws SQLException {
        if (db != null) {
            db.getSizes(combobox, entry);
        }
    }

    public void deleteCharacter(int cid) throws SQLException {
        if (db != null) {
            db.deleteCharacter(cid);
        }
    }

    /**
     * 0 is also the answer when no database is open, so a zero height cannot tell a missing
     * database from a zero that Database returned.
     */
    public int getHeightOfChar(char c, TableEntryTextset entry, int size) throws SQLException {
        int height = 0;

        if (db != null) {
            height = db.getHeightOfChar(c, entry, size);
        }

        return height;
    }

    public int getWidthOfChar(char c, TableEntryTextset entry, int size) throws SQLException {
        int width = 0;

        if (db != null) {
            width = db.getWidthOfChar(c, entry, size);
        }

        return width;
    }

    public int getCidOfChar(char c, TableEntryTextset entry, int size) throws SQLException {
        int cid = 0;

        if (db != null) {
            cid = db.getCidOfChar(c, entry, size);
        }

        return cid;
    }

    public ArrayList<TableEntryCharacterMatrix> getCharMatrixValue(int cid) throws SQLException {
        ArrayList<TableEntryCharacterMatrix> list = null;

        if (db != null) {
            list = db.getCharMatrixValue(cid);
        }

        return list;
    }

    /**
     * Package-private, so it is reachable only from cynebex.database, where TableEntrySign uses it
     * with saveSign and saveSignMatrix to get a new sid.
     */
    int createSid() throws SQLException {
        int sid = 0;

        if (db != null) {
            sid = db.createSid();
        }

        return sid;
    }

    /**
     * TableEntrySign.saveSign calls this before saveSignMatrix, so the sign row is written before
     * its matrix.
     */
    void saveSign(TableEntrySign entry) throws SQLException {
        if (db != null) {
            db.saveSign(entry);
        }
    }

    void saveSignMatrix(ImageObject i_obj, int sid) throws SQLException {
        if (db != null) {
            db.saveSignMatrix(i_obj, sid);
        }
    }

    public void loadSignMatrix(ImageObject i_obj, TableEntrySign entry) throws SQLException {
        if (db != null) {
            db.loadSignMatrix(i_obj, entry);
        }
    }

    public ArrayList<TableEntrySign> getSigns() throws SQLException {
        ArrayList<TableEntrySign> list = null;

        if (db != null) {
            list = db.getSigns();
        }

        return list;
    }

    public void deleteSign(TableEntrySign entry) throws SQLException {
        if (db != null) {
            db.deleteSign(entry);
        }
    }

    public ArrayList<TableEntrySignMatrix> getSignMatrixValue(int sid) throws SQLException {
        ArrayList<TableEntrySignMatrix> list = null;

        if (db != null) {
            list = db.getSignMatrixValue(sid);
        }

        return list;
    }

    /*
     * gets the maximum size of a character in the selected textset
     */
    public int getMaxSizeOfCharacter(int tid, char value) throws SQLException {
        // Stays 0 when no database is open.
        int max_size = 0;

        if (db != null) {
            max_size = db.getMaxSizeOfCharacter(tid, value);
        }

        return max_size;
    }

    /*
     * saves the user data in the database
     */
    public void saveUser(User user) throws SQLException {
        if (db != null) {
            db.saveUser(user);
        }
    }

    /*
     * loads the user data from the database by using a selected username
     */
    public User getUser(String username) throws SQLException {
        
        // Returns null when no database is open, so callers should check for null.
        if (db != null) {
            return db.getUser(username);
        }
        
        return null;
    }

    public ArrayList<User> getAllUsers() throws SQLException {
        
        if (db != null) {
            return db.getAllUsers();
        }
        
        return null;
    }

    /**
     * Takes the user name, not a User object.
     */
    public void deleteUser(String user) throws SQLException {
        
        if (db != null) {
            db.deleteUser(user);
        }
    }
  
    
}
