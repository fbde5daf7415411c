package simple.piano.app;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in: under Robolectric there are no Android native libraries to load.
 */
@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {
    @Implementation
    public static void load() {
    }
}
