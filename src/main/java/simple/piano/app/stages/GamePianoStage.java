/*
 * Builds the game screen's keyboard: ScreenGame's start number and white-key total choose a run of
 * white keys that fills the camera width, with the matching black keys laid over them. The
 * constructor first derives key sizes and stores them through SharedPreferencesFile. It then adds
 * every white key left to right and every black key after them in one group, so the black keys
 * draw on top. A stage listener records whether a touch began inside the keyboard band and resets
 * every key on any release.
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

import simple.piano.app.actors.game.GamePianoKeyActor;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.screens.ScreenGame;
import simple.piano.app.utils.ResourceHelper;
import simple.piano.app.utils.SharedPreferencesFile;

public class GamePianoStage extends Stage implements Constants {

    private Batch batch;
    private Viewport viewport;
    private float cameraSizeY = 1000;
    private float STAGE_START_X = 0;
    private float STAGE_START_Y = 0;
    private Group pianoKeysGroup;
    private boolean isTouchDown = false;
    private ScreenGame mScreenGame;

    public GamePianoStage(Viewport viewport, Batch batch, ScreenGame screen) {
        super(viewport, batch);
        mScreenGame = screen;
    	// Keyboard band height, the same product later stored as the white-key height; touchDown
    	// ignores touches with y above it.
    	cameraSizeY=CAMERA_SIZE_Y* GAME_MAIN_STAGE_PERCENT;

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

                // Only touches inside the band are claimed, and returning true is what makes
                // scene2d deliver the later touchUp, so a touch starting above the keyboard never
                // runs the release loop.
                if (y <= cameraSizeY) {
                    isTouchDown = true;
                    return true;
                } else {
                    return  false;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Any lifted finger clears the flag and releases every key, even keys another
                // pointer still holds; the cast holds because the group only ever receives
                // GamePianoKeyActor instances.
                isTouchDown=false;
                //Release all keys
                for (int i = 0; i < pianoKeysGroup.getChildren().size; i++) {
                    ((GamePianoKeyActor) pianoKeysGroup.getChildren().get(i)).setPlaying(false);
                    ((GamePianoKeyActor) pianoKeysGroup.getChildren().get(i)).setDown(false);
                }
                super.touchUp(event, x, y, pointer, button);
            }


        });

        pianoKeysGroup = new Group();

        int keyType = 0;
        int posCount = 0;
        // Whole seven-key groups before the first shown white key; the white loop uses it to find
        // each key's place in its group.
        int octCount = mScreenGame.getPianoKeyStartNumber()/7;

        // Each shown white key gets an equal share of CAMERA_SIZE_X, so the range always fills the
        // width: 14 white keys each get one fourteenth of it.
        SharedPreferencesFile.setGamePianoKeyWidthWhite((CAMERA_SIZE_X/mScreenGame.getPianoWhiteKeyTotal()));
        SharedPreferencesFile.setGamePianoKeyWidthBlack(SharedPreferencesFile.getGamePianoKeyWidthWhite() * 0.8f);
        SharedPreferencesFile.setGamePianoKeyHeightWhite(CAMERA_SIZE_Y* GAME_MAIN_STAGE_PERCENT);
        // Black keys start 0.38 of the white height up and take the rest, so they share the white
        // keys' top edge: a white height of 100 gives y 38 to 100.
        SharedPreferencesFile.setGamePianoKeyStartYBlack(SharedPreferencesFile.getGamePianoKeyHeightWhite() * 0.38f);
        SharedPreferencesFile.setGamePianoKeyHeightBlack(SharedPreferencesFile.getGamePianoKeyHeightWhite() - SharedPreferencesFile.getGamePianoKeyStartYBlack());

        //WhiteKeys START
        for (int i = mScreenGame.getPianoKeyStartNumber() ; i < mScreenGame.getPianoKeyStartNumber()+mScreenGame.getPianoWhiteKeyTotal(); i++) {
            // Indices 0, 1 and 51 get fixed types whatever their group position; every other index
            // goes through the seven-position cycle.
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
                // Because octCount starts at start/7, the first pos is start % 7, and pos 8
                // advances octCount so the next key is back at 2. With start 9, key 9 is pos 2,
                // key 15 is pos 8 and key 16 is pos 2 again.
                int pos=i-octCount*7;

                switch (pos) {
                    case 0:
                        keyType = PIANO_KEY_WHITE_LEFT_UP;
                        break;
                    case 1:
                        keyType = PIANO_KEY_WHITE_RIGHT_UP;
                        break;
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
            GamePianoKeyActor gamePianoKeyActor= new GamePianoKeyActor(SharedPreferencesFile.getGamePianoKeyWidthWhite() * posCount, STAGE_START_Y,
                    SharedPreferencesFile.getGamePianoKeyWidthWhite(), cameraSizeY, keyType, ResourceHelper.pianoKeyWhiteSoundList.get(i),ResourceHelper.pianoKeyWhiteSoundListShort.get(i),i);
            gamePianoKeyActor.setName(String.valueOf(i));
            pianoKeysGroup.addActor(gamePianoKeyActor);
            posCount++;
        }
  
        //WhiteKeys END


        //BlackKeys START

        int octKeyNumber = mScreenGame.getPianoKeyStartBlack()-(mScreenGame.getPianoKeyStartNumber()/7*5);
        octCount = 0;


        // num is the first shown white key's place in its seven-key group, 0 to 6; places 3, 4 and
        // 6 set isRight.
        int oct=mScreenGame.getPianoKeyStartNumber()/7;
        int num=mScreenGame.getPianoKeyStartNumber()-oct*7;

        boolean isRight=false;

        switch (num) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                isRight=true;
                break;
            case 4:
                isRight=true;
                break;
            case 5:
                break;
            case 6:
                isRight=true;
                break;
            case 7:
                isRight=true;
                break;
            case 8:
                isRight=true;
                break;
        }

        for (int i = mScreenGame.getPianoKeyStartBlack(); i < mScreenGame.getPianoKeyStartBlack()+ mScreenGame.getPianoBlackKeyTotal(); i++) {

            // Black key 0 is centred on x of one white width, the right edge of the first shown
            // white key.
            if (i == 0) {

                GamePianoKeyActor gamePianoKeyActor= new GamePianoKeyActor(SharedPreferencesFile.getGamePianoKeyWidthWhite() - (SharedPreferencesFile.getGamePianoKeyWidthBlack() *0.5f), SharedPreferencesFile.getGamePianoKeyStartYBlack(),
                        SharedPreferencesFile.getGamePianoKeyWidthBlack(), SharedPreferencesFile.getGamePianoKeyHeightBlack(), PIANO_KEY_BLACK_UP, ResourceHelper.pianoKeyBlackSoundList.get(i),ResourceHelper.pianoKeyBlackSoundListShort.get(i),i);
                pianoKeysGroup.addActor(gamePianoKeyActor);
            } else {

                // When isRight is set, the black key just below the range, index i-1, is added
                // once, centred on x 0 so half of it hangs past the left edge.
                if(isRight){
                    GamePianoKeyActor gamePianoKeyActor2= new GamePianoKeyActor(0-(SharedPreferencesFile.getGamePianoKeyWidthBlack()*0.5f), SharedPreferencesFile.getGamePianoKeyStartYBlack(),
                            SharedPreferencesFile.getGamePianoKeyWidthBlack(), SharedPreferencesFile.getGamePianoKeyHeightBlack(), PIANO_KEY_BLACK_UP, ResourceHelper.pianoKeyBlackSoundList.get(i-1),ResourceHelper.pianoKeyBlackSoundListShort.get(i-1),i-1);
                    pianoKeysGroup.addActor(gamePianoKeyActor2);
                    isRight=false;
                }

                // key counts groups of five black keys and num2 is the place within one; the
                // switch gives the absolute white index whose right edge the black key straddles.
                // Black key 6 is key 1, num2 1, so white 9.
                int keyXPosition = 0;
                int key=i/5;
                int num2=i-key*5;
                switch (num2) {
                    case 0:
                        keyXPosition = 0+(key*7);
                        break;
                    case 1:
                        keyXPosition = 2+(key*7);
                        break;
                    case 2:
                        keyXPosition = 3+(key*7);
                        break;
                    case 3:
                        keyXPosition = 5+(key*7);
                        break;
                    case 4:
                        keyXPosition = 6+(key*7);
                        break;

                }

                // Subtracting the start number makes the white index relative to the shown range,
                // and adding one width reaches its right edge: start 7 and white 9 give 3 white
                // widths, where the black key is centred.
                float lastBlackKeyPos = (SharedPreferencesFile.getGamePianoKeyWidthWhite() * (keyXPosition - mScreenGame.getPianoKeyStartNumber())) +  SharedPreferencesFile.getGamePianoKeyWidthWhite();

                GamePianoKeyActor gamePianoKeyActor= new GamePianoKeyActor(lastBlackKeyPos - (SharedPreferencesFile.getGamePianoKeyWidthBlack() *0.5f), SharedPreferencesFile.getGamePianoKeyStartYBlack(),
                        SharedPreferencesFile.getGamePianoKeyWidthBlack(), SharedPreferencesFile.getGamePianoKeyHeightBlack(), PIANO_KEY_BLACK_UP, ResourceHelper.pianoKeyBlackSoundList.get(i),ResourceHelper.pianoKeyBlackSoundListShort.get(i),i);
                pianoKeysGroup.addActor(gamePianoKeyActor);

                octKeyNumber++;

                if (octKeyNumber == 6) {
                    octKeyNumber = 1;
                    octCount++;
                }

            }
        }

        //BlackKeys END

        addActor(pianoKeysGroup);
    }


    public boolean isTouchDown() {
        return isTouchDown;
    }

    public boolean isPedalActive() {
        return mScreenGame.isPedalActive();
    }

    public ScreenGame getScreenGame(){
        return mScreenGame;
    }

}
