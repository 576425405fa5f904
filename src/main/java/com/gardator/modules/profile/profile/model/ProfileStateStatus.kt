/*
 * Profile status: loading, open, privy, or blocked with a flag for showing unblock.
 */
package com.gardator.modules.profile.profile.model

sealed class ProfileStateStatus {
    object loading : ProfileStateStatus()
    object open : ProfileStateStatus()
    data class blocked(val showUnblock: Boolean) : ProfileStateStatus()
    object privy : ProfileStateStatus()
}
