/*
 * Binds a layout with a RelativeLayout root to eight typed children: three LinearLayouts, two
 * Buttons, a TextView, a ScrollView and a RelativeLayout. bind looks them up under the root in
 * field order, and the first null lookup ends the search and turns into a NullPointerException
 * naming that id. When all eight are found, the private constructor stores them in public final
 * fields. Those fields, together with getRoot, are all a caller gets.
 */
package com.gardator.modules.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.profile.R;

public final class ProfileForceConditionsFragmentBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout linearLayout;

    @androidx.annotation.NonNull
    public final Button button;

    @androidx.annotation.NonNull
    public final LinearLayout conditionsLayout;

    @androidx.annotation.NonNull
    public final TextView textView;

    @androidx.annotation.NonNull
    public final Button secondButton;

    @androidx.annotation.NonNull
    public final LinearLayout footerLayout;

    @androidx.annotation.NonNull
    public final ScrollView scrollView;

    @androidx.annotation.NonNull
    public final RelativeLayout relativeLayout;

    /**
     * Performs no checks; bind guarantees every argument is non-null before calling it.
     */
    private ProfileForceConditionsFragmentBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull LinearLayout linearLayout, @androidx.annotation.NonNull Button button, @androidx.annotation.NonNull LinearLayout conditionsLayout, @androidx.annotation.NonNull TextView textView, @androidx.annotation.NonNull Button secondButton, @androidx.annotation.NonNull LinearLayout footerLayout, @androidx.annotation.NonNull ScrollView scrollView, @androidx.annotation.NonNull RelativeLayout relativeLayout) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.button = button;
        this.conditionsLayout = conditionsLayout;
        this.textView = textView;
        this.secondButton = secondButton;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.relativeLayout = relativeLayout;
    }

    @androidx.annotation.NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProfileForceConditionsFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
        // Keeps the id of the current lookup so the failure path after the block can name it.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss. For example, if both the view
            // under R.id.t and the ScrollView are absent, only R.id.t is reported, because the
            // search never reaches R.id.F.
            id = R.id.d;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.s;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.t;
            // conditionsLayout and footerLayout are both LinearLayout, so only their ids tell them
            // apart; if the layout swapped those ids, bind would still succeed.
            LinearLayout conditionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (conditionsLayout == null) {
                break missingId;
            }

            id = R.id.u;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.v;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.E;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.F;
            // A child under this id that is not a ScrollView fails with ClassCastException at this
            // assignment, not with the missing-view error.
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // R.id.R is a GardatorToolbar in the password and parent bindings but must be a
            // RelativeLayout in this layout. Types only have to agree within one layout. A view of
            // the wrong type throws ClassCastException at this assignment instead of the
            // missing-view error.
            id = R.id.R;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            // All eight children were found; the root itself must be a RelativeLayout or this cast
            // throws.
            return new ProfileForceConditionsFragmentBinding((RelativeLayout) rootView, linearLayout,
                    button, conditionsLayout, textView, secondButton, footerLayout, scrollView, relativeLayout);
        }
        // getResourceName gives the package:type/entry form of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
