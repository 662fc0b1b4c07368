/*
 * Holds a picture's scaled drawing size and derives it from a reference layout. DrawPicCale or
 * DrawPicCaleH fixes the drawn width and height for the current DeviceConfig screen.
 * DrawPicSomePointCale then scales a sub-rectangle of the original picture by that drawn size,
 * leaving results in public fields for callers to copy.
 */
package com.ralrefen.dentistnew.screen;

import com.ralrefen.dentistnew.tools.DeviceConfig;

public class DrawPicStr implements Cloneable {							//每帧更新需要使用的图片位置变量
		public int iCurrPointX = 0;														//当前帧位置(可随计算结果改变)
		public int iCurrPointY = 0;
		
		public int ID = 0;														        //图像ID
		
		public int iNowDrawPicW = 0;													//当前屏幕下,绘制(经过缩放)图片的高度和宽度（牙齿）
		public int iNowDrawPicH = 0;
		
	    public int iNowDrawSomePointX = 0;												//当前屏幕下,某部分位置的左上角坐标和宽高(大小,经过缩放)
	    public int iNowDrawSomePointY = 0;
		public int iNowDrawSomePointW = 0;
		public int iNowDrawSomePointH = 0;

		
	    public void DrawPicCale(int iRefScreenW, int iRefScreenH, int iOrigPicW, int 
				iOrigPicH, int iRefPicWidth)
		{
			// Keeps the aspect ratio at the reference width, e.g. an 800 by 400 picture shown 600
			// wide gives 300; multiplying before dividing keeps integer precision.
			int iHeightScaleTmp = iRefPicWidth * iOrigPicH / iOrigPicW;					//当前原始图像的参照宽度下原始高度①
			iNowDrawPicW = DeviceConfig.WIDTH * iRefPicWidth / iRefScreenW;		//比例换算,将参照宽度下的图片宽度②换算至使用尺寸下的像素分辨率
			iNowDrawPicH = DeviceConfig.HEIGHT * iHeightScaleTmp / iRefScreenH;			//比例换算
		}

		//get:根据某个方向绘制长度参数,获得缩放后的某尺寸(矩形/圆的高度或直径)
		public void DrawPicCaleH(int iRefScreenW, int iRefScreenH, int iOrigPicW, int 
				iOrigPicH, int iRefPicHeight)
		{
			// Mirrors DrawPicCale, with height as the given dimension and width derived from the
			// aspect ratio.
			int iWScaleTmp = iRefPicHeight * iOrigPicW / iOrigPicH;							//当前原始图像的参照高度下原始宽度①
			iNowDrawPicH = DeviceConfig.HEIGHT * iRefPicHeight / iRefScreenH;				//比例换算,将参照高度下的图片高度②换算至使用尺寸下的像素分辨率
			iNowDrawPicW = DeviceConfig.WIDTH * iWScaleTmp / iRefScreenW;			//比例换算
    	}

		//set:根据牙齿缩放后的尺寸，获得虫牙,老虎钳(固定牙齿的东西)在缩放后的位置和大小
	    public void DrawPicSomePointCale(int OrigPicSomePointX, int OrigPicSomePointY,int OrigPicSomePointW,int OrigPicSomePointH,int OrigPicW,int OrigPicH){//某部分位置的东西,与总图片大小形成的比例与缩放后的总图片边长呈正比的关系
	    	// Offsets are relative to the picture's top-left, not to the screen; e.g. a drawn
	    	// width of 1200 and x 266 of 800 gives 399.
	    	iNowDrawSomePointX =  iNowDrawPicW * OrigPicSomePointX / OrigPicW;				//牙齿缩放后的宽度*某部分常数x/牙齿常数宽度得到caries坐标(定义宽度来自于cariestooth.java)
	    	iNowDrawSomePointY =  iNowDrawPicH * OrigPicSomePointY / OrigPicH;
	    	iNowDrawSomePointW =  iNowDrawPicW * OrigPicSomePointW / OrigPicW;				//牙齿缩放后的宽度*某部分参照常数w/牙齿参照宽度
	    	iNowDrawSomePointH =  iNowDrawPicH * OrigPicSomePointH / OrigPicH;				//牙齿缩放后的高度*某部分参照常数h/牙齿参照高度
	    }
		/**
		 * Object.clone copies field by field, and every field is a primitive int, so the copy
		 * shares no state; the catch is not reached because the class is Cloneable.
		 */
		public Object clone(){
	    	DrawPicStr cDrawPicStrTmp = null;
	    	try{
	    		cDrawPicStrTmp = (DrawPicStr) super.clone();
	    	}catch(CloneNotSupportedException e){
	    		e.printStackTrace();
	    	}
	    	return cDrawPicStrTmp;
    	}
}
