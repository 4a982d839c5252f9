package cynebex.language;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Change the langauge of the GUI
 * 
 */
public class LanguageController
{
    /**
     * labels, prop and writer_ are static and shared, and the constructor fills each only while it
     * is still null.
     */
    private static LanguageController instance = null;
    private static ResourceBundle labels = null;
    String file = "language";
    private static Properties prop = null;
    private static Writer writer_ = null;
    
    private LanguageController(){
        
        
        if(labels == null)
        {
            try
            {
                // Loads the base "language" bundle and falls back to the English bundle if that
                // fails.
                labels = ResourceBundle.getBundle("cynebex.language."+file);
            }
            catch(Exception e)
            {
                labels = ResourceBundle.getBundle("cynebex.language.language_en");
            }
        }
        if(prop == null)
        {
            prop = new Properties(); 
            init();
        }
    }
    
    /**
    * Method to create instance of singleton class
    * @return LanguageController
    */
    public static LanguageController getInstance()
    {
        if(instance==null)
        {
            instance = new LanguageController();
        }
        return instance;
    }
    
    /**
    * Method to get the appropriate string
    * @param String key
    * @return String
    */
    public String getValueToKey(String key)
    {
        // An empty translation comes back as the text "null". A missing key makes getString throw
        // MissingResourceException.
        if(labels.getString(key).equalsIgnoreCase("")){return "null";} else
        return labels.getString(key);
    }
    
    /**
    * Method to switch language
    * @param String language
    * @return boolean
    */
    public static boolean switchLanguage(String language)
    {
        boolean status = false;
        switch(language)
        {
            case "german":
                labels = ResourceBundle.getBundle("cynebex.language.language_de");
                status = true;
                break;
                
                
            case "english":
                labels = ResourceBundle.getBundle("cynebex.language.language_en");
                status = true;
                break;
                
                
            default:
                status = false;
                break;
        }
        
        // The value is saved even for an unknown language, in which case labels stay unchanged and
        // false is returned.
        prop.setProperty("LANGUAGE", language);
        try 
        {
            prop.store(writer_, "language change");
        }
        catch (IOException ex) 
        {
            Logger.getLogger(LanguageController.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return status;
    }
    
   
    /**
    * Method to initiate the langauge config file
    */
    public static void init()
    {
        // load must come before the FileWriter is opened, because FileWriter empties
        // config.properties. In the reverse order the saved settings would be lost. Without the
        // file, the writer still creates it and the language is German.
        try (FileReader reader = new FileReader("config.properties"))
        {
                prop.load(reader);
        } 
        catch (IOException ex) 
        {
            Logger.getLogger(LanguageController.class.getName()).log(Level.SEVERE, null, ex);
        }    
        try
        {
                writer_ = new FileWriter("config.properties");
        } 
        catch (IOException ex) 
        {
            Logger.getLogger(LanguageController.class.getName()).log(Level.SEVERE, null, ex);
        }    
        switchLanguage(prop.getProperty("LANGUAGE", "german")); 
    }
    
    /**
    * Method that returns the current language
    * @return String
    */
    public String getLanguage()
    {
       return prop.getProperty("LANGUAGE"); 
    }
    
    /**
    * Method that returns the current working dir
    * @return String
    */
    public String getWorkingDir()
    {
       return prop.getProperty("WORKING_DIR", ""); 
    }
    
    /**
    * Method to save the current working dir
    * @param String dir
    */
    public void setWorkingDir(String dir)
    {
       prop.setProperty("WORKING_DIR", dir);
       
       try 
       {
           prop.store(writer_, "working dir");
       }
       catch (IOException e)
       {

       }
    }
}
