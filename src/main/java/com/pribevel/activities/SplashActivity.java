/*
 * Starts the app. It reads the launch type and data, sets up ad counters, locale, analytics,
 * premium state and sounds, then hands control to SplashFlow. setupContent stores the pending
 * launch data before onPostResume starts the flow, and onPause dismisses any shared dialogs that
 * are open.
 */
package com.pribevel.activities;

import android.os.Bundle;

import com.pribevel.database.DbType;
import com.pribevel.superquizmc.R;

import quiz.core.managers.AdCounter;
import quiz.core.managers.AnalyticsManager;
import quiz.core.managers.SoundManager;
import quiz.core.managers.SplashFlow;
import quiz.core.managers.Transitions;
import quiz.core.managers.UserPrefs;
import quiz.core.utils.DeviceUtils;
import quiz.core.utils.DialogUtils;

import java.util.Locale;

public class SplashActivity extends BaseActivity {
    private String type = "", data = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected Transitions.Type getTransitionType() {
        return Transitions.Type.TERMINAL;
    }

    @Override
    protected void readExtras(Bundle dataBundle) {
        // Missing extras default to empty strings, which are passed to SplashFlow as they are.
        type = dataBundle.getString("type", "");
        data = dataBundle.getString("data", "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Nothing
    }

    @Override
    protected void setupContent() {
        // The counter is initialised before its settings are loaded.
        AdCounter.init(getApplicationContext());
        AdCounter.loadSettings(getApplicationContext());

        DbType dbType = UserPrefs.getInstance().getDbType();
        // A default database type uses the device language, and any other type uses its own
        // language code.
        if (dbType.isDefault()) applyLocale(new Locale(DeviceUtils.getLanguage()), false);
        else applyLocale(new Locale(dbType.getCode()), false);

        AnalyticsManager.getInstance().updateUserProperties();
        AnalyticsManager.getInstance().startSession();
        // An earlier ad-removal purchase is treated as premium, which hides ads in the other
        // screens.
        if (UserPrefs.getInstance().isAdsRemoved()) UserPrefs.getInstance().setPremium(true);
        SoundManager.getInstance().loadSounds();
        SplashFlow.getInstance().setPendingData(type, data);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This runs on every post-resume, not only the first, so returning to the splash screen
        // starts the flow again.
        SplashFlow.getInstance().start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DialogUtils.overlayDialog != null) DialogUtils.overlayDialog.dismiss();
        if (DialogUtils.currentDialog != null) DialogUtils.currentDialog.dismiss();
    }
}
