/*
 * Only standard players carry a picture; family members, guests and anonymous family members
 * always give null. Because this when is an expression with no else, every subtype must be listed.
 */
package com.gardator.modules.academy.presenter.extensions

import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel

internal fun AcademyRegisteredPlayerModel.getPicture(): String? = when (this) {
    is AcademyRegisteredPlayerModel.standard -> picture
    is AcademyRegisteredPlayerModel.familyMember,
    is AcademyRegisteredPlayerModel.guest,
    is AcademyRegisteredPlayerModel.anonFamilyMember -> null
}
