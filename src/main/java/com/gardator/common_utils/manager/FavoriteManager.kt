/*
 * Adds and removes tenant favorites through the favorite service and posts matching app events. It
 * also fetches favorites once at construction and posts them. When a logged-in user adds a
 * non-private tenant, the user's linked account with that tenant is checked. Unless that account
 * already accepts commercial messages, a dialog with a checkbox is shown. If the checkbox is
 * ticked, the dialog's action sets commercial consent, joining the tenant first when there is no
 * linked account.
 */
package com.gardator.common_utils.manager

import com.synedor.utils.getString
import androidx.lifecycle.LiveData
import com.dalsatia.model.tenant.BookingType
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.R
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.components.checkbox.GardatorCheckbox

internal class FavoriteManager(
        private val appEventManager: IAppEventManager,
        private val navigationManager: INavigationManager,
        private val loginState: LiveData<Boolean>,
        private val favoriteService: IFavoriteService,
        private val userService: IUserService
) : IFavoriteManager {

    init {
        // The fetch starts during construction, so the loaded event is posted later, once the
        // promise is fulfilled.
        favoriteService.fetchFavorites().onFulfilled { tenants -> appEventManager.post(CommonEvent.favoritesLoaded(tenants)) }
    }

    private fun createFavoriteCheckbox(descriptionText: String?): GardatorCheckbox {
        val context = navigationManager.getContext()

        return GardatorCheckbox(context).apply {
            bind(buttonText = getString(R.string.A0), descriptionText = descriptionText)
            // The box starts unticked, so the dialog action does nothing unless the user ticks it.
            isSelected = false
        }
    }

    /**
     * A null login value counts as logged out.
     */
    private val isLoggedIn get() = loginState.value == true

    private fun checkFavoriteRegistration(tenantId: TenantId): Promise<Boolean> {
        // A linked account on the cached user answers true without a network call. Otherwise any
        // tenant user with a linked account counts as registered.
        userService.user.value?.getLinkedAccount(tenantId)?.let { return Promise(true) }
        return userService.fetchTenantUsers(tenantId)
                .map { users -> users.any { it.getLinkedAccount(tenantId) != null } }
                .thenReturn(false)
    }

    private fun showFavoriteDialog(tenant: Tenant, withRegister: Boolean) {
        // The extra description appears only when the user still has to join the tenant.
        val checkbox = createFavoriteCheckbox(if (withRegister) getString(R.string.z0) else null)
        val intent = DialogIntent()
                .withTitle(com.synedor.utils.Context.getFormattedString(R.string.B0, tenant.name))
                .withCustomView(checkbox)
                .withNegativeAction(getString(R.string.k0)) {
                    val selected = checkbox.isSelected
                    if (!selected) return@withNegativeAction
                    // Without a linked account, consent is set only after joinTenant succeeds.
                    if (withRegister) {
                        userService.joinTenant(tenant.id)
                                .onFulfilled {
                                    userService.setCommercialConsent(tenant.id, selected)
                                }
                    } else {
                        userService.setCommercialConsent(tenant.id, selected)
                    }
                }
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    override fun toggleFavorite(tenant: Tenant) {
        // The state is read before toggling so that the dialog logic sees whether this call adds
        // or removes.
        val wasFavorite = favoriteService.isFavorite(tenant)
        if (wasFavorite) {
            favoriteService.removeFavorite(tenant)
            appEventManager.post(CommonEvent.favoriteRemove(tenant))
        } else {
            favoriteService.addFavorite(tenant)
            appEventManager.post(CommonEvent.favoriteAdd(tenant))
        }
        // The dialog is considered only on an add, for a logged-in user, and for a tenant whose
        // booking type is not PRIVATE.
        if (isLoggedIn && !wasFavorite && tenant.bookingType != BookingType.PRIVATE) {
            checkFavoriteRegistration(tenant.id).onFulfilled { registered ->
                if (registered && userService.user.value?.getLinkedAccount(tenant.id)?.acceptsCommercial == true) return@onFulfilled
                showFavoriteDialog(tenant, !registered)
            }
        }
    }

    override fun isFavorite(tenant: Tenant) = favoriteService.isFavorite(tenant)
}
