/*
 * Opens the shared database, then builds the main window and shows a splash screen that receives
 * it.
 */
package cynebex;

import java.sql.SQLException;

import cynebex.database.DatabaseController;
import cynebex.windows.NewMain;
import cynebex.windows.SplashScreen;

public class CyneBex {

    public static void main(String[] args) throws SQLException, Exception {


        // Must come first: until it runs, every DatabaseController call quietly does nothing or
        // returns null or 0.
        DatabaseController.getInstance().openConnection();
        
        NewMain main_window = new NewMain();
        
        SplashScreen splash = new SplashScreen(main_window);
    
        splash.setVisible(true);

    }
}
