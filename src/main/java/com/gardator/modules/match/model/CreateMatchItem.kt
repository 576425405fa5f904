/*
 * Defines the two match creation options, each with an icon, a title and a subtitle resource. The
 * icons come from the com.synedor resources and the texts from the match module's own resources.
 */
package com.gardator.modules.match.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.synedor.R

enum class CreateMatchItem(
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        @StringRes val subtitle: Int
) {
    gardatorMatch(R.drawable.q5, com.gardator.modules.match.R.string.o6, com.gardator.modules.match.R.string.n6),
    communityMatch(R.drawable.P3, com.gardator.modules.match.R.string.l6, com.gardator.modules.match.R.string.k6)
}
