/*
 * Shows the settings screen through the shared Navigator and acts as the settings listener.
 * Closing with both flags set plays the Navigator's exit transition, and any other close reaches
 * the base activity without animation.
 */
package com.pribevel.activities;

import android.os.Bundle;

import com.pribevel.superquizmc.R;

import quiz.core.listeners.SettingsListener;
import quiz.core.managers.Navigator;

public class SettingActivity extends BaseActivity implements SettingsListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Nothing
    }

    @Override
    protected void setupContent() {
        Navigator.getInstance().showSettingsScreen(this);
    }

    @Override
    public void finishScreen(boolean setResult, boolean playAnimation) {
        // Unlike the coins screen, the fallback always passes false for animation, even when only
        // playAnimation was true.
        if (playAnimation && setResult) {
            Navigator.getInstance().finishWithTransition(this);
        } else super.finishScreen(setResult, false);
    }
}
