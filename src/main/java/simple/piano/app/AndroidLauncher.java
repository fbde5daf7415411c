/*
 * Starts the libGDX piano game inside a full-screen Android activity with no title bar and with
 * accelerometer and compass turned off, passing the device manufacturer string into the game. Once
 * the game view is in place, it may send one tracking event based on the SDK's launch count.
 */
package simple.piano.app;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.tracking.ModernTracker;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        // Window features must be requested before setContentView below, since Android rejects
        // them once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        RelativeLayout layout = new RelativeLayout(this);
        // initializeForView returns the game's view instead of setting it as content, so it can be
        // placed inside the RelativeLayout.
        View gameView = initializeForView(new Piano(Build.MANUFACTURER),config);
        layout.addView(gameView);
        setContentView(layout);
        sendConversion();
    }

    // Reports a conversion event on every third launch
    private void sendConversion(){
        int analyticsCount = SDKManager.getCountRunning(this);
        // For example, counts 3, 6 and 9 send the event, while 4 and 5 do not.
        if(analyticsCount%3==0){
            ModernTracker.sendEvent(this,ModernTracker.TrackEvent.CONVERSION,AdParametersBuilder.createTypicalBuilder(this).build().toMap());
        }
    }
}
