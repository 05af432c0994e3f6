// Stand-in for androidx.multidex.MultiDex (androidx.multidex:multidex, not served here).
// A JVM class path has no secondary dex files, so there is nothing to install.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
