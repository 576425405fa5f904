/*
 * A sealed set of three shapes for a community location item: a place, a place with a court and an
 * optional user place type, or a tenant. A when over it without else needs all three branches.
 */
package com.gardator.common_utils.model

import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.dalsatia.model.tenant.Tenant

sealed class CommunityLocationItemMode {

    data class place(val place: Place) : CommunityLocationItemMode()

    data class placeWithCourt(val place: Place,
                              val court: Court,
                              val typeOfUserPlace: TypeOfUserPlace?) : CommunityLocationItemMode()

    data class tenant(val tenant: Tenant) : CommunityLocationItemMode()
}
