/*
 * Runs a note-playing game. The constructor loads a song's note JSON and works out where the
 * keyboard starts. show builds the piano, note and dialog stages on one batch, and render draws
 * them. The stages report back through addScore and checkGameEnd. Once every note in the song has
 * been counted, the hit percentage goes to the dialog stage and input is limited to the dialog;
 * restartGame and hideGameResultDialog return to play.
 */
package simple.piano.app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

import simple.piano.app.Piano;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.model.NoteModel;
import simple.piano.app.model.NoteModelList;
import simple.piano.app.stages.GameDialogStage;
import simple.piano.app.stages.GameNoteStage;
import simple.piano.app.stages.GamePianoStage;
import simple.piano.app.utils.SharedPreferencesFile;

public class ScreenGame implements Screen, Constants {
    private Piano game;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private Viewport viewport;
    private Texture imgBg;

    private GamePianoStage mMainStage;
    private GameNoteStage mGameNoteStage;
    private GameDialogStage mGameDialogStage;
    private InputMultiplexer inputMultiplexer;
    private boolean mIsPedalActive = true;

    /**
     * Shared mutable list handed out by getActiveNoteList; restartGame clears it.
     */
    private ArrayList<NoteModel> mActiveNoteList = new ArrayList<>();

    private int mScoreCount = 0;

    private NoteModelList mJsonNoteModelList;
    private NoteModel mJsonNoteModel;
    private int mPianoKeyStartNumber;
    private int mPianoKeyStartBlack;
    private int mPianoWhiteKeyTotal;
    private int mPianoBlackKeyTotal;
    private float mMusicTemp;

    private boolean isGameResultDialogShow = false;

    /**
     * Counts the notes reported through checkGameEnd, which compares it with the song's note total
     * to end the game.
     */
    private int mNoteCount = 0;

    public ScreenGame(Piano game, String jsonPath) {
        this.game = game;

        loadJson(jsonPath);

        mPianoKeyStartNumber = mJsonNoteModelList.getPianoKeyStartNumber();
        mPianoWhiteKeyTotal = mJsonNoteModelList.getPianoWhiteKeyTotal();
        mPianoBlackKeyTotal = mJsonNoteModelList.getPianoBlackKeyTotal();
        mMusicTemp = mJsonNoteModelList.getMusicTemp();

        // Converts the first white key index into the number of black keys before it, at 5 black
        // keys per 7 white. For example, start 9 gives octNum 1 and remainder 2, so the result is
        // 5 + 1 = 6; a remainder of 0 or 1 adds nothing.
        int octNum = mPianoKeyStartNumber / 7;
        mPianoKeyStartBlack = octNum * 5;
        switch (mPianoKeyStartNumber - (octNum * 7)) {
            case 0:
                break;
            case 2:
                mPianoKeyStartBlack = octNum * 5 + 1;
                break;
            case 3:
                mPianoKeyStartBlack = octNum * 5 + 2;
                break;
            case 4:
                mPianoKeyStartBlack = octNum * 5 + 2;
                break;
            case 5:
                mPianoKeyStartBlack = octNum * 5 + 3;
                break;
            case 6:
                mPianoKeyStartBlack = octNum * 5 + 4;
                break;
            case 7:
                mPianoKeyStartBlack = octNum * 5 + 5;
                break;
        }

        Gdx.app.log("ADD", "mPianoKeyStartBlack = " + mPianoKeyStartBlack);

    }

    private void loadJson(String jsonPath){
        FileHandle handle = Gdx.files.internal(jsonPath);
        String fileContent = handle.readString();

        Json json = new Json();
        json.setElementType(NoteModelList.class, "mNoteModelArrayList", NoteModel.class);
        mJsonNoteModelList = json.fromJson(NoteModelList.class, fileContent);

        // Casts each element, which throws ClassCastException if Json did not build NoteModel
        // objects. Afterwards mJsonNoteModel holds the last note, or stays null for an empty list.
        for(Object obj : mJsonNoteModelList.getNoteModelArrayList()){
            mJsonNoteModel = (NoteModel) obj;
        }
        Gdx.app.log("Game", "Total notes = "+mJsonNoteModelList.getNoteModelArrayList().size());
    }

    /**
     * Does the same load from an absolute file path; any exception is printed and leaves the
     * earlier note list in place.
     */
    private void testLoadJson(String jsonPath){
        try {
            FileHandle handle = Gdx.files.absolute(jsonPath);
            String fileContent = handle.readString();

            Json json = new Json();
            json.setElementType(NoteModelList.class, "mNoteModelArrayList", NoteModel.class);
            mJsonNoteModelList = json.fromJson(NoteModelList.class, fileContent);

            for (Object obj : mJsonNoteModelList.getNoteModelArrayList()) {
                mJsonNoteModel = (NoteModel) obj;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        SharedPreferencesFile.initSharedPreferences();
        batch = new SpriteBatch();
        camera = new OrthographicCamera(CAMERA_SIZE_X, CAMERA_SIZE_Y);
        camera.position.set(new Vector3(CAMERA_SIZE_X / 2, CAMERA_SIZE_Y / 2, 0));
        // Each stage gets its own viewport. show then points the piano and dialog viewports at the
        // shared camera, while the note stage keeps its own camera.
        Viewport mainStageViewport = new StretchViewport(CAMERA_SIZE_X, CAMERA_SIZE_Y);
        Viewport noteStageViewport = new StretchViewport(CAMERA_SIZE_X, CAMERA_SIZE_Y);
        viewport = new StretchViewport(CAMERA_SIZE_X, CAMERA_SIZE_Y);

        mMainStage = new GamePianoStage(mainStageViewport, batch, this);
        mGameNoteStage = new GameNoteStage(noteStageViewport, batch, this);
        mGameDialogStage = new GameDialogStage(viewport, batch, this);

        // The dialog stage is added first so it sees touches before the piano and note stages; a
        // processor that returns true stops the event there.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(mGameDialogStage);
        inputMultiplexer.addProcessor(mMainStage);
        inputMultiplexer.addProcessor(mGameNoteStage);

        Gdx.input.setInputProcessor(inputMultiplexer);

        Gdx.input.setCatchBackKey(true);

        // The note stage root spans from 40% of the camera height up to the top.
        mGameNoteStage.getRoot().setBounds(0, CAMERA_SIZE_Y * GAME_MAIN_STAGE_PERCENT, CAMERA_SIZE_X, CAMERA_SIZE_Y * (GAME_TOOLBAR_STAGE_PERCENT));
        mMainStage.getViewport().setCamera(camera);
        mGameDialogStage.getViewport().setCamera(camera);
    }

    @Override
    public void render(float delta) {
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.end();

        // The draw order sets the layering: notes first, the piano over them, and the dialog last
        // on top.
        mGameNoteStage.act(delta);
        mGameNoteStage.draw();

        mMainStage.act(delta);
        mMainStage.draw();

        mGameDialogStage.act(delta);
        mGameDialogStage.draw();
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
        Gdx.app.log("Dispose", "DisposeScreenGame");

        batch.dispose();
        mMainStage.dispose();
        mGameNoteStage.dispose();
        mGameDialogStage.dispose();
    }

    public OrthographicCamera getCamera(){
        return camera;
    }

    public boolean isPedalActive() {
        return mIsPedalActive;
    }

    public void setPedalActive(boolean pedalActive) {
        mIsPedalActive = pedalActive;
    }

    public ArrayList<NoteModel> getActiveNoteList() {
        return mActiveNoteList;
    }

    /**
     * Each hit raises the score by one, and the note stage then shows the new total.
     */
    public void addScore() {
        mScoreCount++;
        mGameNoteStage.changeScore(mScoreCount);
        Gdx.app.log("ADD", "Score = " + mScoreCount);
    }

    /**
     * Resets only the score; mNoteCount and the active notes keep their values.
     */
    public void reZero(){
        mScoreCount = 0;
    }

    public int getPianoKeyStartNumber() {
        return mPianoKeyStartNumber;
    }

    public int getPianoWhiteKeyTotal() {
        return mPianoWhiteKeyTotal;
    }

    public int getPianoBlackKeyTotal() {
        return mPianoBlackKeyTotal;
    }

    public int getPianoKeyStartBlack() {
        return mPianoKeyStartBlack;
    }

    public NoteModelList getJsonNoteModelList(){
        return mJsonNoteModelList;
    }

    public float getMusicTemp(){
        return mMusicTemp;
    }

    public void addNoteLine(int type, int noteNumber){
        mGameNoteStage.addNoteLine(type, noteNumber);
    }

    /**
     * Removing the piano and note stages leaves the dialog stage as the only input processor.
     * hideGameResultDialog later adds them back after it.
     */
    public void showGameResultDialog(){
        inputMultiplexer.removeProcessor(mMainStage);
        inputMultiplexer.removeProcessor(mGameNoteStage);
        mGameDialogStage.showResultDialog();
    }

    public void hideGameResultDialog(){
        inputMultiplexer.addProcessor(mMainStage);
        inputMultiplexer.addProcessor(mGameNoteStage);
        mGameDialogStage.hideResultDialog();
    }

    /**
     * The flag is only stored here; showing or hiding the dialog does not change it.
     */
    public boolean isGameResultDialogShow() {
        return isGameResultDialogShow;
    }

    public void setGameResultDialogShow(boolean gameResultDialogShow) {
        isGameResultDialogShow = gameResultDialogShow;
    }

    /**
     * Resets both counters and the active list, but leaves the dialog and the input processors as
     * they are.
     */
    public void restartGame(){
        mNoteCount = 0;
        mScoreCount = 0;
        mActiveNoteList.clear();
        mGameNoteStage.restartGame();
    }

    /**
     * Call once per finished note. When the count reaches the song's note total, the percentage
     * uses integer math, so 7 hits out of 9 notes gives 700 / 9 = 77.
     */
    public void checkGameEnd(){
        mNoteCount++;
        if(mNoteCount == mJsonNoteModelList.getNoteModelArrayList().size()){
            int percent = (mScoreCount * 100)/ mNoteCount;
            mGameDialogStage.changePercent(percent);
            showGameResultDialog();
        }
    }

    /**
     * Passes null as the path argument, then disposes this screen, so no field here may be used
     * afterwards.
     */
    public void openMusicListScreen() {
        game.changeScreen(MUSIC_LIST, null);
        dispose();
    }

    public Piano getGame() {
        return game;
    }
}
