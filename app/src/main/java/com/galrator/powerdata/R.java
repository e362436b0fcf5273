package com.galrator.powerdata;

public final class R {

    public static final class color {
        public static int arts_end = 2131099680;
        public static int arts_progress = 2131099681;
        public static int arts_start = 2131099682;
        public static int decrease_progress = 2131099755;
        public static int foreign_end = 2131099803;
        public static int foreign_progress = 2131099804;
        public static int foreign_start = 2131099805;
        public static int hist_end = 2131099810;
        public static int hist_progress = 2131099811;
        public static int hist_start = 2131099812;
        public static int increase_progress = 2131099813;
        public static int lang_end = 2131099814;
        public static int lang_progress = 2131099815;
        public static int lang_start = 2131099816;
        public static int math_end = 2131099853;
        public static int math_progress = 2131099854;
        public static int math_start = 2131099855;
        public static int other_end = 2131099918;
        public static int other_progress = 2131099919;
        public static int other_start = 2131099920;
        public static int pe_end = 2131099921;
        public static int pe_progress = 2131099922;
        public static int pe_start = 2131099923;
        public static int sci_end = 2131099942;
        public static int sci_progress = 2131099943;
        public static int sci_start = 2131099944;
        public static int study_end = 2131099950;
        public static int study_progress = 2131099951;
        public static int study_start = 2131099952;

        private color() {
        }
    }

    public static final class string {
        public static int businesserror_invalid_user_type_message = 2131886133;
        public static int businesserror_invalid_user_type_title = 2131886134;
        public static int error_district_repository_cannot_find_code_by_url_description = 2131886197;
        public static int error_district_repository_cannot_find_code_by_url_title = 2131886198;
        public static int error_district_repository_invalid_url_title = 2131886199;
        public static int error_login_repository_invalid_email_message = 2131886212;
        public static int error_login_repository_password_match_message = 2131886213;
        public static int error_login_repository_password_match_title = 2131886214;
        public static int error_network_no_connection = 2131886215;
        public static int http_security_type_alert_cancel = 2131886391;
        public static int http_security_type_alert_continue = 2131886392;
        public static int http_security_type_alert_ok = 2131886393;
        public static int http_security_type_alert_sign_in = 2131886394;
        public static int http_security_type_alert_sign_out = 2131886395;
        public static int http_security_type_partial_your_district = 2131886396;
        public static int http_security_type_secure_message = 2131886397;
        public static int http_security_type_secure_title = 2131886398;
        public static int http_security_type_unknown_message = 2131886399;
        public static int http_security_type_unknown_title = 2131886400;
        public static int http_security_type_unsecured_message = 2131886401;
        public static int http_security_type_unsecured_title = 2131886402;
        public static int http_security_type_untrusted_message = 2131886403;
        public static int http_security_type_untrusted_title = 2131886404;
        public static int template_connection_to_district_is_secure = 2131886905;
        public static int template_connection_to_district_not_secure = 2131886906;

        private string() {
        }
    }

    public static final class drawable {
        public static int gradient_arts = 2131230864;
        public static int gradient_foreign = 2131230868;
        public static int gradient_hist = 2131230869;
        public static int gradient_lang = 2131230870;
        public static int gradient_math = 2131230871;
        public static int gradient_other = 2131230872;
        public static int gradient_pe = 2131230873;
        public static int gradient_sci = 2131230874;
        public static int gradient_study = 2131230875;
        public static int ic_section_arts = 2131230939;
        public static int ic_section_foreign = 2131230940;
        public static int ic_section_hist = 2131230941;
        public static int ic_section_lang = 2131230942;
        public static int ic_section_math = 2131230943;
        public static int ic_section_other = 2131230944;
        public static int ic_section_pe = 2131230945;
        public static int ic_section_sci = 2131230946;
        public static int ic_section_study = 2131230947;

        private drawable() {
        }
    }

    private R() {
    }
}
