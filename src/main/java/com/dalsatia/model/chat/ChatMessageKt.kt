/*
 * Gives the URL of an image message, or null for any other payload.
 */
@file:JvmName("ChatMessageKt")

package com.dalsatia.model.chat

fun ChatMessage.imageUrl(): String? =
    when(val type = this.data) {
        is ChatMessage.DataType.image -> type.url
        else -> null
    }
