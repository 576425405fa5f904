/*
 * Binds the instant-book cell layout, whose `LinearLayout` root is the only view exposed.
 * `inflate` inflates it detached and optionally adds it to the parent, and `bind` just checks and
 * casts the root.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.R;

public final class TenantDetailInstantBookCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TenantDetailInstantBookCellBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailInstantBookCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailInstantBookCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` keeps the returned view as the cell's own root; adding it to the parent is a
    // separate step that requires a non-null parent.
    View root = inflater.inflate(R.layout.tenant_detail_instant_book_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailInstantBookCellBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is what rejects a null root, with a
    // `NullPointerException` whose message is `rootView`.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a `ClassCastException` if the root is not a `LinearLayout`.
    return new TenantDetailInstantBookCellBinding((LinearLayout) rootView);
  }
}
