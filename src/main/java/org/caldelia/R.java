package org.caldelia;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int fade=0x7f040001;
        public static final int hold=0x7f040002;
        public static final int zoom_enter=0x7f040003;
        public static final int zoom_enter2=0x7f040004;
        public static final int zoom_exit=0x7f040005;
        public static final int zoom_exit2=0x7f040006;
    }
    public static final class attr {
        public static final int allowSingleTap=0x7f01000c;
        public static final int animateOnClick=0x7f01000d;
        public static final int bottomOffset=0x7f01000a;
        public static final int content=0x7f010008;
        public static final int direction=0x7f010009;
        public static final int handle=0x7f010007;
        public static final int headerText=0x7f010001;
        public static final int headerTextSize=0x7f010002;
        public static final int heightMultiplier=0x7f010006;
        public static final int leftIconImage=0x7f010000;
        public static final int optionsButtonImage=0x7f010004;
        public static final int showOptionsButton=0x7f010003;
        public static final int topOffset=0x7f01000b;
        public static final int widthMultiplier=0x7f010005;
    }
    public static final class color {
        public static final int AliceBlue=0x7f07002c;
        public static final int AntiqueWhite=0x7f070022;
        public static final int Aqua=0x7f07007c;
        public static final int Aquamarine=0x7f070061;
        public static final int Azure=0x7f07002a;
        public static final int Beige=0x7f070027;
        public static final int Bisque=0x7f07000d;
        public static final int Black=0x7f07008b;
        public static final int BlanchedAlmond=0x7f07000b;
        public static final int Blue=0x7f070087;
        public static final int BlueViolet=0x7f07005a;
        public static final int Brown=0x7f07004e;
        public static final int BurlyWood=0x7f070034;
        public static final int CadetBlue=0x7f07006c;
        public static final int Chartreuse=0x7f070062;
        public static final int Chocolate=0x7f07003e;
        public static final int Coral=0x7f070017;
        public static final int CornflowerBlue=0x7f07006b;
        public static final int Cornsilk=0x7f070007;
        public static final int Crimson=0x7f070037;
        public static final int Cyan=0x7f07007d;
        public static final int DarkBlue=0x7f070089;
        public static final int DarkCyan=0x7f070083;
        public static final int DarkGoldenrod=0x7f070046;
        public static final int DarkGray=0x7f07004d;
        public static final int DarkGreen=0x7f070086;
        public static final int DarkKhaki=0x7f070043;
        public static final int DarkMagenta=0x7f070058;
        public static final int DarkOliveGreen=0x7f07006d;
        public static final int DarkOrange=0x7f070016;
        public static final int DarkOrchid=0x7f070051;
        public static final int DarkRed=0x7f070059;
        public static final int DarkSalmon=0x7f070031;
        public static final int DarkSeaGreen=0x7f070056;
        public static final int DarkSlateBlue=0x7f070070;
        public static final int DarkSlateGray=0x7f070076;
        public static final int DarkTurquoise=0x7f070081;
        public static final int DarkViolet=0x7f070053;
        public static final int DeepPink=0x7f07001b;
        public static final int DeepSkyBlue=0x7f070082;
        public static final int DimGray=0x7f070069;
        public static final int DodgerBlue=0x7f07007a;
        public static final int FireBrick=0x7f070047;
        public static final int FloralWhite=0x7f070005;
        public static final int ForestGreen=0x7f070078;
        public static final int Fuchsia=0x7f07001c;
        public static final int Gainsboro=0x7f070036;
        public static final int GhostWhite=0x7f070024;
        public static final int Gold=0x7f070011;
        public static final int Goldenrod=0x7f070039;
        public static final int Gray=0x7f07005d;
        public static final int Green=0x7f070085;
        public static final int GreenYellow=0x7f07004b;
        public static final int Honeydew=0x7f07002b;
        public static final int HotPink=0x7f070018;
        public static final int IndianRed=0x7f070040;
        public static final int Indigo=0x7f07006e;
        public static final int Ivory=0x7f070001;
        public static final int Khaki=0x7f07002d;
        public static final int Lavender=0x7f070032;
        public static final int LavenderBlush=0x7f070009;
        public static final int LawnGreen=0x7f070063;
        public static final int LemonChiffon=0x7f070006;
        public static final int LightBlue=0x7f07004c;
        public static final int LightCoral=0x7f07002e;
        public static final int LightCyan=0x7f070033;
        public static final int LightGoldenrodYellow=0x7f070020;
        public static final int LightGreen=0x7f070055;
        public static final int LightGrey=0x7f07003c;
        public static final int LightPink=0x7f070013;
        public static final int LightSalmon=0x7f070015;
        public static final int LightSeaGreen=0x7f070079;
        public static final int LightSkyBlue=0x7f07005b;
        public static final int LightSlateGray=0x7f070065;
        public static final int LightSteelBlue=0x7f070049;
        public static final int LightYellow=0x7f070002;
        public static final int Lime=0x7f07007f;
        public static final int LimeGreen=0x7f070075;
        public static final int Linen=0x7f070021;
        public static final int Magenta=0x7f07001d;
        public static final int Maroon=0x7f070060;
        public static final int MediumAquamarine=0x7f07006a;
        public static final int MediumBlue=0x7f070088;
        public static final int MediumOrchid=0x7f070045;
        public static final int MediumPurple=0x7f070054;
        public static final int MediumSeaGreen=0x7f070074;
        public static final int MediumSlateBlue=0x7f070064;
        public static final int MediumSpringGreen=0x7f070080;
        public static final int MediumTurquoise=0x7f07006f;
        public static final int MediumVioletRed=0x7f070041;
        public static final int MidnightBlue=0x7f07007b;
        public static final int MintCream=0x7f070025;
        public static final int MistyRose=0x7f07000c;
        public static final int Moccasin=0x7f07000e;
        public static final int NavajoWhite=0x7f07000f;
        public static final int Navy=0x7f07008a;
        public static final int OldLace=0x7f07001f;
        public static final int Olive=0x7f07005e;
        public static final int OliveDrab=0x7f070067;
        public static final int Orange=0x7f070014;
        public static final int OrangeRed=0x7f07001a;
        public static final int Orchid=0x7f07003a;
        public static final int PaleGoldenrod=0x7f07002f;
        public static final int PaleGreen=0x7f070052;
        public static final int PaleTurquoise=0x7f07004a;
        public static final int PaleVioletRed=0x7f070038;
        public static final int PapayaWhip=0x7f07000a;
        public static final int PeachPuff=0x7f070010;
        public static final int Peru=0x7f07003f;
        public static final int Pink=0x7f070012;
        public static final int Plum=0x7f070035;
        public static final int PowderBlue=0x7f070048;
        public static final int Purple=0x7f07005f;
        public static final int Red=0x7f07001e;
        public static final int RosyBrown=0x7f070044;
        public static final int RoyalBlue=0x7f070072;
        public static final int SaddleBrown=0x7f070057;
        public static final int Salmon=0x7f070023;
        public static final int SandyBrown=0x7f070029;
        public static final int SeaGreen=0x7f070077;
        public static final int Seashell=0x7f070008;
        public static final int Sienna=0x7f07004f;
        public static final int Silver=0x7f070042;
        public static final int SkyBlue=0x7f07005c;
        public static final int SlateBlue=0x7f070068;
        public static final int SlateGray=0x7f070066;
        public static final int Snow=0x7f070004;
        public static final int SpringGreen=0x7f07007e;
        public static final int SteelBlue=0x7f070071;
        public static final int Tan=0x7f07003d;
        public static final int Teal=0x7f070084;
        public static final int Thistle=0x7f07003b;
        public static final int Tomato=0x7f070019;
        public static final int Turquoise=0x7f070073;
        public static final int Violet=0x7f070030;
        public static final int Wheat=0x7f070028;
        public static final int White=0x7f070000;
        public static final int WhiteSmoke=0x7f070026;
        public static final int Yellow=0x7f070003;
        public static final int YellowGreen=0x7f070050;
        public static final int black=0x7f07008d;
        public static final int grey_background=0x7f07008f;
        public static final int red=0x7f07008e;
        public static final int white=0x7f07008c;
    }
    public static final class drawable {
        public static final int button_map_active=0x7f020000;
        public static final int button_map_inactive=0x7f020001;
        public static final int button_more_active=0x7f020002;
        public static final int button_more_inactive=0x7f020003;
        public static final int button_reset=0x7f020004;
        public static final int button_setup_active=0x7f020005;
        public static final int button_setup_inactive=0x7f020006;
        public static final int button_start=0x7f020007;
        public static final int button_stop=0x7f020008;
        public static final int button_timer_active=0x7f020009;
        public static final int button_timer_inactive=0x7f02000a;
        public static final int custom_table_row=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int img_more=0x7f02000d;
        public static final int listbtn=0x7f02000e;
        public static final int splashassets=0x7f02000f;
        public static final int textview_border=0x7f020010;
        public static final int timer_circle=0x7f020011;
        public static final int timer_line=0x7f020012;
        public static final int timer_point=0x7f020013;
    }
    public static final class id {
        public static final int aBImageSplash=0x7f090010;
        public static final int aBLabelLoading=0x7f090002;
        public static final int aBLabelLoadingHint=0x7f090003;
        public static final int aBVerticalArrangement1=0x7f090001;
        public static final int aBVerticalArrangement2=0x7f090004;
        public static final int buttonMap=0x7f090008;
        public static final int buttonMore=0x7f09000b;
        public static final int buttonSettings=0x7f09000a;
        public static final int buttonTimer=0x7f090009;
        public static final int formlayout1=0x7f090000;
        public static final int formmapdownloadBtnDownload=0x7f09000f;
        public static final int formmapdownloadProgressBar1=0x7f09000d;
        public static final int formmapdownloadTVNowVer=0x7f09000c;
        public static final int formmapdownloadTVpercentage=0x7f09000e;
        public static final int fragcontainer=0x7f090007;
        public static final int fragmoreButtonAbout=0x7f090011;
        public static final int fragmoreButtonDownloadMap=0x7f090013;
        public static final int fragmoreButtonSuggestion=0x7f090012;
        public static final int fragsettingsBtnMapDownload=0x7f090019;
        public static final int fragsettingsButtonDataPath=0x7f090016;
        public static final int fragsettingsButtonSearchRadius=0x7f090014;
        public static final int fragsettingsButtonUpdateInterval=0x7f090015;
        public static final int fragsettingsCheckBoxLandscape=0x7f090017;
        public static final int fragsettingsTVMapVersion=0x7f090018;
        public static final int fragtimerButtonReset=0x7f090024;
        public static final int fragtimerButtonStart=0x7f090022;
        public static final int fragtimerButtonStop=0x7f090023;
        public static final int fragtimerLayoutTime=0x7f09001a;
        public static final int fragtimerTextViewFees=0x7f09001f;
        public static final int fragtimerTextViewHour=0x7f09001b;
        public static final int fragtimerTextViewMinute=0x7f09001c;
        public static final int fragtimerTextViewSecond=0x7f09001d;
        public static final int imageView1=0x7f090021;
        public static final int imageView2=0x7f090020;
        public static final int linearLayout1=0x7f09001e;
        public static final int webViewMap=0x7f090005;
        public static final int webViewRoute=0x7f090006;
    }
    public static final class integer {
        public static final int bottomToTop=0x7f060002;
        public static final int leftToRight=0x7f060000;
        public static final int rightToLeft=0x7f060001;
        public static final int topToBottom=0x7f060003;
    }
    public static final class layout {
        public static final int formloading=0x7f030000;
        public static final int formmain=0x7f030001;
        public static final int formmapdownload=0x7f030002;
        public static final int formsplash=0x7f030003;
        public static final int fragmore=0x7f030004;
        public static final int fragsettings=0x7f030005;
        public static final int fragtimer=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050001;
        public static final int AppTheme=0x7f050002;
        public static final int Dialog=0x7f050000;
    }
    public static final class styleable {
        public static final int[] ComponentMultipliers={
            0x7f010005, 0x7f010006
        };
        public static final int ComponentMultipliers_heightMultiplier=1;
        public static final int ComponentMultipliers_widthMultiplier=0;
        public static final int[] DrawerSlider={
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int DrawerSlider_allowSingleTap=5;
        public static final int DrawerSlider_animateOnClick=6;
        public static final int DrawerSlider_bottomOffset=3;
        public static final int DrawerSlider_content=1;
        public static final int DrawerSlider_direction=2;
        public static final int DrawerSlider_handle=0;
        public static final int DrawerSlider_topOffset=4;
        public static final int[] HeaderBar={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int HeaderBar_headerText=1;
        public static final int HeaderBar_headerTextSize=2;
        public static final int HeaderBar_leftIconImage=0;
        public static final int HeaderBar_optionsButtonImage=4;
        public static final int HeaderBar_showOptionsButton=3;
        public static final int[] ImageGallery={
            0x0101004c
        };
        public static final int ImageGallery_android_galleryItemBackground=0;
    }
}
