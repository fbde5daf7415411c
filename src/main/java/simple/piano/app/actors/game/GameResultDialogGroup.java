/*
 * Builds and draws the end-of-game result dialog: a background, a beam strip, a cup whose texture
 * reflects the score, three centred labels and two image buttons. The constructor stores the
 * bounds and percent, then initView lays everything out from the group's own size. Sprites and
 * labels are drawn by hand in draw(), and the buttons are children that draw after them.
 * changePercent later swaps the texts, the percent and the cup while the group sits on a
 * GameDialogStage, and leaving a stage frees the loaded textures.
 */
package simple.piano.app.actors.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import simple.piano.app.actors.DefaultActor;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.intarfaces.ConstantsXmlLang;
import simple.piano.app.stages.GameDialogStage;
import simple.piano.app.utils.ResourceHelper;

public class GameResultDialogGroup extends Group implements Constants, ConstantsXmlLang {

    // properties
    private Sprite mSpriteBg;
    private Sprite mSpriteBgBeams;
    private Sprite mSpriteCup;

    private Texture textureCupGold;
    private Texture textureCupSilver;
    private Texture textureCupBronze;

    private final String mBgPath = "img/gamedialog/bg.png";
    private final String mBgBeamsPath = "img/gamedialog/bg_beams.png";
    private final String mCupGoldPath = "img/gamedialog/cup_gold.png";
    private final String mCupSilverPath = "img/gamedialog/cup_silver.png";
    private final String mCupBronzePath = "img/gamedialog/cup_bronze.png";
    private final String mCloseBtnPath = "img/gamedialog/btn_back.png";
    private final String mRepeatBtnPath = "img/gamedialog/btn_repeat.png";

    private Label mFirstLabel;
    private Label mSecondLabel;
    private Label mPercentLabel;

    private final String firstText = "Congratulations!";
    private final String secondText = "Your result is";

    private float mStartX = 0;
    private float mStartY = 0;
    private float mSizeX = 0;
    private float mSizeY = 0;
    private int mPercent;

    // constructor
    public GameResultDialogGroup() { }

    /**
     * Fields are assigned before initView because its layout reads them, through setBounds, for
     * every size and position.
     */
    public GameResultDialogGroup(float startX, float startY, float sizeX, float sizeY, int percent) {
        mStartX = startX;
        mStartY = startY;
        mSizeX  = sizeX;
        mSizeY  = sizeY;
        mPercent = percent;

        initView();
    }

    private void initView() {
        // Sprites and labels below are drawn before the group's transform applies, so they use the
        // stage-side getX()/getY(); the buttons are children and use local coordinates.
        setBounds(mStartX, mStartY, mSizeX, mSizeY);

        mSpriteBg = new Sprite(new Texture(Gdx.files.internal(mBgPath)));
        mSpriteBg.setBounds(getX(), getY(), getWidth(), getHeight());

        mSpriteBgBeams = new Sprite(new Texture(Gdx.files.internal(mBgBeamsPath)));
        mSpriteBgBeams.setBounds(getX(), getY() + getHeight()/2, getWidth(), getHeight()/2);

        // All three cup textures load once here, so changePercent only swaps which one the cup
        // sprite shows.
        textureCupGold = new Texture(Gdx.files.internal(mCupGoldPath));
        textureCupSilver = new Texture(Gdx.files.internal(mCupSilverPath));
        textureCupBronze = new Texture(Gdx.files.internal(mCupBronzePath));

        float cupSizeX = getWidth()/2;
        // For a 400-wide dialog the cup is 200 wide and 226 tall, centred horizontally on the beam
        // strip.
        float cupSizeY = cupSizeX*1.13f;
        mSpriteCup  = new Sprite(textureCupGold);
        mSpriteCup.setBounds(getX() + getWidth()/2 - cupSizeX/2, mSpriteBgBeams.getY() + mSpriteBgBeams.getHeight()/2 - cupSizeX/2, cupSizeX, cupSizeY);

        // buttons
        float sizeBtnX = getWidth()/4;
        // Buttons are a quarter of the width with a 2.46 aspect: at width 400 each is 100 by about
        // 40.7, set 25 away from the centre line and lifted about 61 from the bottom.
        float sizeBtnY = sizeBtnX / 2.46f;

        float btnPaddingX = sizeBtnX/4;
        float btnPaddingY = sizeBtnY*1.5f;

        DefaultActor closeBtn = new DefaultActor(getWidth()/2 - sizeBtnX - btnPaddingX, btnPaddingY, sizeBtnX, sizeBtnY, mCloseBtnPath);
        addActor(closeBtn);

        // The cast assumes the dialog sits on a GameDialogStage; returning true claims the touch
        // for this button.
        closeBtn.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                ((GameDialogStage) getStage()).getScreenGame().openMusicListScreen();

                return true;
            }

        });

        DefaultActor repeatBtn = new DefaultActor(getWidth()/2 + btnPaddingX, btnPaddingY, sizeBtnX, sizeBtnY, mRepeatBtnPath);
        addActor(repeatBtn);

        // The dialog is hidden before the game restarts.
        repeatBtn.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                ((GameDialogStage) getStage()).getScreenGame().hideGameResultDialog();

                ((GameDialogStage) getStage()).getScreenGame().restartGame();

                return true;
            }

        });

        // label
        float labelSize = btnPaddingY;
        // Labels use the button's vertical padding as their height and are stacked downward by
        // that same step, starting just below the beam strip.
        float labelPadding = labelSize;

        mFirstLabel = new Label(firstText, ResourceHelper.sLabelGameDialogStyle);
        mFirstLabel.setBounds(getX(), mSpriteBgBeams.getY() - labelSize, getWidth(), labelSize);
        mFirstLabel.setAlignment(Align.center);

        mSecondLabel = new Label(secondText, ResourceHelper.sLabelGameDialogStyle);
        mSecondLabel.setBounds(getX(), mFirstLabel.getY() - labelPadding, getWidth(), labelSize);
        mSecondLabel.setAlignment(Align.center);

        mPercentLabel = new Label(String.valueOf(mPercent)+"%", ResourceHelper.sLabelGameDialogPercentStyle);
        mPercentLabel.setBounds(getX(), mSecondLabel.getY() - labelPadding, getWidth(), labelSize);
        mPercentLabel.setAlignment(Align.center);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        mSpriteBg.draw(batch);
        mSpriteBgBeams.draw(batch);
        mSpriteCup.draw(batch);

        // The congratulations line appears only for scores of 50 or more; the other two labels
        // always draw.
        if(mPercent >= 50) mFirstLabel.draw(batch, 1);
        mSecondLabel.draw(batch, 1);
        mPercentLabel.draw(batch, 1);

        // Children draw last, so the buttons sit on top of the hand-drawn sprites and labels.
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    protected void setStage(Stage stage) {
        // Leaving the stage, when the game's stage is disposed, frees the dialog's textures.
        if (stage == null && getStage() != null) {
            // After this the sprites' textures are gone, so the group must not be drawn or added
            // to a stage again.
            mSpriteBg.getTexture().dispose();
            mSpriteBgBeams.getTexture().dispose();
            textureCupGold.dispose();
            textureCupSilver.dispose();
            textureCupBronze.dispose();
        }
        super.setStage(stage);
    }

    public void changePercent(int percent) {
        // Must be called while the group is on a GameDialogStage, since both label texts come from
        // its game's language list.
        mFirstLabel.setText(((GameDialogStage) getStage()).getScreenGame().getGame().getLangsList().get(CONGRATULATIONS));
        mSecondLabel.setText(((GameDialogStage) getStage()).getScreenGame().getGame().getLangsList().get(RESULT));

        mPercent = percent;
        mPercentLabel.setText(String.valueOf(mPercent)+"%");

        // Cup tiers: 95 and 90 give gold, 89 and 71 give silver, 70 and below give bronze.
        if(percent >= 90) mSpriteCup.setTexture(textureCupGold);
        else if(percent >= 71) mSpriteCup.setTexture(textureCupSilver);
        else mSpriteCup.setTexture(textureCupBronze);
    }

}
