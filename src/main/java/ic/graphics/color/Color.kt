/*
 * Holds a colour as a single packed ARGB Int. It offers named presets built from 0..1 channel
 * fractions, each computed once when the companion is initialised, plus lower-case aliases that
 * read those same presets.
 */
package ic.graphics.color

@JvmInline
value class Color (val argb: Int) {

    companion object {

        /**
         * All four channels are zero, alpha included, so this colour is fully transparent.
         */
        val Transparent                = Color(0f, 0f, 0f, 0f)
        /**
         * The transparent presets keep their colour channels and vary only alpha; the black
         * variants use 0.25, 0.5 and 0.75.
         */
        val TransparentBlack           = Color(0f, 0f, 0f, 0.50f)
        val TransparentWhite           = Color(1f, 1f, 1f, 0.50f)
        val MoreTransparentBlack       = Color(0f, 0f, 0f, 0.25f)
        val LessTransparentBlack       = Color(0f, 0f, 0f, 0.75f)
        val TransparentGray            = Color(0.5f, 0.5f, 0.5f, 0.5f)
        val Black                      = Color(0f, 0f, 0f)
        val White                      = Color(1f, 1f, 1f)
        val Gray                       = Color(0.5f, 0.5f, 0.5f)
        /**
         * The grey steps are binary fractions of full intensity: 0.125 is 1/8, 0.875 is 7/8 and
         * 0.9375 is 15/16.
         */
        val DarkerGray                 = Color(0.125f, 0.125f, 0.125f)
        val DarkGray                   = Color(0.25f, 0.25f, 0.25f)
        val LightGray                  = Color(0.75f, 0.75f, 0.75f)
        val LighterGray                = Color(0.875f, 0.875f, 0.875f)
        val EvenLighterGray            = Color(0.9375f, 0.9375f, 0.9375f)
        val Red                        = Color(1f, 0f, 0f)
        val Green                      = Color(0f, 1f, 0f)
        val Blue                       = Color(0f, 0f, 1f)
        val Yellow                     = Color(1f, 1f, 0f)
        val Cyan                       = Color(0f, 1f, 1f)
        val Magenta                    = Color(1f, 0f, 1f)
        val Orange                     = Color(1f, 0.5f, 0f)
        val Pink                       = Color(1f, 0.5f, 0.5f)
        val SkyBlue                    = Color(0f, 0.5f, 1f)
        val CalmGreen                  = Color(0.25f, 0.75f, 0.25f)
        val LightCalmGreen             = Color(0.5f, 0.875f, 0.5f)
        val LightSkyBlue               = Color(0.5f, 0.75f, 1f)
        val LighterSkyBlue             = Color(0.75f, 0.875f, 1f)


        /**
         * Lower-case spellings used by the views; each is its capitalised colour.
         */
        @get:JvmName("getTransparentLowercase") val transparent get() = Transparent
        /**
         * An explicit JvmName is needed because properties named white and White would both
         * compile to a getWhite getter and clash on the JVM.
         */
        @get:JvmName("getWhiteLowercase") val white get() = White
        @get:JvmName("getBlackLowercase") val black get() = Black
        /**
         * These getters have no backing field; each read returns the capitalised preset.
         */
        @get:JvmName("getRedLowercase") val red get() = Red
        @get:JvmName("getGreenLowercase") val green get() = Green
        @get:JvmName("getBlueLowercase") val blue get() = Blue
        @get:JvmName("getYellowLowercase") val yellow get() = Yellow
        @get:JvmName("getMoreTransparentBlackLowercase") val moreTransparentBlack get() = MoreTransparentBlack
        @get:JvmName("getMagentaLowercase") val magenta get() = Magenta
        @get:JvmName("getGrayLowercase") val gray get() = Gray
        @get:JvmName("getEvenLighterGrayLowercase") val evenLighterGray get() = EvenLighterGray
        @get:JvmName("getCyanLowercase") val cyan get() = Cyan

    }

}
