/*
 * Holds the game-result dialog and slides it into or out of view, telling the owning ScreenGame
 * whether it is showing. The dialog sits inside an outer group, and only that outer group is
 * moved, so the dialog's own coordinates never change. The Back key opens the music list.
 */
package simple.piano.app.stages;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.Viewport;

import simple.piano.app.actors.game.GameResultDialogGroup;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.screens.ScreenGame;

public class GameDialogStage extends Stage implements Constants {

	private Viewport viewport;
	private Batch batch;

	private GameResultDialogGroup mGameResultDialogGroup;
	private Group mResultDialogGroup;
	private boolean isResultDialogGroupShow = false;

	private ScreenGame mScreenGame;
	private float mResultDialogSize;

	public GameDialogStage(Viewport viewport, Batch batch, ScreenGame screen) {
		super(viewport, batch);
		mScreenGame = screen;
		// The dialog is one third of the camera width wide and a full camera height tall.
		mResultDialogSize = CAMERA_SIZE_X / 3f;
		drawGameResultDialogGroup();
		addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				switch (keycode) {
				case Keys.BACK:
					mScreenGame.openMusicListScreen();
					break;
				}
				// Returning false leaves the key event unhandled, so other listeners still see it.
				return false;
			}
		});
	}

	public ScreenGame getScreenGame() {
		return mScreenGame;
	}

	private void drawGameResultDialogGroup() {
		// Placed horizontally centred at y = CAMERA_SIZE_Y, so with the outer group at 0 it starts
		// just above the visible area.
		mGameResultDialogGroup = new GameResultDialogGroup((CAMERA_SIZE_X / 2) - (mResultDialogSize / 2), CAMERA_SIZE_Y,
				mResultDialogSize, CAMERA_SIZE_Y, 90);
		mResultDialogGroup = new Group();
		mResultDialogGroup.addActor(mGameResultDialogGroup);
		addActor(mResultDialogGroup);
	}

	public void showResultDialog() {
		isResultDialogGroupShow = true;
		mScreenGame.setGameResultDialogShow(isResultDialogGroupShow);
		// Moving the outer group down by CAMERA_SIZE_Y brings the dialog to y = 0 over half a
		// second.
		mResultDialogGroup.addAction(Actions.moveTo(0, -CAMERA_SIZE_Y, 0.5f));
	}

	public void hideResultDialog() {
		isResultDialogGroupShow = false;
		mScreenGame.setGameResultDialogShow(isResultDialogGroupShow);
		// Moves the group to +CAMERA_SIZE_Y, which puts the dialog two camera heights up rather
		// than back at its start height.
		mResultDialogGroup.addAction(Actions.moveTo(0, CAMERA_SIZE_Y, 0.5f));
	}

	public void changePercent(int percent) {
		mGameResultDialogGroup.changePercent(percent);
	}

}
