/*
 * Describes a match kind: automatic, or friendly or competitive, each with optional level bounds
 * that default to null. friendly and competitive are plain classes, so any equality between their
 * instances comes from the overrides below.
 */
package com.gardator.common_utils.model

sealed class TypeOfMatch {

    object automatic : TypeOfMatch()

    class friendly(
        val minLevel: Double? = null,
        val maxLevel: Double? = null
    ) : TypeOfMatch()

    class competitive(
        val minLevel: Double? = null,
        val maxLevel: Double? = null
    ) : TypeOfMatch()

    // Two matches are equal when they are of the same kind; levels are ignored.
    override fun equals(other: Any?): Boolean {
        val other = other as? TypeOfMatch ?: return false
        return when (this) {
            is friendly -> {
                other is friendly
            }

            is competitive -> {
                other is competitive
            }

            automatic -> {
                other is automatic
            }
        }
    }

    /**
     * Uses the runtime class so that equal objects hash alike: every friendly instance shares one
     * hash and every competitive instance shares another.
     */
    override fun hashCode(): Int = javaClass.hashCode()
}
