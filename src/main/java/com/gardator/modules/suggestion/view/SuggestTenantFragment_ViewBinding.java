package com.gardator.modules.suggestion.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects two clickable views in the source layout to SuggestTenantFragment. A click on one calls
 * suggestFromPlayer() and a click on the other calls suggestFromManager(), each through a
 * DebouncingOnClickListener. Neither view is stored on the fragment; this class keeps both so that
 * unbind() can detach the two listeners. A second unbind() throws.
 */
public final class SuggestTenantFragment_ViewBinding implements Unbinder {
  private SuggestTenantFragment target;

  private View suggestFromPlayerView;

  private View suggestFromManagerView;

  public SuggestTenantFragment_ViewBinding(final SuggestTenantFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131364584, "method 'suggestFromPlayer'");
    suggestFromPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggestFromPlayer();
      }
    });
    // The local variable view is reused here, so the first view must already be saved in
    // suggestFromPlayerView before it is overwritten.
    view = Utils.findRequiredView(source, 2131364583, "method 'suggestFromManager'");
    suggestFromManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggestFromManager();
      }
    });
  }

  @Override
  
  public void unbind() {
    SuggestTenantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    suggestFromPlayerView.setOnClickListener(null);
    suggestFromPlayerView = null;
    suggestFromManagerView.setOnClickListener(null);
    suggestFromManagerView = null;
  }
}
