package com.dalsatia.model.social

/**
 * A tag of a post; paramMap is built afresh, as a mutable map, on each read.
 */
open class BaseTagParams(
    private val tagType: TagType,
    private val content: String,
) {
    open val paramMap: Map<String, Any>
        get() = mutableMapOf("type" to tagType.rawValue, "content" to content)
}
