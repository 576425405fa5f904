/*
 * One player entry to edit; every field is optional and defaults to null.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id

data class PlayerActivityPlayersEditOptionItem(
    val userId: Id? = null,
    val contactId: Id? = null,
    val contactName: String? = null,
    val referrerUserId: Id? = null
)
