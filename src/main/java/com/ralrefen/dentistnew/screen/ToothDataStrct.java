/*
 * Records which tooth and which of its points a collision hit.
 */
package com.ralrefen.dentistnew.screen;

public class ToothDataStrct {
	public int iToothIndex;//碰撞到第几颗牙齿
	public int iToothPoint;//碰撞牙齿的第几个点
		
	public ToothDataStrct()
	{
		iToothIndex = 0;
		iToothPoint = 0;
	}
}
