/*
 * Returns the user's full name cut to ten characters, or an empty string.
 */
package com.gardator.modules.home.coordinator

import com.dalsatia.service.IUserService

fun IUserService.userFirstName(): String =
    user.value
            ?.fullName
            ?.take(10)
            ?: ""
