/*
 * A content-type function that returns null for any item, so every item gets the same type.
 */
package com.gardator.modules.discovery.view.suggestion

object NullContentTypeLambda : Function1<Any?, Void?> {

    override fun invoke(it: Any?): Void? = null
}
