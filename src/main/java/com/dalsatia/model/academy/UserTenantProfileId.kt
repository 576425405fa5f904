/*
 * Typed id for a user tenant profile, wrapping a raw value through Id.
 */
package com.dalsatia.model.academy

import com.dalsatia.model.generic.Id

open class UserTenantProfileId (value: Any) : Id(value)
