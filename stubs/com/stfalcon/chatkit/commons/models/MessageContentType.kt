// Stand-in for ChatKit (com.github.stfalcon:chatkit, not served): marks a message with content
// other than text; Image messages carry the address of their picture.
package com.stfalcon.chatkit.commons.models

interface MessageContentType : IMessage {
    interface Image : IMessage {
        fun getImageUrl(): String?
    }
}
