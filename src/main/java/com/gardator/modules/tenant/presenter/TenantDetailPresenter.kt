/*
 * Presents a tenant detail screen split into tabbed sections, each backed by a pre-built view from
 * sectionViews. While resumed, it observes the interactor's tenant, memberships and hasSlots
 * values and re-renders the header state and the visible tab list; onPause disposes these
 * subscriptions, so nothing re-renders while paused. Attaching the view renders the sections, asks
 * the interactor to refresh and posts an open event. A bookPrivateClass action given at
 * construction is carried out on resume and then cleared. User actions read the current tenant and
 * do nothing while it is null.
 */
package com.gardator.modules.tenant.presenter

import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IFavoriteManager
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.tenant.coordinator.TenantIntentProvider
import com.gardator.modules.tenant.event.TenantEvent
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.modules.tenant.model.TenantDetailState
import com.gardator.modules.tenant.presenter.tooltip.TenantDetailTooltip
import com.gardator.modules.tenant.remoteConfig.ITenantRemoteConfigurationProvider
import com.gardator.modules.tenant.view.ITenantDetailView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.components.tooltip.IFeatureTooltipManager
import com.synedor.core.IView

class TenantDetailPresenter(
    private val interactor: TenantDetailInteractor,
    private val sectionViews: Map<TenantDetailSection, IView>,
    private var selectedSection: TenantDetailSection,
    private val appEventManager: IAppEventManager,
    private val favoriteManager: IFavoriteManager,
    private val outgoingManager: IOutgoingManager,
    private val shareManager: IAppShareManager,
    private val remoteConfig: ITenantRemoteConfigurationProvider,
    private val externalIntentProvider: TenantIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val tooltipManager: IFeatureTooltipManager,
    private var action: TenantDetailAction? = null,
) : Presenter<ITenantDetailView>() {

    /**
     * Holds the observer subscriptions made in onResume; onPause disposes them all, so each resume
     * starts a fresh set instead of stacking duplicate observers.
     */
    private val disposal = Disposal()

    private fun renderSelectedSection() {
        // A selected section with no entry in sectionViews renders nothing, and the private-class
        // button state is then left as it was.
        val sectionView = sectionViews[selectedSection] ?: return
        getView()?.addSectionView(selectedSection, sectionView)
        updateBookPrivateClassButton(selectedSection)
    }

    private fun updateViewSections() {
        // Only sections present in sectionViews that pass isSectionVisible are shown, ordered by
        // the order extension. For example, keys {memberships, home, academy} with no slots and a
        // non-empty memberships list give [home, memberships].
        val sections = sectionViews.keys
            .filter { isSectionVisible(it) }
            .sortedBy { it.order }

        getView()?.showSections(sections)
        // The selected section is rendered again even when it was just filtered out of the visible
        // list.
        renderSelectedSection()
    }

    private fun updateTenantState() {
        // Nothing is rendered until a tenant is loaded; the tenant observer calls this again once
        // it arrives.
        val tenant = interactor.tenant.value ?: return
        getView()?.renderState(
            TenantDetailState(
                name = tenant.name,
                address = tenant.address.formattedAddress,
                images = tenant.images,
                isFavorite = favoriteManager.isFavorite(tenant),
                isLinked = interactor.isTenantMember(),
                hasLiveCamera = tenant.liveTvUrl != null,
            )
        )
    }

    /**
     * A null hasSlots counts as false, so the academy tab stays hidden until slots are reported.
     */
    private fun isAcademyEnabled() = interactor.hasSlots.value.orDefault(false)

    private fun isSectionVisible(section: TenantDetailSection) =
        when (section) {
            // A null or empty memberships list hides the memberships tab; every section other than
            // memberships and academy is always visible.
            TenantDetailSection.memberships -> !interactor.memberships.value.isNullOrEmpty()
            TenantDetailSection.academy -> isAcademyEnabled()
            else -> true
        }

    private fun handleBookPrivateClassAction() {
        action?.let {
            when (it) {
                TenantDetailAction.bookPrivateClass -> {
                    emitBookPrivateClassDeeplink()
                    openBookPrivateClass()
                    // Clearing the action keeps later resumes from posting the deeplink event and
                    // opening the booking flow again. It is cleared even when no tenant was loaded
                    // and nothing opened.
                    action = null
                }
            }
        }
    }

    private fun emitBookPrivateClassDeeplink() {
        toTuple2(interactor.tenant.value, interactor.getUserLiveData().value)?.let {
            appEventManager.post(TenantEvent.bookPrivateClassOpenDeeplink(it.value1, it.value2))
        }
    }

    private fun updateBookPrivateClassButton(section: TenantDetailSection) {
        // The chain yields a value only when a tenant id exists, remote config marks that tenant
        // as onboarded and the section carries the button; then the view shows loading, otherwise
        // the empty state. For example, an onboarded tenant on a section without the button gets
        // the empty state.
        interactor.tenantId?.value
            ?.takeIf {
                remoteConfig.isTenantOnboarded(it)
            }?.takeIf {
                section.isSectionWithBookPrivateClassButton()
            }?.also {
                getView()?.showLoading()
            } ?: getView()?.showEmptyState()
    }

    private fun showNewAcademyTooltip() {
        if (!isAcademyEnabled()) return

        val tooltip = TenantDetailTooltip.tenantDetailNewAcademyTab
        // The hasSlots observer calls this on every emission, so only the tooltip manager's check
        // keeps the tooltip from being shown repeatedly.
        if (!tooltipManager.shouldAutoShow(tooltip)) return

        getView()?.showTooltip(tooltip)
    }

    fun toggleFavorite() {
        interactor.tenant.value?.let {
            favoriteManager.toggleFavorite(it)
            // Favorite status comes from favoriteManager, which is not observed here, so the
            // header has to be re-rendered by hand after the toggle.
            updateTenantState()
        }
    }

    override fun onPause() {
        super.onPause()
        disposal.disposeAll()
    }

    override fun onResume() {
        super.onResume()

        interactor.tenant.observe {
            updateTenantState()
        }.addTo(disposal)

        interactor.memberships.observe {
            updateViewSections()
        }.addTo(disposal)

        // Slots decide whether the academy tab is visible, so both the tooltip and the tab list
        // are refreshed when they change.
        interactor.hasSlots.observe {
            showNewAcademyTooltip()
            updateViewSections()
        }.addTo(disposal)

        // Runs after the observers are registered, and runs on every resume, but it only acts
        // while an action is still pending.
        handleBookPrivateClassAction()
    }

    override fun onViewAttached() {
        super.onViewAttached()

        // Renders from whatever values are already loaded; data arriving from refresh reaches the
        // view through the observers.
        updateViewSections()

        interactor.refresh()

        interactor.tenant.value?.let {
            // The open event is posted only if a tenant is already loaded at attach time; a tenant
            // that arrives later through refresh posts no open event.
            appEventManager.post(TenantEvent.tenantDetailDidOpen(it, selectedSection))
        }
    }

    fun selectSection(section: TenantDetailSection) {
        // Stored so that later renders and the private-class click event use the newly chosen
        // section.
        selectedSection = section
        renderSelectedSection()

        interactor.tenant.value?.let {
            appEventManager.post(TenantEvent.tenantDetailChangeSection(it, section))
        }
    }

    fun openBookPrivateClass() {
        // The click event also needs a user value, but navigation only needs a subscription intent
        // for the tenant, so it can open even when no event is posted.
        interactor.tenant.value?.let { tenant ->
            interactor.getUserLiveData().value?.let {
                appEventManager.post(TenantEvent.bookPrivateClassClick(selectedSection, tenant, it))
            }
            externalIntentProvider.tenantSubscriptionIntent(tenant)?.let {
                navigationManager.show(it, NavigationAnimation.present)
            }
        }
    }

    fun shareTenant() {
        val tenant = interactor.tenant.value ?: return

        shareManager.shareTenant(tenant)
        appEventManager.post(TenantEvent.tenantDetailShare(tenant))
    }

    fun openLiveTv() {
        val tenant = interactor.tenant.value ?: return
        // A tenant without a liveTvUrl makes this a no-op, the same condition that sets
        // hasLiveCamera to false in the header state.
        val url = tenant.liveTvUrl ?: return

        outgoingManager.openUrl(url)
        appEventManager.post(TenantEvent.tenantDetailLiveTVOpen(tenant))
    }
}
