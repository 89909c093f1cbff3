/*
 * AsyncTask that fills a ProxyDrawable placeholder, handed out by AssetFallbackImageGetter, with
 * an image decoded on a background thread. doInBackground decodes the bundled asset named
 * news_info_img and sets its bounds to its intrinsic dimensions. onPostExecute then runs on the
 * main thread, copies those bounds onto the placeholder and makes the decoded image the
 * placeholder's delegate. The requested source string appears only in log output.
 */
package com.telvorix.egovtong.html;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi")
public class AssetDrawableTask extends AsyncTask<String, Void, Drawable> {
	final AssetFallbackImageGetter owner;
	ProxyDrawable placeholder;

	public AssetDrawableTask(AssetFallbackImageGetter owner, ProxyDrawable placeholder) {
		this.owner = owner;
		this.placeholder = placeholder;
	}

	private InputStream download(String url) throws IOException {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);

		return httpclient.execute(request).getEntity().getContent();
	}

	/**
	 * Returns null instead of throwing when the asset can't be opened or decoded; closing in
	 * finally releases the asset stream even when decoding fails.
	 */
	public Drawable loadFromAssets(String source) {
		try {
			InputStream in = owner.context.getAssets().open("news_info_img");
			Drawable drawable;
			try {
				drawable = Drawable.createFromStream(in, "src");
			} finally {
				in.close();
			}
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			Log.d("tests", "get url : " + source + " , success");
			return drawable;
		} catch (Exception e) {
			Log.d("tests", "get url : " + source + " , fail");
		}
		return null;
	}

	@Override
	protected Drawable doInBackground(String... sources) {
		return loadFromAssets(sources[0]);
	}

	@Override
	protected void onPostExecute(Drawable wrapper) {
		// A null result leaves the placeholder with no delegate, so it keeps drawing nothing.
		if (wrapper == null) {
			Log.d("test", "none result...+");
		} else {
			Log.i("tag", "tag" + wrapper.getIntrinsicHeight() + wrapper.getIntrinsicWidth());

			placeholder.setBounds(0, 0, wrapper.getIntrinsicWidth(), wrapper.getIntrinsicHeight());
			placeholder.delegate = wrapper;

			Log.d("Main", " " + wrapper.getIntrinsicHeight());
		}
	}
}
