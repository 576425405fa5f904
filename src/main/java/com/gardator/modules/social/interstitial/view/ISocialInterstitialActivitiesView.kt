/*
 * Screen contract that receives a list of excluded match ids and loading or result states.
 */
package com.gardator.modules.social.interstitial.view

import com.gardator.modules.social.interstitial.model.SocialInterstitialActivitiesState
import com.synedor.core.IView

interface ISocialInterstitialActivitiesView: IView {

    fun reloadData(excludedMatchesId: List<String>)

    fun setState(state: SocialInterstitialActivitiesState)
}
