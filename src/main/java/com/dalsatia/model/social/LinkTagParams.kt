/*
 * Extends a post tag's parameters with a url entry, writing into the fresh mutable map that the
 * base getter builds.
 */
package com.dalsatia.model.social

class LinkTagParams(
    tagType: TagType,
    content: String,
    private val url: String
): BaseTagParams(tagType, content) {

    override val paramMap: Map<String, Any>
        get() {
            val dict = super.paramMap as MutableMap<String, Any>
            dict["url"] = url
            return dict
        }
}
