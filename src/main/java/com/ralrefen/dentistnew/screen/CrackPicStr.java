/*
 * Advances a three-frame crack animation by one frame per tick of more than 50 ms, and then flags
 * it finished.
 */
package com.ralrefen.dentistnew.screen;

public class CrackPicStr extends DrawPicStr{

		private static int CRACK_FRAME_NUM = 3;
		private static int CRACK_FRAME_TIME = 50;										//每帧间隔50ms
		private long lNewCrackTime;													//新的定时器
		private long lOldCrackTime;													//上次定时器
		public int iCrackCnt = 0;													//当前裂缝切换到第几帧(0始) 
		private boolean bFrameOverFlg = false;										//帧结束标志
		private boolean bFirstFlg = true;
		
		public int iNowLeftTopX = 0;												//当前使用图片的左上角绘制坐标
		public int iNowLeftTopY = 0;
		
		public CrackPicStr(){
			lNewCrackTime =	0;													
			lOldCrackTime =	0;
		}
		
		/**
		 * Meant to be called repeatedly: the first tick only clears bFirstFlg, the next two move
		 * iCrackCnt from 0 to 1 to 2, and the fourth sets bFrameOverFlg, after which calls do
		 * nothing; lOldCrackTime starts at 0, so the first call always ticks.
		 */
		public void CrackFrameCnt(){
			if(bFrameOverFlg == false){
				lNewCrackTime = System.currentTimeMillis();				//定时计数器
				if(lNewCrackTime - lOldCrackTime > CRACK_FRAME_TIME){
					lOldCrackTime = lNewCrackTime;
					
					if(iCrackCnt >= CRACK_FRAME_NUM - 1){					//上次帧计数已经是最大帧 ,此循环结束
						bFrameOverFlg = true;										
					}else{																//帧计数<最大帧 , 需要继续计数
						if(bFirstFlg == false){									//第一次到达不得计数
							iCrackCnt++;
						}
					}	
					bFirstFlg = false;
				}
			}
		}
}
