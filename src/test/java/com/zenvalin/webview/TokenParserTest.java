package com.zenvalin.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


import com.zenvalin.magazine.activities.IssueActivity;
import com.zenvalin.magazine.activities.IssueActivityTest;
import com.zenvalin.magazine.activities.ShelfActivity;
import com.zenvalin.magazine.models.Reader;
import com.zenvalin.magazine.network.NetworkManager;
import com.zenvalin.magazine.utils.settings.AppConfiguration;
import com.zenvalin.magazine.views.IssueCellTest;

import java.io.File;
import java.io.FileOutputStream;

import host.PublisherServer;
import host.RunApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reader tokens in issue pages: TokenParser fills them from the signed-in reader and the
 * profile it fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenParserTest {

	/**
	 * Covers the conditional reader block, email, token and UUID in one page.
	 */
	private static final String PAGE = "<p>{{IF_VALID_READER}}Hello {{READER_EMAIL}} ({{READER_TOKEN}}){{ELSE_VALID_READER}}Please sign in{{END_VALID_READER}} on {{READER_UUID}}</p>";

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		// The singleton's profile data is reset so nothing from an earlier test leaks in.
		TokenParser.getInstance().customData = new JSONObject();
		reader(false);
	}

	/**
	 * The Reader singleton persists to its file, so each test ends signed out.
	 */
	@After
	public void signOut() throws Exception {
		reader(false);
	}

	/** The reader's stored session, as the app keeps it after a sign in; signed out when not confirmed. */
	private static void reader(boolean signedIn) throws Exception {
		// email_confirmed alone decides the session; with false the token is stored but there is
		// no session.
		Reader.getInstance().setReaderData(new JSONObject().put("name", "Sample Reader").put("email", "ann@magazine.example")
				.put("token", "tok-1").put("email_confirmed", signedIn).put("newsletter", false));
	}

	private static String parse(String html) throws Exception {
		File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "page.html");
		FileOutputStream out = new FileOutputStream(page);
		out.write(html.getBytes("UTF-8"));
		out.close();
		return TokenParser.getInstance().parseTokens("file://" + page.getPath());
	}

	@Test
	public void theIssuePageShowsTheSignedInReaderAndTheFetchedProfile() throws Exception {
		RunApp.preload();
		ShelfActivity.instance = null;
		// sign in as SigninActivity does: the stand-in's answer becomes the reader's session
		NetworkManager signIn = new NetworkManager(AppConfiguration.getReaderSignInUrl());
		assertTrue(signIn.post(new JSONObject().put("email", PublisherServer.READER_EMAIL).put("password", PublisherServer.READER_PASSWORD)));
		Reader.getInstance().setReaderData(new JSONObject(signIn.getResponseText()));
		// the plan is only known from the profile the shelf fetches
		Reader.getInstance().customData = new JSONObject();

		ShelfActivity shelf = IssueCellTest.shelf();
		// Starting the shelf fetched the profile into TokenParser's customData.
		assertEquals("Gold", TokenParser.getInstance().customData.getString("plan"));
		IssueCellTest.download(shelf, "issue-1").mActionButton.performClick();
		RunApp.settle();
		IssueActivity issue = (IssueActivity) RunApp.launch(shadowOf(shelf).getNextStartedActivity());
		RunApp.settle();
		// Item 1 is page2.html, the page holding the reader tokens.
		issue.getViewPager().setCurrentItem(1);
		RunApp.settle();
		String shown = IssueActivityTest.shown(IssueActivityTest.page(issue, 1));
		assertTrue(shown, shown.contains("<p>Welcome " + PublisherServer.READER_EMAIL + ", plan Gold.</p>"));
		assertFalse(shown.contains("Sign in to read this page"));
	}

	@Test
	public void theReaderBlockShownFollowsTheSession() throws Exception {
		// device-1 is what READER_UUID gives in this run.
		assertEquals("<p>Please sign in on device-1</p>", parse(PAGE));
		reader(true);
		assertEquals("<p>Hello ann@magazine.example (tok-1) on device-1</p>", parse(PAGE));
		// Tokens outside the conditional block are filled as well.
		assertEquals("<p>Hi ann@magazine.example</p>", parse("<p>Hi {{READER_EMAIL}}</p>"));
	}

	@Test
	public void readerDataTokensTakeTheProfileValueOrUnknown() throws Exception {
		TokenParser.getInstance().customData = new JSONObject().put("plan", "Gold").put("issues", 12);
		// A missing key gives "unknown"; a number is shown as its digits.
		assertEquals("Gold, 12, unknown", parse("{{READER_DATA[plan]}}, {{READER_DATA[issues]}}, {{READER_DATA[city]}}"));
	}
}
