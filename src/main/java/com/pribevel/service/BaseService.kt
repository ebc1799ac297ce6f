package com.pribevel.service

import androidx.lifecycle.LifecycleService
import app.injection.ServiceComponentBase
import dagger.hilt.android.internal.managers.ServiceComponentManager

/**
 * Hilt-style service base: injects the service's fields from AppComponent before onCreate runs.
 */
abstract class BaseService : LifecycleService() {
    private var injected = false

    override fun onCreate() {
        if (!injected) {
            injected = true
            val component = ServiceComponentManager(this).generatedComponent() as ServiceComponentBase
            when (this) {
                is DailyNotificationService -> component.inject(this)
                is MigrationDbService -> component.inject(this)
                is ReturnNotificationService -> component.inject(this)
            }
        }
        super.onCreate()
    }
}
