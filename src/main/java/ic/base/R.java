package ic.base;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int accentColor = 0x7f040000;
        public static int aspectRatio = 0x7f040041;
        public static int color = 0x7f0400f9;
        public static int cornersRadius = 0x7f04015e;
        public static int doneColor = 0x7f040190;
        public static int flChildSpacing = 0x7f0401eb;
        public static int flChildSpacingForLastRow = 0x7f0401ec;
        public static int flFlow = 0x7f0401ed;
        public static int flMaxRows = 0x7f0401ee;
        public static int flMinChildSpacing = 0x7f0401ef;
        public static int flRowSpacing = 0x7f0401f0;
        public static int flRowVerticalGravity = 0x7f0401f1;
        public static int flRtl = 0x7f0401f2;
        public static int font = 0x7f040215;
        public static int height = 0x7f040232;
        public static int hint = 0x7f04023e;
        public static int hintColor = 0x7f040240;
        public static int intrinsicSize = 0x7f04025f;
        public static int isEnabled = 0x7f040260;
        public static int isLocked = 0x7f040262;
        public static int mapStyle = 0x7f04030c;
        public static int outlineColor = 0x7f04039f;
        public static int outlineDashLength = 0x7f0403a0;
        public static int outlineThickness = 0x7f0403a1;
        public static int progress = 0x7f0403d5;
        public static int remainingColor = 0x7f0403e5;
        public static int text = 0x7f040493;
        public static int textColor = 0x7f0404ba;
        public static int textFont = 0x7f0404be;
        public static int textInputMode = 0x7f0404c3;
        public static int toEllipsize = 0x7f0404f5;
        public static int toStrikeThrough = 0x7f0404f7;
        public static int topCornersRadius = 0x7f040502;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 0x7f060025;
        public static int dangerOrange = 0x7f060041;
        public static int darkGray = 0x7f060042;
        public static int errorRed = 0x7f06006e;
        public static int evenLighterGray = 0x7f060071;
        public static int gray = 0x7f06007b;
        public static int lightGray = 0x7f060085;
        public static int lighterGray = 0x7f060086;
        public static int okayGreen = 0x7f0602fa;
        public static int sexyPurple = 0x7f06030e;
        public static int translucentWhite80 = 0x7f06031b;
        public static int transparent = 0x7f06031c;
        public static int white = 0x7f06032f;

        private color() {
        }
    }

    public static final class drawable {
        public static int circle_black = 0x7f0800be;
        public static int circle_gray = 0x7f0800bf;
        public static int circle_light_gray = 0x7f0800c0;
        public static int circle_outline_1dp_white = 0x7f0800c1;
        public static int circle_white = 0x7f0800c2;
        public static int ripple_white = 0x7f0801a3;
        public static int round_corners_10dp_white = 0x7f0801a4;
        public static int round_corners_12dp_outline_1dp_white = 0x7f0801a5;
        public static int round_corners_12dp_white = 0x7f0801a6;
        public static int round_corners_18dp_white = 0x7f0801a7;
        public static int round_corners_20dp_white = 0x7f0801a8;
        public static int round_corners_8dp_white = 0x7f0801a9;
        public static int round_top_corners_10dp_white = 0x7f0801aa;
        public static int round_top_corners_16dp_white = 0x7f0801ab;
        public static int round_top_corners_20dp_white = 0x7f0801ac;
        public static int round_top_corners_24dp_white = 0x7f0801ad;
        public static int round_top_corners_32dp_white = 0x7f0801ae;
        public static int round_top_corners_4dp_white = 0x7f0801af;
        public static int round_top_corners_8dp_white = 0x7f0801b0;
        public static int vertical_gradient_transparent_to_white = 0x7f0801ba;
        public static int vertical_gradient_white_to_transparent = 0x7f0801bb;

        private drawable() {
        }
    }

    public static final class id {
        public static int align = 0x7f0a0049;
        public static int auto = 0x7f0a0057;
        public static int bottom = 0x7f0a0062;
        public static int center = 0x7f0a006b;
        public static int email = 0x7f0a00b0;
        public static int normal = 0x7f0a0185;
        public static int number = 0x7f0a0189;
        public static int personName = 0x7f0a01a9;
        public static int top = 0x7f0a0224;

        private id() {
        }
    }

    public static final class style {
        public static int AndroidBaseTheme = 0x7f130002;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] AspectRatioView = {0x7f040041};
        public static int AspectRatioView_aspectRatio = 0;
        public static int[] FlowLayout = {0x010100af, 0x7f0401eb, 0x7f0401ec, 0x7f0401ed, 0x7f0401ee, 0x7f0401ef, 0x7f0401f0, 0x7f0401f1, 0x7f0401f2, 0x7f04027d, 0x7f0402df};
        public static int FlowLayout_android_gravity = 0;
        public static int FlowLayout_flChildSpacing = 1;
        public static int FlowLayout_flChildSpacingForLastRow = 2;
        public static int FlowLayout_flFlow = 3;
        public static int FlowLayout_flMaxRows = 4;
        public static int FlowLayout_flMinChildSpacing = 5;
        public static int FlowLayout_flRowSpacing = 6;
        public static int FlowLayout_flRowVerticalGravity = 7;
        public static int FlowLayout_flRtl = 8;
        public static int FlowLayout_itemSpacing = 9;
        public static int FlowLayout_lineSpacing = 10;
        public static int[] MapView = {0x7f04030c};
        public static int MapView_mapStyle = 0;
        public static int[] MaterialView = {0x7f0400f9, 0x7f04015e, 0x7f04039f, 0x7f0403a0, 0x7f0403a1};
        public static int MaterialView_color = 0;
        public static int MaterialView_cornersRadius = 1;
        public static int MaterialView_outlineColor = 2;
        public static int MaterialView_outlineDashLength = 3;
        public static int MaterialView_outlineThickness = 4;
        public static int[] ProportionallyScaledView = {0x7f04025f};
        public static int ProportionallyScaledView_intrinsicSize = 0;
        public static int[] RoundLinearProgressBar = {0x7f040190, 0x7f0403d5, 0x7f0403e5};
        public static int RoundLinearProgressBar_doneColor = 0;
        public static int RoundLinearProgressBar_progress = 1;
        public static int RoundLinearProgressBar_remainingColor = 2;
        public static int[] TextInputView = {0x7f0404be};
        public static int TextInputView_textFont = 0;
        public static int[] TextView = {0x7f0404be, 0x7f0404f5, 0x7f0404f7};
        public static int TextView_textFont = 0;
        public static int TextView_toEllipsize = 1;
        public static int TextView_toStrikeThrough = 2;

        private styleable() {
        }
    }
}
