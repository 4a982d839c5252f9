/*
 * Tests how LanguageController switches language and how it behaves on a first start. It checks
 * the labels the controller returns and the LANGUAGE entry it writes to config.properties in the
 * working directory. The first-start test wipes the singleton's static instance and prop fields by
 * reflection and deletes the file before calling getInstance again.
 */
package cynebex.language;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LanguageControllerTest {

    @AfterEach
    void backToGerman() {
        // Switches back after every test, so later tests that compare German texts see German
        // labels and a stored german setting.
        LanguageController.switchLanguage("german");
    }

    @Test
    void theChosenLanguageRelabelsAndIsStoredForTheNextStart() throws Exception {
        LanguageController language = LanguageController.getInstance();
        assertEquals("Datei", language.getValueToKey("menu_main_file"));

        LanguageController.switchLanguage("english");

        assertEquals("File", language.getValueToKey("menu_main_file"));
        Properties stored = new Properties();
        try (FileReader reader = new FileReader("config.properties")) {
            stored.load(reader);
        }
        assertEquals("english", stored.getProperty("LANGUAGE"));
    }

    @Test
    void firstStartWithoutSettingsIsGermanAndWritesThem() throws Exception {
        // A new start: the controller's shared state is empty again, and there is no settings file.
        for (String name : new String[] {"instance", "prop"}) {
            Field field = LanguageController.class.getDeclaredField(name);
            field.setAccessible(true);
            // The fields are static, so the target object is null; getInstance below must then
            // build the controller anew.
            field.set(null, null);
        }
        new File("config.properties").delete();

        LanguageController language = LanguageController.getInstance();

        assertEquals("Datei", language.getValueToKey("menu_main_file"));
        assertEquals("", language.getWorkingDir());
        Properties stored = new Properties();
        try (FileReader reader = new FileReader("config.properties")) {
            stored.load(reader);
        }
        assertEquals("german", stored.getProperty("LANGUAGE"));
    }
}
