/*
 * Binds the views of a layout whose root is a RelativeLayout to typed fields, so callers can reach
 * each child without calling findViewById themselves. The caller inflates or otherwise obtains the
 * root view and passes it to bind. bind looks up each of the 31 children by id, in a fixed order.
 * It either returns a fully populated binding or throws, naming the first id it could not find.
 * After that the instance only hands out the same references: getRoot returns the root, and the
 * public fields give the children.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.checkbox.GardatorCheckbox;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;
import com.synedor.components.slider.GardatorSlider;
import com.synedor.components.time.GardatorDaySelector;
import com.synedor.components.time.GardatorTimeGridView;

/**
 * Instances come only from bind, because the constructor is private, so every instance has all 31
 * child references set and none of them is null.
 */
public final class MatchWizardConfiguratorFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its RelativeLayout type is why bind casts the
   * incoming root and fails if the layout root is of another class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and is assigned once in the constructor, so the reference cannot be
   * rebound, although the view it points to stays mutable.
   */
  @NonNull
  public final ImageButton firstImageButton;

  @NonNull
  public final ImageButton secondImageButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  /**
   * The declared type matters: the value returned by findChildViewById is cast to it on assignment
   * in bind, so a view found under the right id but of another class fails with
   * ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final GardatorDaySelector daySelector;

  @NonNull
  public final GardatorCheckbox firstCheckbox;

  @NonNull
  public final GardatorCheckbox secondCheckbox;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final RelativeLayout thirdRelativeLayout;

  @NonNull
  public final GardatorCheckbox thirdCheckbox;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Like the day selector, slider and time grid, this field uses a type from the shared components
   * library, so the layout must declare exactly that class or a subclass of it under its id.
   */
  @NonNull
  public final GardatorShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final RelativeLayout fourthRelativeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final GardatorSlider slider;

  @NonNull
  public final GardatorTimeGridView timeGridView;

  @NonNull
  public final LinearLayout fifthLinearLayout;

  @NonNull
  public final LinearLayout sixthLinearLayout;

  @NonNull
  public final TextView fifthTextView;

  /**
   * Arguments are taken by position. Many neighbouring parameters share a type, such as the two
   * image buttons or the five text views, so swapping two of them in the call inside bind would
   * still compile and would silently mislabel the fields.
   */
  private MatchWizardConfiguratorFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton firstImageButton, @NonNull ImageButton secondImageButton,
      @NonNull NestedScrollView scrollView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull LinearLayout firstLinearLayout,
      @NonNull GardatorDaySelector daySelector, @NonNull GardatorCheckbox firstCheckbox,
      @NonNull GardatorCheckbox secondCheckbox,
      @NonNull RelativeLayout firstRelativeLayout, @NonNull LinearLayout secondLinearLayout,
      @NonNull TextView thirdTextView, @NonNull Button firstButton,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull Button secondButton,
      @NonNull RelativeLayout thirdRelativeLayout,
      @NonNull GardatorCheckbox thirdCheckbox, @NonNull LinearLayout thirdLinearLayout,
      @NonNull FrameLayout frameLayout,
      @NonNull GardatorShimmerFrameLayout shimmerLayout, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView,
      @NonNull TextView fourthTextView, @NonNull RelativeLayout fourthRelativeLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout fourthLinearLayout, @NonNull GardatorSlider slider,
      @NonNull GardatorTimeGridView timeGridView,
      @NonNull LinearLayout fifthLinearLayout, @NonNull LinearLayout sixthLinearLayout,
      @NonNull TextView fifthTextView) {
    this.rootView = rootView;
    this.firstImageButton = firstImageButton;
    this.secondImageButton = secondImageButton;
    this.scrollView = scrollView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.firstLinearLayout = firstLinearLayout;
    this.daySelector = daySelector;
    this.firstCheckbox = firstCheckbox;
    this.secondCheckbox = secondCheckbox;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdTextView = thirdTextView;
    this.firstButton = firstButton;
    this.secondRelativeLayout = secondRelativeLayout;
    this.secondButton = secondButton;
    this.thirdRelativeLayout = thirdRelativeLayout;
    this.thirdCheckbox = thirdCheckbox;
    this.thirdLinearLayout = thirdLinearLayout;
    this.frameLayout = frameLayout;
    this.shimmerLayout = shimmerLayout;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.fourthTextView = fourthTextView;
    this.fourthRelativeLayout = fourthRelativeLayout;
    this.recyclerView = recyclerView;
    this.fourthLinearLayout = fourthLinearLayout;
    this.slider = slider;
    this.timeGridView = timeGridView;
    this.fifthLinearLayout = fifthLinearLayout;
    this.sixthLinearLayout = sixthLinearLayout;
    this.fifthTextView = fifthTextView;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout and returns the same object that bind
   * received, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The caller must pass the root of the matching layout. Any child that is absent ends the method
   * with an exception, so a partly filled binding is never returned.
   */
  @NonNull
  public static MatchWizardConfiguratorFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it survives the break and still holds the id of the
    // lookup that returned null.
    int id;
    // Each failed check breaks out of this block and skips the return, which sends control
    // straight to the error-reporting code after it.
    missingId: {
      id = R.id.w0;
      // findChildViewById searches the views below rootView, and the order of these lookups
      // decides which id is reported when several are missing: the first null stops the search.
      ImageButton firstImageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton == null) {
        break missingId;
      }

      id = R.id.x0;
      ImageButton secondImageButton = ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = R.id.y0;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.A0;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.B0;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.C0;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.D0;
      // If a plain View sat under this id, the implicit cast on this assignment would throw
      // ClassCastException before the null check ever ran.
      GardatorDaySelector daySelector = ViewBindings.findChildViewById(rootView, id);
      if (daySelector == null) {
        break missingId;
      }

      id = R.id.E0;
      GardatorCheckbox firstCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckbox == null) {
        break missingId;
      }

      id = R.id.F0;
      GardatorCheckbox secondCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckbox == null) {
        break missingId;
      }

      id = R.id.H0;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.I0;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.J0;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.K0;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.L0;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.M0;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.N0;
      RelativeLayout thirdRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRelativeLayout == null) {
        break missingId;
      }

      // The remaining lookups follow the same pattern. Adding a child means adding a field, a
      // constructor parameter, a lookup block here and an argument in the return, all in matching
      // positions.
      id = R.id.j1;
      GardatorCheckbox thirdCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (thirdCheckbox == null) {
        break missingId;
      }

      id = R.id.s1;
      LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = R.id.t1;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.y1;
      GardatorShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.A1;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.C1;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.D1;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.E1;
      RelativeLayout fourthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthRelativeLayout == null) {
        break missingId;
      }

      id = R.id.H1;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.I1;
      LinearLayout fourthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLinearLayout == null) {
        break missingId;
      }

      id = R.id.L1;
      GardatorSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.M1;
      GardatorTimeGridView timeGridView = ViewBindings.findChildViewById(rootView, id);
      if (timeGridView == null) {
        break missingId;
      }

      id = R.id.N1;
      LinearLayout fifthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLinearLayout == null) {
        break missingId;
      }

      id = R.id.O1;
      LinearLayout sixthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLinearLayout == null) {
        break missingId;
      }

      id = R.id.P1;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      // The cast of the root runs only after all 31 lookups succeed, so a root that is not a
      // RelativeLayout fails here with ClassCastException even when every child was found.
      return new MatchWizardConfiguratorFragmentBinding((RelativeLayout) rootView,
          firstImageButton, secondImageButton, scrollView, firstTextView, secondTextView,
          firstLinearLayout, daySelector, firstCheckbox, secondCheckbox, firstRelativeLayout,
          secondLinearLayout, thirdTextView, firstButton, secondRelativeLayout, secondButton,
          thirdRelativeLayout, thirdCheckbox, thirdLinearLayout, frameLayout, shimmerLayout,
          firstImageView, secondImageView, fourthTextView, fourthRelativeLayout, recyclerView,
          fourthLinearLayout, slider, timeGridView, fifthLinearLayout, sixthLinearLayout,
          fifthTextView);
    }
    // Reached only through a break. For example, if the first two lookups succeed and the scroll
    // view lookup returns null, id still equals R.id.y0 and that resource name is reported.
    // getResourceName throws Resources.NotFoundException if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException whose message ends with the resource
    // name, which takes the form package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
