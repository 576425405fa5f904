/*
 * Wraps a layout whose root is a RelativeLayout and exposes four required child views as final
 * fields. The inflate overloads build the view tree from the layout resource and hand the root to
 * bind. bind looks up each child by id in a fixed order and throws if any is absent, so any
 * instance it returns holds all four views. getRoot returns the root view for callers that need
 * the whole tree.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class TenantSubscribedMembershipsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout noMembershipsView;

  @NonNull
  public final ProgressBar subscribedMembershipsLoadingView;

  @NonNull
  public final RecyclerView subscribedMembershipsRecyclerView;

  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private TenantSubscribedMembershipsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noMembershipsView, @NonNull ProgressBar subscribedMembershipsLoadingView,
      @NonNull RecyclerView subscribedMembershipsRecyclerView,
      @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.noMembershipsView = noMembershipsView;
    this.subscribedMembershipsLoadingView = subscribedMembershipsLoadingView;
    this.subscribedMembershipsRecyclerView = subscribedMembershipsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantSubscribedMembershipsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and no parent is used for
    // its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantSubscribedMembershipsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the root itself only when asked. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tenant_subscribed_memberships_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantSubscribedMembershipsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id it was
    // searching for. The code after the block therefore reports only the first missing view. For
    // example, if no_memberships_view is found but the progress bar is not, id is
    // subscribed_memberships_loading_view at the break.
    missingId: {
      id = R.id.no_memberships_view;
      LinearLayout noMembershipsView = ViewBindings.findChildViewById(rootView, id);
      if (noMembershipsView == null) {
        break missingId;
      }

      id = R.id.subscribed_memberships_loading_view;
      ProgressBar subscribedMembershipsLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (subscribedMembershipsLoadingView == null) {
        break missingId;
      }

      id = R.id.subscribed_memberships_recycler_view;
      RecyclerView subscribedMembershipsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subscribedMembershipsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root view is a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new TenantSubscribedMembershipsFragmentBinding((RelativeLayout) rootView,
          noMembershipsView, subscribedMembershipsLoadingView, subscribedMembershipsRecyclerView,
          toolbar);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
