package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.gardator.modules.payment.view.PaymentCancellationPolicyViewContainer;
import com.synedor.components.button.GardatorAnimatedButton;
import com.synedor.components.checkbox.GardatorCheckbox;
import com.synedor.components.loading.GardatorLoadingView;

/**
 * Binding for the payment configuration layout, whose root is a RelativeLayout. Only bind builds
 * it, and only after all 26 of its child views have been found, so no field is ever null.
 */
public final class PaymentConfigurationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout firstFrameLayout;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final GardatorLoadingView loadingView;

  @NonNull
  public final PaymentCancellationPolicyViewContainer cancellationPolicyContainer;

  @NonNull
  public final GardatorCheckbox checkbox;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final GardatorAnimatedButton animatedButton;

  @NonNull
  public final ImageButton firstImageButton;

  @NonNull
  public final ImageButton secondImageButton;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final ImageButton thirdImageButton;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final RelativeLayout thirdRelativeLayout;

  @NonNull
  public final RelativeLayout fourthRelativeLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  /**
   * Holds only the container view, not any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final TextView eighthTextView;

  /**
   * Stores references only. The argument order must match the call at the end of bind: several
   * parameters share a type, so a swap would still compile but wire fields to the wrong views.
   */
  private PaymentConfigurationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout firstFrameLayout, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull GardatorLoadingView loadingView,
      @NonNull PaymentCancellationPolicyViewContainer cancellationPolicyContainer,
      @NonNull GardatorCheckbox checkbox, @NonNull RelativeLayout secondRelativeLayout,
      @NonNull ImageView imageView, @NonNull GardatorAnimatedButton animatedButton,
      @NonNull ImageButton firstImageButton, @NonNull ImageButton secondImageButton,
      @NonNull TextView firstTextView, @NonNull ConstraintLayout firstConstraintLayout,
      @NonNull ImageButton thirdImageButton, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull ConstraintLayout secondConstraintLayout,
      @NonNull TextView fourthTextView, @NonNull RelativeLayout thirdRelativeLayout,
      @NonNull RelativeLayout fourthRelativeLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView fifthTextView, @NonNull TextView sixthTextView,
      @NonNull TextView seventhTextView, @NonNull FragmentContainerView fragmentContainer,
      @NonNull FrameLayout secondFrameLayout, @NonNull TextView eighthTextView) {
    this.rootView = rootView;
    this.firstFrameLayout = firstFrameLayout;
    this.firstRelativeLayout = firstRelativeLayout;
    this.loadingView = loadingView;
    this.cancellationPolicyContainer = cancellationPolicyContainer;
    this.checkbox = checkbox;
    this.secondRelativeLayout = secondRelativeLayout;
    this.imageView = imageView;
    this.animatedButton = animatedButton;
    this.firstImageButton = firstImageButton;
    this.secondImageButton = secondImageButton;
    this.firstTextView = firstTextView;
    this.firstConstraintLayout = firstConstraintLayout;
    this.thirdImageButton = thirdImageButton;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.secondConstraintLayout = secondConstraintLayout;
    this.fourthTextView = fourthTextView;
    this.thirdRelativeLayout = thirdRelativeLayout;
    this.fourthRelativeLayout = fourthRelativeLayout;
    this.progressBar = progressBar;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.fragmentContainer = fragmentContainer;
    this.secondFrameLayout = secondFrameLayout;
    this.eighthTextView = eighthTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * All-or-nothing lookup in the order written. The first absent id aborts with a
   * NullPointerException naming it, and the later ids are not checked.
   */
  @NonNull
  public static PaymentConfigurationFragmentBinding bind(@NonNull View rootView) {
    // Must stay outside the labeled block, because the failure path below reads it to name the
    // missing view.
    int id;
    missingId: {
      // Set before each lookup so that a break leaves id pointing at the view that was not found.
      id = R.id.y;
      FrameLayout firstFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstFrameLayout == null) {
        break missingId;
      }

      id = R.id.M;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.N;
      GardatorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Custom view types must match the class declared in the layout, or a subclass of it.
      // Otherwise the generic lookup fails with ClassCastException rather than reporting a missing
      // id.
      id = R.id.O;
      PaymentCancellationPolicyViewContainer cancellationPolicyContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicyContainer == null) {
        break missingId;
      }

      id = R.id.P;
      GardatorCheckbox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.Q;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.R;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.S;
      GardatorAnimatedButton animatedButton = ViewBindings.findChildViewById(rootView, id);
      if (animatedButton == null) {
        break missingId;
      }

      id = R.id.T;
      ImageButton firstImageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton == null) {
        break missingId;
      }

      id = R.id.U;
      ImageButton secondImageButton = ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = R.id.V;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.W;
      ConstraintLayout firstConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstConstraintLayout == null) {
        break missingId;
      }

      id = R.id.X;
      ImageButton thirdImageButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageButton == null) {
        break missingId;
      }

      id = R.id.Y;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.Z;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.a0;
      ConstraintLayout secondConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondConstraintLayout == null) {
        break missingId;
      }

      id = R.id.b0;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.c0;
      RelativeLayout thirdRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRelativeLayout == null) {
        break missingId;
      }

      id = R.id.d0;
      RelativeLayout fourthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthRelativeLayout == null) {
        break missingId;
      }

      id = R.id.e0;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.f0;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.g0;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.h0;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = R.id.o3;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.p3;
      FrameLayout secondFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondFrameLayout == null) {
        break missingId;
      }

      id = R.id.S3;
      TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a RelativeLayout throws ClassCastException after all
      // children were found.
      return new PaymentConfigurationFragmentBinding((RelativeLayout) rootView, firstFrameLayout,
          firstRelativeLayout, loadingView, cancellationPolicyContainer, checkbox,
          secondRelativeLayout, imageView, animatedButton, firstImageButton, secondImageButton,
          firstTextView, firstConstraintLayout, thirdImageButton, secondTextView, thirdTextView,
          secondConstraintLayout, fourthTextView, thirdRelativeLayout, fourthRelativeLayout,
          progressBar, fifthTextView, sixthTextView, seventhTextView, fragmentContainer,
          secondFrameLayout, eighthTextView);
    }
    // Reached only through a break, so id is the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
