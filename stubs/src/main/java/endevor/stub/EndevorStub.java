// Stand-in for Endevor Web Services: the REST resources the plug-in's EndevorServiceRest client calls.
package endevor.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import endevor.stub.Inventory.Element;
import endevor.stub.Inventory.Member;
import endevor.stub.Inventory.Package;
import endevor.stub.Inventory.Result;
import endevor.stub.Inventory.Stage;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain HTTP server on 127.0.0.1 answering under /EndevorService/rest like Endevor Web Services, working on the
 * inventory of the data file. Usage: EndevorStub [port] [data file].
 */
public class EndevorStub {

	static final String BASE = "/EndevorService/rest";
	static final ObjectMapper JSON = new ObjectMapper();
	static final int TOKEN_MINUTES = 60;

	/** Thrown to answer at once with an HTTP status and an envelope. */
	static class Answer extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;
		final Result result;

		Answer(int status, int rc, String message) {
			this.status = status;
			this.result = new Result().msg(rc, message);
		}
	}

	/** One request: method, decoded path segments after the base, query, body and the signed-in user. */
	static class Req {
		HttpExchange ex;
		String method, user;
		List<String> segs = new ArrayList<>();
		Map<String, List<String>> query = new HashMap<>();
		byte[] body;

		String q(String name) {
			List<String> v = query.get(name);
			return v == null || v.isEmpty() ? null : v.get(0);
		}

		boolean yes(String name) {
			return EndevorStub.yes(q(name));
		}

		String seg(int i) {
			return i < segs.size() ? segs.get(i) : null;
		}
	}

	final Inventory inv;
	final Map<String, Object[]> tickets = new HashMap<>();
	final Map<String, String> reports = new LinkedHashMap<>() {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
			return size() > 1000;
		}
	};
	int reportSeq;

	EndevorStub(Inventory inv) {
		this.inv = inv;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9080;
		File data = new File(args.length > 1 ? args[1] : "stubs/inventory.json");
		EndevorStub stub = new EndevorStub(new Inventory(data));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", stub::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("Endevor Web Services stand-in: http://127.0.0.1:" + port + BASE + "/  configuration "
				+ stub.inv.config + ", users " + stub.inv.users.keySet());
	}

	// ---------------------------------------------------------------- HTTP plumbing

	void handle(HttpExchange ex) {
		try (ex) {
			Req q = new Req();
			q.ex = ex;
			q.method = ex.getRequestMethod();
			q.body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getRawPath();
			if (!path.startsWith(BASE)) {
				send(ex, 404, "application/json", envelope(q, new Result().msg(12, "API0000E  NOT FOUND: " + path)));
				return;
			}
			for (String s : path.substring(BASE.length()).split("/"))
				if (!s.isEmpty())
					q.segs.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null)
				for (String kv : raw.split("&")) {
					int i = kv.indexOf('=');
					String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
					q.query.computeIfAbsent(k, x -> new ArrayList<>())
							.add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
				}
			System.out.println(q.method + " " + ex.getRequestURI());
			try {
				synchronized (inv) {
					route(q);
				}
			} catch (Answer a) {
				if (a.status == 401)
					ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Endevor\"");
				send(ex, a.status, "application/json", envelope(q, a.result));
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "application/json", envelope(q, new Result().msg(12, "API0099S  STAND-IN ERROR: " + e)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void send(HttpExchange ex, int status, String type, Object body) throws Exception {
		byte[] b = body instanceof byte[] ? (byte[]) body
				: body instanceof String ? ((String) body).getBytes(StandardCharsets.UTF_8) : JSON.writeValueAsBytes(body);
		if (type != null)
			ex.getResponseHeaders().set("Content-Type", type);
		if (status == 204) {
			ex.sendResponseHeaders(204, -1);
			return;
		}
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
	}

	/** Answers an action result as the JSON envelope: HTTP 200 up to return code 8, 500 above. */
	void reply(Req q, Result r) throws Exception {
		send(q.ex, r.rc > 8 ? 500 : 200, "application/json", envelope(q, r));
	}

	void rows(Req q, List<Map<String, Object>> rows, String none) throws Exception {
		Result r = new Result();
		r.data.addAll(rows);
		if (rows.isEmpty())
			r.msg(4, none);
		reply(q, r);
	}

	Map<String, Object> envelope(Req q, Result r) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("returnCode", String.format("%04d", r.rc));
		m.put("reasonCode", r.rc == 20 ? "0034" : "0000");
		Map<String, String> links = reports(q, r);
		if (!links.isEmpty())
			m.put("reports", links);
		m.put("messages", r.messages);
		m.put("data", r.data);
		return m;
	}

	/** Stores the reports of a result and returns their URLs (APIMSGS: the messages, C1MSGS1: the execution report). */
	Map<String, String> reports(Req q, Result r) {
		Map<String, String> links = new LinkedHashMap<>();
		if (r.report.length() == 0 || q.ex == null)
			return links;
		String base = "http://" + q.ex.getRequestHeaders().getFirst("Host") + BASE + "/" + inv.config + "/report/"
				+ (++reportSeq) + "/";
		reports.put(reportSeq + "/APIMSGS", " API MESSAGES - RETURN CODE " + String.format("%04d", r.rc) + "\n" + r.report);
		reports.put(reportSeq + "/C1MSGS1", " ENDEVOR EXECUTION REPORT (STAND-IN)  USER " + q.user + "  " + Inventory.now(Inventory.DATE)
				+ "\n\n" + r.report + "\n HIGHEST RETURN CODE " + String.format("%04d", r.rc) + "\n");
		links.put("APIMSGS", base + "APIMSGS");
		links.put("C1MSGS1", base + "C1MSGS1");
		return links;
	}

	/** Sends text with the report URLs as Link headers (for the octet-stream and text/plain answers). */
	void text(Req q, Result r, String type) throws Exception {
		for (Map.Entry<String, String> l : reports(q, r).entrySet())
			q.ex.getResponseHeaders().add("Link", "<" + l.getValue() + ">; rel=\"" + l.getKey() + "\"");
		send(q.ex, 200, type, r.text);
	}

	static Map<String, String> multipart(Req q) {
		Map<String, String> out = new LinkedHashMap<>();
		String ct = q.ex.getRequestHeaders().getFirst("Content-Type");
		Matcher bm = ct == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
		if (bm == null || !bm.find())
			return out;
		String body = new String(q.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split(Pattern.quote("--" + bm.group(1)))) {
			int h = part.indexOf("\r\n\r\n");
			if (part.startsWith("--") || h < 0)
				continue;
			Matcher nm = Pattern.compile("[;\\s]name=\"?([^\";\\r\\n]*)").matcher(part.substring(0, h));
			if (!nm.find())
				continue;
			String v = part.substring(h + 4);
			if (v.endsWith("\r\n"))
				v = v.substring(0, v.length() - 2);
			out.put(nm.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		return out;
	}

	static List<String> lines(String text) {
		List<String> l = new ArrayList<>(Arrays.asList(text.replace("\r\n", "\n").split("\n", -1)));
		if (!l.isEmpty() && l.get(l.size() - 1).isEmpty())
			l.remove(l.size() - 1);
		return l;
	}

	static boolean yes(String v) {
		return v != null && (v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("y") || v.equalsIgnoreCase("true"));
	}

	// ---------------------------------------------------------------- routing

	void route(Req q) throws Exception {
		List<String> s = q.segs;
		if (s.isEmpty()) {
			send(q.ex, 200, "application/json", List.of(config()));
			return;
		}
		if (s.get(0).equals("application") || s.get(0).equals("health") || s.get(0).equals("info")) {
			String what = s.get(s.size() - 1);
			send(q.ex, 200, "application/json", what.equals("info")
					? Map.of("app", Map.of("name", "Endevor Web Services stand-in", "version", "1.0.0"))
					: Map.of("status", "UP"));
			return;
		}
		if (!s.get(0).equalsIgnoreCase(inv.config))
			throw new Answer(404, 12, "API0001E  CONFIGURATION " + s.get(0) + " IS NOT DEFINED");
		if ("report".equals(q.seg(1)) && s.size() == 4) {
			String rep = reports.get(s.get(2) + "/" + s.get(3));
			if (rep == null)
				throw new Answer(404, 12, "API0002E  REPORT NOT FOUND");
			send(q.ex, 200, "text/plain", rep);
			return;
		}
		q.user = authenticate(q);
		String what = q.seg(1);
		if (what == null) {
			send(q.ex, 200, "application/json", config());
			return;
		}
		switch (what) {
			case "auth" -> auth(q);
			case "env" -> inventory(q, s.subList(2, s.size()));
			case "config" -> {
				List<Map<String, Object>> rows = new ArrayList<>();
				int n = 0;
				for (String t : inv.typeSeq) {
					String desc = "";
					for (Inventory.Sys sys : inv.systems.values())
						if (sys.types.containsKey(t))
							desc = sys.types.get(t).desc;
					rows.add(row("typeName", t, "sequenceNumber", String.valueOf(++n), "description", desc));
				}
				rows(q, rows, "API0004W  NO TYPE SEQUENCE DEFINED");
			}
			case "packages" -> packages(q, s.subList(2, s.size()));
			case "scl" -> scl(q);
			case "directory" -> directory(q);
			case "fingerprints" -> fingerprints(q);
			default -> throw new Answer(404, 12, "API0000E  RESOURCE " + what + " NOT FOUND");
		}
	}

	Map<String, Object> config() {
		return row("name", inv.config, "description", inv.configDesc, "status", "Available", "message", "");
	}

	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	// ---------------------------------------------------------------- sign-in

	String authenticate(Req q) {
		String h = q.ex.getRequestHeaders().getFirst("Authorization");
		if (h != null && h.startsWith("Bearer ")) {
			Object[] t = tickets.get(h.substring(7).trim());
			if (t != null && (long) t[1] > System.currentTimeMillis())
				return (String) t[0];
		} else if (h != null && h.startsWith("Basic ")) {
			String up = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
			int i = up.indexOf(':');
			String user = i < 0 ? up : up.substring(0, i).toUpperCase();
			if (i > 0 && up.substring(i + 1).equals(inv.users.get(user)))
				return user;
		}
		throw new Answer(401, 20, "API0034E  INVALID USER ID, PASSWORD OR PASS TICKET");
	}

	void auth(Req q) throws Exception {
		String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
		tickets.put(token, new Object[] { q.user, System.currentTimeMillis() + TOKEN_MINUTES * 60000L });
		Result r = new Result(); // a ticket handed out carries no message: the client takes any message as a failure
		Map<String, Object> m = envelope(q, r);
		m.put("token", token);
		m.put("tokenCreatedOn", Inventory.now(Inventory.STAMP));
		m.put("tokenValidFor", String.valueOf(TOKEN_MINUTES));
		send(q.ex, 200, "application/json", m);
	}

	// ---------------------------------------------------------------- inventory: env / stage / sys / subsys / type / ele

	void inventory(Req q, List<String> t) throws Exception {
		int n = t.size();
		if (n <= 1) {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (String env : inv.envs)
				if (n == 0 || Inventory.match(t.get(0), env)) {
					Stage last = null;
					for (Stage s : inv.stages)
						if (s.env.equals(env))
							last = s;
					rows.add(row("envName", env, "title", inv.envTitles.get(env), "siteId", inv.site, "nextEnv",
							last == null ? "" : last.nextEnv));
				}
			rows(q, rows, "API0005W  NO ENVIRONMENT FOUND");
			return;
		}
		if (!"stgnum".equals(t.get(1)))
			throw new Answer(404, 12, "API0000E  RESOURCE NOT FOUND");
		List<Stage> stages = inv.stages(t.get(0), n > 2 ? t.get(2) : null);
		List<Map<String, Object>> rows = new ArrayList<>();
		if (n <= 3) {
			stages.forEach(s -> rows.add(inv.stageRow(s)));
			rows(q, rows, "API0005W  NO STAGE FOUND");
			return;
		}
		String sysPat = n > 4 ? t.get(4) : null;
		if (n <= 5) {
			for (Stage s : stages)
				for (Inventory.Sys sys : inv.systems.values())
					if (Inventory.match(sysPat, sys.name))
						rows.add(row("envName", s.env, "stgId", s.id, "stgNum", String.valueOf(s.num), "sysName", sys.name,
								"nextSys", sys.name, "description", sys.desc));
			rows(q, rows, "API0005W  NO SYSTEM FOUND");
			return;
		}
		String kind = t.get(5), pat = n > 6 ? t.get(6) : null;
		if (kind.equals("subsys") && n <= 7) {
			for (Stage s : stages)
				for (Inventory.Sys sys : inv.systems.values())
					if (Inventory.match(sysPat, sys.name))
						for (String sbs : sys.subsystems)
							if (Inventory.match(pat, sbs))
								rows.add(row("envName", s.env, "stgName", s.name, "stgId", s.id, "stgNum",
										String.valueOf(s.num), "stgSeqNum", String.valueOf(s.num),
										"sysName", sys.name, "sbsName", sbs, "nextSbs", sbs));
			rows(q, rows, "API0005W  NO SUBSYSTEM FOUND");
			return;
		}
		if (kind.equals("type") && n <= 9) {
			for (Stage s : stages)
				for (Inventory.Sys sys : inv.systems.values())
					if (Inventory.match(sysPat, sys.name))
						for (Inventory.Type ty : sys.types.values())
							if (Inventory.match(pat, ty.name)) {
								if (n <= 7)
									rows.add(row("envName", s.env, "stgId", s.id, "stgNum", String.valueOf(s.num), "sysName",
											sys.name, "typeName", ty.name, "description", ty.desc, "dataFm", ty.dataFm,
											"fileExt", ty.fileExt, "dfltProcGrp", ty.dfltPg, "nextType", ty.name));
								else
									for (Map.Entry<String, String> pg : ty.pgroups.entrySet())
										if (Inventory.match(n > 8 ? t.get(8) : null, pg.getKey()))
											rows.add(row("envName", s.env, "stgId", s.id, "stgNum", String.valueOf(s.num),
													"sysName", sys.name, "typeName", ty.name, "procGrpName", pg.getKey(),
													"procType", "GEN", "description", pg.getValue()));
							}
			rows(q, rows, n <= 7 ? "API0005W  NO TYPE FOUND" : "API0005W  NO PROCESSOR GROUP FOUND");
			return;
		}
		if (kind.equals("subsys") && n >= 10 && t.get(7).equals("type") && t.get(9).equals("ele")) {
			String sbs = t.get(6), type = t.get(8), name = n > 10 ? t.get(10) : null;
			if (n == 10 || (n == 11 && q.method.equals("GET") && !accepts(q, "octet-stream") && !accepts(q, "text/plain"))) {
				elementList(q, stages, sysPat, sbs, type, name);
				return;
			}
			if (stages.size() != 1)
				throw new Answer(400, 12, "API0012E  A SINGLE ENVIRONMENT AND STAGE IS NEEDED FOR AN ELEMENT ACTION");
			element(q, stages.get(0), sysPat, sbs, type, name, n > 11 ? t.get(11) : null);
			return;
		}
		throw new Answer(404, 12, "API0000E  RESOURCE NOT FOUND");
	}

	static boolean accepts(Req q, String type) {
		String a = q.ex.getRequestHeaders().getFirst("Accept");
		return a != null && a.contains(type);
	}

	void elementList(Req q, List<Stage> stages, String sys, String sbs, String type, String name) throws Exception {
		boolean search = "SEA".equalsIgnoreCase(q.q("search")), first = "FIR".equalsIgnoreCase(q.q("return"));
		String data = q.q("data"), ccid = q.q("whereCcidChange");
		Map<String, Element> found = new LinkedHashMap<>();
		Set<String> seen = new HashSet<>();
		for (Stage start : stages)
			for (Stage s : search ? inv.upTheMap(start) : List.of(start))
				for (Element e : inv.elements.values())
					if (e.env.equals(s.env) && e.stg == s.num && Inventory.match(sys, e.sys) && Inventory.match(sbs, e.sbs)
							&& Inventory.match(type, e.type) && Inventory.match(name, e.name)
							&& (ccid == null || e.levels.stream().anyMatch(l -> Inventory.match(ccid, l.ccid)))
							&& (!first || seen.add(start.env + start.num + e.sys + e.sbs + e.type + e.name)))
						found.put(e.key(), e);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Element e : found.values())
			if ("ELE".equalsIgnoreCase(data))
				rows.addAll(inv.levelRows(e));
			else if ("COMP".equalsIgnoreCase(data))
				rows.addAll(inv.componentLevelRows(e));
			else
				rows.add(inv.elementRow(e));
		rows(q, rows, "API0006W  NO ELEMENTS FOUND");
	}

	void element(Req q, Stage s, String sys, String sbs, String type, String name, String sub) throws Exception {
		Inventory.Sys system = inv.systems.get(sys);
		if (system == null || !system.subsystems.contains(sbs) || !system.types.containsKey(type))
			throw new Answer(404, 12, "C1G0206E  LOCATION " + s.env + "/" + s.num + "/" + sys + "/" + sbs + "/" + type + " NOT DEFINED");
		boolean search = "SEA".equalsIgnoreCase(q.q("search"));
		if (q.method.equals("PUT") || q.method.equals("POST")) {
			String ct = q.ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/")) {
				addElement(q, s, sys, sbs, type, name);
				return;
			}
			JsonNode body = q.body.length == 0 ? JSON.createObjectNode() : JSON.readTree(q.body);
			elementAction(q, s, sys, sbs, type, name, body);
			return;
		}
		Element e = inv.locate(s.env, s.num, sys, sbs, type, name, search || q.method.equals("GET") && accepts(q, "text/plain"));
		if (e == null)
			throw new Answer(404, 12, "C1G0208E  ELEMENT " + name + " NOT FOUND AT " + s.env + "/" + s.num + "/" + sys + "/" + sbs + "/" + type);
		if (q.method.equals("DELETE")) {
			reply(q, inv.delete(e, q.yes("oveSign"), q.yes("onlyComponents"), q.user));
			return;
		}
		String vvll = q.q("version") != null && q.q("level") != null
				? String.format("%02d%02d", Integer.parseInt(q.q("version")), Integer.parseInt(q.q("level"))) : null;
		if ("components".equals(sub)) {
			Result r = inv.printComponents(e, q.q("print"));
			if (r.rc > 8)
				reply(q, r);
			else
				text(q, r, "text/plain");
			return;
		}
		if (accepts(q, "text/plain")) {
			Result r = inv.print(e, q.q("print"), vvll);
			if (r.rc > 8)
				reply(q, r);
			else
				text(q, r, "text/plain");
			return;
		}
		Result r = inv.retrieve(e, vvll, q.yes("noSignout"), q.yes("oveSign"), q.q("ccid"), q.q("comment"), q.user);
		if (r.rc > 8) {
			reply(q, r);
			return;
		}
		String dsn = q.q("toDSN"), path = q.q("toPath");
		if ((dsn == null || dsn.isEmpty()) && (path == null || path.isEmpty())) {
			text(q, r, "application/octet-stream");
			return;
		}
		Member m = new Member(r.text);
		m.footprint = new String[] { e.env, String.valueOf(e.stg), e.sys, e.sbs, e.type, e.name, e.vvll(),
				Inventory.now(Inventory.DATE) };
		if (dsn != null && !dsn.isEmpty()) {
			Map<String, Member> members = inv.datasets.get(dsn.toUpperCase());
			String mem = q.q("toMember") == null ? e.name : q.q("toMember").toUpperCase();
			if (members == null || members.containsKey(null))
				r.msg(12, "API0057E  DATA SET " + dsn + " NOT FOUND OR NOT PARTITIONED");
			else if (members.containsKey(mem) && !q.yes("replaceMember"))
				r.msg(12, "C1G0231E  MEMBER " + mem + " ALREADY EXISTS IN " + dsn + ", REPLACE MEMBER NOT REQUESTED");
			else {
				members.put(mem, m);
				r.msg(0, "C1G0232I  ELEMENT COPIED TO " + dsn.toUpperCase() + "(" + mem + ")");
			}
		} else {
			String file = path.replaceAll("/+$", "") + "/" + (q.q("toUSSFile") == null ? e.name : q.q("toUSSFile"));
			inv.uss.put(file, m);
			r.msg(0, "C1G0232I  ELEMENT COPIED TO " + file);
		}
		reply(q, r);
	}

	void addElement(Req q, Stage s, String sys, String sbs, String type, String name) throws Exception {
		Map<String, String> f = multipart(q);
		String text = f.get("fromFile");
		if (text == null && f.get("fromDSN") != null) {
			Map<String, Member> members = inv.datasets.get(f.get("fromDSN").toUpperCase());
			Member m = members == null ? null : members.get(f.get("fromMember") == null ? null : f.get("fromMember").toUpperCase());
			if (m == null)
				throw new Answer(404, 12, "API0057E  " + f.get("fromDSN") + "(" + f.get("fromMember") + ") NOT FOUND");
			text = m.text;
		}
		if (text == null && f.get("fromPath") != null) {
			Member m = inv.uss.get(f.get("fromPath").replaceAll("/+$", "") + "/" + f.get("fromUSSFile"));
			if (m == null)
				throw new Answer(404, 12, "API0057E  " + f.get("fromPath") + "/" + f.get("fromUSSFile") + " NOT FOUND");
			text = m.text;
		}
		if (text == null)
			throw new Answer(400, 12, "API0013E  NO INPUT: fromFile, fromDSN/fromMember OR fromPath/fromUSSFile IS NEEDED");
		Result r = inv.addOrUpdate(s, sys, sbs, type, name, lines(text), f.get("ccid"), f.get("comment"),
				yes(f.get("oveSign")), f.get("procGroup"), q.user);
		if (r.rc <= 4 && yes(f.get("generate"))) {
			Result g = inv.generate(inv.find(s.env, s.num, sys, sbs, type, name), f.get("ccid"), f.get("comment"), null,
					false, q.user);
			r.messages.addAll(g.messages);
			r.report.append(g.report);
			r.rc = Math.max(r.rc, g.rc);
		}
		reply(q, r);
	}

	void elementAction(Req q, Stage s, String sys, String sbs, String type, String name, JsonNode b) throws Exception {
		String action = b.path("action").asText("").replace("-", "").toLowerCase();
		String ccid = b.path("ccid").asText(null), comment = b.path("comment").asText(null);
		boolean override = yes(b.path("oveSign").asText(null));
		Element e = inv.find(s.env, s.num, sys, sbs, type, name);
		if (e == null && action.equals("generate") && yes(b.path("copyBack").asText(null))) {
			Element up = inv.locate(s.env, s.num, sys, sbs, type, name, true);
			if (up != null) {
				e = up.copy();
				e.env = s.env;
				e.stg = s.num;
				e.signout = q.user;
				inv.elements.put(e.key(), e);
			}
		}
		if (e == null)
			throw new Answer(404, 12, "C1G0208E  ELEMENT " + name + " NOT FOUND AT " + s.env + "/" + s.num + "/" + sys + "/" + sbs + "/" + type);
		Result r = switch (action) {
			case "generate" -> inv.generate(e, ccid, comment, b.path("procGroup").asText(null), override, q.user);
			case "move" -> inv.move(e, yes(b.path("withHistory").asText(null)), yes(b.path("bypassElementDelete").asText(null)),
					ccid, comment, b.path("signoutTo").asText("").isEmpty()
							? (yes(b.path("retainSignout").asText(null)) ? e.signout : null) : b.path("signoutTo").asText(),
					q.user);
			case "signin" -> inv.signin(e, override, b.path("signoutTo").asText(null), q.user);
			default -> throw new Answer(400, 12, "API0011E  ACTION '" + b.path("action").asText("") + "' IS NOT SUPPORTED");
		};
		reply(q, r);
	}

	// ---------------------------------------------------------------- packages

	void packages(Req q, List<String> t) throws Exception {
		if (t.isEmpty() || (t.size() == 1 && q.method.equals("GET"))) {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Package p : inv.packages.values())
				if ((t.isEmpty() || Inventory.match(t.get(0), p.id)) && filter(q, p))
					rows.add(inv.packageRow(p));
			rows(q, rows, "API0007W  NO PACKAGES FOUND");
			return;
		}
		String id = t.get(0).trim().toUpperCase();
		if (t.size() == 1 && q.method.equals("POST")) {
			define(q, id.isEmpty() ? inv.newPackageId() : id, true);
			return;
		}
		Package p = inv.packages.get(id);
		if (p == null)
			throw new Answer(404, 12, "PKMR011E  PACKAGE " + id + " NOT FOUND");
		Result r = new Result();
		String action = t.size() > 1 ? t.get(1) : q.method;
		switch (action) {
			case "PUT" -> {
				define(q, id, false);
				return;
			}
			case "DELETE" -> {
				if (p.status.equals("INEXECUTION"))
					r.msg(12, "PKMR202E  PACKAGE " + id + " IS IN EXECUTION AND CANNOT BE DELETED");
				else {
					inv.packages.remove(id);
					r.msg(0, "PKMR200I  PACKAGE " + id + " DELETED");
				}
			}
			case "SCL" -> {
				if (p.scl.isEmpty())
					send(q.ex, 204, null, "");
				else
					send(q.ex, 200, "application/octet-stream", p.scl);
				return;
			}
			case "Action" -> {
				for (Map<String, String> a : Inventory.sclActions(p.scl)) {
					Map<String, Object> row = new LinkedHashMap<>(a);
					row.put("pkgId", id);
					r.data.add(row);
				}
			}
			case "Approver" -> {
				for (String a : p.approvers)
					r.data.add(row("pkgId", id, "approver", a, "approved", p.approvedBy.contains(a) ? "Y" : "N",
							"quorum", "1"));
			}
			case "Cast" -> {
				if (q.method.equals("GET"))
					r.data.add(inv.packageRow(p));
				else if (!p.status.equals("INEDIT"))
					r.msg(12, "PKMR301E  PACKAGE " + id + " IS " + p.status + ", ONLY AN INEDIT PACKAGE CAN BE CAST");
				else {
					JsonNode b = q.body.length == 0 ? JSON.createObjectNode() : JSON.readTree(q.body);
					if (!"no".equalsIgnoreCase(param(q, b, "validate-components")))
						inv.validate(p, r);
					if (r.rc <= 8) {
						notes(p, b);
						String bo = param(q, b, "backout");
						if (bo != null)
							p.backout = yes(bo) ? "Y" : "N";
						window(p, param(q, b, "ewfromdate"), param(q, b, "ewfromtime"), param(q, b, "ewtodate"), param(q, b, "ewtotime"));
						p.approvers = new ArrayList<>(inv.approvers);
						p.approvedBy.clear();
						p.status = p.approvers.isEmpty() ? "APPROVED" : "INAPPROVAL";
						stamp(p, "cast", q.user);
						r.msg(0, "PKMR300I  PACKAGE " + id + " CAST, STATUS IS NOW " + p.status);
					}
				}
			}
			case "Approve", "Deny" -> {
				if (!p.status.equals("INAPPROVAL"))
					r.msg(12, "PKMR401E  PACKAGE " + id + " IS " + p.status + ", ONLY AN INAPPROVAL PACKAGE CAN BE "
							+ (action.equals("Approve") ? "APPROVED" : "DENIED"));
				else if (!p.approvers.contains(q.user))
					r.msg(12, "PKMR402E  USER " + q.user + " IS NOT AN APPROVER OF PACKAGE " + id);
				else {
					notes(p, q.body.length == 0 ? JSON.createObjectNode() : JSON.readTree(q.body));
					p.approvedBy.add(q.user);
					p.status = action.equals("Approve") ? "APPROVED" : "DENIED";
					stamp(p, "appr", q.user);
					r.msg(0, "PKMR400I  PACKAGE " + id + " " + p.status + " BY " + q.user);
				}
			}
			case "Execute", "Submit" -> {
				if (!p.status.equals("APPROVED") && !p.status.equals("EXECFAILED"))
					r.msg(12, "PKMR501E  PACKAGE " + id + " IS " + p.status + ", ONLY AN APPROVED PACKAGE CAN BE EXECUTED");
				else {
					p.stamps.put("execBeginDate", Inventory.now(Inventory.STAMP));
					Result x = inv.execute(p, q.user);
					r.messages.addAll(x.messages);
					r.report.append(x.report);
					r.rc = x.rc;
					p.execRc = String.format("%04d", x.rc);
					p.status = x.rc > 8 ? "EXECFAILED" : "EXECUTED";
					p.stamps.put("execEndDate", Inventory.now(Inventory.STAMP));
					p.stamps.put("execUsrid", q.user);
					r.msg(Math.min(r.rc, 8), "PKMR500I  PACKAGE " + id + " " + p.status + ", HIGHEST RETURN CODE " + p.execRc);
				}
			}
			case "Reset" -> {
				if (List.of("EXECUTED", "COMMITTED", "INEXECUTION").contains(p.status))
					r.msg(12, "PKMR601E  PACKAGE " + id + " IS " + p.status + " AND CANNOT BE RESET");
				else {
					p.status = "INEDIT";
					p.approvers.clear();
					p.approvedBy.clear();
					r.msg(0, "PKMR600I  PACKAGE " + id + " RESET TO INEDIT");
				}
			}
			case "Commit" -> {
				if (!p.status.equals("EXECUTED"))
					r.msg(12, "PKMR701E  PACKAGE " + id + " IS " + p.status + ", ONLY AN EXECUTED PACKAGE CAN BE COMMITTED");
				else {
					p.status = "COMMITTED";
					p.before.clear();
					p.after.clear();
					stamp(p, "commit", q.user);
					r.msg(0, "PKMR700I  PACKAGE " + id + " COMMITTED");
				}
			}
			case "Backout", "Backin" -> {
				boolean out = action.equals("Backout");
				if (!p.status.equals("EXECUTED"))
					r.msg(12, "PKMR801E  PACKAGE " + id + " IS " + p.status + ", ONLY AN EXECUTED PACKAGE CAN BE BACKED " + (out ? "OUT" : "IN"));
				else if (out && !p.backout.equals("Y"))
					r.msg(12, "PKMR802E  BACKOUT IS NOT ENABLED FOR PACKAGE " + id);
				else if (out == p.backedOut.equals("Y"))
					r.msg(12, "PKMR803E  PACKAGE " + id + (out ? " IS ALREADY BACKED OUT" : " IS NOT BACKED OUT"));
				else {
					inv.restore(out ? p.before : p.after);
					p.backedOut = out ? "Y" : "N";
					stamp(p, out ? "backout" : "backin", q.user);
					r.msg(0, "PKMR800I  PACKAGE " + id + " BACKED " + (out ? "OUT" : "IN"));
				}
			}
			case "Ship" -> {
				if (q.method.equals("GET")) {
					for (String d : inv.destinations)
						r.data.add(row("destination", d, "pkgId", id, "shipped", p.shipments.contains(d) ? "Y" : "N"));
				} else if (!p.status.equals("EXECUTED") && !p.status.equals("COMMITTED"))
					r.msg(12, "PKMR901E  PACKAGE " + id + " IS " + p.status + ", ONLY AN EXECUTED PACKAGE CAN BE SHIPPED");
				else if (q.q("destination") == null || !inv.destinations.contains(q.q("destination").toUpperCase()))
					r.msg(12, "PKMR902E  SHIP DESTINATION " + q.q("destination") + " IS NOT DEFINED");
				else {
					p.shipments.add(q.q("destination").toUpperCase());
					r.msg(0, "PKMR900I  PACKAGE " + id + " SHIPPED TO " + q.q("destination").toUpperCase() + " ("
							+ (q.q("option") == null ? "OUTPUT" : q.q("option").toUpperCase()) + ")");
				}
			}
			default -> throw new Answer(404, 12, "API0000E  PACKAGE ACTION " + action + " NOT FOUND");
		}
		if (inv.packages.containsKey(id) && r.data.isEmpty() && !action.equals("Action") && !action.equals("Approver"))
			r.data.add(inv.packageRow(p));
		reply(q, r);
	}

	static String param(Req q, JsonNode b, String name) {
		return q.q(name) != null ? q.q(name) : b.path(name).isMissingNode() || b.path(name).isNull() ? null : b.path(name).asText();
	}

	static void notes(Package p, JsonNode b) {
		List<String> notes = new ArrayList<>();
		for (int i = 1; i <= 8; i++)
			notes.add(b.path("note" + i).asText(""));
		if (notes.stream().anyMatch(n -> !n.isEmpty()))
			p.notes = notes;
	}

	static void stamp(Package p, String what, String user) {
		p.stamps.put(what + "Usrid", user);
		p.stamps.put(what + "Date", Inventory.now(Inventory.STAMP));
	}

	static void window(Package p, String fromDate, String fromTime, String toDate, String toTime) {
		if (fromDate != null && !fromDate.isEmpty())
			p.ewStart = stampOf(fromDate, fromTime);
		if (toDate != null && !toDate.isEmpty())
			p.ewEnd = stampOf(toDate, toTime);
	}

	static final List<String> MONTHS = List.of("JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC");

	/** Builds yyyy-MM-ddTHH:mm:ss.SS+0000 from a date (ddMMMyy as the client sends it, or yyyy-MM-dd) and a time (HH:mm). */
	static String stampOf(String date, String time) {
		String d = date.replace('/', '-'), t = time == null || time.isEmpty() ? "00:00" : time;
		Matcher m = Pattern.compile("(\\d{1,2})([A-Za-z]{3})(\\d{2})").matcher(date);
		if (m.matches())
			d = String.format("20%s-%02d-%02d", m.group(3), MONTHS.indexOf(m.group(2).toUpperCase()) + 1, Integer.parseInt(m.group(1)));
		if (t.length() == 5)
			t += ":00";
		return d + "T" + t + ".00+0000";
	}

	boolean filter(Req q, Package p) {
		List<String> status = q.query.get("status");
		if (status != null && status.stream().noneMatch(st -> st.replace("-", "").replace("_", "").equalsIgnoreCase(p.status.replace("-", ""))))
			return false;
		String type = q.q("type"), ent = q.q("enterprise");
		if (type != null && !type.isEmpty() && !type.equalsIgnoreCase("A") && !type.substring(0, 1).equalsIgnoreCase(p.type.substring(0, 1)))
			return false;
		if ("E".equalsIgnoreCase(ent))
			return false;
		String prom = q.q("promotion");
		if (prom != null && (prom.equalsIgnoreCase("P") || prom.equalsIgnoreCase("X")) && !(prom.equalsIgnoreCase("P") == p.promotion.equals("Y")))
			return false;
		String appr = q.q("approver");
		return appr == null || appr.isEmpty() || (p.status.equals("INAPPROVAL") && p.approvers.contains(appr.toUpperCase())
				&& !p.approvedBy.contains(appr.toUpperCase()));
	}

	/** Creates (define) or updates a package from the multipart form. */
	void define(Req q, String id, boolean create) throws Exception {
		Map<String, String> f = multipart(q);
		Result r = new Result();
		Package p = inv.packages.get(id);
		if (create && p != null)
			throw new Answer(409, 12, "PKMR014E  PACKAGE " + id + " ALREADY EXISTS");
		if (!create && !p.status.equals("INEDIT"))
			throw new Answer(409, 12, "PKMR015E  PACKAGE " + id + " IS " + p.status + ", ONLY AN INEDIT PACKAGE CAN BE UPDATED");
		if (create) {
			p = new Package();
			p.id = id;
			stamp(p, "create", q.user);
		}
		String scl = f.get("sclfile");
		if (scl == null && f.get("fromDSN") != null) {
			Map<String, Member> m = inv.datasets.get(f.get("fromDSN").toUpperCase());
			Member mem = m == null ? null : m.get(f.get("fromMember") == null ? null : f.get("fromMember").toUpperCase());
			if (mem == null)
				throw new Answer(404, 12, "API0057E  " + f.get("fromDSN") + "(" + f.get("fromMember") + ") NOT FOUND");
			scl = mem.text;
		}
		if (scl == null && f.get("fromPackage") != null) {
			Package from = inv.packages.get(f.get("fromPackage").toUpperCase());
			if (from == null)
				throw new Answer(404, 12, "PKMR011E  PACKAGE " + f.get("fromPackage") + " NOT FOUND");
			scl = from.scl;
		}
		if (scl != null)
			scl = yes(f.get("append")) && !p.scl.isEmpty() ? p.scl + "\n" + scl : scl;
		if (yes(f.get("validateSCL"))) { // before any change: a refused define changes nothing
			Package v = new Package();
			v.id = id;
			v.scl = scl == null ? p.scl : scl;
			inv.validate(v, r);
		}
		if (r.rc > 8) {
			reply(q, r);
			return;
		}
		if (scl != null) {
			p.scl = scl;
			stamp(p, "scl", q.user);
		}
		if (f.get("description") != null)
			p.desc = f.get("description");
		if (f.get("type") != null && !f.get("type").isEmpty())
			p.type = f.get("type").toUpperCase().startsWith("E") ? "EMERGENCY" : "STANDARD";
		if (f.get("sharable") != null)
			p.shared = yes(f.get("sharable")) ? "Y" : "N";
		if (f.get("backout") != null)
			p.backout = yes(f.get("backout")) ? "Y" : "N";
		if (f.get("promotion") != null)
			p.promotion = yes(f.get("promotion")) ? "Y" : "N";
		if (f.get("notesfile") != null) {
			List<String> notes = lines(f.get("notesfile"));
			p.notes = new ArrayList<>(notes.subList(0, Math.min(8, notes.size())));
		}
		window(p, f.get("ewfromdate"), f.get("ewfromtime"), f.get("ewtodate"), f.get("ewtotime"));
		if (p.ewStart.isEmpty())
			p.ewStart = Inventory.now(Inventory.STAMP);
		if (p.ewEnd.isEmpty())
			p.ewEnd = "2099-12-31T23:59:00.00+0000";
		inv.packages.put(id, p);
		stamp(p, "updt", q.user);
		if (create)
			r.report.append(String.format("  %s  ENMP090I  %s initiating creation of '%s'%n",
					Inventory.now(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")), q.user, id));
		r.msg(0, "PKMR100I  PACKAGE " + id + (create ? " CREATED" : " UPDATED"));
		r.data.add(inv.packageRow(p));
		reply(q, r);
	}

	// ---------------------------------------------------------------- scl, directory, fingerprints

	void scl(Req q) throws Exception {
		String scl = String.join("\n", multipart(q).values());
		Matcher m = Pattern.compile("PRINT\\s+MEMBER\\s+'?([^'\\s]+)'?\\s+FROM\\s+(?:DSNAME|DSN)\\s+'?([^'\\s]+)'?",
				Pattern.CASE_INSENSITIVE).matcher(scl);
		if (m.find()) {
			Map<String, Member> members = inv.datasets.get(m.group(2).toUpperCase());
			Member mem = members == null ? null : members.get(m.group(1).toUpperCase());
			String text = mem == null ? null : mem.text;
			// the component libraries ENDEVOR.<env>.STG<n>.<type|LOADLIB> hold the elements of that stage
			Matcher lib = Pattern.compile("ENDEVOR\\.(\\w+)\\.STG(\\d+)\\.(\\w+)").matcher(m.group(2).toUpperCase());
			// In this stub a LOADLIB member is answered with one line of text naming the element,
			// its component level and generate date, whereas a z/OS load library holds binary load
			// modules.
			if (text == null && lib.matches())
				for (Element e : inv.elements.values())
					if (e.env.equals(lib.group(1)) && String.valueOf(e.stg).equals(lib.group(2)) && e.name.equalsIgnoreCase(m.group(1))
							&& (e.type.equals(lib.group(3)) || lib.group(3).equals("LOADLIB") && e.listing != null))
						text = lib.group(3).equals("LOADLIB") ? " LOAD MODULE " + e.name + " BUILT FROM " + inv.elementId(e)
								+ " VVLL " + e.info.get("cmpntVVLL") + " ON " + e.info.get("generateDate") + "\n"
								: String.join("\n", e.text(e.vvll())) + "\n";
			if (text == null)
				throw new Answer(404, 12, "API0057E  " + m.group(2) + "(" + m.group(1) + ") NOT FOUND");
			send(q.ex, 200, "application/octet-stream", text);
			return;
		}
		Package p = new Package();
		p.id = "SCL";
		p.scl = scl;
		Result r = new Result();
		inv.validate(p, r);
		if (r.rc <= 8)
			r = inv.execute(p, q.user);
		reply(q, r);
	}

	void directory(Req q) throws Exception {
		List<Map<String, Object>> rows = new ArrayList<>();
		String dsn = q.q("dsname"), path = q.q("path");
		if (dsn != null && !dsn.isEmpty()) {
			dsn = dsn.toUpperCase();
			if (dsn.contains("*") || dsn.contains("%")) {
				for (String d : inv.datasets.keySet())
					if (Inventory.match(dsn, d))
						rows.add(row("mbrName", d, "mode", "D"));
			} else {
				Map<String, Member> members = inv.datasets.get(dsn);
				if (members == null)
					throw new Answer(404, 12, "API0057E  DATA SET " + dsn + " NOT FOUND");
				if (members.containsKey(null))
					throw new Answer(400, 12, "API0058E  DATA SET " + dsn + " IS SEQUENTIAL, DSORG=PS");
				for (Map.Entry<String, Member> m : members.entrySet())
					if (Inventory.match(q.q("memName"), m.getKey()))
						rows.add(dirRow(m.getKey(), "M", m.getValue()));
			}
		} else if (path != null && !path.isEmpty()) {
			String dir = path.endsWith("/") ? path : path + "/";
			Set<String> dirs = new TreeSet<>();
			for (Map.Entry<String, Member> f : inv.uss.entrySet())
				if (f.getKey().startsWith(dir)) {
					String rest = f.getKey().substring(dir.length());
					if (rest.contains("/"))
						dirs.add(rest.substring(0, rest.indexOf('/')));
					else
						rows.add(dirRow(rest, "F", f.getValue()));
				}
			if (yes(q.q("subdirectories")))
				for (String d : dirs)
					rows.add(0, row("mbrName", d, "mode", "D"));
			if (rows.isEmpty() && dirs.isEmpty())
				throw new Answer(404, 12, "API0059E  PATH " + path + " NOT FOUND");
		} else
			throw new Answer(400, 12, "API0060E  dsname OR path IS NEEDED");
		rows(q, rows, "API0061W  DIRECTORY IS EMPTY");
	}

	static Map<String, Object> dirRow(String name, String mode, Member m) {
		Map<String, Object> r = row("mbrName", name, "mode", mode);
		if (m.footprint != null) {
			String[] f = m.footprint;
			r.putAll(row("envName", f[0], "stgNum", f[1], "sysName", f[2], "sbsName", f[3], "typeName", f[4],
					"elmName", f[5], "elmVVLL", f[6], "fPDate", f[7].substring(0, 10), "fPTime", f[7].substring(11)));
		}
		return r;
	}

	/** For each element location sent, answers the element with its fingerprint (its location and current level). */
	void fingerprints(Req q) throws Exception {
		JsonNode body = JSON.readTree(q.body);
		Result r = new Result();
		for (JsonNode n : body.isArray() ? body : body.path("elements").isArray() ? body.path("elements") : JSON.createArrayNode().add(body)) {
			Element e = inv.find(n.path("envName").asText(), n.path("stgNum").asInt(), n.path("sysName").asText(),
					n.path("sbsName").asText(), n.path("typeName").asText(), n.path("elmName").asText());
			if (e == null) {
				r.msg(4, "C1G0208W  ELEMENT " + n.path("elmName").asText() + " NOT FOUND");
				continue;
			}
			Map<String, Object> row = inv.elementRow(e);
			String fp = Integer.toHexString((e.key() + e.vvll()).hashCode()).toUpperCase();
			row.put("fingerprint", fp);
			row.put("status", fp.equals(n.path("fingerprint").asText()) ? "UP-TO-DATE" : "CHANGED");
			r.data.add(row);
		}
		reply(q, r);
	}
}
