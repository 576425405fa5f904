/*
 * A closed scale of sixteen text steps, each holding an integer size and its line height. The gap
 * between them grows with size: 6 for Size01 to Size04 (10 to 16), 8 for Size05 to Size11 (26 to
 * 18), and 10 for Size12 to Size16 (50 to 40). No unit is fixed here.
 */
package com.synedor.foundation.tokens

/**
 * The literal size and line-height pairs below would otherwise trip the magic-number lint rule.
 */
@Suppress("MagicNumber")
public sealed class FontSize(
    public val size: Int,
    public val lineHeight: Int,
) {
    public object Size01 : FontSize(10, 16)

    public object Size02 : FontSize(12, 18)

    public object Size03 : FontSize(14, 20)

    public object Size04 : FontSize(16, 22)

    public object Size05 : FontSize(18, 26)

    public object Size06 : FontSize(20, 28)

    public object Size07 : FontSize(22, 30)

    public object Size08 : FontSize(24, 32)

    public object Size09 : FontSize(28, 36)

    public object Size10 : FontSize(32, 40)

    public object Size11 : FontSize(36, 44)

    public object Size12 : FontSize(40, 50)

    public object Size13 : FontSize(48, 58)

    public object Size14 : FontSize(56, 66)

    public object Size15 : FontSize(64, 74)

    public object Size16 : FontSize(72, 82)
}
