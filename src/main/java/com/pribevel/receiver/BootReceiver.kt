/*
 * Re-schedules both the daily and the return notification through SystemUtils once a
 * boot-completed broadcast arrives; any other action delivered here is only logged after the base
 * receiver handles it.
 */
package com.pribevel.receiver

import android.content.Context
import android.content.Intent
import base.BaseReceiver
import utils.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.data.SystemUtils

@AndroidEntryPoint
class BootReceiver : BaseReceiver() {

    @Inject
    lateinit var utilsManager: SystemUtils

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Logger.log("BootReceiver-> onReceive")

        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            utilsManager.scheduleDailyNotification()
            utilsManager.scheduleReturnNotification()
        }
    }
}
