/*
 * Stages of the creation request, from idle through loading to error or success.
 */
package com.gardator.community.groups.create.view

sealed class GroupCreateStatus {
    object idle : GroupCreateStatus()
    object loading : GroupCreateStatus()
    data class error(val error: GroupCreateError) : GroupCreateStatus()
    object success : GroupCreateStatus()
}
