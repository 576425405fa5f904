package com.gardator.modules.web.view

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import butterknife.BindView
import com.gardator.modules.web.presenter.WebPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.toolbar.GardatorToolbar

/**
 * Web page screen. Links tapped in the page open as a new web screen through the presenter; the
 * navigation bar steps through the page's own history.
 */
internal class WebFragment : PresenterFragment<WebPresenter>(R.layout.web_fragment), IWebView {

    @BindView(R.id.webView) lateinit var webView: WebView
    @BindView(R.id.divider) lateinit var progressBar: ProgressBar
    @BindView(R.id.toolbar) lateinit var toolbar: GardatorToolbar
    @BindView(R.id.toolbarMenu) lateinit var toolbarMenu: LinearLayout
    @BindView(R.id.openBrowserButton) lateinit var openBrowserButton: Button
    @BindView(R.id.navigationBar) lateinit var navigationBar: RelativeLayout
    @BindView(R.id.navigationBack) lateinit var navigationBack: ImageView
    @BindView(R.id.navigationForward) lateinit var navigationForward: ImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                presenter.openLink(request.url.toString())
                return true
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar.visibility = View.GONE
                navigationBack.isEnabled = webView.canGoBack()
                navigationForward.isEnabled = webView.canGoForward()
            }
        }
        toolbar.setOnBackButtonClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        navigationBack.setOnClickListener { webView.goBack() }
        navigationForward.setOnClickListener { webView.goForward() }
        openBrowserButton.setOnClickListener {
            webView.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }

    override fun setNavigationBarVisible(show: Boolean) {
        navigationBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setTitle(title: String?) {
        title?.let { toolbar.setTitle(it) }
    }

    override fun setExternalBrowsingAllowed(allowed: Boolean) {
        toolbarMenu.visibility = if (allowed) View.VISIBLE else View.GONE
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }
}
