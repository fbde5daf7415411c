/*
 * Drives the piano screen's keys and toolbar with touch events and checks the sounds played, the
 * key textures, the camera and the toolbar state. The main screen's multiplexer holds the keyboard
 * stage first and the toolbar stage second. The helpers find keys in those stages by name or by
 * child index. Each test reopens the main screen on the loop and clears the sound list first.
 */
package simple.piano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static simple.piano.app.GameHost.PLAYED;
import static simple.piano.app.GameHost.drag;
import static simple.piano.app.GameHost.field;
import static simple.piano.app.GameHost.frames;
import static simple.piano.app.GameHost.tap;
import static simple.piano.app.GameHost.touchDown;
import static simple.piano.app.GameHost.touchUp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import simple.piano.app.actors.DefaultActor;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.screens.MusicListScreen;
import simple.piano.app.screens.ScreenMain;
import simple.piano.app.utils.ResourceHelper;

public class PianoScreenTest {
    private Piano piano;
    private ScreenMain screen;

    @Before
    public void openThePiano() {
        piano = GameHost.start();
        GameHost.onLoop(() -> piano.changeScreen(Constants.MAIN, null));
        frames(2);
        screen = (ScreenMain) piano.getScreen();
        PLAYED.clear();
    }

    private Stage stage(int index) {
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(index);
    }

    private Actor whiteKey(int number) {
        // White keys are named by their number.
        return stage(0).getRoot().findActor(String.valueOf(number));
    }

    private Actor blackKey(int number) {
        // Black keys are taken by index: they follow the 52 white keys among the keyboard group's
        // children, so black key n is child 52 + n.
        return ((Group) stage(0).getRoot().getChildren().get(0)).getChildren().get(52 + number);
    }

    private static String sound(String note, boolean pedal) {
        // The pedal picks the full-length sounds; without it the short set plays.
        return (pedal ? "sounds/piano/" : "sounds/piano_short/") + note + ".ogg";
    }

    /** The toolbar's buttons with this image, in the order they were added. */
    private List<DefaultActor> buttons(String path) {
        return GameHost.withImage(stage(1), path);
    }

    @Test
    public void keysPlayTheirSoundByPedalAndASlidePlaysEachKeyOnce() {
        Actor c4 = whiteKey(23);
        Sprite c4Sprite = field(c4, "mSprite");
        // Heights in key coordinates: a touch at 20 lands below the black keys, and one at 300
        // lands above their lower edge.
        float low = 20;
        float high = 300;

        touchDown(c4, c4.getWidth() / 2, low);
        frames(2);
        assertEquals(List.of(sound("C4", true)), PLAYED);
        // A pressed C4 shows the left white key down texture, and after release the up one again.
        assertSame(ResourceHelper.pianoKeyWhiteLeftDownTexture, c4Sprite.getTexture());
        // Each drag crosses into a new key to play it; the frames between drags let the screen
        // handle each move.
        drag(whiteKey(24), 10, low);
        frames(3);
        drag(whiteKey(25), 10, low);
        frames(3);
        touchUp(whiteKey(25), 10, low);
        frames(2);
        assertEquals(List.of(sound("C4", true), sound("D4", true), sound("E4", true)), PLAYED);
        assertSame(ResourceHelper.pianoKeyWhiteLeftUpTexture, c4Sprite.getTexture());

        // above the black keys' lower edge, the white keys play only where no black key covers them
        screen.setPedalActive(false);
        PLAYED.clear();
        // Black key positions are relative to the keyboard, so subtracting the key's y turns
        // height 300 into the key's own coordinates.
        touchDown(blackKey(16), 7, high - blackKey(16).getY());
        frames(2);
        // At x 9.6 and this height, D4 is not under a black key, so it sounds.
        drag(whiteKey(24), 9.6f, high);
        frames(3);
        drag(blackKey(17), 7, high - blackKey(17).getY());
        frames(3);
        drag(whiteKey(25), 9.6f, high);
        frames(3);
        touchUp(whiteKey(25), 9.6f, high);
        frames(2);
        // With the pedal off, the slide plays short sounds, alternating black and white keys.
        assertEquals(List.of(sound("C#4", false), sound("D4", false), sound("D#4", false), sound("E4", false)), PLAYED);
    }

    @Test
    public void toolbarScrollsZoomsTogglesPedalAndMetronomeAndOpensTheMusicList() {
        Group toolBar = null;
        for (Actor actor : stage(1).getRoot().getChildren()) {
            // The toolbar is the child whose class is exactly Group, not a subclass.
            if (actor.getClass() == Group.class) toolBar = (Group) actor;
        }
        Actor track = toolBar.getChildren().get(0);
        Actor thumb = toolBar.getChildren().get(1);

        // a tap on the track centres the thumb there, kept inside the track
        touchDown(track, 450, track.getHeight() / 2);
        frames(2);
        assertEquals(450 * Constants.SCROLL_VIEW_SIZE_RATIO, screen.getCamera().position.x, 2f);
        // At x 5 the thumb would stick out of the track, so it is clamped and the camera stops at
        // half the thumb width times the ratio.
        touchDown(track, 5, track.getHeight() / 2);
        frames(2);
        assertEquals(thumb.getWidth() / 2 * Constants.SCROLL_VIEW_SIZE_RATIO, screen.getCamera().position.x, 0.01f);

        // dragging the thumb moves the camera; the thumb stays inside the track
        touchDown(thumb, thumb.getWidth() / 2, thumb.getHeight() / 2);
        drag(thumb, thumb.getWidth() / 2 + 100, thumb.getHeight() / 2);
        frames(2);
        // Dragging 100 units from the thumb's centre moves the camera to that point times the
        // ratio.
        assertEquals((thumb.getWidth() / 2 + 100) * Constants.SCROLL_VIEW_SIZE_RATIO, screen.getCamera().position.x, 2f);
        drag(thumb, thumb.getWidth() / 2 + 2000, thumb.getHeight() / 2);
        frames(2);
        touchUp(thumb, thumb.getWidth() / 2, thumb.getHeight() / 2);
        frames(2);
        // Even a 2000-unit overshoot leaves the thumb's right edge inside the track.
        assertTrue(thumb.getX() + thumb.getWidth() <= track.getWidth());

        // zoom steps by ZOOM_INTERVAL and stops at its bounds
        DefaultActor minus = buttons("img/toolbar/zoom_minus.png").get(0);
        // Two buttons share the zoom plus image: the second one added zooms in, and the first is
        // the metronome used below.
        DefaultActor plus = buttons("img/toolbar/zoom_plus.png").get(1);
        // Four steps down reach MIN_ZOOM, and the ratio stays there.
        for (int i = 0; i < 4; i++) tap(minus);
        assertEquals(Constants.MIN_ZOOM, screen.getPianoZoomRatio(), 0);
        // Viewport width and thumb width are both a base width divided by zoom, so both shrink as
        // zoom rises.
        assertEquals(Constants.CAMERA_SIZE_X / Constants.MIN_ZOOM, screen.getCamera().viewportWidth, 0.01f);
        assertEquals(track.getWidth() / Constants.MIN_ZOOM, thumb.getWidth(), 0.01f);
        tap(plus);
        assertEquals(Constants.MIN_ZOOM + Constants.ZOOM_INTERVAL, screen.getPianoZoomRatio(), 0);
        // Eight more steps up go past MAX_ZOOM, which checks the upper bound holds.
        for (int i = 0; i < 8; i++) tap(plus);
        assertEquals(Constants.MAX_ZOOM, screen.getPianoZoomRatio(), 0);
        assertEquals(track.getWidth() / Constants.MAX_ZOOM, thumb.getWidth(), 0.01f);

        // the pedal button toggles the pedal and its icon
        DefaultActor pedal = buttons("img/toolbar/pedal_on.png").get(0);
        Sprite pedalSprite = field(pedal, "mSprite");
        tap(pedal);
        assertFalse(screen.isPedalActive());
        // The icon's texture file swaps between pedal_off and pedal_on.
        assertEquals("img/toolbar/pedal_off.png", GameHost.path(pedalSprite.getTexture()));
        tap(pedal);
        assertTrue(screen.isPedalActive());
        assertEquals("img/toolbar/pedal_on.png", GameHost.path(pedalSprite.getTexture()));

        // the metronome ticks every 0.5 s until it is touched again
        DefaultActor metronome = buttons("img/toolbar/zoom_plus.png").get(0);
        PLAYED.clear();
        long started = System.nanoTime();
        tap(metronome);
        // The second play must come no sooner than 0.95 s after the tap and must be the metronome
        // sound.
        GameHost.waitFor(() -> PLAYED.size() >= 2, 3);
        assertTrue(System.nanoTime() - started >= 950_000_000L);
        assertEquals("sounds/metronome/metronome.ogg", PLAYED.get(1));
        tap(metronome);
        // After the second tap, no tick may come within 1.1 s, more than two intervals.
        int ticks = PLAYED.size();
        GameHost.sleep(1.1f);
        assertEquals(ticks, PLAYED.size());

        tap(buttons("img/toolbar/btn_musiclist.png").get(0));
        assertTrue(piano.getScreen() instanceof MusicListScreen);
    }
}
