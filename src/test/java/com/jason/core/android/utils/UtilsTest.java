/*
 * Checks the core utility helpers under Robolectric: date parsing and formatting, MD5 and size
 * strings, JSON node checks, class resource paths and reading the phone number.
 */
package com.jason.core.android.utils;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void dateTimeFormat() {
        // The pattern has no seconds, so formatting back adds ":00".
        Calendar calendar = DateTimeFormat.parseDate("2026-12-12 09:05", DateTimeFormat.lineFormat_yyyymmddhhmm);
        assertEquals(5, calendar.get(Calendar.MINUTE));
        assertEquals("2026-12-12 09:05:00", DateTimeFormat.formatDateTime(calendar.getTime()));
        // Text that does not match the pattern yields null rather than an exception.
        assertNull(DateTimeFormat.parseDate("12/12/2026", DateTimeFormat.lineFormat_yyyymmddhhmm));
        Date date = DateTimeFormat.parseDate("2026-12-12");
        assertEquals("2026-12-12", DateTimeFormat.formatDate(date));
        assertEquals("2026年12月12日", DateTimeFormat.getStringByFormat(date, "yyyy年MM月dd日"));
        assertNull(DateTimeFormat.parseDateTime("not a date"));
    }

    @Test
    public void md5AndFileSizes() {
        // The digest is 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigitalUtils.md5("abc"));
        assertEquals("1023B", FileSizeFormat.getByteString(1023));
        assertEquals("1KB", FileSizeFormat.getByteString(1024));
        // 1048575 bytes is 1023.999 KB and prints as 1023KB, so KB values are cut to whole
        // numbers, not rounded.
        assertEquals("1023KB", FileSizeFormat.getByteString(1024 * 1024 - 1));
        assertEquals("1.00MB", FileSizeFormat.getByteString(1024 * 1024));
        // 1101824 bytes divided by 1048576 is about 1.0508, shown with two decimals as 1.05MB;
        // getMbSize below gives the same format without a unit.
        assertEquals("1.05MB", FileSizeFormat.getByteString(1024 * 1024 + 52 * 1024));
        assertEquals("1.50", FileSizeFormat.getMbSize(1024 * 1024 * 3 / 2));
    }

    @Test
    public void jsonNodes() throws Exception {
        // A JSON null and an empty string fail validateNode, while the text "null" and the number
        // 0 pass; isNotEmpty on its own rejects the text "null".
        JSONObject node = new JSONObject("{\"a\":\"x\",\"b\":null,\"c\":\"\",\"d\":\"null\",\"e\":0}");
        assertTrue(JsonUtils.validateNode(node, "a"));
        assertFalse(JsonUtils.validateNode(node, "b"));
        assertFalse(JsonUtils.validateNode(node, "c"));
        assertTrue(JsonUtils.validateNode(node, "d"));
        assertTrue(JsonUtils.validateNode(node, "e"));
        assertFalse(JsonUtils.validateNode(node, "missing"));
        assertFalse(JsonUtils.isNotEmpty("null"));
        assertTrue(JsonUtils.isNotEmpty("x"));
        assertTrue(JsonUtils.isEmptyJson(null));
    }

    @Test
    public void resourceUriAndPhoneNumber() {
        assertEquals("java/lang/x.txt", ResourceUtils.getResourceUri(String.class, "x.txt"));
        Context context = RuntimeEnvironment.getApplication();
        // The permission is granted before the shadow number is set so that getPhoneNumber can
        // read it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
        assertEquals("13800138000", TelephonyUtils.getPhoneNumber(context));
    }
}
