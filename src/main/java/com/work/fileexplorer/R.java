package com.work.fileexplorer;

public final class R {
    public static final class array {
        public static final int file_operation=0x7f040000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int btn_create=0x7f020000;
        public static final int dark_header=0x7f020001;
        public static final int icon_myfiles=0x7f020002;
        public static final int inside_search_bg=0x7f020003;
        public static final int ms_subtitle_bg=0x7f020004;
        public static final int myfiles_btn_bg=0x7f020005;
        public static final int myfiles_btn_left_focus=0x7f020006;
        public static final int myfiles_btn_right_focus=0x7f020007;
        public static final int myfiles_btn_right_press=0x7f020008;
        public static final int myfiles_file_amr=0x7f020009;
        public static final int myfiles_file_apk_b=0x7f02000a;
        public static final int myfiles_file_doc=0x7f02000b;
        public static final int myfiles_file_drm=0x7f02000c;
        public static final int myfiles_file_etc=0x7f02000d;
        public static final int myfiles_file_html=0x7f02000e;
        public static final int myfiles_file_hwp_thumb=0x7f02000f;
        public static final int myfiles_file_mp3_b=0x7f020010;
        public static final int myfiles_file_mp4_b=0x7f020011;
        public static final int myfiles_file_pdf=0x7f020012;
        public static final int myfiles_file_ppt=0x7f020013;
        public static final int myfiles_file_theme_01=0x7f020014;
        public static final int myfiles_file_txt=0x7f020015;
        public static final int myfiles_file_webm_thumb=0x7f020016;
        public static final int myfiles_file_xls=0x7f020017;
        public static final int myfiles_folder_personal=0x7f020018;
        public static final int myfiles_tab_btn_left_bg=0x7f020019;
        public static final int myfiles_tab_btn_right_bg=0x7f02001a;
        public static final int myfiles_tab_home=0x7f02001b;
        public static final int myfiles_tab_home_bg=0x7f02001c;
        public static final int myfiles_tab_home_press=0x7f02001d;
        public static final int myfiles_tab_up=0x7f02001e;
        public static final int myfiles_tab_up_bg=0x7f02001f;
        public static final int myfiles_tab_up_press=0x7f020020;
        public static final int status_bar_header_background=0x7f020021;
        public static final int status_bar_header_line=0x7f020022;
        public static final int top_tab_left_normal=0x7f020023;
        public static final int top_tab_right_normal=0x7f020024;
        public static final int verticalline=0x7f020025;
    }
    public static final class id {
        public static final int action_settings=0x7f090009;
        public static final int button_home=0x7f090000;
        public static final int button_left=0x7f090004;
        public static final int button_right=0x7f090005;
        public static final int button_up=0x7f090001;
        public static final int imageView=0x7f090006;
        public static final int listView=0x7f090003;
        public static final int textView=0x7f090007;
        public static final int textView_create_file=0x7f090008;
        public static final int textView_path=0x7f090002;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_operation=0x7f030001;
        public static final int item_file=0x7f030002;
        public static final int top_bar=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int btn_copy=0x7f060005;
        public static final int btn_create_new=0x7f060006;
        public static final int btn_home=0x7f060002;
        public static final int btn_move=0x7f060004;
        public static final int btn_up=0x7f060003;
        public static final int msg_detail=0x7f06000d;
        public static final int msg_empty_name=0x7f06000e;
        public static final int msg_error_copy=0x7f06000c;
        public static final int msg_error_move=0x7f06000b;
        public static final int msg_is_root=0x7f06000a;
        public static final int msg_no_open=0x7f060009;
        public static final int msg_notice=0x7f060008;
        public static final int msg_processing=0x7f060007;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
