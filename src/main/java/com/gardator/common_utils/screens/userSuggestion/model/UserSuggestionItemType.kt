/*
 * Two list entry kinds: a wrapped suggested user or a single contact-permission prompt.
 */
package com.gardator.common_utils.screens.userSuggestion.model

sealed class UserSuggestionItemType {
    data class user(val item : UserSuggestionItem) : UserSuggestionItemType()
    object contactPermission : UserSuggestionItemType()
}
