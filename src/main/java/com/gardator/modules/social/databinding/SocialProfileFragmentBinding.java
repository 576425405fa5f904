/*
 * Binds the views of the social profile fragment layout to typed final fields, so callers reach
 * each widget without repeating id lookups. The static inflate overloads inflate the layout and
 * pass its root to bind, which resolves every required child by id and then calls the private
 * constructor. bind checks the ids in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException that names that id's resource. Nothing changes after
 * construction: each field is final, and getRoot returns the same root view that bind received.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardator.modules.social.R;
import com.synedor.components.image.GardatorCircularImageView;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;
import com.synedor.components.tab.GardatorTabLayout;

/**
 * Instances come only from bind, because the constructor is private, so every binding that exists
 * has passed the missing-view checks and holds non-null references.
 */
public final class SocialProfileFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts its argument to FrameLayout before
   * storing it, so the layout's root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fakeShadow;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout profileLoginView;

  /**
   * The layout has two sets of back, chat, badge and menu controls: the plain socialProfile*
   * fields and the socialProfileToolbar* fields further down. Each set is looked up by its own id,
   * so updating one set does not affect the other.
   */
  @NonNull
  public final Toolbar socialProfileAnimToolbar;

  @NonNull
  public final AppBarLayout socialProfileAppbarLayout;

  /**
   * Typed as the library's circular image view rather than ImageView, so callers can use its own
   * API without a cast.
   */
  @NonNull
  public final GardatorCircularImageView socialProfileAvatarView;

  @NonNull
  public final ImageButton socialProfileBackButton;

  @NonNull
  public final TextView socialProfileBioLabel;

  @NonNull
  public final ImageView socialProfileChatBadge;

  @NonNull
  public final ImageView socialProfileChatButton;

  @NonNull
  public final CollapsingToolbarLayout socialProfileCollapsingToolbarLayout;

  @NonNull
  public final FrameLayout socialProfileContent;

  @NonNull
  public final ConstraintLayout socialProfileContentContainer;

  @NonNull
  public final Button socialProfileEditButton;

  @NonNull
  public final Button socialProfileFollowButton;

  @NonNull
  public final LinearLayout socialProfileFollowLoadingView;

  @NonNull
  public final ImageView socialProfileMenuButton;

  @NonNull
  public final Button socialProfileMessageButton;

  @NonNull
  public final ConstraintLayout socialProfileStatsContainer;

  /**
   * Each of the three stats (followers, following, matches) has three fields: a TextView, a
   * LinearLayout ending in Ll and a shimmer layout. They are independent references, and showing
   * or hiding any of them is left to the caller.
   */
  @NonNull
  public final TextView socialProfileStatsFollowers;

  @NonNull
  public final LinearLayout socialProfileStatsFollowersLl;

  /**
   * Looked up as the library's shimmer frame layout; a view with this id of another class makes
   * bind fail with a ClassCastException.
   */
  @NonNull
  public final GardatorShimmerFrameLayout socialProfileStatsFollowersShimmerview;

  @NonNull
  public final TextView socialProfileStatsFollowing;

  @NonNull
  public final LinearLayout socialProfileStatsFollowingLl;

  @NonNull
  public final GardatorShimmerFrameLayout socialProfileStatsFollowingShimmerview;

  @NonNull
  public final TextView socialProfileStatsMatches;

  @NonNull
  public final LinearLayout socialProfileStatsMatchesLl;

  @NonNull
  public final GardatorShimmerFrameLayout socialProfileStatsMatchesShimmerview;

  @NonNull
  public final GardatorTabLayout socialProfileTablayout;

  @NonNull
  public final TextView socialProfileTitle;

  @NonNull
  public final ImageButton socialProfileToolbarBackButton;

  @NonNull
  public final ImageView socialProfileToolbarChatBadge;

  @NonNull
  public final ImageView socialProfileToolbarChatButton;

  @NonNull
  public final ImageView socialProfileToolbarMenuButton;

  /**
   * Typed as plain View, so any widget class carrying this id is accepted without a type check.
   */
  @NonNull
  public final View socialProfileToolbarSeparator;

  @NonNull
  public final TextView socialProfileToolbarTitle;

  @NonNull
  public final View socialProfileTopSeparator;

  @NonNull
  public final TextView socialProfileUserAddressLabel;

  @NonNull
  public final LinearLayout socialProfileUserLockedBanner;

  @NonNull
  public final TextView socialProfileUserNameLabel;

  /**
   * The parameters must stay in the same order as the arguments in bind's constructor call. Many
   * share a type (ImageView, TextView, Button, LinearLayout), so swapping two of them still
   * compiles but silently binds the wrong widget to a field.
   */
  private SocialProfileFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView fakeShadow,
      @NonNull Button loginButton, @NonNull LinearLayout profileLoginView,
      @NonNull Toolbar socialProfileAnimToolbar, @NonNull AppBarLayout socialProfileAppbarLayout,
      @NonNull GardatorCircularImageView socialProfileAvatarView,
      @NonNull ImageButton socialProfileBackButton, @NonNull TextView socialProfileBioLabel,
      @NonNull ImageView socialProfileChatBadge, @NonNull ImageView socialProfileChatButton,
      @NonNull CollapsingToolbarLayout socialProfileCollapsingToolbarLayout,
      @NonNull FrameLayout socialProfileContent,
      @NonNull ConstraintLayout socialProfileContentContainer,
      @NonNull Button socialProfileEditButton, @NonNull Button socialProfileFollowButton,
      @NonNull LinearLayout socialProfileFollowLoadingView,
      @NonNull ImageView socialProfileMenuButton, @NonNull Button socialProfileMessageButton,
      @NonNull ConstraintLayout socialProfileStatsContainer,
      @NonNull TextView socialProfileStatsFollowers,
      @NonNull LinearLayout socialProfileStatsFollowersLl,
      @NonNull GardatorShimmerFrameLayout socialProfileStatsFollowersShimmerview,
      @NonNull TextView socialProfileStatsFollowing,
      @NonNull LinearLayout socialProfileStatsFollowingLl,
      @NonNull GardatorShimmerFrameLayout socialProfileStatsFollowingShimmerview,
      @NonNull TextView socialProfileStatsMatches,
      @NonNull LinearLayout socialProfileStatsMatchesLl,
      @NonNull GardatorShimmerFrameLayout socialProfileStatsMatchesShimmerview,
      @NonNull GardatorTabLayout socialProfileTablayout, @NonNull TextView socialProfileTitle,
      @NonNull ImageButton socialProfileToolbarBackButton,
      @NonNull ImageView socialProfileToolbarChatBadge,
      @NonNull ImageView socialProfileToolbarChatButton,
      @NonNull ImageView socialProfileToolbarMenuButton,
      @NonNull View socialProfileToolbarSeparator, @NonNull TextView socialProfileToolbarTitle,
      @NonNull View socialProfileTopSeparator, @NonNull TextView socialProfileUserAddressLabel,
      @NonNull LinearLayout socialProfileUserLockedBanner,
      @NonNull TextView socialProfileUserNameLabel) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from the null checks
    // in bind.
    this.rootView = rootView;
    this.fakeShadow = fakeShadow;
    this.loginButton = loginButton;
    this.profileLoginView = profileLoginView;
    this.socialProfileAnimToolbar = socialProfileAnimToolbar;
    this.socialProfileAppbarLayout = socialProfileAppbarLayout;
    this.socialProfileAvatarView = socialProfileAvatarView;
    this.socialProfileBackButton = socialProfileBackButton;
    this.socialProfileBioLabel = socialProfileBioLabel;
    this.socialProfileChatBadge = socialProfileChatBadge;
    this.socialProfileChatButton = socialProfileChatButton;
    this.socialProfileCollapsingToolbarLayout = socialProfileCollapsingToolbarLayout;
    this.socialProfileContent = socialProfileContent;
    this.socialProfileContentContainer = socialProfileContentContainer;
    this.socialProfileEditButton = socialProfileEditButton;
    this.socialProfileFollowButton = socialProfileFollowButton;
    this.socialProfileFollowLoadingView = socialProfileFollowLoadingView;
    this.socialProfileMenuButton = socialProfileMenuButton;
    this.socialProfileMessageButton = socialProfileMessageButton;
    this.socialProfileStatsContainer = socialProfileStatsContainer;
    this.socialProfileStatsFollowers = socialProfileStatsFollowers;
    this.socialProfileStatsFollowersLl = socialProfileStatsFollowersLl;
    this.socialProfileStatsFollowersShimmerview = socialProfileStatsFollowersShimmerview;
    this.socialProfileStatsFollowing = socialProfileStatsFollowing;
    this.socialProfileStatsFollowingLl = socialProfileStatsFollowingLl;
    this.socialProfileStatsFollowingShimmerview = socialProfileStatsFollowingShimmerview;
    this.socialProfileStatsMatches = socialProfileStatsMatches;
    this.socialProfileStatsMatchesLl = socialProfileStatsMatchesLl;
    this.socialProfileStatsMatchesShimmerview = socialProfileStatsMatchesShimmerview;
    this.socialProfileTablayout = socialProfileTablayout;
    this.socialProfileTitle = socialProfileTitle;
    this.socialProfileToolbarBackButton = socialProfileToolbarBackButton;
    this.socialProfileToolbarChatBadge = socialProfileToolbarChatBadge;
    this.socialProfileToolbarChatButton = socialProfileToolbarChatButton;
    this.socialProfileToolbarMenuButton = socialProfileToolbarMenuButton;
    this.socialProfileToolbarSeparator = socialProfileToolbarSeparator;
    this.socialProfileToolbarTitle = socialProfileToolbarTitle;
    this.socialProfileTopSeparator = socialProfileTopSeparator;
    this.socialProfileUserAddressLabel = socialProfileUserAddressLabel;
    this.socialProfileUserLockedBanner = socialProfileUserLockedBanner;
    this.socialProfileUserNameLabel = socialProfileUserNameLabel;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. LayoutInflater creates no layout params for the XML root when
   * it has no parent, so the root's size attributes take effect only after it is added to a
   * container.
   */
  @NonNull
  public static SocialProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater would return the parent
    // rather than the layout's root, and bind would then search the wrong view and cast the parent
    // to FrameLayout. The parent is still passed so the root gets layout params that match it.
    View root = inflater.inflate(R.layout.social_profile_fragment, parent, false);
    // Attaching by hand keeps the return value as the layout root. attachToParent set to true
    // requires a non-null parent; with a null parent the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path as calling bind on a view inflated elsewhere, so both entry points
    // produce identical bindings and identical failures.
    return bind(root);
  }

  /**
   * Accepts any view inflated from social_profile_fragment. findViewById searches rootView and all
   * its descendants, so each id only has to be unique within this layout. The order of the checks
   * decides only which id is reported when several are missing.
   */
  @NonNull
  public static SocialProfileFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    // The labeled block stands in for forty nested ifs. The success path returns inside the block,
    // so control reaches the code after it only through a break, and `id` then holds the id that
    // failed.
    missingId: {
      // Worked example: if fake_shadow is found but login_button is absent, `id` has just been set
      // to R.id.login_button when the break happens. The exception message therefore names
      // login_button, not fake_shadow.
      id = R.id.fake_shadow;
      ImageView fakeShadow = rootView.findViewById(id);
      if (fakeShadow == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.profile_login_view;
      LinearLayout profileLoginView = rootView.findViewById(id);
      if (profileLoginView == null) {
        break missingId;
      }

      id = R.id.social_profile_anim_toolbar;
      Toolbar socialProfileAnimToolbar = rootView.findViewById(id);
      if (socialProfileAnimToolbar == null) {
        break missingId;
      }

      // findViewById is generic, and the cast to the declared type happens at the assignment. A
      // view with the right id but an incompatible class throws ClassCastException here, not the
      // missing-view exception at the end.
      id = R.id.social_profile_appbar_layout;
      AppBarLayout socialProfileAppbarLayout = rootView.findViewById(id);
      if (socialProfileAppbarLayout == null) {
        break missingId;
      }

      id = R.id.social_profile_avatar_view;
      GardatorCircularImageView socialProfileAvatarView = rootView.findViewById(id);
      if (socialProfileAvatarView == null) {
        break missingId;
      }

      id = R.id.social_profile_back_button;
      ImageButton socialProfileBackButton = rootView.findViewById(id);
      if (socialProfileBackButton == null) {
        break missingId;
      }

      id = R.id.social_profile_bio_label;
      TextView socialProfileBioLabel = rootView.findViewById(id);
      if (socialProfileBioLabel == null) {
        break missingId;
      }

      id = R.id.social_profile_chat_badge;
      ImageView socialProfileChatBadge = rootView.findViewById(id);
      if (socialProfileChatBadge == null) {
        break missingId;
      }

      id = R.id.social_profile_chat_button;
      ImageView socialProfileChatButton = rootView.findViewById(id);
      if (socialProfileChatButton == null) {
        break missingId;
      }

      // Each lookup writes to `id` before calling findViewById. That order is what lets the error
      // path report the correct name, so a lookup added later must follow the same pattern.
      id = R.id.social_profile_collapsing_toolbar_layout;
      CollapsingToolbarLayout socialProfileCollapsingToolbarLayout = rootView.findViewById(id);
      if (socialProfileCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.social_profile_content;
      FrameLayout socialProfileContent = rootView.findViewById(id);
      if (socialProfileContent == null) {
        break missingId;
      }

      id = R.id.social_profile_content_container;
      ConstraintLayout socialProfileContentContainer = rootView.findViewById(id);
      if (socialProfileContentContainer == null) {
        break missingId;
      }

      id = R.id.social_profile_edit_button;
      Button socialProfileEditButton = rootView.findViewById(id);
      if (socialProfileEditButton == null) {
        break missingId;
      }

      id = R.id.social_profile_follow_button;
      Button socialProfileFollowButton = rootView.findViewById(id);
      if (socialProfileFollowButton == null) {
        break missingId;
      }

      id = R.id.social_profile_follow_loading_view;
      LinearLayout socialProfileFollowLoadingView = rootView.findViewById(id);
      if (socialProfileFollowLoadingView == null) {
        break missingId;
      }

      id = R.id.social_profile_menu_button;
      ImageView socialProfileMenuButton = rootView.findViewById(id);
      if (socialProfileMenuButton == null) {
        break missingId;
      }

      id = R.id.social_profile_message_button;
      Button socialProfileMessageButton = rootView.findViewById(id);
      if (socialProfileMessageButton == null) {
        break missingId;
      }

      id = R.id.social_profile_stats_container;
      ConstraintLayout socialProfileStatsContainer = rootView.findViewById(id);
      if (socialProfileStatsContainer == null) {
        break missingId;
      }

      // The followers, following and matches groups each check the TextView first, then its Ll
      // container, then its shimmer layout. A layout missing a whole stats group therefore reports
      // that group's TextView id.
      id = R.id.social_profile_stats_followers;
      TextView socialProfileStatsFollowers = rootView.findViewById(id);
      if (socialProfileStatsFollowers == null) {
        break missingId;
      }

      id = R.id.social_profile_stats_followers_ll;
      LinearLayout socialProfileStatsFollowersLl = rootView.findViewById(id);
      if (socialProfileStatsFollowersLl == null) {
        break missingId;
      }

      id = R.id.social_profile_stats_followers_shimmerview;
      GardatorShimmerFrameLayout socialProfileStatsFollowersShimmerview = rootView.findViewById(id);
      if (socialProfileStatsFollowersShimmerview == null) {
        break missingId;
      }

      id = R.id.social_profile_stats_following;
      TextView socialProfileStatsFollowing = rootView.findViewById(id);
      if (socialProfileStatsFollowing == null) {
        break missingId;
      }

      id = R.id.social_profile_stats_following_ll;
      LinearLayout socialProfileStatsFollowingLl = rootView.findViewById(id);
      if (socialProfileStatsFollowingLl == null) {
        break missingId;
      }

      id = R.id.social_profile_stats_following_shimmerview;
      GardatorShimmerFrameLayout socialProfileStatsFollowingShimmerview = rootView.findViewById(id);
      if (socialProfileStatsFollowingShimmerview == null) {
        break missingId;
      }

      id = R.id.social_profile_stats_matches;
      TextView socialProfileStatsMatches = rootView.findViewById(id);
      if (socialProfileStatsMatches == null) {
        break missingId;
      }

      id = R.id.social_profile_stats_matches_ll;
      LinearLayout socialProfileStatsMatchesLl = rootView.findViewById(id);
      if (socialProfileStatsMatchesLl == null) {
        break missingId;
      }

      id = R.id.social_profile_stats_matches_shimmerview;
      GardatorShimmerFrameLayout socialProfileStatsMatchesShimmerview = rootView.findViewById(id);
      if (socialProfileStatsMatchesShimmerview == null) {
        break missingId;
      }

      // A custom tab layout from the component library; like every other field it is only found by
      // id here, with no configuration applied.
      id = R.id.social_profile_tablayout;
      GardatorTabLayout socialProfileTablayout = rootView.findViewById(id);
      if (socialProfileTablayout == null) {
        break missingId;
      }

      id = R.id.social_profile_title;
      TextView socialProfileTitle = rootView.findViewById(id);
      if (socialProfileTitle == null) {
        break missingId;
      }

      id = R.id.social_profile_toolbar_back_button;
      ImageButton socialProfileToolbarBackButton = rootView.findViewById(id);
      if (socialProfileToolbarBackButton == null) {
        break missingId;
      }

      id = R.id.social_profile_toolbar_chat_badge;
      ImageView socialProfileToolbarChatBadge = rootView.findViewById(id);
      if (socialProfileToolbarChatBadge == null) {
        break missingId;
      }

      id = R.id.social_profile_toolbar_chat_button;
      ImageView socialProfileToolbarChatButton = rootView.findViewById(id);
      if (socialProfileToolbarChatButton == null) {
        break missingId;
      }

      id = R.id.social_profile_toolbar_menu_button;
      ImageView socialProfileToolbarMenuButton = rootView.findViewById(id);
      if (socialProfileToolbarMenuButton == null) {
        break missingId;
      }

      // Because this lookup targets View, only a missing id can fail here; no class mismatch is
      // possible.
      id = R.id.social_profile_toolbar_separator;
      View socialProfileToolbarSeparator = rootView.findViewById(id);
      if (socialProfileToolbarSeparator == null) {
        break missingId;
      }

      id = R.id.social_profile_toolbar_title;
      TextView socialProfileToolbarTitle = rootView.findViewById(id);
      if (socialProfileToolbarTitle == null) {
        break missingId;
      }

      id = R.id.social_profile_top_separator;
      View socialProfileTopSeparator = rootView.findViewById(id);
      if (socialProfileTopSeparator == null) {
        break missingId;
      }

      id = R.id.social_profile_user_address_label;
      TextView socialProfileUserAddressLabel = rootView.findViewById(id);
      if (socialProfileUserAddressLabel == null) {
        break missingId;
      }

      id = R.id.social_profile_user_locked_banner;
      LinearLayout socialProfileUserLockedBanner = rootView.findViewById(id);
      if (socialProfileUserLockedBanner == null) {
        break missingId;
      }

      // This is the last check; passing it means every one of the forty child ids resolved and the
      // constructor call below receives only non-null arguments.
      id = R.id.social_profile_user_name_label;
      TextView socialProfileUserNameLabel = rootView.findViewById(id);
      if (socialProfileUserNameLabel == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a FrameLayout passes
      // every id check and then throws ClassCastException. The argument order must match the
      // constructor's parameter list exactly.
      return new SocialProfileFragmentBinding((FrameLayout) rootView, fakeShadow, loginButton,
          profileLoginView, socialProfileAnimToolbar, socialProfileAppbarLayout,
          socialProfileAvatarView, socialProfileBackButton, socialProfileBioLabel,
          socialProfileChatBadge, socialProfileChatButton, socialProfileCollapsingToolbarLayout,
          socialProfileContent, socialProfileContentContainer, socialProfileEditButton,
          socialProfileFollowButton, socialProfileFollowLoadingView, socialProfileMenuButton,
          socialProfileMessageButton, socialProfileStatsContainer, socialProfileStatsFollowers,
          socialProfileStatsFollowersLl, socialProfileStatsFollowersShimmerview,
          socialProfileStatsFollowing, socialProfileStatsFollowingLl,
          socialProfileStatsFollowingShimmerview, socialProfileStatsMatches,
          socialProfileStatsMatchesLl, socialProfileStatsMatchesShimmerview,
          socialProfileTablayout, socialProfileTitle, socialProfileToolbarBackButton,
          socialProfileToolbarChatBadge, socialProfileToolbarChatButton,
          socialProfileToolbarMenuButton, socialProfileToolbarSeparator,
          socialProfileToolbarTitle, socialProfileTopSeparator, socialProfileUserAddressLabel,
          socialProfileUserLockedBanner, socialProfileUserNameLabel);
    }
    // getResourceName turns the numeric id into its full name, package, type and entry (such as a
    // name ending in id/login_button), so the message shows a readable identifier. An id unknown
    // to these Resources would make this call throw Resources.NotFoundException before the
    // intended exception.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name. Callers that inflate through either
    // inflate overload get this same exception, because both end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
