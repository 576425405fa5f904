/*
 * Defines four match gender options as singleton objects of a sealed class, each resolving a full
 * and a short label from string resources through getString. Companion lists give preset option
 * sets, two of which leave out one gender.
 */
package com.gardator.modules.match.view.configure

import com.gardator.modules.match.R
import com.synedor.utils.getString

sealed class MatchGenderType {

    /**
     * The getter calls getString again on every read. Because the when covers every object of the
     * sealed class, adding a gender breaks compilation until both labels handle it.
     */
    val label: String
        get() = when (this) {
            all -> getString(R.string.mpp_matchs_configure_gender_all)
            female -> getString(R.string.mpp_matchs_configure_gender_female)
            male -> getString(R.string.mpp_matchs_configure_gender_male)
            mixed -> getString(R.string.mpp_matchs_configure_gender_mixed)
        }
    val shortLabel: String
        get() = when (this) {
            all -> getString(R.string.mpp_matchs_configure_gender_all_short)
            female -> getString(R.string.mpp_matchs_configure_gender_female_short)
            male -> getString(R.string.mpp_matchs_configure_gender_male_short)
            mixed -> getString(R.string.mpp_matchs_configure_gender_mixed_short)
        }

    object all : MatchGenderType()
    object male : MatchGenderType()
    object female : MatchGenderType()
    object mixed : MatchGenderType()

    companion object {
        val allGenders = listOf(all, male, female, mixed)
        val withoutMale = listOf(all, female, mixed)
        val withoutFemale = listOf(all, male, mixed)
    }
}
