/*
 * Tag carrying a link, which TagEditText.getLinks picks from registered tags.
 */
package com.synedor.components.edittext

open class LinkTag(val link: String, id: String, name: String) : BaseTag(id, name)
