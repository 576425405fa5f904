/*
 * Holds a user offered as a chat suggestion, whose selection flag and relations text change only
 * by building a new instance through copy. Equality and hashing look at id, selected, level and
 * name only, so two users that differ only in data, picture or relations compare equal.
 */
package com.gardator.modules.match.model

class ChatSuggestedUser constructor(
        val data: Any,
        val id: String,
        val name: String,
        val level: String?,
        val picture: String?,
        relations: String?,
        selected: Boolean
) {

    var relations: String? = relations
        private set

    var selected: Boolean = selected
        private set

    /**
     * A null argument keeps the current value, so copy cannot set relations back to null. The
     * data, id, name, level and picture fields always carry over unchanged.
     */
    fun copy(relations: String? = null, isSelected: Boolean? = null): ChatSuggestedUser {
        return ChatSuggestedUser(
                this.data,
                this.id,
                this.name,
                this.level,
                this.picture,
                relations ?: this.relations,
                isSelected ?: this.selected
        )
    }

    /**
     * Selection is part of equality, so toggling selected through copy yields an instance that no
     * longer equals the original.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ChatSuggestedUser -> {
                if (other.id == this.id &&
                        other.selected == this.selected &&
                        other.level == this.level &&
                        other.name == this.name
                ) {
                    return true
                }
                return false
            }
            else -> false
        }
    }

    /**
     * Hashes the same four fields that equals compares, so equal instances always get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + (level?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        return result
    }
}
