package com.taldetor.iptv;

public final class R {
  private R() {}

  public static final class color {
    public static final int accent = 0x7f050019;

    public static final int accent_darken = 0x7f05001a;

    public static final int background = 0x7f05001f;

    public static final int background_dialog = 0x7f050020;

    public static final int background_secondary = 0x7f050025;

    public static final int background_transparent = 0x7f050026;

    public static final int border = 0x7f050028;

    public static final int button_background_accent = 0x7f05002f;

    public static final int chip_choice_background_color = 0x7f050036;

    public static final int chip_choice_stroke_color = 0x7f050037;

    public static final int chip_choice_text_color = 0x7f050038;

    public static final int clear = 0x7f050039;

    public static final int dark = 0x7f05003a;

    public static final int dark_alpha_48 = 0x7f05003b;

    public static final int dark_transparent = 0x7f05003c;

    public static final int gradient_first = 0x7f05006b;

    public static final int gradient_second = 0x7f05006c;

    public static final int navigation_item_color = 0x7f050255;

    public static final int navigation_item_color_red = 0x7f050256;

    public static final int off_white = 0x7f05025a;

    public static final int player_button_tint = 0x7f05025b;

    public static final int player_button_tint_accent = 0x7f05025c;

    public static final int primary = 0x7f05025d;

    public static final int red = 0x7f050266;

    public static final int secondary = 0x7f050269;

    public static final int separator = 0x7f05026e;

    public static final int silver = 0x7f05026f;

    public static final int text_input_box_stroke_color = 0x7f050276;

    public static final int white = 0x7f050279;

    private color() {}
  }

  public static final class dimen {
    public static final int action_icon_size = 0x7f060051;

    public static final int activity_subtitle_font_size = 0x7f060052;

    public static final int activity_title_font_size = 0x7f060053;

    public static final int big_margin = 0x7f060055;

    public static final int big_padding = 0x7f060056;

    public static final int body_font_size = 0x7f060057;

    public static final int button_vertical_padding = 0x7f060058;

    public static final int caption_font_size = 0x7f060059;

    public static final int channel_logo_width = 0x7f06005d;

    public static final int chevron_size = 0x7f06005e;

    public static final int default_corner_radius = 0x7f060068;

    public static final int dialog_fragment_min_width = 0x7f060099;

    public static final int episode_dialog_thumbnail_width = 0x7f06009c;

    public static final int episode_thumbnail_width = 0x7f06009d;

    public static final int fab_margin = 0x7f06009e;

    public static final int footnote_font_size = 0x7f0600a2;

    public static final int full_width_button_height = 0x7f0600a3;

    public static final int giant_margin = 0x7f0600a4;

    public static final int headline_font_size = 0x7f0600a5;

    public static final int huge_margin = 0x7f0600ad;

    public static final int huge_title_font_size = 0x7f0600ae;

    public static final int item_category_width = 0x7f0600af;

    public static final int item_movie_backdrop_width = 0x7f0600b0;

    public static final int item_recorded_video_width = 0x7f0600b1;

    public static final int list_item_spacing = 0x7f0600b5;

    public static final int list_item_spacing_half = 0x7f0600b6;

    public static final int live_thumbnail_image_width = 0x7f0600b7;

    public static final int medium_margin = 0x7f0601ac;

    public static final int medium_padding = 0x7f0601ad;

    public static final int micro_font_size = 0x7f0601ae;

    public static final int micro_margin = 0x7f0601af;

    public static final int micro_padding = 0x7f0601b0;

    public static final int movie_horizontal_width = 0x7f0601b1;

    public static final int movie_poster_width = 0x7f0601b2;

    public static final int nano_font_size = 0x7f060276;

    public static final int nano_margin = 0x7f060277;

    public static final int player_button_size = 0x7f060287;

    public static final int player_control_layout_margin_horizontal = 0x7f060288;

    public static final int playlist_icon_corner_radius = 0x7f060289;

    public static final int playlist_icon_font_size = 0x7f06028a;

    public static final int playlist_icon_size = 0x7f06028b;

    public static final int record_icon_size = 0x7f06028c;

    public static final int regular_margin = 0x7f06028d;

    public static final int regular_padding = 0x7f06028e;

    public static final int semi_small_margin = 0x7f06028f;

    public static final int small_corner_radius = 0x7f060291;

    public static final int small_margin = 0x7f060292;

    public static final int small_padding = 0x7f060293;

    public static final int stream_thumbnail_image_width = 0x7f060294;

    public static final int subtitle_font_size = 0x7f060296;

    public static final int tiny_corner_radius = 0x7f06029a;

    public static final int tiny_font_size = 0x7f06029b;

    public static final int tiny_margin = 0x7f06029c;

    public static final int tiny_padding = 0x7f06029d;

    public static final int title_font_size = 0x7f06029e;

    public static final int toolbar_button_size = 0x7f06029f;

    private dimen() {}
  }

  public static final class drawable {
    public static final int background_accent_small_round_corner = 0x7f070073;

    public static final int background_button = 0x7f070074;

    public static final int background_dark_round_corner = 0x7f070075;

    public static final int background_dialog = 0x7f070076;

    public static final int background_epg_icon_textview = 0x7f070077;

    public static final int background_image_button = 0x7f070078;

    public static final int background_item = 0x7f070079;

    public static final int background_item_focused = 0x7f07007a;

    public static final int background_item_normal = 0x7f07007b;

    public static final int background_playlist_icon_textview = 0x7f07007c;

    public static final int background_secondary_round_corner = 0x7f07007d;

    public static final int background_secondary_round_corner_border = 0x7f07007e;

    public static final int background_transparent_gradient_bottom_top = 0x7f07007f;

    public static final int background_transparent_gradient_left_right = 0x7f070080;

    public static final int dark_transparent_gradient_bottom_top = 0x7f070089;

    public static final int divider_item_horizontal_drawable = 0x7f07008f;

    public static final int divider_item_vertical_drawable = 0x7f070090;

    public static final int divider_item_vertical_small = 0x7f070091;

    public static final int divider_linear_layout_player_button = 0x7f070092;

    public static final int ic_add = 0x7f070093;

    public static final int ic_add_outline = 0x7f070094;

    public static final int ic_aspect_ratio = 0x7f070095;

    public static final int ic_back = 0x7f070096;

    public static final int ic_backward = 0x7f070097;

    public static final int ic_calendar = 0x7f070098;

    public static final int ic_calendar_fill = 0x7f070099;

    public static final int ic_calendar_outline = 0x7f07009a;

    public static final int ic_chevron_right = 0x7f07009b;

    public static final int ic_chromecast = 0x7f07009c;

    public static final int ic_chromecast_fill = 0x7f07009d;

    public static final int ic_clockwise = 0x7f07009f;

    public static final int ic_close = 0x7f0700a0;

    public static final int ic_delete = 0x7f0700a1;

    public static final int ic_edit = 0x7f0700a2;

    public static final int ic_forward = 0x7f0700a3;

    public static final int ic_heart = 0x7f0700a4;

    public static final int ic_heart_fill = 0x7f0700a5;

    public static final int ic_home = 0x7f0700a6;

    public static final int ic_home_fill = 0x7f0700a7;

    public static final int ic_home_outline = 0x7f0700a8;

    public static final int ic_info = 0x7f0700a9;

    public static final int ic_iptv_pro = 0x7f0700aa;

    public static final int ic_library = 0x7f0700ac;

    public static final int ic_library_fill = 0x7f0700ad;

    public static final int ic_library_outline = 0x7f0700ae;

    public static final int ic_list = 0x7f0700af;

    public static final int ic_lock = 0x7f0700b0;

    public static final int ic_mark = 0x7f0700b4;

    public static final int ic_more = 0x7f0700b5;

    public static final int ic_more_fill = 0x7f0700b6;

    public static final int ic_more_outline = 0x7f0700b7;

    public static final int ic_movie_subtitle = 0x7f0700b8;

    public static final int ic_next_fill = 0x7f0700bd;

    public static final int ic_pause_fill = 0x7f0700be;

    public static final int ic_play_fill = 0x7f0700bf;

    public static final int ic_play_outline = 0x7f0700c0;

    public static final int ic_previous_fill = 0x7f0700c1;

    public static final int ic_record_video = 0x7f0700c2;

    public static final int ic_rotate = 0x7f0700c3;

    public static final int ic_round_sort_24 = 0x7f0700c4;

    public static final int ic_search = 0x7f0700c5;

    public static final int ic_share = 0x7f0700c6;

    public static final int ic_star = 0x7f0700c7;

    public static final int ic_unlock = 0x7f0700c8;

    public static final int ic_update = 0x7f0700c9;

    public static final int transparent_placeholder = 0x7f070111;

    private drawable() {}
  }

  public static final class font {
    public static final int roboto = 0x7f080000;

    public static final int roboto_regular = 0x7f080001;

    private font() {}
  }

  public static final class id {
    public static final int EPGChannelsFragment = 0x7f090004;

    public static final int VODDetailFragment = 0x7f09000f;

    public static final int VODListFragment = 0x7f090010;

    public static final int aboutDialogFragment = 0x7f090011;

    public static final int actionListDialogFragment = 0x7f090037;

    public static final int action_VODListFragment_to_VODDetailFragment = 0x7f090039;

    public static final int action_delete = 0x7f090043;

    public static final int action_edit = 0x7f090045;

    public static final int action_epgFragment_to_EPGChannelsFragment = 0x7f090046;

    public static final int action_epgFragment_to_addEPGFragment = 0x7f090047;

    public static final int action_libraryFragment_to_LiveListFragment = 0x7f090049;

    public static final int action_libraryFragment_to_MovieListFragment = 0x7f09004a;

    public static final int action_libraryFragment_to_RecordedListFragment = 0x7f09004b;

    public static final int action_moreFragment_to_aboutDialogFragment = 0x7f090051;

    public static final int action_moreFragment_to_inAppPurchaseFragment = 0x7f090052;

    public static final int action_moreFragment_to_settingFragment = 0x7f090053;

    public static final int action_playlistDetailFragment_to_CategoryListFragment = 0x7f090054;

    public static final int action_playlistDetailFragment_to_LiveListFragment = 0x7f090055;

    public static final int action_playlistDetailFragment_to_MovieListFragment = 0x7f090056;

    public static final int action_playlistDetailFragment_to_SeriesListFragment = 0x7f090057;

    public static final int action_playlistDetailFragment_to_VODDetailFragment = 0x7f090058;

    public static final int action_playlistDetailFragment_to_VODListFragment = 0x7f090059;

    public static final int action_playlistFragment_to_PlaylistInfoFragment = 0x7f09005a;

    public static final int action_playlistFragment_to_addPlaylistFragment = 0x7f09005b;

    public static final int action_playlistFragment_to_addXtreamCodesPlaylistFragment = 0x7f09005c;

    public static final int action_playlistFragment_to_playlistDetailFragment = 0x7f09005d;

    public static final int action_rv = 0x7f09005e;

    public static final int action_settingFragment_to_appearanceDialogFragment = 0x7f09005f;

    public static final int action_settingFragment_to_languageListDialogFragment = 0x7f090060;

    public static final int action_settingFragment_to_pipModeDialogFragment = 0x7f090061;

    public static final int action_settingFragment_to_playlistCacheTimeDialogFragment = 0x7f090062;

    public static final int action_settingFragment_to_seekTimeDialogFragment = 0x7f090063;

    public static final int action_to_ActionListDialogFragment = 0x7f090065;

    public static final int action_to_AudioAndSubtitleDialogFragment = 0x7f090066;

    public static final int action_to_ChannelDialogFragment = 0x7f090067;

    public static final int action_to_ChannelFragment = 0x7f090068;

    public static final int action_to_EpisodeListDialogFragment = 0x7f090069;

    public static final int action_to_LiveListFragment = 0x7f09006a;

    public static final int action_to_PlayerActivity = 0x7f09006b;

    public static final int action_to_RendererListDialogFragment = 0x7f09006c;

    public static final int action_to_SearchFragment = 0x7f09006d;

    public static final int action_to_SearchProgrammeFragment = 0x7f09006e;

    public static final int action_to_SeriesDetailFragment = 0x7f09006f;

    public static final int action_to_SeriesListFragment = 0x7f090070;

    public static final int action_to_StreamListDialogFragment = 0x7f090071;

    public static final int action_to_VODDetailFragment = 0x7f090072;

    public static final int action_to_VODListFragment = 0x7f090073;

    public static final int action_to_inAppPurchaseDialogFragment = 0x7f090074;

    public static final int action_to_renameRecordedFragment = 0x7f090075;

    public static final int addEPGFragment = 0x7f090079;

    public static final int addPlaylistFragment = 0x7f09007a;

    public static final int addXtreamCodesPlaylistFragment = 0x7f09007b;

    public static final int add_bt = 0x7f09007c;

    public static final int add_epg_fab = 0x7f09007d;

    public static final int add_playlist_fab = 0x7f09007e;

    public static final int add_xtream_tv = 0x7f09007f;

    public static final int app_bar_layout = 0x7f09008a;

    public static final int appearanceDialogFragment = 0x7f09008b;

    public static final int appearance_rv = 0x7f09008c;

    public static final int archive_tv = 0x7f09008e;

    public static final int audioAndSubtitleDialogFragment = 0x7f090091;

    public static final int backdrop_iv = 0x7f090096;

    public static final int backdrop_start_guideline = 0x7f090097;

    public static final int backward_toast_layout = 0x7f090098;

    public static final int backward_toast_tv = 0x7f090099;

    public static final int backward_view = 0x7f09009a;

    public static final int bottom_left_ll = 0x7f0900a2;

    public static final int bottom_nav = 0x7f0900a3;

    public static final int bottom_right_ll = 0x7f0900a4;

    public static final int button_control_layout = 0x7f0900aa;

    public static final int buy_bt = 0x7f0900ab;

    public static final int cache_time_rv = 0x7f0900ad;

    public static final int casting_tv = 0x7f0900b2;

    public static final int categoryListFragment = 0x7f0900b3;

    public static final int category_rv = 0x7f0900b4;

    public static final int category_title_tv = 0x7f0900b5;

    public static final int category_type_chip_group = 0x7f0900b6;

    public static final int category_type_tv = 0x7f0900b7;

    public static final int channelDialogFragment = 0x7f0900c0;

    public static final int channelFragment = 0x7f0900c1;

    public static final int channel_layout = 0x7f0900c2;

    public static final int channel_logo_iv = 0x7f0900c3;

    public static final int channel_rv = 0x7f0900c4;

    public static final int channel_sv = 0x7f0900c5;

    public static final int channel_title_tv = 0x7f0900c6;

    public static final int chevron_iv = 0x7f0900c9;

    public static final int chip_all = 0x7f0900ca;

    public static final int chip_live = 0x7f0900cb;

    public static final int chip_series = 0x7f0900cc;

    public static final int chip_vod = 0x7f0900cd;

    public static final int chromecast_bt = 0x7f0900ce;

    public static final int chromecast_device_tv = 0x7f0900cf;

    public static final int chromecast_layout = 0x7f0900d0;

    public static final int close_bt = 0x7f0900d7;

    public static final int control_layout = 0x7f0900e2;

    public static final int created_at_tv = 0x7f0900e7;

    public static final int description_tv = 0x7f0900f3;

    public static final int dialog_title_tv = 0x7f0900fa;

    public static final int director_tv = 0x7f0900fd;

    public static final int duration_tv = 0x7f09010c;

    public static final int email_bt = 0x7f090113;

    public static final int end_time_tv = 0x7f090118;

    public static final int epg = 0x7f09011b;

    public static final int epgFragment = 0x7f09011c;

    public static final int epg_bt = 0x7f09011d;

    public static final int epg_rv = 0x7f09011e;

    public static final int episodeListDialogFragment = 0x7f09011f;

    public static final int episode_rv = 0x7f090120;

    public static final int error_layout = 0x7f090121;

    public static final int error_tv = 0x7f090122;

    public static final int favorite_bt = 0x7f090127;

    public static final int favorite_rv = 0x7f090128;

    public static final int forward_toast_layout = 0x7f090136;

    public static final int forward_toast_tv = 0x7f090137;

    public static final int forward_view = 0x7f090138;

    public static final int genre_tv = 0x7f09013c;

    public static final int go_here_bt = 0x7f09013f;

    public static final int gradient_view = 0x7f090141;

    public static final int header_tv = 0x7f090149;

    public static final int home_rv = 0x7f09014d;

    public static final int icon_iv = 0x7f090152;

    public static final int inAppPurchaseDialogFragment = 0x7f090158;

    public static final int inAppPurchaseFragment = 0x7f090159;

    public static final int info_rv = 0x7f09015d;

    public static final int info_tv = 0x7f09015e;

    public static final int info_tv_2 = 0x7f09015f;

    public static final int languageListDialogFragment = 0x7f090167;

    public static final int language_rv = 0x7f090168;

    public static final int left_gradient_view = 0x7f09016c;

    public static final int library = 0x7f09016e;

    public static final int libraryFragment = 0x7f09016f;

    public static final int library_rv = 0x7f090170;

    public static final int liveListFragment = 0x7f090176;

    public static final int live_rv = 0x7f090177;

    public static final int loading_indicator = 0x7f090178;

    public static final int loading_layout = 0x7f090179;

    public static final int loading_tv = 0x7f09017a;

    public static final int logo_iv = 0x7f09017c;

    public static final int logo_tv = 0x7f09017d;

    public static final int mark_icon_iv = 0x7f09017f;

    public static final int meta_container = 0x7f090199;

    public static final int more = 0x7f0901a2;

    public static final int moreFragment = 0x7f0901a3;

    public static final int more_bt = 0x7f0901a4;

    public static final int more_rv = 0x7f0901a5;

    public static final int movieListFragment = 0x7f0901a7;

    public static final int movie_rv = 0x7f0901a8;

    public static final int mpaa_tv = 0x7f0901a9;

    public static final int name_et = 0x7f0901c2;

    public static final int name_til = 0x7f0901c3;

    public static final int nav_host_container_fragment = 0x7f0901c5;

    public static final int navigation_graph = 0x7f0901cd;

    public static final int next_bt = 0x7f0901d2;

    public static final int no_epg_layout = 0x7f0901d5;

    public static final int no_playlist_layout = 0x7f0901d6;

    public static final int no_recorded_layout = 0x7f0901d7;

    public static final int no_results_tv = 0x7f0901d8;

    public static final int no_stream_layout = 0x7f0901d9;

    public static final int pager = 0x7f0901e7;

    public static final int password_et = 0x7f0901ed;

    public static final int password_til = 0x7f0901ee;

    public static final int pipModeDialogFragment = 0x7f0901f5;

    public static final int pip_mode_rv = 0x7f0901f6;

    public static final int play_pause_bt = 0x7f0901f7;

    public static final int play_pause_ll = 0x7f0901f8;

    public static final int playerActivity = 0x7f0901f9;

    public static final int playerFragment = 0x7f0901fa;

    public static final int player_graph = 0x7f0901fb;

    public static final int player_nav_host_container_fragment = 0x7f0901fc;

    public static final int playlist = 0x7f0901fe;

    public static final int playlistCacheTimeDialogFragment = 0x7f0901ff;

    public static final int playlistDetailFragment = 0x7f090200;

    public static final int playlistFragment = 0x7f090201;

    public static final int playlistInfoFragment = 0x7f090202;

    public static final int playlist_rv = 0x7f090203;

    public static final int position_progress_bar = 0x7f090205;

    public static final int poster_iv = 0x7f090207;

    public static final int previous_bt = 0x7f090209;

    public static final int programme_layout = 0x7f09020a;

    public static final int programme_layout_2 = 0x7f09020b;

    public static final int programme_layout_3 = 0x7f09020c;

    public static final int programme_progress_bar = 0x7f09020d;

    public static final int programme_rv = 0x7f09020e;

    public static final int programme_title_tv = 0x7f09020f;

    public static final int programme_title_tv_2 = 0x7f090210;

    public static final int programme_title_tv_3 = 0x7f090211;

    public static final int rating_iv = 0x7f090215;

    public static final int rating_tv = 0x7f090216;

    public static final int recent_rv = 0x7f090218;

    public static final int record_bt = 0x7f090219;

    public static final int recordedListFragment = 0x7f09021a;

    public static final int recorded_rv = 0x7f09021b;

    public static final int remaining_time_progress_bar = 0x7f09021d;

    public static final int remaining_time_tv = 0x7f09021e;

    public static final int renameRecordedFragment = 0x7f090222;

    public static final int rendererListDialogFragment = 0x7f090223;

    public static final int renderer_item_rv = 0x7f090224;

    public static final int replay_bt = 0x7f090225;

    public static final int retry_bt = 0x7f090226;

    public static final int rotate_bt = 0x7f09022c;

    public static final int save_bt = 0x7f090230;

    public static final int scrollview = 0x7f09023b;

    public static final int searchFragment = 0x7f09023c;

    public static final int searchProgrammeFragment = 0x7f09023d;

    public static final int search_bt = 0x7f090240;

    public static final int see_all_btn = 0x7f090249;

    public static final int seekTimeDialogFragment = 0x7f09024a;

    public static final int seek_time_rv = 0x7f09024b;

    public static final int separator_view = 0x7f09024f;

    public static final int separator_view_2 = 0x7f090250;

    public static final int separator_view_3 = 0x7f090251;

    public static final int seriesDetailFragment = 0x7f090252;

    public static final int seriesListFragment = 0x7f090253;

    public static final int series_rv = 0x7f090254;

    public static final int server_et = 0x7f090255;

    public static final int server_til = 0x7f090256;

    public static final int settingFragment = 0x7f090257;

    public static final int setting_rv = 0x7f090258;

    public static final int setting_switch = 0x7f090259;

    public static final int similar_title_tv = 0x7f090260;

    public static final int similar_vod_rv = 0x7f090261;

    public static final int sort_bt = 0x7f09026c;

    public static final int start_time_tv = 0x7f09027e;

    public static final int start_time_tv_2 = 0x7f09027f;

    public static final int start_time_tv_3 = 0x7f090280;

    public static final int streamListDialogFragment = 0x7f090285;

    public static final int stream_count_tv = 0x7f090286;

    public static final int stream_list_bt = 0x7f090287;

    public static final int stream_quality_tv = 0x7f090288;

    public static final int stream_rv = 0x7f090289;

    public static final int stream_sv = 0x7f09028a;

    public static final int stream_type_tv = 0x7f09028b;

    public static final int subtitle_bt = 0x7f09028f;

    public static final int subtitle_tv = 0x7f090290;

    public static final int swipe_refresh_layout = 0x7f090296;

    public static final int tab_layout = 0x7f090298;

    public static final int thumbnail_iv = 0x7f0902b8;

    public static final int time_progress_bar = 0x7f0902ba;

    public static final int time_progress_layout = 0x7f0902bb;

    public static final int time_slider = 0x7f0902bc;

    public static final int time_tv = 0x7f0902bd;

    public static final int title_ll = 0x7f0902c0;

    public static final int title_tv = 0x7f0902c2;

    public static final int toolbar = 0x7f0902c4;

    public static final int track_rv = 0x7f0902c8;

    public static final int url_et = 0x7f0902d5;

    public static final int url_til = 0x7f0902d6;

    public static final int username_et = 0x7f0902d8;

    public static final int username_til = 0x7f0902d9;

    public static final int value_tv = 0x7f0902da;

    public static final int version_tv = 0x7f0902db;

    public static final int view = 0x7f0902dd;

    public static final int vlc_video_layout = 0x7f0902e6;

    public static final int vod_rv = 0x7f0902e7;

    public static final int watch_bt = 0x7f0902e8;

    public static final int year_tv = 0x7f0902f2;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0c001c;

    public static final int activity_player = 0x7f0c001d;

    public static final int fragment_about_dialog = 0x7f0c002e;

    public static final int fragment_action_list_dialog = 0x7f0c002f;

    public static final int fragment_add_epg = 0x7f0c0030;

    public static final int fragment_add_playlist = 0x7f0c0031;

    public static final int fragment_add_xtream_codes_playlist = 0x7f0c0032;

    public static final int fragment_appearance_dialog = 0x7f0c0033;

    public static final int fragment_audio_and_subtitle_dialog = 0x7f0c0034;

    public static final int fragment_cache_time_list_dialog = 0x7f0c0035;

    public static final int fragment_category_list = 0x7f0c0036;

    public static final int fragment_channel = 0x7f0c0037;

    public static final int fragment_channel_dialog = 0x7f0c0038;

    public static final int fragment_epg = 0x7f0c0039;

    public static final int fragment_epg_channels = 0x7f0c003a;

    public static final int fragment_episode_list_dialog = 0x7f0c003b;

    public static final int fragment_favorite_list = 0x7f0c003c;

    public static final int fragment_in_app_purchase = 0x7f0c003d;

    public static final int fragment_in_app_purchase_dialog = 0x7f0c003e;

    public static final int fragment_language_list_dialog = 0x7f0c003f;

    public static final int fragment_library = 0x7f0c0040;

    public static final int fragment_library_old = 0x7f0c0041;

    public static final int fragment_live_list = 0x7f0c0042;

    public static final int fragment_more = 0x7f0c0043;

    public static final int fragment_movie_list = 0x7f0c0044;

    public static final int fragment_pip_mode_dialog = 0x7f0c0045;

    public static final int fragment_player = 0x7f0c0046;

    public static final int fragment_playlist = 0x7f0c0047;

    public static final int fragment_playlist_detail = 0x7f0c0048;

    public static final int fragment_playlist_detail_home = 0x7f0c0049;

    public static final int fragment_playlist_detail_live = 0x7f0c004a;

    public static final int fragment_playlist_detail_series = 0x7f0c004b;

    public static final int fragment_playlist_detail_vod = 0x7f0c004c;

    public static final int fragment_playlist_info = 0x7f0c004d;

    public static final int fragment_recent_list = 0x7f0c004e;

    public static final int fragment_recorded_list = 0x7f0c004f;

    public static final int fragment_rename_recorded = 0x7f0c0050;

    public static final int fragment_renderer_list_dialog = 0x7f0c0051;

    public static final int fragment_search = 0x7f0c0052;

    public static final int fragment_search_programme = 0x7f0c0053;

    public static final int fragment_seek_time_dialog = 0x7f0c0054;

    public static final int fragment_series_detail = 0x7f0c0055;

    public static final int fragment_series_list = 0x7f0c0056;

    public static final int fragment_setting = 0x7f0c0057;

    public static final int fragment_stream_list_dialog = 0x7f0c0058;

    public static final int fragment_vod_detail = 0x7f0c0059;

    public static final int fragment_vod_list = 0x7f0c005a;

    public static final int recyclerview_header_setting = 0x7f0c009b;

    public static final int recyclerview_header_track = 0x7f0c009c;

    public static final int recyclerview_item_action = 0x7f0c009d;

    public static final int recyclerview_item_category = 0x7f0c009e;

    public static final int recyclerview_item_category_live = 0x7f0c009f;

    public static final int recyclerview_item_category_movie = 0x7f0c00a0;

    public static final int recyclerview_item_channel = 0x7f0c00a1;

    public static final int recyclerview_item_channel_search_result = 0x7f0c00a2;

    public static final int recyclerview_item_epg = 0x7f0c00a3;

    public static final int recyclerview_item_episode = 0x7f0c00a4;

    public static final int recyclerview_item_episode_dialog = 0x7f0c00a5;

    public static final int recyclerview_item_home_recent_movies = 0x7f0c00a6;

    public static final int recyclerview_item_live_stream = 0x7f0c00a7;

    public static final int recyclerview_item_more = 0x7f0c00a8;

    public static final int recyclerview_item_movie = 0x7f0c00a9;

    public static final int recyclerview_item_movie_horizontal = 0x7f0c00aa;

    public static final int recyclerview_item_playlist = 0x7f0c00ab;

    public static final int recyclerview_item_playlist_info = 0x7f0c00ac;

    public static final int recyclerview_item_programme = 0x7f0c00ad;

    public static final int recyclerview_item_recorded = 0x7f0c00ae;

    public static final int recyclerview_item_renderer = 0x7f0c00af;

    public static final int recyclerview_item_setting = 0x7f0c00b0;

    public static final int recyclerview_item_stream = 0x7f0c00b1;

    public static final int recyclerview_item_track = 0x7f0c00b2;

    private layout() {}
  }

  public static final class menu {
    public static final int main_bottom_nav_menu = 0x7f0e0000;

    public static final int playlist_bottom_sheet_menu = 0x7f0e0001;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_round = 0x7f0f0001;

    private mipmap() {}
  }

  public static final class navigation {
    public static final int epg = 0x7f100000;

    public static final int library = 0x7f100001;

    public static final int more = 0x7f100002;

    public static final int navigation_graph = 0x7f100003;

    public static final int player_graph = 0x7f100004;

    public static final int playlist = 0x7f100005;

    private navigation() {}
  }

  public static final class string {
    public static final int about = 0x7f12001b;

    public static final int about_info = 0x7f12001c;

    public static final int about_info_2 = 0x7f12001d;

    public static final int add = 0x7f12001e;

    public static final int add_epg = 0x7f12001f;

    public static final int add_epg_subtitle = 0x7f120020;

    public static final int add_playlist = 0x7f120021;

    public static final int add_playlist_subtitle = 0x7f120022;

    public static final int add_to_favorites = 0x7f120023;

    public static final int add_xtream_codes_api_playlist = 0x7f120024;

    public static final int add_xtream_codes_api_playlist_ = 0x7f120025;

    public static final int added = 0x7f120026;

    public static final int added_to_favorites = 0x7f120027;

    public static final int all = 0x7f120028;

    public static final int allow_pip = 0x7f120029;

    public static final int allow_pip_description = 0x7f12002a;

    public static final int app_name = 0x7f12002c;

    public static final int appearance = 0x7f12002e;

    public static final int archive = 0x7f12002f;

    public static final int audio = 0x7f120030;

    public static final int audio_and_subtitles = 0x7f120031;

    public static final int auto_update_playlist = 0x7f120032;

    public static final int auto_update_playlist_subtitle_off = 0x7f120033;

    public static final int auto_update_playlist_subtitle_on = 0x7f120034;

    public static final int background_pip_mode = 0x7f120035;

    public static final int background_pip_mode_subtitle = 0x7f120036;

    public static final int buy = 0x7f12003e;

    public static final int buy_pro_version = 0x7f12003f;

    public static final int buy_pro_version_info_1 = 0x7f120040;

    public static final int buy_pro_version_info_2 = 0x7f120041;

    public static final int buy_space_price = 0x7f120042;

    public static final int cancel = 0x7f120043;

    public static final int cast_to = 0x7f120044;

    public static final int categories = 0x7f120045;

    public static final int channel = 0x7f120046;

    public static final int channels = 0x7f120047;

    public static final int checkout_awesome_iptv = 0x7f12004b;

    public static final int clear_history = 0x7f12004c;

    public static final int clear_history_msg = 0x7f12004d;

    public static final int clear_history_subtitle = 0x7f12004e;

    public static final int close = 0x7f120050;

    public static final int confirm_delete = 0x7f120052;

    public static final int contact_us = 0x7f120053;

    public static final int contact_us_subtitle = 0x7f120054;

    public static final int dark = 0x7f120055;

    public static final int date_added = 0x7f120056;

    public static final int date_added_oldest = 0x7f120057;

    public static final int delete = 0x7f120058;

    public static final int delete_epg_msg = 0x7f120059;

    public static final int delete_msg = 0x7f12005a;

    public static final int delete_playlist_msg = 0x7f12005b;

    public static final int director = 0x7f12005c;

    public static final int disable = 0x7f12005d;

    public static final int double_tap_to_seek = 0x7f12005e;

    public static final int edit = 0x7f12005f;

    public static final int eight_hours = 0x7f120060;

    public static final int electronic_programme_guide = 0x7f120061;

    public static final int enter_new_name = 0x7f120062;

    public static final int epg = 0x7f120063;

    public static final int epg_cache_time = 0x7f120064;

    public static final int epg_exist = 0x7f120065;

    public static final int epg_exist_msg = 0x7f120066;

    public static final int epg_url_placeholder = 0x7f120067;

    public static final int error = 0x7f120068;

    public static final int expired = 0x7f12006b;

    public static final int expiry = 0x7f12006c;

    public static final int favorite_lives = 0x7f120070;

    public static final int favorite_movies_series = 0x7f120071;

    public static final int favorite_series = 0x7f120072;

    public static final int favorite_vod = 0x7f120073;

    public static final int favorites = 0x7f120074;

    public static final int feed_back_on_iptv = 0x7f120075;

    public static final int fetch_error_msg = 0x7f120076;

    public static final int five_days = 0x7f120077;

    public static final int follow_system = 0x7f120078;

    public static final int four_days = 0x7f120079;

    public static final int four_hours = 0x7f12007a;

    public static final int general = 0x7f12007b;

    public static final int genre = 0x7f12007c;

    public static final int go_here = 0x7f12007d;

    public static final int hello_blank_fragment = 0x7f12007e;

    public static final int home = 0x7f120080;

    public static final int hours = 0x7f120081;

    public static final int in_app_purchase = 0x7f120083;

    public static final int in_app_purchase_subtitle = 0x7f120084;

    public static final int invalid_title = 0x7f120085;

    public static final int invalid_title_msg = 0x7f120086;

    public static final int invalid_url = 0x7f120087;

    public static final int invalid_url_msg = 0x7f120088;

    public static final int language = 0x7f12008a;

    public static final int less = 0x7f12008b;

    public static final int library = 0x7f12008c;

    public static final int light = 0x7f12008d;

    public static final int live = 0x7f12008e;

    public static final int loading = 0x7f12008f;

    public static final int loading_live_streams = 0x7f120090;

    public static final int loading_playlist = 0x7f120091;

    public static final int loading_series = 0x7f120092;

    public static final int loading_vod_streams = 0x7f120093;

    public static final int max_connections = 0x7f1200b3;

    public static final int more = 0x7f1200b4;

    public static final int new_added_lives = 0x7f1200ef;

    public static final int new_added_movies = 0x7f1200f0;

    public static final int no_channels = 0x7f1200f1;

    public static final int no_epg_msg = 0x7f1200f2;

    public static final int no_epg_title = 0x7f1200f3;

    public static final int no_epgs_found = 0x7f1200f4;

    public static final int no_epgs_found_msg = 0x7f1200f5;

    public static final int no_favorite_streams = 0x7f1200f6;

    public static final int no_favorite_streams_msg = 0x7f1200f7;

    public static final int no_playlist_msg = 0x7f1200f8;

    public static final int no_playlist_title = 0x7f1200f9;

    public static final int no_recent_streams = 0x7f1200fa;

    public static final int no_recent_streams_msg = 0x7f1200fb;

    public static final int no_recorded_videos = 0x7f1200fc;

    public static final int no_recorded_videos_msg = 0x7f1200fd;

    public static final int no_result_for = 0x7f1200fe;

    public static final int no_stream_found = 0x7f1200ff;

    public static final int no_stream_found_msg = 0x7f120100;

    public static final int no_streams = 0x7f120101;

    public static final int no_streams_in_library = 0x7f120102;

    public static final int no_streams_in_library_msg = 0x7f120103;

    public static final int now_playing_on = 0x7f120104;

    public static final int number_of_streams = 0x7f120105;

    public static final int ok = 0x7f120106;

    public static final int one_day = 0x7f120107;

    public static final int one_month = 0x7f120108;

    public static final int one_week = 0x7f120109;

    public static final int parental_control = 0x7f12010a;

    public static final int password_placeholder = 0x7f12010b;

    public static final int permission_ask_again = 0x7f120111;

    public static final int play_a_stream = 0x7f120112;

    public static final int play_videos_in_background = 0x7f120113;

    public static final int play_videos_in_picture_in_picture_mode = 0x7f120114;

    public static final int player = 0x7f120115;

    public static final int player_media_error_msg = 0x7f120116;

    public static final int playlist = 0x7f120117;

    public static final int playlist_cache_time = 0x7f120118;

    public static final int playlist_exist = 0x7f120119;

    public static final int playlist_exist_msg = 0x7f12011a;

    public static final int playlist_host_placeholder = 0x7f12011b;

    public static final int playlist_info = 0x7f12011c;

    public static final int playlist_name_placeholder = 0x7f12011d;

    public static final int playlist_url_placeholder = 0x7f12011e;

    public static final int pro_version_info_1 = 0x7f12011f;

    public static final int pro_version_info_2 = 0x7f120120;

    public static final int programme = 0x7f120121;

    public static final int recent_lives = 0x7f120122;

    public static final int recent_movies_series = 0x7f120123;

    public static final int recent_series = 0x7f120124;

    public static final int recent_vod = 0x7f120125;

    public static final int recently_updated_series = 0x7f120126;

    public static final int recents = 0x7f120127;

    public static final int recording_video = 0x7f120128;

    public static final int records = 0x7f120129;

    public static final int remaining = 0x7f12012a;

    public static final int remove_ads = 0x7f12012b;

    public static final int remove_ads_subtitle = 0x7f12012c;

    public static final int remove_epg_relative_to_playlist_msg = 0x7f12012d;

    public static final int remove_from_favorites = 0x7f12012e;

    public static final int remove_from_recents = 0x7f12012f;

    public static final int removed_from_favorites = 0x7f120130;

    public static final int removed_from_recents = 0x7f120131;

    public static final int rename = 0x7f120132;

    public static final int replay = 0x7f120133;

    public static final int resume = 0x7f120134;

    public static final int retry = 0x7f120135;

    public static final int save = 0x7f120136;

    public static final int saving_recorded_video = 0x7f120137;

    public static final int search_channel_hint = 0x7f120138;

    public static final int search_stream_hint = 0x7f12013a;

    public static final int season = 0x7f12013b;

    public static final int seasons = 0x7f12013c;

    public static final int seconds = 0x7f12013d;

    public static final int series = 0x7f12013e;

    public static final int settings = 0x7f12013f;

    public static final int share = 0x7f120140;

    public static final int similar_titles = 0x7f120141;

    public static final int six_days = 0x7f120142;

    public static final int sixteen_hours = 0x7f120143;

    public static final int sort_ascending = 0x7f120144;

    public static final int sort_by = 0x7f120145;

    public static final int sort_default = 0x7f120146;

    public static final int sort_descending = 0x7f120147;

    public static final int sort_name = 0x7f120148;

    public static final int sort_rating = 0x7f120149;

    public static final int sort_recently_added = 0x7f12014a;

    public static final int sort_recently_updated = 0x7f12014b;

    public static final int sort_release_date = 0x7f12014c;

    public static final int sort_size = 0x7f12014d;

    public static final int starring = 0x7f12014e;

    public static final int status = 0x7f12014f;

    public static final int stop = 0x7f120151;

    public static final int stream = 0x7f120152;

    public static final int streams = 0x7f120153;

    public static final int subtitles = 0x7f120154;

    public static final int support_email = 0x7f120155;

    public static final int tell_a_friend = 0x7f120156;

    public static final int three_days = 0x7f120157;

    public static final int three_months = 0x7f120158;

    public static final int three_weeks = 0x7f120159;

    public static final int title_activity_add_playlist = 0x7f12015a;

    public static final int today = 0x7f12015b;

    public static final int tomorrow = 0x7f12015c;

    public static final int twelve_hours = 0x7f12015d;

    public static final int two_days = 0x7f12015e;

    public static final int two_hours = 0x7f12015f;

    public static final int two_months = 0x7f120160;

    public static final int two_weeks = 0x7f120161;

    public static final int update_data = 0x7f120162;

    public static final int update_data_msg = 0x7f120163;

    public static final int update_epg = 0x7f120164;

    public static final int update_playlist = 0x7f120165;

    public static final int updated = 0x7f120166;

    public static final int username_placeholder = 0x7f120167;

    public static final int version = 0x7f120168;

    public static final int vod = 0x7f120169;

    public static final int watch = 0x7f12016a;

    public static final int yesterday = 0x7f12016b;

    public static final int you_are_using_pro_version = 0x7f12016c;

    private string() {}
  }

  public static final class style {
    public static final int CustomShapeAppearanceBottomSheetDialog = 0x7f130111;

    public static final int ShapeAppearance_IPTV_MediumComponent = 0x7f130144;

    public static final int TextAppearance_IPTV_ActivitySubTitle = 0x7f1301b7;

    public static final int TextAppearance_IPTV_ActivityTitle = 0x7f1301b8;

    public static final int TextAppearance_IPTV_Body = 0x7f1301b9;

    public static final int TextAppearance_IPTV_BottomNavigationTitle = 0x7f1301ba;

    public static final int TextAppearance_IPTV_Caption = 0x7f1301bb;

    public static final int TextAppearance_IPTV_Caption_AllCaps = 0x7f1301bc;

    public static final int TextAppearance_IPTV_Caption_Nano_AllCaps = 0x7f1301bd;

    public static final int TextAppearance_IPTV_Caption_Tiny = 0x7f1301be;

    public static final int TextAppearance_IPTV_Caption_Tiny_AllCaps = 0x7f1301bf;

    public static final int TextAppearance_IPTV_Footnote = 0x7f1301c0;

    public static final int TextAppearance_IPTV_Headline = 0x7f1301c1;

    public static final int TextAppearance_IPTV_Headline6 = 0x7f1301c4;

    public static final int TextAppearance_IPTV_Headline_Bold = 0x7f1301c2;

    public static final int TextAppearance_IPTV_Headline_SemiBold = 0x7f1301c3;

    public static final int TextAppearance_IPTV_Icon = 0x7f1301c5;

    public static final int TextAppearance_IPTV_SubTitle = 0x7f1301c6;

    public static final int TextAppearance_IPTV_Title = 0x7f1301c7;

    public static final int TextAppearance_IPTV_Title_Huge = 0x7f1301c8;

    public static final int TextAppearance_IPTV_Title_SemiBold = 0x7f1301c9;

    public static final int ThemeOverlay_IPTV_CircularProgressIndicator = 0x7f130273;

    public static final int ThemeOverlay_IPTV_MaterialAlertDialog = 0x7f130274;

    public static final int ThemeOverlay_IPTV_Snackbar = 0x7f130275;

    public static final int ThemeOverlay_IPTV_TextInputLayout = 0x7f130276;

    public static final int ThemeOverlay_IPTV_Toolbar = 0x7f130277;

    public static final int ThemeOverlay_IPTV_Toolbar_Player = 0x7f130278;

    public static final int Theme_IPTV = 0x7f13021b;

    public static final int Theme_IPTV_AppBarOverlay = 0x7f13021c;

    public static final int Theme_IPTV_BottomSheetDialog = 0x7f13021d;

    public static final int Theme_IPTV_BottomSheetDialog_FullWidth = 0x7f13021e;

    public static final int Theme_IPTV_NoActionBar = 0x7f13021f;

    public static final int Theme_IPTV_PopupOverlay = 0x7f130220;

    public static final int Widget_IPTV_BottomNavigationView = 0x7f130330;

    public static final int Widget_IPTV_BottomNavigationView_ActiveIndicator = 0x7f130331;

    public static final int Widget_IPTV_BottomSheet = 0x7f130332;

    public static final int Widget_IPTV_Button = 0x7f130333;

    public static final int Widget_IPTV_Button_NoBackground = 0x7f130334;

    public static final int Widget_IPTV_Button_NoBackground_AccentForeground = 0x7f130335;

    public static final int Widget_IPTV_Button_ToolBar = 0x7f130336;

    public static final int Widget_IPTV_Button_ToolBar_White = 0x7f130337;

    public static final int Widget_IPTV_Chip_Choice = 0x7f130338;

    public static final int Widget_IPTV_CircularProgressIndicator = 0x7f130339;

    public static final int Widget_IPTV_LinearProgressIndicator = 0x7f13033a;

    public static final int Widget_IPTV_SearchView = 0x7f13033b;

    public static final int Widget_IPTV_Snackbar = 0x7f13033c;

    public static final int Widget_IPTV_TextButton_Icon = 0x7f13033d;

    public static final int Widget_IPTV_TextInputEditText_OutlinedBox = 0x7f13033e;

    public static final int Widget_IPTV_TextInputLayout = 0x7f13033f;

    public static final int Widget_IPTV_Toolbar = 0x7f130340;

    public static final int Widget_IPTV_Toolbar_Player = 0x7f130341;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150001;

    public static final int file_paths = 0x7f150002;

    public static final int locales_config = 0x7f150003;

    private xml() {}
  }
}
