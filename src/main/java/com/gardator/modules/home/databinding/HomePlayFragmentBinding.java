/*
 * Holds typed references to the views of the home_play_fragment layout, so callers need not repeat
 * id lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * resolves thirteen required child views by id and passes them, with the root, to the private
 * constructor, and it can also be called directly on a tree inflated elsewhere. All fields are
 * final and set once, so a binding is tied to one inflated tree and does not follow a replacement
 * tree. Any absent view makes bind throw instead of returning a partly filled binding.
 */
package com.gardator.modules.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.home.R;

/**
 * Each public field is non-null once an instance exists, because bind creates one only after every
 * lookup has found its view.
 */
public final class HomePlayFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout homePlayLessonsBadge;

  @NonNull
  public final TextView homePlayLessonsBadgeLabel;

  @NonNull
  public final FrameLayout homePlayLessonsContainer;

  @NonNull
  public final TextView homePlayLessonsTitle;

  @NonNull
  public final FrameLayout homePlayMatchesBadge;

  @NonNull
  public final TextView homePlayMatchesBadgeLabel;

  @NonNull
  public final FrameLayout homePlayMatchesContainer;

  @NonNull
  public final FrameLayout homePlayReservationsContainer;

  @NonNull
  public final FrameLayout homePlayTournamentsBadge;

  @NonNull
  public final TextView homePlayTournamentsBadgeLabel;

  @NonNull
  public final FrameLayout homePlayTournamentsContainer;

  @NonNull
  public final TextView homePlayTournamentsTitle;

  /**
   * The view carrying id linearLayout must be a ConstraintLayout, since bind assigns it to a
   * variable of that type and the implicit cast throws ClassCastException otherwise.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  /**
   * Only bind calls this, after checking that each argument is non-null, so the constructor stores
   * the references without further validation.
   */
  private HomePlayFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout homePlayLessonsBadge, @NonNull TextView homePlayLessonsBadgeLabel,
      @NonNull FrameLayout homePlayLessonsContainer, @NonNull TextView homePlayLessonsTitle,
      @NonNull FrameLayout homePlayMatchesBadge, @NonNull TextView homePlayMatchesBadgeLabel,
      @NonNull FrameLayout homePlayMatchesContainer,
      @NonNull FrameLayout homePlayReservationsContainer,
      @NonNull FrameLayout homePlayTournamentsBadge,
      @NonNull TextView homePlayTournamentsBadgeLabel,
      @NonNull FrameLayout homePlayTournamentsContainer,
      @NonNull TextView homePlayTournamentsTitle, @NonNull ConstraintLayout linearLayout) {
    this.rootView = rootView;
    this.homePlayLessonsBadge = homePlayLessonsBadge;
    this.homePlayLessonsBadgeLabel = homePlayLessonsBadgeLabel;
    this.homePlayLessonsContainer = homePlayLessonsContainer;
    this.homePlayLessonsTitle = homePlayLessonsTitle;
    this.homePlayMatchesBadge = homePlayMatchesBadge;
    this.homePlayMatchesBadgeLabel = homePlayMatchesBadgeLabel;
    this.homePlayMatchesContainer = homePlayMatchesContainer;
    this.homePlayReservationsContainer = homePlayReservationsContainer;
    this.homePlayTournamentsBadge = homePlayTournamentsBadge;
    this.homePlayTournamentsBadgeLabel = homePlayTournamentsBadgeLabel;
    this.homePlayTournamentsContainer = homePlayTournamentsContainer;
    this.homePlayTournamentsTitle = homePlayTournamentsTitle;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and nothing
    // is attached, so the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type while still returning the inflated root instead of parent. Attaching is done
    // below, so bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.home_play_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that matches the layout, including one inflated outside this class. Each
   * lookup calls findViewById on the root, which checks the root and then its descendants.
   */
  @NonNull
  public static HomePlayFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view being sought, so a break
      // leaves the failing id in place. If only home_play_lessons_title is absent, the first three
      // lookups pass, id holds R.id.home_play_lessons_title, and that name reaches the exception.
      id = R.id.home_play_lessons_badge;
      FrameLayout homePlayLessonsBadge = rootView.findViewById(id);
      if (homePlayLessonsBadge == null) {
        break missingId;
      }

      id = R.id.home_play_lessons_badge_label;
      TextView homePlayLessonsBadgeLabel = rootView.findViewById(id);
      if (homePlayLessonsBadgeLabel == null) {
        break missingId;
      }

      id = R.id.home_play_lessons_container;
      FrameLayout homePlayLessonsContainer = rootView.findViewById(id);
      if (homePlayLessonsContainer == null) {
        break missingId;
      }

      id = R.id.home_play_lessons_title;
      TextView homePlayLessonsTitle = rootView.findViewById(id);
      if (homePlayLessonsTitle == null) {
        break missingId;
      }

      id = R.id.home_play_matches_badge;
      FrameLayout homePlayMatchesBadge = rootView.findViewById(id);
      if (homePlayMatchesBadge == null) {
        break missingId;
      }

      id = R.id.home_play_matches_badge_label;
      TextView homePlayMatchesBadgeLabel = rootView.findViewById(id);
      if (homePlayMatchesBadgeLabel == null) {
        break missingId;
      }

      id = R.id.home_play_matches_container;
      FrameLayout homePlayMatchesContainer = rootView.findViewById(id);
      if (homePlayMatchesContainer == null) {
        break missingId;
      }

      id = R.id.home_play_reservations_container;
      FrameLayout homePlayReservationsContainer = rootView.findViewById(id);
      if (homePlayReservationsContainer == null) {
        break missingId;
      }

      id = R.id.home_play_tournaments_badge;
      FrameLayout homePlayTournamentsBadge = rootView.findViewById(id);
      if (homePlayTournamentsBadge == null) {
        break missingId;
      }

      id = R.id.home_play_tournaments_badge_label;
      TextView homePlayTournamentsBadgeLabel = rootView.findViewById(id);
      if (homePlayTournamentsBadgeLabel == null) {
        break missingId;
      }

      id = R.id.home_play_tournaments_container;
      FrameLayout homePlayTournamentsContainer = rootView.findViewById(id);
      if (homePlayTournamentsContainer == null) {
        break missingId;
      }

      id = R.id.home_play_tournaments_title;
      TextView homePlayTournamentsTitle = rootView.findViewById(id);
      if (homePlayTournamentsTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root itself must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new HomePlayFragmentBinding((LinearLayout) rootView, homePlayLessonsBadge,
          homePlayLessonsBadgeLabel, homePlayLessonsContainer, homePlayLessonsTitle,
          homePlayMatchesBadge, homePlayMatchesBadgeLabel, homePlayMatchesContainer,
          homePlayReservationsContainer, homePlayTournamentsBadge, homePlayTournamentsBadgeLabel,
          homePlayTournamentsContainer, homePlayTournamentsTitle, linearLayout);
    }
    // Turns the numeric id into its package:id/entry resource name, so the message names the view
    // rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once instead of returning a binding with null fields, which the NonNull annotations
    // rule out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
