package com.pribevel.enums

/**
 * Kinds of alert dialog; the dialog's callback hands the kind back by name.
 */
enum class EAlertDialogType {
    /**
     * These names go through bundles as strings and come back via valueOf, so they must stay
     * stable.
     */
    APP_MUST_UPDATE,
    FREE_COINS,
    QUIT_LEVEL_MC,
    RATE_US,
    RATE_US_FOR_REWARD,
    RESET_GAME,
    RETRY_QUESTION_FTD,
    SPLASH_NO_INTERNET,
    UNLOCK_LEVEL,
    UNLOCK_TOPIC
}
