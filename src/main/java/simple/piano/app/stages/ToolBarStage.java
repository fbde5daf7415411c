/*
 * Builds the toolbar stage for the piano screen and passes its touches to the ScreenMain it is
 * given. A track with a ScrollItem thumb stands for the visible part of the keyboard. Touching the
 * track, or the minus zoom button, sets the thumb's width and centre, and the centre goes to the
 * screen to move the main camera. Pedal, music-list and metronome buttons toggle screen state,
 * switch screens or start a self-rescheduling Timer tick. Textures and sounds passed through keep
 * are collected and freed in dispose, after the metronome flag is cleared.
 */
package simple.piano.app.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;

import simple.piano.app.actors.DefaultActor;
import simple.piano.app.actors.Toolbar.ScrollItem;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.screens.ScreenMain;

/**
 * A scene2d Stage whose actors are all built in the constructor; Constants supplies the zoom
 * limits, camera sizes and screen id used below.
 */
public class ToolBarStage extends Stage implements Constants {
    private Batch batch;
    private Viewport viewport;
    /**
     * Both sizes are set again in the constructor; toolBarSizeX is the track width that every
     * thumb clamp and width calculation uses.
     */
    private float toolBarSizeX = 1000;
    private float cameraSizeY = 1000;
    private float STAGE_START_X = 0;
    private float STAGE_START_Y = 0;
    private final String pedalBtnImgPathOff = "img/toolbar/pedal_off.png";
    private final String pedalBtnImgPathOn = "img/toolbar/pedal_on.png";
    /**
     * Read by each metronome tick when it runs, so clearing it stops the chain at the next tick.
     */
    private boolean isMetronomeStart = false;
    /**
     * The most recently scheduled tick, kept so a new schedule can cancel the pending one.
     */
    private Timer.Task mMetronomeTask;
    /**
     * Everything passed through keep, freed in dispose.
     */
    private final Array<Disposable> mResources = new Array<>();
    private ScreenMain mScreenMain;

    /**
     * Actors are added in drawing order: backgrounds first, then the track group, then the
     * buttons, so the buttons draw on top.
     */
    public ToolBarStage(Viewport viewport, Batch batch, final ScreenMain screen) {
        super(viewport, batch);
        mScreenMain = screen;
        toolBarSizeX = 571.4286f;
        // The stage height is split in two: the lower half holds the tools and the upper half the
        // banner.
        cameraSizeY = CAMERA_SIZE_Y * TOOLBAR_STAGE_PERCENT;
        Image imageBg = new Image(keep(new Texture("img/toolbar/bg.png")));
        imageBg.setBounds(0, 0, this.getWidth(), (cameraSizeY / 2));
        this.addActor(imageBg);

        Image imageBgBanner = new Image(keep(new Texture("img/toolbar/bg_banner.png")));
        imageBgBanner.setBounds(0, (cameraSizeY / 2), this.getWidth(), (cameraSizeY / 2));
        this.addActor(imageBgBanner);

        float toolsPadding = 5;
        // A tool row fits the lower half with toolsPadding above and below.
        final float toolsSize = (cameraSizeY / 2) - (2 * toolsPadding);

        Group toolBarGroup = new Group();
        // Placing the track at x = 500 - 571.43 / 2 = 214.29 centres it on x = 500. The group's
        // width is set to its right edge, 785.71, and the plus button later uses that value as its
        // x.
        toolBarGroup.setBounds(500 - (toolBarSizeX / 2), toolsPadding, 500 - (toolBarSizeX / 2) + toolBarSizeX, toolsSize);
        this.addActor(toolBarGroup);

        Image image = new Image(keep(new Texture("img/toolbar/bg_toolbar.png")));
        image.setBounds(STAGE_START_X, 0, toolBarSizeX, toolsSize);

        // The thumb width is the track width divided by the zoom ratio: at ratio 2 it is 285.71
        // wide, half of 571.43.
        float sizeX = toolBarSizeX / mScreenMain.getPianoZoomRatio();
        float sizeY = toolsSize;
        // The thumb starts centred: at ratio 2 its left edge is 285.71 - 142.86 = 142.86, and y is
        // 0 because its height equals toolsSize.
        final ScrollItem scrollItem = new ScrollItem((toolBarSizeX / 2) - (sizeX / 2),  0 + (toolsSize / 2) - (sizeY / 2), sizeX, sizeY);

        toolBarGroup.addActor(image);
        toolBarGroup.addActor(scrollItem);

        // Слушатель нажатий на полосу прокрутки клавиатуры
        image.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("ToolBarStage", "Click x=" + x);
                Gdx.app.log("ToolBarStage", "OldX=" + scrollItem.getOldX());
                // The touch x, in track coordinates, becomes the thumb's centre and is clamped so
                // the thumb stays inside the track. At width 285.71, x = 50 becomes 142.86 and x =
                // 560 becomes 571.43 - 142.86 = 428.57.
                if(x <= (scrollItem.getWidth() / 2)) x = (scrollItem.getWidth() / 2);
                if(x >= toolBarSizeX - (scrollItem.getWidth() / 2)) x = toolBarSizeX - (scrollItem.getWidth() / 2);
                Gdx.app.log("ToolBarStage", "Click!!! x=" + x);
                scrollItem.changeCoords(x - (scrollItem.getWidth() / 2), y);
                scrollItem.setX(x - (scrollItem.getWidth() / 2));
                // The screen receives the thumb centre, not its left edge.
                mScreenMain.changeMainStageCameraPosition(x);
                return true;
            }
        });
        float btnSize = 68;
        float btnPadding = 0;
        // The minus button sits just left of the track at 214.29 - 68 = 146.29, vertically centred
        // on the tool row.
        final DefaultActor minusZoomBtn = new DefaultActor(toolBarGroup.getX() - btnSize - btnPadding, (toolsSize / 2) + toolsPadding - btnSize / 2, btnSize, btnSize, "img/toolbar/zoom_minus.png");
        final DefaultActor plusZoomBtn = new DefaultActor(toolBarGroup.getWidth() + btnPadding, (toolsSize / 2) + toolsPadding - btnSize / 2, btnSize, btnSize, "img/toolbar/zoom_plus.png");
        minusZoomBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only steps down while the result stays at MIN_ZOOM or more.
                if(mScreenMain.getPianoZoomRatio() - ZOOM_INTERVAL >= MIN_ZOOM) {
                    mScreenMain.setPianoZoomRatio(mScreenMain.getPianoZoomRatio() - ZOOM_INTERVAL);
                    // The new ratio is stored before the screen applies it, and the thumb width is
                    // then derived from the same ratio.
                    mScreenMain.changePianoZoom();
                    float sizeX = toolBarSizeX / mScreenMain.getPianoZoomRatio();
                    float sizeY = toolsSize;
                    scrollItem.setSize(sizeX, sizeY);
                    // The thumb changed width but kept its left edge. Its new centre is re-clamped
                    // and the thumb moved to it, so it stays inside the track.
                    float coord = scrollItem.getX() + (scrollItem.getWidth() / 2);
                    if(coord <= (scrollItem.getWidth() / 2)) coord = (scrollItem.getWidth() / 2);
                    if(coord >= toolBarSizeX - (scrollItem.getWidth() / 2)) coord = toolBarSizeX - (scrollItem.getWidth() / 2);
                    scrollItem.changeCoords(coord - (scrollItem.getWidth() / 2), 0);
                    scrollItem.setX(coord - (scrollItem.getWidth() / 2));
                    changeMainStageCameraPosition(coord);
                }
                // InputListener's default touchDown returns false, so this listener gets no later
                // drag or up events for the touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        plusZoomBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only steps up while the result stays at MAX_ZOOM or less.
                if(mScreenMain.getPianoZoomRatio() + ZOOM_INTERVAL <= MAX_ZOOM) {
                    mScreenMain.setPianoZoomRatio(mScreenMain.getPianoZoomRatio() + ZOOM_INTERVAL);
                    mScreenMain.changePianoZoom();
                    // The thumb is resized as in the minus case, and the clamped centre goes to
                    // the camera.
                    float sizeX = toolBarSizeX / mScreenMain.getPianoZoomRatio();
                    float sizeY = toolsSize;
                    scrollItem.setSize(sizeX, sizeY);
                    float coord = scrollItem.getX() + (scrollItem.getWidth() / 2);
                    if(coord <= (scrollItem.getWidth() / 2)) coord = (scrollItem.getWidth() / 2);
                    if(coord >= toolBarSizeX - (scrollItem.getWidth() / 2)) coord = toolBarSizeX - (scrollItem.getWidth() / 2);
                    changeMainStageCameraPosition(coord);
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        String pedalBtnImgPath;
        // The first icon follows the screen's current pedal state.
        if(!mScreenMain.isPedalActive()) pedalBtnImgPath = pedalBtnImgPathOff;
        else pedalBtnImgPath = pedalBtnImgPathOn;
        final DefaultActor pedalBtn = new DefaultActor(btnSize / 4, (toolsSize / 2) + toolsPadding - btnSize / 2, btnSize, btnSize, pedalBtnImgPath);
        // Both icons are loaded up front so a toggle only swaps textures.
        final Texture pedalOff = keep(new Texture(Gdx.files.internal(pedalBtnImgPathOff)));
        final Texture pedalOn = keep(new Texture(Gdx.files.internal(pedalBtnImgPathOn)));
        pedalBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                mScreenMain.setPedalActive(!mScreenMain.isPedalActive());
                // The icon is chosen by reading the flag back after the toggle, so it matches what
                // the screen stored.
                if(!mScreenMain.isPedalActive()) pedalBtn.changeTexture(pedalOff);
                else pedalBtn.changeTexture(pedalOn);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // The button is half the background's height and is centred in it vertically. It sits a
        // quarter of its own width in from the right edge.
        float btnMusicListSizeY = imageBg.getHeight() / 2;
        float btnMusicListSizeX = btnMusicListSizeY * 2.48f;
        final DefaultActor btnMusicList = new DefaultActor(imageBg.getWidth() - btnMusicListSizeX - btnMusicListSizeX / 4, imageBg.getY() + btnMusicListSizeY / 2, btnMusicListSizeX, btnMusicListSizeY, "img/toolbar/btn_musiclist.png");
        btnMusicList.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true keeps this touch for the listener after the screen change and the
                // disposal of the current screen.
                mScreenMain.getGame().changeScreen(MUSIC_LIST, null);
                screen.dispose();
                return true;
            }
        });

        // Placed one button width to the right of the pedal button: the pedal sits at 68 / 4 = 17
        // and this one at 85.
        DefaultActor btnMetronome = new DefaultActor(pedalBtn.getX() + btnSize, (toolsSize / 2) + toolsPadding - btnSize / 2, btnSize, btnSize, "img/toolbar/zoom_plus.png");
        // One sound is loaded and shared by every tick of the metronome.
        final Sound metronomeSound = keep(Gdx.audio.newSound(Gdx.files.internal("sounds/metronome/metronome.ogg")));
        btnMetronome.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Toggling flips the flag and replaces the pending tick, so one chain runs at most.
                // It stops at its next tick once the flag is false.
                isMetronomeStart = !isMetronomeStart;
                startMetronome(metronomeSound);
                return true;
            }
        });

        this.addActor(btnMetronome);
        this.addActor(minusZoomBtn);
        this.addActor(plusZoomBtn);
        this.addActor(pedalBtn);
        this.addActor(btnMusicList);

    }

    /**
     * Plays the sound every 0.5 s by rescheduling itself, for as long as isMetronomeStart stays
     * true. The first sound plays 0.5 s after the call. A tick still pending from an earlier call
     * is cancelled.
     */
    private void startMetronome(final Sound sound) {
        if (mMetronomeTask != null) mMetronomeTask.cancel();
        mMetronomeTask = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Each run plays once and schedules the next run 0.5 s later. Nothing is scheduled
                // once the flag is false, which ends the chain.
                if(isMetronomeStart) {
                    sound.play();
                    startMetronome(sound);
                }
            }
        }, 0.5f);
    }

    /**
     * Keeps a texture or sound made for this toolbar, to be disposed with it.
     */
    private <T extends Disposable> T keep(T resource) {
        // Returns its argument so creation and registration fit in one expression.
        mResources.add(resource);
        return resource;
    }

    @Override
    public void dispose() {
        // The metronome stops before its sound is freed.
        isMetronomeStart = false;
        // Stage.dispose clears the actors before the textures they draw are freed in the loop
        // below.
        super.dispose();
        for (Disposable resource : mResources) resource.dispose();
    }

    /**
     * Used by the zoom buttons; the track's touch handler calls the screen directly with the same
     * kind of centre value.
     */
    public void changeMainStageCameraPosition (float x) {
        mScreenMain.changeMainStageCameraPosition(x);
    }
    /**
     * Returns the track width, 571.43 once the constructor has run.
     */
    public float getToolBarSizeX() {
        return toolBarSizeX;
    }
}
