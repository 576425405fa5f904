/*
 * Holds typed references to the views of a ranking detail screen rooted in a ConstraintLayout: a
 * list, several groups of circular avatar, name and score views, an empty state and many layouts
 * and decorations. Everything enters through the private constructor, which stores each argument
 * in the final field of the same name, and getRoot returns the root. Nothing is computed or looked
 * up here; the public fields are read directly by whatever code holds the binding.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.synedor.components.image.GardatorCircularImageView;

public final class RankingDetailFragmentBinding implements ViewBinding {
  /**
   * Private and reached only via getRoot; it shares the ConstraintLayout type with detailLayout,
   * so the compiler cannot catch the two swapped in the constructor call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * A ConstraintLayout Guideline, a positioning helper that constrained views attach to rather
   * than content that is shown.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout statsLayout;

  /**
   * Typed as plain View, as is separator, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView scoreText;

  /**
   * One of four GardatorCircularImageView fields, with secondAvatarImage, thirdAvatarImage and
   * userAvatarImage; they share a type, so two swapped arguments compile and show each image in
   * the other's place.
   */
  @NonNull
  public final GardatorCircularImageView avatarImage;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final ImageView crownImage;

  @NonNull
  public final ImageView medalImage;

  @NonNull
  public final ConstraintLayout detailLayout;

  /**
   * The only RecyclerView here; it is stored as received, and this class sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView rankingList;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final GardatorCircularImageView secondAvatarImage;

  @NonNull
  public final TextView secondNameText;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView secondScoreText;

  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final TextView thirdNameText;

  @NonNull
  public final GardatorCircularImageView thirdAvatarImage;

  @NonNull
  public final TextView thirdScoreText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final GardatorCircularImageView userAvatarImage;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView userRankText;

  @NonNull
  public final TextView userScoreText;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * An android.widget.Space, which takes up room in the layout but draws nothing.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final LinearLayout sideLayout;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final View separator;

  /**
   * Private, so instances are only created inside this class. Many parameters share a type
   * (TextView, LinearLayout, ImageView, GardatorCircularImageView), so a swapped argument still
   * compiles but wires the wrong view.
   */
  private RankingDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull Guideline guideline,
      @NonNull LinearLayout statsLayout, @NonNull View divider, @NonNull ProgressBar progressBar,
      @NonNull Button actionButton, @NonNull TextView rankText, @NonNull TextView nameText,
      @NonNull LinearLayout rowLayout, @NonNull TextView scoreText,
      @NonNull GardatorCircularImageView avatarImage, @NonNull TextView positionText,
      @NonNull LinearLayout listLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView badgeImage, @NonNull RelativeLayout topLayout, @NonNull ImageView crownImage,
      @NonNull ImageView medalImage, @NonNull ConstraintLayout detailLayout,
      @NonNull RecyclerView rankingList, @NonNull TextView levelText,
      @NonNull GardatorCircularImageView secondAvatarImage, @NonNull TextView secondNameText,
      @NonNull LinearLayout secondLayout, @NonNull TextView secondScoreText,
      @NonNull RelativeLayout thirdLayout, @NonNull TextView thirdNameText,
      @NonNull GardatorCircularImageView thirdAvatarImage, @NonNull TextView thirdScoreText,
      @NonNull LinearLayout footerLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull ImageView emptyImage, @NonNull TextView emptyText,
      @NonNull GardatorCircularImageView userAvatarImage, @NonNull TextView userNameText,
      @NonNull TextView userRankText, @NonNull TextView userScoreText,
      @NonNull FrameLayout overlayLayout, @NonNull LinearLayout bottomLayout,
      @NonNull Space spacer, @NonNull LinearLayout sideLayout,
      @NonNull RelativeLayout menuLayout, @NonNull ImageButton closeButton,
      @NonNull CardView cardView, @NonNull TextView captionText, @NonNull View separator) {
    // Plain field copies with no checks; @NonNull is for tooling only, so a null argument is
    // stored and fails later at its first use.
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.guideline = guideline;
    this.statsLayout = statsLayout;
    this.divider = divider;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.rankText = rankText;
    this.nameText = nameText;
    this.rowLayout = rowLayout;
    this.scoreText = scoreText;
    this.avatarImage = avatarImage;
    this.positionText = positionText;
    this.listLayout = listLayout;
    this.frameLayout = frameLayout;
    this.badgeImage = badgeImage;
    this.topLayout = topLayout;
    this.crownImage = crownImage;
    this.medalImage = medalImage;
    this.detailLayout = detailLayout;
    this.rankingList = rankingList;
    this.levelText = levelText;
    this.secondAvatarImage = secondAvatarImage;
    this.secondNameText = secondNameText;
    this.secondLayout = secondLayout;
    this.secondScoreText = secondScoreText;
    this.thirdLayout = thirdLayout;
    this.thirdNameText = thirdNameText;
    this.thirdAvatarImage = thirdAvatarImage;
    this.thirdScoreText = thirdScoreText;
    this.footerLayout = footerLayout;
    this.emptyLayout = emptyLayout;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.userAvatarImage = userAvatarImage;
    this.userNameText = userNameText;
    this.userRankText = userRankText;
    this.userScoreText = userScoreText;
    this.overlayLayout = overlayLayout;
    this.bottomLayout = bottomLayout;
    this.spacer = spacer;
    this.sideLayout = sideLayout;
    this.menuLayout = menuLayout;
    this.closeButton = closeButton;
    this.cardView = cardView;
    this.captionText = captionText;
    this.separator = separator;
  }

  /**
   * Returns the ConstraintLayout root, narrowing the View type that ViewBinding declares;
   * detailLayout is a separate ConstraintLayout field and is never returned here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
