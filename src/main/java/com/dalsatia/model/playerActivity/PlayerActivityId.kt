/*
 * Typed identifier for a player activity, passing any raw id value to the generic Id base.
 */
package com.dalsatia.model.playerActivity

import com.dalsatia.model.generic.Id

class PlayerActivityId(value: Any) : Id(value)
