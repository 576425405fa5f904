/*
 * Three badge sizes, each giving a fixed Size; a new constant needs its own branch in value.
 */
package com.gardator.modules.profile.achievements.model

import com.synedor.extensions.Size

enum class BadgeSize {

    SMALL, MEDIUM, BIG;

    val value: Size
        get() = when (this) {
            SMALL -> Size(77, 96)
            MEDIUM -> Size(173, 214)
            BIG -> Size(234, 345)
        }
}
