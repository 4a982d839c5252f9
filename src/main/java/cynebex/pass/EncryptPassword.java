package cynebex.pass;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes the passwords that are stored in and compared against the user table.
 */
public class EncryptPassword {

    /**
     * Returns the SHA-512 hash of the UTF-8 bytes of the text as lowercase hex, 128 characters.
     */
    public static String SHA512(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] hash = MessageDigest.getInstance("SHA-512").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
