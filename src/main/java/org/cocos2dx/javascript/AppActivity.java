/*
 * Bridges the Cocos2d-x JavaScript game to the native login, payment, account and exit SDK
 * singletons (Sdk, Platform, User, Payment, Extend), and also to the Tracking analytics calls, the
 * Adjust ad-id lookup and a few device helpers. Script code calls the public static methods, which
 * reach the one running activity through the static mContext. Native results come back as script
 * events: each callback builds a small JSON text with creatorJsonItem, hops to the GL thread and
 * evaluates window.nativeGlobalEvent.emit(name, json). SDK start-up depends on runtime
 * permissions, so initSdk may finish inside onRequestPermissionsResult, and state records the init
 * outcome that getSDKState and initCB report.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritelor.BaseCallBack;
import com.pritelor.Extend;
import com.pritelor.Payment;
import com.pritelor.Platform;
import com.pritelor.Sdk;
import com.pritelor.User;
import com.pritelor.entity.GameRoleInfo;
import com.pritelor.entity.OrderInfo;
import com.pritelor.entity.UserInfo;
import com.pritelor.notifier.ExitNotifier;
import com.pritelor.notifier.InitNotifier;
import com.pritelor.notifier.LoginNotifier;
import com.pritelor.notifier.LogoutNotifier;
import com.pritelor.notifier.PayNotifier;
import com.pritelor.notifier.SwitchAccountNotifier;
import com.pritelor.utility.AppConfig;
import com.reyun.game.sdk.Tracking;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Permissions requested by verifyStoragePermissions; the array is handed to
     * ActivityCompat.requestPermissions as is.
     */
    private static String[] PERMISSIONS_STORAGE = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Equal to the literal request code 1 that initSdk uses. onRequestPermissionsResult handles
     * every request code the same way, so a storage grant from this request also starts SDK init.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * The single activity that every static bridge method works through. It is assigned in
     * onCreate, and a newer AppActivity replaces it. Any static method called before the first
     * onCreate would hit a null reference.
     */
    private static AppActivity mContext = null;

    /**
     * Credentials passed to Sdk.init. They are used unchanged in both init paths, from initSdk and
     * from onRequestPermissionsResult.
     */
    private String quickSdkProductCode = "YOUR_QUICKSDK_PRODUCT_CODE";
    private String quickSdkProductKey = "YOUR_QUICKSDK_PRODUCT_KEY";
    /**
     * Written by the init notifier and read by getSDKState. It starts as initIng and is reset to
     * initIng whenever initSdk runs again.
     */
    private INIT_STATE state = INIT_STATE.initIng;

    /**
     * The channel type is an int; concatenating it with "" turns it into a string for the script
     * side, for example 3 becomes "3".
     */
    public static String getQuickChannelType() {
        return Extend.getInstance().getChannelType() + "";
    }

    /**
     * Needs mContext to be set, because the tracker is started with the application context cast
     * to Application.
     */
    public static void initReyunSDK(String appId, String channelId) {
        Log.v("----initReyunSDK------appId:", appId);
        Log.v("----initReyunSDK------channelId:", channelId);
        Tracking.initWithKeyAndChannelId((Application) mContext.getApplicationContext(), appId, channelId);
    }

    /**
     * Maps the script's numeric gender before forwarding to Tracking: 1 becomes M, 2 becomes F,
     * and every other value, including 0 and negatives, stays O.
     */
    public static void setRegisterSDK(String accountId, String accountType, int genderType, String age, String serverId, String roleName) {
        Tracking.Gender gender = Tracking.Gender.O;
        if (genderType == 1) {
            gender = Tracking.Gender.M;
        } else if (genderType == 2) {
            gender = Tracking.Gender.F;
        }

        Log.v("--111----accountId:", accountId);
        Log.v("--111----accountType:", accountType);
        Log.v("--111----gender:", gender.toString());
        Log.v("--111----age:", age);
        Log.v("--111----serverId:", serverId);
        Log.v("--111----roleName:", roleName);
        Tracking.setRegisterWithAccountID(accountId, accountType, gender, age, serverId, roleName);
    }

    /**
     * Uses the same gender mapping as setRegisterSDK (1→M, 2→F, anything else O). The Tracking
     * call takes level between accountId and serverId, and gender and age last.
     */
    public static void setLoginSDK(String accountId, int level, String serverId, String roleName, int genderType, String age) {
        Tracking.Gender gender = Tracking.Gender.O;
        if (genderType == 1) {
            gender = Tracking.Gender.M;
        } else if (genderType == 2) {
            gender = Tracking.Gender.F;
        }

        Log.v("----222------accountId:", accountId);
        Log.v("----222------level:", level + "");
        Log.v("----222------serverid:", serverId);
        Log.v("----222------roleName:", roleName);
        Log.v("----222------gender:", gender.toString());
        Log.v("----222------age:", age);
        Tracking.setLoginWithAccountID(accountId, level, serverId, roleName, gender, age);
    }

    /**
     * Forwards the values unchanged; they are logged only so the bridge call can be traced.
     */
    public static void setEconomySDK(String itemName, int amount, float price, int level) {
        Log.v("---333----itemName:", itemName);
        Log.v("---333----itemAmount:", amount + "");
        Log.v("---333----itemPrice:", price + "");
        Log.v("---333----level:", level + "");
        Tracking.setEconomy(itemName, amount, price, level);
    }

    /**
     * Maps questStatus to a Tracking.QuestStatus member: 0→a, 1→c, 2→f. Any other number keeps the
     * default a, so an unknown status such as 5 is reported as a.
     */
    public static void setQuestSDK(String questId, int questStatus, String questType, int level) {
        Tracking.QuestStatus status = Tracking.QuestStatus.a;
        if (questStatus == 0) {
            status = Tracking.QuestStatus.a;
        } else if (questStatus == 1) {
            status = Tracking.QuestStatus.c;
        } else if (questStatus == 2) {
            status = Tracking.QuestStatus.f;
        }

        Log.v("---444----questId:", questId);
        Log.v("---444----questStatus:", status.toString());
        Log.v("---444---questType:", questType);
        Log.v("---444----level:", level + "");

        Tracking.setQuest(questId, status, questType, level);
    }

    /**
     * Starts SDK init only when both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted.
     * Otherwise it asks for both and leaves init to onRequestPermissionsResult. The retry button
     * in showNormalDialog calls this method again.
     */
    private void initSdk() {
        state = INIT_STATE.initIng;
        // Orientation is set on Platform before Sdk.init is reached in either branch.
        Platform.getInstance().setIsLandScape(false);
        try {

            // A missing grant for either permission sends control to the request branch, and that
            // branch always asks for both.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else {

                // The notifiers must be registered before init so that the init, login and pay
                // callbacks have listeners when the SDK fires them.
                initQkNotifiers();
                Sdk.getInstance().init(this, quickSdkProductCode, quickSdkProductKey);
            }

        } catch (Exception e) {
            // If the permission check throws, the same request is issued, so init still ends up in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // Runs on every path, including the one where init is still waiting on the permission
        // dialog. In that case onCreate reaches the SDK before init does.
        Sdk.getInstance().onCreate(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; in initSdk's request that entry is READ_PHONE_STATE.
        // An empty result array counts as a denial and shows the dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initQkNotifiers();
            Sdk.getInstance().init(this, quickSdkProductCode, quickSdkProductKey);
        } else {
            showNormalDialog();
        }
    }

    //弹出确认框
    private void showNormalDialog() {
        // The dialog's two buttons are the only way forward after a denial: retry, which runs the
        // permission request again through initSdk, or quit the process.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("为确保正常游戏，需要同意游戏授权 ，是否继续 ");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Goes through mContext rather than this; both are the same activity while this
                // dialog's activity is the current one.
                mContext.initSdk();
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ends the process right away, so the game does not go on without the permissions.
                System.exit(0);
                finish();
            }
        });
        // 显示
        builder.show();
    }

    /**
     * Used when the platform offers no exit dialog of its own. The script is asked to show its
     * own, and the event name 'shwoGameExitDailog' must match the listener on the script side
     * exactly.
     */
    private void showGameExitDialog() {
        mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The payload is always the literal {} inside single quotes, so no escaping is
                // needed.
                String evalStr = "window.nativeGlobalEvent.emit('shwoGameExitDailog','" + "{}" + "');";
                Log.v("-shwoGameExitDailog :", evalStr);
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the static bridge methods can reach this instance
        // from the start of the engine's setup.
        mContext = this;
        super.onCreate(savedInstanceState);

        // DO OTHER INITIALIZATION BELOW
        if (!isTaskRoot()) { // 不是任务栈的根活动时不再初始化
            return;
        }

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //在onCreate中调用SDK的init方法，开始初始化。
        initSdk();
        // Display cutout settings exist only from API 28 (P). SHORT_EDGES lets the game draw into
        // the cutout area along the short screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //设置全面屏的适配模式
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    public void openFullScreenModel() {
    }


    /**
     * Registers one listener per SDK event on Platform through chained setters. Each listener that
     * reports to the script hops to the GL thread before calling evalString, because the script
     * engine runs there. Results are sent as events: initCB, loginCB, onLogout, onSwitchAccount
     * and payCB.
     */
    private void initQkNotifiers() {


        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.v("quick-sdk", "初始化成功");
                // The state is set before the GL hop, so a getSDKState call that runs afterwards
                // already sees init_success.
                mContext.state = INIT_STATE.init_success;
                mContext.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {

                        // Produces {"state":"init_success"}; the state name comes from the enum's
                        // toString.
                        String jsonStr = "{" + AppActivity.creatorJsonItem("state", mContext.state.toString(), true) + "}";
                        String evalStr = "window.nativeGlobalEvent.emit('initCB','" + jsonStr + "');";
                        Log.v("-initCB method:", evalStr);
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error, String message) {
                Log.v("quick-sdk", "初始化失败:" + error);
                // No event is emitted on failure; the script learns of init_fail only by calling
                // getSDKState.
                mContext.state = INIT_STATE.init_fail;
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(final UserInfo userInfo) {

                // A null userInfo emits nothing, so the script gets no loginCB for that callback.
                if (userInfo != null) {
                    Log.v("quick-sdk", "登陆成功\n\r" +
                            "UserID:  " + userInfo.getUID() + "\n\r" +
                            "UserName:  " + userInfo.getUserName());

                    mContext.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every item except the last passes isLast=false so that a comma
                            // follows it. For example, a uid of 42 ends the object with "uid":"42"
                            // and no trailing comma. Each value is escaped by creatorJsonItem, so
                            // quotes in a user name do not break the script string.
                            String jsonStr = "{"
                                    + AppActivity.creatorJsonItem("result", "success", false)
                                    + AppActivity.creatorJsonItem("token", userInfo.getToken(), false)
                                    + AppActivity.creatorJsonItem("name", userInfo.getUserName(), false)
                                    + AppActivity.creatorJsonItem("channel", userInfo.getChannelToken(), false)
                                    + AppActivity.creatorJsonItem("uid", userInfo.getUID(), true)
                                    + "}";


                            String evalStr = "window.nativeGlobalEvent.emit('loginCB','" + jsonStr + "');";
                            Log.v("-login method:", "loginCB");
                            try {
                                Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancel() {

                mContext.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Login cancel and login failure both use loginCB, told apart only by
                        // result: "cancle" or "failed". The script must match those exact strings.
                        String jsonStr = "{" + AppActivity.creatorJsonItem("result", "cancle",true)
                                + "}";
                        String evalStr = "window.nativeGlobalEvent.emit('loginCB','" + jsonStr + "');";
                        Log.v("-login method:", evalStr);
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error, String message) {
                Log.v("quick-sdk", "登陆失败:" + error);
                mContext.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsonStr = "{" + AppActivity.creatorJsonItem("result", "failed",true)
                                + "}";
                        String evalStr = "window.nativeGlobalEvent.emit('loginCB','" + jsonStr + "');";
                        Log.v("-login method:", evalStr);
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.v("quick-sdk", "注销成功");
                mContext.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The logout event carries an empty object.
                        String jsonStr = "{"
                                + "}";
                        String evalStr = "window.nativeGlobalEvent.emit('onLogout'," + "'" + jsonStr + "');";
                        Log.v("-onLogout method:", evalStr);
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error, String message) {
                // A logout failure is only logged; the script gets no event.
                Log.v("quick-sdk", "注销失败:" + error);

            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                if (userInfo != null) {
                    Log.v("quick-sdk", "切换账号成功\n\r" +
                            "UserID:  " + userInfo.getUID() + "\n\r" +
                            "UserName:  " + userInfo.getUserName());

                    mContext.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same fields as a successful login except result; switch-account
                            // failure and cancel send nothing to the script.
                            String jsonStr = "{"
                                    + AppActivity.creatorJsonItem("token", userInfo.getToken(), false)
                                    + AppActivity.creatorJsonItem("name", userInfo.getUserName(), false)
                                    + AppActivity.creatorJsonItem("channel", userInfo.getChannelToken(), false)
                                    + AppActivity.creatorJsonItem("uid", userInfo.getUID(), true)
                                    + "}";

                            String evalStr = "window.nativeGlobalEvent.emit('onSwitchAccount','" + jsonStr + "');";
                            Log.v("-login method:", "onSwitchAccount");
                            try {
                                Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }
            }

            @Override
            public void onFailed(String error, String message) {
                Log.v("quick-sdk", "切换账号失败:" + error);

            }

            @Override
            public void onCancel() {
                Log.v("quick-sdk", "取消切换账号");

            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.v("quick-sdk", "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                mContext.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // All three pay outcomes share payCB and differ only in code: "success",
                        // "cancle" or "failed". The order IDs given to these callbacks are logged
                        // but not sent to the script.
                        String jsonStr = "{" + AppActivity.creatorJsonItem("code", "success", true)
                                + "}";

                        String evalStr = "window.nativeGlobalEvent.emit('payCB','" + jsonStr + "');";
                        Log.v("-payCB method:", evalStr);
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString(evalStr);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.v("quick-sdk", "支付取消:pay failed,cpOrderID:" + cpOrderID);
                mContext.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsonStr = "{" + AppActivity.creatorJsonItem("code", "cancle", true)
                                + "}";
                        String evalStr = "window.nativeGlobalEvent.emit('payCB','"+ jsonStr +"');";
                        Log.v("-payCB method:", evalStr);
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onFailed(String cpOrderID, String error, String message) {
                Log.v("quick-sdk", "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + error);

                mContext.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsonStr = "{" + AppActivity.creatorJsonItem("code", "failed",true)
                                + "}";

                        String evalStr = "window.nativeGlobalEvent.emit('payCB','"+ jsonStr +"');";

                        Log.v("-payCB method:", evalStr);
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.v("quick-sdk", "退出成功：");
                // Exit success ends the process, so none of the lifecycle callbacks below run for
                // that shutdown.
                System.exit(0);
                finish();
            }

            @Override
            public void onFailed(String error, String message) {
                Log.v("quick-sdk", "退出失败：" + error);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then forwards the same event to the Sdk
        // singleton, which needs every transition reported.
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);

        // Starts the tracking heartbeat on a resume only after onStop has cleared isActive.
        // Because isActive starts true, the first resume after launch does not start it here.
        if (!isActive) {
            Tracking.startHeartBeat(mContext);
            isActive = true;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
        // isActive is cleared only when the app as a whole has left the foreground, so moving
        // between activities of this app does not restart the heartbeat on the next resume.
        if (!Tracking.isAppOnForeground()) {
            isActive = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests a 5/6/5 RGB surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }


    // 处理返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of the back key are consumed, so the default handling
        // never closes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Acting only on ACTION_UP means one press triggers exit once, not twice.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Runs on the UI thread because the login screen is shown from there. The result arrives later
     * through the LoginNotifier as loginCB.
     */
    public static void login() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(mContext);
            }
        });

    }

    /**
     * Expects a JSON object carrying every key read below. A missing key makes Gson's get return
     * null, and the following getAsString or getAsInt throws. Nothing here catches that, so the
     * exception reaches the caller and no payment starts.
     */
    public static void pay(String json) {
        Log.e("---pay jsonParam ", json);

        JsonParser jsonParser = new JsonParser();
        // Gson parses the text; a non-object value such as an array fails at getAsJsonObject.
        JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();

        // The role fields are read from the same keys that submitRoleInfo uses: serverID,
        // serverName, roleName, userId, roleLv, vipLv, createTime.
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(jsonObject.get("serverID").getAsString());
        roleInfo.setServerName(jsonObject.get("serverName").getAsString());
        roleInfo.setGameRoleName(jsonObject.get("roleName").getAsString());
        roleInfo.setGameRoleID(jsonObject.get("userId").getAsString());    //设置角色Id
        roleInfo.setGameUserLevel(jsonObject.get("roleLv").getAsString());    // 设置角色等级
        roleInfo.setVipLevel(jsonObject.get("vipLv").getAsString());      // 设置角色VIP等级
        roleInfo.setRoleCreateTime(jsonObject.get("createTime").getAsString());   //设置创角时间
        // Party name is fixed to "0" for payments instead of being read from the JSON.
        roleInfo.setPartyName("0");

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(jsonObject.get("orderId").getAsString());
        orderInfo.setGoodsName(jsonObject.get("goodsName").getAsString());
        orderInfo.setGoodsDesc(jsonObject.get("goodDesc").getAsString());
        orderInfo.setCount(jsonObject.get("count").getAsInt());
        // amount is read as a double and count as an int, so "amount":6 and "amount":6.0 both
        // work, and "count" must be a whole number.
        orderInfo.setAmount(jsonObject.get("amount").getAsDouble());
        orderInfo.setGoodsID(jsonObject.get("goodId").getAsString());
        orderInfo.setExtrasParams(jsonObject.get("extrasParams").getAsString());

        // The result is reported asynchronously through the PayNotifier as payCB.
        Payment.getInstance().pay(mContext, orderInfo, roleInfo);
    }

    public static void verifyStoragePermissions() {
        // LOLLIPOP is API 21, so the check runs only on API 22 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            verifyStoragePermissions(mContext);
        }
    }

    /**
     * Asks only when the write permission is missing; the read permission goes into the same
     * request. Any exception is printed and swallowed, so callers get no signal either way.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks through PackageManager against this app's package name. That gives the same answer
     * for static callers that have no activity at hand.
     */
    public static boolean checkPermissions(String permission) {
        PackageManager pm = mContext.getPackageManager();
        return PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(permission, mContext.getPackageName());
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId_2() {
        try {
            if (checkPermissions(Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String tmDevice = null;
                try {
                    // A SecurityException here is caught on its own, so control still reaches the
                    // ANDROID_ID fallback.
                    tmDevice = tm.getDeviceId();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                // tmDevice is still null when getDeviceId returned null or threw.
                if (tmDevice == null) {
                    tmDevice = Settings.Secure.getString(mContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }

                if (tmDevice != null) {
                    return tmDevice;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    /**
     * The ad id is delivered asynchronously as getGoogleAdIdCb, with the raw id as the payload and
     * no JSON wrapper. The lookup starts on the UI thread and the result is emitted on the GL
     * thread.
     */
    public static void getGoogleAdId() {
        Log.e("---getGoogleAdId start ", "");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The callback may arrive on another thread, so the emit inside it is posted
                    // to the GL thread again.
                    Adjust.getGoogleAdId(mContext, new OnDeviceIdsRead() {
                        @Override
                        public void onGoogleAdIdRead(String googleAdId) {
                            Log.e("--- googleAdIdJ:", String.valueOf(googleAdId));

                            mContext.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The id is put into the script string without escaping; a
                                    // null id becomes the text null.
                                    String evalStr = "window.nativeGlobalEvent.emit('getGoogleAdIdCb','" + googleAdId + "');";
                                    Log.v("---getGoogleAdIdCb cb:", evalStr);
                                    Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                                }
                            });
                        }
                    });


                } catch (Exception e) {
                    // If starting the lookup throws, the script still gets an answer, the fixed
                    // string 'unknown'. This emit runs on the UI thread where the exception was
                    // caught.
                    Log.v("---getGoogleAdIdCb  cb:", "window.nativeGlobalEvent.emit('getGoogleAdIdCb'," + "'unknown');");
                    Cocos2dxJavascriptJavaBridge.evalString("window.nativeGlobalEvent.emit('getGoogleAdIdCb'," + "'unknown');");
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Lets the script poll the init outcome at any time. For example, before any init callback it
     * emits {"state":"initIng"} as getStateCB.
     */
    public static void getSDKState() {
        mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                String jsonStr = "{"
                        +AppActivity.creatorJsonItem("state", mContext.state.toString(),true)
                        + "}";

                String evalStr = "window.nativeGlobalEvent.emit('getStateCB'," + "'" + jsonStr + "');";
                Log.v("-getSDKState method:", evalStr);
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The UI-thread task chooses the exit path. If the platform shows its own exit dialog,
     * Sdk.exit handles it and the ExitNotifier may end the process. Otherwise the script is asked
     * to show its own dialog.
     */
    public static void exit() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Platform.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(mContext);
                } else {
                    mContext.showGameExitDialog();
                }
            }
        });

        // Called on the caller's thread right after the task is posted. It does not wait for the
        // dialog or the user's choice.
        Tracking.exitSdk();
    }

    /**
     * Exits through the SDK directly, without checking isShowExitDialog. The script can use it
     * after its own exit dialog is confirmed.
     */
    public static void exitGame() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().exit(mContext);
            }
        });
    }

    /**
     * Reports the current role to the SDK. All keys read here, including partyName, partyId and
     * the boolean isNew, must be present, because a missing key makes get return null and the call
     * throws.
     */
    public static void submitRoleInfo(String json) {

        Log.d("submitRoleInfo ", "==========" + json);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(jsonObject.get("serverID").getAsString());
        roleInfo.setServerName(jsonObject.get("serverName").getAsString());
        roleInfo.setGameRoleName(jsonObject.get("roleName").getAsString());  //游戏角色名
        roleInfo.setGameRoleID(jsonObject.get("userId").getAsString());    //设置角色Id
        roleInfo.setGameUserLevel(jsonObject.get("roleLv").getAsString());    //游戏角色等级
        roleInfo.setVipLevel(jsonObject.get("vipLv").getAsString());      //角色VIP等级
        roleInfo.setRoleCreateTime(jsonObject.get("createTime").getAsString());   //创角时间
        roleInfo.setPartyName(jsonObject.get("partyName").getAsString());    //工会，帮派，家族等
        roleInfo.setPartyId(jsonObject.get("partyId").getAsString()); //工会ID
        //以下为可选字段
        roleInfo.setGameBalance("0");    //元宝
        // The optional role fields are all sent as the string "0", not read from the JSON.
        roleInfo.setGameRoleGender("0");    //性别
        roleInfo.setGameRolePower("0");     //游戏角色战力
        roleInfo.setPartyRoleId("0");    //部落、帮派等角色ID
        roleInfo.setPartyRoleName("0");    //部落、帮派等角色名
        roleInfo.setProfessionId("0");    //职业ID
        roleInfo.setProfession("0");      //职业名
        roleInfo.setFriendlist("0");    //好友关系列表
        // isNew must be a JSON boolean or a value Gson can read as one. It is passed to
        // setGameRoleInfo as the third argument.
        boolean isNew = jsonObject.get("isNew").getAsBoolean();
        User.getInstance().setGameRoleInfo(mContext, roleInfo, isNew);
    }

    /**
     * Calls the Extend plugin with function code 109 and four fields: userId, roleName, serverName
     * and vipLv. Parsing happens before the try, so malformed JSON throws to the caller, while a
     * missing key or a plugin error is only printed.
     */
    private static void customer(String json) {

        Log.d("submitRoleInfo ", "==========" + json);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
        try {
            if (Extend.getInstance().isFunctionSupported(109)) {
                Extend.getInstance().callPlugin(mContext, 109, jsonObject.get("userId").getAsString(), jsonObject.get("roleName").getAsString(), jsonObject.get("serverName").getAsString(), jsonObject.get("vipLv").getAsString());
            } else {
                Log.v("nonsupport ", "customer");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers the script with verifyRealNameCB and one of three codes. "1" carries the SDK's
     * result object as info, "-1" means the SDK reported failure, and "-2" means function 105 is
     * not supported. Null or empty success arguments emit nothing.
     */
    private static void verifyRealName() {
        final Activity mActivity = mContext;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(mActivity, 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... objs) {
                            // The first argument must be an org.json JSONObject; any other type
                            // throws ClassCastException, which the try block does not cover.
                            if (objs != null && objs.length > 0) {
                                final JSONObject jsonObject = (JSONObject) objs[0];
                                Log.d("json", "==========" + jsonObject.toString());
                                try {
                                    // 确认结果中包含所需字段，缺少时抛出异常
                                    String uid = jsonObject.getString("uid");
                                    int age = jsonObject.getInt("age");
                                    boolean realName = jsonObject.getBoolean("realName");
                                    boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                    String other = jsonObject.getString("other");
                                    mContext.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // info holds the whole result as a JSON string, not as
                                            // a nested object, so the script must parse it a
                                            // second time. For example, {"uid":"7"} becomes
                                            // "info":"{\"uid\":\"7\"}" before the escaping for the
                                            // script literal is added.
                                            String jsonStr = "{" + AppActivity.creatorJsonItem("code", "1", false)
                                                    + AppActivity.creatorJsonItem("info", jsonObject.toString(), true)
                                                    + "}";

                                            String evalStr = "window.nativeGlobalEvent.emit('verifyRealNameCB'," + "'" + jsonStr + "');";
                                            Log.v("-verifyRealNameCB ", evalStr);
                                            try {
                                                Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailed(Object... objs) {
                            mContext.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failure sends only the code, with no details from objs.
                                    String jsonStr = "{" + AppActivity.creatorJsonItem("code", "-1", true)
                                            + "}";
                                    String evalStr = "window.nativeGlobalEvent.emit('verifyRealNameCB'," + "'" + jsonStr + "');";
                                    Log.v("-verifyRealNameCB ", evalStr);
                                    try {
                                        Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    Log.v("nonsupport ", "verifyRealName");
                    mContext.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // "-2" is sent when the Extend function is unsupported, so the script
                            // can tell that case apart from an SDK failure.
                            String jsonStr = "{" + AppActivity.creatorJsonItem("code", "-2", true)
                                    + "}";
                            String evalStr = "window.nativeGlobalEvent.emit('verifyRealNameCB'," + "'" + jsonStr + "');";
                            Log.v("-verifyRealNameCB ", evalStr);
                            try {
                                Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns one "key":value member for hand-built JSON, followed by a comma unless isLast is
     * true. The key is not escaped, so keys must not contain quotes or backslashes. A null value
     * becomes the string "null" through String.valueOf.
     */
    public static String creatorJsonItem(String key, String value, Boolean isLast) {
        // the value is quoted for JSON, then escaped for the '...' script string that the item is emitted in
        value = JSONObject.quote(String.valueOf(value)).replace("\\", "\\\\").replace("'", "\\'");
        // Example: key name and value a\b. quote gives "a\\b", and doubling the backslashes gives
        // "a\\\\b". Inside the single-quoted script string that decodes back to "a\\b", which JSON
        // reads as a\b. A value O'Neil becomes "O\'Neil", which the script literal reads as
        // O'Neil.
        if(isLast){
            return "\""+key+"\":" + value;
        }else{
            return "\""+key+"\":" + value+",";
        }
    }

    /**
     * Writes the boolean unquoted, such as "ok":true, so the script receives a JSON boolean. A
     * null Boolean is written as null.
     */
    public static String creatorJsonItemBoolean(String key, Boolean value, Boolean isLast) {
        if(isLast){
            return "\""+key+"\":" +  value;
        }else{
            return "\""+key+"\":" +  value +",";
        }
    }


    /**
     * Opens the system package installer for an APK at an absolute path; a missing file is logged
     * and nothing else happens.
     */
    public static void installAPK(String saveFileName) {
        Log.e("---------installApk", "saveFileName:" + saveFileName);
        //需要安装的文件
        File file = new File(saveFileName);
//如果文件不存在
        if (!file.exists()) {
//文件不存在
            Log.e("---------installApk", "apkfile no exists");
            return;
        }

        //跳转到新版本安装页
        Intent intent = new Intent();
        // Needed because the installer is launched in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
//设置动作
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest under packageName
            // plus ".fileprovider". Otherwise getUriForFile throws.
            String authority = mContext.getPackageName() + ".fileprovider";
            data = FileProvider.getUriForFile(mContext, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        //把文件传进去
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Returns the root of external storage with a trailing separator, so callers can append a file
     * name directly.
     */
    public static String getSavePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * Reads a value from the SDK's AppConfig; the lookup itself is done entirely by AppConfig.
     */
    public static String getMetaDataString(String key) {
        return AppConfig.getInstance().getConfigValue(key);
    }

    /**
     * The constant names are sent to the script as they are, through toString, in initCB and
     * getStateCB, so renaming one changes what the script receives.
     */
    private enum INIT_STATE {
        initIng, init_fail, init_success;
    }


    /**
     * Starts true, and onStop sets it false only when the app leaves the foreground. onResume then
     * restarts the heartbeat once and sets it back to true.
     */
    private boolean isActive = true;
}
