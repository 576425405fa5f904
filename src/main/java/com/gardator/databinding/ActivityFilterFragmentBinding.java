/*
 * Wraps an already inflated filter screen layout in an object that holds direct references to 35
 * of its child views. The static bind method looks up each view by a fixed resource id in a set
 * order and stops at the first one it cannot find. If every view is found, bind passes the root
 * and all the views to the private constructor, which stores them in final fields. Callers then
 * read views through the public fields and the root through getRoot. Lookups happen once, in bind,
 * so the fields keep pointing at the views found then even if the hierarchy changes later.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.components.slider.GardatorSlider;
import com.synedor.components.tags.SelectableTagCollectionView;

/**
 * Instances come only from bind, because the constructor is private; implementing ViewBinding lets
 * generic code ask for the root view without knowing this class.
 */
public final class ActivityFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and assigned once in the constructor from a lookup that
   * returned non-null, so none of them is null on an instance that bind produced.
   */
  @NonNull
  public final SelectableTagCollectionView firstTagCollection;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final ImageButton firstImageButton;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final GardatorSlider slider;

  @NonNull
  public final LinearLayout sliderContainer;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final SelectableTagCollectionView secondTagCollection;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final SelectableTagCollectionView thirdTagCollection;

  @NonNull
  public final LinearLayout fourthContainer;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final LinearLayout fifthContainer;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final RelativeLayout fourthRow;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final LinearLayout sixthContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout contentRow;

  /**
   * Parameters are matched by position and several share a type, such as the LinearLayout and
   * RelativeLayout ones, so the call in bind must pass them in exactly this order; a swapped pair
   * would still compile but wire a field to the wrong view.
   */
  private ActivityFilterFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull SelectableTagCollectionView firstTagCollection,
      @NonNull LinearLayout firstContainer, @NonNull Button firstButton,
      @NonNull TextView firstLabel, @NonNull LinearLayout secondContainer,
      @NonNull ImageButton firstImageButton, @NonNull TextView secondLabel,
      @NonNull View firstDivider, @NonNull GardatorSlider slider,
      @NonNull LinearLayout sliderContainer, @NonNull Button secondButton,
      @NonNull RelativeLayout firstRow, @NonNull ImageView firstIcon,
      @NonNull SelectableTagCollectionView secondTagCollection,
      @NonNull LinearLayout thirdContainer, @NonNull ImageView secondIcon,
      @NonNull ImageView thirdIcon, @NonNull TextView thirdLabel,
      @NonNull RelativeLayout secondRow, @NonNull SelectableTagCollectionView thirdTagCollection,
      @NonNull LinearLayout fourthContainer, @NonNull Button thirdButton,
      @NonNull SwitchCompat firstSwitch, @NonNull TextView fourthLabel,
      @NonNull RelativeLayout thirdRow, @NonNull ImageView fourthIcon,
      @NonNull LinearLayout fifthContainer, @NonNull TextView fifthLabel,
      @NonNull RelativeLayout fourthRow, @NonNull View secondDivider,
      @NonNull SwitchCompat secondSwitch, @NonNull TextView sixthLabel,
      @NonNull LinearLayout sixthContainer, @NonNull ScrollView scrollView,
      @NonNull RelativeLayout contentRow) {
    // Plain assignments with no checks of their own: the non-null guarantee rests entirely on bind
    // having tested each lookup before calling.
    this.rootView = rootView;
    this.firstTagCollection = firstTagCollection;
    this.firstContainer = firstContainer;
    this.firstButton = firstButton;
    this.firstLabel = firstLabel;
    this.secondContainer = secondContainer;
    this.firstImageButton = firstImageButton;
    this.secondLabel = secondLabel;
    this.firstDivider = firstDivider;
    this.slider = slider;
    this.sliderContainer = sliderContainer;
    this.secondButton = secondButton;
    this.firstRow = firstRow;
    this.firstIcon = firstIcon;
    this.secondTagCollection = secondTagCollection;
    this.thirdContainer = thirdContainer;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.thirdLabel = thirdLabel;
    this.secondRow = secondRow;
    this.thirdTagCollection = thirdTagCollection;
    this.fourthContainer = fourthContainer;
    this.thirdButton = thirdButton;
    this.firstSwitch = firstSwitch;
    this.fourthLabel = fourthLabel;
    this.thirdRow = thirdRow;
    this.fourthIcon = fourthIcon;
    this.fifthContainer = fifthContainer;
    this.fifthLabel = fifthLabel;
    this.fourthRow = fourthRow;
    this.secondDivider = secondDivider;
    this.secondSwitch = secondSwitch;
    this.sixthLabel = sixthLabel;
    this.sixthContainer = sixthContainer;
    this.scrollView = scrollView;
    this.contentRow = contentRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the value it just
    // tried, and the later lookups are skipped. The only other way out is the return at the end,
    // so the code after the block runs only for a missing view. For example, if the third lookup
    // returns null, id keeps that third value, the remaining 32 lookups never run, and the
    // exception names that resource.
    missingId: {
      id = 2131361872;
      // findChildViewById is generic, so its result is cast to the declared local type; a view
      // that has this id but a different class fails here with ClassCastException instead of
      // reaching the missing-view message.
      SelectableTagCollectionView firstTagCollection = ViewBindings.findChildViewById(rootView, id);
      if (firstTagCollection == null) {
        break missingId;
      }

      id = 2131361873;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131361874;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131361875;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131361876;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131361878;
      ImageButton firstImageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton == null) {
        break missingId;
      }

      id = 2131361879;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131361880;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = 2131361881;
      GardatorSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = 2131361882;
      LinearLayout sliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = 2131361883;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131361884;
      RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = 2131361885;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131361886;
      SelectableTagCollectionView secondTagCollection = ViewBindings.findChildViewById(rootView, id);
      if (secondTagCollection == null) {
        break missingId;
      }

      id = 2131361887;
      LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = 2131361888;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131361889;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = 2131361890;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131361891;
      RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = 2131361892;
      SelectableTagCollectionView thirdTagCollection = ViewBindings.findChildViewById(rootView, id);
      if (thirdTagCollection == null) {
        break missingId;
      }

      id = 2131361893;
      LinearLayout fourthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourthContainer == null) {
        break missingId;
      }

      id = 2131361894;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131361895;
      SwitchCompat firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = 2131361896;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = 2131361897;
      RelativeLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = 2131361898;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = 2131361899;
      LinearLayout fifthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fifthContainer == null) {
        break missingId;
      }

      id = 2131361900;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = 2131361901;
      RelativeLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = 2131361902;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = 2131361903;
      SwitchCompat secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = 2131361904;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = 2131361905;
      LinearLayout sixthContainer = ViewBindings.findChildViewById(rootView, id);
      if (sixthContainer == null) {
        break missingId;
      }

      id = 2131362715;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Final lookup; once it passes, all 35 views are known to be non-null and the object can be
      // built.
      id = 2131364814;
      RelativeLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root of another class passes all
      // the checks and then fails here with ClassCastException rather than with the missing-view
      // message.
      return new ActivityFilterFragmentBinding((RelativeLayout) rootView, firstTagCollection,
          firstContainer, firstButton, firstLabel, secondContainer, firstImageButton, secondLabel,
          firstDivider, slider, sliderContainer, secondButton, firstRow, firstIcon,
          secondTagCollection, thirdContainer, secondIcon, thirdIcon, thirdLabel, secondRow,
          thirdTagCollection, fourthContainer, thirdButton, firstSwitch, fourthLabel, thirdRow,
          fourthIcon, fifthContainer, fifthLabel, fourthRow, secondDivider, secondSwitch,
          sixthLabel, sixthContainer, scrollView, contentRow);
    }
    // Turns the numeric id into its resource name so the message is readable; if the id has no
    // name in these resources, getResourceName throws Resources.NotFoundException in place of the
    // exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this, so the failure propagates to whoever called bind, and no
    // partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
