/*
 * Lets the user choose a destination folder for moving or copying the single File received under
 * the FILE extra, with TYPE 1 meaning move and 2 meaning copy. currentPath starts at the source's
 * parent and follows every folder tap and back press, and each change relists through
 * GetFileListTask. The left button runs the operation into currentPath, then returns that folder
 * with ACTIVITY_RESULT_OK and finishes. The right button finishes without a result, and the list
 * header creates a new entry in currentPath.
 */
package com.work.fileexplorer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileOperationActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * 1 = move, 2 = copy; any other value leaves the left button's text unchanged and makes it
	 * perform no file operation.
	 */
	private int type;
	private File file;
	private ListView listView;
	private Button btnLeft;
	private Button btnRight;
	/**
	 * Destination folder being browsed, which is also the folder returned to the caller.
	 */
	private String currentPath;
	private View headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operation);
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Creates the entry in whatever folder is currently shown, refreshing through the
				// same listView.
				FileUtils.createNewFileDir(FileOperationActivity.this,
						listView, currentPath);
			}
		});
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Both extras are required; a missing bundle or FILE extra throws here.
		file = (File) bundle.get(FILE);
		type = bundle.getInt(TYPE);
		// Starting in the source's own folder means an immediate confirm copies onto itself
		// (rejected) or moves in place (refused).
		currentPath = file.getParent();
		switch (type) {
		case 1:
			btnLeft.setText(getString(R.string.btn_move));
			break;
		case 2:
			btnLeft.setText(getString(R.string.btn_copy));
			break;
		default:
			break;
		}
		new GetFileListTask(this, listView)
				.execute(new String[] { file.getParent() });
	}

	private void initView() {
		headerView = LayoutInflater.from(this).inflate(R.layout.top_bar, null);
		listView = (ListView) findViewById(R.id.listView);
		btnLeft = (Button) findViewById(R.id.button_left);
		btnRight = (Button) findViewById(R.id.button_right);
		btnRight.setText(android.R.string.cancel);
		// The header is added before GetFileListTask sets the adapter.
		listView.addHeaderView(headerView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			switch (type) {
			case 1:
				fileMove();
				break;
			case 2:
				try {
					fileCopy();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, getString(R.string.msg_error_copy),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			// Runs after either operation, even after a failure notice, so the caller always
			// receives OK with currentPath and relists it.
			setResult();
			break;
		case R.id.button_right:
			finish();
			break;
		default:
			break;
		}
	}

	private void setResult() {
		Intent data = new Intent();
		data.putExtra(FILE, new File(currentPath));
		setResult(ACTIVITY_RESULT_OK, data);
		finish();
	}

	private void fileCopy() throws IOException {
		// The copy keeps the source name inside currentPath; FileOutputStream truncates an
		// existing file of that name.
		File target = new File(currentPath, file.getName());
		// Opening the source itself for output would empty it before it is read.
		if (target.getAbsoluteFile().equals(file.getAbsoluteFile())) {
			throw new IOException("copy onto itself: " + target);
		}
		FileInputStream fi = new FileInputStream(file.getAbsoluteFile());
		try {
			FileOutputStream fo = new FileOutputStream(target);
			try {
				// Data is copied in 8 KB chunks; the last read may return fewer bytes, and -1
				// marks the end.
				byte buffer[] = new byte[8192];
				int count;
				while ((count = fi.read(buffer)) != -1) {
					fo.write(buffer, 0, count);
				}
			} finally {
				fo.close();
			}
		} finally {
			fi.close();
		}
	}

	private void fileMove() {
		// Moving into the same folder is refused before renameTo is tried; renameTo signals
		// failure by returning false, not by throwing.
		if (file.getParent().equals(currentPath)
				|| !file.renameTo(new File(new File(currentPath), file.getName()))) {
			FileUtils.showNotice(this, this.getString(R.string.msg_error_move));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		File f = (File) parent.getItemAtPosition(position);
		// Only folders can be destinations, so tapping a readable file does nothing.
		if (!f.canRead()) {
			FileUtils.showNotice(this, getString(R.string.msg_no_open));
		} else if (f.isDirectory()) {
			// An absolute path keeps getParent working for back navigation.
			currentPath = f.getAbsolutePath();
			new GetFileListTask(this, listView)
					.execute(new String[] { currentPath });
		}
	}

	@Override
	public void onBackPressed() {
		// At the root, back shows a notice instead of leaving; only the right button exits.
		if (!FileUtils.isRoot(currentPath)) {
			backUp(currentPath);
		} else {
			Toast.makeText(this, getString(R.string.msg_is_root),
					Toast.LENGTH_SHORT).show();
		}

	}

	private void backUp(String path) {
		currentPath = new File(path).getParent();
		// getParent returns null for "/", and in that case the root path is listed.
		if (TextUtils.isEmpty(currentPath)) {
			new GetFileListTask(this, listView)
					.execute(new String[] { FileUtils.getRootPath() });
		} else {
			new GetFileListTask(this, listView)
					.execute(new String[] { currentPath });
		}
	}
}
