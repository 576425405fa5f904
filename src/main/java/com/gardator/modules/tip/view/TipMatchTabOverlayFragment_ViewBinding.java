/*
 * Connects a TipMatchTabOverlayFragment to two views found under a source view. Each view gets a
 * debounced click listener that calls a fragment method: openMatches for the first and dismiss for
 * the second. Only the first view is also stored on the fragment, as tabImageView. The binding
 * keeps its own references to both views, so unbind can detach their listeners and clear the
 * fragment field, and unbind may run only once.
 */
package com.gardator.modules.tip.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class TipMatchTabOverlayFragment_ViewBinding implements Unbinder {
  private TipMatchTabOverlayFragment target;

  private View tabView;

  private View dismissView;

  public TipMatchTabOverlayFragment_ViewBinding(final TipMatchTabOverlayFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, 2131364560, "field 'tabImageView' and method 'openMatches'");
    target.tabImageView = view;
    tabView = view;
    // Rapid repeated clicks are collapsed by the debouncing listener, so openMatches is not
    // expected to run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openMatches();
      }
    });
    view = Utils.findRequiredView(source, 2131362057, "method 'dismiss'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    TipMatchTabOverlayFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabImageView = null;

    // The anonymous listeners capture the fragment, so removing them drops the fragment reference
    // held by the views.
    tabView.setOnClickListener(null);
    tabView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
