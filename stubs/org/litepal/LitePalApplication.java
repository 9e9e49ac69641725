/* Stand-in for LitePal's LitePalApplication, written for this app (not the library's code): keeps the application context. */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /** The running application, which Connector uses to open the database. */
    public static Context getContext() {
        // Returns null while no application exists; LitePal's getContext throws a GlobalException
        // instead.
        return sContext;
    }
}
