/*
 * Static helpers behind the file browser's actions: they give the external storage root, show
 * notice and detail dialogs, open a file with a view intent typed by its extension, and delete,
 * rename or create folders. After a delete, rename or create, a GetFileListTask run with the
 * ListView and the affected folder lists that folder again. Move and copy are handed to
 * FileOperationActivity through startActivityForResult.
 */
package com.work.fileexplorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class FileUtils {

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getFilePath(File file) {
		return file.getAbsolutePath();
	}

	/**
	 * Plain string comparison, so a path with a trailing slash or another spelling of the same
	 * folder does not count as the root.
	 */
	public static boolean isRoot(String path) {
		return getRootPath().equals(path);
	}

	public static void showNotice(Context context, String message) {
		new AlertDialog.Builder(context).setTitle(R.string.msg_notice)
				.setMessage(message).setPositiveButton(android.R.string.ok, null)
				.show();
	}

	public static void openFile(Context context, File file) {
		String name = file.getName();
		// The extension is the text after the last dot, lowercased; a name with no dot uses the
		// whole name, so "README" looks up "readme", and an unknown extension gives a null type.
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type);
		context.startActivity(intent);
	}

	public static void fileDelete(Context context, ListView listView, File file) {
		delete(file);
		new GetFileListTask(context, listView).execute(new String[] { file.getParent() });
	}

	/**
	 * Depth first, so children go before their folder, since File.delete does not remove a folder
	 * that still has entries; a plain file gives null from listFiles, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		file.delete();
	}

	public static void fileMove(Activity activity, File file) {
		startOperation(activity, file, 1);
	}

	public static void fileCopy(Activity activity, File file) {
		startOperation(activity, file, 2);
	}

	/**
	 * Opens FileOperationActivity to pick the destination; TYPE 1 moves, 2 copies.
	 */
	private static void startOperation(Activity activity, File file, int type) {
		Intent intent = new Intent(activity, FileOperationActivity.class);
		intent.putExtra(BaseActivity.FILE, file);
		intent.putExtra(BaseActivity.TYPE, type);
		// The type is also the request code, so the returned result carries 1 for a move and 2 for
		// a copy.
		activity.startActivityForResult(intent, type);
	}

	public static void fileRename(Context context, ListView listView, File file) {
		askName(context, listView, file.getParentFile(), file);
	}

	public static void createNewFileDir(Context context, ListView listView,
			String path) {
		askName(context, listView, new File(path), null);
	}

	/**
	 * Asks for a name in dir: renames file to it, or makes a new folder when file is null,
	 * then lists dir again.
	 */
	private static void askName(final Context context, final ListView listView,
			final File dir, final File file) {
		final EditText editText = new EditText(context);
		if (file != null) {
			editText.setText(file.getName());
		}
		new AlertDialog.Builder(context)
				.setTitle(file == null ? context.getString(R.string.btn_create_new) : file.getName())
				.setView(editText)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								String name = editText.getText().toString();
								// The positive button has already closed the dialog, so an empty
								// name only shows a notice and nothing is created or renamed.
								if (TextUtils.isEmpty(name)) {
									showNotice(context, context.getString(R.string.msg_empty_name));
									return;
								}
								if (file == null) {
									new File(dir, name).mkdir();
								} else {
									file.renameTo(new File(dir, name));
								}
								// dir is listed again in both cases so the ListView shows the new
								// or renamed entry.
								new GetFileListTask(context, listView)
										.execute(new String[] { dir.getPath() });
							}
						}).setNegativeButton(android.R.string.cancel, null).show();
	}

	public static void fileShowDetail(Context context, File file) {
		// msg_detail gets the path, the size as Formatter writes it (5 bytes become "5 B") and the
		// last change as a local date and time.
		String detail = context.getString(R.string.msg_detail, file.getAbsolutePath(),
				Formatter.formatFileSize(context, file.length()),
				DateFormat.getDateTimeInstance().format(new Date(file.lastModified())));
		new AlertDialog.Builder(context).setTitle(file.getName()).setMessage(detail)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
