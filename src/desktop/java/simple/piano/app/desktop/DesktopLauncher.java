package simple.piano.app.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import simple.piano.app.Piano;

/**
 * Starts the game on libGDX's desktop backend, since Android's GL can't run here.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Piano");
        config.setWindowedMode(1280, 720);
        config.setResizable(false);
        new Lwjgl3Application(new Piano("desktop"), config);
    }
}
