package solitaire.engine;

import tools.common.image;
import tools.platform.myPrefs;
import tools.platform.myString;

public class engine {
	
	private appDef mainApp;
	
	private int mainCurTick = 0;
	private static final int MAIN_MENU_CHOOSE;
	private static final int MAIN_MENU_CARD_BACKS;
	private static final int MAIN_MENU_MONITOR;
	private static final int MAIN_MENU_HELP;
	private static final int MAIN_MENU_KEY;
	
	private boolean mainMenuOpen = false;
	private int mainMenuSelection = -1;
	private int mainMenuMaxHeading = engine.MAIN_MENU_KEY;
	private int mainMenuGameCur;
	private int mainMenuHelpTopic = engine.MAIN_MENU_HELP_TEXT;
	private String mainMenuGameName = null;
	private char [] mainMenuGameLetters = new char[32];
	private int mainMenuGameLetterTick = 0;
	private int mainMenuGameLetterIndex = 0;
	private static final int MAIN_MENU_HELP_TEXT;
	private static final int MAIN_MENU_AUTHOR;
	private static final int MAIN_MENU_GAME_UP;
	private static final int MAIN_MENU_GAME_DOWN;
	private int mainMenuGameScroll;
	private myString mainGLStringAlert;
	private image [] mainMenuPics;     
	private boolean mainInSplash;
	private int mainScreenSaverTick = 0;
	private boolean mainAboutIsOn = false;
	private int mainMenuTrackIndex = -1;
	private int mainMenuTrackSpeed;
	private int mainMenuTrackVelocity;
	private int mainMouseWheel = 0;
	private boolean mainKeyModifier;
	private boolean mainRefreshNeeded = false;
	private boolean mainAppInitted = false;
	private int mainRuleScrollPos;
	private int mainRuleScrollRange;
	private String mainRegText;
	private int mainRegCursorIndex = 0;
	private int mainRegStep = 0;
	private boolean mainEditCameraOn = false;
	
	private boolean mainSetupOmitCardBacks;
	private boolean mainSetupOmitFullScreen;
	private boolean mainSetupOmitRegister;
	
	private String mainAlertText;
	private boolean mainAlertIsQuery;
	private myString [] mainStrArray;
	
	private gameList mainGames;
	private gameEngine mainGameInstance;
	private myPrefs mainPrefs;
	
	public void mainKeyDown (int keyCode, char charCode, boolean controlKey) 
//=======================================================================
	{
		
        int keyPos = 0;
        int scrollTarget = 0;
		
		if (!mainAppInitted) return;

		mainKeyModifier = controlKey;
		
		if ((mainAboutIsOn || mainMenuPics[MAIN_MENU_AUTHOR] != null) && keyCode == SYSTEM_KEY_ESCAPE) {
			mainCloseAbout ();
			return;
		}
		
		mainCloseAbout ();
		
		if (!mainInSplash && keyCode != SYSTEM_KEY_TAB) {
			mainScreenSaverTick = mainCurTick;
			if (!mainMenuOpen || mainMenuSelection < 0) 
				mainGameInstance.gameSetCamera (1);
			mainTurnOffHideMenu ();
		}
		
		if (!mainInSplash && !mainMenuOpen && !mainEditCameraOn) {
			if (keyCode == SYSTEM_KEY_LEFT) {
				mainGameInstance.gameDoUndo ();
				return;
			}
			if (keyCode == SYSTEM_KEY_RIGHT) {
				mainGameInstance.gameDoRedo ();
				return;
			}
		}
		
		if (mainMenuOpen && mainMenuSelection == MAIN_MENU_HELP && mainMenuHelpTopic == MAIN_MENU_HELP_TEXT) {
			if (keyCode == SYSTEM_KEY_UP) {
				scrollTarget = mainRuleScrollPos;
				scrollTarget -= 21;
				if (scrollTarget < 0) scrollTarget = 0;
				mainRuleScrollPos = scrollTarget;
				return;
			}
			if (keyCode == SYSTEM_KEY_DOWN) {
				scrollTarget = mainRuleScrollPos;
				scrollTarget += 21;
				if (scrollTarget > mainRuleScrollRange) scrollTarget = mainRuleScrollRange;
				mainRuleScrollPos = scrollTarget;
				return;
			}
		}
		if (mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE && mainApp.app == 0) {
			if (keyCode == SYSTEM_KEY_UP) {
				mainMenuTrackIndex = MAIN_MENU_GAME_UP;
				mainMenuTrackSpeed = 100;
				return;
			}
			if (keyCode == SYSTEM_KEY_DOWN) {
				mainMenuTrackIndex = MAIN_MENU_GAME_DOWN;
				mainMenuTrackSpeed = -100;
				return;
			}
		}
		if (mainMenuOpen && mainMenuSelection == MAIN_MENU_KEY) {
			int letter = 0;
			if (keyCode == SYSTEM_KEY_LEFT && mainRegText.length() > 0) {
				if (mainRegCursorIndex > 0) mainRegCursorIndex--;
				return;
			}
			if (keyCode == SYSTEM_KEY_RIGHT && mainRegText.length() > 0) {
				if (mainRegCursorIndex < mainRegText.length()) mainRegCursorIndex++;
				return;
			}
			
			for (letter=0;letter<16;++letter) {
				if (mainStrArray[letter] != null) {
                    mainStrArray[letter].dispose();
					mainStrArray[letter] = null;
				}
			}
			if ((charCode >= 'a' && charCode <= 'z') || (charCode >= 'A' && charCode <= 'Z') || (charCode >= '0' && charCode <= '9')) {
				if (mainRegCursorIndex < 16 && mainRegText.length() < 16) {
					if (charCode >= 'a' && charCode <= 'z') 
						charCode += 'A' - 'a';
					mainRegText = mainRegText.substring (0,mainRegCursorIndex) + charCode + mainRegText.substring (mainRegCursorIndex);
					mainRegCursorIndex++;
					mainRegStep = 0;
					mainCheckReg ();
					if (mainRegStep > 40) mainPrefs.writeString ("state",mainRegText);
				}
				return;
			}
			if (keyCode == SYSTEM_KEY_BACK || keyCode == SYSTEM_KEY_DELETE) {
				if (keyCode == SYSTEM_KEY_DELETE) { if (mainRegCursorIndex >= mainRegText.length()) return; mainRegCursorIndex++; }
				else {
					if (mainRegCursorIndex == 0 || mainRegText.length() == 0) return;
				}
				mainRegText = mainRegText.substring (0,mainRegCursorIndex -1) + mainRegText.substring (mainRegCursorIndex);
				mainRegCursorIndex--;
				mainRegStep = 0;
				mainCheckReg ();
				return;
			}
		}
		
		if (mainAlertText != null) {
			if (keyCode == SYSTEM_KEY_ENTER || keyCode == SYSTEM_KEY_RETURN || (mainAlertIsQuery && (charCode == 'y' || charCode == 'Y'))) {
				if (mainGLStringAlert != null) {
					mainGLStringAlert.dispose();
					mainGLStringAlert = null;
				}
				mainAlertText = null;
				if (mainAlertIsQuery) mainGameInstance.gameAlertProc (true);
				mainRefreshNeeded = true;
				return;
			}
			if (keyCode == SYSTEM_KEY_ESCAPE || (mainAlertIsQuery && (charCode == 'n' || charCode == 'N'))) {
				if (mainGLStringAlert != null) {
					mainGLStringAlert.dispose();
					mainGLStringAlert = null;
				}
				mainAlertText = null;
				if (mainAlertIsQuery) mainGameInstance.gameAlertProc (false);
				mainRefreshNeeded = true;
				return;
			}
		}
		
		if (keyCode == SYSTEM_KEY_ESCAPE) {
			mainMenuOpen = !mainMenuOpen;
			mainMenuSelection = -1;
			if (!mainInSplash) mainGameInstance.gameSetCamera (1);
			mainSetHelpOn ();
			return;
		}
		
		if (keyCode == SYSTEM_KEY_LEFT || keyCode == SYSTEM_KEY_RIGHT) {
			if (mainMenuOpen) {
				if (keyCode == SYSTEM_KEY_LEFT) {
					if (mainMenuSelection < 0) {
						if (mainApp.app == 3 || mainApp.app == 2) {
							mainMenuSelection = MAIN_MENU_CARD_BACKS;
							if (mainSetupOmitCardBacks) mainMenuSelection++;
						} else mainMenuSelection = MAIN_MENU_CHOOSE;
						if (!mainInSplash) mainGameInstance.gameSetCamera (2);
					} else {
						mainMenuSelection++;
						if (mainApp.app == 3 || mainApp.app == 2) {
							if (mainMenuSelection == MAIN_MENU_CHOOSE) mainMenuSelection++;
						}
						if (mainSetupOmitCardBacks && mainMenuSelection == MAIN_MENU_CARD_BACKS) mainMenuSelection++;
						if (mainSetupOmitFullScreen && mainMenuSelection == MAIN_MENU_MONITOR) mainMenuSelection++;
						if (mainSetupOmitRegister && mainMenuSelection == MAIN_MENU_KEY) mainMenuSelection++;
						if (mainMenuSelection > mainMenuMaxHeading) mainMenuSelection = -1;
					}
				} else {
					if (mainMenuSelection < 0) {
						mainMenuSelection = mainMenuMaxHeading;
						if (mainSetupOmitRegister && mainMenuSelection == MAIN_MENU_KEY) mainMenuSelection--;
						if (!mainInSplash) mainGameInstance.gameSetCamera (2);
					} else {
						mainMenuSelection--;
						if (mainSetupOmitRegister && mainMenuSelection == MAIN_MENU_KEY) mainMenuSelection--;
						if (mainSetupOmitFullScreen && mainMenuSelection == MAIN_MENU_MONITOR) mainMenuSelection--;
						if (mainSetupOmitCardBacks && mainMenuSelection == MAIN_MENU_CARD_BACKS) mainMenuSelection--;
						if (mainApp.app == 3 || mainApp.app == 2) {
							if (mainMenuSelection == MAIN_MENU_CHOOSE) mainMenuSelection--;
						}
						if (mainMenuSelection < MAIN_MENU_CHOOSE) mainMenuSelection = -1;
					}
				}
				if (mainMenuSelection == MAIN_MENU_CHOOSE) {
					if (mainApp.app == 0) {
						mainMenuGameCur = mainGameInstance.gameGetGameIndex ();
						mainMenuGameName = mainGames.listGetName (mainMenuGameCur,true,false);
						mainMenuGameLetters[0] = mainMenuGameName.charAt (0);
						mainMenuGameLetterIndex = 0;
						mainMenuGameScroll = 0;
					}
					mainMouseWheel = 0;
					mainMenuTrackVelocity = 0;
				}
				mainSetHelpOn ();
				return;
			}
		}
		
		if (keyCode == SYSTEM_KEY_HELP || keyCode == SYSTEM_KEY_FUNCTION_KEY || charCode == '/' || charCode == '?') {
			if (mainMenuOpen && mainMenuSelection == MAIN_MENU_HELP && mainMenuHelpTopic == MAIN_MENU_HELP_TEXT) 
				mainMenuOpen = false;
			else {
				mainMenuOpen = true;
				mainMenuSelection = MAIN_MENU_HELP;
				mainMenuHelpTopic = MAIN_MENU_HELP_TEXT;
				mainMouseWheel = 0;
				mainMenuTrackVelocity = 0;
			}
			if (!mainInSplash) {
				if (mainMenuOpen && mainMenuSelection >= 0) 
					mainGameInstance.gameSetCamera (2);
				else mainGameInstance.gameSetCamera (1);
			}
			mainSetHelpOn ();
			return;
		}
		
		if (mainApp.app != 3 && mainApp.app != 2 && (keyCode == SYSTEM_KEY_HOME || charCode == '`' || charCode == '~')) {
			if (mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE) {
				mainMenuOpen = false;
			} else {
				mainMenuOpen = true;
				mainMenuSelection = MAIN_MENU_CHOOSE;
				if (mainApp.app == 0) {
					mainMenuGameCur = mainGameInstance.gameGetGameIndex ();
					mainMenuGameName = mainGames.listGetName (mainMenuGameCur,true,false);
					mainMenuGameLetters[0] = mainMenuGameName.charAt (0);
					mainMenuGameLetterIndex = 0;
					mainMenuGameScroll = 0;
				}
				mainMouseWheel = 0;
				mainMenuTrackVelocity = 0;
			}
			if (!mainInSplash) {
				if (mainMenuOpen && mainMenuSelection >= 0)
					mainGameInstance.gameSetCamera (2);
				else mainGameInstance.gameSetCamera (1);
			}
			mainSetHelpOn ();
			return;
		}
		
		if (mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE && !mainKeyModifier && mainApp.app == 0) {
			int gameCnt = 0;
			int searchLen = 0;
			char matchCnt = 0;
			int matchIdx = 0;
            int highMatch = 0;
			if (charCode >= 'a' && charCode <= 'z') charCode += 'A' - 'a';
			if (charCode >= 'A' && charCode <= 'Z') {
				if (mainCurTick > mainMenuGameLetterTick + 45) mainMenuGameLetterIndex = 0;
				mainMenuGameLetters[mainMenuGameLetterIndex] = charCode;
				if (mainMenuGameLetterIndex < 31) mainMenuGameLetterIndex++;
				mainMenuGameLetterTick = mainCurTick;
				// select the game whose name best matches the letters typed so far
				gameCnt = mainGames.listGetNumberOfGames ();
				for (keyPos=0;keyPos<gameCnt;keyPos++) {
					searchLen = 0;
					for (matchIdx=0;matchIdx<mainMenuGameLetterIndex;matchIdx++) {
						matchCnt = 0;
						String gameName = mainGames.listGetName (keyPos,true,false);
						if (matchIdx < gameName.length()) matchCnt = gameName.charAt (matchIdx);
						if (matchCnt >= 'a' && matchCnt <= 'z') matchCnt += 'A' - 'a';
						if (matchCnt == mainMenuGameLetters[matchIdx]) {
							searchLen++;
							if (searchLen > highMatch) {
								mainMenuGameCur = keyPos;
                                mainMenuGameName = mainGames.listGetName (mainMenuGameCur,true,false);
								highMatch = searchLen;
							}
						} else {
							if (highMatch <= searchLen && matchCnt < mainMenuGameLetters[matchIdx]) {
								mainMenuGameCur = keyPos;
								mainMenuGameName = mainGames.listGetName (mainMenuGameCur,true,false);
							}
                            matchIdx = mainMenuGameLetterIndex;
						}
					}
				}
				return;
			}
		}
		
		if (mainGameInstance.gameKeyDown (keyCode,charCode,controlKey)) return;
		
		if (keyCode == SYSTEM_KEY_ENTER || keyCode == SYSTEM_KEY_RETURN || charCode == ' ') {
			if (mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE) {
                mainStartGame (-1);
                
				return;
			}
			if ((!mainMenuOpen || mainMenuSelection < 0) && mainInSplash) {
                mainStartGame (-1);
				return;
			}
			if ((!mainMenuOpen || mainMenuSelection < 0) && mainAlertText == null) {
				mainGameInstance.gameCommandInvokeStock ();
				return;
			}
		}
		
		if (keyCode == SYSTEM_KEY_TAB) {
			mainGameInstance.gameSetCamera (3);
		}
	}
	

	public void mainKeyUp (int keyCode, char charCode, boolean controlKey)
	//---------------------------------------------------------------------
	{
		if (!mainAppInitted) return;

		mainKeyModifier = controlKey;
		
		if (mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE) {
			if (keyCode == SYSTEM_KEY_UP && mainMenuTrackIndex == MAIN_MENU_GAME_UP) {
				mainMenuTrackIndex = -1;
				mainMenuTrackSpeed /= 2;
				return;
			}
			if (keyCode == SYSTEM_KEY_DOWN && mainMenuTrackIndex == MAIN_MENU_GAME_DOWN) {
				mainMenuTrackIndex = -1;
				mainMenuTrackSpeed /= 2;
				return;
			}				
		}
		
		mainGameInstance.gameKeyUp (keyCode,charCode,controlKey);
	}

	public static final int SYSTEM_KEY_LEFT;
    public static final int SYSTEM_KEY_RIGHT;
	public static final int SYSTEM_KEY_HOME;
	public static final int SYSTEM_KEY_UP;
	public static final int SYSTEM_KEY_DOWN;
	public static final int SYSTEM_KEY_ENTER;
	public static final int SYSTEM_KEY_HELP;
	public static final int SYSTEM_KEY_BACK;
	public static final int SYSTEM_KEY_TAB;
	public static final int SYSTEM_KEY_RETURN;
	public static final int SYSTEM_KEY_FUNCTION_KEY;
	public static final int SYSTEM_KEY_ESCAPE;

	public static final int SYSTEM_KEY_DELETE;  



}
