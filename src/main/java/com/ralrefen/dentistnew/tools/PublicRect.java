package com.ralrefen.dentistnew.tools;

import android.graphics.Rect;

/**
 * 区域覆盖判定工具类(把区域分成格子，统计被覆盖格子的百分比)
 * 
 */
public class PublicRect {
	private Rect recArea = new Rect();// 判定区域
	private int iCellW = 1;// 格子宽
	private int iCellH = 1;// 格子高
	private int iCols = 0;// 列数
	private int iRows = 0;// 行数
	private boolean[][] bCellFlag = new boolean[0][0];// 格子是否被覆盖
	private int iMarkCount = 0;// 被覆盖的格子数

	/**
	 * 设置判定区域，按格子大小分成整格(舍去不足一格的部分)，并清除覆盖记录
	 * 
	 * @param rect
	 *            判定区域
	 * @param iW
	 *            格子宽
	 * @param iH
	 *            格子高
	 */
	public void JudgeRect(Rect rect, int iW, int iH) {
		recArea.set(rect);
		iCellW = iW;
		iCellH = iH;
		iCols = rect.width() / iW;
		iRows = rect.height() / iH;
		bCellFlag = new boolean[iCols][iRows];
		iMarkCount = 0;
	}

	/**
	 * 标记坐标所在的格子(笔的左上角；刚出边界的点算边上的格子)
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 */
	public void Regional(int x, int y) {
		// 整数除法向零取整：左/上边界外不足一格的点得0
		int iCol = (x - recArea.left) / iCellW;
		int iRow = (y - recArea.top) / iCellH;
		if (x > recArea.left - iCellW && y > recArea.top - iCellH
				&& iCol <= iCols && iRow <= iRows) {
			iCol = Math.min(iCol, iCols - 1);
			iRow = Math.min(iRow, iRows - 1);
			if (!bCellFlag[iCol][iRow]) {
				bCellFlag[iCol][iRow] = true;
				iMarkCount++;
			}
		}
	}

	/**
	 * 被覆盖格子的百分比
	 * 
	 * @return 0~100
	 */
	public int ResultScore() {
		if (iMarkCount == 0) {
			return 0;
		}
		return iMarkCount * 100 / (iCols * iRows);
	}
}
