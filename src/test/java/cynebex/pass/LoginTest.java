/*
 * Checks that in a fresh database the admin user logs in only with the password admin, case
 * included, and that an unknown name is refused.
 */
package cynebex.pass;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cynebex.Gui;

class LoginTest {

    @BeforeAll
    static void start() throws Exception {
        // Opens the database before any password check.
        Gui.start();
    }

    @Test
    void theSeededAdminLogsInOnlyWithItsPassword() {
        assertTrue(PassController.getInstance().validate(new User("admin", "admin")));
        assertFalse(PassController.getInstance().validate(new User("admin", "Admin")));
        assertFalse(PassController.getInstance().validate(new User("nobody", "admin")));
    }
}
