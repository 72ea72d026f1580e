package ic.gui;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int blurRadius = 0x7f04007c;
        public static int color = 0x7f0400f9;
        public static int cornersRadius = 0x7f04015e;
        public static int isTouchable = 0x7f040267;
        public static int tintColor = 0x7f0404e3;
        public static int toInvalidateConstantly = 0x7f0404f6;

        private attr() {
        }
    }

    public static final class id {
        public static int pdfView = 0x7f0a01a6;

        private id() {
        }
    }

    public static final class layout {
        public static int pdf = 0x7f0d007b;

        private layout() {
        }
    }

    public static final class style {
        public static int DatePickerCalendar = 0x7f130123;
        public static int DatePickerDefault = 0x7f130124;
        public static int DatePickerSpinners = 0x7f130125;
        public static int Splash = 0x7f1301ba;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] BlurView = {0x7f04007c, 0x7f04015e, 0x7f0404f6};
        public static int BlurView_blurRadius = 0;
        public static int BlurView_cornersRadius = 1;
        public static int BlurView_toInvalidateConstantly = 2;
        public static int[] FrameLayout = {0x7f040267};
        public static int FrameLayout_isTouchable = 0;
        public static int[] IndeterminateProgressIndicator = {0x7f0400f9};
        public static int IndeterminateProgressIndicator_color = 0;
        public static int[] RelativeLayout = {0x7f040267};
        public static int RelativeLayout_isTouchable = 0;
        public static int[] ShimmerView = {0x7f04015e, 0x7f0404e3};
        public static int ShimmerView_cornersRadius = 0;
        public static int ShimmerView_tintColor = 1;

        private styleable() {
        }
    }
}
