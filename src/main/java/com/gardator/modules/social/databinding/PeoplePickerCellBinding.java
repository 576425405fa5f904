/*
 * Finds the views of one people picker row under a given root and holds them in final fields. bind
 * looks up six child ids in a fixed order, then either returns a binding with all of them or
 * throws with the name of the first missing id. getRoot hands back the root passed to bind, cast
 * to LinearLayout.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.components.user.GardatorUserView;
import com.gardator.modules.social.R;

/**
 * Binds a people picker row (layout people_picker_cell): user, badge, name and follow button with its progress.
 */
public final class PeoplePickerCellBinding implements ViewBinding {
  /**
   * The root given to bind, returned by getRoot; it is separate from the container field below,
   * which is a child found by id.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout peoplePickerCellContainer;

  @NonNull
  public final GardatorUserView peoplePickerCellUserView;

  @NonNull
  public final ImageView peoplePickerCellBadge;

  @NonNull
  public final TextView peoplePickerCellNameTextView;

  /**
   * The follow button and the progress indicator are separate fields, and nothing in this class
   * switches between them.
   */
  @NonNull
  public final Button peoplePickerCellFollowButton;

  @NonNull
  public final ProgressBar peoplePickerCellFollowIndicator;

  /**
   * Private so that only bind can build a binding, after every view was found.
   */
  private PeoplePickerCellBinding(@NonNull LinearLayout root, @NonNull LinearLayout peoplePickerCellContainer, @NonNull GardatorUserView peoplePickerCellUserView, @NonNull ImageView peoplePickerCellBadge, @NonNull TextView peoplePickerCellNameTextView, @NonNull Button peoplePickerCellFollowButton, @NonNull ProgressBar peoplePickerCellFollowIndicator) {
    this.root = root;
    this.peoplePickerCellContainer = peoplePickerCellContainer;
    this.peoplePickerCellUserView = peoplePickerCellUserView;
    this.peoplePickerCellBadge = peoplePickerCellBadge;
    this.peoplePickerCellNameTextView = peoplePickerCellNameTextView;
    this.peoplePickerCellFollowButton = peoplePickerCellFollowButton;
    this.peoplePickerCellFollowIndicator = peoplePickerCellFollowIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Each call repeats all six lookups and returns a new binding; a view with the right id but the
   * wrong class throws ClassCastException at its assignment.
   */
  @NonNull
  public static PeoplePickerCellBinding bind(@NonNull View rootView) {
    // Kept outside the block so the exception below names the id that broke out; for example, if
    // only the badge is missing, id holds R.id.people_picker_cell_badge.
    int id;
    missingId: {
      id = R.id.people_picker_cell_container;
      LinearLayout peoplePickerCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (peoplePickerCellContainer == null) {
        break missingId;
      }

      id = R.id.people_picker_cell_user_view;
      GardatorUserView peoplePickerCellUserView = ViewBindings.findChildViewById(rootView, id);
      if (peoplePickerCellUserView == null) {
        break missingId;
      }

      id = R.id.people_picker_cell_badge;
      ImageView peoplePickerCellBadge = ViewBindings.findChildViewById(rootView, id);
      if (peoplePickerCellBadge == null) {
        break missingId;
      }

      id = R.id.people_picker_cell_name_text_view;
      TextView peoplePickerCellNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (peoplePickerCellNameTextView == null) {
        break missingId;
      }

      id = R.id.people_picker_cell_follow_button;
      Button peoplePickerCellFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (peoplePickerCellFollowButton == null) {
        break missingId;
      }

      id = R.id.people_picker_cell_follow_indicator;
      ProgressBar peoplePickerCellFollowIndicator = ViewBindings.findChildViewById(rootView, id);
      if (peoplePickerCellFollowIndicator == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of any other class throws ClassCastException here
      // even after all lookups succeed.
      return new PeoplePickerCellBinding((LinearLayout) rootView, peoplePickerCellContainer, peoplePickerCellUserView, peoplePickerCellBadge, peoplePickerCellNameTextView, peoplePickerCellFollowButton, peoplePickerCellFollowIndicator);
    }
    // Reached only through a break; it turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
