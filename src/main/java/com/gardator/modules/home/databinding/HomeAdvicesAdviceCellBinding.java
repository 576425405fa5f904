/*
 * View binding for the advice cell layout. inflate builds the layout and hands its root to bind,
 * which finds the container, image and label by ID and keeps them as non-null fields. bind checks
 * the views in a fixed order and stops at the first missing one, reporting its resource name in a
 * NullPointerException. The root itself must be a ConstraintLayout, or the cast in the final step
 * fails.
 */
package com.gardator.modules.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.home.R;

public final class HomeAdvicesAdviceCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout homeAdviceContainerView;

  @NonNull
  public final ImageView homeAdviceImageView;

  @NonNull
  public final TextView homeAdviceLabel;

  private HomeAdvicesAdviceCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeAdviceContainerView, @NonNull ImageView homeAdviceImageView,
      @NonNull TextView homeAdviceLabel) {
    this.rootView = rootView;
    this.homeAdviceContainerView = homeAdviceContainerView;
    this.homeAdviceImageView = homeAdviceImageView;
    this.homeAdviceLabel = homeAdviceLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvicesAdviceCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the layout_ attributes on the root tag are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvicesAdviceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a parent only supplies layout params and addView is done by
    // hand. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.home_advices_advice_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvicesAdviceCellBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing view's ID in it. For example, if
    // both the image and the label are absent, the image's ID is reported because it is checked
    // first.
    missingId: {
      id = R.id.home_advice_container_view;
      ConstraintLayout homeAdviceContainerView = rootView.findViewById(id);
      if (homeAdviceContainerView == null) {
        break missingId;
      }

      id = R.id.home_advice_image_view;
      ImageView homeAdviceImageView = rootView.findViewById(id);
      if (homeAdviceImageView == null) {
        break missingId;
      }

      id = R.id.home_advice_label;
      TextView homeAdviceLabel = rootView.findViewById(id);
      if (homeAdviceLabel == null) {
        break missingId;
      }

      return new HomeAdvicesAdviceCellBinding((ConstraintLayout) rootView, homeAdviceContainerView,
          homeAdviceImageView, homeAdviceLabel);
    }
    // getResourceName gives the ID in package:type/entry form, which makes the exception name the
    // layout child that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
