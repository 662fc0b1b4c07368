package com.ralrefen.dentistnew.screen;

public class ScaleCalculate {

	public int	PIC_WIDTH = 606;	// 据设计尺寸信息			
	public int	PIC_HEIGHT = 675;	// 据设计尺寸信息			
	
	public int	OrigPicLocalX = 0; //设计尺寸下，某个东西左上角位置的坐标 
	public int	OrigPicLocalY = 0; //设计尺寸下，某个东西左上角位置的坐标 
	public int	OrigPicW = 0; //设计尺寸下，某个东西的宽度 
	public int	OrigPicH = 0; //设计尺寸下，某个东西的高度 

	public int	NewPicLocalX = 0; //算缩放后的，某个东西左上角坐标值 
	public int	NewPicLocalY = 0; //算缩放后的，某个东西左上角坐标值 
	public int	NewPicW = 0; //算缩放后的，某个东西的宽度 
	public int	NewPicH = 0; //算缩放后的，某个东西的高度 
	
	// GET 根据图片在屏幕上的位置和大小，缩放图片中某个东西的位置和大小
    public void NewLocalCalc(int x, int y, int iWidth, int iHeight){
    	int SCALE_WPARA = iWidth * 100 / PIC_WIDTH;		// 宽缩放比例,添加100放大,保证精度的%比例
    	int SCALE_HPARA = iHeight * 100 / PIC_HEIGHT;		// 高缩放比例,添加100放大,保证精度的%比例
    	
    	// X' = X * A + x:缩放后左上角X,x为图片左上角的X位置值
    	// Y' = Y * B + y:缩放后左上角Y,y为图片左上角的Y位置值
    	// W = W * A:缩放后的宽度
    	// H = H * B:缩放后的高度
    	
    	NewPicLocalX = (OrigPicLocalX * SCALE_WPARA) / 100 + x;
    	NewPicLocalY = (OrigPicLocalY * SCALE_HPARA) / 100 + y;
    	
    	NewPicW = (OrigPicW * SCALE_WPARA) / 100;
    	NewPicH = (OrigPicH * SCALE_HPARA) / 100;
    }
    
    // GET true: 触摸点 在区段内
    public boolean TouchLocalCalc(int iTouchX, int iTouchY){
    	 boolean bTouchFlg = false;
    			
    	 if(iTouchX >= NewPicLocalX && iTouchX <= NewPicLocalX + NewPicW 
    			 && iTouchY >= NewPicLocalY && iTouchY <= NewPicLocalY + NewPicH){
    		 bTouchFlg = true;
    	 }
    			 
    	 return bTouchFlg; 
    }

}
