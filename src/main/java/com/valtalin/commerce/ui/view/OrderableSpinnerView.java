/*
 * A drop-down form field whose options come from a JSON array of strings in the message data.
 * Every constructor calls populate, which fills the item list, inflates the spinner layout,
 * attaches a simple list adapter and sets a white background. A malformed array is rethrown
 * unchecked, so the view cannot be built from bad data.
 */
package com.valtalin.commerce.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.valtalin.commerce.core.message.Message2;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderableSpinnerView extends FrameLayout implements Validatable {
	private Spinner spinner;
	/**
	 * Raw list of the option strings in message order; it is converted to an array when the
	 * adapter is built.
	 */
	private List items = new ArrayList();

	@SuppressLint("NewApi")
	public OrderableSpinnerView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes, Message2 fieldInfo) {
		super(context, attrs, defStyle, defStyleRes);
		try {
			populate(fieldInfo);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public OrderableSpinnerView(Context context, AttributeSet attrs,
			int defStyle, Message2 fieldInfo) {
		super(context, attrs, defStyle);
		try {
			populate(fieldInfo);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public OrderableSpinnerView(Context context, AttributeSet attrs,
			Message2 fieldInfo) {
		super(context, attrs);
		try {
			populate(fieldInfo);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public OrderableSpinnerView(Context context, Message2 fieldInfo) {
		super(context);
		try {
			populate(fieldInfo);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	private void populate(Message2 fieldInfo) throws JSONException {
		JSONArray array = new JSONArray(fieldInfo.getData());
		for (int i = 0; i < array.length(); i++) {
			this.items.add(array.getString(i));
		}
		inflate(getContext(), R.layout.cm_orderable_spinner_layout, this);
		spinner = (Spinner) findViewById(R.id.spinner1);
		// The adapter gets an array snapshot, so later additions to items would not show in the
		// spinner.
		spinner.setAdapter(new ArrayAdapter(getContext(),
				android.R.layout.simple_list_item_1, items.toArray(new String[0])));
		spinner.setBackgroundColor(Color.WHITE);
	}

	@Override
	public boolean validate() {
		// Always passes; a spinner choice is not checked.
		return true;
	}

	/**
	 * Returns the label of the current selection, one of the strings from the message.
	 */
	public String getSelectedText() {
		return spinner.getSelectedItem().toString();
	}
}
