/*
 * Supplies the contextual menu actions a screen should offer.
 */
package com.gardator.common_utils.contextualmenu

interface IContextualMenuActionProvider {

    fun getActions(): List<ContextualMenuAction>

}
