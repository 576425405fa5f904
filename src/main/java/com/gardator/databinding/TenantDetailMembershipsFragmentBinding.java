/*
 * Binds the root FrameLayout of the tenant_detail_memberships_fragment layout to five named
 * descendants: two FrameLayouts, a LinearLayout, a Button and a RecyclerView. inflate creates the
 * layout unattached and hands its root to bind. bind checks the five ids in order and builds the
 * binding only after all are found; otherwise it throws, naming the first absent id.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailMembershipsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout alertDialogCustomViewViewGroup;

  @NonNull
  public final FrameLayout membershipsAlertDialogView;

  @NonNull
  public final LinearLayout membershipsBottomBar;

  @NonNull
  public final Button membershipsContinueButton;

  /**
   * bind only looks this view up and sets no adapter on it.
   */
  @NonNull
  public final RecyclerView membershipsRecyclerView;

  private TenantDetailMembershipsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout alertDialogCustomViewViewGroup,
      @NonNull FrameLayout membershipsAlertDialogView,
      @NonNull LinearLayout membershipsBottomBar, @NonNull Button membershipsContinueButton,
      @NonNull RecyclerView membershipsRecyclerView) {
    this.rootView = rootView;
    this.alertDialogCustomViewViewGroup = alertDialogCustomViewViewGroup;
    this.membershipsAlertDialogView = membershipsAlertDialogView;
    this.membershipsBottomBar = membershipsBottomBar;
    this.membershipsContinueButton = membershipsContinueButton;
    this.membershipsRecyclerView = membershipsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailMembershipsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailMembershipsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's FrameLayout root, which bind
    // casts, rather than the parent.
    View root = inflater.inflate(R.layout.tenant_detail_memberships_fragment, parent, false);
    // A null parent with attachToParent true makes the addView call below throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailMembershipsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if memberships_continue_button is missing, the first three lookups succeed and id
    // is left at R.id.memberships_continue_button. The break skips the recycler view lookup and
    // the return.
    missingId: {
      id = R.id.alert_dialog_custom_view_view_group;
      FrameLayout alertDialogCustomViewViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogCustomViewViewGroup == null) {
        break missingId;
      }

      id = R.id.memberships_alert_dialog_view;
      FrameLayout membershipsAlertDialogView = ViewBindings.findChildViewById(rootView, id);
      if (membershipsAlertDialogView == null) {
        break missingId;
      }

      id = R.id.memberships_bottom_bar;
      LinearLayout membershipsBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (membershipsBottomBar == null) {
        break missingId;
      }

      id = R.id.memberships_continue_button;
      Button membershipsContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (membershipsContinueButton == null) {
        break missingId;
      }

      id = R.id.memberships_recycler_view;
      RecyclerView membershipsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (membershipsRecyclerView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new TenantDetailMembershipsFragmentBinding((FrameLayout) rootView,
          alertDialogCustomViewViewGroup, membershipsAlertDialogView, membershipsBottomBar,
          membershipsContinueButton, membershipsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view by its full resource name, looked up from the id left over by
    // the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
