package com.synedor.compose.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * Holds fixed TextStyle values built from the package-level sizes, Color.gardator and
 * FontFamily.gardator. Properties are initialised in declaration order, so defaultColor has to
 * stay declared above every style that reads it. Names follow one pattern. A numeric suffix picks
 * that shade of the named colour, or of primary when no colour is named: bodyS70 uses primary_70
 * and bodySCandy80 uses candy_80. White uses Color.gardator.white, and Highlight and SemiBold use
 * the semiBold family.
 */
class GardatorTextStyle{

    /**
     * TextStyle's types applied to components detailS
     */
    private val defaultColor = Color.gardator.primary
    /**
     * Every detailS style reads the same bodyXS size, so changing bodyXS resizes all ten detailS
     * variants together.
     */
    val detailS = TextStyle(
        fontSize = bodyXS,
        color = defaultColor,
        fontFamily = FontFamily.gardator.regular
    )

    val detailS50 = TextStyle(
        fontSize = bodyXS,
        color = Color.gardator.primary_50,
        fontFamily = FontFamily.gardator.regular
    )

    val detailS70 = TextStyle(
        fontSize = bodyXS,
        color = Color.gardator.primary_70,
        fontFamily = FontFamily.gardator.regular
    )

    val detailSSecondary = TextStyle(
        fontSize = bodyXS,
        color = Color.gardator.secondaryEnergy,
        fontFamily = FontFamily.gardator.regular
    )

    val detailSWhite = TextStyle(
        fontSize = bodyXS,
        color = Color.gardator.white,
        fontFamily = FontFamily.gardator.regular
    )

    val detailSHighlight = TextStyle(
        fontSize = bodyXS,
        color = defaultColor,
        fontFamily = FontFamily.gardator.semiBold
    )

    val detailSHighlightWhite = TextStyle(
        fontSize = bodyXS,
        color = Color.gardator.white,
        fontFamily = FontFamily.gardator.semiBold
    )

    val detailSHighlight40 = TextStyle(
        fontSize = bodyXS,
        color = Color.gardator.primary_40,
        fontFamily = FontFamily.gardator.semiBold
    )

    val detailSHighlight70 = TextStyle(
        fontSize = bodyXS,
        color = Color.gardator.primary_70,
        fontFamily = FontFamily.gardator.semiBold
    )

    val detailSHighlightCandy = TextStyle(
        fontSize = bodyXS,
        color = Color.gardator.candy,
        fontFamily = FontFamily.gardator.semiBold
    )

    /**
     * TextStyle's types applied to components bodyS
     */
    val bodyS = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = defaultColor,
        fontFamily = FontFamily.gardator.regular
    )

    /**
     * The size is written with its package name because inside this class a bare bodyS resolves to
     * the member TextStyle of that name, not the package-level size. The same applies to bodyM,
     * headerXXL, headerXL, headerL, headerM, headerXS and scoreText. bodyXS, bodyL and initialText
     * have no same-named member, so they stay unqualified.
     */
    val bodySSemiBold = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = defaultColor,
        fontFamily = FontFamily.gardator.semiBold
    )

    val bodySWhite = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.white,
        fontFamily = FontFamily.gardator.regular
    )

    val bodySCandy = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.candy,
        fontFamily = FontFamily.gardator.regular
    )

    val bodySCandy80 = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.candy_80,
        fontFamily = FontFamily.gardator.regular
    )

    val bodyS40 = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.primary_40,
        fontFamily = FontFamily.gardator.regular
    )

    val bodyS50 = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.primary_50,
        fontFamily = FontFamily.gardator.regular
    )

    val bodyS70 = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.primary_70,
        fontFamily = FontFamily.gardator.regular
    )

    val bodySSecondary70 = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.secondaryEnergy_70,
        fontFamily = FontFamily.gardator.regular
    )

    val bodySLightOrange = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.lightOrange,
        fontFamily = FontFamily.gardator.regular
    )

    val bodySEmerald = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.emerald,
        fontFamily = FontFamily.gardator.regular
    )

    /**
     * TextStyle's types applied to components bodyLinkS
     */
    val bodyLinkS = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = defaultColor,
        fontFamily = FontFamily.gardator.semiBold
    )

    val bodyLinkSSecondary = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.secondaryEnergy,
        fontFamily = FontFamily.gardator.semiBold
    )

    /**
     * This is the only Link style on the regular family. It shares size and colour with
     * bodyLinkSSecondary but not weight.
     */
    val bodyLinkSRegularSecondary = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.secondaryEnergy,
        fontFamily = FontFamily.gardator.regular
    )

    val bodyLinkSCandy = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.candy,
        fontFamily = FontFamily.gardator.semiBold
    )

    val bodyLinkSWhite = TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.white,
        fontFamily = FontFamily.gardator.semiBold
    )

    /**
     * TextStyle's types applied to components bodyM
     */
    val bodyM =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = defaultColor,
        fontFamily = FontFamily.gardator.regular
    )

    val bodyMWhite =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.gardator.white,
        fontFamily = FontFamily.gardator.regular
    )

    val bodyMSemiBold =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = defaultColor,
        fontFamily = FontFamily.gardator.semiBold
    )

    val bodyM70 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.gardator.primary_70,
        fontFamily = FontFamily.gardator.regular
    )

    val bodyM50 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.gardator.primary_50,
        fontFamily = FontFamily.gardator.regular
    )

    val bodyM40 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.gardator.primary_40,
        fontFamily = FontFamily.gardator.regular
    )

    /**
     * TextStyle's types applied to components bodyLinkM
     */
    val bodyLinkM =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = defaultColor,
        fontFamily = FontFamily.gardator.semiBold
    )

    /**
     * This style is listed under the bodyLinkM heading but uses the regular family, like the other
     * bodyM styles. bodyLinkMSecondary is its semiBold counterpart.
     */
    val bodyMSecondary =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.gardator.secondaryEnergy,
        fontFamily = FontFamily.gardator.regular
    )

    val bodyMCandy80 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.gardator.candy_80,
        fontFamily = FontFamily.gardator.regular
    )

    val bodyLinkMSecondary =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.gardator.secondaryEnergy,
        fontFamily = FontFamily.gardator.semiBold
    )

    val bodyLinkMCandy =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyM,
        color = Color.gardator.candy,
        fontFamily = FontFamily.gardator.semiBold
    )

    /**
     * TextStyle's types applied to components buttonXS
     */
    val buttonXS =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = defaultColor,
        fontFamily = FontFamily.gardator.regular
    )

    /**
     * The buttonXS styles match bodyS, bodyS40, bodyS70 and bodySWhite in size, colour and font.
     * They are separate values, so restyling one family leaves the other unchanged.
     */
    val buttonXS40 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.primary_40,
        fontFamily = FontFamily.gardator.regular
    )

    val buttonXS70 =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.primary_70,
        fontFamily = FontFamily.gardator.regular
    )

    val buttonXSWhite =  TextStyle(
        fontSize = com.synedor.compose.theme.bodyS,
        color = Color.gardator.white,
        fontFamily = FontFamily.gardator.regular
    )

    /**
     * TextStyle's types applied to components headerXXL
     */
    val headerXXL =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXXL,
        color = defaultColor,
        fontFamily = FontFamily.gardator.light
    )

    val headerXXL50 =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXXL,
        color = Color.gardator.primary_50,
        fontFamily = FontFamily.gardator.light
    )

    val headerXXLEmerald =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXXL,
        color = Color.gardator.emerald,
        fontFamily = FontFamily.gardator.light
    )

    val headerXXL20 =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXXL,
        color = Color.gardator.primary_20,
        fontFamily = FontFamily.gardator.light
    )

    /**
     * TextStyle's types applied to components headerXL
     */
    val headerXL =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXL,
        color = defaultColor,
        fontFamily = FontFamily.gardator.light
    )

    /**
     * TextStyle's types applied to components headerL
     */
    val headerL =  TextStyle(
        fontSize = com.synedor.compose.theme.headerL,
        color = defaultColor,
        fontFamily = FontFamily.gardator.semiBold
    )

    val headerLWhite =  TextStyle(
        fontSize = com.synedor.compose.theme.headerL,
        color = Color.gardator.white,
        fontFamily = FontFamily.gardator.semiBold
    )

    /**
     * TextStyle's types applied to components headerM
     */
    val headerM =  TextStyle(
        fontSize = com.synedor.compose.theme.headerM,
        color = defaultColor,
        fontFamily = FontFamily.gardator.semiBold
    )

    val headerMRegular =  TextStyle(
        fontSize = com.synedor.compose.theme.headerM,
        color = defaultColor,
        fontFamily = FontFamily.gardator.regular
    )

    /**
     * TextStyle's types applied to components headerS
     */
    val headerS =  TextStyle(
        fontSize = bodyL,
        color = defaultColor,
        fontFamily = FontFamily.gardator.semiBold
    )

    /**
     * All headerS styles take the bodyL size rather than a size named headerS. A size change for
     * this family goes through bodyL, which also affects anything else reading bodyL.
     */
    val headerSSecondary =  TextStyle(
        fontSize = bodyL,
        color = Color.gardator.secondaryEnergy,
        fontFamily = FontFamily.gardator.semiBold
    )

    val headerSRegular =  TextStyle(
        fontSize = bodyL,
        color = defaultColor,
        fontFamily = FontFamily.gardator.regular
    )

    val headerSRegular70 =  TextStyle(
        fontSize = bodyL,
        color = Color.gardator.primary_70,
        fontFamily = FontFamily.gardator.regular
    )

    /**
     * TextStyle's types applied to components headerXS
     */
    val headerXS =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXS,
        color = defaultColor,
        fontFamily = FontFamily.gardator.semiBold
    )

    val headerXSWhite =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXS,
        color = Color.gardator.white,
        fontFamily = FontFamily.gardator.semiBold
    )

    val headerXS50 =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXS,
        color = Color.gardator.primary_50,
        fontFamily = FontFamily.gardator.semiBold
    )

    /**
     * The Light variants switch to the light family, while headerXS and its other variants stay
     * semiBold at the same size.
     */
    val headerXSLight40 =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXS,
        color = Color.gardator.primary_40,
        fontFamily = FontFamily.gardator.light
    )

    val headerXSLightWhite =  TextStyle(
        fontSize = com.synedor.compose.theme.headerXS,
        color = Color.gardator.white,
        fontFamily = FontFamily.gardator.light
    )

    /**
     * TextStyle's types applied to scoreText
     */
    val scoreText =  TextStyle(
        fontSize = com.synedor.compose.theme.scoreText,
        color = defaultColor,
        fontFamily = FontFamily.gardator.regular
    )

    /**
     * The score styles differ only in colour. scoreText20 uses primary_20 on the same size and
     * regular family.
     */
    val scoreText20 =  TextStyle(
        fontSize = com.synedor.compose.theme.scoreText,
        color = Color.gardator.primary_20,
        fontFamily = FontFamily.gardator.regular
    )

    /**
     * This style uses its own initialText size and white regular text. It sits after the score
     * styles but does not share their size.
     */
    val userInitialText =  TextStyle(
        fontSize = initialText,
        color = Color.gardator.white,
        fontFamily = FontFamily.gardator.regular
    )


}
