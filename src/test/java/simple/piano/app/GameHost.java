/*
 * Boots the real Piano once per JVM on the headless backend and lets tests act on it from their
 * own thread. In start(), the loop thread first swaps in fake GL, graphics, input and audio, then
 * runs the game, while the test thread polls until the main screen shows. onLoop posts work to
 * that loop and blocks until it has run, and every touch, key and frame helper goes through it.
 * This means each helper sees the game's state between frames. Failures on the loop or on any
 * thread without its own handler land in one shared field, which the next wait rethrows as an
 * assertion error.
 */
package simple.piano.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import simple.piano.app.actors.DefaultActor;
import simple.piano.app.screens.ScreenMain;

/**
 * Test host: runs the real Piano on libGDX's headless backend, with a 1280x720 screen, a GL20
 * whose shaders compile and whose textures get a handle until disposed, an input that keeps the
 * screens' processor, and sounds that record their plays. One host per JVM, since Constants reads
 * the screen size once.
 */
public final class GameHost {
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;
    /**
     * Synchronized because sounds play on the loop thread while tests read and clear the list from
     * theirs; each play adds the path the sound was loaded from.
     */
    public static final List<String> PLAYED = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so a failure stored on the loop thread is seen by the test thread's checks; only
     * the latest failure is kept.
     */
    private static volatile Throwable failure;
    /**
     * Set once by start() and never cleared, so later calls return the same running game.
     */
    private static Piano piano;

    private GameHost() {
    }

    /** Starts the game once and waits for the piano screen. */
    public static synchronized Piano start() {
        // The synchronized method and this null check make the game start only once, however many
        // tests call start.
        if (piano == null) {
            // Exceptions that escape any thread, the loop thread included, are kept in failure
            // instead of being lost.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure = e);
            piano = new Piano("test");
            // No reference to the application is kept; tests reach it through Gdx.app.
            new HeadlessApplication(piano, new HeadlessApplicationConfiguration()) {
                @Override
                protected void mainLoop() {
                    // Runs on the loop thread before the base loop, so the game's own code sees
                    // the fakes from its first call.
                    install(graphics);
                    super.mainLoop();
                }
            };
            // Allows up to 30 seconds for loading to reach the main screen; a failure on the loop
            // ends the wait early.
            waitFor(() -> piano.getScreen() instanceof ScreenMain, 30);
        }
        return piano;
    }

    private static void install(MockGraphics realGraphics) {
        // Every GL call goes to this proxy; only the calls matched below do anything, and the rest
        // return a zero-like value of their return type.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Returning 1 gives each shader, program and texture a nonzero handle;
                    // disposing a texture sets its handle back to 0, which the tests check.
                    if (name.equals("glCreateShader") || name.equals("glCreateProgram") || name.equals("glGenTexture")) return 1;
                    // Reporting success for compile and link status lets shader programs accept
                    // their shaders.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    Class<?> type = method.getReturnType();
                    // Void methods and other reference types get null.
                    return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f
                            : type == String.class ? "" : null;
                });
        // Fixes window and back buffer at 1280x720 but passes through the real delta time, so
        // timed game events keep pace with the clock.
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return WIDTH; }
            @Override public int getHeight() { return HEIGHT; }
            @Override public int getBackBufferWidth() { return WIDTH; }
            @Override public int getBackBufferHeight() { return HEIGHT; }
            @Override public float getDeltaTime() { return realGraphics.getDeltaTime(); }
        };
        // Keeps the processor the screen sets, so the helpers below can deliver events to it.
        Gdx.input = new MockInput() {
            private InputProcessor mProcessor;
            @Override public void setInputProcessor(InputProcessor processor) { mProcessor = processor; }
            @Override public InputProcessor getInputProcessor() { return mProcessor; }
        };
        Gdx.audio = new MockAudio() {
            @Override
            public Sound newSound(FileHandle file) {
                // Reading the bytes makes a missing or unreadable sound file throw at load time.
                file.readBytes();
                return new MockSound() {
                    @Override
                    public long play() {
                        PLAYED.add(file.path());
                        return 0;
                    }
                };
            }
        };
    }

    /** Runs the task on the game's loop thread and waits for it. */
    public static void onLoop(Runnable task) {
        // The latch is counted down in finally, so the wait ends even when the task throws.
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                failure = e;
            } finally {
                done.countDown();
            }
        });
        try {
            // Ten seconds without the task running means the loop is stuck or has stopped.
            if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("the game loop stopped");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Rethrows a failure from this task or from earlier loop work.
        checkFailure();
    }

    public static void waitFor(BooleanSupplier condition, float seconds) {
        // For example, 2.5 seconds sets the deadline 2,500,000,000 ns ahead.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            // Checked on each pass, so a game crash ends the wait at once instead of at the
            // timeout.
            checkFailure();
            if (System.nanoTime() > end) throw new AssertionError("timed out after " + seconds + " s");
            sleep(0.02f);
        }
        // A last check catches a failure that arrived as the condition turned true.
        checkFailure();
    }

    public static void sleep(float seconds) {
        try {
            Thread.sleep((long) (seconds * 1000));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void checkFailure() {
        if (failure != null) throw new AssertionError("the game failed", failure);
    }

    /** Lets the game render a few frames. */
    public static void frames(int count) {
        // Each empty task waits for a new loop pass, so the game runs roughly count frames.
        for (int i = 0; i < count; i++) onLoop(() -> { });
    }

    public static void touchDown(Actor actor, float x, float y) {
        onLoop(() -> {
            // Converts the actor's local point to screen coordinates, which input processors take;
            // the int casts drop the fractions.
            Vector2 p = actor.localToScreenCoordinates(new Vector2(x, y));
            // Pointer 0 and the left button stand for a single finger.
            Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        });
    }

    public static void drag(Actor actor, float x, float y) {
        onLoop(() -> {
            Vector2 p = actor.localToScreenCoordinates(new Vector2(x, y));
            Gdx.input.getInputProcessor().touchDragged((int) p.x, (int) p.y, 0);
        });
    }

    public static void touchUp(Actor actor, float x, float y) {
        onLoop(() -> {
            Vector2 p = actor.localToScreenCoordinates(new Vector2(x, y));
            Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        });
    }

    /** A touch and release at the middle of the actor, as a user taps it. */
    public static void tap(Actor actor) {
        // Half the width and height put the touch at the actor's centre in its own coordinates;
        // the two frames let the screen act on the release.
        touchDown(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        touchUp(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        frames(2);
    }

    public static void pressBack() {
        // Sends the Back key straight to the current processor.
        onLoop(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
    }

    /** The stage's actors of this class, in drawing order. */
    public static <T extends Actor> List<T> actors(Stage stage, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth first from the root, a parent before its children, so the list follows drawing
        // order.
        collect(stage.getRoot(), type, found);
        return found;
    }

    private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
        // A matching group is added and its children are searched too.
        if (type.isInstance(actor)) found.add(type.cast(actor));
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, type, found);
        }
    }

    /** The stage's image actors that show this image, in drawing order. */
    public static List<DefaultActor> withImage(Stage stage, String path) {
        List<DefaultActor> found = new ArrayList<>();
        for (DefaultActor actor : actors(stage, DefaultActor.class)) {
            // Compares on the private image path field, calling equals on the given path so a null
            // field gives no match.
            if (path.equals(field(actor, "mPath"))) found.add(actor);
        }
        return found;
    }

    /** A private field of the game's classes, read as the screen shows it. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Walks up the class chain so inherited fields are found; the nearest class that declares
        // the name wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class up the chain declares the name.
        throw new AssertionError("no field " + name);
    }

    public static String path(Texture texture) {
        // Works only for textures loaded from a file; other texture data makes the cast throw.
        return ((FileTextureData) texture.getTextureData()).getFileHandle().path();
    }
}
