// Stand-in for InstantApps of Google's instantapps library (not served); see the class comment below.
package com.google.android.instantapps;

import android.content.Context;

/**
 * Stand-in for InstantApps of Google's instantapps library (not served), which Stripe's payments-core asks when it
 * makes its payment controller: whether the app runs as an instant app, as the package manager says.
 */
public final class InstantApps {

    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
