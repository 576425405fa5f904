/*
 * Match type as a sealed hierarchy in which friendly and competitive carry optional level bounds
 * and automatic carries none; equality and hashing depend only on the variant.
 */
package com.gardator.modules.match.model

sealed class TypeOfMatch {
    class friendly(val minLevel: Double? = null, val maxLevel: Double? = null) : TypeOfMatch()
    class competitive(val minLevel: Double? = null, val maxLevel: Double? = null) : TypeOfMatch()
    object automatic : TypeOfMatch()

    /**
     * Level bounds are ignored, so friendly(1.0, 2.0) equals friendly() but never competitive(1.0,
     * 2.0).
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is TypeOfMatch -> {
                when (this) {
                    is friendly -> other is friendly
                    is competitive -> other is competitive
                    is automatic -> other is automatic
                }
            }
            else -> false
        }
    }

    /**
     * Hashing by class keeps it consistent with equals, since equal values are always the same
     * variant.
     */
    override fun hashCode(): Int = javaClass.hashCode()
}
