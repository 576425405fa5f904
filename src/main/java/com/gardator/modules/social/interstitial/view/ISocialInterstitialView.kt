/*
 * Host screen contract that switches the shown section, receiving the section together with its
 * view.
 */
package com.gardator.modules.social.interstitial.view

import com.gardator.modules.social.interstitial.model.SocialInterstitialSection
import com.synedor.core.IView

interface ISocialInterstitialView: IView {

    fun setSelectedSection(section: SocialInterstitialSection, view: IView)
}
