/*
 * Holds the chosen gender and the name shown on the gender editing screen; equality and hashing
 * depend on genderValue alone.
 */
package com.gardator.modules.profile.menu.editProfile

import com.dalsatia.model.people.Gender
import com.gardator.mozart.architecture.mvi.ViewState

class ProfileEditGenderViewState(
    val genderValue: Gender?,
    val name: String,
) : ViewState {
    /**
     * name is left out here, so two states that differ only by name compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is ProfileEditGenderViewState) return false
        return this.genderValue == other.genderValue
    }

    /**
     * Yields the hash of genderValue, or 0 when it is null, because 0 * 31 binds before the elvis
     * operator.
     */
    override fun hashCode(): Int = genderValue?.hashCode() ?: 0 * 31

    override fun toString(): String = "ProfileEditGenderViewState(genderValue=$genderValue, name=$name)"
}
