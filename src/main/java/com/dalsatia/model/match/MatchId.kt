/*
 * Id subclass for matches that passes its value straight to Id.
 */
package com.dalsatia.model.match

import com.dalsatia.model.generic.Id

open class MatchId : Id {

    constructor(value: Any) : super(value)
}
