/*
 * Formats a string resource with one parameter once, at construction, through Context.getString2,
 * and caches the result. Equality and hashing use only the resource id and the parameter, not the
 * formatted text, so two instances can compare equal even when their cached text differs.
 */
package com.synedor.utils

/**
 * Text built by formatting a string resource with a single parameter.
 */
class ComposedText(
    private val resourceId: Int,
    private val param: String
) {
    private val text: String = String.format(
        Context.getString2(resourceId),
        param
    )

    fun getText(): String = text

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposedText) return false

        if (resourceId != other.resourceId) return false
        if (param != other.param) return false

        return true
    }

    override fun hashCode(): Int {
        return resourceId.hashCode() * 31 + param.hashCode()
    }

    override fun toString(): String {
        return "ComposedText(resource=$resourceId, param=$param)"
    }
}
