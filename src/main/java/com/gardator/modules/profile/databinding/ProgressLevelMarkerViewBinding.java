/*
 * Binds the progress_level_marker_view layout, whose FrameLayout root must contain a TextView with
 * id marker_view_title, and exposes that text view as a final field. Both inflate methods funnel
 * into bind, which either returns a filled binding or throws.
 */
package com.gardator.modules.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.profile.R;

public final class ProgressLevelMarkerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView markerViewTitle;

  /**
   * Private, so instances only come from bind, which has already checked that markerViewTitle is
   * non-null.
   */
  private ProgressLevelMarkerViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView markerViewTitle) {
    this.rootView = rootView;
    this.markerViewTitle = markerViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLevelMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLevelMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attachment waits so that root stays the layout's
    // own FrameLayout; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.progress_level_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLevelMarkerViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.marker_view_title;
      TextView markerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (markerViewTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here even though the title was
      // found.
      return new ProgressLevelMarkerViewBinding((FrameLayout) rootView, markerViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
