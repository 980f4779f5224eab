/*
 * Robolectric tests of two Wi-Fi views, each hosted by a plain Activity. WIFIConnectDialog must
 * refuse an empty password with a toast and stay open, then hand a typed password to its listener
 * and close. CollectionWiFiListAdapter must bind the SSID and password of each row. It must also
 * report cancel clicks with the WifiInfo the row currently shows, including after the row is
 * reused for another item.
 */
package com.jason.notes.modules.main.adapter;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jason.notes.R;
import com.jason.notes.model.WifiInfo;
import com.jason.notes.modules.main.activity.WIFIConnectDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WifiViewsTest {

    /**
     * Builds a WifiInfo with only the SSID and password that the adapter rows display.
     */
    private static WifiInfo wifi(String ssid, String password) {
        WifiInfo info = new WifiInfo();
        info.setSsid(ssid);
        info.setPassword(password);
        return info;
    }

    @Test
    public void connectDialogAsksForAPassword() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Collects what the listener receives, so the test can tell both whether and with what it
        // was called.
        final List<String> confirmed = new ArrayList<String>();
        WIFIConnectDialog dialog = new WIFIConnectDialog(activity, new WIFIConnectDialog.OnConnectDialogListener() {
            @Override
            public void onConfirm(String passwordText) {
                confirmed.add(passwordText);
            }
        });
        dialog.show();
        Button connect = (Button) dialog.findViewById(R.id.wifi_connect_btn);
        // No password typed yet: the dialog shows 请输入密码, stays showing and does not call
        // onConfirm.
        connect.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(confirmed.isEmpty());

        ((EditText) dialog.findViewById(R.id.wifi_password_et)).setText("12345678");
        connect.performClick();
        assertEquals(Arrays.asList("12345678"), confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowsShowWifiAndReportCancelForTheirItem() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CollectionWiFiListAdapter adapter = new CollectionWiFiListAdapter(activity, R.layout.item_collection_wifi,
                Arrays.asList(wifi("home", "12345678"), wifi("office", "87654321")));
        final List<String> cancelled = new ArrayList<String>();
        adapter.setOnCollectionWiFiListener(new CollectionWiFiListAdapter.OnCollectionWiFiListener() {
            @Override
            public void onDeleteClick(WifiInfo wifiInfo) {
                cancelled.add(wifiInfo.getSsid());
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        android.view.View row = adapter.getView(0, null, parent);
        assertEquals("home", ((TextView) row.findViewById(R.id.ssidNameTxt)).getText().toString());
        assertEquals("12345678", ((TextView) row.findViewById(R.id.passwordTxt)).getText().toString());
        row.findViewById(R.id.cancelButton).performClick();

        // Passing the first row back as convertView must return the same view rebound to the
        // second item. Its next cancel click then has to report office, not the home item it
        // showed before. The final list proves each click reported the item bound at that moment.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("office", ((TextView) row.findViewById(R.id.ssidNameTxt)).getText().toString());
        row.findViewById(R.id.cancelButton).performClick();
        assertEquals(Arrays.asList("home", "office"), cancelled);
    }
}
