/*
 * Draws one row of the music list: the track name on the left and a PlayMusicActor button on the
 * right, coloured by whether the row number is odd or even. The row's hit() claims every touch
 * inside it while letting the button record whether the touch fell on it. The row's listener then
 * opens the game screen for the stored JSON path on release, but only if the touch was not
 * dragged.
 */
package simple.piano.app.actors.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import simple.piano.app.intarfaces.Constants;
import simple.piano.app.stages.MusicListStage;
import simple.piano.app.utils.ResourceHelper;

public class MusicListItem extends Group implements Constants {

    // properties
    private final float PADDING = 4;

    private Sprite mPlayBtn;

    private final String blueImgPath  = "img/musiclist/btn_blue.png";
    private final String orangeImgPath  = "img/musiclist/btn_orange.png";

    /**
     * Set by any drag during the current touch and cleared at each touch-up.
     */
    private boolean isDragged = false;
    boolean isOdd = false;

    private float mStartX = 0;
    private float mStartY = 0;
    private float mSizeX  = 0;
    private float mSizeY  = 0;

    private String mMusicName;
    private String mJsonPath;

    private Label mLabel;

    private PlayMusicActor mPlayActor;

    private OnClickListener mOnClick;

    // constructor
    public MusicListItem() { }

    public MusicListItem(float startX, float startY, float sizeX, float sizeY, String musicName, String json, int number) {
        mStartX = startX;
        mStartY = startY;
        mSizeX  = sizeX;
        mSizeY  = sizeY;
        mMusicName = musicName;
        mJsonPath = json;

        String path;
        // Even numbers get blueImgPath and the grey label; odd numbers get orangeImgPath and the
        // blue label.
        if(number%2 == 0) {
            isOdd = false;
            path = blueImgPath;
        }
        else {
            isOdd = true;
            path = orangeImgPath;
        }

        // setBounds comes before the label, so getY() below already holds the row's position.
        setBounds(mStartX, mStartY, sizeX, sizeY);

        if(isOdd) mLabel = new Label(mMusicName, ResourceHelper.sLabelMusicListStyleBlue);
        else mLabel = new Label(mMusicName, ResourceHelper.sLabelMusicListStyleGrey);

        // The label is drawn after the row's transform is undone, so its bounds use the row's own
        // position in the list group, inset 4 from the left and half the row wide.
        mLabel.setBounds(mStartX + PADDING, getY(), sizeX/2, sizeY);
        mLabel.setAlignment(Align.left);

        // The button is twice the row height wide and half of it tall, right-aligned with 4
        // padding and vertically centred: a 15-tall row gives 30 by 7.5 at y 3.75.
        mPlayActor = new PlayMusicActor(mSizeX - mSizeY/1.5f*3 - PADDING, (mSizeY/2) - (mSizeY/4), mSizeY/1.5f*3, mSizeY/2, path, isOdd);

        addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(mPlayActor.isSelected()) {
                }
                // Returning true makes this row receive the drag and touch-up events for this
                // touch.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                isDragged = true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                // isSelected() reflects the play button's most recent hit() test. A touch that was
                // dragged, or cancelled by the scroll pane after a drag, opens nothing.
                if(mPlayActor.isSelected() && !isDragged) {
                    ((MusicListStage) getStage()).openGameScreen(mJsonPath);
                }

                isDragged = false;
            }

        });

        addActor(mPlayActor);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);

        mLabel.draw(batch, 1);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Coordinates arrive in the row's local space and go to the button unchanged, and the
        // button compares them with its position inside the row. The row returns itself either
        // way, so its own listener, not the button, handles the touch.
        if(x >= 0 && x <= getWidth() && y >= 0 && y <= mSizeY) {
            mPlayActor.hit(x, y, touchable);
        }
        else {
            return null;
        }

        return this;
    }

    public interface OnClickListener {
        void onClick(String path);
    }

}
