/*
 * Connects ProfileOptionsFragment to its profile options layout. The constructor looks up each
 * required view under source and stores six of them in the fragment's fields. It also gives twenty
 * views a click listener that calls one no-argument fragment method. Each clickable view is kept
 * in a private field of this class so that unbind can detach its listener later. The constructor
 * needs the layout to exist already. Unbind may run only once: afterwards the bound fragment
 * fields are null, and a second call throws.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ProfileOptionsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that it already
     * ran.
     */
    private ProfileOptionsFragment target;
    /**
     * There is one field per clickable view, twenty in all. Each is assigned in the constructor
     * just before its listener is attached, and only unbind reads it, to detach that listener.
     */
    private View view7f090ab5;
    private View view7f090ab9;
    private View view7f090a88;
    private View view7f0909ae;
    private View view7f090a52;
    private View view7f090992;
    private View view7f0909b1;
    private View view7f090a82;
    private View view7f090a99;
    private View view7f090a57;
    private View view7f09099f;
    private View view7f090ab8;
    private View view7f0909c3;
    private View view7f090a72;
    private View view7f090a9b;
    private View view7f090a73;
    private View view7f0909dd;
    private View view7f090a50;
    private View view7f09099c;
    private View view7f090aa0;

    /**
     * Binds in a fixed order. If a required view is absent or has the wrong type, the library
     * throws partway through. The fields and listeners set before that point stay in place, and no
     * binder exists to unbind them.
     */
    public ProfileOptionsFragment_ViewBinding(final ProfileOptionsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when source has no view with this id, and the quoted description
        // names the field and method in that error. So a layout missing the validate-email group
        // fails at bind time, not on a later null access.
        view = Utils.findRequiredView(source, R.id.profile_validate_email_viewGroup, "field 'validateEmailButton' and method 'validateEmail'");
        target.validateEmailButton = view;
        view7f090ab5 = view;
        // The debouncing listener ignores a click that arrives before clicks are re-enabled after
        // the previous one, so a quick double tap calls validateEmail once. The anonymous class
        // captures target, which is why unbind must clear it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Handler names keep the  suffix as it appears on the
                // target. Renaming a handler there needs the same change here.
                target.validateEmail();
            }
        });
        // The view is kept both in the fragment field and in view7f090ab9, because unbind clears
        // the fragment field before it detaches the listener.
        view = Utils.findRequiredView(source, R.id.profile_without_email_viewGroup, "field 'completeProfileButton' and method 'fillProfile'");
        target.completeProfileButton = view;
        view7f090ab9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fillProfile();
            }
        });
        // findRequiredViewAsType looks up and casts in one step. These three views get no
        // listener, so no field of this class keeps them.
        target.chatCountBadge = Utils.findRequiredViewAsType(source, R.id.profile_chat_unread_badge, "field 'chatCountBadge'", TextView.class);
        target.debtsTitleLabel = Utils.findRequiredViewAsType(source, R.id.profile_debts_title_text_view, "field 'debtsTitleLabel'", TextView.class);
        target.debtsImageView = Utils.findRequiredViewAsType(source, R.id.profile_debts_image_view, "field 'debtsImageView'", ImageView.class);
        // Looked up as a plain View first so the same reference can carry the click listener.
        // castView then checks that it is a ViewGroup before it goes into shareViewGroup; any
        // other widget type here throws.
        view = Utils.findRequiredView(source, R.id.profile_share_viewGroup, "field 'shareViewGroup' and method 'inviteFriends'");
        target.shareViewGroup = Utils.castView(view, R.id.profile_share_viewGroup, "field 'shareViewGroup'", ViewGroup.class);
        view7f090a88 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inviteFriends();
            }
        });
        // From here on each view only routes a click to the fragment. The fragment gets no field
        // for it, so the private field is the only reference kept.
        view = Utils.findRequiredView(source, R.id.profile_edit_profile_view_group, "method 'editProfile'");
        view7f0909ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_my_matches_view_group, "method 'showUserMatches'");
        view7f090a52 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showUserMatches();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_addclub_viewGroup, "method 'suggestTenant'");
        view7f090992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.suggestTenant();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_favorites_viewGroup, "method 'favorites'");
        view7f0909b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.favorites();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_reservations_viewGroup, "method 'reservations'");
        view7f090a82 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reservations();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_tenants_viewGroup, "method 'tenants'");
        view7f090a99 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tenants();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_payment_methods_viewGroup, "method 'paymentMethods'");
        view7f090a57 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paymentMethods();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_debts_view_group, "method 'debtList'");
        view7f09099f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.debtList();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_voucher_list_viewGroup, "method 'myVouchers'");
        view7f090ab8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myVouchers();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_help_viewGroup, "method 'help'");
        view7f0909c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.help();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_privacy_settings_viewGroup, "method 'privacySettings'");
        view7f090a72 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.privacySettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_terms_viewGroup, "method 'conditions'");
        view7f090a9b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.conditions();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_privacy_viewGroup, "method 'privacy'");
        view7f090a73 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.privacy();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_logout_viewGroup, "method 'logout'");
        view7f0909dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_matches_viewGroup, "method 'matches'");
        view7f090a50 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.matches();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_chats_viewGroup, "method 'chats'");
        view7f09099c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chats();
            }
        });
        // This is the last binding. A new clickable row needs three things: a field above, a
        // lookup here, and a matching pair of lines at the end of unbind.
        view = Utils.findRequiredView(source, R.id.profile_tournaments_viewGroup, "method 'tournaments'");
        view7f090aa0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tournaments();
            }
        });
    }

    /**
     * Reverses the constructor so that the views and listeners no longer reach the fragment; call
     * it once.
     */
    @Override
    public void unbind() {
        ProfileOptionsFragment target = this.target;
        // Reading the field into a local and nulling it first makes a repeat call fail here with a
        // clear message, not with a NullPointerException on the view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the six fields the constructor assigned on the fragment are cleared; the other
        // handlers left no field on it.
        target.validateEmailButton = null;
        target.completeProfileButton = null;
        target.chatCountBadge = null;
        target.debtsTitleLabel = null;
        target.debtsImageView = null;
        target.shareViewGroup = null;

        // Removing the listener drops the anonymous object that captured the fragment, so a view
        // that outlives this binding no longer reaches it. Nulling the field right after releases
        // this class's hold on the view.
        view7f090ab5.setOnClickListener(null);
        view7f090ab5 = null;
        view7f090ab9.setOnClickListener(null);
        view7f090ab9 = null;
        view7f090a88.setOnClickListener(null);
        view7f090a88 = null;
        view7f0909ae.setOnClickListener(null);
        view7f0909ae = null;
        view7f090a52.setOnClickListener(null);
        view7f090a52 = null;
        view7f090992.setOnClickListener(null);
        view7f090992 = null;
        view7f0909b1.setOnClickListener(null);
        view7f0909b1 = null;
        view7f090a82.setOnClickListener(null);
        view7f090a82 = null;
        view7f090a99.setOnClickListener(null);
        view7f090a99 = null;
        view7f090a57.setOnClickListener(null);
        view7f090a57 = null;
        view7f09099f.setOnClickListener(null);
        view7f09099f = null;
        view7f090ab8.setOnClickListener(null);
        view7f090ab8 = null;
        view7f0909c3.setOnClickListener(null);
        view7f0909c3 = null;
        view7f090a72.setOnClickListener(null);
        view7f090a72 = null;
        view7f090a9b.setOnClickListener(null);
        view7f090a9b = null;
        view7f090a73.setOnClickListener(null);
        view7f090a73 = null;
        view7f0909dd.setOnClickListener(null);
        view7f0909dd = null;
        view7f090a50.setOnClickListener(null);
        view7f090a50 = null;
        view7f09099c.setOnClickListener(null);
        view7f09099c = null;
        // This block must list the same twenty fields as the constructor; a field left out keeps
        // its listener and the fragment it captured.
        view7f090aa0.setOnClickListener(null);
        view7f090aa0 = null;
    }
}
