/*
 * Maps any item to null, so every item gets the same result.
 */
package com.gardator.modules.match.view.p2peval

object LevelRatingItemContentType : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? = null
}
