/*
 * Draws a play button: a sprite from the given image path with a centred "Play" label on top. Its
 * hit() test doubles as state, recording in isSelected whether the last tested point fell inside,
 * which the owning row reads on touch-up. Leaving a stage frees the sprite's texture.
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

public class PlayMusicActor extends Actor implements Constants {

    // properties
    private Sprite mSprite;

    private Label mLabel;

    private boolean isSelected = false;

    private boolean mIsOdd;

    private final String BTN_TEXT = "Play";

    private float mStartX = 0;
    private float mStartY = 0;
    private float mSizeX  = 0;
    private float mSizeY  = 0;

    private String mPath = "";

    // constructor
    public PlayMusicActor() { }

    public PlayMusicActor(float startX, float startY, float sizeX, float sizeY, String path, boolean isOdd) {
        mStartX = startX;
        mStartY = startY;
        mSizeX  = sizeX;
        mSizeY  = sizeY;
        mPath = path;
        mIsOdd = isOdd;

        mSprite = new Sprite(new Texture(Gdx.files.internal(mPath)));
        // The actor's bounds are still zero here, so the sprite gets its real position and size on
        // each act().
        mSprite.setBounds(getX(), getY(), getWidth(), getHeight());

        setBounds(mStartX, mStartY, mSizeX, mSizeY);

        mLabel = new Label(BTN_TEXT, ResourceHelper.sLabelMusicListPlayStyle);
        mLabel.setBounds(mStartX, mStartY, sizeX, sizeY);

        mLabel.setAlignment(Align.center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The sprite and label use the stored start position, which is in the owning row's
        // coordinates because the row's transform is active when this draws.
        mSprite.draw(batch);

        mLabel.draw(batch, 1);
    }

    @Override
    public void act(float delta) {
        mSprite.setBounds(mStartX, mStartY, getWidth(), getHeight());
        super.act(delta);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Points must be in the same space as mStartX/mStartY, the position inside the parent;
        // each call overwrites isSelected, and a miss returns null.
        if(x >= mStartX && x <= mStartX + getWidth() && y >= mStartY && y <= mStartY + getHeight()) {
            isSelected = true;
        }
        else {
            isSelected = false;
            return null;
        }

        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    protected void setStage(Stage stage) {
        // Leaving the stage, when the list's stage is disposed, frees this button's texture.
        if (stage == null && getStage() != null) mSprite.getTexture().dispose();
        super.setStage(stage);
    }

}
