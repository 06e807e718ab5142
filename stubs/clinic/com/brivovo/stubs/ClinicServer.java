/*
 * Stand-in for the clinic's server, which can't be had here: a small working replacement on the
 * JDK's HTTP server, listening on loopback. It reads the seed data in stubs/clinic/seed.json at
 * start and answers every path the app posts to from that data and from the state the requests
 * change (device token, password, logout, referrals). It also serves the placeholder images and
 * videos in stubs/clinic/files and the video pages the app's web views open.
 */
package com.brivovo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicServer {
	private static final File DIR = new File("stubs/clinic");
	private final HttpServer mServer;
	private final JSONObject mData;
	private final String mHost;
	/** Referrals received, as {PatientId, FirstName, LastName, Email}. */
	public final List<JSONObject> referrals = new ArrayList<JSONObject>();
	private int mId;

	public ClinicServer() throws IOException, JSONException {
		mData = new JSONObject(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), "UTF-8"));
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mHost = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
		mServer.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				send(exchange, 500, "text/plain", String.valueOf(e));
			} finally {
				exchange.close();
			}
		});
		mServer.start();
	}

	/** The base URL the app's requests go to (SmarPTConstant.BASE_URL). */
	public String baseUrl() {
		return mHost + "api/";
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException, JSONException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/files/")) {
			File file = new File(DIR, path.substring(1));
			if (file.isFile() && file.getParentFile().getName().equals("files")) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "video/mp4");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				send(exchange, 404, "text/plain", "No such file");
			}
			return;
		}
		if (path.startsWith("/v/") || path.startsWith("/embed/")) {
			String name = path.substring(path.lastIndexOf('/') + 1);
			send(exchange, 200, "text/html", "<html><body><video controls src=\"" + mHost + "files/" + name
					+ ".mp4\"></video></body></html>");
			return;
		}
		if (!path.startsWith("/api/") || !"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 404, "text/plain", "Not found");
			return;
		}
		JSONObject request = new JSONObject(read(exchange.getRequestBody()));
		Object answer = answer(path.substring(5), request);
		if (answer == null) {
			send(exchange, 404, "application/json", new JSONObject().put("Message", "Not found").toString());
		} else {
			send(exchange, 200, answer instanceof String ? "text/html" : "application/json", answer.toString());
		}
	}

	private synchronized Object answer(String path, JSONObject request) throws JSONException {
		JSONObject patient;
		mId = 0;
		switch (path) {
		case "LoginMobileApp":
			patient = find("patients", "Username", request.optString("Username"));
			boolean ok = patient != null && patient.getString("Password").equals(request.optString("Password"));
			JSONObject login = new JSONObject().put("$id", id()).put("LoginStatus", ok);
			for (String key : new String[] { "UserName", "PatientId", "UserId", "PTId" }) {
				login.put(key, ok ? patient.getString(key) : "");
			}
			JSONObject office = mData.getJSONObject("office");
			return login.put("OfficeId", ok ? office.getString("OfficeId") : "")
					.put("CenterId", ok ? office.getString("CenterId") : "");
		case "DataMobile":
			patient = patient(request.optString("PatientId"));
			if (patient == null) {
				return null;
			}
			patient.put("device", request.optString("DeviceToken"));
			return dataMobile(patient);
		case "CheckLoginStatusMob":
			patient = patient(request.optString("PatientIDFK"));
			boolean current = patient != null && !request.optString("DeviceToken").isEmpty()
					&& request.optString("DeviceToken").equals(patient.optString("device"));
			return message(current ? "Ok" : "Patient has logged in on another device.");
		case "LogoutMob":
			patient = patient(request.optString("PatientId"));
			if (patient == null) {
				return message("Unknown patient.");
			}
			patient.remove("device");
			return message("Ok");
		case "GeneralSettingMob/ForgotPassword":
			patient = find("patients", "Username", request.optString("Username"));
			return message(patient != null ? "Your password has been sent to " + patient.getString("Email")
					: "Unknown user.").put("Status", patient != null);
		case "GeneralSettingMob/ChangePassword":
			patient = patient(request.optString("PatientId"));
			if (patient == null || !patient.getString("Password").equals(request.optString("OldPassword"))) {
				return message("Old password is not correct.").put("Status", false);
			}
			patient.put("Password", request.getString("NewPassword"));
			return message("Password changed.").put("Status", true);
		case "ReferrFriend":
			referrals.add(request);
			return message("Thank you for referring " + request.optString("FirstName") + " "
					+ request.optString("LastName") + ".").put("Status", true);
		case "FAQMob":
			if (request.has("FAQID")) {
				return find("faq", "FAQID", request.getString("FAQID"));
			}
			StringBuilder html = new StringBuilder("<html><body><h2>FAQ</h2>");
			JSONArray faq = mData.getJSONArray("faq");
			for (int i = 0; i < faq.length(); i++) {
				html.append("<h3>").append(faq.getJSONObject(i).getString("FAQ1")).append("</h3><p>")
						.append(faq.getJSONObject(i).getString("Answer")).append("</p>");
			}
			return html.append("</body></html>").toString();
		case "AboutUsMob":
			return office();
		case "ArticleMob":
			return copy(find("articles", "ArticleID", request.optString("ArticleID")));
		case "NewsMob":
			return copy(find("news", "NewsID", request.optString("NewsID")));
		case "ConditionMob":
			return item("conditions", "MasterId", request.optString("MasterId"));
		case "HepMob":
			return item("exercises", "HEPId", request.optString("HEPId"));
		case "ReminderMob":
			return item("reminders", "ReminderId", request.optString("ReminderId"));
		case "Appointment/Details":
			return item("appointments", "AppointmentId", request.optString("AppointmentId"));
		default:
			return null;
		}
	}

	private JSONObject dataMobile(JSONObject patient) throws JSONException {
		JSONObject data = new JSONObject().put("$id", id()).put("MobileAppsModel", "Patient app")
				.put("LogoMobile", mHost + mData.getJSONObject("office").getString("LogoUrl"))
				.put("ConditionsVideos", "").put("PTName", mData.getJSONObject("office").getString("PTName"));
		data.put("ArticleMobile", copyAll(mData.getJSONArray("articles")));
		data.put("NewsMobile", copyAll(mData.getJSONArray("news")));
		data.put("PTOfficeDetailMApp", office());
		data.put("Offer", copy(mData.getJSONObject("offer")));
		for (String[] list : new String[][] { { "conditions", "MyConditionMasterMobile" },
				{ "exercises", "Excercises" }, { "reminders", "RemindersList" } }) {
			JSONArray items = new JSONArray();
			JSONArray seeds = patient.getJSONArray(list[0]);
			for (int i = 0; i < seeds.length(); i++) {
				items.put(build(list[0], seeds.getJSONObject(i), patient));
			}
			data.put(list[1], items);
		}
		return data;
	}

	/** One condition master, exercise program, reminder or appointment, as the app reads it. */
	private JSONObject build(String kind, JSONObject seed, JSONObject patient) throws JSONException {
		if (kind.equals("reminders")) {
			JSONObject reminder = copy(seed);
			reminder.put("ReminderStartDate", date(seed.getInt("StartInDays"), "yyyy-MM-dd'T'09:00:00"));
			reminder.put("ReminderEndDate", date(seed.getInt("EndInDays"), "yyyy-MM-dd'T'09:00:00"));
			reminder.remove("StartInDays");
			reminder.remove("EndInDays");
			return reminder;
		}
		if (kind.equals("appointments")) {
			return new JSONObject().put("$id", id()).put("AppointmentId", seed.getString("AppointmentId"))
					.put("PatientId", patient.getString("PatientId")).put("Details", seed.getString("Reason"))
					.put("AppointmentStartDate", date(seed.getInt("InDays"), "MM-dd-yyyy ") + seed.getString("Time"));
		}
		JSONObject item = copy(seed);
		if (kind.equals("conditions")) {
			item.put("PatientId", patient.getString("PatientId"));
			JSONArray videos = new JSONArray();
			for (int i = 0; i < seed.getJSONArray("videos").length(); i++) {
				JSONObject video = copy(seed.getJSONArray("videos").getJSONObject(i));
				video.put("MasterIdFk", Integer.parseInt(seed.getString("MasterId"))).put("ConditionVideoStatus", true);
				putVideo(video, "VideoURL");
				JSONArray images = new JSONArray();
				for (int j = 0; j < video.getJSONArray("images").length(); j++) {
					images.put(new JSONObject().put("$id", id()).put("FrameURL", mHost + video.getJSONArray("images").getString(j)));
				}
				video.remove("images");
				videos.put(video.put("ConditionsImages", images));
			}
			item.remove("videos");
			return item.put("MyConditionsC", videos);
		}
		item.put("ExercisesStatus", true);
		JSONArray subs = new JSONArray();
		for (int i = 0; i < seed.getJSONArray("subs").length(); i++) {
			JSONObject sub = copy(seed.getJSONArray("subs").getJSONObject(i));
			sub.put("HEPIdFk", Integer.parseInt(seed.getString("HEPId"))).put("SubExcercisesStatus", true);
			putVideo(sub, "VideoUrl");
			String[] screens = { "CenterScreen", "RightScreen", "LeftScreen" };
			JSONArray pictures = sub.getJSONArray("pictures");
			for (int j = 0; j < screens.length; j++) {
				sub.put(screens[j], j < pictures.length() ? mHost + pictures.getString(j) : "");
			}
			sub.remove("pictures");
			JSONArray instructions = new JSONArray();
			for (int j = 0; j < sub.getJSONArray("instructions").length(); j++) {
				JSONArray row = sub.getJSONArray("instructions").getJSONArray(j);
				instructions.put(new JSONObject().put("$id", id()).put("InstructionId", String.valueOf(j + 1))
						.put("ParameterName", row.getString(0)).put("ParameterValue", row.getString(1)));
			}
			subs.put(sub.put("Instructions", instructions));
		}
		item.remove("subs");
		return item.put("SubExcercises", subs);
	}

	/** A video's page (in the form whose fourth path part the app rewrites) and its file. */
	private void putVideo(JSONObject item, String urlKey) throws JSONException {
		String name = (String) item.remove("video");
		item.put(urlKey, mHost + "v/" + name).put("DownloadVideoURL", mHost + "files/" + name + ".mp4");
	}

	private JSONObject office() throws JSONException {
		JSONObject office = copy(mData.getJSONObject("office"));
		return office.put("LogoUrl", mHost + office.getString("LogoUrl"));
	}

	/** A patient's condition, exercise program, reminder or appointment by its id, or null. */
	private JSONObject item(String kind, String key, String value) throws JSONException {
		JSONArray patients = mData.getJSONArray("patients");
		for (int i = 0; i < patients.length(); i++) {
			JSONArray items = patients.getJSONObject(i).getJSONArray(kind);
			for (int j = 0; j < items.length(); j++) {
				if (items.getJSONObject(j).getString(key).equals(value)) {
					return build(kind, items.getJSONObject(j), patients.getJSONObject(i));
				}
			}
		}
		return null;
	}

	private JSONObject patient(String patientId) throws JSONException {
		return find("patients", "PatientId", patientId);
	}

	private JSONObject find(String list, String key, String value) throws JSONException {
		JSONArray items = mData.getJSONArray(list);
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/** A copy with its own "$id", files named by their full URL. */
	private JSONObject copy(JSONObject seed) throws JSONException {
		if (seed == null) {
			return null;
		}
		JSONObject copy = new JSONObject(seed.toString()).put("$id", id());
		for (Iterator<String> keys = copy.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = copy.get(key);
			if (value instanceof String && ((String) value).startsWith("files/")) {
				copy.put(key, mHost + value);
			}
		}
		return copy;
	}

	private JSONArray copyAll(JSONArray seeds) throws JSONException {
		JSONArray copies = new JSONArray();
		for (int i = 0; i < seeds.length(); i++) {
			copies.put(copy(seeds.getJSONObject(i)));
		}
		return copies;
	}

	private String id() {
		return String.valueOf(++mId);
	}

	private static JSONObject message(String message) throws JSONException {
		return new JSONObject().put("Message", message);
	}

	private static String date(int inDays, String format) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, inDays);
		return new SimpleDateFormat(format, Locale.US).format(calendar.getTime());
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
	}
}
