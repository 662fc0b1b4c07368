package com.ralrefen.dentistnew.tools;

/**
 * 碰撞检测工具类
 * 
 * 
 */
public class CollisionTools {

	/**
	 * 检测x,y坐标是否在指定的矩形区域上,矩形区域由x,y和width和height确定
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param objX
	 *            矩形x
	 * @param objY
	 *            矩形y
	 * @param objW
	 *            矩形宽
	 * @param objH
	 *            矩形高
	 * @return （false）不在指定矩形区域上（true）在指定矩形区域上
	 */
	public static boolean inArea(int x, int y, int objX, int objY, int objW,
			int objH) {
		return (x >= objX && x <= objX + objW && y >= objY && y <= objY + objH);
	}
}
