/*
 * Wraps an inflated payment configuration layout rooted at a RelativeLayout, exposing its required
 * children, several of them custom component classes, as typed final fields. bind resolves each ID
 * in a fixed sequence, stops at the first lookup that yields null and throws a
 * NullPointerException carrying that ID's resource name. When all succeed it passes every view to
 * the private constructor. Nothing is stored beyond these references, and getRoot returns the root
 * bind was given.
 */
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
 * Instances come only from bind, since the constructor is private; each holds references into one
 * view tree and does no work of its own.
 */
public final class PaymentConfigurationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout checkboxLayout;

  @NonNull
  public final RelativeLayout extrasLayout;

  @NonNull
  public final GardatorLoadingView loadingView;

  /**
   * A view class from this module's own view package; bind finds it by ID alone, so the layout
   * must declare this class or a subclass at that ID or the assignment throws ClassCastException.
   */
  @NonNull
  public final PaymentCancellationPolicyViewContainer cancellationPolicyContainer;

  @NonNull
  public final GardatorCheckbox checkbox;

  @NonNull
  public final RelativeLayout summaryLayout;

  @NonNull
  public final ImageView backButton;

  /**
   * The animated button is stored exactly as found; nothing in this binding triggers its
   * animation.
   */
  @NonNull
  public final GardatorAnimatedButton submitButton;

  /**
   * One of three ImageButton fields, with secondImageButton and thirdImageButton; since they share
   * a type, only the ID each is looked up by in bind tells them apart.
   */
  @NonNull
  public final ImageButton logoImage;

  @NonNull
  public final ImageButton secondImageButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageButton thirdImageButton;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout containerFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout sheetContainer;

  @NonNull
  public final RelativeLayout fourthRelativeLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView priceText;

  /**
   * Both this and closeButton are TextViews, so a layout that uses a Button here still binds,
   * Button being a TextView subclass.
   */
  @NonNull
  public final TextView infoButton;

  @NonNull
  public final TextView closeButton;

  /**
   * Holds the container that a FragmentManager can place fragments into by its ID; the binding
   * only keeps the reference and adds no fragment.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final TextView eighthTextView;

  /**
   * Parameter order must match the argument list in bind exactly; several types repeat, so
   * swapping two TextViews, for instance, would compile and silently bind the wrong views.
   */
  private PaymentConfigurationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout checkboxLayout, @NonNull RelativeLayout extrasLayout,
      @NonNull GardatorLoadingView loadingView,
      @NonNull PaymentCancellationPolicyViewContainer cancellationPolicyContainer,
      @NonNull GardatorCheckbox checkbox, @NonNull RelativeLayout summaryLayout,
      @NonNull ImageView backButton, @NonNull GardatorAnimatedButton submitButton,
      @NonNull ImageButton logoImage, @NonNull ImageButton secondImageButton,
      @NonNull TextView messageText, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageButton thirdImageButton, @NonNull TextView totalText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout containerFrame,
      @NonNull TextView titleText, @NonNull RelativeLayout sheetContainer,
      @NonNull RelativeLayout fourthRelativeLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView priceText, @NonNull TextView infoButton,
      @NonNull TextView closeButton, @NonNull FragmentContainerView fragmentContainer,
      @NonNull FrameLayout secondFrameLayout, @NonNull TextView eighthTextView) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.extrasLayout = extrasLayout;
    this.loadingView = loadingView;
    this.cancellationPolicyContainer = cancellationPolicyContainer;
    this.checkbox = checkbox;
    this.summaryLayout = summaryLayout;
    this.backButton = backButton;
    this.submitButton = submitButton;
    this.logoImage = logoImage;
    this.secondImageButton = secondImageButton;
    this.messageText = messageText;
    this.bottomLayout = bottomLayout;
    this.thirdImageButton = thirdImageButton;
    this.totalText = totalText;
    this.subtitleText = subtitleText;
    this.containerFrame = containerFrame;
    this.titleText = titleText;
    this.sheetContainer = sheetContainer;
    this.fourthRelativeLayout = fourthRelativeLayout;
    this.progressBar = progressBar;
    this.priceText = priceText;
    this.infoButton = infoButton;
    this.closeButton = closeButton;
    this.fragmentContainer = fragmentContainer;
    this.secondFrameLayout = secondFrameLayout;
    this.eighthTextView = eighthTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root, typed as RelativeLayout through a covariant override of
    // ViewBinding's View-returning method.
    return rootView;
  }

  @NonNull
  public static PaymentConfigurationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only way to reach the exception; a complete pass returns
    // from inside it.
    missingId: {
      // Ordering decides which ID is reported when several are missing, because only the first
      // null is ever seen.
      id = R.id.y;
      FrameLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.M;
      RelativeLayout extrasLayout = ViewBindings.findChildViewById(rootView, id);
      if (extrasLayout == null) {
        break missingId;
      }

      id = R.id.N;
      // Same custom loading view class as in the cart binding; here too the lookup's generic
      // result must match it.
      GardatorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.O;
      // The generic lookup infers its type from the declared variable, so no explicit cast appears
      // even though this is a module-specific view class.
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
      RelativeLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.R;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.S;
      // A plain Button at this ID would fail the assignment cast rather than return null.
      GardatorAnimatedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.T;
      ImageButton logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.U;
      ImageButton secondImageButton = ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = R.id.V;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.W;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.X;
      ImageButton thirdImageButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageButton == null) {
        break missingId;
      }

      id = R.id.Y;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.Z;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.a0;
      ConstraintLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerFrame == null) {
        break missingId;
      }

      id = R.id.b0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.c0;
      RelativeLayout sheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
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
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.g0;
      TextView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.h0;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.o3;
      // Only the container view is resolved here; whether any fragment sits in it does not affect
      // the lookup.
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

      // The RelativeLayout cast runs after all children are found, so a root of another class
      // throws ClassCastException instead of the missing-view error.
      return new PaymentConfigurationFragmentBinding((RelativeLayout) rootView, checkboxLayout,
          extrasLayout, loadingView, cancellationPolicyContainer, checkbox,
          summaryLayout, backButton, submitButton, logoImage, secondImageButton,
          messageText, bottomLayout, thirdImageButton, totalText, subtitleText,
          containerFrame, titleText, sheetContainer, fourthRelativeLayout,
          progressBar, priceText, infoButton, closeButton, fragmentContainer,
          secondFrameLayout, eighthTextView);
    }
    // getResourceName expands the int ID into its package:type/entry form; an ID without a
    // resource name would make this throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the R.id.P lookup returned null, the later lookups from R.id.Q on never run and
    // the message ends with the resource name of R.id.P.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
