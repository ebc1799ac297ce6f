/*
 * Receives the daily notification broadcast and hands it to DailyNotificationService, which starts
 * only when the app is in background and no instance runs.
 */
package com.pribevel.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pribevel.service.DailyNotificationService
import utils.Logger

class DailyNotificationReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.log("DailyNotification->  onReceive")
        DailyNotificationService.startIfInBackground(context)
    }
}
