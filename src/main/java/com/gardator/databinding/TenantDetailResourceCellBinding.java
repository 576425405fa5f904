/*
 * Binds the resource cell layout, a FrameLayout root with seven required descendant views, and
 * exposes each through a final field. bind resolves the seven in a fixed order, stops at the first
 * that is absent and throws a NullPointerException carrying that id's resource name. It constructs
 * the binding only once all are found. The inflate overloads inflate the layout and pass its root
 * to bind, so every instance holds non-null references for its whole life.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailResourceCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout tenantDetailResourceCell;

  @NonNull
  public final ImageView tenantDetailResourceCellCollapsableImageView;

  @NonNull
  public final View tenantDetailResourceCellLongSeparator;

  @NonNull
  public final TextView tenantDetailResourceCellNameTextView;

  @NonNull
  public final TextView tenantDetailResourceCellOtherPropertiesTextView;

  @NonNull
  public final TextView tenantDetailResourceCellSelectedPropertiesTextView;

  @NonNull
  public final View tenantDetailResourceCellSmallSeparator;

  /**
   * Private: instances come only from bind, after each view has been checked for null.
   */
  private TenantDetailResourceCellBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout tenantDetailResourceCell,
      @NonNull ImageView tenantDetailResourceCellCollapsableImageView,
      @NonNull View tenantDetailResourceCellLongSeparator,
      @NonNull TextView tenantDetailResourceCellNameTextView,
      @NonNull TextView tenantDetailResourceCellOtherPropertiesTextView,
      @NonNull TextView tenantDetailResourceCellSelectedPropertiesTextView,
      @NonNull View tenantDetailResourceCellSmallSeparator) {
    this.rootView = rootView;
    this.tenantDetailResourceCell = tenantDetailResourceCell;
    this.tenantDetailResourceCellCollapsableImageView = tenantDetailResourceCellCollapsableImageView;
    this.tenantDetailResourceCellLongSeparator = tenantDetailResourceCellLongSeparator;
    this.tenantDetailResourceCellNameTextView = tenantDetailResourceCellNameTextView;
    this.tenantDetailResourceCellOtherPropertiesTextView = tenantDetailResourceCellOtherPropertiesTextView;
    this.tenantDetailResourceCellSelectedPropertiesTextView = tenantDetailResourceCellSelectedPropertiesTextView;
    this.tenantDetailResourceCellSmallSeparator = tenantDetailResourceCellSmallSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailResourceCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so root layout parameters from the layout
    // file are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailResourceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent while still returning the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.tenant_detail_resource_cell, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailResourceCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the view that
    // was missing. For example, if the name text view is absent, the first three lookups succeed
    // and id becomes R.id.tenant_detail_resource_cell_name_text_view. The remaining three are
    // never tried.
    missingId: {
      id = R.id.tenant_detail_resource_cell;
      RelativeLayout tenantDetailResourceCell = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailResourceCell == null) {
        break missingId;
      }

      id = R.id.tenant_detail_resource_cell_collapsable_image_view;
      ImageView tenantDetailResourceCellCollapsableImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailResourceCellCollapsableImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_resource_cell_long_separator;
      View tenantDetailResourceCellLongSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailResourceCellLongSeparator == null) {
        break missingId;
      }

      id = R.id.tenant_detail_resource_cell_name_text_view;
      TextView tenantDetailResourceCellNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailResourceCellNameTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_resource_cell_other_properties_text_view;
      TextView tenantDetailResourceCellOtherPropertiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailResourceCellOtherPropertiesTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_resource_cell_selected_properties_text_view;
      TextView tenantDetailResourceCellSelectedPropertiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailResourceCellSelectedPropertiesTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_resource_cell_small_separator;
      View tenantDetailResourceCellSmallSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailResourceCellSmallSeparator == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast fails with
      // ClassCastException if rootView is not a FrameLayout.
      return new TenantDetailResourceCellBinding((FrameLayout) rootView,
          tenantDetailResourceCell, tenantDetailResourceCellCollapsableImageView,
          tenantDetailResourceCellLongSeparator, tenantDetailResourceCellNameTextView,
          tenantDetailResourceCellOtherPropertiesTextView,
          tenantDetailResourceCellSelectedPropertiesTextView,
          tenantDetailResourceCellSmallSeparator);
    }
    // getResourceName yields the id's full name in package:type/entry form, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
