package com.dalsatia.model.social

/**
 * Each read builds a new mutable map, which LinkTagParams casts and extends.
 */
open class BaseTagParams(
    private val tagType: TagType,
    private val content: String
) {

    open val paramMap: Map<String, Any>
        get() {
            val dict = mutableMapOf<String, Any>()
            dict["tag_type"] = tagType.rawValue
            dict["id"] = content
            return dict
        }
}
