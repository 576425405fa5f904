/*
 * Describes a class player by id and guest flag; level, name and picture may be null.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.generic.Id

data class AcademyClassPlayerItem(
    val id: Id,
    val level: Double?,
    val name: String?,
    val picture: String?,
    val isGuest: Boolean,
)
