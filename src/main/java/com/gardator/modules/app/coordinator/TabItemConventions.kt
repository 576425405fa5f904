/*
 * Maps each TabItem to its title string and to its normal and selected drawable resources. home is
 * the only variant. Each when is exhaustive over the enum, so adding a TabItem will not compile
 * until all three methods handle it.
 */
package com.gardator.modules.app.coordinator

import androidx.annotation.DrawableRes
import com.gardator.R
import androidx.annotation.StringRes

sealed class TabItemConventions {
    @StringRes
    abstract fun getTitleRes(item: TabItem): Int

    @DrawableRes
    abstract fun getIconRes(item: TabItem): Int

    @DrawableRes
    abstract fun getSelectedIconRes(item: TabItem): Int

    /**
     * Both tab configurators use this object through their conventions getter.
     */
    data object home : TabItemConventions() {
        override fun getTitleRes(item: TabItem): Int = when (item) {
            TabItem.home -> R.string.home_title
            TabItem.feed -> R.string.feed_title
            TabItem.profile -> R.string.profile_title
        }

        override fun getIconRes(item: TabItem): Int = when (item) {
            TabItem.home -> R.drawable.navbar_home
            TabItem.feed -> R.drawable.navbar_feed
            TabItem.profile -> R.drawable.navbar_profile
        }

        override fun getSelectedIconRes(item: TabItem): Int = when (item) {
            TabItem.home -> R.drawable.navbar_home_selected
            TabItem.feed -> R.drawable.navbar_feed_selected
            TabItem.profile -> R.drawable.navbar_profile_selected
        }
    }
}
