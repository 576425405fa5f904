/*
 * Defines the theme's text styles as a set of read-only TextStyle properties and exposes them
 * through TextStyle.gardator. Every style passes exactly three arguments: a size from the
 * com.synedor.compose.theme package, a Color.Gardator colour and one of the FontFamily.brand fonts
 * primaryFont, secondaryFont or tertiaryFont. No style sets weight, line height or any other
 * attribute. Each property is computed once, when the object is built, and is never reassigned. A
 * private top-level instance is created once, and the extension getter hands back that same
 * object, so callers read TextStyle.gardator.bodyS without building the class themselves.
 */
package com.synedor.compose.theme

import com.synedor.compose.theme.brand
import com.synedor.compose.theme.gardator
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * Holds fixed TextStyle values built from the package-level sizes, Color.Gardator and
 * FontFamily.brand. Properties are initialised in declaration order, so defaultColor has to
 * stay declared above every style that reads it. Names follow one pattern. A numeric suffix picks
 * that shade of the named colour, or of primary when no colour is named: bodyS70 uses primary_70
 * and bodySCandy80 uses candy_80. White uses Color.Gardator.white, and Highlight and SemiBold use
 * the secondaryFont family.
 */
class GardatorTextStyle{

    /**
     * TextStyle's types applied to components detailS
     */
    private val defaultColor = Color.Gardator.primary
    /**
     * Detail styles take the package-level bodyXS size, since there is no separate detail size, so
     * changing bodyXS resizes this whole group. The name can stay unqualified because the class
     * declares no member called bodyXS.
     */
    val detailS = TextStyle(
        fontSize = bodyXS,
        color = defaultColor,
        fontFamily = FontFamily.brand.primaryFont
    )

    val detailS50 = TextStyle(
        fontSize = bodyXS,
        color = Color.Gardator.primary_50,
        fontFamily = FontFamily.brand.primaryFont
    )

    val detailS70 = TextStyle(
        fontSize = bodyXS,
        color = Color.Gardator.primary_70,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * In these names Secondary means the secondaryEnergy colour, not the secondary font, so this
     * style keeps primaryFont.
     */
    val detailSSecondary = TextStyle(
        fontSize = bodyXS,
        color = Color.Gardator.secondaryEnergy,
        fontFamily = FontFamily.brand.primaryFont
    )

    val detailSWhite = TextStyle(
        fontSize = bodyXS,
        color = Color.Gardator.white,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * Highlight changes only the font to secondaryFont; size and default colour match detailS, so
     * the two differ in typeface alone.
     */
    val detailSHighlight = TextStyle(
        fontSize = bodyXS,
        color = defaultColor,
        fontFamily = FontFamily.brand.secondaryFont
    )

    val detailSHighlightWhite = TextStyle(
        fontSize = bodyXS,
        color = Color.Gardator.white,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * The Highlight subgroup offers shades 40 and 70, while plain detail offers 50 and 70, so the
     * two subgroups do not share one set of shades.
     */
    val detailSHighlight40 = TextStyle(
        fontSize = bodyXS,
        color = Color.Gardator.primary_40,
        fontFamily = FontFamily.brand.secondaryFont
    )

    val detailSHighlight70 = TextStyle(
        fontSize = bodyXS,
        color = Color.Gardator.primary_70,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * Candy with no number is the base candy colour; a suffix such as 80 moves to candy_80.
     */
    val detailSHighlightCandy = TextStyle(
        fontSize = bodyXS,
        color = Color.Gardator.candy,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * TextStyle's types applied to components bodyS
     */
    val bodyS = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = defaultColor,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * The size is written fully qualified because inside this class a bare bodyS resolves to the
     * bodyS TextStyle property declared above, which takes precedence over the package-level size
     * of the same name. The same holds below for bodyM, headerXXL, headerXL, headerL, headerM,
     * headerXS and scoreText, which all have members of the same name here.
     */
    val bodySSemiBold = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = defaultColor,
        fontFamily = FontFamily.brand.secondaryFont
    )

    val bodySWhite = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.white,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodySCandy = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.candy,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodySCandy80 = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.candy_80,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodyS40 = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.primary_40,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodyS50 = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.primary_50,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodyS70 = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.primary_70,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * This is the only style that applies a shade suffix to secondaryEnergy, giving
     * secondaryEnergy_70.
     */
    val bodySSecondary70 = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.secondaryEnergy_70,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * lightOrange and emerald have no shaded variants here; emerald appears again only in
     * headerXXLEmerald.
     */
    val bodySLightOrange = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.lightOrange,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodySEmerald = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.emerald,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * TextStyle's types applied to components bodyLinkS
     */
    val bodyLinkS = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = defaultColor,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * Link styles pair the bodyS size with secondaryFont, so bodyLinkS holds the same size, colour
     * and font as bodySSemiBold. They are separate objects, so editing one does not change the
     * other.
     */
    val bodyLinkSSecondary = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.secondaryEnergy,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * Regular in a name marks primaryFont where the group otherwise uses secondaryFont, as it also
     * does in headerMRegular and headerSRegular.
     */
    val bodyLinkSRegularSecondary = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.secondaryEnergy,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodyLinkSCandy = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.candy,
        fontFamily = FontFamily.brand.secondaryFont
    )

    val bodyLinkSWhite = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.white,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * TextStyle's types applied to components bodyM
     */
    val bodyM =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = defaultColor,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodyMWhite =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.Gardator.white,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * This style matches bodyLinkM field for field: bodyM size, default colour and secondaryFont.
     */
    val bodyMSemiBold =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = defaultColor,
        fontFamily = FontFamily.brand.secondaryFont
    )

    val bodyM70 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.Gardator.primary_70,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodyM50 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.Gardator.primary_50,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodyM40 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.Gardator.primary_40,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * TextStyle's types applied to components bodyLinkM
     */
    val bodyLinkM =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = defaultColor,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * Although declared after bodyLinkM, bodyMSecondary and bodyMCandy80 use primaryFont like
     * bodyM; in this stretch only names containing Link use secondaryFont.
     */
    val bodyMSecondary =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.Gardator.secondaryEnergy,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodyMCandy80 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.Gardator.candy_80,
        fontFamily = FontFamily.brand.primaryFont
    )

    val bodyLinkMSecondary =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.Gardator.secondaryEnergy,
        fontFamily = FontFamily.brand.secondaryFont
    )

    val bodyLinkMCandy =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.Gardator.candy,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * TextStyle's types applied to components buttonXS
     */
    val buttonXS =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = defaultColor,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * Button styles reuse the bodyS size and primaryFont. As a result buttonXS, buttonXS40,
     * buttonXS70 and buttonXSWhite hold the same values as bodyS, bodyS40, bodyS70 and bodySWhite,
     * and resizing bodyS resizes buttons too.
     */
    val buttonXS40 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.primary_40,
        fontFamily = FontFamily.brand.primaryFont
    )

    val buttonXS70 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.primary_70,
        fontFamily = FontFamily.brand.primaryFont
    )

    val buttonXSWhite =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.Gardator.white,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * TextStyle's types applied to components headerXXL
     */
    val headerXXL =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXXL,
        color = defaultColor,
        fontFamily = FontFamily.brand.tertiaryFont
    )

    /**
     * The two largest header sizes, headerXXL and headerXL, use tertiaryFont. Headers from headerL
     * down use secondaryFont, unless the name is marked Regular or Light.
     */
    val headerXXL50 =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXXL,
        color = Color.Gardator.primary_50,
        fontFamily = FontFamily.brand.tertiaryFont
    )

    val headerXXLEmerald =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXXL,
        color = Color.Gardator.emerald,
        fontFamily = FontFamily.brand.tertiaryFont
    )

    /**
     * headerXXL20 and scoreText20 are the only styles that use primary_20.
     */
    val headerXXL20 =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXXL,
        color = Color.Gardator.primary_20,
        fontFamily = FontFamily.brand.tertiaryFont
    )

    /**
     * TextStyle's types applied to components headerXL
     */
    val headerXL =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXL,
        color = defaultColor,
        fontFamily = FontFamily.brand.tertiaryFont
    )

    /**
     * TextStyle's types applied to components headerL
     */
    val headerL =  TextStyle(
        fontSize = com.synedor.compose.theme.headerL,
        color = defaultColor,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * headerL has only this white variant, and headerXL above has no variants at all.
     */
    val headerLWhite =  TextStyle(
        fontSize = com.synedor.compose.theme.headerL,
        color = Color.Gardator.white,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * TextStyle's types applied to components headerM
     */
    val headerM =  TextStyle(
        fontSize = com.synedor.compose.theme.headerM,
        color = defaultColor,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * Regular keeps the size and colour of headerM and changes only the font to primaryFont.
     */
    val headerMRegular =  TextStyle(
        fontSize = com.synedor.compose.theme.headerM,
        color = defaultColor,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * TextStyle's types applied to components headerS
     */
    val headerS =  TextStyle(
        fontSize = bodyL,
        color = defaultColor,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * The headerS group takes the package-level bodyL size rather than a header size, so it scales
     * with bodyL. bodyL can stay unqualified because no member of this class has that name.
     */
    val headerSSecondary =  TextStyle(
        fontSize = bodyL,
        color = Color.Gardator.secondaryEnergy,
        fontFamily = FontFamily.brand.secondaryFont
    )

    val headerSRegular =  TextStyle(
        fontSize = bodyL,
        color = defaultColor,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * Regular70 combines the primaryFont of headerSRegular with the primary_70 shade.
     */
    val headerSRegular70 =  TextStyle(
        fontSize = bodyL,
        color = Color.Gardator.primary_70,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * TextStyle's types applied to components headerXS
     */
    val headerXS =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXS,
        color = defaultColor,
        fontFamily = FontFamily.brand.secondaryFont
    )

    val headerXSWhite =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXS,
        color = Color.Gardator.white,
        fontFamily = FontFamily.brand.secondaryFont
    )

    val headerXS50 =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXS,
        color = Color.Gardator.primary_50,
        fontFamily = FontFamily.brand.secondaryFont
    )

    /**
     * Light moves this headerXS variant to tertiaryFont, the same font as the largest headers,
     * while keeping the headerXS size; the suffix 40 still picks primary_40.
     */
    val headerXSLight40 =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXS,
        color = Color.Gardator.primary_40,
        fontFamily = FontFamily.brand.tertiaryFont
    )

    val headerXSLightWhite =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXS,
        color = Color.Gardator.white,
        fontFamily = FontFamily.brand.tertiaryFont
    )

    /**
     * TextStyle's types applied to scoreText
     */
    val scoreText =  TextStyle(
        fontSize = com.synedor.compose.theme.scoreText,
        color = defaultColor,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * The score styles use primaryFont at every shade, unlike the header groups, which default to
     * secondaryFont or tertiaryFont.
     */
    val scoreText20 =  TextStyle(
        fontSize = com.synedor.compose.theme.scoreText,
        color = Color.Gardator.primary_20,
        fontFamily = FontFamily.brand.primaryFont
    )

    /**
     * This is the only style whose name carries no White suffix yet whose colour is white. Its
     * size comes from the package-level initialText, which no other style uses.
     */
    val userInitialText =  TextStyle(
        fontSize = initialText,
        color = Color.Gardator.white,
        fontFamily = FontFamily.brand.primaryFont
    )


}

/**
 * One shared instance behind TextStyle.gardator.
 */
private val gardatorTextStyle = GardatorTextStyle()

/**
 * The getter returns the same private instance on every read, so all callers share one set of
 * TextStyle objects and none is rebuilt per call. Because it extends TextStyle.Companion, it is
 * read as TextStyle.gardator with no TextStyle instance needed.
 */
val TextStyle.Companion.gardator: GardatorTextStyle
    get() = gardatorTextStyle
