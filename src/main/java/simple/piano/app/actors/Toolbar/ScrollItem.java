/*
 * A drag handle on the toolbar stage. Dragging moves its horizontal position mStartX. While that
 * position lies strictly inside the toolbar, the drag also moves the main stage's camera to the
 * finger's x. act clamps mStartX to one unit inside the toolbar's ends and draws the sprite there
 * each frame, but the actor's own x is synced only on release. The actor must sit on a
 * ToolBarStage, because act and the listener cast getStage() to it.
 */
package simple.piano.app.actors.Toolbar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

import simple.piano.app.intarfaces.Constants;
import simple.piano.app.stages.ToolBarStage;

public class ScrollItem extends Actor implements Constants {
    private Sprite sprite;

    private float mStartX;
    /**
     * Returns the handle's x as recorded at the last touch down.
     */
    public float getOldX() {
        return oldX;
    }

    // Only the horizontal position is tracked; startY is ignored.
    public void changeCoords(float startX, float startY) {
        this.mStartX = startX;
    }

    private float mStartY;
    private float mSizeX;
    private float mSizeY;
    private float oldX;
    private float oldY;

    public ScrollItem(float startX, float startY, float sizeX, float sizeY) {
        this.mStartX = startX;
        this.mStartY = startY;
        this.mSizeX = sizeX;
        this.mSizeY = sizeY;

        initResources();

        setBounds(this.mStartX, this.mStartY, sizeX, sizeY);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Drag coordinates arrive local to the actor, whose x stays at this recorded value
                // until touch up, so the drag adds them back onto it.
                oldX = mStartX;
                oldY = mStartY;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Centres the handle under the finger in toolbar coordinates. With oldX 100, width
                // 40 and local x 30, mStartX becomes 30 - 20 + 100 = 110, while the camera gets
                // oldX + x = 130, the finger's own position.
                changeCoords(x - getWidth() / 2 + oldX, y - getHeight() / 2 + oldY);
                if (mStartX > 0 && mStartX < ((ToolBarStage) getStage()).getToolBarSizeX() - getWidth()) {
                    ((ToolBarStage) getStage()).changeMainStageCameraPosition(oldX + x);
                    Gdx.app.log("ScrollItem_Drag", "x= " + x + " oldX=" + oldX);
                }

                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                setX(mStartX);

            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        sprite.draw(batch);
    }

    @Override
    public void act(float delta) {
        // Keeps mStartX within 1 .. toolBarSizeX - width - 1, so the drag check, which needs
        // strict bounds, can pass again. With a toolbar of 800 and width 40, any value of 760 or
        // more becomes 759.
        if (mStartX <= 0) {
            changeCoords(1, 1);
        } else if (mStartX >= ((ToolBarStage) getStage()).getToolBarSizeX() - getWidth()) {
            changeCoords(((ToolBarStage) getStage()).getToolBarSizeX() - getWidth() - 1, 1);
        }

        sprite.setBounds(mStartX, mStartY, getWidth(), getHeight());

        super.act(delta);
    }

    public void initResources() {
        String path = "img/toolbar/bg_scrollItem.png";

        sprite = new Sprite(new Texture(Gdx.files.internal(path)));
        // These bounds are read before the constructor's setBounds, so they are zero until the
        // first act.
        sprite.setBounds(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    protected void setStage(Stage stage) {
        // Leaving the stage, when the toolbar is disposed, frees the handle's texture.
        if (stage == null && getStage() != null) sprite.getTexture().dispose();
        super.setStage(stage);
    }
}
