/*
 * Pairs a match player's name with an optional picture reference.
 */
package com.dalsatia.model.chat

data class ChatMatchPlayer(val name: String, val picture: String?)
