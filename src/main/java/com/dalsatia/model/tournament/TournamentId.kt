/*
 * Typed identifier for tournaments, built from any raw id value.
 */
package com.dalsatia.model.tournament

import com.dalsatia.model.generic.Id

class TournamentId : Id {
    constructor(value: Any) : super(value)
}
