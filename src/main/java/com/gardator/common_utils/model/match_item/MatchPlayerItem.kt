/*
 * Models each seat in a match as one of three variants: a gardator player with an id and image, an
 * anonymous player known only by name, or an empty place. Each variant keeps its flags private and
 * exposes them through read-only is* getters. Each variant writes its own equals, hashCode and
 * toString over every constructor value, so two instances built from the same values compare
 * equal. The shared getters at the bottom switch on the variant, so list code can ask whether a
 * seat is taken, empty or the current user without casting.
 */
package com.gardator.common_utils.model.match_item

import com.gardator.foundation.extension.formatDecimal
import java.math.BigDecimal

sealed class MatchPlayerItem {

    /**
     * Equality covers all fourteen constructor values, including highlighted and levelProgress,
     * which have no getter here; changing any of them makes the item unequal to its earlier copy.
     */
    class gardator(
        val id: String,
        val name: String,
        val image: String? = null,
        val level : BigDecimal? = null,
        private val levelProgress: Double? = null,
        private val removable: Boolean = false,
        private val swapable: Boolean = false,
        private val selected: Boolean = false,
        private val highlighted: Boolean = false,
        val paymentStatus: MatchPlayerPaymentStatus = MatchPlayerPaymentStatus.hidden,
        private val levelOutOfRange: Boolean = false,
        private val me: Boolean = false,
        private val premium: Boolean = false,
        private val partner: Boolean = false
    ): MatchPlayerItem() {
        /**
         * Null when level is null; otherwise the text comes from the formatDecimal extension on
         * BigDecimal.
         */
        val formattedLevel: String?
            get() = level?.formatDecimal()
        
        val isLevelOutOfRange: Boolean
            get() = levelOutOfRange
        
        val isRemovable: Boolean
            get() = removable
        
        val isSelected: Boolean
            get() = selected
        
        val isSwapable: Boolean
            get() = swapable
        
        val isMe: Boolean
            get() = me
        
        val isPremium: Boolean
            get() = premium
        
        val isPartner: Boolean
            get() = partner

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Kotlin private is class-scoped, so after this smart cast the private fields of other
            // can be read and compared directly.
            if (other !is gardator) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (image != other.image) return false
            // BigDecimal equality also compares scale, so a level of 1.5 and one of 1.50 make two
            // items unequal even though the numbers match.
            if (level != other.level) return false
            if (levelProgress != other.levelProgress) return false
            if (removable != other.removable) return false
            if (swapable != other.swapable) return false
            if (selected != other.selected) return false
            if (highlighted != other.highlighted) return false
            if (paymentStatus != other.paymentStatus) return false
            if (levelOutOfRange != other.levelOutOfRange) return false
            if (me != other.me) return false
            if (premium != other.premium) return false
            if (partner != other.partner) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the same fields as equals, in the same order, multiplying by 31 at each step
            // and letting Int overflow wrap; a null field adds 0.
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + (image?.hashCode() ?: 0)
            result = 31 * result + (level?.hashCode() ?: 0)
            result = 31 * result + (levelProgress?.hashCode() ?: 0)
            result = 31 * result + removable.hashCode()
            result = 31 * result + swapable.hashCode()
            result = 31 * result + selected.hashCode()
            result = 31 * result + highlighted.hashCode()
            result = 31 * result + paymentStatus.hashCode()
            result = 31 * result + levelOutOfRange.hashCode()
            result = 31 * result + me.hashCode()
            result = 31 * result + premium.hashCode()
            result = 31 * result + partner.hashCode()
            return result
        }

        override fun toString(): String {
            // Prints me, premium and partner under their is-prefixed names, matching the public
            // getters rather than the constructor parameters.
            return "gardator(id=$id, name=$name, image=$image, level=$level, levelProgress=$levelProgress, removable=$removable, swapable=$swapable, selected=$selected, highlighted=$highlighted, paymentStatus=$paymentStatus, levelOutOfRange=$levelOutOfRange, isMe=$me, isPremium=$premium, isPartner=$partner)"
        }
    }

    /**
     * Has no id, so two anonymous players with the same name, level, payment status and flags are
     * equal, which matters wherever lists of items are compared.
     */
    class anonymous(
        val name: String,
        val level : BigDecimal? = null,
        private val levelProgress: Double? = null,
        private val removable: Boolean = false,
        private val swapable: Boolean = false,
        private val selected: Boolean = false,
        val paymentStatus: MatchPlayerPaymentStatus = MatchPlayerPaymentStatus.hidden,
        private val partner: Boolean = false
    ): MatchPlayerItem() {
        val formattedLevel: String?
            get() = level?.formatDecimal()
        
        val isRemovable: Boolean
            get() = removable
        
        val isSwapable: Boolean
            get() = swapable
        
        val isSelected: Boolean
            get() = selected
        
        val isPartner: Boolean
            get() = partner

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is anonymous) return false

            if (name != other.name) return false
            if (level != other.level) return false
            if (levelProgress != other.levelProgress) return false
            if (removable != other.removable) return false
            if (swapable != other.swapable) return false
            if (selected != other.selected) return false
            if (paymentStatus != other.paymentStatus) return false
            if (partner != other.partner) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + (level?.hashCode() ?: 0)
            result = 31 * result + (levelProgress?.hashCode() ?: 0)
            result = 31 * result + removable.hashCode()
            result = 31 * result + swapable.hashCode()
            result = 31 * result + selected.hashCode()
            result = 31 * result + paymentStatus.hashCode()
            result = 31 * result + partner.hashCode()
            return result
        }

        override fun toString(): String {
            return "anonymous(name=$name, level=$level, levelProgress=$levelProgress, removable=$removable, swapable=$swapable, selected=$selected, paymentStatus=$paymentStatus, isPartner=$partner)"
        }
    }

    /**
     * Equal to any other empty place with the same editable flag and description; with the
     * defaults, every emptyPlace() equals every other.
     */
    class emptyPlace(
        private val editable: Boolean = false,
        val description: String? = null
    ): MatchPlayerItem() {
        val isEditable: Boolean
            get() = editable
    
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is emptyPlace) return false

            if (editable != other.editable) return false
            if (description != other.description) return false

            return true
        }

        override fun hashCode(): Int {
            var result = editable.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "emptyPlace(editable=$editable, description=$description)"
        }
    }

    /**
     * Only a gardator item can be the current user; anonymous and empty places always give false.
     */
    val isCurrentUser: Boolean
        get() {
            // A when expression over a sealed class must be exhaustive, so adding a new variant
            // stops this from compiling until a branch is added here.
            return when (this) {
                is gardator -> {
                    isMe
                }
                is anonymous -> {
                    false
                }
                is emptyPlace -> {
                    false
                }
            }
        }

    val isEmptyPlace: Boolean
        get() {
            // A plain type check, so unlike the when-based getters it needs no change when a
            // variant is added.
            return (this is emptyPlace)
        }

    //ANCLAMIENTO, whenever an existing MatchPlayerItem is added, this property must be updated
    val isTaken: Boolean
        get() {
            // Any player, named or anonymous, counts as taken; because this when is an expression,
            // a missing branch for a new variant fails to compile.
            return when (this) {
                is anonymous,
                is gardator -> {
                    true
                }
    
                is emptyPlace -> {
                    false
                }
            }
        }
}
