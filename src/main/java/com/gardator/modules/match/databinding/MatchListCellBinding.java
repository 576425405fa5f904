/*
 * Holds typed references to the views of a list cell whose root is a RelativeLayout, with two
 * mirrored groups of fields for a guest side and an owner side. Each side has an icon, a
 * GardatorUserView avatar, a placeholder layout, level icons and texts, a Guideline, and two
 * GardatorPlayerViewBinding fields. Those two fields are whole nested bindings rather than views.
 * Every field is final and is set once by the private constructor, which stores each argument as
 * given. getRoot exposes the root typed as RelativeLayout.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.synedor.components.gridview.GridView;
import com.synedor.components.user.GardatorUserView;
import com.synedor.databinding.GardatorPlayerViewBinding;

public final class MatchListCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView locationPhotoImage;

  @NonNull
  public final FrameLayout locationPhotoImageLayout;

  @NonNull
  public final RelativeLayout actionLayout;

  /**
   * actionButton is typed TextView, not Button, so code using it gets only TextView API.
   * setOnClickListener is still available because View declares it.
   */
  @NonNull
  public final TextView actionButton;

  /**
   * GridView here is the com.synedor component, not android.widget.GridView, so only that
   * class's API applies.
   */
  @NonNull
  public final GridView playersGridLayout;

  @NonNull
  public final ImageView matchLevelIcon;

  @NonNull
  public final ImageView matchTypeIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ConstraintLayout bodyContainer;

  @NonNull
  public final TextView priceText;

  /**
   * Each of the two actions is held as an ImageButton plus two LinearLayout fields, mirrored by
   * the second* fields. Code that changes one action should touch the matching fields of the other
   * in the same way to keep the pair consistent.
   */
  @NonNull
  public final ImageButton firstActionButton;

  @NonNull
  public final LinearLayout firstActionLayout;

  @NonNull
  public final LinearLayout firstActionContainer;

  @NonNull
  public final ImageButton secondActionButton;

  @NonNull
  public final LinearLayout secondActionLayout;

  @NonNull
  public final LinearLayout secondActionContainer;

  @NonNull
  public final TextView infoTitleText;

  @NonNull
  public final TextView infoSubtitleText;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageButton optionsButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView headerTitleText;

  @NonNull
  public final TextView headerSubtitleText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final RelativeLayout summaryLayout;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView guestIcon;

  /**
   * guestAvatar and ownerAvatar share the GardatorUserView type from com.synedor, so only that
   * class's API applies, and one piece of setup code can serve both sides.
   */
  @NonNull
  public final GardatorUserView guestAvatar;

  @NonNull
  public final RelativeLayout guestPlaceholderLayout;

  @NonNull
  public final ImageView guestLevelIcon;

  @NonNull
  public final TextView guestLevelText;

  /**
   * This field holds a GardatorPlayerViewBinding, not a View. Its views are reached through that
   * binding's own fields, and its root through getRoot(), which ViewBinding declares. Adding it to
   * or removing it from a view hierarchy has to go through that root.
   */
  @NonNull
  public final GardatorPlayerViewBinding guestPlayerView;

  @NonNull
  public final ConstraintLayout guestContainer;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing and serves only as an anchor for
   * constraints. Moving it, for example with setGuidelinePercent, shifts the views constrained to
   * it.
   */
  @NonNull
  public final Guideline guestLine;

  @NonNull
  public final ImageView guestPartnerLevelIcon;

  @NonNull
  public final TextView guestPartnerLevelText;

  /**
   * This is the second nested binding on the guest side, paired with guestPartnerLevelIcon and
   * guestPartnerLevelText. Across both sides the class holds four such bindings.
   */
  @NonNull
  public final GardatorPlayerViewBinding guestPartnerPlayerView;

  @NonNull
  public final RelativeLayout separatorLayout;

  /**
   * The owner fields mirror the guest fields one for one in type and order. For example, guestLine
   * and ownerLine are both Guideline, and guestPartnerPlayerView and ownerPartnerPlayerView are
   * both nested bindings.
   */
  @NonNull
  public final ImageView ownerIcon;

  @NonNull
  public final GardatorUserView ownerAvatar;

  @NonNull
  public final RelativeLayout ownerPlaceholderLayout;

  @NonNull
  public final ImageView ownerLevelIcon;

  @NonNull
  public final TextView ownerLevelText;

  @NonNull
  public final GardatorPlayerViewBinding ownerPlayerView;

  @NonNull
  public final ConstraintLayout ownerContainer;

  @NonNull
  public final Guideline ownerLine;

  @NonNull
  public final ImageView ownerPartnerLevelIcon;

  @NonNull
  public final TextView ownerPartnerLevelText;

  @NonNull
  public final GardatorPlayerViewBinding ownerPartnerPlayerView;

  @NonNull
  public final RelativeLayout thirdPlayerLayout;

  /**
   * topView and verticalDivider are typed as plain View, so only View API such as visibility,
   * background and layout params is available without a cast. Any cast must match the class the
   * layout declares.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final View verticalDivider;

  private MatchListCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView locationPhotoImage, @NonNull FrameLayout locationPhotoImageLayout,
      @NonNull RelativeLayout actionLayout, @NonNull TextView actionButton,
      @NonNull GridView playersGridLayout, @NonNull ImageView matchLevelIcon,
      @NonNull ImageView matchTypeIcon, @NonNull TextView dateText,
      @NonNull RelativeLayout footerLayout, @NonNull ConstraintLayout bodyContainer,
      @NonNull TextView priceText, @NonNull ImageButton firstActionButton,
      @NonNull LinearLayout firstActionLayout, @NonNull LinearLayout firstActionContainer,
      @NonNull ImageButton secondActionButton, @NonNull LinearLayout secondActionLayout,
      @NonNull LinearLayout secondActionContainer, @NonNull TextView infoTitleText,
      @NonNull TextView infoSubtitleText, @NonNull ImageView infoIcon,
      @NonNull ImageButton optionsButton, @NonNull ImageButton moreButton,
      @NonNull TextView statusText, @NonNull LinearLayout statusLayout,
      @NonNull TextView headerTitleText, @NonNull TextView headerSubtitleText,
      @NonNull LinearLayout headerLayout, @NonNull RelativeLayout infoLayout,
      @NonNull RelativeLayout summaryLayout, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView guestIcon, @NonNull GardatorUserView guestAvatar,
      @NonNull RelativeLayout guestPlaceholderLayout, @NonNull ImageView guestLevelIcon,
      @NonNull TextView guestLevelText, @NonNull GardatorPlayerViewBinding guestPlayerView,
      @NonNull ConstraintLayout guestContainer, @NonNull Guideline guestLine,
      @NonNull ImageView guestPartnerLevelIcon, @NonNull TextView guestPartnerLevelText,
      @NonNull GardatorPlayerViewBinding guestPartnerPlayerView,
      @NonNull RelativeLayout separatorLayout, @NonNull ImageView ownerIcon,
      @NonNull GardatorUserView ownerAvatar, @NonNull RelativeLayout ownerPlaceholderLayout,
      @NonNull ImageView ownerLevelIcon, @NonNull TextView ownerLevelText,
      @NonNull GardatorPlayerViewBinding ownerPlayerView, @NonNull ConstraintLayout ownerContainer,
      @NonNull Guideline ownerLine, @NonNull ImageView ownerPartnerLevelIcon,
      @NonNull TextView ownerPartnerLevelText,
      @NonNull GardatorPlayerViewBinding ownerPartnerPlayerView,
      @NonNull RelativeLayout thirdPlayerLayout, @NonNull View topView,
      @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.locationPhotoImage = locationPhotoImage;
    this.locationPhotoImageLayout = locationPhotoImageLayout;
    this.actionLayout = actionLayout;
    this.actionButton = actionButton;
    this.playersGridLayout = playersGridLayout;
    this.matchLevelIcon = matchLevelIcon;
    this.matchTypeIcon = matchTypeIcon;
    this.dateText = dateText;
    this.footerLayout = footerLayout;
    this.bodyContainer = bodyContainer;
    this.priceText = priceText;
    this.firstActionButton = firstActionButton;
    this.firstActionLayout = firstActionLayout;
    this.firstActionContainer = firstActionContainer;
    this.secondActionButton = secondActionButton;
    this.secondActionLayout = secondActionLayout;
    this.secondActionContainer = secondActionContainer;
    this.infoTitleText = infoTitleText;
    this.infoSubtitleText = infoSubtitleText;
    this.infoIcon = infoIcon;
    this.optionsButton = optionsButton;
    this.moreButton = moreButton;
    this.statusText = statusText;
    this.statusLayout = statusLayout;
    this.headerTitleText = headerTitleText;
    this.headerSubtitleText = headerSubtitleText;
    this.headerLayout = headerLayout;
    this.infoLayout = infoLayout;
    this.summaryLayout = summaryLayout;
    this.contentContainer = contentContainer;
    this.guestIcon = guestIcon;
    this.guestAvatar = guestAvatar;
    this.guestPlaceholderLayout = guestPlaceholderLayout;
    this.guestLevelIcon = guestLevelIcon;
    this.guestLevelText = guestLevelText;
    this.guestPlayerView = guestPlayerView;
    this.guestContainer = guestContainer;
    this.guestLine = guestLine;
    this.guestPartnerLevelIcon = guestPartnerLevelIcon;
    this.guestPartnerLevelText = guestPartnerLevelText;
    this.guestPartnerPlayerView = guestPartnerPlayerView;
    this.separatorLayout = separatorLayout;
    this.ownerIcon = ownerIcon;
    this.ownerAvatar = ownerAvatar;
    this.ownerPlaceholderLayout = ownerPlaceholderLayout;
    this.ownerLevelIcon = ownerLevelIcon;
    this.ownerLevelText = ownerLevelText;
    this.ownerPlayerView = ownerPlayerView;
    this.ownerContainer = ownerContainer;
    this.ownerLine = ownerLine;
    this.ownerPartnerLevelIcon = ownerPartnerLevelIcon;
    this.ownerPartnerLevelText = ownerPartnerLevelText;
    this.ownerPartnerPlayerView = ownerPartnerPlayerView;
    this.thirdPlayerLayout = thirdPlayerLayout;
    this.topView = topView;
    this.verticalDivider = verticalDivider;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, returning the root
   * stored by the constructor.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
