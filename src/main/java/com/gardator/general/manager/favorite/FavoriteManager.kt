/*
 * Keeps a user's favourite tenants in step with a favorite service and reports each change as an
 * app event. Construction starts a load and sends a loaded event when it resolves. Toggling flips
 * the stored state first. Then, only when a logged-in user adds a non-private tenant, it works out
 * whether the user has a linked account for that tenant, linking one automatically if needed.
 * Unless commercial communications are already accepted, it shows a checkbox dialog, and a ticked
 * confirmation records the acceptance, registering the tenant first when no link existed.
 */
package com.gardator.general.manager.favorite

import android.view.LayoutInflater
import androidx.lifecycle.LiveData
import com.dalsatia.model.tenant.BookingType
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.IUserService
import com.gardator.R
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.utils.Context

class FavoriteManager(
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val loginState: LiveData<kotlin.Boolean>,
    private val favoriteService: IFavoriteService,
    private val userService: IUserService
) : IFavoriteManager {

    /**
     * The load starts as soon as the manager is built, and the loaded event carries whatever value
     * the promise resolves with.
     */
    init {
        favoriteService.load().then {
            appEventManager.sendEvent(AppEvent.favoritesLoaded(it))
        }
    }

    /**
     * A null or not-yet-set login state counts as logged out.
     */
    private val isLoggedIn: kotlin.Boolean get() = loginState.value == true

    override fun isFavorite(tenant: Tenant): kotlin.Boolean =
        favoriteService.isFavorite(tenant)

    override fun toggleFavorite(tenant: Tenant) {
        // The state is read before the change, so true here means this call removes the favourite,
        // and the alert check below relies on that earlier value.
        val isFavorite = favoriteService.isFavorite(tenant)
        if (isFavorite) {
            favoriteService.removeFavorite(tenant)
            appEventManager.sendEvent(AppEvent.favoriteRemove(tenant))
        } else {
            favoriteService.addFavorite(tenant)
            appEventManager.sendEvent(AppEvent.favoriteAdd(tenant))
        }

        // Only additions can prompt. A removal, a logged-out user or a PRIVATE booking type
        // returns here without any dialog.
        val shouldShowCommercialAlert = isLoggedIn && !isFavorite && tenant.bookingType != BookingType.PRIVATE
        if (!shouldShowCommercialAlert) return
        isRegistered(tenant.id).then {  isRegistered ->

            val hasAcceptedCommercial =
                isRegistered && userService.user.value?.linkedAccount(tenant.id)?.acceptsCommercial == true

            // An unregistered user never counts as accepting, so the dialog appears with
            // withRegister set to true and shows the extra description.
            if (!hasAcceptedCommercial) {
                showCommercialAlert(tenant, !isRegistered)
            }
        }
    }

    /**
     * This resolves to true at once when a link already exists. Otherwise it asks autoLinkTenant
     * and checks the returned user for a link. A failed link attempt resolves to false instead of
     * rejecting, so the caller still gets an answer.
     */
    private fun isRegistered(tenantId: TenantId): Promise<kotlin.Boolean> {

        if (userService.user.value?.linkedAccount(tenantId) != null) {
            return Promise(true)
        }

        return userService.autoLinkTenant(tenantId)
                .thenMap { it.linkedAccount(tenantId) != null }
                .fulfillOnError(false)
    }

    private fun showCommercialAlert(tenant: Tenant, withRegister: kotlin.Boolean) {
        // The checkbox description is shown only when confirming would also register the user with
        // the tenant.
        val descriptionText = if (withRegister) Context.getString2(R.string.favorite_alert_commercial_communications_checkbox_desc)
            else null
        val view = customView(descriptionText = descriptionText)
        val intent = DialogIntent()
            .title(Context.getFormattedString(R.string.favorite_alert_commercial_communications_title, tenant.name))
            .customView(view)
            .positiveAction(Context.getString2(R.string.done_button)) {
                // The checkbox starts unticked, so closing with Done and no tick changes nothing.
                val acceptsCommercial = view.isSelected
                if (!acceptsCommercial) return@positiveAction

                // The linked-tenant update is chained after registration, so it runs only once
                // autoRegisterTenant resolves.
                if (withRegister) {
                    userService.autoRegisterTenant(tenant.id).then { _ ->
                        userService.updateLinkedTenant(tenant.id, acceptsCommercial)
                    }
                } else {
                    userService.updateLinkedTenant(tenant.id, acceptsCommercial)
                }
            }

        navigationManager.show(intent, DialogAnimation.standard)
    }

    private fun customView(descriptionText: String?) : GardatorCheckbox {
        // The app-wide context is used when no activity is currently shown.
        val activity = navigationManager.currentActivity ?: Context.context
        val checkboxView = GardatorCheckbox(activity)
        val inflater = LayoutInflater.from(activity)
        // The layout is inflated with the checkbox itself as the parent, filling the view that
        // gets configured below.
        inflater.inflate(R.layout.gardator_checkbox, checkboxView)

        checkboxView.configure(
            Context.getString2(R.string.favorite_alert_commercial_communications_checkbox_title),
            descriptionText
        )
        checkboxView.isSelected = false
        return checkboxView
    }
}
