/*
 * Adapts a chat message to ChatKit's message and image content interfaces. It keeps the source
 * object in data so the list adapter can inspect its real type when choosing a layout.
 */
package com.gardator.modules.chat.view.chatkit

import com.dalsatia.model.chat.ChatMatchItem
import com.gardator.R
import com.synedor.utils.Context
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.commons.models.MessageContentType
import java.util.Date

class ChatKitMessage(
    val data: Any,
    private val id: String,
    private val user: Sender,
    private val text: String?,
    private val createdAt: Date?,
    private val image: Image? = null,
    val location: Location? = null,
    val matchDetail: Match? = null,
    val systemMessage: String? = null,
) : IMessage, MessageContentType.Image, MessageContentType {
    override fun getId() = id

    override fun getUser() = user

    override fun getText() = text

    override fun getCreatedAt() = createdAt

    /**
     * Returns null when the message carries no image.
     */
    override fun getImageUrl(): String? = image?.url

    var visible: Boolean = true
    var enabled: Boolean = true

    class Image(val url: String)
    class Location(val lat: Double, val lon: Double) {
        /**
         * Computed once when the location is created; the coordinates go into the markers
         * parameter as lat,lon.
         */
        val mapUrl = "https://maps.googleapis.com/maps/api/staticmap?markers=" +
                "$lat,$lon&zoom=16&size=600x400&key=" +
                Context.getString2(R.string.maps_api_key)
    }
    class Match(val chatMatchItem: ChatMatchItem)
}
