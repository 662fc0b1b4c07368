/*
 * Picks one of four stain region layouts at random and turns the tooth image, its fixed key area
 * and the chosen stain region from 800x800 source-image coordinates into drawing values through
 * one shared DrawPicStr helper. The constructor fills the per-type tables, and Init draws the type
 * and copies results into the public fields. Those fields read 0 until Init runs.
 */
package com.ralrefen.dentistnew.mark;

import com.ralrefen.dentistnew.screen.DrawPicStr;

// 导入程序材质的牙齿污渍数据

public class StainToothStr {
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
	private static int STAIN_TYPE_NUM = 4;// 多少种牙齿污渍类型

	// 随机出的污渍结果
	public int iRdmType = 0;// 这次随机出什么样的污渍

	// 污渍对象
	public DrawPicStr cSTAINTooth = new DrawPicStr();

	public int iToothWidth;// 牙齿画面宽度
	public int iToothHeight;// 牙齿画面高度
	public int iToothFixAreaX;// 牙齿图片关键区的X坐标
	public int iToothFixAreaY;// 牙齿图片关键区的Y坐标
	public int iToothFixAreaH;// 牙齿图片关键区的高度
	public int iToothFixAreaW;// 牙齿图片关键区的宽度
	public int iSTAINAreaX;// 污渍图片的X坐标
	public int iSTAINAreaY;// 污渍图片的Y坐标
	public int iSTAINAreaH;// 污渍图片的高度
	public int iSTAINAreaW;// 污渍图片的宽度

	// 污渍类型区
	private int STAIN_AREA_X[] = new int[STAIN_TYPE_NUM];
	private int STAIN_AREA_Y[] = new int[STAIN_TYPE_NUM];
	private int STAIN_AREA_W[] = new int[STAIN_TYPE_NUM];
	private int STAIN_AREA_H[] = new int[STAIN_TYPE_NUM];

	/**
	 * All rows share x 260, y 300 and width 250; type 1 is 173 high and the rest 175, so the pick
	 * only changes the stain height.
	 */
	public StainToothStr() {

		// 各种污渍区的范围
		STAIN_AREA_X[0] = 260;
		STAIN_AREA_Y[0] = 300;
		STAIN_AREA_W[0] = 250;
		STAIN_AREA_H[0] = 175;
		STAIN_AREA_X[1] = 260;
		STAIN_AREA_Y[1] = 300;
		STAIN_AREA_W[1] = 250;
		STAIN_AREA_H[1] = 173;
		STAIN_AREA_X[2] = 260;
		STAIN_AREA_Y[2] = 300;
		STAIN_AREA_W[2] = 250;
		STAIN_AREA_H[2] = 175;
		STAIN_AREA_X[3] = 260;
		STAIN_AREA_Y[3] = 300;
		STAIN_AREA_W[3] = 250;
		STAIN_AREA_H[3] = 175;
	}

	public void Init() {
		// 随机出这次的污渍
		iRdmType = (int) (Math.random() * STAIN_TYPE_NUM);
		// 按给定的高宽比例进行牙齿图像计算
		cSTAINTooth.DrawPicCale(1280, 800, TOOTH_HEIGHT, TOOTH_WIDTH, 800);
		// 按比例把高宽数据传递给相应变量
		iToothWidth = cSTAINTooth.iNowDrawPicW;
		iToothHeight = cSTAINTooth.iNowDrawPicH;

		// 按给定的高宽比例算出牙齿关键区域坐标、高和宽
		cSTAINTooth.DrawPicSomePointCale(TOOTH_FIX_AREA_X, TOOTH_FIX_AREA_Y, TOOTH_FIX_AREA_W, TOOTH_FIX_AREA_H,
				TOOTH_WIDTH, TOOTH_HEIGHT);
		// 按比例把坐标数据传递给相应变量
		iToothFixAreaX = cSTAINTooth.iNowDrawSomePointX;
		iToothFixAreaY = cSTAINTooth.iNowDrawSomePointY;
		iToothFixAreaW = cSTAINTooth.iNowDrawSomePointW;
		iToothFixAreaH = cSTAINTooth.iNowDrawSomePointH;

		// 按给定的高宽比例算出污渍的图片坐标、高和宽
		cSTAINTooth.DrawPicSomePointCale(STAIN_AREA_X[iRdmType], STAIN_AREA_Y[iRdmType], STAIN_AREA_W[iRdmType],
				STAIN_AREA_H[iRdmType], TOOTH_WIDTH, TOOTH_HEIGHT);
		// 按比例把坐标数据传递给相应变量
		iSTAINAreaX = cSTAINTooth.iNowDrawSomePointX;
		iSTAINAreaY = cSTAINTooth.iNowDrawSomePointY;
		iSTAINAreaW = cSTAINTooth.iNowDrawSomePointW;
		iSTAINAreaH = cSTAINTooth.iNowDrawSomePointH;
	}
}
