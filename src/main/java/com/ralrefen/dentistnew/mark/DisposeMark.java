package com.ralrefen.dentistnew.mark;

import com.ralrefen.dentistnew.tools.DeviceConfig;

/*
 * 标记器械操作位置
 */
public class DisposeMark {
	private int[][] iDispose;
	/**
	 * Returns a new 9x4 array on every call, with rows scaled from a 960x680 layout to left, top,
	 * right and bottom.
	 */
	public int[][] getDentalMark(){
		iDispose = new int[9][4];
		iDispose[0][0] = 383;// x轴坐标
		iDispose[0][1] = 281;// y轴坐标
		iDispose[0][2] = 225;// 宽，缩放后加x坐标
		iDispose[0][3] = 492;
	//中C位置
		iDispose[1][0] = 383;// x轴坐标
		iDispose[1][1] = 321;// y轴坐标
		iDispose[1][2] = 225;// 宽，缩放后加x坐标
		iDispose[1][3] = 492;
	//虫标位置
		iDispose[2][0] = 383;// x轴坐标
		iDispose[2][1] = 361;// y轴坐标
		iDispose[2][2] = 225;// 宽，缩放后加x坐标
		iDispose[2][3] = 492;
		
		iDispose[3][0] = 383;// x轴坐标
		iDispose[3][1] = 401;// y轴坐标
		iDispose[3][2] = 225;// 宽，缩放后加x坐标
		iDispose[3][3] = 492;
	//排龈位置
		iDispose[4][0] = 0;// x轴坐标
		iDispose[4][1] = 375;// y轴坐标
		iDispose[4][2] = 960;// 宽，缩放后加x坐标
		iDispose[4][3] = 307;
		//口镜位置
		iDispose[5][0] = 330;// x轴坐标
		iDispose[5][1] = -20;// y轴坐标
		iDispose[5][2] = 480;// 宽，缩放后加x坐标
		iDispose[5][3] = 259;
		//吸液位置
		iDispose[6][0] = 0;// x轴坐标
		iDispose[6][1] = 565;// y轴坐标
		iDispose[6][2] = 115;// 宽，缩放后加x坐标
		iDispose[6][3] = 115;
		//强光灯位置
		iDispose[7][0] = 492;// x轴坐标
		iDispose[7][1] = 0;// y轴坐标
		iDispose[7][2] = 5;// 宽，缩放后加x坐标
		iDispose[7][3] = 680;
		//弱光灯位置
		iDispose[8][0] = 368;// x轴坐标
		iDispose[8][1] = 180;// y轴坐标
		iDispose[8][2] = 5;// 宽，缩放后加x坐标
		iDispose[8][3] = 680;
		// Right and bottom add the scaled x and y, so columns 0 and 1 must be converted first.
		// With HEIGHT 1360, row 6 y 565 becomes 1130, height 115 becomes 230, and the bottom is
		// 1360.
		for (int i = 0;i <9;i++){
			for (int j = 0;j <4;j++)
			{
				if (j ==0)
				   iDispose[i][j] =iDispose[i][j] * DeviceConfig.WIDTH/960;
				else if (j == 1)
					iDispose[i][j] =iDispose[i][j] * DeviceConfig.HEIGHT/680;
				else if (j == 2)
					iDispose[i][j] = (iDispose[i][j])* DeviceConfig.WIDTH/960+iDispose[i][0];
				else if (j == 3)
					iDispose[i][j] =(iDispose[i][j])* DeviceConfig.HEIGHT/680+iDispose[i][1];
			}
		}
		return iDispose;
	}

}
