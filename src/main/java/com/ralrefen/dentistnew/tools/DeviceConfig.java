/*
 * Holds shared static device settings: frame-rate constants, screen and font sizes, and storage
 * paths.
 */
package com.ralrefen.dentistnew.tools;

/**
 * 设备配置类
 * 
 */
public class DeviceConfig {
	public static final boolean DEBUG = false; // 开发版本的调试标志是true，部署版本的调试标志是false

	public static final int FPS_SLOW = 10;
	public static final int FPS_NORMAL = 16;
	public static final int FPS_FAST = 25;

	/**
	 * The screen sizes start at 0 and only mean something once they have been assigned.
	 */
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	public static int WIDTH_HALF = 0;
	public static int HEIGHT_HALF = 0;
	public static int FONT_HEIGHT = 0;
	public static int FONT_HEIGHT_HALF = 0;
	public static String DEVICE_SDCARD = "/sdcard";

	public static String DEVICE_RES_SPECIAL;
	public static String DEVICE_RES;

	public static int FONT_SIZE_DEFAULT = 24;
	public static int FONT_SIZE_OFFSET = 8;
	/**
	 * These are worked out once at class load as 16, 24 and 32; later changes to the default or
	 * offset do not update them.
	 */
	public static int FONT_SIZE_SMALL = FONT_SIZE_DEFAULT - FONT_SIZE_OFFSET;
	public static int FONT_SIZE_MIDDLE = FONT_SIZE_DEFAULT;
	public static int FONT_SIZE_BIG = FONT_SIZE_DEFAULT + FONT_SIZE_OFFSET;
}
