/*
 * Gives typed references to the children of an inflated layout whose root is a RelativeLayout.
 * bind looks up each required child by resource id in a fixed order. It stops at the first absent
 * child and throws a NullPointerException that names it; otherwise it hands every result to the
 * private constructor, which only stores them. For the input container, bind does not keep the
 * view it finds: that view goes straight to GardatorTextFieldLayoutBinding.bind, before the
 * remaining lookups run. getRoot returns the root that was passed to bind.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.synedor.databinding.GardatorTextFieldLayoutBinding;

/**
 * Holds thirteen references, all final and non-null once bind returns.
 * llActivityPromotionsInputContainer is the exception in kind: it is stored as a nested
 * GardatorTextFieldLayoutBinding rather than as a view.
 */
public final class PaymentPromotionsFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final LinearLayout eighthLayout;

  /**
   * Set from the nested bind call on the found container view. Any of that view's own children are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final GardatorTextFieldLayoutBinding llActivityPromotionsInputContainer;

  /**
   * The declared type is ImageButton, unlike the Button fields, so the view with this id must be
   * an ImageButton for the assignment in bind to succeed.
   */
  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final LinearLayout llActivityPromotionsAvailableContainer;

  @NonNull
  public final RelativeLayout sixthLayout;

  @NonNull
  public final RelativeLayout llActivityPromotionsUseFooter;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout llActivityPromotionsEmpty;

  @NonNull
  public final LinearLayout llActivityPromotionsList;

  @NonNull
  public final ScrollView svActivityPromotions;

  /**
   * Stores its arguments without checking them. Several parameters share a type (five
   * LinearLayouts, three RelativeLayouts), so the argument order in bind alone decides which view
   * goes into which field.
   */
  private PaymentPromotionsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout firstLayout, @NonNull Button secondButton,
      @NonNull LinearLayout eighthLayout,
      @NonNull GardatorTextFieldLayoutBinding llActivityPromotionsInputContainer,
      @NonNull ImageButton firstButton,
      @NonNull RelativeLayout thirdLayout,
      @NonNull LinearLayout llActivityPromotionsAvailableContainer,
      @NonNull RelativeLayout sixthLayout,
      @NonNull RelativeLayout llActivityPromotionsUseFooter,
      @NonNull Button actionButton,
      @NonNull LinearLayout llActivityPromotionsEmpty,
      @NonNull LinearLayout llActivityPromotionsList, @NonNull ScrollView svActivityPromotions) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondButton = secondButton;
    this.eighthLayout = eighthLayout;
    this.llActivityPromotionsInputContainer = llActivityPromotionsInputContainer;
    this.firstButton = firstButton;
    this.thirdLayout = thirdLayout;
    this.llActivityPromotionsAvailableContainer = llActivityPromotionsAvailableContainer;
    this.sixthLayout = sixthLayout;
    this.llActivityPromotionsUseFooter = llActivityPromotionsUseFooter;
    this.actionButton = actionButton;
    this.llActivityPromotionsEmpty = llActivityPromotionsEmpty;
    this.llActivityPromotionsList = llActivityPromotionsList;
    this.svActivityPromotions = svActivityPromotions;
  }

  /**
   * A covariant override of ViewBinding.getRoot, so callers get a RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Requires an already inflated root and neither inflates nor attaches views. Each call builds a
   * new binding, and with it a new nested binding, even for the same root.
   */
  @NonNull
  public static PaymentPromotionsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and is reported by its resource name.
    int id;
    // A labeled block, not a loop: a break jumps to the error path after the block, while success
    // returns from inside it. The local String declared later with the same name does not clash,
    // since labels live in their own namespace.
    missingId: {
      // id is reassigned before every lookup, so after a break it holds the id whose lookup
      // returned null.
      id = R.id.w1;
      // The generic result type comes from the assignment. A view with this id but of another
      // class therefore raises ClassCastException here rather than being reported as missing.
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.x1;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.y1;
      LinearLayout eighthLayout = ViewBindings.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      id = R.id.z1;
      // Declared as a plain View because it is passed on to the nested bind, not stored.
      View llActivityPromotionsInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (llActivityPromotionsInputContainer == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. If it throws, that
      // exception leaves this method unchanged, the later lookups from firstButton onward are
      // skipped, and the missing-view message below is not produced.
      GardatorTextFieldLayoutBinding binding_llActivityPromotionsInputContainer = GardatorTextFieldLayoutBinding.bind(llActivityPromotionsInputContainer);

      id = R.id.A1;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.B1;
      RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.C1;
      LinearLayout llActivityPromotionsAvailableContainer = ViewBindings.findChildViewById(rootView, id);
      if (llActivityPromotionsAvailableContainer == null) {
        break missingId;
      }

      id = R.id.D1;
      RelativeLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.E1;
      RelativeLayout llActivityPromotionsUseFooter = ViewBindings.findChildViewById(rootView, id);
      if (llActivityPromotionsUseFooter == null) {
        break missingId;
      }

      id = R.id.F1;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.G1;
      // Example: if both llActivityPromotionsEmpty and llActivityPromotionsList are absent, only
      // the first one's id is reported, because the block is left at the first null.
      LinearLayout llActivityPromotionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llActivityPromotionsEmpty == null) {
        break missingId;
      }

      id = R.id.K1;
      LinearLayout llActivityPromotionsList = ViewBindings.findChildViewById(rootView, id);
      if (llActivityPromotionsList == null) {
        break missingId;
      }

      id = R.id.M1;
      // The last of the thirteen lookups. Passing it is the only way to reach the return.
      ScrollView svActivityPromotions = ViewBindings.findChildViewById(rootView, id);
      if (svActivityPromotions == null) {
        break missingId;
      }

      // The cast of the root happens only after all children are found, so a root that is not a
      // RelativeLayout fails here with ClassCastException. The nested binding is passed, not the
      // container view found for it.
      return new PaymentPromotionsFragmentBinding((RelativeLayout) rootView,
          firstLayout, secondButton, eighthLayout,
          binding_llActivityPromotionsInputContainer, firstButton,
          thirdLayout, llActivityPromotionsAvailableContainer,
          sixthLayout, llActivityPromotionsUseFooter,
          actionButton, llActivityPromotionsEmpty, llActivityPromotionsList,
          svActivityPromotions);
    }
    // Reached only through a break, so id is the failed lookup's id. getResourceName gives its
    // "package:type/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, guarantees that no caller receives a binding with
    // absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
