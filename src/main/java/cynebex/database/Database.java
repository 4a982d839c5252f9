/*
 * Keeps the application's data in one SQLite file: lookup tables for display dimensions and
 * colours, text sets with their characters and black-and-white character matrices, signs with RGB
 * sign matrices, and user accounts that hold password hashes. The constructor builds the schema
 * and seed rows only when the file does not exist yet, and otherwise just opens it. Every method
 * works through the shared conn, stmt and rs fields, so each query replaces the statement and
 * result set left by the one before. Save methods first look a row up by its key, then update it
 * or insert a new row. Delete methods remove matrix rows before the row they reference.
 */
package cynebex.database;

import java.awt.Color;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import cynebex.files.FileController;
import cynebex.language.LanguageController;
import cynebex.paint.ImageObject;
import cynebex.pass.PassController;
import cynebex.pass.User;

/**
 * The constructor has package access, so instances can only be created from within
 * cynebex.database.
 */
public class Database{
	
	/**
	 * Single connection used by every method; reconnect swaps it for a fresh one to the same file.
	 */
	Connection conn = null;
	/**
	 * Shared by all queries, so a new query overwrites the reference held by the previous one.
	 */
	Statement stmt = null;
	/**
	 * Holds the result of the latest query; closeSQLstates closes whatever is left here.
	 */
	ResultSet rs = null;
	/**
	 * Kept so reconnect can reopen the same file.
	 */
	String path_;
	
    /**
     * The existence check has to run before getConnection, because opening a SQLite URL creates
     * the file. If the connection came first, a new database would look existing and never receive
     * its tables or seed data.
     */
    Database(String path) throws Exception{
    	
    	path_ = path;
    	
    	// Loads the SQLite JDBC driver; if it is absent, the ClassNotFoundException leaves the
    	// constructor as its declared Exception.
    	Class.forName("org.sqlite.JDBC");
    	if(!FileController.getInstance().checkIfFileExists(path)){
    		conn = DriverManager.getConnection("jdbc:sqlite:"+path);	
    		// Tables must exist before fillDatabase inserts into them, so the order of these two
    		// calls matters.
    		initDatabase();
    		fillDatabase();
    	}
    	else{
    		conn = DriverManager.getConnection("jdbc:sqlite:"+path);
    	}
    	if(conn!=null){
    		// With auto-commit on, each single statement is written at once; the batch code
    		// elsewhere switches it off only around executeBatch.
    		conn.setAutoCommit(true);
    	}
    	
    }
    
    /**
     * Closes the current connection and opens a new one on path_. Statements and result sets from
     * the old connection cannot be used afterwards, so callers start their queries only after this
     * call.
     */
    public void reconnect() throws SQLException{
    	    	
    	conn.close();
    	conn = null;
    	
    	conn = DriverManager.getConnection("jdbc:sqlite:"+path_);
    
    }
    
    /**
     * Methode liefert verfuegbaren Dimensionen aus der Datenbank.
     * 
     * @param dimensions
     * @throws SQLException 
     */
    public void getDimensions(JComboBox dimensions) throws SQLException{
    	
    	
	    // Names are appended to whatever the combo box already holds, so calling this twice lists
	    // each dimension twice.
	    String selectDimensions = "SELECT name from dimensions";   		
	    stmt = conn.createStatement();
	    rs = stmt.executeQuery(selectDimensions);
	    
	    while (rs.next()) {
	    	    dimensions.addItem(rs.getString("name"));
	    }
	    rs.close();
	    stmt.close();
    }
    
    
    /**
     * Methode liefert die Dimensionswerte zu einer spez. Taxtliste / Anzeigentyp
     * 
     * @param name
     * @return
     * @throws SQLException 
     */
    public Dimension getDimensionValuesByName(String name) throws SQLException{
    	int x = 0;
    	int y = 0;
    	Dimension d = null;
    	
	    String selectDimensions = "SELECT x, y from dimensions where name=?";   		
	    PreparedStatement ps = conn.prepareStatement(selectDimensions);
	    ps.setString(1, name);
	    // Storing the prepared statement in stmt lets the shared stmt.close below close it.
	    stmt = ps;
	    rs = ps.executeQuery();
	    
	    if (rs.next()) {
	    	    x = rs.getInt("x");
	    	    y = rs.getInt("y");
	    	    d = new Dimension(x, y);
	    }	    	    
	    
	    rs.close();
	    stmt.close();
	    
	    return d;
    }
    
    
    /**
     * Appends every background colour name to the combo box without clearing it first.
     */
    public void getBgColors(JComboBox bgcolors) throws SQLException{
    	
    	
	    String selectBgColors = "SELECT name from bgcolors";   		
	    stmt = conn.createStatement();
	    rs = stmt.executeQuery(selectBgColors);
	    
	    while (rs.next()) {
	    	    bgcolors.addItem(rs.getString("name"));
	    }
	    
	    rs.close();
	    stmt.close();

    }


    /**
     * Returns null when no row has this name. With the seed data, "ROT" gives new Color(255, 0,
     * 0).
     */
    public Color getBgColorByName(String name) throws SQLException{
    	int r = 0;
    	int g = 0;
    	int b = 0;
    	Color c = null;
    	
	    String selectColor = "SELECT r, g, b from bgcolors where name=?";   		
	    PreparedStatement ps = conn.prepareStatement(selectColor);
	    ps.setString(1, name);
	    stmt = ps;
	    rs = ps.executeQuery();
	    
	    if (rs.next()) {
	    	    r = rs.getInt("r");
	    	    g = rs.getInt("g");
	    	    b = rs.getInt("b");
	    	    c = new Color(r, g, b);
	    }	    	    
	    
	    rs.close();
	    stmt.close();
	    
	    return c;
    }
    
    /**
     * Predicts the next textset id from SQLITE_SEQUENCE, where SQLite records the highest id an
     * AUTOINCREMENT table has handed out. After the three seeded textsets the seq is 3, so this
     * returns 4. Without a sequence row, for example before the first insert, it returns 1. The
     * number is not reserved, so two calls without an insert in between return the same value.
     */
    public int createTid() throws SQLException{
    	int tid = 0;

	    stmt = conn.createStatement();
	    rs = stmt.executeQuery("SELECT seq FROM SQLITE_SEQUENCE where name='textsets'");           
	    if (rs.next()) {
	    	tid = rs.getInt("seq")+1; 
	    }
	    else{
	    	tid = 1;
	    }

	    
    	return tid;
    }
    
    /**
     * Builds one TableEntryTextset per row. The query has no ORDER BY, so the list follows
     * whatever order SQLite returns.
     */
    public ArrayList<TableEntryTextset> getTextsets()throws SQLException{
    	
    	ArrayList<TableEntryTextset> list = null;
    	list = new ArrayList<TableEntryTextset>();	 
	    
    	stmt = conn.createStatement();
	    
	    rs = stmt.executeQuery("SELECT * from textsets");

	    while (rs.next()) {
	    	int tid = rs.getInt("tid");
	    	String name = rs.getString("name");
	    	String description = rs.getString("description");	    	
	    	list.add(new TableEntryTextset(tid, name, description));
	    }
	   
   	
    	return list;
    	
    }
    
    /**
     * Methoden erstellt eine neue Textliste oder aktualisiert eine bestehende
     * @param entry
     */
    public boolean saveTextset(TableEntryTextset entry) throws SQLException{
    
    	String name = "";
    	
    	// The lookup and the write both run on the fresh connection opened here.
    	reconnect();

    	
    	PreparedStatement sql = null;
    	
    	stmt = conn.createStatement();
    	// A row with this tid decides between updating and inserting.
    	rs = stmt.executeQuery("select name from textsets where tid="+entry.getTid()); 
    	
    	if (rs.next()) {
    		
            name = rs.getString("name");
            
            rs.close(); 
            stmt.close();
        	// Only description and name change; the tid in the WHERE clause keeps the row's
        	// identity.
        	sql = conn.prepareStatement("UPDATE main.textsets SET description=?, name=? WHERE tid="+entry.getTid()); 
        	sql.setString(1, entry.getDescription());
	    	sql.setString(2, entry.getName());
	        // With auto-commit on, executeUpdate has already written the row. A count of 0 means
	        // no row matched, which is reported in a dialog and answered with false.
	        if(sql.executeUpdate() <= 0){
	        	conn.rollback();
        		JOptionPane.showMessageDialog(null, LanguageController.getInstance().getValueToKey("database_update_error"));
        		return false;
	        }
	        else{
	        	conn.setAutoCommit(false); 
	        	sql.executeBatch();
	    		conn.setAutoCommit(true); 
	    		sql.close();
	        }
    	}
    	else{
	    	// Placeholders follow the column order of textsets (name, description, tid), and only
	    	// the first two are bound. name is UNIQUE, so inserting a name that already exists
	    	// makes SQLite reject the statement and executeUpdate throw.
	    	sql = conn.prepareStatement("insert into main.textsets values (?, ?, ?);");
	    	sql.setString(1, entry.getName());
	    	sql.setString(2, entry.getDescription());
	        if(sql.executeUpdate() <= 0){
	    		conn.rollback();
	    		JOptionPane.showMessageDialog(null, LanguageController.getInstance().getValueToKey("database_save_error"));
	    		return false;
	    	}
			else{
				conn.setAutoCommit(false); 
	        	sql.executeBatch();
	    		conn.setAutoCommit(true); 
	    		sql.close();
			}
    	}
    	sql.close();
    	
    	return true;
    
    }
    
    public void deleteTextset(TableEntryTextset entry) throws SQLException{

    	// Sized from the count, then filled with the ids, so that every character can be deleted
    	// after the result set has been read in full.
    	int cid[] = null;
    	
    	// The count query and the id query below run on this fresh connection.
    	reconnect();
    	
    	stmt = conn.createStatement();
	    // count(*) always returns one row; with no characters the array has length 0 and the
	    // delete loop does nothing. With the seed data, tid 1 has three characters, so the array
	    // holds three ids.
	    rs = stmt.executeQuery("SELECT count(*) as anzahl from characters where tid="+entry.getTid()); 
	    if (rs.next()) {
	    	cid = new int[rs.getInt("anzahl")];  
	    }
	    
	    rs.close();
	    stmt.close();
	    
    	if(cid!=null){
    		
    		 String selectCharacters = "SELECT cid from characters where tid="+entry.getTid();
    	     stmt = conn.createStatement();
    	     rs = stmt.executeQuery(selectCharacters);
    	     int i = 0;
    	     while (rs.next()) {
    	    	 	cid[i] = rs.getInt("cid");
    	    	 	i++;
    	     }
    	    rs.close();
    	    stmt.close();
    	    
    	    // deleteCharacter reconnects on every call, which would close an open result set.
    	    // Collecting the ids before this loop is what keeps the iteration intact.
    	    for (int j = 0; j < cid.length; j++) {
    	    	deleteCharacter(cid[j]);
    		}
    	    
    	}
    	// Löschen Statement für Textsets   aus Datenbank
        String deleteTextset="DELETE FROM textsets where tid="+entry.getTid();
        stmt = conn.createStatement();
        stmt.executeUpdate(deleteTextset);
        stmt.close();


    }
    
    /**
     * Methode liefert alle vorhandenen Groessen eines Anzeigentyps aus der Datenbank zurueck
     * @param combobox
     * @param entry
     */
    public void getSizes(JComboBox combobox, TableEntryTextset entry) throws SQLException{

    	// The size query runs on this fresh connection.
    	reconnect();
    	    
        // DISTINCT gives each size once as an Integer item; with the seed data, tid 1 adds a
        // single entry, 1.
        String selectSizes = "SELECT DISTINCT size from characters where tid="+entry.getTid();
        stmt = conn.createStatement();
        rs = stmt.executeQuery(selectSizes);
        while (rs.next()) {
        	combobox.addItem(rs.getInt("size"));
        } 
        	
        rs.close();
        stmt.close();
    }
    
    /**
     * Works in two passes: the first counts the rows to size the array, the second fills it in
     * query order. With the seed data it returns five colours, starting with black (0, 0, 0).
     */
    public Color[] getColors() throws SQLException {
    	
    	int anzahl = 0;
    	int r = 0;
    	int g = 0;
    	int b = 0;
    	int i = 0;
    	
        Color[] colors = null;
    	
    	stmt = conn.createStatement();
	    rs = stmt.executeQuery("SELECT count(*) as anzahl from colors"); 
	    if (rs.next()) {
	    	anzahl = rs.getInt("anzahl");
	    }
	    
	   
	    // A count of 0 gives an empty array, and the fill loop below never runs.
	    colors = new Color[anzahl];  
	    rs.close();
	    stmt.close();
	        	    
	    stmt = conn.createStatement();
        rs = stmt.executeQuery("SELECT r, g, b from colors"); 
        
        while (rs.next()) {
	    	   r = rs.getInt("r");
	    	   g = rs.getInt("g");
	    	   b = rs.getInt("b");
	    	   
	    	   colors[i] = new Color(r, g, b);
	    	   
	    	   i++;
	    }
        
        rs.close();
	    stmt.close();
	    
	    return colors;
    }
    
    
    /**
     * Same scheme as createTid, applied to the characters table. After the three seeded characters
     * this returns 4.
     */
    public int createCid() throws SQLException{
    	int cid = 0;

	    stmt = conn.createStatement();
	    rs = stmt.executeQuery("SELECT seq FROM SQLITE_SEQUENCE where name='characters'");           
	    if (rs.next()) {
	    	cid = rs.getInt("seq")+1; 
	    }
	    else{
	    	cid = 1;
	    }
	    
	    return cid;
    }

    
    /**
     * Methode liefert alle Zeichen eines Anzeigentyps und einer bestimmten Groesse der Anzeige zurueck
     * @param askedtid
     * @param askedsize
     * @return
     */
    public ArrayList<TableEntryCharacter> getCharacters(int askedtid, int askedsize) 
    throws SQLException{
    		
    	ArrayList<TableEntryCharacter> list = null;
    	list = new ArrayList<TableEntryCharacter>();	 
	    
    	stmt = conn.createStatement();
	    
	    // Columns x and y map to the entry's width and height. For tid 1 and size 1, the seed data
	    // yields A, B and C, each 3 wide and 5 high.
	    rs = stmt.executeQuery("SELECT * from characters where tid="+askedtid+" and size="+askedsize);

	    
	    while (rs.next()) {
	    	int tid = rs.getInt("tid");
	    	int cid = rs.getInt("cid");
	    	int width = rs.getInt("x");
	    	int height = rs.getInt("y");
	    	int size = rs.getInt("size");
	    	String name = rs.getString("name");
	    	String value = rs.getString("value");
	    	// Argument order is name, value, cid, tid, width, height, size, which differs from the
	    	// column order.
	    	list.add(new TableEntryCharacter(name, value, cid, tid, width, height, size));
	    }


	    return list;
    }
    
    /**
     * Methode speichert ein neues Zeichen oder aktualisiert ein bestehendes
     * @param entry
     */
    public void saveCharacter(TableEntryCharacter entry) throws SQLException {
    
    	// The existence check and the write both run on this fresh connection.
    	reconnect();
		PreparedStatement sql = null;
		
		stmt = conn.createStatement();
    	rs = stmt.executeQuery("select cid from characters where cid="+entry.getCid()); 
    	if (rs.next()) {
			rs.close(); 
	        stmt.close();
	    
        	// tid is not part of the update, so an existing character stays in its textset.
        	sql = conn.prepareStatement("UPDATE main.characters SET name=?, value=?, x=?, y=?, size=? WHERE cid="+entry.getCid()); 
	    	sql.setString(1, entry.getName());
	    	sql.setString(2, entry.getValue());
	    	sql.setInt(3, entry.getWidth());
	    	sql.setInt(4, entry.getHeight());
	    	sql.setInt(5, entry.getSize());
	        if(sql.executeUpdate() <= 0){
	    		// Unlike saveTextset, a count of 0 here shows no dialog, and the method returns
	    		// normally.
	    		conn.rollback();
	    	}
			else{
				conn.setAutoCommit(false); 
	        	sql.executeBatch();
	    		conn.setAutoCommit(true); 
	    		sql.close();
			}
    	}
    	else{
    		// Placeholders follow the column order of characters (cid, tid, name, value, x, y,
    		// size). Only the cid slot is left unbound, and width and height go to x and y.
    		sql = conn.prepareStatement("INSERT INTO characters values (?, ?, ?, ?, ?, ?, ?);");
			sql.setInt(2, entry.getTid());
	    	sql.setString(3, entry.getName());
	    	sql.setString(4, entry.getValue());
	    	sql.setInt(5, entry.getWidth());
	    	sql.setInt(6, entry.getHeight());
	    	sql.setInt(7, entry.getSize());
	    	if(sql.executeUpdate() <= 0){
	    		conn.rollback();
	    	}
			else{
				conn.setAutoCommit(false); 
	        	sql.executeBatch();
	    		conn.setAutoCommit(true); 
	    		sql.close();
			}
    	}

    	
		
		
    }
    
    /**
     * Methode loescht ein Zeichen aus der Tabelle characters
     * @param cid
     * @throws SQLException
     */
    public void deleteCharacter(int cid) throws SQLException{

	    	// Both deletes run on the fresh connection opened here.
	    	reconnect();
	    	
       	 	// Matrix rows go first because charactermatrix references characters(cid).
       	 	String deleteCharacterMatrix = "DELETE FROM charactermatrix where cid="+cid;
       	 	stmt = conn.createStatement();
       	 	stmt.executeUpdate(deleteCharacterMatrix);
       	    stmt.close();
       	 	       	 	
       	 	String deleteCharacter = "DELETE FROM characters where cid="+cid;
	       	stmt = conn.createStatement();
	       	stmt.executeUpdate(deleteCharacter);
	  	    stmt.close();

    }
    

    public void loadCharacterMatrix(ImageObject i_obj, TableEntryCharacter entry) 
    throws SQLException{
    	Color value = Color.WHITE;
    	
    	// Reads the matrix on a fresh connection.
    	reconnect();

		stmt = conn.createStatement();
	    rs = stmt.executeQuery("SELECT * from charactermatrix where cid="+entry.getCid());

	    while (rs.next()) {
	    	// A stored 0 becomes white and any other value becomes black. Cells without a stored
	    	// row keep the colour the ImageObject already had.
	    	if(rs.getInt("value") == 0){
	    		value = Color.WHITE;
	    	}
	    	else{
	    		value = Color.BLACK;
	    	}
	    	i_obj.setValueToColorTable(rs.getInt("x"), rs.getInt("y"), value);
		}
	    rs.close();
	    stmt.close();
    }
    
    /**
     * Methode speichert die einem Zeichen zugehoerigen Matrix in der Tabelle 
     * @param i_obj
     * @param cid
     * @throws SQLException
     */
    public void saveCharacterMatrix(ImageObject i_obj, int cid) throws SQLException{
    	
    	 // The delete and the batch insert run on this fresh connection.
    	 reconnect();
    	 
    	 // Deleting all stored cells first makes the save replace the matrix instead of adding
    	 // more rows for the same cid.
    	 String deleteCharacterMatrix = "DELETE FROM charactermatrix where cid="+cid;
    	 stmt = conn.createStatement();
    	 stmt.executeUpdate(deleteCharacterMatrix);
    	 stmt.close();

    	 // The table is indexed [x][y], so the loops below read it column-first by x.
    	 Color[][] c = i_obj.getColor_table_();
    	 
		 PreparedStatement sqlstatement = null;
		 // Placeholders are cmid, cid, x, y and value. cmid is never bound, so its value comes
		 // from the table.
		 sqlstatement = conn.prepareStatement("insert into charactermatrix values (?, ?, ?, ?, ?);");
		 // Adds one batch entry per pixel, row by row. A 3 by 5 image gives 15 entries.
		 for (int y = 0; y < i_obj.getD_().height; y++) {
			 for (int x = 0; x < i_obj.getD_().width; x++) {
			     try {
					 sqlstatement.setInt(2, cid);
				     sqlstatement.setInt(3, x);
				     sqlstatement.setInt(4, y);
					 // The == compares references, so a cell stores 1 only when it holds the
					 // Color.BLACK constant itself. Other colours, a separately built black and
					 // null all store 0.
					 if(c[x][y] == Color.BLACK)
						sqlstatement.setInt(5, 1);
					 else
						sqlstatement.setInt(5, 0);
				     
					 // An exception for one pixel is caught, and that pixel is left out of the
					 // batch while the loop continues.
					 sqlstatement.addBatch();
			     }
			     catch(Exception e){
			    	 	
			     }
			 }
		 }
	     // Switching auto-commit off makes the whole batch one transaction. Switching it back on
	     // below commits that transaction, as JDBC specifies when auto-commit is turned on during
	     // a transaction.
	     conn.setAutoCommit(false); 
	     int [] insertvalue = sqlstatement.executeBatch();
	     // An image with zero width or height yields an empty result array; that case is rolled
	     // back and reported in a dialog.
	     if(insertvalue.length <=0){
	    	 	conn.rollback();
	    	 	JOptionPane.showMessageDialog(null, LanguageController.getInstance().getValueToKey("database_update_error"));
	     }
	     conn.setAutoCommit(true); 
	     sqlstatement.close();
	     stmt.close();    
    	 	
    }
    
    
    /**
     * Returns x from the first row matching the textset, character and size, or 0 if none matches.
     * For 'A' in tid 1 at size 1, the seed data gives 3.
     */
    public int getWidthOfChar(char c, TableEntryTextset entry, int size) throws SQLException{
    	int width = 0;
    	
    	reconnect();
    	
    	String selectWidth = "SELECT x from characters where tid="+entry.getTid()+" and value=? and size="+size;
        PreparedStatement ps = conn.prepareStatement(selectWidth);
        ps.setString(1, String.valueOf(c));
        stmt = ps;
        rs = ps.executeQuery();
        if (rs.next()) {
        	width = rs.getInt("x");
        }
        rs.close();
        stmt.close();
    	
    	return width;
    }
    
    /**
     * Same lookup, returning y, or 0 if none matches. For 'A' in tid 1 at size 1, the seed data
     * gives 5.
     */
    public int getHeightOfChar(char c, TableEntryTextset entry, int size) throws SQLException{
    	int height = 0;
    	
    	reconnect();
    	
    	String selectHeight = "SELECT y from characters where tid="+entry.getTid()+" and value=? and size="+size;
        PreparedStatement ps = conn.prepareStatement(selectHeight);
        ps.setString(1, String.valueOf(c));
        stmt = ps;
        rs = ps.executeQuery();
        if (rs.next()) {
        	height = rs.getInt("y");
        }
        rs.close();
        stmt.close();
    	
    	return height;
    }
    
    /**
     * Returns 0 when no row matches, a value the AUTOINCREMENT key never hands out. For 'A' in tid
     * 1 at size 1, the seed data gives 1, since A is the first character inserted.
     */
    public int getCidOfChar(char c, TableEntryTextset entry, int size) throws SQLException{
    	int cid = 0;
    	
    	reconnect();
    	
    	String selectCid = "SELECT cid from characters where tid="+entry.getTid()+" and value=? and size="+size;
        PreparedStatement ps = conn.prepareStatement(selectCid);
        ps.setString(1, String.valueOf(c));
        stmt = ps;
        rs = ps.executeQuery();
        if (rs.next()) {
        	cid = rs.getInt("cid");
        }
        rs.close();
        stmt.close();
    	
    	return cid;
    }
    
    public ArrayList<TableEntryCharacterMatrix> getCharMatrixValue(int cid) throws SQLException {
    	
    	ArrayList<TableEntryCharacterMatrix> list = null;
    	list = new ArrayList<TableEntryCharacterMatrix>();
    	
    	reconnect();
    	
    	// Returns each stored cell as (x, y, value). A character saved with a 3 by 5 image yields
    	// 15 entries.
    	String selectValues = "SELECT x, y, value from charactermatrix where cid="+cid;
        stmt = conn.createStatement();
        rs = stmt.executeQuery(selectValues);
    	
        while (rs.next()) {
        	list.add(new TableEntryCharacterMatrix(rs.getInt("x"), rs.getInt("y"), rs.getInt("value")));
	    }
        rs.close();
        stmt.close();
    	
    	return list;
    }
    
    /**
     * Closes whatever the last query stored in rs and stmt. Before any query has run, both fields
     * are null and this throws NullPointerException.
     */
    public void closeSQLstates() throws SQLException{
    	rs.close();
    	stmt.close();   	
    }
    
    
    /**
     *
     *Methode initialisiert alle noetigen Tabellen in einer neu erstellten Datenbank
     *@return boolean  
     **/
    private boolean initDatabase() throws SQLException {
    	    
    	// IF NOT EXISTS lets each statement succeed even when its table is already there.
    	String createBgColors = "CREATE TABLE IF NOT EXISTS bgcolors (name TEXT PRIMARY KEY  NOT NULL , r INTEGER, g INTEGER, b INTEGER);";
    	String createDimensions = "CREATE TABLE IF NOT EXISTS dimensions (name TEXT PRIMARY KEY  NOT NULL , x INTEGER, y INTEGER);";
    	// Column order (name, description, tid) is the order that the positional inserts in this
    	// class rely on.
    	String createTextsets ="CREATE TABLE IF NOT EXISTS textsets (name TEXT NOT NULL UNIQUE, description TEXT, tid INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL);";
	    // Column order cid, tid, name, value, x, y, size is the one used by the positional inserts
	    // in saveCharacter and fillDatabase.
	    String createCharacters = "CREATE TABLE IF NOT EXISTS characters (cid INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , tid INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL, x INTEGER NOT NULL, y INTEGER NOT NULL, size INTEGER NOT NULL, Foreign Key (tid) references textsets(tid));";
    	// cmid is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite assigns it as the rowid
    	// when no value is supplied.
    	String createCharacterMatrix = "CREATE TABLE IF NOT EXISTS charactermatrix (cmid INTEGER PRIMARY KEY  NOT NULL ,cid INTEGER NOT NULL ,x INTEGER NOT NULL ,y INTEGER NOT NULL, value INTEGER NOT NULL, FOREIGN KEY (cid) REFERENCES characters(cid) )";
    	String createColors = "CREATE TABLE IF NOT EXISTS colors (id INTEGER PRIMARY KEY  AUTOINCREMENT, name TEXT NOT NULL, r INTEGER, g INTEGER, b INTEGER);";
    	String createSigns = "CREATE TABLE IF NOT EXISTS signs (sid INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, name TEXT NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL);";
    	// signmatrix has no key column of its own; cells are found and replaced through sid alone.
    	String createSignMatrix = "CREATE TABLE IF NOT EXISTS signmatrix (sid INTEGER NOT NULL, x INTEGER NOT NULL, y INTEGER NOT NULL, r INTEGER, g INTEGER, b INTEGER, FOREIGN KEY (sid) REFERENCES signs(sid) );";
    	// password holds the value passed in by saveUser and fillDatabase, which the seed data
    	// fills with a hash.
    	String createUser = "CREATE TABLE IF NOT EXISTS user (username TEXT PRIMARY KEY  NOT NULL, password TEXT NOT NULL);";
    	
    	stmt = conn.createStatement();
    	stmt.executeUpdate(createBgColors);
    	
    	stmt = conn.createStatement();
    	stmt.executeUpdate(createDimensions);
    	
    	stmt = conn.createStatement();
    	stmt.executeUpdate(createTextsets);
    
    	stmt = conn.createStatement();
    	stmt.executeUpdate(createCharacters);
    	
    	stmt = conn.createStatement();
    	stmt.executeUpdate(createCharacterMatrix);
    	
    	stmt = conn.createStatement();
    	stmt.executeUpdate(createColors);

    	stmt = conn.createStatement();
    	stmt.executeUpdate(createSigns);

    	stmt = conn.createStatement();
    	stmt.executeUpdate(createSignMatrix);

    	stmt = conn.createStatement();
    	stmt.executeUpdate(createUser);
    	
    	// Only the statement created last is closed here.
    	stmt.close();

    	return true;
    }

    /**
     *
     * Methode fuellt die neu erstellte Datenbank mit den benoetigen Daten
     * @return boolean
     */
    private boolean fillDatabase() 
    throws SQLException {
		
    	PreparedStatement sqlstatement = null;

    	// Placeholders follow the bgcolors columns: name, r, g, b.
    	sqlstatement = conn.prepareStatement("insert into bgcolors values (?, ?, ?, ?);");
         //Farben die zur verfgung stehen muessen.
        sqlstatement.setString	(1, "ROT");
        sqlstatement.setInt 	(2, 255);
        sqlstatement.setInt     (3, 0);
        sqlstatement.setInt     (4, 0);
        sqlstatement.addBatch();                                            	    //addBatch -> wir mehere Aufrufe zusammen, so kann man Mehrere anweisungen zusammen ausfuehren
        
        sqlstatement.setString	(1, "WEISS");
        sqlstatement.setInt 	(2, 255);
        sqlstatement.setInt     (3, 255);
        sqlstatement.setInt     (4, 255);
        sqlstatement.addBatch();
        
        sqlstatement.setString	(1, "SCHWARZ");
        sqlstatement.setInt 	(2, 0);
        sqlstatement.setInt     (3, 0);
        sqlstatement.setInt     (4, 0);
        sqlstatement.addBatch();
        
        sqlstatement.setString	(1, "BLAU");
        sqlstatement.setInt 	(2, 0);
        sqlstatement.setInt     (3, 0);
        sqlstatement.setInt     (4, 255);
        sqlstatement.addBatch();
        
        sqlstatement.setString	(1, "GELB");
        sqlstatement.setInt 	(2, 255);
        sqlstatement.setInt     (3, 255);
        sqlstatement.setInt     (4, 0);
        sqlstatement.addBatch();
        
        // As in saveCharacterMatrix, the batch runs as one transaction and is committed when
        // auto-commit is turned back on.
        conn.setAutoCommit(false); 
        sqlstatement.executeBatch();   
        conn.setAutoCommit(true); 
        // stmt still refers to the last statement from initDatabase; under JDBC, closing an
        // already closed statement has no effect.
        stmt.close();
        sqlstatement.close();           
        
         //--------------------------------------------------------------D I M E N S I O N E N----------------------------------
        
         sqlstatement = conn.prepareStatement("insert into dimensions values (?, ?, ?);");
         // Each name reads x by y. "48x64" stores x = 48 and y = 64, which
         // getDimensionValuesByName turns into a Dimension.
         sqlstatement.setString	(1, "48x48");
         sqlstatement.setInt 	(2, 48);
         sqlstatement.setInt     (3, 48);
         sqlstatement.addBatch();                                            	    //addBatch -> wir mehere Aufrufe zusammen, so kann man Mehrere anweisungen zusammen ausfuehren
         
         sqlstatement.setString	(1, "96x96");
         sqlstatement.setInt 	(2, 96);
         sqlstatement.setInt     (3, 96);
         sqlstatement.addBatch();
         
         sqlstatement.setString	(1, "48x64");
         sqlstatement.setInt 	(2, 48);
         sqlstatement.setInt     (3, 64);
         sqlstatement.addBatch();
         
         sqlstatement.setString	(1, "64x48");
         sqlstatement.setInt 	(2, 64);
         sqlstatement.setInt     (3, 48);
         sqlstatement.addBatch();
         
         sqlstatement.setString	(1, "64x64");
         sqlstatement.setInt 	(2, 64);
         sqlstatement.setInt     (3, 64);
         sqlstatement.addBatch();
                  
         sqlstatement.setString	(1, "64x80");
         sqlstatement.setInt 	(2, 64);
         sqlstatement.setInt     (3, 80);
         sqlstatement.addBatch();
                  
         sqlstatement.setString	(1, "80x64");
         sqlstatement.setInt 	(2, 80);
         sqlstatement.setInt     (3, 64);
         sqlstatement.addBatch();
                  
         sqlstatement.setString	(1, "128x48");
         sqlstatement.setInt 	(2, 128);
         sqlstatement.setInt     (3, 48);
         sqlstatement.addBatch();
                  
         sqlstatement.setString	(1, "64x96");
         sqlstatement.setInt 	(2, 64);
         sqlstatement.setInt     (3, 96);
         sqlstatement.addBatch();
         
         conn.setAutoCommit(false); 
         sqlstatement.executeBatch();   
         conn.setAutoCommit(true); 
         stmt.close();
         sqlstatement.close();           
     
         //--------------------------------------------------------------T E X T S E T S----------------------------------
         
         sqlstatement = conn.prepareStatement("insert into textsets values (?, ?, ?);");
         // The tid slot (third placeholder) is left unbound, the same way saveTextset inserts.
         sqlstatement.setString	(1, "Arial");
         sqlstatement.setString 	(2, "Beschreibung Arial");
         sqlstatement.addBatch();                                            	    //addBatch -> wir mehere Aufrufe zusammen, so kann man Mehrere anweisungen zusammen ausfuehren
         
         sqlstatement.setString	(1, "Verdana");
         sqlstatement.setString 	(2, "Beschreibung Verdana");
         sqlstatement.addBatch();
         
         sqlstatement.setString	(1, "Comic");
         sqlstatement.setString 	(2, "Beschreibung Comic");
         sqlstatement.addBatch();
                  
         conn.setAutoCommit(false); 
         sqlstatement.executeBatch();   
         conn.setAutoCommit(true); 
         stmt.close();
         sqlstatement.close();           
        
         //--------------------------------------------------------------C H A R A C T E R----------------------------------
         
         sqlstatement = conn.prepareStatement("insert into characters values (?, ?, ?, ?, ?, ?, ?);");
         // Every seeded character belongs to tid 1, the first textset row, with width 3, height 5
         // and size 1. The cid slot is left unbound.
         sqlstatement.setInt	(2, 1);
         sqlstatement.setString 	(3, "Buchstabe A");
         sqlstatement.setString 	(4, "A");
         sqlstatement.setInt 	(5, 3);
         sqlstatement.setInt 	(6, 5);
         sqlstatement.setInt 	(7, 1);
         sqlstatement.addBatch();                                            	    //addBatch -> wir mehere Aufrufe zusammen, so kann man Mehrere anweisungen zusammen ausfuehren
         
         sqlstatement.setInt		(2, 1);
         sqlstatement.setString 	(3, "Buchstabe B");
         sqlstatement.setString 	(4, "B");
         sqlstatement.setInt 	(5, 3);
         sqlstatement.setInt 	(6, 5);
         sqlstatement.setInt 	(7, 1);
         sqlstatement.addBatch();
         
         sqlstatement.setInt		(2, 1);
         sqlstatement.setString 	(3, "Buchstabe C");
         sqlstatement.setString 	(4, "C");
         sqlstatement.setInt 	(5, 3);
         sqlstatement.setInt 	(6, 5);
         sqlstatement.setInt 	(7, 1);
         sqlstatement.addBatch();
         
         conn.setAutoCommit(false); 
         sqlstatement.executeBatch();                 
         conn.setAutoCommit(true); 
         stmt.close();
         sqlstatement.close();           
          
         //--------------------------------------------------------------F A R B E N----------------------------------
         
         sqlstatement = conn.prepareStatement("insert into colors values (?, ?, ?, ?, ?);");
         //Farben die zur verfgung stehen muessen.
         sqlstatement.setString 	(2, "Schwarz");
         sqlstatement.setInt 	(3, 0);
         sqlstatement.setInt 	(4, 0);
         sqlstatement.setInt 	(5, 0);
         sqlstatement.addBatch();                                            	    //addBatch -> wir mehere Aufrufe zusammen, so kann man Mehrere anweisungen zusammen ausfuehren
         
         sqlstatement.setString 	(2, "Weiss");
         sqlstatement.setInt 	(3, 255);
         sqlstatement.setInt 	(4, 255);
         sqlstatement.setInt 	(5, 255);
         sqlstatement.addBatch();
         
         sqlstatement.setString 	(2, "Rot");
         sqlstatement.setInt 	(3, 255);
         sqlstatement.setInt 	(4, 0);
         sqlstatement.setInt 	(5, 0);
         sqlstatement.addBatch();
         
         sqlstatement.setString 	(2, "Gr\u00fcn");
         sqlstatement.setInt 	(3, 0);
         sqlstatement.setInt 	(4, 255);
         sqlstatement.setInt 	(5, 0);
         sqlstatement.addBatch();
         
         sqlstatement.setString 	(2, "Blau");
         sqlstatement.setInt 	(3, 0);
         sqlstatement.setInt 	(4, 0);
         sqlstatement.setInt 	(5, 255);
         sqlstatement.addBatch();
         
         conn.setAutoCommit(false); 
         sqlstatement.executeBatch();  
         conn.setAutoCommit(true);
         stmt.close();
         sqlstatement.close();           
           
         //--------------------------------------------------------------B E N U T Z E R----------------------------------
         
         sqlstatement = conn.prepareStatement("insert into user values (?, ?);");
         // The first login: admin with the password admin, stored as its hash like every password.
         sqlstatement.setString	(1, "admin");
         sqlstatement.setString 	(2, PassController.getInstance().getHashValue("admin"));
         sqlstatement.addBatch();
         
         conn.setAutoCommit(false); 
         sqlstatement.executeBatch();  
         conn.setAutoCommit(true);
         sqlstatement.close();           
           
        return true;   
    	
    }
    
    /**
     * Methode liefert den neuen hoechst moeglichen signid fuer ein neues Bild
     * @return
     * @throws SQLException
     */
    int createSid() throws SQLException{
    	// Same scheme as createTid, applied to signs. No signs are seeded, so on a new database
    	// the first call returns 1.
    	int sid = 0;

	    stmt = conn.createStatement();
	    rs = stmt.executeQuery("SELECT seq FROM SQLITE_SEQUENCE where name='signs'");           
	    if (rs.next()) {
	    		sid = rs.getInt("seq")+1; 
	    }
	    else{
	    	sid = 1;
	    }
	    
	    return sid;
    }
    
    /**
     * Uses the same look-up-then-update-or-insert pattern as saveCharacter. A count of 0 is rolled
     * back without a dialog.
     */
    void saveSign(TableEntrySign entry) throws SQLException{
  	  
    	reconnect();
    	  
    	PreparedStatement sql = null;
    	
    	stmt = conn.createStatement();
       	// The sid decides between updating and inserting; the sid itself is never rewritten.
       	rs = stmt.executeQuery("select sid from signs where sid="+entry.getSid()); 
       	if (rs.next()) {
   			rs.close(); 
   	        stmt.close();
   	    
           	sql = conn.prepareStatement("UPDATE main.signs SET name=?, width=?, height=? WHERE sid="+entry.getSid()); 
   	    	sql.setString(1, entry.getName());
   	    	sql.setInt(2, entry.getWidth());
   	    	sql.setInt(3, entry.getHeight());
   	        if(sql.executeUpdate() <= 0){
   	    		conn.rollback();
   	    	}
   			else{
   				conn.setAutoCommit(false); 
   	        	sql.executeBatch();
   	    		conn.setAutoCommit(true); 
   	    		sql.close();
   			}
       	}
       	else{
       		// Placeholders follow the signs columns (sid, name, width, height); the sid slot is
       		// left unbound.
       		sql = conn.prepareStatement("INSERT INTO signs values (?, ?, ?, ?);");
   	    	sql.setString(2, entry.getName());
   	    	sql.setInt(3, entry.getWidth());
   	    	sql.setInt(4, entry.getHeight());
   	    	if(sql.executeUpdate() <= 0){
   	    		conn.rollback();
   	    	}
   			else{
   				conn.setAutoCommit(false); 
   	        	sql.executeBatch();
   	    		conn.setAutoCommit(true); 
   	    		sql.close();
   			}
       	}
    	  
    }
    
    /**
     * Replaces the stored matrix of one sign with the full RGB colour of every pixel in the image.
     */
    void saveSignMatrix(ImageObject i_obj, int sid) throws SQLException{
   	 
   	  reconnect();
   	 
	  // Removing the old cells first keeps exactly one row per pixel after the save.
	  String deleteSignMatrix = "DELETE FROM signmatrix where sid="+sid;
	  stmt = conn.createStatement();
	  stmt.executeUpdate(deleteSignMatrix);
	  stmt.close();
   	 
   	  Color[][] c = i_obj.getColor_table_();
   	 
		PreparedStatement sqlstatement = null;
		// All six placeholders (sid, x, y, r, g, b) are bound for each pixel.
		sqlstatement = conn.prepareStatement("insert into signmatrix values (?, ?, ?, ?, ?, ?);");
		for (int y = 0; y < i_obj.getD_().height; y++) {
			for (int x = 0; x < i_obj.getD_().width; x++) {
			    try {
					 sqlstatement.setInt(1, sid);
				     sqlstatement.setInt(2, x);
				     sqlstatement.setInt(3, y);
	                 
				     	// A null cell is stored as (240, 240, 240). On a 2 by 2 image with one
				     	// empty cell, that cell's row holds 240 in each channel.
				     	if(c[x][y] != null){
				    	 	sqlstatement.setInt(4, c[x][y].getRed());
				    	 	sqlstatement.setInt(5, c[x][y].getGreen());
				    	 	sqlstatement.setInt(6, c[x][y].getBlue());
				     	}
				     	else{
				     		sqlstatement.setInt(4, 240);
				    	 	sqlstatement.setInt(5, 240);
				    	 	sqlstatement.setInt(6, 240);		
				     	}

					 sqlstatement.addBatch();
			    }
			    catch(Exception e){
			    	 	
			    }
			}
		}
	    // The batch is committed as one transaction when auto-commit is turned back on; an empty
	    // batch is rolled back and reported.
	    conn.setAutoCommit(false); 
	    int [] insertvalue = sqlstatement.executeBatch();
	    if(insertvalue.length <=0){
	    	 	conn.rollback();
	    	 	JOptionPane.showMessageDialog(null, LanguageController.getInstance().getValueToKey("database_update_sig_matrix_error"));
	    }
	    conn.setAutoCommit(true); 
	    sqlstatement.close();
	    stmt.close();  
    }
    
    /**
     * Methode laed das Farbpalette eines Zeichens in ein ImageObject
     * @param i_obj
     * @param entry
     * @throws SQLException
     */
    void loadSignMatrix(ImageObject i_obj, TableEntrySign entry) 
   throws SQLException{

		// Unlike the character loader, this runs on the current connection without reconnecting.
		stmt = conn.createStatement();
	    rs = stmt.executeQuery("SELECT * from signmatrix where sid="+entry.getSid());

	    while (rs.next()) {
	    	
	    	// Every stored cell is set from its r, g and b columns; cells without a row keep their
	    	// current colour.
	    	i_obj.setValueToColorTable(rs.getInt("x"), rs.getInt("y"), new Color(rs.getInt("r"), rs.getInt("g"), rs.getInt("b") ));          
		}
	    
	    rs.close();
	    stmt.close();
   }
      
    /**
     * Methode liefert eine Liste von allen gespeicherten Bildern in der Datenbank zurueck
     * @return
     */
    ArrayList<TableEntrySign> getSigns() throws SQLException{
    	
    	// Builds one TableEntrySign per row, in the order SQLite returns.
    	ArrayList<TableEntrySign> list = null;
    	list = new ArrayList<TableEntrySign>();	 
	    
    	stmt = conn.createStatement();
	    rs = stmt.executeQuery("SELECT * from signs");
	    
	    while (rs.next()) {
	    	   list.add(new TableEntrySign(rs.getString("name"), rs.getInt("sid"), rs.getInt("width"), rs.getInt("height") ));
	    }

	    return list;
    }
    
    
    /**
     * Methode loescht ein Zeichen aus der Tabelle signs
     * @param entry
     * @throws SQLException
     */
    void deleteSign(TableEntrySign entry) throws SQLException{

	    // Both deletes run on the fresh connection opened here.
	    reconnect();
	    	
       	 	// Matrix rows go before the sign because signmatrix references signs(sid).
       	 	String deleteSignMatrix = "DELETE FROM signmatrix where sid="+entry.getSid();
       	 	stmt = conn.createStatement();
       	 	stmt.executeUpdate(deleteSignMatrix);
       	    stmt.close();
       	 	       	 	
       	 	String deleteSign = "DELETE FROM signs where sid="+entry.getSid();
       	 	stmt = conn.createStatement();
       	 	stmt.executeUpdate(deleteSign);
       	    stmt.close();

    }
    
    /**
     * Methode liefert die Farbwerte eines angezeigten Bildes
     * @param sid
     * @return
     * @throws SQLException
     */
    ArrayList<TableEntrySignMatrix> getSignMatrixValue(int sid) 
    		throws SQLException {
    	
    	ArrayList<TableEntrySignMatrix> list = null;
    	list = new ArrayList<TableEntrySignMatrix>();
    	
    	reconnect();
    	
    	// Rebuilds each stored cell as (x, y, Color); a 2 by 2 sign yields four entries.
    	String selectValues = "SELECT x, y, r, g, b from signmatrix where sid="+sid;
        stmt = conn.createStatement();
        rs = stmt.executeQuery(selectValues);
    	
        while (rs.next()) {
        	list.add(new TableEntrySignMatrix(rs.getInt("x"), rs.getInt("y"), new Color(rs.getInt("r") , rs.getInt("g"), rs.getInt("b") )));
	    }
        rs.close();
        stmt.close();
    	
    	return list;
    }
    
    /**
     * Methode liefert zu einem uebergebenen Zeichen die maximale Groesse aus der Datenbank
     * @param tid
     * @param value
     * @return
     * @throws SQLException
     */
    int getMaxSizeOfCharacter(int tid, char value) throws SQLException{
    	// max(size) always returns one row. With no match its value is SQL NULL, which getInt
    	// reads as 0, so 0 means "not found". For 'A' in tid 1, the seed data gives 1.
    	int max_size = 0;
    	
	    PreparedStatement ps = conn.prepareStatement("SELECT max(size) as size FROM characters WHERE tid="+tid+ " AND value=?");
	    ps.setString(1, String.valueOf(value));
	    stmt = ps;
	    rs = ps.executeQuery();           
	    if (rs.next()) {
	    	max_size = rs.getInt("size"); 
	    }
	    rs.close();
	    stmt.close();
	    
	    return max_size;
    	
    }
    
    
    public boolean saveUser(User user) throws SQLException{
	    
    	String username = ""; 
    	// The lookup and the write run on this fresh connection.
    	reconnect();

    	
    	PreparedStatement sql = null;
    	
    	// username is the primary key of user, so this finds at most one account.
    	PreparedStatement select = conn.prepareStatement("SELECT username from main.user where username=?");
    	select.setString(1, user.getUsername_());
    	stmt = select;
    	rs = select.executeQuery(); 
    	
    	if (rs.next()) {
    		
            username = rs.getString("username");
            rs.close(); 
            stmt.close();
        	// The username is bound to the same value in SET and WHERE, so only the password
        	// column actually changes.
        	sql = conn.prepareStatement("UPDATE main.user SET username=?, password=? WHERE username=?"); 
        	sql.setString(1, user.getUsername_());
	    	sql.setString(2, user.getHash_());
	    	sql.setString(3, user.getUsername_());
	        // A count of 0 is reported in a dialog and answered with false, just as in
	        // saveTextset.
	        if(sql.executeUpdate() <= 0){
	        	conn.rollback();
        		JOptionPane.showMessageDialog(null, LanguageController.getInstance().getValueToKey("database_update_error"));
        		return false;
	        }
	        else{
	        	conn.setAutoCommit(false); 
	        	sql.executeBatch();
	    		conn.setAutoCommit(true); 
	    		sql.close();
	        }
    	}
    	else{
	    	// Placeholders follow the user columns (username, password); both are bound.
	    	sql = conn.prepareStatement("insert into main.user values (?, ?);");
	    	sql.setString(1, user.getUsername_());
	    	sql.setString(2, user.getHash_());
	        if(sql.executeUpdate() <= 0){
	    		conn.rollback();
	    		JOptionPane.showMessageDialog(null, LanguageController.getInstance().getValueToKey("database_save_error"));
	    		return false;
	    	}
			else{
				conn.setAutoCommit(false); 
	        	sql.executeBatch();
	    		conn.setAutoCommit(true); 
	    		sql.close();
			}
    	}
    	sql.close();
    	
    	return true;

    	
    }
    
    User getUser(String username) throws SQLException{
    	 
    	User user = null;
	    PreparedStatement ps = conn.prepareStatement("SELECT * from user where username=?");
	    ps.setString(1, username);
	    stmt = ps;
	    
	    rs = ps.executeQuery();
	    
	    // username is the primary key, so the loop runs at most once; with no match the method
	    // returns null.
	    while (rs.next()) {
	    	   user = new User(rs.getString("username"), rs.getString("password"));
	    }

	    rs.close();
	    stmt.close();
	    
	    return user;
    }
    
    void deleteUser(String username) throws SQLException{

	    // The delete runs on the fresh connection opened here.
	    reconnect();
	    	
       	 	String deleteUser = "DELETE FROM user where username=?";
       	 	PreparedStatement ps = conn.prepareStatement(deleteUser);
       	 	ps.setString(1, username);
       	 	stmt = ps;
       	 	// Deleting a username that does not exist affects no rows and raises no error.
       	 	ps.executeUpdate();
       	    stmt.close();

    }
    
    public ArrayList<User> getAllUsers() throws SQLException{
    	
    	String name = ""; 
    	String pass = ""; 
    	
    	ArrayList<User> list = new ArrayList<User>();
    	
    	stmt = conn.createStatement();
        rs = stmt.executeQuery("SELECT * from user"); 
        
        while (rs.next()) {
        	name = rs.getString("username");
        	pass = rs.getString("password");
        	
        	// Each User carries the stored password value exactly as read from the table.
        	list.add(new User(name, pass));
        }
    	
    	return list;
    }
    
}
