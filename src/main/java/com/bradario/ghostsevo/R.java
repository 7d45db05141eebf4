package com.bradario.ghostsevo;

/**
 * Resource references
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int evoghosts_fullad_admob = 2131361823;
        public static int earn = 2131361820;
        public static int evo_ghosts_admob = 2131361821;
        public static int evoghosts_reward_admob = 2131361824;
        public static int google_license_key = 2131361828;

        public static int app_name = 2131361793;
        public static int evoghosts_banner_admob = 2131361822;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher = 2131034144;
        public static int ic_launcher_foreground = 2131034146;
        public static int ic_launcher_background = 2131034145;
        public static int ic_launcher_round = 2131034147;
    }

    public static final class style {
        private style() {
        }

        public static int GdxTheme = 2131427328;
    }

    public static final class color {
        private color() {
        }

        public static int ic_background_color = 2130903060;
        public static int background = 2130903042;
    }

}
