/*
 * Header variants for updateHeader: userHeader becomes a list footer view, banner fills the top
 * banner, and unknown hides both.
 */
package com.gardator.modules.chat.view

sealed class ChatDetailViewType {
    data class userHeader(
        val id: String,
        val name: String,
        val picture: String?,
        val description: String?,
        val interactions: String?
    ): ChatDetailViewType()
    
    data class banner(
        val title: String,
        val subtitle: String?,
    ): ChatDetailViewType()
    
    object unknown: ChatDetailViewType()
}
