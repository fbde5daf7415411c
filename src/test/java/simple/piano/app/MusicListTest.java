/*
 * Walks the music list in one test. It checks the two rows built from the song list, then leaves
 * and reopens the list. It then opens a song and finally exits the app with Back from the piano.
 * Each step starts from the screen the previous one left, so the order must stay.
 */
package simple.piano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static simple.piano.app.GameHost.actors;
import static simple.piano.app.GameHost.field;
import static simple.piano.app.GameHost.onLoop;
import static simple.piano.app.GameHost.tap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import simple.piano.app.actors.DefaultActor;
import simple.piano.app.actors.game.MusicListItem;
import simple.piano.app.actors.game.PlayMusicActor;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.screens.MusicListScreen;
import simple.piano.app.screens.ScreenGame;
import simple.piano.app.screens.ScreenMain;

public class MusicListTest {

    private static Stage openList(Piano piano) {
        // The list takes no argument, so null is passed.
        onLoop(() -> piano.changeScreen(Constants.MUSIC_LIST, null));
        GameHost.frames(2);
        // The list screen sets a single stage as processor, not a multiplexer.
        return (Stage) Gdx.input.getInputProcessor();
    }

    @Test
    public void listsTheSongsOpensOneAndGoesBack() {
        Piano piano = GameHost.start();
        Stage list = openList(piano);

        List<MusicListItem> rows = actors(list, MusicListItem.class);
        assertEquals(2, rows.size());
        Label first = field(rows.get(0), "mLabel");
        Label second = field(rows.get(1), "mLabel");
        assertEquals("Ode to Joy", first.getText().toString());
        assertEquals("Twinkle, Twinkle", second.getText().toString());
        // Neighbouring rows use different label colours.
        assertNotEquals(first.getStyle().fontColor, second.getStyle().fontColor);
        // Each row's play button holds its own path.
        assertNotEquals(field(field(rows.get(0), "mPlayActor"), "mPath"), field(field(rows.get(1), "mPlayActor"), "mPath"));

        // the header's back button and Back return to the piano; leaving frees the rows' textures
        List<Texture> rowTextures = new ArrayList<>();
        for (PlayMusicActor play : actors(list, PlayMusicActor.class)) rowTextures.add(((Sprite) field(play, "mSprite")).getTexture());
        // The first image actor in drawing order is the header's back button.
        tap(actors(list, DefaultActor.class).get(0));
        assertTrue(piano.getScreen() instanceof ScreenMain);
        // A handle of 0 shows that each row's texture was disposed when the list closed.
        for (Texture texture : rowTextures) assertEquals(0, texture.getTextureObjectHandle());
        openList(piano);
        GameHost.pressBack();
        assertTrue(piano.getScreen() instanceof ScreenMain);

        // a press on Play that is dragged away opens nothing; Play opens the game with that row's
        // note file; Back there returns to the list
        list = openList(piano);
        PlayMusicActor play = actors(list, PlayMusicActor.class).get(1);
        GameHost.touchDown(play, play.getWidth() / 2, play.getHeight() / 2);
        // Sliding 40 units below the button and releasing there must not open the game.
        GameHost.drag(play, play.getWidth() / 2, -40);
        GameHost.touchUp(play, play.getWidth() / 2, -40);
        assertTrue(piano.getScreen() instanceof MusicListScreen);
        tap(play);
        ScreenGame game = (ScreenGame) piano.getScreen();
        // The second row is the Twinkle song, whose note file should hold 14 notes and use 9 white
        // keys.
        assertEquals(14, game.getJsonNoteModelList().getNoteModelArrayList().size());
        assertEquals(9, game.getPianoWhiteKeyTotal());
        GameHost.frames(2);
        GameHost.pressBack();
        assertTrue(piano.getScreen() instanceof MusicListScreen);

        // Back on the list returns to the piano, where Back exits
        GameHost.pressBack();
        assertTrue(piano.getScreen() instanceof ScreenMain);
        GameHost.pressBack();
        // Back on the piano screen stops the app, which turns the backend's private running flag
        // false.
        GameHost.waitFor(() -> !(boolean) field(Gdx.app, "running"), 5);
    }
}
