package com.synedor.transitions

import java.io.Serializable

/**
 * Represents present/dismiss animation resources for a screen.
 */
data class TransitionAnimation(
    var presentEnterAnimation: Int,
    var presentExitAnimation: Int,
    var dismissEnterAnimation: Int,
    var dismissExitAnimation: Int
) : Serializable
