/*
 * Shows a list of strings as plain TextViews, one per position, and uses the position as the item
 * id.
 */
package com.telvorix.main.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class TextListAdapter extends BaseAdapter
{
	private Context context = null;
	private List items = null;
	
	public TextListAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Every call builds a new TextView; each item has to be a CharSequence, or the cast below
		// throws ClassCastException.
		TextView text = new TextView(context);
		
		text.setText((CharSequence)items.get(position));
		
		return text;
	}
}
