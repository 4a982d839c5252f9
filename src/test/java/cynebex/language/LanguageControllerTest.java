package cynebex.language;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileReader;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LanguageControllerTest {

    @AfterEach
    void backToGerman() {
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
}
