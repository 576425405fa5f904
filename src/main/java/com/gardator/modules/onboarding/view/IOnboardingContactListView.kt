/*
 * View for the contact list step, which renders a whole state object.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingContactListView : IView {
    fun showContacts(state: OnboardingContactListState)
}
