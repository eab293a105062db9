package solitaire.engine;

/// the solitaire engine
public class engine
{
    public final static int SYSTEM_KEY_NONE                  = -1 + 1;
    // mapping of keys from keyboard and other device (pad, gamepad, etc.)
    public final static int SYSTEM_KEY_HOME                  = SYSTEM_KEY_NONE + 1;
    public final static int SYSTEM_KEY__002                  = SYSTEM_KEY_NONE + 2;
    public final static int SYSTEM_KEY_ENTER                 = SYSTEM_KEY_NONE + 3;
    public final static int SYSTEM_KEY_END                   = SYSTEM_KEY_NONE + 4;
    public final static int SYSTEM_KEY_HELP                  = SYSTEM_KEY_NONE + 5;
    public final static int SYSTEM_KEY__006                  = SYSTEM_KEY_NONE + 6;
    public final static int SYSTEM_KEY_BELL                  = SYSTEM_KEY_NONE + 7;
    public final static int SYSTEM_KEY_BACK                  = SYSTEM_KEY_NONE + 8;
    public final static int SYSTEM_KEY_TAB                   = SYSTEM_KEY_NONE + 9;
    public final static int SYSTEM_KEY_LINE_FEED             = SYSTEM_KEY_NONE + 10;
    public final static int SYSTEM_KEY_PAGE_UP               = SYSTEM_KEY_NONE + 11;
    public final static int SYSTEM_KEY_PAGE_DOWN             = SYSTEM_KEY_NONE + 12;
    public final static int SYSTEM_KEY_RETURN                = SYSTEM_KEY_NONE + 13;
    public final static int SYSTEM_KEY__014                  = SYSTEM_KEY_NONE + 14;
    public final static int SYSTEM_KEY__015                  = SYSTEM_KEY_NONE + 15;
    public final static int SYSTEM_KEY_FUNCTION_KEY          = SYSTEM_KEY_NONE + 16;
    public final static int SYSTEM_KEY__017                  = SYSTEM_KEY_NONE + 17;
    public final static int SYSTEM_KEY__018                  = SYSTEM_KEY_NONE + 18;
    public final static int SYSTEM_KEY__019                  = SYSTEM_KEY_NONE + 19;
    public final static int SYSTEM_KEY__020                  = SYSTEM_KEY_NONE + 20;
    public final static int SYSTEM_KEY__021                  = SYSTEM_KEY_NONE + 21;
    public final static int SYSTEM_KEY__022                  = SYSTEM_KEY_NONE + 22;
    public final static int SYSTEM_KEY__023                  = SYSTEM_KEY_NONE + 23;
    public final static int SYSTEM_KEY__024                  = SYSTEM_KEY_NONE + 24;
    public final static int SYSTEM_KEY__025                  = SYSTEM_KEY_NONE + 25;
    public final static int SYSTEM_KEY__026                  = SYSTEM_KEY_NONE + 26;
    public final static int SYSTEM_KEY_ESCAPE                = SYSTEM_KEY_NONE + 27;
    public final static int SYSTEM_KEY_LEFT                  = SYSTEM_KEY_NONE + 28;
    public final static int SYSTEM_KEY_RIGHT                 = SYSTEM_KEY_NONE + 29;
    public final static int SYSTEM_KEY_UP                    = SYSTEM_KEY_NONE + 30;
    public final static int SYSTEM_KEY_DOWN                  = SYSTEM_KEY_NONE + 31;
    public final static int SYSTEM_KEY_SPACE                 = SYSTEM_KEY_NONE + 32;
    public final static int SYSTEM_KEY_1_shift               = SYSTEM_KEY_NONE + 33;
    public final static int SYSTEM_KEY_QUOTE                 = SYSTEM_KEY_NONE + 34;
    public final static int SYSTEM_KEY_3_shift               = SYSTEM_KEY_NONE + 35;
    public final static int SYSTEM_KEY_4_shift               = SYSTEM_KEY_NONE + 36;
    public final static int SYSTEM_KEY_5_shift               = SYSTEM_KEY_NONE + 37;
    public final static int SYSTEM_KEY_7_shift               = SYSTEM_KEY_NONE + 38;
    public final static int SYSTEM_KEY_APOSTROPHE            = SYSTEM_KEY_NONE + 39;
    public final static int SYSTEM_KEY_9_shift               = SYSTEM_KEY_NONE + 40;
    public final static int SYSTEM_KEY_0_shift               = SYSTEM_KEY_NONE + 41;
    public final static int SYSTEM_KEY_8_shift               = SYSTEM_KEY_NONE + 42;
    public final static int SYSTEM_KEY_PLUS                  = SYSTEM_KEY_NONE + 43;
    public final static int SYSTEM_KEY_COMMA                 = SYSTEM_KEY_NONE + 44;
    public final static int SYSTEM_KEY_MINUS                 = SYSTEM_KEY_NONE + 45;
    public final static int SYSTEM_KEY_PERIOD                = SYSTEM_KEY_NONE + 46;
    public final static int SYSTEM_KEY_SLASH                 = SYSTEM_KEY_NONE + 47;
    public final static int SYSTEM_KEY_0                     = SYSTEM_KEY_NONE + 48;
    public final static int SYSTEM_KEY_1                     = SYSTEM_KEY_NONE + 49;
    public final static int SYSTEM_KEY_2                     = SYSTEM_KEY_NONE + 50;
    public final static int SYSTEM_KEY_3                     = SYSTEM_KEY_NONE + 51;
    public final static int SYSTEM_KEY_4                     = SYSTEM_KEY_NONE + 52;
    public final static int SYSTEM_KEY_5                     = SYSTEM_KEY_NONE + 53;
    public final static int SYSTEM_KEY_6                     = SYSTEM_KEY_NONE + 54;
    public final static int SYSTEM_KEY_7                     = SYSTEM_KEY_NONE + 55;
    public final static int SYSTEM_KEY_8                     = SYSTEM_KEY_NONE + 56;
    public final static int SYSTEM_KEY_9                     = SYSTEM_KEY_NONE + 57;
    public final static int SYSTEM_KEY_COLON                 = SYSTEM_KEY_NONE + 58;
    public final static int SYSTEM_KEY_SEMI_COLON            = SYSTEM_KEY_NONE + 59;
    public final static int SYSTEM_KEY_LESS_THAN             = SYSTEM_KEY_NONE + 60;
    public final static int SYSTEM_KEY_EQUAL                 = SYSTEM_KEY_NONE + 61;
    public final static int SYSTEM_KEY_GREATER_THAN          = SYSTEM_KEY_NONE + 62;
    public final static int SYSTEM_KEY_QUESTION_MARK         = SYSTEM_KEY_NONE + 63;
    public final static int SYSTEM_KEY_2_shift               = SYSTEM_KEY_NONE + 64;
    public final static int SYSTEM_KEY_A                     = SYSTEM_KEY_NONE + 65;
    public final static int SYSTEM_KEY_B                     = SYSTEM_KEY_NONE + 66;
    public final static int SYSTEM_KEY_C                     = SYSTEM_KEY_NONE + 67;
    public final static int SYSTEM_KEY_D                     = SYSTEM_KEY_NONE + 68;
    public final static int SYSTEM_KEY_E                     = SYSTEM_KEY_NONE + 69;
    public final static int SYSTEM_KEY_F                     = SYSTEM_KEY_NONE + 70;
    public final static int SYSTEM_KEY_G                     = SYSTEM_KEY_NONE + 71;
    public final static int SYSTEM_KEY_H                     = SYSTEM_KEY_NONE + 72;
    public final static int SYSTEM_KEY_I                     = SYSTEM_KEY_NONE + 73;
    public final static int SYSTEM_KEY_J                     = SYSTEM_KEY_NONE + 74;
    public final static int SYSTEM_KEY_K                     = SYSTEM_KEY_NONE + 75;
    public final static int SYSTEM_KEY_L                     = SYSTEM_KEY_NONE + 76;
    public final static int SYSTEM_KEY_M                     = SYSTEM_KEY_NONE + 77;
    public final static int SYSTEM_KEY_N                     = SYSTEM_KEY_NONE + 78;
    public final static int SYSTEM_KEY_O                     = SYSTEM_KEY_NONE + 79;
    public final static int SYSTEM_KEY_P                     = SYSTEM_KEY_NONE + 80;
    public final static int SYSTEM_KEY_Q                     = SYSTEM_KEY_NONE + 81;
    public final static int SYSTEM_KEY_R                     = SYSTEM_KEY_NONE + 82;
    public final static int SYSTEM_KEY_S                     = SYSTEM_KEY_NONE + 83;
    public final static int SYSTEM_KEY_T                     = SYSTEM_KEY_NONE + 84;
    public final static int SYSTEM_KEY_U                     = SYSTEM_KEY_NONE + 85;
    public final static int SYSTEM_KEY_V                     = SYSTEM_KEY_NONE + 86;
    public final static int SYSTEM_KEY_W                     = SYSTEM_KEY_NONE + 87;
    public final static int SYSTEM_KEY_X                     = SYSTEM_KEY_NONE + 88;
    public final static int SYSTEM_KEY_Y                     = SYSTEM_KEY_NONE + 89;
    public final static int SYSTEM_KEY_Z                     = SYSTEM_KEY_NONE + 90;
    public final static int SYSTEM_KEY_SQUARE_OPEN           = SYSTEM_KEY_NONE + 91;
    public final static int SYSTEM_KEY_BACK_SLASH            = SYSTEM_KEY_NONE + 92;
    public final static int SYSTEM_KEY_SQUARE_CLOSE          = SYSTEM_KEY_NONE + 93;
    public final static int SYSTEM_KEY_6_shift               = SYSTEM_KEY_NONE + 94;

    static
    {
        SYSTEM_KEY_UNDER_SCORE           = SYSTEM_KEY_NONE + 95;
        SYSTEM_KEY_TILDE                 = SYSTEM_KEY_NONE + 96;
        SYSTEM_KEY_a                     = SYSTEM_KEY_NONE + 97;
        SYSTEM_KEY_b                     = SYSTEM_KEY_NONE + 98;
        SYSTEM_KEY_c                     = SYSTEM_KEY_NONE + 99;
        SYSTEM_KEY_d                     = SYSTEM_KEY_NONE + 100;
        SYSTEM_KEY_e                     = SYSTEM_KEY_NONE + 101;
        SYSTEM_KEY_f                     = SYSTEM_KEY_NONE + 102;
        SYSTEM_KEY_g                     = SYSTEM_KEY_NONE + 103;
        SYSTEM_KEY_h                     = SYSTEM_KEY_NONE + 104;
        SYSTEM_KEY_i                     = SYSTEM_KEY_NONE + 105;
        SYSTEM_KEY_j                     = SYSTEM_KEY_NONE + 106;
        SYSTEM_KEY_k                     = SYSTEM_KEY_NONE + 107;
        SYSTEM_KEY_l                     = SYSTEM_KEY_NONE + 108;
        SYSTEM_KEY_m                     = SYSTEM_KEY_NONE + 109;
        SYSTEM_KEY_n                     = SYSTEM_KEY_NONE + 110;
        SYSTEM_KEY_o                     = SYSTEM_KEY_NONE + 111;
        SYSTEM_KEY_p                     = SYSTEM_KEY_NONE + 112;
        SYSTEM_KEY_q                     = SYSTEM_KEY_NONE + 113;
        SYSTEM_KEY_r                     = SYSTEM_KEY_NONE + 114;
        SYSTEM_KEY_s                     = SYSTEM_KEY_NONE + 115;
        SYSTEM_KEY_t                     = SYSTEM_KEY_NONE + 116;
        SYSTEM_KEY_u                     = SYSTEM_KEY_NONE + 117;
        SYSTEM_KEY_v                     = SYSTEM_KEY_NONE + 118;
        SYSTEM_KEY_w                     = SYSTEM_KEY_NONE + 119;
        SYSTEM_KEY_x                     = SYSTEM_KEY_NONE + 120;
        SYSTEM_KEY_y                     = SYSTEM_KEY_NONE + 121;
        SYSTEM_KEY_z                     = SYSTEM_KEY_NONE + 122;
        SYSTEM_KEY_BRACE_OPEN            = SYSTEM_KEY_NONE + 123;
        SYSTEM_KEY_I_BEAM                = SYSTEM_KEY_NONE + 124;
        SYSTEM_KEY_BRACE_CLOSE           = SYSTEM_KEY_NONE + 125;
        SYSTEM_KEY_TILDE_shift           = SYSTEM_KEY_NONE + 126;
        // running counter of key values, the last one is delete
        myEnum                           = SYSTEM_KEY_NONE + 127;
        SYSTEM_KEY_DELETE                = myEnum;

        mainStrPlugs = new String[] {"Go to Mac App Store", "Go to Microsoft Store", "Go to App Store",
                "Go to Google Play", "Go to website", "Go to website"};
        mainStrSF2StoreUrl = new String[] {"itms-apps://apps.apple.com/app/example-app/idMAC_APP_ID?mt=12",
                "https://www.microsoft.com/store/apps/MS_STORE_APP_ID",
                "itms-apps://apps.apple.com/app/example-app/idIOS_APP_ID",
                "market://details?id=com.example.app", "http://www.app.example/product/",
                "http://www.app.example/product/"};
        mainStrSounds = new String[] {"card_move.wav", "card_flip.wav", "game_win.wav", "game_lose.wav", "shuffle.wav"};

        MAIN_MENU_CLOSE                  = -1 + 1;
        MAIN_MENU_OPEN                   = MAIN_MENU_CLOSE + 1;
        MAIN_MENU_CHOOSE                 = MAIN_MENU_CLOSE + 2;
        MAIN_MENU_CARD_BACKS             = MAIN_MENU_CLOSE + 3;
        MAIN_MENU_PREFS                  = MAIN_MENU_CLOSE + 4;
        MAIN_MENU_MONITOR                = MAIN_MENU_CLOSE + 5;
        MAIN_MENU_HELP                   = MAIN_MENU_CLOSE + 6;
        MAIN_MENU_KEY                    = MAIN_MENU_CLOSE + 7;
        MAIN_MENU_BACK_AIR               = MAIN_MENU_CLOSE + 8;
        MAIN_MENU_BACK_FIRE              = MAIN_MENU_CLOSE + 9;
        MAIN_MENU_BACK_WATER             = MAIN_MENU_CLOSE + 10;
        MAIN_MENU_SCREEN_FULL_OFF        = MAIN_MENU_CLOSE + 11;
        MAIN_MENU_SCREEN_FULL_ON         = MAIN_MENU_CLOSE + 12;
        MAIN_MENU_SCREEN_480             = MAIN_MENU_CLOSE + 13;
        MAIN_MENU_SCREEN_600             = MAIN_MENU_CLOSE + 14;
        MAIN_MENU_SCREEN_768             = MAIN_MENU_CLOSE + 15;
        MAIN_MENU_GAME_THUMB             = MAIN_MENU_CLOSE + 16;
        MAIN_MENU_GAME_SCROLL            = MAIN_MENU_CLOSE + 17;
        MAIN_MENU_GAME_UP                = MAIN_MENU_CLOSE + 18;
        MAIN_MENU_GAME_DOWN              = MAIN_MENU_CLOSE + 19;
        MAIN_MENU_GAME_PLAY              = MAIN_MENU_CLOSE + 20;
        MAIN_MENU_GAME_STOP              = MAIN_MENU_CLOSE + 21;
        MAIN_MENU_GAME_LETTERS           = MAIN_MENU_CLOSE + 22;
        MAIN_MENU_UNDO_UNDO              = MAIN_MENU_CLOSE + 23;
        MAIN_MENU_UNDO_REDO              = MAIN_MENU_CLOSE + 24;
        MAIN_MENU_UNDO_THUMB             = MAIN_MENU_CLOSE + 25;
        MAIN_MENU_UNDO_SCROLL            = MAIN_MENU_CLOSE + 26;
        MAIN_MENU_HELP_TEXT              = MAIN_MENU_CLOSE + 27;
        MAIN_MENU_HELP_VIEW              = MAIN_MENU_CLOSE + 28;
        MAIN_MENU_HELP_KEYS              = MAIN_MENU_CLOSE + 29;
        MAIN_MENU_HELP_CHECK_OFF         = MAIN_MENU_CLOSE + 30;
        MAIN_MENU_HELP_CHECK_ON          = MAIN_MENU_CLOSE + 31;
        MAIN_MENU_PREF_CHECK_OFF         = MAIN_MENU_CLOSE + 32;
        MAIN_MENU_PREF_CHECK_ON          = MAIN_MENU_CLOSE + 33;
        MAIN_MENU_AUDIO_MUTE             = MAIN_MENU_CLOSE + 34;
        MAIN_MENU_TEXT_BUTTON            = MAIN_MENU_CLOSE + 35;
        MAIN_MENU_REG_UNLOCK             = MAIN_MENU_CLOSE + 36;
        MAIN_MENU_PREF_RADIO_OFF         = MAIN_MENU_CLOSE + 37;
        MAIN_MENU_PREF_RADIO_ON          = MAIN_MENU_CLOSE + 38;
        MAIN_MENU_UNDO_VERT_UNDO         = MAIN_MENU_CLOSE + 39;
        MAIN_MENU_UNDO_VERT_REDO         = MAIN_MENU_CLOSE + 40;
        MAIN_MENU_PLAY_FAN               = MAIN_MENU_CLOSE + 41;
        MAIN_MENU_PLAY_MAG               = MAIN_MENU_CLOSE + 42;
        MAIN_MENU_FRONT_NORMAL           = MAIN_MENU_CLOSE + 43;
        MAIN_MENU_FRONT_LARGE            = MAIN_MENU_CLOSE + 44;
        MAIN_MENU_FRONT_BIGGER           = MAIN_MENU_CLOSE + 45;
        MAIN_MENU_RATE_ME                = MAIN_MENU_CLOSE + 46;
        MAIN_MENU_GAME_ALT_LETTERS       = MAIN_MENU_CLOSE + 47;
        MAIN_MENU_KLONDIKE_START         = MAIN_MENU_CLOSE + 48;
        MAIN_MENU_ICON_NUM               = MAIN_MENU_CLOSE + 49;
        MAIN_MENU_SPLASH_1               = MAIN_MENU_CLOSE + 50;
        MAIN_MENU_SPLASH_2               = MAIN_MENU_CLOSE + 51;
        MAIN_MENU_SPLASH_3               = MAIN_MENU_CLOSE + 52;
        MAIN_MENU_SPLASH_4               = MAIN_MENU_CLOSE + 53;
        MAIN_MENU_SPLASH_5               = MAIN_MENU_CLOSE + 54;
        MAIN_MENU_SPLASH_6               = MAIN_MENU_CLOSE + 55;
        MAIN_MENU_SPLASH_7               = MAIN_MENU_CLOSE + 56;
        MAIN_MENU_FONT                   = MAIN_MENU_CLOSE + 57;
        MAIN_MENU_ALERT                  = MAIN_MENU_CLOSE + 58;
        MAIN_MENU_CURSOR                 = MAIN_MENU_CLOSE + 59;
        MAIN_MENU_FIREFLY                = MAIN_MENU_CLOSE + 60;
        MAIN_MENU_BACKGROUND             = MAIN_MENU_CLOSE + 61;
        MAIN_MENU_HELP_COMMANDS          = MAIN_MENU_CLOSE + 62;
        MAIN_MENU_ABOUT                  = MAIN_MENU_CLOSE + 63;
        MAIN_MENU_AUTHOR                 = MAIN_MENU_CLOSE + 64;
        MAIN_MENU_PLUG_1                 = MAIN_MENU_CLOSE + 65;
        MAIN_MENU_PLUG_2                 = MAIN_MENU_CLOSE + 66;
        MAIN_MENU_PLUG_3                 = MAIN_MENU_CLOSE + 67;
        MAIN_MENU_PLUG_4                 = MAIN_MENU_CLOSE + 68;
        MAIN_MENU_PLUG_5                 = MAIN_MENU_CLOSE + 69;
        MAIN_MENU_PLUG_6                 = MAIN_MENU_CLOSE + 70;
        MAIN_MENU_PLUG_7                 = MAIN_MENU_CLOSE + 71;
        MAIN_MENU_PLUG_8                 = MAIN_MENU_CLOSE + 72;
        MAIN_MENU_PLUG_9                 = MAIN_MENU_CLOSE + 73;
        MAIN_MENU_PLUG_10                = MAIN_MENU_CLOSE + 74;
        MAIN_MENU_PLUG_SF2_LOGO          = MAIN_MENU_CLOSE + 75;
        MAIN_MENU_PLUG_SF2_TEXT          = MAIN_MENU_CLOSE + 76;
        MAIN_MENU_PLUG_SF2_PLAT          = MAIN_MENU_CLOSE + 77;
        MAIN_MENU_LOGO_1                 = MAIN_MENU_CLOSE + 78;
        MAIN_MENU_LOGO_2                 = MAIN_MENU_CLOSE + 79;
        MAIN_MENU_LOGO_3                 = MAIN_MENU_CLOSE + 80;
        MAIN_MENU_LOGO_4                 = MAIN_MENU_CLOSE + 81;
        MAIN_MENU_SPEECH_BALLOON         = MAIN_MENU_CLOSE + 82;
        MAIN_MENU_NUM                    = MAIN_MENU_CLOSE + 83;
        MAIN_MENU_PLAY_PEEK              = MAIN_MENU_CLOSE + 84;
        MAIN_MENU_GAME_CONTENT           = MAIN_MENU_CLOSE + 85;
        MAIN_MENU_GAME_STATS             = MAIN_MENU_CLOSE + 86;
        MAIN_MENU_HELP_CONTENT           = MAIN_MENU_CLOSE + 87;
        MAIN_MENU_HELP_SCROLL            = MAIN_MENU_CLOSE + 88;
        MAIN_MENU_HELP_THUMB             = MAIN_MENU_CLOSE + 89;
        MAIN_MENU_AUDIO_SCROLL           = MAIN_MENU_CLOSE + 90;
        MAIN_MENU_AUDIO_THUMB            = MAIN_MENU_CLOSE + 91;
        MAIN_MENU_BACK_ANIMATE           = MAIN_MENU_CLOSE + 92;
        MAIN_MENU_ANIMATE_HEADING        = MAIN_MENU_CLOSE + 93;
        MAIN_MENU_ANIMATE_BACKGROUND     = MAIN_MENU_CLOSE + 94;
        MAIN_MENU_ANIMATE_CARD_BACK      = MAIN_MENU_CLOSE + 95;
        MAIN_MENU_ANIMATE_FOUNDATION     = MAIN_MENU_CLOSE + 96;
        MAIN_MENU_ANIMATE_FIRE_FLIES     = MAIN_MENU_CLOSE + 97;
        MAIN_MENU_PREF_EASY_MODE         = MAIN_MENU_CLOSE + 98;
        MAIN_MENU_PREF_AUTO_PLAY         = MAIN_MENU_CLOSE + 99;
        MAIN_MENU_PREF_PLAY_FROM_FOUN    = MAIN_MENU_CLOSE + 100;
        MAIN_MENU_PREF_FLIP_ANIMATION    = MAIN_MENU_CLOSE + 101;
        MAIN_MENU_PREF_TWO_STEP          = MAIN_MENU_CLOSE + 102;
        MAIN_MENU_PREF_AUTO_FLIP         = MAIN_MENU_CLOSE + 103;
        MAIN_MENU_PREF_SHOW_MOVES        = MAIN_MENU_CLOSE + 104;
        MAIN_MENU_PREF_FRAME_CARDS       = MAIN_MENU_CLOSE + 105;
        MAIN_MENU_PREF_MUTE_AUDIO        = MAIN_MENU_CLOSE + 106;
        MAIN_MENU_GAME_TURN_1            = MAIN_MENU_CLOSE + 107;
        MAIN_MENU_GAME_TURN_2            = MAIN_MENU_CLOSE + 108;
        MAIN_MENU_GAME_TURN_3            = MAIN_MENU_CLOSE + 109;
        MAIN_MENU_GAME_REDEAL_0          = MAIN_MENU_CLOSE + 110;
        MAIN_MENU_GAME_REDEAL_1          = MAIN_MENU_CLOSE + 111;
        MAIN_MENU_GAME_REDEAL_2          = MAIN_MENU_CLOSE + 112;
        MAIN_MENU_GAME_REDEAL_3          = MAIN_MENU_CLOSE + 113;
        MAIN_MENU_GAME_REDEAL_INF        = MAIN_MENU_CLOSE + 114;
        MAIN_MENU_GAME_BUILD_ALT         = MAIN_MENU_CLOSE + 115;
        MAIN_MENU_GAME_BUILD_SUIT        = MAIN_MENU_CLOSE + 116;
        // running counter of menu items, the last one is the real item count
        mainEnum                         = MAIN_MENU_CLOSE + 117;
        MAIN_MENU_REAL_NUM               = mainEnum;

        mainTexCoord = new int[][]
                {
                        {320,256,64,64},
                        {384,256,64,64},
                        {0,0,128,128},
                        {128,0,128,128},
                        {256,0,128,128},
                        {384,0,128,128},
                        {512,0,128,128},
                        {640,0,128,128},
                        {0,128,128,128},
                        {128,128,128,128},
                        {256,128,128,128},
                        {768,128,128,128},
                        {896,128,128,128},
                        {0,0,0,0},
                        {0,0,0,0},
                        {0,0,0,0},
                        {0,320,64,64},
                        {864,258,32,28},
                        {128,320,64,64},
                        {192,320,64,64},
                        {768,0,128,128},
                        {896,0,128,128},
                        {0,448,512,64},
                        {256,320,64,64},
                        {320,320,64,64},
                        {64,320,64,64},
                        {866,288,28,32},
                        {0,256,64,64},
                        {128,256,64,64},
                        {64,256,64,64},
                        {864,320,32,32},
                        {864,352,32,32},
                        {896,256,64,64},
                        {960,256,64,64},
                        {0,0,0,0},
                        {0,384,512,64},
                        {768,256,96,128},
                        {896,320,64,64},
                        {960,320,64,64},
                        {384,320,64,64},
                        {448,320,64,64},
                        {192,256,64,64},
                        {256,256,64,64},
                        {384,128,128,128},
                        {512,128,128,128},
                        {640,128,128,128},
                        {768,384,64,64},
                        {512,256,256,256},
                        {0,0,0,0},
                };
    }

}
