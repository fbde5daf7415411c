/*
 * A single piano key that shows an up or down texture and plays a long sound when its PianoStage
 * reports the pedal active, or a short one otherwise. A direct touch presses and plays the key
 * until touch-up, while hit() handles fingers sliding across keys: interior points play once per
 * pass, guarded by isPlaying, and the edge strips reset the key so the next pass can play again.
 * The key must sit on a PianoStage, because getStage() is cast to one.
 */
package simple.piano.app.actors.Piano;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Timer;

import simple.piano.app.intarfaces.Constants;
import simple.piano.app.stages.PianoStage;
import simple.piano.app.utils.ResourceHelper;

public class PianoKeyActor extends Actor implements Constants {
	private float mStartX, mStartY, mSizeX, mSizeY;
	private int mType;
	private Sprite mSprite;
	private Texture mTextureUp,mTextureDown;
	private Sound mSound;
	private Sound mSoundShort;
	private boolean isResize=false;
	private boolean isPlaying=false;
	boolean isDown = false;
	private String mSoundPath;

	public PianoKeyActor(){
		mStartX = 0;
		mStartY = 0;
		mSizeX = 0;
		mSizeY = 0;
		mType = 0;
	}

	public PianoKeyActor(float startX, float startY, float sizeX, float sizeY, int keyType, Sound sound, Sound soundShort) {
		mStartX = startX;
		mStartY = startY;
		mSizeX = sizeX;
		mSizeY = sizeY;
		mType = keyType;
		mSound = sound;
		mSoundShort = soundShort;

		mSprite = new Sprite(ResourceHelper.pianoKeyWhiteUpTexture);

		// Key type: 0 black, 2 white, 4 white left, 6 white right, 8 white center
		switch (mType){
			case PIANO_KEY_BLACK_UP:
				mTextureUp = ResourceHelper.pianoKeyBlackUpTexture;
				mTextureDown = ResourceHelper.pianoKeyBlackDownTexture;
				break;
			case PIANO_KEY_WHITE_UP:
				mTextureUp = ResourceHelper.pianoKeyWhiteUpTexture;
				mTextureDown = ResourceHelper.pianoKeyWhiteDownTexture;
				break;
			case PIANO_KEY_WHITE_LEFT_UP:
				mTextureUp = ResourceHelper.pianoKeyWhiteLeftUpTexture;
				mTextureDown = ResourceHelper.pianoKeyWhiteLeftDownTexture;
				break;
			case PIANO_KEY_WHITE_RIGHT_UP:
				mTextureUp = ResourceHelper.pianoKeyWhiteRightUpTexture;
				mTextureDown = ResourceHelper.pianoKeyWhiteRightDownTexture;
				break;
			case PIANO_KEY_WHITE_CENTER_UP:
				mTextureUp = ResourceHelper.pianoKeyWhiteCenterUpTexture;
				mTextureDown = ResourceHelper.pianoKeyWhiteCenterDownTexture;
				break;

		}
        mSprite.setTexture(mTextureUp);
        // Sprite bounds use the still-zero actor size here; act applies the real ones every frame.
        mSprite.setBounds(getX(),getY(),getWidth(), getHeight());
        setBounds(mStartX, mStartY, mSizeX, mSizeY);

		addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log("Play", getName() + " Down " + isPlaying);
				isDown = true;
				isResize=true;
				isPlaying=true;
				if(((PianoStage)getStage()).isPedalActive()){
					mSound.play();
				}
				else{
					mSoundShort.play();
				}
				mSprite.setTexture(mTextureDown);
				// Returning true makes this listener receive touchUp for the same pointer.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Only the texture and isDown are reset; isPlaying stays true until an edge-strip
				// hit or setPlaying(false) clears it.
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

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Edge strip on both sides of the key that releases it when slid over
		float kW = 1.5F;
		// With width 40 and kW 1.5, x between 1.5 and 38.5 is interior, while x up to 1.5 or from
		// 38.5 to 40 is edge strip. While isDown is set after a direct touch, interior points skip
		// this branch and return null.
		if(!isDown && x > kW && x < (getWidth() - kW) && y > 0 && y < getHeight()) {
			switch (mType) {
				case PIANO_KEY_WHITE_UP:
					checkAndPlay();
					break;
				case PIANO_KEY_BLACK_UP:
					checkAndPlay();
					break;
				case PIANO_KEY_WHITE_LEFT_UP:
					// Above PIANO_KEY_START_Y_BLACK only x left of width − 7.692308 plays; the
					// PIANO_KEY_WHITE_RIGHT_UP case mirrors this on the right side.
					if (y < PIANO_KEY_START_Y_BLACK || x < getWidth() - 7.692308F) {
						checkAndPlay();
					}
					break;
				case PIANO_KEY_WHITE_RIGHT_UP:
					if (y < PIANO_KEY_START_Y_BLACK || x > 7.692308F) {
						checkAndPlay();
					}
					break;
				case PIANO_KEY_WHITE_CENTER_UP:
					// For width 40, the center key plays above the black-key line only for x
					// between 7.692308 and 32.307692.
					if (y < PIANO_KEY_START_Y_BLACK || (x > 7.692308F && x < getWidth() - 7.692308F)) {
						checkAndPlay();
					}
					break;
			}
		}
		else if ((x > 0 && x <= kW) || (x >= (getWidth() - kW) && x < getWidth())) {
			if(y > 0 && y < getHeight()){
				Gdx.app.log("Play", getName() + " Hit " + isPlaying);

				mSprite.setTexture(mTextureUp);
				isPlaying=false;
				isDown = false;
				return this;
			}
			return null;
		} else{
			return null;
		}
		// Interior points return this key even when the shape checks above play nothing.
		return this;
	}
	private void playSound(){
			// Plays only while the stage reports a touch held and this key has not already played
			// in the current pass.
			if (((PianoStage) getStage()).isTouchDown() && !isPlaying) {
				Gdx.app.log("Play", getName() + " Play " + isPlaying);
				clickAnimation();
				isResize = true;
				if(((PianoStage)getStage()).isPedalActive()){
					mSound.play();
				}
				else{
					mSoundShort.play();
				}
			}
	}
	private void checkAndPlay(){
		playSound();
		// Set whether or not a sound played, so further interior hits stay silent until an
		// edge-strip hit or setPlaying(false).
		isPlaying=true;
	}

	public void setPlaying(boolean playing){
		isPlaying = playing;
	}
	public void setDown(boolean down){
		isDown = down;
	}
	private void clickAnimation(){
		mSprite.setTexture(mTextureDown);
        // The press image reverts after 0.15 seconds even if the finger stays on the key, unlike a
        // direct touch, which holds it until touchUp.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                mSprite.setTexture(mTextureUp);
            }
        }, 0.15f);
	}

	public void setTextureUp(){
		mSprite.setTexture(mTextureUp);
	}

}
