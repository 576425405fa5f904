/*
 * Fills the fragment's loading view and recycler view from a source view by id, and clears both on
 * unbind; unbind works only once per binding.
 */
package com.gardator.modules.setting.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class SettingSportSelectorFragment_ViewBinding implements Unbinder {
  private SettingSportSelectorFragment target;

  public SettingSportSelectorFragment_ViewBinding(SettingSportSelectorFragment target, View source) {
    this.target = target;

    // The loading view is taken as a plain View, so no type check applies to it, while the
    // recycler view lookup also checks the view's type.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingSportSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.recyclerView = null;
  }
}
