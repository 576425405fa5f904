/*
 * Declares court creation and update under a place id. Both resolve to the whole Place rather than
 * the court, and update reuses the creation request type.
 */
package com.dalsatia.service

import com.dalsatia.model.location.Place

import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.CourtCreateRequest
import com.gardator.foundation.promise.Promise

interface ICourtService { fun createCourt(placeId: Id, court: CourtCreateRequest): Promise<Place>; fun updateCourt(placeId: Id, court: Id, courtRequest: CourtCreateRequest): Promise<Place> }
