/*
 * A singleton usable wherever a () -> Unit callback is expected; invoking it does nothing.
 */
package com.synedor.compose.components.list

internal object CardPreviewOneAction4 : () -> Unit {

    override fun invoke() {}
}
