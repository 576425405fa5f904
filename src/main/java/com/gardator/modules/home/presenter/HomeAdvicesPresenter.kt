/*
 * Builds the nine fixed home advices, orders them by the timestamps stored for each one, and
 * passes them to the view, hiding it when none are left. The read state lives in storedAdvices,
 * which is loaded once from a JSON file when the presenter is created and rewritten in full each
 * time an advice is opened. fetchAdvices copies those stored timestamps onto the built-in items
 * before sorting, so an advice opened through openAdvice changes position on the next fetch.
 * Opening an advice launches its blog page, posts a matching HomeEvent and then records the read.
 */
package com.gardator.modules.home.presenter

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.ILevelService
import com.gardator.foundation.extension.Date
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.findFirstIndex
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.home.R
import com.gardator.modules.home.coordinator.HomeCoordinator
import com.gardator.modules.home.event.HomeEvent
import com.gardator.modules.home.model.HomeAdviceItem
import com.gardator.modules.home.model.HomeAdviceItem.HomeAdviceItemActionType
import com.gardator.modules.home.view.IHomeAdvicesView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

/**
 * Presenter to handle home advices logic.
 * @param appEventManager manager responsible of sending app events.
 * @param navigationManager manager used to show internal Gardator screens.
 * @param intentProvider provider used to generate intents for opening internal Gardator screens.
 * @param fileStorage storage used to store the already-watched advices.
 * @param levelService service used to get level-related information.
 * @param authService service used to get users authentication related information.
 */
class HomeAdvicesPresenter(
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val intentProvider: HomeCoordinator.IntentProvider,
    private val fileStorage: IFileStorage,
    private val levelService: ILevelService,
    private val authService: IAuthenticationService
) : Presenter<IHomeAdvicesView>() {

    /**
     * Starts in id order from init. Each fetch replaces it with a sorted copy, but the items in it
     * stay the same objects, and sortAdvices overwrites their timeStamp fields in place.
     */
    private var advicesList: List<HomeAdviceItem>

    init {
        // Reads are matched to these items by id alone, so each id must stay stable across
        // releases. Titles are looked up once, when the presenter is created.
        val advicesList = listOf(
            HomeAdviceItem(
                1,
                HomeAdviceItemActionType.personalChat,
                Context.getString2(R.string.home_advice_private_chat),
                R.drawable.ic_assets_advice_chat
            ),
            HomeAdviceItem(
                2,
                HomeAdviceItemActionType.activityChat,
                Context.getString2(R.string.home_advice_activity_chat),
                R.drawable.ic_assets_advice_chat_match
            ),
            HomeAdviceItem(
                3,
                HomeAdviceItemActionType.splitPayment,
                Context.getString2(R.string.home_advice_split_payment),
                R.drawable.ic_assets_advice_split_playment
            ),
            HomeAdviceItem(
                4,
                HomeAdviceItemActionType.level,
                Context.getString2(R.string.home_advice_level),
                R.drawable.ic_assets_advice_level_large
            ),
            HomeAdviceItem(
                5,
                HomeAdviceItemActionType.addPlayers,
                Context.getString2(R.string.home_advice_add_friends),
                R.drawable.ic_assets_advice_add_friends
            ),
            HomeAdviceItem(
                6,
                HomeAdviceItemActionType.gardatorWallet,
                Context.getString2(R.string.home_advice_gardator_wallet),
                R.drawable.ic_assets_advice_wallet
            ),
            HomeAdviceItem(
                7,
                HomeAdviceItemActionType.offers,
                Context.getString2(R.string.home_advice_offers),
                R.drawable.ic_assets_advice_clubs
            ),
            HomeAdviceItem(
                8,
                HomeAdviceItemActionType.findFriends,
                Context.getString2(R.string.home_Advice_find_friends),
                R.drawable.ic_assets_advice_find
            ),
            HomeAdviceItem(
                9,
                HomeAdviceItemActionType.extras,
                Context.getString2(R.string.home_advice_extras),
                R.drawable.ic_assets_advice_extras
            )
        )

        this.advicesList = advicesList
    }

    /**
     * Kotlin initializes in declaration order, so this runs after the init block. If the file is
     * missing or cannot be transformed, the list is empty and no stored timestamp is applied.
     */
    private var storedAdvices: MutableList<HomeAdviceItem> =
        fileStorage.readData(AdviceFilename)?.let {
            JSONTransformer(HomeAdviceItem::class.java).transformArray(it)?.toMutableList()
        } ?: mutableListOf()

    /**
     * Reloads the advices.
     */
    fun fetchAdvices() {
        super.viewPresented()
        sortAdvices()
        // The level advice is kept only for a logged-in user with at least one level. Every other
        // type passes unconditionally.
        updateView(advicesList.filter {
            if (it.itemType != HomeAdviceItemActionType.level) {
                return@filter true
            }

            authService.isLoggedIn && !(levelService.getUserLevels().isNullOrEmpty())
        })
    }

    private fun updateView(advices: List<HomeAdviceItem>) {
        // Because eight advices always pass the filter, this branch is reached only if the built
        // list changes.
        if (advices.isEmpty()) {
            view?.hide()
        } else {
            view?.updateAdvices(advices)
        }
    }

    /**
     * Opens an advice item and mark that advice as read.
     * @param advice the advice item to open.
     */
    fun openAdvice(advice: HomeAdviceItem) {
        // Each listed type opens its own blog URL from a string resource and posts its own event.
        // Any other type does neither, but is still marked as read below.
        when (advice.itemType) {
            HomeAdviceItemActionType.personalChat -> {
                openBlogEntrance(R.string.blog_entrance_private_chat)
                appEventManager.post(HomeEvent.advicePrivateChatOpen())
            }
            HomeAdviceItemActionType.activityChat -> {
                openBlogEntrance(R.string.blog_entrance_activity_chat)
                appEventManager.post(HomeEvent.adviceActivityChatOpen())
            }
            HomeAdviceItemActionType.splitPayment -> {
                openBlogEntrance(R.string.blog_entrance_split_payment)
                appEventManager.post(HomeEvent.adviceSplitPayment())
            }
            HomeAdviceItemActionType.level -> {
                openBlogEntrance(R.string.blog_entrance_discover_level)
                appEventManager.post(HomeEvent.adviceLevel())
            }
            HomeAdviceItemActionType.addPlayers -> {
                openBlogEntrance(R.string.blog_entrance_add_friends)
                appEventManager.post(HomeEvent.advicePlayersAdded())
            }
            HomeAdviceItemActionType.gardatorWallet -> {
                openBlogEntrance(R.string.blog_entrance_gardator_wallet)
                appEventManager.post(HomeEvent.adviceGardatorWallet())
            }
            HomeAdviceItemActionType.offers -> {
                openBlogEntrance(R.string.blog_entrance_club_offers)
                appEventManager.post(HomeEvent.adviceClubOffersChosen())
            }
            HomeAdviceItemActionType.findFriends -> {
                openBlogEntrance(R.string.blog_entrance_find_friends)
                appEventManager.post(HomeEvent.adviceFindFriends())
            }
            HomeAdviceItemActionType.extras -> {
                openBlogEntrance(R.string.blog_entrance_extras)
                appEventManager.post(HomeEvent.adviceExtrasAdded())
            }
            else -> {}
        }

        // This runs for every advice, even when no page opened, because openBlogEntrance does
        // nothing when no intent is returned.
        markAdviceAsRead(advice)
    }

    private fun markAdviceAsRead(advice: HomeAdviceItem) {
        // An already stored id gets the current UTC time as text. A new id appends
        // HomeAdviceItem(advice.id), which is built from the id alone, so the current-time string
        // is not written on the first open.
        storedAdvices.findFirstIndex { it.id == advice.id }?.let {
            storedAdvices[it].timeStamp = Date(Dates.UTC_TIME_ZONE).toString()
        } ?: run {
            storedAdvices.add(HomeAdviceItem(advice.id))
        }

        // The whole list is rewritten on every open, so the file mirrors storedAdvices after each
        // successful write.
        val jsonArray = storedAdvices.map { it.toJson() }
        fileStorage.writeData(JSONArray(jsonArray).toData(), AdviceFilename)
    }

    private fun sortAdvices() {
        // Stored ids with no matching built-in advice are skipped. Advices with no stored entry
        // keep their current timeStamp.
        for (item in storedAdvices) {
            advicesList.firstOrNull { it.id == item.id }
                ?.timeStamp = item.timeStamp
        }

        // sortedBy is stable, so advices with equal timestamps keep their previous relative order.
        // Timestamps written here are strings, so they are compared as text.
        advicesList = advicesList.sortedBy { it.timeStamp }
    }

    private fun openBlogEntrance(urlId: Int) {
        // If openUrl returns null, nothing is shown and no error is raised.
        intentProvider.openUrl(Context.getString2(urlId))?.let {
            navigationManager.show(it)
        }
    }
}

/**
 * The constructor reads this name and markAdviceAsRead writes it, so both use one file.
 */
private const val AdviceFilename = "advices.json"
