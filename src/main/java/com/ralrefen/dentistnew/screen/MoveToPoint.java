/*
 * Moves a point toward a target by a fixed distance per call while keeping whole-pixel positions.
 * CaleAndModifySlope splits the step length into per-axis increments along the line to the target.
 * CollMoveCaleX and CollMoveCaleY add those increments to running fractional remainders and return
 * the new pixel coordinate. The remainders persist between calls, so sub-pixel motion accumulates
 * over frames.
 */
package com.ralrefen.dentistnew.screen;

public class MoveToPoint{

	float k;//斜率
	int iToPointX = 0;			//最终的移动到的点
	int iToPointY = 0;
	
	int iSpan = 0;				//每次移动的间隔
	
	double  dTempX = 0;			//移动之后的计算反馈值
	double  dTempY = 0;
	
	double dSpanX = 0;				//移动的增量
	double dSpanY = 0;
	

	public MoveToPoint(int PointX, int PointY){
		iToPointX = PointX;
		iToPointY = PointY;
	}

	
	public void CaleAndModifySlope(int span, int SrcPointX, int SrcPointY, int PointX, int PointY){
		
    	iToPointX = PointX;
    	iToPointY = PointY;
    	
    	if(PointX == SrcPointX){													//k不存在
    		if(PointY > SrcPointY){
    			dSpanY = span;
    		}else{
    			dSpanY = -span;
    		}
    		dSpanX = 0;
    	}else{
			// With k as the absolute slope, the increments are span/sqrt(k*k+1) and k times that,
			// so the step has length span; e.g. from (0,0) to (30,40) with span 5, k is 4/3 and
			// the step is 3 along x and 4 along y.
			k = Math.abs(((float)PointY - (float)SrcPointY) / ((float)PointX - (float)SrcPointX));
			if(PointY > SrcPointY){
				dSpanY = k * span / Math.sqrt(k*k+1);
			}else{
				dSpanY = (-k * span)/ Math.sqrt(k*k+1);
			}
			if(PointX > SrcPointX){
				dSpanX =  span / Math.sqrt(k*k+1);
			}else{
				dSpanX = (-span) / Math.sqrt(k*k+1);
			}
        }
	}
	
//	与上一个函数相同,固定了一个增量
	public void CaleAndModifySlope(int span, int SrcPointX, int SrcPointY){
    	// Same as the five-argument form, but aims at the target stored by the constructor or the
    	// last call.
    	if(iToPointX == SrcPointX){													//k不存在
    		if(iToPointY > SrcPointY){
    			dSpanY = span;
    		}else{
    			dSpanY = -span;
    		}
    		dSpanX = 0;
    	}else{
			k = Math.abs(((float)iToPointY - (float)SrcPointY) / ((float)iToPointX - (float)SrcPointX));
			if(iToPointY > SrcPointY){
				dSpanY = k * span / Math.sqrt(k*k+1);
			}else{
				dSpanY = (-k * span)/ Math.sqrt(k*k+1);
			}
			if(iToPointX > SrcPointX){
				dSpanX =  span / Math.sqrt(k*k+1);
			}else{
				dSpanX = (-span) / Math.sqrt(k*k+1);
			}
        }
	}
	
	public int CollMoveCaleX(int SrcPointX)
	{
		int iRetPointX = SrcPointX;
    	dTempX += dSpanX;   														//更新两个轴每轴准备移动的像素(数字起始为双精度,此处分别相加)

    	// Each loop pass checks, then decrements, and moves one more pixel while the old value was
    	// at least 1; e.g. 1.3 moves 2 pixels and leaves -0.7, so moved pixels plus the remainder
    	// equal the total requested.
    	if(Math.abs(dTempX) >= 1){													//实际还需要再移动至少1px
			if(dTempX >= 1){														//判断真实是什么方向
				iRetPointX++;
				while(Math.abs(dTempX--) >= 1){										//更新移动后剩下的不能实现的反馈
					iRetPointX++;
				}
			}else if(dTempX <= -1){
				iRetPointX--;
				while(Math.abs(dTempX++) >= 1){
					iRetPointX--;
				}
			}
		}	
    	return iRetPointX;
	}


	public int CollMoveCaleY(int SrcPointY)
	{
		int iRetPointY = SrcPointY;
    	dTempY += dSpanY;   														//更新两个轴每轴准备移动的像素(数字起始为双精度,此处分别相加)

    	if(Math.abs(dTempY) >= 1){													//实际还需要再移动至少1px
			if(dTempY >= 1){														//判断真实是什么方向
				iRetPointY++;
				while(Math.abs(dTempY--) >= 1){										//更新移动后剩下的不能实现的反馈
					iRetPointY++;
				}
			}else if(dTempY <= -1){
				iRetPointY--;
				while(Math.abs(dTempY++) >= 1){
					iRetPointY--;
				}
			}
		}
    	return iRetPointY;
	}
	
}
