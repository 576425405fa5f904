/*
 * Who holds the chat lock; lockedByMe diverts input and attachments to unlocking.
 */
package com.gardator.modules.chat.view

enum class ChatDetailViewLockStatus {
    unlocked,
    lockedByOther,
    lockedByMe
}
