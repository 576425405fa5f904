/*
 * Group identifier type that reuses Id's handling of any raw value.
 */
package com.dalsatia.model.groups

import com.dalsatia.model.generic.Id

class GroupId(value: Any) : Id(value)
