package com.galrator.webservices;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static int network_security_config = 2132148226;
    }

    public static final class array {
        private array() {
        }

        public static int district_by_code_options = 2130903044;
        public static int facade_options = 2130903045;
        public static int frequency_options = 2130903046;
        public static int frequency_options_values = 2130903047;
        public static int mfe_options = 2130903049;
        public static int notification_preference_options = 2130903050;
    }
}
