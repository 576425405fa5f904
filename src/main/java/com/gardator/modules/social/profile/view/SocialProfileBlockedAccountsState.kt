package com.gardator.modules.social.profile.view

/**
 * What the blocked-accounts list shows: the first page loading, the whole list, or the list
 * filtered by a search text. Each carries the rows to show.
 */
sealed class SocialProfileBlockedAccountsState {
    abstract val items: List<SocialProfileBlockedAccount>

    data class loading(override val items: List<SocialProfileBlockedAccount>) : SocialProfileBlockedAccountsState()

    data class loaded(override val items: List<SocialProfileBlockedAccount>) : SocialProfileBlockedAccountsState()

    data class filtered(override val items: List<SocialProfileBlockedAccount>) : SocialProfileBlockedAccountsState()
}
