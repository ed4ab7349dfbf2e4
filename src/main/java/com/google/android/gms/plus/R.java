package com.google.android.gms.plus;

public final class R
{
  public static final class attr
  {
    public static final int adSize = 2130771999;
    public static final int adSizes = 2130772000;
    public static final int adUnitId = 2130772001;
    public static final int buttonSize = 2130772049;
    public static final int circleCrop = 2130772028;
    public static final int colorScheme = 2130772050;
    public static final int imageAspectRatio = 2130772027;
    public static final int imageAspectRatioAdjust = 2130772026;
    public static final int scopeUris = 2130772051;
  }

  public static final class color
  {
    public static final int common_action_bar_splitter = 2131427346;
    public static final int common_google_signin_btn_text_dark = 2131427413;
    public static final int common_google_signin_btn_text_dark_default = 2131427347;
    public static final int common_google_signin_btn_text_dark_disabled = 2131427348;
    public static final int common_google_signin_btn_text_dark_focused = 2131427349;
    public static final int common_google_signin_btn_text_dark_pressed = 2131427350;
    public static final int common_google_signin_btn_text_light = 2131427414;
    public static final int common_google_signin_btn_text_light_default = 2131427351;
    public static final int common_google_signin_btn_text_light_disabled = 2131427352;
    public static final int common_google_signin_btn_text_light_focused = 2131427353;
    public static final int common_google_signin_btn_text_light_pressed = 2131427354;
    public static final int common_plus_signin_btn_text_dark = 2131427415;
    public static final int common_plus_signin_btn_text_dark_default = 2131427355;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131427356;
    public static final int common_plus_signin_btn_text_dark_focused = 2131427357;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131427358;
    public static final int common_plus_signin_btn_text_light = 2131427416;
    public static final int common_plus_signin_btn_text_light_default = 2131427359;
    public static final int common_plus_signin_btn_text_light_disabled = 2131427360;
    public static final int common_plus_signin_btn_text_light_focused = 2131427361;
    public static final int common_plus_signin_btn_text_light_pressed = 2131427362;
  }

  public static final class drawable
  {
    public static final int common_full_open_on_phone = 2130837609;
    public static final int common_google_signin_btn_icon_dark = 2130837610;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837611;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837612;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837613;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837614;
    public static final int common_google_signin_btn_icon_light = 2130837615;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837616;
    public static final int common_google_signin_btn_icon_light_focused = 2130837617;
    public static final int common_google_signin_btn_icon_light_normal = 2130837618;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837619;
    public static final int common_google_signin_btn_text_dark = 2130837620;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837621;
    public static final int common_google_signin_btn_text_dark_focused = 2130837622;
    public static final int common_google_signin_btn_text_dark_normal = 2130837623;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837624;
    public static final int common_google_signin_btn_text_light = 2130837625;
    public static final int common_google_signin_btn_text_light_disabled = 2130837626;
    public static final int common_google_signin_btn_text_light_focused = 2130837627;
    public static final int common_google_signin_btn_text_light_normal = 2130837628;
    public static final int common_google_signin_btn_text_light_pressed = 2130837629;
    public static final int common_ic_googleplayservices = 2130837630;
    public static final int common_plus_signin_btn_icon_dark = 2130837631;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837632;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837633;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837634;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837635;
    public static final int common_plus_signin_btn_icon_light = 2130837636;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837637;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837638;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837639;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837640;
    public static final int common_plus_signin_btn_text_dark = 2130837641;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837642;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837643;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837644;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837645;
    public static final int common_plus_signin_btn_text_light = 2130837646;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837647;
    public static final int common_plus_signin_btn_text_light_focused = 2130837648;
    public static final int common_plus_signin_btn_text_light_normal = 2130837649;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837650;
    public static final int ic_plusone_medium_off_client = 2130837653;
    public static final int ic_plusone_small_off_client = 2130837654;
    public static final int ic_plusone_standard_off_client = 2130837655;
    public static final int ic_plusone_tall_off_client = 2130837656;
  }

  public static final class id
  {
    public static final int adjust_height = 2131492891;
    public static final int adjust_width = 2131492892;
    public static final int auto = 2131492901;
    public static final int dark = 2131492902;
    public static final int icon_only = 2131492898;
    public static final int light = 2131492903;
    public static final int none = 2131492878;
    public static final int normal = 2131492874;
    public static final int standard = 2131492899;
    public static final int wide = 2131492900;
    public static final int wrap_content = 2131492904;
  }

  public static final class integer
  {
    public static final int google_play_services_version = 2131361799;
  }

  public static final class raw
  {
  }

  public static final class string
  {
    public static final int accept = 2131034186;
    public static final int auth_google_play_services_client_facebook_display_name = 2131034196;
    public static final int auth_google_play_services_client_google_display_name = 2131034197;
    public static final int common_android_wear_notification_needs_update_text = 2131034131;
    public static final int common_android_wear_update_text = 2131034132;
    public static final int common_android_wear_update_title = 2131034133;
    public static final int common_google_play_services_api_unavailable_text = 2131034134;
    public static final int common_google_play_services_enable_button = 2131034135;
    public static final int common_google_play_services_enable_text = 2131034136;
    public static final int common_google_play_services_enable_title = 2131034137;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131034138;
    public static final int common_google_play_services_install_button = 2131034139;
    public static final int common_google_play_services_install_text_phone = 2131034140;
    public static final int common_google_play_services_install_text_tablet = 2131034141;
    public static final int common_google_play_services_install_title = 2131034142;
    public static final int common_google_play_services_invalid_account_text = 2131034143;
    public static final int common_google_play_services_invalid_account_title = 2131034144;
    public static final int common_google_play_services_needs_enabling_title = 2131034145;
    public static final int common_google_play_services_network_error_text = 2131034146;
    public static final int common_google_play_services_network_error_title = 2131034147;
    public static final int common_google_play_services_notification_needs_update_title = 2131034148;
    public static final int common_google_play_services_notification_ticker = 2131034149;
    public static final int common_google_play_services_sign_in_failed_text = 2131034150;
    public static final int common_google_play_services_sign_in_failed_title = 2131034151;
    public static final int common_google_play_services_unknown_issue = 2131034152;
    public static final int common_google_play_services_unsupported_text = 2131034153;
    public static final int common_google_play_services_unsupported_title = 2131034154;
    public static final int common_google_play_services_update_button = 2131034155;
    public static final int common_google_play_services_update_text = 2131034156;
    public static final int common_google_play_services_update_title = 2131034157;
    public static final int common_google_play_services_updating_text = 2131034158;
    public static final int common_google_play_services_updating_title = 2131034159;
    public static final int common_open_on_phone = 2131034160;
    public static final int common_signin_button_text = 2131034161;
    public static final int common_signin_button_text_long = 2131034162;
    public static final int create_calendar_message = 2131034205;
    public static final int create_calendar_title = 2131034206;
    public static final int decline = 2131034210;
    public static final int store_picture_message = 2131034231;
    public static final int store_picture_title = 2131034232;
  }

  public static final class style
  {
    public static final int Theme_IAPTheme = 2131296491;
  }

  public static final class styleable
  {
    public static final int[] AdsAttrs = { 2130771999, 2130772000, 2130772001 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView;
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] SignInButton = { 2130772049, 2130772050, 2130772051 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;

    static
    {
      LoadingImageView = new int[] { 2130772026, 2130772027, 2130772028 };
    }
  }
}
