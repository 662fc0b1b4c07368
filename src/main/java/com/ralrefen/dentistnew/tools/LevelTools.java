/*
 * Keeps the game's progress as static fields: one state for each of eighteen levels, the current
 * level, and several option flags. LevelStorage records a finished level's star count, unlocks the
 * following level and then asks the activity to store the data. The other methods are plain static
 * getters and setters over the same fields, so every caller shares one copy of this state. iLevels
 * must hold the level just played before LevelStorage is called.
 */
package com.ralrefen.dentistnew.tools;

import com.ralrefen.dentistnew.DentistNewActivity;

public class LevelTools {
	
	/**
	 * Read and written only through getsLevel and setsLevel; LevelStorage uses iLevels instead of
	 * this field.
	 */
	public static int sLevel; 
	//各关卡状态（0-未开启，-1-已开启，大于0-获得的星数）
	public static int sState_1; 
	public static int sState_2; 
	public static int sState_3; 
	public static int sState_4; 
	public static int sState_5; 
	public static int sState_6; 
	public static int sState_7; 
	public static int sState_8; 
	public static int sState_9; 
	public static int sState_10; 
	public static int sState_11; 
	public static int sState_12; 
	public static int sState_13; 	
	public static int sState_14; 
	public static int sState_15; 
	public static int sState_16; 
	public static int sState_17; 
	public static int sState_18; 	
	//是否第一次使用帮助标识
	public static boolean bFirstHelpFlag; 
	//音效
	public static boolean bMusicFlag; 
	//是否第一次达标后给与的奖励（四个星以上）
	public static boolean bFirstRateFlag; 
	//用户是否评过分
	public static boolean bRateFlag; 
	//镊子震动(true打开，false关闭)
	public static boolean bVibratorFlag; 
	//补牙步骤介绍
	public static boolean bInsertToothHelpFlag;
	//当前关卡
	public static int iLevels = 0;
	
	/**
	 * Records iStars for the level in iLevels. A case only changes data when the new count beats
	 * the stored one and is non-zero, so the best result is kept and a zero-star finish changes
	 * nothing. Example: sState_1 is -1 (open) and iStars is 3, so -1 < 3 and sState_1 becomes 3,
	 * and sState_2, if still 0 (locked), becomes -1 (open); a later call with 2 stars leaves both
	 * untouched.
	 */
	public static void LevelStorage(int iStars)
	{
		// An iLevels of 0, its starting value, or anything outside 1 to 18 matches no case, so no
		// state changes but the storage call below still runs.
		switch(iLevels)
		{
		case 1:
			// The unlock sits inside the improvement check, so the next level opens only on a
			// result that beats the stored one; a next level that already holds stars or -1 is
			// left as it is.
			if(sState_1 < iStars && iStars != 0)
			{
				setsState_1(iStars);
				if(getsState_2() == 0)
				{
					setsState_2(-1);
				}
			}
			break;
		case 2:
			if(sState_2 < iStars && iStars != 0)
			{
				setsState_2(iStars);
				if(getsState_3() == 0)
				{
					setsState_3(-1);
				}
			}
			break;
		case 3:
			if(sState_3 < iStars && iStars != 0)
			{
				setsState_3(iStars);
				if(getsState_4() == 0)
				{
					setsState_4(-1);
				}
			}
			break;
		case 4:
			if(sState_4 < iStars && iStars != 0)
			{
				setsState_4(iStars);
				if(getsState_5() == 0)
				{
					setsState_5(-1);
				}
			}
			break;
		case 5:
			if(sState_5 < iStars && iStars != 0)
			{
				setsState_5(iStars);
				if(getsState_6() == 0)
				{
					setsState_6(-1);
				}
			}
			break;
		case 6:
			if(sState_6 < iStars && iStars != 0)
			{
				setsState_6(iStars);
				if(getsState_7() == 0)
				{
					setsState_7(-1);
				}
			}
			break;
		case 7:
			// Same rule as the cases above, repeated for levels 7 through 13.
			if(sState_7 < iStars&& iStars != 0)
			{
				setsState_7(iStars);
				if(getsState_8() == 0)
				{
					setsState_8(-1);
				}
			}
			break;
		case 8:
			if(sState_8 < iStars&& iStars != 0)
			{
				setsState_8(iStars);
				if(getsState_9() == 0)
				{
					setsState_9(-1);
				}
			}
			break;
		case 9:
			if(sState_9 < iStars&& iStars != 0)
			{
				setsState_9(iStars);
				if(getsState_10() == 0)
				{
					setsState_10(-1);
				}
			}
			break;
		case 10:
			if(sState_10 < iStars&& iStars != 0)
			{
				setsState_10(iStars);
				if(getsState_11() == 0)
				{
					setsState_11(-1);
				}
			}
			break;
		case 11:
			if(sState_11 < iStars&& iStars != 0)
			{
				setsState_11(iStars);
				if(getsState_12() == 0)
				{
					setsState_12(-1);
				}
			}
			break;
		case 12:
			if(sState_12 < iStars&& iStars != 0)
			{
				setsState_12(iStars);
				if(getsState_13() == 0)
				{
					setsState_13(-1);
				}
			}
			break;
		case 13:
			if(sState_13 < iStars&& iStars != 0)
			{
				setsState_13(iStars);
				if(getsState_14() == 0)
				{
					setsState_14(-1);
				}
			}
			break;
		case 14:
			if(sState_14 < iStars && iStars != 0)
			{
				setsState_14(iStars);
				if(getsState_15() == 0)
				{
					setsState_15(-1);
				}
			}
			break;
		case 15:
			if(sState_15 < iStars && iStars != 0)
			{
				setsState_15(iStars);
				if(getsState_16() == 0)
				{
					setsState_16(-1);
				}
			}
			break;
		case 16:
			if(sState_16 < iStars && iStars != 0)
			{
				setsState_16(iStars);
				if(getsState_17() == 0)
				{
					setsState_17(-1);
				}
			}
			break;
		case 17:
			if(sState_17 < iStars && iStars != 0)
			{
				setsState_17(iStars);
				if(getsState_18() == 0)
				{
					setsState_18(-1);
				}				
			}
			break;
		// The last level has no next level, so this case only updates its own star count.
		case 18:
			if(sState_18 < iStars && iStars != 0)
			{
				setsState_18(iStars);
			}
			break;
		}		
		// Runs after every call, whether or not any state changed.
		DentistNewActivity.StorageData();//写数据
	}	

	/**
	 * Plain accessor pair for sLevel, with no checks on the value.
	 */
	public static int getsLevel() {
		return sLevel;
	}

	public static void setsLevel(int sLevel) {
		LevelTools.sLevel = sLevel;
	}

	/**
	 * Each state getter and setter stores the value as given with no range check, so callers must
	 * keep to 0, -1 or a positive star count.
	 */
	public static int getsState_1() {
		return sState_1;
	}

	public static void setsState_1(int sState_1) {
		LevelTools.sState_1 = sState_1;
	}

	/**
	 * LevelStorage reads the next level through these getters and writes through the setters, so
	 * changes here affect the unlock rule.
	 */
	public static int getsState_2() {
		return sState_2;
	}

	public static void setsState_2(int sState_2) {
		LevelTools.sState_2 = sState_2;
	}

	public static int getsState_3() {
		return sState_3;
	}

	public static void setsState_3(int sState_3) {
		LevelTools.sState_3 = sState_3;
	}

	public static int getsState_4() {
		return sState_4;
	}

	public static void setsState_4(int sState_4) {
		LevelTools.sState_4 = sState_4;
	}

	public static int getsState_5() {
		return sState_5;
	}

	public static void setsState_5(int sState_5) {
		LevelTools.sState_5 = sState_5;
	}

	public static int getsState_6() {
		return sState_6;
	}

	public static void setsState_6(int sState_6) {
		LevelTools.sState_6 = sState_6;
	}

	public static int getsState_7() {
		return sState_7;
	}

	public static void setsState_7(int sState_7) {
		LevelTools.sState_7 = sState_7;
	}

	public static int getsState_8() {
		return sState_8;
	}

	public static void setsState_8(int sState_8) {
		LevelTools.sState_8 = sState_8;
	}

	public static int getsState_9() {
		return sState_9;
	}

	public static void setsState_9(int sState_9) {
		LevelTools.sState_9 = sState_9;
	}

	public static int getsState_10() {
		return sState_10;
	}

	public static void setsState_10(int sState_10) {
		LevelTools.sState_10 = sState_10;
	}

	public static int getsState_11() {
		return sState_11;
	}

	public static void setsState_11(int sState_11) {
		LevelTools.sState_11 = sState_11;
	}

	public static int getsState_12() {
		return sState_12;
	}

	public static void setsState_12(int sState_12) {
		LevelTools.sState_12 = sState_12;
	}

	public static int getsState_13() {
		return sState_13;
	}

	public static void setsState_13(int sState_13) {
		LevelTools.sState_13 = sState_13;
	}

	public static int getsState_14() {
		return sState_14;
	}

	public static void setsState_14(int sState_14) {
		LevelTools.sState_14 = sState_14;
	}

	public static int getsState_15() {
		return sState_15;
	}

	public static void setsState_15(int sState_15) {
		LevelTools.sState_15 = sState_15;
	}

	public static int getsState_16() {
		return sState_16;
	}

	public static void setsState_16(int sState_16) {
		LevelTools.sState_16 = sState_16;
	}

	public static int getsState_17() {
		return sState_17;
	}

	public static void setsState_17(int sState_17) {
		LevelTools.sState_17 = sState_17;
	}
	
	/**
	 * Apart from direct calls, level 18 is only set to -1, by the level 17 case of LevelStorage.
	 */
	public static int getsState_18() {
		return sState_18;
	}

	public static void setsState_18(int sState_18) {
		LevelTools.sState_18 = sState_18;
	}

	/**
	 * The flag accessors below read and write the option fields directly and do not call
	 * StorageData themselves.
	 */
	public static boolean isbInsertToothHelpFlag() {
		return bInsertToothHelpFlag;
	}

	public static void setbInsertToothHelpFlag(boolean bInsertToothHelpFlag) {
		LevelTools.bInsertToothHelpFlag = bInsertToothHelpFlag;
	}

	public static boolean isbFirstHelpFlag() {
		return bFirstHelpFlag;
	}

	public static void setbFirstHelpFlag(boolean bFirstHelpFlag) {
		LevelTools.bFirstHelpFlag = bFirstHelpFlag;
	}

	public static boolean isbMusicFlag() {
		return bMusicFlag;
	}

	public static void setbMusicFlag(boolean bMusicFlag) {
		LevelTools.bMusicFlag = bMusicFlag;
	}

	public static boolean isbFirstRateFlag() {
		return bFirstRateFlag;
	}

	public static void setbFirstRateFlag(boolean bFirstRateFlag) {
		LevelTools.bFirstRateFlag = bFirstRateFlag;
	}

	public static boolean isbRateFlag() {
		return bRateFlag;
	}

	public static void setbRateFlag(boolean bRateFlag) {
		LevelTools.bRateFlag = bRateFlag;
	}

	/**
	 * Like the other flags it starts false, so vibration stays off until setbVibratorFlag or
	 * another assignment sets it true.
	 */
	public static boolean isbVibratorFlag() {
		return bVibratorFlag;
	}

	public static void setbVibratorFlag(boolean bVibratorFlag) {
		LevelTools.bVibratorFlag = bVibratorFlag;
	}
}
