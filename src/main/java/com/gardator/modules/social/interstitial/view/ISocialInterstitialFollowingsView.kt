/*
 * Screen contract for the followings section, which renders a single state object.
 */
package com.gardator.modules.social.interstitial.view

import com.gardator.modules.social.interstitial.model.SocialInterstitialFollowingsState
import com.synedor.core.IView

interface ISocialInterstitialFollowingsView: IView {

    fun setState(state: SocialInterstitialFollowingsState)
}
