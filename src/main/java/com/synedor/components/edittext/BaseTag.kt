/*
 * Basic tag holding an id and name: id "42" and name "Ann" give mention "@Ann" and markup
 * "<@42|Ann>".
 */
package com.synedor.components.edittext

import java.util.Locale

open class BaseTag(val id: String, val name: String) : TagInterface {
    override fun toMention(): String {
        return String.format(Locale.getDefault(), "@%s", name)
    }

    override fun toMarkup(): String {
        return String.format(Locale.getDefault(), "<@%s|%s>", id, name)
    }
}
