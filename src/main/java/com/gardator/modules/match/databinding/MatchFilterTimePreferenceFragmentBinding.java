/*
 * Holds direct references to the views of the match_filter_time_preference_fragment layout, so
 * callers can reach the any-time switch, the day buttons, the time range selector, the save and
 * remove buttons and the toolbar without repeated id lookups. Both inflate overloads end in bind.
 * bind looks up every required view under the given root, throws a NullPointerException naming the
 * first missing id, and otherwise passes all found views to the private constructor. Each field is
 * final and assigned once, so a binding reflects the view tree as it was when bind ran.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.time.GardatorTimeRangeSelector;
import com.synedor.components.toolbar.GardatorToolbar;

/**
 * Instances are only created by bind, after each lookup has returned non-null, so every public
 * view field is non-null once a binding exists.
 */
public final class MatchFilterTimePreferenceFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout matchFilterAssistantDaysViewGroup;

  /**
   * Declared as plain View, so callers get only View methods on it without casting.
   */
  @NonNull
  public final View matchFilterTimeAnyTimeEnabledView;

  @NonNull
  public final LinearLayout matchFilterTimeAnyTimeViewGroup;

  @NonNull
  public final Switch matchFilterTimePreferenceAnyTimeSwitch;

  @NonNull
  public final TextView matchFilterTimePreferenceDaysSelectionTitleTextView;

  @NonNull
  public final Button matchFilterTimePreferenceFridayButton;

  @NonNull
  public final Button matchFilterTimePreferenceMondayButton;

  @NonNull
  public final Button matchFilterTimePreferenceRemovePreferenceButton;

  @NonNull
  public final Button matchFilterTimePreferenceSaturdayButton;

  @NonNull
  public final Button matchFilterTimePreferenceSaveButton;

  @NonNull
  public final Button matchFilterTimePreferenceSundayButton;

  @NonNull
  public final Button matchFilterTimePreferenceThursdayButton;

  @NonNull
  public final TextView matchFilterTimePreferenceTimeRangeSelecctionTitleTextView;

  /**
   * Declared with its own component type; bind's generic lookup is assigned to this type, so a
   * different view class under this id would fail with a ClassCastException.
   */
  @NonNull
  public final GardatorTimeRangeSelector matchFilterTimePreferenceTimeRangeSelectorView;

  @NonNull
  public final Button matchFilterTimePreferenceTuesdayButton;

  @NonNull
  public final Button matchFilterTimePreferenceWednesdayButton;

  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Private so that only bind can build a binding; the arguments are stored as given, with no
   * further checks.
   */
  private MatchFilterTimePreferenceFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout loadingView, @NonNull LinearLayout matchFilterAssistantDaysViewGroup,
      @NonNull View matchFilterTimeAnyTimeEnabledView,
      @NonNull LinearLayout matchFilterTimeAnyTimeViewGroup,
      @NonNull Switch matchFilterTimePreferenceAnyTimeSwitch,
      @NonNull TextView matchFilterTimePreferenceDaysSelectionTitleTextView,
      @NonNull Button matchFilterTimePreferenceFridayButton,
      @NonNull Button matchFilterTimePreferenceMondayButton,
      @NonNull Button matchFilterTimePreferenceRemovePreferenceButton,
      @NonNull Button matchFilterTimePreferenceSaturdayButton,
      @NonNull Button matchFilterTimePreferenceSaveButton,
      @NonNull Button matchFilterTimePreferenceSundayButton,
      @NonNull Button matchFilterTimePreferenceThursdayButton,
      @NonNull TextView matchFilterTimePreferenceTimeRangeSelecctionTitleTextView,
      @NonNull GardatorTimeRangeSelector matchFilterTimePreferenceTimeRangeSelectorView,
      @NonNull Button matchFilterTimePreferenceTuesdayButton,
      @NonNull Button matchFilterTimePreferenceWednesdayButton,
      @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.matchFilterAssistantDaysViewGroup = matchFilterAssistantDaysViewGroup;
    this.matchFilterTimeAnyTimeEnabledView = matchFilterTimeAnyTimeEnabledView;
    this.matchFilterTimeAnyTimeViewGroup = matchFilterTimeAnyTimeViewGroup;
    this.matchFilterTimePreferenceAnyTimeSwitch = matchFilterTimePreferenceAnyTimeSwitch;
    this.matchFilterTimePreferenceDaysSelectionTitleTextView = matchFilterTimePreferenceDaysSelectionTitleTextView;
    this.matchFilterTimePreferenceFridayButton = matchFilterTimePreferenceFridayButton;
    this.matchFilterTimePreferenceMondayButton = matchFilterTimePreferenceMondayButton;
    this.matchFilterTimePreferenceRemovePreferenceButton = matchFilterTimePreferenceRemovePreferenceButton;
    this.matchFilterTimePreferenceSaturdayButton = matchFilterTimePreferenceSaturdayButton;
    this.matchFilterTimePreferenceSaveButton = matchFilterTimePreferenceSaveButton;
    this.matchFilterTimePreferenceSundayButton = matchFilterTimePreferenceSundayButton;
    this.matchFilterTimePreferenceThursdayButton = matchFilterTimePreferenceThursdayButton;
    this.matchFilterTimePreferenceTimeRangeSelecctionTitleTextView = matchFilterTimePreferenceTimeRangeSelecctionTitleTextView;
    this.matchFilterTimePreferenceTimeRangeSelectorView = matchFilterTimePreferenceTimeRangeSelectorView;
    this.matchFilterTimePreferenceTuesdayButton = matchFilterTimePreferenceTuesdayButton;
    this.matchFilterTimePreferenceWednesdayButton = matchFilterTimePreferenceWednesdayButton;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view that was handed to bind, which for inflate is the freshly inflated
   * layout, attached to parent only when attachToParent was true.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static MatchFilterTimePreferenceFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchFilterTimePreferenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets it build layout params for the
    // root that suit parent's type, while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.match_filter_time_preference_fragment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; attaching does not change the root's own subtree, so bind finds the same views
    // either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries the expected ids, whether inflated here or by other
   * code; the root itself must be a RelativeLayout or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static MatchFilterTimePreferenceFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    missingId: {
      // Lookups run in field order, which is alphabetical by id name, and the first missing view
      // stops the search, so later views are never looked up.
      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.match_filter_assistant_days_view_group;
      LinearLayout matchFilterAssistantDaysViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterAssistantDaysViewGroup == null) {
        break missingId;
      }

      id = R.id.match_filter_time_any_time_enabled_view;
      View matchFilterTimeAnyTimeEnabledView = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimeAnyTimeEnabledView == null) {
        break missingId;
      }

      id = R.id.match_filter_time_any_time_view_group;
      LinearLayout matchFilterTimeAnyTimeViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimeAnyTimeViewGroup == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_any_time_switch;
      Switch matchFilterTimePreferenceAnyTimeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceAnyTimeSwitch == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_days_selection_title_text_view;
      TextView matchFilterTimePreferenceDaysSelectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceDaysSelectionTitleTextView == null) {
        break missingId;
      }

      // Example of the order: if both the Monday and Friday buttons were absent, the error names
      // match_filter_time_preference_friday_button, because that id is checked first.
      id = R.id.match_filter_time_preference_friday_button;
      Button matchFilterTimePreferenceFridayButton = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceFridayButton == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_monday_button;
      Button matchFilterTimePreferenceMondayButton = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceMondayButton == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_remove_preference_button;
      Button matchFilterTimePreferenceRemovePreferenceButton = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceRemovePreferenceButton == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_saturday_button;
      Button matchFilterTimePreferenceSaturdayButton = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceSaturdayButton == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_save_button;
      Button matchFilterTimePreferenceSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceSaveButton == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_sunday_button;
      Button matchFilterTimePreferenceSundayButton = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceSundayButton == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_thursday_button;
      Button matchFilterTimePreferenceThursdayButton = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceThursdayButton == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_time_range_selecction_title_text_view;
      TextView matchFilterTimePreferenceTimeRangeSelecctionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceTimeRangeSelecctionTitleTextView == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_time_range_selector_view;
      GardatorTimeRangeSelector matchFilterTimePreferenceTimeRangeSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceTimeRangeSelectorView == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_tuesday_button;
      Button matchFilterTimePreferenceTuesdayButton = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceTuesdayButton == null) {
        break missingId;
      }

      id = R.id.match_filter_time_preference_wednesday_button;
      Button matchFilterTimePreferenceWednesdayButton = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterTimePreferenceWednesdayButton == null) {
        break missingId;
      }

      // The toolbar id is also looked up by other bindings in this package; each search is limited
      // to its own rootView, so those lookups do not interfere with one another.
      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast assumes the layout's root is a
      // RelativeLayout.
      return new MatchFilterTimePreferenceFragmentBinding((RelativeLayout) rootView, loadingView,
          matchFilterAssistantDaysViewGroup, matchFilterTimeAnyTimeEnabledView,
          matchFilterTimeAnyTimeViewGroup, matchFilterTimePreferenceAnyTimeSwitch,
          matchFilterTimePreferenceDaysSelectionTitleTextView,
          matchFilterTimePreferenceFridayButton, matchFilterTimePreferenceMondayButton,
          matchFilterTimePreferenceRemovePreferenceButton,
          matchFilterTimePreferenceSaturdayButton, matchFilterTimePreferenceSaveButton,
          matchFilterTimePreferenceSundayButton, matchFilterTimePreferenceThursdayButton,
          matchFilterTimePreferenceTimeRangeSelecctionTitleTextView,
          matchFilterTimePreferenceTimeRangeSelectorView,
          matchFilterTimePreferenceTuesdayButton, matchFilterTimePreferenceWednesdayButton,
          toolbar);
    }
    // Reached only by a break, so id holds the resource id of the first missing view;
    // getResourceName turns it into a readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
