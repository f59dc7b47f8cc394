/*
 * Robolectric tests of the charter-plate scan flow. Each scan opens home grid item 5, taps the
 * SystemActivity button that starts CaptureActivity, starts its camera preview and hands it one
 * synthetic NV21 frame holding a QR code. The tests then check the screen that the decode starts:
 * ScanningResult with ten labelled fields, or ScanningError. encode and shift build payloads that
 * QR_CODE_DECRYPT accepts, and UtilTest reuses them.
 */
package com.elvarel.acitivity;

import static com.elvarel.acitivity.Screens.click;
import static com.elvarel.acitivity.Screens.next;
import static com.elvarel.acitivity.Screens.open;
import static com.elvarel.acitivity.Screens.started;
import static com.elvarel.acitivity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
	private static final String KEY = "92345567890";

	/** The payload that QR_Decrypt turns back into text: QR_Decrypt's rules run backwards. */
	static String encode(String text) {
		StringBuilder groups = new StringBuilder();
		for (char c : text.toCharArray()) {
			// Each char becomes three base-85 digits offset by 32; for example 'A' (65) gives 65 /
			// 7225 = 0, 65 / 85 % 85 = 0 and 65 % 85 = 65, so the chars 32, 32 and 97 ("  a").
			// 85^3 exceeds 65535, so every char value fits.
			groups.append((char) (c / 7225 + 32)).append((char) (c / 85 % 85 + 32)).append((char) (c % 85 + 32));
		}
		// Only the groups are shifted; the four-char prefix is sent as it stands.
		return "KYBC" + shift(groups.toString());
	}

	/** Adds the key's digit for each position, as the payload carries it. */
	static String shift(String groups) {
		StringBuilder payload = new StringBuilder();
		for (int i = 0; i < groups.length(); i++) {
			// The 11-digit key cycles independently of the 3-char groups, so for "  a" the shifts
			// are 9, 2 and 3, giving the chars 41, 34 and 100.
			payload.append((char) (groups.charAt(i) + KEY.charAt(i % KEY.length()) - '0'));
		}
		return payload.toString();
	}

	/** A 640x480 NV21 preview frame whose Y plane shows the text as a QR code. */
	private static byte[] frame(String text) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
		// NV21 is a full-size Y plane (640 * 480 bytes) followed by interleaved chroma at a
		// quarter of the resolution, 1.5 bytes per pixel in all.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		// 128 is neutral chroma; the loop below overwrites only the Y plane.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				// The 400x400 code is centred: 120 + 400 + 120 = 640 wide and 40 + 400 + 40 = 480
				// high. Every other pixel is light, which gives the code a quiet zone.
				boolean dark = x >= 120 && x < 520 && y >= 40 && y < 440 && code.get(x - 120, y - 40);
				frame[y * 640 + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}

	/**
	 * Returns the capture screen once it has decoded a frame and is finishing, so the caller can
	 * read the screen it started.
	 */
	private static CaptureActivity scan(String text) throws Exception {
		SystemActivity system = open(5, SystemActivity.class);
		click(system, R.id.btn_baoche_shibie);
		CaptureActivity capture = next(system, CaptureActivity.class);
		FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		// The fake holder does not call its callbacks by itself, so surfaceCreated is fired here
		// on every registered callback before any frame is sent.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The frame is delivered only after this check confirms that the preview has started.
		assertTrue(shadowOf(capture.camera).isPreviewing());
		shadowOf(capture.camera).invokePreviewCallback(frame(text));
		assertTrue(capture.isFinishing());
		return capture;
	}

	@Test
	public void charterCodeShowsItsTenFields() throws Exception {
		String[] fields = { "BC20140001", "武汉", "宜昌", "0001", "鄂A12345", "武汉长江客运有限公司", "王建国", "赵签发", "荆州",
				"2014-02-20" };
		// The ten fields are joined with commas into one payload, which must lead to
		// ScanningResult.
		ScanningResult result = next(scan(encode(String.join(",", fields))), ScanningResult.class);
		int[] views = { R.id.baoche_ewmbm, R.id.baoche_qsz, R.id.baoche_zdz, R.id.baoche_bzpsxh, R.id.baoche_cph,
				R.id.baoche_ysqy, R.id.baoche_jsyxm, R.id.baoche_yyqfr, R.id.baoche_zytjz, R.id.baoche_yxq };
		String[] labels = { "二维码编码：", "起始站：", "终点站：", "标志牌序号：", "车牌号：", "运输企业：", "驾驶员：", "负责人：", "主要停靠站：",
				"有效期：" };
		for (int i = 0; i < views.length; i++) {
			// Views and labels follow the field order, so each view shows its label followed by
			// the matching field.
			assertEquals(labels[i] + fields[i], text(result, views[i]));
		}
		// Both the rescan button and the return button must start CaptureActivity again.
		click(result, R.id.chongxinsaomao);
		started(result, CaptureActivity.class);
		click(result, R.id.Button_baoche_sm_return);
		started(result, CaptureActivity.class);
	}

	@Test
	public void foreignCodesEndOnTheErrorScreen() throws Exception {
		// Unencoded text that merely contains the prefix word is rejected.
		next(scan("http://example.com/KYBC"), ScanningError.class);
		// A correctly encoded payload with only three of the ten fields also ends on the error
		// screen.
		next(scan(encode("BC20140001,武汉,宜昌")), ScanningError.class);
	}
}
