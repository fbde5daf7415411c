/*
 * Shows the song list screen. The constructor reads the song list JSON from internal assets. show
 * then builds a camera, a batch and a MusicListStage, and makes that stage the input processor,
 * and render clears the screen and draws the stage each frame. The stage calls back into
 * getMusicList and openGameScreen, which hands a song path to Piano and disposes this screen.
 */
package simple.piano.app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

import simple.piano.app.Piano;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.model.MusicModel;
import simple.piano.app.model.MusicModelList;
import simple.piano.app.stages.MusicListStage;

public class MusicListScreen implements Screen, Constants {
    private Piano mGame;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private Viewport viewport;

    private MusicModelList mMusicModelList;
    private MusicListStage mMusicListStage;

    public MusicListScreen(Piano game) {
        this.mGame = game;
        // Loaded in the constructor, so the list exists before show creates the stage that reads
        // it.
        loadJson("jsons/musiclist/musiclist.json");
    }


    private void loadJson(String jsonPath){
        FileHandle handle = Gdx.files.internal(jsonPath);
        String fileContent = handle.readString();

        Json json = new Json();
        // Maps the raw musicList field to MusicModel so that Json builds objects of that type for
        // its elements.
        json.setElementType(MusicModelList.class, "musicList", MusicModel.class);
        mMusicModelList = json.fromJson(MusicModelList.class, fileContent);
    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        camera = new OrthographicCamera(LIST_CAMERA_SIZE_X, LIST_CAMERA_SIZE_Y);
        camera.position.set(new Vector3(LIST_CAMERA_SIZE_X / 2, LIST_CAMERA_SIZE_Y / 2, 0));
        viewport = new StretchViewport(LIST_CAMERA_SIZE_X, LIST_CAMERA_SIZE_Y);

        mMusicListStage = new MusicListStage(viewport, batch, this);

        // The stage draws through this centred camera instead of its viewport's own, so the
        // 210-unit world starts at x 0.
        mMusicListStage.getViewport().setCamera(camera);

        Gdx.input.setInputProcessor(mMusicListStage);

        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.end();

        mMusicListStage.act(delta);
        mMusicListStage.draw();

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
        Gdx.app.log("Dispose", "DisposeMusicList");

        batch.dispose();
        mMusicListStage.dispose();
    }

    /**
     * Switches screen first, then frees the batch and the stage, so nothing on this screen may be
     * used after the call.
     */
    public void openGameScreen(String json){
        mGame.changeScreen(GAME, json);
        dispose();
    }

    public ArrayList<MusicModel> getMusicList(){
        return mMusicModelList.getMusicList();
    }

    public Piano getGame(){
        return mGame;
    }
}
