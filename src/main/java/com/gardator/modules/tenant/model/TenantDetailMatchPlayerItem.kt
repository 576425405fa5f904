/*
 * Represents one seat on a match card in three forms: an unfilled place bound to a team id, a
 * named player with no account, and a player with a user id, picture and level. Where a variant
 * lacks data, it answers the IMatchCardViewItem.IPlayerItem properties with fixed values. Each
 * variant writes equals, hashCode and toString over its own constructor values only.
 */
package com.gardator.modules.tenant.model

import com.gardator.common_utils.views.match_item.IMatchCardViewItem
import java.math.BigDecimal

sealed class TenantDetailMatchPlayerItem : IMatchCardViewItem.IPlayerItem {
    /**
     * Equality rests on teamId alone, so two open places in the same team are equal. A team whose
     * players list holds two such places contains duplicate elements.
     */
    class emptyPlace(val teamId: String) : TenantDetailMatchPlayerItem() {

        override val userId: String?
            get() = null

        override val name: String
            get() = ""

        override val rating: BigDecimal?
            get() = null

        override val avatarUrl: String?
            get() = null

        override val isCaptain: Boolean
            get() = false

        override val isInvited: Boolean
            get() = false

        /**
         * Only this variant reports isEmpty as true; the other two return false.
         */
        override val isEmpty: Boolean
            get() = true

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is emptyPlace) return false

            if (teamId != other.teamId) return false

            return true
        }

        override fun hashCode(): Int {
            return teamId.hashCode()
        }

        override fun toString(): String {
            return "emptyPlace(teamId=$teamId)"
        }
    }

    /**
     * Has a name and an optional level, which is shown as rating, but never a userId or an avatar.
     */
    class anonymous(override val name: String, private val level: BigDecimal?) :
        TenantDetailMatchPlayerItem() {

        override val userId: String?
            get() = null

        override val rating: BigDecimal?
            get() = level

        override val avatarUrl: String?
            get() = null

        override val isCaptain: Boolean
            get() = false

        override val isInvited: Boolean
            get() = false

        override val isEmpty: Boolean
            get() = false

        /**
         * Because the check is other !is anonymous, an anonymous player and a gardator with the
         * same name and level are never equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is anonymous) return false

            if (name != other.name) return false
            if (level != other.level) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + (level?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "anonymous(name=$name, level=$level)"
        }

    }

    /**
     * The only variant with a non-null userId. Equality compares all five values, so a new picture
     * or level gives an unequal item.
     */
    class gardator(
        override val userId: String,
        override val name: String,
        private val pictureUrl: String?,
        private val level: BigDecimal?,
        private val isPremium: Boolean
    ) : TenantDetailMatchPlayerItem() {

        override val rating: BigDecimal?
            get() = level

        override val avatarUrl: String?
            get() = pictureUrl

        override val isCaptain: Boolean
            get() = isPremium

        /**
         * isInvited is false in all three variants.
         */
        override val isInvited: Boolean
            get() = false

        override val isEmpty: Boolean
            get() = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is gardator) return false

            if (userId != other.userId) return false
            if (name != other.name) return false
            if (pictureUrl != other.pictureUrl) return false
            if (level != other.level) return false
            if (isPremium != other.isPremium) return false

            return true
        }

        override fun hashCode(): Int {
            var result = userId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + (pictureUrl?.hashCode() ?: 0)
            result = 31 * result + (level?.hashCode() ?: 0)
            result = 31 * result + isPremium.hashCode()
            return result
        }

        override fun toString(): String {
            return "gardator(userId=$userId, name=$name, pictureUrl=$pictureUrl, level=$level, isPremium=$isPremium)"
        }
    }
}
