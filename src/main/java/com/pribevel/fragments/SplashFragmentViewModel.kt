package com.pribevel.fragments

import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import kb.RankedItem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pb.Logger
import java.util.concurrent.CancellationException

internal suspend fun SplashFragmentViewModel.startDownloadingData() {
    coroutineScope {

        // Both jobs start before either is awaited, so remote config and Firestore download run
        // concurrently inside this scope.
        val remoteConfigJob = async {
            callInitRemoteConfig()
        }

        val downloadFirestoreJob = async {
            callDownloadFirestoreGameData()
        }

        // Each await has its own try, so a remote config failure is logged and the Firestore
        // result is still awaited.
        try {
            remoteConfigJob.await()
        } catch (e: Exception) {
            when (e) {
                is FirebaseRemoteConfigClientException,
                is FirebaseRemoteConfigServerException,
                is FirebaseRemoteConfigFetchThrottledException
                    -> {
                    Logger.logWarning("${javaClass.simpleName}-> startDownloadingData: initRemoteConfigManager: TRY/CATCH ${e.message}", true)
                }

                is CancellationException -> {
                    handleException(
                        e,
                        "startDownloadingData: initRemoteConfigManager"
                    )
                }

                else -> {
                    Logger.logError(e, "${javaClass.simpleName}-> startDownloadingData: initRemoteConfigManager: TRY/CATCH ${e.message}")
                }
            }
        }

        // Catch order matters: FirebaseFirestoreException and CancellationException must precede
        // the general Exception clause or they would never be reached.
        try {
            downloadFirestoreJob.await()
        } catch (e: FirebaseFirestoreException) {
            Logger.logWarning("${javaClass.simpleName}-> startDownloadingData: downloadFirestoreGameData: TRY/CATCH ${e.message}", true)
        } catch (e: CancellationException) {
            handleException(
                e,
                "startDownloadingData: downloadFirestoreGameData"
            )
        } catch (e: Exception) {
            Logger.logError(e, "${javaClass.simpleName}-> startDownloadingData: downloadFirestoreGameData: TRY/CATCH ${e.message}")
        }
    }
}

// Orders items by rank, breaking ties by id.
internal fun List<RankedItem>.sortedByRankThenId(): List<RankedItem> =
    sortedWith(compareBy<RankedItem> { it.rank }.thenBy { it.id })
