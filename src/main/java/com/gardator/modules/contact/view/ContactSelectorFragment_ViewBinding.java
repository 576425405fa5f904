/*
 * Binds the contact selector fragment's views from a root view: its toolbar, two recycler views,
 * search field, state views (processing, loading, selection, empty results, header, permission)
 * and confirm controls. It wires three click sources. Two different views, the permission view and
 * the permission button, both call requestPermission, so either one starts the same flow. Each
 * clicked view is held in a private field, including the permission button that the fragment keeps
 * no field for. This lets unbind remove every listener after clearing the fragment's fields. All
 * lookups are required, and unbind runs once.
 */
package com.gardator.modules.contact.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ContactSelectorFragment_ViewBinding implements Unbinder {
  private ContactSelectorFragment target;

  private View view7f0a00d6;

  private View view7f0a00d9;

  private View view7f0a00dc;

  public ContactSelectorFragment_ViewBinding(final ContactSelectorFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Two RecyclerViews are bound from different ids: recyclerView for the main list and
    // selectionList for the picked entries' list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_selector_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchTextField = Utils.findRequiredViewAsType(source, R.id.contact_selector_search_edit_text, "field 'searchTextField'", EditText.class);
    target.selectionList = Utils.findRequiredViewAsType(source, R.id.contact_selector_list, "field 'selectionList'", RecyclerView.class);
    target.processingView = Utils.findRequiredView(source, R.id.contact_selector_processing_view, "field 'processingView'");
    target.loadingView = Utils.findRequiredView(source, R.id.contact_selector_loading_view, "field 'loadingView'");
    target.selectionView = Utils.findRequiredView(source, R.id.contact_selector_selection_view, "field 'selectionView'");
    // The confirm button is looked up once and then cast, so the same object is both the Button
    // field and the click source; castView fails if that view is not a Button.
    view = Utils.findRequiredView(source, R.id.contact_selector_confirm_button, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = Utils.castView(view, R.id.contact_selector_confirm_button, "field 'confirmButton'", Button.class);
    view7f0a00d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // confirmButtonView is a separate ViewGroup id, distinct from the confirm button itself.
    target.confirmButtonView = Utils.findRequiredViewAsType(source, R.id.contact_selector_confirm_button_view_group, "field 'confirmButtonView'", ViewGroup.class);
    target.emptyResultsView = Utils.findRequiredView(source, R.id.contact_selector_empty_results_view, "field 'emptyResultsView'");
    target.headerView = Utils.findRequiredView(source, R.id.contact_selector_header_view, "field 'headerView'");
    target.suggestionsContainerView = Utils.findRequiredViewAsType(source, R.id.contact_selector_suggestions_container_view, "field 'suggestionsContainerView'", LinearLayout.class);
    // This view is both stored on the fragment and made clickable, unlike the permission button
    // bound further down.
    view = Utils.findRequiredView(source, R.id.contact_selector_permission_view, "field 'requestPermissionView' and method 'requestPermission'");
    target.requestPermissionView = view;
    view7f0a00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestPermission();
      }
    });
    target.explainPermissionView = Utils.findRequiredView(source, R.id.contact_selector_explained_permissions_view, "field 'explainPermissionView'");
    // This second route to requestPermission is not stored on the fragment; only view7f0a00d9
    // keeps it, which unbind depends on to detach its listener.
    view = Utils.findRequiredView(source, R.id.contact_selector_permission_button, "method 'requestPermission'");
    view7f0a00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestPermission();
      }
    });
  }

  @Override
  public void unbind() {
    ContactSelectorFragment target = this.target;
    // A repeated unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.searchTextField = null;
    target.selectionList = null;
    target.processingView = null;
    target.loadingView = null;
    target.selectionView = null;
    target.confirmButton = null;
    target.confirmButtonView = null;
    target.emptyResultsView = null;
    target.headerView = null;
    target.suggestionsContainerView = null;
    target.requestPermissionView = null;
    target.explainPermissionView = null;

    // Listeners are removed in a different order from binding; each field is independent, so the
    // order has no effect.
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
    view7f0a00dc.setOnClickListener(null);
    view7f0a00dc = null;
    view7f0a00d9.setOnClickListener(null);
    view7f0a00d9 = null;
  }
}
