/*
 * Checks a user's credentials against stored records and produces password hashes. validate looks
 * the user up by name through DatabaseController and accepts only when the stored password string
 * equals the hash the User holds. getHashValue passes a password to EncryptPassword.SHA512; User's
 * constructor calls it to fill that hash. Both methods log exceptions and return a negative result
 * instead of throwing.
 */
package cynebex.pass;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import cynebex.database.DatabaseController;

//Singleton
public class PassController {

    private static PassController instance = null;

    //----- Private constructor 
    private PassController() { }
    
    // ---- public static Instance method
    public static PassController getInstance() {
        if (instance == null) {
            instance = new PassController();
        }
        return instance;
    }
    
    /**
     * Public validation method
     * @param user the user whose password hash is checked
     * @return true if the stored password matches the user's hash
     */
    public boolean validate(User user)
    {
        User tempuser=null;
        try {
            // A SQLException is logged and leaves tempuser null, which the check below turns into
            // false, so a database failure reads as a rejected login.
            tempuser =DatabaseController.getInstance().getUser(user.getUsername_());
        } catch (SQLException ex) {
            Logger.getLogger(PassController.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(tempuser!=null)
        {
            // The stored value is compared with the hash, not the plain password, so the record is
            // expected to hold the hashed form.
            if(tempuser.getPassword_().equals(user.getHash_()))
                return true;
            else
                return false;
        }
        else
            return false;
        
    } 
    
    //return hash value
    public String getHashValue(String password)
    {
        // Starts empty so that if either exception is caught the caller gets an empty string
        // rather than null.
        String hash = "";
                try {
                    hash = EncryptPassword.SHA512(password);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(PassController.class.getName()).log(Level.SEVERE, null, ex);
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(PassController.class.getName()).log(Level.SEVERE, null, ex);
                }
        return hash;
    }
}
