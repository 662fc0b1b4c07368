/*
 * Shows a three-page help screen and returns to the screen it came from. iNextNum picks the page,
 * which is both the background image index and the button state. OnTouchEvent marks a button as
 * held when a finger goes down on it, playing the click sound if music is on. When the finger
 * lifts, it moves between pages or leaves to CaiDan or ZhuJieMian. LoadRes must run before
 * InitAll, which reads the back bitmap's size, and before Draw; ReleaseRes recycles every bitmap
 * LoadRes made.
 */
package com.ralrefen.dentistnew.screen;

import android.content.Context;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.R;
import com.ralrefen.dentistnew.tools.CollisionTools;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;

/**
 * 游戏帮助界面
 */

public class BangZhu extends StandardScreen{
	/**
	 * Any value other than the two constants below means leaving the screen does nothing.
	 */
	private int		iBackLocal = 0; 			//==0游戏菜单返回；==1游戏主界面返回；
	private final int	BACK_MENU = 0;
	private final int	BACK_MAIN_GAME = 1;
	private boolean bMenuBack;
	private boolean bMenuNext;
	private Bitmap[] bmpMenuBack;
	private Bitmap[] bmpMenuNext;
	private Bitmap[] bmpMenuOk;
	private int iMenuH;
	private int iMenuW;
	/**
	 * Static, so it is shared by all instances, and each LoadRes call replaces it.
	 */
	public static Bitmap[] bmpBg;
	private Context context;
	private ScreenManager father;
	Message msg;	

	BangZhu(Context context, ScreenManager father,int iBackLocal){
		this.context = context;
		this.father = father;
		this.iBackLocal = iBackLocal;
	}
	
	@Override
	public void LoadRes() {
		bmpBg = new Bitmap[3];
		bmpBg[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.bangzhu0));		
		bmpBg[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.bangzhu1));
		bmpBg[2] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.bangzhu2));
		
		bmpMenuBack = new Bitmap[2];				
		// In each two-image button array, index 0 is drawn at rest and index 1 while the button is
		// held (see DrawMenu).
		bmpMenuBack[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.stop0));
		bmpMenuBack[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.stop1));

		bmpMenuNext = new Bitmap[2];				
		bmpMenuNext[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.next1));
		bmpMenuNext[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.next0));

		bmpMenuOk = new Bitmap[2];				
		bmpMenuOk[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.ok1));
		bmpMenuOk[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.ok0));
	}

	@Override
	public void ReleaseRes() {
		int i=0;
		
		//==背景图片
		for ( i=0; i<bmpBg.length; i++ ){	
			bmpBg[i].recycle();
		}
		
		//==返回按钮
		for ( i=0; i<bmpMenuBack.length; i++ ){			
			bmpMenuBack[i].recycle();
		}
		//==下一页按钮
		for ( i=0; i<bmpMenuNext.length; i++ ){			
			bmpMenuNext[i].recycle();
		}
		//==确定按钮
		for ( i=0; i<bmpMenuOk.length; i++ ){			
			bmpMenuOk[i].recycle();
		}
	}

	@Override
	public void InitAll() {
		super.InitAll();
		// Scales the bitmap to the screen against an 800-high, 1400-wide reference, multiplying
		// before dividing so integer truncation happens only once; e.g. a 200-wide bitmap with
		// WIDTH 700 gives iMenuW = 200*700/1400 = 100.
		iMenuH = bmpMenuBack[0].getHeight() * DeviceConfig.HEIGHT / 800;
		iMenuW = bmpMenuBack[0].getWidth() * DeviceConfig.WIDTH / 1400;
	}

	/**
	 * Current page, kept in 0..2; page 2 is the last, where Next becomes OK.
	 */
	private int iNextNum = 0;
	@Override
	public void OnTouchEvent(MotionEvent event) {
		int tmp_nAction = event.getAction();
		int	tmp_nX = (int)event.getX();
		int tmp_nY = (int)event.getY();
		
		if ( tmp_nAction == MotionEvent.ACTION_DOWN ){
			// Back hit box: left edge at iMenuW/6, flush with the bottom, iMenuW by iMenuH;
			// DrawMenu draws the button over the same rectangle.
			if(CollisionTools.inArea (tmp_nX,tmp_nY,iMenuW/6,DeviceConfig.HEIGHT - iMenuH,iMenuW,iMenuH)){
				bMenuBack = true;
				if(LevelTools.bMusicFlag){
					father.mpButton.start();
				}
			}
			// Next hit box: right-aligned with an iMenuW/6 margin and raised iMenuH/4 above the
			// bottom edge.
			if(CollisionTools.inArea (tmp_nX,tmp_nY,
					DeviceConfig.WIDTH-iMenuW - iMenuW/6,
					DeviceConfig.HEIGHT - iMenuH - iMenuH/4,
					iMenuW,iMenuH)){
				bMenuNext = true;
				if(LevelTools.bMusicFlag){
					father.mpButton.start();
				}
			}
		}
		
		// What happens is decided only by where the finger lifts; the held flags are not checked
		// here.
		if ( tmp_nAction == MotionEvent.ACTION_UP ){			
			if(CollisionTools.inArea (tmp_nX,tmp_nY,iMenuW/6,DeviceConfig.HEIGHT - iMenuH,iMenuW,iMenuH)){
				// On the first page Back leaves the screen; on later pages it steps back one page.
				if(iNextNum == 0){
					if(iBackLocal == BACK_MENU){
						father.setCurrentScreen(new CaiDan(context,father));
					}else if(iBackLocal == BACK_MAIN_GAME){
						father.setCurrentScreen(new ZhuJieMian(context,father));
					}		
				}else{
					iNextNum--;
				}		
			}
			if(CollisionTools.inArea (tmp_nX,tmp_nY,
					DeviceConfig.WIDTH-iMenuW - iMenuW/6,
						DeviceConfig.HEIGHT - iMenuH - iMenuH/4,
						iMenuW,iMenuH)){

				// From page 0, two Next taps reach page 2, and a third tap (on OK) leaves the
				// screen.
				if(iNextNum == 2){
					if(iBackLocal == BACK_MENU){
						father.setCurrentScreen(new CaiDan(context,father));
					}else if(iBackLocal == BACK_MAIN_GAME){
						father.setCurrentScreen(new ZhuJieMian(context,father));
					}
				}else{
					iNextNum++;
				}
			}
			// Cleared on every lift, wherever it lands, so no button stays highlighted.
			bMenuBack = false;
			bMenuNext = false;
		}
	}
	@Override
	public void OnKey(KeyEvent event) {
	}
	@Override
	public void Logic() {
	}
	
	@Override
	public void Draw(Graphics g) {
		//背景图
		g.drawRectImage(bmpBg[iNextNum], 0, 0, DeviceConfig.WIDTH, DeviceConfig.HEIGHT, GraphicsTools.LT);
		DrawMenu(g);
	}

	private void DrawMenu(Graphics g){
		if(bMenuBack){
			// The corners passed match the back hit box: right edge at iMenuW/6 + iMenuW, bottom
			// at DeviceConfig.HEIGHT.
			g.drawRectImage(bmpMenuBack[1],iMenuW/6,DeviceConfig.HEIGHT-iMenuH,iMenuW + iMenuW/6,DeviceConfig.HEIGHT,GraphicsTools.LT);			
		}else{
			g.drawRectImage(bmpMenuBack[0],iMenuW/6,DeviceConfig.HEIGHT-iMenuH,iMenuW + iMenuW/6,DeviceConfig.HEIGHT,GraphicsTools.LT);
		}
		
		
		if(bMenuNext){
			// On the last page the OK image takes the Next button's place, in the same rectangle
			// as its hit box.
			if(iNextNum == 2){
				g.drawRectImage(bmpMenuOk[1],DeviceConfig.WIDTH-iMenuW - iMenuW/6,DeviceConfig.HEIGHT - iMenuH - iMenuH/4,DeviceConfig.WIDTH -iMenuW/6,DeviceConfig.HEIGHT - iMenuH/4,GraphicsTools.LT);
			}else{
				g.drawRectImage(bmpMenuNext[1],DeviceConfig.WIDTH-iMenuW - iMenuW/6,DeviceConfig.HEIGHT - iMenuH - iMenuH/4,DeviceConfig.WIDTH -iMenuW/6,DeviceConfig.HEIGHT - iMenuH/4,GraphicsTools.LT);
			}
		}else{
			if(iNextNum == 2){
				g.drawRectImage(bmpMenuOk[0],DeviceConfig.WIDTH-iMenuW - iMenuW/6,DeviceConfig.HEIGHT - iMenuH - iMenuH/4,DeviceConfig.WIDTH -iMenuW/6,DeviceConfig.HEIGHT - iMenuH/4,GraphicsTools.LT);
			}else{
				g.drawRectImage(bmpMenuNext[0],DeviceConfig.WIDTH-iMenuW - iMenuW/6,DeviceConfig.HEIGHT - iMenuH - iMenuH/4,DeviceConfig.WIDTH -iMenuW/6,DeviceConfig.HEIGHT - iMenuH/4,GraphicsTools.LT);
			}
		}
		
	}
}
