/*
 * Holds one tooth's touch box and up to three damage-point boxes in the coordinates of a 606 by
 * 675 source picture, converts them to screen coordinates, and hit-tests a touch against the
 * converted touch box. NewLocalCale must run before TouchLocalCale, which reads only the converted
 * fields.
 */
package com.ralrefen.dentistnew.screen;

public class ToothInfo {
	
	private static int PIC_WIDTH = 606;//牙齿坐标基于牙齿图片大小(源数据图片大小)
	private static int PIC_HEIGHT = 675;
	private static int DATA_NULL = 100;
	private static int GAME_POINT_NUM = 3;
	
	public int ToothIdx = 0;
	
	//碰撞检测时，触摸点坐标和触摸范围(源坐标)
	public int TouchPointX = 0;
	public int TouchPointY = 0;
	public int TouchLocalW = 0;
	public int TouchLocalH = 0;
	//碰撞检测时，触摸点坐标和触摸范围(当前屏幕坐标)
	public int TouchNewPointX = 0;
	public int TouchNewPointY = 0;
	public int TouchNewLocalW = 0;
	public int TouchNewLocalH = 0;
	//碰撞检测时，牙齿伤害点坐标和触摸范围(源坐标)
	public int[] ToothPointX = new int[GAME_POINT_NUM];
	public int[] ToothPointY = new int[GAME_POINT_NUM];
	public int[] ToothLocalW = new int[GAME_POINT_NUM];
	public int[] ToothLocalH = new int[GAME_POINT_NUM];
	//碰撞检测时，牙齿伤害点坐标和触摸范围(当前屏幕坐标)
	public int[] ToothNewPointX = new int[GAME_POINT_NUM];
	public int[] ToothNewPointY = new int[GAME_POINT_NUM];
	public int[] ToothNewLocalW = new int[GAME_POINT_NUM];
	public int[] ToothNewLocalH = new int[GAME_POINT_NUM];
	//牙齿游戏坐标
	public int iToothGamePoint = DATA_NULL;	
	public int iToolsSel;	
	
	//坐标转换，得到当前屏幕的坐标值
	public void  NewLocalCale(int x,int y,int iWidth,int iHeight)
	{
		// The scale is a whole percentage, so fractions are lost: a 303-wide drawing gives
		// 30300/606 = 50, and a source x of 200 maps to 200*50/100 = 100 plus the x offset; a
		// 500-wide drawing gives 82, not 82.5.
		int SCALE_WPARA = iWidth * 100 / PIC_WIDTH;
		int SCALE_HPARA = iHeight * 100 / PIC_HEIGHT;
		
		TouchNewPointX = TouchPointX * SCALE_WPARA / 100 + x;//+ x，偏移值
		TouchNewPointY = TouchPointY * SCALE_HPARA / 100 + y;//+ y，偏移值
		TouchNewLocalW = TouchLocalW * SCALE_WPARA / 100;
		TouchNewLocalH = TouchLocalH * SCALE_HPARA / 100;
		for(int i = 0;i < GAME_POINT_NUM;i ++)
		{			
			ToothNewPointX[i] = ToothPointX[i] * SCALE_WPARA / 100 + x;//+ x，偏移值
			ToothNewPointY[i] = ToothPointY[i] * SCALE_HPARA / 100 + y;//+ y，偏移值
			ToothNewLocalW[i] = ToothLocalW[i] * SCALE_WPARA / 100;
			ToothNewLocalH[i] = ToothLocalH[i] * SCALE_HPARA / 100;
		}
	}	
	
	//碰撞检测
	public boolean  TouchLocalCale(int iTouchX,int iTouchY)
	{
		boolean bTouchFlg = false;
		// Edges count as hits; before any conversion the box is zero-sized at the origin, so only
		// a touch at (0,0) matches.
		if(iTouchX >= TouchNewPointX && iTouchX <= TouchNewPointX + TouchNewLocalW
				&& iTouchY >= TouchNewPointY && iTouchY <= TouchNewPointY + TouchNewLocalH)
		{
			bTouchFlg = true;
		}
		return bTouchFlg;		
	}	
}
