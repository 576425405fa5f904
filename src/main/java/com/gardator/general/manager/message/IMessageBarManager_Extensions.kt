/*
 * Adds a way to show a generic message's localized text through the message bar's success style.
 */
package com.gardator.general.manager.message

import com.dalsatia.model.generic.Message
import com.gardator.mozart.managers.message.IMessageBarManager

/**
 * Presents a [message] via [IMessageBarManager.showSuccess]
 */
fun IMessageBarManager.showMessage(message: Message) {
    showSuccess(message.localizedMessage)
}
