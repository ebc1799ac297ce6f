/*
 * Backs the market screen: it builds the rows shown, grants coins for social actions, partner
 * games and rewarded videos, and reports every result to the UI as one-shot MarketEvent values
 * through a single channel. init syncs partner game data from MarketRepository into the Room game
 * table (only when needDataSync() is false, capped at four seconds). It then reads that table back
 * as localized rows, appends purchase, free-coin, rate-us and social rows, and emits InitComplete.
 * Social rewards credit coins at click time but set a pending flag, and the sound, row update and
 * coin animation follow only when onRewardGranted is called later. Coin totals, sync flags and
 * reward flags are read and written through dataSyncManager from BaseViewModel.
 */
package com.pribevel.fragments.market

import android.app.Application
import android.graphics.Color
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.pribevel.dataClasses.MarketHeaderItem
import com.pribevel.dataClasses.MarketNormalRowItem
import com.pribevel.dataClasses.MarketOurGameRowItem
import com.pribevel.dataClasses.MarketUi
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.GameModel
import com.pribevel.db.models.GameTitleModel
import com.pribevel.enums.ECountAnimAction
import com.pribevel.enums.EMarketNormalRowType
import com.pribevel.enums.ERewardedAdType
import com.pribevel.enums.ESocialNetwork
import com.pribevel.enums.getLanguageCodeForDbTypeCode
import com.pribevel.fragments.BaseViewModel
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.superquizmc.R
import app.extensions.sendChannelEvent
import app.helpers.FirebaseTracker
import app.helpers.MarketItemsBuilder
import utils.StoreLauncher
import models.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import remote.RemoteResult
import app.marketdata.MarketRepository
import com.pribevel.model.MGamesData
import utils.Logger
import app.util.TimeFormatter.isAppInstalled

/**
 * dataSyncManager is handed to BaseViewModel rather than kept as a property here; the body reaches
 * it, along with syncString, isDataSyncing and showCoinsAnimation, through the base class.
 */
class MarketFragmentViewModel(private val application: Application,
                              private val marketRepository: MarketRepository,
                              dataSyncManager: GameManager,
                              private val analyticsEventsManager: AnalyticsLogger,
                              private val adsManager: AdsManager,
                              private val soundManager: SoundManager,
                              pribevelDb: PribevelDatabase) : BaseViewModel(dataSyncManager) {

    // Set when a social reward was granted; consumed by the next onRewardGranted call
    private var fbLikeRewardPending = false
    private var igFollowRewardPending = false
    private var tiktokFollowRewardPending = false
    private var whatsappShareRewardPending = false

    /**
     * RENDEZVOUS has no buffer, so a suspending send waits until the collector of eventsFlow takes
     * the event; receiveAsFlow hands each event to a single collector, so each event is consumed
     * once.
     */
    private val events = Channel<MarketEvent>(Channel.RENDEZVOUS)
    val eventsFlow: Flow<MarketEvent> = events.receiveAsFlow()

    /**
     * The DAO is taken once at construction and shared by the sync, list-building and claim paths.
     */
    private val gameDao = pribevelDb.gameDao()

    /**
     * Each amount is both the value shown on its row and the amount credited and animated when
     * that row pays out, so changing a constant changes both.
     */
    companion object {
        const val REWARD_FACEBOOK: Int = 500
        const val REWARD_INSTAGRAM: Int = 500
        const val REWARD_TIKTOK: Int = 500
        const val REWARD_WHATSAPP: Int = 500
        const val FREE_COINS_VIDEO_REWARD: Int = 60
    }

    /**
     * Every result the screen reacts to leaves through these events; InitComplete carries the full
     * row list, and OnPribevelGameDownloaded carries a position within the list passed to
     * onRewardGranted.
     */
    sealed class MarketEvent {
        data class InitComplete(val marketData: List<ListItem>): MarketEvent()
        data class ShowRewardedAd(val rewardVideoData: RewardVideoData): MarketEvent()
        data class PurchaseCoins(val productId: String): MarketEvent()
        data class OnNormalRowRewarded(val marketNormalRowType: EMarketNormalRowType): MarketEvent()
        data class OnPribevelGameDownloaded(val index: Int): MarketEvent()
        object CoinsAdded: MarketEvent()
        object RankUsRequested: MarketEvent()
        object Refresh: MarketEvent()
    }

    /**
     * A row not yet marked downloaded whose package is now installed is logged and reported with
     * its index in marketData, so the caller must pass the same list the indices refer to. A null
     * list does nothing. Rows already marked downloaded are skipped, so a game is reported again
     * on later calls only while its row keeps isDownloaded false.
     */
    private fun checkInstalledGames(marketData: List<ListItem>?) {
        marketData ?: return

        marketData.forEachIndexed { index, marketItem ->
            if (marketItem is ListItem.OurGameRowItem) {
                val packageName = marketItem.marketOurGameRowItem.gameModel.packageName

                if (!marketItem.marketOurGameRowItem.isDownloaded && isAppInstalled(application, packageName)) {
                    analyticsEventsManager.logDownloadOurGame(gameId = marketItem.marketOurGameRowItem.gameModel.id)
                    viewModelScope.sendChannelEvent(events, MarketEvent.OnPribevelGameDownloaded(index))
                }
            }
        }
    }

    /**
     * Picks a title in two passes over model.titles, in list order. The first pass accepts an
     * entry in languageCode that has either no country or exactly countryCode, and uses its own
     * image unless that is empty. The second pass accepts the first English entry but always uses
     * the model image. For example, with entries (es, MX) then (es, no country), language es with
     * country AR skips the first and returns the second; with country MX the first wins.
     */
    private fun getLocalizedTitleAndImage(model: GameModel,
                                          languageCode: String,
                                          countryCode: String,): Pair<String, String> {
        model.titles.forEach { gameTitleModel ->
            if ((gameTitleModel.languageCode == languageCode && gameTitleModel.countryCode.isEmpty()) ||
                (gameTitleModel.languageCode == languageCode && gameTitleModel.countryCode.isNotEmpty() && gameTitleModel.countryCode == countryCode)) {
                val imageUrl = gameTitleModel.image.ifEmpty { model.image }
                return Pair(gameTitleModel.title, imageUrl)
            }
        }

        model.titles.forEach { gameTitleModel ->
            if (gameTitleModel.languageCode == "en") {
                return Pair(gameTitleModel.title, model.image)
            }
        }

        // Empty strings mean no usable title, and getPribevelGames drops such games.
        return Pair("", "")
    }

    /**
     * Builds one OurGameRowItem per stored game whose available flag is set and that gets a
     * non-empty title and image, keeping the DAO's order. When nothing qualifies the list is
     * empty, and init then leaves out the our-games header too.
     */
    private suspend fun getPribevelGames(): List<ListItem> {
        val marketData: MutableList<ListItem> = mutableListOf()
        // The language is derived from the current syncString, the same key
        // savePribevelGamesDataToRoom uses to decide which games are available.
        val languageCode = syncString.getLanguageCodeForDbTypeCode()
        val countryCode = FirebaseTracker.getCountryCode(application.applicationContext)
        val gameModels = gameDao.getAllGames()

        gameModels.forEach { model ->
            if (model.available) {
                val (title, image) = getLocalizedTitleAndImage(model = model, languageCode = languageCode, countryCode = countryCode)

                if (title.isNotEmpty() && image.isNotEmpty()) {
                    model.apply {
                        // The image path is the games base URL, the game id, a slash and the file
                        // name; for id g7 and image icon.png it is the base followed by
                        // "g7/icon.png".
                        val marketImage = dataSyncManager.getGamesImagesUrl() + this.id + "/" + image
                        // Install state is captured once when the row is built; later changes are
                        // picked up only through checkInstalledGames.
                        val installed = isAppInstalled(application, model.packageName)
                        val marketOurGameRowItem = MarketOurGameRowItem(model, title, marketImage, installed)

                        marketData.add(ListItem.OurGameRowItem(marketOurGameRowItem))
                    }
                }
            }
        }
        return marketData
    }

    /**
     * Coins are credited and the one-time flag is stored right here on the calling coroutine; only
     * the UI side (sound, row update, animation) waits in fbLikeRewardPending for onRewardGranted.
     * Nothing happens if the reward was already given or liked is false.
     */
    private suspend fun rewardFacebookLike(liked: Boolean) {
        if (!dataSyncManager.isRewardForLikeFacebook() && liked) {
            fbLikeRewardPending = true

            dataSyncManager.apply {
                setRewardForLikeFacebook(true)
                addCoins(REWARD_FACEBOOK)
                analyticsEventsManager.logEarnVirtualCurrency("fb_like", REWARD_FACEBOOK)
            }
        }
    }

    /**
     * Same pattern as rewardFacebookLike, guarded by the Instagram flag and paying
     * REWARD_INSTAGRAM.
     */
    private suspend fun rewardInstagramFollow(followed: Boolean) {
        if (!dataSyncManager.isRewardForFollowInstagram() && followed) {
            igFollowRewardPending = true

            dataSyncManager.apply {
                setRewardForFollowInstagram(true)
                addCoins(REWARD_INSTAGRAM)
                analyticsEventsManager.logEarnVirtualCurrency("ig_follow", REWARD_INSTAGRAM)
            }
        }
    }

    /**
     * Same pattern as rewardFacebookLike, guarded by the TikTok flag and paying REWARD_TIKTOK.
     */
    private suspend fun rewardTiktokFollow(followed: Boolean) {
        if (!dataSyncManager.isRewardForFollowTiktok() && followed) {
            tiktokFollowRewardPending = true

            dataSyncManager.apply {
                setRewardForFollowTiktok(true)
                addCoins(REWARD_TIKTOK)
                analyticsEventsManager.logEarnVirtualCurrency("tiktok_follow", REWARD_TIKTOK)
            }
        }
    }

    /**
     * Same pattern as rewardFacebookLike, guarded by the WhatsApp redeemed flag and paying
     * REWARD_WHATSAPP.
     */
    private suspend fun rewardWhatsappShare(shared: Boolean) {
        if (!dataSyncManager.isRedeemedForShareWhatsapp() && shared) {
            whatsappShareRewardPending = true

            dataSyncManager.apply {
                setRedeemForShareWhatsapp(true)
                addCoins(REWARD_WHATSAPP)
                analyticsEventsManager.logEarnVirtualCurrency("whatsapp_share", REWARD_WHATSAPP)
            }
        }
    }

    /**
     * The ourGames map serves two roles: the entry whose key equals syncString supplies
     * supportedGamesIds, and each entry with a key and value is stored as a game keyed by that
     * key. A game counts as available only if its key is in that supported list, so a different
     * syncString changes availability on the next sync. A null or empty ourGames returns early and
     * leaves the table unchanged.
     */
    private suspend fun savePribevelGamesDataToRoom(gamesData: MGamesData) {
        Logger.log("${this::class.java.simpleName}-> savePribevelGamesDataToRoom Start", true)
        if (gamesData.ourGames.isNullOrEmpty()) return

        val currentSelectedDb = syncString
        val currentdbGameIds: MutableList<String> = mutableListOf()

        // This pass must finish before the next one reads the list; if no key matches syncString,
        // the list stays empty and every stored game is marked unavailable.
        gamesData.ourGames.forEach { entry ->
            if (entry.key == currentSelectedDb) {
                entry.value.supportedGamesIds?.let { ids -> currentdbGameIds.addAll(ids) }
            }
        }

        gamesData.ourGames.forEach { entry ->
            if (entry.key == null || entry.value == null) return@forEach

            val keyGameId = entry.key
            val imageName = entry.value.image;

            val titles = entry.value.titleList.map { gameTitle ->
                GameTitleModel(
                    languageCode = gameTitle.lang,
                    countryCode = gameTitle.country,
                    image = gameTitle.image,
                    title = gameTitle.title
                )
            }

            val available = currentdbGameIds.contains(keyGameId)
            // The claimed flag is read from the existing row and carried into the new model, so
            // re-syncing does not reset isRewarded for a game already claimed.
            val isRewarded: Boolean = gameDao.getGameById(keyGameId)?.isRewarded ?: false

            // packageName and isAvailable come from the entry's android block via run; the last
            // constructor argument is the availability computed above.
            entry.value.android.run {
                val gameModel = GameModel(keyGameId,
                    packageName,
                    imageName,
                    entry.value.rewardAmount,
                    titles,
                    isAvailable,
                    isRewarded,
                    available)

                gameDao.insertGame(gameModel)
            }
        }
    }

    /**
     * Collects the repository flow until it completes. Only a success carrying data writes to Room
     * and then sets needDataSync to true. A success without data, a failure or no network only
     * logs, failures also go to analytics, and the table keeps whatever it held before.
     */
    private suspend fun downloadPribevelGamesData() {
        marketRepository.getGames().collect { result ->
            when (result) {
                is RemoteResult.Success -> {
                    result.data?.let {
                        savePribevelGamesDataToRoom(it)
                        dataSyncManager.setNeedDataSync(true)
                    } ?: Logger.log("${this::class.java.simpleName}-> downloadPribevelGamesData-> RESULT NO DATA", true)
                }
                is RemoteResult.Failure -> {
                    Logger.log("${this::class.java.simpleName}-> downloadPribevelGamesData-> FAILURE: ${result.message}", true)
                    analyticsEventsManager.logPribevelGamesDownloadFailure(result.message)
                }

                RemoteResult.NoNetwork -> Logger.log("${this::class.java.simpleName}-> downloadPribevelGamesData-> USER NO NETWORK", true)
            }
        }
    }

    /**
     * Builds the whole list on Dispatchers.IO and hands it over once as InitComplete. Row order:
     * our-games header and rows (only when any qualify), purchases header and items, free-coins
     * header and the rewarded-video row, the rate-us row, then WhatsApp, Facebook, Instagram and
     * TikTok rows, each social row only when its app is installed.
     */
    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            val marketData = mutableListOf<ListItem>()

            // The download runs only when needDataSync() is false, and a successful save sets it
            // to true. It is capped at 4000 ms; on timeout withTimeoutOrNull returns null, the
            // timeout is logged, and the list is built from whatever the table already holds.
            if (!dataSyncManager.needDataSync()) {
                Logger.log("MarketFragmentViewModel-> downloadPribevelGamesData-> START TIME")
                withTimeoutOrNull(4000L) { downloadPribevelGamesData() } ?: Logger.log("MarketFragmentViewModel-> downloadPribevelGamesData-> REQUEST TIME OUT", true)
            }

            getPribevelGames().let {
                if (it.isNotEmpty()) {
                    marketData.add(ListItem.HeaderItem(MarketHeaderItem(R.string.our_games)))
                    marketData.addAll(it)
                }
            }

            marketData.add(ListItem.HeaderItem(MarketHeaderItem(R.string.purchases)))
            marketData.addAll(MarketItemsBuilder.buildMarketItems(application, dataSyncManager, isDataSyncing))

            marketData.add(ListItem.HeaderItem(MarketHeaderItem(R.string.free_coins)))

            // Holds the single rewarded-video row, which shows FREE_COINS_VIDEO_REWARD, the same
            // amount onNormalRowClicked puts into the RewardVideoData.
            val videoItem: MutableList<ListItem> = mutableListOf()
            val color50 = ContextCompat.getColor(application, R.color.market_item_text_color)
            val backgroundColor = ContextCompat.getColor(application, R.color.market_item_background_color)

            MarketUi(
                title = R.string.video_reward_text,
                titleTextColor = color50,
                backgroundColor = backgroundColor,
                imageRes = R.drawable.ic_video_primary
            ).let {
                videoItem.add(ListItem.NormalRowItem(MarketNormalRowItem(EMarketNormalRowType.REWARDED_VIDEO, FREE_COINS_VIDEO_REWARD, marketUi = it)))
            }

            videoItem.forEach {
                marketData.add(it)
            }

            // Once onRankUsClicked has stored the rated flag, later init calls leave this row out.
            if (!dataSyncManager.isRatedUs()) {
                marketData.add(ListItem.RateUsRowItem)
            }

            if (isAppInstalled(application, ESocialNetwork.WHATSAPP.packageName)) {
                MarketUi(
                    title = R.string.share_on_whatsapp,
                    titleTextColor = Color.WHITE,
                    backgroundColor = ContextCompat.getColor(application, R.color.dark_green),
                    imageRes = R.drawable.ic_whatsapp
                ).let {
                    // The stored paid flag goes into the row; clicking a paid row again adds no
                    // coins because rewardWhatsappShare checks the same flag.
                    val isRewarded = dataSyncManager.isRedeemedForShareWhatsapp()

                    marketData.add(ListItem.NormalRowItem(MarketNormalRowItem(EMarketNormalRowType.WHATSAPP, REWARD_WHATSAPP, isRewarded, it)))
                }
            }

            if (isAppInstalled(application, ESocialNetwork.FACEBOOK.packageName)) {
                val background = ContextCompat.getColor(application, R.color.facebook_color)

                MarketUi(
                    title = R.string.like_on_facebook,
                    titleTextColor = Color.WHITE,
                    backgroundColor = background,
                    imageRes = R.drawable.ic_facebook
                ).let {
                    val isRewarded = dataSyncManager.isRewardForLikeFacebook()

                    marketData.add(ListItem.NormalRowItem(MarketNormalRowItem(EMarketNormalRowType.FACEBOOK, REWARD_FACEBOOK, isRewarded, it)))
                }
            }

            if (isAppInstalled(application, ESocialNetwork.INSTAGRAM.packageName)) {
                val background = ContextCompat.getColor(application, R.color.instagram_color)

                MarketUi(title = R.string.follow_on_instagram,
                    titleTextColor = Color.WHITE,
                    backgroundColor = background,
                    imageRes = R.drawable.ic_instagram
                ).let {
                    val isRewarded = dataSyncManager.isRewardForFollowInstagram()

                    marketData.add(ListItem.NormalRowItem(MarketNormalRowItem(EMarketNormalRowType.INSTAGRAM, REWARD_INSTAGRAM, isRewarded, it)))
                }
            }

            // The row appears when either the full or the lite app is installed, and
            // onNormalRowClicked checks the same pair before opening it.
            if (isAppInstalled(application, ESocialNetwork.TIKTOK.packageName) || isAppInstalled(application, ESocialNetwork.TIKTOK_LITE.packageName)) {
                val background = Color.BLACK

                MarketUi(
                    title = R.string.follow_on_tiktok,
                    titleTextColor = Color.WHITE,
                    backgroundColor = background,
                    imageRes = R.drawable.ic_tiktok
                ).let {
                    val isRewarded = dataSyncManager.isRewardForFollowTiktok()

                    marketData.add(ListItem.NormalRowItem(MarketNormalRowItem(EMarketNormalRowType.TIKTOK, REWARD_TIKTOK, isRewarded, it)))
                }
            }

            // Sent with the launch scope as receiver, after every row is in place.
            sendChannelEvent(events, MarketEvent.InitComplete(marketData))
        }
    }

    /**
     * Only forwards productId as PurchaseCoins; the purchase itself is handled by whoever collects
     * eventsFlow.
     */
    fun purchaseProduct(productId: String) {
        viewModelScope.sendChannelEvent(events, MarketEvent.PurchaseCoins(productId))
    }

    /**
     * The value goes to showCoinsAnimation in the slot the other calls fill with a coin amount.
     */
    fun animateCoins(animationSpeed: Int) {
        showCoinsAnimation(animationSpeed, ECountAnimAction.INCREASE)
    }

    /**
     * Consumes at most one pending social reward per call, checked in the order Facebook,
     * Instagram, TikTok, WhatsApp; the others stay set for later calls. Each branch plays the
     * reward sound, tells the UI to update that row, animates that coin amount and clears its
     * flag; the coins themselves were already credited by the reward method. checkInstalledGames
     * runs on every call, whether or not a reward was pending.
     */
    fun onRewardGranted(marketData: List<ListItem>?) {
        when {
            fbLikeRewardPending -> {
                soundManager.playSound("reward")
                viewModelScope.sendChannelEvent(events, MarketEvent.OnNormalRowRewarded(EMarketNormalRowType.FACEBOOK))
                showCoinsAnimation(REWARD_FACEBOOK, ECountAnimAction.INCREASE)
                fbLikeRewardPending = false
            }
            igFollowRewardPending -> {
                soundManager.playSound("reward")
                viewModelScope.sendChannelEvent(events, MarketEvent.OnNormalRowRewarded(EMarketNormalRowType.INSTAGRAM))
                showCoinsAnimation(REWARD_INSTAGRAM, ECountAnimAction.INCREASE)
                igFollowRewardPending = false
            }
            tiktokFollowRewardPending -> {
                soundManager.playSound("reward")
                viewModelScope.sendChannelEvent(events, MarketEvent.OnNormalRowRewarded(EMarketNormalRowType.TIKTOK))
                showCoinsAnimation(REWARD_TIKTOK, ECountAnimAction.INCREASE)
                tiktokFollowRewardPending = false
            }
            whatsappShareRewardPending -> {
                soundManager.playSound("reward")
                viewModelScope.sendChannelEvent(events, MarketEvent.OnNormalRowRewarded(EMarketNormalRowType.WHATSAPP))
                showCoinsAnimation(REWARD_WHATSAPP, ECountAnimAction.INCREASE)
                whatsappShareRewardPending = false
            }
        }
        checkInstalledGames(marketData)
    }

    /**
     * Runs on Dispatchers.IO. Each social row re-checks that its app is installed, opens it
     * through StoreLauncher and passes the returned Boolean to the matching reward method, which
     * credits coins once per network. The rewarded-video row only emits ShowRewardedAd with
     * EXTRA_COINS and FREE_COINS_VIDEO_REWARD, and no coins are added here for it. Other row types
     * do nothing.
     */
    fun onNormalRowClicked(normalRowType: EMarketNormalRowType, whatsappShareText: String) {
        viewModelScope.launch(Dispatchers.IO) {
            when (normalRowType) {
                EMarketNormalRowType.FACEBOOK -> {
                    isAppInstalled(application, ESocialNetwork.FACEBOOK.packageName)
                        .also {
                            // If the app is missing, nothing is opened and no reward is checked.
                            if (it) StoreLauncher.likeOnFacebook(application, dataSyncManager.getFbPageId())
                                .let { liked -> rewardFacebookLike(liked) }
                        }
                }
                EMarketNormalRowType.INSTAGRAM -> {
                    isAppInstalled(application, ESocialNetwork.INSTAGRAM.packageName)
                        .also {
                            if (it) StoreLauncher.followOnInstagram(application, dataSyncManager.getIgUsername())
                                .let { followed -> rewardInstagramFollow(followed) }
                        }
                }
                EMarketNormalRowType.TIKTOK -> {
                    (isAppInstalled(application, ESocialNetwork.TIKTOK.packageName) || isAppInstalled(application, ESocialNetwork.TIKTOK_LITE.packageName)).also {
                        if (it) StoreLauncher.followOnTiktok(application, dataSyncManager.getTiktokUsername())
                            .let { followed -> rewardTiktokFollow(followed) }
                    }
                }
                EMarketNormalRowType.WHATSAPP -> {
                    isAppInstalled(application, ESocialNetwork.WHATSAPP.packageName)
                        .also {
                            if(it) StoreLauncher.shareOnWhatsapp(application, whatsappShareText)
                                .let { shared -> rewardWhatsappShare(shared) }
                        }
                }
                EMarketNormalRowType.REWARDED_VIDEO -> {
                    RewardVideoData(ERewardedAdType.EXTRA_COINS,
                        FREE_COINS_VIDEO_REWARD,
                        "extra_coins_market",
                        "question_solved").let {
                        this@launch.sendChannelEvent(events, MarketEvent.ShowRewardedAd(it))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Coins are added and animated right away, while marking the game rewarded runs in a separate
     * coroutine on viewModelScope, so the stored flag may be written after this method returns.
     * That stored isRewarded flag is what savePribevelGamesDataToRoom carries over on later syncs.
     */
    fun onOurGameClaimed(gameModel: GameModel) {
        soundManager.playSound("reward")
        viewModelScope.launch { gameDao.markGameRewarded(gameModel.id) }

        analyticsEventsManager.logEarnVirtualCurrency("download_our_game_id_" + gameModel.id, gameModel.rewardAmount)
        analyticsEventsManager.logDownloadRewardedOurGame(gameId = gameModel.id)
        dataSyncManager.addCoins(gameModel.rewardAmount)

        showCoinsAnimation(gameModel.rewardAmount, ECountAnimAction.INCREASE)
    }

    /**
     * Launches the game when its package is installed, otherwise opens its store page.
     */
    fun openOrInstallGame(packageName: String) {
        isAppInstalled(application, packageName).also {
            if (it) {
                StoreLauncher.openApp(application, packageName)
            }else {
                StoreLauncher.openStore(application, packageName)
            }
        }
    }

    fun onRefreshRequested() {
        viewModelScope.sendChannelEvent(events, MarketEvent.Refresh)
    }

    /**
     * The premium flag is stored first in both branches. On gain, addCoins(0) emits CoinsAdded
     * without an animation, since addCoins animates only positive amounts; on loss the ads manager
     * is told premium ended.
     */
    fun onPremiumChanged(premium: Boolean) {
        dataSyncManager.setPremium(premium)

        if (premium) {
            adsManager.hideBannerContainer()
            addCoins(0)

            Toast.makeText(application, "Boom - you are premium!", Toast.LENGTH_LONG).show()
        } else {
            adsManager.onPremiumCancelled()
            Toast.makeText(application, "Sorry! you are no longer a premium user!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Does not change the balance itself: positive amounts are animated, and CoinsAdded is emitted
     * for any value, so zero or negative values only emit the event.
     */
    fun addCoins(coins: Int) {
        if (coins > 0) showCoinsAnimation(coins, ECountAnimAction.INCREASE)
        viewModelScope.sendChannelEvent(events, MarketEvent.CoinsAdded)
    }

    /**
     * The store page opens at once on the calling thread; the rated flag, analytics and
     * RankUsRequested follow on IO. Because the flag is stored here, the next init drops the
     * rate-us row whether or not the user actually rates.
     */
    fun onRankUsClicked() {
        StoreLauncher.openStore(application, "com.pribevel.superquizmc")

        viewModelScope.launch(Dispatchers.IO) {
            dataSyncManager.setRatedUs(true)
            analyticsEventsManager.logRating("market")
            sendChannelEvent(events, MarketEvent.RankUsRequested)
        }
    }
}
