package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

/**
 * Binding for the extras cell layout, rooted at a RelativeLayout. Each call to bind creates a new
 * instance whose references point only into the view it was given. Every field is non-null,
 * because bind fails rather than build a partial binding.
 */
public final class PaymentExtrasExtraCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton firstImageButton;

  @NonNull
  public final ImageButton secondImageButton;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  /**
   * Private, so that bind is the only way to create an instance. Keep the parameter order in step
   * with the call in bind, since same-typed arguments can be swapped without a compile error.
   */
  private PaymentExtrasExtraCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView firstTextView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
      @NonNull ImageButton firstImageButton, @NonNull ImageButton secondImageButton,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull LinearLayout linearLayout, @NonNull TextView fourthTextView,
      @NonNull TextView fifthTextView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.firstTextView = firstTextView;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.firstImageButton = firstImageButton;
    this.secondImageButton = secondImageButton;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.linearLayout = linearLayout;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Nothing is cached: calling this again on the same root repeats every lookup and returns a new
   * instance. The first missing id aborts with a NullPointerException, and later ids are not
   * checked.
   */
  @NonNull
  public static PaymentExtrasExtraCellBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the failure path can still read the id whose
    // lookup failed.
    int id;
    missingId: {
      // Assign before each lookup. Otherwise the error would name the previously found view.
      id = R.id.i;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.A0;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.B0;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.C0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.D0;
      ImageButton firstImageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton == null) {
        break missingId;
      }

      id = R.id.E0;
      ImageButton secondImageButton = ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = R.id.F0;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.G0;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.H0;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.I0;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.J0;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a RelativeLayout throws ClassCastException even when
      // all children were found.
      return new PaymentExtrasExtraCellBinding((RelativeLayout) rootView, frameLayout,
          firstTextView, constraintLayout, imageView, firstImageButton, secondImageButton,
          secondTextView, thirdTextView, linearLayout, fourthTextView, fifthTextView);
    }
    // Reached only through a break. getResourceName throws Resources.NotFoundException instead if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
