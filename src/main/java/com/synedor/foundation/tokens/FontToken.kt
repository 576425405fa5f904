/*
 * Describes a text style as a family, a size step and an optional letter spacing. The app's named
 * styles are grouped into Body, BodyLink, Button, Detail and Header records under one Tokens
 * value. The companion builds that value once, so every reader of tokens gets the same FontToken
 * instances.
 */
package com.synedor.foundation.tokens

/**
 * A plain class, so equality is by identity: two tokens with the same family, size and spacing are
 * not equal. A null letterSpacing means the token sets none.
 */
public class FontToken(
    public val family: FontFamily = FontFamily.Primary,
    public val size: FontSize,
    public val letterSpacing: Float? = null,
) {
    public data class Tokens(
        public val body: Body,
        public val bodyLink: BodyLink,
        public val button: Button,
        public val detail: Detail,
        public val header: Header,
    )

    public data class Body(
        public val bodyS: FontToken,
        public val bodyM: FontToken,
    )

    public data class BodyLink(
        public val bodyLinkS: FontToken,
        public val bodyLinkM: FontToken,
    )

    public data class Button(
        public val buttonXS: FontToken,
        public val buttonS: FontToken,
        public val buttonM: FontToken,
        public val buttonLinkM: FontToken,
    )

    public data class Detail(
        public val detailS: FontToken,
        public val detailSHighlight: FontToken,
    )

    public data class Header(
        public val headerXS: FontToken,
        public val headerS: FontToken,
        public val headerM: FontToken,
        public val headerL: FontToken,
        public val headerXL: FontToken,
        public val headerXXL: FontToken,
        public val header3XL: FontToken,
    )

    public companion object {
        /**
         * Built once when the companion initializes. The records take their arguments by position,
         * so each FontToken must sit in the same place as its field in the record.
         */
        public val tokens: Tokens = run {
            // Size03 and Size04 back most of the small styles, so they are held in locals.
            val size03 = FontSize.Size03
            val size04 = FontSize.Size04

            // Where no family is passed below, the constructor default Primary applies.
            val primaryLight = FontFamily.PrimaryLight
            val primarySemibold = FontFamily.PrimarySemiBold

            // For example, header rises from Size04 to Size07 in PrimarySemiBold, switches to
            // PrimaryLight at headerXL with Size08, and header3XL jumps to Size12.
            // detailSHighlight is the only style with letter spacing (0.2f). buttonM and
            // buttonLinkM share Size05 but are separate, unequal instances.
            Tokens(
                body = Body(
                    FontToken(size = size03),
                    FontToken(size = size04)
                ),
                bodyLink = BodyLink(
                    FontToken(primarySemibold, size03),
                    FontToken(primarySemibold, size04)
                ),
                button = Button(
                    FontToken(size = size03),
                    FontToken(size = size04),
                    FontToken(size = FontSize.Size05),
                    FontToken(size = FontSize.Size05)
                ),
                detail = Detail(
                    FontToken(size = FontSize.Size02),
                    FontToken(primarySemibold, FontSize.Size02, 0.2f)
                ),
                header = Header(
                    FontToken(primarySemibold, size04),
                    FontToken(primarySemibold, FontSize.Size05),
                    FontToken(primarySemibold, FontSize.Size06),
                    FontToken(primarySemibold, FontSize.Size07),
                    FontToken(primaryLight, FontSize.Size08),
                    FontToken(primaryLight, FontSize.Size09),
                    FontToken(primaryLight, FontSize.Size12)
                )
            )
        }
    }
}
