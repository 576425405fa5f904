/*
 * Binds a GardatorPhoneTextField root to nine children by looking them up one after another, and
 * builds the binding only when all of them are found. The first null ends the chain and falls
 * through to a single exception that names the ID tried last. The lookup order J, K, L, M, O, P,
 * Q, B0, O0 decides which missing view is reported when several are absent. The root is stored
 * twice, as root and as phoneField.
 */
package com.synedor.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.R;
import com.synedor.components.phone.GardatorPhoneTextField;

public final class GardatorPhoneTextFieldBinding implements ViewBinding {

    private final GardatorPhoneTextField root;

    public final EditText countryCodeInput;

    public final LinearLayout countryCodeLayout;

    public final View divider;

    public final TextView errorText;

    public final ImageView flagIcon;

    public final TextView labelText;

    public final EditText phoneNumberInput;

    public final GardatorPhoneTextField phoneField;

    public final EditText secondaryInput;

    public final View underline;

    private GardatorPhoneTextFieldBinding(GardatorPhoneTextField root,
                                           EditText phoneNumberInput, ImageView flagIcon,
                                           LinearLayout countryCodeLayout, EditText countryCodeInput,
                                           GardatorPhoneTextField phoneField,
                                           TextView labelText, EditText secondaryInput,
                                           TextView errorText, View divider, View underline) {
        this.root = root;
        this.phoneNumberInput = phoneNumberInput;
        this.flagIcon = flagIcon;
        this.countryCodeLayout = countryCodeLayout;
        this.countryCodeInput = countryCodeInput;
        this.phoneField = phoneField;
        this.labelText = labelText;
        this.secondaryInput = secondaryInput;
        this.errorText = errorText;
        this.divider = divider;
        this.underline = underline;
    }

    public static GardatorPhoneTextFieldBinding bind(View view) {
        // findChildViewById returns null when no child has the ID; each null check below stops the
        // chain at that point.
        int i = R.id.J;
        EditText phoneNumberInput = (EditText) ViewBindings.findChildViewById(view, i);
        if (phoneNumberInput != null) {
            i = R.id.K;
            ImageView flagIcon = (ImageView) ViewBindings.findChildViewById(view, i);
            if (flagIcon != null) {
                i = R.id.L;
                LinearLayout countryCodeLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (countryCodeLayout != null) {
                    i = R.id.M;
                    EditText countryCodeInput = (EditText) ViewBindings.findChildViewById(view, i);
                    if (countryCodeInput != null) {
                        // This cast comes only after the first four lookups succeed, so a missing
                        // J, K, L or M child is reported before a wrong root type is noticed.
                        GardatorPhoneTextField phoneField =
                                (GardatorPhoneTextField) view;
                        // IDs M, O and Q are also looked up by GardatorSpinnerTextFieldBinding,
                        // so both layouts rely on children carrying those same IDs.
                        i = R.id.O;
                        TextView labelText = (TextView) ViewBindings.findChildViewById(view, i);
                        if (labelText != null) {
                            i = R.id.P;
                            EditText secondaryInput = (EditText) ViewBindings.findChildViewById(view, i);
                            if (secondaryInput != null) {
                                i = R.id.Q;
                                TextView errorText = (TextView) ViewBindings.findChildViewById(view, i);
                                if (errorText != null) {
                                    // divider and underline are typed as plain View, so any widget
                                    // type with these IDs is accepted.
                                    i = R.id.B0;
                                    View divider = ViewBindings.findChildViewById(view, i);
                                    if (divider != null) {
                                        i = R.id.O0;
                                        View underline = ViewBindings.findChildViewById(view, i);
                                        if (underline != null) {
                                            // phoneField appears twice because the root and the
                                            // phoneField field are the same view.
                                            return new GardatorPhoneTextFieldBinding(
                                                    phoneField, phoneNumberInput, flagIcon,
                                                    countryCodeLayout, countryCodeInput, phoneField,
                                                    labelText, secondaryInput, errorText, divider, underline);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with J through Q present but B0 absent, i is R.id.B0 and the message names its
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(i)));
    }

    @Override
    public final GardatorPhoneTextField getRoot() {
        return this.root;
    }
}
