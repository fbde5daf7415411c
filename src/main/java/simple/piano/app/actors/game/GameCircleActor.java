/*
 * A round game control whose type picks its picture: a play button that flips to pause, a stop
 * button, or a score circle with a centred number label. The constructor loads the textures for
 * its type, act keeps the sprite on the fixed start position, and setStage frees the textures when
 * the actor leaves its stage. changeTexture works only on the play type and changeScore only on
 * the score type, because the fields they use are set for just those types.
 */
package simple.piano.app.actors.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import simple.piano.app.intarfaces.Constants;
import simple.piano.app.utils.ResourceHelper;

public class GameCircleActor extends Actor implements Constants {
    private final String BG_SCORE_PATH = "img/game/bg_circle.png";
    private final String BG_PLAY_PATH = "img/game/btn_play.png";
    private final String BG_PAUSE_PATH = "img/game/btn_pause.png";
    private final String BG_STOP_PATH = "img/game/btn_stop.png";

    private Label mScoreLabel;

    private float mStartX = 0;
    private float mStartY = 0;
    private float mSizeX = 0;
    private float mSizeY = 0;
    private int mType = 0;
    private String mPath;

    private Sprite mSprite;
    private Texture textureScore;
    private Texture texturePlay;
    private Texture texturePause;
    private Texture textureStop;

    public GameCircleActor(){}

    public GameCircleActor(float mStartX, float mStartY, float mSizeX, float mSizeY, int mType) {
        this.mStartX = mStartX;
        this.mStartY = mStartY;
        this.mSizeX = mSizeX;
        this.mSizeY = mSizeY;
        this.mType = mType;
        this.mPath = BG_PLAY_PATH;

        // The play image is loaded first as a fallback, so an unknown type keeps it.
        mSprite = new Sprite(new Texture(Gdx.files.internal(mPath)));
        Texture textureStart = mSprite.getTexture();

        switch (mType) {
            case NOTE_CIRCLE_TYPE_PLAY:
                texturePlay = new Texture(Gdx.files.internal(BG_PLAY_PATH));
                texturePause = new Texture(Gdx.files.internal(BG_PAUSE_PATH));

                mSprite.setTexture(texturePlay);

                break;
            case NOTE_CIRCLE_TYPE_STOP:
                mSprite.setTexture(new Texture(Gdx.files.internal(BG_STOP_PATH)));

                break;
            case NOTE_CIRCLE_TYPE_SCORE:
                mSprite.setTexture(new Texture(Gdx.files.internal(BG_SCORE_PATH)));

                break;
            default:
                break;
        }
        // A replaced start texture is freed at once.
        if (mSprite.getTexture() != textureStart) textureStart.dispose();

        // These bounds are read before the setBounds below and stay zero until act resizes the
        // sprite.
        mSprite.setBounds(getX(), getY(), getWidth(), getHeight());
        setBounds(this.mStartX, this.mStartY, mSizeX, mSizeY);

        if (mType == NOTE_CIRCLE_TYPE_SCORE) {
            mScoreLabel = new Label("0", ResourceHelper.sLabelGameScoreStyle);
            // The label gets a square of mSizeX on each side at the start position and is never
            // moved afterwards.
            mScoreLabel.setBounds(getX(), getY(), mSizeX, mSizeX);
            mScoreLabel.setAlignment(Align.center);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        mSprite.draw(batch);
        if (mType == NOTE_CIRCLE_TYPE_SCORE) {
            // The label is drawn at full alpha, whatever parentAlpha is.
            mScoreLabel.draw(batch, 1);
        }
    }

    @Override
    public void act(float delta) {
        mSprite.setBounds(mStartX, mStartY, getWidth(), getHeight());

        super.act(delta);
    }

    /**
     * Shows pause while playing and play otherwise. Both textures exist only for the play type, so
     * on other types this sets a null texture.
     */
    public void changeTexture(boolean isPlayed) {
        if (isPlayed) {
            mSprite.setTexture(texturePause);
        } else {
            mSprite.setTexture(texturePlay);
        }
    }

    /**
     * Needs the score type, since other types have no label.
     */
    public void changeScore(int score) {
        mScoreLabel.setText(String.valueOf(score));
    }

    @Override
    protected void setStage(Stage stage) {
        // Leaving the stage, when the game's stage is disposed, frees the textures loaded here.
        if (stage == null && getStage() != null) {
            // The play type owns two textures, only one of which is on the sprite, so both are
            // freed. Other types own just the one on the sprite.
            if (mType == NOTE_CIRCLE_TYPE_PLAY) {
                texturePlay.dispose();
                texturePause.dispose();
            } else {
                mSprite.getTexture().dispose();
            }
        }
        super.setStage(stage);
    }
}
