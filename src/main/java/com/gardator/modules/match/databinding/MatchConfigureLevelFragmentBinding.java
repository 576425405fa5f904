/*
 * Wraps a level-configuration fragment layout rooted in a LinearLayout. It gives typed access to
 * fourteen children, including an animated button, a user view, a fragment container, a card view
 * and an included range-slider layout held as its own nested binding. bind looks the children up
 * in a fixed order, builds the nested binding once its root is found, and returns only when every
 * child exists. Otherwise it throws, naming the first missing id.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.button.GardatorAnimatedButton;
import com.synedor.components.user.GardatorUserView;
import com.synedor.databinding.GardatorRangeSliderBinding;

public final class MatchConfigureLevelFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GardatorAnimatedButton animatedButton;

  /**
   * Typed as plain View, so any view class placed under R.id.o satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final GardatorUserView userView;

  /**
   * Only the container view is bound; which fragment it holds is up to the code that uses this
   * binding.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Holds the nested binding of the included slider layout rather than a view, so the slider's own
   * children are reached through it.
   */
  @NonNull
  public final GardatorRangeSliderBinding rangeSlider;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Performs no checks of its own. Pairs of same-typed parameters, such as textView and
   * secondTextView, or imageView and secondImageView, can be swapped without a compile error, so
   * bind's argument order must match this list.
   */
  private MatchConfigureLevelFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull GardatorAnimatedButton animatedButton, @NonNull View view,
      @NonNull ImageButton imageButton, @NonNull TextView textView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout secondLinearLayout,
      @NonNull ImageView imageView, @NonNull TextView secondTextView,
      @NonNull GardatorUserView userView, @NonNull FragmentContainerView fragmentContainer,
      @NonNull GardatorRangeSliderBinding rangeSlider, @NonNull ImageView secondImageView,
      @NonNull CardView cardView, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.animatedButton = animatedButton;
    this.view = view;
    this.imageButton = imageButton;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.imageView = imageView;
    this.secondTextView = secondTextView;
    this.userView = userView;
    this.fragmentContainer = fragmentContainer;
    this.rangeSlider = rangeSlider;
    this.secondImageView = secondImageView;
    this.cardView = cardView;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchConfigureLevelFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are tried in the order k, o, z, A, B, C, D, M, O, Q1, W1, h2, i2, j2. If, say, only
      // R.id.D is absent, the lookups stop there, and the exception names R.id.D even though later
      // views would have been found.
      id = R.id.k;
      GardatorAnimatedButton animatedButton = ViewBindings.findChildViewById(rootView, id);
      if (animatedButton == null) {
        break missingId;
      }

      id = R.id.o;
      // No cast beyond View is applied here, unlike the other lookups, which narrow the generic
      // result at assignment.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.z;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.A;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.B;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.C;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.D;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // R.id.M is also looked up by the option cell binding, where it is likewise a TextView.
      id = R.id.M;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.O;
      GardatorUserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.Q1;
      // The generic result is cast to FragmentContainerView at this assignment, so a view of
      // another class under R.id.Q1 throws a ClassCastException instead of breaking out.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.W1;
      // Fetched as a plain View because only its presence is checked here; the nested binding
      // types its contents.
      View rangeSliderView = ViewBindings.findChildViewById(rootView, id);
      if (rangeSliderView == null) {
        break missingId;
      }
      // Created before the last three lookups. If R.id.h2, R.id.i2 or R.id.j2 is then missing,
      // this nested binding is discarded with the rest.
      GardatorRangeSliderBinding rangeSliderBinding = GardatorRangeSliderBinding.bind(rangeSliderView);

      id = R.id.h2;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.i2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.j2;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root that contains every child fails here
      // with a ClassCastException rather than the missing-view error.
      return new MatchConfigureLevelFragmentBinding((LinearLayout) rootView, animatedButton, view,
          imageButton, textView, linearLayout, secondLinearLayout, imageView,
          secondTextView, userView, fragmentContainer, rangeSliderBinding, secondImageView,
          cardView, relativeLayout);
    }
    // Reached only through a break, with id holding the first absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
