/*
 * Holds concrete avatar state, user and border types, each extending the matching
 * Figma.Avatar.Model base type. State is sealed, so a when over it covers all four variants.
 */
package com.synedor.figma.avatar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.synedor.figma.Figma

class Model {
    sealed class State : Figma.Avatar.Model.State() {

        data class Empty(val enabled: Boolean) : State()

        data class Counter(val count: String) : State()

        data class User(val user: Model.User) : State()

        /**
         * Adds a Border to the user: Automatic sets only the color, while Custom sets both width
         * and color.
         */
        data class Border(val user: Model.User, val border: Model.Border) : State()
    }

    data class User(val name: String, val imageUrl: String?, val icon: Int?, val anonymous: Boolean) : Figma.Avatar.Model.User()

    sealed class Border : Figma.Avatar.Model.Border() {

        data class Automatic(val color: Color) : Border()

        data class Custom(val width: Dp, val color: Color) : Border()
    }
}
