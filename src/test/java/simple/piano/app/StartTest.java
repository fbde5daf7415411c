/*
 * Starts the game in the US locale and checks that loading finished before the main screen. Every
 * piano sound set and key texture must be in place. It then reruns create in Russian to show that
 * the language strings follow the default locale. The US locale is set before start, since the
 * language is read when the game is created.
 */
package simple.piano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Locale;

import simple.piano.app.screens.ScreenMain;
import simple.piano.app.utils.ResourceHelper;

public class StartTest {

    @Test
    public void startsInTheLocaleLanguageAndTheSplashLoadsEverySoundBeforeThePiano() {
        Locale.setDefault(Locale.US);
        Piano piano = GameHost.start();

        assertEquals("Congratulations!", piano.getLangsList().get("congratulations"));
        assertEquals("Your result is", piano.getLangsList().get("result"));
        assertTrue(piano.getScreen() instanceof ScreenMain);
        // 176 assets in all, with 52 white and 36 black key sounds in both the full and the short
        // set.
        assertEquals(176, ResourceHelper.manager.getLoadedAssets());
        assertEquals(52, ResourceHelper.pianoKeyWhiteSoundList.size());
        assertEquals(36, ResourceHelper.pianoKeyBlackSoundList.size());
        assertEquals(52, ResourceHelper.pianoKeyWhiteSoundListShort.size());
        assertEquals(36, ResourceHelper.pianoKeyBlackSoundListShort.size());
        // Index 51, the last white key, is C8; the last black short sound, index 35, is A#7.
        assertEquals("sounds/piano/C8.ogg", ResourceHelper.manager.getAssetFileName(ResourceHelper.pianoKeyWhiteSoundList.get(51)));
        assertEquals("sounds/piano_short/A#7.ogg", ResourceHelper.manager.getAssetFileName(ResourceHelper.pianoKeyBlackSoundListShort.get(35)));
        assertNotNull(ResourceHelper.pianoKeyWhiteCenterDownTexture);

        GameHost.onLoop(() -> {
            // Run on the loop, since create builds the game's GL resources and screens.
            Locale.setDefault(new Locale("ru", "RU"));
            piano.create();
        });
        assertEquals("Поздравляем!", piano.getLangsList().get("congratulations"));
        assertEquals("Ваш результат", piano.getLangsList().get("result"));
    }
}
