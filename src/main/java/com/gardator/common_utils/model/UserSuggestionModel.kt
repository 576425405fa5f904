/*
 * Holds a suggested user's avatar, id and name and renders it as a tag, either as markup carrying
 * the id or as a visible mention.
 */
package com.gardator.common_utils.model

import com.synedor.components.edittext.TagInterface
import java.util.Locale

class UserSuggestionModel(
    val avatar: String,
    val id: String,
    val name: String
) : TagInterface {
    // Markup form of the mention: <@id|name>
    override fun toMarkup(): String {
        return String.format(Locale.getDefault(), "<@%s|%s>", id, name)
    }

    /**
     * Leaves out the id, so two users with the same name give identical mentions.
     */
    override fun toMention(): String {
        return String.format(Locale.getDefault(), "@%s", name)
    }
}
