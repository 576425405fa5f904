/*
 * Holds one chat message for display: sender details, time, an opaque payload and a typed body. As
 * a data class, its equality includes data.
 */
package com.gardator.modules.chat.model

import com.dalsatia.model.chat.ChatMatchItem
import java.util.Date

data class ChatMessageItem(
    val data: Any,
    val id: String,
    val date: Date,
    val message: MessageType,
    val userId: String,
    val userName: String,
    val userPhotoUrl: String?,
    val userOnline: Boolean,
    val userColor: Int,
    val userBadge: Int?,
    val userIsMe: Boolean,
) {
    /**
     * This is a closed set, so a `when` over it can be exhaustive. The deleted and unknown cases
     * are singletons with no content.
     */
    sealed class MessageType {
        data class system(val message: String) : MessageType()
        data class text(val text: String) : MessageType()
        data class image(val url: String) : MessageType()
        data class match(val match: ChatMatchItem) : MessageType()
        data class location(val lat: Double, val lon: Double) : MessageType()
        object deleted : MessageType()
        object unknown : MessageType()
    }
}
