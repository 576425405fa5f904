/*
 * A content-type function that returns null for any item, whatever it is.
 */
package com.gardator.modules.profile.profile.view

internal object NoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
