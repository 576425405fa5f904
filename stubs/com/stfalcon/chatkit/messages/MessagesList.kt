// Stand-in for ChatKit (com.github.stfalcon:chatkit, not served): the message list. The newest
// message (the first item of the adapter) is drawn at the bottom.
package com.stfalcon.chatkit.messages

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MessagesList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
    }
}
