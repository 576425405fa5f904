/*
 * Finds the views of the profile edit screen under a given root and holds them in final fields, so
 * callers reach each view without repeated lookups. The static bind method is the only way to get
 * an instance. It looks up each required id in a fixed order, then either builds the binding with
 * every view found or throws, naming the first id it could not find. getRoot returns the root that
 * was passed to bind, cast to RelativeLayout. The fields never change after construction, and the
 * binding holds no other state.
 */
package com.gardator.modules.profile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.profile.R;
import com.synedor.components.toolbar.GardatorToolbar;

/**
 * View binding for the profile_edit_fragment layout: the form fields, the photo, the toolbar and
 * the rows that open the sub-screens.
 */
public final class ProfileEditFragmentBinding implements ViewBinding {
    /**
     * The root passed to bind, kept private and exposed through getRoot, the single method of
     * ViewBinding.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field is final and checked non-null in bind before construction, so the NonNull
     * annotations hold for the life of the binding.
     */
    @androidx.annotation.NonNull
    public final ScrollView profileEditScrollView;

    @androidx.annotation.NonNull
    public final ImageView profileImageView;

    /**
     * Typed as the GardatorToolbar component itself, so its own methods are reachable without a
     * cast.
     */
    @androidx.annotation.NonNull
    public final GardatorToolbar toolbar;

    @androidx.annotation.NonNull
    public final View profileEditLoadingView;

    @androidx.annotation.NonNull
    public final TextView versionLabel;

    /**
     * This field and the others declared as plain View give only the View API; reaching a more
     * specific type needs a cast by the caller.
     */
    @androidx.annotation.NonNull
    public final View profileEditNameCustom;

    @androidx.annotation.NonNull
    public final View profileEditPhoneCustom;

    @androidx.annotation.NonNull
    public final View profileEditBioTextField;

    /**
     * Unlike the bio field above it, this one is typed as TextView, so its text can be set without
     * a cast.
     */
    @androidx.annotation.NonNull
    public final TextView profileEditBioInfoTextView;

    @androidx.annotation.NonNull
    public final View profileEditLocation;

    @androidx.annotation.NonNull
    public final View profileEditGenderCustom;

    @androidx.annotation.NonNull
    public final View profileEditAgeCustom;

    @androidx.annotation.NonNull
    public final View profileEditEmailCustom;

    @androidx.annotation.NonNull
    public final View editProfilePicture;

    @androidx.annotation.NonNull
    public final View changePasswordViewGroup;

    @androidx.annotation.NonNull
    public final View editSportPreferencesView;

    @androidx.annotation.NonNull
    public final View editInterestsView;

    /**
     * Private so that instances come only from bind, after every argument has been found; it
     * stores the references and checks nothing itself.
     */
    private ProfileEditFragmentBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull ScrollView profileEditScrollView, @androidx.annotation.NonNull ImageView profileImageView, @androidx.annotation.NonNull GardatorToolbar toolbar, @androidx.annotation.NonNull View profileEditLoadingView, @androidx.annotation.NonNull TextView versionLabel, @androidx.annotation.NonNull View profileEditNameCustom, @androidx.annotation.NonNull View profileEditPhoneCustom, @androidx.annotation.NonNull View profileEditBioTextField, @androidx.annotation.NonNull TextView profileEditBioInfoTextView, @androidx.annotation.NonNull View profileEditLocation, @androidx.annotation.NonNull View profileEditGenderCustom, @androidx.annotation.NonNull View profileEditAgeCustom, @androidx.annotation.NonNull View profileEditEmailCustom, @androidx.annotation.NonNull View editProfilePicture, @androidx.annotation.NonNull View changePasswordViewGroup, @androidx.annotation.NonNull View editSportPreferencesView, @androidx.annotation.NonNull View editInterestsView) {
        this.rootView = rootView;
        this.profileEditScrollView = profileEditScrollView;
        this.profileImageView = profileImageView;
        this.toolbar = toolbar;
        this.profileEditLoadingView = profileEditLoadingView;
        this.versionLabel = versionLabel;
        this.profileEditNameCustom = profileEditNameCustom;
        this.profileEditPhoneCustom = profileEditPhoneCustom;
        this.profileEditBioTextField = profileEditBioTextField;
        this.profileEditBioInfoTextView = profileEditBioInfoTextView;
        this.profileEditLocation = profileEditLocation;
        this.profileEditGenderCustom = profileEditGenderCustom;
        this.profileEditAgeCustom = profileEditAgeCustom;
        this.profileEditEmailCustom = profileEditEmailCustom;
        this.editProfilePicture = editProfilePicture;
        this.changePasswordViewGroup = changePasswordViewGroup;
        this.editSportPreferencesView = editSportPreferencesView;
        this.editInterestsView = editInterestsView;
    }

    /**
     * Returns the same RelativeLayout on each call, the one given to bind.
     */
    @androidx.annotation.NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each id beneath rootView in the order of the fields and stops at the first one that
     * is absent. With all 17 views found it returns a new binding; otherwise it throws, so a
     * caller never receives a binding with a null view. Each call repeats every lookup and creates
     * a new instance.
     */
    @androidx.annotation.NonNull
    public static ProfileEditFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id that
        // failed. For example, if the scroll view and image are found but the toolbar is missing,
        // id was last set to R.id.toolbar, and the error names that resource.
        int id;
        // Each break leaves this block and skips the return, falling through to the exception
        // below; only a run that passes every check reaches the return.
        missingId: {
            id = R.id.profile_edit_scroll_view;
            // findChildViewById is generic, so its result is assigned to the declared type; a view
            // with this id but of another class throws ClassCastException here instead of breaking
            // out.
            ScrollView profileEditScrollView = ViewBindings.findChildViewById(rootView, id);
            if (profileEditScrollView == null) {
                break missingId;
            }

            id = R.id.profile_imageView;
            ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
            if (profileImageView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.profile_edit_loading_view;
            // The loading view is required like the others: it must exist in the layout whatever
            // its visibility, or bind fails.
            View profileEditLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (profileEditLoadingView == null) {
                break missingId;
            }

            id = R.id.version_label;
            TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
            if (versionLabel == null) {
                break missingId;
            }

            id = R.id.profile_edit_name_custom;
            View profileEditNameCustom = ViewBindings.findChildViewById(rootView, id);
            if (profileEditNameCustom == null) {
                break missingId;
            }

            id = R.id.profile_edit_phone_custom;
            View profileEditPhoneCustom = ViewBindings.findChildViewById(rootView, id);
            if (profileEditPhoneCustom == null) {
                break missingId;
            }

            id = R.id.profile_edit_bio_text_field;
            View profileEditBioTextField = ViewBindings.findChildViewById(rootView, id);
            if (profileEditBioTextField == null) {
                break missingId;
            }

            id = R.id.profile_edit_bio_info_text_view;
            TextView profileEditBioInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (profileEditBioInfoTextView == null) {
                break missingId;
            }

            id = R.id.profile_edit_location;
            View profileEditLocation = ViewBindings.findChildViewById(rootView, id);
            if (profileEditLocation == null) {
                break missingId;
            }

            id = R.id.profile_edit_gender_custom;
            View profileEditGenderCustom = ViewBindings.findChildViewById(rootView, id);
            if (profileEditGenderCustom == null) {
                break missingId;
            }

            id = R.id.profile_edit_age_custom;
            View profileEditAgeCustom = ViewBindings.findChildViewById(rootView, id);
            if (profileEditAgeCustom == null) {
                break missingId;
            }

            id = R.id.profile_edit_email_custom;
            View profileEditEmailCustom = ViewBindings.findChildViewById(rootView, id);
            if (profileEditEmailCustom == null) {
                break missingId;
            }

            id = R.id.edit_profile_picture;
            View editProfilePicture = ViewBindings.findChildViewById(rootView, id);
            if (editProfilePicture == null) {
                break missingId;
            }

            id = R.id.change_password_viewGroup;
            View changePasswordViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordViewGroup == null) {
                break missingId;
            }

            id = R.id.edit_sport_preferences_view;
            View editSportPreferencesView = ViewBindings.findChildViewById(rootView, id);
            if (editSportPreferencesView == null) {
                break missingId;
            }

            id = R.id.edit_interests_view;
            View editInterestsView = ViewBindings.findChildViewById(rootView, id);
            if (editInterestsView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a root of any other class throws
            // ClassCastException here even when all children were found.
            return new ProfileEditFragmentBinding((RelativeLayout) rootView, profileEditScrollView, profileImageView, toolbar, profileEditLoadingView, versionLabel, profileEditNameCustom, profileEditPhoneCustom, profileEditBioTextField, profileEditBioInfoTextView, profileEditLocation, profileEditGenderCustom, profileEditAgeCustom, profileEditEmailCustom, editProfilePicture, changePasswordViewGroup, editSportPreferencesView, editInterestsView);
        }
        // Reached only through a break; getResourceName turns the failing id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws a NullPointerException rather than returning null, so a layout missing a required
        // view fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
