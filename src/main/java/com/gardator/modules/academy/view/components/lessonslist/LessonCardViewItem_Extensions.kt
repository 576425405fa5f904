/*
 * Maps lesson-card model values to the drawables, strings and design tokens that the lessons list
 * draws with. Each extension is a when over a single model type. A status gets an icon, a label, a
 * colour, a colour token and a font token. A gender gets two icon sizes and a string resource, and
 * a sport badge gets an image. Status labels are resolved to text at once through
 * Context.getString2, while the gender text returns a resource id that the caller must resolve.
 */
package com.gardator.modules.academy.view.components.lessonslist

import androidx.compose.ui.graphics.Color
import com.gardator.modules.academy.model.lessonlist.GenderSpecification
import com.gardator.modules.academy.model.lessonlist.LessonCardBadge
import com.gardator.modules.academy.model.lessonlist.LessonCardStatusViewItem
import com.synedor.R
import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.Context

/**
 * Null means no status icon, which is what open lessons get; played and playing share one
 * drawable.
 */
val LessonCardStatusViewItem.icon: Int? get() =
  when (this) {
    is LessonCardStatusViewItem.open -> null
    is LessonCardStatusViewItem.full -> R.drawable.N9
    is LessonCardStatusViewItem.closed -> R.drawable.n3
    is LessonCardStatusViewItem.played, LessonCardStatusViewItem.playing -> R.drawable.V3
    is LessonCardStatusViewItem.canceled -> R.drawable.L9
    is LessonCardStatusViewItem.registered -> R.drawable.e3
  }

/**
 * The big and small gender icons differ only in size, 24 against 16.
 */
val GenderSpecification.iconBig: GardatorIcon get() =
  when (this) {
    GenderSpecification.male -> GardatorIcon.lifeGenderMale24
    GenderSpecification.female -> GardatorIcon.lifeGenderFemale24
    GenderSpecification.mix -> GardatorIcon.lifeGenderMix24
  }

val GenderSpecification.iconSmall: GardatorIcon get() =
  when (this) {
    GenderSpecification.male -> GardatorIcon.lifeGenderMale16
    GenderSpecification.female -> GardatorIcon.lifeGenderFemale16
    GenderSpecification.mix -> GardatorIcon.lifeGenderMix16
  }

/**
 * Each sport badge has its own drawable; the when is exhaustive, so a new sport needs a branch
 * here.
 */
val LessonCardBadge.image: Int get() =
  when (this) {
    LessonCardBadge.padel -> R.drawable.Xa
    LessonCardBadge.tenis -> R.drawable.Ya
  }

/**
 * Returns a string resource id rather than text, unlike LessonCardStatusViewItem.text below, which
 * resolves its strings.
 */
val GenderSpecification.text: Int get() =
  when (this) {
    GenderSpecification.male -> com.gardator.modules.academy.R.string.i1
    GenderSpecification.female -> com.gardator.modules.academy.R.string.h1
    GenderSpecification.mix -> com.gardator.modules.academy.R.string.j1
  }

/**
 * Open lessons show their own label; every other status listed shows a fixed localized string.
 */
val LessonCardStatusViewItem.text: String get() =
  when (this) {
    is LessonCardStatusViewItem.open -> this.label
    LessonCardStatusViewItem.full -> Context.getString2(com.gardator.modules.academy.R.string.x1)
    LessonCardStatusViewItem.closed -> Context.getString2(com.gardator.modules.academy.R.string.w1)
    // Played reuses the closed string, so the two statuses read the same on the card.
    LessonCardStatusViewItem.played -> Context.getString2(com.gardator.modules.academy.R.string.w1)
    LessonCardStatusViewItem.canceled -> Context.getString2(com.gardator.modules.academy.R.string.v1)
    LessonCardStatusViewItem.playing -> Context.getString2(com.gardator.modules.academy.R.string.y1)
    LessonCardStatusViewItem.registered -> Context.getString2(com.gardator.modules.academy.R.string.f0)
  }

/**
 * Registered, and any status not listed, falls to else and yields null, so callers must handle a
 * missing colour.
 */
fun LessonCardStatusViewItem.statusColor(colorTokens: SolidColorToken.Tokens): Color? =
  when (this) {
    is LessonCardStatusViewItem.open -> colorTokens.semantic.highlight.color
    is LessonCardStatusViewItem.full -> colorTokens.content.content2.color
    is LessonCardStatusViewItem.closed -> colorTokens.content.content2.color
    is LessonCardStatusViewItem.played -> colorTokens.content.content2.color
    is LessonCardStatusViewItem.playing -> colorTokens.content.content2.color
    is LessonCardStatusViewItem.canceled -> colorTokens.semantic.danger.color
    else -> null
  }

/**
 * Unlike statusColor, this always returns a token. Open maps to accent rather than highlight, and
 * registered gets content1. Every other status defaults to content2.
 */
fun LessonCardStatusViewItem.statusColorToken(colorTokens: SolidColorToken.Tokens): SolidColorToken =
  when (this) {
    is LessonCardStatusViewItem.open -> colorTokens.semantic.accent
    is LessonCardStatusViewItem.canceled -> colorTokens.semantic.danger
    is LessonCardStatusViewItem.registered -> colorTokens.content.content1
    else -> colorTokens.content.content2
  }

/**
 * Open, canceled and registered use the highlight detail font; all other statuses fall back to
 * body text.
 */
fun LessonCardStatusViewItem.statusFontToken(fontTokens: FontToken.Tokens): FontToken =
  when (this) {
    is LessonCardStatusViewItem.open -> fontTokens.detail.detailSHighlight
    LessonCardStatusViewItem.canceled -> fontTokens.detail.detailSHighlight
    LessonCardStatusViewItem.registered -> fontTokens.detail.detailSHighlight
    else -> fontTokens.body.bodyM
  }
