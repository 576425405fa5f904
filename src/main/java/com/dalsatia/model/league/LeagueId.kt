package com.dalsatia.model.league

import com.dalsatia.model.generic.Id

// / League identifier.
class LeagueId(value: Any) : Id(value) {
    
}
