/*
 * Vibrates the device for the given milliseconds through the activity's vibrator system service,
 * only while the shared static LevelTools.bVibratorFlag is true.
 */
package com.ralrefen.dentistnew.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 震动工具类
 * 
 */
public class VibratorTools {

	/**
	 * 震动设备(设置中震动关闭时不震动)
	 * 
	 * @param activity
	 *            当前Activity
	 * @param lMilliseconds
	 *            震动时间(毫秒)
	 */
	public void Vibrate(Activity activity, long lMilliseconds) {
		// The flag is read on every call, so a changed setting applies to the next vibration.
		if (LevelTools.bVibratorFlag) {
			Vibrator vibrator = (Vibrator) activity
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(lMilliseconds);
		}
	}
}
