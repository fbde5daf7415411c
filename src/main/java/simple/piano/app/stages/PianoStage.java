/*
 * Builds the main screen's full keyboard from fixed constants. PIANO_KEY_COUNT_WHITE white keys
 * are placed side by side, then PIANO_KEY_COUNT_BLACK black keys are added after them in the same
 * group so they draw on top. Key sizes come straight from Constants, and nothing is stored. A
 * stage listener exits on BACK, claims touches inside the keyboard band and resets every key on
 * any release.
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

import simple.piano.app.actors.Piano.PianoKeyActor;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.screens.ScreenMain;
import simple.piano.app.utils.ResourceHelper;

public class PianoStage extends Stage implements Constants {

    private Batch batch;
    private Viewport viewport;
    private float cameraSizeY = 1000;
    private float STAGE_START_X = 0;
    private float STAGE_START_Y = 0;
    private Group pianoKeysGroup;
    private boolean isTouchDown = false;
    private ScreenMain mScreenMain;

    public PianoStage(Viewport viewport, Batch batch, ScreenMain screen) {
        super(viewport, batch);
        mScreenMain = screen;
    	// Keyboard band height; touches with y above it are not claimed.
    	cameraSizeY=CAMERA_SIZE_Y* MAIN_STAGE_PERCENT;

        addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                switch (keycode) {
                    case Input.Keys.BACK:
                        Gdx.app.exit();
                        break;
                }
                return false;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Returning true only inside the band is what gets this listener the matching
                // touchUp.
                if (y <= cameraSizeY) {

                    isTouchDown = true;
                    return true;
                } else {
                    return  false;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Any released pointer clears the flag and resets every key, even ones another
                // finger still holds.
                isTouchDown=false;
                //Release all keys
                for (int i = 0; i < pianoKeysGroup.getChildren().size; i++) {
                    ((PianoKeyActor) pianoKeysGroup.getChildren().get(i)).setPlaying(false);
                    ((PianoKeyActor) pianoKeysGroup.getChildren().get(i)).setDown(false);
                }
                
                super.touchUp(event, x, y, pointer, button);
            }


        });

        pianoKeysGroup = new Group();

        int keyType = 0;
        // Completed seven-key groups, so the position cycle can restart at 2.
        int octCount = 0;

        //WhiteKeys START
        for (int i = 0; i < PIANO_KEY_COUNT_WHITE; i++) {
            // Keys 0 and 1 and the last key, 51, get fixed types; the rest use the seven-position
            // cycle.
            if (i < 2 || i == 51) {
                switch (i) {
                    case 0:
                        keyType = PIANO_KEY_WHITE_LEFT_UP;
                        break;
                    case 1:
                        keyType = PIANO_KEY_WHITE_RIGHT_UP;
                        break;

                    case 51:
                        keyType = PIANO_KEY_WHITE_UP;
                        break;
                }

            } else {
                // pos runs 2 to 8 within each group of seven: key 2 gives pos 2, key 8 gives pos 8
                // and advances octCount, so key 9 gives 9 - 7 = 2 again.
                int pos=i-octCount*7;

                switch (pos) {
                    case 2:
                        keyType = PIANO_KEY_WHITE_LEFT_UP;
                        break;
                    case 3:
                        keyType = PIANO_KEY_WHITE_CENTER_UP;
                        break;
                    case 4:
                        keyType = PIANO_KEY_WHITE_RIGHT_UP;
                        break;
                    case 5:
                        keyType = PIANO_KEY_WHITE_LEFT_UP;
                        break;
                    case 6:
                        keyType = PIANO_KEY_WHITE_CENTER_UP;
                        break;
                    case 7:
                        keyType = PIANO_KEY_WHITE_CENTER_UP;
                        break;
                    case 8:
                        keyType = PIANO_KEY_WHITE_RIGHT_UP;
                        octCount++;
                        break;

                }


            }
            // PIANO_KEY_WIDTH_WHITE is 1000/52, so the 52 white keys span 1000 units.
            PianoKeyActor pianoKeyActor= new PianoKeyActor(PIANO_KEY_WIDTH_WHITE * i, STAGE_START_Y,
                    PIANO_KEY_WIDTH_WHITE, cameraSizeY, keyType, ResourceHelper.pianoKeyWhiteSoundList.get(i),ResourceHelper.pianoKeyWhiteSoundListShort.get(i));
            // Only white keys get a name, the text of their index.
            pianoKeyActor.setName(String.valueOf(i));
            pianoKeysGroup.addActor(pianoKeyActor);
        }
        //WhiteKeys END


        //BlackKeys START

        int octKeyNumber = 0;
        octCount = 0;
        float lastBlackKeyPos=0;

        for (int i = 0; i < PIANO_KEY_COUNT_BLACK; i++) {

            if (i == 0) {

                // PIANO_KEY_WIDTH_BLACK is 0.8 of a white width. 11.538462 is one white width minus
                // half of that, which centres key 0 on the line between white keys 0 and 1.
                pianoKeysGroup.addActor(new PianoKeyActor(11.538462f, PIANO_KEY_START_Y_BLACK,
                        PIANO_KEY_WIDTH_BLACK, PIANO_KEY_HEIGHT_BLACK, PIANO_KEY_BLACK_UP, ResourceHelper.pianoKeyBlackSoundList.get(i),ResourceHelper.pianoKeyBlackSoundListShort.get(i)));
            } else {
                // Each place maps to a white-key boundary at 3, 4, 6, 7 or 8 widths, plus 7 per
                // group; black key 6 is place 0 of group 1, so 10 widths.
                switch (octKeyNumber) {
                    case 0:
                        lastBlackKeyPos= (PIANO_KEY_WIDTH_WHITE * (octCount * 7 + 3));
                        break;
                    case 1:
                    	 lastBlackKeyPos= (PIANO_KEY_WIDTH_WHITE * (octCount * 7 + 4));
                        break;
                    case 2:
                    	 lastBlackKeyPos= (PIANO_KEY_WIDTH_WHITE * (octCount * 7 + 6));
                        break;
                    case 3:
                    	 lastBlackKeyPos= (PIANO_KEY_WIDTH_WHITE * (octCount * 7 + 7));
                        break;
                    case 4:
                    	 lastBlackKeyPos= (PIANO_KEY_WIDTH_WHITE * (octCount * 7 + 8));
                        break;
                }
                // 7.692308 is the same half black width that appears in the 11.538462 offset, so
                // each key is centred on its boundary.
                pianoKeysGroup.addActor(new PianoKeyActor(lastBlackKeyPos - 7.692308f, PIANO_KEY_START_Y_BLACK,
                        PIANO_KEY_WIDTH_BLACK, PIANO_KEY_HEIGHT_BLACK, PIANO_KEY_BLACK_UP, ResourceHelper.pianoKeyBlackSoundList.get(i),ResourceHelper.pianoKeyBlackSoundListShort.get(i)));
                octKeyNumber++;

                // Wrapping after five keeps the place within 0 to 4 and moves on to the next
                // group.
                if (octKeyNumber == 5) {
                    octKeyNumber = 0;
                    octCount++;
                }

            }
        }

        //BlackKeys END

        addActor(pianoKeysGroup);
    }


    /**
     * True from a claimed touchDown until any touchUp.
     */
    public boolean isTouchDown() {
        return isTouchDown;
    }

    /**
     * Pedal state is read from the screen on each call.
     */
    public boolean isPedalActive() {
        return mScreenMain.isPedalActive();
    }

    
}
