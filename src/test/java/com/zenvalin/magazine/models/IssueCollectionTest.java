package com.zenvalin.magazine.models;

import static org.junit.Assert.*;

import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.utils.events.IssueCollectionErrorEvent;
import com.zenvalin.magazine.utils.events.IssueCollectionLoadedEvent;

import de.greenrobot.event.EventBus;

import host.RunApp;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The collection offline, so that load() reads the cached manifest (shelf.json).
 */
@RunWith(RobolectricTestRunner.class)
public class IssueCollectionTest {

	/**
	 * greenrobot EventBus calls the public onEvent methods by event type; events are kept in
	 * order, so the last one is the outcome of the latest load
	 */
	public static class Events {
		final List<Object> posted = new ArrayList<>();

		public void onEvent(IssueCollectionLoadedEvent event) {
			posted.add(event);
		}

		public void onEvent(IssueCollectionErrorEvent event) {
			posted.add(event);
		}
	}

	private IssueCollection collection;
	private final Events events = new Events();

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		// offline, load() reads the cached shelf.json instead of downloading
		ApplicationManager.hasInternetConnection = false;
		collection = ApplicationManager.getInstance().getIssueCollection();
		EventBus.getDefault().register(events);
	}

	@After
	public void tearDown() {
		// unregistered so this test's subscriber is not left on the shared default bus
		EventBus.getDefault().unregister(events);
	}

	/**
	 * one manifest entry; a null product id is written as JSON null, and null categories leave the
	 * key out
	 */
	private static String issue(String name, String date, String productId, String cover, String categories) {
		return "{\"id\":\"" + name + "\",\"name\":\"" + name + "\",\"title\":\"T " + name + "\",\"info\":\"I\",\"date\":\"" + date
				+ "\",\"cover\":\"" + cover + "\",\"url\":\"http://localhost/" + name + ".zip\",\"unlock_type\":\"free\",\"product_id\":"
				+ (productId == null ? "null" : "\"" + productId + "\"") + (categories == null ? "" : ",\"categories\":" + categories) + "}";
	}

	private Object lastEvent() {
		return events.posted.get(events.posted.size() - 1);
	}

	private void loadManifest(String... issues) throws Exception {
		String manifest = "[" + String.join(",", issues) + "]";
		// the manifest is written where an offline load reads its cache
		Files.write(ApplicationManager.getInstance().getFileStreamPath("shelf.json").toPath(), manifest.getBytes("UTF-8"));
		collection.load();
	}

	@Test
	public void aCachedManifestIsParsedIntoIssuesProductsAndSortedCategories() throws Exception {
		loadManifest(issue("a", "2024-03-01", null, "a.png", "[\"News\"]"),
				issue("b", "2024-06-01", "product.b", "b.png", "[\"Culture\",\"News\"]"),
				issue("c", "2024-09-01", null, "c.png", null));
		assertTrue(lastEvent() instanceof IssueCollectionLoadedEvent);
		assertEquals(3, collection.getIssues().size());
		Issue b = collection.getIssueByName("b");
		// the date "2024-06-01" is shown as "01 Jun 2024"
		assertEquals("01 Jun 2024", b.getDate());
		assertSame(b, collection.getIssueByProductId("product.b"));
		// only issue b has a product id, so it alone is listed and the collection has priced
		// issues
		assertEquals(Arrays.asList("product.b"), collection.getIssueProductIds());
		assertTrue(collection.isHasPriceIssues());
		assertTrue(collection.getIssueByName("c").getCategories().isEmpty());
		// "All Categories" comes first, then the categories sorted by name; issue c adds none
		assertEquals(Arrays.asList("All Categories", "Culture", "News"), collection.getCategories());
	}

	@Test
	public void issuesNoLongerListedAreRemovedAndListedOnesKeptAsTheyAre() throws Exception {
		loadManifest(issue("a", "2024-03-01", null, "a.png", "[\"News\"]"), issue("b", "2024-06-01", null, "b.png", "[\"Culture\"]"));
		Issue a = collection.getIssueByName("a");
		loadManifest(issue("a", "2024-03-01", null, "a2.png", "[\"News\"]"));
		// a listed issue keeps its instance and takes the new values, here the cover a2.png
		assertSame(a, collection.getIssueByName("a"));
		assertEquals("a2.png", a.getCover());
		assertNull(collection.getIssueByName("b"));
		// the categories are rebuilt from the issues left, so Culture goes with issue b
		assertEquals(Arrays.asList("All Categories", "News"), collection.getCategories());

		// an entry with a bad date stops the pass before the removals: the issues and categories stay
		loadManifest(issue("d", "June 2024", null, "d.png", "[\"Art\"]"));
		assertNull(collection.getIssueByName("d"));
		assertEquals(Arrays.asList("All Categories", "News"), collection.getCategories());
	}

	@Test
	public void offlineWithoutACachedManifestTheLoadReportsAnError() {
		// no manifest was written in this test, so the offline load has nothing to read and posts
		// an error
		collection.load();
		assertTrue(lastEvent() instanceof IssueCollectionErrorEvent);
		assertTrue(collection.getIssues().isEmpty());
	}
}
