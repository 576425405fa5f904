/*
 * Turns two community location view actions into app events posted through the event manager. It
 * never changes presenter state and never dispatches anything back. Only onAction is overridden,
 * and any other action falls through the when and is ignored.
 */
package com.gardator.modules.location.middleware

import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.location.event.LocationEvent
import com.gardator.modules.location.presenter.community.CommunityLocationActionResult
import com.gardator.modules.location.view.community.CommunityLocationViewAction
import com.gardator.modules.location.view.community.CommunityLocationViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class CommunityLocationEventsMiddleware(private val eventManager: IAppEventManager) :
    MVIMiddleware<CommunityLocationViewState, CommunityLocationViewAction, CommunityLocationActionResult>() {
    override fun onAction(
        action: CommunityLocationViewAction,
        presenter: MVIPresenter<CommunityLocationViewState, CommunityLocationViewAction, CommunityLocationActionResult>
    ) {
        when {
            action is CommunityLocationViewAction.showTenantEmptyState -> {
                // An item whose data is not a Tenant is skipped silently; the early return leaves
                // onAction without posting.
                val tenant = action.item.data as? Tenant ?: return
                // The alert event needs both a tenant and the business place info, so an item
                // lacking either posts nothing.
                val info = action.item.businessPlaceInfo ?: return
                val address = info.address
                eventManager.post(
                    LocationEvent.gardatorClubAlertShown(
                        info.placeId,
                        info.mainText,
                        address,
                        tenant
                    )
                )
            }
            action is CommunityLocationViewAction.startMatchInTenant -> {
                // Unlike the alert branch, no business place info is needed here, so only a failed
                // Tenant cast stops the post.
                val tenant = action.item.data as? Tenant ?: return
                eventManager.post(LocationEvent.startMatchFromCommunityMatch(tenant))
            }
        }
    }
}
