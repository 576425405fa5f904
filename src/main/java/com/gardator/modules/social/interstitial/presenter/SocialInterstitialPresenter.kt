/*
 * Runs a stepped social interstitial that shows one section view at a time and moves from profile
 * to activities to followings as each section's completion event arrives through the app event
 * manager. Values from those events collect in one SocialInterstitialData. closeInterstitial
 * stores a completion flag, sends that data as one tracking event and then dismisses the view. The
 * closed flag stops a finished interstitial from reacting to later events.
 */
package com.gardator.modules.social.interstitial.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.interstitial.event.SocialInterstitialSectionEvent
import com.gardator.modules.social.interstitial.model.SocialInterstitialSection
import com.gardator.modules.social.interstitial.view.ISocialInterstitialView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.gardator.modules.social.extension.view

class SocialInterstitialPresenter(
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val storage: IKeyValueStorage,
    private val sectionViews: Map<SocialInterstitialSection, IView>,
    private var selectedSection: SocialInterstitialSection,
    private val totalMatches: Int
) : Presenter<ISocialInterstitialView>(), IAppEventHandler {

    private val interstitialData = SocialInterstitialData()

    // IAppEventManager cannot remove a handler, so a closed interstitial ignores later events.
    private var closed = false

    override fun viewCreated() {
        super.viewCreated()

        // Registering here, before viewPresented shows the first section, makes sure that
        // section's completion event reaches didReceiveEvent.
        appEventManager.addHandler(this)
    }

    override fun viewPresented() {
        super.viewPresented()

        changeSection(selectedSection)
    }

    override fun didReceiveEvent(event: IAppEvent) {
        if (closed) return
        // The safe cast turns unrelated app events into null, which matches no branch, so they are
        // ignored.
        when (val socialInterstitialEvent = event as? SocialInterstitialSectionEvent) {
            is SocialInterstitialSectionEvent.profileCompleted -> {
                interstitialData.photoChanged = socialInterstitialEvent.photoUpdated
                interstitialData.bioChanged =  socialInterstitialEvent.bioUpdated
                changeSection(SocialInterstitialSection.activities)
            }
            is SocialInterstitialSectionEvent.shareActivitiesCompleted -> {
                this.interstitialData.sharedMatchesCount =
                    if (socialInterstitialEvent.historyPublished)
                        // For example, 10 total matches with 3 excluded gives 7 shared; if history
                        // was not published, the count is 0 whatever was excluded.
                        totalMatches - socialInterstitialEvent.excludedMatchesCount
                    else
                        0
                changeSection(SocialInterstitialSection.followings)
            }
            is SocialInterstitialSectionEvent.followPeopleCompleted -> {
                interstitialData.followerUserIds = socialInterstitialEvent.followedUserIds
                closeInterstitial(finished = true)
            }
        }
    }

    private fun trackInterstitialEvent(finished: Boolean) {
        appEventManager.sendEvent(
            SocialEvent.socialInterstitial(
                completed = finished,
                photoUpdated = interstitialData.photoChanged,
                bioUpdated = interstitialData.bioChanged,
                sharedMatchesCount = interstitialData.sharedMatchesCount,
                followedUserIds = interstitialData.followerUserIds
            )
        )
    }

    /**
     * The storage flag is set even when finished is false, and fields for steps not yet reached
     * stay null in the tracked event.
     */
    fun closeInterstitial(finished: Boolean) {
        storage.setBool("social_interstitial_completed", true)
        trackInterstitialEvent(finished = finished)
        closed = true
        view?.let { view ->
            navigationManager.dismiss(view)
        }
    }

    private fun changeSection(section: SocialInterstitialSection) {
        selectedSection = section
        updateViewSection()
    }

    private fun updateViewSection() {
        // A section with no entry in sectionViews still becomes selectedSection, but the view
        // keeps showing the previous section.
        val sectionView = sectionViews[selectedSection] ?: return
        view?.setSelectedSection(selectedSection, sectionView)
    }

}
