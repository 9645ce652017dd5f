package com.obdaria.engfootballlw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

/**
 * A list preference whose dialog shows each entry with its image from the array that entryImages
 * names; a click stores that entry's value and closes the dialog.
 */
public class ImageListPreference extends ListPreference
{
	private final int[] mImages;

	public ImageListPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);
		TypedArray images = context.getResources().obtainTypedArray(
				attributes.getResourceId(R.styleable.ImageListPreference_entryImages, 0));
		mImages = new int[images.length()];
		for (int i = 0; i < mImages.length; i++)
		{
			mImages[i] = images.getResourceId(i, 0);
		}
		images.recycle();
		attributes.recycle();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		final int selected = findIndexOfValue(getValue());
		builder.setAdapter(new ArrayAdapter<CharSequence>(getContext(), R.layout.icon_listbox_preference, R.id.check, getEntries())
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View row = super.getView(position, convertView, parent);
				((ImageView) row.findViewById(R.id.image)).setImageResource(mImages[position]);
				((CheckedTextView) row.findViewById(R.id.check)).setChecked(position == selected);
				return row;
			}
		},
		new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String value = getEntryValues()[which].toString();
				if (callChangeListener(value))
				{
					setValue(value);
				}
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(null, null);
	}
}
