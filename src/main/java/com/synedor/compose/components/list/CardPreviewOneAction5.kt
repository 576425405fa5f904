/*
 * A singleton usable wherever a () -> Unit callback is expected; invoking it does nothing.
 */
package com.synedor.compose.components.list

internal object CardPreviewOneAction5 : () -> Unit {

    override fun invoke() {}
}
