package com.brasafen.plugin.google_message;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int buttonSize = 2130903127;
        public static final int circleCrop = 2130903163;
        public static final int colorScheme = 2130903186;
        public static final int font = 2130903266;
        public static final int fontProviderAuthority = 2130903268;
        public static final int fontProviderCerts = 2130903269;
        public static final int fontProviderFetchStrategy = 2130903270;
        public static final int fontProviderFetchTimeout = 2130903271;
        public static final int fontProviderPackage = 2130903272;
        public static final int fontProviderQuery = 2130903273;
        public static final int fontStyle = 2130903274;
        public static final int fontWeight = 2130903276;
        public static final int imageAspectRatio = 2130903362;
        public static final int imageAspectRatioAdjust = 2130903363;
        public static final int scopeUris = 2130903453;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        private color() {
        }

        public static final int common_google_signin_btn_text_dark = 2131034171;
        public static final int common_google_signin_btn_text_dark_default = 2131034172;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034173;
        public static final int common_google_signin_btn_text_dark_focused = 2131034174;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034175;
        public static final int common_google_signin_btn_text_light = 2131034176;
        public static final int common_google_signin_btn_text_light_default = 2131034177;
        public static final int common_google_signin_btn_text_light_disabled = 2131034178;
        public static final int common_google_signin_btn_text_light_focused = 2131034179;
        public static final int common_google_signin_btn_text_light_pressed = 2131034180;
        public static final int common_google_signin_btn_tint = 2131034181;
        public static final int notification_action_color_filter = 2131034391;
        public static final int notification_icon_bg_color = 2131034392;
        public static final int notification_material_background_media_default_color = 2131034393;
        public static final int primary_text_default_material_dark = 2131034398;
        public static final int ripple_material_light = 2131034403;
        public static final int secondary_text_default_material_dark = 2131034404;
        public static final int secondary_text_default_material_light = 2131034405;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131099749;
        public static final int compat_button_inset_vertical_material = 2131099750;
        public static final int compat_button_padding_horizontal_material = 2131099751;
        public static final int compat_button_padding_vertical_material = 2131099752;
        public static final int compat_control_corner_material = 2131099753;
        public static final int notification_action_icon_size = 2131099898;
        public static final int notification_action_text_size = 2131099899;
        public static final int notification_big_circle_margin = 2131099900;
        public static final int notification_content_margin_start = 2131099901;
        public static final int notification_large_icon_height = 2131099902;
        public static final int notification_large_icon_width = 2131099903;
        public static final int notification_main_column_padding_top = 2131099904;
        public static final int notification_media_narrow_margin = 2131099905;
        public static final int notification_right_icon_size = 2131099906;
        public static final int notification_right_side_padding_top = 2131099907;
        public static final int notification_small_icon_background_padding = 2131099908;
        public static final int notification_small_icon_size_as_large = 2131099909;
        public static final int notification_subtext_size = 2131099910;
        public static final int notification_top_pad = 2131099911;
        public static final int notification_top_pad_large_text = 2131099912;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int common_full_open_on_phone = 2131165299;
        public static final int common_google_signin_btn_icon_dark = 2131165300;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165301;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165302;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165303;
        public static final int common_google_signin_btn_icon_disabled = 2131165304;
        public static final int common_google_signin_btn_icon_light = 2131165305;
        public static final int common_google_signin_btn_icon_light_focused = 2131165306;
        public static final int common_google_signin_btn_icon_light_normal = 2131165307;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165308;
        public static final int common_google_signin_btn_text_dark = 2131165309;
        public static final int common_google_signin_btn_text_dark_focused = 2131165310;
        public static final int common_google_signin_btn_text_dark_normal = 2131165311;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165312;
        public static final int common_google_signin_btn_text_disabled = 2131165313;
        public static final int common_google_signin_btn_text_light = 2131165314;
        public static final int common_google_signin_btn_text_light_focused = 2131165315;
        public static final int common_google_signin_btn_text_light_normal = 2131165316;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165317;
        public static final int googleg_disabled_color_18 = 2131165324;
        public static final int googleg_standard_color_18 = 2131165325;
        public static final int notification_action_background = 2131165388;
        public static final int notification_bg = 2131165389;
        public static final int notification_bg_low = 2131165390;
        public static final int notification_bg_low_normal = 2131165391;
        public static final int notification_bg_low_pressed = 2131165392;
        public static final int notification_bg_normal = 2131165393;
        public static final int notification_bg_normal_pressed = 2131165394;
        public static final int notification_icon_background = 2131165395;
        public static final int notification_template_icon_bg = 2131165396;
        public static final int notification_template_icon_low_bg = 2131165397;
        public static final int notification_tile_bg = 2131165398;
        public static final int notify_panel_notification_icon_bg = 2131165399;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131230726;
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230743;
        public static final int actions = 2131230744;
        public static final int adjust_height = 2131230748;
        public static final int adjust_width = 2131230749;
        public static final int async = 2131230770;
        public static final int auto = 2131230777;
        public static final int blocking = 2131230780;
        public static final int cancel_action = 2131230788;
        public static final int chronometer = 2131230795;
        public static final int custom_dialog_layout_design_user_input = 2131230827;
        public static final int dark = 2131230828;
        public static final int end_padder = 2131230846;
        public static final int forever = 2131230863;
        public static final int icon = 2131230914;
        public static final int icon_group = 2131230915;
        public static final int icon_only = 2131230916;
        public static final int info = 2131230920;
        public static final int input_dialog_ok = 2131230923;
        public static final int italic = 2131230925;
        public static final int light = 2131230931;
        public static final int line1 = 2131230933;
        public static final int line3 = 2131230934;
        public static final int media_actions = 2131230943;
        public static final int none = 2131230959;
        public static final int normal = 2131230960;
        public static final int notification_background = 2131230961;
        public static final int notification_main_column = 2131230962;
        public static final int notification_main_column_container = 2131230963;
        public static final int right_icon = 2131231000;
        public static final int right_side = 2131231001;
        public static final int splash = 2131231054;
        public static final int splash_img_1 = 2131231055;
        public static final int splash_img_full = 2131231056;
        public static final int standard = 2131231061;
        public static final int status_bar_latest_event_content = 2131231063;
        public static final int text = 2131231075;
        public static final int text2 = 2131231076;
        public static final int time = 2131231086;
        public static final int title = 2131231087;
        public static final int userInputDialog = 2131231108;
        public static final int wide = 2131231124;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131296260;
        public static final int google_play_services_version = 2131296264;
        public static final int status_bar_notification_info_maxnum = 2131296278;
    }

    public static final class layout {
        private layout() {
        }

        public static final int input_dialog = 2131427432;
        public static final int notification_action = 2131427441;
        public static final int notification_action_tombstone = 2131427442;
        public static final int notification_media_action = 2131427443;
        public static final int notification_media_cancel_action = 2131427444;
        public static final int notification_template_big_media = 2131427445;
        public static final int notification_template_big_media_custom = 2131427446;
        public static final int notification_template_big_media_narrow = 2131427447;
        public static final int notification_template_big_media_narrow_custom = 2131427448;
        public static final int notification_template_custom_big = 2131427449;
        public static final int notification_template_icon_group = 2131427450;
        public static final int notification_template_lines_media = 2131427451;
        public static final int notification_template_media = 2131427452;
        public static final int notification_template_media_custom = 2131427453;
        public static final int notification_template_part_chronometer = 2131427454;
        public static final int notification_template_part_time = 2131427455;
        public static final int splash_full_screen = 2131427459;
        public static final int splash_full_screen_horizontal = 2131427460;
        public static final int splash_screen = 2131427461;
        public static final int splash_screen_horizontal = 2131427462;
    }

    public static final class string {
        private string() {
        }

        public static final int achievement = 2131623975;
        public static final int achievement_arrogant = 2131623976;
        public static final int achievement_arrogant_toast_text = 2131623977;
        public static final int achievement_bored = 2131623978;
        public static final int achievement_humble = 2131623979;
        public static final int achievement_humble_toast_text = 2131623980;
        public static final int achievement_leet = 2131623981;
        public static final int achievement_leet_toast_text = 2131623982;
        public static final int achievement_prime = 2131623983;
        public static final int achievement_prime_toast_text = 2131623984;
        public static final int achievement_really_bored = 2131623985;
        public static final int achievements_exception = 2131623986;
        public static final int app_id = 2131623988;
        public static final int app_name = 2131623989;
        public static final int choose_difficulty = 2131623994;
        public static final int clear = 2131623995;
        public static final int common_google_play_services_enable_button = 2131624019;
        public static final int common_google_play_services_enable_text = 2131624020;
        public static final int common_google_play_services_enable_title = 2131624021;
        public static final int common_google_play_services_install_button = 2131624022;
        public static final int common_google_play_services_install_text = 2131624023;
        public static final int common_google_play_services_install_title = 2131624024;
        public static final int common_google_play_services_notification_channel_name = 2131624025;
        public static final int common_google_play_services_notification_ticker = 2131624026;
        public static final int common_google_play_services_unknown_issue = 2131624027;
        public static final int common_google_play_services_unsupported_text = 2131624028;
        public static final int common_google_play_services_update_button = 2131624029;
        public static final int common_google_play_services_update_text = 2131624030;
        public static final int common_google_play_services_update_title = 2131624031;
        public static final int common_google_play_services_updating_text = 2131624032;
        public static final int common_google_play_services_wear_update_text = 2131624033;
        public static final int common_open_on_phone = 2131624034;
        public static final int common_signin_button_text = 2131624035;
        public static final int common_signin_button_text_long = 2131624036;
        public static final int digit0 = 2131624038;
        public static final int digit1 = 2131624039;
        public static final int digit2 = 2131624040;
        public static final int digit3 = 2131624041;
        public static final int digit4 = 2131624042;
        public static final int digit5 = 2131624043;
        public static final int digit6 = 2131624044;
        public static final int digit7 = 2131624045;
        public static final int digit8 = 2131624046;
        public static final int digit9 = 2131624047;
        public static final int easy = 2131624048;
        public static final int easy_mode_explanation = 2131624049;
        public static final int event_number_chosen = 2131624050;
        public static final int event_start = 2131624051;
        public static final int fcm_fallback_notification_channel_label = 2131624056;
        public static final int hard = 2131624063;
        public static final int hard_mode_explanation = 2131624064;
        public static final int initial_input = 2131624199;
        public static final int leaderboard_easy = 2131624200;
        public static final int leaderboard_hard = 2131624201;
        public static final int leaderboards_exception = 2131624202;
        public static final int ok = 2131624205;
        public static final int players_exception = 2131624211;
        public static final int see_your_progress = 2131624221;
        public static final int show_achievements = 2131624222;
        public static final int show_leaderboards = 2131624223;
        public static final int sign_in_to_upload_this_score = 2131624224;
        public static final int sign_in_why = 2131624225;
        public static final int sign_out = 2131624226;
        public static final int signed_out_greeting = 2131624227;
        public static final int signin_other_error = 2131624228;
        public static final int status_bar_notification_info_overflow = 2131624229;
        public static final int status_exception_error = 2131624230;
        public static final int title_activity_main = 2131624231;
        public static final int what_score_do_you_deserve = 2131624232;
        public static final int you_are_signed_in = 2131624233;
        public static final int you_win = 2131624234;
        public static final int your_progress_will_be_uploaded = 2131624235;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 2131689478;
        public static final int TextAppearance_Compat_Notification = 2131689797;
        public static final int TextAppearance_Compat_Notification_Info = 2131689798;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689799;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689800;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689801;
        public static final int TextAppearance_Compat_Notification_Media = 2131689802;
        public static final int TextAppearance_Compat_Notification_Time = 2131689803;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689804;
        public static final int TextAppearance_Compat_Notification_Title = 2131689805;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689806;
        public static final int Widget_Compat_NotificationActionContainer = 2131689973;
        public static final int Widget_Compat_NotificationActionText = 2131689974;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = {2130903268, 2130903269, 2130903270, 2130903271, 2130903272, 2130903273};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903266, 2130903274, 2130903275, 2130903276, 2130903583};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] LoadingImageView = {2130903163, 2130903362, 2130903363};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = {2130903127, 2130903186, 2130903453};
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2131820546;
    }
}
