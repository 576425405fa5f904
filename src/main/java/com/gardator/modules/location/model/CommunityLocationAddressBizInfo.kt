package com.gardator.modules.location.model

import com.dalsatia.model.generic.Address

/**
 * The business a picked autocomplete row stands for: its place id, its name and its address.
 */
data class CommunityLocationAddressBizInfo(val placeId: String, val mainText: String, val address: Address)
