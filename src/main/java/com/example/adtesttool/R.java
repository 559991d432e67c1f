package com.example.adtesttool;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int ttt_callback_color_selector = 2131099887;
        public static final int ttt_color_333 = 2131099888;
        public static final int ttt_color_666 = 2131099889;
        public static final int ttt_color_999 = 2131099890;
        public static final int ttt_color_title = 2131099891;
        public static final int ttt_load_status_color_selector = 2131099892;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ttt_ad_cover_btn_begin_bg = 2131230994;
        public static final int ttt_ad_load_bg_selector = 2131230995;
        public static final int ttt_ad_load_btn_bg_shape = 2131230996;
        public static final int ttt_ad_load_fail_bg_shape = 2131230997;
        public static final int ttt_ad_load_success_bg_shape = 2131230998;
        public static final int ttt_ad_unload_bg_shape = 2131230999;
        public static final int ttt_alert_selector = 2131231000;
        public static final int ttt_arrow_selector = 2131231001;
        public static final int ttt_btn_bg_blue = 2131231002;
        public static final int ttt_btn_bg_creative = 2131231003;
        public static final int ttt_btn_bg_red = 2131231004;
        public static final int ttt_card_bg = 2131231005;
        public static final int ttt_dialog_bg_shape = 2131231006;
        public static final int ttt_dislike_icon = 2131231007;
        public static final int ttt_mediation_card_bg = 2131231008;
        public static final int ttt_mute = 2131231009;
        public static final int ttt_rit_bidding_bg_shape = 2131231010;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_contentPanel = 2131296334;
        public static final int ad_id = 2131296335;
        public static final int ad_id_tv = 2131296336;
        public static final int ad_list = 2131296337;
        public static final int ad_load_btn = 2131296338;
        public static final int ad_load_desc = 2131296339;
        public static final int ad_load_status = 2131296340;
        public static final int ad_load_title = 2131296341;
        public static final int ad_title_creative_btn_layout = 2131296342;
        public static final int ad_type = 2131296343;
        public static final int adapter_no_fit = 2131296344;
        public static final int adapter_status = 2131296345;
        public static final int adapter_version = 2131296346;
        public static final int adn_icon = 2131296348;
        public static final int adn_info = 2131296349;
        public static final int adn_layout = 2131296350;
        public static final int adn_list = 2131296351;
        public static final int adn_name = 2131296352;
        public static final int adn_no_fit = 2131296353;
        public static final int adn_num = 2131296354;
        public static final int adn_type = 2131296355;
        public static final int adn_version = 2131296356;
        public static final int adns_info = 2131296357;
        public static final int app_id = 2131296364;
        public static final int app_key = 2131296365;
        public static final int back_view = 2131296373;
        public static final int banner_container = 2131296375;
        public static final int bidding_ad = 2131296386;
        public static final int btn_listitem_creative = 2131296401;
        public static final int btn_listitem_remove = 2131296402;
        public static final int btn_listitem_stop = 2131296403;
        public static final int callback_content = 2131296412;
        public static final int callback_info_layout = 2131296413;
        public static final int callback_layout = 2131296414;
        public static final int callback_list = 2131296415;
        public static final int callback_name = 2131296416;
        public static final int cancel_btn = 2131296417;
        public static final int config_is_load = 2131296447;
        public static final int confirm_btn = 2131296448;
        public static final int detail = 2131296474;
        public static final int device_id = 2131296475;
        public static final int feed_container = 2131296510;
        public static final int icon_source_layout = 2131296543;
        public static final int iv_listitem_dislike = 2131296575;
        public static final int iv_listitem_dislike_layout = 2131296576;
        public static final int iv_listitem_express = 2131296577;
        public static final int iv_listitem_icon = 2131296578;
        public static final int iv_listitem_image = 2131296579;
        public static final int iv_listitem_image1 = 2131296580;
        public static final int iv_listitem_image2 = 2131296581;
        public static final int iv_listitem_image3 = 2131296582;
        public static final int iv_listitem_video = 2131296583;
        public static final int layout_image_group = 2131296594;
        public static final int manifest_status = 2131296631;
        public static final int msdk_version = 2131296663;
        public static final int orientation_info = 2131296706;
        public static final int orientation_layout = 2131296707;
        public static final int orientation_type = 2131296708;
        public static final int orientation_type_edit = 2131296709;
        public static final int os = 2131296710;
        public static final int progress_bar = 2131296732;
        public static final int progress_text = 2131296735;
        public static final int radio_express1 = 2131296770;
        public static final int radio_express2 = 2131296771;
        public static final int radio_group = 2131296772;
        public static final int radio_horizontal = 2131296773;
        public static final int radio_native = 2131296774;
        public static final int radio_vertical = 2131296775;
        public static final int render_info = 2131296783;
        public static final int render_type = 2131296784;
        public static final int render_type_edit = 2131296785;
        public static final int right_arrow = 2131296789;
        public static final int rit_id = 2131296792;
        public static final int sdk_status = 2131296821;
        public static final int slot_id = 2131296843;
        public static final int slot_id_info = 2131296844;
        public static final int slot_id_tv = 2131296845;
        public static final int slot_layout = 2131296846;
        public static final int slot_list = 2131296847;
        public static final int slot_load_status = 2131296848;
        public static final int space_bottom = 2131296854;
        public static final int space_top = 2131296855;
        public static final int splash_container = 2131296858;
        public static final int test_app_name = 2131296899;
        public static final int title = 2131296922;
        public static final int title_desc = 2131296926;
        public static final int title_layout = 2131296927;
        public static final int tt_ad_logo = 2131296941;
        public static final int tv_content = 2131296993;
        public static final int tv_listitem_ad_desc = 2131297008;
        public static final int tv_listitem_ad_source = 2131297009;
        public static final int tv_listitem_ad_title = 2131297010;
        public static final int tv_source_desc_layout = 2131297027;
        public static final int type_info = 2131297045;

        private id() {
        }
    }

    public static final class layout {
        public static final int ttt_activity_ad_rit = 2131493035;
        public static final int ttt_activity_ad_slot = 2131493036;
        public static final int ttt_activity_adn_detail = 2131493037;
        public static final int ttt_activity_adn_main = 2131493038;
        public static final int ttt_activity_base = 2131493039;
        public static final int ttt_activity_base_header = 2131493040;
        public static final int ttt_activity_test = 2131493041;
        public static final int ttt_activity_test_main = 2131493042;
        public static final int ttt_ad_list_child_item = 2131493043;
        public static final int ttt_ad_list_group_item = 2131493044;
        public static final int ttt_adn_list_item = 2131493045;
        public static final int ttt_callback_list_item = 2131493046;
        public static final int ttt_dialog_orientation_select = 2131493047;
        public static final int ttt_dialog_render_select = 2131493048;
        public static final int ttt_listitem_ad_download_btn_layout = 2131493049;
        public static final int ttt_listitem_ad_group_pic = 2131493050;
        public static final int ttt_listitem_ad_icon_source_layout = 2131493051;
        public static final int ttt_listitem_ad_large_pic = 2131493052;
        public static final int ttt_listitem_ad_large_video = 2131493053;
        public static final int ttt_listitem_ad_native_express = 2131493054;
        public static final int ttt_listitem_ad_small_pic = 2131493055;
        public static final int ttt_listitem_ad_title_creative_btn_layout = 2131493056;
        public static final int ttt_listitem_ad_vertical_pic = 2131493057;
        public static final int ttt_msdk_info_layout = 2131493058;
        public static final int ttt_rit_info_layout = 2131493059;
        public static final int ttt_slot_info_layout = 2131493060;
        public static final int ttt_slot_list_item = 2131493061;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ttt_alert_error = 2131558421;
        public static final int ttt_alert_success = 2131558422;
        public static final int ttt_alert_warning = 2131558423;
        public static final int ttt_arrow_down = 2131558424;
        public static final int ttt_arrow_right = 2131558425;
        public static final int ttt_back_icon = 2131558426;
        public static final int ttt_icon_admob = 2131558427;
        public static final int ttt_icon_baidu = 2131558428;
        public static final int ttt_icon_custom = 2131558429;
        public static final int ttt_icon_gdt = 2131558430;
        public static final int ttt_icon_klevin = 2131558431;
        public static final int ttt_icon_ks = 2131558432;
        public static final int ttt_icon_mintegral = 2131558433;
        public static final int ttt_icon_pangle = 2131558434;
        public static final int ttt_icon_sigmob = 2131558435;
        public static final int ttt_icon_unity = 2131558436;

        private mipmap() {
        }
    }
}
