/*
 * Builds the about screen's list and sends it, together with the push-messaging token, to
 * observers through one channel-backed flow. init starts the token fetch and, in a separate IO
 * coroutine, assembles header and row items: app name with version, privacy policy, a token row,
 * optional credits and a contact row. It then sends the list as InitComplete. The token fetch
 * stores its result in firebaseToken and sends UpdateFirebaseToken. Because the two coroutines run
 * independently, the two events may arrive in either order. copyFirebaseToken and
 * onPrivacyPolicyClicked are separate user actions that read the stored token and a freshly
 * fetched policy URL.
 */
package com.pribevel.fragments.settings

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.data.GameManager
import app.data.SystemUtils
import app.extensions.sendChannelEvent
import models.ListItem
import utils.StoreLauncher
import app.util.DbTypeManager
import utils.Logger
import app.util.TimeFormatter
import com.google.firebase.messaging.FirebaseMessaging
import com.pribevel.dataClasses.AboutHeaderItem
import com.pribevel.dataClasses.AboutRowItem
import com.pribevel.enums.EAboutRowType
import com.pribevel.fragments.BaseViewModel
import com.pribevel.superquizmc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class AboutFragmentViewModel(
    private val application: Application,
    dataSyncManager: GameManager,
    private val utilsManager: SystemUtils
) : BaseViewModel(dataSyncManager) {

    /**
     * A Channel built with default capacity is rendezvous, so each send waits until a collector
     * takes the event, and receiveAsFlow hands each event to only one collector.
     */
    private val stateChannel = Channel<AboutState>()
    val state: Flow<AboutState> = stateChannel.receiveAsFlow()

    /**
     * Written by the IO fetch coroutine and read by copyFirebaseToken; it keeps its initial value
     * until the fetch completes.
     */
    private var firebaseToken = ""

    sealed class AboutState {
        data class InitComplete(val about: List<ListItem>) : AboutState()
        data class UpdateFirebaseToken(val firebaseToken: String) : AboutState()
    }

    private fun fetchFirebaseToken() {
        viewModelScope.launch(Dispatchers.IO) {
            // await suspends until the task finishes; if the task fails, await throws and this
            // coroutine ends without logging or sending an update.
            firebaseToken = FirebaseMessaging.getInstance().token.await()
            Logger.log("${this::class.java.simpleName}-> getFirebaseToken: firebaseToken: $firebaseToken")
            viewModelScope.sendChannelEvent(stateChannel, AboutState.UpdateFirebaseToken(firebaseToken))
        }

    }

    fun syncUtils() {
        // Support mail is skipped on Firebase Test Lab devices.
        if (!utilsManager.isFirebaseTestLab())
            utilsManager.sendSupportEmail()
    }

    fun init(versionText: String) {
        // Started first but not awaited, so the list below is built without waiting for the token.
        fetchFirebaseToken()

        viewModelScope.launch(Dispatchers.IO) {
            val listItem = mutableListOf<ListItem>()
            listItem.add(
                ListItem.HeaderModel(
                    AboutHeaderItem(R.string.app_name)
                )
            )

            listItem.add(
                ListItem.RowModel(
                    AboutRowItem(
                        EAboutRowType.APP_VERSION, versionText
                    )
                )
            )

            // Fetched once and passed as both the row's text and its link.
            val privacyPolicyUrl = dataSyncManager.getPrivacyPolicyUrl()
            listItem.add(
                ListItem.HeaderModel(
                    AboutHeaderItem(R.string.privacy_policy)
                )
            )

            listItem.add(
                ListItem.RowModel(
                    AboutRowItem(
                        EAboutRowType.PRIVACY_POLICY, privacyPolicyUrl, privacyPolicyUrl
                    )
                )
            )

            listItem.add(
                ListItem.HeaderModel(
                    AboutHeaderItem(R.string.token)
                )
            )

            // Only the row type is given; the token value travels separately in
            // UpdateFirebaseToken, because it may not be fetched yet.
            listItem.add(
                ListItem.RowModel(
                    AboutRowItem(
                        EAboutRowType.FIREBASE_TOKEN
                    )
                )
            )

            // The header appears only when credits exist; each credit adds one row with its text
            // and link, so two credits give one header plus two rows.
            if (DbTypeManager.credits.isNotEmpty()) {
                listItem.add(
                    ListItem.HeaderModel(
                        AboutHeaderItem(R.string.credits)
                    )
                )

                DbTypeManager.credits.forEach { credit ->
                    listItem.add(
                        ListItem.RowModel(
                            AboutRowItem(
                                EAboutRowType.CREDIT, credit.text, credit.link
                            )
                        )
                    )
                }
            }

            listItem.add(
                ListItem.HeaderModel(
                    AboutHeaderItem(R.string.write_us)
                )
            )

            listItem.add(
                ListItem.RowModel(
                    AboutRowItem(
                        EAboutRowType.WRITE_US, "office@company.example"
                    )
                )
            )

            sendChannelEvent(
                stateChannel,
                AboutState.InitComplete(listItem)
            )
        }
    }

    fun copyFirebaseToken() {
        TimeFormatter.copyToClipboard(application, firebaseToken)
    }

    fun onPrivacyPolicyClicked() {
        // Test Lab runs never open external URLs.
        if (utilsManager.isFirebaseTestLab())
            return

        // The URL is fetched again on IO at click time rather than reused from init.
        viewModelScope.launch(Dispatchers.IO) {
            StoreLauncher.openUrl(application, dataSyncManager.getPrivacyPolicyUrl())
        }
    }
}
