/*
 * Game root that loads shared resources, picks a UI language from the default locale, fills a
 * key-to-text string table from an XML asset and opens the splash screen. Screens receive this
 * object and use changeScreen to move on, getLangsList to read strings and getManufacturer for the
 * device maker passed in at construction.
 */
package simple.piano.app;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Locale;

import simple.piano.app.intarfaces.Constants;
import simple.piano.app.screens.MusicListScreen;
import simple.piano.app.screens.ScreenGame;
import simple.piano.app.screens.ScreenMain;
import simple.piano.app.screens.ScreenSplash;
import simple.piano.app.utils.ResourceHelper;

public class Piano extends Game implements Constants {
	private HashMap<String,String> langsList;
	private String mManufacturer;
	public Piano(String manufacturer){
		mManufacturer = manufacturer;
	}

    @Override
    public void create() {
        ResourceHelper.load();
        String localDef = Locale.getDefault().toString();
        String lang="en";
        // Substring test on the locale text: "ru_RU" gives ru, "en_US" gives en, and anything
        // else, such as "de_DE", keeps the en default.
        if(localDef.contains("ru")){
            lang = "ru";
        }else if(localDef.contains("en")){
            lang="en";
        }
        xmlParseLangs(lang);
        setScreen(new ScreenSplash(this));
    }

    /**
     * Only SPLASH to GAME switch screens; other values keep the current one. json is read only
     * for GAME.
     */
    public void changeScreen (int screenName,String json){
        switch (screenName) {
            case SPLASH:
                setScreen(new ScreenSplash(this));
                break;
            case MAIN:
                setScreen(new ScreenMain(this));
                break;
            case MUSIC_LIST:
                setScreen(new MusicListScreen(this));
                break;
            case GAME:
                setScreen(new ScreenGame(this,json));
                break;
        }
    }

	public String getManufacturer(){
		return mManufacturer;
	}
    /**
     * Reads every lang element of xml/langsList.xml into a fresh map, copying the string children
     * of the element whose key equals lang and also those of the en element. This way en fills any
     * keys the chosen language lacks, and where both define a key, the element later in the file
     * wins.
     */
    public HashMap<String,String> xmlParseLangs(String lang){
        langsList = new HashMap<String,String>();
        try {
            Array<XmlReader.Element> xml_langs;
            Array<XmlReader.Element> xml_strings;
            xml_langs = new XmlReader().parse(Gdx.files.internal("xml/langsList.xml")).getChildrenByName("lang");
            for (XmlReader.Element el : xml_langs)
            {
                if (el.getAttribute("key").equals(lang))
                {
                    xml_strings = el.getChildrenByName("string");
                    for (XmlReader.Element e : xml_strings){
                        langsList.put(e.getAttribute("key"),e.getText());
                    }
                }
                else if(el.getAttribute("key").equals("en")){
                    xml_strings = el.getChildrenByName("string");
                    for (XmlReader.Element e : xml_strings){
						langsList.put(e.getAttribute("key"),e.getText());
					}
				}
            }

        }
        catch (Exception e)
        {
            // Any parse or attribute error is only printed, and the map built so far, possibly
            // empty, is returned.
            e.printStackTrace();
        }
        return langsList;
    }
    /**
     * Null until create has run xmlParseLangs.
     */
    public HashMap<String,String> getLangsList(){
        return langsList;
    }
}
