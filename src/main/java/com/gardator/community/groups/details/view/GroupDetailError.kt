/*
 * Sealed exception hierarchy: a singleton denial case and a generic case with optional message.
 */
package com.gardator.community.groups.details.view

sealed class GroupDetailError : Exception() {

    object denied : GroupDetailError()
    data class generic(val errorMessage: String? = null) : GroupDetailError()
}
