/*
 * Declares the profile view, which takes its state, a map from each section to that section's
 * view, and the selected section with its view.
 */
package com.gardator.modules.social.profile.view

import com.synedor.core.IView

interface ISocialProfileView : IView {

    fun setState(state: SocialProfileViewState)

    fun setSections(sections: Map<SocialProfileSection, IView>)

    fun setSelectedSection(section: SocialProfileSection, view: IView)
}
