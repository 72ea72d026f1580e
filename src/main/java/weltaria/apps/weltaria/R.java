package weltaria.apps.weltaria;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int smallicon_notification = 0x7f0801b2;
        public static int splash = 0x7f0801b3;
        public static int splash_background = 0x7f0801b4;
        public static int splash_bottom_text = 0x7f0801b5;
        public static int splash_image = 0x7f0801b6;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int icon_launcher = 0x7f0f0002;
        public static int icon_launcher_round = 0x7f0f0003;

        private mipmap() {
        }
    }

    public static final class string {
        public static int appName = 0x7f12001c;
        public static int default_web_client_id = 0x7f120058;
        public static int firebase_database_url = 0x7f1200ba;
        public static int gcm_defaultSenderId = 0x7f1200bb;
        public static int google_api_key = 0x7f1200bf;
        public static int google_app_id = 0x7f1200c0;
        public static int google_crash_reporting_api_key = 0x7f1200c1;
        public static int google_storage_bucket = 0x7f1200c2;
        public static int project_id = 0x7f120153;

        private string() {
        }
    }

    public static final class style {
        public static int Splash = 0x7f1301ba;

        private style() {
        }
    }
}
