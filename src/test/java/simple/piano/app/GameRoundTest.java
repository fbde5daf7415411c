/*
 * Plays rounds of the game screen on the Ode to Joy note file, pressing the keys of notes as they
 * reach the line. Score, result and dialog are read through private fields. Each test opens a
 * fresh game screen on the loop and takes its three stages from the input multiplexer in the order
 * dialog, piano, notes. The sound list is cleared after setup, so only plays made by the test
 * count.
 */
package simple.piano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static simple.piano.app.GameHost.PLAYED;
import static simple.piano.app.GameHost.actors;
import static simple.piano.app.GameHost.field;
import static simple.piano.app.GameHost.onLoop;
import static simple.piano.app.GameHost.tap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import simple.piano.app.actors.DefaultActor;
import simple.piano.app.actors.game.GameCircleActor;
import simple.piano.app.actors.game.GameNoteActor;
import simple.piano.app.actors.game.GamePianoKeyActor;
import simple.piano.app.actors.game.GameResultDialogGroup;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.model.NoteModel;
import simple.piano.app.screens.MusicListScreen;
import simple.piano.app.screens.ScreenGame;

public class GameRoundTest {
    /**
     * The note count of the Ode to Joy file, so hitting every note gives this score.
     */
    private static final int ODE_NOTES = 15;
    private Piano piano;
    private ScreenGame game;
    private Stage dialogStage;
    private Stage pianoStage;
    private Stage noteStage;

    @Before
    public void openTheGame() {
        piano = GameHost.start();
        // Opened on the loop thread, where the game changes screens and touches GL.
        onLoop(() -> piano.changeScreen(Constants.GAME, "jsons/music/ode_to_joy.json"));
        GameHost.frames(2);
        game = (ScreenGame) piano.getScreen();
        // Relies on the game screen adding its stages to the multiplexer in this order.
        InputMultiplexer input = (InputMultiplexer) Gdx.input.getInputProcessor();
        dialogStage = (Stage) input.getProcessors().get(0);
        pianoStage = (Stage) input.getProcessors().get(1);
        noteStage = (Stage) input.getProcessors().get(2);
        PLAYED.clear();
    }

    private GameCircleActor circle(int type) {
        for (GameCircleActor actor : actors(noteStage, GameCircleActor.class)) {
            // Circles are told apart by their private type, matched against the circle type
            // constants.
            if ((int) field(actor, "mType") == type) return actor;
        }
        throw new AssertionError("no circle " + type);
    }

    private String score() {
        return ((Label) field(circle(Constants.NOTE_CIRCLE_TYPE_SCORE), "mScoreLabel")).getText().toString();
    }

    private GamePianoKeyActor key(NoteModel note) {
        for (GamePianoKeyActor key : actors(pianoStage, GamePianoKeyActor.class)) {
            // Both the key number and the key type must equal the note's.
            if ((int) field(key, "mKeyNumber") == note.getNoteNumber() && (int) field(key, "mGameKeyType") == note.getType()) return key;
        }
        throw new AssertionError("no key for note " + note.getNoteNumber());
    }

    /** Presses the key of the first note that has reached the line; false when none has. */
    private boolean hitNextNote() {
        NoteModel[] next = new NoteModel[1];
        // Read on the loop so the list does not change mid-read; the one-element array carries the
        // result out of the lambda.
        onLoop(() -> next[0] = game.getActiveNoteList().isEmpty() ? null : game.getActiveNoteList().get(0));
        if (next[0] == null) return false;
        press(key(next[0]));
        return true;
    }

    /** A touch and release low on the key, where white keys sound too. */
    private void press(GamePianoKeyActor key) {
        // Ten units up from the key's bottom is low enough for a white key to sound.
        GameHost.touchDown(key, key.getWidth() / 2, 10);
        GameHost.touchUp(key, key.getWidth() / 2, 10);
    }

    /** Plays the round, hitting the first `hits` notes that reach the line, until the result shows. */
    private void playRound(int hits) {
        // Tapping the play circle starts the notes moving.
        tap(circle(Constants.NOTE_CIRCLE_TYPE_PLAY));
        int done = 0;
        // Thirty seconds in nanoseconds bounds the whole round.
        long end = System.nanoTime() + 30_000_000_000L;
        while (!game.isGameResultDialogShow()) {
            assertTrue("the round did not end", System.nanoTime() < end);
            // After hits presses, the remaining notes go by unplayed and count as misses; the loop
            // sleeps until the result dialog shows.
            if (done < hits && hitNextNote()) done++;
            else GameHost.sleep(0.02f);
        }
        // Fails if fewer notes reached the line than the test meant to hit.
        assertEquals(hits, done);
        // Gives the dialog 0.6 s to settle before it is read or tapped.
        GameHost.sleep(0.6f);
    }

    private GameResultDialogGroup dialog() {
        return actors(dialogStage, GameResultDialogGroup.class).get(0);
    }

    private String dialogText(String label) {
        return ((Label) field(dialog(), label)).getText().toString();
    }

    private String cup() {
        return GameHost.path(((Sprite) field(dialog(), "mSpriteCup")).getTexture());
    }

    private DefaultActor dialogButton(String path) {
        return GameHost.withImage(dialogStage, path).get(0);
    }

    @Test
    public void aSlidePlaysTheUpperMiddleOfACentreKey() {
        // Keys are found by name; 23 and 24 are C4 and D4, as the expected sounds show.
        GamePianoKeyActor c4 = pianoStage.getRoot().findActor("23");
        GamePianoKeyActor d4 = pianoStage.getRoot().findActor("24");
        // Pressing low on C4 and sliding high onto D4 should sound each key once, from the
        // full-length set.
        GameHost.touchDown(c4, c4.getWidth() / 2, 10);
        GameHost.drag(d4, d4.getWidth() / 2, d4.getHeight() - 10);
        GameHost.frames(3);
        GameHost.touchUp(d4, d4.getWidth() / 2, d4.getHeight() - 10);
        assertEquals(List.of("sounds/piano/C4.ogg", "sounds/piano/D4.ogg"), PLAYED);
    }

    @Test
    public void everyNoteHitEndsAtAHundredPercentWithGold() {
        playRound(ODE_NOTES);

        assertEquals(String.valueOf(ODE_NOTES), score());
        assertEquals(ODE_NOTES, PLAYED.size());
        // The first note of the file is F#4.
        assertEquals("sounds/piano/F#4.ogg", PLAYED.get(0));
        assertEquals("100%", dialogText("mPercentLabel"));
        assertEquals("Congratulations!", dialogText("mFirstLabel"));
        assertEquals("Your result is", dialogText("mSecondLabel"));
        assertEquals("img/gamedialog/cup_gold.png", cup());

        // The dialog's back button leaves the game for the music list.
        tap(dialogButton("img/gamedialog/btn_back.png"));
        assertTrue(piano.getScreen() instanceof MusicListScreen);
    }

    @Test
    public void stopResetsTheRoundAndMissedNotesLowerTheResultUntilRepeat() {
        // a hit flashes a line over its key for 0.5 s
        tap(circle(Constants.NOTE_CIRCLE_TYPE_PLAY));
        // Retries until a note reaches the line and its key is pressed, for at most 5 s.
        GameHost.waitFor(this::hitNextNote, 5);
        assertEquals("1", score());
        // The flash line is an actor named 1_18 here, and it must be gone within 2 s.
        assertNotNull(noteStage.getRoot().findActor("1_18"));
        GameHost.waitFor(() -> noteStage.getRoot().findActor("1_18") == null, 2);

        // Stop while a note stands at the line: the score, the notes and the line are reset, and
        // the old notes' textures are freed
        GameHost.waitFor(() -> !game.getActiveNoteList().isEmpty(), 5);
        NoteModel waiting = game.getActiveNoteList().get(0);
        List<GameNoteActor> notes = actors(noteStage, GameNoteActor.class);
        tap(circle(Constants.NOTE_CIRCLE_TYPE_STOP));
        assertEquals("0", score());
        // A disposed texture has handle 0, so Stop must have freed every note actor's texture.
        for (GameNoteActor note : notes) assertEquals(0, ((Sprite) field(note, "mSprite")).getTexture().getTextureObjectHandle());
        assertFalse((boolean) field(noteStage, "mIsStart"));
        // After Stop, pressing the key of the note that was waiting scores nothing.
        press(key(waiting));
        assertEquals("0", score());

        playRound(12);
        // Hitting 12 of 15 notes is 80%, which gives the silver cup.
        assertEquals("80%", dialogText("mPercentLabel"));
        assertEquals("img/gamedialog/cup_silver.png", cup());

        tap(dialogButton("img/gamedialog/btn_repeat.png"));
        assertFalse(game.isGameResultDialogShow());
        assertEquals("0", score());
        // After Repeat, the multiplexer still holds three stages, not extra copies.
        assertEquals(3, ((InputMultiplexer) Gdx.input.getInputProcessor()).size());
        GameHost.pressBack();
        assertTrue(piano.getScreen() instanceof MusicListScreen);
    }
}
