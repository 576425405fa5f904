// Stand-in for ChatKit (com.github.stfalcon:chatkit, not served): which holder class and layout
// show each kind of message (incoming or outgoing text, image, registered content types) and the
// date headers, and the base holders the app's holders extend.
package com.stfalcon.chatkit.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardator.R
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.commons.models.MessageContentType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageHolders {

    fun interface ContentChecker<MESSAGE : IMessage> {
        fun hasContentFor(message: MESSAGE?, type: Byte): Boolean
    }

    private class Config(val holder: Class<out RecyclerView.ViewHolder>, val layout: Int)

    private class ContentType(
        val type: Byte,
        val incoming: Config,
        val outcoming: Config,
        val checker: ContentChecker<IMessage>
    )

    private var incomingText = Config(IncomingTextMessageViewHolder::class.java, R.layout.chat_incoming_message_text_item)
    private var outcomingText = Config(OutcomingTextMessageViewHolder::class.java, R.layout.chat_outcoming_message_text_item)
    private var incomingImage = Config(IncomingImageMessageViewHolder::class.java, R.layout.chat_incoming_message_image_item)
    private var outcomingImage = Config(OutcomingImageMessageViewHolder::class.java, R.layout.chat_outcoming_message_image_item)
    private var dateHeaderLayout = R.layout.chat_date_header_view_item
    private val contentTypes = mutableListOf<ContentType>()

    fun setIncomingTextConfig(holder: Class<out BaseMessageViewHolder<*>>, layout: Int) = apply {
        incomingText = Config(holder, layout)
    }

    fun setOutcomingTextConfig(holder: Class<out BaseMessageViewHolder<*>>, layout: Int) = apply {
        outcomingText = Config(holder, layout)
    }

    fun setIncomingImageConfig(holder: Class<out BaseMessageViewHolder<*>>, layout: Int) = apply {
        incomingImage = Config(holder, layout)
    }

    fun setOutcomingImageConfig(holder: Class<out BaseMessageViewHolder<*>>, layout: Int) = apply {
        outcomingImage = Config(holder, layout)
    }

    fun setDateHeaderLayout(layout: Int) = apply {
        dateHeaderLayout = layout
    }

    @Suppress("UNCHECKED_CAST")
    fun <MESSAGE : IMessage> registerContentType(
        type: Byte,
        incomingHolder: Class<out BaseMessageViewHolder<*>>,
        incomingLayout: Int,
        outcomingHolder: Class<out BaseMessageViewHolder<*>>,
        outcomingLayout: Int,
        checker: ContentChecker<MESSAGE>
    ) = apply {
        contentTypes += ContentType(
            type,
            Config(incomingHolder, incomingLayout),
            Config(outcomingHolder, outcomingLayout),
            checker as ContentChecker<IMessage>
        )
    }

    /** View types: 0 is a date header, then two per kind (incoming, outgoing). */
    internal fun viewTypeFor(message: IMessage, outcoming: Boolean): Int {
        val index = contentTypes.indexOfFirst { it.checker.hasContentFor(message, it.type) }
        val kind = when {
            index >= 0 -> index + 2
            message is MessageContentType.Image && message.getImageUrl() != null -> 1
            else -> 0
        }
        return 1 + kind * 2 + if (outcoming) 1 else 0
    }

    private fun configFor(viewType: Int): Config {
        val kind = (viewType - 1) / 2
        val outcoming = (viewType - 1) % 2 == 1
        return when (kind) {
            0 -> if (outcoming) outcomingText else incomingText
            1 -> if (outcoming) outcomingImage else incomingImage
            else -> contentTypes[kind - 2].let { if (outcoming) it.outcoming else it.incoming }
        }
    }

    internal fun createHolder(parent: ViewGroup, viewType: Int, imageLoader: ImageLoader?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == DATE_HEADER) {
            return DateHeaderViewHolder(inflater.inflate(dateHeaderLayout, parent, false))
        }
        val config = configFor(viewType)
        val view = inflater.inflate(config.layout, parent, false)
        val holder = config.holder.getConstructor(View::class.java, Any::class.java).newInstance(view, null)
        (holder as? BaseMessageViewHolder<*>)?.imageLoader = imageLoader
        return holder
    }

    internal class DateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(text: String) {
            (itemView.findViewById<TextView>(R.id.messageText) ?: itemView as? TextView)?.text = text
        }
    }

    abstract class BaseMessageViewHolder<MESSAGE : IMessage>(itemView: View, val payload: Any?) :
        RecyclerView.ViewHolder(itemView) {
        internal var selected = false
        var imageLoader: ImageLoader? = null

        fun isSelected(): Boolean = selected

        abstract fun onBind(message: MESSAGE)
    }

    /** Binds the time of the message, when the layout has a time label. */
    open class BaseIncomingMessageViewHolder<MESSAGE : IMessage>(itemView: View, payload: Any?) :
        BaseMessageViewHolder<MESSAGE>(itemView, payload) {
        protected val time: TextView? = itemView.findViewById(R.id.messageTime)

        override fun onBind(message: MESSAGE) {
            time?.text = message.getCreatedAt()?.let(::formatTime)
            itemView.isSelected = isSelected()
        }
    }

    open class BaseOutcomingMessageViewHolder<MESSAGE : IMessage>(itemView: View, payload: Any?) :
        BaseIncomingMessageViewHolder<MESSAGE>(itemView, payload)

    open class IncomingTextMessageViewHolder<MESSAGE : IMessage>(itemView: View, payload: Any?) :
        BaseIncomingMessageViewHolder<MESSAGE>(itemView, payload) {
        protected val text: TextView? = itemView.findViewById(R.id.messageText)

        override fun onBind(message: MESSAGE) {
            super.onBind(message)
            text?.text = message.getText()
        }
    }

    open class OutcomingTextMessageViewHolder<MESSAGE : IMessage>(itemView: View, payload: Any?) :
        IncomingTextMessageViewHolder<MESSAGE>(itemView, payload)

    open class IncomingImageMessageViewHolder<MESSAGE : MessageContentType.Image>(itemView: View, payload: Any?) :
        BaseIncomingMessageViewHolder<MESSAGE>(itemView, payload) {
        // A platform-typed field in ChatKit: null where the holder's layout has no image view (the
        // match and location cells), which only fails if a subclass reads it.
        protected lateinit var image: ImageView
        protected val imageOverlay: View? = itemView.findViewById(R.id.imageOverlay)

        init {
            itemView.findViewById<ImageView?>(R.id.image)?.let { image = it }
        }

        override fun onBind(message: MESSAGE) {
            super.onBind(message)
            if (::image.isInitialized) imageLoader?.loadImage(image, message.getImageUrl(), payload)
        }
    }

    open class OutcomingImageMessageViewHolder<MESSAGE : MessageContentType.Image>(itemView: View, payload: Any?) :
        IncomingImageMessageViewHolder<MESSAGE>(itemView, payload)

    companion object {
        internal const val DATE_HEADER = 0

        private fun formatTime(date: Date): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    }
}
