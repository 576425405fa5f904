package com.gardator.modules.location.coordinator

import com.dalsatia.model.generic.Address
import com.dalsatia.model.location.Court
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.mozart.managers.location.model.Location

/**
 * What the address finder hands back: the device location, a picked address or a picked club.
 */
typealias AddressLocationCallback = (Location?, Address?, Tenant?) -> Unit

/**
 * What the community place screens hand back once a place is chosen or created.
 */
typealias AnyIdentifierCallback = (CommunityLocationItemMode?) -> Unit

typealias CourtCallback = (court: Court) -> Unit
