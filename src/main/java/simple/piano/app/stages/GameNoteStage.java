/*
 * Builds the falling-note play area: a background, a hit line, play, stop and score buttons, and
 * one note actor for each entry of the song's note list. Each note is placed by pitch in x and by
 * time in y. Positions use the key widths from SharedPreferencesFile and the start key number from
 * ScreenGame, so the notes line up with the key layout. restartGame rebuilds the notes from the
 * same list, and addNoteLine highlights a key column for half a second.
 */
package simple.piano.app.stages;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

import simple.piano.app.actors.DefaultActor;
import simple.piano.app.actors.game.GameCircleActor;
import simple.piano.app.actors.game.GameNoteActor;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.model.NoteModel;
import simple.piano.app.screens.ScreenGame;
import simple.piano.app.utils.SharedPreferencesFile;

public class GameNoteStage extends Stage implements Constants {

	private Viewport viewport;
	private Batch batch;

	/**
	 * Height of this stage's area. The constructor replaces this default with CAMERA_SIZE_Y scaled
	 * by GAME_TOOLBAR_STAGE_PERCENT, and every layout size below is a fraction of it.
	 */
	private float cameraSizeY = 1000;
	private float mNoteSize = 50f;

	private Group mNoteGroup;
	private Sprite mSprite;

	/**
	 * Divisor in the time-to-height scale: one unit of note time maps to cameraSizeY /
	 * mNoteSpeedDown / 1000 of height.
	 */
	private float mNoteSpeedDown = 3f;

	/**
	 * Tempo taken from ScreenGame. A larger value makes notes shorter and places them closer
	 * together.
	 */
	private float mNoteSpeedPlay = 1f;

	private boolean mIsStart = false;
	private ArrayList<NoteModel> gammaList;
	private ScreenGame mScreenGame;
	private float mLinePosY;

	private DefaultActor mLineActor;
	private GameCircleActor mPlayActor;
	private GameCircleActor mScoreActor;

	public GameNoteStage(Viewport viewport, Batch batch, ScreenGame screen) {
		super(viewport, batch);
		mScreenGame = screen;
		// Must be set before the background, notes and buttons are built, since each of them is
		// sized from it.
		cameraSizeY = CAMERA_SIZE_Y * GAME_TOOLBAR_STAGE_PERCENT;
		addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				switch (keycode) {
				case Keys.BACK:
					mScreenGame.openMusicListScreen();
					break;
				}
				return false;
			}
		});
		DefaultActor bgActor = new DefaultActor(0, 0, CAMERA_SIZE_X, cameraSizeY, "img/game/bg.png");
		this.addActor(bgActor);
		// Read before createNotesGraphics, because note size and spacing are divided by it. A
		// tempo of zero gives infinite float sizes.
		mNoteSpeedPlay = mScreenGame.getMusicTemp();
		createList();
		createNotesGraphics();
		float lineSize = 5;
		// The hit line sits one tenth of the way up the area.
		mLinePosY = cameraSizeY / 10f;
		mLineActor = new DefaultActor(0, mLinePosY, CAMERA_SIZE_X, lineSize, "img/game/line.png");
		addActor(mLineActor);

		// Buttons are one sixth of the area height, with a gap of one fifth of a button. Play sits
		// top left, stop to its right, and score top right.
		float btnSize = cameraSizeY / 6;
		float btnPaddingTop = btnSize / 5;
		mPlayActor = new GameCircleActor(btnPaddingTop, cameraSizeY - btnSize - btnPaddingTop, btnSize, btnSize, NOTE_CIRCLE_TYPE_PLAY);
		addActor(mPlayActor);
		mPlayActor.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Each touch toggles between playing and paused and swaps the button image to
				// match. Returning true claims the touch.
				mIsStart = !mIsStart;
				mPlayActor.changeTexture(mIsStart);
				return true;
			}
		});

		GameCircleActor stopActor = new GameCircleActor(btnSize + btnPaddingTop * 2,
				cameraSizeY - btnSize - btnPaddingTop, btnSize, btnSize, NOTE_CIRCLE_TYPE_STOP);
		addActor(stopActor);
		stopActor.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mScreenGame.restartGame();
				return true;
			}
		});

		mScoreActor = new GameCircleActor(CAMERA_SIZE_X - btnSize - btnPaddingTop,
				cameraSizeY - btnSize - btnPaddingTop, btnSize, btnSize, NOTE_CIRCLE_TYPE_SCORE);
		addActor(mScoreActor);

	}

	public void restartGame() {
		mIsStart = false;
		mPlayActor.changeTexture(mIsStart);
		changeScore(0);
		// Removing from the last index down keeps the remaining indices valid while the child
		// array shrinks.
		for (int i = mNoteGroup.getChildren().size - 1; i >= 0; i--) {
			mNoteGroup.getChildren().get(i).remove();
		}
		mNoteGroup.clearChildren();
		mNoteGroup.clear();
		createNotesGraphics();
	}

	private void createList() {
		gammaList = mScreenGame.getJsonNoteModelList().getNoteModelArrayList();
	}

	private void createNotesGraphics() {
		mScreenGame.reZero();
		mNoteGroup = new Group();
		// For example, with cameraSizeY 600 and tempo 1, notes are 120 tall and start at y = 480.
		// A note with time 1500 is then placed at 480 + 0.2 * 1500 = 780, above the visible area.
		mNoteSize = cameraSizeY / 5 / mNoteSpeedPlay;
		float startPos = cameraSizeY - mNoteSize;
		for (int i = 0; i < gammaList.size(); i++) {
			// For white notes, x is the white-key width times the key's offset from the start key,
			// plus one eighth of a black-key width. Their width is the black-key width.
			if (gammaList.get(i).getType() == WHITE_KEY) {
				mNoteGroup.addActor(new GameNoteActor(
						SharedPreferencesFile.getGamePianoKeyWidthWhite()
								* (gammaList.get(i).getNoteNumber() - mScreenGame.getPianoKeyStartNumber())
								+ SharedPreferencesFile.getGamePianoKeyWidthBlack() / 8,
						startPos + ((cameraSizeY / mNoteSpeedDown / 1000) * gammaList.get(i).getTime() / mNoteSpeedPlay),
						SharedPreferencesFile.getGamePianoKeyWidthBlack(), mNoteSize, NOTE_IMG_PATH_WHITE,
						gammaList.get(i)));
			} else {
				int whiteKeyNumber = 0;
				// Maps a black-key number to the white key it follows, with five black keys per
				// octave. Remainders 0 to 4 land after white keys 0, 2, 3, 5 and 6 of the octave's
				// seven. For example, 7 gives octave 1, remainder 2, so white key 10.
				int octNum = gammaList.get(i).getNoteNumber() / 5;
				switch (gammaList.get(i).getNoteNumber() - (octNum * 5)) {
				case 0:
					whiteKeyNumber = 0 + (octNum * 7);
					break;
				case 1:
					whiteKeyNumber = 2 + (octNum * 7);
					break;
				case 2:
					whiteKeyNumber = 3 + (octNum * 7);
					break;
				case 3:
					whiteKeyNumber = 5 + (octNum * 7);
					break;
				case 4:
					whiteKeyNumber = 6 + (octNum * 7);
					break;
				}
				// Centres the black note on the right edge of that white key, so its left edge
				// sits half a black-key width before the boundary.
				float notePosX = SharedPreferencesFile.getGamePianoKeyWidthWhite()
						* ((whiteKeyNumber - mScreenGame.getPianoKeyStartNumber()))
						+ SharedPreferencesFile.getGamePianoKeyWidthWhite()
						- SharedPreferencesFile.getGamePianoKeyWidthBlack() * 0.5f;

				mNoteGroup.addActor(new GameNoteActor(notePosX, startPos
						+ ((cameraSizeY / mNoteSpeedDown / 1000) * gammaList.get(i).getTime() / mNoteSpeedPlay),
						SharedPreferencesFile.getGamePianoKeyWidthBlack(), mNoteSize, NOTE_IMG_PATH_BLACK,
						gammaList.get(i)));
			}

		}
		addActor(mNoteGroup);
	}

	public boolean isStart() {
		return mIsStart;
	}

	public float getCameraSizeY() {
		return cameraSizeY;
	}

	public float getNoteSpeedDown() {
		return mNoteSpeedDown;
	}

	public float getLinePosY() {
		return mLinePosY;
	}

	public ScreenGame getScreenGame() {
		return mScreenGame;
	}

	public void addNoteLine(int type, int noteNumber) {
		// The name links this highlight to its removal task below. For example, note 12 of type t
		// is named "t_12".
		String noteName = String.valueOf(type) + "_" + String.valueOf(noteNumber);
		if (type == WHITE_KEY) {
			DefaultActor noteLineActor = new DefaultActor(SharedPreferencesFile.getGamePianoKeyWidthWhite()
					* (noteNumber - mScreenGame.getPianoKeyStartNumber()), 0,
					SharedPreferencesFile.getGamePianoKeyWidthWhite(), cameraSizeY, "img/game/white_note_line.png");
			noteLineActor.setName(noteName);
			addActor(noteLineActor);
		} else {
			int whiteKeyNumber = 0;
			int octNum = noteNumber / 5;
			switch (noteNumber - (octNum * 5)) {
			case 0:
				whiteKeyNumber = 0 + (octNum * 7);
				break;
			case 1:
				whiteKeyNumber = 2 + (octNum * 7);
				break;
			case 2:
				whiteKeyNumber = 3 + (octNum * 7);
				break;
			case 3:
				whiteKeyNumber = 5 + (octNum * 7);
				break;
			case 4:
				whiteKeyNumber = 6 + (octNum * 7);
				break;
			}
			DefaultActor noteLineActor = new DefaultActor(SharedPreferencesFile.getGamePianoKeyWidthWhite()
					* ((whiteKeyNumber - mScreenGame.getPianoKeyStartNumber()))
					+ SharedPreferencesFile.getGamePianoKeyWidthWhite()
					- SharedPreferencesFile.getGamePianoKeyWidthBlack() * 0.5f, 0,
					SharedPreferencesFile.getGamePianoKeyWidthBlack(), cameraSizeY, "img/game/black_note_line.png");
			noteLineActor.setName(noteName);
			addActor(noteLineActor);
		}
		// After half a second, removes the first stage actor carrying this name. If the same key
		// is highlighted twice within that time, each task removes one match, so both highlights
		// go.
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				// getActors() lists only the stage's direct children, which is where the
				// highlights were added.
				for (int i = 0; i < getActors().size; i++) {
					if (getActors().get(i).getName() != null && getActors().get(i).getName().equals(noteName)) {
						getActors().get(i).remove();
						break;
					}
				}
			}
		}, 0.5f);
	}

	public void changeScore(int score) {
		mScoreActor.changeScore(score);
	}

}
