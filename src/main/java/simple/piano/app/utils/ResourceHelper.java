/*
 * Loads and holds the piano app's shared resources in static fields: bitmap fonts with their label
 * styles, key textures and four lists of key sounds. load builds the fonts and creates the
 * AssetManager, so it must run first. The four loadSounds methods then queue sound files in that
 * manager. loadSoundsList fetches them into the lists once the manager has finished loading,
 * because AssetManager.get throws for an asset not yet loaded. Sound file names come from the two
 * path helpers, which read and advance the shared octKeyNumber, so every loop resets it to 0 and
 * walks key numbers upward from 0.
 */
package simple.piano.app.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;

import simple.piano.app.intarfaces.Constants;

public class ResourceHelper implements Constants {
    /**
     * Folder of the long sound files; the short variants are read from pianoKeySoundShortPath
     * under the same file names.
     */
    private final static String pianoKeySoundPath = "sounds/piano/";
    private final static String pianoKeySoundShortPath = "sounds/piano_short/";

    /**
     * Filled by loadSoundsList. Index i holds the sound of white or black key number i, counted
     * from the lowest key (A0 for white, A#0 for black), and the Short lists mirror the others
     * from the short folder.
     */
    public static List<Sound> pianoKeyWhiteSoundList, pianoKeyBlackSoundList, pianoKeyWhiteSoundListShort, pianoKeyBlackSoundListShort;

    /**
     * Created directly from files by loadPianoKeys, not through the AssetManager.
     */
    public static Texture pianoKeyWhiteUpTexture, pianoKeyWhiteDownTexture,
            pianoKeyBlackUpTexture, pianoKeyBlackDownTexture,
            pianoKeyWhiteLeftUpTexture, pianoKeyWhiteLeftDownTexture,
            pianoKeyWhiteRightUpTexture, pianoKeyWhiteRightDownTexture,
            pianoKeyWhiteCenterUpTexture, pianoKeyWhiteCenterDownTexture;

    public static BitmapFont sGameDialogFont, sGameScoreFont,
            sMusicListFont, sMusicListPlayFont, sMusicListHeaderFont, sGameDialogPercentFont;

    /**
     * Each style pairs one of the fonts above with a tint; the grey and blue music list styles
     * share sMusicListFont.
     */
    public static Label.LabelStyle sLabelGameDialogStyle, sLabelGameScoreStyle, sLabelMusicListStyleGrey,
            sLabelMusicListStyleBlue, sLabelMusicListPlayStyle, sLabelMusicListHeaderStyle, sLabelGameDialogPercentStyle;

    /**
     * Glyph set baked into the game dialog font only: space, digits, Russian and Latin letters in
     * both cases, and punctuation. A character outside this set has no glyph in that font.
     */
    private final static String FONT_CHARACTERS = " 0123456789" + "" +
            "абвгдежзийклмнопрстуфхцчшщъыьэюя" +
            "abcdefghijklmnopqrstuvwxyz" + "" +
            "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "" +
            "][_!$%#@|\\\\/?-+=()*&.;:,{}\\\"´`'<>";

    /**
     * Created by load; the sound loaders queue into it and loadSoundsList reads from it.
     */
    public static AssetManager manager;

    // octave counter shared by the sound path helpers; advanced after the last key of each octave
    private static int octKeyNumber = 0;

    public static void load() {
        initFonts();
        // Must exist before any loadSounds method runs, since they call manager.load on it.
        manager = new AssetManager();
    }

    private static void initFonts() {
        //Create a FreeTypeFontGenerator
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("my_fonts/Roboto-Regular.ttf"));
        // The dialog and percent fonts come from this second typeface; the other four come from
        // Roboto.
        FreeTypeFontGenerator fontGeneratorDialog = new FreeTypeFontGenerator(Gdx.files.internal("my_fonts/DOMINO.TTF"));

        // font for game dialog
        FreeTypeFontGenerator.FreeTypeFontParameter parameterGameDialogFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Glyphs are rendered white so that the LabelStyle color, which tints by multiplication,
        // shows exactly as given.
        parameterGameDialogFont.color = new Color(Color.WHITE);
        // Glyphs are rasterized at a large pixel size and then shrunk by setScale(0.15f) below, so
        // 170 px draws at about 25.5 units and stays sharp under linear filtering.
        parameterGameDialogFont.size = 170;
        parameterGameDialogFont.magFilter = Texture.TextureFilter.Linear;
        parameterGameDialogFont.minFilter = Texture.TextureFilter.Linear;
        parameterGameDialogFont.characters = FONT_CHARACTERS;
        sGameDialogFont = fontGeneratorDialog.generateFont(parameterGameDialogFont);
        sGameDialogFont.getData().setScale(0.15f);
        // Fractional positions are kept because text scaled to small units would otherwise be
        // snapped to whole units.
        sGameDialogFont.setUseIntegerPositions(false);
        sLabelGameDialogStyle = new Label.LabelStyle(sGameDialogFont, new Color(Color.YELLOW));

        // font for game percent dialog
        FreeTypeFontGenerator.FreeTypeFontParameter parameterGameDialogPercentFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterGameDialogPercentFont.color = new Color(Color.WHITE);
        parameterGameDialogPercentFont.size = 180;
        parameterGameDialogPercentFont.magFilter = Texture.TextureFilter.Linear;
        parameterGameDialogPercentFont.minFilter = Texture.TextureFilter.Linear;
        // No characters are set here, so this font uses the generator's default character set
        // rather than FONT_CHARACTERS.
        sGameDialogPercentFont = fontGeneratorDialog.generateFont(parameterGameDialogPercentFont);
        sGameDialogPercentFont.getData().setScale(0.15f);
        sGameDialogPercentFont.setUseIntegerPositions(false);
        sLabelGameDialogPercentStyle = new Label.LabelStyle(sGameDialogPercentFont, new Color(Color.YELLOW));

        // font for game score
        FreeTypeFontGenerator.FreeTypeFontParameter parameterGameScoreFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterGameScoreFont.color = new Color(Color.WHITE);
        parameterGameScoreFont.size = 100;
        parameterGameScoreFont.magFilter = Texture.TextureFilter.Linear;
        parameterGameScoreFont.minFilter = Texture.TextureFilter.Linear;
        sGameScoreFont = fontGenerator.generateFont(parameterGameScoreFont);
        sGameScoreFont.getData().setScale(0.15f);
        sGameScoreFont.setUseIntegerPositions(false);
        sLabelGameScoreStyle = new Label.LabelStyle(sGameScoreFont, new Color(Color.WHITE));

        // font for music list
        FreeTypeFontGenerator.FreeTypeFontParameter parameterMusicListFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterMusicListFont.color = new Color(Color.WHITE);
        parameterMusicListFont.size = 40;
        parameterMusicListFont.magFilter = Texture.TextureFilter.Linear;
        parameterMusicListFont.minFilter = Texture.TextureFilter.Linear;
        sMusicListFont = fontGenerator.generateFont(parameterMusicListFont);
        sMusicListFont.getData().setScale(0.15f);
        sMusicListFont.setUseIntegerPositions(false);
        // Color(int) reads the value as RGBA8888; the trailing FF alpha makes both styles fully
        // opaque.
        sLabelMusicListStyleBlue = new Label.LabelStyle(sMusicListFont, new Color(0x0F00FFFF));
        sLabelMusicListStyleGrey = new Label.LabelStyle(sMusicListFont, new Color(0x595857FF));

        // font for play note in music list
        FreeTypeFontGenerator.FreeTypeFontParameter parameterMusicListPlayFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterMusicListPlayFont.color = new Color(Color.WHITE);
        parameterMusicListPlayFont.size = 30;
        parameterMusicListPlayFont.magFilter = Texture.TextureFilter.Linear;
        parameterMusicListPlayFont.minFilter = Texture.TextureFilter.Linear;
        sMusicListPlayFont = fontGenerator.generateFont(parameterMusicListPlayFont);
        sMusicListPlayFont.getData().setScale(0.15f);
        sMusicListPlayFont.setUseIntegerPositions(false);
        sLabelMusicListPlayStyle = new Label.LabelStyle(sMusicListPlayFont, new Color(Color.WHITE));

        // font for header of music list
        FreeTypeFontGenerator.FreeTypeFontParameter parameterMusicListHeaderFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterMusicListHeaderFont.color = new Color(Color.WHITE);
        parameterMusicListHeaderFont.size = 50;
        parameterMusicListHeaderFont.magFilter = Texture.TextureFilter.Linear;
        parameterMusicListHeaderFont.minFilter = Texture.TextureFilter.Linear;
        sMusicListHeaderFont = fontGenerator.generateFont(parameterMusicListHeaderFont);
        sMusicListHeaderFont.getData().setScale(0.15f);
        sMusicListHeaderFont.setUseIntegerPositions(false);
        sLabelMusicListHeaderStyle = new Label.LabelStyle(sMusicListHeaderFont, new Color(Color.WHITE));

        // Every font is built, so the generators are no longer needed.
        fontGenerator.dispose();
        fontGeneratorDialog.dispose();
    }

    /**
     * Maps a white key number to its file name. Keys 0 and 1 are A0 and B0; after that the offset
     * number - (7 * octKeyNumber + 1) runs 1 to 7 for C to B of octave octKeyNumber + 1. With
     * octKeyNumber 0, number 2 gives offset 1 and C1.ogg, while number 8 gives offset 7, B1.ogg,
     * and raises the counter. Number 9 then gives 9 - 8 = 1 and C2.ogg. Correct names need calls
     * in rising order from 0 with the counter reset first.
     */
    private static String getSoundPathWhiteKey(int number, String path) {
        String soundFileName = "";
        if (number == 0) {
            soundFileName = path + "A0.ogg";
        } else if (number == 1) {
            soundFileName = path + "B0.ogg";
        } else if (number - (7 * octKeyNumber + 1) == 1) {
            soundFileName = path + "C" + (octKeyNumber + 1) + ".ogg";
        } else if (number - (7 * octKeyNumber + 1) == 2) {
            soundFileName = path + "D" + (octKeyNumber + 1) + ".ogg";
        } else if (number - (7 * octKeyNumber + 1) == 3) {
            soundFileName = path + "E" + (octKeyNumber + 1) + ".ogg";
        } else if (number - (7 * octKeyNumber + 1) == 4) {
            soundFileName = path + "F" + (octKeyNumber + 1) + ".ogg";
        } else if (number - (7 * octKeyNumber + 1) == 5) {
            soundFileName = path + "G" + (octKeyNumber + 1) + ".ogg";
        } else if (number - (7 * octKeyNumber + 1) == 6) {
            soundFileName = path + "A" + (octKeyNumber + 1) + ".ogg";
        } else if (number - (7 * octKeyNumber + 1) == 7) {
            soundFileName = path + "B" + (octKeyNumber + 1) + ".ogg";
            // Only B advances the counter, so skipping a B leaves later offsets above 7 and no
            // branch matches.
            octKeyNumber++;
        }
        return soundFileName;
    }

    /**
     * Same scheme for the five black keys per octave: key 0 is A#0, then offset number - (5 *
     * octKeyNumber + 1) runs 0 to 4 for C#, D#, F#, G#, A#. With octKeyNumber 0, number 1 gives
     * C#1.ogg, and number 5 gives A#1.ogg and raises the counter, so number 6 gives 6 - 6 = 0 and
     * C#2.ogg.
     */
    private static String getSoundPathBlackKey(int number, String path) {
        String soundFileName = "";
        if (number == 0) {
            soundFileName = path + "A#0.ogg";
        } else if (number - (5 * octKeyNumber + 1) == 0) {
            soundFileName = path + "C#" + (octKeyNumber + 1) + ".ogg";
        } else if (number - (5 * octKeyNumber + 1) == 1) {
            soundFileName = path + "D#" + (octKeyNumber + 1) + ".ogg";
        } else if (number - (5 * octKeyNumber + 1) == 2) {
            soundFileName = path + "F#" + (octKeyNumber + 1) + ".ogg";
        } else if (number - (5 * octKeyNumber + 1) == 3) {
            soundFileName = path + "G#" + (octKeyNumber + 1) + ".ogg";
        } else if (number - (5 * octKeyNumber + 1) == 4) {
            soundFileName = path + "A#" + (octKeyNumber + 1) + ".ogg";
            octKeyNumber++;
        }
        return soundFileName;
    }

    public static void loadSoundsWhiteKey() {
        // Reset needed because an earlier loop leaves the counter at its last octave; without it
        // the offsets start wrong and the names come out wrong.
        octKeyNumber = 0;
        for (int i = 0; i < PIANO_KEY_COUNT_WHITE; i++) {
            // Only queues the file; it is read when the manager's update or finishLoading runs.
            manager.load(getSoundPathWhiteKey(i, pianoKeySoundPath), Sound.class);
        }
    }

    public static void loadSoundsBlackKey() {
        octKeyNumber = 0;
        for (int i = 0; i < PIANO_KEY_COUNT_BLACK; i++) {
            manager.load(getSoundPathBlackKey(i, pianoKeySoundPath), Sound.class);
        }
    }

    /**
     * Same as loadSoundsWhiteKey, but queues the short files.
     */
    public static void loadSoundsWhiteKeyShort() {
        octKeyNumber = 0;
        for (int i = 0; i < PIANO_KEY_COUNT_WHITE; i++) {
            manager.load(getSoundPathWhiteKey(i, pianoKeySoundShortPath), Sound.class);
        }
    }

    public static void loadSoundsBlackKeyShort() {
        octKeyNumber = 0;
        for (int i = 0; i < PIANO_KEY_COUNT_BLACK; i++) {
            manager.load(getSoundPathBlackKey(i, pianoKeySoundShortPath), Sound.class);
        }
    }

    /**
     * Requires all four loaders to have queued and the manager to have finished. The path helpers
     * rebuild exactly the same names, so each get finds the asset queued under that name.
     */
    public static void loadSoundsList() {
        // New lists are made on each call, so a repeated call replaces the old lists rather than
        // appending to them.
        pianoKeyWhiteSoundList = new ArrayList<>();
        pianoKeyBlackSoundList = new ArrayList<>();
        pianoKeyWhiteSoundListShort = new ArrayList<>();
        pianoKeyBlackSoundListShort = new ArrayList<>();

        // Reset before each of the four passes, for the same reason as in the loaders.
        octKeyNumber = 0;
        for (int i = 0; i < PIANO_KEY_COUNT_WHITE; i++) {
            pianoKeyWhiteSoundList.add(manager.get(getSoundPathWhiteKey(i, pianoKeySoundPath)));
        }
        octKeyNumber = 0;
        for (int i = 0; i < PIANO_KEY_COUNT_BLACK; i++) {
            pianoKeyBlackSoundList.add(manager.get(getSoundPathBlackKey(i, pianoKeySoundPath)));
        }

        octKeyNumber = 0;
        for (int i = 0; i < PIANO_KEY_COUNT_WHITE; i++) {
            pianoKeyWhiteSoundListShort.add(manager.get(getSoundPathWhiteKey(i, pianoKeySoundShortPath)));
        }
        octKeyNumber = 0;
        for (int i = 0; i < PIANO_KEY_COUNT_BLACK; i++) {
            pianoKeyBlackSoundListShort.add(manager.get(getSoundPathBlackKey(i, pianoKeySoundShortPath)));
        }
    }

    /**
     * Independent of the AssetManager; each call builds ten new textures and overwrites the
     * fields.
     */
    public static void loadPianoKeys() {
        pianoKeyBlackUpTexture = new Texture(Gdx.files.internal(PIANO_KEY_BLACK_UP_PATH));
        pianoKeyBlackDownTexture = new Texture(Gdx.files.internal(PIANO_KEY_BLACK_DOWN_PATH));
        pianoKeyWhiteUpTexture = new Texture(Gdx.files.internal(PIANO_KEY_WHITE_UP_PATH));
        pianoKeyWhiteDownTexture = new Texture(Gdx.files.internal(PIANO_KEY_WHITE_DOWN_PATH));
        pianoKeyWhiteLeftUpTexture = new Texture(Gdx.files.internal(PIANO_KEY_WHITE_LEFT_UP_PATH));
        pianoKeyWhiteLeftDownTexture = new Texture(Gdx.files.internal(PIANO_KEY_WHITE_LEFT_DOWN_PATH));
        pianoKeyWhiteRightUpTexture = new Texture(Gdx.files.internal(PIANO_KEY_WHITE_RIGHT_UP_PATH));
        pianoKeyWhiteRightDownTexture = new Texture(Gdx.files.internal(PIANO_KEY_WHITE_RIGHT_DOWN_PATH));
        pianoKeyWhiteCenterUpTexture = new Texture(Gdx.files.internal(PIANO_KEY_WHITE_CENTER_UP_PATH));
        pianoKeyWhiteCenterDownTexture = new Texture(Gdx.files.internal(PIANO_KEY_WHITE_CENTER_DOWN_PATH));
    }
}
