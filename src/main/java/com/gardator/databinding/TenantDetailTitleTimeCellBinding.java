/*
 * Binds the tenant_detail_title_time_cell layout, a RelativeLayout root, to one required TextView.
 * The inflate methods inflate the layout and forward the root to bind. bind either returns the
 * binding or throws a NullPointerException carrying the missing id's resource name.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailTitleTimeCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleTextView;

  private TenantDetailTitleTimeCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailTitleTimeCellBinding inflate(@NonNull LayoutInflater inflater) {
    // This form never attaches, because it passes a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailTitleTimeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the cell's root rather than the parent. Attaching
    // afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.tenant_detail_title_time_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailTitleTimeCellBinding bind(@NonNull View rootView) {
    // TenantDetailTitleCellBinding uses this same R.id.title_text_view. The lookup only searches
    // under the rootView passed in, so each binding finds the view inside its own layout.
    int id = R.id.title_text_view;
    TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
    if (titleTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the title view was found. The root must be a RelativeLayout or the cast
    // throws ClassCastException.
    return new TenantDetailTitleTimeCellBinding((RelativeLayout) rootView, titleTextView);
  }
}
