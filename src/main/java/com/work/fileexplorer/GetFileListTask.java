/*
 * Lists a folder's entries on a background thread, shows a non-cancelable progress dialog until
 * the result arrives, then puts the entries into the ListView through a new FileAdatper.
 */
package com.work.fileexplorer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import java.io.File;

public class GetFileListTask extends AsyncTask<String, String, File[]> {
	private Context context;
	private ListView listView;
	private FileAdatper adatper;
	private ProgressDialog pd;

	public GetFileListTask(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
		this.pd = new ProgressDialog(this.context);
		this.pd.setMessage(context.getString(R.string.msg_processing));
		this.pd.setCancelable(false);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.pd.show();
	}

	@Override
	protected File[] doInBackground(String... params) {
		// listFiles returns null when the path is not a readable folder, and that null is passed
		// to FileAdatper.
		return new File(params[0]).listFiles();
	}

	@Override
	protected void onPostExecute(File[] result) {
		super.onPostExecute(result);
		adatper = new FileAdatper(context, result);
		listView.setAdapter(adatper);
		pd.cancel();
	}

}
