/*
 * Binds a four-option panel whose root is a LinearLayout. Each option has a row and a text, and
 * the first three options also have their own ProgressBar, while the fourth has none. bind looks
 * up eleven children and throws on the first one absent, naming its resource. The lookup order is
 * the four texts first, then rows and progress bars interleaved, so the error reports whichever
 * missing id comes first in that sequence. getRoot returns the LinearLayout.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

public final class SocialProfileFollowerOptionsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView firstOptionText;

  @NonNull
  public final TextView secondOptionText;

  @NonNull
  public final TextView thirdOptionText;

  @NonNull
  public final TextView fourthOptionText;

  /**
   * The first three progress fields pair with option rows one to three. There is no fourth
   * progress field, so code that loops over options must treat the fourth one apart.
   */
  @NonNull
  public final ProgressBar firstProgress;

  @NonNull
  public final RelativeLayout firstOptionRow;

  @NonNull
  public final ProgressBar secondProgress;

  @NonNull
  public final RelativeLayout secondOptionRow;

  @NonNull
  public final RelativeLayout thirdOptionRow;

  @NonNull
  public final ProgressBar thirdProgress;

  @NonNull
  public final RelativeLayout fourthOptionRow;

  /**
   * Private and called only from bind. Nine of the eleven view parameters share a type with a
   * neighbour (TextView, ProgressBar, RelativeLayout), so the argument order in bind must match
   * this list exactly.
   */
  private SocialProfileFollowerOptionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstOptionText, @NonNull TextView secondOptionText,
      @NonNull TextView thirdOptionText, @NonNull TextView fourthOptionText,
      @NonNull ProgressBar firstProgress, @NonNull RelativeLayout firstOptionRow,
      @NonNull ProgressBar secondProgress, @NonNull RelativeLayout secondOptionRow,
      @NonNull RelativeLayout thirdOptionRow, @NonNull ProgressBar thirdProgress,
      @NonNull RelativeLayout fourthOptionRow) {
    this.rootLayout = rootView;
    this.firstOptionText = firstOptionText;
    this.secondOptionText = secondOptionText;
    this.thirdOptionText = thirdOptionText;
    this.fourthOptionText = fourthOptionText;
    this.firstProgress = firstProgress;
    this.firstOptionRow = firstOptionRow;
    this.secondProgress = secondProgress;
    this.secondOptionRow = secondOptionRow;
    this.thirdOptionRow = thirdOptionRow;
    this.thirdProgress = thirdProgress;
    this.fourthOptionRow = fourthOptionRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SocialProfileFollowerOptionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break here goes straight to the throw, with id still set to the lookup that returned null.
    missingId: {
      id = R.id.option_first_text;
      TextView firstOptionText = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionText == null) {
        break missingId;
      }

      id = R.id.option_second_text;
      TextView secondOptionText = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionText == null) {
        break missingId;
      }

      id = R.id.option_third_text;
      TextView thirdOptionText = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionText == null) {
        break missingId;
      }

      id = R.id.option_fourth_text;
      TextView fourthOptionText = ViewBindings.findChildViewById(rootView, id);
      if (fourthOptionText == null) {
        break missingId;
      }

      id = R.id.option_first_progress;
      ProgressBar firstProgress = ViewBindings.findChildViewById(rootView, id);
      if (firstProgress == null) {
        break missingId;
      }

      id = R.id.option_first_row;
      RelativeLayout firstOptionRow = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionRow == null) {
        break missingId;
      }

      id = R.id.option_second_progress;
      ProgressBar secondProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondProgress == null) {
        break missingId;
      }

      id = R.id.option_second_row;
      RelativeLayout secondOptionRow = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionRow == null) {
        break missingId;
      }

      // Unlike options one and two, the third row is looked up before its progress bar, so if both
      // are missing the row's id is the one reported.
      id = R.id.option_third_row;
      RelativeLayout thirdOptionRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionRow == null) {
        break missingId;
      }

      id = R.id.option_third_progress;
      ProgressBar thirdProgress = ViewBindings.findChildViewById(rootView, id);
      if (thirdProgress == null) {
        break missingId;
      }

      id = R.id.option_fourth_row;
      RelativeLayout fourthOptionRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthOptionRow == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check, done only once every child has been resolved.
      return new SocialProfileFollowerOptionsFragmentBinding((LinearLayout) rootView,
          firstOptionText, secondOptionText, thirdOptionText, fourthOptionText, firstProgress,
          firstOptionRow, secondProgress, secondOptionRow, thirdOptionRow, thirdProgress,
          fourthOptionRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view, by resource name, through a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
