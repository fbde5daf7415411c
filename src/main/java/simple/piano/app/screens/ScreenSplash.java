/*
 * Shows a splash background with a progress bar while the shared ResourceHelper asset manager
 * loads sounds and piano keys in a fixed sequence of batches, then switches to the main screen.
 * show builds the stage once. After that, render drives everything as a state machine keyed by
 * currentLoadingStage, and it advances only on frames where the manager reports its queue
 * finished. Stages 1 to 4 each queue a batch and then wait for an exact cumulative loaded-asset
 * count. Stages 5 to 7 queue without waiting, and stage 7 schedules the screen change and
 * disposal.
 */
package simple.piano.app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.io.File;

import simple.piano.app.Piano;
import simple.piano.app.actors.DefaultActor;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.utils.ResourceHelper;

public class ScreenSplash implements Screen, Constants {
	private Piano game;
	private OrthographicCamera camera;

	private DefaultActor mBgLoading;
	private DefaultActor mLoadingLine;
	private Stage mStage;

	private Viewport viewport;
	private SpriteBatch batch;

	/**
	 * Current step of the render state machine, from 1 to 7. It becomes 8 once the finish is
	 * scheduled, and no case matches 8, so later frames only draw.
	 */
	private int currentLoadingStage = 1;

	private final float LOADING_LINE_WIDTH = 250f;
	private final float LOADING_LINE_HEIGHT = 30f;
	/**
	 * The bar is split into this many equal segments and progressLinePercent counts the filled
	 * ones, so the fill is 250 * progressLinePercent / 5, which is 50 per segment.
	 */
	private final float LOADING_LINE_COUNT = 5;
	private int progressLinePercent = 1;
	/**
	 * Within stages 1 to 4, false means the batch has not been queued yet, and true means it is
	 * queued and the stage is waiting for it to complete.
	 */
	private boolean isNext = false;

	/**
	 * Delay in seconds between the final step and the switch to the main screen.
	 */
	private float mLoadTime = 0.5f;

	public ScreenSplash(Piano game) {
		this.game = game;
	}

	/**
	 * Creates the directory under external storage, including any missing parents. An existing
	 * directory is left alone, and a failure is only logged, not thrown.
	 */
	private void createTestDir() {
		File fileSettingsDir = new File(Gdx.files.getExternalStoragePath() + TEST_DIR_PATH);
		Gdx.app.log("ScreenSplash_Dir", fileSettingsDir.getAbsolutePath());
		if (!fileSettingsDir.exists()) {
			// If the directory doesn't exist...
			// create the directory.
			if (fileSettingsDir.mkdirs()) {
				Gdx.app.log("ScreenSplash_Dir", "Directory is created! " + fileSettingsDir.getAbsolutePath());
			} else {
				Gdx.app.log("ScreenSplash_Dir", "Failed to create directory!");
			}
		}
	}

	@Override
	public void show() {
		batch = new SpriteBatch();
		camera = new OrthographicCamera(CAMERA_SIZE_X, CAMERA_SIZE_Y);
		camera.position.set(new Vector3(CAMERA_SIZE_X / 2, CAMERA_SIZE_Y / 2f, 0));
		viewport = new StretchViewport(CAMERA_SIZE_X, CAMERA_SIZE_Y);
		mStage = new Stage(viewport);
		DefaultActor bgSplash = new DefaultActor(0, 0, CAMERA_SIZE_X, CAMERA_SIZE_Y, "img/splash/bg_splash.png");

		mStage.addActor(bgSplash);
		// The fill starts one segment wide (250 / 5 = 50). It is added after the background so it
		// draws on top.
		mLoadingLine = new DefaultActor(375f, CAMERA_SIZE_Y / 10, LOADING_LINE_WIDTH / LOADING_LINE_COUNT,
				LOADING_LINE_HEIGHT, "img/splash/loading_line_20.png");

		mBgLoading = new DefaultActor(375f, CAMERA_SIZE_Y / 10, LOADING_LINE_WIDTH, LOADING_LINE_HEIGHT,
				"img/splash/bg_loading.png");
		mStage.addActor(mBgLoading);

		mStage.addActor(mLoadingLine);

		Gdx.app.log("Manager", "Manufacturer=" + game.getManufacturer());
		// On devices reporting this manufacturer, compared case-insensitively, the final delay
		// becomes 15 seconds instead of 0.5.
		if (game.getManufacturer().equalsIgnoreCase("xiaomi")) {
			mLoadTime = 15f;
		}
	}

	@Override
	public void render(float delta) {
		batch.begin();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.end();
		mStage.act(delta);
		mStage.draw();
		// update() returns true only when everything queued so far is loaded, so each step below
		// runs on such a frame. While a batch is still loading, the bar and the stage stay
		// unchanged.
		if (ResourceHelper.manager.update()) {
			// Uses the value set on an earlier frame, so an increment shows one finished update
			// later. For example, after stage 1 bumps it to 2, the bar becomes 100 wide.
			mLoadingLine.setWidth(LOADING_LINE_WIDTH * progressLinePercent / LOADING_LINE_COUNT);
			switch (currentLoadingStage) {
			case 1:
				if (isNext) {
					// The stage advances only when the cumulative count equals exactly this value
					// and progress is complete. Any other total keeps it waiting here on every
					// frame.
					if (ResourceHelper.manager.getLoadedAssets() == 52
							&& ResourceHelper.manager.getProgress() == 1f) {
						currentLoadingStage++;
						isNext = false;
					}
				} else {
					isNext = true;
					progressLinePercent++;
					mLoadingLine.changeTexture(new Texture(Gdx.files.internal("img/splash/loading_line_20.png")));
					Gdx.app.log("Manager", "loadSoundsWhite");
					ResourceHelper.loadSoundsWhiteKey();
				}
				break;
			case 2:
				if (isNext) {
					if (ResourceHelper.manager.getLoadedAssets() == 88
							&& ResourceHelper.manager.getProgress() == 1f) {
						currentLoadingStage++;
						isNext = false;
					}
				} else {
					isNext = true;
					progressLinePercent++;
					mLoadingLine.changeTexture(new Texture(Gdx.files.internal("img/splash/loading_line_40.png")));
					Gdx.app.log("Manager", "loadSoundsBlack");
					ResourceHelper.loadSoundsBlackKey();
				}
				break;
			case 3:
				if (isNext) {
					if (ResourceHelper.manager.getLoadedAssets() == 140
							&& ResourceHelper.manager.getProgress() == 1f) {
						currentLoadingStage++;
						isNext = false;
					}
				} else {
					isNext = true;
					progressLinePercent++;
					mLoadingLine.changeTexture(new Texture(Gdx.files.internal("img/splash/loading_line_60.png")));
					Gdx.app.log("Manager", "loadSoundsWhite");
					ResourceHelper.loadSoundsWhiteKeyShort();
				}
				break;
			case 4:
				if (isNext) {
					if (ResourceHelper.manager.getLoadedAssets() == 176
							&& ResourceHelper.manager.getProgress() == 1f) {
						currentLoadingStage++;
						isNext = false;
					}
				} else {
					isNext = true;
					progressLinePercent++;
					mLoadingLine.changeTexture(new Texture(Gdx.files.internal("img/splash/loading_line_80.png")));
					Gdx.app.log("Manager", "loadSoundsBlack");
					ResourceHelper.loadSoundsBlackKeyShort();
				}
				break;
			// From here on, each step queues its load and advances at once. The next step then
			// waits for update() to report that queue done.
			case 5:
				currentLoadingStage++;
				Gdx.app.log("Manager", "loadSoundsList");
				ResourceHelper.loadSoundsList();
				break;
			case 6:
				currentLoadingStage++;
				// The step stops at the full bar, which stages 1 to 4 already reached.
				progressLinePercent = Math.min(progressLinePercent + 1, (int) LOADING_LINE_COUNT);
				mLoadingLine.changeTexture(new Texture(Gdx.files.internal("img/splash/loading_line_80.png")));
				Gdx.app.log("Manager", "loadPianoKeys");
				ResourceHelper.loadPianoKeys();
				break;
			case 7:
				currentLoadingStage++;
				Gdx.app.log("Manager", "Finish");
				// The screen change and disposal run once, after mLoadTime seconds. Disposal comes
				// after the change request, so the stage and batch are released only once the main
				// screen has been asked for.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						game.changeScreen(MAIN, null);
						dispose();
					}
				}, mLoadTime);
				break;
			}
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		Gdx.app.log("Dispose", "DisposeSplash");
		// Releases the stage and batch created in show, so it needs show to have run first.
		mStage.dispose();
		batch.dispose();
	}
}
