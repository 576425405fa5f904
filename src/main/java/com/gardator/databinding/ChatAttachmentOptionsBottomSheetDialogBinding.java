/*
 * Binds a RelativeLayout layout holding three Buttons and a TextView, and can inflate that layout
 * itself. The inflate overloads turn a layout resource into a view, optionally attach it to a
 * parent, and hand it to bind. bind then finds each child by ID or throws, naming the first
 * missing one. Both routes end in the private constructor, whose fields never change afterwards.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatAttachmentOptionsBottomSheetDialogBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    /**
     * bind passes the three Buttons first, in ID order, and the TextView last; the Buttons share a
     * type, so their positions must match their IDs.
     */
    private ChatAttachmentOptionsBottomSheetDialogBinding(@NonNull RelativeLayout rootView,
                                                          @NonNull Button firstButton,
                                                          @NonNull Button secondButton,
                                                          @NonNull Button thirdButton,
                                                          @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatAttachmentOptionsBottomSheetDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362169;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131362170;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131362171;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = 2131362172;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new ChatAttachmentOptionsBottomSheetDialogBinding((RelativeLayout) rootView,
                    firstButton, secondButton, thirdButton, textView);
        }
        // Example: if all three Buttons are found but the TextView lookup of 2131362172 returns
        // null, the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChatAttachmentOptionsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attachment, so the inflated root gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatAttachmentOptionsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                                        @Nullable ViewGroup parent,
                                                                        boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // the parent, and a non-null parent still supplies the root's layout parameters;
        // attachment, when asked for, happens next with addView.
        View root = inflater.inflate(2131558453, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child ID throws with the view already added to
        // the parent.
        return bind(root);
    }

};
