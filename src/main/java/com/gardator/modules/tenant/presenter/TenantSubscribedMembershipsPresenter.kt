/*
 * Loads the memberships listed for the user, attaches each one's tenant name and paid-until date,
 * and renders them with a loading, loaded or error status. onResume renders loading and starts the
 * chain: the list from categoriesService, tenant names from tenantService, expiration dates from
 * stripeService, then setMemberships stores the result and renders loaded. membershipList is the
 * only state and survives across resumes, so setMemberships can compare against the previous list
 * and show a downgrade dialog when it shrank. A failed membership fetch or checkout-link request
 * renders the error status; a failed expiration lookup logs and keeps the list without dates.
 */
package com.gardator.modules.tenant.presenter

import com.dalsatia.model.tenant.Membership
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.ICategoriesService
import com.dalsatia.service.IStripeService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.profileMembershipsUrl
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.logger.Log
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.coordinator.TenantIntentProvider
import com.gardator.modules.tenant.view.ITenantSubscribedMembershipsView
import com.gardator.modules.tenant.view.MembershipViewItem
import com.gardator.modules.tenant.view.TenantSubscribedMembershipsState
import com.gardator.modules.tenant.view.TenantSubscribedMembershipsStatus
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

internal class TenantSubscribedMembershipsPresenter(
    private val categoriesService: ICategoriesService,
    private val stripeService: IStripeService,
    private val tenantService: ITenantService,
    private val userService: IUserService,
    private val externalIntentProvider: TenantIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
) : Presenter<ITenantSubscribedMembershipsView>() {

    /**
     * Last list rendered; empty until the first load completes and kept across resumes.
     */
    private var membershipList: List<Membership> = emptyList()

    private fun fetchSubscribedMemberships() {
        categoriesService.getPopularCategories(null)
            .flatMap { subscribedMemberships ->
                tenantService.fetchTenantsByIds(subscribedMemberships.map(Membership::tenantId))
                    .map { tenantList ->
                        // Memberships whose tenant can't be resolved are dropped
                        subscribedMemberships.mapNotNullCatching { membership ->
                            val tenant = tenantList.findLast { it.id == membership.tenantId }
                            // If several fetched tenants share an id, findLast takes the name of
                            // the last one.
                            val name = tenant?.name ?: return@mapNotNullCatching null
                            membership.copy(tenantName = name)
                        }
                    }
            }
            .onFulfilled {
                fetchPaidUntil(it)
            }
            .fail2 {
                renderState(TenantSubscribedMembershipsStatus.error)
            }
    }

    private fun fetchPaidUntil(membershipList: List<Membership>) {
        // With no user session this returns without rendering, so the loading status stays on
        // screen.
        val userId = userService.observeUserSession().value ?: return

        stripeService.fetchSubscriptionExpiration(
            userId = userId,
            membershipProductIds = membershipList.mapNotNullCatching { it.membershipProductId },
        ).onFulfilled {
            val newMembershipList = membershipList.toMutableList()
            // Each expiration record updates only the first membership with the same product id.
            // Memberships with no matching record keep their existing paidUntil.
            it.forEach { subscibedMemberships ->
                newMembershipList.findFirstIndexInList { membership ->
                    membership.membershipProductId == subscibedMemberships.membershipProductId
                }?.let { index ->
                    newMembershipList[index] =
                        newMembershipList[index].copy(paidUntil = subscibedMemberships.paidUntil)
                }
            }
            setMemberships(newMembershipList)
        }.fail2 {
            Log.error("TenantSubscribedMembershipsPresenter", "fetchPaidUntil error: $it", it)

            // On failure the names-only list is still stored and rendered as loaded.
            setMemberships(newValue = membershipList)
        }
    }

    private fun setMemberships(newValue: List<Membership>) {
        val oldValue = membershipList
        // oldValue is the list from the previous load. For example, 3 memberships before and 2 now
        // shows the dialog, while the first load from an empty list never does.
        if (membershipList.isNotEmpty() && oldValue.size > newValue.size) {
            showDowngradeDialog()
        }

        // Assigned before rendering because renderState builds the view items from membershipList.
        membershipList = newValue
        renderState(TenantSubscribedMembershipsStatus.loaded)
    }

    private fun showDowngradeDialog() {
        val dialog = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.h0)
            .withMessage(R.string.g0)
            .withPositiveAction(R.string.e0)

        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    private fun showErrorMessage() {
        messageBarManager.showError(
            title = getString(R.string.l0),
            message = getString(R.string.k0),
        )
    }

    private fun renderState(status: TenantSubscribedMembershipsStatus) {
        // An error also shows the message bar, and the view still receives the current list, which
        // may be from an earlier load.
        if (status == TenantSubscribedMembershipsStatus.error) showErrorMessage()

        getView()?.renderState(
            TenantSubscribedMembershipsState(
                memberships = membershipList.map { it.toViewItem(isSelected = false) },
                status = status,
            )
        )
    }

    fun openMembershipLink(item: MembershipViewItem) {
        val userId = userService.observeUserSession().value ?: return
        // The checkout link carries a deeplink back to the profile memberships screen as its
        // return target.
        val returnUrl = AppLink.Module.Profile.Memberships.profileMembershipsUrl()

        stripeService.createCheckoutLink(
            userId = userId,
            deeplink = returnUrl,
            tenantId = TenantId(item.tenantId)
        ).onFulfilled {
            // A null link or a missing intent does nothing and does not render the error status.
            it?.let {
                externalIntentProvider.urlIntent(it)?.let {
                    navigationManager.show(it, NavigationAnimation.present)
                }
            }
        }
        .fail2 {
            renderState(TenantSubscribedMembershipsStatus.error)
        }
    }

    override fun onResume() {
        super.onResume()

        // Loading is rendered together with any list kept from a previous resume.
        renderState(TenantSubscribedMembershipsStatus.loading)
        fetchSubscribedMemberships()
    }
}
