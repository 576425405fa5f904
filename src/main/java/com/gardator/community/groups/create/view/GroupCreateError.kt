/*
 * Reasons a group creation can fail, carried inside an error status.
 */
package com.gardator.community.groups.create.view

sealed class GroupCreateError {
    data class generic(val errorMessage: String? = null) : GroupCreateError()
    object limitReached : GroupCreateError()
}
