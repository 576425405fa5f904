/*
 * Resolves the views of the teams screen from an inflated root and holds them in final fields.
 * bind checks nine required children in a fixed order and stops at the first one that is missing.
 * It reports that one by resource name through a NullPointerException, and it builds the binding
 * only when all nine are present. The root must be a ConstraintLayout, because bind casts it
 * before calling the private constructor.
 */
package com.gardator.modules.league.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.league.R;

public final class LeagueTeamsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * Parameters are positional and do not follow the field order. Swapping two arguments of the
   * same type (the three Buttons, or the two TextViews) would still compile but would silently
   * bind the wrong views.
   */
  private LeagueTeamsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull TextView titleTextView,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView recyclerView,
      @NonNull Button thirdButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageButton menuButton, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleTextView = titleTextView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.thirdButton = thirdButton;
    this.contentLayout = contentLayout;
    this.menuButton = menuButton;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueTeamsFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, once the labelled block is left early, it identifies the
    // failing view.
    int id;
    // Breaking out of this block is the only path to the exception; a normal finish returns from
    // inside it.
    missingId: {
      id = R.id.teamsFirstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.teamsSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.teamsTitleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.teamsEmptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.teamsRecyclerView;
      // RecyclerView comes from the androidx library; the lookup's generic return type adapts to
      // the declared variable type.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.teamsThirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.teamsContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.teamsMenuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.teamsSubtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root of another type throws ClassCastException
      // even though every child was found.
      return new LeagueTeamsFragmentBinding((ConstraintLayout) rootView, firstButton, secondButton,
          titleTextView, emptyLayout, recyclerView, thirdButton, contentLayout, menuButton,
          subtitleTextView);
    }
    // getResourceName converts the failing int id into a readable name for the message, e.g.
    // "package:id/teamsMenuButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
