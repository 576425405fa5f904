/*
 * Menu action holding only its type, which the extension functions map to an icon and a title.
 */
package com.gardator.common_utils.contextualmenu

open class ContextualMenuAction(
    val type: ContextualMenuActionType
)
