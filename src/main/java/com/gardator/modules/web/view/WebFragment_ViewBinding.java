/*
 * Binds a WebFragment to eight views found under source: the WebView, a progress bar, the toolbar
 * and its menu layout, an open-in-browser button, and a navigation bar with back and forward
 * images. Each lookup checks the view's type, so a layout change that swaps a widget class fails
 * at binding time rather than on later use. No listeners are set here; unbind() nulls all eight
 * fields once.
 */
package com.gardator.modules.web.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synedor.components.toolbar.GardatorToolbar;

public final class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException quoting the field name when the view is absent or is not of the
    // given class.
    target.webView = Utils.findRequiredViewAsType(source, 2131364963, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, 2131364068, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131364814, "field 'toolbar'", GardatorToolbar.class);
    target.toolbarMenu = Utils.findRequiredViewAsType(source, 2131364819, "field 'toolbarMenu'", LinearLayout.class);
    target.openBrowserButton = Utils.findRequiredViewAsType(source, 2131362693, "field 'openBrowserButton'", Button.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, 2131363439, "field 'navigationBar'", RelativeLayout.class);
    target.navigationBack = Utils.findRequiredViewAsType(source, 2131363440, "field 'navigationBack'", ImageView.class);
    target.navigationForward = Utils.findRequiredViewAsType(source, 2131363441, "field 'navigationForward'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind() is rejected at the null check above.
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.toolbar = null;
    target.toolbarMenu = null;
    target.openBrowserButton = null;
    target.navigationBar = null;
    target.navigationBack = null;
    target.navigationForward = null;
  }
}
