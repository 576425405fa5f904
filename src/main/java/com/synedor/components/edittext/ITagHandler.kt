/*
 * Contract for receiving the tags a component should recognize.
 */
package com.synedor.components.edittext

interface ITagHandler {
    fun setTags(tags: List<TagInterface>)
}
