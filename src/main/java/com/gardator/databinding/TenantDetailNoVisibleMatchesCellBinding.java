/*
 * Binds the no-visible-matches cell layout, a RelativeLayout holding a button, an image and a text
 * view, to typed fields. The inflate overloads inflate the layout resource and call bind. bind is
 * the only path to the private constructor, so every instance has all three child fields non-null.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailNoVisibleMatchesCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button tenantDetailMatchesNoVisibleMatchesButton;

  @NonNull
  public final ImageView tenantDetailNoVisibleMatchesImageView;

  @NonNull
  public final TextView tenantDetailNoVisibleMatchesTextView;

  private TenantDetailNoVisibleMatchesCellBinding(@NonNull RelativeLayout rootView,
      @NonNull Button tenantDetailMatchesNoVisibleMatchesButton,
      @NonNull ImageView tenantDetailNoVisibleMatchesImageView,
      @NonNull TextView tenantDetailNoVisibleMatchesTextView) {
    this.rootView = rootView;
    this.tenantDetailMatchesNoVisibleMatchesButton = tenantDetailMatchesNoVisibleMatchesButton;
    this.tenantDetailNoVisibleMatchesImageView = tenantDetailNoVisibleMatchesImageView;
    this.tenantDetailNoVisibleMatchesTextView = tenantDetailNoVisibleMatchesTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailNoVisibleMatchesCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, for callers that add the root to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailNoVisibleMatchesCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the root take layout params matching that parent.
    // addView then attaches it only on request, and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.tenant_detail_no_visible_matches_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailNoVisibleMatchesCellBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing is reported by name.
    int id;
    // Lookups run button, then image, then text. If both image and text are absent, only the image
    // ID is reported, since the block exits at the first null.
    missingId: {
      id = R.id.tenant_detail_matches_no_visible_matches_button;
      Button tenantDetailMatchesNoVisibleMatchesButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchesNoVisibleMatchesButton == null) {
        break missingId;
      }

      id = R.id.tenant_detail_no_visible_matches_image_view;
      ImageView tenantDetailNoVisibleMatchesImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailNoVisibleMatchesImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_no_visible_matches_text_view;
      TextView tenantDetailNoVisibleMatchesTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailNoVisibleMatchesTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new TenantDetailNoVisibleMatchesCellBinding((RelativeLayout) rootView,
          tenantDetailMatchesNoVisibleMatchesButton, tenantDetailNoVisibleMatchesImageView,
          tenantDetailNoVisibleMatchesTextView);
    }
    // getResourceName on the root's Resources turns the last assigned id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
