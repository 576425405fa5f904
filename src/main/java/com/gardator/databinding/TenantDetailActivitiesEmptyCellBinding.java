/*
 * Binds a LinearLayout-rooted layout with a single TextView. inflate builds the view from
 * tenant_detail_activities_empty_cell, and bind looks up the TextView by ID before calling the
 * private constructor, throwing a NullPointerException naming the ID if it is absent.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailActivitiesEmptyCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityListNoResultsMessageTextView;

  private TenantDetailActivitiesEmptyCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityListNoResultsMessageTextView) {
    this.rootView = rootView;
    this.activityListNoResultsMessageTextView = activityListNoResultsMessageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailActivitiesEmptyCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ params are not resolved against a container, and the view
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailActivitiesEmptyCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tenant_detail_activities_empty_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailActivitiesEmptyCellBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labelled block either returns the binding or breaks to the throw, where
    // id is the TextView's ID.
    missingId: {
      id = R.id.activity_list_no_results_message_text_view;
      TextView activityListNoResultsMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityListNoResultsMessageTextView == null) {
        break missingId;
      }

      return new TenantDetailActivitiesEmptyCellBinding((LinearLayout) rootView,
          activityListNoResultsMessageTextView);
    }
    // getResourceName gives the package-qualified name for the message; it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
