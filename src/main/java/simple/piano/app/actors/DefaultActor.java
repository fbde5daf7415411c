/*
 * A scene2d actor that draws one image loaded from an internal asset path, pinned at its start
 * position and sized to the actor's current width and height. The constructor loads the texture,
 * act resyncs the sprite bounds before each frame's draw, and leaving the stage frees the texture.
 */
package simple.piano.app.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class DefaultActor extends Actor {

	private String mPath;
	private float mStartX,mStartY,mSizeX,mSizeY;
	private Sprite mSprite;
	private Texture mTexture;

	public DefaultActor(){
		mStartX = 0;
		mStartY = 0;
		mSizeX = 0;
		mSizeY = 0;
		mPath = "";
	}
    public DefaultActor(float startX,float startY,float sizeX,float sizeY,String path){
        mStartX = startX;
        mStartY = startY;
        mSizeX = sizeX;
        mSizeY = sizeY;
        mPath  = path;

        mSprite = new Sprite(new Texture(Gdx.files.internal(
                mPath)));
        mTexture = mSprite.getTexture();
        // The actor's size is still zero at this point because setBounds comes next, so act is
        // what gives the sprite its real bounds.
        mSprite.setBounds(getX(),getY(),getWidth(),getHeight());
        setBounds(mStartX, mStartY, mSizeX, mSizeY);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		mSprite.draw(batch);
	}

	@Override
	public void act(float delta) {
        // Uses the stored start position rather than getX/getY, so moving the actor does not move
        // the image, while size changes do take effect.
        mSprite.setBounds(mStartX,mStartY,getWidth(),getHeight());
		super.act(delta);
	}

    public void changeTexture(Texture texture) {
        mSprite.setTexture(texture);
    }

	/**
	 * Leaving the stage, by remove() or the stage's dispose, frees the texture this actor loaded.
	 * A texture given to changeTexture stays its caller's.
	 */
	@Override
	protected void setStage(Stage stage) {
		if (stage == null && getStage() != null) mTexture.dispose();
		super.setStage(stage);
	}
}
