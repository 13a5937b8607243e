/*
 * Holds a flat table of named int constants, one per layout name, that other code can pass around
 * or compare instead of using the names themselves. The class has no methods and no mutable state;
 * each member is a public static final int set by a constant expression. The values share the same
 * upper sixteen bits, 0x7F03, and their lower sixteen bits count up from zero in the order the
 * fields are written, so no two names map to the same number. The names themselves run in ASCII
 * byte order from top to bottom.
 */
package renterix.me.vms;

/**
 * Being final, the class cannot be subclassed, and because it declares no constructor the compiler
 * supplies a public no-argument one. Every field is static, though, so an instance carries nothing
 * and callers read the constants through the class name. Since each field is a compile-time
 * constant, classes compiled against it copy the number into their own bytecode. Changing a value
 * here without recompiling those users leaves them holding the old number.
 */
public final class R$layout {
    /**
     * The first entry has the lowest value, 0x7F030000, with zero in its lower half. Each later
     * field adds one, so a field's lower half equals its position in the list counted from zero.
     */
    public static final int actionbar_title = 0x7F030000;
    public static final int activity_addons_channel_detail = 0x7F030001;
    public static final int activity_brows_picture = 0x7F030002;
    public static final int activity_camerabackup = 0x7F030003;
    public static final int activity_fragment_manager = 0x7F030004;
    public static final int activity_friendsshare = 0x7F030005;
    public static final int activity_guide = 0x7F030006;
    /**
     * By the one-step rule this is the eighth field, so its lower half is 7, giving 0x7F030007.
     * Its neighbours activity_guide and activity_mobile_sync hold 6 and 8.
     */
    public static final int activity_main = 0x7F030007;
    public static final int activity_mobile_sync = 0x7F030008;
    public static final int activity_mysetting = 0x7F030009;
    public static final int activity_vms_details = 0x7F03000A;
    public static final int actor = 0x7F03000B;
    public static final int addon_final_page_list_item = 0x7F03000C;
    public static final int addon_list_item = 0x7F03000D;
    public static final int airplay_item = 0x7F03000E;
    public static final int airplay_loading = 0x7F03000F;
    public static final int airplay_login_dialog = 0x7F030010;
    /**
     * Because the constants are distinct compile-time ints, they can all appear together as case
     * labels in one switch statement without a duplicate-label error.
     */
    public static final int alert_dialog = 0x7F030011;
    public static final int banner_view = 0x7F030012;
    public static final int brows_picture_title_pages = 0x7F030013;
    public static final int castitem = 0x7F030014;
    public static final int category_gridview = 0x7F030015;
    public static final int category_gridview_item = 0x7F030016;
    public static final int check_for_updates = 0x7F030017;
    public static final int check_for_updates_defeat = 0x7F030018;
    public static final int code_choose = 0x7F030019;
    public static final int collection_movie_item = 0x7F03001A;
    public static final int common_media_source_list_item = 0x7F03001B;
    public static final int coreplayerosdcontrollerview = 0x7F03001C;
    public static final int detaillayout = 0x7F03001D;
    public static final int dialog_subtile_setting = 0x7F03001E;
    public static final int direstory_file_item = 0x7F03001F;
    public static final int direstory_file_item_time_line = 0x7F030020;
    public static final int displayseasonview = 0x7F030021;
    public static final int down_load_episode = 0x7F030022;
    public static final int download_repeat_dialog = 0x7F030023;
    public static final int download_sub = 0x7F030024;
    public static final int encode_choose = 0x7F030025;
    public static final int encode_chooseitem = 0x7F030026;
    public static final int episode = 0x7F030027;
    public static final int episode_qucik_item = 0x7F030028;
    public static final int episodelistfragment = 0x7F030029;
    public static final int expand_item_menu_child = 0x7F03002A;
    public static final int expand_item_menu_group = 0x7F03002B;
    public static final int expand_item_picture_menu_child = 0x7F03002C;
    public static final int expand_item_picture_menu_group = 0x7F03002D;
    public static final int external_subtitle = 0x7F03002E;
    public static final int externalsubtitlecontent = 0x7F03002F;
    public static final int film_search_first_item = 0x7F030030;
    public static final int film_search_header_item = 0x7F030031;
    public static final int film_search_second_item = 0x7F030032;
    public static final int film_search_video_first_item = 0x7F030033;
    public static final int film_search_video_second_item = 0x7F030034;
    /**
     * This name sorts before fragment_about because the fourth-to-last letters compare 'e' against
     * 'm', and 'e' is lower. The name is used exactly as spelled; a reference to a differently
     * spelled field would not compile.
     */
    public static final int fragemnt_movie_collection = 0x7F030035;
    public static final int fragment_about = 0x7F030036;
    public static final int fragment_add_medialibrary = 0x7F030037;
    public static final int fragment_addons_library = 0x7F030038;
    public static final int fragment_airpalysetting = 0x7F030039;
    public static final int fragment_backup = 0x7F03003A;
    public static final int fragment_backup_select_picture = 0x7F03003B;
    public static final int fragment_backup_welcome = 0x7F03003C;
    public static final int fragment_backupserver = 0x7F03003D;
    public static final int fragment_cast_list = 0x7F03003E;
    public static final int fragment_channel_menu = 0x7F03003F;
    public static final int fragment_choose_medialibrary_type = 0x7F030040;
    public static final int fragment_choose_mediasource_path = 0x7F030041;
    public static final int fragment_feedback = 0x7F030042;
    public static final int fragment_film_search = 0x7F030043;
    public static final int fragment_history = 0x7F030044;
    public static final int fragment_leftmenu = 0x7F030045;
    public static final int fragment_library = 0x7F030046;
    public static final int fragment_library_details = 0x7F030047;
    public static final int fragment_library_media = 0x7F030048;
    public static final int fragment_login_remind = 0x7F030049;
    public static final int fragment_mobile_sync = 0x7F03004A;
    public static final int fragment_modifing_media = 0x7F03004B;
    public static final int fragment_movie_menu = 0x7F03004C;
    public static final int fragment_music = 0x7F03004D;
    public static final int fragment_music_detail = 0x7F03004E;
    public static final int fragment_music_menu = 0x7F03004F;
    public static final int fragment_named_for_medialibrary = 0x7F030050;
    public static final int fragment_picture = 0x7F030051;
    public static final int fragment_picture_detail = 0x7F030052;
    public static final int fragment_picture_menu = 0x7F030053;
    public static final int fragment_play_history_item = 0x7F030054;
    public static final int fragment_playcontrol = 0x7F030055;
    public static final int fragment_player_view = 0x7F030056;
    public static final int fragment_recentlyadd = 0x7F030057;
    public static final int fragment_register = 0x7F030058;
    public static final int fragment_resourceserver = 0x7F030059;
    public static final int fragment_server_guide = 0x7F03005A;
    public static final int fragment_server_list = 0x7F03005B;
    public static final int fragment_serverinfo = 0x7F03005C;
    public static final int fragment_setting = 0x7F03005D;
    public static final int fragment_time_picture = 0x7F03005E;
    public static final int fragment_tvshow_menu = 0x7F03005F;
    public static final int fragment_type_media = 0x7F030060;
    public static final int fragment_user_login = 0x7F030061;
    public static final int fragment_video = 0x7F030062;
    public static final int fragment_video_details = 0x7F030063;
    public static final int fragment_video_menu = 0x7F030064;
    public static final int fragment_video_recentlyadd = 0x7F030065;
    public static final int fragment_welcome = 0x7F030066;
    public static final int griditem_draggrid = 0x7F030067;
    public static final int griditem_movie = 0x7F030068;
    public static final int gridiview_item_addons = 0x7F030069;
    public static final int gridview_head = 0x7F03006A;
    public static final int gridview_item_addons_final_page = 0x7F03006B;
    public static final int gridview_item_picture_by_tile = 0x7F03006C;
    public static final int gridview_item_picture_detail = 0x7F03006D;
    public static final int gridview_item_picture_header = 0x7F03006E;
    /**
     * This name comes after the gridview_item entries because '_' (0x5F) sorts below 'w' (0x77) in
     * ASCII. That puts it at position 106, giving 0x7F03006A plus five, which is 0x7F03006F.
     */
    public static final int gridviewwithtitlelayout = 0x7F03006F;
    public static final int horizontal_coreplayerosdcontrollerview = 0x7F030070;
    public static final int lately_add = 0x7F030071;
    /**
     * As a worked check of the position rule, this is the 115th field, so its lower half is 114,
     * written as 0x72, and the full value is 0x7F030072.
     */
    public static final int layout_loading_footer_empty = 0x7F030072;
    public static final int left_settings_dynamic_item = 0x7F030073;
    public static final int library_details_episode = 0x7F030074;
    public static final int library_details_introduce = 0x7F030075;
    public static final int librarydetail = 0x7F030076;
    public static final int librarydetailhead_detail = 0x7F030077;
    public static final int librarydetailhead_title = 0x7F030078;
    public static final int librarydetailheader = 0x7F030079;
    public static final int list_item_media_library = 0x7F03007A;
    public static final int list_item_scraperinfo = 0x7F03007B;
    public static final int listheader_picture_menu = 0x7F03007C;
    public static final int listitem_backup_selectpicture = 0x7F03007D;
    public static final int listitem_download = 0x7F03007E;
    public static final int listitem_media = 0x7F03007F;
    public static final int listitem_moresreen = 0x7F030080;
    public static final int listitem_quality = 0x7F030081;
    public static final int listitem_subdirectory = 0x7F030082;
    public static final int listview_item_backup_server = 0x7F030083;
    public static final int listview_item_head_picture = 0x7F030084;
    public static final int listview_item_music = 0x7F030085;
    public static final int listview_item_musicdetail = 0x7F030086;
    public static final int listview_item_musicdetail_head = 0x7F030087;
    public static final int listview_item_picture = 0x7F030088;
    public static final int listview_item_picture_time_head = 0x7F030089;
    public static final int listview_item_resourceserver = 0x7F03008A;
    public static final int listview_item_title_video = 0x7F03008B;
    public static final int listview_item_update = 0x7F03008C;
    public static final int listview_item_video = 0x7F03008D;
    /**
     * The two pull-to-refresh entries are adjacent and follow all the listview_item names, because
     * 'p' sorts after 'i'. They hold 0x8E and 0x8F in the lower half.
     */
    public static final int listview_pulltorefresh_foot = 0x7F03008E;
    public static final int listview_pulltorefresh_head = 0x7F03008F;
    /**
     * Here the lower half reaches 0x90, which is 144, the 145th entry. The longer names that start
     * with the same word, such as loading_dialog, follow it because a shorter prefix sorts first.
     */
    public static final int loading = 0x7F030090;
    public static final int loading_dialog = 0x7F030091;
    public static final int loading_footitem = 0x7F030092;
    public static final int loading_footitem_picture = 0x7F030093;
    public static final int manger_sub = 0x7F030094;
    public static final int media_catalog = 0x7F030095;
    public static final int menu_title = 0x7F030096;
    public static final int movie_detail_textxcontent = 0x7F030097;
    public static final int movie_medialibrarydetail = 0x7F030098;
    public static final int movie_son_gridview_item = 0x7F030099;
    public static final int moviedetail_episode = 0x7F03009A;
    public static final int music_control = 0x7F03009B;
    public static final int network_sub = 0x7F03009C;
    public static final int noseasontvepisode = 0x7F03009D;
    public static final int now_playing_prompt_dialog = 0x7F03009E;
    public static final int nowplaying = 0x7F03009F;
    public static final int nowplaying_item = 0x7F0300A0;
    public static final int off_line_favorites = 0x7F0300A1;
    public static final int other_video_item = 0x7F0300A2;
    /**
     * This entry sits between other_video_item and picture_backup_diskshort_info, since "pa" sorts
     * below "pi". The name is kept exactly as spelled.
     */
    public static final int palyto_videosetting_main = 0x7F0300A3;
    public static final int picture_backup_diskshort_info = 0x7F0300A4;
    public static final int play_mode_dialog = 0x7F0300A5;
    public static final int player = 0x7F0300A6;
    /**
     * player, player_title and playlist_item are ordered by the character after "player": the bare
     * name ends first, and then '_' (0x5F) sorts below 'l'.
     */
    public static final int player_title = 0x7F0300A7;
    public static final int playlist_item = 0x7F0300A8;
    public static final int playto_dialog_subtile_setting = 0x7F0300A9;
    public static final int playto_vidoesetting_subtitle_content = 0x7F0300AA;
    public static final int playtoollayout = 0x7F0300AB;
    public static final int program_menu_fragment = 0x7F0300AC;
    public static final int pull_to_refresh_header_horizontal = 0x7F0300AD;
    public static final int pull_to_refresh_header_vertical = 0x7F0300AE;
    public static final int quick_listview = 0x7F0300AF;
    public static final int quick_listview_item = 0x7F0300B0;
    public static final int register_success_activity = 0x7F0300B1;
    public static final int remote = 0x7F0300B2;
    public static final int screen_size_dialog = 0x7F0300B3;
    public static final int season = 0x7F0300B4;
    public static final int seasonitem = 0x7F0300B5;
    public static final int server_setting = 0x7F0300B6;
    public static final int setting_frame = 0x7F0300B7;
    public static final int silding_content = 0x7F0300B8;
    /**
     * silding_content2 directly follows silding_content, because the shorter name is a prefix of
     * the longer one. Their values differ by exactly one, 0xB8 and 0xB9.
     */
    public static final int silding_content2 = 0x7F0300B9;
    public static final int slidingmenumain = 0x7F0300BA;
    public static final int splash = 0x7F0300BB;
    public static final int sub_setting = 0x7F0300BC;
    /**
     * subsetting_pop comes after sub_setting because, at the fourth character, '_' sorts below
     * 's'. Following the same rule, subsettingpop_item comes after subsetting_pop.
     */
    public static final int subsetting_pop = 0x7F0300BD;
    public static final int subsettingpop_item = 0x7F0300BE;
    public static final int subtitle_listitem_browser = 0x7F0300BF;
    public static final int subtitle_sys_dialog = 0x7F0300C0;
    public static final int tb_munion_aditem = 0x7F0300C1;
    public static final int tb_munion_adview = 0x7F0300C2;
    /**
     * The lower half is 0xC3, which is 195, so this is the 196th field. The pattern of value equal
     * to position holds here as well.
     */
    public static final int title = 0x7F0300C3;
    public static final int tvshow_medialibrarydetail = 0x7F0300C4;
    public static final int tvshowseasondetail = 0x7F0300C5;
    public static final int umeng_common_download_notification = 0x7F0300C6;
    public static final int umeng_fb_activity_contact = 0x7F0300C7;
    public static final int umeng_fb_activity_conversation = 0x7F0300C8;
    public static final int umeng_fb_list_header = 0x7F0300C9;
    public static final int umeng_fb_list_item = 0x7F0300CA;
    public static final int umeng_fb_new_reply_alert_dialog = 0x7F0300CB;
    public static final int umeng_update_dialog = 0x7F0300CC;
    public static final int vediosettingmain = 0x7F0300CD;
    public static final int videodetail_introduce = 0x7F0300CE;
    public static final int videoitem = 0x7F0300CF;
    public static final int videoplayactionbarpopwindow = 0x7F0300D0;
    public static final int videosetting_audio_content = 0x7F0300D1;
    public static final int videosetting_play_mode_content = 0x7F0300D2;
    public static final int videosetting_video_content = 0x7F0300D3;
    public static final int vidoesetting_sharescreen_content = 0x7F0300D4;
    /**
     * This entry sorts after videosetting_video_content because "vido" is greater than "vide", and
     * before every view_ name because "vid" is lower than "vie".
     */
    public static final int vidoesetting_subtitle_content = 0x7F0300D5;
    public static final int view_advance_retreat = 0x7F0300D6;
    public static final int view_bringhtness_volume = 0x7F0300D7;
    public static final int view_dialog = 0x7F0300D8;
    public static final int view_dialog_listview = 0x7F0300D9;
    public static final int view_dialog_listview_morescreen = 0x7F0300DA;
    public static final int view_diskinfo = 0x7F0300DB;
    public static final int view_download_promptwindow = 0x7F0300DC;
    public static final int view_mediainfo = 0x7F0300DD;
    public static final int view_prompt = 0x7F0300DE;
    public static final int view_toast = 0x7F0300DF;
    public static final int view_userinfo = 0x7F0300E0;
    public static final int view_userinfoedit = 0x7F0300E1;
    public static final int wifi_disconnected_tip = 0x7F0300E2;
    /**
     * The last entry holds 0x7F0300E3. Since the count starts at zero, the table has 0xE3 + 1 =
     * 228 constants, which matches the number of field lines in the class.
     */
    public static final int with_selected_hint_of_text = 0x7F0300E3;
}
