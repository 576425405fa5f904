/*
 * Binds a membership cell layout. bind looks up twelve views below the given RelativeLayout root
 * by resource ID, one after another, and stores them with the root in final public fields. All
 * lookups share one id variable inside a labeled block, so the first view that cannot be found
 * ends the search and is named in a NullPointerException. bind calls the private constructor only
 * when every lookup succeeds, so a returned binding never holds a null view.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailMembershipCellBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout. getRoot returns it, and the public fields
     * below were all found beneath it.
     */
    private final RelativeLayout rootView;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final LinearLayout linearTop;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final Button button;
    @NonNull
    public final LinearLayout linearRow;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final LinearLayout linearFooter;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView footerValue;

    private TenantDetailMembershipCellBinding(
            RelativeLayout rootView,
            FrameLayout frame,
            LinearLayout linearTop,
            RelativeLayout container,
            TextView firstText,
            TextView secondText,
            Button button,
            LinearLayout linearRow,
            TextView labelText,
            TextView valueText,
            LinearLayout linearFooter,
            TextView footerText,
            TextView footerValue
    ) {
        this.rootView = rootView;
        this.frame = frame;
        this.linearTop = linearTop;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
        this.button = button;
        this.linearRow = linearRow;
        this.labelText = labelText;
        this.valueText = valueText;
        this.linearFooter = linearFooter;
        this.footerText = footerText;
        this.footerValue = footerValue;
    }

    @NonNull
    public static TenantDetailMembershipCellBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the ID
        // of the lookup that failed and can go into the exception message.
        int id;
        // Each null result breaks out of this block, which skips the return and falls through to
        // the throw. Lookups run in field order and id is reassigned just before each one, so only
        // the first missing view is reported. For example, if both c and k1 are absent, the search
        // stops at c and the message names c.
        missingId:
        {
            id = R.id.b;
            // ViewBindings.findChildViewById searches the children of rootView and their subtrees,
            // not rootView itself, and returns null when rootView is not a ViewGroup. The result
            // is cast to the declared type on assignment, so a view of another class under this ID
            // throws ClassCastException rather than reaching the null check.
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.c;
            LinearLayout linearTop = ViewBindings.findChildViewById(rootView, id);
            if (linearTop == null) {
                break missingId;
            }

            id = R.id.g1;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.h1;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.i1;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.j1;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.k1;
            LinearLayout linearRow = ViewBindings.findChildViewById(rootView, id);
            if (linearRow == null) {
                break missingId;
            }

            id = R.id.l1;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.m1;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.n1;
            LinearLayout linearFooter = ViewBindings.findChildViewById(rootView, id);
            if (linearFooter == null) {
                break missingId;
            }

            id = R.id.o1;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.p1;
            TextView footerValue = ViewBindings.findChildViewById(rootView, id);
            if (footerValue == null) {
                break missingId;
            }

            // The root is cast only after all twelve lookups have passed. A root that is not a
            // RelativeLayout throws ClassCastException here instead of the missing-view exception.
            return new TenantDetailMembershipCellBinding(
                    (RelativeLayout) rootView,
                    frame,
                    linearTop,
                    container,
                    firstText,
                    secondText,
                    button,
                    linearRow,
                    labelText,
                    valueText,
                    linearFooter,
                    footerText,
                    footerValue
            );
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // resource name for the message, and itself throws Resources.NotFoundException if the ID
        // is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers of bind never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
