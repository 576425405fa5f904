/*
 * Holds concrete avatar-group types, each extending the matching Figma.AvatarHorizontalGroup.Model
 * base type.
 */
package com.synedor.figma.avatar

import com.synedor.figma.Figma

class HorizontalModel {

    /**
     * Sealed, so a when over it must handle Empty, Counter and User, and only User carries a
     * Border.
     */
    sealed class Avatar : Figma.AvatarHorizontalGroup.Model.Avatar() {

        data class Empty(val enabled: Boolean) : Avatar()

        data class Counter(val count: String) : Avatar()

        data class User(val user: HorizontalModel.User, val border: Border) : Avatar()

    }

    sealed class Border : Figma.AvatarHorizontalGroup.Model.Border() {

        object Default : Border()

        object Highlighted : Border()

        object Winner : Border()
    }

    data class User(val name: String, val imageUrl: String?, val anonymous: Boolean) : Figma.AvatarHorizontalGroup.Model.User()
}
