/*
 * Fills the search fragment's search field and recyclerView from a source view, and clears both in
 * unbind. No listeners are registered, so there are no stored view references to release.
 */
package com.gardator.modules.linkedtenant.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synedor.components.textfield.GardatorTextField;

public final class LinkedTenantSearchFragment_ViewBinding implements Unbinder {
  private LinkedTenantSearchFragment target;

  /**
   * Both lookups throw if their view is absent or of another type, so a successful constructor
   * leaves both fields set.
   */
  public LinkedTenantSearchFragment_ViewBinding(LinkedTenantSearchFragment target, View source) {
    this.target = target;

    target.searchCustomEditText = Utils.findRequiredViewAsType(source, 2131364241, "field 'searchCustomEditText'", GardatorTextField.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131364185, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LinkedTenantSearchFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchCustomEditText = null;
    target.recyclerView = null;
  }
}
