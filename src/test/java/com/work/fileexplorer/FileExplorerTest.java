/*
 * Robolectric tests that drive the launcher FileActivity and the FileOperationActivity picker
 * through the UI with taps, long presses, dialog answers and key events, then check both the
 * listed names and the files on disk. Each test starts with a folder "dir" and a five-byte "a.txt"
 * under the storage root. AsyncTasks run inline and the main looper is idled after each action, so
 * list reloads finish before the assertions. Move and copy are traced from the long-press menu
 * through the picker, and its result is fed back into FileActivity.
 */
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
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
	private Intent started;

	@Before
	public void setUp() throws IOException {
		// Paused-looper AsyncTasks run on the calling thread, so a list reload's background work
		// ends inside execute and idle then delivers its result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		root = new File(FileUtils.getRootPath());
		dir = new File(root, "dir");
		dir.mkdirs();
		txt = write(new File(root, "a.txt"), "hello");
		// Starting from the launcher intent also checks that FileActivity is the package's launch
		// activity.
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

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	private static List<String> names(Activity a) {
		List<String> names = new ArrayList<>();
		// Header rows are not files, so the loop starts past them and names holds only the File
		// items, in list order.
		for (int i = list(a).getHeaderViewsCount(); i < list(a).getCount(); i++) {
			names.add(((File) list(a).getItemAtPosition(i)).getName());
		}
		return names;
	}

	private static int position(Activity a, String name) {
		assertTrue(name, names(a).contains(name));
		// Turns the index among names back into a list position; with one header, the second file
		// is at position 2.
		return names(a).indexOf(name) + list(a).getHeaderViewsCount();
	}

	private static void tap(Activity a, String name) {
		list(a).performItemClick(null, position(a, name), 0);
		idle();
	}

	private AlertDialog longPress(String name) {
		ListView listView = list(activity);
		// getChildAt counts only the rows on screen, so the first visible position is subtracted;
		// position 3 with row 1 at the top is child 2.
		View row = listView.getChildAt(position(activity, name) - listView.getFirstVisiblePosition());
		float x = row.getLeft() + 10, y = row.getTop() + 10;
		// The down event is held for one second of looper time, longer than the long-press
		// timeout, so the ListView raises its item long click before the up event arrives.
		listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		listView.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void operation(String name, int item) {
		// item indexes the long-press menu: 0 delete, 1 move, 2 copy, 3 rename, 4 details, in the
		// order longPressOffersTheOperations checks.
		shadowOf(longPress(name)).clickOnItem(item);
		idle();
	}

	private FileOperationActivity pick(String name, int item) {
		operation(name, item);
		// The start intent, which carries FILE and TYPE, builds the picker and is kept so that
		// done can return the picker's result under it.
		started = shadowOf(activity).getNextStartedActivityForResult().intent;
		FileOperationActivity picker = Robolectric
				.buildActivity(FileOperationActivity.class, started).setup().get();
		idle();
		return picker;
	}

	private void done(FileOperationActivity picker) {
		picker.findViewById(R.id.button_left).performClick();
		idle();
		// The picker's result code and intent are handed to FileActivity by hand, as the answer to
		// the started intent.
		shadowOf(activity).receiveResult(started, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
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
		return text(activity, R.id.textView_path);
	}

	private void assertButtons(boolean enabled) {
		assertEquals(enabled, activity.findViewById(R.id.button_home).isEnabled());
		assertEquals(enabled, activity.findViewById(R.id.button_up).isEnabled());
	}

	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void startListsTheRoot() {
		assertEquals(root.getAbsolutePath(), path());
		// Exactly two names shows that the root holds only what setUp made.
		assertEquals(2, names(activity).size());
		assertTrue(names(activity).containsAll(List.of("dir", "a.txt")));
		assertButtons(false);
		// getView with no row to recycle inflates a new one, and a folder gets the folder icon.
		View row = list(activity).getAdapter().getView(position(activity, "dir"), null, null);
		assertEquals("dir", ((TextView) row.findViewById(R.id.textView)).getText().toString());
		assertEquals(R.drawable.myfiles_folder_personal, shadowOf(
				((ImageView) row.findViewById(R.id.imageView)).getDrawable())
				.getCreatedFromResId());
	}

	@Test
	public void tapOnAFolderOpensIt() throws IOException {
		write(new File(dir, "inner.txt"), "x");
		tap(activity, "dir");
		assertEquals(dir.getAbsolutePath(), path());
		assertEquals(List.of("inner.txt"), names(activity));
		assertButtons(true);
		// The row stays after its file is deleted, and tapping it shows msg_no_open instead of
		// starting a view intent.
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
		// Back inside dir returns to the root listing, and only Back at the root finishes the
		// activity.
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
		assertButtons(false);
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
		// A long press only opens the menu, titled with the name; the listed folder does not
		// change.
		assertEquals("dir", shadowOf(longPress("dir")).getTitle().toString());
		assertEquals(root.getAbsolutePath(), path());
		AlertDialog dialog = longPress("a.txt");
		assertEquals("a.txt", shadowOf(dialog).getTitle().toString());
		assertArrayEquals(new String[] { "Delete", "Move", "Copy", "Rename", "Details" },
				List.of(shadowOf(dialog).getItems()).stream().map(Object::toString).toArray());
	}

	@Test
	public void deleteRemovesFileAndFolder() throws IOException {
		write(new File(dir, "inner.txt"), "x");
		operation("a.txt", 0);
		// dir still holds inner.txt, so this also covers deleting a folder that has entries.
		operation("dir", 0);
		assertFalse(txt.exists() || dir.exists());
		assertEquals(List.of(), names(activity));
	}

	@Test
	public void renameRenamesInTheSameFolder() {
		operation("a.txt", 3);
		assertEquals("a.txt", ((EditText) shadowOf(dialog()).getView()).getText().toString());
		// An empty answer leaves a.txt as it is and shows the empty-name notice.
		answer("");
		assertNotice(activity, R.string.msg_empty_name);
		assertTrue(txt.exists());
		operation("a.txt", 3);
		answer("b.txt");
		assertTrue(new File(root, "b.txt").exists() && !txt.exists());
		assertTrue(names(activity).contains("b.txt"));
	}

	@Test
	public void detailsShowPathSizeAndTime() {
		// Month 0 is January, so the date is 2 January 2020, and the five bytes of "hello" show as
		// "5 B".
		txt.setLastModified(new GregorianCalendar(2020, 0, 2).getTimeInMillis());
		operation("a.txt", 4);
		String message = shadowOf(dialog()).getMessage().toString();
		assertTrue(message, message.contains(txt.getAbsolutePath())
				&& message.contains("5 B") && message.contains("2020"));
	}

	@Test
	public void moveIntoAFolder() {
		FileOperationActivity picker = pick("a.txt", 1);
		// Pressing Move while the picker still shows a.txt's own folder, the root, gives
		// msg_error_move and leaves the file where it is.
		picker.findViewById(R.id.button_left).performClick();
		assertNotice(picker, R.string.msg_error_move);
		assertTrue(txt.exists());
		picker = pick("a.txt", 1);
		assertEquals("Move", text(picker, R.id.button_left));
		assertEquals("Cancel", text(picker, R.id.button_right));
		// Back at the root shows the msg_is_root toast and keeps the picker open; Back inside dir
		// returns to the root listing.
		back(picker);
		assertEquals(picker.getString(R.string.msg_is_root), ShadowToast.getTextOfLatestToast());
		tap(picker, "dir");
		back(picker);
		assertTrue(names(picker).contains("dir"));
		tap(picker, "dir");
		done(picker);
		assertTrue(new File(dir, "a.txt").exists() && !txt.exists());
		// After the move, FileActivity lists the destination folder.
		assertEquals(dir.getAbsolutePath(), path());
		assertEquals(List.of("a.txt"), names(activity));
	}

	@Test
	public void copyIntoAFolder() throws IOException {
		// Copying a folder gives msg_error_copy, and copying a.txt into its own folder leaves its
		// content unchanged.
		pick("dir", 2).findViewById(R.id.button_left).performClick();
		assertEquals(activity.getString(R.string.msg_error_copy), ShadowToast.getTextOfLatestToast());
		pick("a.txt", 2).findViewById(R.id.button_left).performClick();
		assertEquals("hello", new String(Files.readAllBytes(txt.toPath())));
		FileOperationActivity picker = pick("a.txt", 2);
		assertEquals("Copy", text(picker, R.id.button_left));
		tap(picker, "dir");
		done(picker);
		assertEquals("hello", new String(Files.readAllBytes(new File(dir, "a.txt").toPath())));
		// Unlike a move, the source stays where it was.
		assertTrue(txt.exists());
		assertEquals(List.of("a.txt"), names(activity));
	}

	@Test
	public void headerMakesAFolder() {
		FileOperationActivity picker = pick("a.txt", 1);
		// The picker's create-new entry asks for a name the same way rename does: an empty name
		// gets a notice, and any other name makes a folder in the folder shown.
		assertEquals("create new", text(picker, R.id.textView_create_file));
		picker.findViewById(R.id.textView_create_file).performClick();
		answer("");
		assertNotice(picker, R.string.msg_empty_name);
		picker.findViewById(R.id.textView_create_file).performClick();
		answer("made");
		assertTrue(new File(root, "made").isDirectory());
		assertTrue(names(picker).contains("made"));
	}

	@Test
	public void cancelMovesNothing() {
		FileOperationActivity picker = pick("a.txt", 1);
		tap(picker, "dir");
		// The right button cancels: the picker finishes and no file moves, even after dir was
		// opened.
		picker.findViewById(R.id.button_right).performClick();
		assertTrue(picker.isFinishing());
		assertTrue(txt.exists());
		assertEquals(0, dir.list().length);
	}
}
