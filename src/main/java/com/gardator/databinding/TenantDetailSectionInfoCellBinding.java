/*
 * Binds the section info cell layout, a LinearLayout root with five required descendant views, and
 * exposes them as final fields. Every instance comes from bind, which looks up the five by id in a
 * fixed order and throws a NullPointerException naming the first one missing. The inflate
 * overloads inflate the layout and forward its root to bind.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailSectionInfoCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final LinearLayout expandContainer;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleTextView;

  private TenantDetailSectionInfoCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView expandButton,
      @NonNull LinearLayout expandContainer, @NonNull View separator,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.expandButton = expandButton;
    this.expandContainer = expandContainer;
    this.separator = separator;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailSectionInfoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailSectionInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the inflated root, not parent.
    // Attaching, when asked, is done separately below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.tenant_detail_section_info_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailSectionInfoCellBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one exit path: the break skips construction
    // and falls through to the error, with id still set to the view being searched.
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.expand_button;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.expand_container;
      LinearLayout expandContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Only reached once all five lookups succeed; a root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new TenantDetailSectionInfoCellBinding((LinearLayout) rootView, descriptionTextView,
          expandButton, expandContainer, separator, titleTextView);
    }
    // If descriptionTextView is missing, id is still R.id.description_text_view and none of the
    // other four are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
