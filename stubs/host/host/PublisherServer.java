// Stand-in for the publisher's server: serves on http://localhost:8765 what
// src/main/assets/settings.json names (bundles, the issue manifest, issue zips and covers,
// reader accounts, purchases), from data it builds at start and keeps in memory.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublisherServer {

	public static final String URL = "http://localhost:8765";
	public static final String PIN = "12345";
	public static final String READER_EMAIL = "reader@magazine.example";
	public static final String READER_PASSWORD = "secret1";
	public static final String REDEEM_CODE = "GIFT2024";
	public static final String ISSUE_PRODUCT = "com.zenvalin.magazine.issue2";
	public static final String SUBSCRIPTION = "com.zenvalin.magazine.subscription.monthly";

	private static final String[] PUBLIC_READER = {"name", "email", "token", "email_confirmed", "newsletter", "custom_data"};

	private static HttpServer server;
	// app id -> {"token", "bundle", "issues"}
	private static final Map<String, JSONObject> apps = new HashMap<>();
	private static final Map<String, byte[]> files = new HashMap<>();
	// token -> reader, with its password
	private static final Map<String, JSONObject> readers = new HashMap<>();
	// redeem code -> the product it grants, "" once used
	private static final Map<String, String> codes = new HashMap<>();
	// products the store has on record as bought
	private static final Set<String> paid = new HashSet<>();

	private static class Fail extends Exception {
		final int status;

		Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		JSONObject asset = new JSONObject(new String(Files.readAllBytes(new File("src/main/assets/bundle.json").toPath()), "UTF-8"));

		JSONObject bundle = new JSONObject(asset.toString()).put("hash", "server-1");
		bundle.getJSONObject("properties").put("mixpanel_token", "demo-mixpanel-token").put("app_banners", new JSONArray()
				.put(banner("info", ""))
				.put(banner("issue", "2")));
		JSONArray issues = new JSONArray()
				.put(issue("1", "issue-1", "Spring Issue", "2024-03-01", "free", null, "News"))
				.put(issue("2", "issue-2", "Summer Issue", "2024-06-01", "purchase", ISSUE_PRODUCT, "News", "Culture"))
				.put(issue("3", "issue-3", "Autumn Issue", "2024-09-01", "subscribe", null, "Culture"));
		apps.put("zenvalin-demo", new JSONObject().put("token", "demo-access-token").put("bundle", bundle).put("issues", issues));

		JSONObject pinBundle = new JSONObject(asset.toString()).put("hash", "pin-1")
				.put("app_id", "zenvalin-pin").put("access_token", "pin-access-token");
		pinBundle.getJSONObject("properties").put("app_nav_background_color", "#4a148c")
				.put("app_info_tab_html", "<h1>Members edition</h1><p>The issues of the members' magazine.</p>");
		apps.put("zenvalin-pin", new JSONObject().put("token", "pin-access-token").put("bundle", pinBundle)
				.put("issues", new JSONArray().put(issue("10", "members-1", "Members Issue", "2024-05-01", "free", null, "Members"))));

		JSONObject reader = newReader("Sample Reader", READER_EMAIL, READER_PASSWORD, true);
		reader.put("email_confirmed", true).getJSONObject("custom_data").put("plan", "Gold");
		codes.put(REDEEM_CODE, SUBSCRIPTION);

		server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
		server.createContext("/", PublisherServer::handle);
		server.start();
	}

	// Not synchronized: server.stop(0) joins the dispatcher, whose running handler may wait for the lock.
	public static void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			apps.clear();
			files.clear();
			readers.clear();
			codes.clear();
			paid.clear();
		}
	}

	/** Test hook: the store has the given product (issue or subscription) on record as bought. */
	public static synchronized void markPaid(String productId) {
		paid.add(productId);
	}

	/** Test hook: the reader who signed up with this email follows the link of the confirmation mail. */
	public static synchronized void confirm(String email) throws JSONException {
		readerByEmail(email).put("email_confirmed", true);
	}

	private static JSONObject banner(String action, String value) throws JSONException {
		return new JSONObject().put("action_type", action).put("action_value", value)
				.put("background_color", "rgba(255, 255, 255, 1)").put("fileType", "local").put("image", "banner.png").put("size", "cover");
	}

	/** A manifest entry; builds the issue's zip and cover and serves them. */
	private static JSONObject issue(String id, String name, String title, String date, String unlockType, String productId, String... categories) throws Exception {
		JSONObject book = new JSONObject().put("hpub", 1).put("title", title).put("author", new JSONArray().put("The Editors"))
				.put("url", "book://localhost/" + name).put("orientation", "portrait").put("zoomable", false)
				.put("contents", new JSONArray().put("page1.html").put("page2.html")).put("-baker-start-at-page", 1);
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		String[][] entries = {
				{"book.json", book.toString()},
				{"index.html", "<html><body><ul class=\"navigation\"><li><a href=\"page1.html\">1</a></li><li><a href=\"page2.html\">2</a></li></ul></body></html>"},
				{"page1.html", "<html><body><h1>" + title + "</h1><p>" + date + "</p><p><a href=\"page2.html\">Reader page</a> "
						+ "<a href=\"https://www.publisher.example/\">Publisher</a></p></body></html>"},
				{"page2.html", "<html><body><h1>Reader page</h1>{{IF_VALID_READER}}<p>Welcome {{READER_EMAIL}}, plan {{READER_DATA[plan]}}.</p>"
						+ "{{ELSE_VALID_READER}}<p>Sign in to read this page.</p>{{END_VALID_READER}}</body></html>"}};
		for (String[] entry : entries) {
			out.putNextEntry(new ZipEntry(entry[0]));
			out.write(entry[1].getBytes("UTF-8"));
		}
		out.close();
		files.put("/issues/" + name + ".zip", zip.toByteArray());

		BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 60 * 80; i++) {
			image.setRGB(i % 60, i / 60, 0x304050 * Integer.parseInt(id) & 0xffffff);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		files.put("/covers/" + name + ".png", png.toByteArray());

		return new JSONObject().put("id", id).put("name", name).put("title", title).put("info", "The " + title.toLowerCase() + " of the magazine")
				.put("date", date).put("cover", URL + "/covers/" + name + ".png").put("url", URL + "/issues/" + name + ".zip")
				.put("product_id", productId == null ? JSONObject.NULL : productId).put("unlock_type", unlockType)
				.put("categories", new JSONArray(Arrays.asList(categories))).put("screenshots", new JSONArray().put(URL + "/covers/" + name + ".png"))
				.put("size", zip.size());
	}

	private static JSONObject newReader(String name, String email, String password, boolean newsletter) throws JSONException {
		String token = UUID.randomUUID().toString();
		JSONObject reader = new JSONObject().put("name", name).put("email", email).put("password", password).put("token", token)
				.put("email_confirmed", false).put("newsletter", newsletter).put("custom_data", new JSONObject());
		readers.put(token, reader);
		return reader;
	}

	private static JSONObject readerByEmail(String email) throws JSONException {
		for (JSONObject reader : readers.values()) {
			if (reader.getString("email").equals(email)) {
				return reader;
			}
		}
		return null;
	}

	private static JSONObject readerByToken(String token, String email) throws Exception {
		JSONObject reader = readers.get(token);
		if (reader == null || (email != null && !reader.getString("email").equals(email))) {
			throw new Fail(401, "Invalid reader token");
		}
		return reader;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String type = "application/json";
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		try {
			Object answer = route(exchange, path);
			if (answer instanceof byte[]) {
				type = path.endsWith(".png") ? "image/png" : "application/zip";
				body = (byte[]) answer;
			} else {
				body = answer.toString().getBytes("UTF-8");
			}
		} catch (Exception e) {
			status = e instanceof Fail ? ((Fail) e).status : e instanceof JSONException ? 400 : 500;
			body = ("{\"error\":" + JSONObject.quote(e.getMessage()) + "}").getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static synchronized Object route(HttpExchange exchange, String path) throws Exception {
		String method = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
		if (method == null) {
			method = exchange.getRequestMethod();
		}
		Map<String, String> query = new HashMap<>();
		if (exchange.getRequestURI().getRawQuery() != null) {
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		JSONObject in = scanner.hasNext() ? new JSONObject(scanner.next()) : new JSONObject();
		String[] p = path.split("/");
		String route = method + " " + (p.length > 2 ? p[1] + "/" + p[2] : path);

		if (method.equals("GET") && files.containsKey(path)) {
			return files.get(path);
		}
		if (route.equals("GET bundle/pin") && p.length == 4) {
			if (!p[3].equals(PIN)) {
				throw new Fail(404, "Unknown PIN");
			}
			return apps.get("zenvalin-pin").get("bundle");
		}
		if (p.length > 3 && p[1].equals("apps")) {
			JSONObject app = apps.get(p[2]);
			if (app == null) {
				throw new Fail(404, "Unknown app");
			}
			if (!app.getString("token").equals(query.get("token"))) {
				throw new Fail(401, "Invalid access token");
			}
			route = method + " " + path.substring(p[1].length() + p[2].length() + 3);
			if (route.equals("GET bundle") || route.equals("GET issues")) {
				return app.get(p[3]);
			}
			if (route.equals("GET purchases")) {
				JSONArray issues = new JSONArray();
				for (String productId : paid) {
					if (!productId.equals(SUBSCRIPTION)) {
						issues.put(productId);
					}
				}
				return new JSONObject().put("issues", issues).put("subscribed", paid.contains(SUBSCRIPTION));
			}
			if (route.equals("POST purchases/confirm")) {
				JSONArray purchases = in.getJSONArray("purchases");
				for (int i = 0; i < purchases.length(); i++) {
					if (!paid.contains(purchases.getJSONObject(i).getString("sku"))) {
						throw new Fail(402, "The store has no record of this purchase");
					}
				}
				return new JSONObject().put("message", "Purchases verified");
			}
		}

		JSONObject reader;
		switch (route) {
			case "POST readers/sign_in":
				reader = readerByEmail(in.getString("email"));
				if (reader == null) {
					throw new Fail(404, "Unknown email");
				}
				if (!reader.getString("password").equals(in.getString("password"))) {
					throw new Fail(401, "Invalid password");
				}
				return new JSONObject(reader, PUBLIC_READER);
			case "POST readers/sign_up":
				if (readerByEmail(in.getString("email")) != null) {
					throw new Fail(409, "This email is already registered");
				}
				reader = newReader(in.getString("name"), in.getString("email"), in.getString("password"), in.getBoolean("newsletter"));
				return new JSONObject(reader, PUBLIC_READER).put("confirmed", false);
			case "GET readers/sign_out":
			case "POST readers/sign_out":
				if (readerByEmail(query.get("user_id")) == null) {
					throw new Fail(404, "Unknown email");
				}
				return new JSONObject().put("message", "Signed out");
			case "PATCH readers/password":
				if (readerByEmail(in.getString("email")) == null) {
					throw new Fail(404, "No reader has this email");
				}
				return new JSONObject().put("message", "Instructions to reset your password were sent to " + in.getString("email"));
			case "GET readers/profile":
				return new JSONObject(readerByToken(p[4], p[3]), PUBLIC_READER);
			case "PUT readers/update":
				reader = readerByToken(p[4], null);
				JSONObject other = readerByEmail(in.getString("email"));
				if (other != null && other != reader) {
					throw new Fail(409, "This email is already registered");
				}
				reader.put("name", in.getString("name")).put("email", in.getString("email"))
						.put("password", in.getString("password")).put("newsletter", in.getBoolean("newsletter"));
				return new JSONObject(reader, PUBLIC_READER);
			case "POST readers/redeem":
				readerByToken(p[4], p[3]);
				String productId = codes.get(in.getString("code"));
				if (productId == null) {
					throw new Fail(404, "This code is not valid");
				}
				if (productId.isEmpty()) {
					throw new Fail(409, "This code was already used");
				}
				codes.put(in.getString("code"), "");
				paid.add(productId);
				return new JSONObject().put("message", "Code redeemed");
		}
		throw new Fail(404, "Not found: " + method + " " + path);
	}
}
