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
 * Holds direct references to the views of the cart info layout, so callers avoid repeated id
 * lookups. Only bind creates instances, and it refuses to build one unless every listed view was
 * found, so every field is non-null for the life of the binding.
 */
public final class PaymentCartInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final View firstView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final View secondView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  @NonNull
  public final GardatorLoadingView loadingView;

  @NonNull
  public final TextView eighthTextView;

  @NonNull
  public final ConstraintLayout thirdConstraintLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final ConstraintLayout fourthConstraintLayout;

  @NonNull
  public final View fourthView;

  @NonNull
  public final ImageView fourthImageView;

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
   * Private, so that bind is the only way to create an instance. It stores the references it is
   * given and checks nothing itself.
   */
  private PaymentCartInfoFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull View firstView, @NonNull ImageView firstImageView, @NonNull CardView cardView,
      @NonNull TextView firstTextView, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull ConstraintLayout firstConstraintLayout, @NonNull ImageView secondImageView,
      @NonNull View secondView, @NonNull LinearLayout firstLinearLayout,
      @NonNull ImageView thirdImageView, @NonNull TextView secondTextView, @NonNull View thirdView,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull ConstraintLayout secondConstraintLayout,
      @NonNull TextView fifthTextView, @NonNull TextView sixthTextView,
      @NonNull TextView seventhTextView, @NonNull GardatorLoadingView loadingView,
      @NonNull TextView eighthTextView, @NonNull ConstraintLayout thirdConstraintLayout,
      @NonNull LinearLayout secondLinearLayout, @NonNull ConstraintLayout fourthConstraintLayout,
      @NonNull View fourthView, @NonNull ImageView fourthImageView, @NonNull TextView ninthTextView,
      @NonNull RelativeLayout thirdRelativeLayout, @NonNull ConstraintLayout fifthConstraintLayout,
      @NonNull ImageView fifthImageView, @NonNull TextView tenthTextView,
      @NonNull TextView eleventhTextView) {
    this.rootView = rootView;
    this.button = button;
    this.firstView = firstView;
    this.firstImageView = firstImageView;
    this.cardView = cardView;
    this.firstTextView = firstTextView;
    this.firstRelativeLayout = firstRelativeLayout;
    this.firstConstraintLayout = firstConstraintLayout;
    this.secondImageView = secondImageView;
    this.secondView = secondView;
    this.firstLinearLayout = firstLinearLayout;
    this.thirdImageView = thirdImageView;
    this.secondTextView = secondTextView;
    this.thirdView = thirdView;
    this.secondRelativeLayout = secondRelativeLayout;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.secondConstraintLayout = secondConstraintLayout;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.loadingView = loadingView;
    this.eighthTextView = eighthTextView;
    this.thirdConstraintLayout = thirdConstraintLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.fourthConstraintLayout = fourthConstraintLayout;
    this.fourthView = fourthView;
    this.fourthImageView = fourthImageView;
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

  /**
   * Binds an already inflated view hierarchy. Each required child is looked up by id among the
   * descendants of rootView, in the order written. The first absent one aborts the bind with a
   * NullPointerException naming that id, and the lookups after it never run. A view found under an
   * id but of a different class fails with ClassCastException from the generic lookup, not with
   * the missing-id message.
   */
  @NonNull
  public static PaymentCartInfoFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Every failed lookup breaks out of this block. The success path returns from inside it, so
    // the code after the block runs only on a miss.
    missingId: {
      // Assign id before each lookup, never after. Otherwise the error below would name the
      // previous view instead of the missing one.
      id = R.id.a;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.b;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.d;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.e;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.f;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.g;
      ConstraintLayout firstConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstConstraintLayout == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.j;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.n;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.o;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.q;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.w;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = R.id.F;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.G;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.H;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.I;
      ConstraintLayout secondConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondConstraintLayout == null) {
        break missingId;
      }

      id = R.id.J;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.K;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.L;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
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
      TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = R.id.n3;
      ConstraintLayout thirdConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdConstraintLayout == null) {
        break missingId;
      }

      id = R.id.q3;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.r3;
      ConstraintLayout fourthConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthConstraintLayout == null) {
        break missingId;
      }

      id = R.id.B3;
      View fourthView = ViewBindings.findChildViewById(rootView, id);
      if (fourthView == null) {
        break missingId;
      }

      id = R.id.C3;
      ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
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

      // This cast is unchecked. If the layout's root is not a ConstraintLayout, it throws
      // ClassCastException even though every child was found.
      return new PaymentCartInfoFragmentBinding((ConstraintLayout) rootView, button, firstView,
          firstImageView, cardView, firstTextView, firstRelativeLayout, firstConstraintLayout,
          secondImageView, secondView, firstLinearLayout, thirdImageView, secondTextView, thirdView,
          secondRelativeLayout, thirdTextView, fourthTextView, secondConstraintLayout, fifthTextView,
          sixthTextView, seventhTextView, loadingView, eighthTextView, thirdConstraintLayout,
          secondLinearLayout, fourthConstraintLayout, fourthView, fourthImageView, ninthTextView,
          thirdRelativeLayout, fifthConstraintLayout, fifthImageView, tenthTextView,
          eleventhTextView);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the message. If
    // these resources do not know the id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks a required view fails at bind time, rather than at
    // the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
