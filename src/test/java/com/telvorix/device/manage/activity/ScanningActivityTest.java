/*
 * Tests adding a camera from a QR label. label() renders text as a QR bitmap, and
 * ScanFragment.setStandInImage is handed that bitmap before add-menu entry 0 opens the scanner.
 * The scanned name and address then appear in the add form. The confirm screen is filled as in the
 * other add tests, and the camera must show up in the device list. The static image is reset to
 * null in end() so it does not reach later tests.
 */
package com.telvorix.device.manage.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvorix.device.manage.CameraSteps;
import com.telvorix.main.Steps;

import cn.hugo.android.scanner.ScanFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: add a camera by scanning its QR code: the scanned camera goes on to the add form. */
@RunWith(RobolectricTestRunner.class)
public class ScanningActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        ScanFragment.setStandInImage(null);
        CameraSteps.end(host);
    }

    /** The label a camera carries: a QR code of its address. */
    private static Bitmap label(String text) throws Exception {
        // Encodes the text into a 240×240 QR matrix; the loops below read its width and height
        // back from the matrix.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Pixels are stored row by row, so (x, y) goes to index y * width + x, with set
                // modules black and the rest white.
                pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }

    @Test
    public void addsTheScannedCamera() throws Exception {
        CameraSteps.signIn(host);
        CameraSteps.openModule(host, "devicemanage", DeviceManageActivity.class);
        // The label must be set before addMenu opens the scanner; its query parameters carry the
        // name, address and port that the form is then expected to show.
        ScanFragment.setStandInImage(label("http://cam.example/add?name=DS-2CD3T20&ip=127.0.0.2&port=8000"));
        CameraSteps.addMenu(host, 0);
        assertTrue("the scanned camera in the add form", host.runUntilShown(AddManuallyActivity.class, 10000));
        assertTrue(Steps.shows(host, "DS-2CD3T20", 1000) && Steps.shows(host, "127.0.0.2", 1000));
        Steps.tap(host, "下一步");
        assertTrue(host.runUntilShown(ConfirmActivity.class, 5000));
        ConfirmActivity confirm = (ConfirmActivity) host.current();
        confirm.findViewById(R.id.type).performClick();
        host.run(200);
        CameraSteps.tickInDialog(host, "客厅");
        CameraSteps.tapInDialog(host, "确定");
        confirm.findViewById(R.id.ip).performClick();
        host.run(200);
        CameraSteps.typeInDialog("admin");
        CameraSteps.tapInDialog(host, "保存");
        confirm.findViewById(R.id.port).performClick();
        host.run(200);
        CameraSteps.typeInDialog("qr-1122");
        CameraSteps.tapInDialog(host, "保存");
        Steps.tap(host, "保存");
        assertTrue("back at the device list", host.runUntilShown(DeviceManageActivity.class, 10000));
        ListView list = host.current().findViewById(R.id.deviceListView);
        // The row text is polled until the scanned camera appears as installed, within 10 s.
        assertTrue("the scanned camera listed", host.runUntil(a -> Steps.texts(list).contains("DS-2CD3T20【已安装】"), 10000));
    }
}
