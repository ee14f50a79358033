/*
 * Robolectric tests that place orders through the game's pay command and check what vivo is sent
 * and what the game is told. Each test signs in first. VivoUnionSDK.answerPay sets how the next
 * payment ends, unreported lists orders still waiting for a completion report, and the vivo and
 * quick-sdk log tags show the order fields. The expected payCB codes are failed with no answer,
 * success for answerPay(0, true), cancle for answerPay(-1, false), and failed plus an unreported
 * order for answerPay(-100, true).
 */
package com.vivo.unionsdk.open;

import static org.cocos2dx.javascript.AppActivityTest.ROLE;
import static org.cocos2dx.javascript.AppActivityTest.emitted;
import static org.cocos2dx.javascript.AppActivityTest.last;
import static org.cocos2dx.javascript.AppActivityTest.logs;
import static org.cocos2dx.javascript.AppActivityTest.signIn;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.vivo.unionsdk.open.VivoUnionSDK.answerPay;
import static com.vivo.unionsdk.open.VivoUnionSDK.unreported;

import com.pritelor.Payment;
import com.pritelor.apiadapter.vivo.UserAdapter;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The role fields plus an order with game ID cp-1 and amount 6.0, which Payment turns into
     * orderAmount=600.
     */
    private static final String PAY = "pay {" + ROLE + ",\"orderId\":\"cp-1\",\"goodsName\":\"60 gems\",\"goodDesc\":\"a pouch\",\"count\":1,\"amount\":6.0,\"goodId\":\"g60\",\"extrasParams\":\"x\"}";

    @Test
    public void unpaidOrderFails() throws Exception {
        signIn("alice", 20);
        Launch.call(PAY);
        assertEquals(emitted("payCB", "{\"code\":\"failed\"}"), last());
        assertTrue(unreported.isEmpty());
    }

    @Test
    public void paidOrderIsReportedComplete() throws Exception {
        signIn("alice", 20);
        answerPay(0, true);
        Launch.call(PAY);
        assertEquals(emitted("payCB", "{\"code\":\"success\"}"), last());
        assertTrue(unreported.isEmpty());
        String vivo = logs("vivo");
        assertThat(vivo, containsString("reportOrderComplete ["));
        assertThat(vivo, containsString("orderAmount=600"));
        assertThat(vivo, containsString("vipLevel=2, roleLevel=12, party=default"));
        assertThat(vivo, containsString("extUid=" + UserAdapter.getInstance().getUserInfo(null).getUID()));
        // (?s) lets .* run across log lines. \w+ captures the 32-character hex ID and stops at the
        // next separator.
        String sdkOrderID = vivo.replaceAll("(?s).*cpOrderNumber=(\\w+).*", "$1");
        // The quick-sdk line ties the generated ID to the game's own cp-1.
        assertThat(logs("quick-sdk"), containsString("sdkOrderID:" + sdkOrderID + ",cpOrderID:cp-1"));
    }

    @Test
    public void centsAreRoundedInTheAmountAndItsSignature() throws Exception {
        signIn("alice", 20);
        // 0.29 * 100 is 28.999999999999996 as a double. The test therefore checks that Payment
        // rounds to 29 instead of truncating to 28, both in the sent amount and in the signed
        // fields.
        Launch.call(PAY.replace("6.0", "0.29"));
        String vivo = logs("vivo");
        String sdkOrderID = vivo.replaceAll("(?s).*cpOrderNumber=(\\w+).*", "$1");
        Map<String, String> params = new HashMap<>();
        // Rebuilds the map Payment signs, using the manifest values and the ID read back from the
        // log, so the logged signature must come from exactly these fields.
        params.put("appId", "YOUR_VIVO_APP_ID");
        params.put("cpOrderNumber", sdkOrderID);
        params.put("extInfo", sdkOrderID);
        params.put("notifyUrl", "YOUR_PAY_CALLBACK_URL");
        params.put("orderAmount", "29");
        params.put("productDesc", "a pouch");
        params.put("productName", "60 gems");
        // The trailing comma keeps a longer amount such as 290 from matching.
        assertThat(vivo, containsString("orderAmount=29,"));
        assertThat(vivo, containsString("vivoSignature=" + Payment.vivoSignature(params, "YOUR_VIVO_APP_KEY")));
    }

    @Test
    public void cancelledOrder() throws Exception {
        signIn("alice", 20);
        answerPay(-1, false);
        Launch.call(PAY);
        assertEquals(emitted("payCB", "{\"code\":\"cancle\"}"), last());
    }

    @Test
    public void missedOrderIsReportedAtTheNextSignIn() throws Exception {
        signIn("alice", 20);
        answerPay(-100, true);
        Launch.call(PAY);
        assertEquals(emitted("payCB", "{\"code\":\"failed\"}"), last());
        // The ID of the order vivo left unreported; the next login's completion report must name
        // it.
        String transNo = unreported.get(0).getTransNo();
        Launch.call("login");
        assertThat(logs("vivo"), containsString("reportOrderComplete [" + transNo + "]"));
        assertTrue(unreported.isEmpty());
    }

    @Test
    public void signatureSkipsEmptyFieldsAndEndsWithTheKeysMd5() {
        Map<String, String> params = new HashMap<>();
        params.put("productName", "gems");
        params.put("appId", "A1");
        params.put("extInfo", "O1");
        params.put("cpOrderNumber", "O1");
        params.put("orderAmount", "100");
        // An empty value, so vivoSignature leaves out this field entirely, name and '=' included.
        params.put("notifyUrl", "");
        // md5("appId=A1&cpOrderNumber=O1&extInfo=O1&orderAmount=100&productName=gems&" + md5("K"))
        assertEquals("0d3aeb7b8e201f7d121fe3e999e7a215", Payment.vivoSignature(params, "K"));
    }
}
