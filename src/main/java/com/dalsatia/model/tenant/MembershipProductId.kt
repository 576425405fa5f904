/*
 * Typed identifier for membership products that wraps any raw value through Id.
 */
package com.dalsatia.model.tenant

import com.dalsatia.model.generic.Id

class MembershipProductId(value: Any) : Id(value)
