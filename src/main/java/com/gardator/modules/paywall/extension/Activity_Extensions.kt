/*
 * Extensions that set the status bar and navigation bar colours around a header view, and apply
 * the black paywall theme style over an activity's current theme.
 */
package com.gardator.modules.paywall.extension

import android.app.Activity
import android.view.View
import com.gardator.modules.paywall.R
import com.synedor.utils.Context

fun Activity.applyTransparentHeaderStyle(headerView: View) {
    Context.setStatusBarStyle(this, Context.ToolbarStyle.DARK)
    Context.setStatusBarStyle(this, Context.ToolbarStyle.TRANSPARENT, headerView)
    this.window?.navigationBarColor = Context.getColorCompat(R.color.black)
}

fun Activity.applyPaywallTheme() {
    this.theme?.applyStyle(R.style.Paywall_Theme_Black, true)
}
