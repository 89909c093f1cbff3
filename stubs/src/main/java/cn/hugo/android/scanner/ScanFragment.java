// Stand-in for the QR scanner module's ScanFragment: a small working scanner. It shows the back
// camera's preview with a viewfinder frame, decodes preview frames with zxing's MultiFormatReader
// on a worker thread, and hands the first decoded text to its ScanListener (onScanResult, on the
// main thread; scanning then stops until the fragment resumes again). If the camera cannot be
// opened, the listener's onCameraError is called.
//
// For runs without a camera, the run can give the picture to scan instead: setStandInImage(bitmap)
// or the system property scanner.standin.image (path of an image file). The fragment then decodes
// that picture, without opening the camera, when it resumes.
package cn.hugo.android.scanner;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ScanFragment extends Fragment implements SurfaceHolder.Callback {

	private static final String TAG = "ScanFragment";

	private static volatile Bitmap standInImage;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ScanListener listener;
	private SurfaceView surfaceView;
	private boolean hasSurface;
	private Camera camera;
	private boolean previewing;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/** Counts resumes, so that a result of an earlier resume is dropped. */
	private int session;
	private boolean delivered;

	public ScanFragment() {
	}

	public ScanFragment(ScanListener listener) {
		this.listener = listener;
	}

	/** Gives the picture the next resumed fragments scan instead of the camera (null: camera). */
	public static void setStandInImage(Bitmap image) {
		standInImage = image;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		surfaceView = new SurfaceView(getActivity());
		root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(new FinderView(getActivity()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		surfaceView.getHolder().addCallback(this);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		session++;
		delivered = false;
		decodeThread = new HandlerThread("scan-decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		final Bitmap image = standInPicture();
		if (image != null) {
			final int mySession = session;
			decodeHandler.post(new Runnable() {
				@Override
				public void run() {
					String text = decode(image);
					if (text == null) {
						Log.w(TAG, "stand-in picture holds no code that can be read");
					} else {
						deliver(mySession, text);
					}
				}
			});
			return;
		}
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			Log.w(TAG, "camera cannot be opened", e);
			camera = null;
		}
		if (camera == null) {
			if (listener != null) {
				listener.onCameraError();
			}
			return;
		}
		if (hasSurface) {
			startPreview(surfaceView.getHolder());
		}
	}

	@Override
	public void onPause() {
		session++;
		stopCamera();
		if (decodeThread != null) {
			decodeThread.quit();
			decodeThread = null;
			decodeHandler = null;
		}
		super.onPause();
	}

	private static Bitmap standInPicture() {
		Bitmap image = standInImage;
		if (image == null) {
			String path = System.getProperty("scanner.standin.image");
			if (path != null && path.length() > 0) {
				image = BitmapFactory.decodeFile(path);
				if (image == null) {
					Log.w(TAG, "scanner.standin.image cannot be read: " + path);
				}
			}
		}
		return image;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null && !previewing) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			Camera.Parameters parameters = camera.getParameters();
			List<String> modes = parameters.getSupportedFocusModes();
			if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "camera parameters not set", e);
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			previewing = true;
			requestFrame();
		} catch (Exception e) {
			Log.w(TAG, "camera preview cannot start", e);
			stopCamera();
			if (listener != null) {
				listener.onCameraError();
			}
		}
	}

	private void stopCamera() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
			if (previewing) {
				camera.stopPreview();
			}
			camera.release();
			camera = null;
		}
		previewing = false;
	}

	private void requestFrame() {
		if (camera == null || !previewing || delivered) {
			return;
		}
		final int mySession = session;
		camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(final byte[] data, Camera frameCamera) {
				if (data == null || frameCamera == null || decodeHandler == null || mySession != session) {
					return;
				}
				Camera.Size size = frameCamera.getParameters().getPreviewSize();
				final int width = size.width;
				final int height = size.height;
				decodeHandler.post(new Runnable() {
					@Override
					public void run() {
						String text = null;
						if (data.length >= width * height) {
							text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
						}
						if (text != null) {
							deliver(mySession, text);
						} else {
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									if (mySession == session) {
										requestFrame();
									}
								}
							});
						}
					}
				});
			}
		});
	}

	private void deliver(final int mySession, final String text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mySession != session || delivered) {
					return;
				}
				delivered = true;
				if (camera != null && previewing) {
					camera.setOneShotPreviewCallback(null);
					camera.stopPreview();
					previewing = false;
				}
				if (listener != null) {
					listener.onScanResult(text);
				}
			}
		});
	}

	/** The text of the code in a picture, or null. */
	static String decode(Bitmap image) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = new int[width * height];
		image.getPixels(pixels, 0, width, 0, 0, width, height);
		return decode(new RGBLuminanceSource(width, height, pixels));
	}

	/** The text of the code in a luminance source, or null. */
	static String decode(LuminanceSource source) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);
		BinaryBitmap[] tries = new BinaryBitmap[] { new BinaryBitmap(new HybridBinarizer(source)),
				new BinaryBitmap(new GlobalHistogramBinarizer(source)) };
		for (BinaryBitmap bitmap : tries) {
			try {
				Result result = reader.decodeWithState(bitmap);
				return result.getText();
			} catch (ReaderException e) {
				// not found with this binarizer
			} finally {
				reader.reset();
			}
		}
		return null;
	}

	/** Dims the preview outside a centred square where the code should be. */
	private static final class FinderView extends View {
		private final Paint mask = new Paint();
		private final Paint frame = new Paint();

		FinderView(android.content.Context context) {
			super(context);
			mask.setColor(Color.argb(0x60, 0, 0, 0));
			frame.setColor(Color.GREEN);
			frame.setStyle(Paint.Style.STROKE);
			frame.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int w = getWidth();
			int h = getHeight();
			int side = Math.min(w, h) * 5 / 8;
			Rect r = new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
			canvas.drawRect(0, 0, w, r.top, mask);
			canvas.drawRect(0, r.top, r.left, r.bottom, mask);
			canvas.drawRect(r.right, r.top, w, r.bottom, mask);
			canvas.drawRect(0, r.bottom, w, h, mask);
			canvas.drawRect(r, frame);
		}
	}
}
