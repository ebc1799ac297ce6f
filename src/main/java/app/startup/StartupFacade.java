package app.startup;

import android.content.Context;

/**
 * Holds one shared StartupManager for the whole process, so every call goes through the same
 * initialized flag.
 */
public final class StartupFacade {
    private final static StartupManager manager = new StartupManager();

    /**
     * 以 Application Context 初始化
     *
     * @param context Context
     */
    public static void initialize(Context context) {
        // Passes the application context rather than the caller's context, so no activity is held
        // after initialization.
        manager.initialize(context.getApplicationContext());
    }

    /**
     * 检查是否要初始化过了
     *
     * @return true初始化过了
     */
    public static boolean isInitialized() {
        return manager.getInitialized();
    }
}
