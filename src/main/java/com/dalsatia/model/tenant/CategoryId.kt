/*
 * Typed identifier for categories that wraps any raw value through Id.
 */
package com.dalsatia.model.tenant

import com.dalsatia.model.generic.Id

class CategoryId(value: Any) : Id(value)
