/*
 * Shows the music list on its own stage. The constructor takes the list from MusicListScreen once,
 * wraps it in a MusicListGroup sized to the list camera, and nests that in a plain group on the
 * stage. BACK returns to the main screen, and openGameScreen passes a JSON string back to the
 * screen.
 */
package simple.piano.app.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

import simple.piano.app.actors.game.MusicListGroup;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.model.MusicModel;
import simple.piano.app.screens.MusicListScreen;

public class MusicListStage extends Stage implements Constants {

    private MusicListScreen mListScreen;

    public MusicListStage(Viewport viewport, Batch batch,final MusicListScreen screen) {
        super(viewport, batch);
        mListScreen=screen;

        addListener(new InputListener() {
            // BACK switches to the MAIN screen instead of exiting, and frees this list. Returning
            // false leaves the event unhandled.
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                switch (keycode) {
                    case Input.Keys.BACK:
                       mListScreen.getGame().changeScreen(MAIN,null);
                       mListScreen.dispose();
                        break;
                }
                return false;
            }
        });

        // The group is built from this single fetch; the stage never rebuilds it afterwards.
        ArrayList<MusicModel> musicModels = mListScreen.getMusicList();
        MusicListGroup musicListGroup = new MusicListGroup(0,0,LIST_CAMERA_SIZE_X,LIST_CAMERA_SIZE_Y, musicModels);

        Group mainGroup = new Group();
        mainGroup.addActor(musicListGroup);

        this.addActor(mainGroup);


    }

    /**
     * The string is forwarded unchanged, then written whole to the MUSICLIST log.
     */
    public void openGameScreen(String json) {
        mListScreen.openGameScreen(json);
        Gdx.app.log("MUSICLIST", "Json = " + json);
    }

    public MusicListScreen getListScreen(){
        return mListScreen;
    }
}
