/*
 * Shows the free-play piano. show builds a zoomed camera for PianoStage and a full-width
 * ToolBarStage placed in the upper part of the screen, and one input multiplexer feeds both.
 * render draws the piano and then the toolbar. Callers steer the view through
 * changeMainStageCameraPosition, setPianoZoomRatio and changePianoZoom, and the pedal flag is held
 * here.
 */
package simple.piano.app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import simple.piano.app.Piano;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.stages.PianoStage;
import simple.piano.app.stages.ToolBarStage;

public class ScreenMain implements Screen, Constants {
    private Piano game;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private Viewport viewport;
    private Texture imgBg;

    private PianoStage mMainStage;
    private ToolBarStage mToolBarStage;
    private boolean mIsPedalActive = true;
    private float mPianoZoomRatio = PIANO_ZOOM;

    public ScreenMain(Piano game) {
        this.game = game;
    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        // The width is divided by the zoom ratio, so the default of 5 shows 200 of the 1000 units;
        // centred at x 500, the view covers 400 to 600.
        camera = new OrthographicCamera(CAMERA_SIZE_X / mPianoZoomRatio, CAMERA_SIZE_Y);
        camera.position.set(new Vector3(CAMERA_SIZE_X / 2, CAMERA_SIZE_Y / 2, 0));
        Viewport mainStageViewport = new StretchViewport(CAMERA_SIZE_X, CAMERA_SIZE_Y);
        Viewport toolBarStageViewport = new StretchViewport(CAMERA_SIZE_X, CAMERA_SIZE_Y);
        viewport = new StretchViewport(CAMERA_SIZE_X, CAMERA_SIZE_Y);

        mMainStage = new PianoStage(mainStageViewport, batch, this);
        mToolBarStage = new ToolBarStage(toolBarStageViewport, batch, this);
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        // The piano stage gets each event before the toolbar.
        inputMultiplexer.addProcessor(mMainStage);
        inputMultiplexer.addProcessor(mToolBarStage);

        Gdx.input.setInputProcessor(inputMultiplexer);

        Gdx.input.setCatchBackKey(true);

        // The toolbar root starts at 70% of the camera height and fills the remaining 30%.
        mToolBarStage.getRoot().setBounds(0, CAMERA_SIZE_Y * MAIN_STAGE_PERCENT, CAMERA_SIZE_X, CAMERA_SIZE_Y * TOOLBAR_STAGE_PERCENT);
        // Only the piano stage uses the zoomed camera; the toolbar keeps its viewport's full-width
        // camera.
        mMainStage.getViewport().setCamera(camera);
    }

    @Override
    public void render(float delta) {
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.end();

        mMainStage.act(delta);
        mMainStage.draw();

        mToolBarStage.act(delta);
        mToolBarStage.draw();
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
        Gdx.app.log("Dispose", "DisposeMain");

        batch.dispose();
        mMainStage.dispose();
        mToolBarStage.dispose();
    }

    /**
     * Scales the scroll position by 1.75 into camera x, so 200 becomes 350; the camera is updated
     * in the next render.
     */
    public void changeMainStageCameraPosition(float posX) {
        Gdx.app.log("ScreenMain", "x= " + posX);
        camera.position.x = posX * SCROLL_VIEW_SIZE_RATIO;
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    public float getPianoZoomRatio() {
        return mPianoZoomRatio;
    }

    /**
     * Only stores the ratio; changePianoZoom must follow for the camera to change.
     */
    public void setPianoZoomRatio(float mPianoZoomRatio) {
        this.mPianoZoomRatio = mPianoZoomRatio;
    }

    /**
     * Sets the camera width to 1000 / ratio, so 4 gives 250 units. The position is kept, and
     * camera.update in render applies the change.
     */
    public void changePianoZoom() {
        mMainStage.getViewport().getCamera().viewportWidth = CAMERA_SIZE_X / mPianoZoomRatio;
    }

    public boolean isPedalActive() {
        return mIsPedalActive;
    }

    public void setPedalActive(boolean pedalActive) {
        mIsPedalActive = pedalActive;
    }

    public Piano getGame() {
        return game;
    }
}
