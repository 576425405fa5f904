/*
 * Wraps a ConstraintLayout cell that holds four player slots plus result text, images and
 * guidelines. The static bind method looks up each required child under the given root in a fixed
 * order. It binds each of the four player views through its own nested binding type and passes
 * every found view to the private constructor, which stores them in final fields. The first lookup
 * that returns null stops the search, and the id held at that moment becomes a resource name in
 * the thrown NullPointerException. Callers read the public fields and getRoot only after bind has
 * returned.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.databinding.GardatorPlayerViewBinding;

/**
 * Every field is final and set once in the constructor, so an instance keeps pointing at the views
 * it was bound to. Binding a newly inflated layout needs a new call to bind.
 */
public final class SocialFeedPostMatchResultCellBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout, because bind casts the passed view to this type.
   * The root of the bound layout must therefore be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four player fields hold nested bindings rather than raw views. Each one wraps the view
   * found under its id, so its inner views are reached through this field.
   */
  @NonNull
  public final GardatorPlayerViewBinding awayPlayersPlayer1;

  @NonNull
  public final GardatorPlayerViewBinding awayPlayersPlayer2;

  @NonNull
  public final GardatorPlayerViewBinding homePlayersPlayer1;

  @NonNull
  public final GardatorPlayerViewBinding homePlayersPlayer2;

  @NonNull
  public final ImageView resultImage;

  /**
   * The guidelines are looked up like any other child. Removing one from the layout makes bind
   * fail, even though a guideline only serves to position other views.
   */
  @NonNull
  public final Guideline resultImageAndTitleStartGuideline;

  @NonNull
  public final Guideline resultImageAndTitleTopGuideline;

  @NonNull
  public final ConstraintLayout resultLayout;

  @NonNull
  public final TextView resultLevelTitleText;

  /**
   * The separators are held as plain View, so any view class under their ids binds without a cast
   * failure.
   */
  @NonNull
  public final View resultLevelTitleTextSeparator;

  @NonNull
  public final LinearLayout resultLinearLayout;

  @NonNull
  public final LinearLayout resultPointsAwayTeam;

  @NonNull
  public final TextView resultPointsAwayTeamTitleText;

  @NonNull
  public final TextView resultPointsHomeTeamTitleText;

  @NonNull
  public final TextView resultPointsSubtitleText;

  @NonNull
  public final ImageView resultPriceImage;

  @NonNull
  public final LinearLayout resultPricesAndIcons;

  @NonNull
  public final LinearLayout resultScoreTableLayout;

  @NonNull
  public final TextView resultScoreTableStatusText;

  @NonNull
  public final TextView resultScoreTableTimeText;

  @NonNull
  public final TextView resultSubtitleText;

  @NonNull
  public final ImageView scoreTableLeagueImage;

  @NonNull
  public final ConstraintLayout scoreTableView;

  @NonNull
  public final View viewTableSeparator;

  private SocialFeedPostMatchResultCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull GardatorPlayerViewBinding awayPlayersPlayer1,
      @NonNull GardatorPlayerViewBinding awayPlayersPlayer2,
      @NonNull GardatorPlayerViewBinding homePlayersPlayer1,
      @NonNull GardatorPlayerViewBinding homePlayersPlayer2, @NonNull ImageView resultImage,
      @NonNull Guideline resultImageAndTitleStartGuideline,
      @NonNull Guideline resultImageAndTitleTopGuideline,
      @NonNull ConstraintLayout resultLayout, @NonNull TextView resultLevelTitleText,
      @NonNull View resultLevelTitleTextSeparator, @NonNull LinearLayout resultLinearLayout,
      @NonNull LinearLayout resultPointsAwayTeam, @NonNull TextView resultPointsAwayTeamTitleText,
      @NonNull TextView resultPointsHomeTeamTitleText,
      @NonNull TextView resultPointsSubtitleText, @NonNull ImageView resultPriceImage,
      @NonNull LinearLayout resultPricesAndIcons,
      @NonNull LinearLayout resultScoreTableLayout,
      @NonNull TextView resultScoreTableStatusText, @NonNull TextView resultScoreTableTimeText,
      @NonNull TextView resultSubtitleText, @NonNull ImageView scoreTableLeagueImage,
      @NonNull ConstraintLayout scoreTableView, @NonNull View viewTableSeparator) {
    this.rootView = rootView;
    this.awayPlayersPlayer1 = awayPlayersPlayer1;
    this.awayPlayersPlayer2 = awayPlayersPlayer2;
    this.homePlayersPlayer1 = homePlayersPlayer1;
    this.homePlayersPlayer2 = homePlayersPlayer2;
    this.resultImage = resultImage;
    this.resultImageAndTitleStartGuideline = resultImageAndTitleStartGuideline;
    this.resultImageAndTitleTopGuideline = resultImageAndTitleTopGuideline;
    this.resultLayout = resultLayout;
    this.resultLevelTitleText = resultLevelTitleText;
    this.resultLevelTitleTextSeparator = resultLevelTitleTextSeparator;
    this.resultLinearLayout = resultLinearLayout;
    this.resultPointsAwayTeam = resultPointsAwayTeam;
    this.resultPointsAwayTeamTitleText = resultPointsAwayTeamTitleText;
    this.resultPointsHomeTeamTitleText = resultPointsHomeTeamTitleText;
    this.resultPointsSubtitleText = resultPointsSubtitleText;
    this.resultPriceImage = resultPriceImage;
    this.resultPricesAndIcons = resultPricesAndIcons;
    this.resultScoreTableLayout = resultScoreTableLayout;
    this.resultScoreTableStatusText = resultScoreTableStatusText;
    this.resultScoreTableTimeText = resultScoreTableTimeText;
    this.resultSubtitleText = resultSubtitleText;
    this.scoreTableLeagueImage = scoreTableLeagueImage;
    this.scoreTableView = scoreTableView;
    this.viewTableSeparator = viewTableSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, narrowed to ConstraintLayout by the cast made
    // there.
    return rootView;
  }

  @NonNull
  public static SocialFeedPostMatchResultCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A normal pass ends at the return inside this labelled block. The code after the block
    // therefore runs only after a break, with id still holding the id that failed.
    missingId: {
      // id is assigned before each lookup so that a break leaves the failing id behind. If the
      // assignment came after the lookup, the message would name the previous view's id instead.
      id = R.id.P1;
      View awayPlayersPlayer1;
      awayPlayersPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (awayPlayersPlayer1 == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before the remaining lookups.
      // Anything it throws escapes before this method can build its own missing-view message.
      GardatorPlayerViewBinding binding_awayPlayersPlayer1 = GardatorPlayerViewBinding.bind(awayPlayersPlayer1);

      id = R.id.Q1;
      View awayPlayersPlayer2;
      awayPlayersPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (awayPlayersPlayer2 == null) {
        break missingId;
      }
      GardatorPlayerViewBinding binding_awayPlayersPlayer2 = GardatorPlayerViewBinding.bind(awayPlayersPlayer2);

      id = R.id.R1;
      View homePlayersPlayer1;
      homePlayersPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (homePlayersPlayer1 == null) {
        break missingId;
      }
      GardatorPlayerViewBinding binding_homePlayersPlayer1 = GardatorPlayerViewBinding.bind(homePlayersPlayer1);

      id = R.id.S1;
      View homePlayersPlayer2;
      homePlayersPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (homePlayersPlayer2 == null) {
        break missingId;
      }
      GardatorPlayerViewBinding binding_homePlayersPlayer2 = GardatorPlayerViewBinding.bind(homePlayersPlayer2);

      // From here on, each lookup assigns straight to the declared type, which casts the generic
      // result. A view of the wrong class under an id throws ClassCastException instead of
      // breaking out. The player lookups above take plain View and so skip that cast.
      id = R.id.T1;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.U1;
      Guideline resultImageAndTitleStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (resultImageAndTitleStartGuideline == null) {
        break missingId;
      }

      id = R.id.V1;
      Guideline resultImageAndTitleTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (resultImageAndTitleTopGuideline == null) {
        break missingId;
      }

      id = R.id.W1;
      ConstraintLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.X1;
      TextView resultLevelTitleText = ViewBindings.findChildViewById(rootView, id);
      if (resultLevelTitleText == null) {
        break missingId;
      }

      id = R.id.Y1;
      View resultLevelTitleTextSeparator = ViewBindings.findChildViewById(rootView, id);
      if (resultLevelTitleTextSeparator == null) {
        break missingId;
      }

      id = R.id.Z1;
      LinearLayout resultLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLinearLayout == null) {
        break missingId;
      }

      id = R.id.a2;
      LinearLayout resultPointsAwayTeam = ViewBindings.findChildViewById(rootView, id);
      if (resultPointsAwayTeam == null) {
        break missingId;
      }

      id = R.id.b2;
      TextView resultPointsAwayTeamTitleText = ViewBindings.findChildViewById(rootView, id);
      if (resultPointsAwayTeamTitleText == null) {
        break missingId;
      }

      id = R.id.c2;
      TextView resultPointsHomeTeamTitleText = ViewBindings.findChildViewById(rootView, id);
      if (resultPointsHomeTeamTitleText == null) {
        break missingId;
      }

      id = R.id.d2;
      TextView resultPointsSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (resultPointsSubtitleText == null) {
        break missingId;
      }

      id = R.id.e2;
      ImageView resultPriceImage = ViewBindings.findChildViewById(rootView, id);
      if (resultPriceImage == null) {
        break missingId;
      }

      id = R.id.f2;
      LinearLayout resultPricesAndIcons = ViewBindings.findChildViewById(rootView, id);
      if (resultPricesAndIcons == null) {
        break missingId;
      }

      id = R.id.g2;
      LinearLayout resultScoreTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultScoreTableLayout == null) {
        break missingId;
      }

      id = R.id.h2;
      TextView resultScoreTableStatusText = ViewBindings.findChildViewById(rootView, id);
      if (resultScoreTableStatusText == null) {
        break missingId;
      }

      id = R.id.i2;
      TextView resultScoreTableTimeText = ViewBindings.findChildViewById(rootView, id);
      if (resultScoreTableTimeText == null) {
        break missingId;
      }

      id = R.id.j2;
      TextView resultSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (resultSubtitleText == null) {
        break missingId;
      }

      id = R.id.k2;
      ImageView scoreTableLeagueImage = ViewBindings.findChildViewById(rootView, id);
      if (scoreTableLeagueImage == null) {
        break missingId;
      }

      id = R.id.l2;
      ConstraintLayout scoreTableView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTableView == null) {
        break missingId;
      }

      id = R.id.m2;
      View viewTableSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewTableSeparator == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The root is cast only here, so a root that is
      // not a ConstraintLayout fails with ClassCastException once every child has been found. The
      // arguments follow the constructor's order, not the lookup order.
      return new SocialFeedPostMatchResultCellBinding((ConstraintLayout) rootView,
          binding_awayPlayersPlayer1, binding_awayPlayersPlayer2, binding_homePlayersPlayer1,
          binding_homePlayersPlayer2, resultImage, resultImageAndTitleStartGuideline,
          resultImageAndTitleTopGuideline, resultLayout, resultLevelTitleText,
          resultLevelTitleTextSeparator, resultLinearLayout, resultPointsAwayTeam,
          resultPointsAwayTeamTitleText, resultPointsHomeTeamTitleText, resultPointsSubtitleText,
          resultPriceImage, resultPricesAndIcons, resultScoreTableLayout, resultScoreTableStatusText,
          resultScoreTableTimeText, resultSubtitleText, scoreTableLeagueImage, scoreTableView,
          viewTableSeparator);
    }
    // The lookup order decides which id is reported when several views are missing. For example,
    // with both the points subtitle and the league image absent, the message names the points
    // subtitle's id, because its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers that catch
    // a specific type must catch this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
