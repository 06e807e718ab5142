/*
 * Checks the home dashboard after the login in setUp: each tile opens its screen, and the FAQ,
 * help, about, news and articles, settings, logout, change-password and refer-a-friend flows
 * behave as expected. Screens are identified by the fragment in the home container or by the top
 * activity. Stored effects are read back from shared preferences, host.clinic's referral list, web
 * view shadows and toasts.
 */
package com.brivovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovo.fragment.AboutUsFragment;
import com.brivovo.fragment.FaqFragment;
import com.brivovo.fragment.InfoFragment;
import com.brivovo.fragment.NewsArticleDtailsFragment;
import com.brivovo.fragment.SettingsFragment;
import com.brivovo.fragment.WeeklyTrakerFragment;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J5-J13: the home dashboard and the screens it opens. */
public class HomeScreensTest extends AppTest {

	@Before
	public void logIn() {
		login("anna", "knee2026");
	}

	@Test
	public void dashboardTilesOpenTheirScreens() {
		// tiles and screens are parallel arrays, so index i of one pairs with index i of the
		// other. The pairing follows the app's ids, not their names: the notification tile opens
		// the FAQ screen and the faq tile opens settings.
		int[][] tiles = { { R.id.frag_home_notification_textview }, { R.id.frag_home_help },
				{ R.id.frag_home_faq }, { R.id.frag_home_info }, { R.id.frag_home_aboutus },
				{ R.id.frag_home_notes_textview } };
		Class<?>[] screens = { FaqFragment.class, com.brivovo.fragment.HelpFragment.class, SettingsFragment.class,
				InfoFragment.class, AboutUsFragment.class, WeeklyTrakerFragment.class };
		for (int i = 0; i < tiles.length; i++) {
			click(tiles[i][0]);
			assertEquals(screens[i], shown(R.id.activity_home_tag).getClass());
			// Going back after each screen returns to the dashboard so the next tile can be
			// clicked.
			host.back();
		}
		// The reminder tile leaves the home activity for the tab activity, with the tab tagged My
		// Reminder selected.
		click(R.id.frag_home_reminder_textview);
		assertTrue(host.top() instanceof MainTabActivity);
		assertEquals("My Reminder", ((android.widget.TabHost) host.top().findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	@Test
	public void faqShowsTheOfficePage() {
		click(R.id.frag_home_notification_textview);
		WebView web = (WebView) host.top().findViewById(R.id.webView);
		// The FAQ page is loaded as data with a base URL, not from a URL, so the check reads the
		// loaded data.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("How long is a session?"));
	}

	@Test
	public void helpShowsTheVideoInItsEmbedForm() {
		click(R.id.frag_home_help);
		click(R.id.frag_help_text_watch_video);
		WebView web = (WebView) host.top().findViewById(R.id.webview_help_details);
		assertEquals("http://www.youtube.com/embed/Yyz3PlP8iAc", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aboutUsShowsTheOffice() {
		click(R.id.frag_home_aboutus);
		assertEquals("Riverside Physiotherapy", text(R.id.frag_about_us_office_name));
		// Address lines are joined with newlines: street, city, then state.
		assertEquals("12 Mill Lane\nPortland\nOR", text(R.id.frag_about_us_office_address));
		assertEquals("503-555-0142", text(R.id.frag_about_us_phone));
	}

	@Test
	public void newsAndArticlesNewestFirst() {
		click(R.id.frag_home_info);
		ListView list = (ListView) host.top().findViewById(R.id.frag_info_list_view);
		// News comes newest first. Switching to articles reuses the same list view, which is why
		// list is not looked up again.
		assertEquals("Holiday closing", ((com.brivovo.models.NewsMobileModel) list.getItemAtPosition(0)).getHeadLine());
		click(R.id.frag_info_articles);
		assertEquals("Why stretching matters",
				((com.brivovo.models.ArticlesModel) list.getItemAtPosition(0)).getHeadLine());
		// Clicking position 1 opens the second article's detail.
		list.performItemClick(list, 1, 1);
		host.settle();
		assertTrue(shown(R.id.activity_home_tag) instanceof NewsArticleDtailsFragment);
		assertEquals("Five tips for a healthy back", text(R.id.frag_newsarticle_titletext));
	}

	@Test
	public void settingsAreSavedAndChecked() {
		click(R.id.frag_home_faq);
		// An end date 3 days ahead with a start 5 days ahead is refused. A start 2 days ahead with
		// an end 1 day ahead is then refused the other way. The saved end date is still the one 3
		// days ahead, so the rejected pick was not stored.
		click(R.id.frag_settings_end_date);
		pickDate(inDays(3));
		click(R.id.frag_settings_start_date);
		pickDate(inDays(5));
		assertEquals("Reminder start date cannot be greater than end date.", alertMessage());
		click(R.id.frag_settings_start_date);
		pickDate(inDays(2));
		click(R.id.frag_settings_end_date);
		pickDate(inDays(1));
		assertEquals("Reminder end date cannot be less than start date.", alertMessage());
		click(R.id.frag_settings_lunch_time);
		// 13:15 is saved in 12-hour form as 01:15 PM.
		pickTime(13, 15);
		// A single click on the toggle leaves video download on after the save.
		click(R.id.frag_settings_img_enable_video_download);
		click(R.id.frag_settings_submit);
		assertEquals("Your settings has been saved successfully.", alertMessage());
		Sharedprefrences prefs = Sharedprefrences.getInstance(host.top());
		assertEquals("01:15 PM", prefs.getString("key_reminder_lunch_time", ""));
		assertEquals(new java.text.SimpleDateFormat("MM-dd-yyyy").format(inDays(3).getTime()),
				prefs.getString("key_reminder_end_date", ""));
		// The alert time is never picked in this test, yet it is saved as 10 minutes.
		assertEquals("10 minutes", prefs.getString("key_reminder_alert_time", ""));
		assertTrue(prefs.getBoolean("key_enable_video_download", false));
	}

	@Test
	public void logoutWipesAndOpensLogin() {
		click(R.id.frag_home_faq);
		// On the settings screen the header's right icon is logout. Confirming it clears the login
		// flag and shows the login activity.
		click(R.id.frag_header_righticon);
		confirmAlert();
		assertTrue(host.top() instanceof LoginActivity);
		assertFalse(Sharedprefrences.getInstance(host.top()).getBoolean("key_login_status", false));
	}

	@Test
	public void changePassword() {
		click(R.id.frag_home_faq);
		click(R.id.frag_settings_text_change_password);
		assertTrue(host.top() instanceof ChangePasswordActivity);
		// A wrong old password is refused first. The new-password fields stay filled for the
		// second attempt.
		type(R.id.activity_change_password_old, "wrong");
		type(R.id.activity_change_password_new, "new-pass");
		type(R.id.activity_change_password_confirm_new, "new-pass");
		click(R.id.dialog_change_password_submit);
		assertEquals(host.top().getString(R.string.change_password_old_password_not_matched), alertMessage());
		type(R.id.activity_change_password_old, "knee2026");
		click(R.id.dialog_change_password_submit);
		assertEquals(host.top().getString(R.string.change_password_success_message), alertMessage());
		confirmAlert();
		assertTrue(host.top() instanceof HomeActivity);
		// The stored password is checked with matchesPassword rather than compared as text.
		assertTrue(Utilities.getInstance().matchesPassword("new-pass",
				Sharedprefrences.getInstance(host.top()).getString("key_login_password", "")));
	}

	@Test
	public void referAFriend() {
		click(R.id.frag_home_refer);
		// The dialog is found by its ReferDialog tag, and its fields are filled directly on the
		// dialog's view.
		DialogFragment dialog = (DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
				.findFragmentByTag("ReferDialog");
		((TextView) dialog.getView().findViewById(R.id.dialog_refer_friend_fname)).setText("Carl");
		((TextView) dialog.getView().findViewById(R.id.dialog_refer_friend_lname)).setText("Dahl");
		((TextView) dialog.getView().findViewById(R.id.dialog_refer_friend_email)).setText("carl@");
		// An address with nothing after the @ is refused with a toast, and the dialog stays open
		// for the corrected address.
		dialog.getView().findViewById(R.id.dialog_refer_friend_done).performClick();
		assertEquals(host.top().getString(R.string.error_email_valid), ShadowToast.getTextOfLatestToast());
		((TextView) dialog.getView().findViewById(R.id.dialog_refer_friend_email)).setText("carl@mail.test");
		dialog.getView().findViewById(R.id.dialog_refer_friend_done).performClick();
		host.settle();
		// A valid address adds exactly one referral to host.clinic, thanks the user by first and
		// last name, and dismisses the dialog.
		assertEquals("Thank you for referring Carl Dahl.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, host.clinic.referrals.size());
		assertFalse(dialog.isAdded());
	}
}
