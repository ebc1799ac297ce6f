package com.pribevel.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Process lifecycle observer (MyApplication adds it): the app is in the background until a first
 * activity starts and again after the last one stops.
 */
object BackgroundListener : DefaultLifecycleObserver {
    private var inBackground = true

    fun isInBackground(): Boolean = inBackground

    override fun onStart(owner: LifecycleOwner) {
        inBackground = false
    }

    override fun onStop(owner: LifecycleOwner) {
        inBackground = true
    }
}
