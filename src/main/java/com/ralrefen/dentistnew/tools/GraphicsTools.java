package com.ralrefen.dentistnew.tools;

import android.graphics.Paint;

/**
 * 绘图工具类
 * 
 */
public class GraphicsTools {
	public static final int LT = Graphics.LEFT | Graphics.TOP;
	public static final Paint PAINT = new Paint();
}
