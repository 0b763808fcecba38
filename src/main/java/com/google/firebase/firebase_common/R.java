package com.google.firebase.firebase_common;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int common_google_play_services_unknown_issue = 2131623988;
        public static final int status_bar_notification_info_overflow = 2131624037;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131427474;
        public static final int notification_action_tombstone = 2131427475;
        public static final int notification_media_action = 2131427476;
        public static final int notification_media_cancel_action = 2131427477;
        public static final int notification_template_big_media = 2131427478;
        public static final int notification_template_big_media_custom = 2131427479;
        public static final int notification_template_big_media_narrow = 2131427480;
        public static final int notification_template_big_media_narrow_custom = 2131427481;
        public static final int notification_template_custom_big = 2131427482;
        public static final int notification_template_icon_group = 2131427483;
        public static final int notification_template_lines_media = 2131427484;
        public static final int notification_template_media = 2131427485;
        public static final int notification_template_media_custom = 2131427486;
        public static final int notification_template_part_chronometer = 2131427487;
        public static final int notification_template_part_time = 2131427488;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131296260;
        public static final int google_play_services_version = 2131296264;
        public static final int status_bar_notification_info_maxnum = 2131296271;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131230731;
        public static final int action_container = 2131230740;
        public static final int action_divider = 2131230742;
        public static final int action_image = 2131230743;
        public static final int action_text = 2131230753;
        public static final int actions = 2131230754;
        public static final int async = 2131230766;
        public static final int blocking = 2131230783;
        public static final int cancel_action = 2131230813;
        public static final int chronometer = 2131230823;
        public static final int end_padder = 2131230865;
        public static final int forever = 2131230903;
        public static final int icon = 2131230920;
        public static final int icon_group = 2131230921;
        public static final int info = 2131230934;
        public static final int italic = 2131230938;
        public static final int line1 = 2131231024;
        public static final int line3 = 2131231025;
        public static final int media_actions = 2131231045;
        public static final int normal = 2131231076;
        public static final int notification_background = 2131231077;
        public static final int notification_main_column = 2131231078;
        public static final int notification_main_column_container = 2131231079;
        public static final int right_icon = 2131231123;
        public static final int right_side = 2131231124;
        public static final int status_bar_latest_event_content = 2131231193;
        public static final int text = 2131231208;
        public static final int text2 = 2131231209;
        public static final int time = 2131231262;
        public static final int title = 2131231263;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131165508;
        public static final int notification_bg = 2131165509;
        public static final int notification_bg_low = 2131165510;
        public static final int notification_bg_low_normal = 2131165511;
        public static final int notification_bg_low_pressed = 2131165512;
        public static final int notification_bg_normal = 2131165513;
        public static final int notification_bg_normal_pressed = 2131165514;
        public static final int notification_icon_background = 2131165515;
        public static final int notification_template_icon_bg = 2131165516;
        public static final int notification_template_icon_low_bg = 2131165517;
        public static final int notification_tile_bg = 2131165518;
        public static final int notify_panel_notification_icon_bg = 2131165519;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131099736;
        public static final int compat_button_inset_vertical_material = 2131099737;
        public static final int compat_button_padding_horizontal_material = 2131099738;
        public static final int compat_button_padding_vertical_material = 2131099739;
        public static final int compat_control_corner_material = 2131099740;
        public static final int notification_action_icon_size = 2131099859;
        public static final int notification_action_text_size = 2131099860;
        public static final int notification_big_circle_margin = 2131099861;
        public static final int notification_content_margin_start = 2131099862;
        public static final int notification_large_icon_height = 2131099863;
        public static final int notification_large_icon_width = 2131099864;
        public static final int notification_main_column_padding_top = 2131099865;
        public static final int notification_media_narrow_margin = 2131099866;
        public static final int notification_right_icon_size = 2131099867;
        public static final int notification_right_side_padding_top = 2131099868;
        public static final int notification_small_icon_background_padding = 2131099869;
        public static final int notification_small_icon_size_as_large = 2131099870;
        public static final int notification_subtext_size = 2131099871;
        public static final int notification_top_pad = 2131099872;
        public static final int notification_top_pad_large_text = 2131099873;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131034247;
        public static final int notification_icon_bg_color = 2131034248;
        public static final int notification_material_background_media_default_color = 2131034249;
        public static final int primary_text_default_material_dark = 2131034255;
        public static final int ripple_material_light = 2131034262;
        public static final int secondary_text_default_material_dark = 2131034263;
        public static final int secondary_text_default_material_light = 2131034264;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130903266;
        public static final int fontProviderAuthority = 2130903268;
        public static final int fontProviderCerts = 2130903269;
        public static final int fontProviderFetchStrategy = 2130903270;
        public static final int fontProviderFetchTimeout = 2130903271;
        public static final int fontProviderPackage = 2130903272;
        public static final int fontProviderQuery = 2130903273;
        public static final int fontStyle = 2130903274;
        public static final int fontWeight = 2130903276;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131689765;
        public static final int TextAppearance_Compat_Notification_Info = 2131689766;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689767;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689768;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689769;
        public static final int TextAppearance_Compat_Notification_Media = 2131689770;
        public static final int TextAppearance_Compat_Notification_Time = 2131689771;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689772;
        public static final int TextAppearance_Compat_Notification_Title = 2131689773;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689774;
        public static final int Widget_Compat_NotificationActionContainer = 2131689943;
        public static final int Widget_Compat_NotificationActionText = 2131689944;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = {2130903268, 2130903269, 2130903270, 2130903271, 2130903272, 2130903273};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903266, 2130903274, 2130903275, 2130903276, 2130903580};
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
    }
}
