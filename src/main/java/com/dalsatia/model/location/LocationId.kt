/*
 * Gives location identifiers their own open Id subtype wrapping any value.
 */
package com.dalsatia.model.location

import com.dalsatia.model.generic.Id

open class LocationId(value: Any) : Id(value)
