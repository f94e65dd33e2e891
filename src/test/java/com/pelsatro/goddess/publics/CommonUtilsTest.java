/*
 * Checks helpers on the application object, plus the static text and device checks, on the app
 * Robolectric builds from the manifest. Reports are read back from the captured log and preference
 * writes from the default shared preferences. Device state is set through the telephony and Build
 * shadows.
 */
package com.pelsatro.goddess.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.pelsatro.goddess.TestSupport;
import com.pelsatro.goddess.live.bean.Parent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private TVApplication app;

    @Before
    public void setUp() {
        app = (TVApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void reportsCarryPackageAndVersionName() {
        app.reportErrorCode(TestSupport.bean("{'code':7,'dataCode':'d'}", Parent.class));
        app.reportErrorInfo("boom");
        List<String> messages = new ArrayList<>();
        // Both reports are expected under one log tag, in order, each with the code text, package
        // and version in a fixed format. The code report joins code and dataCode with a comma.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            messages.add(item.msg);
        }
        assertEquals(Arrays.asList("错误代码:7，d,包名:com.oneyue.ml,版本:1.0.0",
                "错误代码:boom,包名:com.oneyue.ml,版本:1.0.0"), messages);
    }

    @Test
    public void blockedSourcesAndPostJson() {
        // The blocked check matches whole names: banana is blocked, bananas is not.
        assertTrue(app.isBlockedSource("banana"));
        assertFalse(app.isBlockedSource("bananas"));
        app.savePostJson("{'a':1}");
        assertEquals("{'a':1}",
                PreferenceManager.getDefaultSharedPreferences(app).getString("post_json", null));
    }

    @Test
    public void textChecks() {
        // A URL anywhere in the text counts, but only with the http and https schemes. Empty and
        // null give false instead of throwing.
        assertTrue(CommonUtils.isUrl("see https://a"));
        assertTrue(CommonUtils.isUrl("http://a"));
        assertFalse(CommonUtils.isUrl("ftp://a"));
        assertFalse(CommonUtils.isUrl(""));
        assertFalse(CommonUtils.isUrl(null));
        // extractNumber returns the first run of digits, 12 from ch12-34, and null when the text
        // has no digits.
        assertEquals("12", CommonUtils.extractNumber("ch12-34"));
        assertNull(CommonUtils.extractNumber("ch"));
        assertTrue(CommonUtils.isNumeric("0123"));
        assertFalse(CommonUtils.isNumeric("12a"));
        assertTrue(CommonUtils.containsLetters("1a2"));
        assertFalse(CommonUtils.containsLetters("1.2"));
        // stripVersionPrefix drops a leading v of either case and the dots: V1.2.3 gives 123 and
        // v1.0 gives 10.
        assertEquals("123", CommonUtils.stripVersionPrefix("V1.2.3"));
        assertEquals("10", CommonUtils.stripVersionPrefix("v1.0"));
    }

    @Test
    public void deviceChecks() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // A device with phone type none counts as a tablet; switching to GSM makes it not a
        // tablet.
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        assertTrue(CommonUtils.isTablet(app));
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        assertFalse(CommonUtils.isTablet(app));
        assertFalse(CommonUtils.isXiaomi());
        // The manufacturer is set in mixed case and still expected to match.
        ShadowBuild.setManufacturer("XiaoMi");
        assertTrue(CommonUtils.isXiaomi());
        assertFalse(CommonUtils.isHdmiConnected());
    }
}
