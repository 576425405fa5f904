/*
 * Open Id subtype for tenant identifiers, which other classes may extend.
 */
package com.dalsatia.model.tenant

import com.dalsatia.model.generic.Id

open class TenantId(
    value: Any,
) : Id(value = value)
