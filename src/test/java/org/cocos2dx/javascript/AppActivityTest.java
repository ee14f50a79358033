/*
 * Robolectric tests of the game Activity as the JavaScript side sees it. Commands go in through
 * Launch.call, and replies are checked as the last script the Cocos2dxJavascriptJavaBridge
 * evaluated, or as Logcat lines grouped by tag. The static helpers ROLE, emitted, last, logs and
 * signIn are shared with PayTest. Account state stays in the UserAdapter singleton and in
 * VivoUnionSDK between calls, which is why signIn signs out first. The tests cover init and
 * permissions, login, logout and switch, role and real-name reports, exit, the Reyun calls, device
 * IDs, storage permissions and APK install.
 */
package org.cocos2dx.javascript;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.adjust.sdk.Adjust;
import com.pritelor.Platform;
import com.pritelor.apiadapter.vivo.ActivityAdapter;
import com.pritelor.apiadapter.vivo.UserAdapter;
import com.pritelor.notifier.ExitNotifier;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.File;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Role fields without braces, so callers splice them into a larger JSON object. userId becomes
     * the role ID vivo receives, and roleLv and vipLv the levels.
     */
    public static final String ROLE = "\"serverID\":\"1\",\"serverName\":\"S1\",\"roleName\":\"hero\",\"userId\":\"1001\",\"roleLv\":\"12\",\"vipLv\":\"2\",\"createTime\":\"1700000000\"";

    /**
     * The exact script expected for an event. json sits inside single quotes, so any quotes or
     * apostrophes in it must already be escaped, as in the o'neil and real-name tests.
     */
    public static String emitted(String event, String json) {
        return "window.nativeGlobalEvent.emit('" + event + "','" + json + "');";
    }

    public static String last() {
        List<String> evaluated = Cocos2dxJavascriptJavaBridge.evaluated;
        // The newest evaluated script, or null when there is none. Tests that assert null clear
        // the list first, because entries from earlier calls would otherwise still be there.
        return evaluated.isEmpty() ? null : evaluated.get(evaluated.size() - 1);
    }

    public static String logs(String tag) {
        // Every item logged under exactly this tag, joined by the list's toString, which is why
        // the tests use containsString rather than equality.
        return ShadowLog.getLogsForTag(tag).toString();
    }

    /** Starts the app, signs out whoever an earlier test left signed in, and signs in as the vivo account. */
    public static void signIn(String name, int age) throws Exception {
        Launch.start();
        // Signing out first empties UserAdapter's held user, so the login below is reported
        // through loginCB and not as an account switch.
        VivoUnionSDK.playerLogsOut();
        // A null name makes the login end as cancelled, and age 0 reads as unverified, as
        // closedLoginIsCancelled and realNameOfAnUnverifiedPlayer expect.
        VivoUnionSDK.playerAccount(name, age);
        Launch.call("login");
    }

    @Test
    public void startInitsTheSdkOnceThePermissionsAreGranted() {
        Launch.start();
        // Init reaches the game through initCB, and vivo is initialised with the manifest's
        // channel app id.
        assertEquals(emitted("initCB", "{\"state\":\"init_success\"}"), last());
        assertThat(logs("vivo"), containsString("initSdk appId=YOUR_VIVO_APP_ID"));
    }

    @Test
    public void sdkStateIsInitIngUntilInit() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // setupActivity grants nothing, so the state stays initIng until the phone-state
        // permission result arrives with request code 1.
        Launch.call("getSDKState");
        assertEquals(emitted("getStateCB", "{\"state\":\"initIng\"}"), last());
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Launch.call("getSDKState");
        assertEquals(emitted("getStateCB", "{\"state\":\"init_success\"}"), last());
    }

    @Test
    public void refusedPermissionsShowTheDialogWhoseOkAsksAgain() {
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // Denies both requested permissions, one result entry per requested permission.
        activity.onRequestPermissionsResult(1, first.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper tasks, so the click's effects have happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The permissions are asked for again as a new request object with the same permissions,
        // and no script reaches JS meanwhile.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertArrayEquals(first.requestedPermissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(last());
    }

    @Test
    public void loginAnswersTheVivoAccount() throws Exception {
        signIn("o'neil", 20);
        String uid = UserAdapter.getInstance().getUserInfo(null).getUID();
        // Everything is quoted literally with \Q and \E except the token, which is captured as
        // group 1. \1 then requires the channel value to equal it, since UserAdapter fills both
        // from one authToken. The apostrophe in o'neil arrives escaped for the single-quoted
        // script.
        assertTrue(last(), last().matches("\\Q" + emitted("loginCB", "{\"result\":\"success\",\"token\":\"\\E(.+)\\Q\",\"name\":\"o\\'neil\",\"channel\":\"\\E\\1\\Q\",\"uid\":\"" + uid + "\"}") + "\\E"));
        assertThat(logs("vivo"), containsString("openId=" + uid));
    }

    @Test
    public void closedLoginIsCancelled() throws Exception {
        signIn(null, 0);
        // vivo's cancel callback goes to the login notifier's onCancel, which reaches JS as result
        // cancle.
        assertEquals(emitted("loginCB", "{\"result\":\"cancle\"}"), last());
    }

    @Test
    public void vivoLogoutSignsOut() throws Exception {
        signIn("alice", 20);
        // A logout started on the vivo side still emits onLogout and clears the held user.
        VivoUnionSDK.playerLogsOut();
        assertEquals(emitted("onLogout", "{}"), last());
        assertNull(UserAdapter.getInstance().getUserInfo(null));
    }

    @Test
    public void signingInAsAnotherAccountSwitches() throws Exception {
        signIn("alice", 20);
        // A different account while alice is still held makes UserAdapter use the switch-account
        // notifier.
        VivoUnionSDK.playerAccount("bob", 0);
        Launch.call("login");
        assertThat(last(), containsString("emit('onSwitchAccount','{\"token\":"));
        assertThat(last(), containsString("\"name\":\"bob\""));
    }

    @Test
    public void roleReportFillsEmptyFieldsWithDefaults() throws Exception {
        Launch.start();
        // roleLv is emptied, and the report then carries 0 in the level slot. The list follows the
        // VivoRoleInfo argument order: ID, level, name, server ID, server name.
        Launch.call("submitRoleInfo {" + ROLE.replace("\"roleLv\":\"12\"", "\"roleLv\":\"\"") + ",\"partyName\":\"\",\"partyId\":\"0\",\"isNew\":true}");
        assertThat(logs("vivo"), containsString("reportRoleInfo [1001, 0, hero, 1, S1]"));
    }

    @Test
    public void realNameOfASignedInPlayer() throws Exception {
        signIn("alice", 20);
        Launch.call("verifyRealName");
        String info = "{\"uid\":\"" + UserAdapter.getInstance().getUserInfo(null).getUID() + "\",\"age\":20,\"realName\":true,\"resumeGame\":true,\"other\":\"\"}";
        // The info object is JSON nested as a string inside the reply's JSON, which itself sits in
        // a single-quoted script. Each of its quotes is therefore written as backslash, backslash,
        // quote.
        assertEquals(emitted("verifyRealNameCB", "{\"code\":\"1\",\"info\":\"" + info.replace("\"", "\\\\\"") + "\"}"), last());
    }

    @Test
    public void realNameOfAnUnverifiedPlayer() throws Exception {
        signIn("carol", 0);
        Launch.call("verifyRealName");
        // Age 0 gives realName false, while resumeGame stays true.
        assertThat(last(), containsString("\"age\":0,\"realName\":false,\"resumeGame\":true".replace("\"", "\\\\\"")));
    }

    @Test
    public void customerServiceIsNotSupported() throws Exception {
        Launch.start();
        // Cleared after start, so last() can only show a script the customer command emitted.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        Launch.call("customer {" + ROLE + "}");
        assertNull(last());
        // The tag includes its trailing space, because getLogsForTag matches tags exactly.
        assertThat(logs("nonsupport "), containsString("customer"));
    }

    @Test
    public void exitAsksTheGameForItsDialog() throws Exception {
        Launch.start();
        Launch.call("exit");
        // Exit asks JS to show the game's own dialog and also logs exitSdk under the Reyun tag.
        assertEquals(emitted("shwoGameExitDailog", "{}"), last());
        assertThat(logs("Reyun"), containsString("exitSdk"));
    }

    @Test
    public void backKeyExits() {
        // Releasing the back key through dispatchKeyEvent ends in the same script as the exit
        // command.
        Launch.start().get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(emitted("shwoGameExitDailog", "{}"), last());
    }

    @Test
    public void exitGameReachesTheExitNotifier() throws Exception {
        Launch.start();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but still needs to set a flag.
        final boolean[] exited = {false};
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                exited[0] = true;
            }

            @Override
            public void onFailed(String error, String message) {
            }
        });
        Launch.call("exitGame");
        assertTrue(exited[0]);
    }

    @Test
    public void channelTypeComesFromTheSettings() throws Exception {
        Launch.start();
        // channel_type is parsed to an int through AppConfig and comes back to JS as its text.
        assertEquals("15", Launch.call("getQuickChannelType"));
    }

    @Test
    public void reyunGetsTheValuesWithGenderAndQuestStatusMapped() throws Exception {
        Launch.start();
        // Arguments follow the command name, separated by spaces.
        Launch.call("initReyunSDK key1 ch1");
        Launch.call("setRegisterSDK acc1 guest 1 20 s1 hero");
        Launch.call("setLoginSDK acc1 5 s1 hero 2 20");
        Launch.call("setLoginSDK acc1 5 s1 hero 0 20");
        Launch.call("setEconomySDK gem 3 1.5 5");
        Launch.call("setQuestSDK q1 0 main 5");
        Launch.call("setQuestSDK q1 1 main 5");
        Launch.call("setQuestSDK q1 2 main 5");
        // Gender codes 1, 2 and 0 arrive as M, F and O, and quest statuses 0, 1 and 2 arrive as a,
        // c and f. The other arguments keep their text.
        String reyun = logs("Reyun");
        assertThat(reyun, containsString("initWithKeyAndChannelId [key1, ch1]"));
        assertThat(reyun, containsString("setRegisterWithAccountID [acc1, guest, M, 20, s1, hero]"));
        assertThat(reyun, containsString("setLoginWithAccountID [acc1, 5, s1, hero, F, 20]"));
        assertThat(reyun, containsString("setLoginWithAccountID [acc1, 5, s1, hero, O, 20]"));
        assertThat(reyun, containsString("setEconomy [gem, 3, 1.5, 5]"));
        assertThat(reyun, containsString("setQuest [q1, a, main, 5]"));
        assertThat(reyun, containsString("setQuest [q1, c, main, 5]"));
        assertThat(reyun, containsString("setQuest [q1, f, main, 5]"));
    }

    @Test
    public void heartbeatRestartsOnResumeAfterStop() {
        ActivityController<AppActivity> app = Launch.start();
        // There is no heartbeat after the first start; only the resume after a stop and restart
        // starts one.
        assertThat(logs("Reyun"), not(containsString("startHeartBeat")));
        app.pause().stop().restart().start().resume();
        assertThat(logs("Reyun"), containsString("startHeartBeat"));
        // Stop and restart are also logged under the channel.vivo tag.
        assertThat(logs("channel.vivo"), containsString("onStop"));
        assertThat(logs("channel.vivo"), containsString("onRestart"));
    }

    @Test
    public void resourceIdsResolveAfterTheActivityIsRecreated() {
        // The first activity is fully destroyed before a second one is created, and the file_paths
        // xml resource must still resolve to a non-zero id.
        Launch.start().pause().stop().destroy();
        Robolectric.setupActivity(AppActivity.class);
        assertNotEquals(0, ActivityAdapter.getResId("file_paths", "xml"));
    }

    @Test
    public void deviceIdFallsBackToTheAndroidIdWhenRefused() throws Exception {
        Launch.start();
        // The phone-state permission is withdrawn after start, so getDeviceId_2 has to answer from
        // the ANDROID_ID set next.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", Launch.call("getDeviceId_2"));
    }

    @Test
    public void googleAdIdReachesJs() throws Exception {
        Launch.start();
        final String[] adId = {null};
        // The lambda stores the id Adjust reports. The test reads it on the next lines, so it
        // relies on the callback having run by then.
        Adjust.getGoogleAdId(null, id -> adId[0] = id);
        Launch.call("getGoogleAdId");
        // The id is emitted as the payload itself, not wrapped in JSON.
        assertEquals(emitted("getGoogleAdIdCb", adId[0]), last());
    }

    @Test
    public void storagePermissionIsAskedWhenMissing() throws Exception {
        // No permissions are granted, so verifyStoragePermissions must request read and then write
        // external storage; assertArrayEquals checks the order too.
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        Launch.call("verifyStoragePermissions");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void installApkOpensTheInstallerForAnExistingFile() throws Exception {
        // Granted up front so the Activity starts without a permission request and the file can be
        // written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        File apk = new File(AppActivity.getSavePath(), "game.apk");
        Launch.call("installAPK " + apk);
        // The file does not exist yet, so nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(apk.createNewFile());
        Launch.call("installAPK " + apk);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data is a content URI from the app's FileProvider under its external path, not a
        // file URI.
        assertEquals("content://org.cocos2dx.javascript.fileprovider/external/game.apk", intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // Bit test: the read-URI grant must be among the intent's flags.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void metaDataStringReadsTheManifest() throws Exception {
        Launch.start();
        assertEquals("YOUR_VIVO_APP_ID", Launch.call("getMetaDataString channel_app_id"));
        // A missing key reads as an empty string, not null.
        assertEquals("", Launch.call("getMetaDataString missing"));
    }
}
