/*
 * Holds direct references to 32 child views of an already inflated list cell layout. bind searches
 * under the given root for each view by a fixed resource id, one after another, and stops at the
 * first id that finds nothing. When all the views are found, bind casts the root to RelativeLayout
 * and passes it, along with the views, to the private constructor, which keeps them in final
 * fields. Callers use the public fields for the cell's views and getRoot for the cell itself.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Created only through bind, since the constructor is private; the ViewBinding interface gives
 * other code access to the root without knowing this type.
 */
public final class ActivityListCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and receives a view that bind has already checked against null, so
   * code reading a bound instance needs no null checks.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final TextView eleventhText;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final TextView twelfthText;

  @NonNull
  public final LinearLayout fourthContainer;

  @NonNull
  public final TextView thirteenthText;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final TextView fourteenthText;

  @NonNull
  public final LinearLayout fifthContainer;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout innerRow;

  /**
   * Arguments are matched by position, and many share a type (fourteen TextViews, six ImageViews,
   * five LinearLayouts), so the call in bind must follow this exact order; a swapped pair compiles
   * silently and binds fields to the wrong views.
   */
  private ActivityListCellBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull LinearLayout firstContainer,
      @NonNull TextView thirdText, @NonNull ImageView firstIcon, @NonNull TextView fourthText,
      @NonNull ImageView secondIcon, @NonNull TextView fifthText, @NonNull TextView sixthText,
      @NonNull RelativeLayout firstRow, @NonNull ImageView thirdIcon,
      @NonNull TextView seventhText, @NonNull ImageView fourthIcon, @NonNull TextView eighthText,
      @NonNull TextView ninthText, @NonNull RelativeLayout secondRow, @NonNull TextView tenthText,
      @NonNull TextView eleventhText, @NonNull LinearLayout secondContainer,
      @NonNull View firstDivider, @NonNull LinearLayout thirdContainer,
      @NonNull TextView twelfthText, @NonNull LinearLayout fourthContainer,
      @NonNull TextView thirteenthText, @NonNull View secondDivider, @NonNull ImageView fifthIcon,
      @NonNull TextView fourteenthText, @NonNull LinearLayout fifthContainer,
      @NonNull ImageView sixthIcon, @NonNull View thirdDivider,
      @NonNull FrameLayout frameContainer, @NonNull RelativeLayout innerRow) {
    // No checks here; the non-null contract depends on bind having rejected every null lookup
    // first.
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstContainer = firstContainer;
    this.thirdText = thirdText;
    this.firstIcon = firstIcon;
    this.fourthText = fourthText;
    this.secondIcon = secondIcon;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.firstRow = firstRow;
    this.thirdIcon = thirdIcon;
    this.seventhText = seventhText;
    this.fourthIcon = fourthIcon;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.secondRow = secondRow;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
    this.secondContainer = secondContainer;
    this.firstDivider = firstDivider;
    this.thirdContainer = thirdContainer;
    this.twelfthText = twelfthText;
    this.fourthContainer = fourthContainer;
    this.thirteenthText = thirteenthText;
    this.secondDivider = secondDivider;
    this.fifthIcon = fifthIcon;
    this.fourteenthText = fourteenthText;
    this.fifthContainer = fifthContainer;
    this.sixthIcon = sixthIcon;
    this.thirdDivider = thirdDivider;
    this.frameContainer = frameContainer;
    this.innerRow = innerRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // The labeled block lets any failed lookup jump straight past the return with id still set to
    // the value that failed, and only those jumps reach the code after the block. If, say, the
    // fifth lookup (the first ImageView) returns null, the remaining 27 lookups are skipped and
    // the error names that id.
    missingId: {
      id = 2131361906;
      // findChildViewById returns a generic type, so this assignment casts to TextView; a matching
      // id on a view of another class throws ClassCastException here, not the missing-view
      // exception.
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131361907;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131361908;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131361909;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131361911;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131361912;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131361913;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131361914;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131361915;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131361918;
      RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = 2131361919;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = 2131361920;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = 2131361921;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = 2131361922;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = 2131361923;
      TextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      id = 2131361924;
      RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = 2131361925;
      TextView tenthText = ViewBindings.findChildViewById(rootView, id);
      if (tenthText == null) {
        break missingId;
      }

      id = 2131361926;
      TextView eleventhText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhText == null) {
        break missingId;
      }

      id = 2131361927;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131361929;
      // Typed as plain View, so a view of any class carrying this id is accepted; only its absence
      // makes bind fail.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = 2131361931;
      LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = 2131361932;
      TextView twelfthText = ViewBindings.findChildViewById(rootView, id);
      if (twelfthText == null) {
        break missingId;
      }

      id = 2131361933;
      LinearLayout fourthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourthContainer == null) {
        break missingId;
      }

      id = 2131361934;
      TextView thirteenthText = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthText == null) {
        break missingId;
      }

      id = 2131361935;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = 2131361936;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = 2131361937;
      TextView fourteenthText = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthText == null) {
        break missingId;
      }

      id = 2131361938;
      LinearLayout fifthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fifthContainer == null) {
        break missingId;
      }

      id = 2131361943;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = 2131361944;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = 2131362155;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // Last of the 32 lookups; reaching the return below means every value passed to the
      // constructor is non-null.
      id = 2131362423;
      RelativeLayout innerRow = ViewBindings.findChildViewById(rootView, id);
      if (innerRow == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a root that is not a RelativeLayout passes
      // every check and then fails with ClassCastException.
      return new ActivityListCellBinding((RelativeLayout) rootView, firstText, secondText,
          firstContainer, thirdText, firstIcon, fourthText, secondIcon, fifthText, sixthText,
          firstRow, thirdIcon, seventhText, fourthIcon, eighthText, ninthText, secondRow,
          tenthText, eleventhText, secondContainer, firstDivider, thirdContainer, twelfthText,
          fourthContainer, thirteenthText, secondDivider, fifthIcon, fourteenthText,
          fifthContainer, sixthIcon, thirdDivider, frameContainer, innerRow);
    }
    // getResourceName converts the stored id into a readable name for the message; an id with no
    // entry in these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown, not caught, so bind either returns a complete binding or fails outright; no
    // partially filled object escapes to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
