/*
 * Binds a GardatorSpinnerTextField root to four children found by R.id.z, R.id.M, R.id.O and
 * R.id.Q in that order, and throws, naming the first missing ID, if any lookup fails. The root is
 * kept both as root and as spinnerField.
 */
package com.synedor.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.R;
import com.synedor.components.textfield.spinner.GardatorSpinnerTextField;

public final class GardatorSpinnerTextFieldBinding implements ViewBinding {

    private final GardatorSpinnerTextField root;

    public final ImageView arrowIcon;

    public final EditText spinnerInput;

    public final GardatorSpinnerTextField spinnerField;

    public final TextView titleText;

    public final TextView subtitleText;

    private GardatorSpinnerTextFieldBinding(GardatorSpinnerTextField root,
                                             ImageView arrowIcon, EditText spinnerInput,
                                             GardatorSpinnerTextField spinnerField,
                                             TextView titleText, TextView subtitleText) {
        this.root = root;
        this.arrowIcon = arrowIcon;
        this.spinnerInput = spinnerInput;
        this.spinnerField = spinnerField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static GardatorSpinnerTextFieldBinding bind(View view) {
        // i tracks the ID of the current lookup so the final exception can name it.
        int i = R.id.z;
        ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(view, i);
        if (arrowIcon != null) {
            i = R.id.M;
            EditText spinnerInput = (EditText) ViewBindings.findChildViewById(view, i);
            if (spinnerInput != null) {
                // The cast comes after the first two lookups, so a missing z or M child is
                // reported even when the root has the wrong type.
                GardatorSpinnerTextField spinnerField =
                        (GardatorSpinnerTextField) view;
                i = R.id.O;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
                if (titleText != null) {
                    i = R.id.Q;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, i);
                    if (subtitleText != null) {
                        // spinnerField is passed twice because the root and the spinnerField field
                        // are the same view.
                        return new GardatorSpinnerTextFieldBinding(spinnerField,
                                arrowIcon, spinnerInput, spinnerField, titleText, subtitleText);
                    }
                }
            }
        }
        // Example: if R.id.O is missing, i is R.id.O when control reaches this line, and the
        // message names its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(i)));
    }

    @Override
    public final GardatorSpinnerTextField getRoot() {
        return this.root;
    }
}
