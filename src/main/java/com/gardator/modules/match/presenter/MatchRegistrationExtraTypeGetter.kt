/*
 * Reads the product type of a match registration extra, as a reusable function object.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.MatchRegistrationExtra
import com.dalsatia.model.ProductExtraType

object MatchRegistrationExtraTypeGetter : (MatchRegistrationExtra) -> ProductExtraType {

    override fun invoke(it: MatchRegistrationExtra) = it.product.type

}
