/*
 * Maps each Gender value to a localized display string for the profile screens.
 */
package com.gardator.modules.profile.model

import com.dalsatia.model.people.Gender
import com.gardator.common_utils.R
import com.synedor.utils.Context

/**
 * The when has no else branch, so adding a Gender case stops this compiling until it is given its
 * own string resource.
 */
fun Gender.toLocalizedString(): String = when(this){
    Gender.hidden -> Context.getString2(R.string.G0)
    Gender.male -> Context.getString2(R.string.H0)
    Gender.female -> Context.getString2(R.string.F0)
}
