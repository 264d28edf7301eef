package com.alipay.sdk;

public final class R {

    public final class attr {
        public attr() {
        }
    }

    public final class drawable {
        public static final int air_72px_mobile_eula = 2130837504;
        public static final int home = 2130837505;
        public static final int ic_launcher = 2130837506;
        public static final int icon = 2130837507;
        public static final int mp_warning_32x32_n = 2130837508;
        public static final int ouya_icon = 2130837509;
        public static final int ssdk_auth_title_back = 2130837510;
        public static final int ssdk_back_arr = 2130837511;
        public static final int ssdk_logo = 2130837512;
        public static final int ssdk_oks_auth_follow_cb_chd = 2130837513;
        public static final int ssdk_oks_auth_follow_cb_unc = 2130837514;
        public static final int ssdk_oks_auth_title_back = 2130837515;
        public static final int ssdk_oks_blue_point = 2130837516;
        public static final int ssdk_oks_btn_back_nor = 2130837517;
        public static final int ssdk_oks_classic_platform_corners_bg = 2130837518;
        public static final int ssdk_oks_edittext_back = 2130837519;
        public static final int ssdk_oks_img_cancel = 2130837520;
        public static final int ssdk_oks_light_blue_point = 2130837521;
        public static final int ssdk_oks_logo_alipay = 2130837522;
        public static final int ssdk_oks_logo_bluetooth = 2130837523;
        public static final int ssdk_oks_logo_douban = 2130837524;
        public static final int ssdk_oks_logo_dropbox = 2130837525;
        public static final int ssdk_oks_logo_email = 2130837526;
        public static final int ssdk_oks_logo_evernote = 2130837527;
        public static final int ssdk_oks_logo_facebook = 2130837528;
        public static final int ssdk_oks_logo_facebookmessenger = 2130837529;
        public static final int ssdk_oks_logo_flickr = 2130837530;
        public static final int ssdk_oks_logo_foursquare = 2130837531;
        public static final int ssdk_oks_logo_googleplus = 2130837532;
        public static final int ssdk_oks_logo_instagram = 2130837533;
        public static final int ssdk_oks_logo_instapaper = 2130837534;
        public static final int ssdk_oks_logo_kaixin = 2130837535;
        public static final int ssdk_oks_logo_kakaostory = 2130837536;
        public static final int ssdk_oks_logo_kakaotalk = 2130837537;
        public static final int ssdk_oks_logo_laiwang = 2130837538;
        public static final int ssdk_oks_logo_laiwangmoments = 2130837539;
        public static final int ssdk_oks_logo_line = 2130837540;
        public static final int ssdk_oks_logo_linkedin = 2130837541;
        public static final int ssdk_oks_logo_mingdao = 2130837542;
        public static final int ssdk_oks_logo_pinterest = 2130837543;
        public static final int ssdk_oks_logo_pocket = 2130837544;
        public static final int ssdk_oks_logo_qq = 2130837545;
        public static final int ssdk_oks_logo_qzone = 2130837546;
        public static final int ssdk_oks_logo_renren = 2130837547;
        public static final int ssdk_oks_logo_shortmessage = 2130837548;
        public static final int ssdk_oks_logo_sinaweibo = 2130837549;
        public static final int ssdk_oks_logo_sohusuishenkan = 2130837550;
        public static final int ssdk_oks_logo_tencentweibo = 2130837551;
        public static final int ssdk_oks_logo_tumblr = 2130837552;
        public static final int ssdk_oks_logo_twitter = 2130837553;
        public static final int ssdk_oks_logo_vkontakte = 2130837554;
        public static final int ssdk_oks_logo_wechat = 2130837555;
        public static final int ssdk_oks_logo_wechatfavorite = 2130837556;
        public static final int ssdk_oks_logo_wechatmoments = 2130837557;
        public static final int ssdk_oks_logo_whatsapp = 2130837558;
        public static final int ssdk_oks_logo_yixin = 2130837559;
        public static final int ssdk_oks_logo_yixinmoments = 2130837560;
        public static final int ssdk_oks_logo_youdao = 2130837561;
        public static final int ssdk_oks_pin = 2130837562;
        public static final int ssdk_oks_ptr_ptr = 2130837563;
        public static final int ssdk_oks_shake_to_share_back = 2130837564;
        public static final int ssdk_oks_skyblue_actionbar_back_btn = 2130837565;
        public static final int ssdk_oks_skyblue_actionbar_ok_btn = 2130837566;
        public static final int ssdk_oks_skyblue_editpage_bg = 2130837567;
        public static final int ssdk_oks_skyblue_editpage_close = 2130837568;
        public static final int ssdk_oks_skyblue_editpage_divider = 2130837569;
        public static final int ssdk_oks_skyblue_editpage_image_bg = 2130837570;
        public static final int ssdk_oks_skyblue_editpage_image_remove = 2130837571;
        public static final int ssdk_oks_skyblue_logo_alipayshare = 2130837572;
        public static final int ssdk_oks_skyblue_logo_alipayshare_checked = 2130837573;
        public static final int ssdk_oks_skyblue_logo_baidutieba = 2130837574;
        public static final int ssdk_oks_skyblue_logo_baidutieba_checked = 2130837575;
        public static final int ssdk_oks_skyblue_logo_bluetooth = 2130837576;
        public static final int ssdk_oks_skyblue_logo_bluetooth_checked = 2130837577;
        public static final int ssdk_oks_skyblue_logo_douban = 2130837578;
        public static final int ssdk_oks_skyblue_logo_douban_checked = 2130837579;
        public static final int ssdk_oks_skyblue_logo_dropbox = 2130837580;
        public static final int ssdk_oks_skyblue_logo_dropbox_checked = 2130837581;
        public static final int ssdk_oks_skyblue_logo_email = 2130837582;
        public static final int ssdk_oks_skyblue_logo_email_checked = 2130837583;
        public static final int ssdk_oks_skyblue_logo_evernote = 2130837584;
        public static final int ssdk_oks_skyblue_logo_evernote_checked = 2130837585;
        public static final int ssdk_oks_skyblue_logo_facebook = 2130837586;
        public static final int ssdk_oks_skyblue_logo_facebook_checked = 2130837587;
        public static final int ssdk_oks_skyblue_logo_facebookmessenger = 2130837588;
        public static final int ssdk_oks_skyblue_logo_facebookmessenger_checked = 2130837589;
        public static final int ssdk_oks_skyblue_logo_flickr = 2130837590;
        public static final int ssdk_oks_skyblue_logo_flickr_checked = 2130837591;
        public static final int ssdk_oks_skyblue_logo_foursquare = 2130837592;
        public static final int ssdk_oks_skyblue_logo_foursquare_checked = 2130837593;
        public static final int ssdk_oks_skyblue_logo_googleplus = 2130837594;
        public static final int ssdk_oks_skyblue_logo_googleplus_checked = 2130837595;
        public static final int ssdk_oks_skyblue_logo_instagram = 2130837596;
        public static final int ssdk_oks_skyblue_logo_instagram_checked = 2130837597;
        public static final int ssdk_oks_skyblue_logo_instapaper = 2130837598;
        public static final int ssdk_oks_skyblue_logo_instapaper_checked = 2130837599;
        public static final int ssdk_oks_skyblue_logo_kaixin = 2130837600;
        public static final int ssdk_oks_skyblue_logo_kaixin_checked = 2130837601;
        public static final int ssdk_oks_skyblue_logo_kakaostory = 2130837602;
        public static final int ssdk_oks_skyblue_logo_kakaostory_checked = 2130837603;
        public static final int ssdk_oks_skyblue_logo_kakaotalk = 2130837604;
        public static final int ssdk_oks_skyblue_logo_kakaotalk_checked = 2130837605;
        public static final int ssdk_oks_skyblue_logo_laiwangmoments = 2130837606;
        public static final int ssdk_oks_skyblue_logo_laiwangmoments_checked = 2130837607;
        public static final int ssdk_oks_skyblue_logo_line = 2130837608;
        public static final int ssdk_oks_skyblue_logo_line_checked = 2130837609;
        public static final int ssdk_oks_skyblue_logo_linkedin = 2130837610;
        public static final int ssdk_oks_skyblue_logo_linkedin_checked = 2130837611;
        public static final int ssdk_oks_skyblue_logo_mingdao = 2130837612;
        public static final int ssdk_oks_skyblue_logo_mingdao_checked = 2130837613;
        public static final int ssdk_oks_skyblue_logo_neteasemicroblog = 2130837614;
        public static final int ssdk_oks_skyblue_logo_neteasemicroblog_checked = 2130837615;
        public static final int ssdk_oks_skyblue_logo_pinterest = 2130837616;
        public static final int ssdk_oks_skyblue_logo_pinterest_checked = 2130837617;
        public static final int ssdk_oks_skyblue_logo_pocket = 2130837618;
        public static final int ssdk_oks_skyblue_logo_pocket_checked = 2130837619;
        public static final int ssdk_oks_skyblue_logo_qq = 2130837620;
        public static final int ssdk_oks_skyblue_logo_qq_checked = 2130837621;
        public static final int ssdk_oks_skyblue_logo_qzone = 2130837622;
        public static final int ssdk_oks_skyblue_logo_qzone_checked = 2130837623;
        public static final int ssdk_oks_skyblue_logo_renren = 2130837624;
        public static final int ssdk_oks_skyblue_logo_renren_checked = 2130837625;
        public static final int ssdk_oks_skyblue_logo_shortmessage = 2130837626;
        public static final int ssdk_oks_skyblue_logo_shortmessage_checked = 2130837627;
        public static final int ssdk_oks_skyblue_logo_sinaweibo = 2130837628;
        public static final int ssdk_oks_skyblue_logo_sinaweibo_checked = 2130837629;
        public static final int ssdk_oks_skyblue_logo_sohumicroblog = 2130837630;
        public static final int ssdk_oks_skyblue_logo_sohumicroblog_checked = 2130837631;
        public static final int ssdk_oks_skyblue_logo_sohusuishenkan = 2130837632;
        public static final int ssdk_oks_skyblue_logo_sohusuishenkan_checked = 2130837633;
        public static final int ssdk_oks_skyblue_logo_tencentweibo = 2130837634;
        public static final int ssdk_oks_skyblue_logo_tencentweibo_checked = 2130837635;
        public static final int ssdk_oks_skyblue_logo_tumblr = 2130837636;
        public static final int ssdk_oks_skyblue_logo_tumblr_checked = 2130837637;
        public static final int ssdk_oks_skyblue_logo_twitter = 2130837638;
        public static final int ssdk_oks_skyblue_logo_twitter_checked = 2130837639;
        public static final int ssdk_oks_skyblue_logo_vkontakte = 2130837640;
        public static final int ssdk_oks_skyblue_logo_vkontakte_checked = 2130837641;
        public static final int ssdk_oks_skyblue_logo_wechat = 2130837642;
        public static final int ssdk_oks_skyblue_logo_wechat_checked = 2130837643;
        public static final int ssdk_oks_skyblue_logo_wechatfavorite = 2130837644;
        public static final int ssdk_oks_skyblue_logo_wechatfavorite_checked = 2130837645;
        public static final int ssdk_oks_skyblue_logo_wechatmoments = 2130837646;
        public static final int ssdk_oks_skyblue_logo_wechatmoments_checked = 2130837647;
        public static final int ssdk_oks_skyblue_logo_whatsapp = 2130837648;
        public static final int ssdk_oks_skyblue_logo_whatsapp_checked = 2130837649;
        public static final int ssdk_oks_skyblue_logo_yixin = 2130837650;
        public static final int ssdk_oks_skyblue_logo_yixin_checked = 2130837651;
        public static final int ssdk_oks_skyblue_logo_yixinmoments = 2130837652;
        public static final int ssdk_oks_skyblue_logo_yixinmoments_checked = 2130837653;
        public static final int ssdk_oks_skyblue_logo_youdao = 2130837654;
        public static final int ssdk_oks_skyblue_logo_youdao_checked = 2130837655;
        public static final int ssdk_oks_skyblue_platform_checked = 2130837656;
        public static final int ssdk_oks_skyblue_platform_checked_disabled = 2130837657;
        public static final int ssdk_oks_skyblue_platform_list_item = 2130837658;
        public static final int ssdk_oks_skyblue_platform_list_item_selected = 2130837659;
        public static final int ssdk_oks_skyblue_platform_list_selector = 2130837660;
        public static final int ssdk_oks_title_back = 2130837661;
        public static final int ssdk_oks_title_shadow = 2130837662;
        public static final int ssdk_oks_yaoyiyao = 2130837663;
        public static final int ssdk_title_div = 2130837664;

        public drawable() {
        }
    }

    public final class id {
        public static final int CertificateDetails = 2131230763;
        public static final int Footer = 2131230762;
        public static final int Header = 2131230756;
        public static final int Line1 = 2131230761;
        public static final int Line2 = 2131230764;
        public static final int ROW1 = 2131230757;
        public static final int ROW2 = 2131230759;
        public static final int ServerName = 2131230760;
        public static final int TrustQuestion = 2131230765;
        public static final int WarningImage = 2131230758;
        public static final int actionbarLayout = 2131230735;
        public static final int atDescTextView = 2131230747;
        public static final int atLayout = 2131230742;
        public static final int atTextView = 2131230746;
        public static final int backImageView = 2131230750;
        public static final int button_cancel = 2131230730;
        public static final int button_ok = 2131230729;
        public static final int checkedImageView = 2131230755;
        public static final int closeImageView = 2131230739;
        public static final int divider = 2131230740;
        public static final int empty = 2131230728;
        public static final int file_save_button = 2131230725;
        public static final int file_save_label = 2131230724;
        public static final int file_save_name = 2131230726;
        public static final int file_save_panel = 2131230723;
        public static final int filecheck = 2131230722;
        public static final int filename = 2131230720;
        public static final int filepath = 2131230721;
        public static final int gridView = 2131230752;
        public static final int hScrollView = 2131230744;
        public static final int imageRemoveBtn = 2131230749;
        public static final int imageView = 2131230748;
        public static final int imageView1 = 2131230732;
        public static final int imagesLinearLayout = 2131230745;
        public static final int list = 2131230727;
        public static final int logoImageView = 2131230753;
        public static final int mainRelLayout = 2131230736;
        public static final int nameTextView = 2131230754;
        public static final int okImageView = 2131230751;
        public static final int progressBar1 = 2131230733;
        public static final int textCounterTextView = 2131230743;
        public static final int textEditText = 2131230741;
        public static final int textName = 2131230731;
        public static final int textView1 = 2131230734;
        public static final int titleEditText = 2131230738;
        public static final int titleLayout = 2131230737;

        public id() {
        }
    }

    public final class layout {
        public static final int expandable_chooser_row = 2130903040;
        public static final int expandable_multiple_chooser_row = 2130903041;
        public static final int main = 2130903042;
        public static final int multiple_file_selection_panel = 2130903043;
        public static final int notify_content = 2130903044;
        public static final int ssdk_oks_skyblue_editpage = 2130903045;
        public static final int ssdk_oks_skyblue_editpage_at_layout = 2130903046;
        public static final int ssdk_oks_skyblue_editpage_inc_image_layout = 2130903047;
        public static final int ssdk_oks_skyblue_share_actionbar = 2130903048;
        public static final int ssdk_oks_skyblue_share_platform_list = 2130903049;
        public static final int ssdk_oks_skyblue_share_platform_list_item = 2130903050;
        public static final int ssl_certificate_warning = 2130903051;

        public layout() {
        }
    }

    public final class raw {
        public static final int adobelogo = 2130968576;
        public static final int debugger = 2130968577;
        public static final int debuginfo = 2130968578;
        public static final int icon = 2130968579;
        public static final int mms_cfg = 2130968580;
        public static final int rgba8888 = 2130968581;
        public static final int ss_cfg = 2130968582;
        public static final int ss_sgn = 2130968583;
        public static final int startga = 2130968584;

        public raw() {
        }
    }

    public final class string {
        public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO = 2131034231;
        public static final int IDA_APP_UNABLE_LISTEN_ERROR = 2131034229;
        public static final int IDA_APP_WAITING_DEBUGGER_TITLE = 2131034228;
        public static final int IDA_APP_WAITING_DEBUGGER_WARNING = 2131034230;
        public static final int IDA_CERTIFICATE_DETAILS = 2131034227;
        public static final int IDA_CURL_INTERFACE_ALLSESS = 2131034221;
        public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 2131034226;
        public static final int IDA_CURL_INTERFACE_CNAME_MSG = 2131034224;
        public static final int IDA_CURL_INTERFACE_NOSESS = 2131034218;
        public static final int IDA_CURL_INTERFACE_OK = 2131034219;
        public static final int IDA_CURL_INTERFACE_SERVER = 2131034222;
        public static final int IDA_CURL_INTERFACE_THISSESS = 2131034217;
        public static final int IDA_CURL_INTERFACE_TRUSTSER = 2131034223;
        public static final int IDA_CURL_INTERFACE_UNVERSER_2 = 2131034220;
        public static final int IDA_CURL_INTERFACE_VIEW_CERT = 2131034225;
        public static final int IDA_CURL_SSL_SECURITY_WARNING = 2131034216;
        public static final int app_name = 2131034200;
        public static final int app_version = 2131034232;
        public static final int application_name = 2131034202;
        public static final int audio_files = 2131034204;
        public static final int button_cancel = 2131034209;
        public static final int button_continue = 2131034210;
        public static final int button_exit = 2131034234;
        public static final int button_install = 2131034233;
        public static final int button_install_air_from_playstore = 2131034244;
        public static final int button_no = 2131034215;
        public static final int button_ok = 2131034208;
        public static final int button_yes = 2131034214;
        public static final int cuoversion_title = 2131034201;
        public static final int empty_file_list = 2131034207;
        public static final int file_download = 2131034212;
        public static final int file_save_as = 2131034211;
        public static final int file_upload = 2131034213;
        public static final int flash_browser_plugin = 2131034203;
        public static final int image_files = 2131034205;
        public static final int ssdk_alipay = 2131034192;
        public static final int ssdk_alipay_client_inavailable = 2131034144;
        public static final int ssdk_baidutieba = 2131034189;
        public static final int ssdk_baidutieba_client_inavailable = 2131034142;
        public static final int ssdk_bluetooth = 2131034179;
        public static final int ssdk_douban = 2131034160;
        public static final int ssdk_dropbox = 2131034170;
        public static final int ssdk_email = 2131034155;
        public static final int ssdk_evernote = 2131034162;
        public static final int ssdk_facebook = 2131034151;
        public static final int ssdk_facebookmessenger = 2131034188;
        public static final int ssdk_flickr = 2131034168;
        public static final int ssdk_foursquare = 2131034165;
        public static final int ssdk_google_plus_client_inavailable = 2131034133;
        public static final int ssdk_googleplus = 2131034164;
        public static final int ssdk_instagram = 2131034172;
        public static final int ssdk_instagram_client_inavailable = 2131034136;
        public static final int ssdk_instapager_email_or_password_incorrect = 2131034187;
        public static final int ssdk_instapager_login_html = 2131034112;
        public static final int ssdk_instapaper = 2131034182;
        public static final int ssdk_instapaper_email = 2131034183;
        public static final int ssdk_instapaper_login = 2131034185;
        public static final int ssdk_instapaper_logining = 2131034186;
        public static final int ssdk_instapaper_pwd = 2131034184;
        public static final int ssdk_kaixin = 2131034154;
        public static final int ssdk_kakaostory = 2131034177;
        public static final int ssdk_kakaostory_client_inavailable = 2131034140;
        public static final int ssdk_kakaotalk = 2131034176;
        public static final int ssdk_kakaotalk_client_inavailable = 2131034139;
        public static final int ssdk_laiwang = 2131034190;
        public static final int ssdk_laiwang_client_inavailable = 2131034143;
        public static final int ssdk_laiwangmoments = 2131034191;
        public static final int ssdk_line = 2131034178;
        public static final int ssdk_line_client_inavailable = 2131034138;
        public static final int ssdk_linkedin = 2131034163;
        public static final int ssdk_mingdao = 2131034175;
        public static final int ssdk_mingdao_share_content = 2131034196;
        public static final int ssdk_neteasemicroblog = 2131034159;
        public static final int ssdk_oks_cancel = 2131034113;
        public static final int ssdk_oks_finish = 2131034114;
        public static final int ssdk_oks_list_friends = 2131034122;
        public static final int ssdk_oks_multi_share = 2131034118;
        public static final int ssdk_oks_pull_to_refresh = 2131034124;
        public static final int ssdk_oks_refreshing = 2131034126;
        public static final int ssdk_oks_release_to_refresh = 2131034125;
        public static final int ssdk_oks_select_a_friend = 2131034128;
        public static final int ssdk_oks_select_one_plat_at_least = 2131034121;
        public static final int ssdk_oks_shake2share = 2131034127;
        public static final int ssdk_oks_share = 2131034117;
        public static final int ssdk_oks_share_canceled = 2131034120;
        public static final int ssdk_oks_share_completed = 2131034119;
        public static final int ssdk_oks_share_failed = 2131034123;
        public static final int ssdk_oks_share_to = 2131034116;
        public static final int ssdk_oks_sharing = 2131034115;
        public static final int ssdk_pinterest = 2131034167;
        public static final int ssdk_pinterest_client_inavailable = 2131034135;
        public static final int ssdk_pocket = 2131034181;
        public static final int ssdk_qq = 2131034166;
        public static final int ssdk_qq_client_inavailable = 2131034134;
        public static final int ssdk_qzone = 2131034147;
        public static final int ssdk_renren = 2131034153;
        public static final int ssdk_share_to_baidutieba = 2131034193;
        public static final int ssdk_share_to_mingdao = 2131034197;
        public static final int ssdk_share_to_qq = 2131034195;
        public static final int ssdk_share_to_qzone = 2131034194;
        public static final int ssdk_share_to_qzone_default = 2131034198;
        public static final int ssdk_shortmessage = 2131034156;
        public static final int ssdk_sinaweibo = 2131034145;
        public static final int ssdk_sohumicroblog = 2131034157;
        public static final int ssdk_sohusuishenkan = 2131034158;
        public static final int ssdk_tencentweibo = 2131034146;
        public static final int ssdk_tumblr = 2131034169;
        public static final int ssdk_twitter = 2131034152;
        public static final int ssdk_use_login_button = 2131034199;
        public static final int ssdk_vkontakte = 2131034171;
        public static final int ssdk_website = 2131034130;
        public static final int ssdk_wechat = 2131034148;
        public static final int ssdk_wechat_client_inavailable = 2131034132;
        public static final int ssdk_wechatfavorite = 2131034150;
        public static final int ssdk_wechatmoments = 2131034149;
        public static final int ssdk_weibo_oauth_regiseter = 2131034129;
        public static final int ssdk_weibo_upload_content = 2131034131;
        public static final int ssdk_whatsapp = 2131034180;
        public static final int ssdk_whatsapp_client_inavailable = 2131034141;
        public static final int ssdk_yixin = 2131034173;
        public static final int ssdk_yixin_client_inavailable = 2131034137;
        public static final int ssdk_yixinmoments = 2131034174;
        public static final int ssdk_youdao = 2131034161;
        public static final int text_air_missing_header = 2131034242;
        public static final int text_air_missing_text = 2131034243;
        public static final int text_dont_show_again = 2131034245;
        public static final int text_gamepreview_loading = 2131034239;
        public static final int text_gamepreview_loading_error = 2131034240;
        public static final int text_install_gamepreview_app = 2131034241;
        public static final int text_install_runtime = 2131034237;
        public static final int text_runtime_on_external_storage = 2131034238;
        public static final int text_runtime_required = 2131034236;
        public static final int title_adobe_air = 2131034235;
        public static final int video_files = 2131034206;

        public string() {
        }
    }

    public final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int Theme_NoShadow = 2131099649;

        public style() {
        }
    }

    public final class color {
        public static final int opaque_blue = 2131165184;

        public color() {
        }
    }
}
