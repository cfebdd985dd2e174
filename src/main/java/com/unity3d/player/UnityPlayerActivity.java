/*
 * Hosts the Unity player as the activity's content view, forwards lifecycle, key, touch and motion
 * events into it, and offers public methods whose answers go back to Unity through
 * UnitySendMessage. On creation it starts the game-center login and preloads a native template ad
 * right away. One second later it creates the banner, rewarded-video and template ad objects,
 * preloads a rewarded video and, once a configured date and hour has been reached, shows a banner.
 * Native ads are also held back until that time and pass through Yuansheng, which uses
 * YuanshengShow to block overlapping requests and lastTime/fistTime for a 30-second cooldown.
 * Rewarded videos stay preloaded in mAd: each show clears it and requests the next one.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.protocol.ProtocolActivity;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Log tag shared by every Log.e call in this class; it is a public instance field, not a
     * constant.
     */
    public String TAG = "TAG";
    /**
     * Created in onCreate before any other use; every lifecycle and input override below
     * dereferences it.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Set to this in onCreate and used as the context for the SDK calls, toasts, runOnUiThread and
     * intents.
     */
    public Activity mActivity;
    //是否显示更多精彩
    public static boolean ShowMoreGame = false;
    //是否显示邮箱
    public static boolean ShowEmail = false;
    //是否显示注销账号
    public static boolean ShowZhuxiao = false;
    //是否显示隐私政策
    public static boolean ShowPolicy = true;
    public static boolean noAD = true;
    /**
     * Millisecond timestamps: lastTime is set when a native ad is clicked or dismissed, and
     * fistTime on each Yuansheng call; GetYuansheng compares the two. lastTime starts at 0, so the
     * first native request always passes the cooldown.
     */
    public long lastTime, fistTime;
    public ViewGroup container;
    private boolean showIcon = true;
    private String UnitId = null;
    public static final String EmailNum = String.valueOf(R.string.Company_Email);
    private static RelativeLayout rl_icon;
    private static LinearLayout ll_banner;
    //banner广告和原生广告的布局
    public LinearLayout view, view1;
    //原生广告
    private boolean isLoadYuansheng = false;

    /**
     * Overwritten with a fresh instance on every BeforTheDate call, so it always holds the moment
     * of the last check.
     */
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The "unity" extra is passed through the override hook and written back into the intent
        // before UnityPlayer is constructed, so the player is created with the possibly updated
        // value.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Login starts at once, independent of the delayed ad setup below.
        MiLogin();

        //初始化广告
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mAdBanner = new MMAdBanner(getApplication(), "YOUR_BANNER_AD_ID");
                mAdBanner.onCreate();
                mAdRewardVideo = new MMAdRewardVideo(getApplication(), "YOUR_REWARD_VIDEO_AD_ID");
                mAdRewardVideo.onCreate();
                loadRewardAD();
                mAdTemplate = new MMAdTemplate(getApplication(), "YOUR_TEMPLATE_AD_ID");
                mAdTemplate.onCreate();

                // The banner is requested only once, here, and only when the configured reference
                // time has been reached.
                if (!BeforTheDate())
                    showBanner();
            }
        }, 1000);

        // Runs synchronously, before the delayed block above, so a native ad starts loading
        // immediately; the delayed block later replaces mAdTemplate with an instance built on the
        // application context.
        requestAd();

    }

    /**
     * Returns true while the current local time is earlier than the reference hour built from the
     * year, month, day and hour integer resources. Fields are compared from year down, and the
     * first difference decides. Example: same year, current month one less than the reference,
     * gives true; same date and current hour equal to the reference hour gives false.
     */
    private boolean BeforTheDate() {
        calendar = Calendar.getInstance();
       int year = calendar.get(Calendar.YEAR);
       // Calendar.MONTH is zero-based, so one is added to match a 1-12 reference month.
       int month = calendar.get(Calendar.MONTH) + 1;
       int day = calendar.get(Calendar.DAY_OF_MONTH);
       int  hour = calendar.get(Calendar.HOUR_OF_DAY);
        int yearRef =  getResources().getInteger(R.integer.year);
        int monthRef =  getResources().getInteger(R.integer.month);
        int dayRef =  getResources().getInteger(R.integer.day);
        int hourRef =  getResources().getInteger(R.integer.hour);
       if(year <yearRef){
           return true;
       }
       if(year >yearRef){
           return false;
       }
       if(month <monthRef) {
           return true;

       }
       if(month >monthRef) {
           return false;

       }
        if(day <dayRef) {
            return true;

        }
        if(day >dayRef) {
            return false;

        }
       return hour < hourRef;
    }

    /**
     * Replies to the named Unity object and method with the email string resource when ShowEmail
     * is set, otherwise with "-1". With the default flags the reply is "-1"; msg is ignored.
     */
    public void SetEmail(String Class, String function, String msg) {
        Log.e(TAG, "配置客服邮箱");
        if (ShowEmail)
            UnityPlayer.UnitySendMessage(Class, function, getString(R.string.Company_Email));
        else
            UnityPlayer.UnitySendMessage(Class, function, "-1");
    }

    /**
     * Sends "-1" only when ShowPolicy is false; when it is true nothing is sent. With the default
     * of true, no message goes out.
     */
    public void SetPolicy(String Class, String function, String msg) {
        Log.e(TAG, "配置隐私政策");
        if (!ShowPolicy)
            UnityPlayer.UnitySendMessage(Class, function, "-1");
    }

    /**
     * Same pattern as SetPolicy, but with ShowMoreGame, which defaults to false, so by default
     * "-1" is sent.
     */
    public void SetMoreGame(String Class, String function, String msg) {
        Log.e(TAG, "配置更多精彩");
        if (!ShowMoreGame)
            UnityPlayer.UnitySendMessage(Class, function, "-1");
    }

    /**
     * Same pattern with ShowZhuxiao, which defaults to false, so by default "-1" is sent.
     */
    public void SetZhuxiao(String Class, String function, String msg) {
        Log.e(TAG, "配置注销账号");
        if (!ShowZhuxiao)
            UnityPlayer.UnitySendMessage(Class, function, "-1");

    }

    public String GetTime() {
        // Formats today's date in the device's default time zone, for example "2000-01-31".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return format.format(date);
    }

    public void PrivacyPolicy() {
        Policy();
    }

    public void Privacy() {
        Policy();
    }

    /**
     * Sets ProtocolActivity's static flag before the activity starts, so the new screen can read
     * it on creation.
     */
    public void Policy() {
        Log.e(TAG, "打开隐私政策");
        ProtocolActivity.ShowProtocol = true;
        startActivity(new Intent(mActivity, ProtocolActivity.class));
    }

    /**
     * True only when more than 30000 ms separate the latest request from the latest click or
     * dismissal. Example: lastTime 100000 and fistTime 125000 give a gap of 25000, so false; at
     * fistTime 130001 it becomes true.
     */
    public Boolean GetYuansheng() {
        if (fistTime - lastTime > 30000) {
            return true;
        }
        return false;
    }

    //原生广告加载成功的广告封装对象，你可以根据需要在任意的地方一，展示，并设置监听
    private MutableLiveData<MMTemplateAd> nAd = new MutableLiveData<>();

    /**
     * Move and GameChaPing both only log and defer to Yuansheng, so they follow the same date gate
     * and cooldown.
     */
    public void Move() {
        Log.e(TAG, "Move----->>>");
        Yuansheng();

    }


    public void GameChaPing() {
        Log.e(TAG, "GameChaPing----->>>");
        Yuansheng();

    }

    //原生展示逻辑
    public void Yuansheng() {
        // Returns without doing anything before the reference time. Otherwise it stamps fistTime
        // first, so GetYuansheng measures from this call.
        Log.e(TAG, "EnterGameAD: ");
        if(BeforTheDate())
            return;
        fistTime = System.currentTimeMillis();
        if (GetYuansheng() && YuanshengShow) {
            // YuanshengShow guards against overlapping requests. It is cleared here before posting
            // to the UI thread, and set back when the ad shows, fails to render or reports an error,
            // or when no preloaded ad was available.
            YuanshengShow = false;
            // SowNative may add views to the window, so it is run on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SowNative();

                }
            });
        }

    }


    /**
     * Created in the delayed block of onCreate; showBanner dereferences it, so it must run after
     * that block.
     */
    private MMAdBanner mAdBanner;
    /**
     * Holds the first banner from the latest successful load; loadBanner shows it.
     */
    private MMBannerAd mBannerAd;
    private ViewGroup mContainer;

    /**
     * Created in the delayed block of onCreate; loadRewardAD uses it, so loadRewardAD must not run
     * before that block.
     */
    MMAdRewardVideo mAdRewardVideo;

    /**
     * Last value passed to ShowRewardedVideoAd; it is read when a reward arrives, so a newer call
     * replaces the value reported for an ad that is already playing.
     */
    String typeId;

    public void ShowRewardedVideoAd(String typeId) {
        Log.e(TAG, "ShowRewardedVideoAd----->>>");
        this.typeId = typeId;
        ShowVideo();
    }

    public void ShowVideo() {
        Log.e(TAG, "ShowVideo----->>>");
        // The check and the show run on the UI thread. When no ad is ready, a toast tells the
        // player the video is still loading and a new load is started; this request is not queued.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mAd.getValue() != null) {
                    showRewardAD();
                } else {
                    Toast.makeText(mActivity, "视频资源加载中,请稍后再试", Toast.LENGTH_SHORT).show();
                    loadRewardAD();
                }
            }
        });

    }


    public void Exit() {
        // The SDK shows its exit flow; the process is killed only when the callback reports code
        // 10001, and any other code leaves the game running.
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001: 确认退出
                if (code == 10001) {
                    //游戏退出逻辑
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    //小米登陆
    public void MiLogin() {
        Log.e(TAG, "MiLogin: 小米登录");
        // The listener handles three codes: -102 calls MiLogin again, so every failure starts
        // another login attempt; -12 (cancel) only logs; 0 marks success. Any other code is
        // ignored.
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            //这里需要实现登陆回调
            @Override
            public void finishLoginProcess(int code, MiAccountInfo arg1) {
                Log.e(TAG, "finishLoginProcess:     " + code);
                switch (code) {
                    case -102: {
                        // 登录失败，重新登录
                        MiLogin();
                        Log.e(TAG, "finishLoginProcess:登陆失败");
                    }
                    break;
                    case -12: {
                        Log.e(TAG, "finishLoginProcess:取消登录");
                    }
                    break;
                    case 0: {
                        // 登录成功
                        Log.e(TAG, "finishLoginProcess:登陆成功");
                        arg1.getUid();
                        arg1.getSessionId();
                    }
                    break;
                }
            }
        });
    }



    /**
     * 原生广告
     */
    private MMAdTemplate mAdTemplate;
    /**
     * Container inside view1 that the template ad renders into; each requestAd call replaces both.
     */
    private ViewGroup mContainer1;
    /**
     * Padding applied on all four sides of the template container; at 0 the ad fills the
     * container.
     */
    private int mSize = 0;

    public void requestAd() {
        Log.e(TAG, "requestAd: ");
        // A fresh layout is inflated on each request, so every reload gets a new view1 with no
        // parent.
        view1 = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.fragment_template, null);
        mContainer1 = view1.findViewById(R.id.template_container);

        // A new template loader is built on every request, using the activity as its context.
        mAdTemplate = new MMAdTemplate(mActivity, "YOUR_TEMPLATE_AD_ID");
        mAdTemplate.onCreate();

        MMAdConfig mmAdConfig = new MMAdConfig();
        // Requests a 1920 by 1080 landscape image.
        mmAdConfig.imageHeight = 1080;
        mmAdConfig.imageWidth = 1920;
        mContainer1.setPadding(mSize, mSize, mSize, mSize);
        mmAdConfig.setTemplateContainer(mContainer1);

        mAdTemplate.load(mmAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // Only the first ad in the list is kept. An empty or null list stores an error
                // with code -100 in mAdError and clears the preload flag. LiveData.setValue must
                // be called on the main thread.
                if (list != null && list.size() > 0) {
                    Log.e(TAG, "onTemplateAdLoaded: " + list);
                    nAd.setValue(list.get(0));
                    isLoadYuansheng = true;
                } else {
                    mAdError.setValue(new MMAdError(-100));
                    isLoadYuansheng = false;
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {

                Log.e(TAG, "onTemplateAdLoadError: " + mmAdError);
                // Clearing the flag makes the next SowNative call request again instead of
                // showing.
                isLoadYuansheng = false;
            }
        });
    }

    /**
     * True when a native request may start; Yuansheng clears it and the callbacks in SowNative set
     * it back.
     */
    public boolean YuanshengShow = true;

    /**
     * Shows only a preloaded ad: with none, it re-arms YuanshengShow, starts a load and returns,
     * so this call displays nothing. Once loaded, isLoadYuansheng stays true, so later calls show
     * the same nAd again until a render failure or error triggers a reload.
     */
    public void SowNative() {
        if(!isLoadYuansheng){
            YuanshengShow = true;
            Log.e(TAG, "原生没预加载，重新加载,但并不会展示");
            requestAd();
            return ;
        }
        //展示广告
        nAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdRenderFailed() {
                Log.e(TAG, "onAdRenderFailed: ");
                // Re-arming before reloading lets the next Yuansheng call try again.
                YuanshengShow = true;
                requestAd();
            }

            @Override
            public void onError(MMAdError mmAdError) {
                //广告流程遇到错误
                MLog.e("TemplateAdFragment", "code = " + mmAdError.errorCode + "msg = " + mmAdError.errorMessage);
                YuanshengShow = true;
                requestAd();
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow: ");
                // Re-armed on display, so the next request depends only on the 30-second cooldown.
                YuanshengShow = true;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                // Bottom and centre gravity only places view1 itself; because the layout fills the
                // parent, where the ad appears depends on the inflated template layout.
                params.gravity = Gravity.BOTTOM| Gravity.CENTER;
                // The whole template layout is added over the Unity view at full size, and its
                // content sits at the bottom. A preloaded ad shown again is already in place.
                if (view1.getParent() == null)
                    addContentView(view1, params);
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked: ");
                //广告点击
                lastTime = System.currentTimeMillis();
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed: ");
                //广告关闭
                lastTime = System.currentTimeMillis();
            }
        });
    }


    /**
     * Inflates a new banner layout on each call and asks for a 300 by 45 view. On success the
     * first banner is shown through loadBanner; a load error is only logged.
     */
    public void showBanner() {
        view = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.fragment_banner_ad, null);
        mContainer = view.findViewById(R.id.view_ad_container);
        // Clears any views left in the freshly inflated container before the SDK renders into it.
        mContainer.removeAllViews();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = 320;
        mmAdConfig.imageHeight = 320;
        mmAdConfig.viewWidth = 300;
        mmAdConfig.viewHeight = 45;
        mmAdConfig.setBannerContainer(mContainer);
        mmAdConfig.setBannerActivity(this);
        mAdBanner.load(mmAdConfig, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    loadBanner();
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.e(TAG, "onBannerAdLoadError: " + error.toString());
            }
        });
    }

    public void loadBanner() {
        // Shows the banner with no-op callbacks, then attaches the layout over the Unity view at
        // the top centre at its own size. Each call adds another view, so it runs once per
        // successful load.
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdRenderFail(int pos, String msg) {

            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
            }
        });
        //设置广告对齐方式
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        addContentView(view, params);
    }

    /**
     * 广告用的代码
     */
    //激励视频加载的广告封装对象，你可以根据需要在任意的地方一，展示，并设置监听
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();

    /**
     * Receives the -100 error objects set when a load returns no ad; nothing in this class reads
     * it back.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * Shared listener for every rewarded-video load: a non-null ad is stored in mAd, which
     * ShowVideo checks; a null ad stores error -100 in mAdError, and a load error is only logged,
     * leaving mAd unchanged.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            Log.e(TAG, "onRewardVideoAdLoadError: " + mmAdError);
        }

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            Log.e(TAG, "=====" + mmRewardVideoAd);
            if (mmRewardVideoAd != null) {
                mAd.setValue(mmRewardVideoAd);
                Log.e(TAG, "=====" + mAd.getValue());
            } else {
                mAdError.setValue(new MMAdError(-100));
                Log.e(TAG, "=====" + mAdError);
            }
        }
    };

    public void loadRewardAD() {
        Log.e(TAG, "loadRewardAD: ");
        // A new config is built on each call; the ad is requested for a 1080 by 1920 portrait
        // view.
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1080;
        mmAdConfig.imageWidth = 1820;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        //奖励信息，可在服务端回调中返回
        mmAdConfig.rewardCount = 5;
        mmAdConfig.rewardName = "金币";
        mmAdConfig.userId = "test1234";
        mmAdConfig.setRewardVideoActivity(mActivity);
        // The result arrives in mRewardVideoAdListener, not here; mAd stays as it was until the
        // callback runs.
        mAdRewardVideo.load(mmAdConfig, mRewardVideoAdListener);
    }

    /**
     * Precondition: mAd holds a loaded ad. Once shown it is cleared and the next ad is requested,
     * so mAd is refilled for the following call.
     */
    public void showRewardAD() {
        //设置交互监听
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                //加载下一次广告
                mAd.setValue(null);
                // Clearing mAd before reloading makes ShowVideo show the loading toast until the
                // next ad arrives.
                loadRewardAD();
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                Log.e(TAG, "onAdError" + ad + "---------" + error);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdVideoComplete" + ad);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdClosed" + ad);
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                Log.e(TAG, "onAdReward");
                // Reports the reward to the "Game Framework" object in Unity with the typeId saved
                // by the most recent ShowRewardedVideoAd call.
                UnityPlayer.UnitySendMessage("Game Framework", "OnRewardedVideoAdSuccess", typeId);
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {  //视频跳过
                Log.e(TAG, "onAdVideoSkipped");
            }
        });
        // The listener is attached before showAd so that every callback of this playback is
        // caught.
        mAd.getValue().showAd(mActivity);

    }


    //结束调用
    @Override
    public void onUnityPlayerUnloaded() {
        // The task is only moved to the background when Unity unloads; the activity is not
        // finished.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // Ends the whole process, so no further lifecycle callbacks run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually
        // replace the intent with the one caught here.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);

    }

    /**
     * Callback before all the plugins are destroyed in case someone still needs JNI
     */
    @Override
    protected void onDestroy() {
        // The Unity player is destroyed before super.onDestroy, while the activity is still
        // intact.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    //挂起调用
    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused after the activity's own onPause and resumed after its own
        // onResume.
        mUnityPlayer.pause();

    }

    //恢复调用
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical level is passed on; other trim levels only reach the base
        // class.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity; all others take the normal path to
        // onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is injected into Unity, and its result is the return value.
        return mUnityPlayer.injectEvent(event);
    }


    /**
     * Key-down events are never injected into Unity here. Back opens the SDK exit flow, which
     * kills the process on code 10001. Every key returns false, so no key-down is reported as
     * handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键退出游戏
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    // 10001: 确认退出
                    if (code == 10001) {
                        //游戏退出逻辑
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
        }
        return false;
    }

    //触屏输入
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events go to Unity unchanged, and Unity's answer is the return
        // value.
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Hook for subclasses to change the "unity" extra; this version returns it unchanged,
     * including null when the extra is absent.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
