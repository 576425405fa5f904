/*
 * Binds an options panel rooted in a LinearLayout. bind looks up fourteen views by fixed ids: a
 * close ImageButton, a content LinearLayout, four RelativeLayout option rows, four ImageView
 * icons, two ProgressBars, a TextView and a ScrollView. It then passes them to a private
 * constructor. The fields are final and public, and callers work on the views through them
 * directly. Every view is required; the first id with no match ends the lookups and bind throws.
 */
package com.gardator.modules.league.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.league.R;

public final class LeagueDetailOptionsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView firstOptionIcon;

  @NonNull
  public final RelativeLayout firstOptionLayout;

  /**
   * Icons and rows are numbered separately: there are first to fourth icons and first, second,
   * third and fifth rows. The binding ties no icon to a row, so any pairing is up to the code that
   * uses them.
   */
  @NonNull
  public final ImageView fourthOptionIcon;

  @NonNull
  public final RelativeLayout fifthOptionLayout;

  /**
   * The two progress bars are bound separately: progressBar is the first lookup, and
   * secondProgressBar comes between thirdOptionIcon and thirdOptionLayout.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView secondOptionIcon;

  @NonNull
  public final RelativeLayout secondOptionLayout;

  @NonNull
  public final ProgressBar secondProgressBar;

  @NonNull
  public final ImageView thirdOptionIcon;

  @NonNull
  public final RelativeLayout thirdOptionLayout;

  @NonNull
  public final TextView optionsText;

  @NonNull
  public final ScrollView optionsScrollView;

  /**
   * Parameter order differs from lookup order, and many parameters share a type (four ImageView,
   * four RelativeLayout). A misplaced argument in bind's call still compiles but wires the wrong
   * view to a field.
   */
  private LeagueDetailOptionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull LinearLayout contentLayout,
      @NonNull ImageView firstOptionIcon, @NonNull RelativeLayout firstOptionLayout,
      @NonNull ImageView fourthOptionIcon, @NonNull RelativeLayout fifthOptionLayout,
      @NonNull ProgressBar progressBar, @NonNull ImageView secondOptionIcon,
      @NonNull RelativeLayout secondOptionLayout, @NonNull ProgressBar secondProgressBar,
      @NonNull ImageView thirdOptionIcon, @NonNull RelativeLayout thirdOptionLayout,
      @NonNull TextView optionsText, @NonNull ScrollView optionsScrollView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.firstOptionIcon = firstOptionIcon;
    this.firstOptionLayout = firstOptionLayout;
    this.fourthOptionIcon = fourthOptionIcon;
    this.fifthOptionLayout = fifthOptionLayout;
    this.progressBar = progressBar;
    this.secondOptionIcon = secondOptionIcon;
    this.secondOptionLayout = secondOptionLayout;
    this.secondProgressBar = secondProgressBar;
    this.thirdOptionIcon = thirdOptionIcon;
    this.thirdOptionLayout = thirdOptionLayout;
    this.optionsText = optionsText;
    this.optionsScrollView = optionsScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueDetailOptionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed and stop at the first missing view; id keeps that view's id
    // for the message below.
    missingId: {
      id = R.id.g0;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.h0;
      RelativeLayout firstOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionLayout == null) {
        break missingId;
      }

      id = R.id.i0;
      ImageView firstOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionIcon == null) {
        break missingId;
      }

      id = R.id.j0;
      RelativeLayout secondOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionLayout == null) {
        break missingId;
      }

      id = R.id.k0;
      ImageView secondOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionIcon == null) {
        break missingId;
      }

      id = R.id.l0;
      ImageView thirdOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionIcon == null) {
        break missingId;
      }

      id = R.id.m0;
      ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = R.id.n0;
      RelativeLayout thirdOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionLayout == null) {
        break missingId;
      }

      id = R.id.o0;
      ImageView fourthOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthOptionIcon == null) {
        break missingId;
      }

      id = R.id.p0;
      RelativeLayout fifthOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthOptionLayout == null) {
        break missingId;
      }

      id = R.id.q0;
      ScrollView optionsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (optionsScrollView == null) {
        break missingId;
      }

      id = R.id.r0;
      TextView optionsText = ViewBindings.findChildViewById(rootView, id);
      if (optionsText == null) {
        break missingId;
      }

      id = R.id.s0;
      // Not the root: rootView is stored separately and returned by getRoot, while this field
      // holds the LinearLayout found under R.id.s0.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.S2;
      // Looked up last under R.id.S2, so its absence is reported only after all thirteen earlier
      // views were found.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class fails this cast with ClassCastException
      // after all lookups have passed.
      return new LeagueDetailOptionsFragmentBinding((LinearLayout) rootView, closeButton,
          contentLayout, firstOptionIcon, firstOptionLayout, fourthOptionIcon, fifthOptionLayout,
          progressBar, secondOptionIcon, secondOptionLayout, secondProgressBar, thirdOptionIcon,
          thirdOptionLayout, optionsText, optionsScrollView);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view in readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
