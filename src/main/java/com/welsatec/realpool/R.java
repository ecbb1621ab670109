package com.welsatec.realpool;

public final class R {
    private R() {
    }

    public static final class color {
        public static int AppBackgroundColor = 2131099648;
        public static int BgColor = 2131099649;
        public static int TextColorBlack = 2131099650;
        public static int TextColorBlue = 2131099651;
        public static int TextColorGray = 2131099652;
        public static int TextColorRed = 2131099653;
        public static int TextColorWhite = 2131099654;
        public static int black = 2131099720;
        public static int blackground = 2131099721;
        public static int blue = 2131099722;
        public static int cyan = 2131099767;
        public static int dkgray = 2131099772;
        public static int gray = 2131099777;
        public static int green = 2131099778;
        public static int ltgray = 2131099781;
        public static int magenta = 2131099782;
        public static int orange = 2131099858;
        public static int red = 2131099867;
        public static int transparent = 2131099882;
        public static int white = 2131099883;
        public static int yellow = 2131099884;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher = 2131231002;

        private drawable() {
        }
    }

    public static final class id {
        public static int editText_prompt = 2131361985;
        public static int inputmessage = 2131362019;

        private id() {
        }
    }

    public static final class layout {
        public static int input_view = 2131558455;
        public static int main = 2131558457;

        private layout() {
        }
    }

    public static final class string {
        public static int app_id = 2131820626;
        public static int app_name = 2131820627;
        public static int app_read_storage_fail = 2131820628;
        public static int cancel = 2131820665;
        public static int confirm = 2131820707;
        public static int default_web_client_id = 2131820711;
        public static int facebook_app_id = 2131820731;
        public static int fb_login_protocol_scheme = 2131820738;
        public static int firebase_database_url = 2131820739;
        public static int gcm_defaultSenderId = 2131820742;
        public static int gift = 2131820744;
        public static int google_api_key = 2131820745;
        public static int google_app_id = 2131820746;
        public static int google_crash_reporting_api_key = 2131820747;
        public static int google_storage_bucket = 2131820748;
        public static int input_message = 2131820749;
        public static int input_phone = 2131820750;
        public static int project_id = 2131820799;
        public static int rename = 2131820807;

        private string() {
        }
    }

    public static final class style {
        public static int MyDialogStyle = 2131886297;
        public static int Theme_UPPay = 2131886412;

        private style() {
        }
    }
}
