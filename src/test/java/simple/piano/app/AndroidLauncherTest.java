/*
 * Launches the Android activity seven times under Robolectric and checks two things. On the first
 * launch, the window must be full screen with no title and hold only the GL surface. On every
 * launch, the test records whether the tracker logged a conversion for this package. Each activity
 * is new, so the expected [3, 6] holds only if a launch count carries over between launches; the
 * launches therefore run in order within one test. Each activity is torn down before the next is
 * built.
 */
package simple.piano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.inappertising.ads.tracking.ModernTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsTheGameFullScreenAndSendsAConversionEveryThirdLaunch() {
        List<Integer> conversions = new ArrayList<>();
        // Seven launches cover two full cycles of three plus one more, so a conversion at launch 7
        // or a missing one at 6 would both fail the last check.
        for (int launch = 1; launch <= 7; launch++) {
            // Clearing the log first makes the search below see only this launch's entries.
            ShadowLog.clear();
            ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
            AndroidLauncher activity = controller.get();
            if (launch == 1) {
                Window window = activity.getWindow();
                assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
                assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
                ViewGroup content = activity.findViewById(android.R.id.content);
                RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
                assertEquals(1, layout.getChildCount());
                assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
                // The listener handed to libGDX is the game itself, built with the device's
                // manufacturer.
                Piano piano = (Piano) Gdx.app.getApplicationListener();
                assertEquals(Build.MANUFACTURER, piano.getManufacturer());
            }
            // A launch counts only when a log under the tracker's tag starts with CONVERSION and
            // names the app's package.
            boolean sent = ShadowLog.getLogsForTag(ModernTracker.TAG).stream()
                    .anyMatch(log -> log.msg.startsWith("CONVERSION") && log.msg.contains("simple.piano.app"));
            if (sent) conversions.add(launch);
            // Ending each activity before the next one keeps a single live activity at a time.
            controller.pause().stop().destroy();
        }
        assertEquals(List.of(3, 6), conversions);
    }
}
