/*
 * Shows a square logo bitmap centred on the screen and, when the screen is left, loads the main
 * game resources and switches to the menu screen. Input and logic do nothing, so the logo stays
 * static until the screen manager calls NextScreenProc.
 */
package com.ralrefen.dentistnew.screen;

import android.content.Context;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.R;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;

public class LogoScreen extends StandardScreen implements Runnable{

	private Bitmap bmpLogo;
	private	int iLogoW;
	private	int iLogoH;
	private	int iLogoX;
	private	int iLogoY;
	
	private Context context;
	private ScreenManager father;
	
	LogoScreen(Context context, ScreenManager father){
		this.context = context;
		this.father = father;
	}
	
	public void InitAll() {
		super.InitAll();
		
		// Both sides are scaled from the screen width, so the logo stays square. On a
		// 960-pixel-wide screen it is 200 by 200, and on a 480-pixel-wide screen it is 100 by 100.
		iLogoW = DeviceConfig.WIDTH * 200 / 960;
		iLogoH = DeviceConfig.WIDTH * 200 / 960;
		iLogoX = DeviceConfig.WIDTH_HALF - iLogoW / 2;
		iLogoY = DeviceConfig.HEIGHT_HALF - iLogoH / 2;
	}
	
	public void LoadRes() {// 初始化游戏的所有资源 都放在这里
		bmpLogo = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.logo0));
	}

	public void ReleaseRes() {// 释放资源
		if(bmpLogo != null){
			bmpLogo.recycle();
		}
	}
	public void OnTouchEvent(MotionEvent event) {
	}
	
	public void OnKey(KeyEvent event) {
	}

	public void NextScreenProc() {
		father.LoadMainGameScreenRes();
		// Resources are loaded before the menu is made current, so the menu can use them.
		father.setCurrentScreen(new CaiDan(context, father));	// 设置进入菜单界面
	}

	public void Logic() {// 计算整个游戏的逻辑
	}

	public void Draw(Graphics g) {// 绘图
		g.drawRectImage(bmpLogo, iLogoX, iLogoY, iLogoX + iLogoW, iLogoY + iLogoH, GraphicsTools.LT);
	}

	@Override
	public void run() {
		
	}

}
