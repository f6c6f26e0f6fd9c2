package com.brasafen.plugins.bugly;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int network_security_config = 0x7f110002;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0e0035;

        private string() {
        }
    }

    public static final class layout {
        public static final int input_dialog = 0x7f0b0068;
        public static final int splash_full_screen = 0x7f0b0083;
        public static final int splash_full_screen_horizontal = 0x7f0b0084;
        public static final int splash_screen = 0x7f0b0085;
        public static final int splash_screen_horizontal = 0x7f0b0086;

        private layout() {
        }
    }

    public static final class id {
        public static final int custom_dialog_layout_design_user_input = 0x7f08006b;
        public static final int input_dialog_ok = 0x7f0800cb;
        public static final int splash = 0x7f08014e;
        public static final int splash_img_1 = 0x7f08014f;
        public static final int splash_img_full = 0x7f080150;
        public static final int userInputDialog = 0x7f080184;

        private id() {
        }
    }
}
