package com.gardator.modules.academy.domainmodel

/**
 * Family members always count as the user; anonymous family members and guests never do.
 */
fun AcademyRegisteredPlayerModel.isUserMe(): Boolean {
    return when (this) {
        is AcademyRegisteredPlayerModel.standard -> isMe
        is AcademyRegisteredPlayerModel.familyMember -> true
        is AcademyRegisteredPlayerModel.anonFamilyMember -> false
        is AcademyRegisteredPlayerModel.guest -> false
    }
}
