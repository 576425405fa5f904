/*
 * Binds the plan features section: a LinearLayout of features and two plan cards, monthly and
 * yearly, that share one card layout. bind finds each card by its include ID and passes it to
 * SnippetPlanCardBinding.bind, which searches only inside that card. The two nested bindings
 * therefore hold different views even though their child IDs are identical.
 */
package com.gardator.modules.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.payment.R;

public final class SnippetPlanFeaturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the LinearLayout that holds the feature rows; its children are not bound here.
   */
  @NonNull
  public final LinearLayout featuresLayout;

  @NonNull
  public final SnippetPlanCardBinding monthlyPlan;

  @NonNull
  public final SnippetPlanCardBinding yearlyPlan;

  private SnippetPlanFeaturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout featuresLayout, @NonNull SnippetPlanCardBinding monthlyPlan,
      @NonNull SnippetPlanCardBinding yearlyPlan) {
    this.rootView = rootView;
    this.featuresLayout = featuresLayout;
    this.monthlyPlan = monthlyPlan;
    this.yearlyPlan = yearlyPlan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetPlanFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnippetPlanFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snippet_plan_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetPlanFeaturesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.features_layout;
      LinearLayout featuresLayout = rootView.findViewById(id);
      if (featuresLayout == null) {
        break missingId;
      }

      id = R.id.monthlyPlan;
      View monthlyPlan = rootView.findViewById(id);
      if (monthlyPlan == null) {
        break missingId;
      }
      // If the monthly card lacks one of its children, its bind throws naming that child, and the
      // yearly card is never looked up.
      SnippetPlanCardBinding binding_monthlyPlan = SnippetPlanCardBinding.bind(monthlyPlan);

      id = R.id.yearlyPlan;
      View yearlyPlan = rootView.findViewById(id);
      if (yearlyPlan == null) {
        break missingId;
      }
      SnippetPlanCardBinding binding_yearlyPlan = SnippetPlanCardBinding.bind(yearlyPlan);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SnippetPlanFeaturesBinding((ConstraintLayout) rootView, featuresLayout,
          binding_monthlyPlan, binding_yearlyPlan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
