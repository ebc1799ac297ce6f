/*
 * Runs startup once: the first initialize call with a non-null context marks the manager
 * initialized and then starts four entry points in a fixed order.
 */
package app.startup;

import android.content.Context;

import core.FEntry;

public class StartupManager {
    private boolean initialized = false;

    void initialize(final Context context) {
        checkContext(context);
        if (!getInitialized()) {
            // Because the flag is set before the init calls, if one of them throws, later calls
            // still skip all four.
            setInitialized(true);
            FEntry.getInstance().init(context);
            core.ContextEntry.getInstance().init(context);
            support.ContextSupport.init(context);
            core.ServiceEntry.getInstance().init(context);
        }
    }

    private void checkContext(Context context) {
        support.Checks.checkNotNull(context, "Application Context cannot be null");
    }

    void setInitialized(boolean value) {
        initialized = value;
    }

    boolean getInitialized() {
        return initialized;
    }
}
