/*
 * Picks one of three caries region layouts at random and turns the tooth image, its fixed key area
 * and the chosen caries region from 800x800 source-image coordinates into drawing values through
 * one shared DrawPicStr helper. The constructor fills the per-type tables, and Init draws the type
 * and copies results into the public fields. Those fields read 0 until Init runs.
 */
package com.ralrefen.dentistnew.mark;

import com.ralrefen.dentistnew.screen.DrawPicStr;

// 导入程序材质的牙齿数据

public class CariesToothStrToMolar {
	// 图片资源原始性质
	private static int TOOTH_HEIGHT = 800;// 牙齿图片高度
	private static int TOOTH_WIDTH = 800;// 牙齿图片宽度
	private static int TOOTH_FIX_AREA_X = 266;// 牙齿关键区域X坐标
	private static int TOOTH_FIX_AREA_Y = 266;// 牙齿关键区域Y坐标
	private static int TOOTH_FIX_AREA_H = 244;// 牙齿关键区域高度
	private static int TOOTH_FIX_AREA_W = 244;// 牙齿关键区域宽度
	/**
	 * Sizes the region tables and bounds the random pick, so a new type needs this raised and its
	 * row filled in the constructor.
	 */
	private static int CARIES_TYPE_NUM = 3;// 多少种牙齿龋蚀类型

	// 随机出的龋蚀结果
	public int iRdmType = 0;// 这次随机出什么样的龋蚀

	// 龋蚀对象
	public DrawPicStr cCariesTooth = new DrawPicStr();

	public int iToothWidth;// 牙齿画面宽度
	public int iToothHeight;// 牙齿画面高度
	public int iToothFixAreaX;// 牙齿图片关键区的X坐标
	public int iToothFixAreaY;// 牙齿图片关键区的Y坐标
	public int iToothFixAreaH;// 牙齿图片关键区的高度
	public int iToothFixAreaW;// 牙齿图片关键区的宽度
	public int iCariesAreaX;// 龋蚀图片的X坐标
	public int iCariesAreaY;// 龋蚀图片的Y坐标
	public int iCariesAreaH;// 龋蚀图片的高度
	public int iCariesAreaW;// 龋蚀图片的宽度

	// 龋蚀类型区
	private int CARIES_AREA_X[] = new int[CARIES_TYPE_NUM];
	private int CARIES_AREA_Y[] = new int[CARIES_TYPE_NUM];
	private int CARIES_AREA_W[] = new int[CARIES_TYPE_NUM];
	private int CARIES_AREA_H[] = new int[CARIES_TYPE_NUM];

	/**
	 * Each row is x, y, width, height in source-image pixels, and only width and height differ
	 * between types.
	 */
	public CariesToothStrToMolar() {

		// 各种龋蚀区的范围
		CARIES_AREA_X[0] = 240;
		CARIES_AREA_Y[0] = 300;
		CARIES_AREA_W[0] = 272;
		CARIES_AREA_H[0] = 39;
		CARIES_AREA_X[1] = 240;
		CARIES_AREA_Y[1] = 300;
		CARIES_AREA_W[1] = 257;
		CARIES_AREA_H[1] = 170;
		CARIES_AREA_X[2] = 240;
		CARIES_AREA_Y[2] = 300;
		CARIES_AREA_W[2] = 238;
		CARIES_AREA_H[2] = 184;
	}

	public void Init() {
		// 随机出这次的龋蚀
		iRdmType = (int) (Math.random() * CARIES_TYPE_NUM);
		// 按给定的高宽比例进行牙齿图像计算
		cCariesTooth.DrawPicCale(1280, 800, TOOTH_HEIGHT, TOOTH_WIDTH, 800);
		// 按比例把高宽数据传递给相应变量
		iToothWidth = cCariesTooth.iNowDrawPicW;
		iToothHeight = cCariesTooth.iNowDrawPicH;

		// 按给定的高宽比例算出牙齿关键区域坐标、高和宽
		cCariesTooth.DrawPicSomePointCale(TOOTH_FIX_AREA_X, TOOTH_FIX_AREA_Y, TOOTH_FIX_AREA_W, TOOTH_FIX_AREA_H,
				TOOTH_WIDTH, TOOTH_HEIGHT);
		// 按比例把坐标数据传递给相应变量
		iToothFixAreaX = cCariesTooth.iNowDrawSomePointX;
		iToothFixAreaY = cCariesTooth.iNowDrawSomePointY;
		iToothFixAreaW = cCariesTooth.iNowDrawSomePointW;
		iToothFixAreaH = cCariesTooth.iNowDrawSomePointH;

		// 按给定的高宽比例算出所要龋蚀的图片坐标、高和宽
		cCariesTooth.DrawPicSomePointCale(CARIES_AREA_X[iRdmType], CARIES_AREA_Y[iRdmType], CARIES_AREA_W[iRdmType],
				CARIES_AREA_H[iRdmType], TOOTH_WIDTH, TOOTH_HEIGHT);
		// 按比例把坐标数据传递给相应变量
		iCariesAreaX = cCariesTooth.iNowDrawSomePointX;
		iCariesAreaY = cCariesTooth.iNowDrawSomePointY;
		iCariesAreaW = cCariesTooth.iNowDrawSomePointW;
		iCariesAreaH = cCariesTooth.iNowDrawSomePointH;
	}
}
