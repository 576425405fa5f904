/*
 * Exposes a message's text or image URL, or null for any other payload kind.
 */
@file:JvmName("ChatMessageKt")

package com.dalsatia.model

val ChatMessage.text: String?
    get() {
        return (this.data as? ChatMessage.DataType.text)?.text
    }

val ChatMessage.imageUrl: String?
    get() {
        return (this.data as? ChatMessage.DataType.image)?.url
    }
