// Stand-in for ChatKit (com.github.stfalcon:chatkit, not served): a text field with an attachment
// button and a send button. Sending hands the text to the input listener and clears the field
// when the listener accepts it.
package com.stfalcon.chatkit.messages

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

class MessageInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun interface InputListener {
        fun onSubmit(input: CharSequence): Boolean
    }

    fun interface AttachmentsListener {
        fun onAddAttachments()
    }

    val inputEditText = EditText(context)
    val attachmentButton = Button(context).apply { text = "+" }
    val sendButton = Button(context).apply { text = "Send" }

    private var inputListener: InputListener? = null
    private var attachmentsListener: AttachmentsListener? = null

    init {
        orientation = HORIZONTAL
        addView(attachmentButton)
        addView(inputEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton)
        attachmentButton.setOnClickListener { attachmentsListener?.onAddAttachments() }
        sendButton.setOnClickListener {
            val text = inputEditText.text ?: return@setOnClickListener
            if (text.isNotBlank() && inputListener?.onSubmit(text) == true) {
                inputEditText.setText("")
            }
        }
    }

    fun setInputListener(listener: InputListener?) {
        inputListener = listener
    }

    fun setAttachmentsListener(listener: AttachmentsListener?) {
        attachmentsListener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        attachmentButton.isEnabled = enabled
        sendButton.isEnabled = enabled
    }
}
