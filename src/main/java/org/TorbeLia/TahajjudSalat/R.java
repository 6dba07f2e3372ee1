package org.TorbeLia.TahajjudSalat;

public final class R {
    public static final class attr {
        public static final int typeface=0x7f010000;
    }
    public static final class drawable {
        public static final int all=0x7f020000;
        public static final int audio=0x7f020001;
        public static final int background=0x7f020002;
        public static final int background_item=0x7f020003;
        public static final int background_landscape=0x7f020004;
        public static final int background_list=0x7f020005;
        public static final int background_question_time_landscape=0x7f020006;
        public static final int background_question_time_portrait=0x7f020007;
        public static final int bg_step_by_step=0x7f020008;
        public static final int bg_step_by_step_landscape=0x7f020009;
        public static final int bookmark=0x7f02000a;
        public static final int bookmark_list=0x7f02000b;
        public static final int btn_15_minutes=0x7f02000c;
        public static final int btn_about_ali=0x7f02000d;
        public static final int btn_about_tahajjud=0x7f02000e;
        public static final int btn_about_this_app=0x7f02000f;
        public static final int btn_add=0x7f020010;
        public static final int btn_adds=0x7f020011;
        public static final int btn_back=0x7f020012;
        public static final int btn_back_landscape=0x7f020013;
        public static final int btn_contact_us=0x7f020014;
        public static final int btn_continue=0x7f020015;
        public static final int btn_delete_name=0x7f020016;
        public static final int btn_delete_show=0x7f020017;
        public static final int btn_done=0x7f020018;
        public static final int btn_download=0x7f020019;
        public static final int btn_duas=0x7f02001a;
        public static final int btn_edit=0x7f02001b;
        public static final int btn_enter=0x7f02001c;
        public static final int btn_exit=0x7f02001d;
        public static final int btn_how_to_use_app=0x7f02001e;
        public static final int btn_less_than_5_minutes=0x7f02001f;
        public static final int btn_more_than_15_minutes=0x7f020020;
        public static final int btn_next=0x7f020021;
        public static final int btn_next_landscape=0x7f020022;
        public static final int btn_no_time=0x7f020023;
        public static final int btn_save=0x7f020024;
        public static final int btn_skip=0x7f020025;
        public static final int btn_surahs=0x7f020026;
        public static final int btn_tahajjud_salat=0x7f020027;
        public static final int button_done=0x7f020028;
        public static final int button_done_press=0x7f020029;
        public static final int button_edit=0x7f02002a;
        public static final int button_edit_press=0x7f02002b;
        public static final int count=0x7f02002c;
        public static final int counter=0x7f02002d;
        public static final int done=0x7f02002e;
        public static final int downloaded=0x7f02002f;
        public static final int header=0x7f020030;
        public static final int home=0x7f020031;
        public static final int home_landscape=0x7f020032;
        public static final int icon=0x7f020033;
        public static final int item_icon=0x7f020034;
        public static final int list=0x7f020035;
        public static final int prev=0x7f020036;
        public static final int reset=0x7f020037;
        public static final int save=0x7f020038;
        public static final int search=0x7f020039;
        public static final int start=0x7f02003a;
        public static final int view_menu=0x7f02003b;
    }
    public static final class id {
        public static final int aaa=0x7f050038;
        public static final int all=0x7f050030;
        public static final int bb=0x7f050039;
        public static final int btn_15_minutes=0x7f050055;
        public static final int btn_about_ali=0x7f050051;
        public static final int btn_about_tahajjud=0x7f05004f;
        public static final int btn_about_this_app=0x7f05004e;
        public static final int btn_add=0x7f050047;
        public static final int btn_audio=0x7f05003d;
        public static final int btn_back=0x7f050002;
        public static final int btn_bookmark=0x7f05003b;
        public static final int btn_bookmark_list=0x7f05003c;
        public static final int btn_contact_us=0x7f050052;
        public static final int btn_continue=0x7f050041;
        public static final int btn_delete=0x7f050034;
        public static final int btn_done=0x7f05002e;
        public static final int btn_download=0x7f050053;
        public static final int btn_edit=0x7f05002d;
        public static final int btn_enter=0x7f05004c;
        public static final int btn_exit=0x7f050042;
        public static final int btn_how_to_use_app=0x7f050050;
        public static final int btn_less_than=0x7f050054;
        public static final int btn_list=0x7f050044;
        public static final int btn_more_than=0x7f050056;
        public static final int btn_reset=0x7f050049;
        public static final int btn_save=0x7f050003;
        public static final int btn_search=0x7f05003e;
        public static final int btn_start_now=0x7f050058;
        public static final int btn_tahajjud_salat=0x7f05004d;
        public static final int btn_time=0x7f050045;
        public static final int btn_view_menu=0x7f050059;
        public static final int cc=0x7f05003a;
        public static final int content=0x7f050037;
        public static final int count=0x7f050048;
        public static final int done=0x7f05004a;
        public static final int edit=0x7f05004b;
        public static final int edt=0x7f050057;
        public static final int image_right=0x7f050035;
        public static final int is_download=0x7f050036;
        public static final int layout=0x7f050031;
        public static final int layout_count=0x7f050046;
        public static final int layout_no_count=0x7f050043;
        public static final int linearLayout1=0x7f050032;
        public static final int listview=0x7f05002f;
        public static final int name1=0x7f050005;
        public static final int name10=0x7f05000e;
        public static final int name11=0x7f05000f;
        public static final int name12=0x7f050010;
        public static final int name13=0x7f050011;
        public static final int name14=0x7f050012;
        public static final int name15=0x7f050013;
        public static final int name16=0x7f050014;
        public static final int name17=0x7f050015;
        public static final int name18=0x7f050016;
        public static final int name19=0x7f050017;
        public static final int name2=0x7f050006;
        public static final int name20=0x7f050018;
        public static final int name21=0x7f050019;
        public static final int name22=0x7f05001a;
        public static final int name23=0x7f05001b;
        public static final int name24=0x7f05001c;
        public static final int name25=0x7f05001d;
        public static final int name26=0x7f05001e;
        public static final int name27=0x7f05001f;
        public static final int name28=0x7f050020;
        public static final int name29=0x7f050021;
        public static final int name3=0x7f050007;
        public static final int name30=0x7f050022;
        public static final int name31=0x7f050023;
        public static final int name32=0x7f050024;
        public static final int name33=0x7f050025;
        public static final int name34=0x7f050026;
        public static final int name35=0x7f050027;
        public static final int name36=0x7f050028;
        public static final int name37=0x7f050029;
        public static final int name38=0x7f05002a;
        public static final int name39=0x7f05002b;
        public static final int name4=0x7f050008;
        public static final int name40=0x7f05002c;
        public static final int name5=0x7f050009;
        public static final int name6=0x7f05000a;
        public static final int name7=0x7f05000b;
        public static final int name8=0x7f05000c;
        public static final int name9=0x7f05000d;
        public static final int next=0x7f05003f;
        public static final int title=0x7f050004;
        public static final int tv_hearder=0x7f050000;
        public static final int tv_name=0x7f050033;
        public static final int tv_title=0x7f050040;
        public static final int webview=0x7f050001;
    }
    public static final class layout {
        public static final int about_this_app=0x7f030000;
        public static final int add_name=0x7f030001;
        public static final int bookmark=0x7f030002;
        public static final int category_list=0x7f030003;
        public static final int download=0x7f030004;
        public static final int edit_name=0x7f030005;
        public static final int item_bookmark=0x7f030006;
        public static final int item_download=0x7f030007;
        public static final int less_than_5=0x7f030008;
        public static final int less_than_5_minutes=0x7f030009;
        public static final int less_than_5_minutes_landscape=0x7f03000a;
        public static final int list_name=0x7f03000b;
        public static final int main_landscape=0x7f03000c;
        public static final int main_portrait=0x7f03000d;
        public static final int menu_landscape=0x7f03000e;
        public static final int menu_portrait=0x7f03000f;
        public static final int question_time_landscape=0x7f030010;
        public static final int question_time_portrait=0x7f030011;
        public static final int search=0x7f030012;
        public static final int step_by_step=0x7f030013;
        public static final int step_by_step_landscape=0x7f030014;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
        public static final int text1=0x7f040002;
    }
    public static final class styleable {
        /** Attributes that can be used with a TypefacedTextView.
           @see #TypefacedTextView_typeface
         */
        public static final int[] TypefacedTextView = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link org.TorbeLia.TahajjudSalat.R.attr#typeface}
          attribute's value can be found in the {@link #TypefacedTextView} array.
        */
        public static final int TypefacedTextView_typeface = 0;
    };
}
