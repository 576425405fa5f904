/*
 * Contract for rendering the blocked accounts list from a state object.
 */
package com.gardator.modules.social.profile.view

import com.synedor.core.IView

interface ISocialProfileBlockedAccountsListView : IView {

    fun showBlockedAccounts(state: SocialProfileBlockedAccountsState)
}
