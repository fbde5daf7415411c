/*
 * Collects shared layout, asset and id constants that screens pick up by implementing the
 * interface. Several values are computed when the interface is first initialized. ASPECT_RATIO
 * reads the current screen size from Gdx.graphics, so the interface must not be touched before
 * libGDX has set up graphics. Every later height, for the cameras and the keys, follows from that
 * ratio. Widths rest on a fixed 1000-unit camera, while heights scale with the window shape.
 */
package simple.piano.app.intarfaces;

import com.badlogic.gdx.Gdx;

public interface Constants {
    /**
     *
     * 虚拟相机宽度
     */
    float CAMERA_SIZE_X = 1000F;

    /**
     * Zoom bounds and step. In ScreenMain the zoom ratio divides CAMERA_SIZE_X to get the camera
     * width, so a ratio of 4 would show 250 units and 7 about 142.9.
     */
    float MIN_ZOOM = 4;

    float MAX_ZOOM = 7;

    float ZOOM_INTERVAL = 0.5f;

    /**
     * 界面缩放比例
     */
    float PIANO_ZOOM = 5F;

    /**
     * 虚拟相机宽度 - 乐谱界面
     */
    float LIST_CAMERA_SIZE_X = 210F;

    /**
     * 画面宽高比
     */
    float ASPECT_RATIO = (float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight();

    /**
     * 虚拟相机高度
     */
    float CAMERA_SIZE_Y = CAMERA_SIZE_X / ASPECT_RATIO;

    /**
     * 虚拟相机高度 - 乐谱界面
     */
    float LIST_CAMERA_SIZE_Y = LIST_CAMERA_SIZE_X / ASPECT_RATIO;

    /*Piano*/
    /**
     * Main Stage所占比例
     */
    float MAIN_STAGE_PERCENT = 0.7F;
    /**
     * ToolBar Stage所占比例
     */
    float TOOLBAR_STAGE_PERCENT = 1F - MAIN_STAGE_PERCENT;
    /**
     * 52 white plus 36 black makes 88 keys, and the white key width is 1000 / 52, about 19.23
     * units.
     */
    int PIANO_KEY_COUNT_WHITE = 52;
    int PIANO_KEY_COUNT_BLACK = 36;
    /**
     * 白键宽度
     */
    float PIANO_KEY_WIDTH_WHITE = CAMERA_SIZE_X / PIANO_KEY_COUNT_WHITE;
    /**
     * 黑键宽度
     */
    float PIANO_KEY_WIDTH_BLACK = 15.384616F;
    /**
     * 键盘高度
     */
    float PIANO_KEY_HEIGHT_WHITE = CAMERA_SIZE_Y * 0.7F;
    /**
     * 黑键起始位置
     */
    float PIANO_KEY_START_Y_BLACK = PIANO_KEY_HEIGHT_WHITE * 0.38F;
    /**
     * 黑键高度
     */
    float PIANO_KEY_HEIGHT_BLACK = PIANO_KEY_HEIGHT_WHITE - PIANO_KEY_START_Y_BLACK;

    /**
     * 白键种类
     */
    int WHITE_KEY = 0;

    /**
     * 黑键种类
     */
    int BLACK_KEY = 1;

    /**
     * ScrollView界面大小与相机目前所看画面大小之比例
     */
    float SCROLL_VIEW_SIZE_RATIO = 175 / 100F;

    /**
     * Screen切換
     * 0:Splash
     * 1:Main
     * 2:MusicList
     * 3:GAME
     */
    int SPLASH = 0;
    /**
     * Screen ids passed to Piano.changeScreen; the game screen sends MUSIC_LIST and the list
     * screen sends GAME.
     */
    int MAIN = 1;
    int MUSIC_LIST = 2;
    int GAME = 3;

    /**
     * Each image path is paired with an int id, and across black and white keys the ids run from 0
     * to 9 without repeats.
     */
    String PIANO_KEY_WHITE_UP_PATH = "img/piano/piano_key_white_up.png";
    int PIANO_KEY_WHITE_UP = 2;
    String PIANO_KEY_WHITE_DOWN_PATH = "img/piano/piano_key_white_down.png";
    int PIANO_KEY_WHITE_DOWN = 3;
    String PIANO_KEY_WHITE_LEFT_UP_PATH = "img/piano/piano_key_white_left_up.png";
    int PIANO_KEY_WHITE_LEFT_UP = 4;
    String PIANO_KEY_WHITE_LEFT_DOWN_PATH = "img/piano/piano_key_white_left_down.png";
    int PIANO_KEY_WHITE_LEFT_DOWN = 5;
    String PIANO_KEY_WHITE_RIGHT_UP_PATH = "img/piano/piano_key_white_right_up.png";
    int PIANO_KEY_WHITE_RIGHT_UP = 6;
    String PIANO_KEY_WHITE_RIGHT_DOWN_PATH = "img/piano/piano_key_white_right_down.png";
    int PIANO_KEY_WHITE_RIGHT_DOWN = 7;
    String PIANO_KEY_WHITE_CENTER_UP_PATH = "img/piano/piano_key_white_center_up.png";
    int PIANO_KEY_WHITE_CENTER_UP = 8;
    String PIANO_KEY_WHITE_CENTER_DOWN_PATH = "img/piano/piano_key_white_center_down.png";
    int PIANO_KEY_WHITE_CENTER_DOWN = 9;
    String PIANO_KEY_BLACK_UP_PATH = "img/piano/piano_key_black_up.png";
    int PIANO_KEY_BLACK_UP = 0;
    String PIANO_KEY_BLACK_DOWN_PATH = "img/piano/piano_key_black_down.png";
    int PIANO_KEY_BLACK_DOWN = 1;

    String NOTE_IMG_PATH_ACTIVE = "img/game/note_active.png";
    String NOTE_IMG_PATH_WHITE = "img/game/note_white.png";
    String NOTE_IMG_PATH_BLACK = "img/game/note_black.png";

    int NOTE_CIRCLE_TYPE_PLAY = 0;
    int NOTE_CIRCLE_TYPE_STOP = 1;
    int NOTE_CIRCLE_TYPE_SCORE = 2;

    /**
     * ScreenGame places the note stage root from 40% of the camera height upward and gives it the
     * remaining 60% as its height.
     */
    float GAME_MAIN_STAGE_PERCENT = 0.4F;
    float GAME_TOOLBAR_STAGE_PERCENT = 1F - GAME_MAIN_STAGE_PERCENT;
    String TEST_DIR_PATH = "/PianoJsonTest";
}
