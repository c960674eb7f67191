// Stand-in for LitePal's initialize (the library is not served by any registry), written for this app's calls.
package org.litepal;

import android.content.Context;

public final class LitePal {
    private static Context context;

    private LitePal() {
    }

    /**
     * Keeps the application context.
     */
    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }
}
