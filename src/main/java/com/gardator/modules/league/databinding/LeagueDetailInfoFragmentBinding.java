/*
 * Binds the views of a given view tree to typed public final fields, so callers reach each one
 * without doing their own lookups. The static bind searches the root for each required id in a
 * fixed order. It stops at the first id it cannot find and throws a NullPointerException naming
 * that resource. Only after all lookups succeed does it call the private constructor, which copies
 * each result into its field. One found view is not stored itself but passed to
 * LeagueDetailInfoPointsBinding.bind, and that nested binding is kept instead. getRoot hands back
 * the root as a NestedScrollView for code using the ViewBinding interface.
 */
package com.gardator.modules.league.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.league.R;

/**
 * Holds references only, and every field is final, so nothing changes after construction. No
 * method here alters any view's state. The class is final and its constructor private, so
 * instances come only from bind. The single construction shown runs only after all 81 null checks
 * pass, so a caller holding an instance can read any field without checking it for null.
 */
public final class LeagueDetailInfoFragmentBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to NestedScrollView at construction. It is the only value kept
     * privately and is exposed only through getRoot, while every child reference below is public.
     * The cast happens only on the success path. A root of another class therefore passes all 81
     * lookups first and then fails with a ClassCastException rather than the missing-view message.
     */
    private final NestedScrollView rootView;
    /**
     * First of 81 public fields. Fields are declared in the same order in which bind performs its
     * lookups and in which the constructor takes its parameters, so a field can be matched to its
     * lookup by position. headerImage comes from the first lookup, the one that uses the id the id
     * variable starts with in bind.
     */
    public final ImageView headerImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final RelativeLayout infoLayout;
    public final ImageView infoIcon;
    public final TextView infoText;
    public final ImageView prizeIcon;
    public final TextView prizeText;
    public final ImageView trophyIcon;
    public final TextView trophyText;
    /**
     * Layout-typed fields such as this LinearLayout are looked up by id exactly like leaf views.
     * Nothing in this class relates them to the icon or text fields declared next to them. Whether
     * rankIcon and rankText sit inside rankLayout is decided by the layout resource, not by this
     * code.
     */
    public final LinearLayout rankLayout;
    public final ImageView rankIcon;
    public final TextView rankText;
    public final LinearLayout statsLayout;
    public final TextView statsText;
    public final TextView statsValueText;
    public final TextView statsLabelText;
    public final ConstraintLayout summaryLayout;
    public final ImageView summaryIcon;
    public final TextView summaryText;
    public final ImageView pointsIcon;
    public final TextView pointsText;
    public final TextView pointsTotalText;
    /**
     * Unlike every other public field, this is not a view but a nested binding, built by
     * LeagueDetailInfoPointsBinding.bind from the view found at lookup 25. That found view is not
     * stored in this class, so callers reach that part of the tree only through this object.
     */
    public final LeagueDetailInfoPointsBinding pointsBinding;
    /**
     * Declared as plain View, like dividerBottom, cardDivider, tabDivider, tabIndicator and
     * progressDivider. bind looks these six up without a cast, so the layout may put a view of any
     * class under their ids without breaking binding. Every typed field instead requires its
     * declared class or a subclass of it.
     */
    public final View dividerTop;
    public final View dividerBottom;
    /**
     * Typed as the androidx CardView, so the view under this id must be that class or a subclass.
     * Any other view class makes the cast in bind throw ClassCastException before the null check
     * is reached.
     */
    public final CardView cardView;
    public final RelativeLayout cardLayout;
    public final ImageView cardIcon;
    public final TextView cardTitleText;
    public final TextView cardBodyText;
    public final View cardDivider;
    public final ConstraintLayout bannerLayout;
    public final ConstraintLayout detailsLayout;
    public final ConstraintLayout footerLayout;
    public final TextView footerText;
    public final ImageView footerIcon;
    public final TextView footerTitleText;
    public final TextView footerSubtitleText;
    public final ConstraintLayout bottomLayout;
    public final TextView bottomText;
    public final TextView bottomValueText;
    public final ImageView bottomIcon;
    public final TextView bottomLabelText;
    public final LinearLayout chartLayout;
    public final TextView chartText;
    public final TextView chartValueText;
    public final ImageView chartIcon;
    public final TextView chartLabelText;
    public final LinearLayout leaderboardLayout;
    public final TextView leaderboardText;
    public final LinearLayout leaderboardRowLayout;
    /**
     * The only field typed as HorizontalScrollView. tabLayout, tabDivider and tabIndicator follow
     * it in declaration and lookup order, but this class links none of them to the scroll view;
     * each is found independently from the root.
     */
    public final HorizontalScrollView tabScrollView;
    public final RelativeLayout tabLayout;
    public final View tabDivider;
    public final View tabIndicator;
    public final ConstraintLayout scoreLayout;
    public final TextView scoreText;
    public final ConstraintLayout rewardLayout;
    public final TextView rewardText;
    public final TextView rewardValueText;
    public final TextView rewardLabelText;
    public final ConstraintLayout timerLayout;
    public final TextView timerText;
    public final TextView timerValueText;
    public final LinearLayout progressLayout;
    public final TextView progressText;
    public final LinearLayout progressRowLayout;
    public final View progressDivider;
    /**
     * The only ProgressBar field. The class stores just the reference and keeps no progress value
     * of its own, so any progress shown lives in the ProgressBar itself.
     */
    public final ProgressBar progressBar;
    public final TextView progressTitleText;
    public final TextView progressValueText;
    public final RelativeLayout messageLayout;
    public final LinearLayout messageRowLayout;
    public final TextView messageText;
    public final TextView messageValueText;
    public final ImageView messageIcon;
    public final ImageView messageBadgeIcon;
    public final ImageView actionIcon;
    /**
     * Last of the 81 fields and the target of the last lookup in bind. A field added after it also
     * needs a constructor parameter, an assignment, a lookup with its own null check and block,
     * and an argument at the construction call. Without the assignment the unassigned final field
     * fails compilation, and a parameter without its argument fails at the call.
     */
    public final ImageView actionBadgeIcon;

    /**
     * Takes 82 arguments, the root followed by one per public field in declaration order, and
     * assigns them without checks; the non-null guarantee comes entirely from bind. Many
     * neighbouring parameters share a type, such as the three TextViews statsText, statsValueText
     * and statsLabelText. Swapping two of those at the call site still compiles but silently binds
     * each field to the other's view.
     */
    private LeagueDetailInfoFragmentBinding(NestedScrollView rootView, ImageView headerImage, TextView titleText, TextView subtitleText, TextView dateText, RelativeLayout infoLayout, ImageView infoIcon, TextView infoText, ImageView prizeIcon, TextView prizeText, ImageView trophyIcon, TextView trophyText, LinearLayout rankLayout, ImageView rankIcon, TextView rankText, LinearLayout statsLayout, TextView statsText, TextView statsValueText, TextView statsLabelText, ConstraintLayout summaryLayout, ImageView summaryIcon, TextView summaryText, ImageView pointsIcon, TextView pointsText, TextView pointsTotalText, LeagueDetailInfoPointsBinding pointsBinding, View dividerTop, View dividerBottom, CardView cardView, RelativeLayout cardLayout, ImageView cardIcon, TextView cardTitleText, TextView cardBodyText, View cardDivider, ConstraintLayout bannerLayout, ConstraintLayout detailsLayout, ConstraintLayout footerLayout, TextView footerText, ImageView footerIcon, TextView footerTitleText, TextView footerSubtitleText, ConstraintLayout bottomLayout, TextView bottomText, TextView bottomValueText, ImageView bottomIcon, TextView bottomLabelText, LinearLayout chartLayout, TextView chartText, TextView chartValueText, ImageView chartIcon, TextView chartLabelText, LinearLayout leaderboardLayout, TextView leaderboardText, LinearLayout leaderboardRowLayout, HorizontalScrollView tabScrollView, RelativeLayout tabLayout, View tabDivider, View tabIndicator, ConstraintLayout scoreLayout, TextView scoreText, ConstraintLayout rewardLayout, TextView rewardText, TextView rewardValueText, TextView rewardLabelText, ConstraintLayout timerLayout, TextView timerText, TextView timerValueText, LinearLayout progressLayout, TextView progressText, LinearLayout progressRowLayout, View progressDivider, ProgressBar progressBar, TextView progressTitleText, TextView progressValueText, RelativeLayout messageLayout, LinearLayout messageRowLayout, TextView messageText, TextView messageValueText, ImageView messageIcon, ImageView messageBadgeIcon, ImageView actionIcon, ImageView actionBadgeIcon) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.infoLayout = infoLayout;
        this.infoIcon = infoIcon;
        this.infoText = infoText;
        this.prizeIcon = prizeIcon;
        this.prizeText = prizeText;
        this.trophyIcon = trophyIcon;
        this.trophyText = trophyText;
        this.rankLayout = rankLayout;
        this.rankIcon = rankIcon;
        this.rankText = rankText;
        this.statsLayout = statsLayout;
        this.statsText = statsText;
        this.statsValueText = statsValueText;
        this.statsLabelText = statsLabelText;
        this.summaryLayout = summaryLayout;
        this.summaryIcon = summaryIcon;
        this.summaryText = summaryText;
        this.pointsIcon = pointsIcon;
        this.pointsText = pointsText;
        this.pointsTotalText = pointsTotalText;
        // The nested binding was created at lookup 25, before lookups 26 to 81 ran. If one of
        // those later lookups failed, that nested object was simply dropped, since nothing else
        // holds a reference to it.
        this.pointsBinding = pointsBinding;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.cardView = cardView;
        this.cardLayout = cardLayout;
        this.cardIcon = cardIcon;
        this.cardTitleText = cardTitleText;
        this.cardBodyText = cardBodyText;
        this.cardDivider = cardDivider;
        this.bannerLayout = bannerLayout;
        this.detailsLayout = detailsLayout;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
        this.footerTitleText = footerTitleText;
        this.footerSubtitleText = footerSubtitleText;
        this.bottomLayout = bottomLayout;
        this.bottomText = bottomText;
        this.bottomValueText = bottomValueText;
        this.bottomIcon = bottomIcon;
        this.bottomLabelText = bottomLabelText;
        this.chartLayout = chartLayout;
        this.chartText = chartText;
        this.chartValueText = chartValueText;
        this.chartIcon = chartIcon;
        this.chartLabelText = chartLabelText;
        this.leaderboardLayout = leaderboardLayout;
        this.leaderboardText = leaderboardText;
        this.leaderboardRowLayout = leaderboardRowLayout;
        this.tabScrollView = tabScrollView;
        this.tabLayout = tabLayout;
        this.tabDivider = tabDivider;
        this.tabIndicator = tabIndicator;
        this.scoreLayout = scoreLayout;
        this.scoreText = scoreText;
        this.rewardLayout = rewardLayout;
        this.rewardText = rewardText;
        this.rewardValueText = rewardValueText;
        this.rewardLabelText = rewardLabelText;
        this.timerLayout = timerLayout;
        this.timerText = timerText;
        this.timerValueText = timerValueText;
        this.progressLayout = progressLayout;
        this.progressText = progressText;
        this.progressRowLayout = progressRowLayout;
        this.progressDivider = progressDivider;
        this.progressBar = progressBar;
        this.progressTitleText = progressTitleText;
        this.progressValueText = progressValueText;
        this.messageLayout = messageLayout;
        this.messageRowLayout = messageRowLayout;
        this.messageText = messageText;
        this.messageValueText = messageValueText;
        this.messageIcon = messageIcon;
        this.messageBadgeIcon = messageBadgeIcon;
        this.actionIcon = actionIcon;
        // Assignment 81 of 81, matching the last parameter. The fields, these assignments and the
        // lookups in bind each number 81, which makes a quick consistency check after editing any
        // of them.
        this.actionBadgeIcon = actionBadgeIcon;
    }

    /**
     * Returns a fully populated binding or throws; it never returns null. The 81 lookups run in
     * sequence, and each success opens the block holding the next one. The single return is
     * therefore reachable only when all 81 were found. The first absent view ends the chain, and
     * control drops past all the closing braces to the failure code.
     */
    public static LeagueDetailInfoFragmentBinding bind(View rootView) {
        // id is declared once and reassigned before every lookup. When a null check fails, it
        // still holds the id that produced the null, and the failure code after the nested blocks
        // relies on this to name the right resource. Moving any assignment below its lookup would
        // make a failure there report the previous lookup's id instead.
        int id = R.id.p;
        // ViewBindings.findChildViewById searches under rootView for a view with the given id and
        // returns null when none matches. A null result casts without error and is caught by the
        // check below. A found view of the wrong class throws ClassCastException on this line,
        // before any null check, so it never reaches the missing-view message.
        ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        // Each of these checks either opens the block holding the next lookup or, when false,
        // skips every remaining lookup. If several views are absent, only the first in this order
        // is ever reported.
        if (headerImage != null) {
            id = R.id.q;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.B;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = R.id.C;
                    TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    // Worked case: lookups 1 to 3 succeed and this one returns null. id still
                    // holds R.id.C from the assignment above, and the remaining 77 lookups never
                    // run. The exception message carries the resource name that getResourceName
                    // returns for R.id.C.
                    if (dateText != null) {
                        id = R.id.D;
                        RelativeLayout infoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (infoLayout != null) {
                            id = R.id.E;
                            ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (infoIcon != null) {
                                id = R.id.F;
                                TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (infoText != null) {
                                    id = R.id.G;
                                    ImageView prizeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (prizeIcon != null) {
                                        id = R.id.H;
                                        TextView prizeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (prizeText != null) {
                                            id = R.id.J;
                                            ImageView trophyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (trophyIcon != null) {
                                                id = R.id.K;
                                                TextView trophyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (trophyText != null) {
                                                    id = R.id.L;
                                                    // Lookup 12, the first LinearLayout. It is found by
                                                    // the same search from rootView as every other id,
                                                    // not through a container found earlier. Reordering
                                                    // lookups therefore changes only which missing id
                                                    // gets reported first, not which view each field
                                                    // receives.
                                                    LinearLayout rankLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (rankLayout != null) {
                                                        id = R.id.N;
                                                        ImageView rankIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (rankIcon != null) {
                                                            id = R.id.O;
                                                            TextView rankText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (rankText != null) {
                                                                id = R.id.P;
                                                                LinearLayout statsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (statsLayout != null) {
                                                                    id = R.id.Q;
                                                                    TextView statsText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (statsText != null) {
                                                                        id = R.id.R;
                                                                        TextView statsValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (statsValueText != null) {
                                                                            id = R.id.T;
                                                                            TextView statsLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (statsLabelText != null) {
                                                                                id = R.id.U;
                                                                                // Lookup 19 of 81, the first ConstraintLayout. The
                                                                                // cast accepts ConstraintLayout or any subclass of
                                                                                // it, such as MotionLayout, but no sibling layout
                                                                                // class like LinearLayout or RelativeLayout.
                                                                                ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (summaryLayout != null) {
                                                                                    id = R.id.Y;
                                                                                    ImageView summaryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (summaryIcon != null) {
                                                                                        id = R.id.Z;
                                                                                        TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (summaryText != null) {
                                                                                            id = R.id.e0;
                                                                                            ImageView pointsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (pointsIcon != null) {
                                                                                                id = R.id.f0;
                                                                                                TextView pointsText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (pointsText != null) {
                                                                                                // The nesting keeps deepening from here even though
                                                                                                // the indentation stops growing. Every following if
                                                                                                // still opens a new block, and the long run of
                                                                                                // closing braces before the failure code closes them
                                                                                                // all. Adding or removing a lookup means adding or
                                                                                                // removing one of those braces, or they no longer
                                                                                                // balance.
                                                                                                id = R.id.u0;
                                                                                                TextView pointsTotalText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (pointsTotalText != null) {
                                                                                                id = R.id.v0;
                                                                                                // Lookup 25 takes no cast because its result serves
                                                                                                // only as the root handed to the nested binding, not
                                                                                                // as a field of this class. The null check still
                                                                                                // applies, so a missing view here is reported
                                                                                                // through the same message as any other.
                                                                                                View pointsInclude = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (pointsInclude != null) {
                                                                                                // Passes the view found at lookup 25 to the nested
                                                                                                // class's own bind. Nothing here catches what that
                                                                                                // call throws, so any such exception leaves this
                                                                                                // method unchanged. In that case the message does
                                                                                                // not come from the failure code below, and the id
                                                                                                // variable plays no part.
                                                                                                LeagueDetailInfoPointsBinding pointsBinding = LeagueDetailInfoPointsBinding.bind(pointsInclude);
                                                                                                id = R.id.w0;
                                                                                                // Lookup 26, the first of the six lookups stored
                                                                                                // into a plain View field. With no cast, only the
                                                                                                // absence of a view under this id can stop binding
                                                                                                // here.
                                                                                                View dividerTop = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (dividerTop != null) {
                                                                                                id = R.id.x0;
                                                                                                View dividerBottom = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (dividerBottom != null) {
                                                                                                id = R.id.y0;
                                                                                                // Lookup 28. An absent view and a wrongly typed one
                                                                                                // fail in different ways. The first leads to the
                                                                                                // NullPointerException built after the nested
                                                                                                // blocks, and the second throws ClassCastException
                                                                                                // on this line.
                                                                                                CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (cardView != null) {
                                                                                                id = R.id.z0;
                                                                                                RelativeLayout cardLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (cardLayout != null) {
                                                                                                id = R.id.A0;
                                                                                                ImageView cardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (cardIcon != null) {
                                                                                                id = R.id.B0;
                                                                                                TextView cardTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (cardTitleText != null) {
                                                                                                id = R.id.C0;
                                                                                                TextView cardBodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (cardBodyText != null) {
                                                                                                id = R.id.D0;
                                                                                                // Lookup 33, another uncast plain View. Its result
                                                                                                // goes into cardDivider with no narrower type, so
                                                                                                // callers get only View methods on it unless they
                                                                                                // cast it themselves.
                                                                                                View cardDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (cardDivider != null) {
                                                                                                id = R.id.E0;
                                                                                                ConstraintLayout bannerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (bannerLayout != null) {
                                                                                                id = R.id.F0;
                                                                                                ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (detailsLayout != null) {
                                                                                                id = R.id.G0;
                                                                                                ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (footerLayout != null) {
                                                                                                id = R.id.H0;
                                                                                                TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (footerText != null) {
                                                                                                id = R.id.I0;
                                                                                                ImageView footerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (footerIcon != null) {
                                                                                                id = R.id.J0;
                                                                                                TextView footerTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (footerTitleText != null) {
                                                                                                id = R.id.K0;
                                                                                                TextView footerSubtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (footerSubtitleText != null) {
                                                                                                id = R.id.L0;
                                                                                                // Lookup 41 of 81, near the midpoint. Reaching this
                                                                                                // line means 40 lookups already succeeded, and a
                                                                                                // null here leaves 40 more unsearched, because
                                                                                                // failure stops the sequence rather than collecting
                                                                                                // every missing id.
                                                                                                ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (bottomLayout != null) {
                                                                                                id = R.id.M0;
                                                                                                TextView bottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (bottomText != null) {
                                                                                                id = R.id.N0;
                                                                                                TextView bottomValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (bottomValueText != null) {
                                                                                                id = R.id.O0;
                                                                                                ImageView bottomIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (bottomIcon != null) {
                                                                                                id = R.id.P0;
                                                                                                TextView bottomLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (bottomLabelText != null) {
                                                                                                id = R.id.Q0;
                                                                                                LinearLayout chartLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (chartLayout != null) {
                                                                                                id = R.id.R0;
                                                                                                TextView chartText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (chartText != null) {
                                                                                                id = R.id.S0;
                                                                                                TextView chartValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (chartValueText != null) {
                                                                                                id = R.id.U0;
                                                                                                ImageView chartIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (chartIcon != null) {
                                                                                                id = R.id.V0;
                                                                                                TextView chartLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (chartLabelText != null) {
                                                                                                // Lookup 51. By now 50 lookups have succeeded and
                                                                                                // their results, plus the nested binding from lookup
                                                                                                // 25, exist only as locals. None is yet reachable by
                                                                                                // any caller, and all are discarded if this or a
                                                                                                // later check fails.
                                                                                                id = R.id.Z0;
                                                                                                LinearLayout leaderboardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (leaderboardLayout != null) {
                                                                                                id = R.id.a1;
                                                                                                TextView leaderboardText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (leaderboardText != null) {
                                                                                                id = R.id.b1;
                                                                                                LinearLayout leaderboardRowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (leaderboardRowLayout != null) {
                                                                                                id = R.id.c1;
                                                                                                // Lookup 54. Neither ScrollView nor
                                                                                                // NestedScrollView, the class the root is cast to,
                                                                                                // extends HorizontalScrollView. Either one placed
                                                                                                // under this id would throw ClassCastException here.
                                                                                                HorizontalScrollView tabScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tabScrollView != null) {
                                                                                                id = R.id.d1;
                                                                                                RelativeLayout tabLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tabLayout != null) {
                                                                                                id = R.id.e1;
                                                                                                View tabDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tabDivider != null) {
                                                                                                id = R.id.f1;
                                                                                                // Lookup 57, the second uncast plain View in a row
                                                                                                // after tabDivider. Both ids may carry a view of any
                                                                                                // class, and only their absence fails binding.
                                                                                                View tabIndicator = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tabIndicator != null) {
                                                                                                id = R.id.g1;
                                                                                                ConstraintLayout scoreLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scoreLayout != null) {
                                                                                                id = R.id.h1;
                                                                                                TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scoreText != null) {
                                                                                                id = R.id.i1;
                                                                                                ConstraintLayout rewardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rewardLayout != null) {
                                                                                                id = R.id.j1;
                                                                                                TextView rewardText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rewardText != null) {
                                                                                                id = R.id.k1;
                                                                                                TextView rewardValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rewardValueText != null) {
                                                                                                id = R.id.l1;
                                                                                                TextView rewardLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rewardLabelText != null) {
                                                                                                id = R.id.m1;
                                                                                                ConstraintLayout timerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (timerLayout != null) {
                                                                                                id = R.id.n1;
                                                                                                TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (timerText != null) {
                                                                                                id = R.id.o1;
                                                                                                TextView timerValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (timerValueText != null) {
                                                                                                id = R.id.p1;
                                                                                                LinearLayout progressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (progressLayout != null) {
                                                                                                id = R.id.q1;
                                                                                                TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (progressText != null) {
                                                                                                id = R.id.r1;
                                                                                                LinearLayout progressRowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (progressRowLayout != null) {
                                                                                                id = R.id.s1;
                                                                                                View progressDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (progressDivider != null) {
                                                                                                id = R.id.t1;
                                                                                                // Lookup 71 of 81, the only ProgressBar lookup. The
                                                                                                // cast admits ProgressBar subclasses such as
                                                                                                // SeekBar, so a layout using one of those under this
                                                                                                // id still binds.
                                                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (progressBar != null) {
                                                                                                id = R.id.u1;
                                                                                                TextView progressTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (progressTitleText != null) {
                                                                                                id = R.id.v1;
                                                                                                TextView progressValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (progressValueText != null) {
                                                                                                // Lookup 74, the last RelativeLayout. A
                                                                                                // ConstraintLayout or LinearLayout under this id
                                                                                                // would fail the cast, since neither extends
                                                                                                // RelativeLayout.
                                                                                                id = R.id.w1;
                                                                                                RelativeLayout messageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (messageLayout != null) {
                                                                                                id = R.id.x1;
                                                                                                LinearLayout messageRowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (messageRowLayout != null) {
                                                                                                id = R.id.y1;
                                                                                                TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (messageText != null) {
                                                                                                id = R.id.z1;
                                                                                                TextView messageValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (messageValueText != null) {
                                                                                                id = R.id.A1;
                                                                                                ImageView messageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (messageIcon != null) {
                                                                                                id = R.id.B1;
                                                                                                ImageView messageBadgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (messageBadgeIcon != null) {
                                                                                                id = R.id.C1;
                                                                                                ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (actionIcon != null) {
                                                                                                id = R.id.D1;
                                                                                                // Lookup 81, the last. Its id assignment on the line
                                                                                                // above is the final one, so if this lookup returns
                                                                                                // null the failure code names the resource for
                                                                                                // R.id.D1.
                                                                                                ImageView actionBadgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (actionBadgeIcon != null) {
                                                                                                // Reached only with all 81 lookups non-null. The
                                                                                                // root is cast only here, after every child lookup,
                                                                                                // so a root that is not a NestedScrollView fails
                                                                                                // with ClassCastException only once all children
                                                                                                // were found. Arguments are positional in field
                                                                                                // order: the root, 80 found views and pointsBinding
                                                                                                // make the 82 arguments. The raw view from lookup 25
                                                                                                // is not passed.
                                                                                                return new LeagueDetailInfoFragmentBinding((NestedScrollView) rootView, headerImage, titleText, subtitleText, dateText, infoLayout, infoIcon, infoText, prizeIcon, prizeText, trophyIcon, trophyText, rankLayout, rankIcon, rankText, statsLayout, statsText, statsValueText, statsLabelText, summaryLayout, summaryIcon, summaryText, pointsIcon, pointsText, pointsTotalText, pointsBinding, dividerTop, dividerBottom, cardView, cardLayout, cardIcon, cardTitleText, cardBodyText, cardDivider, bannerLayout, detailsLayout, footerLayout, footerText, footerIcon, footerTitleText, footerSubtitleText, bottomLayout, bottomText, bottomValueText, bottomIcon, bottomLabelText, chartLayout, chartText, chartValueText, chartIcon, chartLabelText, leaderboardLayout, leaderboardText, leaderboardRowLayout, tabScrollView, tabLayout, tabDivider, tabIndicator, scoreLayout, scoreText, rewardLayout, rewardText, rewardValueText, rewardLabelText, timerLayout, timerText, timerValueText, progressLayout, progressText, progressRowLayout, progressDivider, progressBar, progressTitleText, progressValueText, messageLayout, messageRowLayout, messageText, messageValueText, messageIcon, messageBadgeIcon, actionIcon, actionBadgeIcon);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some null check failed, because the single return sits inside the
        // innermost block and the chain has no other exit. getResourceName turns the id into its
        // full package:type/entry name, so the message names the missing view rather than printing
        // a bare integer. If lookup 41 is the first to fail, for example, id holds R.id.L0 and
        // that resource's name is printed.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException rather than returning null, so a caller that wants to
        // recover from a missing view must catch that type. A ClassCastException from a wrongly
        // typed view, or an exception from the nested bind, takes another path and never reaches
        // this line.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Implements the ViewBinding contract. The return type narrows View to NestedScrollView, which
     * Java allows for an overriding method, so callers holding this class need no cast.
     */
    @Override
    public NestedScrollView getRoot() {
        // Returns the same object that was given to bind, unchanged since construction because the
        // field is final.
        return rootView;
    }
}
