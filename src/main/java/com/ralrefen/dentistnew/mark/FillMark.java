package com.ralrefen.dentistnew.mark;

import com.ralrefen.dentistnew.tools.DeviceConfig;

/*
 * 修复材料充填位置
 */
public class FillMark {
	private int[][] iFill;
	/**
	 * The vertical base here is 576, not 680, so rows map a 960x576 layout. Row 0 spans that whole
	 * area.
	 */
	public int[][] getDentalMark(){
		iFill = new int[9][4];
		//充填界面图片区域
		iFill[0][0] = 0;// x轴坐标
		iFill[0][1] = 0;// y轴坐标
		iFill[0][2] = 960;// 宽，缩放后加x坐标
		iFill[0][3] = 576;
	//充填器位置
		iFill[1][0] = 216;// x轴坐标
		iFill[1][1] = 166;// y轴坐标
		iFill[1][2] = 165;// 宽，缩放后加x坐标
		iFill[1][3] = 211;
	//垫位置
		iFill[2][0] = 271;// x轴坐标
		iFill[2][1] = 357;// y轴坐标
		iFill[2][2] = 185;// 宽，缩放后加x坐标
		iFill[2][3] = 206;
		//充填器位置
		iFill[3][0] = 189;// x轴坐标
		iFill[3][1] = 168;// y轴坐标
		iFill[3][2] = 185;// 宽，缩放后加x坐标
		iFill[3][3] = 206;
		//牙齿区域
		iFill[4][0] = 342;// x轴坐标
		iFill[4][1] = 335;// y轴坐标
		iFill[4][2] = 800;// 宽，缩放后加x坐标
		iFill[4][3] = 214;
		//充填点位置
		iFill[5][0] = 320;// x轴坐标
		iFill[5][1] = 420;// y轴坐标
		iFill[5][2] = 116;// 宽，缩放后加x坐标
		iFill[5][3] = 105;
		//充填点位置
		iFill[6][0] = 300;// x轴坐标
		iFill[6][1] = 380;// y轴坐标
		iFill[6][2] = 60;// 宽，缩放后加x坐标
		iFill[6][3] = 73;
		//垫位置
		iFill[7][0] = 226;// x轴坐标
		iFill[7][1] = 206;// y轴坐标
		iFill[7][2] = 147;// 宽，缩放后加x坐标
		iFill[7][3] = 180;
		//充填点位置
		iFill[8][0] = 208;// x轴坐标
		iFill[8][1] = 198;// y轴坐标
		iFill[8][2] = 96;// 宽，缩放后加x坐标
		iFill[8][3] = 112;
		// Columns 2 and 3 reuse the scaled x and y, so the loop order matters. With HEIGHT 1152,
		// row 0 height 576 becomes 1152 and the bottom is 1152.
		for (int i = 0;i <9;i++){
			for (int j = 0;j <4;j++)
			{
				if (j ==0)
				   iFill[i][j] =iFill[i][j] * DeviceConfig.WIDTH/960;
				else if (j == 1)
					iFill[i][j] =iFill[i][j] * DeviceConfig.HEIGHT/576;
				else if (j == 2)
					iFill[i][j] = (iFill[i][j])* DeviceConfig.WIDTH/960+iFill[i][0];
				else if (j == 3)
					iFill[i][j] =(iFill[i][j])* DeviceConfig.HEIGHT/576+iFill[i][1];
			}
		}
		return iFill;
	}

}
