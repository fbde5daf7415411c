/*
 * Saves and reads piano key geometry as floats in one libGDX Preferences store: white and black
 * key widths, white and black heights, and the black keys' start y. Each getter returns 0 for a
 * key never saved, and each setter flushes right after writing so the value is stored at once.
 */
package simple.piano.app.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Static wrapper over one libGDX Preferences store. initSharedPreferences must run first, because
 * every getter and setter dereferences sPref.
 */
public class SharedPreferencesFile {

    /**
     * The store name is the class's simple name, so renaming the class points at a new, empty
     * store and saved values read back as 0.
     */
    private static final String APP_SHARED_PREFS = SharedPreferencesFile.class.getSimpleName();

    private static final String TEST_SP_NAME = "TEST_SP_NAME";

    private static final String START_COUNT = "START_COUNT";

    private static final String GAME_PIANO_KEY_WIDTH_WHITE = "GAME_PIANO_KEY_WIDTH_WHITE";
    private static final String GAME_PIANO_KEY_WIDTH_BLACK = "GAME_PIANO_KEY_WIDTH_BLACK";

    private static final String GAME_PIANO_KEY_HEIGHT_WHITE = "GAME_PIANO_KEY_HEIGHT_WHITE";

    private static final String GAME_PIANO_KEY_START_Y_BLACK = "GAME_PIANO_KEY_START_Y_BLACK";
    private static final String GAME_PIANO_KEY_HEIGHT_BLACK = "GAME_PIANO_KEY_HEIGHT_BLACK";

    private static Preferences sPref;

    public static void initSharedPreferences(){
        // Repeat calls keep the existing instance.
        if (sPref == null){
            sPref = Gdx.app.getPreferences(APP_SHARED_PREFS);
        }
    }

    // GAME_PIANO_KEY_WIDTH_WHITE
    public static  float getGamePianoKeyWidthWhite(){
        // 0 is the default, so an unsaved width cannot be told apart from a saved 0.
        return sPref.getFloat(GAME_PIANO_KEY_WIDTH_WHITE, 0);
    }

    public static void setGamePianoKeyWidthWhite(float value){
        sPref.putFloat(GAME_PIANO_KEY_WIDTH_WHITE, value);
        // Flushing on every set persists the value immediately; saving all five values costs five
        // flushes.
        sPref.flush();
    }

    // GAME_PIANO_KEY_WIDTH_BLACK
    public static  float getGamePianoKeyWidthBlack(){
        return sPref.getFloat(GAME_PIANO_KEY_WIDTH_BLACK, 0);
    }

    public static void setGamePianoKeyWidthBlack(float value){
        sPref.putFloat(GAME_PIANO_KEY_WIDTH_BLACK, value);
        sPref.flush();
    }

    // GAME_PIANO_KEY_HEIGHT_WHITE
    public static  float getGamePianoKeyHeightWhite(){
        return sPref.getFloat(GAME_PIANO_KEY_HEIGHT_WHITE, 0);
    }

    public static void setGamePianoKeyHeightWhite(float value){
        sPref.putFloat(GAME_PIANO_KEY_HEIGHT_WHITE, value);
        sPref.flush();
    }

    // GAME_PIANO_KEY_START_Y_BLACK
    public static  float getGamePianoKeyStartYBlack(){
        return sPref.getFloat(GAME_PIANO_KEY_START_Y_BLACK, 0);
    }

    public static void setGamePianoKeyStartYBlack(float value){
        sPref.putFloat(GAME_PIANO_KEY_START_Y_BLACK, value);
        sPref.flush();
    }

    // GAME_PIANO_KEY_HEIGHT_BLACK
    public static  float getGamePianoKeyHeightBlack(){
        return sPref.getFloat(GAME_PIANO_KEY_HEIGHT_BLACK, 0);
    }

    public static void setGamePianoKeyHeightBlack(float value){
        sPref.putFloat(GAME_PIANO_KEY_HEIGHT_BLACK, value);
        sPref.flush();
    }
}
