/*
 * Runs a quiz game for one game id and hosts the question, topic and finished fragments, along
 * with the banner, interstitial and rewarded ads. setupContent uses the extras read by readExtras
 * to pick the first fragment. As levels are solved, any level-unlocked and level-finished dialogs
 * are queued in dialogQueue and shown one at a time by showNextDialog. When the queue is empty it
 * may show an interstitial and then calls continueGame. Rewarded-ad results come back through
 * onRewardedAdFinished, which routes them to the dialog or fragment that asked for the ad.
 */
package com.pribevel.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.pribevel.database.DatabaseManager;
import com.pribevel.database.Topic;
import com.pribevel.superquizmc.R;

import quiz.core.data.GameScreenData;
import quiz.core.data.ScreenData;
import quiz.core.data.TopicScreenData;
import quiz.core.dialogs.LevelFinishedDialog;
import quiz.core.dialogs.LevelUnlockedDialog;
import quiz.core.fragments.ImageQuestionFragment;
import quiz.core.fragments.McFinishedFragment;
import quiz.core.fragments.McQuestionFragment;
import quiz.core.fragments.TextQuestionFragment;
import quiz.core.fragments.TopicsFragment;
import quiz.core.listeners.GameListener;
import quiz.core.managers.AdCounter;
import quiz.core.managers.AdFlags;
import quiz.core.managers.AdManager;
import quiz.core.managers.AnalyticsManager;
import quiz.core.managers.BillingManager;
import quiz.core.managers.Navigator;
import quiz.core.managers.RemoteConfig;
import quiz.core.managers.SoundManager;
import quiz.core.managers.UserPrefs;
import quiz.core.utils.AppConstants;
import quiz.core.utils.DialogUtils;
import quiz.core.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameActivity extends BaseGameActivity implements GameListener, AdManager.RewardedAdListener, AdManager.InterstitialAdListener {
    /**
     * A value of -1 means no chapter or topic came in the extras. setupContent overwrites
     * topicCount, and finishScreen reads it to decide how leaving a question screen behaves.
     */
    private int chapterId = -1, topicId = -1, topicCount = 1;
    private LevelFinishedDialog levelFinishedDialog;
    private LevelUnlockedDialog levelUnlockedDialog;
    private FrameLayout adContainer;
    /**
     * Dialogs waiting to be shown, oldest first. showNextDialog shows the head and removes it, and
     * each dismissal pulls the next one.
     */
    private final List<Dialog> dialogQueue = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Ad
        adContainer = findViewById(R.id.adViewContainer);
        AdManager.initBanner(this, adContainer);
        AdManager.loadInterstitial(this);
        AdManager.loadFallbackRewarded(this);
        AdManager.loadRewarded(this);
        // Passing this activity as the listener makes fallback interstitial events arrive at
        // onInterstitialClosed.
        AdManager.loadFallbackInterstitial(this, this);
    }

    @Override
    protected void readExtras(Bundle extraData) {
        // Only a GameScreenData payload sets the ids. Any other ScreenData leaves both at -1, so
        // setupContent falls through to the single-topic or topic-list branch.
        ScreenData quizData = (ScreenData) extraData.getSerializable("extraData");
        if (quizData instanceof GameScreenData) {
            chapterId = ((GameScreenData) quizData).getChapterId();
            topicId = ((GameScreenData) quizData).getTopicId();
        }
    }

    @Override
    protected void setupContent() {
        List<Topic> topicList = DatabaseManager.getInstance().getTopics(getGameId());
        boolean singleChapter = topicList.size() == 1;

        topicCount = topicList.size();

        // When a topic id was given, only the matching topic is opened, and if none matches no
        // fragment is shown. A single topic opens directly without the flag. For example, with
        // three topics and no topic id, the topic list is shown.
        if (topicId != -1) {
            for (Topic topic : topicList)
                if (topic.getId() == topicId)
                    Navigator.getInstance().showTopic(this, true, new TopicScreenData(chapterId, topic.getId()));
        } else if (singleChapter) {
            Topic topic = topicList.get(0);
            Navigator.getInstance().showTopic(this, false, new TopicScreenData(chapterId, topic.getId()));
        } else {
            Navigator.getInstance().showTopics(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ad
        adContainer.setVisibility(!UserPrefs.getInstance().isPremium() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ad teardown errors are logged instead of thrown, so a failing ad SDK call cannot crash
        // the activity as it is destroyed.
        try {
            // Ad
            if (adContainer != null) adContainer.removeAllViews();
            AdManager.destroyBanner();
            AdManager.destroyInterstitial();
            AdManager.destroyRewarded();
            AdManager.destroyFallbackAds();
        } catch (Exception e) {
            Logger.error("AppDebugger", e.getMessage(), e);
        }
    }

    @Override
    public void finishScreen(boolean setResult, boolean playAnimation) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (playAnimation && setResult) {
            Navigator.getInstance().finishWithTransition(this);
        } else if (fragment instanceof McQuestionFragment) {
            // With several topics, leaving a question returns to the topic list. If the list
            // fragment, looked up by its class-name tag, is gone, it is shown again rather than
            // closing the activity. With one topic, the activity closes with animation.
            if (topicCount > 1) {
                Fragment chapterFragment = getSupportFragmentManager().findFragmentByTag(TopicsFragment.class.getName());
                if (chapterFragment == null) {
                    getSupportFragmentManager().W0();
                    Navigator.getInstance().showTopics(this);
                } else {
                    super.finishScreen(setResult, false);
                }
            } else {
                super.finishScreen(setResult, true);
            }
        } else {
            super.finishScreen(setResult, false);
        }
    }

    @Override
    public void onRewardedAdFailed(AppConstants.AdNetwork network, AppConstants.RewardType adType, String message, int coins) {
        try {
            // A failed AdMob rewarded ad is retried once through the fallback network with the
            // same type, placement and coins. A failure from any other network ends in the no-ads
            // dialog.
            if (network == AppConstants.AdNetwork.ADMOB) AdManager.showFallbackRewardedAd(this, adType, message, coins);
            else DialogUtils.showNoAdsDialog(this);
        } catch (Exception e) {
            Logger.error("AppDebugger", e.getMessage(), e);
        }
    }

    @Override
    public void onRewardedAdFinished(AppConstants.AdNetwork network, AppConstants.RewardType adType, int reward, int coinNeeded, boolean rewarded) {
        try {
            // Results that arrive after the activity started finishing are dropped, which avoids
            // touching fragments or dialogs being torn down.
            if (!isFinishing()) {
                switch (adType) {
                    case EXTRA_COINS:
                        // Coins are credited only on a completed view, but the offer to watch
                        // another ad for 60 coins is shown either way.
                        if (rewarded) updateCoins(reward, coinNeeded, BaseActivity.CoinChange.INCREASE);
                        DialogUtils.showExtraCoinsDialog(this, this::watchAdForCoins);
                        break;
                    case MC_LEVEL_FINISHED_DOUBLE_UP:
                        Fragment mcFinishedFragment = getSupportFragmentManager().findFragmentByTag(McFinishedFragment.class.getName());
                        if (mcFinishedFragment instanceof McFinishedFragment) ((McFinishedFragment) mcFinishedFragment).onDoubleUpResult(rewarded);
                        break;
                    case LEVEL_UNLOCKED_DOUBLE_UP:
                        // These dialogs are the ones last stored by showLevelUnlockedDialog and
                        // onLevelFinished, so the result goes to the most recently created dialog
                        // of that kind.
                        levelUnlockedDialog.onDoubleUpResult(rewarded);
                        break;
                    case LEVEL_FINISHED_DOUBLE_UP:
                        levelFinishedDialog.onDoubleUpResult(rewarded);
                        break;
                    case SKIP_MC_LEVEL_TIME:
                        if (rewarded) {
                            Fragment mcQuestionFragment = getSupportFragmentManager().findFragmentByTag(McQuestionFragment.class.getName());
                            if (mcQuestionFragment instanceof McQuestionFragment) ((McQuestionFragment) mcQuestionFragment).skipTimer();
                        }
                        break;
                    case QUESTION_EXTRA_COINS:
                        if (rewarded) updateCoins(reward, coinNeeded, BaseActivity.CoinChange.INCREASE);
                        // Question fragments are found by container id, while the multiple-choice
                        // fragments are found by class-name tag.
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
                        if (fragment instanceof TextQuestionFragment) ((TextQuestionFragment) fragment).onExtraCoinsResult(rewarded);
                        else if (fragment instanceof ImageQuestionFragment) ((ImageQuestionFragment) fragment).onExtraCoinsResult(rewarded);
                        break;
                    case REVEAL_ANSWER:
                        Fragment mcFragment = getSupportFragmentManager().findFragmentByTag(McFinishedFragment.class.getName());
                        if (mcFragment instanceof McFinishedFragment) ((McFinishedFragment) mcFragment).onRevealAnswerResult(rewarded);
                        break;
                }
            }
        } catch (Exception e) {
            Logger.error("AppDebugger", e.getMessage(), e);
        }
    }

    @Override
    public void onInterstitialClosed() {
        // Each closed interstitial is counted first, so the premium offer sees the updated count.
        // Accepting the offer runs showInterstitial, which starts the premium purchase.
        AdCounter.getInstance().countInterstitial();
        if (AdCounter.getInstance().shouldOfferPremium())
            DialogUtils.showPremiumOfferDialog(this, BillingManager.Product.fromSku("mc_premium"), this::showInterstitial);
    }

    @Override
    public void showRewardedAd(AppConstants.RewardType adType, String pre, int extra) {
        // The placement string is logged as a request before the ad is shown, whatever the
        // outcome.
        AnalyticsManager.getInstance().logRewardedAdRequest(pre);
        AdManager.showRewardedAd(this, this, pre, adType, extra);
    }

    @Override
    public void showInterstitialAd() {
        if (!isFinishing() && UserPrefs.getInstance().canShowInterstitial())
            AdManager.showInterstitial(this, this);
    }

    @Override
    public void onQuestionSolved(int number, int reward) {
        try {
            // unlockLevels returns the units newly unlocked by this solve. Each one is logged, but
            // they share a single unlocked dialog. showNextDialog(true) then shows that dialog,
            // and an interstitial may follow once the queue empties.
            List<Integer> unlockedUnits = DatabaseManager.getInstance().unlockLevels(getGameId(), number, reward);
            if (!unlockedUnits.isEmpty()) {
                for (int unit : unlockedUnits) AnalyticsManager.getInstance().logLevelUnlocked(number, unit);
                showLevelUnlockedDialog(unlockedUnits);
            }
            showNextDialog(true);
        } catch (Exception e) {
            Logger.error("AppDebugger", e.getMessage(), e);
        }
    }

    @Override
    public void hideBanner() {
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onMcLevelSolved(int reward, int number) {
        try {
            // Here the interstitial can appear right away, before any level dialogs, and only when
            // the remote trigger matches and the ad counter allows it.
            if (RemoteConfig.getInstance().getInterstitialTrigger().equals("exit_solve_question") && AdCounter.getInstance().shouldShowInterstitial())
                showInterstitialAd();
            int nextUnit = DatabaseManager.getInstance().getNextLevel(getGameId(), number);
            // A next level of -1 means there is none. An already unlocked level is skipped, so
            // solving the same level twice neither grants coins nor queues a second unlocked
            // dialog.
            if (nextUnit != -1 && !DatabaseManager.getInstance().isLevelUnlocked(getGameId(), number, nextUnit)) {
                AnalyticsManager.getInstance().logLevelUnlocked(number, reward);
                DatabaseManager.getInstance().unlockLevel(getGameId(), number, nextUnit);
                showLevelUnlockedDialog(Collections.singletonList(nextUnit));
            }
            // The unlocked dialog is queued before any finished dialog, so it shows first. Passing
            // false means no after-level interstitial is shown when the queue empties.
            onLevelFinished(reward, number);
            showNextDialog(false);
        } catch (Exception e) {
            Logger.error("AppDebugger", e.getMessage(), e);
        }
    }

    private void watchAdForCoins() {
        AdManager.showRewardedAd(this, this, "question_screen_watch_again", AppConstants.RewardType.EXTRA_COINS, 60);
    }

    private void onDialogDismissed(boolean mustShowAd, DialogInterface dialogInterface) {
        showNextDialog(mustShowAd);
    }

    private void showLevelUnlockedDialog(List<Integer> unitList) {
        // The 80 coins are granted when the dialog is queued, not when it is shown. The double-up
        // ad that follows can add more.
        UserPrefs.getInstance().addCoins(80);
        AnalyticsManager.getInstance().logCoinsEarned("level_unlocked", 80);
        levelUnlockedDialog = new LevelUnlockedDialog(this, unitList, this::onLevelUnlockedDoubleUp);
        dialogQueue.add(levelUnlockedDialog);
    }

    private void showNextDialog(boolean mustShowAd) {
        if (!dialogQueue.isEmpty()) {
            dialogQueue.get(0).show();
            // The dismiss listener carries the same mustShowAd, so the last dismissal reaches the
            // empty branch. For example, with two queued dialogs, dismissing the first shows the
            // second, and dismissing that one leads to the optional ad and continueGame.
            dialogQueue.get(0).setOnDismissListener(dialogInterface -> onDialogDismissed(mustShowAd, dialogInterface));
            dialogQueue.remove(0);
        } else {
            // The ad shows when it is requested and either the remote ad gate is off or
            // afterLevelFlag is not set. Clearing the flag here keeps it unset for later checks.
            if (mustShowAd && (!RemoteConfig.getInstance().isAdGateEnabled() || !AdFlags.afterLevelFlag.isSet())) {
                AdFlags.afterLevelFlag.setValue(false);
                showInterstitialAd();
            }
            continueGame();
        }
    }

    private void showInterstitial() {
        // This is the accept action of the premium offer shown after an interstitial. It starts a
        // premium purchase tagged after_interstitial.
        BillingManager.getInstance().purchasePremium(this, "after_interstitial");
    }

    public void onLevelFinished(int score, int unit) {
        // A finished game shows its own dialog straight away instead of queuing it, so it does not
        // wait behind queued dialogs.
        if (DatabaseManager.getInstance().isGameFinished(getGameId())) {
            SoundManager.getInstance().play("cheering");
            DialogUtils.showGameFinishedDialog(this);
        } else if (DatabaseManager.getInstance().shouldFinishLevel(getGameId(), score, unit)) {
            DatabaseManager.getInstance().finishLevel(getGameId(), unit, score);
            UserPrefs.getInstance().addCoins(80);
            AnalyticsManager.getInstance().logCoinsEarned("level_finished", 80);
            // The coins argument from the dialog is ignored here, and the double-up request always
            // asks for 80 coins.
            levelFinishedDialog = new LevelFinishedDialog(this, score, coins -> showRewardedAd(AppConstants.RewardType.LEVEL_FINISHED_DOUBLE_UP, "level_finished_double_up", 80));
            dialogQueue.add(levelFinishedDialog);
        }
    }

    private void onLevelUnlockedDoubleUp(int coins) {
        showRewardedAd(AppConstants.RewardType.LEVEL_UNLOCKED_DOUBLE_UP, "level_unlocked_double_up", coins);
    }
}
