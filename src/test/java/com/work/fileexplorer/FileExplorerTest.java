package com.work.fileexplorer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {
	private File root;
	private File dir;
	private File txt;
	private FileActivity activity;

	@Before
	public void setUp() throws IOException {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		root = new File(FileUtils.getRootPath());
		dir = new File(root, "dir");
		dir.mkdirs();
		txt = write(new File(root, "a.txt"), "hello");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.work.fileexplorer");
		assertEquals(FileActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(FileActivity.class, launch).setup().get();
		idle();
	}

	private static File write(File file, String text) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes());
		out.close();
		return file;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> names(Activity a) {
		Adapter adapter = ((ListView) a.findViewById(R.id.listView)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item != null) {
				names.add(((File) item).getName());
			}
		}
		return names;
	}

	private static int position(Activity a, String name) {
		ListView listView = (ListView) a.findViewById(R.id.listView);
		for (int i = 0; i < listView.getCount(); i++) {
			Object item = listView.getItemAtPosition(i);
			if (item != null && ((File) item).getName().equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	private static void tap(Activity a, String name) {
		ListView listView = (ListView) a.findViewById(R.id.listView);
		listView.performItemClick(null, position(a, name), 0);
		idle();
	}

	private AlertDialog longPress(String name) {
		ListView listView = (ListView) activity.findViewById(R.id.listView);
		listView.getOnItemLongClickListener().onItemLongClick(listView, null,
				position(activity, name), 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void operation(String name, int item) {
		shadowOf(longPress(name)).clickOnItem(item);
		idle();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void answer(String text) {
		AlertDialog dialog = dialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void assertNotice(Activity a, int message) {
		assertEquals(a.getString(R.string.msg_notice), shadowOf(dialog()).getTitle().toString());
		assertEquals(a.getString(message), shadowOf(dialog()).getMessage().toString());
	}

	private String path() {
		return ((TextView) activity.findViewById(R.id.textView_path)).getText().toString();
	}

	private boolean buttonsEnabled() {
		return activity.findViewById(R.id.button_home).isEnabled()
				&& activity.findViewById(R.id.button_up).isEnabled();
	}

	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void startListsTheRoot() {
		assertEquals(root.getAbsolutePath(), path());
		assertEquals(2, names(activity).size());
		assertTrue(names(activity).containsAll(List.of("dir", "a.txt")));
		assertFalse(activity.findViewById(R.id.button_home).isEnabled());
		assertFalse(activity.findViewById(R.id.button_up).isEnabled());
		ListView listView = (ListView) activity.findViewById(R.id.listView);
		int p = position(activity, "dir");
		android.view.View row = listView.getAdapter().getView(p, null, listView);
		assertEquals("dir", ((TextView) row.findViewById(R.id.textView)).getText().toString());
		assertEquals(R.drawable.myfiles_folder_personal, shadowOf(
				((android.widget.ImageView) row.findViewById(R.id.imageView)).getDrawable())
				.getCreatedFromResId());
	}

	@Test
	public void tapOnAFolderOpensIt() throws IOException {
		write(new File(dir, "inner.txt"), "x");
		tap(activity, "dir");
		assertEquals(dir.getAbsolutePath(), path());
		assertEquals(List.of("inner.txt"), names(activity));
		assertTrue(buttonsEnabled());
		new File(dir, "inner.txt").delete();
		tap(activity, "inner.txt");
		assertNotice(activity, R.string.msg_no_open);
	}

	@Test
	public void upAndBackListTheParent() {
		tap(activity, "dir");
		activity.findViewById(R.id.button_up).performClick();
		idle();
		assertEquals(root.getAbsolutePath(), path());
		assertTrue(names(activity).contains("dir"));
		tap(activity, "dir");
		back(activity);
		assertEquals(root.getAbsolutePath(), path());
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeListsTheRoot() {
		new File(dir, "sub").mkdir();
		tap(activity, "dir");
		tap(activity, "sub");
		activity.findViewById(R.id.button_home).performClick();
		idle();
		assertEquals(root.getAbsolutePath(), path());
		assertTrue(names(activity).contains("a.txt"));
		assertFalse(activity.findViewById(R.id.button_home).isEnabled());
		assertFalse(activity.findViewById(R.id.button_up).isEnabled());
	}

	@Test
	public void tapOnAFileViewsIt() {
		tap(activity, "a.txt");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(txt), intent.getData());
		assertEquals("text/plain", intent.getType());
	}

	@Test
	public void longPressOffersTheOperations() {
		AlertDialog dialog = longPress("a.txt");
		assertEquals("a.txt", shadowOf(dialog).getTitle().toString());
		assertArrayEquals(new String[] { "Delete", "Move", "Copy", "Rename", "Details" },
				List.of(shadowOf(dialog).getItems()).stream().map(Object::toString).toArray());
	}
}
