/*
 * Fixed lookup keys for view models, one object per view model; @JvmStatic lets Java call getKey
 * on the class itself, and every call returns the same literal with no state kept.
 */
package app.injection

// Keys of the Hilt view models that have no key provider of their own: each key is the view model's class name.

object AllQuestionsViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.questions.AllQuestionsViewModel" }
/**
 * The strings are literals, not read from the classes, so renaming or moving a view model class
 * leaves its key stale until its line here is edited by hand.
 */
object ChooseHintDialogViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.questions.ChooseHintDialogViewModel" }
object QuestionFtdFailViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.questions.QuestionFtdFailViewModel" }
object QuestionFtdFinishViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.questions.QuestionFtdFinishViewModel" }
object QuestionFtdViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.questions.QuestionFtdViewModel" }
object QuestionMcViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.questions.QuestionMcViewModel" }
object QuestionViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.questions.QuestionViewModel" }
object BaseFragmentViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.BaseFragmentViewModel" }
object ChooseDbTypeFragmentViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.ChooseDbTypeFragmentViewModel" }
object LuckyWheelViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.LuckyWheelViewModel" }
object SplashFragmentViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.SplashFragmentViewModel" }
/**
 * From here the keys name dialog view models; each string follows its class's own package, so some
 * carry a subpackage and some don't.
 */
object ChangeDbTypeDialogFragmentViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragmentViewModel" }
object EventDialogViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.dialogs.eventDialog.EventDialogViewModel" }
object LuckyWheelDialogViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.dialogs.LuckyWheelDialogViewModel" }
object WelcomeDialogViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.dialogs.WelcomeDialogViewModel" }
object MainFragmentViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.main.MainFragmentViewModel" }
object MarketFragmentViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.market.MarketFragmentViewModel" }
object TopicsViewModelKeyProvider { @JvmStatic fun getKey() = "com.pribevel.fragments.topics.TopicsViewModel" }
