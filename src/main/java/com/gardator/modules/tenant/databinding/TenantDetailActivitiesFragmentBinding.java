/*
 * Binds a fragment layout whose root is a FrameLayout holding one RecyclerView for the activities
 * list. bind(View) looks up that single child, casts the root to FrameLayout and returns the
 * binding. If the list is absent, it throws a NullPointerException that names the id.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailActivitiesFragmentBinding implements ViewBinding {
  
  private final FrameLayout rootView;

  public final RecyclerView activitiesList;

  private TenantDetailActivitiesFragmentBinding(FrameLayout rootView,
      RecyclerView activitiesList) {
    this.rootView = rootView;
    this.activitiesList = activitiesList;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  
  public static TenantDetailActivitiesFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.v;
      RecyclerView activitiesList = ViewBindings.findChildViewById(rootView, id);
      if (activitiesList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even after the list
      // lookup has succeeded.
      return new TenantDetailActivitiesFragmentBinding((FrameLayout) rootView, activitiesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
