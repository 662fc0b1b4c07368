/*
 * Hosts the game's ScreenManager view and wraps it with ads, Umeng analytics, rating and sharing
 * dialogs, and saved progress. onCreate runs its steps in a fixed order: measure the screen, build
 * the popup ad window, load progress from the "Dentist" preferences into LevelTools, prepare the
 * AdMob interstitial, install the ScreenManager as content, overlay a banner, then read Umeng
 * online parameters and request an interstitial. Much of the state is static (the activity, the ad
 * views, the Umeng-derived values), and the static handlers and helpers rely on it. That static
 * state is usable only between onCreate and onDestroy, which clears it and exits the process.
 * StorageData writes LevelTools back under the same keys LoadingData reads.
 */
package com.ralrefen.dentistnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrefen.dentistnew.screen.CaiDan;
import com.ralrefen.dentistnew.screen.ScreenManager;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.LevelTools;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
public class DentistNewActivity extends Activity {
	// 全局变量
	public static DentistNewActivity m_oMainActivity = null;
	/**
	 * Created in InitApp during onCreate and used by onPause, onResume, the key callbacks and
	 * ExitGame, so none of these may run before onCreate completes; onDestroy sets it back to
	 * null.
	 */
	private ScreenManager m_oScreenManager = null;

	/**
	 * Returned by getActivityContext; it is null before InitApp runs and after onDestroy.
	 */
	private static Context m_oContext;

	/**
	 * Static so SetAdmobBannerVisibility can be called without an instance; it stays null until
	 * AddAdmobBanner runs and is nulled in onDestroy.
	 */
	private static AdView adView;
	/**
	 * Static so AdMobInterstitialDisplay can be called from the static handlers; it is null until
	 * AdMobInterstitialInit runs.
	 */
	private static InterstitialAd interstitial;

	// 值定义
	public final int RATE_SCORE = 0;
	public final int AIRPUSH_ADS = 1;

	private final String HIPSURGERY_URL = "market://details?id=com.dds.armsurgery";

	// 友盟相关
	public static final String UM_WALL_ADS = "wall_ads";
	public static final String UM_WALL_ADS_LEADBOLT = "wall_ads_leadbolt";
	public static final String UM_WALL_ADS_CHARTBOOST = "wall_ads_chartboost";
	public static final String UM_WALL_ADS_ADBUDDIZ	= "wall_ads_adbuddiz";
	public static final String UM_START_SCREEN_ADS_EN = "start_screen_ads_en";
	public static final String UM_START_SCREEN_ADS_AIRPUSH = "start_screen_ads_airpush";
	public static final String UM_START_SCREEN_ADMOB_INTERSTITIAL = "start_sreen_ads_admobInterstitial";
	public static final String UM_START_SCREEN_ADS_LEADBOLT = "start_screen_ads_leadbolt";
	public static final String UM_START_SCREEN_ADS_CHARTBOOST = "start_screen_ads_chartboost";
	public static final String UM_BACK_HOME_ADS_EN = "back_home_ads_en";


	// Pop Ads窗口相关
	private int iPopAdsSclae = 10;		// 广告窗口缩放比率(10pt为满屏，pt为1/10屏)
	private LayoutInflater layoutInflaterL;
	private static PopupWindow popupWindowL;
	private static View vPopviewL;
	private Button btnPopDownloadL;
	private Button btnPopCloseL;
	/**
	 * URL opened by the popup's download button; it is parsed as a Uri only at click time.
	 */
	private String strAdsUrlL = HIPSURGERY_URL;
	private int iScreenWidth = 0;
	private int iScreenHeight = 0;
	/**
	 * Popup size in pixels, set in PopAdsWindowsInit as screen size times iPopAdsSclae tenths:
	 * with the scale of 10, a 720x1280 screen gives 720x1280, and a scale of 5 would give 360x640.
	 */
	private int iPopAdsWL = 0;
	private int iPopAdsHL = 0;

	// 评分对话框
	public AlertDialog game_rating;
	public AlertDialog game_share;

	// 内部数值定义
	private static int iMoreTouchBackBtn = 0;	// 广告标识：更多按钮点击
	private static int iTouchBtnType = 0;		// 标识当前点击类型

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Msg Handler
	@SuppressLint("HandlerLeak")
	public static Handler MoreAdsHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {

			// Every message, whatever its what or arguments, only resets the touch type to 0.
			iTouchBtnType = 0;
		}
	};

	// Ads管理
	public static int iWallAdsPercentageEn = 0;
	/**
	 * These values are overwritten by each GetUmengData call, which supplies its own defaults when
	 * a parameter is missing or blank, so the zero initialisers only hold before the first call.
	 */
	public static int iWallAdsLeadbolt = 0;
	public static int iWallAdsAdbuddiz = 0;
	public static int iWallAdsChartboost = 0;
	public static int iStartAdsEn = 0;
	public static int iStartAdsAirpush = 0;
	public static int iStartAdMobInterstitial = 0;
	public static int iStartAdsLeadbolt = 0;	
	public static int iStartAdsChartboost= 0;	
	public static int iBackHomeAdsEn = 0;

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Str Hepler
	public static int StrToInt(String str, int iDefTmp) {
		// A null, empty or all-whitespace string yields iDefTmp; " 50 " is trimmed and parsed to
		// 50, while text such as "abc" makes Integer.parseInt throw NumberFormatException to the
		// caller.
		int iTmp = iDefTmp;
		if (null != str) {
			str = str.trim();
			if (!str.isEmpty()) {
				iTmp = Integer.parseInt(str);
			}
		}
		return iTmp;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Rand Hepler
	public static boolean RandomOpen(int iPercentage) {
		boolean result = false;
		// Math.random() is in [0,1), so tmpRd is an integer 0..99; with iPercentage 50 the values
		// 0..49 return true, giving about a 50% chance, 0 never opens and 100 or more always
		// opens.
		int tmpRd = (int) (Math.random() * 100);
		if (tmpRd < iPercentage) {
			result = true;
		}

		return result;
	}


	// 参数返回处理
	@SuppressLint("HandlerLeak")
	public static Handler myHandlerBackLevelAds = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			// Parameters are refreshed first so the load uses the latest online values; this
			// handler requests an interstitial unconditionally, unlike the back-home handler.
			GetUmengData();
			AdMobInterstitialDisplay();
		}
	};

	@SuppressLint("HandlerLeak")
	public static Handler myHandlerBackHomeAds = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			GetUmengData();

			// Only the exact value 1 enables the ad; the default of 1 applies when the parameter
			// is unset.
			if(iBackHomeAdsEn == 1){
				AdMobInterstitialDisplay();
			}
		}
	};


	void Rate() {
		// Both buttons log a Umeng event before dismissing; only the positive button goes on to
		// open the store page.
		game_rating = new AlertDialog.Builder(this)
				.setTitle("Do you like this game?")
				.setMessage("If you like this game, Please rate us, thanks for your support!")
				.setPositiveButton("Love this game!",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								/* User clicked OK so do some stuff */
								DialogRateOk();
								game_rating.dismiss();
								// 跳转到商店评分
								Uri uri = Uri
										.parse("market://details?id=com.ralrefen.dentistnew");
								Intent intent = new Intent(Intent.ACTION_VIEW,
										uri);
								// startActivity throws ActivityNotFoundException when no installed
								// app handles the market: scheme.
								startActivity(intent);
								return;
							}
						})
				.setNeutralButton("Not so much fun",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								/* User clicked Cancel */
								DialogRateNo();
								game_rating.dismiss();
								return;
							}
						})
				.create();
		game_rating.show();
	}

	public void ShareGame() {
		// Same two-button pattern as Rate: the positive button logs dialog_share_ok and opens a
		// plain-text share chooser, while the neutral button only logs.
		game_share = new AlertDialog.Builder(this)
				.setTitle("Do you want to share it?(Android or IOS)")
				.setMessage("If you like, please share this game with your friends, thanks for you!")
				.setPositiveButton("Share",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								/* User clicked OK so do some stuff */
								ShareGameOk();
								game_share.dismiss();

								Intent intent = new Intent(Intent.ACTION_SEND);
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_SUBJECT,
										"Share");
								intent.putExtra(Intent.EXTRA_TEXT,
										"http://share.example/dentist");

								// Starts the chooser in a new task, as the dialog's listener does.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(Intent.createChooser(intent,
										getTitle()));
								return;
							}
						})
				.setNeutralButton("No,Thanks",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								/* User clicked Cancel */
								ShareGameNo();
								game_share.dismiss();
								return;
							}
						}).create();
		game_share.show();
	}
	
	public void ShareGameBtn() {

		// Sends the same share intent as ShareGame directly, with no confirmation dialog and no
		// analytics event.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,
				"Share");
		intent.putExtra(Intent.EXTRA_TEXT,
				"http://share.example/dentist");

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent,
				getTitle()));
		
	}

	/**
	 * These instance handlers let a caller that holds the activity request UI work by sending any
	 * message; the message content is ignored.
	 */
	public Handler myHandlerRate = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			Rate();
		}
	};

	public Handler myHandlerShareGame = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			ShareGame();
		}
	};

	public Handler myHandlerShareGameBtn = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			ShareGameBtn();
		}
	};


	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Asks Umeng to refresh online parameters; GetUmengData below reads whatever values are
		// available at that point.
		MobclickAgent.updateOnlineConfig(this);
		
		// get screen width
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Display defDisp = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		defDisp.getMetrics(metrics);
		// The screen size must be set before PopAdsWindowsInit, which sizes the popup from these
		// fields.
		iScreenWidth = metrics.widthPixels;
		iScreenHeight = metrics.heightPixels;

		PopAdsWindowsInit();
		// Must follow PopAdsWindowsInit, which inflates vPopviewL and computes the size used here.
		RenderPopAdsWindows();
		
		// Loads progress before the ScreenManager is created in InitApp, so screens can read
		// LevelTools when they are built.
		LoadingData();

		// Must precede every AdMobInterstitialDisplay call, including the one at the end of
		// onCreate, because that method uses the static interstitial.
		AdMobInterstitialInit();

		InitApp();
		// Must follow InitApp: setContentView replaces all content, so a banner added earlier
		// would be removed, while added afterwards it overlays the ScreenManager.
		AddAdmobBanner();
		
		// Needs m_oMainActivity, which InitApp sets.
		GetUmengData();

		// Only starts a load; the listener set in AdMobInterstitialInit shows the ad once it
		// arrives.
		AdMobInterstitialDisplay();			
	}

	public static void SetAdmobBannerVisibility(boolean bVisiFlg) {
		if (bVisiFlg) {
			adView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the banner but keeps its layout space. Calling this before
			// AddAdmobBanner, while adView is null, throws NullPointerException.
			adView.setVisibility(View.INVISIBLE);
		}
	}



	@SuppressLint("NewApi")
	public void AddAdmobBanner() {
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Anchors the wrap-content banner at the bottom centre of the content frame, above the
		// game view.
		adLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		// View.setAlpha exists from API 11 on, so older devices show the banner fully opaque.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			adView.setAlpha(0.6f);
		}

		addContentView(adView, adLayoutParams);
	}

	public void AdMobInterstitialInit() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

		// The interstitial is shown as soon as a load completes, so each AdMobInterstitialDisplay
		// call ends in a shown ad when a fill arrives.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});
	}

	public static void AdMobInterstitialDisplay() {
		AdRequest adRequestInter = new AdRequest.Builder().build();
		// Each call issues a fresh request on the shared interstitial; it is null until
		// AdMobInterstitialInit has run.
		interstitial.loadAd(adRequestInter);
	}

	public void PopAdsWindowsInit() {
		// Multiplying before dividing keeps precision in integer arithmetic: 1080*10/10 = 1080,
		// and with a scale of 3, 1080*3/10 = 324 (truncated from 324.0; 1081 would give 324 from
		// 324.3).
		iPopAdsWL = iScreenWidth * iPopAdsSclae / 10;
		iPopAdsHL = iScreenHeight * iPopAdsSclae / 10;

		/* 获得LayoutInflater对象 */
		layoutInflaterL = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout's root LayoutParams are not applied; the
		// PopupWindow size set in RenderPopAdsWindows governs instead.
		vPopviewL = layoutInflaterL.inflate(R.layout.popads, null);

		/* 获取按钮以及绑定响应 */
		btnPopDownloadL = (Button) vPopviewL.findViewById(R.id.btn_download);
		btnPopDownloadL.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse(strAdsUrlL);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

				// Logs the click after launching the URL, then closes the popup; the close button
				// logs its own event and only dismisses.
				TouchDownloadBtnEvent();
				popupWindowL.dismiss();
			}
		});

		btnPopCloseL = (Button) vPopviewL.findViewById(R.id.btn_close);
		btnPopCloseL.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				TouchAdsCloseBtnEvent();
				popupWindowL.dismiss();
			}
		});

	}

	public void RenderPopAdsWindows() {
		vPopviewL.setBackgroundResource(R.drawable.hipsurgery_ads);

		/* 获取一个Popupwindow实例 */
		popupWindowL = new PopupWindow(vPopviewL, iPopAdsWL, iPopAdsHL);
		popupWindowL.setFocusable(true);
		popupWindowL.setOutsideTouchable(false); // 点击窗口外边窗口不消失
		popupWindowL.setBackgroundDrawable(new BitmapDrawable());
	}

	public static void ShowPopAdsWindows() {
		// Requires RenderPopAdsWindows to have run, since it uses the static popupWindowL and
		// vPopviewL; the popup is centred on screen with no offset.
		popupWindowL.showAtLocation((View) vPopviewL.findViewById(R.id.view_popads), Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置

	}

	// data管理
	private void LoadingData() {
		// The same "Dentist" file and keys are written by StorageData; missing keys fall back to
		// the defaults given here.
		SharedPreferences read = getSharedPreferences("Dentist",
				MODE_PRIVATE);

		// The "isFirstIn" key doubles as the stored level, so 0 (also the default for a new
		// install) marks a first run.
		LevelTools.setsLevel(read.getInt("isFirstIn", 0));

		LevelTools.setsState_1(read.getInt("state1", 0));
		LevelTools.setsState_2(read.getInt("state2", 0));
		LevelTools.setsState_3(read.getInt("state3", 0));
		LevelTools.setsState_4(read.getInt("state4", 0));
		LevelTools.setsState_5(read.getInt("state5", 0));
		LevelTools.setsState_6(read.getInt("state6", 0));
		LevelTools.setsState_7(read.getInt("state7", 0));
		LevelTools.setsState_8(read.getInt("state8", 0));
		LevelTools.setsState_9(read.getInt("state9", 0));
		LevelTools.setsState_10(read.getInt("state10", 0));
		LevelTools.setsState_11(read.getInt("state11", 0));
		LevelTools.setsState_12(read.getInt("state12", 0));
		LevelTools.setsState_13(read.getInt("state13", 0));
		LevelTools.setsState_14(read.getInt("state14", 0));
		LevelTools.setsState_15(read.getInt("state15", 0));
		LevelTools.setsState_16(read.getInt("state16", 0));
		LevelTools.setsState_17(read.getInt("state17", 0));
		LevelTools.setsState_18(read.getInt("state18", 0));
		
		// Help, music and vibration default to on, while the rating flags default to off, for a
		// first run.
		LevelTools.setbInsertToothHelpFlag(read.getBoolean(
				"bInsertToothHelpFlag", true));
		LevelTools.setbFirstHelpFlag(read.getBoolean("bFirstHelpFlag",
				true));

		LevelTools.setbFirstRateFlag(read.getBoolean("bFirstRateFlag",
						false));
		LevelTools.setbMusicFlag(read.getBoolean("bMusicFlag", true));
		LevelTools.setbRateFlag(read.getBoolean("bRateFlag", false));
		LevelTools.setbVibratorFlag(read.getBoolean("bVibratorFlag", true));

		// On first run, marks the install as started (isFirstIn = 1) and sets state1 to -1, both
		// in preferences and in LevelTools, so later launches skip this block.
		if (LevelTools.getsLevel() == 0) {
			SharedPreferences read1 = getSharedPreferences("Dentist",
					MODE_PRIVATE);
			SharedPreferences.Editor writer = read1.edit();
			writer.putInt("isFirstIn", 1);
			writer.putInt("state1", -1);
			writer.commit();
			LevelTools.setsLevel(1);
			LevelTools.setsState_1(-1);
		}
	}

	public static void StorageData() {
		// Static, so it uses m_oMainActivity: it works only after InitApp and before onDestroy
		// clears that field.
		SharedPreferences read1 = m_oMainActivity.getSharedPreferences(
				"Dentist", MODE_PRIVATE);
		SharedPreferences.Editor writer1 = read1.edit();

		// Every state and flag LoadingData reads is written back; isFirstIn is not written here,
		// so the first-run value kept in preferences is left unchanged.
		writer1.putInt("state1", LevelTools.sState_1);
		writer1.putInt("state2", LevelTools.sState_2);
		writer1.putInt("state3", LevelTools.sState_3);
		writer1.putInt("state4", LevelTools.sState_4);
		writer1.putInt("state5", LevelTools.sState_5);
		writer1.putInt("state6", LevelTools.sState_6);
		writer1.putInt("state7", LevelTools.sState_7);
		writer1.putInt("state8", LevelTools.sState_8);
		writer1.putInt("state9", LevelTools.sState_9);
		writer1.putInt("state10", LevelTools.sState_10);
		writer1.putInt("state11", LevelTools.sState_11);
		writer1.putInt("state12", LevelTools.sState_12);
		writer1.putInt("state13", LevelTools.sState_13);
		writer1.putInt("state14", LevelTools.sState_14);
		writer1.putInt("state15", LevelTools.sState_15);
		writer1.putInt("state16", LevelTools.sState_16);
		writer1.putInt("state17", LevelTools.sState_17);
		writer1.putInt("state18", LevelTools.sState_18);

		writer1.putBoolean("bInsertToothHelpFlag",
				LevelTools.bInsertToothHelpFlag);
		writer1.putBoolean("bFirstHelpFlag", LevelTools.bFirstHelpFlag);
		writer1.putBoolean("bFirstRateFlag", LevelTools.bFirstRateFlag);
		writer1.putBoolean("bMusicFlag", LevelTools.bMusicFlag);
		writer1.putBoolean("bRateFlag", LevelTools.bRateFlag);
		writer1.putBoolean("bVibratorFlag", LevelTools.bVibratorFlag);
		// commit writes synchronously on the calling thread, so the data is on disk before
		// ExitGame releases the screens.
		writer1.commit();
	}

	///////////////////////////////////////////////////////////////////////////
	// 父类重写
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tells the screen manager it is interrupted while the activity is not in the foreground;
		// onResume clears the flag.
		m_oScreenManager.setInterrupt(true);

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_oScreenManager.setInterrupt(false);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clears every static reference to this instance, then System.exit ends the whole process,
		// so no static state survives to a later launch.
		m_oMainActivity = null;
		m_oContext = null;
		m_oScreenManager = null;
		adView = null;
		System.exit(0);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 事件重写
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = false;

		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// On the menu screen the back key only requests an interstitial and is not forwarded;
			// on any other screen the ScreenManager handles it.
			if(true == CaiDan.bMenuScreenFlag){
				AdMobInterstitialDisplay();
			}
			else{
				m_oScreenManager.onKeyDown(keyCode, event);
			}
			// Returning true for back consumes the key in both branches, so the default back
			// handling never runs from here.
			bReturn = true; 
		} 
		else {
			bReturn = super.onKeyDown(keyCode, event);
		}

		return bReturn;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean bReturn = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back key release always goes to the ScreenManager, even on the menu screen, where
			// the key press was not forwarded.
			m_oScreenManager.onKeyUp(keyCode, event);
			bReturn = true;
		} else {
			bReturn = super.onKeyUp(keyCode, event);
		}

		return bReturn;
	}

	// 基本私有函数
	// 初始化
	private void InitApp() {
		// 获取屏幕信息
		DisplayMetrics tmp_oDM = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(tmp_oDM);
		DeviceConfig.WIDTH = tmp_oDM.widthPixels;
		DeviceConfig.HEIGHT = tmp_oDM.heightPixels;
		// A right shift by 1 halves the value, rounding down: 1080 gives 540, 719 gives 359.
		DeviceConfig.WIDTH_HALF = DeviceConfig.WIDTH >> 1;
		DeviceConfig.HEIGHT_HALF = DeviceConfig.HEIGHT >> 1;

		m_oMainActivity = this;
		m_oContext = this;
		m_oScreenManager = new ScreenManager(this, null);
		// The ScreenManager becomes the whole content view; the banner is added on top of it
		// afterwards in onCreate.
		setContentView(m_oScreenManager);
	}

	public void ExitGame() {
		// Progress is saved before the screens are released and the activity finishes, so the last
		// LevelTools values are stored.
		StorageData();
		m_oScreenManager.ScreenRelease();
		m_oMainActivity.finish();
		finish();
	}

	// 获取application的上下文信息
	public static Context getActivityContext() {
		// Null before InitApp and after onDestroy.
		return m_oContext;
	}

	public static void GetUmengData() {
		// Each call makes ten Umeng lookups; a missing or blank value takes the given default (for
		// example 100 for wall ads, 0 for Chartboost), while a non-numeric value makes StrToInt
		// throw.
		iWallAdsPercentageEn = StrToInt(MobclickAgent.getConfigParams(m_oMainActivity, UM_WALL_ADS), 100);
		iWallAdsLeadbolt = StrToInt(MobclickAgent.getConfigParams(m_oMainActivity, UM_WALL_ADS_LEADBOLT), 100);
		iWallAdsChartboost = StrToInt(MobclickAgent.getConfigParams(m_oMainActivity, UM_WALL_ADS_CHARTBOOST), 0);
		iWallAdsAdbuddiz = StrToInt(MobclickAgent.getConfigParams(m_oMainActivity, UM_WALL_ADS_ADBUDDIZ), 0);
		iStartAdsEn = StrToInt(MobclickAgent.getConfigParams(m_oMainActivity, UM_START_SCREEN_ADS_EN), 1);
		iStartAdsAirpush = StrToInt(MobclickAgent.getConfigParams(m_oMainActivity, UM_START_SCREEN_ADS_AIRPUSH), 1);
		iStartAdsLeadbolt = StrToInt(MobclickAgent.getConfigParams(m_oMainActivity, UM_START_SCREEN_ADS_LEADBOLT), 0);
		iStartAdsChartboost = StrToInt(MobclickAgent.getConfigParams(m_oMainActivity, UM_START_SCREEN_ADS_CHARTBOOST), 0);
		// Defaults to 50, a value shaped like a RandomOpen percentage.
		iStartAdMobInterstitial = StrToInt(MobclickAgent.getConfigParams(m_oMainActivity,
				UM_START_SCREEN_ADMOB_INTERSTITIAL), 50);
		// Defaults to 1, which enables the back-home interstitial checked in myHandlerBackHomeAds.
		iBackHomeAdsEn = StrToInt(MobclickAgent.getConfigParams(m_oMainActivity, UM_BACK_HOME_ADS_EN), 1);
	}

	// ads event
	public void TouchDownloadBtnEvent() {
		// Each of these event methods sends one fixed Umeng event id with no extra attributes.
		MobclickAgent.onEvent(this, "touch_ads_download");
	}

	public void TouchAdsCloseBtnEvent() {
		MobclickAgent.onEvent(this, "touch_ads_close");
	}
	
	public void TouchRateBtnEvent() {
		MobclickAgent.onEvent(this, "rate_button");
	}
	
	public void TouchRateHelpEvent() {
		MobclickAgent.onEvent(this, "help_button");
	}

	public void DialogRateOk() {
		MobclickAgent.onEvent(this, "dialog_rate_ok");
	}

	public void DialogRateNo() {
		MobclickAgent.onEvent(this, "dialog_rate_No");
	}
	
	public void ShareGameOk() {
		MobclickAgent.onEvent(this, "dialog_share_ok");
	}

	public void ShareGameNo() {
		MobclickAgent.onEvent(this, "dialog_share_no");
	}
	
	public void ShareBtnDown() {
		MobclickAgent.onEvent(this, "btn_share_down");
	}
	
	public void MoreGameBtnDown() {
		MobclickAgent.onEvent(this, "btn_moregame_down");
	}

	public void InLevelCont(int iLevel) {
		
		// Levels 1 to 18 map to "in_level1" to "in_level18", matching the eighteen stored states;
		// any other value logs nothing.
		switch(iLevel){
		case 1:
			MobclickAgent.onEvent(this, "in_level1");
			break;
			
		case 2:
			MobclickAgent.onEvent(this, "in_level2");
			break;
		case 3:
			MobclickAgent.onEvent(this, "in_level3");
			break;
			
		case 4:
			MobclickAgent.onEvent(this, "in_level4");
			break;
		case 5:
			MobclickAgent.onEvent(this, "in_level5");
			break;
			
		case 6:
			MobclickAgent.onEvent(this, "in_level6");
			break;
		case 7:
			MobclickAgent.onEvent(this, "in_level7");
			break;
			
		case 8:
			MobclickAgent.onEvent(this, "in_level8");
			break;
		case 9:
			MobclickAgent.onEvent(this, "in_level9");
			break;
			
		case 10:
			MobclickAgent.onEvent(this, "in_level10");
			break;
		case 11:
			MobclickAgent.onEvent(this, "in_level11");
			break;
			
		case 12:
			MobclickAgent.onEvent(this, "in_level12");
			break;
		case 13:
			MobclickAgent.onEvent(this, "in_level13");
			break;
			
		case 14:
			MobclickAgent.onEvent(this, "in_level14");
			break;
		case 15:
			MobclickAgent.onEvent(this, "in_level15");
			break;
			
		case 16:
			MobclickAgent.onEvent(this, "in_level16");
			break;
			
		case 17:
			MobclickAgent.onEvent(this, "in_level17");
			break;
			
		case 18:
			MobclickAgent.onEvent(this, "in_level18");
			break;
		default:
			break;
		}
	}
}
