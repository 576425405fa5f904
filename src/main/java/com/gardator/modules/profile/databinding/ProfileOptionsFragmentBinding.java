/*
 * Wraps the view tree of the profile options layout in one object that holds a typed, non-null
 * reference to the root RelativeLayout and to 51 of its descendants, the toolbar among them.
 * Callers enter through either inflate overload, which inflates R.layout.profile_options_fragment,
 * optionally adds it to a parent and hands the root to bind. bind can also be called directly on a
 * tree inflated elsewhere. It resolves each id in a fixed order and then either passes all views
 * to the private constructor or throws a NullPointerException naming the first id it could not
 * find. The references never change afterwards: every field is final and is set only in the
 * constructor.
 */
package com.gardator.modules.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.profile.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class ProfileOptionsFragmentBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot. It is typed RelativeLayout
   * because bind casts the view it receives to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView profileAddclubImageView;

  @NonNull
  public final RelativeLayout profileAddclubViewGroup;

  /**
   * One of only two TextView fields, so callers can set its text directly without a cast.
   */
  @NonNull
  public final TextView profileChatUnreadBadge;

  @NonNull
  public final ImageView profileChatsImageView;

  @NonNull
  public final RelativeLayout profileChatsViewGroup;

  @NonNull
  public final ImageView profileDebtsImageView;

  /**
   * Typed TextView rather than ImageView, so text can be set without a cast. It sits with
   * profileDebtsImageView and profileDebtsViewGroup, which are looked up right before and after
   * it.
   */
  @NonNull
  public final TextView profileDebtsTitleTextView;

  @NonNull
  public final RelativeLayout profileDebtsViewGroup;

  @NonNull
  public final ImageView profileEditProfileImageView;

  @NonNull
  public final RelativeLayout profileEditProfileViewGroup;

  @NonNull
  public final ImageView profileFavoritesImageView;

  @NonNull
  public final RelativeLayout profileFavoritesViewGroup;

  @NonNull
  public final ImageView profileGroupsImageView;

  @NonNull
  public final RelativeLayout profileGroupsViewGroup;

  @NonNull
  public final ImageView profileHelpImageView;

  @NonNull
  public final RelativeLayout profileHelpViewGroup;

  @NonNull
  public final ImageView profileLogoutImageView;

  @NonNull
  public final RelativeLayout profileLogoutViewGroup;

  @NonNull
  public final ImageView profileMatchesImageView;

  @NonNull
  public final RelativeLayout profileMatchesViewGroup;

  @NonNull
  public final ImageView profileMembershipsImageView;

  @NonNull
  public final RelativeLayout profileMembershipsViewGroup;

  @NonNull
  public final ImageView profileMyMatchesImageView;

  @NonNull
  public final RelativeLayout profileMyMatchesViewGroup;

  @NonNull
  public final ImageView profilePaymentMethodsImageView;

  @NonNull
  public final RelativeLayout profilePaymentMethodsViewGroup;

  @NonNull
  public final ImageView profilePremiumSubscriptionImageView;

  @NonNull
  public final RelativeLayout profilePremiumSubscriptionViewGroup;

  @NonNull
  public final ImageView profilePrivacyImageView;

  @NonNull
  public final ImageView profilePrivacySettingsImageView;

  @NonNull
  public final RelativeLayout profilePrivacySettingsViewGroup;

  @NonNull
  public final RelativeLayout profilePrivacyViewGroup;

  @NonNull
  public final ImageView profileReservationsImageView;

  @NonNull
  public final RelativeLayout profileReservationsViewGroup;

  @NonNull
  public final ImageView profileShareImageView;

  @NonNull
  public final ImageView profileShareProfileImageView;

  @NonNull
  public final RelativeLayout profileShareProfileViewGroup;

  @NonNull
  public final RelativeLayout profileShareViewGroup;

  @NonNull
  public final ImageView profileTenantsImageView;

  @NonNull
  public final RelativeLayout profileTenantsViewGroup;

  @NonNull
  public final ImageView profileTermsImageView;

  @NonNull
  public final RelativeLayout profileTermsViewGroup;

  /**
   * The only LinearLayout field. The view with id profile_top_view must be a LinearLayout or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout profileTopView;

  @NonNull
  public final ImageView profileTournamentsImageView;

  @NonNull
  public final RelativeLayout profileTournamentsViewGroup;

  /**
   * Unlike most RelativeLayout fields here, this one and profileWithoutEmailViewGroup have no
   * matching ImageView field.
   */
  @NonNull
  public final RelativeLayout profileValidateEmailViewGroup;

  /**
   * The only ScrollView field. Its id is profile_viewGroup, and it is distinct from the root,
   * which bind never looks up by id.
   */
  @NonNull
  public final ScrollView profileViewGroup;

  @NonNull
  public final ImageView profileVoucherListImageView;

  @NonNull
  public final RelativeLayout profileVoucherListViewGroup;

  @NonNull
  public final RelativeLayout profileWithoutEmailViewGroup;

  /**
   * Declared as the custom GardatorToolbar type, so the layout must use that class (or a
   * subclass) for the view with id toolbar.
   */
  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Only stores references. It checks nothing itself and relies on bind having confirmed that each
   * view exists. Many parameters share a type (RelativeLayout or ImageView), so the call in bind
   * must list arguments in exactly this order. Swapping two of the same type would still compile
   * but would bind the wrong views.
   */
  private ProfileOptionsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView profileAddclubImageView, @NonNull RelativeLayout profileAddclubViewGroup,
      @NonNull TextView profileChatUnreadBadge, @NonNull ImageView profileChatsImageView,
      @NonNull RelativeLayout profileChatsViewGroup, @NonNull ImageView profileDebtsImageView,
      @NonNull TextView profileDebtsTitleTextView, @NonNull RelativeLayout profileDebtsViewGroup,
      @NonNull ImageView profileEditProfileImageView,
      @NonNull RelativeLayout profileEditProfileViewGroup,
      @NonNull ImageView profileFavoritesImageView,
      @NonNull RelativeLayout profileFavoritesViewGroup,
      @NonNull ImageView profileGroupsImageView, @NonNull RelativeLayout profileGroupsViewGroup,
      @NonNull ImageView profileHelpImageView, @NonNull RelativeLayout profileHelpViewGroup,
      @NonNull ImageView profileLogoutImageView, @NonNull RelativeLayout profileLogoutViewGroup,
      @NonNull ImageView profileMatchesImageView, @NonNull RelativeLayout profileMatchesViewGroup,
      @NonNull ImageView profileMembershipsImageView,
      @NonNull RelativeLayout profileMembershipsViewGroup,
      @NonNull ImageView profileMyMatchesImageView,
      @NonNull RelativeLayout profileMyMatchesViewGroup,
      @NonNull ImageView profilePaymentMethodsImageView,
      @NonNull RelativeLayout profilePaymentMethodsViewGroup,
      @NonNull ImageView profilePremiumSubscriptionImageView,
      @NonNull RelativeLayout profilePremiumSubscriptionViewGroup,
      @NonNull ImageView profilePrivacyImageView, @NonNull ImageView profilePrivacySettingsImageView,
      @NonNull RelativeLayout profilePrivacySettingsViewGroup,
      @NonNull RelativeLayout profilePrivacyViewGroup,
      @NonNull ImageView profileReservationsImageView,
      @NonNull RelativeLayout profileReservationsViewGroup,
      @NonNull ImageView profileShareImageView, @NonNull ImageView profileShareProfileImageView,
      @NonNull RelativeLayout profileShareProfileViewGroup,
      @NonNull RelativeLayout profileShareViewGroup, @NonNull ImageView profileTenantsImageView,
      @NonNull RelativeLayout profileTenantsViewGroup, @NonNull ImageView profileTermsImageView,
      @NonNull RelativeLayout profileTermsViewGroup, @NonNull LinearLayout profileTopView,
      @NonNull ImageView profileTournamentsImageView,
      @NonNull RelativeLayout profileTournamentsViewGroup,
      @NonNull RelativeLayout profileValidateEmailViewGroup, @NonNull ScrollView profileViewGroup,
      @NonNull ImageView profileVoucherListImageView,
      @NonNull RelativeLayout profileVoucherListViewGroup,
      @NonNull RelativeLayout profileWithoutEmailViewGroup, @NonNull GardatorToolbar toolbar) {
    // The order of these assignments carries no meaning; each final field just has to be assigned
    // exactly once here for the class to compile.
    this.rootView = rootView;
    this.profileAddclubImageView = profileAddclubImageView;
    this.profileAddclubViewGroup = profileAddclubViewGroup;
    this.profileChatUnreadBadge = profileChatUnreadBadge;
    this.profileChatsImageView = profileChatsImageView;
    this.profileChatsViewGroup = profileChatsViewGroup;
    this.profileDebtsImageView = profileDebtsImageView;
    this.profileDebtsTitleTextView = profileDebtsTitleTextView;
    this.profileDebtsViewGroup = profileDebtsViewGroup;
    this.profileEditProfileImageView = profileEditProfileImageView;
    this.profileEditProfileViewGroup = profileEditProfileViewGroup;
    this.profileFavoritesImageView = profileFavoritesImageView;
    this.profileFavoritesViewGroup = profileFavoritesViewGroup;
    this.profileGroupsImageView = profileGroupsImageView;
    this.profileGroupsViewGroup = profileGroupsViewGroup;
    this.profileHelpImageView = profileHelpImageView;
    this.profileHelpViewGroup = profileHelpViewGroup;
    this.profileLogoutImageView = profileLogoutImageView;
    this.profileLogoutViewGroup = profileLogoutViewGroup;
    this.profileMatchesImageView = profileMatchesImageView;
    this.profileMatchesViewGroup = profileMatchesViewGroup;
    this.profileMembershipsImageView = profileMembershipsImageView;
    this.profileMembershipsViewGroup = profileMembershipsViewGroup;
    this.profileMyMatchesImageView = profileMyMatchesImageView;
    this.profileMyMatchesViewGroup = profileMyMatchesViewGroup;
    this.profilePaymentMethodsImageView = profilePaymentMethodsImageView;
    this.profilePaymentMethodsViewGroup = profilePaymentMethodsViewGroup;
    this.profilePremiumSubscriptionImageView = profilePremiumSubscriptionImageView;
    this.profilePremiumSubscriptionViewGroup = profilePremiumSubscriptionViewGroup;
    this.profilePrivacyImageView = profilePrivacyImageView;
    this.profilePrivacySettingsImageView = profilePrivacySettingsImageView;
    this.profilePrivacySettingsViewGroup = profilePrivacySettingsViewGroup;
    this.profilePrivacyViewGroup = profilePrivacyViewGroup;
    this.profileReservationsImageView = profileReservationsImageView;
    this.profileReservationsViewGroup = profileReservationsViewGroup;
    this.profileShareImageView = profileShareImageView;
    this.profileShareProfileImageView = profileShareProfileImageView;
    this.profileShareProfileViewGroup = profileShareProfileViewGroup;
    this.profileShareViewGroup = profileShareViewGroup;
    this.profileTenantsImageView = profileTenantsImageView;
    this.profileTenantsViewGroup = profileTenantsViewGroup;
    this.profileTermsImageView = profileTermsImageView;
    this.profileTermsViewGroup = profileTermsViewGroup;
    this.profileTopView = profileTopView;
    this.profileTournamentsImageView = profileTournamentsImageView;
    this.profileTournamentsViewGroup = profileTournamentsViewGroup;
    this.profileValidateEmailViewGroup = profileValidateEmailViewGroup;
    this.profileViewGroup = profileViewGroup;
    this.profileVoucherListImageView = profileVoucherListImageView;
    this.profileVoucherListViewGroup = profileVoucherListViewGroup;
    this.profileWithoutEmailViewGroup = profileWithoutEmailViewGroup;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without casting. It returns the same instance on every
   * call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, LayoutInflater has no container
   * to create LayoutParams from. The layout_width and layout_height of the layout's root element
   * are therefore not applied until some parent later adds the view.
   */
  @NonNull
  public static ProfileOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, inflation only uses it to build LayoutParams suited to that
   * container; attachToParent alone decides whether the view is actually added. Passing true
   * requires a non-null parent, because addView is called on it with no null check.
   */
  @NonNull
  public static ProfileOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when attaching. With true,
    // LayoutInflater.inflate returns the parent rather than the inflated view, and bind needs the
    // layout's own root.
    View root = inflater.inflate(R.layout.profile_options_fragment, parent, false);
    if (attachToParent) {
      // Adds the view as the last child of parent, keeping the LayoutParams that inflation gave
      // it.
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a failed lookup throws while the view is
    // already attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches the layout, including one that was not inflated through
   * these inflate methods. Every id is checked before anything is constructed, so no partly filled
   * binding ever exists: the result is either complete or an exception.
   */
  @NonNull
  public static ProfileOptionsFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block missingId works as a forward jump. Any break leaves it for the throw at
    // the end, while the all-found path returns from inside it and never reaches the throw. id is
    // assigned before each lookup so that, at the break, it still holds the id that failed.
    missingId: {
      // Lookups run in the order written, and that order decides which name is reported. For
      // example, if both profile_chat_unread_badge and toolbar were absent, the third lookup
      // breaks first and the message names profile_chat_unread_badge. The toolbar is never
      // examined.
      id = R.id.profile_addclub_imageView;
      // findChildViewById searches below rootView and returns null when nothing carries the id. It
      // is generic, so the cast to the declared type happens at this assignment. A view that has
      // this id but an incompatible class throws ClassCastException here instead of the
      // missing-view exception.
      ImageView profileAddclubImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileAddclubImageView == null) {
        break missingId;
      }

      id = R.id.profile_addclub_viewGroup;
      RelativeLayout profileAddclubViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileAddclubViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_chat_unread_badge;
      TextView profileChatUnreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileChatUnreadBadge == null) {
        break missingId;
      }

      id = R.id.profile_chats_imageView;
      ImageView profileChatsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileChatsImageView == null) {
        break missingId;
      }

      id = R.id.profile_chats_viewGroup;
      RelativeLayout profileChatsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileChatsViewGroup == null) {
        break missingId;
      }

      // The ids mix naming styles: profile_debts_image_view here, profile_chats_imageView above.
      // Each lookup must use the exact name declared in the layout. A renamed id stops this class
      // compiling against R rather than failing at runtime.
      id = R.id.profile_debts_image_view;
      ImageView profileDebtsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileDebtsImageView == null) {
        break missingId;
      }

      id = R.id.profile_debts_title_text_view;
      TextView profileDebtsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileDebtsTitleTextView == null) {
        break missingId;
      }

      id = R.id.profile_debts_view_group;
      RelativeLayout profileDebtsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileDebtsViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_edit_profile_image_view;
      ImageView profileEditProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileEditProfileImageView == null) {
        break missingId;
      }

      id = R.id.profile_edit_profile_view_group;
      RelativeLayout profileEditProfileViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileEditProfileViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_favorites_imageView;
      ImageView profileFavoritesImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileFavoritesImageView == null) {
        break missingId;
      }

      id = R.id.profile_favorites_viewGroup;
      RelativeLayout profileFavoritesViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileFavoritesViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_groups_imageView;
      ImageView profileGroupsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileGroupsImageView == null) {
        break missingId;
      }

      id = R.id.profile_groups_viewGroup;
      RelativeLayout profileGroupsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileGroupsViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_help_imageView;
      ImageView profileHelpImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileHelpImageView == null) {
        break missingId;
      }

      id = R.id.profile_help_viewGroup;
      RelativeLayout profileHelpViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileHelpViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_logout_imageView;
      ImageView profileLogoutImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileLogoutImageView == null) {
        break missingId;
      }

      id = R.id.profile_logout_viewGroup;
      RelativeLayout profileLogoutViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileLogoutViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_matches_imageView;
      ImageView profileMatchesImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileMatchesImageView == null) {
        break missingId;
      }

      id = R.id.profile_matches_viewGroup;
      RelativeLayout profileMatchesViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileMatchesViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_memberships_imageView;
      ImageView profileMembershipsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileMembershipsImageView == null) {
        break missingId;
      }

      id = R.id.profile_memberships_viewGroup;
      RelativeLayout profileMembershipsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileMembershipsViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_my_matches_image_view;
      ImageView profileMyMatchesImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileMyMatchesImageView == null) {
        break missingId;
      }

      id = R.id.profile_my_matches_view_group;
      RelativeLayout profileMyMatchesViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileMyMatchesViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_payment_methods_imageView;
      ImageView profilePaymentMethodsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePaymentMethodsImageView == null) {
        break missingId;
      }

      id = R.id.profile_payment_methods_viewGroup;
      RelativeLayout profilePaymentMethodsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profilePaymentMethodsViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_premium_subscription_imageView;
      ImageView profilePremiumSubscriptionImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePremiumSubscriptionImageView == null) {
        break missingId;
      }

      id = R.id.profile_premium_subscription_viewGroup;
      RelativeLayout profilePremiumSubscriptionViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profilePremiumSubscriptionViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_privacy_imageView;
      ImageView profilePrivacyImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyImageView == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_imageView;
      ImageView profilePrivacySettingsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsImageView == null) {
        break missingId;
      }

      id = R.id.profile_privacy_settings_viewGroup;
      RelativeLayout profilePrivacySettingsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacySettingsViewGroup == null) {
        break missingId;
      }

      // profile_privacy_viewGroup is looked up after both privacy settings views, following the
      // field order rather than keeping pairs together. Moving it would change only which id gets
      // reported when several are absent.
      id = R.id.profile_privacy_viewGroup;
      RelativeLayout profilePrivacyViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_reservations_imageView;
      ImageView profileReservationsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileReservationsImageView == null) {
        break missingId;
      }

      id = R.id.profile_reservations_viewGroup;
      RelativeLayout profileReservationsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileReservationsViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_share_imageView;
      ImageView profileShareImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileShareImageView == null) {
        break missingId;
      }

      id = R.id.profile_share_profile_imageView;
      ImageView profileShareProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileShareProfileImageView == null) {
        break missingId;
      }

      id = R.id.profile_share_profile_viewGroup;
      RelativeLayout profileShareProfileViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileShareProfileViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_share_viewGroup;
      RelativeLayout profileShareViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileShareViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_tenants_imageView;
      ImageView profileTenantsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileTenantsImageView == null) {
        break missingId;
      }

      id = R.id.profile_tenants_viewGroup;
      RelativeLayout profileTenantsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileTenantsViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_terms_imageView;
      ImageView profileTermsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileTermsImageView == null) {
        break missingId;
      }

      id = R.id.profile_terms_viewGroup;
      RelativeLayout profileTermsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileTermsViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_top_view;
      LinearLayout profileTopView = ViewBindings.findChildViewById(rootView, id);
      if (profileTopView == null) {
        break missingId;
      }

      id = R.id.profile_tournaments_imageView;
      ImageView profileTournamentsImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileTournamentsImageView == null) {
        break missingId;
      }

      id = R.id.profile_tournaments_viewGroup;
      RelativeLayout profileTournamentsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileTournamentsViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_validate_email_viewGroup;
      RelativeLayout profileValidateEmailViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileValidateEmailViewGroup == null) {
        break missingId;
      }

      // profile_viewGroup must be a descendant of the root, not the root itself. findChildViewById
      // starts its search at the root's children, so giving the root this id would not satisfy the
      // lookup.
      id = R.id.profile_viewGroup;
      ScrollView profileViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_voucher_list_imageView;
      ImageView profileVoucherListImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileVoucherListImageView == null) {
        break missingId;
      }

      id = R.id.profile_voucher_list_viewGroup;
      RelativeLayout profileVoucherListViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileVoucherListViewGroup == null) {
        break missingId;
      }

      id = R.id.profile_without_email_viewGroup;
      RelativeLayout profileWithoutEmailViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileWithoutEmailViewGroup == null) {
        break missingId;
      }

      // The toolbar lookup comes last, so its id is reported only when all 50 earlier lookups have
      // succeeded.
      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a RelativeLayout; any other root class fails here
      // with ClassCastException even though all children were found. Arguments follow the
      // constructor's parameter order exactly.
      return new ProfileOptionsFragmentBinding((RelativeLayout) rootView, profileAddclubImageView,
          profileAddclubViewGroup, profileChatUnreadBadge, profileChatsImageView,
          profileChatsViewGroup, profileDebtsImageView, profileDebtsTitleTextView,
          profileDebtsViewGroup, profileEditProfileImageView, profileEditProfileViewGroup,
          profileFavoritesImageView, profileFavoritesViewGroup, profileGroupsImageView,
          profileGroupsViewGroup, profileHelpImageView, profileHelpViewGroup, profileLogoutImageView,
          profileLogoutViewGroup, profileMatchesImageView, profileMatchesViewGroup,
          profileMembershipsImageView, profileMembershipsViewGroup, profileMyMatchesImageView,
          profileMyMatchesViewGroup, profilePaymentMethodsImageView,
          profilePaymentMethodsViewGroup, profilePremiumSubscriptionImageView,
          profilePremiumSubscriptionViewGroup, profilePrivacyImageView,
          profilePrivacySettingsImageView, profilePrivacySettingsViewGroup, profilePrivacyViewGroup,
          profileReservationsImageView, profileReservationsViewGroup, profileShareImageView,
          profileShareProfileImageView, profileShareProfileViewGroup, profileShareViewGroup,
          profileTenantsImageView, profileTenantsViewGroup, profileTermsImageView,
          profileTermsViewGroup, profileTopView, profileTournamentsImageView,
          profileTournamentsViewGroup, profileValidateEmailViewGroup, profileViewGroup,
          profileVoucherListImageView, profileVoucherListViewGroup, profileWithoutEmailViewGroup,
          toolbar);
    }
    // Reached only through a break, so id names the first lookup that returned null.
    // getResourceName returns the full form package:type/entry, so when only the toolbar is absent
    // the name ends in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch other exception types will not
    // intercept it. The message is the fixed prefix followed by the resource name, separated only
    // by the prefix's trailing space.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
