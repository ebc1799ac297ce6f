/*
 * Groups static setters, one object per target class, and each setter assigns a single dependency
 * to one field of an application, fragment, dialog, receiver, service or view model. @JvmStatic
 * makes each one a plain static method. The setters hold no state and only assign, so calling one
 * again replaces the field. LuckyWheelViewModel is the only target also built here, by its
 * factory, and its soundManager is set afterwards through a separate injector.
 */
package app.injection

import app.data.AnalyticsLogger
import app.data.DataStoreManager
import app.data.GameManager
import app.data.PrefsManager
import app.data.PurchaseManager
import app.data.RemoteConfigManager
import app.data.SoundManager
import app.data.SystemUtils
import app.helpers.MigrationHelper
import com.pribevel.app.MyApplication
import com.pribevel.db.PribevelDatabase
import com.pribevel.dialogs.AlertDialogFragment
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragment
import com.pribevel.dialogs.eventDialog.EventDialogFragment
import com.pribevel.fragments.BaseFragment
import com.pribevel.fragments.LuckyWheelViewModel
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.receiver.BootReceiver
import com.pribevel.service.DailyNotificationService
import com.pribevel.service.MigrationDbService
import com.pribevel.service.ReturnNotificationService
import kotlinx.coroutines.CoroutineScope

// Field injectors and factories that AppComponent calls: each sets the @Inject fields of one target.

object MyApplicationFieldInjectors {
    /**
     * Each setter writes straight to a field, so the MyApplication fields must be visible from
     * this package.
     */
    @JvmStatic fun injectPrefsManager(instance: MyApplication, value: PrefsManager) { instance.preferencesManager = value }
    @JvmStatic fun injectSystemUtils(instance: MyApplication, value: SystemUtils) { instance.utilsManager = value }
    @JvmStatic fun injectPurchaseManager(instance: MyApplication, value: PurchaseManager) { instance.purchaseManager = value }
    @JvmStatic fun injectSoundManager(instance: MyApplication, value: SoundManager) { instance.soundManager = value }
    @JvmStatic fun injectAnalyticsLogger(instance: MyApplication, value: AnalyticsLogger) { instance.analyticsEventsManager = value }
    /**
     * The method name does not follow the field: the CoroutineScope goes to applicationScope, and
     * injectGameManager below fills dataSyncManager.
     */
    @JvmStatic fun injectApiClient(instance: MyApplication, value: CoroutineScope) { instance.applicationScope = value }
    @JvmStatic fun injectDataStoreManager(instance: MyApplication, value: DataStoreManager) { instance.dataStoreManager = value }
    @JvmStatic fun injectGameManager(instance: MyApplication, value: GameManager) { instance.dataSyncManager = value }
    @JvmStatic fun injectRemoteConfigManager(instance: MyApplication, value: RemoteConfigManager) { instance.remoteConfigManager = value }
}

object BaseFragmentFieldInjectors {
    /**
     * Typed with BaseFragment<*>, so one setter serves every subclass whatever its type argument.
     */
    @JvmStatic fun injectAdsManager(instance: BaseFragment<*>, value: AdsManager) { instance.adsManager = value }
    @JvmStatic fun injectPurchaseManager(instance: BaseFragment<*>, value: PurchaseManager) { instance.purchaseManager = value }
}

object AlertDialogFragmentFieldInjectors {
    @JvmStatic fun injectSoundManager(instance: AlertDialogFragment, value: SoundManager) { instance.soundManager = value }
}

object EventDialogFieldInjectors {
    @JvmStatic fun injectAdsManager(instance: EventDialogFragment, value: AdsManager) { instance.adsManager = value }
}

object ChangeDbTypeDialogFieldInjectors {
    @JvmStatic fun injectAdsManager(instance: ChangeDbTypeDialogFragment, value: AdsManager) { instance.adsManager = value }
}

/**
 * BootReceiver gets only SystemUtils from here; the receiver itself is injected through
 * injectReceiver on SingletonComponentBase.
 */
object BootReceiverFieldInjectors {
    @JvmStatic fun injectSystemUtils(instance: BootReceiver, value: SystemUtils) { instance.utilsManager = value }
}

object LuckyWheelViewModelFactory {
    /**
     * Builds the view model from its two constructor arguments; soundManager is not among them and
     * must be set afterwards through LuckyWheelViewModelInjector.injectSoundManager.
     */
    @JvmStatic fun createLuckyWheelViewModel(gameManager: GameManager, analyticsLogger: AnalyticsLogger) =
        LuckyWheelViewModel(gameManager, analyticsLogger)
}

object LuckyWheelViewModelInjector {
    @JvmStatic fun injectSoundManager(instance: LuckyWheelViewModel, value: SoundManager) { instance.soundManager = value }
}

object DailyNotificationServiceInjector {
    /**
     * The PrefsManager goes into settingsManager and the GameManager into dataSyncManager, fields
     * whose names differ from their types.
     */
    @JvmStatic fun injectSettingsManager(instance: DailyNotificationService, value: PrefsManager) { instance.settingsManager = value }
    @JvmStatic fun injectGameManager(instance: DailyNotificationService, value: GameManager) { instance.dataSyncManager = value }
    @JvmStatic fun injectPribevelDatabase(instance: DailyNotificationService, value: PribevelDatabase) { instance.pribevelDb = value }
    @JvmStatic fun injectAnalyticsEventsManager(instance: DailyNotificationService, value: AnalyticsLogger) { instance.analyticsEventsManager = value }
    @JvmStatic fun injectUtilsManager(instance: DailyNotificationService, value: SystemUtils) { instance.utilsManager = value }
}

object MigrationDbServiceInjector {
    @JvmStatic fun injectPreferencesManager(instance: MigrationDbService, value: PrefsManager) { instance.preferencesManager = value }
    @JvmStatic fun injectPribevelDatabase(instance: MigrationDbService, value: PribevelDatabase) { instance.pribevelDb = value }
    /**
     * injectDataSyncManager assigns a MigrationHelper to migrationHelper, while the GameManager
     * goes to dataSyncManager through injectGameManager.
     */
    @JvmStatic fun injectDataSyncManager(instance: MigrationDbService, value: MigrationHelper) { instance.migrationHelper = value }
    @JvmStatic fun injectAnalyticsEventsManager(instance: MigrationDbService, value: AnalyticsLogger) { instance.analyticsEventsManager = value }
    @JvmStatic fun injectGameManager(instance: MigrationDbService, value: GameManager) { instance.dataSyncManager = value }
}

object ReturnNotificationServiceInjector {
    /**
     * This service receives only the analytics logger and system utilities; no GameManager or
     * database field is set here.
     */
    @JvmStatic fun injectAnalyticsEventsManager(instance: ReturnNotificationService, value: AnalyticsLogger) { instance.analyticsEventsManager = value }
    @JvmStatic fun injectUtilsManager(instance: ReturnNotificationService, value: SystemUtils) { instance.utilsManager = value }
}
