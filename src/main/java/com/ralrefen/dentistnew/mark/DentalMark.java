package com.ralrefen.dentistnew.mark;

import com.ralrefen.dentistnew.tools.DeviceConfig;

/*
 * 牙齿标记区域：每行依次为 x、y、右边界、下边界，按屏幕尺寸（960x680 基准）缩放
 */
public class DentalMark {
	private int[][] iDental;

	/**
	 * Builds a fresh 17x4 array on every call, so repeated calls never rescale values that are
	 * already scaled. Each returned row holds left, top, right and bottom in screen pixels.
	 */
	public int[][] getDentalMark(){
		iDental = new int[17][4];
		//双图片
		iDental[0][0] = 162;// x轴坐标
		iDental[0][1] = 0;// y轴坐标
		iDental[0][2] = 518;// 宽，缩放后加x坐标
		iDental[0][3] = 513;
		//中C位置
		iDental[1][0] = 165;// x轴坐标
		iDental[1][1] = 0;// y轴坐标
		iDental[1][2] = 515;// 宽，缩放后加x坐标
		iDental[1][3] = 512;
		//虫标位置
		iDental[2][0] = 168;// x轴坐标
		iDental[2][1] = 0;// y轴坐标
		iDental[2][2] = 512;// 宽，缩放后加x坐标
		iDental[2][3] = 510;
		
		iDental[3][0] = 170;// x轴坐标
		iDental[3][1] = 0;// y轴坐标
		iDental[3][2] = 510;// 宽，缩放后加x坐标
		iDental[3][3] = 509;
		
		iDental[4][0] = 173;// x轴坐标
		iDental[4][1] = 0;// y轴坐标
		iDental[4][2] = 507;// 宽，缩放后加x坐标
		iDental[4][3] = 508;
		
		iDental[5][0] = 175;// x轴坐标
		iDental[5][1] = 0;// y轴坐标
		iDental[5][2] = 506;// 宽，缩放后加x坐标
		iDental[5][3] = 509;
		
		iDental[6][0] = 178;// x轴坐标
		iDental[6][1] = 2;// y轴坐标
		iDental[6][2] = 507;// 宽，缩放后加x坐标
		iDental[6][3] = 509;
		
		iDental[7][0] = 158;// x轴坐标
		iDental[7][1] = 0;// y轴坐标
		iDental[7][2] = 526;// 宽，缩放后加x坐标
		iDental[7][3] = 506;
		
		iDental[8][0] = 155;// x轴坐标
		iDental[8][1] = 0;// y轴坐标
		iDental[8][2] = 525;// 宽，缩放后加x坐标
		iDental[8][3] = 503;
		
		iDental[9][0] = 178;// x轴坐标
		iDental[9][1] = 0;// y轴坐标
		iDental[9][2] = 516;// 宽，缩放后加x坐标
		iDental[9][3] = 505;
		//单图片
		iDental[10][0] = 191;// x轴坐标
		iDental[10][1] = 0;// y轴坐标
		iDental[10][2] = 489;// 宽，缩放后加x坐标
		iDental[10][3] = 481;
		
		iDental[11][0] = 256;// x轴坐标
		iDental[11][1] = -64;// y轴坐标
		iDental[11][2] = 489;// 宽，缩放后加x坐标
		iDental[11][3] = 481;
		
		iDental[12][0] = 320;// x轴坐标
		iDental[12][1] = -128;// y轴坐标
		iDental[12][2] = 489;// 宽，缩放后加x坐标
		iDental[12][3] = 481;
		
		iDental[13][0] = 260;// x轴坐标
		iDental[13][1] = 457;// y轴坐标
		iDental[13][2] = 74;// 宽，缩放后加x坐标
		iDental[13][3] = 125;
		
		iDental[14][0] = 186;// x轴坐标
		iDental[14][1] = 0;// y轴坐标
		iDental[14][2] = 485;// 宽，缩放后加x坐标
		iDental[14][3] = 482;
		
		iDental[15][0] = 190;// x轴坐标
		iDental[15][1] = 0;// y轴坐标
		iDental[15][2] = 429;// 宽，缩放后加x坐标
		iDental[15][3] = 427;
		
		iDental[16][0] = 240;// x轴坐标
		iDental[16][1] = -50;// y轴坐标
		iDental[16][2] = 429;// 宽，缩放后加x坐标
		iDental[16][3] = 427;
		
		iDental[16][0] = 320;// x轴坐标
		iDental[16][1] = -100;// y轴坐标
		iDental[16][2] = 429;// 宽，缩放后加x坐标
		iDental[16][3] = 427;
	// Columns must be scaled in the order 0 to 3, because columns 2 and 3 add the already-scaled x
	// and y. With WIDTH 1920, row 0 x 162 becomes 324, width 518 becomes 1036, and the right edge
	// is 1360.
	for (int i = 0;i <17;i++){
		for (int j = 0;j <4;j++)
		{
			// Multiplying before dividing keeps integer precision. The result truncates toward
			// zero, including for negative y values such as -64.
			if (j ==0)
			   iDental[i][j] =iDental[i][j] * DeviceConfig.WIDTH/960;
			else if (j == 1)
				iDental[i][j] =iDental[i][j] * DeviceConfig.HEIGHT/680;
			else if (j == 2)
				iDental[i][j] = (iDental[i][j])* DeviceConfig.WIDTH/960+iDental[i][0];
			else if (j == 3)
				iDental[i][j] =(iDental[i][j])* DeviceConfig.HEIGHT/680+iDental[i][1];
		}
	}
		return iDental;
	}

}
