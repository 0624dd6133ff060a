/*
 * Holds the integer resource IDs of the app's string resources as named constants, so code can
 * refer to a string by field instead of by number. Code hands these numbers to Android calls such
 * as Context.getString(int), Resources.getString(int) or TextView.setText(int), which resolve them
 * to text for the current locale and configuration. The int is only a key into the resource tables
 * and carries no text of its own. The class holds no state besides these constants and has no
 * methods, so there is no call order to keep.
 */
package videodownloader.free.downloader.com.downloaderone;

/**
 * Final and made only of static constants, so it acts as a namespace: callers read fields such as
 * app_name and never need an instance. Each field is a static final int set from a literal, which
 * makes it a compile-time constant that Java copies into every class using it. A changed value
 * here therefore does not reach callers until they are recompiled.
 */
public final class R$string {
    /**
     * Values in this class run from 2131689472 here to 2131689703 at yahoo, and they rise with the
     * sorted order of the names rather than with their order in the file. Share_app sorts first
     * because an uppercase S comes before any lowercase letter, so it takes the lowest value, and
     * abc_action_bar_home_description follows at 2131689473.
     */
    public static final int Share_app = 2131689472;
    public static final int again_exit = 2131689501;
    /**
     * The agentweb_ names fill one unbroken run, 2131689502 to 2131689518, in alphabetical order
     * of their suffixes: camera, cancel, click_open and so on down to trickter.
     */
    public static final int agentweb_camera = 2131689502;
    public static final int agentweb_cancel = 2131689503;
    public static final int agentweb_click_open = 2131689504;
    public static final int agentweb_coming_soon_download = 2131689505;
    public static final int agentweb_current_downloading_progress = 2131689506;
    public static final int agentweb_download = 2131689507;
    public static final int agentweb_download_fail = 2131689508;
    public static final int agentweb_download_task_has_been_exist = 2131689509;
    public static final int agentweb_file_chooser = 2131689510;
    public static final int agentweb_file_download = 2131689511;
    public static final int agentweb_honeycomblow = 2131689512;
    public static final int agentweb_leave = 2131689513;
    public static final int agentweb_leave_app_and_go_other_page = 2131689514;
    public static final int agentweb_loading = 2131689515;
    public static final int agentweb_max_file_length_limit = 2131689516;
    public static final int agentweb_tips = 2131689517;
    public static final int agentweb_trickter = 2131689518;
    public static final int androidx_startup = 2131689519;
    public static final int app_name = 2131689520;
    /**
     * This first block has gaps in its values because names from the second block fall between
     * them in sort order. For example, app_name is 2131689520, then appbar_scrolling_view_behavior
     * takes 2131689521 and bottom_sheet_behavior 2131689522 further down, and cancel continues
     * here at 2131689523.
     */
    public static final int cancel = 2131689523;
    public static final int canot_desc = 2131689524;
    public static final int canot_title = 2131689525;
    public static final int click_to_restart = 2131689531;
    public static final int click_to_skip = 2131689532;
    public static final int common_open_on_phone = 2131689548;
    public static final int continue_download = 2131689551;
    public static final int copy_toast_msg = 2131689552;
    public static final int define_bottomdialogs = 2131689553;
    public static final int desc_liuliang = 2131689554;
    public static final int desc_not_support_download = 2131689555;
    public static final int down_path = 2131689556;
    /**
     * down_path at 2131689556 sorts before the download_ names because an underscore comes before
     * the letter l. The download_ names then run error, file, finish, pause, stop, wait at
     * 2131689557 to 2131689562.
     */
    public static final int download_error = 2131689557;
    public static final int download_file = 2131689558;
    public static final int download_finish = 2131689559;
    public static final int download_pause = 2131689560;
    public static final int download_stop = 2131689561;
    public static final int download_wait = 2131689562;
    public static final int exit_msg = 2131689564;
    public static final int exit_thanks = 2131689565;
    public static final int exit_title = 2131689566;
    public static final int facebook = 2131689570;
    public static final int fail_clickagain = 2131689571;
    public static final int file_deleted = 2131689575;
    public static final int google = 2131689576;
    public static final int grant_permissions = 2131689577;
    public static final int help = 2131689578;
    public static final int help_demo = 2131689579;
    /**
     * The help_ values follow spelling, not counting order. help is 2131689578 and help_demo
     * 2131689579, then help_five_x 2131689580 and help_four_x 2131689581 come before help_one at
     * 2131689582, and help_two_x ends the run at 2131689587.
     */
    public static final int help_five_x = 2131689580;
    public static final int help_four_x = 2131689581;
    public static final int help_one = 2131689582;
    public static final int help_one_x = 2131689583;
    public static final int help_three = 2131689584;
    public static final int help_three_x = 2131689585;
    public static final int help_two = 2131689586;
    public static final int help_two_x = 2131689587;
    public static final int impassable_slide = 2131689590;
    public static final int instagram = 2131689591;
    public static final int library_bottomdialogs_author = 2131689592;
    public static final int library_bottomdialogs_authorWebsite = 2131689593;
    public static final int library_bottomdialogs_isOpenSource = 2131689594;
    public static final int library_bottomdialogs_libraryDescription = 2131689595;
    public static final int library_bottomdialogs_libraryName = 2131689596;
    public static final int library_bottomdialogs_libraryWebsite = 2131689597;
    public static final int library_bottomdialogs_licenseId = 2131689598;
    public static final int library_bottomdialogs_repositoryLink = 2131689599;
    /**
     * load_fail 2131689600 and load_more 2131689601 come before loading 2131689602, since an
     * underscore sorts ahead of the letter i.
     */
    public static final int load_fail = 2131689600;
    public static final int load_more = 2131689601;
    public static final int loading = 2131689602;
    public static final int name = 2131689638;
    public static final int native_body = 2131689639;
    public static final int native_click_des = 2131689640;
    public static final int native_click_title = 2131689641;
    public static final int native_headline = 2131689642;
    public static final int native_media_view = 2131689643;
    public static final int no_url = 2131689648;
    public static final int not_find_video_title = 2131689649;
    public static final int please_grant_permissions = 2131689665;
    public static final int queue_download_title = 2131689666;
    public static final int rate_for_us = 2131689667;
    public static final int rate_msg = 2131689668;
    public static final int rate_sure = 2131689669;
    public static final int rationale_ask = 2131689670;
    public static final int rationale_ask_again = 2131689671;
    public static final int refresh = 2131689672;
    public static final int replay = 2131689673;
    /**
     * s1 to s7 take the consecutive values 2131689674 to 2131689680, between replay and search in
     * sort order. As with every field here, code should reach them by name, because the bare
     * number holds no text.
     */
    public static final int s1 = 2131689674;
    public static final int s2 = 2131689675;
    public static final int s3 = 2131689676;
    public static final int s4 = 2131689677;
    public static final int s5 = 2131689678;
    public static final int s6 = 2131689679;
    public static final int s7 = 2131689680;
    public static final int search = 2131689681;
    public static final int search_hint = 2131689682;
    public static final int start_down = 2131689684;
    public static final int start_download = 2131689685;
    public static final int sure = 2131689687;
    public static final int thanks = 2131689688;
    public static final int title_add_download = 2131689692;
    public static final int title_download = 2131689693;
    public static final int title_liuliang = 2131689694;
    public static final int title_not_support_download = 2131689695;
    public static final int title_settings_dialog = 2131689696;
    public static final int twitter = 2131689697;
    public static final int url = 2131689698;
    public static final int video_loading_failed = 2131689700;
    public static final int view_file = 2131689701;
    public static final int yahoo = 2131689703;
    /**
     * Second block of the file. Its values fill the holes left in the first block: the abc_ names
     * take 2131689473 to 2131689499, just after Share_app, and action_settings takes 2131689500,
     * just before again_exit at 2131689501.
     */
    public static final int abc_action_bar_home_description = 2131689473;
    public static final int abc_action_bar_up_description = 2131689474;
    public static final int abc_action_menu_overflow_description = 2131689475;
    public static final int abc_action_mode_done = 2131689476;
    public static final int abc_activity_chooser_view_see_all = 2131689477;
    public static final int abc_activitychooserview_choose_application = 2131689478;
    public static final int abc_capital_off = 2131689479;
    public static final int abc_capital_on = 2131689480;
    public static final int abc_menu_alt_shortcut_label = 2131689481;
    public static final int abc_menu_ctrl_shortcut_label = 2131689482;
    public static final int abc_menu_delete_shortcut_label = 2131689483;
    public static final int abc_menu_enter_shortcut_label = 2131689484;
    public static final int abc_menu_function_shortcut_label = 2131689485;
    public static final int abc_menu_meta_shortcut_label = 2131689486;
    public static final int abc_menu_shift_shortcut_label = 2131689487;
    public static final int abc_menu_space_shortcut_label = 2131689488;
    public static final int abc_menu_sym_shortcut_label = 2131689489;
    public static final int abc_prepend_shortcut_label = 2131689490;
    public static final int abc_search_hint = 2131689491;
    public static final int abc_searchview_description_clear = 2131689492;
    public static final int abc_searchview_description_query = 2131689493;
    public static final int abc_searchview_description_search = 2131689494;
    public static final int abc_searchview_description_submit = 2131689495;
    public static final int abc_searchview_description_voice = 2131689496;
    public static final int abc_shareactionprovider_share_with = 2131689497;
    public static final int abc_shareactionprovider_share_with_application = 2131689498;
    public static final int abc_toolbar_collapse_description = 2131689499;
    public static final int action_settings = 2131689500;
    /**
     * appbar_scrolling_view_behavior at 2131689521 sits directly after app_name at 2131689520 from
     * the first block, because app_ sorts before appb.
     */
    public static final int appbar_scrolling_view_behavior = 2131689521;
    public static final int bottom_sheet_behavior = 2131689522;
    public static final int character_counter_content_description = 2131689526;
    public static final int character_counter_overflowed_content_description = 2131689527;
    public static final int character_counter_pattern = 2131689528;
    public static final int chip_text = 2131689529;
    public static final int clear_text_end_icon_content_description = 2131689530;
    /**
     * The common_google_play_services_ names hold the run 2131689533 to 2131689547.
     * common_open_on_phone from the first block follows at 2131689548 because google sorts before
     * open, and common_signin_button_text continues at 2131689549.
     */
    public static final int common_google_play_services_enable_button = 2131689533;
    public static final int common_google_play_services_enable_text = 2131689534;
    public static final int common_google_play_services_enable_title = 2131689535;
    public static final int common_google_play_services_install_button = 2131689536;
    public static final int common_google_play_services_install_text = 2131689537;
    public static final int common_google_play_services_install_title = 2131689538;
    public static final int common_google_play_services_notification_channel_name = 2131689539;
    public static final int common_google_play_services_notification_ticker = 2131689540;
    public static final int common_google_play_services_unknown_issue = 2131689541;
    public static final int common_google_play_services_unsupported_text = 2131689542;
    public static final int common_google_play_services_update_button = 2131689543;
    public static final int common_google_play_services_update_text = 2131689544;
    public static final int common_google_play_services_update_title = 2131689545;
    public static final int common_google_play_services_updating_text = 2131689546;
    public static final int common_google_play_services_wear_update_text = 2131689547;
    public static final int common_signin_button_text = 2131689549;
    public static final int common_signin_button_text_long = 2131689550;
    public static final int error_icon_content_description = 2131689563;
    public static final int exposed_dropdown_menu_content_description = 2131689567;
    public static final int fab_transformation_scrim_behavior = 2131689568;
    public static final int fab_transformation_sheet_behavior = 2131689569;
    public static final int fallback_menu_item_copy_link = 2131689572;
    public static final int fallback_menu_item_open_in_browser = 2131689573;
    public static final int fallback_menu_item_share_link = 2131689574;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689588;
    public static final int icon_content_description = 2131689589;
    /**
     * The mtrl_ names form one continuous run, 2131689603 to 2131689637. Within it, the
     * mtrl_picker_ entries from 2131689606 to 2131689636 are ordered by the rest of their names,
     * so a11y_next_month comes before a11y_prev_month.
     */
    public static final int mtrl_badge_numberless_content_description = 2131689603;
    public static final int mtrl_chip_close_icon_content_description = 2131689604;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131689605;
    public static final int mtrl_picker_a11y_next_month = 2131689606;
    public static final int mtrl_picker_a11y_prev_month = 2131689607;
    public static final int mtrl_picker_announce_current_selection = 2131689608;
    public static final int mtrl_picker_cancel = 2131689609;
    public static final int mtrl_picker_confirm = 2131689610;
    public static final int mtrl_picker_date_header_selected = 2131689611;
    public static final int mtrl_picker_date_header_title = 2131689612;
    public static final int mtrl_picker_date_header_unselected = 2131689613;
    public static final int mtrl_picker_day_of_week_column_header = 2131689614;
    public static final int mtrl_picker_invalid_format = 2131689615;
    public static final int mtrl_picker_invalid_format_example = 2131689616;
    public static final int mtrl_picker_invalid_format_use = 2131689617;
    public static final int mtrl_picker_invalid_range = 2131689618;
    public static final int mtrl_picker_navigate_to_year_description = 2131689619;
    public static final int mtrl_picker_out_of_range = 2131689620;
    public static final int mtrl_picker_range_header_only_end_selected = 2131689621;
    public static final int mtrl_picker_range_header_only_start_selected = 2131689622;
    public static final int mtrl_picker_range_header_selected = 2131689623;
    public static final int mtrl_picker_range_header_title = 2131689624;
    public static final int mtrl_picker_range_header_unselected = 2131689625;
    public static final int mtrl_picker_save = 2131689626;
    public static final int mtrl_picker_text_input_date_hint = 2131689627;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131689628;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131689629;
    public static final int mtrl_picker_text_input_day_abbr = 2131689630;
    public static final int mtrl_picker_text_input_month_abbr = 2131689631;
    public static final int mtrl_picker_text_input_year_abbr = 2131689632;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131689633;
    public static final int mtrl_picker_toggle_to_day_selection = 2131689634;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131689635;
    public static final int mtrl_picker_toggle_to_year_selection = 2131689636;
    public static final int mtrl_slider_range_content_description = 2131689637;
    public static final int nav_header_desc = 2131689644;
    public static final int nav_header_title = 2131689645;
    public static final int navigation_drawer_close = 2131689646;
    public static final int navigation_drawer_open = 2131689647;
    /**
     * notifications_ at 2131689650 to 2131689652 and offline_ at 2131689653 to 2131689659 follow
     * not_find_video_title at 2131689649 from the first block.
     */
    public static final int notifications_permission_confirm = 2131689650;
    public static final int notifications_permission_decline = 2131689651;
    public static final int notifications_permission_title = 2131689652;
    public static final int offline_notification_text = 2131689653;
    public static final int offline_notification_title = 2131689654;
    public static final int offline_opt_in_confirm = 2131689655;
    public static final int offline_opt_in_confirmation = 2131689656;
    public static final int offline_opt_in_decline = 2131689657;
    public static final int offline_opt_in_message = 2131689658;
    public static final int offline_opt_in_title = 2131689659;
    public static final int password_toggle_content_description = 2131689660;
    public static final int path_password_eye = 2131689661;
    public static final int path_password_eye_mask_strike_through = 2131689662;
    public static final int path_password_eye_mask_visible = 2131689663;
    public static final int path_password_strike_through = 2131689664;
    public static final int search_menu_title = 2131689683;
    public static final int status_bar_notification_info_overflow = 2131689686;
    public static final int tips_not_wifi = 2131689689;
    public static final int tips_not_wifi_cancel = 2131689690;
    public static final int tips_not_wifi_confirm = 2131689691;
    public static final int video_default_name = 2131689699;
    /**
     * watermark_label_prefix at 2131689702 holds the second-highest value; yahoo in the first
     * block holds the top value, 2131689703, because y sorts after w.
     */
    public static final int watermark_label_prefix = 2131689702;

    /**
     * The private constructor stops any code outside the class from creating an R$string. No
     * instance is needed, since every member is static.
     */
    private R$string() {
    }
}
