/*
 * A playable game piano key that sounds on touch, shows a pressed texture, and scores when a
 * matching note is active on the game screen. Touch down handles the first press and the scoring.
 * The overridden hit, which the stage calls for hit testing, also sounds keys the finger slides
 * onto while the stage reports a touch held down. isPlaying stops one contact from replaying a
 * key, and isDown stops hit from sounding a key held by its own touch. The stage must be a
 * GamePianoStage.
 */
package simple.piano.app.actors.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Timer;

import simple.piano.app.intarfaces.Constants;
import simple.piano.app.stages.GamePianoStage;
import simple.piano.app.utils.ResourceHelper;
import simple.piano.app.utils.SharedPreferencesFile;

public class GamePianoKeyActor extends Actor implements Constants {
    private String mSoundPath;
    private boolean isResize = false;
    private boolean isPlaying = false;

    private float mStartX;
    private float mStartY;
    private float mSizeX;
    private float mSizeY;
    private int mType;
    private Sound mSound;
    private Sound mSoundShort;

    private int mKeyNumber;
    private Sprite mSprite;

    private int mGameKeyType;
    private Texture mTextureUp;
    private Texture mTextureDown;

    public GamePianoKeyActor() {
        mStartX = 0;
        mStartY = 0;
        mSizeX = 0;
        mSizeY = 0;
        mType = 0;
    }

    public GamePianoKeyActor(float mStartX, float mStartY, float mSizeX, float mSizeY, int mType, Sound sound,
                             Sound soundShort, int keyNumber) {
        this.mStartX = mStartX;
        this.mStartY = mStartY;
        this.mSizeX = mSizeX;
        this.mSizeY = mSizeY;
        this.mType = mType;
        this.mSound = sound;
        this.mSoundShort = soundShort;
        this.mKeyNumber = keyNumber;

        // The textures are shared from ResourceHelper and are not disposed here. An unknown mType
        // leaves both null and mGameKeyType at 0.
        mSprite = new Sprite(ResourceHelper.pianoKeyWhiteUpTexture);

        switch (mType) {
            case PIANO_KEY_BLACK_UP:
                mGameKeyType = BLACK_KEY;

                mTextureUp = ResourceHelper.pianoKeyBlackUpTexture;
                mTextureDown = ResourceHelper.pianoKeyBlackDownTexture;

                break;
            case PIANO_KEY_WHITE_UP:
                mGameKeyType = WHITE_KEY;

                mTextureUp = ResourceHelper.pianoKeyWhiteUpTexture;
                mTextureDown = ResourceHelper.pianoKeyWhiteDownTexture;
                break;
            case PIANO_KEY_WHITE_LEFT_UP:
                mGameKeyType = WHITE_KEY;

                mTextureUp = ResourceHelper.pianoKeyWhiteLeftUpTexture;
                mTextureDown = ResourceHelper.pianoKeyWhiteLeftDownTexture;

                break;
            case PIANO_KEY_WHITE_RIGHT_UP:
                mGameKeyType = WHITE_KEY;

                mTextureUp = ResourceHelper.pianoKeyWhiteRightUpTexture;
                mTextureDown = ResourceHelper.pianoKeyWhiteRightDownTexture;

                break;
            case PIANO_KEY_WHITE_CENTER_UP:
                mGameKeyType = WHITE_KEY;

                mTextureUp = ResourceHelper.pianoKeyWhiteCenterUpTexture;
                mTextureDown = ResourceHelper.pianoKeyWhiteCenterDownTexture;

                break;
            default:
                break;
        }

        mSprite.setTexture(mTextureUp);
        mSprite.setBounds(getX(), getY(), getWidth(), getHeight());

        setBounds(this.mStartX, this.mStartY, mSizeX, mSizeY);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isDown = true;
                isResize = true;
                isPlaying = true;

                // A white key sounds only below 1.5 times the black-key start height, measured
                // from its bottom, so a start of 200 means y under 300. Higher touches still keep
                // the touch but stay silent.
                if ((mGameKeyType == WHITE_KEY && y < SharedPreferencesFile.getGamePianoKeyStartYBlack() * 3 / 2) ||
                        (mGameKeyType == BLACK_KEY)) {
                    if (((GamePianoStage) getStage()).isPedalActive()) {
                        mSound.play();
                    } else {
                        mSoundShort.play();
                    }

                    mSprite.setTexture(mTextureDown);

                    if (getStage() != null) {
                        try {
                            // The first active note with this key's number and type scores. It is
                            // counted, a line is added for this key, the note leaves the list and
                            // the screen checks for the end. The loop breaks at once because the
                            // list shifts after remove.
                            for(int i = 0; i < ((GamePianoStage) getStage()).getScreenGame().getActiveNoteList().size(); i++) {
                                if (((GamePianoStage) getStage()).getScreenGame().getActiveNoteList().get(i).getNoteNumber() == mKeyNumber &&
                                        ((GamePianoStage) getStage()).getScreenGame().getActiveNoteList().get(i).getType() == mGameKeyType) {
                                    ((GamePianoStage) getStage()).getScreenGame().addScore();

                                    ((GamePianoStage) getStage()).getScreenGame().addNoteLine(mGameKeyType, mKeyNumber);

                                    ((GamePianoStage) getStage()).getScreenGame().getActiveNoteList().remove(i);

                                    ((GamePianoStage) getStage()).getScreenGame().checkGameEnd();

                                    break;
                                }
                            }

                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Returns true on every path, so this actor receives the matching touch up.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                // isPlaying stays set here. Only the edge band in hit or setPlaying clears it.
                mSprite.setTexture(mTextureUp);

                isDown = false;
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        mSprite.draw(batch);
    }

    @Override
    public void act(float delta) {
        mSprite.setBounds(mStartX, mStartY, getWidth(), getHeight());

        super.act(delta);
    }

    boolean isDown = false;
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Points within 1.5 units of a side release the key instead of playing it.
        float offset = 1.5f;

        // The touchable argument is ignored. While isDown is set, interior points fall through to
        // return null, so a held key is not hit again.
        if (!isDown && x > offset && x < getWidth() - offset && y > 0 && y < getHeight()) {
            switch (mType) {
                case PIANO_KEY_BLACK_UP:
                    checkAndPlay();
                    break;
                case PIANO_KEY_WHITE_UP:
                    checkAndPlay();
                    break;
                case PIANO_KEY_WHITE_LEFT_UP:
                    // A left-type key has a black key over its right side, so it sounds below the
                    // black keys or left of width minus half a black width. A width of 60 and
                    // black width of 30 allow x under 45.
                    if (y < SharedPreferencesFile.getGamePianoKeyStartYBlack() || x < getWidth() - SharedPreferencesFile.getGamePianoKeyWidthBlack() / 2) {
                        checkAndPlay();
                    }

                    break;
                case PIANO_KEY_WHITE_RIGHT_UP:
                    // This mirrors the left case: the black key covers the left edge, so x must
                    // exceed half a black width.
                    if (y < SharedPreferencesFile.getGamePianoKeyStartYBlack() || x > SharedPreferencesFile.getGamePianoKeyWidthBlack() / 2) {
                        checkAndPlay();
                    }

                    break;
                case PIANO_KEY_WHITE_CENTER_UP:
                    // Black keys overlap both sides, so above their start x must lie between the
                    // two half widths.
                    if (y < SharedPreferencesFile.getGamePianoKeyStartYBlack()
                            || (x > SharedPreferencesFile.getGamePianoKeyWidthBlack() / 2 && x < getWidth() - SharedPreferencesFile.getGamePianoKeyWidthBlack() / 2)) {
                        checkAndPlay();
                    }

                    break;
                default:
                    break;
            }
        } else if ((x > 0 && x <= offset || x >= getWidth() - offset && x < getWidth()) && y > 0 && y < getHeight()) {
            // Touch on the key's edge releases it
            mSprite.setTexture(mTextureUp);
            // Clearing both flags lets a later slide back onto the key sound it again.
            isPlaying = false;
            isDown = false;
        } else {
            return null;
        }

        return this;
    }

    private void playSound() {
        // Sounds only while the stage reports a touch held down and this key has not yet sounded
        // for the current contact.
        if (((GamePianoStage) getStage()).isTouchDown() && !isPlaying) {
            clickAnimation();

            isResize = true;

            if (((GamePianoStage) getStage()).isPedalActive()) {
                mSound.play();
            } else {
                mSoundShort.play();
            }
        }
    }

    /**
     * Sets isPlaying even when playSound skipped, so the key waits for a reset before sounding.
     */
    private void checkAndPlay() {
        playSound();

        isPlaying = true;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    /**
     * Shows the pressed texture, and a Timer task restores the up texture 0.15 seconds later.
     */
    private void clickAnimation() {
        mSprite.setTexture(mTextureDown);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                mSprite.setTexture(mTextureUp);
            }
        }, 0.15f);
    }

    public void setTextureUp() {
        mSprite.setTexture(mTextureUp);
    }
}
