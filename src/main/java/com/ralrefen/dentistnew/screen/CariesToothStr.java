/*
 * Sets up one decayed-tooth round: Init picks one of three decay shapes at random and sizes the
 * tooth for the current screen. It then maps the clamp area and the chosen decay area from the 800
 * by 800 reference picture to screen pixels through the shared DrawPicStr. Both mappings read the
 * size that DrawPicCale stores, so DrawPicCale must run first. Both also write the same result
 * fields, so each result is copied out before the next call.
 */
package com.ralrefen.dentistnew.screen;

public class CariesToothStr{

					private static int TOOTH_HEIGHT = 800 ; 
					private static int TOOTH_WIDTH = 800;
					private static int TOOTH_FIX_AREA_X = 266;						//牙齿固定部分(老虎钳)位置坐标,坐标值是最大分辨率下测算的,要按照实际的测算结果修改
					private static int TOOTH_FIX_AREA_Y = 266;
					private static int TOOTH_FIX_AREA_H = 244;
					private static int TOOTH_FIX_AREA_W = 244;
					private static int CARIES_TYPE_NUM = 3;							//龋齿类型种类
					
					public int iRandomCariesType = 0;								//当前的龋齿类型(随机,0~CARIES_TYPE_NUM)
					
					public DrawPicStr cCariesTooth = new DrawPicStr();				//层叠使用的牙齿(存储了牙齿的位置,大小等)
					
//					牙齿大小属性(初始化完毕后使用)
					public int iToothHeight;										//当前牙齿所占的真实点(缩放后)
					public int iToothWidth;
					
//					当前牙齿固定部分(见上方定义)大小
					public int iToothFixAreaX;										//当前牙齿固定部分在屏幕中央的真实点(缩放后)
					public int iToothFixAreaY;
					public int iToothFixAreaW;
					public int iToothFixAreaH;
					
					public int iCariesAreaX;										//当前牙齿当前虫牙的位置坐标
					public int iCariesAreaY;
					public int iCariesAreaW;
					public int iCariesAreaH;
					
					/**
					 * All three rectangles centre on (388, 388) of the reference picture, e.g.
					 * type 0 spans x 363 to 413 and y 338 to 438; they differ only in being tall,
					 * square or wide.
					 */
					private int[] CARIES_AREA_X = new int[CARIES_TYPE_NUM];			//3种不同虫牙的虫牙位置坐标(针对800*800随机排列) 
					private int[] CARIES_AREA_Y = new int[CARIES_TYPE_NUM];		
					private int[] CARIES_AREA_W = new int[CARIES_TYPE_NUM];	
					private int[] CARIES_AREA_H = new int[CARIES_TYPE_NUM];
		
				    public CariesToothStr() {
						CARIES_AREA_X[0] = 363;
						CARIES_AREA_Y[0] = 338;
						CARIES_AREA_W[0] = 50;
						CARIES_AREA_H[0] = 100;
						
						CARIES_AREA_X[1] = 338;
						CARIES_AREA_Y[1] = 338;
						CARIES_AREA_W[1] = 100;
						CARIES_AREA_H[1] = 100;
						
						CARIES_AREA_X[2] = 338;
						CARIES_AREA_Y[2] = 363;
						CARIES_AREA_W[2] = 100;
						CARIES_AREA_H[2] = 50;
					}
				    
				    public void Init(){
				    	// Math.random() is below 1, so the index is 0, 1 or 2 and always fits the
				    	// arrays.
				    	iRandomCariesType = (int)(Math.random()*CARIES_TYPE_NUM);							//随机使用一种虫牙
				    	// Uses a 1280 by 800 reference screen and an 800-wide tooth: on a 1920 by
				    	// 1200 device this yields a 1200 by 1200 tooth.
				    	cCariesTooth.DrawPicCale(1280, 800, TOOTH_HEIGHT, TOOTH_WIDTH, 800);				//800以下为牙齿大小定义宽度(不使用高度)
				    	iToothWidth = cCariesTooth.iNowDrawPicW;
				    	iToothHeight = cCariesTooth.iNowDrawPicH;
//				    	计算按照实测结果得到的老虎钳部分实测结果位置
				    	cCariesTooth.DrawPicSomePointCale(TOOTH_FIX_AREA_X, TOOTH_FIX_AREA_Y, TOOTH_FIX_AREA_W, TOOTH_FIX_AREA_H, TOOTH_WIDTH, TOOTH_HEIGHT);
				    	iToothFixAreaX = cCariesTooth.iNowDrawSomePointX;
						iToothFixAreaY = cCariesTooth.iNowDrawSomePointY;
						iToothFixAreaW = cCariesTooth.iNowDrawSomePointW;
						iToothFixAreaH = cCariesTooth.iNowDrawSomePointH;
//						计算虫牙实测位置
						cCariesTooth.DrawPicSomePointCale(CARIES_AREA_X[iRandomCariesType], CARIES_AREA_Y[iRandomCariesType], 
								CARIES_AREA_W[iRandomCariesType], CARIES_AREA_H[iRandomCariesType], TOOTH_WIDTH, TOOTH_HEIGHT);
						iCariesAreaX = cCariesTooth.iNowDrawSomePointX;											
						iCariesAreaY = cCariesTooth.iNowDrawSomePointY;
						iCariesAreaW = cCariesTooth.iNowDrawSomePointW;
						iCariesAreaH = cCariesTooth.iNowDrawSomePointH;
				    }
		}
