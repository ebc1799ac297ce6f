/*
 * Injects a broadcast receiver's fields from the application component the first time it receives,
 * so subclasses can use them in onReceive after calling super.
 */
package base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.CallSuper
import app.injection.SingletonComponentBase
import com.pribevel.receiver.BootReceiver
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

/**
 * Hilt-style receiver base: the first onReceive injects the receiver's fields from AppComponent.
 */
abstract class BaseReceiver : BroadcastReceiver() {
    @Volatile
    private var injected = false

    @CallSuper
    override fun onReceive(context: Context, intent: Intent) {
        // Precondition: the receiver must be a BootReceiver, the type it is cast to for injection.
        if (!injected) {
            (BroadcastReceiverComponentManager.generatedComponent(context) as SingletonComponentBase)
                .injectReceiver(this as BootReceiver)
            // Set only after injecting, so an injection that throws is tried again on the next
            // broadcast.
            injected = true
        }
    }
}
