/*
 * Sending user; its id builds the message adapter, and any change rebuilds it.
 */
package com.gardator.modules.chat.view

data class ChatDetailViewSender(val id: String, val name: String, val picture: String?)
