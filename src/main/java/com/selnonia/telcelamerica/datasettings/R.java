package com.selnonia.telcelamerica.datasettings;

public final class R {
    public static final class anim {
        public static final int image=0x7f040000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int animation_text=0x7f020000;
        public static final int bkgrnd=0x7f020001;
        public static final int btn_close_active=0x7f020002;
        public static final int btn_close_inactive=0x7f020003;
        public static final int btn_go_active=0x7f020004;
        public static final int btn_go_inactive=0x7f020005;
        public static final int btn_next_active=0x7f020006;
        public static final int btn_next_inactive=0x7f020007;
        public static final int btn_update_active=0x7f020008;
        public static final int btn_update_inactive=0x7f020009;
        public static final int btnlg_getstarted_active=0x7f02000a;
        public static final int btnlg_getstarted_inactive=0x7f02000b;
        public static final int close_button=0x7f02000c;
        public static final int go_button=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int introscreen_logo=0x7f02000f;
        public static final int introscreen_title=0x7f020010;
        public static final int lets_gets_started_button=0x7f020011;
        public static final int loading_logo=0x7f020012;
        public static final int loading_screen_1=0x7f020013;
        public static final int loading_text1=0x7f020014;
        public static final int loading_text2=0x7f020015;
        public static final int loading_text3=0x7f020016;
        public static final int next_button=0x7f020017;
        public static final int no_1=0x7f020018;
        public static final int no_10=0x7f020019;
        public static final int no_2=0x7f02001a;
        public static final int no_3=0x7f02001b;
        public static final int no_4=0x7f02001c;
        public static final int no_5=0x7f02001d;
        public static final int no_6=0x7f02001e;
        public static final int no_7=0x7f02001f;
        public static final int no_8=0x7f020020;
        public static final int no_9=0x7f020021;
        public static final int notifications_icon=0x7f020022;
        public static final int update_button=0x7f020023;
    }
    public static final class id {
        public static final int action_settings=0x7f09002b;
        public static final int apn_app_text_cta2=0x7f090000;
        public static final int apn_app_text_cta3=0x7f090003;
        public static final int assist_instr_btn=0x7f090004;
        public static final int assist_update_btn=0x7f090001;
        public static final int assisted_instr=0x7f090006;
        public static final int done_text=0x7f090007;
        public static final int done_text1=0x7f090008;
        public static final int eight=0x7f090018;
        public static final int emblem=0x7f09001a;
        public static final int five=0x7f090012;
        public static final int four=0x7f090010;
        public static final int go_button=0x7f09001d;
        public static final int intro_title=0x7f09001b;
        public static final int no_button=0x7f090027;
        public static final int one=0x7f09000a;
        public static final int read_again_btn=0x7f090005;
        public static final int seven=0x7f090016;
        public static final int six=0x7f090014;
        public static final int start=0x7f09001e;
        public static final int start1=0x7f090020;
        public static final int start2=0x7f09001f;
        public static final int text=0x7f09001c;
        public static final int text_eight=0x7f090019;
        public static final int text_five=0x7f090013;
        public static final int text_four=0x7f090011;
        public static final int text_one=0x7f09000b;
        public static final int text_seven=0x7f090017;
        public static final int text_six=0x7f090015;
        public static final int text_three=0x7f09000f;
        public static final int text_two=0x7f09000d;
        public static final int thatsIt=0x7f090002;
        public static final int three=0x7f09000e;
        public static final int title=0x7f090021;
        public static final int tryagain_text1=0x7f090022;
        public static final int tryagain_text2=0x7f090023;
        public static final int tryagain_text3=0x7f090024;
        public static final int two=0x7f09000c;
        public static final int update_button=0x7f090026;
        public static final int update_text=0x7f090025;
        public static final int updating_image=0x7f090028;
        public static final int updating_logo=0x7f09002a;
        public static final int updating_text=0x7f090029;
        public static final int x_button=0x7f090009;
    }
    public static final class layout {
        public static final int assist_instructions=0x7f030000;
        public static final int assist_instructions_update=0x7f030001;
        public static final int assisted_settings=0x7f030002;
        public static final int completed=0x7f030003;
        public static final int screen5=0x7f030004;
        public static final int screen6=0x7f030005;
        public static final int start=0x7f030006;
        public static final int tryagain=0x7f030007;
        public static final int update=0x7f030008;
        public static final int updating=0x7f030009;
    }
    public static final class menu {
        public static final int start=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int air_plane_mode=0x7f060027;
        public static final int apn_label=0x7f060030;
        public static final int apn_telcel_addr=0x7f06003b;
        public static final int app_name=0x7f060000;
        public static final int assisted_button=0x7f060021;
        public static final int assited_steps=0x7f06001e;
        public static final int assited_title=0x7f060020;
        public static final int authtype=0x7f060035;
        public static final int authtype_telcel=0x7f06003a;
        public static final int changed_telcel_dialog=0x7f060007;
        public static final int config_name_label=0x7f06002c;
        public static final int delete_notif_content=0x7f060023;
        public static final int delete_notif_title=0x7f060022;
        public static final int done_text=0x7f06000c;
        public static final int done_text1=0x7f06000d;
        public static final int eight=0x7f06001a;
        public static final int fivea=0x7f060016;
        public static final int fiveb=0x7f060017;
        public static final int four=0x7f060015;
        public static final int incomp_telcel_dialog=0x7f06001d;
        public static final int insert_telcel_dialog=0x7f060008;
        public static final int instructions_1=0x7f06000e;
        public static final int instructions_3a=0x7f060010;
        public static final int instructions_3b=0x7f060011;
        public static final int instructions_5=0x7f06001c;
        public static final int launcher_name=0x7f060002;
        public static final int mcc=0x7f060029;
        public static final int mcc_label=0x7f060028;
        public static final int mmsc_label=0x7f06002d;
        public static final int mmsc_telcel_url=0x7f06003c;
        public static final int mmsport_telcel=0x7f060034;
        public static final int mmsproxy_telcel=0x7f060033;
        public static final int mnc_label=0x7f06002e;
        public static final int mnc_tmo=0x7f06002f;
        public static final int no_thanks=0x7f060005;
        public static final int numeric_tmo=0x7f06001f;
        public static final int one=0x7f060012;
        public static final int password=0x7f060037;
        public static final int protocol=0x7f060039;
        public static final int proxy_telcel_addr=0x7f060031;
        public static final int proxy_telcel_port=0x7f060032;
        public static final int read_again_text=0x7f06000f;
        public static final int reboot_notif_content=0x7f060025;
        public static final int reboot_notif_title=0x7f060024;
        public static final int server=0x7f060038;
        public static final int seven=0x7f060019;
        public static final int six=0x7f060018;
        public static final int start_text=0x7f060003;
        public static final int thatsit=0x7f06001b;
        public static final int three=0x7f060014;
        public static final int tryagain_text1=0x7f060006;
        public static final int tryagain_text2=0x7f06000a;
        public static final int tryagain_text3=0x7f06000b;
        public static final int two=0x7f060013;
        public static final int type=0x7f06002b;
        public static final int type_label=0x7f06002a;
        public static final int unchanged_telcel_dialog=0x7f060009;
        public static final int update=0x7f060026;
        public static final int update_text=0x7f060004;
        public static final int user=0x7f060036;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
