/*
 * Records where a tag's markup sits: a start offset and a length. Built from a tag, it also keeps
 * the markup and the mention with every '@' removed ("@Ann" becomes "Ann"); the length-only form
 * leaves both null.
 */
package com.synedor.components.edittext

class TagIndex : TagInterface {
    constructor(start: Int, length: Int) {
        this.start = start
        this.length = length
    }

    constructor(start: Int, tag: TagInterface) {
        this.start = start
        this.setMarkup(tag.toMarkup())
        this.length = this.toMarkup()!!.length

        this.setMention(tag
            .toMention()
            ?.toCharArray()
            ?.filterNot { c ->
            c == '@'
        }
            ?.joinToString("")
        )
    }

    val start: Int
    val length: Int

    private var mention: String? = null
    private var markup: String? = null

    override fun toMention(): String? {
        return mention
    }

    override fun toMarkup(): String? {
        return markup
    }

    fun setMention(mention: String?) {
        this.mention = mention
    }

    fun setMarkup(markup: String?) {
        this.markup = markup
    }
}
