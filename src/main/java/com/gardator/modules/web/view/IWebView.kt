/*
 * Lists what a web screen must accept from its presenter: a url, a title and display flags.
 */
package com.gardator.modules.web.view

import com.synedor.core.IView

interface IWebView : IView {
    fun setNavigationBarVisible(show: Boolean)
    fun setTitle(title: String?)
    fun setExternalBrowsingAllowed(allowed: Boolean)
    fun loadUrl(url: String)
}
