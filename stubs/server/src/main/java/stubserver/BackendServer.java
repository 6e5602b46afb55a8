// Stand-in for the app's backend (base url http://HOST:PORT/AppAdmin/terminal), written from what
// the app's models send and read. Plain JDK HttpServer with org.json; listens on 127.0.0.1 only.
// State (users, sessions, addresses, orders, feedback, stock, news, pictures, version) is loaded
// from stubs/server/seed.json (system property stubserver.seed) and kept in memory.
// Run: java -cp CLASSES:android-all.jar -Dstubserver.port=8680 stubserver.BackendServer
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

	public static final String ROOT = "/AppAdmin/terminal";
	static final String ACCOUNT = "customerId userName customerName certNo sex phone email status createDate modifyDate checkDesc orgId orgName checkOpId custAddr userTK regionId";
	static final String PROFILE = "customerId userName customerName sex phone email status createDate modifyDate checkDesc orgId regionId orgName checkOpId custAddr";
	static final String ORG = "status organizeAddr phone1 phone2 phone3 phone4 email1 email2 email3 isLeaf organizeId organizeDesc organizePid regionId organizeName orgAccount accountName accountBank";
	static final String ORDER = "orderId orderDate status customerId checkDate checkMsg orderComment address receiverName receiverPhone logisticName logisticNo deliverDate";
	static final String LINE = "orderDetailId productId productVersion quantity productNo orgId orgName whName";

	private final HttpServer http;
	private final ExecutorService pool;
	private final JSONObject data;
	private final Map<String, byte[]> proofs = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, String> verifyCodes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private int seq = 1000;

	private BackendServer(int port) throws Exception {
		String seed = System.getProperty("stubserver.seed");
		File file = seed != null ? new File(seed) : new File(System.getProperty("basedir", "."), "stubs/server/seed.json");
		data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		for (JSONObject org : each(data.getJSONArray("orgs")))
			org.put("organizeId", org.getString("orgId"));
		for (JSONObject u : each(data.getJSONArray("users"))) {
			u.put("orgName", orgName(u.optString("orgId")));
			for (JSONObject o : each(u.getJSONArray("orders")))
				for (JSONObject l : each(o.getJSONArray("lines")))
					l.put("orderDetailId", String.valueOf(++seq));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
		http.setExecutor(pool);
		http.createContext("/", this::handle);
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free port. */
	public static BackendServer start(int port) throws Exception {
		BackendServer s = new BackendServer(port);
		s.http.start();
		return s;
	}

	public int port() { return http.getAddress().getPort(); }

	public String baseUrl() { return "http://127.0.0.1:" + port() + ROOT; }

	public void stop() { http.stop(0); pool.shutdownNow(); }

	/** The payment proof last uploaded for that order, or null. */
	public byte[] proof(String orderId) { return proofs.get(orderId); }

	/** The live state (pictures, news, version, orgs, ...), for a test to change. */
	public JSONObject data() { return data; }

	/** The live record of that user (customerId, userTK, userPwd, addresses, orders, ...), or null. */
	public synchronized JSONObject user(String userName) {
		for (JSONObject u : each(data.optJSONArray("users")))
			if (u.optString("userName").equals(userName)) return u;
		return null;
	}

	public static void main(String[] args) throws Exception {
		BackendServer s = start(Integer.parseInt(System.getProperty("stubserver.port", "8680")));
		System.out.println("Backend stand-in at " + s.baseUrl());
		System.out.println("Demo user: demo / demo123");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (!path.startsWith(ROOT + "/")) { send(ex, 404, "text/plain", "not found"); return; }
			path = path.substring(ROOT.length());
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + ROOT;
			if ("GET".equals(ex.getRequestMethod())) { get(ex, path, base); return; }
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			JSONObject reply;
			synchronized (this) {
				if (path.equals("/sale/uploadCert")) {
					reply = upload(multipart(type, body));
				} else {
					JSONObject req;
					try {
						req = new JSONObject(new String(body, charset(type)));
					} catch (JSONException e) {
						req = null;
					}
					reply = req == null ? fail("9999", "请求数据格式错误") : post(path, req, base);
				}
			}
			if (reply == null) send(ex, 404, "text/plain", "not found");
			else send(ex, 200, "application/json;charset=UTF-8", reply.toString());
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private JSONObject post(String path, JSONObject req, String base) throws Exception {
		JSONObject bi = req.optJSONObject("busiInfo");
		if (bi == null) bi = new JSONObject();
		switch (path) {
		case "/customer/userLogin": return login(bi);
		case "/customer/userRegister": return register(bi);
		case "/customer/userPwdBack": return pwdBack(bi);
		case "/customer/resetPwd": return resetPwd(bi);
		case "/content/getPictures":
			return ok(list(data.getJSONArray("pictures"), p -> pick(p, "picId sortId status extStr newsId").put("picUrl", base + "/files/" + p.getString("file"))));
		case "/content/getNews": {
			String cat = bi.optString("newsCategory"), id = bi.optString("newsId");
			return ok(list(data.getJSONArray("news"), n -> (cat.isEmpty() || cat.equals(n.optString("newsCategory"))) && (id.isEmpty() || id.equals(n.optString("newsId")))
					? pick(n, "newsId newsTitle newsContent newsCategory createDate").put("status", "1").put("modifyDate", n.optString("createDate")) : null));
		}
		case "/setting/sysVersion": {
			JSONObject v = data.getJSONObject("version");
			return ok(pick(v, "versionId versionCode versionName versionType versionDesc isPublish otherOrgId createDate").put("versionPath", base + "/files/" + v.getString("file")));
		}
		}
		if (!path.matches("/customer/(userInfo|modifyPwd|userAddr)|/setting/(aboutUs|getFeedbackList|cmFeedBack)|/sale/(getAllWarehouse|stockInfo|purchase|getOrderList|getDetailList|cancelOrder|modifyStatus)"))
			return null;
		JSONObject pub = req.optJSONObject("pubInfo");
		JSONObject u = pub == null ? null : session(pub.optString("customerId"), pub.optString("userTK"));
		if (u == null) return fail("0001", "登录已过期，请重新登录");
		switch (path) {
		case "/customer/userInfo":
			if (bi.optString("method").equals("modify")) {
				for (String k : "customerName sex regionId custAddr".split(" "))
					if (bi.has(k)) u.put(k, bi.optString(k));
				u.put("modifyDate", today());
			} else if (!bi.optString("method").equals("query")) {
				return fail("9998", "不支持的操作");
			}
			return ok(pick(u, PROFILE));
		case "/customer/modifyPwd":
			if (!u.optString("userPwd").equals(bi.optString("oldPwd"))) return fail("1004", "原密码错误");
			if (bi.optString("newPwd").isEmpty() || !bi.optString("newPwd").equals(bi.optString("confirmPwd")))
				return fail("1005", "两次输入的新密码不一致");
			u.put("userPwd", bi.optString("newPwd"));
			return ok(new JSONObject());
		case "/customer/userAddr": return address(u, bi);
		case "/setting/aboutUs": {
			JSONObject org = find(data.getJSONArray("orgs"), "orgId", bi.optString("orgId"));
			return org == null ? fail("1009", "未找到该机构信息") : ok(pick(org, ORG));
		}
		case "/setting/getFeedbackList": {
			String st = bi.optString("status");
			return ok(list(u.getJSONArray("feedback"), f -> st.isEmpty() || st.equals(f.optString("status"))
					? pick(f, "feedBackId feedBackDesc createDate status dealInfo").put("userName", u.optString("userName")) : null));
		}
		case "/setting/cmFeedBack":
			if (bi.optString("feedBackDesc").trim().isEmpty()) return fail("1010", "反馈内容不能为空");
			u.put("feedback", prepend(u.getJSONArray("feedback"), new JSONObject().put("feedBackId", String.valueOf(++seq))
					.put("feedBackDesc", bi.optString("feedBackDesc")).put("versionId", bi.optString("versionId"))
					.put("createDate", today()).put("status", "0").put("dealInfo", "")));
			return ok(new JSONObject());
		case "/sale/getAllWarehouse":
			return ok(list(data.getJSONArray("warehouses"), w -> pick(w, "orgId fchrID fchrNO fchrName").put("orgName", orgName(w.optString("orgId")))));
		case "/sale/stockInfo": {
			String name = bi.optString("cInvName").toLowerCase(), wh = bi.optString("fchrID"), org = bi.optString("orgId");
			return ok(list(data.getJSONArray("stock"), s -> {
				JSONObject w = find(data.getJSONArray("warehouses"), "fchrID", s.optString("wh"));
				if (w == null || !s.optString("fchrItemName").toLowerCase().contains(name) || !wh.isEmpty() && !wh.equals(s.optString("wh"))
						|| !org.isEmpty() && !org.equals("0") && !org.equals(w.optString("orgId")))
					return null;
				return pick(s, "fchrItemName u_item1 fchrProduceNO flotUsableQuantity inReadyQuantity")
						.put("whName", w.optString("fchrName")).put("orgName", orgName(w.optString("orgId")));
			}));
		}
		case "/sale/purchase": return purchase(u, bi);
		case "/sale/getOrderList": {
			String st = bi.optString("status");
			return ok(list(u.getJSONArray("orders"), o -> st.isEmpty() || st.equals(o.optString("status")) ? pick(o, ORDER).put("customerId", u.optString("customerId")) : null));
		}
		}
		JSONObject order = find(u.getJSONArray("orders"), "orderId", bi.optString("orderId"));
		if (order == null) return fail("1012", "订单不存在");
		if (path.equals("/sale/getDetailList")) return ok(list(order.getJSONArray("lines"), l -> pick(l, LINE)));
		if (path.equals("/sale/cancelOrder")) {
			if (!order.optString("status").equals("0")) return fail("1013", "该订单当前状态不能取消");
			order.put("status", "2"); // 已取消: shown in none of the app's lists
		} else {
			String st = bi.optString("status");
			if (st.equals("4") && !order.optString("status").equals("3")) return fail("1014", "该订单当前状态不能确认收货");
			if (st.isEmpty()) return fail("1016", "订单状态不能为空");
			order.put("status", st);
		}
		return ok(new JSONObject().put("total", "0")); // OrderInfo.fromJson needs a total
	}

	private JSONObject login(JSONObject bi) throws JSONException {
		JSONObject u = user(bi.optString("userName"));
		if (u == null || bi.optString("userPwd").isEmpty() || !u.optString("userPwd").equals(bi.optString("userPwd")))
			return fail("1001", "用户名或密码错误");
		u.put("userTK", UUID.randomUUID().toString().replace("-", ""));
		return ok(pick(u, ACCOUNT));
	}

	private JSONObject register(JSONObject bi) throws JSONException {
		String name = bi.optString("userName");
		if (name.isEmpty() || bi.optString("userPwd").isEmpty()) return fail("1003", "用户名和密码不能为空");
		if (user(name) != null) return fail("1002", "该用户名已被注册");
		String code = bi.optString("orgCode");
		JSONObject org = find(data.getJSONArray("orgs"), "orgCode", code);
		String orgId = org != null ? org.getString("orgId") : code.replaceFirst("^0+(?=.)", "");
		JSONObject u = pick(bi, "userName userPwd customerName certNo sex phone email regionId custAddr pwdBackQ pwdBackA orgCode")
				.put("customerId", String.valueOf(10000 + ++seq)).put("userTK", UUID.randomUUID().toString().replace("-", ""))
				.put("status", "0").put("orgId", orgId).put("orgName", org != null ? org.getString("organizeName") : "机构" + code)
				.put("createDate", today()).put("modifyDate", today()).put("checkDesc", "待审核").put("checkOpId", "")
				.put("addresses", new JSONArray()).put("orders", new JSONArray()).put("feedback", new JSONArray());
		data.getJSONArray("users").put(u);
		return ok(pick(u, ACCOUNT + " orgCode"));
	}

	private JSONObject pwdBack(JSONObject bi) throws JSONException {
		JSONObject u = user(bi.optString("userName"));
		if (u == null || !u.optString("phone").equals(bi.optString("phone")) || !u.optString("pwdBackQ").equals(bi.optString("pwdBackQ"))
				|| !u.optString("pwdBackA").equals(bi.optString("pwdBackA")))
			return fail("1006", "用户信息或密保答案不正确");
		String code = String.format("%06d", random.nextInt(1000000));
		verifyCodes.put(u.getString("customerId"), code);
		return ok(new JSONObject().put("customerId", u.getString("customerId")).put("verifyCode", code));
	}

	private JSONObject resetPwd(JSONObject bi) throws JSONException {
		String id = bi.optString("customerId");
		JSONObject u = find(data.getJSONArray("users"), "customerId", id);
		if (u == null || bi.optString("verifyCode").isEmpty() || !bi.optString("verifyCode").equals(verifyCodes.get(id)))
			return fail("1007", "验证码错误或已失效");
		if (bi.optString("newPwd").isEmpty()) return fail("1005", "新密码不能为空");
		verifyCodes.remove(id);
		u.put("userPwd", bi.optString("newPwd"));
		return ok(new JSONObject());
	}

	private JSONObject address(JSONObject u, JSONObject bi) throws JSONException {
		String method = bi.optString("method"), id = bi.optString("addressId");
		JSONArray all = u.getJSONArray("addresses");
		JSONObject a = find(all, "addressId", id);
		if (method.equals("add")) {
			a = new JSONObject().put("addressId", String.valueOf(++seq)).put("isDefault", "0");
			all.put(a);
		} else if (!method.equals("query") && a == null) {
			return method.matches("update|delete") ? fail("1008", "地址不存在") : fail("9998", "不支持的操作");
		}
		if (method.equals("delete")) {
			JSONArray rest = new JSONArray();
			for (JSONObject o : each(all)) if (o != a) rest.put(o);
			u.put("addresses", all = rest);
		} else if (!method.equals("query")) {
			for (String k : "ext1 ext2 address isDefault".split(" "))
				if (bi.has(k)) a.put(k, bi.optString(k));
			if (a.optString("isDefault").equals("1"))
				for (JSONObject o : each(all)) if (o != a) o.put("isDefault", "0");
		}
		return ok(list(all, o -> pick(o, "addressId ext1 ext2 address isDefault")));
	}

	private JSONObject purchase(JSONObject u, JSONObject bi) throws JSONException {
		JSONArray in = bi.optJSONArray("orderDetails");
		if (in == null || in.length() == 0) return fail("1011", "订单明细不能为空");
		JSONArray lines = new JSONArray();
		for (JSONObject d : each(in)) {
			if (!d.optString("quantity").matches("0*[1-9][0-9]{0,8}")) return fail("1015", "订购数量不正确");
			lines.put(pick(d, "productId quantity productNo orgId orgName whName").put("orderDetailId", String.valueOf(++seq))
					.put("productVersion", d.has("productVer") ? d.optString("productVer") : d.optString("productVersion")));
		}
		JSONObject order = pick(bi, "orderComment address receiverName receiverPhone")
				.put("orderId", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++seq % 10000))
				.put("orderDate", today()).put("status", "0").put("lines", lines);
		u.put("orders", prepend(u.getJSONArray("orders"), order));
		return ok(new JSONObject());
	}

	private JSONObject upload(Map<String, byte[]> f) throws JSONException {
		String customerId = text(f.get("customerId")), tk = text(f.get("userTK"));
		JSONObject u = session(customerId, tk);
		if (u == null) return fail("0001", "登录已过期，请重新登录");
		JSONObject order = find(u.getJSONArray("orders"), "orderId", text(f.get("orderId")));
		if (order == null) return fail("1012", "订单不存在");
		byte[] file = f.get("file");
		if (file == null || file.length == 0) return fail("1017", "未收到凭证图片");
		proofs.put(order.getString("orderId"), file);
		if (order.optString("status").equals("0")) order.put("status", "1");
		return ok(new JSONObject());
	}

	private void get(HttpExchange ex, String path, String base) throws Exception {
		if (path.equals("/content/newsShare")) {
			String q = String.valueOf(ex.getRequestURI().getQuery());
			Matcher m = Pattern.compile("(?:^|&)newsId=([^&]*)").matcher(q);
			JSONObject n;
			synchronized (this) { n = m.find() ? find(data.getJSONArray("news"), "newsId", m.group(1)) : null; }
			String html = n == null ? "<html><head><meta charset=\"UTF-8\"><title>新闻不存在</title></head><body><p>新闻不存在</p></body></html>"
					: "<html><head><meta charset=\"UTF-8\"><title>" + esc(n.optString("newsTitle")) + "</title></head><body><h1>" + esc(n.optString("newsTitle"))
					+ "</h1><p>" + esc(n.optString("createDate")) + "</p><p>" + esc(n.optString("newsContent")) + "</p></body></html>";
			send(ex, n == null ? 404 : 200, "text/html;charset=UTF-8", html);
		} else if (path.startsWith("/files/") && path.endsWith(".png")) {
			send(ex, 200, "image/png", png(160, 90, path.hashCode()));
		} else if (path.equals("/files/" + data.getJSONObject("version").optString("file"))) {
			String name;
			synchronized (this) { name = data.getJSONObject("version").optString("versionName"); } // a test holding the server holds the reply back
			send(ex, 200, "application/vnd.android.package-archive", ("stand-in update package " + name).getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain", "not found");
		}
	}

	// ---- helpers ----

	interface Row { JSONObject map(JSONObject o) throws JSONException; }

	static Iterable<JSONObject> each(JSONArray a) {
		JSONObject[] out = new JSONObject[a == null ? 0 : a.length()];
		for (int i = 0; i < out.length; i++) out[i] = a.optJSONObject(i);
		return Arrays.asList(out);
	}

	/** The first record of a whose key has that (non-empty) value, or null. */
	public static JSONObject find(JSONArray a, String key, String value) {
		for (JSONObject o : each(a)) if (o.optString(key).equals(value) && !value.isEmpty()) return o;
		return null;
	}

	static JSONObject list(JSONArray a, Row row) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject o : each(a)) { JSONObject r = row.map(o); if (r != null) rows.put(r); }
		return new JSONObject().put("total", String.valueOf(rows.length())).put("rows", rows);
	}

	static JSONArray prepend(JSONArray a, JSONObject first) {
		JSONArray out = new JSONArray().put(first);
		for (JSONObject o : each(a)) out.put(o);
		return out;
	}

	static JSONObject pick(JSONObject src, String keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys.split(" ")) o.put(k, src.optString(k));
		return o;
	}

	static JSONObject ok(JSONObject busiInfo) throws JSONException {
		return new JSONObject().put("pubInfo", new JSONObject().put("returnCode", "0000").put("returnMsg", "成功")).put("busiInfo", busiInfo);
	}

	/** A refusal carries no busiInfo, so the app's parsers skip it. */
	static JSONObject fail(String code, String msg) throws JSONException {
		return new JSONObject().put("pubInfo", new JSONObject().put("returnCode", code).put("returnMsg", msg));
	}

	private JSONObject session(String customerId, String userTK) {
		JSONObject u = find(data.optJSONArray("users"), "customerId", customerId);
		return u != null && !userTK.isEmpty() && userTK.equals(u.optString("userTK")) ? u : null;
	}

	private String orgName(String orgId) {
		JSONObject org = find(data.optJSONArray("orgs"), "orgId", orgId);
		return org == null ? "" : org.optString("organizeName");
	}

	static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

	static String text(byte[] b) { return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim(); }

	static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

	static Charset charset(String contentType) {
		Matcher m = Pattern.compile("charset=\"?([\\w.:-]+)", Pattern.CASE_INSENSITIVE).matcher(contentType);
		try {
			return m.find() ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
		} catch (Exception e) {
			return StandardCharsets.UTF_8;
		}
	}

	/** The parts of a multipart/form-data body by field name. */
	static Map<String, byte[]> multipart(String contentType, byte[] body) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
		if (!b.find()) return parts;
		byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		for (int i = indexOf(body, delim, 0); i >= 0; ) {
			int head = i + delim.length, start = indexOf(body, gap, head);
			int next = start < 0 ? -1 : indexOf(body, delim, start + gap.length);
			if (next < 0) break;
			Matcher n = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"").matcher(new String(body, head, start - head, StandardCharsets.UTF_8));
			if (n.find()) parts.put(n.group(1), Arrays.copyOfRange(body, start + gap.length, Math.max(start + gap.length, next - 2)));
			i = next;
		}
		return parts;
	}

	static int indexOf(byte[] a, byte[] key, int from) {
		outer:
		for (int i = from; i <= a.length - key.length; i++) {
			for (int j = 0; j < key.length; j++) if (a[i + j] != key[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** A small PNG: a solid colour from seed with a lighter band across the middle. */
	static byte[] png(int w, int h, int seed) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		int r = 64 + (seed & 127), g = 64 + (seed >> 8 & 127), bl = 64 + (seed >> 16 & 127);
		for (int y = 0; y < h; y++) {
			raw.write(0);
			int k = y > h / 3 && y < 2 * h / 3 ? 60 : 0;
			for (int x = 0; x < w; x++) { raw.write(r + k); raw.write(g + k); raw.write(bl + k); }
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		out.write(ByteBuffer.allocate(4).putInt(body.length).array());
		out.write(t);
		out.write(body);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(body); }
	}
}
