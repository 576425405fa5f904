/*
 * Wraps a MatchWizardFilterOrder so that equality and hashing depend only on the wrapped element.
 * toString returns the element's localized display name rather than a default object string.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder
import com.gardator.modules.match.wizard.model.displayNameResId
import com.synedor.utils.getString

class MatchWizardMoreFiltersOrderElement(val element: MatchWizardFilterOrder) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchWizardMoreFiltersOrderElement) return false

        if (element != other.element) return false

        return true
    }

    override fun hashCode(): Int {
        return element.hashCode()
    }

    override fun toString(): String {
        return getString(element.displayNameResId())
    }
}
