/*
 * Shows the coins screen through the shared Navigator when the content is set up. Closing with
 * both flags set plays the Navigator's exit transition, and any other close is handed to the base
 * activity.
 */
package com.pribevel.activities;

import android.os.Bundle;

import com.pribevel.superquizmc.R;

import quiz.core.managers.Navigator;

public class CoinsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_coins;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Nothing
    }

    @Override
    protected void setupContent() {
        Navigator.getInstance().showCoinsScreen(this);
    }

    @Override
    public void finishScreen(boolean setResult, boolean playAnimation) {
        // The transition is used only when both flags are true, so passing just one of them
        // reaches the base close with the flags unchanged.
        if (playAnimation && setResult) {
            Navigator.getInstance().finishWithTransition(this);
        } else super.finishScreen(setResult, playAnimation);
    }
}
