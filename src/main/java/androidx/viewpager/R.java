package androidx.viewpager;

public final class R {
    private R() {
    }

    public final static class attr {
        public static int alpha=2130903084;
        public static int font=2130903205;
        public static int fontProviderAuthority=2130903207;
        public static int fontProviderCerts=2130903208;
        public static int fontProviderFetchStrategy=2130903210;
        public static int fontProviderFetchTimeout=2130903211;
        public static int fontProviderPackage=2130903212;
        public static int fontProviderQuery=2130903213;
        public static int fontStyle=2130903215;
        public static int fontVariationSettings=2130903216;
        public static int fontWeight=2130903217;
        public static int ttcIndex=2130903390;

        private attr() {
        }
    }


    public final static class color {
        public static int notification_action_color_filter=2131034204;
        public static int notification_icon_bg_color=2131034205;
        public static int ripple_material_light=2131034228;
        public static int secondary_text_default_material_light=2131034232;

        private color() {
        }
    }


    public final static class dimen {
        public static int compat_button_inset_horizontal_material=2131099734;
        public static int compat_button_inset_vertical_material=2131099735;
        public static int compat_button_padding_horizontal_material=2131099736;
        public static int compat_button_padding_vertical_material=2131099737;
        public static int compat_control_corner_material=2131099738;
        public static int compat_notification_large_icon_max_height=2131099739;
        public static int compat_notification_large_icon_max_width=2131099740;
        public static int notification_action_icon_size=2131099750;
        public static int notification_action_text_size=2131099751;
        public static int notification_big_circle_margin=2131099752;
        public static int notification_content_margin_start=2131099753;
        public static int notification_large_icon_height=2131099754;
        public static int notification_large_icon_width=2131099755;
        public static int notification_main_column_padding_top=2131099756;
        public static int notification_media_narrow_margin=2131099757;
        public static int notification_right_icon_size=2131099758;
        public static int notification_right_side_padding_top=2131099759;
        public static int notification_small_icon_background_padding=2131099760;
        public static int notification_small_icon_size_as_large=2131099761;
        public static int notification_subtext_size=2131099762;
        public static int notification_top_pad=2131099763;
        public static int notification_top_pad_large_text=2131099764;

        private dimen() {
        }
    }


    public final static class drawable {
        public static int notification_action_background=2131165320;
        public static int notification_bg=2131165321;
        public static int notification_bg_low=2131165322;
        public static int notification_bg_low_normal=2131165323;
        public static int notification_bg_low_pressed=2131165324;
        public static int notification_bg_normal=2131165325;
        public static int notification_bg_normal_pressed=2131165326;
        public static int notification_icon_background=2131165327;
        public static int notification_template_icon_bg=2131165329;
        public static int notification_template_icon_low_bg=2131165330;
        public static int notification_tile_bg=2131165331;
        public static int notify_panel_notification_icon_bg=2131165332;

        private drawable() {
        }
    }


    public final static class id {
        public static int action_container=2131296302;
        public static int action_divider=2131296304;
        public static int action_image=2131296305;
        public static int action_text=2131296311;
        public static int actions=2131296312;
        public static int async=2131296324;
        public static int blocking=2131296328;
        public static int chronometer=2131296340;
        public static int forever=2131296362;
        public static int icon=2131296372;
        public static int icon_group=2131296373;
        public static int info=2131296377;
        public static int italic=2131296380;
        public static int line1=2131296383;
        public static int line3=2131296384;
        public static int normal=2131296395;
        public static int notification_background=2131296396;
        public static int notification_main_column=2131296397;
        public static int notification_main_column_container=2131296398;
        public static int right_icon=2131296413;
        public static int right_side=2131296414;
        public static int tag_transition_group=2131296461;
        public static int tag_unhandled_key_event_manager=2131296462;
        public static int tag_unhandled_key_listeners=2131296463;
        public static int text=2131296465;
        public static int text2=2131296466;
        public static int time=2131296469;
        public static int title=2131296470;

        private id() {
        }
    }


    public final static class integer {
        public static int status_bar_notification_info_maxnum=2131361799;

        private integer() {
        }
    }


    public final static class layout {
        public static int notification_action=2131492897;
        public static int notification_action_tombstone=2131492898;
        public static int notification_template_custom_big=2131492899;
        public static int notification_template_icon_group=2131492900;
        public static int notification_template_part_chronometer=2131492901;
        public static int notification_template_part_time=2131492902;

        private layout() {
        }
    }


    public final static class string {
        public static int status_bar_notification_info_overflow=2131690035;

        private string() {
        }
    }


    public final static class style {
        public static int TextAppearance_Compat_Notification=2131755260;
        public static int TextAppearance_Compat_Notification_Info=2131755261;
        public static int TextAppearance_Compat_Notification_Line2=2131755262;
        public static int TextAppearance_Compat_Notification_Time=2131755263;
        public static int TextAppearance_Compat_Notification_Title=2131755264;
        public static int Widget_Compat_NotificationActionContainer=2131755377;
        public static int Widget_Compat_NotificationActionText=2131755378;

        private style() {
        }
    }


    public final static class styleable {
        public static int[] ColorStateListItem=null;
        public static int ColorStateListItem_alpha=0x0003;
        public static int ColorStateListItem_android_alpha=0x0001;
        public static int ColorStateListItem_android_color=0x0000;
        public static int ColorStateListItem_android_lStar=0x0002;
        public static int ColorStateListItem_lStar=0x0004;
        public static int[] FontFamily=null;
        public static int[] FontFamilyFont=null;
        public static int FontFamilyFont_android_font=0x0000;
        public static int FontFamilyFont_android_fontStyle=0x0002;
        public static int FontFamilyFont_android_fontVariationSettings=0x0004;
        public static int FontFamilyFont_android_fontWeight=0x0001;
        public static int FontFamilyFont_android_ttcIndex=0x0003;
        public static int FontFamilyFont_font=0x0005;
        public static int FontFamilyFont_fontStyle=0x0006;
        public static int FontFamilyFont_fontVariationSettings=0x0007;
        public static int FontFamilyFont_fontWeight=0x0008;
        public static int FontFamilyFont_ttcIndex=0x0009;
        public static int FontFamily_fontProviderAuthority=0x0000;
        public static int FontFamily_fontProviderCerts=0x0001;
        public static int FontFamily_fontProviderFallbackQuery=0x0002;
        public static int FontFamily_fontProviderFetchStrategy=0x0003;
        public static int FontFamily_fontProviderFetchTimeout=0x0004;
        public static int FontFamily_fontProviderPackage=0x0005;
        public static int FontFamily_fontProviderQuery=0x0006;
        public static int FontFamily_fontProviderSystemFontFamily=0x0007;
        public static int[] GradientColor=null;
        public static int[] GradientColorItem=null;
        public static int GradientColorItem_android_color=0x0000;
        public static int GradientColorItem_android_offset=0x0001;
        public static int GradientColor_android_centerColor=0x0007;
        public static int GradientColor_android_centerX=0x0003;
        public static int GradientColor_android_centerY=0x0004;
        public static int GradientColor_android_endColor=0x0001;
        public static int GradientColor_android_endX=0x000a;
        public static int GradientColor_android_endY=0x000b;
        public static int GradientColor_android_gradientRadius=0x0005;
        public static int GradientColor_android_startColor=0x0000;
        public static int GradientColor_android_startX=0x0008;
        public static int GradientColor_android_startY=0x0009;
        public static int GradientColor_android_tileMode=0x0006;
        public static int GradientColor_android_type=0x0002;

        static {
            ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130903084, 2130903237};
            FontFamily = new int[]{2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903205, 2130903215, 2130903216, 2130903217, 2130903390};
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            GradientColorItem = new int[]{16843173, 16844052};
        }

        private styleable() {
        }
    }

}
