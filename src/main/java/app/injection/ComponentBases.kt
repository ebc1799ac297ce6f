/*
 * Declares abstract bases for the app's Hilt component hierarchy: singleton, activity-retained,
 * activity, fragment, view-with-fragment, view-model, service and view. Each extends the matching
 * Hilt component interface and GeneratedComponent. Each also adds the entry point interfaces that
 * the Hilt runtime casts components to when it builds child components, fetches view-model
 * factories or injects Android classes. Abstract inject methods name the classes each component
 * fills in. A few concrete overrides map Hilt's entry point methods onto abstract methods with
 * other names, which the implementing component supplies.
 */
package app.injection

import androidx.fragment.app.Fragment
import app.levels.LevelMcFinishDialogComponent
import app.levels.LevelMcRetryDialogComponent
import app.levels.LevelsFragmentComponent
import app.levels.LevelsMcFragmentComponent
import app.settings.di.AboutFragmentInjector
import app.settings.di.SettingsFragmentInjector
import app.settings.di.StatisticsFragmentInjector
import com.pribevel.activities.MainActivityInjector
import com.pribevel.app.MyApplication
import com.pribevel.customViews.FtdLayoutInjector
import com.pribevel.customViews.HelpsFtdLayoutInjector
import com.pribevel.customViews.HelpsLayoutInjector
import com.pribevel.customViews.InjectableCustomViewInjector
import com.pribevel.customViews.InjectableViewInjector
import com.pribevel.customViews.QuestionImageLayoutInjector
import com.pribevel.customViews.SolvedBtnsLayoutInjector
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardLayoutInjector
import com.pribevel.dialogs.AlertDialogFragment
import com.pribevel.dialogs.LoadingDialogFragment
import com.pribevel.dialogs.LuckyWheelDialogFragment
import com.pribevel.dialogs.WelcomeDialogFragment
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragment
import com.pribevel.dialogs.eventDialog.EventDialogFragment
import com.pribevel.fragments.ChooseDbTypeFragment
import com.pribevel.fragments.LuckyWheelFragment
import com.pribevel.fragments.SplashFragment
import com.pribevel.fragments.main.MainFragment
import com.pribevel.fragments.market.MarketFragment
import com.pribevel.fragments.questions.AllQuestionsFragment
import com.pribevel.fragments.questions.ChooseHintDialogFragment
import com.pribevel.fragments.questions.QuestionFragment
import com.pribevel.fragments.questions.QuestionFtdFailFragment
import com.pribevel.fragments.questions.QuestionFtdFinishFragment
import com.pribevel.fragments.questions.QuestionFtdFragment
import com.pribevel.fragments.questions.QuestionMcFragment
import com.pribevel.fragments.topics.TopicsFragment
import com.pribevel.receiver.BootReceiver
import com.pribevel.service.DailyNotificationService
import com.pribevel.service.MigrationDbService
import com.pribevel.service.ReturnNotificationService
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent

// Bases of AppComponent's components; each one is also the Hilt runtime's entry points into it.

abstract class SingletonComponentBase : SingletonComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /**
     * The application and BootReceiver are injected from the singleton component; the receiver
     * uses the separate name injectReceiver rather than an inject overload.
     */
    abstract fun inject(application: MyApplication)
    abstract fun injectReceiver(receiver: BootReceiver)
    /**
     * Hilt reaches the activity-retained builder through retainedComponentBuilder, which delegates
     * here.
     */
    abstract fun activityRetainedComponentBuilder(): ActivityRetainedComponentBuilder
    abstract fun getUnusedModules(): Set<Boolean>
    override fun retainedComponentBuilder() = activityRetainedComponentBuilder()
    /**
     * Hilt's FragmentGetContextFix reads this set to decide whether its fragment getContext fix is
     * disabled; whatever getUnusedModules returns is passed through unchanged.
     */
    override fun getDisableFragmentGetContextFix() = getUnusedModules()
}

/**
 * Exposes only entry points, one for the activity component builder and one for the retained
 * lifecycle; it injects nothing itself.
 */
abstract class ActivityRetainedComponentBase : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint

/**
 * MainActivityInjector gives this component the activity's inject method; the entry points let
 * Hilt build fragment and view components and fetch the activity's view-model factories.
 */
abstract class ActivityComponentBase : ActivityComponent, GeneratedComponent, MainActivityInjector,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint {
    abstract fun getViewModelFactories(): DefaultViewModelFactories.InternalFactoryFactory
    /**
     * Bridges Hilt's entry point name to the abstract getter that the component implements;
     * FragmentComponentBase repeats the same bridge for fragments.
     */
    override fun getHiltInternalFactoryFactory() = getViewModelFactories()
}

/**
 * Besides its own inject overloads, this base inherits inject methods for further fragments and
 * dialogs from the listed injector interfaces.
 */
abstract class FragmentComponentBase : FragmentComponent, GeneratedComponent,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    DefaultViewModelFactories.FragmentEntryPoint,
    LevelsFragmentComponent, LevelsMcFragmentComponent, LevelMcFinishDialogComponent,
    LevelMcRetryDialogComponent, AboutFragmentInjector, SettingsFragmentInjector,
    StatisticsFragmentInjector {
    abstract fun getViewModelFactories(): DefaultViewModelFactories.InternalFactoryFactory
    override fun getHiltInternalFactoryFactory() = getViewModelFactories()
    /**
     * Each overload is chosen at compile time from the argument's static type, so callers holding
     * a plain Fragment go through injectFragment.
     */
    abstract fun inject(fragment: ChangeDbTypeDialogFragment)
    abstract fun inject(fragment: AlertDialogFragment)
    abstract fun inject(fragment: TopicsFragment)
    abstract fun inject(fragment: EventDialogFragment)
    abstract fun inject(fragment: LuckyWheelFragment)
    abstract fun inject(fragment: QuestionMcFragment)
    abstract fun inject(fragment: WelcomeDialogFragment)
    abstract fun inject(fragment: QuestionFtdFinishFragment)
    abstract fun inject(fragment: AllQuestionsFragment)
    abstract fun inject(fragment: QuestionFtdFragment)
    abstract fun inject(fragment: LoadingDialogFragment)
    abstract fun inject(fragment: MarketFragment)
    abstract fun inject(fragment: ChooseDbTypeFragment)
    abstract fun inject(fragment: QuestionFtdFailFragment)
    abstract fun inject(fragment: SplashFragment)
    abstract fun inject(fragment: LuckyWheelDialogFragment)
    abstract fun inject(fragment: QuestionFragment)
    abstract fun inject(fragment: ChooseHintDialogFragment)
    abstract fun inject(fragment: MainFragment)

    /** Picks the inject overload of a fragment that has no Hilt_ base of its own (see HiltFragment). */
    fun injectFragment(fragment: Fragment) {
        // Branches are tested in order and the first match wins, so a listed class that extends
        // another listed class must come before it. A fragment of no listed type falls through the
        // when statement without injection or error.
        when (fragment) {
            is ChangeDbTypeDialogFragment -> inject(fragment)
            is AlertDialogFragment -> inject(fragment)
            is TopicsFragment -> inject(fragment)
            is EventDialogFragment -> inject(fragment)
            is LuckyWheelFragment -> inject(fragment)
            is QuestionMcFragment -> inject(fragment)
            is WelcomeDialogFragment -> inject(fragment)
            is QuestionFtdFinishFragment -> inject(fragment)
            is AllQuestionsFragment -> inject(fragment)
            is QuestionFtdFragment -> inject(fragment)
            is LoadingDialogFragment -> inject(fragment)
            is MarketFragment -> inject(fragment)
            is ChooseDbTypeFragment -> inject(fragment)
            is QuestionFtdFailFragment -> inject(fragment)
            is SplashFragment -> inject(fragment)
            is LuckyWheelDialogFragment -> inject(fragment)
            is QuestionFragment -> inject(fragment)
            is ChooseHintDialogFragment -> inject(fragment)
            is MainFragment -> inject(fragment)
        }
    }
}

/**
 * Declares no injection targets of its own.
 */
abstract class ViewWithFragmentComponentBase : ViewWithFragmentComponent, GeneratedComponent

abstract class ViewModelComponentBase : ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint

/**
 * Only these three services have inject methods on this base.
 */
abstract class ServiceComponentBase : ServiceComponent, GeneratedComponent {
    abstract fun inject(service: ReturnNotificationService)
    abstract fun inject(service: DailyNotificationService)
    abstract fun inject(service: MigrationDbService)
}

/**
 * Custom views get their inject methods solely through the listed injector interfaces; the base
 * adds none of its own.
 */
abstract class ViewComponentBase : ViewComponent, GeneratedComponent, HelpsLayoutInjector,
    QuestionImageLayoutInjector, FtdLayoutInjector, HelpsFtdLayoutInjector,
    InjectableCustomViewInjector, InjectableViewInjector, SolvedBtnsLayoutInjector,
    BlocksKeyboardLayoutInjector
