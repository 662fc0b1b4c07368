package com.ralrefen.dentistnew.screen;

import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.tools.Graphics;

/**
 * 基准页面类
 * 
 */
public abstract class StandardScreen {
	// 是否是开机第一次加载
	public static boolean bIsFirstLoadScreenFlg = true; // 是否是开机第一次加载
	public int m_nStatus = 0;////子页面描画状态标识
	public int m_nOldStatus = 0;////子页面前一个状态标识
	public int m_nFrameCounter = 0;////帧计数器
	public boolean m_bIsLoading = true;////正在加载标识
	public boolean m_bIsInterrupt = false;////是否被打断标识
	public StandardScreen m_oReturnScreen = null;////返回后需要返回的screen
	public Message msg = null;////消息

	/**
	 * 初始化函数
	 */
	public void InitAll() {
		LoadRes();
	};

	/**
	 * 销毁函数
	 */
	public void DestroyAll() {
		ReleaseRes();
	};

	/**
	 * 加载资源文件
	 */
	public abstract void LoadRes();

	/**
	 * 逻辑处理函数
	 */
	public abstract void Logic();

	/**
	 * 绘制函数
	 */
	public abstract void Draw(Graphics g);

	/**
	 * 按键处理函数
	 */
	public abstract void OnKey(KeyEvent e);

	/**
	 * 触摸事件监听器
	 */
	public abstract void OnTouchEvent(MotionEvent e);

	/**
	 * 释放资源文件
	 */
	public abstract void ReleaseRes();

	/**
	 * 接下的页
	 */
	public void NextScreenProc() {
	};

	public void SetStatus(int nStatus) {
		this.m_nStatus = nStatus;
	}

	/**
	 * 显示通知函数
	 * 
	 */
	public void ShowNotify() {
	};

	/**
	 * 隐藏通知函数
	 * 
	 */
	public void HideNotify() {
	};

	/**
	 * 切换图片
	 * 
	 * @param strSpriteName
	 *            图片字符串
	 * @param indexSprite
	 *            要切换第几个图片
	 * @return 切换后图片的名字
	 */
	public String GetClipImgName(String strSpriteName, int indexSprite) {
		return "";
	}
}
