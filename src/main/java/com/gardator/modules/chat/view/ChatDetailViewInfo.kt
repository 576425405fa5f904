/*
 * Title, optional warning text and header type, which showDetail applies together.
 */
package com.gardator.modules.chat.view

data class ChatDetailViewInfo(
    val name: String,
    val warningInfo: String?,
    val type: ChatDetailViewType
) {
    
}
