/*
 * Drives the exercise screens after the login in setUp. It covers listing a program and its
 * sub-exercises, the detail screen's texts, video and picture pager, and the optional local video
 * download. It also covers saving a tracker row, the weekly sheet built from saved rows, and the
 * notes list with add, view, edit and delete. Each test walks the UI through the base class's
 * click, type and row helpers. It then checks the fragment shown, a view's text or visibility, or
 * a row count read straight from the database.
 */
package com.brivovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.brivovo.fragment.AddNoteFragment;
import com.brivovo.fragment.ExcerciseTrakerFragment;
import com.brivovo.fragment.ExerciseDetialFragment;
import com.brivovo.fragment.ExerciseSublistFragment;
import com.brivovo.fragment.LogFragment;
import com.brivovo.fragment.NoteListFragment;
import com.brivovo.models.ExcerciseModel;
import com.brivovo.models.ExcerciseTrackerModel;
import com.brivovo.models.NotesModelClass;
import com.brivovo.preferences.Sharedprefrences;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** J14-J18: the exercises tab, video download, tracking, the weekly sheet, the log and notes. */
public class ExercisesTest extends AppTest {

	@Before
	public void logIn() {
		login("anna", "knee2026");
	}

	/** My exercises -> the program -> its first sub-exercise. */
	private void openLegRaise() {
		// The program list must open with the program first and two sub-exercises under it. Later
		// tests rely on sub-list row 0 being the leg raise and row 1 the sub-exercise with more
		// instructions.
		click(R.id.frag_home_myexercise_textview);
		assertEquals("Knee strengthening", ((ExcerciseModel) rows(R.id.frag_common_list_view_list).get(0)).getTitle());
		clickRow(R.id.frag_common_list_view_list, 0);
		assertTrue(shown(R.id.realtabcontent) instanceof ExerciseSublistFragment);
		assertEquals(2, rows(R.id.frag_common_list_view_list).size());
		clickRow(R.id.frag_common_list_view_list, 0);
		assertTrue(shown(R.id.realtabcontent) instanceof ExerciseDetialFragment);
	}

	private int trackedRows() {
		// Counts every ExerciseTracker row, whatever exercise or week it belongs to. Tests compare
		// it before and after a save.
		return count("SELECT COUNT(*) FROM ExerciseTracker");
	}

	@Test
	public void exerciseDetailShowsItsTextsVideoAndPictures() {
		openLegRaise();
		assertEquals("Lie on your back and lift the straight leg.", text(R.id.condition_details_text));
		assertEquals("Keep the knee locked.", text(R.id.exercise_notes_text));
		// The label and value views are joined, so this pins both: the label "Hold:" and the value
		// "5 seconds".
		assertEquals("Hold:5 seconds", text(R.id.details_txtHold) + text(R.id.txtHold));
		// details_layout3 stays hidden for the leg raise, while the second sub-exercise shows it.
		assertEquals(View.GONE, host.top().findViewById(R.id.details_layout3).getVisibility());
		WebView web = (WebView) host.top().findViewById(R.id.videoWebView);
		// The expected URL is the clinic's base URL with its api/ segment swapped for
		// embed/legraise. For example, a base ending in /api/ becomes one ending in
		// /embed/legraise.
		assertEquals(host.clinic.baseUrl().replace("api/", "embed/legraise"), shadowOf(web).getLastLoadedUrl());
		click(R.id.pictures_button);
		ViewPager pager = (ViewPager) host.top().findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// On the first of the three pictures the left button is hidden. One right click moves the
		// pager from item 0 to item 1.
		assertEquals(View.GONE, host.top().findViewById(R.id.btnLeft).getVisibility());
		click(R.id.btnRight);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void exerciseWithMoreInstructionsShowsTheirRows() {
		click(R.id.frag_home_myexercise_textview);
		clickRow(R.id.frag_common_list_view_list, 0);
		clickRow(R.id.frag_common_list_view_list, 1);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.details_layout3).getVisibility());
		// This sub-exercise has no notes, so its notes view is gone while its extra instruction
		// rows show.
		assertEquals(View.GONE, host.top().findViewById(R.id.exercise_notes_text).getVisibility());
	}

	@Test
	public void videoIsDownloadedWhenTheSettingIsOnAndThenPlayedLocally() throws Exception {
		// Set before the detail screen opens, so the first visit already finds the download
		// enabled.
		Sharedprefrences.getInstance(host.top()).putboolean("key_enable_video_download", true);
		openLegRaise();
		// The expected path is the external storage root, then brivovoVideos, folder 91, and the
		// video name with .mp4.
		File video = new File(Environment.getExternalStorageDirectory(), "brivovoVideos/91/legraise.mp4");
		assertTrue(new String(Files.readAllBytes(video.toPath()), "UTF-8").contains("placeholder video legraise"));
		// Going back and reopening the same row switches to the local player. The surface view
		// becomes visible and the web view invisible rather than gone.
		host.back();
		clickRow(R.id.frag_common_list_view_list, 0);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.videoSurfaceView).getVisibility());
		assertEquals(View.INVISIBLE, host.top().findViewById(R.id.videoWebView).getVisibility());
	}

	@Test
	public void trackingChecksAndSavesARow() {
		openLegRaise();
		click(R.id.track_button);
		assertTrue(shown(R.id.realtabcontent) instanceof ExcerciseTrakerFragment);
		// The reps field opens prefilled with 10. Emptying it makes save refuse with an alert and
		// store no row.
		assertEquals("10", text(R.id.frag_excercise_tracker_reps_editText));
		type(R.id.frag_excercise_tracker_reps_editText, "");
		click(R.id.frag_add_tracker_save);
		assertEquals("Please enter Reps value.", alertMessage());
		assertEquals(0, trackedRows());
		type(R.id.frag_excercise_tracker_reps_editText, "12");
		// Leaving the screen and returning must keep the typed 12 in the field for the save that
		// follows.
		host.leaveAndReturn();
		assertEquals("12", text(R.id.frag_excercise_tracker_reps_editText));
		click(R.id.frag_add_tracker_save);
		assertEquals(host.top().getString(R.string.msg_tracker_save), alertMessage());
		assertEquals(1, trackedRows());
	}

	@Test
	public void weeklySheetShowsThisWeeksRowsAndChangesWeek() {
		click(R.id.frag_home_notes_textview);
		// Before any tracker row exists, the sheet shows its error message.
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.frag_weekly_tracker_sheet_error_message).getVisibility());
		host.back();
		openLegRaise();
		click(R.id.track_button);
		// Saves with the prefilled values, and confirmAlert dismisses the success alert. The
		// activity is then finished and the queue settled before the next home tile click.
		click(R.id.frag_add_tracker_save);
		confirmAlert();
		host.top().finish();
		host.settle();
		// A second row, from the sub-exercise with more instructions, fills the optional slots.
		click(R.id.frag_home_myexercise_textview);
		clickRow(R.id.frag_common_list_view_list, 0);
		clickRow(R.id.frag_common_list_view_list, 1);
		click(R.id.track_button);
		click(R.id.frag_add_tracker_save);
		confirmAlert();
		host.top().finish();
		host.settle();
		click(R.id.frag_home_notes_textview);
		ListView list = (ListView) host.top().findViewById(R.id.frag_weekly_tracker_sheet_list_view);
		// Row 0 is the leg raise; row 1 is the second sub-exercise's row, which has the optional
		// slots.
		assertEquals("Straight leg raise", ((ExcerciseTrackerModel) list.getItemAtPosition(0)).getExercise());
		// A row view that showed the slots, reused for the row without them, hides them.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.frag_tracker_sheet_title3).getVisibility());
		row = list.getAdapter().getView(0, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.frag_tracker_sheet_title3).getVisibility());
		click(R.id.frag_weekly_tracker_sheet_message);
		// The message link starts an ACTION_CHOOSER intent outside the app, found as the first
		// intent recorded in host.outside.
		assertEquals(Intent.ACTION_CHOOSER, host.outside.get(0).getAction());
		// The previous week holds none of this week's rows, so the error shows and the message
		// link hides. Moving forward again brings the list back.
		click(R.id.frag_weekly_tracker_sheet_pre_arrow);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.frag_weekly_tracker_sheet_error_message).getVisibility());
		assertEquals(View.GONE, host.top().findViewById(R.id.frag_weekly_tracker_sheet_message).getVisibility());
		click(R.id.frag_weekly_tracker_sheet_next_arrow);
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void notesAreAddedViewedEditedAndDeleted() {
		click(R.id.frag_home_notes_textview);
		// The header's right icon opens the log, and the log opens the notes list. On that list
		// the same icon opens the add form.
		click(R.id.frag_header_righticon);
		assertTrue(shown(R.id.activity_home_tag) instanceof LogFragment);
		click(R.id.frag_log_notes);
		assertTrue(shown(R.id.activity_home_tag) instanceof NoteListFragment);
		click(R.id.frag_header_righticon);
		assertTrue(shown(R.id.activity_home_tag) instanceof AddNoteFragment);
		// Only the description is filled at first, so the missing title is refused with an alert.
		type(R.id.addnote_description, "Knee felt fine.");
		click(R.id.addnote_done);
		assertEquals("Please enter title.", alertMessage());
		type(R.id.addnote_title_name, "Day one");
		click(R.id.addnote_done);
		assertEquals("Note added successfully.", alertMessage());
		confirmAlert();
		// After the success alert is confirmed, the new note is row 0 of the list.
		assertEquals("Day one", ((NotesModelClass) rows(R.id.frag_common_list_view_list).get(0)).getTitle());
		clickRow(R.id.frag_common_list_view_list, 0);
		assertEquals("Knee felt fine.", text(R.id.addnote_description_text));
		host.back();
		ListView list = (ListView) host.top().findViewById(R.id.frag_common_list_view_list);
		View row = list.getAdapter().getView(0, null, list);
		// The row's image opens the note for editing. The row view is built straight from the
		// adapter, so settle is needed for the screen change to run.
		row.findViewById(R.id.list_viewinflated_image).performClick();
		host.settle();
		type(R.id.addnote_title_name, "Day one, edited");
		click(R.id.addnote_done);
		confirmAlert();
		assertEquals("Day one, edited", ((NotesModelClass) rows(R.id.frag_common_list_view_list).get(0)).getTitle());
		list = (ListView) host.top().findViewById(R.id.frag_common_list_view_list);
		// The long press is handled, so it does not open the note as well.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		// Confirming the delete prompt leaves the list empty.
		confirmAlert();
		assertEquals(0, rows(R.id.frag_common_list_view_list).size());
	}
}
