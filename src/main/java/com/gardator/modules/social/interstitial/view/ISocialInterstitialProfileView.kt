/*
 * Profile form contract: readable and writable name, bio, birth date and gender fields, plus hooks
 * for the image, loading, gender choices and bio limit.
 */
package com.gardator.modules.social.interstitial.view

import com.gardator.modules.social.interstitial.model.GenderOptionItem
import com.synedor.core.IView
import java.util.Date

interface ISocialInterstitialProfileView: IView {

    var fullName: String

    var bio: String

    var birthDate: Date

    var gender: GenderOptionItem

    fun setImage(url: String)

    fun setLoading(loading: Boolean)

    fun setGenderOptions(options: List<GenderOptionItem>)

    fun updateContinueButtonState()

    fun setMaxBioLength(length: Int)
}
