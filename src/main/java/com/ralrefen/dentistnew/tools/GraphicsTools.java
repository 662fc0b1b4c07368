/*
 * Keeps a shared top-left anchor value and paint, and decodes an image stream into a bitmap,
 * closing the stream whether or not decoding succeeds.
 */
package com.ralrefen.dentistnew.tools;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

/**
 * 绘图工具类
 * 
 */
public class GraphicsTools {
	public static final int LT = Graphics.LEFT | Graphics.TOP;
	public static final Paint PAINT = new Paint();

	/**
	 * 解码图片，解码后关闭输入流
	 * 
	 * @param is
	 *            图片输入流
	 * @return 图片
	 */
	public static Bitmap decodeStream(InputStream is) {
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				// Close failures are ignored so they never replace the returned bitmap or a
				// decoding exception.
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
