/*
 * Scans a charter QR code: shows the camera preview on preview_view and decodes each preview
 * frame (NV21) as a QR code with ZXing. The code's text goes through QR_CODE_DECRYPT; plain text
 * of Baoche's ten comma-separated fields opens ScanningResult with them, anything else
 * ScanningError. Either way the scanner closes.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elvarel.bean.Baoche;
import com.elvarel.util.QR_CODE_DECRYPT;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	Camera camera;
	private boolean hasSurface = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanning);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			openCamera(holder);
		} else {
			// The preview can only be shown once the surface exists.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void openCamera(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text;
		try {
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
		} catch (ReaderException e) {
			return; // no QR code in this frame: wait for the next one
		}
		camera.setPreviewCallback(null);
		// XXXX1 and XXXX2, QR_Decrypt's errors, hold one field, as does any foreign text.
		String[] fields = new QR_CODE_DECRYPT().QR_Decrypt(text).split(",", -1);
		Intent intent = new Intent();
		if (fields.length == 10) {
			Baoche baoche = new Baoche();
			baoche.baoche_ewmbm = fields[0];
			baoche.baoche_qsz = fields[1];
			baoche.baoche_zdz = fields[2];
			baoche.baoche_bzpsxh = fields[3];
			baoche.baoche_cph = fields[4];
			baoche.baoche_ysqy = fields[5];
			baoche.baoche_jsyxm = fields[6];
			baoche.baoche_yyqfr = fields[7];
			baoche.baoche_zytjz = fields[8];
			baoche.baoche_yxq = fields[9];
			intent.setClass(this, ScanningResult.class);
			intent.putExtra("baoche", baoche);
		} else {
			intent.setClass(this, ScanningError.class);
		}
		startActivity(intent);
		finish();
	}
}
