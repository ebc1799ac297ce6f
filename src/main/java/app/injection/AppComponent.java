/*
 * Builds and wires the app's object graph for Hilt. A root component holds eighteen lazily built
 * singletons, and child components for retained activities, activities, fragments, views, services
 * and view models hand those singletons out. AppComponent is made only through Builder, which
 * needs an ApplicationContextModule; initialize() then stores one memoizing supplier per
 * singleton, each backed by a SwitchingProvider whose id picks the factory call. Nothing is built
 * until a supplier's get() runs, and that call first fetches its own inputs through the same
 * shared suppliers, so each singleton exists at most once per AppComponent. View models come from
 * a ViewModelCImpl made per SavedStateHandle, whose providers construct a fresh instance on every
 * call.
 */
package app.injection;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import app.levels.LevelMcFinishDialogInjector;
import app.levels.LevelMcFinishDialogViewModelKeyProvider;
import app.levels.LevelMcRetryDialogInjector;
import app.levels.LevelMcRetryDialogViewModelKeyProvider;
import app.levels.LevelsMcViewModelKeyProvider;
import app.levels.LevelsViewModelKeyProvider;
import app.levels.McGameSessionViewModelKeyProvider;
import app.data.AnalyticsLogger;
import app.data.DataStoreManager;
import app.data.GameManager;
import app.data.ImagesManager;
import app.data.PrefsManager;
import app.data.PurchaseManager;
import app.data.RemoteConfigManager;
import app.data.SoundManager;
import app.data.SystemUtils;
import app.marketdata.MarketRepository;
import okhttp3.logging.HttpLoggingInterceptor;
import app.settings.di.AboutFragmentFieldInjector;
import app.settings.di.AboutFragmentViewModelKey;
import app.settings.di.SettingsFragmentFieldInjector;
import app.settings.di.SettingsViewModelFactory;
import app.settings.di.SettingsViewModelFieldInjector;
import app.settings.di.SettingsViewModelKey;
import app.settings.di.StatisticsViewModelKey;
import api.TimeHeaderInterceptor;
import api.KingimApi;
import app.helpers.MigrationHelper;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.pribevel.activities.BaseActivitySharedViewModel;
import com.pribevel.activities.BaseActivitySharedViewModelKeyProvider;
import com.pribevel.activities.BaseActivityViewModel;
import com.pribevel.activities.BaseActivityViewModelKeyProvider;
import com.pribevel.activities.MainActivity;
import com.pribevel.activities.MainActivityFieldInjectors;
import com.pribevel.activities.MainActivityViewModel;
import com.pribevel.activities.MainActivityViewModelKeyProvider;
import com.pribevel.activities.MainSharedViewModel;
import com.pribevel.activities.MainSharedViewModelKeyProvider;
import com.pribevel.app.MyApplication;
import com.pribevel.customViews.FtdLayout;
import com.pribevel.customViews.FtdLayoutFieldInjectors;
import com.pribevel.customViews.HelpsFtdLayout;
import com.pribevel.customViews.HelpsFtdLayoutFieldInjectors;
import com.pribevel.customViews.HelpsLayout;
import com.pribevel.customViews.HelpsLayoutFieldInjectors;
import com.pribevel.customViews.InjectableCustomViewFieldInjectors;
import com.pribevel.customViews.InjectableViewFieldInjectors;
import com.pribevel.customViews.QuestionImageLayout;
import com.pribevel.customViews.QuestionImageLayoutFieldInjectors;
import com.pribevel.customViews.SolvedBtnsLayout;
import com.pribevel.customViews.SolvedBtnsLayoutFieldInjectors;
import com.pribevel.customViews.TapView;
import com.pribevel.customViews.TapsCanvasView;
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardLayout;
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardLayoutFields;
import com.pribevel.db.PribevelDatabase;
import com.pribevel.di.AdsManagerFactory;
import com.pribevel.di.AnalyticsLoggerFactory;
import com.pribevel.di.ApiClientFactory;
import com.pribevel.di.AppDispatchersFactory;
import com.pribevel.di.DataStoreManagerFactory;
import com.pribevel.di.DataSyncManagerFactory;
import com.pribevel.di.GameManagerFactory;
import com.pribevel.di.ImagesManagerFactory;
import com.pribevel.di.PribevelDatabaseFactory;
import com.pribevel.di.LicenseClientFactory;
import com.pribevel.di.PrefsManagerFactory;
import com.pribevel.di.PricingSourceFactory;
import com.pribevel.di.PurchaseManagerFactory;
import com.pribevel.di.RemoteConfigManagerFactory;
import com.pribevel.di.SoundManagerFactory;
import com.pribevel.di.StoreClientFactory;
import com.pribevel.di.SystemUtilsFactory;
import com.pribevel.dialogs.AlertDialogFragment;
import com.pribevel.dialogs.LoadingDialogFragment;
import com.pribevel.dialogs.LuckyWheelDialogFragment;
import com.pribevel.dialogs.LuckyWheelDialogViewModel;
import com.pribevel.dialogs.WelcomeDialogFragment;
import com.pribevel.dialogs.WelcomeDialogViewModel;
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragment;
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragmentViewModel;
import com.pribevel.dialogs.eventDialog.EventDialogFragment;
import com.pribevel.dialogs.eventDialog.EventDialogViewModel;
import com.pribevel.fragments.BaseFragmentViewModel;
import com.pribevel.fragments.ChooseDbTypeFragment;
import com.pribevel.fragments.ChooseDbTypeFragmentViewModel;
import com.pribevel.fragments.LuckyWheelFragment;
import com.pribevel.fragments.LuckyWheelViewModel;
import com.pribevel.fragments.SplashFragment;
import com.pribevel.fragments.SplashFragmentViewModel;
import com.pribevel.fragments.levels.LevelMcFinishDialogFragment;
import com.pribevel.fragments.levels.LevelMcFinishDialogViewModel;
import com.pribevel.fragments.levels.LevelMcRetryDialogFragment;
import com.pribevel.fragments.levels.LevelMcRetryDialogViewModel;
import com.pribevel.fragments.levels.LevelsFragment;
import com.pribevel.fragments.levels.LevelsMcFragment;
import com.pribevel.fragments.levels.LevelsMcViewModel;
import com.pribevel.fragments.levels.LevelsViewModel;
import com.pribevel.fragments.levels.McGameSessionViewModel;
import com.pribevel.fragments.main.MainFragment;
import com.pribevel.fragments.main.MainFragmentViewModel;
import com.pribevel.fragments.market.MarketFragment;
import com.pribevel.fragments.market.MarketFragmentViewModel;
import com.pribevel.fragments.questions.AllQuestionsFragment;
import com.pribevel.fragments.questions.AllQuestionsViewModel;
import com.pribevel.fragments.questions.ChooseHintDialogFragment;
import com.pribevel.fragments.questions.ChooseHintDialogViewModel;
import com.pribevel.fragments.questions.QuestionFragment;
import com.pribevel.fragments.questions.QuestionFtdFailFragment;
import com.pribevel.fragments.questions.QuestionFtdFailViewModel;
import com.pribevel.fragments.questions.QuestionFtdFinishFragment;
import com.pribevel.fragments.questions.QuestionFtdFinishViewModel;
import com.pribevel.fragments.questions.QuestionFtdFragment;
import com.pribevel.fragments.questions.QuestionFtdViewModel;
import com.pribevel.fragments.questions.QuestionMcFragment;
import com.pribevel.fragments.questions.QuestionMcViewModel;
import com.pribevel.fragments.questions.QuestionViewModel;
import com.pribevel.fragments.settings.AboutFragment;
import com.pribevel.fragments.settings.AboutFragmentViewModel;
import com.pribevel.fragments.settings.SettingsFragment;
import com.pribevel.fragments.settings.SettingsViewModel;
import com.pribevel.fragments.settings.StatisticsFragment;
import com.pribevel.fragments.settings.StatisticsViewModel;
import com.pribevel.fragments.topics.TopicsFragment;
import com.pribevel.fragments.topics.TopicsViewModel;
import com.pribevel.managers.adsManager.AdsManager;
import com.pribevel.receiver.BootReceiver;
import com.pribevel.service.DailyNotificationService;
import com.pribevel.service.MigrationDbService;
import com.pribevel.service.ReturnNotificationService;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root of the graph. It holds the module that supplies the Application and one memoizing supplier
 * per singleton, and it implements the injection entry points for MyApplication and BootReceiver.
 * Every child component keeps a reference to this instance and reads its supplier fields directly,
 * so all of them share the same singletons.
 */
public final class AppComponent extends SingletonComponentBase {

  /**
   * Source of the Application passed to most factories. Each branch that needs the Application
   * reads it through provideApplication at get() time; the Application is not stored in a field of
   * its own.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Reference to this object that is handed to each SwitchingProvider and builder. Field
   * initializers run before the constructor body, so it is already set when the constructor calls
   * initialize() and the providers are created.
   */
  private final AppComponent self = this;

  /**
   * Memoized GameManager supplier (id 6). GameManager is the most widely shared singleton: most
   * view models, several views and two services read it through this field.
   */
  private Provider<GameManager> contextSupplier;

  /**
   * Memoized DataStoreManager supplier (id 7). It is built from the Application alone and is read
   * by GameManager and SplashFragmentViewModel.
   */
  private Provider<DataStoreManager> dispatcherSupplier;

  /**
   * Memoized RemoteConfigManager supplier (id 8). It is read by GameManager and
   * SplashFragmentViewModel.
   */
  private Provider<RemoteConfigManager> resourcesSupplier;

  /**
   * Memoized SoundManager supplier (id 5). SoundManager needs GameManager, so the first get() on
   * this field can build GameManager's whole subtree.
   */
  private Provider<SoundManager> billingSupplier;

  /**
   * Memoized AdsManager supplier (id 9). It is injected into most fragment types, into
   * MainActivity and into several view models.
   */
  private Provider<AdsManager> adsManagerSupplier;

  /**
   * Memoized CoroutineScope supplier (id 4). One scope instance is shared by every singleton that
   * takes a CoroutineScope, and the application receives that same instance through
   * injectApiClient.
   */
  private Provider<CoroutineScope> retrofitSupplier;

  /**
   * Memoized ImagesManager supplier (id 12). Only four view models ask for it, so it stays unbuilt
   * until one of them is created.
   */
  private Provider<ImagesManager> eventSupplier;

  /**
   * Memoized PribevelDatabase supplier (id 10). A single database object is shared by the view
   * models, PurchaseManager, ImagesManager and two services.
   */
  private Provider<PribevelDatabase> databaseSupplier;

  /**
   * Memoized OkHttpClient supplier (id 15). It is reached only through the KingimApi provider in
   * the market chain.
   */
  private Provider<OkHttpClient> httpClientSupplier;

  /**
   * Memoized AnalyticsLogger supplier (id 2). It is built from the Application alone, so creating
   * it pulls in no other singleton.
   */
  private Provider<AnalyticsLogger> preferencesSupplier;

  /**
   * Memoized PrefsManager supplier (id 0). It is built from the Application alone.
   */
  private Provider<PrefsManager> activitySupplier;

  /**
   * Memoized SystemUtils supplier (id 1). Its first get() also creates AnalyticsLogger if the
   * logger does not exist yet.
   */
  private Provider<SystemUtils> userSupplier;

  /**
   * Memoized PurchaseManager supplier (id 3). It is read by the application, MainActivity, the
   * base fragments and the retry dialog.
   */
  private Provider<PurchaseManager> notificationSupplier;

  /**
   * Memoized MarketRepository supplier (id 13). Within this component its only reader is
   * MarketFragmentViewModel.
   */
  private Provider<MarketRepository> marketSupplier;

  /**
   * Memoized MigrationHelper supplier (id 11). DataSyncManagerFactory builds it from PrefsManager
   * and GameManager. MainFragmentViewModel, SplashFragmentViewModel and MigrationDbService read
   * it.
   */
  private Provider<MigrationHelper> syncSupplier;

  /**
   * Memoized KingimApi supplier (id 14). StoreClientFactory builds it from the OkHttpClient and
   * GameManager.
   */
  private Provider<KingimApi> storeSupplier;

  /**
   * Memoized HttpLoggingInterceptor supplier (id 16). PricingSourceFactory builds it with no
   * inputs.
   */
  private Provider<HttpLoggingInterceptor> pricingSupplier;

  /**
   * Memoized TimeHeaderInterceptor supplier (id 17). LicenseClientFactory builds it with no
   * inputs.
   */
  private Provider<TimeHeaderInterceptor> licenseSupplier;

  /**
   * Private, so the only way to create a component is Builder.build(), which has already checked
   * the module. The module field is final and is set before initialize(); SwitchingProvider reads
   * it through the component whenever a branch needs the Application.
   */
  private AppComponent(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
    initialize(applicationContextModule);
  }

  /**
   * Entry point for creating a component: call applicationContextModule(...) on the result and
   * then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wraps each SwitchingProvider in DoubleCheck.provider, which calls the wrapped get() once and
   * hands back that same object on later calls, giving one instance per AppComponent. No get()
   * runs here. Providers read the supplier fields only when asked, so a supplier may depend on one
   * assigned later in this method. For example, contextSupplier is set first but needs
   * activitySupplier, which is set seventh.
   */
  private void initialize(final ApplicationContextModule applicationContextModule) {
    this.contextSupplier = DoubleCheck.provider(new SwitchingProvider<GameManager>(self, 6));
    this.dispatcherSupplier = DoubleCheck.provider(new SwitchingProvider<DataStoreManager>(self, 7));
    this.preferencesSupplier = DoubleCheck.provider(new SwitchingProvider<AnalyticsLogger>(self, 2));
    this.userSupplier = DoubleCheck.provider(new SwitchingProvider<SystemUtils>(self, 1));
    this.resourcesSupplier = DoubleCheck.provider(new SwitchingProvider<RemoteConfigManager>(self, 8));
    // CoroutineScope (id 4) has no dependencies. It is the root that RemoteConfigManager, SoundManager,
    // AdsManager, ImagesManager and PurchaseManager are built on.
    this.retrofitSupplier = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(self, 4));
    this.activitySupplier = DoubleCheck.provider(new SwitchingProvider<PrefsManager>(self, 0));
    this.billingSupplier = DoubleCheck.provider(new SwitchingProvider<SoundManager>(self, 5));
    this.adsManagerSupplier = DoubleCheck.provider(new SwitchingProvider<AdsManager>(self, 9));
    // PurchaseManager (id 3) has the widest dependency list of the singletons. Its first get()
    // therefore also creates CoroutineScope, AnalyticsLogger, SoundManager, GameManager, AdsManager,
    // PribevelDatabase and SystemUtils if they do not exist yet.
    this.notificationSupplier = DoubleCheck.provider(new SwitchingProvider<PurchaseManager>(self, 3));
    // Building the database is deferred like everything else. It happens at the first get(), which
    // PurchaseManager, ImagesManager, a service or a view model triggers.
    this.databaseSupplier = DoubleCheck.provider(new SwitchingProvider<PribevelDatabase>(self, 10));
    this.syncSupplier = DoubleCheck.provider(new SwitchingProvider<MigrationHelper>(self, 11));
    this.eventSupplier = DoubleCheck.provider(new SwitchingProvider<ImagesManager>(self, 12));
    // MarketRepository depends on KingimApi, which depends on OkHttpClient, which depends on
    // HttpLoggingInterceptor and TimeHeaderInterceptor. One get() on this supplier creates that
    // whole chain, ids 13, 14, 15, 16 and 17.
    this.marketSupplier = DoubleCheck.provider(new SwitchingProvider<MarketRepository>(self, 13));
    this.storeSupplier = DoubleCheck.provider(new SwitchingProvider<KingimApi>(self, 14));
    // Only the KingimApi provider (id 14) reads this supplier.
    this.httpClientSupplier = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(self, 15));
    this.pricingSupplier = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(self, 16));
    this.licenseSupplier = DoubleCheck.provider(new SwitchingProvider<TimeHeaderInterceptor>(self, 17));
  }

  /**
   * Sets the application's fields from the singleton suppliers. Each get() forces creation of that
   * singleton and of everything it depends on. After this method returns, GameManager,
   * SoundManager, PurchaseManager and their dependencies, including AdsManager and PribevelDatabase,
   * already exist. Reordering these calls changes only which object is built first, not which
   * objects get built.
   */
  private MyApplication injectMyApplication(MyApplication instance) {
    // On an empty graph this call builds just PrefsManager, because PrefsManager has no singleton
    // inputs.
    MyApplicationFieldInjectors.injectPrefsManager(
        instance,
        (PrefsManager) activitySupplier.get()
        );

    // SystemUtils needs AnalyticsLogger, so on an empty graph this call builds the logger first
    // and then SystemUtils.
    MyApplicationFieldInjectors.injectSystemUtils(
        instance,
        (SystemUtils) userSupplier.get()
        );

    // This get() also creates AdsManager and PribevelDatabase as dependencies of PurchaseManager,
    // even though the application gets no field of either type.
    MyApplicationFieldInjectors.injectPurchaseManager(
        instance,
        (PurchaseManager) notificationSupplier.get()
        );

    // On an empty graph the three calls above create eleven objects. The first two build
    // PrefsManager, then AnalyticsLogger and SystemUtils. Java evaluates PurchaseManager's
    // arguments left to right, so the third then builds CoroutineScope, DataStoreManager,
    // RemoteConfigManager, GameManager, SoundManager, AdsManager, PribevelDatabase and finally
    // PurchaseManager. This call and the ones below therefore only return objects that already
    // exist.
    MyApplicationFieldInjectors.injectSoundManager(
        instance,
        (SoundManager) billingSupplier.get()
        );

    MyApplicationFieldInjectors.injectAnalyticsLogger(
        instance,
        (AnalyticsLogger) preferencesSupplier.get()
        );

    // The CoroutineScope is set through injectApiClient. It is the same scope instance the other
    // singletons were built with.
    MyApplicationFieldInjectors.injectApiClient(
        instance,
        (CoroutineScope) retrofitSupplier.get()
        );

    MyApplicationFieldInjectors.injectDataStoreManager(
        instance,
        (DataStoreManager) dispatcherSupplier.get()
        );

    MyApplicationFieldInjectors.injectGameManager(
        instance,
        (GameManager) contextSupplier.get()
        );

    MyApplicationFieldInjectors.injectRemoteConfigManager(
        instance,
        (RemoteConfigManager) resourcesSupplier.get()
        );
    // At this point MigrationHelper, ImagesManager and the market chain (MarketRepository,
    // KingimApi, OkHttpClient and the two interceptors) are still unbuilt. A view model or service
    // creates them when it first asks.
    return instance;
  }

  /**
   * Hilt entry point for the application. It delegates to injectMyApplication and ignores the
   * returned instance, which is the same object that was passed in.
   */
  @Override
  public void inject(MyApplication application) {
    injectMyApplication(application);
  }

  /**
   * Each call returns a new builder, and a service must be supplied to it before build().
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(this.self);
  }

  /**
   * Returns an empty immutable set on every call.
   */
  @Override
  public Set<Boolean> getUnusedModules() {
    return ImmutableSet.of();
  }

  /**
   * Each call yields a new builder. Each build() on it yields a new ActivityRetainedCImpl with its
   * own lifecycle object.
   */
  @Override
  public ActivityRetainedComponentBuilder activityRetainedComponentBuilder() {
    return new ActivityRetainedCBuilder(this.self);
  }

  /**
   * BootReceiver entry point. Only SystemUtils is injected.
   */
  @Override
  public void injectReceiver(BootReceiver arg0) {
    injectBootReceiver(arg0);
  }

  /**
   * If the graph is still empty, this call builds AnalyticsLogger and then SystemUtils; otherwise
   * it returns the existing SystemUtils.
   */
  private BootReceiver injectBootReceiver(BootReceiver instance) {
    BootReceiverFieldInjectors.injectSystemUtils(
        instance,
        (SystemUtils) userSupplier.get()
        );
    return instance;
  }

  /**
   * Collects the one required module; the builder takes no other input.
   */
  public static final class Builder {

    /**
     * Null until applicationContextModule(...) is called; build() checks it.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull rejects null at once with a NullPointerException. Calling this
     * method again replaces the module set earlier.
     */
    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Throws IllegalStateException if the module was never set. Each call makes a separate
     * AppComponent with its own suppliers, so two builds would give two GameManagers, two
     * databases and so on.
     */
    public SingletonComponentBase build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new AppComponent(applicationContextModule);
    }
  }

  /**
   * One class serves all eighteen singletons, with the id choosing the branch in get(). It keeps
   * the component rather than the suppliers, so each branch reads the supplier fields at call
   * time.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {

    private final AppComponent appComponent;

    /**
     * Ranges from 0 to 17, and initialize() uses each value exactly once.
     */
    private final int id;

    SwitchingProvider(AppComponent appComponent, int id) {
      this.appComponent = appComponent;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // The branches do no caching of their own. Sharing comes only from the DoubleCheck wrapper
      // set up in initialize(), so any dependency must be fetched through a supplier field, not by
      // calling a factory directly.
      switch (id) {
        case 0:
        // PrefsManager needs only the Application.
        return (T) PrefsManagerFactory.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule));

        case 1:
        // Fetches AnalyticsLogger through its supplier, so SystemUtils and every other reader
        // share one logger.
        return (T) SystemUtilsFactory.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (AnalyticsLogger) appComponent.preferencesSupplier.get());

        case 2:
        return (T) AnalyticsLoggerFactory.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule));

        case 3:
        // Arguments are evaluated left to right. On an empty graph the creation order is
        // CoroutineScope, AnalyticsLogger, PrefsManager, DataStoreManager, RemoteConfigManager,
        // SystemUtils, GameManager, SoundManager, AdsManager, PribevelDatabase, and then
        // PurchaseManager itself.
        return (T) PurchaseManagerFactory.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (CoroutineScope) appComponent.retrofitSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (GameManager) appComponent.contextSupplier.get(), (AdsManager) appComponent.adsManagerSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get(), (SystemUtils) appComponent.userSupplier.get());

        case 4:
        // ApiClientFactory supplies the CoroutineScope held in retrofitSupplier.
        return (T) ApiClientFactory.provide();

        case 5:
        // SoundManager needs GameManager, but GameManager does not need SoundManager, so the two
        // form no loop. AdsManager and PurchaseManager depend on both.
        return (T) SoundManagerFactory.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (CoroutineScope) appComponent.retrofitSupplier.get(), (GameManager) appComponent.contextSupplier.get());

        case 6:
        // GameManager pulls in RemoteConfigManager, and through it CoroutineScope, along with
        // SystemUtils and through it AnalyticsLogger. Its first get() can therefore create up to
        // six other singletons.
        return (T) GameManagerFactory.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (PrefsManager) appComponent.activitySupplier.get(), (DataStoreManager) appComponent.dispatcherSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (RemoteConfigManager) appComponent.resourcesSupplier.get(), (SystemUtils) appComponent.userSupplier.get());

        case 7:
        // DataStoreManager needs only the Application.
        return (T) DataStoreManagerFactory.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule));

        case 8:
        // The only dependency is the shared CoroutineScope; no Application is passed.
        return (T) RemoteConfigManagerFactory.provide((CoroutineScope) appComponent.retrofitSupplier.get());

        case 9:
        // AdsManager takes SoundManager and GameManager but not PurchaseManager. PurchaseManager
        // takes AdsManager, so AdsManager is always complete before PurchaseManager's factory
        // runs.
        return (T) AdsManagerFactory.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (CoroutineScope) appComponent.retrofitSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (GameManager) appComponent.contextSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (SystemUtils) appComponent.userSupplier.get());

        case 10:
        // PribevelDatabase needs only the Application, and its construction happens at the first
        // get(), not when the component is built.
        return (T) PribevelDatabaseFactory.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule));

        case 11:
        // DataSyncManagerFactory supplies the MigrationHelper held in syncSupplier, built from the
        // shared PrefsManager and GameManager.
        return (T) DataSyncManagerFactory.provide((PrefsManager) appComponent.activitySupplier.get(), (GameManager) appComponent.contextSupplier.get());

        case 12:
        // ImagesManager receives the same database, CoroutineScope and GameManager instances that
        // PurchaseManager was built with.
        return (T) ImagesManagerFactory.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (CoroutineScope) appComponent.retrofitSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get(), (SystemUtils) appComponent.userSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (GameManager) appComponent.contextSupplier.get());

        case 13:
        // Constructed directly with new, passing the Application, the KingimApi from storeSupplier
        // and GameManager.
        return (T) new MarketRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (KingimApi) appComponent.storeSupplier.get(), (GameManager) appComponent.contextSupplier.get());

        case 14:
        // StoreClientFactory supplies the KingimApi held in storeSupplier, built from the shared
        // OkHttpClient and GameManager.
        return (T) StoreClientFactory.provide((OkHttpClient) appComponent.httpClientSupplier.get(), (GameManager) appComponent.contextSupplier.get());

        case 15:
        // The OkHttpClient held in httpClientSupplier, built from the pricing and license
        // suppliers.
        return (T) AppDispatchersFactory.provide((HttpLoggingInterceptor) appComponent.pricingSupplier.get(), (TimeHeaderInterceptor) appComponent.licenseSupplier.get());

        case 16:
        // PricingSourceFactory supplies the HttpLoggingInterceptor held in pricingSupplier; it
        // takes no inputs.
        return (T) PricingSourceFactory.provide();

        case 17:
        // LicenseClientFactory supplies the TimeHeaderInterceptor held in licenseSupplier; it
        // takes no inputs.
        return (T) LicenseClientFactory.provide();

        // Reached only if a provider is made with an id outside 0 to 17. The AssertionError
        // carries that id.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Holds only the root component. build() takes no input and returns a new retained component on
   * each call.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {

    private final AppComponent appComponent;

    private ActivityRetainedCBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentBase build() {
      return new ActivityRetainedCImpl(appComponent);
    }
  }

  /**
   * Retained child of the root. It owns the ActivityRetainedLifecycle and passes itself and the
   * root down to activity builders.
   */
  private static final class ActivityRetainedCImpl extends ActivityRetainedComponentBase {

    private final AppComponent appComponent;

    private final ActivityRetainedCImpl self = this;

    /**
     * Memoized, so every call to getActivityRetainedLifecycle on this component returns the same
     * lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      initializeActivityRetained();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle(
        ) {
      // Built at the first call and then reused for the life of this component.
      return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new ActivityCBuilder on each call. Every activity component made from it shares
      // this retained component and the root.
      return new ActivityCBuilder(appComponent, self);
    }

    private void initializeActivityRetained() {
      // Only id 0 exists. DoubleCheck keeps the first lifecycle object the provider returns.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SingletonProvider<ActivityRetainedLifecycle>(appComponent, self, 0));
    }

    /**
     * Single-branch provider for the retained lifecycle. Of its constructor arguments, only the id
     * is kept.
     */
    private static final class SingletonProvider<T> implements Provider<T> {
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0:
        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

        // Any id other than 0 fails with an AssertionError carrying that id.
        default: throw new AssertionError(id);
      }
    }

      private final int id;

    SingletonProvider(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl,
        int id) {
      this.id = id;
    }
    }
  }

  /**
   * Builds the component for a view that belongs to a fragment. A non-null view must be set before
   * build().
   */
  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {

    private final AppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Required input; null until view(...) is called.
     */
    private View view;

    private ViewWithFragmentCBuilder(AppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View arg0) {
      // Rejects null with a NullPointerException and returns this builder for chaining.
      this.view = Preconditions.checkNotNull(arg0);
      return this;
    }

    @Override
    public ViewWithFragmentComponentBase build() {
      // Throws IllegalStateException if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(appComponent, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Declares no injection methods, so it injects nothing into a view built through it.
   */
  private static final class ViewWithFragmentCImpl extends ViewWithFragmentComponentBase {

    private ViewWithFragmentCImpl(AppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
    }
  }

  /**
   * Makes the per-fragment component. A non-null fragment must be supplied before build().
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {

    private final AppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Null until fragment(...) is called; build() checks it.
     */
    private Fragment fragment;

    private FragmentCBuilder(AppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment arg0) {
      // Rejects null with a NullPointerException.
      this.fragment = Preconditions.checkNotNull(arg0);
      return this;
    }

    @Override
    public FragmentComponentBase build() {
      // Throws IllegalStateException when no fragment was set; otherwise returns a new
      // FragmentCImpl on each call.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(appComponent, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Per-fragment component. It creates no objects of its own: each inject method copies singletons
   * from the root into the fragment's fields.
   */
  private static final class FragmentCImpl extends FragmentComponentBase {

    private final AppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl self = this;

    private FragmentCImpl(AppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getViewModelFactories() {
      // Delegates to the owning activity. Fragment view models therefore use the activity's key
      // set and the activity's builder path.
      return activityCImpl.getViewModelFactories();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder(
        ) {
      // Passes this fragment component along, so view components can reach the same activity and
      // root.
      return new ViewWithFragmentCBuilder(appComponent, activityRetainedCImpl, activityCImpl, self);
    }

    /**
     * Each inject overload is picked by Java from the static type of its argument. Each one calls
     * the field injector written for that one fragment type.
     */
    @Override
    public void inject(ChangeDbTypeDialogFragment arg0) {
      injectChangeDbTypeDialogFragment(arg0);
    }

      @Override
      public void inject(AlertDialogFragment arg0) {
        injectAlertDialogFragment(arg0);
      }

    @Override
    public void inject(TopicsFragment arg0) {
      injectTopicsFragment(arg0);
    }

    @Override
    public void inject(EventDialogFragment arg0) {
      injectEventDialogFragment(arg0);
    }

    @Override
    public void inject(LuckyWheelFragment arg0) {
      injectLuckyWheelFragment(arg0);
    }

    @Override
    public void inject(QuestionMcFragment arg0) {
      injectQuestionMcFragment(arg0);
    }

    @Override
    public void inject(WelcomeDialogFragment arg0) {
      // No members to inject.
    }

    @Override
    public void inject(QuestionFtdFinishFragment arg0) {
      injectQuestionFtdFinishFragment(arg0);
    }

    @Override
    public void inject(AllQuestionsFragment arg0) {
      injectAllQuestionsFragment(arg0);
    }

    @Override
    public void inject(LevelMcFinishDialogFragment arg0) {
      injectLevelMcFinishDialogFragment(arg0);
    }

    @Override
    public void inject(LevelMcRetryDialogFragment arg0) {
      injectLevelMcRetryDialogFragment(arg0);
    }

    @Override
    public void inject(QuestionFtdFragment arg0) {
      injectQuestionFtdFragment(arg0);
    }

    @Override
    public void inject(LoadingDialogFragment arg0) {
      // No members to inject.
    }

    @Override
    public void inject(MarketFragment arg0) {
      injectMarketFragment(arg0);
    }

    @Override
    public void inject(ChooseDbTypeFragment arg0) {
      injectChooseDbTypeFragment(arg0);
    }

    @Override
    public void inject(QuestionFtdFailFragment arg0) {
      injectQuestionFtdFailFragment(arg0);
    }

    @Override
    public void inject(LevelsMcFragment arg0) {
      injectLevelsMcFragment(arg0);
    }

    @Override
    public void inject(SplashFragment arg0) {
      injectSplashFragment(arg0);
    }

    @Override
    public void inject(LuckyWheelDialogFragment arg0) {
      // No members to inject.
    }

    @Override
    public void inject(LevelsFragment arg0) {
      injectLevelsFragment(arg0);
    }

    @Override
    public void inject(StatisticsFragment arg0) {
      injectStatisticsFragment(arg0);
    }

    @Override
    public void inject(QuestionFragment arg0) {
      injectQuestionFragment(arg0);
    }

    @Override
    public void inject(ChooseHintDialogFragment arg0) {
      // No members to inject.
    }

    @Override
    public void inject(MainFragment arg0) {
      injectMainFragment(arg0);
    }

    @Override
    public void inject(SettingsFragment arg0) {
      injectSettingsFragment(arg0);
    }

    @Override
    public void inject(AboutFragment arg0) {
      injectAboutFragment(arg0);
    }

    /**
     * An AlertDialogFragment receives only SoundManager. Its first use creates CoroutineScope and
     * GameManager, and GameManager's own dependencies, as well.
     */
    private AlertDialogFragment injectAlertDialogFragment(AlertDialogFragment instance) {
      AlertDialogFragmentFieldInjectors.injectSoundManager(
          instance,
          (SoundManager) appComponent.billingSupplier.get()
          );
      return instance;
    }

    /**
     * Most fragment injectors set AdsManager and then PurchaseManager through
     * BaseFragmentFieldInjectors. PurchaseManager depends on AdsManager, so the first call builds
     * AdsManager and the second reuses it. The fragment's field and PurchaseManager therefore hold
     * the same AdsManager.
     */
    private AllQuestionsFragment injectAllQuestionsFragment(AllQuestionsFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private LevelsMcFragment injectLevelsMcFragment(LevelsMcFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private LevelsFragment injectLevelsFragment(LevelsFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private MainFragment injectMainFragment(MainFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private QuestionFtdFailFragment injectQuestionFtdFailFragment(QuestionFtdFailFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    /**
     * This dialog gets AdsManager through its own injector and no PurchaseManager. Unlike the base
     * fragments, injecting it does not force PurchaseManager or PribevelDatabase into existence.
     */
    private LevelMcFinishDialogFragment injectLevelMcFinishDialogFragment(
        LevelMcFinishDialogFragment instance) {
      LevelMcFinishDialogInjector.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );
      return instance;
    }

    private QuestionFtdFragment injectQuestionFtdFragment(QuestionFtdFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private EventDialogFragment injectEventDialogFragment(EventDialogFragment instance) {
      // Only AdsManager is set here, and EventDialogFieldInjectors is used in place of the
      // base-fragment injector.
      EventDialogFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );
      return instance;
    }

    private SplashFragment injectSplashFragment(SplashFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private QuestionFragment injectQuestionFragment(QuestionFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private LuckyWheelFragment injectLuckyWheelFragment(LuckyWheelFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private AboutFragment injectAboutFragment(AboutFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );

      // The third field, SystemUtils, is one of PurchaseManager's inputs. The call above has
      // already built it, so this call only returns it.
      AboutFragmentFieldInjector.injectFields(
          instance,
          (SystemUtils) appComponent.userSupplier.get()
          );
      return instance;
    }

    private LevelMcRetryDialogFragment injectLevelMcRetryDialogFragment(
        LevelMcRetryDialogFragment instance) {
      // Sets PurchaseManager before AdsManager, the reverse of the base-fragment order. The result
      // is the same, because PurchaseManager's first get() already builds AdsManager.
      LevelMcRetryDialogInjector.injectProvider(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );

      LevelMcRetryDialogInjector.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );
      return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );

      // SettingsFragment also receives SoundManager. SoundManager already exists after the
      // PurchaseManager call above.
      SettingsFragmentFieldInjector.injectFields(
          instance,
          (SoundManager) appComponent.billingSupplier.get()
          );
      return instance;
    }

    /**
     * Gets the same two fields as the other base fragments. MarketRepository reaches the screen
     * only through MarketFragmentViewModel, not through field injection.
     */
    private MarketFragment injectMarketFragment(MarketFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private ChooseDbTypeFragment injectChooseDbTypeFragment(ChooseDbTypeFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private TopicsFragment injectTopicsFragment(TopicsFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private QuestionFtdFinishFragment injectQuestionFtdFinishFragment(
        QuestionFtdFinishFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private StatisticsFragment injectStatisticsFragment(StatisticsFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private QuestionMcFragment injectQuestionMcFragment(QuestionMcFragment instance) {
      BaseFragmentFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );

      BaseFragmentFieldInjectors.injectPurchaseManager(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );
      return instance;
    }

    private ChangeDbTypeDialogFragment injectChangeDbTypeDialogFragment(
        ChangeDbTypeDialogFragment instance) {
      // Like the finish dialog, only AdsManager is set, here through
      // ChangeDbTypeDialogFieldInjectors.
      ChangeDbTypeDialogFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );
      return instance;
    }
  }

  /**
   * Collects the SavedStateHandle for one ViewModelCImpl. ActivityCImpl.getViewModelFactories
   * makes a new one of these builders on each call.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {

    private final AppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required; build() fails while it is null.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(AppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Rejects null with a NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      return this;
    }

    @Override
    public ViewModelComponentBase build() {
      // Throws IllegalStateException if no handle was set. Each build returns a new
      // ViewModelCImpl.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(appComponent, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Holds one SavedStateHandle and thirty providers, one per view model class. The providers are
   * plain SwitchingProviders with no DoubleCheck, so every get() constructs a new view model. Only
   * the root singletons they pull in are shared.
   */
  private static final class ViewModelCImpl extends ViewModelComponentBase {

    private final AppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Shared by every view model from this component that takes a SavedStateHandle, such as
     * QuestionViewModel and LevelsViewModel.
     */
    private final SavedStateHandle savedStateHandle;

    private final ViewModelCImpl self = this;

    /**
     * The thirty providers below get ids 0 to 29 in initialize(), in the same alphabetical order
     * as the entries of getHiltViewModelMap.
     */
    private Provider<AboutFragmentViewModel> aboutFragmentViewModel;

    private Provider<AllQuestionsViewModel> allQuestionsViewModel;

    private Provider<BaseActivitySharedViewModel> baseActivitySharedViewModel;

    private Provider<BaseActivityViewModel> baseActivityViewModel;

    private Provider<BaseFragmentViewModel> baseFragmentViewModel;

    private Provider<ChangeDbTypeDialogFragmentViewModel> changeDbTypeDialogFragmentViewModel;

    private Provider<ChooseDbTypeFragmentViewModel> chooseDbTypeFragmentViewModel;

    private Provider<ChooseHintDialogViewModel> chooseHintDialogViewModel;

    private Provider<EventDialogViewModel> eventDialogViewModel;

    private Provider<LevelMcFinishDialogViewModel> levelMcFinishDialogViewModel;

    private Provider<LevelMcRetryDialogViewModel> levelMcRetryDialogViewModel;

    private Provider<LevelsMcViewModel> levelsMcViewModel;

    private Provider<LevelsViewModel> levelsViewModel;

    private Provider<LuckyWheelDialogViewModel> luckyWheelDialogViewModel;

    private Provider<LuckyWheelViewModel> luckyWheelViewModel;

    private Provider<MainActivityViewModel> mainActivityViewModel;

    private Provider<MainFragmentViewModel> mainFragmentViewModel;

    private Provider<MainSharedViewModel> mainSharedViewModel;

    private Provider<MarketFragmentViewModel> marketFragmentViewModel;

    private Provider<McGameSessionViewModel> mcGameSessionViewModel;

    private Provider<QuestionFtdFailViewModel> questionFtdFailViewModel;

    private Provider<QuestionFtdFinishViewModel> questionFtdFinishViewModel;

    private Provider<QuestionFtdViewModel> questionFtdViewModel;

    private Provider<QuestionMcViewModel> questionMcViewModel;

    private Provider<QuestionViewModel> questionViewModel;

    private Provider<SettingsViewModel> settingsViewModel;

    private Provider<SplashFragmentViewModel> splashFragmentViewModel;

    private Provider<StatisticsViewModel> statisticsViewModel;

    private Provider<TopicsViewModel> topicsViewModel;

    private Provider<WelcomeDialogViewModel> welcomeDialogViewModel;

    private ViewModelCImpl(AppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;


      // Creates the providers only. None of them runs until a view model is requested through the
      // map.
      initialize(savedStateHandleParam);

    }

  /**
   * Second step for LuckyWheelViewModel. The factory first builds it from GameManager and
   * AnalyticsLogger, and then this method sets SoundManager on the finished object, so that field
   * is still unset while its constructor runs.
   */
  private LuckyWheelViewModel injectLuckyWheelViewModel(LuckyWheelViewModel instance) {
    LuckyWheelViewModelInjector.injectSoundManager(
        instance,
        (SoundManager) appComponent.billingSupplier.get()
        );
    return instance;
  }

  /**
   * Second step for SettingsViewModel. After the factory builds it from GameManager and
   * PribevelDatabase, this method sets the AnalyticsLogger through SettingsViewModelFieldInjector.
   */
  private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
    SettingsViewModelFieldInjector.injectFields(
        instance,
        (AnalyticsLogger) appComponent.preferencesSupplier.get()
        );
    return instance;
  }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names, and a view model class absent from this map cannot
      // be built here. builderWithExpectedSize only sizes the builder. build() throws
      // IllegalArgumentException on a duplicate key, so adding an entry twice fails at the first
      // call. Each call returns a new map over the same provider objects.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(30)
        .put("com.pribevel.fragments.settings.AboutFragmentViewModel", ((Provider) aboutFragmentViewModel))
        .put("com.pribevel.fragments.questions.AllQuestionsViewModel", ((Provider) allQuestionsViewModel))
        .put("com.pribevel.activities.BaseActivitySharedViewModel", ((Provider) baseActivitySharedViewModel))
        .put("com.pribevel.activities.BaseActivityViewModel", ((Provider) baseActivityViewModel))
        .put("com.pribevel.fragments.BaseFragmentViewModel", ((Provider) baseFragmentViewModel))
        .put("com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragmentViewModel", ((Provider) changeDbTypeDialogFragmentViewModel))
        .put("com.pribevel.fragments.ChooseDbTypeFragmentViewModel", ((Provider) chooseDbTypeFragmentViewModel))
        .put("com.pribevel.fragments.questions.ChooseHintDialogViewModel", ((Provider) chooseHintDialogViewModel))
        .put("com.pribevel.dialogs.eventDialog.EventDialogViewModel", ((Provider) eventDialogViewModel))
        .put("com.pribevel.fragments.levels.LevelMcFinishDialogViewModel", ((Provider) levelMcFinishDialogViewModel))
        .put("com.pribevel.fragments.levels.LevelMcRetryDialogViewModel", ((Provider) levelMcRetryDialogViewModel))
        .put("com.pribevel.fragments.levels.LevelsMcViewModel", ((Provider) levelsMcViewModel))
        .put("com.pribevel.fragments.levels.LevelsViewModel", ((Provider) levelsViewModel))
        .put("com.pribevel.dialogs.LuckyWheelDialogViewModel", ((Provider) luckyWheelDialogViewModel))
        .put("com.pribevel.fragments.LuckyWheelViewModel", ((Provider) luckyWheelViewModel))
        .put("com.pribevel.activities.MainActivityViewModel", ((Provider) mainActivityViewModel))
        .put("com.pribevel.fragments.main.MainFragmentViewModel", ((Provider) mainFragmentViewModel))
        .put("com.pribevel.activities.MainSharedViewModel", ((Provider) mainSharedViewModel))
        .put("com.pribevel.fragments.market.MarketFragmentViewModel", ((Provider) marketFragmentViewModel))
        .put("com.pribevel.fragments.levels.McGameSessionViewModel", ((Provider) mcGameSessionViewModel))
        .put("com.pribevel.fragments.questions.QuestionFtdFailViewModel", ((Provider) questionFtdFailViewModel))
        .put("com.pribevel.fragments.questions.QuestionFtdFinishViewModel", ((Provider) questionFtdFinishViewModel))
        .put("com.pribevel.fragments.questions.QuestionFtdViewModel", ((Provider) questionFtdViewModel))
        .put("com.pribevel.fragments.questions.QuestionMcViewModel", ((Provider) questionMcViewModel))
        .put("com.pribevel.fragments.questions.QuestionViewModel", ((Provider) questionViewModel))
        .put("com.pribevel.fragments.settings.SettingsViewModel", ((Provider) settingsViewModel))
        .put("com.pribevel.fragments.SplashFragmentViewModel", ((Provider) splashFragmentViewModel))
        .put("com.pribevel.fragments.settings.StatisticsViewModel", ((Provider) statisticsViewModel))
        .put("com.pribevel.fragments.topics.TopicsViewModel", ((Provider) topicsViewModel))
        .put("com.pribevel.dialogs.WelcomeDialogViewModel", ((Provider) welcomeDialogViewModel))
        .build();
    }

    /**
     * The id given to each provider must match its branch in SwitchingProvider.get(). The cast to
     * T is unchecked, so a mismatch would surface only where the caller uses the returned view
     * model.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.aboutFragmentViewModel = new SwitchingProvider<AboutFragmentViewModel>(appComponent, activityRetainedCImpl, self, 0);
      this.allQuestionsViewModel = new SwitchingProvider<AllQuestionsViewModel>(appComponent, activityRetainedCImpl, self, 1);
      this.baseActivitySharedViewModel = new SwitchingProvider<BaseActivitySharedViewModel>(appComponent, activityRetainedCImpl, self, 2);
      this.baseActivityViewModel = new SwitchingProvider<BaseActivityViewModel>(appComponent, activityRetainedCImpl, self, 3);
      this.baseFragmentViewModel = new SwitchingProvider<BaseFragmentViewModel>(appComponent, activityRetainedCImpl, self, 4);
      this.changeDbTypeDialogFragmentViewModel = new SwitchingProvider<ChangeDbTypeDialogFragmentViewModel>(appComponent, activityRetainedCImpl, self, 5);
      this.chooseDbTypeFragmentViewModel = new SwitchingProvider<ChooseDbTypeFragmentViewModel>(appComponent, activityRetainedCImpl, self, 6);
      this.chooseHintDialogViewModel = new SwitchingProvider<ChooseHintDialogViewModel>(appComponent, activityRetainedCImpl, self, 7);
      this.eventDialogViewModel = new SwitchingProvider<EventDialogViewModel>(appComponent, activityRetainedCImpl, self, 8);
      this.levelMcFinishDialogViewModel = new SwitchingProvider<LevelMcFinishDialogViewModel>(appComponent, activityRetainedCImpl, self, 9);
      this.levelMcRetryDialogViewModel = new SwitchingProvider<LevelMcRetryDialogViewModel>(appComponent, activityRetainedCImpl, self, 10);
      this.levelsMcViewModel = new SwitchingProvider<LevelsMcViewModel>(appComponent, activityRetainedCImpl, self, 11);
      this.levelsViewModel = new SwitchingProvider<LevelsViewModel>(appComponent, activityRetainedCImpl, self, 12);
      this.luckyWheelDialogViewModel = new SwitchingProvider<LuckyWheelDialogViewModel>(appComponent, activityRetainedCImpl, self, 13);
      this.luckyWheelViewModel = new SwitchingProvider<LuckyWheelViewModel>(appComponent, activityRetainedCImpl, self, 14);
      this.mainActivityViewModel = new SwitchingProvider<MainActivityViewModel>(appComponent, activityRetainedCImpl, self, 15);
      this.mainFragmentViewModel = new SwitchingProvider<MainFragmentViewModel>(appComponent, activityRetainedCImpl, self, 16);
      this.mainSharedViewModel = new SwitchingProvider<MainSharedViewModel>(appComponent, activityRetainedCImpl, self, 17);
      this.marketFragmentViewModel = new SwitchingProvider<MarketFragmentViewModel>(appComponent, activityRetainedCImpl, self, 18);
      this.mcGameSessionViewModel = new SwitchingProvider<McGameSessionViewModel>(appComponent, activityRetainedCImpl, self, 19);
      this.questionFtdFailViewModel = new SwitchingProvider<QuestionFtdFailViewModel>(appComponent, activityRetainedCImpl, self, 20);
      this.questionFtdFinishViewModel = new SwitchingProvider<QuestionFtdFinishViewModel>(appComponent, activityRetainedCImpl, self, 21);
      this.questionFtdViewModel = new SwitchingProvider<QuestionFtdViewModel>(appComponent, activityRetainedCImpl, self, 22);
      this.questionMcViewModel = new SwitchingProvider<QuestionMcViewModel>(appComponent, activityRetainedCImpl, self, 23);
      this.questionViewModel = new SwitchingProvider<QuestionViewModel>(appComponent, activityRetainedCImpl, self, 24);
      this.settingsViewModel = new SwitchingProvider<SettingsViewModel>(appComponent, activityRetainedCImpl, self, 25);
      this.splashFragmentViewModel = new SwitchingProvider<SplashFragmentViewModel>(appComponent, activityRetainedCImpl, self, 26);
      this.statisticsViewModel = new SwitchingProvider<StatisticsViewModel>(appComponent, activityRetainedCImpl, self, 27);
      this.topicsViewModel = new SwitchingProvider<TopicsViewModel>(appComponent, activityRetainedCImpl, self, 28);
      this.welcomeDialogViewModel = new SwitchingProvider<WelcomeDialogViewModel>(appComponent, activityRetainedCImpl, self, 29);
    }

    /**
     * The id selects the view model to construct. Unlike the root's provider, this one keeps the
     * ViewModelCImpl, so branches can read its savedStateHandle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // AboutFragmentViewModel
        // AboutFragmentViewModel needs GameManager and SystemUtils. Both are built through the
        // root suppliers if they are absent.
        return (T) new AboutFragmentViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (GameManager) appComponent.contextSupplier.get(), (SystemUtils) appComponent.userSupplier.get());

        case 1: // AllQuestionsViewModel
        // The handle comes from the owning ViewModelCImpl, so it is the one passed to
        // ViewModelCBuilder.savedStateHandle.
        return (T) new AllQuestionsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (PribevelDatabase) appComponent.databaseSupplier.get(), (GameManager) appComponent.contextSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), this.viewModelCImpl.savedStateHandle);

        case 2: // BaseActivitySharedViewModel
        // Needs only GameManager, but on an empty graph that still builds GameManager together
        // with its inputs.
        return (T) new BaseActivitySharedViewModel((GameManager) appComponent.contextSupplier.get());

        case 3: // BaseActivityViewModel
        return (T) new BaseActivityViewModel((GameManager) appComponent.contextSupplier.get(), (SoundManager) appComponent.billingSupplier.get());

        case 4: // BaseFragmentViewModel
        return (T) new BaseFragmentViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (GameManager) appComponent.contextSupplier.get());

        case 5: // ChangeDbTypeDialogFragmentViewModel
        // This view model, like every other one that takes PribevelDatabase, receives the single
        // instance held in databaseSupplier.
        return (T) new ChangeDbTypeDialogFragmentViewModel((GameManager) appComponent.contextSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get());

        case 6: // ChooseDbTypeFragmentViewModel
        return (T) new ChooseDbTypeFragmentViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (GameManager) appComponent.contextSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get());

        case 7: // ChooseHintDialogViewModel
        // ChooseHintDialogViewModel takes only the Application, so creating it builds no
        // singleton.
        return (T) new ChooseHintDialogViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule));

        case 8: // EventDialogViewModel
        // AdsManager brings in GameManager, SoundManager, SystemUtils, AnalyticsLogger and
        // CoroutineScope if they are not built yet.
        return (T) new EventDialogViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (AdsManager) appComponent.adsManagerSupplier.get(), (SoundManager) appComponent.billingSupplier.get());

        case 9: // LevelMcFinishDialogViewModel
        return (T) new LevelMcFinishDialogViewModel((GameManager) appComponent.contextSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get());

        case 10: // LevelMcRetryDialogViewModel
        return (T) new LevelMcRetryDialogViewModel((GameManager) appComponent.contextSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get());

        case 11: // LevelsMcViewModel
        return (T) new LevelsMcViewModel((GameManager) appComponent.contextSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get(), this.viewModelCImpl.savedStateHandle);

        case 12: // LevelsViewModel
        // The handle comes second here but last for LevelsMcViewModel. Each branch follows its own
        // constructor's parameter order.
        return (T) new LevelsViewModel((PribevelDatabase) appComponent.databaseSupplier.get(), this.viewModelCImpl.savedStateHandle, (GameManager) appComponent.contextSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get());

        case 13: // LuckyWheelDialogViewModel
        return (T) new LuckyWheelDialogViewModel((SoundManager) appComponent.billingSupplier.get(), (GameManager) appComponent.contextSupplier.get());

        case 14: // LuckyWheelViewModel
        // Two steps: the factory builds the object, and then injectLuckyWheelViewModel adds
        // SoundManager and returns that same instance.
        return (T) this.viewModelCImpl.injectLuckyWheelViewModel(LuckyWheelViewModelFactory.createLuckyWheelViewModel((GameManager) appComponent.contextSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get()));

        case 15: // MainActivityViewModel
        // Takes six singletons plus the handle in third place. Its first creation can build
        // AdsManager and the database along with GameManager's subtree.
        return (T) new MainActivityViewModel((GameManager) appComponent.contextSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), this.viewModelCImpl.savedStateHandle, (AdsManager) appComponent.adsManagerSupplier.get(), (SystemUtils) appComponent.userSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get());

        case 16: // MainFragmentViewModel
        // The first use also creates MigrationHelper, if nothing has asked for it before.
        return (T) new MainFragmentViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (MigrationHelper) appComponent.syncSupplier.get(), (GameManager) appComponent.contextSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get());

        case 17: // MainSharedViewModel
        // One of four view models that bring ImagesManager into existence at first request.
        return (T) new MainSharedViewModel((AnalyticsLogger) appComponent.preferencesSupplier.get(), (GameManager) appComponent.contextSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get(), (ImagesManager) appComponent.eventSupplier.get());

        case 18: // MarketFragmentViewModel
        // The first use creates the market chain through marketSupplier: KingimApi,
        // OkHttpClient, HttpLoggingInterceptor and TimeHeaderInterceptor.
        return (T) new MarketFragmentViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (MarketRepository) appComponent.marketSupplier.get(), (GameManager) appComponent.contextSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (AdsManager) appComponent.adsManagerSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get());

        case 19: // McGameSessionViewModel
        // Also needs ImagesManager, which is built here if no other view model has requested it
        // yet.
        return (T) new McGameSessionViewModel((GameManager) appComponent.contextSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (ImagesManager) appComponent.eventSupplier.get(), this.viewModelCImpl.savedStateHandle, (PribevelDatabase) appComponent.databaseSupplier.get());

        case 20: // QuestionFtdFailViewModel
        return (T) new QuestionFtdFailViewModel(this.viewModelCImpl.savedStateHandle, (AnalyticsLogger) appComponent.preferencesSupplier.get(), (GameManager) appComponent.contextSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get());

        case 21: // QuestionFtdFinishViewModel
        return (T) new QuestionFtdFinishViewModel((PribevelDatabase) appComponent.databaseSupplier.get(), this.viewModelCImpl.savedStateHandle, (AnalyticsLogger) appComponent.preferencesSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (GameManager) appComponent.contextSupplier.get());

        case 22: // QuestionFtdViewModel
        return (T) new QuestionFtdViewModel((GameManager) appComponent.contextSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get(), this.viewModelCImpl.savedStateHandle);

        case 23: // QuestionMcViewModel
        return (T) new QuestionMcViewModel((AnalyticsLogger) appComponent.preferencesSupplier.get(), (GameManager) appComponent.contextSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get(), this.viewModelCImpl.savedStateHandle);

        case 24: // QuestionViewModel
        return (T) new QuestionViewModel((AnalyticsLogger) appComponent.preferencesSupplier.get(), (GameManager) appComponent.contextSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get(), this.viewModelCImpl.savedStateHandle);

        case 25: // SettingsViewModel
        // Same two-step pattern as LuckyWheelViewModel; injectSettingsViewModel adds the
        // AnalyticsLogger afterwards.
        return (T) this.viewModelCImpl.injectSettingsViewModel(SettingsViewModelFactory.createSettingsViewModel((GameManager) appComponent.contextSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get()));

        case 26: // SplashFragmentViewModel
        // Takes ten singletons, the longest list here, including MigrationHelper and
        // ImagesManager. Once it is built, twelve of the eighteen singletons exist; only
        // PurchaseManager and the five objects of the market chain may still be missing.
        return (T) new SplashFragmentViewModel((PribevelDatabase) appComponent.databaseSupplier.get(), (SystemUtils) appComponent.userSupplier.get(), (PrefsManager) appComponent.activitySupplier.get(), (GameManager) appComponent.contextSupplier.get(), (RemoteConfigManager) appComponent.resourcesSupplier.get(), (DataStoreManager) appComponent.dispatcherSupplier.get(), (AdsManager) appComponent.adsManagerSupplier.get(), (MigrationHelper) appComponent.syncSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (ImagesManager) appComponent.eventSupplier.get());

        case 27: // StatisticsViewModel
        return (T) new StatisticsViewModel((GameManager) appComponent.contextSupplier.get(), (PribevelDatabase) appComponent.databaseSupplier.get());

        case 28: // TopicsViewModel
        // The fourth reader of ImagesManager, alongside MainSharedViewModel,
        // McGameSessionViewModel and SplashFragmentViewModel.
        return (T) new TopicsViewModel((PribevelDatabase) appComponent.databaseSupplier.get(), (AnalyticsLogger) appComponent.preferencesSupplier.get(), (GameManager) appComponent.contextSupplier.get(), (SoundManager) appComponent.billingSupplier.get(), (ImagesManager) appComponent.eventSupplier.get());

        case 29: // WelcomeDialogViewModel
        return (T) new WelcomeDialogViewModel((SoundManager) appComponent.billingSupplier.get(), (GameManager) appComponent.contextSupplier.get());

        // Any id outside 0 to 29 fails with an AssertionError carrying that id.
        default: throw new AssertionError(id);
      }
    }

      private final AppComponent appComponent;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.appComponent = appComponent;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }
    }
  }

  /**
   * Builder for a per-service component. Each service needs its own build with a non-null Service.
   */
  private static final class ServiceCBuilder implements ServiceComponentBuilder {

    private final AppComponent appComponent;

    private Service service;

    private ServiceCBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceCBuilder service(Service arg0) {
      // Rejects null with a NullPointerException.
      this.service = Preconditions.checkNotNull(arg0);
      return this;
    }

    @Override
    public ServiceComponentBase build() {
      // Throws IllegalStateException if no service was set; otherwise returns a new ServiceCImpl.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(appComponent, service);
    }
  }

  /**
   * Per-service component. It only forwards singletons from the root, so services see the same
   * objects as activities and fragments.
   */
  private static final class ServiceCImpl extends ServiceComponentBase {

    private final AppComponent appComponent;

    private ServiceCImpl(AppComponent appComponent, Service serviceParam) {
      this.appComponent = appComponent;


    }

    /**
     * Entry points by service type; Java picks the overload from the argument's static type.
     */
    @Override
    public void inject(ReturnNotificationService arg0) {
      injectReturnNotificationService(arg0);
    }

    @Override
    public void inject(DailyNotificationService arg0) {
      injectDailyNotificationService(arg0);
    }

    @Override
    public void inject(MigrationDbService arg0) {
      injectMigrationDbService(arg0);
    }

    private ReturnNotificationService injectReturnNotificationService(
        ReturnNotificationService instance) {
      // Sets AnalyticsLogger first, so on an empty graph the SystemUtils call below finds the
      // logger already built and reuses it.
      ReturnNotificationServiceInjector.injectAnalyticsEventsManager(
          instance,
          (AnalyticsLogger) appComponent.preferencesSupplier.get()
          );

      ReturnNotificationServiceInjector.injectUtilsManager(
          instance,
          (SystemUtils) appComponent.userSupplier.get()
          );
      return instance;
    }

    /**
     * Receives five singletons, including GameManager and PribevelDatabase. Running this before the
     * application has been injected would create them here.
     */
    private DailyNotificationService injectDailyNotificationService(
        DailyNotificationService instance) {
      // PrefsManager comes first. The GameManager call below then reuses this same PrefsManager as
      // one of its inputs.
      DailyNotificationServiceInjector.injectSettingsManager(
          instance,
          (PrefsManager) appComponent.activitySupplier.get()
          );

      DailyNotificationServiceInjector.injectGameManager(
          instance,
          (GameManager) appComponent.contextSupplier.get()
          );

      DailyNotificationServiceInjector.injectPribevelDatabase(
          instance,
          (PribevelDatabase) appComponent.databaseSupplier.get()
          );

      DailyNotificationServiceInjector.injectAnalyticsEventsManager(
          instance,
          (AnalyticsLogger) appComponent.preferencesSupplier.get()
          );

      DailyNotificationServiceInjector.injectUtilsManager(
          instance,
          (SystemUtils) appComponent.userSupplier.get()
          );
      return instance;
    }

    /**
     * Receives MigrationHelper, which depends on PrefsManager and GameManager, so all three refer
     * to the same shared instances.
     */
    private MigrationDbService injectMigrationDbService(MigrationDbService instance) {
      // Order here: PrefsManager, the database, then MigrationHelper. MigrationHelper needs
      // PrefsManager, which already exists, and GameManager, which is built now if absent, so the
      // final GameManager call only returns it.
      MigrationDbServiceInjector.injectPreferencesManager(
          instance,
          (PrefsManager) appComponent.activitySupplier.get()
          );

      MigrationDbServiceInjector.injectPribevelDatabase(
          instance,
          (PribevelDatabase) appComponent.databaseSupplier.get()
          );

      MigrationDbServiceInjector.injectDataSyncManager(
          instance,
          (MigrationHelper) appComponent.syncSupplier.get()
          );

      MigrationDbServiceInjector.injectAnalyticsEventsManager(
          instance,
          (AnalyticsLogger) appComponent.preferencesSupplier.get()
          );

      MigrationDbServiceInjector.injectGameManager(
          instance,
          (GameManager) appComponent.contextSupplier.get()
          );
      return instance;
    }
  }

  /**
   * Builder for view components under an activity. A non-null View must be set before build().
   */
  private static final class ViewCBuilder implements ViewComponentBuilder {

    private final AppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View arg0) {
      // Rejects null with a NullPointerException.
      this.view = Preconditions.checkNotNull(arg0);
      return this;
    }

    @Override
    public ViewComponentBase build() {
      // Throws IllegalStateException if no view was set; otherwise returns a new ViewCImpl.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(appComponent, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Per-view component. Each inject method copies SoundManager, GameManager or both from the root
   * into the view.
   */
  private static final class ViewCImpl extends ViewComponentBase {

    private final AppComponent appComponent;

    private ViewCImpl(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.appComponent = appComponent;


    }

    /**
     * Java picks the overload from the argument's static type, and each overload names its own
     * injector method.
     */
    @Override
    public void inject(HelpsLayout arg0) {
      injectHelpsLayout(arg0);
    }

    @Override
    public void inject(QuestionImageLayout arg0) {
      injectQuestionImageLayout(arg0);
    }

    @Override
    public void inject(FtdLayout arg0) {
      injectFtdLayout(arg0);
    }

    @Override
    public void inject(HelpsFtdLayout arg0) {
      injectHelpsFtdLayout(arg0);
    }

    @Override
    public void inject(TapsCanvasView arg0) {
      // TapsCanvasView is injected by injectLayout, through InjectableCustomViewFieldInjectors.
      injectLayout(arg0);
    }

    @Override
    public void inject(TapView arg0) {
      // TapView is injected by injectTwoLayout, through InjectableViewFieldInjectors.
      injectTwoLayout(arg0);
    }

    @Override
    public void inject(SolvedBtnsLayout arg0) {
      injectSolvedBtnsLayout(arg0);
    }

    @Override
    public void inject(BlocksKeyboardLayout arg0) {
      injectBlocksKeyboardLayout(arg0);
    }

    /**
     * HelpsLayout gets only GameManager, set through injectCallback.
     */
    private HelpsLayout injectHelpsLayout(HelpsLayout instance) {
      HelpsLayoutFieldInjectors.injectCallback(
          instance,
          (GameManager) appComponent.contextSupplier.get()
          );
      return instance;
    }

    /**
     * SolvedBtnsLayout gets only SoundManager; building SoundManager also builds GameManager if it
     * is absent.
     */
    private SolvedBtnsLayout injectSolvedBtnsLayout(SolvedBtnsLayout instance) {
      SolvedBtnsLayoutFieldInjectors.injectActionHandler(
          instance,
          (SoundManager) appComponent.billingSupplier.get()
          );
      return instance;
    }

    private FtdLayout injectFtdLayout(FtdLayout instance) {
      // SoundManager is set first. It depends on GameManager, so the GameManager call below
      // returns the object SoundManager was built with.
      FtdLayoutFieldInjectors.injectActionHandler(
          instance,
          (SoundManager) appComponent.billingSupplier.get()
          );

      FtdLayoutFieldInjectors.injectCallback(
          instance,
          (GameManager) appComponent.contextSupplier.get()
          );
      return instance;
    }

    private BlocksKeyboardLayout injectBlocksKeyboardLayout(BlocksKeyboardLayout instance) {
      // Same order as FtdLayout, so both fields refer to the GameManager that SoundManager holds.
      BlocksKeyboardLayoutFields.injectSoundManager(
          instance,
          (SoundManager) appComponent.billingSupplier.get()
          );

      BlocksKeyboardLayoutFields.injectGameManager(
          instance,
          (GameManager) appComponent.contextSupplier.get()
          );
      return instance;
    }

    /**
     * Sets SoundManager and then GameManager, so the second call finds GameManager already built.
     */
    private TapView injectTwoLayout(TapView instance) {
      InjectableViewFieldInjectors.injectActionHandler(
          instance,
          (SoundManager) appComponent.billingSupplier.get()
          );

      InjectableViewFieldInjectors.injectCallback(
          instance,
          (GameManager) appComponent.contextSupplier.get()
          );
      return instance;
    }

    /**
     * Same pair and order as TapView, through InjectableCustomViewFieldInjectors.
     */
    private TapsCanvasView injectLayout(TapsCanvasView instance) {
      InjectableCustomViewFieldInjectors.injectActionHandler(
          instance,
          (SoundManager) appComponent.billingSupplier.get()
          );

      InjectableCustomViewFieldInjectors.injectCallback(
          instance,
          (GameManager) appComponent.contextSupplier.get()
          );
      return instance;
    }

    /**
     * Only GameManager is set, through injectCallback.
     */
    private QuestionImageLayout injectQuestionImageLayout(QuestionImageLayout instance) {
      QuestionImageLayoutFieldInjectors.injectCallback(
          instance,
          (GameManager) appComponent.contextSupplier.get()
          );
      return instance;
    }

    /**
     * Only GameManager is set, through injectCallback.
     */
    private HelpsFtdLayout injectHelpsFtdLayout(HelpsFtdLayout instance) {
      HelpsFtdLayoutFieldInjectors.injectCallback(
          instance,
          (GameManager) appComponent.contextSupplier.get()
          );
      return instance;
    }
  }

  /**
   * Builder for the per-activity component. A non-null Activity must be set before build().
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {

    private final AppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(AppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity arg0) {
      // Rejects null with a NullPointerException.
      this.activity = Preconditions.checkNotNull(arg0);
      return this;
    }

    @Override
    public ActivityComponentBase build() {
      // Throws IllegalStateException if no activity was set; otherwise returns a new
      // ActivityCImpl.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponent, activityRetainedCImpl, activity);
    }
  }

  /**
   * Per-activity component. It hands out fragment and view builders and the view model factory,
   * and it injects MainActivity.
   */
  private static final class ActivityCImpl extends ActivityComponentBase {

    private final AppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl self = this;

    private ActivityCImpl(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Returns a new FragmentCBuilder on each call, all sharing this activity component and its
      // retained parent.
      return new FragmentCBuilder(appComponent, activityRetainedCImpl, self);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Returns a new ViewCBuilder on each call, tied to this activity component.
      return new ViewCBuilder(appComponent, activityRetainedCImpl, self);
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // PurchaseManager is set first. Its first get() builds AdsManager too, so the AdsManager
      // call below only returns that same instance.
      MainActivityFieldInjectors.injectDependency(
          instance,
          (PurchaseManager) appComponent.notificationSupplier.get()
          );

      MainActivityFieldInjectors.injectAdsManager(
          instance,
          (AdsManager) appComponent.adsManagerSupplier.get()
          );
      return instance;
    }

    // Keys of the Hilt view models available to this activity.
    public Set<String> getActivityModules() {
      // Builds a new set on each call, with one key provider for each of the thirty view model
      // classes in ViewModelCImpl's map. ImmutableSet.of drops duplicate keys without an error, so
      // a repeated entry would silently shrink the set.
      return ImmutableSet.<String>of(AboutFragmentViewModelKey.getKey(),
      AllQuestionsViewModelKeyProvider.getKey(),
      BaseActivitySharedViewModelKeyProvider.getKey(),
      BaseActivityViewModelKeyProvider.getKey(),
      BaseFragmentViewModelKeyProvider.getKey(),
      ChangeDbTypeDialogFragmentViewModelKeyProvider.getKey(),
      ChooseDbTypeFragmentViewModelKeyProvider.getKey(),
      ChooseHintDialogViewModelKeyProvider.getKey(),
      EventDialogViewModelKeyProvider.getKey(),
      LevelMcFinishDialogViewModelKeyProvider.getKey(),
      LevelMcRetryDialogViewModelKeyProvider.getKey(),
      LevelsMcViewModelKeyProvider.getKey(),
      LevelsViewModelKeyProvider.getKey(),
      LuckyWheelDialogViewModelKeyProvider.getKey(),
      LuckyWheelViewModelKeyProvider.getKey(),
      MainActivityViewModelKeyProvider.getKey(),
      MainFragmentViewModelKeyProvider.getKey(),
      MainSharedViewModelKeyProvider.getKey(),
      MarketFragmentViewModelKeyProvider.getKey(),
      McGameSessionViewModelKeyProvider.getKey(),
      QuestionFtdFailViewModelKeyProvider.getKey(),
      QuestionFtdFinishViewModelKeyProvider.getKey(),
      QuestionFtdViewModelKeyProvider.getKey(),
      QuestionMcViewModelKeyProvider.getKey(),
      QuestionViewModelKeyProvider.getKey(),
      SettingsViewModelKey.getKey(),
      SplashFragmentViewModelKeyProvider.getKey(),
      StatisticsViewModelKey.getKey(),
      TopicsViewModelKeyProvider.getKey(),
      WelcomeDialogViewModelKeyProvider.getKey());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getViewModelFactories() {
      // Pairs the key set with a new ViewModelCBuilder. The Hilt factory uses the keys to tell
      // which view model classes come from this graph, and it uses the builder to create a
      // ViewModelCImpl bound to a SavedStateHandle.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.getActivityModules(), new ViewModelCBuilder(appComponent, activityRetainedCImpl));
    }
  }
}
