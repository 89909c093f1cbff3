/*
 * Downloads an HTML image from its URL on a background thread and installs it into the
 * ProxyDrawable given out by ScaledImageGetter. doInBackground downloads and decodes the image and
 * sizes it by applying ScreenUtils.dpToPx to its intrinsic width and height. onPostExecute gives
 * the placeholder the same sizing, makes the image its delegate and asks the owner's view to lay
 * out, redraw and measure again.
 */
package com.telvorix.egovtong.html;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.telvorix.util.ScreenUtils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图文混排，加载 HTML 图片
 * 
 */
@SuppressLint("NewApi")
public class ScaledDrawableTask extends AsyncTask<String, Void, Drawable> {
	final ScaledImageGetter owner;
	ProxyDrawable target;

	public ScaledDrawableTask(ScaledImageGetter owner, ProxyDrawable target) {
		this.owner = owner;
		this.target = target;
	}

	/**
	 * Each download gets its own HttpClient. The returned stream shuts that client's connection
	 * manager down when closed, and the catch blocks shut it down before rethrowing when the
	 * request itself fails.
	 */
	private InputStream download(String url) throws IOException {
		final HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		try {
			return new FilterInputStream(httpclient.execute(request).getEntity().getContent()) {
				@Override
				public void close() throws IOException {
					try {
						super.close();
					} finally {
						httpclient.getConnectionManager().shutdown();
					}
				}
			};
		} catch (IOException e) {
			httpclient.getConnectionManager().shutdown();
			throw e;
		} catch (RuntimeException e) {
			httpclient.getConnectionManager().shutdown();
			throw e;
		}
	}

	/**
	 * Any failure, including a null drawable from data that can't be decoded, is logged and
	 * becomes a null result; the finally block closes the stream and with it the client.
	 */
	public Drawable loadAndScale(String source) {
		InputStream in = null;
		try {
			in = download(source);
			Drawable drawable = Drawable.createFromStream(in, "src");
			drawable.setBounds(0, 0, 0 + ScreenUtils.dpToPx(owner.view.getContext(), drawable.getIntrinsicWidth()),
					0 + ScreenUtils.dpToPx(owner.view.getContext(), drawable.getIntrinsicHeight()));
			Log.d("tests", "get url : " + source + " , success");
			return drawable;
		} catch (Exception e) {
			Log.d("tests", "get url : " + source + " , fail");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
		return null;
	}

	@Override
	protected Drawable doInBackground(String... sources) {
		return loadAndScale(sources[0]);
	}

	@Override
	protected void onPostExecute(Drawable wrapper) {
		if (wrapper == null) {
			Log.d("test", "none result...+");
		} else {
			Log.i("tag", "tag" + wrapper.getIntrinsicHeight() + wrapper.getIntrinsicWidth());

			target.setBounds(0, 0, 0 + ScreenUtils.dpToPx(owner.view.getContext(), wrapper.getIntrinsicWidth()),
					0 + ScreenUtils.dpToPx(owner.view.getContext(), wrapper.getIntrinsicHeight()));
			target.delegate = wrapper;

			// The bounds changed after the text was laid out, so the view must lay out and redraw
			// again to show the image at its new size.
			owner.view.requestLayout();
			owner.view.invalidate();

			Log.d("Main", " " + wrapper.getIntrinsicHeight());
			owner.view.measure(owner.view.getMeasuredWidth(), owner.view.getMeasuredHeight());
		}
	}
}
