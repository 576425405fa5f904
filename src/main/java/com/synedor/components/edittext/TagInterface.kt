/*
 * Converts a tag to its displayed mention and its stored markup.
 */
package com.synedor.components.edittext

interface TagInterface {
    fun toMention(): String?
    fun toMarkup(): String?
}
