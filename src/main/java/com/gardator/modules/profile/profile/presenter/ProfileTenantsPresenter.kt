/*
 * Builds the clubs section of a profile from the interactor's tenants, using the same action,
 * result and state flow as the players section. On tenantsLoaded the current tenants are read, and
 * each one becomes an item holding the tenant, its name and its first image. The section title
 * names the viewed user unless the profile is the viewer's own. An empty list yields the empty
 * state, worded differently for one's own profile and for another's, and hideSection yields the
 * hidden state. reduce maps each result directly to a state without using the current one.
 */
package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.profile.R
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantItem
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsAction
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsResult
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

internal class ProfileTenantsPresenter(private val interactor: ProfileInteractor) :
    MVIPresenter<ProfileTenantsState, ProfileTenantsAction, ProfileTenantsResult>(ProfileTenantsState.loading) {

    override fun performAction(action: ProfileTenantsAction, results: (ProfileTenantsResult) -> Unit) {
        fun emitTenantsResult() {
            // When the tenants have not arrived, the action returns without emitting any result
            // and the state stays as it was, which is loading at first. The players section
            // instead treats missing users as an empty list.
            val tenants = interactor.getTenants().value ?: return
            val sectionTitle = if (interactor.isOwnProfile()) {
                Context.getString2(R.string.profile__clubs_section_title)
            } else {
                // Takes the first word of the full name, or an empty string when the user or the
                // name is null.
                Context.getFormattedString(R.string.profile__clubs_section_user_title, interactor.getUser().value?.fullName?.split(" ")?.firstOrNull() ?: "")
            }

            if (tenants.isEmpty()) {
                results(
                    ProfileTenantsResult.empty(
                        sectionTitle,
                        Context.getString2(R.string.profile__clubs_empty_state_title),
                        if (interactor.isOwnProfile()) {
                            Context.getString2(R.string.profile__clubs_empty_state_description)
                        } else {
                            Context.getFormattedString(R.string.profile__clubs_user_empty_state_description,  interactor.getUser().value?.fullName?.split(" ")?.firstOrNull() ?: "")
                        }
                    )
                )
            } else {
                results(ProfileTenantsResult.ended(sectionTitle, tenants.map(::createTenantItem)))
            }
        }

        when (action) {
            ProfileTenantsAction.tenantsLoaded -> emitTenantsResult()
            ProfileTenantsAction.hideSection -> results(ProfileTenantsResult.hidden)
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: ProfileTenantsState,
        result: ProfileTenantsResult
    ): ProfileTenantsState {
        return when (result) {
            ProfileTenantsResult.started -> ProfileTenantsState.loading
            is ProfileTenantsResult.error -> ProfileTenantsState.error(result.errorMessage)
            is ProfileTenantsResult.ended -> ProfileTenantsState.loaded(result.sectionTitle, result.tenants)
            is ProfileTenantsResult.empty -> ProfileTenantsState.empty(result.sectionTitle, result.title, result.message)
            ProfileTenantsResult.hidden -> ProfileTenantsState.hidden
        }
    }

    private fun createTenantItem(tenant: Tenant): ProfileTenantItem {
        return ProfileTenantItem(
            tenant,
            tenant.name,
            tenant.images.firstOrNull()
        )
    }
}
