/*
 * Shows File entries in a ListView through the item_file row layout, each row with a folder icon
 * or a generic file icon, chosen by isDirectory, and the file's name.
 */
package com.work.fileexplorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class FileAdatper extends ArrayAdapter<File> {

	public FileAdatper(Context context, File[] files) {
		// listFiles gives null for a folder that cannot be listed; it is shown as empty.
		super(context, R.layout.item_file, files == null ? new File[0] : files);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the inflated layout, so only the icon and the name are set
		// again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_file, parent, false);
		}
		File file = getItem(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		imageView.setImageResource(file.isDirectory() ? R.drawable.myfiles_folder_personal
				: R.drawable.myfiles_file_etc);
		TextView textView = (TextView) convertView.findViewById(R.id.textView);
		textView.setText(file.getName());
		return convertView;
	}
}
