/*
 * Main menu screen that loads its bitmaps, slides a title image down from above the top edge, then
 * slides three menu buttons in from the left, and finally shows a right-hand column of share,
 * rate, vibration and sound buttons. Logic advances two frame counters on a 30 ms clock, Draw
 * turns those counters into positions, and touch handles input in two phases. On press it sets
 * highlight flags and toggles vibration and sound. On release it runs the action under the finger
 * and clears the highlights. LoadRes has to run before InitAll because initVariable sizes
 * everything from the loaded bitmaps.
 */
package com.ralrefen.dentistnew.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.DentistNewActivity;
import com.ralrefen.dentistnew.R;
import com.ralrefen.dentistnew.tools.CollisionTools;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;
import com.ralrefen.dentistnew.tools.VibratorTools;

public class CaiDan extends StandardScreen
{
	private Context context;
	private Bitmap[] m_aBmpButton;
	private Bitmap[] bShare;
	private Bitmap m_bmpBG;
	private Bitmap bName;
	private int menuSpacing;
	private int iShareSpacing;
	private int menuBtnW;
	private int menuBtnH;
	private int iShareW;
	private int iShareH;
	private int iShareX;
	private int iShareY;
	private int iNameW;
	private int iNameH;
	private int iNameX;
	private int iNameY;
	/**
	 * Title animation step: DrawName moves the title down 15 pixels per step from its start
	 * position above the screen.
	 */
	private int iNameNum;
	/**
	 * Button slide step: paintMenu treats values 0 to 11 as the slide-in, and from 12 on draws the
	 * buttons at rest.
	 */
	private int iBtnNum;
	private VibratorTools vibratorTools;
	/**
	 * Last time the button counter advanced; it starts at 0, so the first timed check after the
	 * title finishes advances at once.
	 */
	private long oldTime;
	private long nowTime;
	private long lOldTime;
	private long lNowTime;
	/**
	 * Top of the first menu button, an HEIGHT/13 margin above the vertical middle; with
	 * HEIGHT_HALF 360 and HEIGHT 720 it is 360 - 55 = 305.
	 */
	private final int BUTTOM_LOCAL = DeviceConfig.HEIGHT_HALF
			- (DeviceConfig.HEIGHT / 13);
	/**
	 * Pressed flags for the three menu buttons: set on ACTION_DOWN to draw the pressed bitmap and
	 * cleared on every ACTION_UP.
	 */
	private boolean bStart, bHelp, bExit;
	/**
	 * bShareF and bShareT are press highlights for share and rate, while bShareV mirrors the
	 * persistent vibration setting in LevelTools.
	 */
	private boolean bShareF, bShareT, bShareV;
	private boolean bGameName, bBtnName;
	private ScreenManager father;
	/**
	 * Static so other code can tell whether the menu is the active screen; set in InitAll and
	 * cleared in DestroyAll.
	 */
	public static boolean bMenuScreenFlag = false;

	/**
	 * Only stores the context and the manager; bitmaps and layout come later from LoadRes and
	 * InitAll.
	 */
	CaiDan(Context cont, ScreenManager manager)
	{
		context = cont;
		father = manager;
	}

	public void InitAll()
	{
		super.InitAll();
		bMenuScreenFlag = true;
		initVariable();
	}

	public void DestroyAll()
	{
		super.DestroyAll();
		bMenuScreenFlag = false;
	}

	/**
	 * Decodes 6 menu bitmaps (indices 0-2 normal, 3-5 pressed), the title and 8 side-column
	 * bitmaps, whose index pairs are chosen by state in DrawShare.
	 */
	public void LoadRes()
	{
		m_aBmpButton = new Bitmap[6];

		m_aBmpButton[0] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.menubtn1));

		m_aBmpButton[1] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.menubtn2));

		m_aBmpButton[2] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.menubtn3));

		m_aBmpButton[3] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.menubtn4));

		m_aBmpButton[4] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.menubtn5));

		m_aBmpButton[5] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.menubtn6));

		bName = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.name));

		bShare = new Bitmap[8];

		bShare[0] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.onvibration));

		bShare[1] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.share2));

		bShare[2] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.share3));

		bShare[3] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.offvibration));

		bShare[4] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.share5));

		bShare[5] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.share6));

		bShare[6] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.share_up));

		bShare[7] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.share_down));

		m_bmpBG = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.bg));

}

	/**
	 * Recycles every bitmap and nulls the arrays, so it pairs with exactly one LoadRes and Draw
	 * must not run afterwards.
	 */
	public void ReleaseRes()
	{
		m_bmpBG.recycle();
		for (int i = 0; i < m_aBmpButton.length; i++)
		{
			m_aBmpButton[i].recycle();
		}
		for (int i = 0; i < bShare.length; i++)
		{
			bShare[i].recycle();
		}
		bName.recycle();
		bShare = null;
		m_bmpBG = null;
		m_aBmpButton = null;
		bName = null;

	}

	public void OnTouchEvent(MotionEvent event)
	{
		touch(event);
	}

	/**
	 * Each counter advances at most one step per call once 30 ms have passed, so a slow frame rate
	 * slows the animation instead of skipping steps.
	 */
	public void Logic()
	{
		if (bGameName)
		{
			lNowTime = System.currentTimeMillis();
			if (lNowTime - lOldTime >= 30)
			{
				lOldTime = lNowTime;
				iNameNum++;
			}
		}
		if (bBtnName)
		{
			nowTime = System.currentTimeMillis();
			if (nowTime - oldTime >= 30)
			{
				oldTime = nowTime;
				iBtnNum++;
			}
		}
	}

	public void Draw(Graphics g)
	{
		g.drawRectImage(this.m_bmpBG, 0, 0, DeviceConfig.WIDTH,
				DeviceConfig.HEIGHT, GraphicsTools.LT);
		DrawName(g);
	}

	/**
	 * Also hands control from the title phase to the button phase, because Logic reads the flags
	 * set here.
	 */
	private void DrawName(Graphics g)
	{
		// Once the title's top edge passes y = 0, title stepping stops and button stepping starts.
		// With iNameH 100, iNameY is -100 and step 7 gives 5, so the title rests at y = 5.
		if (iNameY + iNameNum * 15 > 0)
		{
			// 开始按钮
			bGameName = false;
			bBtnName = true;
			paintMenu(g);
		}
		g.drawRectImage(bName, iNameX, iNameY + iNameNum * 15, iNameX + iNameW,
				iNameY + iNameH + iNameNum * 15, GraphicsTools.LT);
	}

	public void HideNotify()
	{

	}

	public void ShowNotify()
	{

	}

	public void OnKey(KeyEvent event)
	{
	}

	private void initVariable()
	{
		bShareV = LevelTools.bVibratorFlag;
		bGameName = true;
		// Scales bitmap sizes from a 1280x760 design. Multiplying before dividing keeps integer
		// precision: a 300-pixel-wide bitmap on an 800-wide screen gives 300*800/1280 = 187.
		menuBtnW = (m_aBmpButton[0].getWidth() * DeviceConfig.WIDTH) / 1280;
		menuBtnH = (m_aBmpButton[0].getHeight()) * DeviceConfig.HEIGHT / 760;

		iNameW = (bName.getWidth() * DeviceConfig.WIDTH) / 960;
		iNameH = (bName.getHeight()) * DeviceConfig.HEIGHT / 570;
		iNameX = 316 * DeviceConfig.WIDTH / 960;
		// iNameY is 0 for a fresh instance, so this puts the title exactly one height above the
		// top edge.
		iNameY -= iNameH;
		// Shares what is left of the lower half, after three buttons and a HEIGHT/24 margin, as
		// gaps between buttons.
		menuSpacing = (DeviceConfig.HEIGHT_HALF - menuBtnH * 3 - DeviceConfig.HEIGHT / 24) / 3;

		iShareW = (bShare[0].getWidth() * DeviceConfig.WIDTH) / 1200;
		iShareH = (bShare[0].getHeight()) * DeviceConfig.HEIGHT / 720;

		// Right-aligns the side column with a margin of one sixth of a button width.
		iShareX = (DeviceConfig.WIDTH - iShareW - iShareW / 6);
		iShareY = DeviceConfig.HEIGHT_HALF;

		// Spacing for the side column, which spans one button and gap above the vertical middle
		// and three below it.
		iShareSpacing = (DeviceConfig.HEIGHT_HALF - iShareH * 3) / 3;

		vibratorTools = new VibratorTools();
	}

	/**
	 * Every region is tested in else-if order, so a point inside overlapping regions only triggers
	 * the first match. Hit regions respond even while the slide-in animation is still running.
	 */
	private void touch(MotionEvent event)
	{
		int tmp_nAction = event.getAction();
		int tmp_nX = (int) event.getX();
		int tmp_nY = (int) event.getY();
		if (tmp_nAction == MotionEvent.ACTION_DOWN)
		{
			if (CollisionTools.inArea(tmp_nX, tmp_nY, DeviceConfig.WIDTH / 80,
					BUTTOM_LOCAL, menuBtnW, menuBtnH))
			{
				bStart = true;
				if (LevelTools.bMusicFlag)
				{
					if (father.mpButton != null)
					{
						father.mpButton.start();
					}
				}
			} else if (CollisionTools.inArea(tmp_nX, tmp_nY,
					DeviceConfig.WIDTH / 80 + menuBtnW / 3, BUTTOM_LOCAL
							+ menuBtnH + menuSpacing, menuBtnW, menuBtnH))
			{
				bHelp = true;
				if (LevelTools.bMusicFlag)
				{
					if (father.mpButton != null)
					{
						father.mpButton.start();
					}
				}
			} else if (CollisionTools.inArea(tmp_nX, tmp_nY,
					DeviceConfig.WIDTH / 80, BUTTOM_LOCAL + menuBtnH * 2
							+ menuSpacing * 2, menuBtnW, menuBtnH))
			{
				bExit = true;
				if (LevelTools.bMusicFlag)
				{
					if (father.mpButton != null)
					{
						father.mpButton.start();
					}
				}
			} else if (CollisionTools.inArea(tmp_nX, tmp_nY, iShareX, iShareY
					+ iShareH + iShareSpacing, iShareW, iShareH))
			{
				// Vibration and sound are toggled on press rather than release, so the release
				// branch for vibration does nothing. Turning vibration on also vibrates the device
				// once.
				if (bShareV)
				{
					bShareV = false;
					LevelTools.bVibratorFlag = false;
				} else
				{
					bShareV = true;
					LevelTools.bVibratorFlag = true;
					vibratorTools.Vibrate(DentistNewActivity.m_oMainActivity,
							100);
				}
				if (LevelTools.bMusicFlag && father.mpButton != null)
				{
					father.mpButton.start();
				}
			} else if (CollisionTools.inArea(tmp_nX, tmp_nY, iShareX, iShareY
					- iShareH - iShareSpacing, iShareW, iShareH))
			{
				bShareF = true;
				if (LevelTools.bMusicFlag && father.mpButton != null)
				{
					father.mpButton.start();
				}
			}
			else if (CollisionTools.inArea(tmp_nX, tmp_nY, iShareX, iShareY,
					iShareW, iShareH))
			{
				bShareT = true;
				if (LevelTools.bMusicFlag)
				{
					if (father.mpButton != null)
					{
						father.mpButton.start();
					}
				}
			} else if (CollisionTools.inArea(tmp_nX, tmp_nY, iShareX, iShareY
					+ iShareH * 2 + iShareSpacing * 2, iShareW, iShareH))
			{
				// Turning sound off pauses background music only if it is playing. Turning it on
				// restarts the music and plays the click, which earlier branches skip when sound
				// is off.
				if (LevelTools.bMusicFlag)
				{
					LevelTools.bMusicFlag = false;
					if ((father.mpBackground != null)
							&& (father.mpBackground.isPlaying()))
					{
						father.mpBackground.pause();
					}
				} else
				{
					LevelTools.bMusicFlag = true;
					if (father.mpBackground != null)
					{
						father.mpBackground.start();
					}
					if (father.mpButton != null)
					{
						father.mpButton.start();
					}
				}
			}

		}
		// Actions fire only if the finger is released inside a button, so sliding off a pressed
		// button cancels it.
		if (tmp_nAction == MotionEvent.ACTION_UP)
		{
			if (CollisionTools.inArea(tmp_nX, tmp_nY, DeviceConfig.WIDTH / 80,
					BUTTOM_LOCAL, menuBtnW, menuBtnH))
			{
				enterMenu(1);
			} else if (CollisionTools.inArea(tmp_nX, tmp_nY,
					DeviceConfig.WIDTH / 80 + menuBtnW / 3, BUTTOM_LOCAL
							+ menuBtnH + menuSpacing, menuBtnW, menuBtnH))
			{
				DentistNewActivity.m_oMainActivity.TouchRateHelpEvent();
				enterMenu(2);
			} else if (CollisionTools.inArea(tmp_nX, tmp_nY,
					DeviceConfig.WIDTH / 80, BUTTOM_LOCAL + menuBtnH * 2
							+ menuSpacing * 2, menuBtnW, menuBtnH))
			{
				DentistNewActivity.m_oMainActivity.MoreGameBtnDown();
				enterMenu(0);
			} else if (CollisionTools.inArea(tmp_nX, tmp_nY, iShareX, iShareY,
					iShareW, iShareH))
			{
				DentistNewActivity.m_oMainActivity.TouchRateBtnEvent();
				Uri uri = Uri
						.parse("market://details?id=com.ralrefen.dentistnew");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				DentistNewActivity.m_oMainActivity.startActivity(intent);
			} else if (CollisionTools.inArea(tmp_nX, tmp_nY, iShareX, iShareY
					+ iShareH + iShareSpacing, iShareW, iShareH))
			{
				// 震动按钮在按下时已处理
			} else if (CollisionTools.inArea(tmp_nX, tmp_nY, iShareX, iShareY
					- iShareH - iShareSpacing, iShareW, iShareH))
			{
				// Notifies the activity, then posts a message on its share handler so the sharing
				// work runs through that handler.
				DentistNewActivity.m_oMainActivity.ShareBtnDown();
				msg = DentistNewActivity.m_oMainActivity.myHandlerShareGameBtn
						.obtainMessage();
				DentistNewActivity.m_oMainActivity.myHandlerShareGameBtn
						.sendMessage(msg);
			}

			// Cleared whatever was hit, so no pressed image remains after a release outside every
			// button.
			bStart = false;
			bHelp = false;
			bExit = false;
			bShareF = false;
			bShareT = false;
		}
	}

	private void paintMenu(Graphics g)
	{
		// During the slide each button is drawn shifted left by one full width minus iBtnNum/12 of
		// a width. At step 0 it sits just off its rest position, and at step 12 it would reach it,
		// which the else branch draws.
		if (iBtnNum < 12)
		{
			// 显示按钮1
			g.drawRectImage(m_aBmpButton[0], DeviceConfig.WIDTH / 80
					- menuBtnW + iBtnNum * menuBtnW / 12, BUTTOM_LOCAL,
					DeviceConfig.WIDTH / 80 + menuBtnW - menuBtnW + iBtnNum
							* menuBtnW / 12, BUTTOM_LOCAL + menuBtnH,
					GraphicsTools.LT);

			// 显示按钮2
			g.drawRectImage(m_aBmpButton[1], DeviceConfig.WIDTH / 80
					+ menuBtnW / 3 - menuBtnW + iBtnNum * menuBtnW / 12,
					BUTTOM_LOCAL + menuBtnH + menuSpacing, DeviceConfig.WIDTH
							/ 80 + menuBtnW + menuBtnW / 3 - menuBtnW
							+ iBtnNum * menuBtnW / 12, BUTTOM_LOCAL + menuBtnH
							* 2 + menuSpacing, GraphicsTools.LT);

			// 显示按钮3
			g.drawRectImage(m_aBmpButton[2], DeviceConfig.WIDTH / 80
					- menuBtnW + iBtnNum * menuBtnW / 12, BUTTOM_LOCAL
					+ menuBtnH * 2 + menuSpacing * 2, DeviceConfig.WIDTH / 80
					+ menuBtnW - menuBtnW + iBtnNum * menuBtnW / 12,
					BUTTOM_LOCAL + menuBtnH * 3 + menuSpacing * 2,
					GraphicsTools.LT);
		} else
		{
			if (bStart)
			{
				g.drawRectImage(m_aBmpButton[3], DeviceConfig.WIDTH / 80,
						BUTTOM_LOCAL, DeviceConfig.WIDTH / 80 + menuBtnW,
						BUTTOM_LOCAL + menuBtnH, GraphicsTools.LT);
			} else
			{
				g.drawRectImage(m_aBmpButton[0], DeviceConfig.WIDTH / 80,
						BUTTOM_LOCAL, DeviceConfig.WIDTH / 80 + menuBtnW,
						BUTTOM_LOCAL + menuBtnH, GraphicsTools.LT);
			}

			if (bHelp)
			{
				// The middle button is staggered right by a third of a button width, matching its
				// hit region in touch.
				g.drawRectImage(m_aBmpButton[4], DeviceConfig.WIDTH / 80
						+ menuBtnW / 3, BUTTOM_LOCAL + menuBtnH + menuSpacing,
						DeviceConfig.WIDTH / 80 + menuBtnW + menuBtnW / 3,
						BUTTOM_LOCAL + menuBtnH * 2 + menuSpacing,
						GraphicsTools.LT);
			} else
			{
				g.drawRectImage(m_aBmpButton[1], DeviceConfig.WIDTH / 80
						+ menuBtnW / 3, BUTTOM_LOCAL + menuBtnH + menuSpacing,
						DeviceConfig.WIDTH / 80 + menuBtnW + menuBtnW / 3,
						BUTTOM_LOCAL + menuBtnH * 2 + menuSpacing,
						GraphicsTools.LT);
			}

			if (bExit)
			{
				g.drawRectImage(m_aBmpButton[5], DeviceConfig.WIDTH / 80,
						BUTTOM_LOCAL + menuBtnH * 2 + menuSpacing * 2,
						DeviceConfig.WIDTH / 80 + menuBtnW, BUTTOM_LOCAL
								+ menuBtnH * 3 + menuSpacing * 2,
						GraphicsTools.LT);
			} else
			{
				g.drawRectImage(m_aBmpButton[2], DeviceConfig.WIDTH / 80,
						BUTTOM_LOCAL + menuBtnH * 2 + menuSpacing * 2,
						DeviceConfig.WIDTH / 80 + menuBtnW, BUTTOM_LOCAL
								+ menuBtnH * 3 + menuSpacing * 2,
						GraphicsTools.LT);
			}
			DrawShare(g);
		}
	}

	/**
	 * The side column is drawn only after the buttons finish sliding in; bitmap index pairs are
	 * 7/6 share, 4/1 rate, 0/3 vibration and 2/5 sound.
	 */
	private void DrawShare(Graphics g)
	{
		// 分享
		if (bShareF)
		{
			g.drawRectImage(bShare[7], iShareX, iShareY - iShareH
					- iShareSpacing, iShareX + iShareW, iShareY - iShareSpacing,
					GraphicsTools.LT);
		} else
		{
			g.drawRectImage(bShare[6], iShareX, iShareY - iShareH
					- iShareSpacing, iShareX + iShareW, iShareY - iShareSpacing,
					GraphicsTools.LT);
		}
		// 评价
		if (bShareT)
		{
			g.drawRectImage(bShare[4], iShareX, iShareY, iShareX + iShareW,
					iShareY + iShareH, GraphicsTools.LT);
		} else
		{
			g.drawRectImage(bShare[1], iShareX, iShareY, iShareX + iShareW,
					iShareY + iShareH, GraphicsTools.LT);
		}
		// 震动
		if (bShareV)
		{
			g.drawRectImage(bShare[0], iShareX, iShareY + iShareH
					+ iShareSpacing, iShareX + iShareW, iShareY + iShareH * 2
					+ iShareSpacing, GraphicsTools.LT);
		} else
		{
			g.drawRectImage(bShare[3], iShareX, iShareY + iShareH
					+ iShareSpacing, iShareX + iShareW, iShareY + iShareH * 2
					+ iShareSpacing, GraphicsTools.LT);
		}

		// 声音
		if (LevelTools.bMusicFlag)
		{
			g.drawRectImage(bShare[2], iShareX, iShareY + iShareH * 2
					+ iShareSpacing * 2, iShareX + iShareW, iShareY + iShareH
					* 3 + iShareSpacing * 2, GraphicsTools.LT);
		} else
		{
			g.drawRectImage(bShare[5], iShareX, iShareY + iShareH * 2
					+ iShareSpacing * 2, iShareX + iShareW, iShareY + iShareH
					* 3 + iShareSpacing * 2, GraphicsTools.LT);
		}
	}

	/**
	 * Code 0 exits the game, 1 switches to GuanKa, 2 switches to BangZhu with 0; any other value
	 * does nothing.
	 */
	private void enterMenu(int number)
	{
		switch (number)
		{
		case 0:
			DentistNewActivity.m_oMainActivity.ExitGame();
			break;
		case 1:
			father.setCurrentScreen(new GuanKa(context, father));
			break;
		case 2:
			father.setCurrentScreen(new BangZhu(context, father, 0));
			break;
		}
	}
}
