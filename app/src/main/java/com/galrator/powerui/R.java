package com.galrator.powerui;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int slide_in_bottom = 0x7f010024;
        public static int slide_in_left = 0x7f010025;
        public static int slide_in_right = 0x7f010026;
        public static int slide_out_bottom = 0x7f010027;
        public static int slide_out_left = 0x7f010028;
        public static int slide_out_right = 0x7f010029;
    }

    public static final class attr {
        private attr() {
        }

        public static int districtCodeSelectedStrokeColor = 0x7f040154;
        public static int districtCodeStrokeColor = 0x7f040155;
        public static int districtCodeTextColor = 0x7f040156;
        public static int emptyLayoutId = 0x7f040179;
        public static int errorLayoutClass = 0x7f04018e;
        public static int errorLayoutId = 0x7f04018f;
        public static int forceStatusBarColor = 0x7f0401d1;
        public static int imageToolbarBackground = 0x7f040200;
        public static int imageToolbarBackgroundColor = 0x7f040201;
        public static int imageToolbarElevation = 0x7f040202;
        public static int imageToolbarImageAlpha = 0x7f040203;
        public static int imageToolbarImageSrc = 0x7f040204;
        public static int imageToolbarImageTint = 0x7f040205;
        public static int imageToolbarScaleX = 0x7f040206;
        public static int loadingLayoutId = 0x7f0402a4;
        public static int secondaryToolbarColor = 0x7f040378;
        public static int themeAppBarColor = 0x7f04042a;
        public static int themeName = 0x7f04042c;
        public static int toolbarColor = 0x7f04044c;
    }

    public static final class color {
        private color() {
        }

        public static int accent = 0x7f060019;
        public static int active_link = 0x7f06001c;
        public static int active_link_background = 0x7f06001d;
        public static int assignment_status_no_incomplete = 0x7f060023;
        public static int assignment_status_no_late = 0x7f060024;
        public static int assignment_status_no_missing = 0x7f060025;
        public static int assignments_background = 0x7f060026;
        public static int assignments_recent_end = 0x7f060027;
        public static int assignments_recent_start = 0x7f060028;
        public static int assignments_status_end = 0x7f060029;
        public static int assignments_status_start = 0x7f06002a;
        public static int assignments_upcoming_end = 0x7f06002b;
        public static int assignments_upcoming_start = 0x7f06002c;
        public static int black = 0x7f060032;
        public static int black_10 = 0x7f060033;
        public static int black_90 = 0x7f060034;
        public static int border = 0x7f060036;
        public static int bottom_bar = 0x7f060037;
        public static int brand_blue_dark = 0x7f060038;
        public static int brand_blue_light = 0x7f060039;
        public static int calendar_border_color = 0x7f060046;
        public static int calendar_day_number_color = 0x7f060047;
        public static int calendar_disabled_day_number_color = 0x7f060048;
        public static int calendar_empty_background_color = 0x7f060049;
        public static int calendar_no_items_message_color = 0x7f06004a;
        public static int calendar_selected_day_number_color = 0x7f06004b;
        public static int calendar_today_color = 0x7f06004c;
        public static int calendar_weekday_color = 0x7f06004d;
        public static int class_details_background = 0x7f060055;
        public static int class_grid_background = 0x7f060056;
        public static int dark_gray = 0x7f060062;
        public static int dashboard_blue = 0x7f060063;
        public static int dashboard_header_green = 0x7f060064;
        public static int dashboard_header_orange = 0x7f060065;
        public static int dashboard_header_red = 0x7f060066;
        public static int dashboard_more_logo_background = 0x7f060067;
        public static int dashboard_tab = 0x7f060068;
        public static int dashboard_toolbar_background = 0x7f060069;
        public static int dashboard_widget_background = 0x7f06006a;
        public static int delete = 0x7f06006c;
        public static int gray = 0x7f06009e;
        public static int light_gray = 0x7f0600a9;
        public static int link = 0x7f0600aa;
        public static int menu_item = 0x7f0600d0;
        public static int more_header = 0x7f0600d1;
        public static int more_header_dark = 0x7f0600d2;
        public static int off_white = 0x7f060108;
        public static int onboarding_input_background = 0x7f060109;
        public static int onboarding_insecure = 0x7f06010a;
        public static int onboarding_primary = 0x7f06010b;
        public static int onboarding_secondary = 0x7f06010c;
        public static int onboarding_secure = 0x7f06010d;
        public static int primary = 0x7f060115;
        public static int schedule_email_link = 0x7f060121;
        public static int schedule_empty_background_color = 0x7f060122;
        public static int schedule_no_classes_message_color = 0x7f060123;
        public static int schedule_tab_indicator_color = 0x7f060124;
        public static int schedule_toolbar_color = 0x7f060125;
        public static int scrim = 0x7f060129;
        public static int translusent_flag = 0x7f06013b;
        public static int translusent_flag_navigation = 0x7f06013c;
        public static int transparent = 0x7f06013d;
        public static int white = 0x7f06013e;
        public static int window_background_dark = 0x7f06013f;
        public static int window_background_light = 0x7f060140;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int assignment_attribute_icon = 0x7f070053;
        public static int bottomsheet_modal_header_height = 0x7f070054;
        public static int bottomsheet_modal_padding_end = 0x7f070055;
        public static int bottomsheet_modal_padding_start = 0x7f070056;
        public static int card_gutter = 0x7f070059;
        public static int class_grid_abs_width = 0x7f07005d;
        public static int class_grid_course_width = 0x7f07005e;
        public static int class_grid_grade_width = 0x7f07005f;
        public static int class_grid_header_row_height = 0x7f070060;
        public static int class_grid_per_width = 0x7f070061;
        public static int class_grid_row_height = 0x7f070062;
        public static int onboarding_button_height = 0x7f0701a3;
        public static int onboarding_max_width = 0x7f0701a4;
        public static int rounded_ripple_radius = 0x7f0701ac;
        public static int spacing_default = 0x7f0701ae;
        public static int spacing_extra_small = 0x7f0701af;
        public static int spacing_large = 0x7f0701b0;
        public static int spacing_medium = 0x7f0701b1;
        public static int spacing_small = 0x7f0701b2;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int assignment_attribute_collected = 0x7f080057;
        public static int assignment_attribute_excluded_exempt = 0x7f080058;
        public static int assignment_attribute_incomplete = 0x7f080059;
        public static int assignment_attribute_late = 0x7f08005a;
        public static int assignment_attribute_missing = 0x7f08005b;
        public static int badge_background = 0x7f08005e;
        public static int class_grid_horizontal_divider = 0x7f08006b;
        public static int class_grid_term_cell_background = 0x7f08006c;
        public static int class_grid_vertical_divider = 0x7f08006d;
        public static int district_code_web_portal_callout = 0x7f080087;
        public static int error_tools = 0x7f080088;
        public static int gradient_assignments_recent = 0x7f080091;
        public static int gradient_assignments_status = 0x7f080092;
        public static int gradient_assignments_upcoming = 0x7f080093;
        public static int ic_bell_24dp = 0x7f0800a3;
        public static int ic_camera_24dp = 0x7f0800b0;
        public static int ic_cancel_24dp = 0x7f0800b1;
        public static int ic_circle_email_24dp = 0x7f0800b2;
        public static int ic_circle_location_on_24dp = 0x7f0800b3;
        public static int ic_circle_person_24dp = 0x7f0800b4;
        public static int ic_close_24dp = 0x7f0800b8;
        public static int ic_cloud_queue_24dp = 0x7f0800b9;
        public static int ic_dashboard_fees = 0x7f0800bc;
        public static int ic_dashboard_gpa = 0x7f0800bd;
        public static int ic_dashboard_meal = 0x7f0800be;
        public static int ic_dehaze_24dp = 0x7f0800bf;
        public static int ic_delete_24dp = 0x7f0800c0;
        public static int ic_down_arrow_24dp = 0x7f0800c1;
        public static int ic_email_24dp = 0x7f0800c2;
        public static int ic_email_notifications = 0x7f0800c3;
        public static int ic_key = 0x7f0800c5;
        public static int ic_language_24dp = 0x7f0800c7;
        public static int ic_location_on_24dp = 0x7f0800cb;
        public static int ic_lock_24dp = 0x7f0800cc;
        public static int ic_more_vert_white_24dp = 0x7f0800cd;
        public static int ic_person_24dp = 0x7f0800d2;
        public static int ic_pslogo_header_cropped_rotated = 0x7f0800d5;
        public static int ic_push_notifications = 0x7f0800d6;
        public static int ic_refresh_primary_color_24dp = 0x7f0800d7;
        public static int ic_search_24dp = 0x7f0800da;
        public static int ic_star_white_24dp = 0x7f0800e6;
        public static int ic_thumbs_up = 0x7f0800e7;
        public static int ic_uc_arrow_down = 0x7f0800e8;
        public static int ic_uc_arrow_up = 0x7f0800e9;
        public static int ic_uc_catalog = 0x7f0800ea;
        public static int ic_uc_checkmark = 0x7f0800eb;
        public static int ic_uc_clock = 0x7f0800ec;
        public static int ic_uc_desk = 0x7f0800ed;
        public static int ic_uc_documents = 0x7f0800ee;
        public static int ic_uc_exclamation = 0x7f0800ef;
        public static int ic_uc_fax = 0x7f0800f0;
        public static int ic_uc_gear = 0x7f0800f1;
        public static int ic_uc_incomplete = 0x7f0800f2;
        public static int ic_uc_location_pin = 0x7f0800f3;
        public static int ic_uc_message_bubble = 0x7f0800f4;
        public static int ic_uc_message_bubbles = 0x7f0800f5;
        public static int ic_uc_missing = 0x7f0800f6;
        public static int ic_uc_note = 0x7f0800f7;
        public static int ic_uc_phone = 0x7f0800f8;
        public static int ic_uc_star = 0x7f0800f9;
        public static int ic_uc_target = 0x7f0800fa;
        public static int ic_uc_trophy = 0x7f0800fb;
        public static int ic_uc_user_board = 0x7f0800fc;
        public static int ic_uc_user_card = 0x7f0800fd;
        public static int ic_uc_user_desk_ban = 0x7f0800fe;
        public static int ic_up_arrow_24dp = 0x7f0800ff;
        public static int ic_upload_24dp = 0x7f080100;
        public static int ic_users_group = 0x7f080101;
        public static int ic_users_message_bubbles = 0x7f080102;
        public static int ic_warning_24dp = 0x7f080103;
        public static int linear_layout_vertical_divider = 0x7f080104;
        public static int login_logo = 0x7f080106;
        public static int galrator_login_logo = 0x7f08012b;
        public static int progress_bar_circle_ps_theme = 0x7f08012d;
        public static int progress_bar_round = 0x7f08012e;
        public static int ripple_dashboard_blue = 0x7f080130;
        public static int rounded_edit_text = 0x7f080131;
        public static int rounded_ripple = 0x7f080132;
        public static int rounded_ripple_background = 0x7f080133;
        public static int selectable_item_background = 0x7f080135;
        public static int tab_background_color = 0x7f080137;
    }

    public static final class id {
        private id() {
        }

        public static int absencesCount = 0x7f090011;
        public static int action_authenticationFragment_to_chromeCustomTab = 0x7f09003e;
        public static int action_authenticationFragment_to_samlFragment = 0x7f09003f;
        public static int action_districtCodeFragment_to_authenticationFragment = 0x7f090054;
        public static int action_global_districtCodeFragment = 0x7f090057;
        public static int action_global_offlineFragment = 0x7f090058;
        public static int action_mobileTeamFragment_to_mobileTeamDetailsFragment = 0x7f09005e;
        public static int additionalThanksTextView = 0x7f09006b;
        public static int appBar = 0x7f090082;
        public static int appBarLayout = 0x7f090083;
        public static int attributeContainer = 0x7f090095;
        public static int authenticationFragment = 0x7f090097;
        public static int backgroundGradientView = 0x7f09009d;
        public static int backgroundIconImageView = 0x7f09009e;
        public static int backgroundImageView = 0x7f09009f;
        public static int badgeTextView = 0x7f0900a1;
        public static int bioHeader = 0x7f0900a8;
        public static int bioTextView = 0x7f0900a9;
        public static int bottomSheet = 0x7f0900ae;
        public static int bottomSheetHeader = 0x7f0900af;
        public static int button = 0x7f0900ba;
        public static int cardView = 0x7f0900c3;
        public static int cardViewBottom = 0x7f0900c4;
        public static int cardViewContainer = 0x7f0900c5;
        public static int cardViewTop = 0x7f0900c6;
        public static int categoryTextView = 0x7f0900c8;
        public static int checkbox = 0x7f0900d5;
        public static int chromeCustomTab = 0x7f0900dc;
        public static int classOverviewRecyclerView = 0x7f0900e6;
        public static int classOverviewTabLayout = 0x7f0900e7;
        public static int classOverviewViewPager = 0x7f0900e9;
        public static int clearParentStudentPreference = 0x7f0900ec;
        public static int collectedTextView = 0x7f0900f5;
        public static int confirmPasswordTextInput = 0x7f0900f8;
        public static int confirmPasswordTextInputLayout = 0x7f0900f9;
        public static int constraintLayout = 0x7f0900fc;
        public static int container = 0x7f0900fd;
        public static int continueButton = 0x7f090101;
        public static int coordinatorLayout = 0x7f090105;
        public static int dateTextView = 0x7f090114;
        public static int descriptionTextView = 0x7f09011f;
        public static int detailsLabel = 0x7f090125;
        public static int dialogContent = 0x7f090126;
        public static int districtCodeContainer = 0x7f090131;
        public static int districtCodeFragment = 0x7f090132;
        public static int districtCodeHeaderTextView = 0x7f090133;
        public static int districtCodeInput = 0x7f090134;
        public static int districtSearch = 0x7f090135;
        public static int districtSubtitle = 0x7f090136;
        public static int districtTitle = 0x7f090137;
        public static int drawerLayout = 0x7f090140;
        public static int emailRecoverInput = 0x7f09014c;
        public static int emptyIconImageView = 0x7f090150;
        public static int enterServerAddress = 0x7f09015a;
        public static int errorText = 0x7f09015b;
        public static int errorTextView = 0x7f09015c;
        public static int excludedTextView = 0x7f09015d;
        public static int exemptTextView = 0x7f09015e;
        public static int findDistrictCodeButton = 0x7f09016e;
        public static int findOnPortal = 0x7f09016f;
        public static int forgotButton = 0x7f09017c;
        public static int fragmentContainer = 0x7f09017e;
        public static int gradeTextView = 0x7f09018a;
        public static int group = 0x7f090192;
        public static int headerConstraintLayout = 0x7f090198;
        public static int headerTextView = 0x7f090199;
        public static int header_term_label = 0x7f09019a;
        public static int hostnameTextView = 0x7f0901a3;
        public static int imageToolbar = 0x7f0901af;
        public static int imageView = 0x7f0901b0;
        public static int incompleteTextView = 0x7f0901b4;
        public static int infoTextView = 0x7f0901b6;
        public static int inputConstraintLayout = 0x7f0901b9;
        public static int internalToolbar = 0x7f0901ba;
        public static int lateTextView = 0x7f0901c2;
        public static int layerIcon = 0x7f0901c3;
        public static int layerIconBackground = 0x7f0901c4;
        public static int loading_indeterminate = 0x7f0901d2;
        public static int loading_indeterminate_scrim = 0x7f0901d3;
        public static int locationTextView = 0x7f0901d5;
        public static int logoImageView = 0x7f0901d7;
        public static int missingTextView = 0x7f0901f5;
        public static int mobileTeamDetailsFragment = 0x7f0901f6;
        public static int mobileTeamFragment = 0x7f0901f7;
        public static int mobile_team_nav_graph = 0x7f0901f8;
        public static int nameTextView = 0x7f09021a;
        public static int navigationView = 0x7f09021f;
        public static int needAccountButton = 0x7f090225;
        public static int nestedScrollView = 0x7f090226;
        public static int newLabel = 0x7f09022a;
        public static int newPasswordTextInput = 0x7f09022b;
        public static int newPasswordTextInputLayout = 0x7f09022c;
        public static int offlineFragment = 0x7f090238;
        public static int onboarding_nav_graph = 0x7f09023d;
        public static int parentAccountTextView = 0x7f090244;
        public static int passwordInput = 0x7f090248;
        public static int passwordLettersNumbers = 0x7f090249;
        public static int passwordMinLength = 0x7f09024a;
        public static int passwordMixedCase = 0x7f09024b;
        public static int passwordSpecialCharacter = 0x7f09024c;
        public static int passwordTextInputLayout = 0x7f09024d;
        public static int percentageProgressBar = 0x7f090254;
        public static int percentageProgressBarContainer = 0x7f090255;
        public static int percentageTextView = 0x7f090256;
        public static int periodName = 0x7f090259;
        public static int pointsTextView = 0x7f090260;
        public static int portalImage = 0x7f090261;
        public static int previousGradeContainer = 0x7f090268;
        public static int previousGradeImageView = 0x7f090269;
        public static int previousGradeTextView = 0x7f09026a;
        public static int progressBar = 0x7f09026d;
        public static int radioButton = 0x7f090273;
        public static int recentDistrictTitle = 0x7f090275;
        public static int recentDistricts = 0x7f090276;
        public static int recoverUsernameParent = 0x7f090277;
        public static int recyclerView = 0x7f090279;
        public static int refreshButton = 0x7f09027b;
        public static int refreshConstraintLayout = 0x7f09027c;
        public static int refreshImage = 0x7f09027d;
        public static int refreshSpinner = 0x7f09027f;
        public static int resetBothStudent = 0x7f090282;
        public static int resetPasswordParent = 0x7f090283;
        public static int roleTextView = 0x7f09028c;
        public static int samlFragment = 0x7f090294;
        public static int schoolNameTextView = 0x7f0902a0;
        public static int searchView = 0x7f0902a7;
        public static int sectionIconImageView = 0x7f0902b3;
        public static int sectionName = 0x7f0902b5;
        public static int sectionNameTextView = 0x7f0902b6;
        public static int sectionTeacherContainer = 0x7f0902b7;
        public static int securityButton = 0x7f0902b9;
        public static int serverAddressInput = 0x7f0902c1;
        public static int signInButton = 0x7f0902c8;
        public static int statefulLayout = 0x7f0902f1;
        public static int statusBarGuideline = 0x7f0902f5;
        public static int studentImageView = 0x7f0902f9;
        public static int studentNameTextView = 0x7f0902fa;
        public static int studentRadioButton = 0x7f0902fb;
        public static int subtitleTextView = 0x7f0902fe;
        public static int tabLayout = 0x7f090306;
        public static int teacherCommentTextView = 0x7f090318;
        public static int teacherName = 0x7f09031c;
        public static int teamMemberCircleImage = 0x7f09031f;
        public static int teamMemberContainer = 0x7f090320;
        public static int teamMemberToolbarPhoto = 0x7f090321;
        public static int termTextView = 0x7f090323;
        public static int term_grade_percent = 0x7f090324;
        public static int term_letter_grade = 0x7f090325;
        public static int textInputLayout = 0x7f09032e;
        public static int textView = 0x7f090333;
        public static int title = 0x7f09033f;
        public static int titleTextView = 0x7f090342;
        public static int toolbar = 0x7f090343;
        public static int toolbarCustomContainer = 0x7f090344;
        public static int toolbarCustomSubtitle = 0x7f090345;
        public static int toolbarCustomTitle = 0x7f090346;
        public static int usernameInput = 0x7f090360;
        public static int usernameRecoverInput = 0x7f090361;
        public static int usernameTextInputLayout = 0x7f090362;
        public static int valueTextView = 0x7f090363;
        public static int viewPager = 0x7f090367;
        public static int webView = 0x7f090370;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_debug = 0x7f0c001e;
        public static int cell_classgrid_absences = 0x7f0c0027;
        public static int cell_classgrid_course = 0x7f0c0028;
        public static int cell_classgrid_header_absences = 0x7f0c0029;
        public static int cell_classgrid_header_course = 0x7f0c002a;
        public static int cell_classgrid_header_period = 0x7f0c002b;
        public static int cell_classgrid_header_term = 0x7f0c002c;
        public static int cell_classgrid_period = 0x7f0c002d;
        public static int cell_classgrid_term = 0x7f0c002e;
        public static int cell_classoverview_section_card = 0x7f0c002f;
        public static int cell_districtsearch_district = 0x7f0c0033;
        public static int cell_districtsearch_header = 0x7f0c0034;
        public static int cell_global_assignment = 0x7f0c0037;
        public static int cell_global_attendance_mark = 0x7f0c0038;
        public static int cell_global_button_footer = 0x7f0c0039;
        public static int cell_global_selectable_student = 0x7f0c003a;
        public static int cell_global_selectable_term = 0x7f0c003b;
        public static int cell_global_simple_header = 0x7f0c003c;
        public static int cell_global_standard_grade = 0x7f0c003d;
        public static int cell_mobileteam_additional_thanks = 0x7f0c003e;
        public static int cell_mobileteam_member = 0x7f0c003f;
        public static int cell_recentdistricts_district = 0x7f0c0040;
        public static int dialog_saml = 0x7f0c0054;
        public static int fragment_about_custom_menu_item = 0x7f0c005a;
        public static int fragment_authentication = 0x7f0c0060;
        public static int fragment_district_code = 0x7f0c0067;
        public static int fragment_district_search = 0x7f0c0068;
        public static int fragment_enter_server_address = 0x7f0c0069;
        public static int fragment_error_details = 0x7f0c006a;
        public static int fragment_find_district_code_bottom_sheet = 0x7f0c006c;
        public static int fragment_forgot_password = 0x7f0c006d;
        public static int fragment_forgot_username = 0x7f0c006e;
        public static int fragment_full_screen_dialog = 0x7f0c0070;
        public static int fragment_mobile_team = 0x7f0c0074;
        public static int fragment_mobile_team_details = 0x7f0c0075;
        public static int fragment_more_info_web_view = 0x7f0c0077;
        public static int fragment_onboarding_find_on_portal = 0x7f0c0078;
        public static int fragment_onboarding_offline = 0x7f0c0079;
        public static int fragment_recent_districts = 0x7f0c007c;
        public static int fragment_recover_account_bottom_sheet = 0x7f0c007d;
        public static int fragment_reset_password = 0x7f0c007e;
        public static int fragment_saml = 0x7f0c007f;
        public static int include_popup_recycler_view = 0x7f0c008c;
        public static int include_toolbar = 0x7f0c008d;
        public static int state_basic = 0x7f0c00d4;
        public static int state_basic_subtitle = 0x7f0c00d5;
        public static int state_loading_indeterminate = 0x7f0c00d6;
        public static int state_loading_indeterminate_scrim = 0x7f0c00d7;
        public static int view_class_overview = 0x7f0c00ea;
        public static int view_class_overview_current_term_tab = 0x7f0c00eb;
        public static int view_error = 0x7f0c00ed;
        public static int view_image_toolbar = 0x7f0c00ee;
    }

    public static final class menu {
        private menu() {
        }

        public static int find_district_code_menu = 0x7f0d0000;
        public static int menu_authentication_fragment = 0x7f0d0002;
        public static int menu_recover_account = 0x7f0d000a;
        public static int menu_saml_fragment = 0x7f0d000b;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int mobile_team_nav_graph = 0x7f0f0008;
        public static int onboarding_nav_graph = 0x7f0f000a;
    }

    public static final class raw {
        private raw() {
        }

        public static int acknowledgements = 0x7f110000;
        public static int help = 0x7f110002;
        public static int privacy = 0x7f110003;
    }

    public static final class string {
        private string() {
        }

        public static int ErrorView = 0x7f120000;
        public static int about_view_galrator_mobile = 0x7f12001c;
        public static int about_view_version = 0x7f12001d;
        public static int accessibility_view_state_default_content = 0x7f12001e;
        public static int accessibility_view_state_default_empty = 0x7f12001f;
        public static int accessibility_view_state_default_error = 0x7f120020;
        public static int accessibility_view_state_default_loading = 0x7f120021;
        public static int accessibility_view_state_district_search_content = 0x7f120022;
        public static int authentication_helper_canada_message = 0x7f12002b;
        public static int authentication_helper_canada_title = 0x7f12002c;
        public static int authentication_helper_not_supported_allows_access_message = 0x7f12002d;
        public static int authentication_helper_not_supported_allows_access_title = 0x7f12002e;
        public static int authentication_helper_not_supported_message = 0x7f12002f;
        public static int authentication_helper_not_supported_title = 0x7f120030;
        public static int authentication_helper_sis_update_required_for_uc_message = 0x7f120031;
        public static int authentication_helper_sis_update_required_for_uc_title = 0x7f120032;
        public static int calendar_day_of_week_friday = 0x7f120037;
        public static int calendar_day_of_week_monday = 0x7f120038;
        public static int calendar_day_of_week_saturday = 0x7f120039;
        public static int calendar_day_of_week_sunday = 0x7f12003a;
        public static int calendar_day_of_week_thursday = 0x7f12003b;
        public static int calendar_day_of_week_tuesday = 0x7f12003c;
        public static int calendar_day_of_week_wednesday = 0x7f12003d;
        public static int calendar_item_description = 0x7f12003e;
        public static int calendar_item_description_no_items = 0x7f12003f;
        public static int calendar_item_description_one = 0x7f120040;
        public static int calendar_next_month = 0x7f120041;
        public static int calendar_previous_month = 0x7f120042;
        public static int content_description_blank = 0x7f120063;
        public static int content_description_district_code_input = 0x7f120064;
        public static int content_description_security_button = 0x7f120065;
        public static int disabled_for_UC_body = 0x7f12006a;
        public static int disabled_for_UC_title = 0x7f12006b;
        public static int ecollect_upgraded_body = 0x7f12006d;
        public static int email_notifications_connection_error = 0x7f12006e;
        public static int email_notifications_disabled_access_by_school = 0x7f12006f;
        public static int email_notifications_disabled_access_by_your_school = 0x7f120070;
        public static int email_notifications_disabled_by_school = 0x7f120071;
        public static int email_notifications_disabled_by_your_school = 0x7f120072;
        public static int email_notifications_error = 0x7f120073;
        public static int email_notifications_no_frequency_set = 0x7f120074;
        public static int lorem = 0x7f120289;
        public static int lorem_error = 0x7f12028a;
        public static int mobile_team_additional_thanks = 0x7f1202a2;
        public static int mobile_team_additional_thanks_members = 0x7f1202a3;
        public static int mobile_team_details_bio_header = 0x7f1202a4;
        public static int mobile_team_image = 0x7f1202a5;
        public static int mobile_team_list_alumni_header = 0x7f1202a6;
        public static int mobile_team_list_current_header = 0x7f1202a7;
        public static int mobile_team_list_title = 0x7f1202a8;
        public static int mobile_team_meet_the_mobile_team = 0x7f1202a9;
        public static int mobile_team_mobile_team = 0x7f1202aa;
        public static int mobile_team_role_director_of_engineering = 0x7f1202ab;
        public static int mobile_team_role_engineering_manager = 0x7f1202ac;
        public static int mobile_team_role_mobile_architect = 0x7f1202ad;
        public static int mobile_team_role_principal_software_engineer = 0x7f1202ae;
        public static int mobile_team_role_product_owner = 0x7f1202af;
        public static int mobile_team_role_software_engineer = 0x7f1202b0;
        public static int mobile_team_role_software_qa_engineer = 0x7f1202b1;
        public static int mobile_team_role_sr_director_of_product_management = 0x7f1202b2;
        public static int mobile_team_role_sr_software_engineer = 0x7f1202b3;
        public static int mobile_team_role_sr_sofware_qa_engineer_lead = 0x7f1202b4;
        public static int mobile_team_role_sr_technical_writer = 0x7f1202b5;
        public static int mobile_team_role_ui_ux_designer = 0x7f1202b6;
        public static int notifications_disclaimer_body = 0x7f1202e0;
        public static int notifications_disclaimer_title = 0x7f1202e1;
        public static int ok = 0x7f1202e3;
        public static int onboarding_authentication_forgot_button = 0x7f1202e4;
        public static int onboarding_authentication_invalid_credentials_message = 0x7f1202e5;
        public static int onboarding_authentication_invalid_credentials_title = 0x7f1202e6;
        public static int onboarding_authentication_password_hint = 0x7f1202e7;
        public static int onboarding_authentication_username_hint = 0x7f1202e8;
        public static int onboarding_districtcode_error_invalid_district_code = 0x7f1202e9;
        public static int onboarding_districtcode_error_student_access_disabled = 0x7f1202ea;
        public static int onboarding_districtcode_find_district_code_button = 0x7f1202eb;
        public static int onboarding_districtcode_header = 0x7f1202ec;
        public static int onboarding_districtcode_info = 0x7f1202ed;
        public static int onboarding_districtcode_need_account_button = 0x7f1202ee;
        public static int onboarding_districtcode_need_account_message = 0x7f1202ef;
        public static int onboarding_districtcode_need_account_title = 0x7f1202f0;
        public static int onboarding_districtsearch_find_on_website = 0x7f1202f1;
        public static int onboarding_enterserveraddress_footer = 0x7f1202f2;
        public static int onboarding_enterserveraddress_hint = 0x7f1202f3;
        public static int onboarding_enterserveraddress_title = 0x7f1202f4;
        public static int onboarding_finddistrictcodebottomsheet_header = 0x7f1202f5;
        public static int onboarding_finddistrictcodebottomsheet_portal = 0x7f1202f6;
        public static int onboarding_finddistrictcodebottomsheet_search = 0x7f1202f7;
        public static int onboarding_finddistrictcodebottomsheet_server_address = 0x7f1202f8;
        public static int onboarding_findonportal_message = 0x7f1202f9;
        public static int onboarding_forgotaccountbottomsheet_parent_password = 0x7f1202fa;
        public static int onboarding_forgotaccountbottomsheet_parent_username = 0x7f1202fb;
        public static int onboarding_forgotaccountbottomsheet_reset_both = 0x7f1202fc;
        public static int onboarding_forgotaccountbottomsheet_student_message = 0x7f1202fd;
        public static int onboarding_forgotaccountbottomsheet_student_title = 0x7f1202fe;
        public static int onboarding_forgotpassword_success_message = 0x7f1202ff;
        public static int onboarding_forgotusername_email_sent_message = 0x7f120300;
        public static int onboarding_forgotusername_success_title = 0x7f120301;
        public static int onboarding_input_email_hint = 0x7f120302;
        public static int onboarding_input_username_hint = 0x7f120303;
        public static int onboarding_offline_description = 0x7f120304;
        public static int onboarding_offline_sign_in_not_available = 0x7f120305;
        public static int onboarding_resetpassword_rule_header = 0x7f120306;
        public static int onboarding_resetpassword_rule_letters_and_numbers = 0x7f120307;
        public static int onboarding_resetpassword_rule_min_length = 0x7f120308;
        public static int onboarding_resetpassword_rule_mix_of_case = 0x7f120309;
        public static int onboarding_resetpassword_rule_special_characters = 0x7f12030a;
        public static int onboarding_resetpassword_success_title = 0x7f12030b;
        public static int onboarding_saml_clear_preference = 0x7f12030c;
        public static int onboarding_samldialog_account_verification_message = 0x7f12030d;
        public static int onboarding_samldialog_account_verification_title = 0x7f12030e;
        public static int onboarding_samldialog_parent_button = 0x7f12030f;
        public static int onboarding_samldialog_save_preference = 0x7f120310;
        public static int onboarding_samldialog_student_button = 0x7f120311;
        public static int onboarding_singlesignon_welcome_message = 0x7f120312;
        public static int onboarding_ssl_certificate_error_message = 0x7f120313;
        public static int onboarding_ssl_certificate_error_title = 0x7f120314;
        public static int profile_settings_delete_photo = 0x7f12031d;
        public static int profile_settings_problem_uploading_photo_message = 0x7f12031e;
        public static int profile_settings_problem_uploading_photo_title = 0x7f12031f;
        public static int profile_settings_take_photo = 0x7f120320;
        public static int profile_settings_upload_photo = 0x7f120321;
        public static int profile_settings_use_default_photo = 0x7f120322;
        public static int queue_status = 0x7f120328;
        public static int template_email_sent_to = 0x7f12033e;
        public static int template_from_to = 0x7f12033f;
        public static int template_grade_minus = 0x7f120340;
        public static int template_grade_plus = 0x7f120341;
        public static int template_photo_of = 0x7f120344;
        public static int version_requirment = 0x7f12034b;
        public static int version_requirment_alert = 0x7f12034c;
        public static int version_requirment_error_description = 0x7f12034d;
    }

    public static final class style {
        private style() {
        }

        public static int Animation_GalraTor_Dialog = 0x7f130009;
        public static int Animation_GalraTor_PopUp = 0x7f13000a;
        public static int Base_Theme_GalraTor = 0x7f13006c;
        public static int Base_Theme_GalraTor_Dark = 0x7f13006d;
        public static int Base_Theme_GalraTor_Light = 0x7f13006e;
        public static int Base_Theme_GalraTor_Onboarding = 0x7f13006f;
        public static int TextAppearance_GalraTor_Body1 = 0x7f1301ab;
        public static int TextAppearance_GalraTor_Body1_Inverted = 0x7f1301ac;
        public static int TextAppearance_GalraTor_Body2 = 0x7f1301ad;
        public static int TextAppearance_GalraTor_Body2_Inverted = 0x7f1301ae;
        public static int TextAppearance_GalraTor_BottomSheet_Modal_Header = 0x7f1301af;
        public static int TextAppearance_GalraTor_Button = 0x7f1301b0;
        public static int TextAppearance_GalraTor_Button_Inverted = 0x7f1301b1;
        public static int TextAppearance_GalraTor_Button_NotAllCaps = 0x7f1301b2;
        public static int TextAppearance_GalraTor_Caption = 0x7f1301b3;
        public static int TextAppearance_GalraTor_Caption_Inverted = 0x7f1301b4;
        public static int TextAppearance_GalraTor_Chip = 0x7f1301b5;
        public static int TextAppearance_GalraTor_Chip_Inverted = 0x7f1301b6;
        public static int TextAppearance_GalraTor_Headline1 = 0x7f1301b7;
        public static int TextAppearance_GalraTor_Headline1_Inverted = 0x7f1301b8;
        public static int TextAppearance_GalraTor_Headline2 = 0x7f1301b9;
        public static int TextAppearance_GalraTor_Headline2_Inverted = 0x7f1301ba;
        public static int TextAppearance_GalraTor_Headline3 = 0x7f1301bb;
        public static int TextAppearance_GalraTor_Headline3_Inverted = 0x7f1301bc;
        public static int TextAppearance_GalraTor_Headline4 = 0x7f1301bd;
        public static int TextAppearance_GalraTor_Headline4_Inverted = 0x7f1301be;
        public static int TextAppearance_GalraTor_Headline5 = 0x7f1301bf;
        public static int TextAppearance_GalraTor_Headline5_Inverted = 0x7f1301c0;
        public static int TextAppearance_GalraTor_Headline6 = 0x7f1301c1;
        public static int TextAppearance_GalraTor_Headline6_Inverted = 0x7f1301c2;
        public static int TextAppearance_GalraTor_Overline = 0x7f1301c3;
        public static int TextAppearance_GalraTor_Overline_Condensed = 0x7f1301c4;
        public static int TextAppearance_GalraTor_Overline_Inverted = 0x7f1301c5;
        public static int TextAppearance_GalraTor_PopupMenu_Header = 0x7f1301c6;
        public static int TextAppearance_GalraTor_Subtitle1 = 0x7f1301c7;
        public static int TextAppearance_GalraTor_Subtitle1_Inverted = 0x7f1301c8;
        public static int TextAppearance_GalraTor_Subtitle2 = 0x7f1301c9;
        public static int TextAppearance_GalraTor_Subtitle2_Inverted = 0x7f1301ca;
        public static int TextAppearance_GalraTor_Tab = 0x7f1301cb;
        public static int ThemeOverlay_GalraTor_Dark_ActionBar = 0x7f130258;
        public static int ThemeOverlay_GalraTor_Dark_Popup = 0x7f130259;
        public static int ThemeOverlay_GalraTor_Light_ActionBar = 0x7f13025a;
        public static int ThemeOverlay_GalraTor_Light_Popup = 0x7f13025b;
        public static int Theme_GalraTor = 0x7f13021d;
        public static int Theme_GalraTor_BottomSheet_Modal = 0x7f13021e;
        public static int Theme_GalraTor_BottomSheet_Modal_Header = 0x7f13021f;
        public static int Theme_GalraTor_Dark = 0x7f130220;
        public static int Theme_GalraTor_Dialog = 0x7f130221;
        public static int Theme_GalraTor_Dialog_FullScreen = 0x7f130222;
        public static int Theme_GalraTor_Launcher = 0x7f130223;
        public static int Theme_GalraTor_Onboarding = 0x7f130224;
        public static int Theme_GalraTor_Onboarding_ControlTintPrimary = 0x7f130225;
        public static int Theme_GalraTor_Onboarding_Dialog_FullScreen = 0x7f130226;
        public static int Theme_GalraTor_Onboarding_NavigationView = 0x7f130227;
        public static int Widget_GalraTor_BottomNavigation = 0x7f13032b;
        public static int Widget_GalraTor_Button = 0x7f13032c;
        public static int Widget_GalraTor_Button_Onboarding = 0x7f13032d;
        public static int Widget_GalraTor_Button_Onboarding_TextButton = 0x7f13032e;
        public static int Widget_GalraTor_Button_Onboarding_TextButton_Dark = 0x7f13032f;
        public static int Widget_GalraTor_Button_SendFeedback = 0x7f130330;
        public static int Widget_GalraTor_Button_TextButton = 0x7f130331;
        public static int Widget_GalraTor_CardView = 0x7f130332;
        public static int Widget_GalraTor_CheckBox = 0x7f130333;
        public static int Widget_GalraTor_EditText = 0x7f130334;
        public static int Widget_GalraTor_ImageButton = 0x7f130335;
        public static int Widget_GalraTor_ImageButton_Inverted = 0x7f130336;
        public static int Widget_GalraTor_NavigationView = 0x7f130337;
        public static int Widget_GalraTor_ProgressBar_Horizontal = 0x7f130338;
        public static int Widget_GalraTor_RadioButton = 0x7f130339;
        public static int Widget_GalraTor_SearchView = 0x7f13033a;
        public static int Widget_GalraTor_TabLayout = 0x7f13033b;
        public static int Widget_GalraTor_TabLayout_Scrollable = 0x7f13033c;
        public static int Widget_GalraTor_TextInputLayout = 0x7f13033d;
        public static int Widget_GalraTor_TextInputLayout_Onboarding = 0x7f13033e;
        public static int Widget_GalraTor_Toolbar = 0x7f13033f;
        public static int Widget_GalraTor_Toolbar_Transparent = 0x7f130340;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] ChromeCustomTabsNavigator = {
                0x7f040378, 0x7f04044c
        };
        public static int ChromeCustomTabsNavigator_secondaryToolbarColor = 0;
        public static int ChromeCustomTabsNavigator_toolbarColor = 1;

        public static int[] DistrictCodeInput = {
                0x7f040154, 0x7f040155, 0x7f040156
        };
        public static int DistrictCodeInput_districtCodeSelectedStrokeColor = 0;
        public static int DistrictCodeInput_districtCodeStrokeColor = 1;
        public static int DistrictCodeInput_districtCodeTextColor = 2;

        public static int[] ImageToolbar = {
                0x7f040200, 0x7f040201, 0x7f040202, 0x7f040203, 0x7f040204, 0x7f040205, 0x7f040206
        };
        public static int ImageToolbar_imageToolbarBackground = 0;
        public static int ImageToolbar_imageToolbarBackgroundColor = 1;
        public static int ImageToolbar_imageToolbarElevation = 2;
        public static int ImageToolbar_imageToolbarImageAlpha = 3;
        public static int ImageToolbar_imageToolbarImageSrc = 4;
        public static int ImageToolbar_imageToolbarImageTint = 5;
        public static int ImageToolbar_imageToolbarScaleX = 6;

        public static int[] StatefulConstraintLayout = {
                0x7f040179, 0x7f04018e, 0x7f04018f, 0x7f0402a4
        };
        public static int StatefulConstraintLayout_emptyLayoutId = 0;
        public static int StatefulConstraintLayout_errorLayoutClass = 1;
        public static int StatefulConstraintLayout_errorLayoutId = 2;
        public static int StatefulConstraintLayout_loadingLayoutId = 3;

        public static int[] StatefulFrameLayout = {
                0x7f040179, 0x7f04018e, 0x7f04018f, 0x7f0402a4
        };
        public static int StatefulFrameLayout_emptyLayoutId = 0;
        public static int StatefulFrameLayout_errorLayoutClass = 1;
        public static int StatefulFrameLayout_errorLayoutId = 2;
        public static int StatefulFrameLayout_loadingLayoutId = 3;

        public static int[] StatefulLayout = {
                0x7f040179, 0x7f04018e, 0x7f04018f, 0x7f0402a4
        };
        public static int StatefulLayout_emptyLayoutId = 0;
        public static int StatefulLayout_errorLayoutClass = 1;
        public static int StatefulLayout_errorLayoutId = 2;
        public static int StatefulLayout_loadingLayoutId = 3;
    }

    public static final class transition {
        private transition() {
        }

        public static int details_transition = 0x7f150000;
        public static int mobile_team_detail_enter = 0x7f150001;
        public static int mobile_team_shared_enter = 0x7f150002;
    }

    public static final class xml {
        private xml() {
        }

        public static int preferences_debug = 0x7f160003;
    }
}
