package com.inappertising.ads.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's parameter builder, which can't be had here: the parameters are what
 * can be read from the Context.
 */
public class AdParametersBuilder {
    private final Map<String, String> mParameters = new HashMap<>();

    public static AdParametersBuilder createTypicalBuilder(Context context) {
        AdParametersBuilder builder = new AdParametersBuilder();
        builder.mParameters.put("package", context.getPackageName());
        builder.mParameters.put("sdk", String.valueOf(android.os.Build.VERSION.SDK_INT));
        builder.mParameters.put("manufacturer", android.os.Build.MANUFACTURER);
        return builder;
    }

    public AdParameters build() {
        return new AdParameters(mParameters);
    }

    public static class AdParameters {
        private final Map<String, String> mParameters;

        AdParameters(Map<String, String> parameters) {
            mParameters = new HashMap<>(parameters);
        }

        public Map<String, String> toMap() {
            return mParameters;
        }
    }
}
