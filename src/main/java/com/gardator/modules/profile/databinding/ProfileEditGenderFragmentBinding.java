/*
 * Binds a layout with a RelativeLayout root to typed fields: a LinearLayout, two Buttons, a
 * TextView, and a GardatorSpinnerTextFieldBinding built from one more child. bind checks the
 * children in a fixed order and stops at the first one that is missing. It then either builds the
 * binding through the private constructor or throws with that id's resource name. All fields are
 * final and non-null once bind returns.
 */
package com.gardator.modules.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.profile.R;
import com.synedor.databinding.GardatorSpinnerTextFieldBinding;

public final class ProfileEditGenderFragmentBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout linearLayout;

    @androidx.annotation.NonNull
    public final Button button;

    @androidx.annotation.NonNull
    public final TextView textView;

    @androidx.annotation.NonNull
    public final Button secondButton;

    @androidx.annotation.NonNull
    public final GardatorSpinnerTextFieldBinding spinnerTextField;

    /**
     * Stores the references as given; it is only called from bind after every lookup succeeded.
     */
    private ProfileEditGenderFragmentBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull LinearLayout linearLayout, @androidx.annotation.NonNull Button button, @androidx.annotation.NonNull TextView textView, @androidx.annotation.NonNull Button secondButton, @androidx.annotation.NonNull GardatorSpinnerTextFieldBinding spinnerTextField) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.button = button;
        this.textView = textView;
        this.secondButton = secondButton;
        this.spinnerTextField = spinnerTextField;
    }

    @androidx.annotation.NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProfileEditGenderFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
        // The last id assigned before a failed lookup stays here, so the exception below reports
        // exactly that view.
        int id;
        missingId: {
            id = R.id.d;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.o;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.p;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.q;
            // findChildViewById is generic, so the cast to Button happens at this assignment. A
            // view of another class under this id throws ClassCastException rather than taking the
            // missing-view path.
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.r;
            View spinnerTextField = ViewBindings.findChildViewById(rootView, id);
            if (spinnerTextField == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind is never handed null from
            // here; the field holds its result, not the raw view.
            GardatorSpinnerTextFieldBinding binding_spinnerTextField = GardatorSpinnerTextFieldBinding.bind(spinnerTextField);

            // The root must be a RelativeLayout for this cast to succeed.
            return new ProfileEditGenderFragmentBinding((RelativeLayout) rootView, linearLayout,
                    button, textView, secondButton, binding_spinnerTextField);
        }
        // Only reached by a break out of the labelled block; the message carries the resource name
        // of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
