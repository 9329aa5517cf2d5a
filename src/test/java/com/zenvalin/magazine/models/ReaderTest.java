package com.zenvalin.magazine.models;

import static org.junit.Assert.*;

import android.app.Application;

import de.greenrobot.event.EventBus;

import com.zenvalin.magazine.utils.events.UserSessionChangedEvent;

import host.RunApp;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * onEvent fills this only while the test is registered on the default EventBus, so the logout
	 * below must add exactly one event.
	 */
	private final List<Object> events = new ArrayList<>();

	/**
	 * The Reader singleton outlives each test's application: points it at this application's file, as
	 * a new process would, and signs it out.
	 */
	public static void signedOut() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File file = app.getFileStreamPath("tmp_usr.json");
		// readerFile is private, so it is reached by reflection; it must be set before logoutUser
		// so the sign-out goes to this application's file.
		Field readerFile = Reader.class.getDeclaredField("readerFile");
		readerFile.setAccessible(true);
		readerFile.set(Reader.getInstance(), file);
		file.getParentFile().mkdirs();
		// Truncates whatever an earlier test left in the file before the sign-out.
		new FileOutputStream(file).close();
		Reader.getInstance().logoutUser(app, false);
	}

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		signedOut();
	}

	private static JSONObject reader(String name, String token, boolean confirmed, Object customData) throws Exception {
		return new JSONObject().put("name", name).put("email", "ann@magazine.example").put("token", token)
				.put("email_confirmed", confirmed).put("newsletter", confirmed).put("custom_data", customData);
	}

	@Test
	public void aStoredRecordTakesTheNewValuesOfItsOwnKeys() throws Exception {
		Reader reader = Reader.getInstance();
		reader.setReaderData(reader("Ann", "token-1", false, new JSONObject().put("plan", "Gold")));
		// The email is not confirmed, so there is no session even though a token is stored.
		assertFalse(reader.isUserSession());

		// custom_data is JSONObject.NULL here, so the plan stored before stays (checked below),
		// and the password in the input is not kept.
		reader.setReaderData(reader("Ann Lee", "token-2", true, JSONObject.NULL).put("password", "secret9"));
		assertTrue(reader.isUserSession());
		assertEquals("Ann Lee", reader.fullname);
		assertEquals("token-2", reader.token);
		assertTrue(reader.isSubscribeNewsletter);
		assertEquals("Gold", reader.customData.getString("plan"));
		assertNull(reader.password);
	}

	@Test
	public void theStoredReaderHoldsNoPassword() throws Exception {
		Reader.getInstance().setReaderData(reader("Ann", "token-1", true, JSONObject.NULL).put("password", "secret9"));
		// The raw file must not contain the password, and a new Reader reads its token back from
		// that file.
		assertFalse(new String(Files.readAllBytes(RuntimeEnvironment.getApplication().getFileStreamPath("tmp_usr.json").toPath())).contains("secret9"));
		assertEquals("token-1", new Reader().token);
	}

	/**
	 * EventBus calls public onEvent methods by name and event type.
	 */
	public void onEvent(UserSessionChangedEvent event) {
		events.add(event);
	}

	@Test
	public void theSessionSurvivesARestartUntilLogout() throws Exception {
		Reader.getInstance().setReaderData(reader("Ann", "token-1", true, new JSONObject().put("plan", "Gold")));

		Reader restarted = new Reader();
		assertTrue(restarted.isUserSession());
		assertEquals("Ann", restarted.fullname);
		assertEquals("ann@magazine.example", restarted.email);
		assertEquals("token-1", restarted.token);
		assertEquals("Gold", restarted.customData.getString("plan"));

		// Registered only around the logout, so the one event counted is the logout's.
		EventBus.getDefault().register(this);
		try {
			Reader.getInstance().logoutUser(RuntimeEnvironment.getApplication(), false);
		} finally {
			EventBus.getDefault().unregister(this);
		}
		assertEquals(1, events.size());
		assertFalse(Reader.getInstance().isUserSession());
		assertNull(Reader.getInstance().token);
		// A fresh Reader reads the file again and finds the session cleared.
		restarted = new Reader();
		assertFalse(restarted.isUserSession());
		assertNull(restarted.email);
	}
}
