/*
 * Browses the file system, starting at FileUtils.getRootPath() and listing each directory through
 * GetFileListTask. The current directory is kept only as the text of textPath, which initData sets
 * and which onClick and onBackPressed read back. Tapping an entry opens a folder or a file, and a
 * long press offers file operations through FileUtils. The Home and Up buttons are enabled after
 * moving into a folder. A result with ACTIVITY_RESULT_OK relists the folder carried in its FILE
 * extra.
 */
package com.work.fileexplorer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

public class FileActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		AdapterView.OnItemLongClickListener {
	private ListView listView;
	private TextView textPath;
	private Button btnUp;
	private Button btnHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		initData(FileUtils.getRootPath());
		initListener();
	}

	private void initListener() {
		btnHome.setOnClickListener(this);
		btnUp.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// The first listing is the root, so both buttons start disabled.
		initButton(false);
	}

	private void initButton(boolean enabled) {
		btnHome.setEnabled(enabled);
		btnUp.setEnabled(enabled);
	}

	private void initData(String path) {
		textPath.setText(path);
		// A new task is built on each call because an AsyncTask instance can execute only once.
		new GetFileListTask(this, listView).execute(new String[] { path });
	}

	private void initView() {
		btnHome = (Button) findViewById(R.id.button_home);
		btnUp = (Button) findViewById(R.id.button_up);
		textPath = (TextView) findViewById(R.id.textView_path);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		File file = (File) parent.getItemAtPosition(position);
		// Unreadable entries are rejected before the type checks; an entry that is neither a
		// directory nor a file does nothing.
		if (!file.canRead()) {
			FileUtils.showNotice(this, getString(R.string.msg_no_open));
		} else if (file.isDirectory()) {
			initData(FileUtils.getFilePath(file));
			initButton(true);
		} else if (file.isFile()) {
			FileUtils.openFile(this, file);
		}

	}

	@Override
	public void onClick(View v) {
		// Because the path is read back from the label, the label must always match the listed
		// folder; initData sets both together.
		String currentPath = textPath.getText().toString();
		// At the root both buttons are disabled and the click is otherwise ignored.
		if (FileUtils.isRoot(currentPath)) {
			initButton(false);
		} else {
			switch (v.getId()) {
			case R.id.button_home:
				initData(FileUtils.getRootPath());
				initButton(false);
				break;
			case R.id.button_up:
				backUp(currentPath);
				break;

			default:
				break;
			}
		}
	}

	private void backUp(String currentPath) {
		String parent = new File(currentPath).getParent();
		// getParent gives null when there is no parent, for example "/", so the root is listed
		// instead; "/sdcard/Music" gives "/sdcard".
		if (TextUtils.isEmpty(parent)) {
			initData(FileUtils.getRootPath());
			initButton(false);
		} else {
			initData(parent);
		}
	}

	@Override
	public void onBackPressed() {
		String currentPath = textPath.getText().toString();
		// Back walks up one level per press and leaves the activity only from the root.
		if (!FileUtils.isRoot(currentPath)) {
			backUp(currentPath);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final File file = (File) parent.getItemAtPosition(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(file.getName());
		// The index of the tapped item in the file_operation array selects the case below, so the
		// order of that array must match cases 0 to 4.
		builder.setItems(R.array.file_operation,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							FileUtils.fileDelete(FileActivity.this, listView,
									file);
							break;
						case 1:
							FileUtils.fileMove(FileActivity.this, file);
							break;
						case 2:
							FileUtils.fileCopy(FileActivity.this, file);
							break;
						case 3:
							FileUtils.fileRename(FileActivity.this, listView,
									file);
							break;
						case 4:
							FileUtils.fileShowDetail(FileActivity.this, file);
							break;
						default:
							break;
						}
					}

				});
		builder.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}


	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only ACTIVITY_RESULT_OK is handled, and data is expected to carry a File under FILE; any
	    // other result code is ignored.
	    switch (resultCode) {
		case ACTIVITY_RESULT_OK:
			File file = (File) data.getExtras().get(FILE);
			initData(FileUtils.getFilePath(file));
			break;
			
		}
	}
}
