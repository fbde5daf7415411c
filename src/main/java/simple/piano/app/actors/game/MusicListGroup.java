/*
 * Builds the music list's content: a background, a header strip with a title and a back button,
 * and a scrollable column of MusicListItem rows, one per play-list entry. The constructor stores
 * the bounds and the list, then initView sizes the header to a sixth of the height and calls
 * drawListView for the rows. The background, header and title are drawn by hand before the
 * children, and leaving a stage frees those two textures.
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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import simple.piano.app.actors.DefaultActor;
import simple.piano.app.intarfaces.Constants;
import simple.piano.app.model.MusicModel;
import simple.piano.app.stages.MusicListStage;
import simple.piano.app.utils.ResourceHelper;

public class MusicListGroup extends Group implements Constants {

    // properties
    private Sprite mSpriteBg; // background

    private Sprite mSpriteHeader;
    private Label mLabel;
    private float headerSize;

    private Table mTable;
    private Group mGroupMusicList;

    /**
     * Rows are created once from this list in drawListView; later changes to it add no rows.
     */
    private ArrayList<MusicModel> mPlayList = new ArrayList<MusicModel>();

    private final String bgPath = "img/musiclist/bg.png";
    private final String headerPath = "img/musiclist/bg_header.png";
    private final String btnBackPath = "img/musiclist/btn_back.png";

    private final String HEADER_TEXT = "MUSIC (beta)";

    private float mStartX = 0;
    private float mStartY = 0;
    private float mSizeX  = 0;
    private float mSizeY  = 0;

    // constructor
    public MusicListGroup() { }

    public MusicListGroup(float startX, float startY, float sizeX, float sizeY, ArrayList<MusicModel> playList) {
        mStartX = startX;
        mStartY = startY;
        mSizeX  = sizeX;
        mSizeY  = sizeY;
        mPlayList = playList;

        initView();
    }

    private void initView() {
        setBounds(mStartX, mStartY, mSizeX, mSizeY);

        mSpriteBg = new Sprite(new Texture(Gdx.files.internal(bgPath)));
        mSpriteBg.setBounds(getX(), getY(), getWidth(), getHeight());

        // Example: a height of 120 gives a 20-unit header at the top of the group.
        headerSize = mSizeY/ 6f;
        mSpriteHeader = new Sprite(new Texture(Gdx.files.internal(headerPath)));
        mSpriteHeader.setBounds(getX(), mStartY + mSizeY - headerSize, getWidth(), headerSize);

        mLabel = new Label(HEADER_TEXT, ResourceHelper.sLabelMusicListHeaderStyle);
        mLabel.setBounds(-5, mStartY + mSizeY - headerSize, mSizeX, headerSize);
        mLabel.setAlignment(Align.center);

        // The back button is two thirds of the header height with a 1.312 aspect, raised a quarter
        // of its height inside the header: about 17.5 by 13.3 for a 20-unit header.
        float btnSizeY = headerSize/1.5f;
        float btnSizeX = btnSizeY*1.312f;
        DefaultActor btnBack = new DefaultActor(5, mStartY + mSizeY - headerSize + btnSizeY/4, btnSizeX, btnSizeY, btnBackPath);
        addActor(btnBack);

        // The cast assumes a MusicListStage; the game moves to the MAIN screen first, and only
        // then is the list screen disposed.
        btnBack.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                ((MusicListStage) getStage()).getListScreen().getGame().changeScreen(MAIN, null);
                ((MusicListStage) getStage()).getListScreen().dispose();

                return true;
            }

        });

        //table
        drawListView();
    }

    private void drawListView() {

        mGroupMusicList = new Group();
        float groupPadding = 0;

        float listViewItemSizeX = mSizeX;
        // Each row is 15 units tall, so the column is 15 times the entry count.
        float listViewItemSizeY = 15;

        float listViewSizeY = mPlayList.size()*listViewItemSizeY;

        // short lists are laid out from the top of a fixed-height area
        float size = mPlayList.size();
        // Example: with 3 entries the 45-unit column fits, size becomes 6.5 and the rows land at
        // 82.5, 67.5 and 52.5, pinned to the top; if 10 entries do not fit, size stays 10 and the
        // rows run from 135 down to 0.
        if(listViewSizeY <= LIST_CAMERA_SIZE_Y - headerSize) {
            size = 6.5f;
        }

        mGroupMusicList.setBounds(groupPadding, groupPadding, listViewItemSizeX, listViewSizeY);

        // Rows are numbered from 1, so the first row is odd and gets the orange button.
        for (int i = 0; i < mPlayList.size(); i++) {

            mGroupMusicList.addActor(
                    new MusicListItem(
                            0,
                            (size - i)*listViewItemSizeY - listViewItemSizeY,
                            listViewItemSizeX,
                            listViewItemSizeY,
                            mPlayList.get(i).getName(),
                            mPlayList.get(i).getPath(),
                            i + 1
                    )
            );

        }

        // The scroll pane scrolls the column inside a table that fills the area under the header,
        // with a viewport of LIST_CAMERA_SIZE_X by the height left below the header.
        ScrollPane scroller = new ScrollPane(mGroupMusicList);

        mTable = new Table();

        mTable.setBounds(0, 0, mSizeX, mSizeY - headerSize);

        mTable.add(scroller).width(LIST_CAMERA_SIZE_X).height(LIST_CAMERA_SIZE_Y - headerSize);

        addActor(mTable);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // These draw in the parent's coordinates before the children, so the back button and the
        // list appear over them.
        mSpriteBg.draw(batch);
        mSpriteHeader.draw(batch);
        mLabel.draw(batch, 1);

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    protected void setStage(Stage stage) {
        // Leaving the stage, when the list's stage is disposed, frees the background and header.
        if (stage == null && getStage() != null) {
            // Only these two textures are freed here; each play button frees its own in its
            // setStage.
            mSpriteBg.getTexture().dispose();
            mSpriteHeader.getTexture().dispose();
        }
        super.setStage(stage);
    }

}
