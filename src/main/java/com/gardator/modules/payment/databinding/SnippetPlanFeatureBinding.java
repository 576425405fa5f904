/*
 * Binds one feature row: a check icon and a feature text inside a RelativeLayout root. bind looks
 * up the two children by ID. The row's own layout is not a separate child; it is the root itself,
 * so featureLayout and rootView refer to the same object.
 */
package com.gardator.modules.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.payment.R;

public final class SnippetPlanFeatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  /**
   * This is the same instance that getRoot returns, not a separate child found by ID.
   */
  @NonNull
  public final RelativeLayout featureLayout;

  @NonNull
  public final TextView featureTextView;

  private SnippetPlanFeatureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkImageView, @NonNull RelativeLayout featureLayout,
      @NonNull TextView featureTextView) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.featureLayout = featureLayout;
    this.featureTextView = featureTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetPlanFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnippetPlanFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snippet_plan_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetPlanFeatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_image_view;
      ImageView checkImageView = rootView.findViewById(id);
      if (checkImageView == null) {
        break missingId;
      }

      // There is no lookup for this field, so id is left unchanged and a failure can only report
      // check_image_view or feature_text_view. The root cast happens here, so a root that is not a
      // RelativeLayout throws before feature_text_view is even checked.
      RelativeLayout featureLayout = (RelativeLayout) rootView;

      id = R.id.feature_text_view;
      TextView featureTextView = rootView.findViewById(id);
      if (featureTextView == null) {
        break missingId;
      }

      return new SnippetPlanFeatureBinding((RelativeLayout) rootView, checkImageView,
          featureLayout, featureTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
