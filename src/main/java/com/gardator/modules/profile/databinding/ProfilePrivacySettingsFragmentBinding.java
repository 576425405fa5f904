/*
 * Wraps the views of the profile_privacy_settings_fragment layout so callers reach each one
 * through a typed final field instead of looking it up by id. Callers either inflate the layout
 * through one of the two inflate methods or pass an existing root to bind. Both paths end in bind,
 * which looks up thirty-five required child views by id and calls the private constructor only
 * when all of them are present. If any id is absent, bind throws a NullPointerException naming the
 * first missing resource, so a binding never exists half-filled. The root view must be a
 * RelativeLayout, since bind casts it to one.
 */
package com.gardator.modules.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.profile.R;

public final class ProfilePrivacySettingsFragmentBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the same view object that was passed to
   * bind, narrowed to RelativeLayout by the cast there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and never null once an instance exists, because bind reaches
   * the constructor only after every lookup has found its view; callers can use these fields
   * without null checks for the life of the binding.
   */
  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final View profilePrivacyPremiumAlertsBottomSeparatorView;

  @NonNull
  public final View profilePrivacyPremiumAlertsTopSeparatorView;

  @NonNull
  public final ConstraintLayout profilePrivacyPremiumAlertsViewGroup;

  @NonNull
  public final ImageView profilePrivacySettingsBlockedAccountsImageView;

  @NonNull
  public final View profilePrivacySettingsBlockedUsersBottomSeparatorView;

  @NonNull
  public final View profilePrivacySettingsBlockedUsersTopSeparatorView;

  @NonNull
  public final ConstraintLayout profilePrivacySettingsBlockedUsersViewGroup;

  @NonNull
  public final SwitchCompat profilePrivacySettingsCommercialSwitch;

  @NonNull
  public final TextView profilePrivacySettingsCommercialTitle;

  @NonNull
  public final RelativeLayout profilePrivacySettingsDeleteButton;

  @NonNull
  public final ImageView profilePrivacySettingsDeleteButtonIcon;

  @NonNull
  public final LinearLayout profilePrivacySettingsLinkedAccounts;

  @NonNull
  public final LinearLayout profilePrivacySettingsLinkedAccountsStackView;

  @NonNull
  public final TextView profilePrivacySettingsLinkedAccountsTitle;

  @NonNull
  public final SwitchCompat profilePrivacySettingsLocationSwitch;

  @NonNull
  public final TextView profilePrivacySettingsLocationTitle;

  @NonNull
  public final ImageView profilePrivacySettingsPremiumAlertsImageView;

  @NonNull
  public final TextView profilePrivacySettingsPrivacyDescription;

  @NonNull
  public final SwitchCompat profilePrivacySettingsPrivacySwitch;

  @NonNull
  public final TextView profilePrivacySettingsPrivacyTitle;

  @NonNull
  public final LinearLayout profilePrivacySettingsPrivate;

  @NonNull
  public final SwitchCompat profilePrivacySettingsPrivateProfileSwitch;

  @NonNull
  public final TextView profilePrivacySettingsPrivateTitle;

  @NonNull
  public final SwitchCompat profileSocialNotificationsCommentsSwitch;

  @NonNull
  public final SwitchCompat profileSocialNotificationsFollowsSwitch;

  @NonNull
  public final SwitchCompat profileSocialNotificationsGetActivitySwitch;

  @NonNull
  public final SwitchCompat profileSocialNotificationsLikesSwitch;

  @NonNull
  public final LinearLayout profileSocialNotificationsSettings;

  @NonNull
  public final TextView profileSocialNotificationsSettingsTitle;

  @NonNull
  public final SwitchCompat profileSocialNotificationsShareActivitySwitch;

  @NonNull
  public final SwitchCompat profileSocialNotificationsTagsSwitch;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ImageButton toolbarBackButton;

  @NonNull
  public final TextView toolbarTitleTextView;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments as given and
   * checks nothing, relying on bind to have rejected any missing view first.
   */
  private ProfilePrivacySettingsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingView,
      @NonNull View profilePrivacyPremiumAlertsBottomSeparatorView,
      @NonNull View profilePrivacyPremiumAlertsTopSeparatorView,
      @NonNull ConstraintLayout profilePrivacyPremiumAlertsViewGroup,
      @NonNull ImageView profilePrivacySettingsBlockedAccountsImageView,
      @NonNull View profilePrivacySettingsBlockedUsersBottomSeparatorView,
      @NonNull View profilePrivacySettingsBlockedUsersTopSeparatorView,
      @NonNull ConstraintLayout profilePrivacySettingsBlockedUsersViewGroup,
      @NonNull SwitchCompat profilePrivacySettingsCommercialSwitch,
      @NonNull TextView profilePrivacySettingsCommercialTitle,
      @NonNull RelativeLayout profilePrivacySettingsDeleteButton,
      @NonNull ImageView profilePrivacySettingsDeleteButtonIcon,
      @NonNull LinearLayout profilePrivacySettingsLinkedAccounts,
      @NonNull LinearLayout profilePrivacySettingsLinkedAccountsStackView,
      @NonNull TextView profilePrivacySettingsLinkedAccountsTitle,
      @NonNull SwitchCompat profilePrivacySettingsLocationSwitch,
      @NonNull TextView profilePrivacySettingsLocationTitle,
      @NonNull ImageView profilePrivacySettingsPremiumAlertsImageView,
      @NonNull TextView profilePrivacySettingsPrivacyDescription,
      @NonNull SwitchCompat profilePrivacySettingsPrivacySwitch,
      @NonNull TextView profilePrivacySettingsPrivacyTitle,
      @NonNull LinearLayout profilePrivacySettingsPrivate,
      @NonNull SwitchCompat profilePrivacySettingsPrivateProfileSwitch,
      @NonNull TextView profilePrivacySettingsPrivateTitle,
      @NonNull SwitchCompat profileSocialNotificationsCommentsSwitch,
      @NonNull SwitchCompat profileSocialNotificationsFollowsSwitch,
      @NonNull SwitchCompat profileSocialNotificationsGetActivitySwitch,
      @NonNull SwitchCompat profileSocialNotificationsLikesSwitch,
      @NonNull LinearLayout profileSocialNotificationsSettings,
      @NonNull TextView profileSocialNotificationsSettingsTitle,
      @NonNull SwitchCompat profileSocialNotificationsShareActivitySwitch,
      @NonNull SwitchCompat profileSocialNotificationsTagsSwitch,
      @NonNull RelativeLayout toolbar, @NonNull ImageButton toolbarBackButton,
      @NonNull TextView toolbarTitleTextView) {
    // The arguments must stay in the same positional order as the call in bind, because several
    // parameters share a type, such as the SwitchCompat and TextView ones; a swap would still
    // compile while binding the wrong view to a field.
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.profilePrivacyPremiumAlertsBottomSeparatorView = profilePrivacyPremiumAlertsBottomSeparatorView;
    this.profilePrivacyPremiumAlertsTopSeparatorView = profilePrivacyPremiumAlertsTopSeparatorView;
    this.profilePrivacyPremiumAlertsViewGroup = profilePrivacyPremiumAlertsViewGroup;
    this.profilePrivacySettingsBlockedAccountsImageView = profilePrivacySettingsBlockedAccountsImageView;
    this.profilePrivacySettingsBlockedUsersBottomSeparatorView = profilePrivacySettingsBlockedUsersBottomSeparatorView;
    this.profilePrivacySettingsBlockedUsersTopSeparatorView = profilePrivacySettingsBlockedUsersTopSeparatorView;
    this.profilePrivacySettingsBlockedUsersViewGroup = profilePrivacySettingsBlockedUsersViewGroup;
    this.profilePrivacySettingsCommercialSwitch = profilePrivacySettingsCommercialSwitch;
    this.profilePrivacySettingsCommercialTitle = profilePrivacySettingsCommercialTitle;
    this.profilePrivacySettingsDeleteButton = profilePrivacySettingsDeleteButton;
    this.profilePrivacySettingsDeleteButtonIcon = profilePrivacySettingsDeleteButtonIcon;
    this.profilePrivacySettingsLinkedAccounts = profilePrivacySettingsLinkedAccounts;
    this.profilePrivacySettingsLinkedAccountsStackView = profilePrivacySettingsLinkedAccountsStackView;
    this.profilePrivacySettingsLinkedAccountsTitle = profilePrivacySettingsLinkedAccountsTitle;
    this.profilePrivacySettingsLocationSwitch = profilePrivacySettingsLocationSwitch;
    this.profilePrivacySettingsLocationTitle = profilePrivacySettingsLocationTitle;
    this.profilePrivacySettingsPremiumAlertsImageView = profilePrivacySettingsPremiumAlertsImageView;
    this.profilePrivacySettingsPrivacyDescription = profilePrivacySettingsPrivacyDescription;
    this.profilePrivacySettingsPrivacySwitch = profilePrivacySettingsPrivacySwitch;
    this.profilePrivacySettingsPrivacyTitle = profilePrivacySettingsPrivacyTitle;
    this.profilePrivacySettingsPrivate = profilePrivacySettingsPrivate;
    this.profilePrivacySettingsPrivateProfileSwitch = profilePrivacySettingsPrivateProfileSwitch;
    this.profilePrivacySettingsPrivateTitle = profilePrivacySettingsPrivateTitle;
    this.profileSocialNotificationsCommentsSwitch = profileSocialNotificationsCommentsSwitch;
    this.profileSocialNotificationsFollowsSwitch = profileSocialNotificationsFollowsSwitch;
    this.profileSocialNotificationsGetActivitySwitch = profileSocialNotificationsGetActivitySwitch;
    this.profileSocialNotificationsLikesSwitch = profileSocialNotificationsLikesSwitch;
    this.profileSocialNotificationsSettings = profileSocialNotificationsSettings;
    this.profileSocialNotificationsSettingsTitle = profileSocialNotificationsSettingsTitle;
    this.profileSocialNotificationsShareActivitySwitch = profileSocialNotificationsShareActivitySwitch;
    this.profileSocialNotificationsTagsSwitch = profileSocialNotificationsTagsSwitch;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root typed as RelativeLayout rather than View, which the ViewBinding interface
    // allows through a covariant return, so callers get layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static ProfilePrivacySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the inflated root gets no layout parameters
    // derived from a parent and is not attached anywhere; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent: with parent null and attachToParent true,
   * parent.addView throws a NullPointerException after inflation has already run.
   */
  @NonNull
  public static ProfilePrivacySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root from its
    // layout_ attributes, but attachment is deferred (false here) so the returned view is the
    // layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.profile_privacy_settings_fragment, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation puts the view into the parent while keeping root
      // pointing at the inflated layout instead of the parent.
      parent.addView(root);
    }
    // Both inflate paths end here, so a freshly inflated layout goes through the same
    // required-view checks as a view passed to bind directly.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout or an equivalent tree: it is cast to RelativeLayout
   * at the end, so any other root type makes bind throw ClassCastException, but only after all
   * lookups succeed.
   */
  @NonNull
  public static ProfilePrivacySettingsFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the resource
    // id whose lookup failed, which the code after the block turns into a name; Java keeps label
    // names and variable names apart, so the later String missingId does not clash with this
    // label.
    missingId: {
      id = R.id.loading_view;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches; the result is cast to the declared local type through the method's generic
      // return, so a view with this id but another class throws ClassCastException instead of
      // breaking out.
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Plain View is enough for the separator entries, so any view class with these ids passes
      // the type check.
      id = R.id.profile_privacy_premium_alerts_bottom_separator_view;
      View profilePrivacyPremiumAlertsBottomSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyPremiumAlertsBottomSeparatorView == null) {
        break missingId;
      }

      id = R.id.profile_privacy_premium_alerts_top_separator_view;
      View profilePrivacyPremiumAlertsTopSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyPremiumAlertsTopSeparatorView == null) {
        break missingId;
      }

      // The view groups are matched as ConstraintLayout; changing the layout's element to another
      // container type would make this assignment throw rather than report a missing id.
      id = R.id.profile_privacy_premium_alerts_view_group;
      ConstraintLayout profilePrivacyPremiumAlertsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyPremiumAlertsViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_blocked_accounts_image_view;
      ImageView profilePrivacySettingsBlockedAccountsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsBlockedAccountsImageView == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_blocked_users_bottom_separator_view;
      View profilePrivacySettingsBlockedUsersBottomSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsBlockedUsersBottomSeparatorView == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_blocked_users_top_separator_view;
      View profilePrivacySettingsBlockedUsersTopSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsBlockedUsersTopSeparatorView == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_blocked_users_view_group;
      ConstraintLayout profilePrivacySettingsBlockedUsersViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsBlockedUsersViewGroup == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported when several are absent: with both
      // the commercial switch and its title removed, the switch is checked first and its name ends
      // up in the message.
      id = R.id.profile_privacy_settings_commercial_switch;
      SwitchCompat profilePrivacySettingsCommercialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsCommercialSwitch == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_commercial_title;
      TextView profilePrivacySettingsCommercialTitle = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsCommercialTitle == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_delete_button;
      RelativeLayout profilePrivacySettingsDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsDeleteButton == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_delete_button_icon;
      ImageView profilePrivacySettingsDeleteButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsDeleteButtonIcon == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_linked_accounts;
      LinearLayout profilePrivacySettingsLinkedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsLinkedAccounts == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_linked_accounts_stack_view;
      LinearLayout profilePrivacySettingsLinkedAccountsStackView = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsLinkedAccountsStackView == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_linked_accounts_title;
      TextView profilePrivacySettingsLinkedAccountsTitle = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsLinkedAccountsTitle == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_location_switch;
      SwitchCompat profilePrivacySettingsLocationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsLocationSwitch == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_location_title;
      TextView profilePrivacySettingsLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsLocationTitle == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_premium_alerts_image_view;
      ImageView profilePrivacySettingsPremiumAlertsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsPremiumAlertsImageView == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_privacy_description;
      TextView profilePrivacySettingsPrivacyDescription = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsPrivacyDescription == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_privacy_switch;
      SwitchCompat profilePrivacySettingsPrivacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsPrivacySwitch == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_privacy_title;
      TextView profilePrivacySettingsPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsPrivacyTitle == null) {
        break missingId;
      }

      // Only the presence and type of each view are checked; no state such as visibility or
      // checked value is read or set here, so every switch comes back as the layout declares it.
      id = R.id.profile_privacy_settings_private;
      LinearLayout profilePrivacySettingsPrivate = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsPrivate == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_private_profile_switch;
      SwitchCompat profilePrivacySettingsPrivateProfileSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsPrivateProfileSwitch == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_private_title;
      TextView profilePrivacySettingsPrivateTitle = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsPrivateTitle == null) {
        break missingId;
      }

      id = R.id.profile_social_notifications_comments_switch;
      SwitchCompat profileSocialNotificationsCommentsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileSocialNotificationsCommentsSwitch == null) {
        break missingId;
      }

      id = R.id.profile_social_notifications_follows_switch;
      SwitchCompat profileSocialNotificationsFollowsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileSocialNotificationsFollowsSwitch == null) {
        break missingId;
      }

      id = R.id.profile_social_notifications_get_activity_switch;
      SwitchCompat profileSocialNotificationsGetActivitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileSocialNotificationsGetActivitySwitch == null) {
        break missingId;
      }

      id = R.id.profile_social_notifications_likes_switch;
      SwitchCompat profileSocialNotificationsLikesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileSocialNotificationsLikesSwitch == null) {
        break missingId;
      }

      id = R.id.profile_social_notifications_settings;
      LinearLayout profileSocialNotificationsSettings = ViewBindings.findChildViewById(rootView, id);
      if (profileSocialNotificationsSettings == null) {
        break missingId;
      }

      id = R.id.profile_social_notifications_settings_title;
      TextView profileSocialNotificationsSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileSocialNotificationsSettingsTitle == null) {
        break missingId;
      }

      id = R.id.profile_social_notifications_share_activity_switch;
      SwitchCompat profileSocialNotificationsShareActivitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileSocialNotificationsShareActivitySwitch == null) {
        break missingId;
      }

      id = R.id.profile_social_notifications_tags_switch;
      SwitchCompat profileSocialNotificationsTagsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileSocialNotificationsTagsSwitch == null) {
        break missingId;
      }

      // The toolbar and its children are looked up from rootView as well, not from the toolbar, so
      // they only need to be somewhere under the root.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageButton toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      // This is the last required view; if the lookup fails here, id still equals
      // R.id.toolbar_title_textView when control leaves the block.
      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null; the arguments follow
      // the constructor's parameter order one to one.
      return new ProfilePrivacySettingsFragmentBinding((RelativeLayout) rootView, loadingView,
          profilePrivacyPremiumAlertsBottomSeparatorView,
          profilePrivacyPremiumAlertsTopSeparatorView, profilePrivacyPremiumAlertsViewGroup,
          profilePrivacySettingsBlockedAccountsImageView,
          profilePrivacySettingsBlockedUsersBottomSeparatorView,
          profilePrivacySettingsBlockedUsersTopSeparatorView,
          profilePrivacySettingsBlockedUsersViewGroup, profilePrivacySettingsCommercialSwitch,
          profilePrivacySettingsCommercialTitle, profilePrivacySettingsDeleteButton,
          profilePrivacySettingsDeleteButtonIcon, profilePrivacySettingsLinkedAccounts,
          profilePrivacySettingsLinkedAccountsStackView, profilePrivacySettingsLinkedAccountsTitle,
          profilePrivacySettingsLocationSwitch, profilePrivacySettingsLocationTitle,
          profilePrivacySettingsPremiumAlertsImageView, profilePrivacySettingsPrivacyDescription,
          profilePrivacySettingsPrivacySwitch, profilePrivacySettingsPrivacyTitle,
          profilePrivacySettingsPrivate, profilePrivacySettingsPrivateProfileSwitch,
          profilePrivacySettingsPrivateTitle, profileSocialNotificationsCommentsSwitch,
          profileSocialNotificationsFollowsSwitch, profileSocialNotificationsGetActivitySwitch,
          profileSocialNotificationsLikesSwitch, profileSocialNotificationsSettings,
          profileSocialNotificationsSettingsTitle, profileSocialNotificationsShareActivitySwitch,
          profileSocialNotificationsTagsSwitch, toolbar, toolbarBackButton, toolbarTitleTextView);
    }
    // Runs only after a break, with id holding the failed lookup's resource id; getResourceName
    // turns it into a name of the form package:id/entry, for example one ending in id/loading_view
    // when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so the @NonNull result of bind
    // and both inflate methods always holds; the message names just the first missing view, so a
    // layout missing several ids needs repeated runs to find them all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
