/*
 * Wraps an already inflated cart layout so callers reach each required child through a typed
 * public field instead of repeated lookups. The static bind method is the only caller of the
 * private constructor. It resolves every child ID in a fixed order against the given root, and
 * only when all are found does it pass the references on to be stored unchanged. A missing child
 * aborts the bind with a NullPointerException naming the first absent ID, so no instance ever has
 * a null field. getRoot returns the root view that bind received, typed as ConstraintLayout.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.synedor.components.loading.GardatorLoadingView;

/**
 * Every field is final and set once, so an instance stays tied to the one view tree passed to
 * bind; another inflation of the layout needs its own bind call.
 */
public final class PaymentCartInfoFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind was given, after the
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Declared as plain View, like promoLayout, contentLayout and subtitleText, so bind accepts any
   * view class at that ID and callers need a cast to use anything beyond View methods.
   */
  @NonNull
  public final View promoContentLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final CardView rowLayout;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final RelativeLayout itemsRow;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final View promoLayout;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final RelativeLayout itemsLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView titleText;

  /**
   * Custom loading view class; it is stored like any other child, and the binding itself never
   * starts or stops it.
   */
  @NonNull
  public final GardatorLoadingView loadingView;

  @NonNull
  public final TextView labelText;

  /**
   * Typed as ConstraintLayout rather than Button, so click handling goes through View listeners on
   * the layout itself.
   */
  @NonNull
  public final ConstraintLayout actionButton;

  @NonNull
  public final LinearLayout bottomDividerView;

  @NonNull
  public final ConstraintLayout separatorView;

  /**
   * Despite the name this is only a View; calling setText needs a cast to TextView, which fails at
   * run time if the layout holds another class here.
   */
  @NonNull
  public final View subtitleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView ninthTextView;

  @NonNull
  public final RelativeLayout thirdRelativeLayout;

  @NonNull
  public final ConstraintLayout fifthConstraintLayout;

  @NonNull
  public final ImageView fifthImageView;

  @NonNull
  public final TextView tenthTextView;

  @NonNull
  public final TextView eleventhTextView;

  /**
   * Private and reached only from bind after every lookup is non-null, which is what backs the
   * NonNull marks. Many parameters share a type, so the argument order in bind must match this
   * list exactly: swapping two TextViews would still compile but wire the wrong views.
   */
  private PaymentCartInfoFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull View promoContentLayout, @NonNull ImageView closeImage, @NonNull CardView rowLayout,
      @NonNull TextView feeText, @NonNull RelativeLayout itemsRow,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView arrowImage,
      @NonNull View promoLayout, @NonNull LinearLayout cardContainer,
      @NonNull ImageView iconImage, @NonNull TextView discountText, @NonNull View contentLayout,
      @NonNull RelativeLayout itemsLayout, @NonNull TextView hintText,
      @NonNull TextView noteText, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView detailText, @NonNull TextView totalText,
      @NonNull TextView titleText, @NonNull GardatorLoadingView loadingView,
      @NonNull TextView labelText, @NonNull ConstraintLayout actionButton,
      @NonNull LinearLayout bottomDividerView, @NonNull ConstraintLayout separatorView,
      @NonNull View subtitleText, @NonNull ImageView logoImage, @NonNull TextView ninthTextView,
      @NonNull RelativeLayout thirdRelativeLayout, @NonNull ConstraintLayout fifthConstraintLayout,
      @NonNull ImageView fifthImageView, @NonNull TextView tenthTextView,
      @NonNull TextView eleventhTextView) {
    this.rootView = rootView;
    this.button = button;
    this.promoContentLayout = promoContentLayout;
    this.closeImage = closeImage;
    this.rowLayout = rowLayout;
    this.feeText = feeText;
    this.itemsRow = itemsRow;
    this.headerLayout = headerLayout;
    this.arrowImage = arrowImage;
    this.promoLayout = promoLayout;
    this.cardContainer = cardContainer;
    this.iconImage = iconImage;
    this.discountText = discountText;
    this.contentLayout = contentLayout;
    this.itemsLayout = itemsLayout;
    this.hintText = hintText;
    this.noteText = noteText;
    this.bottomLayout = bottomLayout;
    this.detailText = detailText;
    this.totalText = totalText;
    this.titleText = titleText;
    this.loadingView = loadingView;
    this.labelText = labelText;
    this.actionButton = actionButton;
    this.bottomDividerView = bottomDividerView;
    this.separatorView = separatorView;
    this.subtitleText = subtitleText;
    this.logoImage = logoImage;
    this.ninthTextView = ninthTextView;
    this.thirdRelativeLayout = thirdRelativeLayout;
    this.fifthConstraintLayout = fifthConstraintLayout;
    this.fifthImageView = fifthImageView;
    this.tenthTextView = tenthTextView;
    this.eleventhTextView = eleventhTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCartInfoFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and reaches the error path.
    int id;
    // The labeled block gives one early exit: any break skips the constructor call and falls
    // through to the exception, while a full pass returns from inside.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if this and a later view
      // are both absent, only this ID is reported.
      id = R.id.a;
      // findChildViewById searches below rootView, not rootView itself, and its generic result is
      // cast at this assignment, so a view of the wrong class here throws ClassCastException
      // instead of yielding null.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.b;
      // The target type is View, so any class found passes; only absence can fail this step.
      View promoContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoContentLayout == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.d;
      CardView rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.e;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.f;
      RelativeLayout itemsRow = ViewBindings.findChildViewById(rootView, id);
      if (itemsRow == null) {
        break missingId;
      }

      id = R.id.g;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.j;
      View promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.n;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.o;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.q;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.w;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.F;
      RelativeLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.G;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.H;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.I;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.J;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.K;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.L;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The lookup returns this already typed as GardatorLoadingView, so the layout entry must be
      // that class or a subclass.
      id = R.id.R0;
      GardatorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.m3;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.n3;
      // A plain Button at this ID would not satisfy the assignment; it needs a ConstraintLayout or
      // a subclass.
      ConstraintLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.q3;
      LinearLayout bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      id = R.id.r3;
      ConstraintLayout separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.B3;
      // As with the other View-typed fields, this lookup checks presence only; the class is not
      // verified until a caller casts it.
      View subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.C3;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.D3;
      TextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
      if (ninthTextView == null) {
        break missingId;
      }

      id = R.id.E3;
      RelativeLayout thirdRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRelativeLayout == null) {
        break missingId;
      }

      id = R.id.F3;
      ConstraintLayout fifthConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthConstraintLayout == null) {
        break missingId;
      }

      id = R.id.G3;
      ImageView fifthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fifthImageView == null) {
        break missingId;
      }

      id = R.id.K3;
      TextView tenthTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenthTextView == null) {
        break missingId;
      }

      id = R.id.N3;
      TextView eleventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (eleventhTextView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view error.
      return new PaymentCartInfoFragmentBinding((ConstraintLayout) rootView, button, promoContentLayout,
          closeImage, rowLayout, feeText, itemsRow, headerLayout,
          arrowImage, promoLayout, cardContainer, iconImage, discountText, contentLayout,
          itemsLayout, hintText, noteText, bottomLayout, detailText,
          totalText, titleText, loadingView, labelText, actionButton,
          bottomDividerView, separatorView, subtitleText, logoImage, ninthTextView,
          thirdRelativeLayout, fifthConstraintLayout, fifthImageView, tenthTextView,
          eleventhTextView);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message; an
    // ID with no resource name would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the lookup for R.id.L returned null, id still holds R.id.L, so the message is
    // the fixed prefix followed by that ID's resource name, and no later ID is checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
