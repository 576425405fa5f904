// Stand-in for ChatKit (com.github.stfalcon:chatkit, not served): the adapter of the message list.
// The first item is the newest (drawn at the bottom); a date header follows the oldest message of
// each day. Clicks on registered views of a row go to their listeners; once selection mode is on,
// a long press selects a message and, while some are selected, a tap toggles them.
package com.stfalcon.chatkit.messages

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.commons.models.IMessage
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

open class MessagesListAdapter<MESSAGE : IMessage>(
    private val senderId: String?,
    private val holders: MessageHolders,
    private val imageLoader: ImageLoader?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface DateFormatter {
        fun format(date: Date): String
    }

    fun interface OnMessageViewClickListener<MESSAGE : IMessage> {
        fun onMessageViewClick(view: View, message: MESSAGE)
    }

    fun interface SelectionListener {
        fun onSelectionChanged(count: Int)
    }

    private val items = mutableListOf<Any>()
    private val viewClickListeners = mutableMapOf<Int, OnMessageViewClickListener<MESSAGE>>()
    private var dateFormatter: DateFormatter? = null
    private var selectionListener: SelectionListener? = null

    val selectedMessages = ArrayList<MESSAGE>()

    fun setDateHeadersFormatter(formatter: DateFormatter?) {
        dateFormatter = formatter
    }

    fun registerViewClickListener(viewId: Int, listener: OnMessageViewClickListener<MESSAGE>) {
        viewClickListeners[viewId] = listener
    }

    fun enableSelectionMode(listener: SelectionListener) {
        selectionListener = listener
    }

    fun unselectAllItems() {
        selectedMessages.clear()
        notifyDataSetChanged()
        selectionListener?.onSelectionChanged(0)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun addToEnd(messages: List<MESSAGE>, reverse: Boolean) {
        val added = items.filterNot { it is Date }.toMutableList()
        added.addAll(if (reverse) messages.reversed() else messages)
        items.clear()
        (added as List<MESSAGE>).forEachIndexed { index, message ->
            items.add(message)
            val date = message.getCreatedAt() ?: return@forEachIndexed
            val next = added.getOrNull(index + 1)?.getCreatedAt()
            if (next == null || !sameDay(date, next)) items.add(date)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    @Suppress("UNCHECKED_CAST")
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is Date -> MessageHolders.DATE_HEADER
        else -> (item as MESSAGE).let { holders.viewTypeFor(it, it.getUser().getId() == senderId) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        holders.createHolder(parent, viewType, imageLoader)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is Date) {
            (holder as? MessageHolders.DateHeaderViewHolder)
                ?.bind(dateFormatter?.format(item) ?: DateFormat.getDateInstance().format(item))
            return
        }
        val message = item as MESSAGE
        val messageHolder = holder as? MessageHolders.BaseMessageViewHolder<MESSAGE> ?: return
        messageHolder.selected = selectedMessages.contains(message)
        messageHolder.onBind(message)
        viewClickListeners.forEach { (viewId, listener) ->
            holder.itemView.findViewById<View>(viewId)?.setOnClickListener {
                if (selectedMessages.isEmpty()) listener.onMessageViewClick(it, message) else toggle(message)
            }
        }
        holder.itemView.setOnClickListener { if (selectedMessages.isNotEmpty()) toggle(message) }
        holder.itemView.setOnLongClickListener {
            if (selectionListener == null) return@setOnLongClickListener false
            toggle(message)
            true
        }
    }

    private fun toggle(message: MESSAGE) {
        if (!selectedMessages.remove(message)) selectedMessages.add(message)
        notifyDataSetChanged()
        selectionListener?.onSelectionChanged(selectedMessages.size)
    }

    private fun sameDay(a: Date, b: Date): Boolean {
        val first = Calendar.getInstance().apply { time = a }
        val second = Calendar.getInstance().apply { time = b }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }
}
