/*
 * Moves a gained-score marker from where it appears toward the owner screen's score position, in
 * steps of iSpan, with one call per frame.
 */
package com.ralrefen.dentistnew.screen;

public class JiaFen{

	boolean bCollFlag = false;
	
	public int  iScoreX = 0;
    public int iScoreY = 0;
	int iSpan = 0;										//每次移动的间隔
	int iScoreLocalX = 0;								//最终的移动到的点是当前帧分数左上角的位置
	int iScoreLocalY = 0;
	PublicScreen father;
	MoveToPoint mMoveToPoint;
	
	public JiaFen(int ScoreX, int ScoreY, int Span, PublicScreen father){
		iScoreX = ScoreX;
		iScoreY = ScoreY;
		iScoreLocalX = father.SCORE_LOCAL_X;
		iScoreLocalY = father.SCORE_LOCAL_Y;
		iSpan = Span;
		this.father = father;
		mMoveToPoint = new MoveToPoint(iScoreLocalX, iScoreLocalY);
	}
	
	public boolean MoveAndCheck()												//返回true,当前分数移动结束并退出进程
	{
		boolean bOverFlag = false;
		// Recomputes the direction from the current position on each call, so rounding drift is
		// corrected as the marker approaches.
		mMoveToPoint.CaleAndModifySlope(iSpan, iScoreX, iScoreY);
		
		iScoreX = mMoveToPoint.CollMoveCaleX(iScoreX);
		iScoreY = mMoveToPoint.CollMoveCaleY(iScoreY);
		
		// Done once both axes are within one step of the target.
		if(Math.abs(iScoreX - iScoreLocalX) <= iSpan && Math.abs(iScoreY - iScoreLocalY) <= iSpan){
			bOverFlag = true;
		}
		return bOverFlag;
	}
}
