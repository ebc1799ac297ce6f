/*
 * Runs the splash start-up that loads game content and decides where the app opens. On creation it
 * checks the network. If online, it fetches remote config and the Firestore content in parallel
 * inside downloadScope, while a 30-second timeout runs in scope. When the download job ends or the
 * timeout fires, navigateForwardOrShowError cancels both scopes. If a stored content version and
 * Room questions exist, it builds a back stack to the first question of the last topic; otherwise
 * it emits the fallback state. All results reach the fragment as SplashState values through
 * navigationChannel. The isDownloading flag, both scopes and startTimeMillis are shared between
 * these steps.
 */
package com.pribevel.fragments

import android.util.Pair
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pribevel.dataClasses.NavigateAction
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.db.models.StatisticsModel
import com.pribevel.db.models.TopicModel
import com.pribevel.enums.EKeyboardSpecialChar
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.SplashFragment.NavigationStep
import com.pribevel.managers.adsManager.AdsManager
import app.data.AnalyticsLogger
import app.data.DataStoreManager
import app.data.GameManager
import app.data.ImagesManager
import app.data.PrefsManager
import app.data.RemoteConfigManager
import app.data.SystemUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.tasks.await
import com.pribevel.superquizmc.R
import app.question.navigation.AllQuestionsFragmentDirections
import app.question.navigation.MainFragmentDirections
import app.question.navigation.SplashFragmentDirections
import app.question.navigation.TopicsFragmentDirections
import app.extensions.getTopicTitle
import app.extensions.sendChannelEvent
import helpers.KeyUtils
import app.levels.LevelsFragmentDirections
import app.levels.LevelsMcFragmentDirections
import app.helpers.MigrationHelper
import com.pribevel.model.FSDatabaseData
import com.pribevel.model.FSGeneralData
import com.pribevel.model.FSQuestion
import com.pribevel.model.FSTopic
import utils.Logger
import app.util.TimeFormatter

class SplashFragmentViewModel(
	pribevelDb: PribevelDatabase, private val utilsManager: SystemUtils, private val preferencesManager: PrefsManager,
	dataSyncManager: GameManager, private val remoteConfigManager: RemoteConfigManager,
	private val dataStoreManager: DataStoreManager, adsManager: AdsManager,
	private val migrationHelper: MigrationHelper, private val analyticsEventsManager: AnalyticsLogger,
	private val imagesManager: ImagesManager
) : BaseViewModel(dataSyncManager) {

	/**
	 * States sent to the fragment. NavigateForward carries the target step plus the topic, level
	 * and ordered navigation actions to replay. The -1 and empty-list defaults are what the plain
	 * MAIN route sends.
	 */
	sealed class SplashState {
		object Idle : SplashState()
		object Error : SplashState()
		object AppUpdateRequired : SplashState()
		object Timeout : SplashState()

		data class NavigateForward(
			val navigateTo: NavigationStep, val topicId: Int = -1,
			val levelNum: Int = -1, val navigateActions: List<NavigateAction> = listOf()
		) : SplashState()
	}

	/**
	 * Set in startDownloadingData and cleared in navigateForwardOrShowError. While it is true, a
	 * second download request is ignored.
	 */
	private var isDownloading = false

	private var startTimeMillis: Long = 0

	/**
	 * Holds only the timeout coroutine. It is separate from viewModelScope so cancelSplashScope
	 * can stop it without touching the navigation work launched on viewModelScope.
	 */
	private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

	/**
	 * Holds the download work. A cancelled scope cannot run new coroutines, so
	 * startDownloadingData builds a fresh one, and a fresh scope, before each download.
	 */
	private var downloadScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

	/**
	 * Uses the default rendezvous capacity, so each send waits for a receiver. receiveAsFlow hands
	 * every state to one collector only.
	 */
	private val navigationChannel = Channel<SplashState>()

	val navigationFlow: Flow<SplashState> = navigationChannel.receiveAsFlow()

	private val questionDao = pribevelDb.questionDao()

	private val levelDao = pribevelDb.levelDao()

	private val topicDao = pribevelDb.topicDao()

	private val statisticsDao = pribevelDb.statisticsDao()

	/**
	 * The flow starts as soon as the view model is created. startInitDataFlow is public, so the
	 * fragment can run it again.
	 */
	init {
		startInitDataFlow()
	}

	/**
	 * The reason string becomes the exception message. handleCancellationException later matches
	 * it against ExitReason to tell these planned stops from real failures.
	 */
	private fun cancelSplashScope(reason: ExitReason) {
		Logger.log("SplashViewModel-> cancelSplashScope")
		scope.cancel(CancellationException(reason.value))
		downloadScope.cancel(CancellationException(reason.value))
	}

	/**
	 * Both conditions must hold: a stored content version above zero for the current db type code,
	 * and at least one question row in Room.
	 */
	private suspend fun canNavigateToMainActivity(): Boolean {
		if (!isDbTypeVersionNotZero())
			return false
		return hasRoomQuestions()
	}

	/**
	 * Returns whether the question content must be fetched, paired with the server version that
	 * fetchQuestionData should store afterwards.
	 */
	private suspend fun checkIfNeedVersionUpdate(data: FSGeneralData): Pair<Boolean, Int> {
		val currentVersionCode = dataSyncManager.getDbTypeVersion(syncString)
		var serverVersionCode = DEFAULT_VERSION_CODE
		// There is no break, so the last list entry matching the current code wins. With no match,
		// the value stays at DEFAULT_VERSION_CODE.
		for (version in data.dbInfoList) {
			if (version.typeCode == syncString)
				serverVersionCode = version.dbVersion
		}

		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> checkIfNeedVersionUpdate: dbTypeCode:$syncString, currentVersion: $currentVersionCode, serverVersion: $serverVersionCode", true)

		val hasRoomQuestions = hasRoomQuestions()
		Logger.log("${javaClass.simpleName}-> checkIfNeedVersionUpdate: hasRoomQuestions: $hasRoomQuestions", true)

		val shouldReDownload = preferencesManager.shouldReDownloadDataAfterJune21Bug(syncString)
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> checkIfNeedVersionUpdate: shouldReDownloadDataAfterJune21Bug: $shouldReDownload", true)

		// A fetch is skipped only when the server version is not newer, Room has questions and the
		// re-download flag is off. Example: current 3, server 3, questions present and flag off
		// gives false. A fresh install has current 0 and server at least 1, which gives true.
		val needVersionUpdate: Boolean = !(serverVersionCode <= currentVersionCode && hasRoomQuestions && !shouldReDownload)
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> checkIfNeedVersionUpdate: needVersionUpdate: $needVersionUpdate", true)

		return Pair(needVersionUpdate, serverVersionCode)
	}

	/**
	 * Retrieves game data from firestore and saves it to Room Db.
	 */
	private suspend fun downloadFirestoreGameData() {
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> downloadFirestoreGameData Start", true)
		val startTime = System.currentTimeMillis()
		val db = FirebaseFirestore.getInstance()

		// Reads the General/generalData document. await suspends on the task and rethrows its
		// failure, which the catch in startDownloadingData logs.
		val dataPath: String = "General"
		val docPath: String = "generalData"
		val docRef = db.collection(dataPath).document(docPath)
		val document = docRef.get().await()
		if (document != null && document.exists()) {
			val data: FSGeneralData? = document.toObject(FSGeneralData::class.java)
			if (data != null) {
				// Check if update is required
				val minVersion: String? = data.minAppVersion
				// A non-empty minVersion above the installed version stops the flow.
				if (!minVersion.isNullOrEmpty() && TimeFormatter.isVersionBelow(minVersion)) {
					// viewModelScope is not among the scopes that cancelSplashScope cancels next.
					viewModelScope.sendChannelEvent(navigationChannel, SplashState.AppUpdateRequired)
					cancelSplashScope(ExitReason.APP_MUST_UPDATE)
					return
				}

				// General data is saved before the version check, so these fields update even when
				// the question content is current.
				saveGeneralDataToRoom(data)
				val pair = checkIfNeedVersionUpdate(data)
				val needVersionUpdate = pair.first
				Logger.log("${javaClass.simpleName}-> downloadFirestoreGameData: shouldFetchQuestionsData: $needVersionUpdate", true)
				if (needVersionUpdate) {
					val version = pair.second
					fetchQuestionData(version)
				}
			} else {
				Logger.log("${javaClass.simpleName}-> downloadFirestoreGameData: GeneralData object is null", true)
			}
		} else {
			Logger.log("${javaClass.simpleName}-> downloadFirestoreGameData: generalData Document is not exists", true)
		}

		val totalTime = System.currentTimeMillis() - startTime
		Logger.log("${javaClass.simpleName}-> downloadFirestoreGameData: ---------- TOTAL TIME ---------- $totalTime", true)
	}

	/**
	 * Reads the General/data-<code> document for the current db type code. The version is stored
	 * and the re-download flag cleared only after both saves finish. A failure part-way leaves the
	 * old version in place, so the next launch fetches again.
	 */
	private suspend fun fetchQuestionData(version: Int) {
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> fetchQuestionData Start", true)
		val db = FirebaseFirestore.getInstance()

		val dataPath: String = "General"
		val docPath: String = "data-$syncString"

		val docRef = db.collection(dataPath).document(docPath)
		val document = docRef.get().await()
		if (document == null || !document.exists()) {
			Logger.log("${javaClass.simpleName}-> fetchQuestionData: Error - $docPath Document is not exists", true)
			return
		}
		val data: FSDatabaseData? = document.toObject(FSDatabaseData::class.java)
		if (data == null) {
			Logger.log("${javaClass.simpleName}-> fetchQuestionData: Error - DatabaseData object is null", true)
			return
		}
		// Topics are saved first because saveQuestionsDataToRoom reads topic rows back to write
		// their question totals.
		saveTopicsDataToRoom(data)
		saveQuestionsDataToRoom(data)
		val currentVersionCode = dataSyncManager.getDbTypeVersion(syncString)
		// A stored version of 0 marks the first content load for this code. It must be read before
		// setDbTypeVersion overwrites it.
		if (currentVersionCode == 0) {
			analyticsEventsManager.logDbTypeStart()
			imagesManager.onFirstEntranceAfterSplash()
		}
		dataSyncManager.setDbTypeVersion(syncString, version)
		preferencesManager.setShouldReDownloadDataAfterJune21Bug(false, syncString)
	}

	/**
	 * Takes any exception, not only cancellations. Messages that match an ExitReason value are
	 * logged as plain lines; anything else goes to logException.
	 */
	private fun handleCancellationException(e: Exception, fromWho: String) {
		if (ExitReason.isKnownReason(e.message))
			Logger.log("${SplashFragmentViewModel::class.java.simpleName}-> $fromWho: CancellationException: ${e.message}", true)
		else
			Logger.logException(e, "${SplashFragmentViewModel::class.java.simpleName}-> $fromWho: CancellationException: ${e.message}")
	}

	private suspend fun initRemoteConfigManager() {
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> initRemoteConfigManager Start")
		val startTime = System.currentTimeMillis()

		// Get Remote Config instance.
		val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

		// The minimum fetch interval comes from the manager, and a single fetch may take at most 4
		// seconds.
		val interval = remoteConfigManager.fetchIntervalSeconds
		val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
			.setMinimumFetchIntervalInSeconds(interval).setFetchTimeoutInSeconds(4).build()
		mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings).await()
		// Defaults are set before fetchAndActivate, so config keys still have values when the
		// fetch fails or returns false. A false result is only logged.
		mFirebaseRemoteConfig.setDefaultsAsync(remoteConfigManager.defaults).await()

		val result: Boolean = mFirebaseRemoteConfig.fetchAndActivate().await()
		if (result) Logger.log("${SplashFragmentViewModel::class.java.simpleName}-> initRemoteConfigManager: Success", true)
		else Logger.log("${SplashFragmentViewModel::class.java.simpleName}-> initRemoteConfigManager: Failure", true)

		val totalTime = System.currentTimeMillis() - startTime
		Logger.log("${javaClass.simpleName}-> initRemoteConfigManager: ---------- TOTAL TIME ---------- $totalTime", true)
	}

	private suspend fun isDbTypeVersionNotZero(): Boolean {
		val version = dataSyncManager.getDbTypeVersion(syncString)
		val result = version > 0
		Logger.log("${SplashFragmentViewModel::class.java.simpleName}-> isDbTypeVersionNotZero: $result")
		return result
	}

	private suspend fun hasRoomQuestions(): Boolean {
		return questionDao.hasQuestions()
	}

	/**
	 * Picks the last topic for the current code and that topic's first question, then builds the
	 * back stack the fragment replays in order. Example: three topics with an MC last topic give
	 * splash→main, main→topics, topics→levelsMc and levelsMc→questionMc, with step QUESTION_MC.
	 * Each action is paired with the id of the fragment it leaves from.
	 */
	private fun navigateForward() {
		val stopTime = System.currentTimeMillis()

		val total = stopTime - startTimeMillis
		Logger.log("${SplashFragmentViewModel::class.java.simpleName}-> ************ TOTAL SPLASH TIME - $total ************", true)

		viewModelScope.launch(Dispatchers.IO) {
			// When the manager is not ready, the app opens on the main screen without building a
			// stack or marking the user as entered.
			if (!dataSyncManager.isReady()) {
				sendChannelEvent(navigationChannel, SplashState.NavigateForward(NavigationStep.MAIN))
				return@launch
			}
			dataStoreManager.setUserEnteredGame(true)

			val topicsList = topicDao.getTopicsByLocale(syncString)
			if (topicsList.isNullOrEmpty()) {
				sendChannelEvent(navigationChannel, SplashState.NavigateForward(NavigationStep.MAIN))
			}
			else {
				val topic = topicsList.last()
				val firstQuestion = questionDao.getFirstQuestion(syncString, topic.topicId)
				if (firstQuestion == null) {
					sendChannelEvent(navigationChannel, SplashState.NavigateForward(NavigationStep.MAIN))
				}
				else {
					// Counts the questions in the first question's topic and level, using 0 when
					// the count is null.
					val total = questionDao.countByTopicAndLevel(syncString, firstQuestion.topicId, firstQuestion.levelNum) ?: 0
					val questionArgs = QuestionArgs(
						topic.topicId,
						topic.topicType,
						topic.getTopicTitle(),
						firstQuestion.levelNum,
						total,
						firstQuestion.questionId,
						1
					)
					val navigateActions = mutableListOf<NavigateAction>()
					navigateActions.add(NavigateAction(SplashFragmentDirections.actionSplashFragmentToMainFragment(), R.id.splashFragment))
					// The topics screen is added only when more than one topic exists. Otherwise
					// the levels screen is reached straight from main.
					if (topicsList.size > 1) {
						navigateActions.add(NavigateAction(MainFragmentDirections.actionMainFragmentToTopicsFragment(), R.id.mainFragment))
					}

					// Covers the three topic types. NORMAL stops at the all-questions screen, MC
					// goes on to the MC question screen, and FTD adds one step from all-questions
					// into the FTD graph. Only MC and FTD log questionOpen.
					val navigateTo: NavigationStep = when (topic.topicType) {
						ETopicType.TYPE_NORMAL -> {
							if (topicsList.size > 1) {
								navigateActions.add(NavigateAction(TopicsFragmentDirections.actionTopicsFragmentToLevelsFragment(questionArgs), R.id.topicsFragment))
							}
							else {
								navigateActions.add(NavigateAction(MainFragmentDirections.actionMainFragmentToLevelsFragment(questionArgs), R.id.mainFragment))
							}
							navigateActions.add(NavigateAction(LevelsFragmentDirections.actionLevelsFragmentToAllQuestionsFragment(questionArgs), R.id.levelsFragment))
							analyticsEventsManager.logTopicStart(topic.topicId)
							analyticsEventsManager.logTopicOpen(topic.topicId)
							analyticsEventsManager.logLevelStart(topic.topicId, firstQuestion.levelNum)
							analyticsEventsManager.logLevelOpen(firstQuestion.levelNum, topic.topicId)
							NavigationStep.QUESTION
						}
						ETopicType.TYPE_MC -> {
							if (topicsList.size > 1) {
								navigateActions.add(NavigateAction(TopicsFragmentDirections.actionTopicsFragmentToLevelsMcFragment(questionArgs), R.id.topicsFragment))
							}
							else {
								navigateActions.add(NavigateAction(MainFragmentDirections.actionMainFragmentToLevelsMcFragment(questionArgs), R.id.mainFragment))
							}
							navigateActions.add(NavigateAction(LevelsMcFragmentDirections.actionToQuestionMcFragment(questionArgs), R.id.levelsMcFragment))
							analyticsEventsManager.logTopicStart(topic.topicId)
							analyticsEventsManager.logTopicOpen(topic.topicId)
							analyticsEventsManager.logLevelStart(topic.topicId, firstQuestion.levelNum)
							analyticsEventsManager.logLevelOpen(firstQuestion.levelNum, topic.topicId)
							analyticsEventsManager.logQuestionOpen(topic.topicId, firstQuestion.levelNum, firstQuestion.questionId)
							NavigationStep.QUESTION_MC
						}
						ETopicType.TYPE_FTD -> {
							if (topicsList.size > 1) {
								navigateActions.add(NavigateAction(TopicsFragmentDirections.actionTopicsFragmentToLevelsFragment(questionArgs), R.id.topicsFragment))
							}
							else {
								navigateActions.add(NavigateAction(MainFragmentDirections.actionMainFragmentToLevelsFragment(questionArgs), R.id.mainFragment))
							}
							navigateActions.add(NavigateAction(LevelsFragmentDirections.actionLevelsFragmentToAllQuestionsFragment(questionArgs), R.id.levelsFragment))
							navigateActions.add(NavigateAction(AllQuestionsFragmentDirections.actionAllQuestionsFragmentToNavFtd(questionArgs), R.id.allQuestionsFragment))
							analyticsEventsManager.logTopicStart(topic.topicId)
							analyticsEventsManager.logTopicOpen(topic.topicId)
							analyticsEventsManager.logLevelStart(topic.topicId, firstQuestion.levelNum)
							analyticsEventsManager.logLevelOpen(firstQuestion.levelNum, topic.topicId)
							analyticsEventsManager.logQuestionOpen(topic.topicId, firstQuestion.levelNum, firstQuestion.questionId)
							NavigationStep.QUESTION_FTD
						}
					}
					sendChannelEvent(navigationChannel, SplashState.NavigateForward(navigateTo, topic.topicId, firstQuestion.levelNum, navigateActions))
				}
			}
		}
	}

	/**
	 * Resets the download flag and cancels both splash scopes, which stops whichever of the
	 * timeout or download is still running. The given state is sent only when stored data cannot
	 * open a question. Offline or failed starts that have earlier content still navigate forward.
	 */
	private fun navigateForwardOrShowError(state: SplashState) {
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> navigateToMainActivityOrShowError")
		isDownloading = false
		cancelSplashScope(ExitReason.NAVIGATE_OR_ERROR)
		viewModelScope.launch(Dispatchers.IO) {
			if (canNavigateToMainActivity())
				navigateForward()
			else
				sendChannelEvent(navigationChannel, state)
		}
	}

	/**
	 * Despite the name, these values go to the GameManager setters.
	 */
	private suspend fun saveGeneralDataToRoom(data: FSGeneralData) {
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> saveGeneralDataToRoom Start", true)

		dataSyncManager.setIgUsername(data.igUsername)
		dataSyncManager.setFbPageId(data.fbId)
		dataSyncManager.setTiktokUsername(data.ttUsername)
		dataSyncManager.setPrivacyPolicyUrl(data.privacyPolicyUrl)
	}

	/**
	 * Merges the remote questions into Room and rebuilds the per-level and per-topic counts.
	 * Existing rows are updated in place and new ones are built from scratch. Levels are written
	 * when the topic or level number rises and at the last question. questionsUntilLevel is the
	 * number of topic questions before that level. Example: topic 1 with three level-1 and two
	 * level-2 questions saves level 1 with total 3 and until 0, level 2 with total 2 and until 3,
	 * and a topic total of 5.
	 */
	private suspend fun saveQuestionsDataToRoom(data: FSDatabaseData) {
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> saveQuestionsDataToRoom Start", true)
		val startTime = System.currentTimeMillis()

		var previousLevelNum = 1
		var previousTopicId = 1
		val fsQuestions = data.questionList
		// Boundaries are found only when topicId or levelNum increases. Within a topic, ordering
		// by id must therefore keep levelNum non-decreasing for the counts to hold.
		fsQuestions.sortWith(compareBy<FSQuestion> { it.topicId }.thenBy { it.id })

		val questionsToSave = mutableListOf<QuestionModel>()
		val levelsToSave = mutableListOf<LevelModel>()
		val topicsToSave = mutableListOf<TopicModel>()

		var totalOfQuestionsInTopic = 0
		var totalOfQuestionsInLevel = 0

		val savedQuestionsMap = HashMap<String, QuestionModel>()
		val savedLevelsMap = HashMap<String, LevelModel>()

		val shouldReDownload = preferencesManager.shouldReDownloadDataAfterJune21Bug(syncString)
		if (shouldReDownload) {
			analyticsEventsManager.logEvent("started")
			analyticsEventsManager.logJune21BugFix("june_21_bug_fix_started")
			Logger.log("${SplashFragmentViewModel::class.java.simpleName}-> shouldReDownloadDataAfterJune21Bug: started", true)
		}

		// Existing rows for this code are keyed by topic and question id, so matching remote
		// questions update them instead of creating duplicates.
		val savedQuestions = questionDao.getQuestionsByLocale(syncString)
		Logger.log("${javaClass.simpleName}-> saveQuestionDataToRoom: currentQuestionsInRoomCount: ${savedQuestions.size}", true)
		for (question in savedQuestions) {
			val key = KeyUtils.questionKey(question.topicId, question.questionId)
			savedQuestionsMap[key] = question
		}

		val savedLevels = levelDao.getLevelsByLocale(syncString)
		Logger.log("${javaClass.simpleName}-> saveQuestionDataToRoom: currentLevelsInRoomCount: ${savedLevels.size}", true)
		for (level in savedLevels) {
			val key = KeyUtils.levelKey(level.topicId, level.levelNum)
			savedLevelsMap[key] = level
		}

		// Handle FS topics
		var fsTopicsMap: MutableMap<Int, FSTopic> = mutableMapOf()
		for (topic in data.topicList) {
			fsTopicsMap[topic.id] = topic
		}
		Logger.log("${SplashFragmentViewModel::class.java.simpleName}-> saveQuestionDataToRoom: fsTopics LIST TO MAP: fsTopicMapSize: ${fsTopicsMap.size}", true)

		fsQuestions.forEachIndexed { index, fsQuestion ->
			if (!fsTopicsMap.containsKey(fsQuestion.topicId)) {
				Logger.log("${javaClass.simpleName}-> saveQuestionDataToRoom: QUESTION NOT HAVE TOPIC: topicId: ${fsQuestion.topicId}, questionId: ${fsQuestion.id}", true)
			}
			else {
				val fsTopic = fsTopicsMap[fsQuestion.topicId]
				val topicFolder = fsTopic?.folder ?: ""
				val topicTypeCode = fsTopic?.type ?: 1
				// Type 1 keeps a typed answer, type 2 keeps the answer options as hints
				var hints = ArrayList<String>()
				val answerTxt: String = when (topicTypeCode) {
					1 -> fsQuestion.answerTxt.replace(
						EKeyboardSpecialChar.GRAVE_ACCENT.char,
						EKeyboardSpecialChar.APOSTROPHE.char
					)
					2 -> {
						hints = fsQuestion.answers
						""
					}
					else -> ""
				}

				var questionModel: QuestionModel? = savedQuestionsMap[KeyUtils.fsQuestionKey(fsQuestion)]
				if (questionModel == null) {
					// New rows take their zoom point from zoomProps, and their FTD points are set
					// after construction through initFtdPoints.
					val pointModel = PointModel(fsQuestion.zoomProps)

					val questionModelForSave = QuestionModel(
						questionLocale = syncString,
						questionId = fsQuestion.id,
						levelNum = fsQuestion.levelNum,
						topicId = fsQuestion.topicId,
						folder = topicFolder,
						language = fsQuestion.language,
						answerTxt = answerTxt,
						questionTxt = fsQuestion.questionTxt,
						image = fsQuestion.image,
						copyRightsTxt = fsQuestion.copyRightsTxt,
						copyRightsLink = fsQuestion.copyRightsLink,
						mcAnswers = hints,
						correctAnswerIndex = fsQuestion.correctAnswerIndex,
						answersCount = fsQuestion.answersCount,
						imageType = fsQuestion.imageType,
						category = fsQuestion.category,
						zoomPoint = pointModel
					)

					questionModelForSave.initFtdPoints(fsQuestion.pointsPropsList)

					questionModel = questionModelForSave
				}
				else {
					// An existing row is refreshed from the remote question with the same topic
					// type and folder used for new rows.
					questionModel.updateData(fsQuestion, topicTypeCode, topicFolder)
				}
				questionsToSave.add(questionModel)

				val newLevel: Boolean = fsQuestion.levelNum > previousLevelNum
				val newTopic: Boolean = fsQuestion.topicId > previousTopicId
				val lastQuestion: Boolean = index == fsQuestions.size - 1

				// A question inside the current level only adds to both counters. The level record
				// is written when the next level, the next topic or the last question is reached.
				if (!newLevel && !newTopic && !lastQuestion) {
					totalOfQuestionsInTopic++
					totalOfQuestionsInLevel++
				}
				else {
					val levelKey = KeyUtils.levelKey(previousTopicId, previousLevelNum)
					var levelModelToSave: LevelModel? = savedLevelsMap[levelKey]
					// The last question belongs to the level being closed, so it is counted before
					// the totals are used.
					if (lastQuestion) {
						totalOfQuestionsInLevel++
						totalOfQuestionsInTopic++
					}
					val questionsUntilLevel = totalOfQuestionsInTopic - totalOfQuestionsInLevel
					if (levelModelToSave == null) {
						levelModelToSave = LevelModel(
							levelLocale = syncString,
							topicId = previousTopicId,
							levelNum = previousLevelNum,
							questionsUntilLevel = questionsUntilLevel,
							totalNumberOfQuestions = totalOfQuestionsInLevel
						)
					}
					else {
						levelModelToSave.questionsUntilLevel = questionsUntilLevel
						levelModelToSave.totalNumberOfQuestions = totalOfQuestionsInLevel
					}
					levelsToSave.add(levelModelToSave)
					// The current question starts the next level's count. At a new topic the topic
					// counter is reset to 1 below instead of being incremented here.
					totalOfQuestionsInLevel = 1
					if (!newTopic && !lastQuestion)
						totalOfQuestionsInTopic++
				}

				if (newTopic || lastQuestion) {
					// The topic row must already exist, which saveTopicsDataToRoom ensures for
					// topics in the remote list. Otherwise no topic total is written.
					val topicModel = topicDao.getTopic(previousTopicId, syncString)
					if (topicModel != null)  {
						topicModel.totalQuestionsInTopic = totalOfQuestionsInTopic
						topicsToSave.add(topicModel)
					}
					totalOfQuestionsInTopic = 1
				}

				previousLevelNum = fsQuestion.levelNum
				previousTopicId = fsQuestion.topicId
			}
		}
		Logger.log("${javaClass.simpleName}-> saveQuestionsDataToRoom: END QUESTIONS LOOP", true)

		// Rows are inserted in batches after the loop, with fresh list copies. The same question
		// list is also handed to migrationHelper.
		questionDao.insertQuestions(ArrayList(questionsToSave))
		migrationHelper.cacheQuestions(ArrayList(questionsToSave))
		levelDao.insertLevels(ArrayList(levelsToSave))
		topicDao.insertTopics(ArrayList(topicsToSave))
		if (shouldReDownload) {
			analyticsEventsManager.logEvent("finished")
			analyticsEventsManager.logJune21BugFix("june_21_bug_fix_finished")
			Logger.log("${SplashFragmentViewModel::class.java.simpleName}-> shouldReDownloadDataAfterJune21Bug: finished", true)
		}
		val totalTime = System.currentTimeMillis() - startTime
		Logger.log("${javaClass.simpleName}-> saveQuestionsDataToRoom: ---------- TOTAL TIME ---------- $totalTime", true)
	}

	/**
	 * Inserts or refreshes one topic row per remote topic for the current code. A new topic also
	 * gets a StatisticsModel row. totalQuestionsInTopic is left for saveQuestionsDataToRoom to
	 * fill.
	 */
	private suspend fun saveTopicsDataToRoom(data: FSDatabaseData) {
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> saveTopicsDataToRoom Start", true)
		val startTime = System.currentTimeMillis()

		data.topicList.forEach { topic ->
			val topicModel = topicDao.getTopic(topic.id, syncString)
			if (topicModel == null) {
				val statisticsModel = StatisticsModel(topic.id)
				statisticsDao.insertStatistics(statisticsModel)

				val topicModelForSave = TopicModel(
					topicLocale = syncString,
					topicId = topic.id,
					title = topic.title,
					folder = topic.folder,
					imageThumbnail = topic.imageThumbnail,
					type = topic.type,
					minSolvedToOpen = topic.minSolvedToOpen,
					isLocked = topic.isLocked,
				)
				topicModelForSave.initTopicTitles(topic.titles)
				topicDao.insertTopic(topicModelForSave)
			}
			else {
				topicModel.title = topic.title
				topicModel.folder = topic.folder
				topicModel.imageThumbnail = topic.imageThumbnail
				topicModel.minSolvedToOpen = topic.minSolvedToOpen
				topicModel.type = topic.type
				topicModel.isLocked = topic.isLocked
				topicModel.initTopicTitles(topic.titles)
				topicDao.insertTopic(topicModel)
			}
		}

		val totalTime = System.currentTimeMillis() - startTime
		Logger.log("${javaClass.simpleName}-> saveTopicsDataToRoom: ---------- TOTAL TIME ---------- $totalTime", true)
	}

	/**
	 * Runs remote config and the content download as siblings under supervisorScope, so a failure
	 * in one does not cancel the other. Each task also catches and logs its own errors.
	 */
	private fun startDownloadingData() {
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> startDownloadingData Start", true)
		if (isDownloading) {
			Logger.log("${SplashFragmentViewModel::class.java.simpleName}-> Trying to download data while in the middle of downloading data!", true)
			return
		}
		isDownloading = true
		// Both scopes are replaced before any launch because an earlier navigateForwardOrShowError
		// may have cancelled them.
		downloadScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
		scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
		startSplashTimeout()
		startTimeMillis = System.currentTimeMillis()
		downloadScope.launch(Dispatchers.IO) {
			supervisorScope {
				launch {
					try {
						initRemoteConfigManager()
					} catch (e: Exception) {
						handleCancellationException(e, "initRemoteConfigManager")
					}
				}
				launch {
					try {
						downloadFirestoreGameData()
					} catch (e: Exception) {
						handleCancellationException(e, "downloadFirestoreGameData")
					}
				}
			}
		}.invokeOnCompletion {
			navigateForwardOrShowError(SplashState.Error)
		}
	}

	/**
	 * Fires only if scope has not been cancelled during the delay. Otherwise it falls back to
	 * navigateForwardOrShowError with Timeout.
	 */
	private fun startSplashTimeout() {
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> startSplashTimeout Start")
		scope.launch {
			// 30,000 ms is 30 seconds.
			delay(30000L)
			Logger.log("${javaClass.simpleName}-> ============== SPLASH TIME OUT ==============", true)
			navigateForwardOrShowError(SplashState.Timeout)
		}
	}

	fun startInitDataFlow() {
		Logger.log(SplashFragmentViewModel::class.java.simpleName + "-> startInitDataFlow Start", true)
		if (utilsManager.hasNetworkConnection())
			startDownloadingData()
		else {
			Logger.log("${SplashFragmentViewModel::class.java.simpleName}-> startInitDataFlow: Internet is not available!", true)
			navigateForwardOrShowError(SplashState.Idle)
		}
	}

	/**
	 * The splash scopes are not tied to viewModelScope, so they must be cancelled here or their
	 * work would outlive the view model.
	 */
	override fun onCleared() {
		super.onCleared()
		Logger.log("${SplashFragmentViewModel::class.java.simpleName}-> onCleared")
		cancelSplashScope(ExitReason.VIEW_MODEL_CLEARED)
	}

	companion object {
		/**
		 * Used when the server list has no entry for the current code. A stored version of 0 is
		 * still below it, so a first fetch happens.
		 */
		private const val DEFAULT_VERSION_CODE: Int = 1

		/**
		 * Each value is the message put on the CancellationException by cancelSplashScope. The
		 * lookup maps messages back to entries, and a null or unmatched message counts as unknown.
		 */
		enum class ExitReason(val value: String) {
			NAVIGATE_OR_ERROR("navigateOrError"), APP_MUST_UPDATE("appMustUpdate"), VIEW_MODEL_CLEARED("viewModelCleared");

			companion object {
				private val lookup = ExitReason.entries.associateBy { it.value }

				fun isKnownReason(key: String?): Boolean = key?.let { lookup.containsKey(it) } ?: false
			}
		}
	}
}
