/*
 * Holds a login name and password plus a hash computed from that password at construction;
 * PassController.validate uses the name to find the stored record and compares it with the hash.
 */
package cynebex.pass;

public class User {
	private String username_;
	private String password_;
        private String hash_;

    public User(String name, String pass)
    {
        username_=name;
        password_=pass;
        // Computed only here; setPassword_ leaves it unchanged, so it reflects the constructor's
        // password until setHash_ is called.
        hash_= PassController.getInstance().getHashValue(password_);
        
    }
    
    public String getUsername_() {
        return username_;
    }

    public String getPassword_() {
        return password_;
    }

    public void setUsername_(String username_) {
        this.username_ = username_;
    }

    public void setPassword_(String password_) {
        this.password_ = password_;
    }

    public String getHash_() {
        return hash_;
    }

    public void setHash_(String hash_) {
        this.hash_ = hash_;
    }
        


}
