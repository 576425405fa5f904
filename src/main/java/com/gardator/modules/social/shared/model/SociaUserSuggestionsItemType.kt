/*
 * Lists the row kinds in a user suggestion list: one user or a contact-permission row.
 */
package com.gardator.modules.social.shared.model

sealed class SociaUserSuggestionsItemType {

    data class user(val item: SocialUserItem) : SociaUserSuggestionsItemType()

    object contactPermission : SociaUserSuggestionsItemType()
}
