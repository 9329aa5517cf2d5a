package com.zenvalin.magazine.utils.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.utils.events.ApiRequestCompleteEvent;
import com.zenvalin.magazine.utils.events.ApiRequestErrorEvent;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import de.greenrobot.event.EventBus;

import host.PublisherServer;
import host.RunApp;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ApiRequestJob turns each request into exactly one complete or error event of its request type.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestJobTest {

	/**
	 * Both onEventMainThread handlers add to this; run clears it so each call sees only its own
	 * event.
	 */
	private final List<Object> events = new ArrayList<>();
	// answers that the publisher stand-in never gives: no body, and a body that is not JSON
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/empty", exchange -> {
			// Status 204 with length -1 sends no body at all; the job must still complete, with an
			// empty JSON object (checked in answersAreCompleteEvents).
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.createContext("/text", exchange -> {
			// Status 200 with an HTML body: parsing fails, and the job reports a JSONException.
			byte[] body = "<html>Down for maintenance</html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Events are delivered on the main thread, so run settles the looper before counting them.
		EventBus.getDefault().register(this);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
		server.stop(0);
	}

	/**
	 * EventBus finds these public handlers by name and event type.
	 */
	public void onEventMainThread(ApiRequestCompleteEvent event) {
		events.add(event);
	}

	public void onEventMainThread(ApiRequestErrorEvent event) {
		events.add(event);
	}

	@Test
	public void answersAreCompleteEvents() throws Exception {
		ApiRequestCompleteEvent sent = (ApiRequestCompleteEvent) run(AppConfiguration.getReaderForgotPasswordUrl(),
				new JSONObject().put("email", PublisherServer.READER_EMAIL), ApiRequestJob.REQUEST_TYPE_FORGOT_PASSWORD, ApiRequestJob.REQUEST_METHOD_PATCH);
		assertEquals(ApiRequestJob.REQUEST_TYPE_FORGOT_PASSWORD, sent.getRequestType());
		assertEquals("Instructions to reset your password were sent to " + PublisherServer.READER_EMAIL, sent.getResponseObject().getString("message"));

		ApiRequestCompleteEvent empty = (ApiRequestCompleteEvent) run(local("/empty"), null, ApiRequestJob.REQUEST_TYPE_ACTION, ApiRequestJob.REQUEST_METHOD_DELETE);
		assertEquals(0, empty.getResponseObject().length());
	}

	@Test
	public void failuresAreOneErrorEvent() throws Exception {
		ApiRequestErrorEvent refused = (ApiRequestErrorEvent) run(AppConfiguration.getReaderSignInUrl(),
				new JSONObject().put("email", PublisherServer.READER_EMAIL).put("password", "wrong-password"), ApiRequestJob.REQUEST_TYPE_LOGIN, ApiRequestJob.REQUEST_METHOD_POST);
		assertEquals(ApiRequestJob.REQUEST_TYPE_LOGIN, refused.getRequestType());
		// The error's message holds the server's JSON body, here the error of a 401 answer.
		assertEquals("Invalid password", new JSONObject(refused.getThrowable().getMessage()).getString("error"));

		ApiRequestErrorEvent unreadable = (ApiRequestErrorEvent) run(local("/text"), null, ApiRequestJob.REQUEST_TYPE_PROFILE, ApiRequestJob.REQUEST_METHOD_GET);
		assertEquals(ApiRequestJob.REQUEST_TYPE_PROFILE, unreadable.getRequestType());
		assertTrue(unreadable.getThrowable() instanceof JSONException);
	}

	private Object run(String url, Object parameters, int requestType, int method) throws InterruptedException {
		events.clear();
		ApplicationManager.getInstance().getJobManager().addJob(new ApiRequestJob(url, parameters, requestType, method));
		RunApp.settle();
		// Each job gives one event only: never none, and never both a complete and an error event.
		assertEquals(1, events.size());
		return events.get(0);
	}

	private String local(String path) {
		// Uses the port the system chose for port 0 in setUp.
		return "http://localhost:" + server.getAddress().getPort() + path;
	}
}
