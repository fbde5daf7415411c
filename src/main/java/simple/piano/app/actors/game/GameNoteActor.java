/*
 * A falling note on the note stage. Once that stage is started, each frame moves the note down at
 * a speed tied to the camera height. When its bottom first drops below the hit line, it adds its
 * NoteModel to the game screen's active note list. When it has fully passed below the bottom edge,
 * it stops drawing and takes the model out of that list, and the screen then checks whether the
 * game has ended. A key press may remove the same model first.
 */
package simple.piano.app.actors.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import simple.piano.app.model.NoteModel;
import simple.piano.app.stages.GameNoteStage;

public class GameNoteActor extends Actor {
    private boolean mIsSpriteDraw = true;
    private boolean mIsKeyActive = false;

    private float mStartX = 0;
    private float mStartY = 0;
    private float mSizeX = 0;
    private float mSizeY = 0;
    private float mPaddingX;

    private String mPath;

    private NoteModel mNoteModel;
    private Sprite mSprite;

    public GameNoteActor(float mStartX, float mStartY, float mSizeX, float mSizeY, String mPath, NoteModel mNoteModel) {
        this.mStartX = mStartX;
        this.mStartY = mStartY;
        this.mSizeX = mSizeX;
        this.mSizeY = mSizeY;
        this.mPath = mPath;
        this.mNoteModel = mNoteModel;
        // The sprite is half the actor's width and centred: a width of 40 gives padding 10 and a
        // 20-wide sprite starting 10 units in.
        mPaddingX = mSizeX / 4;

        mSprite = new Sprite(new Texture(Gdx.files.internal(mPath)));
        mSprite.setBounds(getX() + mPaddingX, getY(), getWidth() - 2 * mPaddingX, getHeight());

        setBounds(this.mStartX, this.mStartY, mSizeX, mSizeY);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (mIsSpriteDraw) {
            mSprite.draw(batch);
        }
    }

    @Override
    public void act(float delta) {
        // Camera height divided by getNoteSpeedDown gives the distance per second. A camera of 800
        // and a value of 4 give 200, so a 0.016 s frame moves the note 3.2.
        float speed = ((GameNoteStage) getStage()).getCameraSizeY() / ((GameNoteStage) getStage()).getNoteSpeedDown() * delta;

        if (getStage() != null && ((GameNoteStage) getStage()).isStart()) {
            // The flag makes the add happen once. A y above -mSizeY means part of the note is
            // still above the bottom edge.
            if (mStartY > mSizeY * -1 && mStartY < ((GameNoteStage) getStage()).getLinePosY() && !mIsKeyActive) {
                mIsKeyActive = true;

                ((GameNoteStage) getStage()).getScreenGame().getActiveNoteList().add(mNoteModel);
            }

            if (mStartY > mSizeY * -1) {
                mStartY -= speed;
            } else {
                mIsSpriteDraw = false;

                try {
                    // The model is looked up by identity. If a key press already removed it,
                    // nothing is found and checkGameEnd is not called here. This search also
                    // repeats on every later frame.
                    for (int i = 0; i < ((GameNoteStage) getStage()).getScreenGame().getActiveNoteList().size(); i++) {
                        if (((GameNoteStage) getStage()).getScreenGame().getActiveNoteList().get(i) == mNoteModel) {
                            ((GameNoteStage) getStage()).getScreenGame().getActiveNoteList().remove(i);

                            ((GameNoteStage) getStage()).getScreenGame().checkGameEnd();

                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        setX(mStartX);
        setY(mStartY);

        mSprite.setBounds(mStartX + mPaddingX, mStartY, getWidth() - 2 * mPaddingX, getHeight());

        super.act(delta);
    }

    public void changeTexture(Texture texture) {
        mSprite.setTexture(texture);
    }

    public float getStartX() {
        return mStartX;
    }

    public void setStartX(float mStartX) {
        this.mStartX = mStartX;
    }

    public float getStartY() {
        return mStartY;
    }

    public void setStartY(float startY) {
        this.mStartY = startY;
    }

    public boolean isSpriteDraw() {
        return mIsSpriteDraw;
    }

    @Override
    protected void setStage(Stage stage) {
        // Leaving the stage, on Stop or when the stage is disposed, frees this note's texture.
        if (stage == null && getStage() != null) mSprite.getTexture().dispose();
        super.setStage(stage);
    }
}
