// Stand-in for Endevor Web Services: the in-memory Endevor inventory (map, elements with levels, packages, data sets).
package endevor.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Endevor inventory the stand-in works on, loaded from the data file; all state lives in memory. */
class Inventory {

	/** Answer of an action: return code, messages, data rows and the text of the execution report. */
	static class Result {
		int rc;
		final List<String> messages = new ArrayList<>();
		final List<Map<String, Object>> data = new ArrayList<>();
		final StringBuilder report = new StringBuilder();
		String text;

		Result msg(int code, String m) {
			rc = Math.max(rc, code);
			messages.add(m);
			report.append(m).append('\n');
			return this;
		}
	}

	static class Stage {
		String env, id, name, title, nextEnv, nextNum;
		int num;
		boolean entry;
	}

	static class Type {
		String name, desc, dataFm, fileExt, dfltPg;
		Map<String, String> pgroups = new LinkedHashMap<>();
	}

	static class Sys {
		String name, desc;
		List<String> subsystems = new ArrayList<>();
		Map<String, Type> types = new LinkedHashMap<>();
	}

	/** One level of an element. */
	static class Level {
		String vvll, ccid, comment, user, date;
		int stmts, ins, del;
	}

	/** One source line with the level that inserted it and the level that deleted it (null while current). */
	static class Line {
		String text, ins, del;

		Line(String text, String ins, String del) {
			this.text = text;
			this.ins = ins;
			this.del = del;
		}
	}

	static class Element {
		String env, sys, sbs, type, name, pgroup, signout = "", listing, pkgId = "";
		int stg;
		List<Level> levels = new ArrayList<>();
		List<Line> lines = new ArrayList<>();
		List<String[]> inputs = new ArrayList<>(), outputs = new ArrayList<>();
		Map<String, String> info = new LinkedHashMap<>();

		String vvll() {
			return levels.get(levels.size() - 1).vvll;
		}

		Level last() {
			return levels.get(levels.size() - 1);
		}

		List<String> text(String at) {
			List<String> out = new ArrayList<>();
			for (Line l : lines)
				if (cmp(l.ins, at) <= 0 && (l.del == null || cmp(l.del, at) > 0))
					out.add(l.text);
			return out;
		}

		Element copy() {
			Element c = new Element();
			c.env = env; c.stg = stg; c.sys = sys; c.sbs = sbs; c.type = type; c.name = name;
			c.pgroup = pgroup; c.signout = signout; c.listing = listing; c.pkgId = pkgId;
			for (Level l : levels) {
				Level n = new Level();
				n.vvll = l.vvll; n.ccid = l.ccid; n.comment = l.comment; n.user = l.user; n.date = l.date;
				n.stmts = l.stmts; n.ins = l.ins; n.del = l.del;
				c.levels.add(n);
			}
			for (Line l : lines)
				c.lines.add(new Line(l.text, l.ins, l.del));
			c.inputs = new ArrayList<>(inputs);
			c.outputs = new ArrayList<>(outputs);
			c.info = new LinkedHashMap<>(info);
			return c;
		}

		String key() {
			return key(env, stg, sys, sbs, type, name);
		}

		static String key(String env, int stg, String sys, String sbs, String type, String name) {
			return env + "/" + stg + "/" + sys + "/" + sbs + "/" + type + "/" + name;
		}
	}

	static class Package {
		String id, desc = "", type = "STANDARD", status = "INEDIT", shared = "N", backout = "Y", promotion = "N",
				scl = "", ewStart = "", ewEnd = "", backedOut = "N", execRc = "";
		List<String> notes = new ArrayList<>(), approvers = new ArrayList<>(), approvedBy = new ArrayList<>(),
				shipments = new ArrayList<>();
		Map<String, String> stamps = new LinkedHashMap<>();
		/** Elements before and after execution (null value = absent), for backout and backin. */
		Map<String, Element> before = new LinkedHashMap<>(), after = new LinkedHashMap<>();
	}

	/** A data set member or USS file, with the footprint of the element it was retrieved from. */
	static class Member {
		String text;
		String[] footprint;

		Member(String text) {
			this.text = text;
		}
	}

	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SS+0000");

	String config, configDesc, site;
	final Map<String, String> users = new LinkedHashMap<>();
	final List<String> envs = new ArrayList<>();
	final Map<String, String> envTitles = new HashMap<>();
	final List<Stage> stages = new ArrayList<>();
	final Map<String, Sys> systems = new LinkedHashMap<>();
	final List<String> typeSeq = new ArrayList<>();
	final Map<String, Element> elements = new LinkedHashMap<>();
	final Map<String, Package> packages = new TreeMap<>();
	final List<String> approvers = new ArrayList<>(), destinations = new ArrayList<>();
	/** Data sets: name to members (a null member name holds the content of a sequential data set). */
	final Map<String, Map<String, Member>> datasets = new TreeMap<>();
	final Map<String, Member> uss = new TreeMap<>();
	private int pkgSeq = 1;

	Inventory(File file) throws Exception {
		JsonNode root = new ObjectMapper().readTree(file);
		config = root.path("configuration").path("name").asText();
		configDesc = root.path("configuration").path("description").asText();
		site = root.path("site").asText("S");
		root.path("users").fields().forEachRemaining(e -> users.put(e.getKey().toUpperCase(), e.getValue().asText()));
		for (JsonNode e : root.path("environments")) {
			String env = e.path("name").asText();
			envs.add(env);
			envTitles.put(env, e.path("title").asText());
			for (JsonNode s : e.path("stages")) {
				Stage st = new Stage();
				st.env = env;
				st.num = s.path("stgNum").asInt();
				st.id = s.path("stgId").asText();
				st.name = s.path("stgName").asText();
				st.title = s.path("title").asText();
				st.entry = s.path("entryStg").asBoolean();
				st.nextEnv = s.path("nextEnv").asText("");
				st.nextNum = s.path("nextStgNum").asText("");
				stages.add(st);
			}
		}
		for (JsonNode s : root.path("systems")) {
			Sys sys = new Sys();
			sys.name = s.path("sysName").asText();
			sys.desc = s.path("description").asText();
			s.path("subsystems").forEach(n -> sys.subsystems.add(n.asText()));
			for (JsonNode t : s.path("types")) {
				Type ty = new Type();
				ty.name = t.path("typeName").asText();
				ty.desc = t.path("description").asText();
				ty.dataFm = t.path("dataFm").asText("T");
				ty.fileExt = t.path("fileExt").asText("");
				ty.dfltPg = t.path("dfltProcGrp").asText();
				t.path("pgroups").fields().forEachRemaining(p -> ty.pgroups.put(p.getKey(), p.getValue().asText()));
				sys.types.put(ty.name, ty);
			}
			systems.put(sys.name, sys);
		}
		root.path("typeSequence").forEach(n -> typeSeq.add(n.asText()));
		root.path("approvers").forEach(n -> approvers.add(n.asText().toUpperCase()));
		root.path("shipDestinations").forEach(n -> destinations.add(n.asText()));
		for (JsonNode n : root.path("elements")) {
			Element el = new Element();
			el.env = n.path("env").asText();
			el.stg = n.path("stgNum").asInt();
			el.sys = n.path("sys").asText();
			el.sbs = n.path("sbs").asText();
			el.type = n.path("type").asText();
			el.name = n.path("name").asText();
			el.pgroup = n.path("procGrp").asText(systems.get(el.sys).types.get(el.type).dfltPg);
			List<String> text = new ArrayList<>();
			n.path("lines").forEach(l -> text.add(l.asText()));
			String user = n.path("user").asText("ENDEVOR");
			newLevel(el, "0100", text, n.path("ccid").asText(""), n.path("comment").asText(""), user);
			for (JsonNode u : n.path("updates")) {
				List<String> t2 = new ArrayList<>();
				u.path("lines").forEach(l -> t2.add(l.asText()));
				newLevel(el, next(el.vvll()), t2, u.path("ccid").asText(""), u.path("comment").asText(""), user);
			}
			el.info.put("lastAct", "ADD");
			n.path("info").fields().forEachRemaining(f -> el.info.put(f.getKey(), f.getValue().asText()));
			elements.put(el.key(), el);
		}
		for (JsonNode n : root.path("packages")) {
			Package p = new Package();
			p.id = n.path("pkgId").asText();
			p.desc = n.path("description").asText();
			p.type = n.path("pkgType").asText("STANDARD");
			p.status = n.path("status").asText("INEDIT");
			p.shared = n.path("shared").asText("N");
			p.backout = n.path("backout").asText("Y");
			p.scl = n.path("scl").asText("");
			n.path("notes").forEach(l -> p.notes.add(l.asText()));
			p.stamps.put("createUsrid", n.path("createUsrid").asText("ENDEVOR"));
			p.stamps.put("createDate", now(STAMP));
			p.ewStart = now(STAMP);
			p.ewEnd = "2099-12-31T23:59:00.00+0000";
			if (!"INEDIT".equals(p.status))
				p.approvers.addAll(approvers);
			packages.put(p.id, p);
		}
		root.path("datasets").fields().forEachRemaining(d -> {
			Map<String, Member> members = new TreeMap<>(Comparator.nullsFirst(Comparator.naturalOrder()));
			if (d.getValue().isTextual())
				members.put(null, new Member(d.getValue().asText()));
			else
				d.getValue().fields().forEachRemaining(m -> members.put(m.getKey(), new Member(m.getValue().asText())));
			datasets.put(d.getKey(), members);
		});
		root.path("uss").fields().forEachRemaining(f -> uss.put(f.getKey(), new Member(f.getValue().asText())));
	}

	// ---------------------------------------------------------------- helpers

	static String now(DateTimeFormatter f) {
		return LocalDateTime.now().format(f);
	}

	static int cmp(String vvll1, String vvll2) {
		return Integer.compare(Integer.parseInt(vvll1), Integer.parseInt(vvll2));
	}

	static String next(String vvll) {
		return String.format("%04d", Integer.parseInt(vvll) + 1);
	}

	/** Endevor name pattern: '*' any rest, '%' one character; empty or null matches all. */
	static boolean match(String pattern, String name) {
		if (pattern == null || pattern.isEmpty() || pattern.equals("*"))
			return true;
		String rx = Pattern.quote(pattern.toUpperCase()).replace("*", "\\E.*\\Q").replace("%", "\\E.\\Q");
		return name != null && name.toUpperCase().matches(rx);
	}

	Stage stage(String env, int num) {
		for (Stage s : stages)
			if (s.env.equalsIgnoreCase(env) && s.num == num)
				return s;
		return null;
	}

	/** The next stage up the map, or null at the end of the map. */
	Stage nextStage(Stage s) {
		return s.nextEnv.isEmpty() || s.nextNum.isEmpty() ? null : stage(s.nextEnv, Integer.parseInt(s.nextNum));
	}

	List<Stage> stages(String env, String num) {
		List<Stage> out = new ArrayList<>();
		for (Stage s : stages)
			if (match(env, s.env) && (num == null || match(num, String.valueOf(s.num)) || num.equalsIgnoreCase(s.id)))
				out.add(s);
		return out;
	}

	/** Stages from the given one up the map (the given one first). */
	List<Stage> upTheMap(Stage s) {
		List<Stage> out = new ArrayList<>();
		for (; s != null && !out.contains(s); s = nextStage(s))
			out.add(s);
		return out;
	}

	Element find(String env, int stg, String sys, String sbs, String type, String name) {
		return elements.get(Element.key(env, stg, sys, sbs, type, name));
	}

	/** Finds the element at the location or, when searching, the first one up the map. */
	Element locate(String env, int stg, String sys, String sbs, String type, String name, boolean search) {
		Stage s = stage(env, stg);
		if (s == null)
			return null;
		for (Stage st : search ? upTheMap(s) : List.of(s)) {
			Element e = find(st.env, st.num, sys, sbs, type, name);
			if (e != null)
				return e;
		}
		return null;
	}

	String elementId(Element e) {
		return "ELEMENT " + e.name + " TYPE " + e.type + " ENV " + e.env + " STG " + stage(e.env, e.stg).id + " SYS "
				+ e.sys + " SUB " + e.sbs;
	}

	// ---------------------------------------------------------------- levels

	/** Stores a new level (diffing against the current text); returns false when nothing changed. */
	boolean newLevel(Element e, String vvll, List<String> text, String ccid, String comment, String user) {
		List<Line> live = new ArrayList<>();
		for (Line l : e.lines)
			if (l.del == null)
				live.add(l);
		int n = live.size(), m = text.size();
		int[][] lcs = new int[n + 1][m + 1];
		for (int i = n - 1; i >= 0; i--)
			for (int j = m - 1; j >= 0; j--)
				lcs[i][j] = live.get(i).text.equals(text.get(j)) ? lcs[i + 1][j + 1] + 1
						: Math.max(lcs[i + 1][j], lcs[i][j + 1]);
		// alignment: for each live line, the new lines inserted before it and whether it is kept
		Map<Line, List<String>> before = new IdentityHashMap<>();
		Set<Line> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
		List<String> pending = new ArrayList<>();
		int i = 0, j = 0, ins = 0, del = 0;
		while (i < n || j < m) {
			if (i < n && j < m && live.get(i).text.equals(text.get(j))) {
				before.put(live.get(i), pending);
				pending = new ArrayList<>();
				i++;
				j++;
			} else if (j < m && (i == n || lcs[i][j + 1] >= lcs[i + 1][j])) {
				pending.add(text.get(j++));
				ins++;
			} else {
				before.put(live.get(i), pending);
				pending = new ArrayList<>();
				deleted.add(live.get(i++));
				del++;
			}
		}
		if (!e.levels.isEmpty() && ins == 0 && del == 0)
			return false;
		List<Line> out = new ArrayList<>();
		for (Line l : e.lines) {
			for (String t : before.getOrDefault(l, List.of()))
				out.add(new Line(t, vvll, null));
			if (deleted.contains(l))
				l.del = vvll;
			out.add(l);
		}
		for (String t : pending)
			out.add(new Line(t, vvll, null));
		e.lines = out;
		Level lv = new Level();
		lv.vvll = vvll;
		lv.ccid = ccid == null ? "" : ccid;
		lv.comment = comment == null ? "" : comment;
		lv.user = user;
		lv.date = now(DATE);
		lv.stmts = m;
		lv.ins = ins;
		lv.del = del;
		e.levels.add(lv);
		return true;
	}

	// ---------------------------------------------------------------- JSON rows

	Map<String, Object> stageRow(Stage s) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("siteId", site);
		r.put("envName", s.env);
		r.put("stgName", s.name);
		r.put("stgId", s.id);
		r.put("stgNum", String.valueOf(s.num));
		r.put("title", s.title);
		r.put("mcfDsn", "ENDEVOR." + s.env + ".STG" + s.num + ".MCF");
		r.put("entryStg", String.valueOf(s.entry));
		r.put("nextEnv", s.nextEnv);
		r.put("nextStgNum", s.nextNum);
		r.put("stopAtStg", nextStage(s) == null ? "Y" : "N");
		return r;
	}

	Map<String, Object> elementRow(Element e) {
		Stage s = stage(e.env, e.stg);
		Level last = e.last(), base = e.levels.get(0);
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("siteIdF", site);
		r.put("envName", e.env);
		r.put("sysName", e.sys);
		r.put("sbsName", e.sbs);
		r.put("elmName", e.name);
		r.put("fullElmName", e.name);
		r.put("typeName", e.type);
		r.put("stgName", s.name);
		r.put("stgId", s.id);
		r.put("stgNum", String.valueOf(e.stg));
		r.put("stgSeqNum", String.valueOf(stages.indexOf(s) + 1));
		r.put("elmVVLL", last.vvll);
		r.put("procGrpName", e.pgroup);
		r.put("updtDate", last.date);
		r.put("nosource", "N");
		r.put("signoutId", e.signout);
		r.put("pkgId", e.pkgId);
		r.put("elmLastLLDate", last.date);
		r.put("elmLastLLCcid", last.ccid);
		r.put("elmLastLLComment", last.comment);
		r.put("elmLastLLUsrid", last.user);
		r.put("elmLastLLStmtsNum", String.valueOf(last.stmts));
		r.put("elmLastLLInsertCnt", String.valueOf(last.ins));
		r.put("elmLastLLDeleteCnt", String.valueOf(last.del));
		r.put("elmBaseDate", base.date);
		r.put("elmBaseStmtsNum", String.valueOf(base.stmts));
		r.put("baseVVLL", base.vvll);
		r.put("baseUserid", base.user);
		r.put("baseComment", base.comment);
		r.put("elmDeltaFormat", "F");
		r.put("lastActCcid", last.ccid);
		r.put("lastActComment", last.comment);
		r.put("lastActUserid", last.user);
		r.put("lastActDate", last.date);
		r.putAll(e.info);
		return r;
	}

	/** One row per level, for the summary of levels. */
	List<Map<String, Object>> levelRows(Element e) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Level l : e.levels) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("siteId", site);
			r.put("stgId", stage(e.env, e.stg).id);
			r.put("envName", e.env);
			r.put("stgNum", String.valueOf(e.stg));
			r.put("stgName", stage(e.env, e.stg).name);
			r.put("sysName", e.sys);
			r.put("sbsName", e.sbs);
			r.put("typeName", e.type);
			r.put("elmName", e.name);
			r.put("fullElmName", e.name);
			r.put("chgVVLL", l.vvll);
			r.put("chgDate", l.date);
			r.put("chgUsrid", l.user);
			r.put("elmVVLL", e.vvll());
			r.put("numStmts", l.stmts);
			r.put("numInsert", l.ins);
			r.put("numDelete", l.del);
			r.put("sync", "N");
			r.put("ccid", l.ccid);
			r.put("comment", l.comment);
			out.add(0, r);
		}
		return out;
	}

	/** The change level of the component list (set by generate), as a row like those of levelRows. */
	List<Map<String, Object>> componentLevelRows(Element e) {
		if (e.inputs.isEmpty() && e.outputs.isEmpty())
			return List.of();
		Map<String, Object> r = new LinkedHashMap<>(levelRows(e).get(0));
		int n = e.inputs.size() + e.outputs.size();
		r.putAll(Map.of("chgVVLL", e.info.get("cmpntVVLL"), "chgDate", e.info.get("generateDate"), "chgUsrid",
				e.info.get("generateUsrid"), "ccid", e.info.get("generateCcid"), "comment", e.info.get("generateComment"),
				"numStmts", n, "numInsert", n, "numDelete", 0));
		return List.of(r);
	}

	Map<String, Object> packageRow(Package p) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("pkgId", p.id);
		r.put("description", p.desc);
		r.put("pkgType", p.type);
		r.put("status", p.status);
		r.put("shrOpt", String.valueOf(p.shared.equals("Y")));
		r.put("backoutFlag", p.backout);
		r.put("promPkg", p.promotion);
		r.put("windowStartDate", p.ewStart);
		r.put("windowEndDate", p.ewEnd);
		r.put("pkgBackedOut", p.backedOut);
		r.put("execRc", p.execRc);
		r.put("notes", p.notes);
		r.put("siteId", site);
		r.put("apprGrpExists", p.approvers.isEmpty() ? "N" : "Y");
		r.put("castRcdExist", p.stamps.containsKey("castDate") ? "Y" : "N");
		r.put("backoutRcdExist", p.before.isEmpty() ? "N" : "Y");
		r.put("pkgBackoutStatus", p.backedOut.equals("Y") ? "BACKED-OUT" : "");
		r.put("promRcdExist", "N");
		r.put("enterpriseCorr", "false");
		r.put("numberCorr", "0");
		r.put("corrRcdExist", "N");
		r.put("externalSaf", "N");
		r.put("cvalOpt", "Y");
		r.put("abnormalTerm", "N");
		r.put("pkgVersion", "1");
		r.putAll(p.stamps);
		return r;
	}

	// ---------------------------------------------------------------- element actions

	/** Adds or updates an element from the given text (the element is fetched from up the map if absent). */
	Result addOrUpdate(Stage s, String sys, String sbs, String type, String name, List<String> text, String ccid,
			String comment, boolean override, String pgroup, String user) {
		Result r = new Result();
		Element e = find(s.env, s.num, sys, sbs, type, name);
		if (e != null && !e.signout.isEmpty() && !e.signout.equals(user) && !override)
			return r.msg(12, "C1G0167E  ELEMENT IS CURRENTLY SIGNED OUT TO " + e.signout + " - " + elementId(e));
		boolean created = e == null;
		if (e == null) {
			Element up = locate(s.env, s.num, sys, sbs, type, name, true);
			e = up != null ? up.copy() : new Element();
			e.env = s.env; e.stg = s.num; e.sys = sys; e.sbs = sbs; e.type = type; e.name = name;
			e.listing = null;
			e.inputs = new ArrayList<>();
			e.outputs = new ArrayList<>();
			e.info.remove("baseVVLL");
			e.info.remove("elmBaseDate");
			if (up == null)
				e.pgroup = systems.get(sys).types.get(type).dfltPg;
			else {
				e.info.put("baseVVLL", up.vvll());
				e.info.put("elmBaseDate", up.last().date);
			}
		}
		if (pgroup != null && !pgroup.isEmpty())
			e.pgroup = pgroup;
		String vvll = e.levels.isEmpty() ? "0100" : next(e.vvll());
		if (!newLevel(e, vvll, text, ccid, comment, user))
			return r.msg(4, "SMGR125I  ELEMENT VVLL " + e.vvll() + " NOT UPDATED - NO CHANGES DETECTED - " + elementId(e));
		elements.put(e.key(), e);
		e.info.put("lastAct", created ? "ADD" : "UPDATE");
		r.msg(0, "SMGR121I  ELEMENT VVLL " + vvll + " CREATED AT LOCATION " + s.env + "/" + s.num + "/" + sys + "/" + sbs);
		e.signout = user;
		r.msg(0, "C1G0004I  ELEMENT " + (created ? "ADDED" : "UPDATED") + " - " + elementId(e));
		r.data.add(elementRow(e));
		return r;
	}

	/** Generates the element: writes its listing and records its input and output components. */
	Result generate(Element e, String ccid, String comment, String pgroup, boolean override, String user) {
		Result r = new Result();
		if (!e.signout.isEmpty() && !e.signout.equals(user) && !override)
			return r.msg(12, "C1G0167E  ELEMENT IS CURRENTLY SIGNED OUT TO " + e.signout + " - " + elementId(e));
		Stage s = stage(e.env, e.stg);
		if (pgroup != null && !pgroup.isEmpty()) {
			if (!systems.get(e.sys).types.get(e.type).pgroups.containsKey(pgroup))
				return r.msg(12, "C1G0313E  PROCESSOR GROUP " + pgroup + " NOT DEFINED FOR TYPE " + e.type);
			e.pgroup = pgroup;
		}
		List<String> text = e.text(e.vvll());
		StringBuilder l = new StringBuilder();
		l.append(" STAND-IN GENERATE LISTING  ").append(now(DATE)).append('\n');
		l.append(" ").append(elementId(e)).append("  VVLL ").append(e.vvll()).append("  PROCESSOR GROUP ")
				.append(e.pgroup).append('\n').append('\n');
		e.inputs = new ArrayList<>();
		e.outputs = new ArrayList<>();
		// Generate runs no processor in this stub: it only scans the current source for COPY,
		// -INC, ++INCLUDE or INCLUDE lines and records each member it finds up the map as an input
		// component. The real generate action runs the generate processor of the element's
		// processor group instead.
		Pattern copy = Pattern.compile("^\\s*(?:\\d{6})?\\s*(?:COPY|-INC|\\+\\+INCLUDE|INCLUDE)\\s+([A-Z0-9#@$]{1,8})",
				Pattern.CASE_INSENSITIVE);
		int lineNo = 0;
		for (String t : text) {
			l.append(String.format(" %06d  %s%n", ++lineNo, t));
			Matcher m = copy.matcher(t);
			if (m.find()) {
				String member = m.group(1).toUpperCase();
				Element comp = null;
				for (Element c : elements.values())
					if (c.name.equalsIgnoreCase(member) && c.sys.equals(e.sys) && upTheMap(s).contains(stage(c.env, c.stg))
							&& (comp == null || upTheMap(s).indexOf(stage(c.env, c.stg)) < upTheMap(s).indexOf(stage(comp.env, comp.stg))))
						comp = c;
				if (comp == null) {
					r.msg(8, "GEN0008W  COPY MEMBER " + member + " NOT FOUND IN THE MAP OF " + e.env + "/" + e.stg);
					continue;
				}
				e.inputs.add(new String[] { "COMPILE", "SYSLIB", "ENDEVOR." + comp.env + ".STG" + comp.stg + "." + comp.type,
						comp.name, comp.vvll(), comp.last().date, comp.sys, comp.sbs, comp.name, comp.type,
						String.valueOf(comp.stg), comp.env });
			}
		}
		String rc = r.rc > 4 ? "0008" : "0000";
		l.append('\n').append(" ").append(lineNo).append(" SOURCE LINES, ").append(e.inputs.size())
				.append(" INPUT COMPONENTS, HIGHEST RETURN CODE ").append(rc).append('\n');
		e.listing = l.toString();
		// Each generate here records one fixed LKED/SYSLMOD load-library entry as the only output
		// component, whatever the processor group holds. The real product records the outputs that
		// the processor actually wrote.
		e.outputs.add(new String[] { "LKED", "SYSLMOD", "ENDEVOR." + e.env + ".STG" + e.stg + ".LOADLIB", e.name,
				e.vvll(), now(DATE), e.sys, e.sbs, e.name, e.type, String.valueOf(e.stg), e.env });
		String date = now(DATE);
		e.info.put("generateDate", date);
		e.info.put("generateUsrid", user);
		e.info.put("generateCcid", ccid == null ? "" : ccid);
		e.info.put("generateComment", comment == null ? "" : comment);
		e.info.put("lastProcDate", date);
		// The processor name is fixed in this stub. It does not come from the processor group, so
		// it can differ from the name the real product would report.
		e.info.put("procName", "GCOBOL");
		e.info.put("procRC", rc);
		e.info.put("endevorRC", rc);
		e.info.put("procFailed", "N");
		e.info.put("lastAct", "GENERATE");
		e.info.put("cmpntVVLL", e.vvll());
		e.info.put("cmpntDate", date);
		r.msg(0, "C1G0004I  ELEMENT GENERATED - " + elementId(e) + "  PROCESSOR RC " + rc);
		r.data.add(elementRow(e));
		return r;
	}

	/** Moves the element to the next stage on the map; the source is kept when bypassDelete is set. */
	Result move(Element e, boolean withHistory, boolean bypassDelete, String ccid, String comment, String signout,
			String user) {
		Result r = new Result();
		Stage s = stage(e.env, e.stg), t = nextStage(s);
		if (t == null)
			return r.msg(12, "C1G0145E  NO NEXT STAGE ON THE MAP FOR " + s.env + "/" + s.num + " - " + elementId(e));
		if (!e.signout.isEmpty() && !e.signout.equals(user))
			return r.msg(12, "C1G0167E  ELEMENT IS CURRENTLY SIGNED OUT TO " + e.signout + " - " + elementId(e));
		Element target = find(t.env, t.num, e.sys, e.sbs, e.type, e.name);
		if (target != null && !target.signout.isEmpty() && !target.signout.equals(user))
			return r.msg(12, "C1G0167E  TARGET IS CURRENTLY SIGNED OUT TO " + target.signout + " - " + elementId(target));
		Element m = e.copy();
		if (!withHistory) {
			// only the final level is kept, as the base of the target
			Level last = e.last();
			m.levels = new ArrayList<>(List.of(m.last()));
			m.lines = new ArrayList<>();
			for (String line : e.text(last.vvll))
				m.lines.add(new Line(line, last.vvll, null));
		}
		m.env = t.env;
		m.stg = t.num;
		m.info.remove("baseVVLL");
		m.info.remove("elmBaseDate");
		m.signout = signout == null ? "" : signout.toUpperCase();
		String date = now(DATE);
		m.info.put("moveDate", date);
		m.info.put("moveUsrid", user);
		m.info.put("lastAct", "MOVE");
		m.info.put("lastActCcid", ccid == null ? "" : ccid);
		m.info.put("lastActComment", comment == null ? "" : comment);
		elements.put(m.key(), m);
		if (!bypassDelete)
			elements.remove(e.key());
		r.msg(0, "C1G0004I  ELEMENT MOVED FROM " + s.env + "/" + s.num + " TO " + t.env + "/" + t.num + " - " + elementId(m));
		r.data.add(elementRow(m));
		return r;
	}

	Result delete(Element e, boolean override, boolean onlyComponents, String user) {
		Result r = new Result();
		if (!e.signout.isEmpty() && !e.signout.equals(user) && !override)
			return r.msg(12, "C1G0167E  ELEMENT IS CURRENTLY SIGNED OUT TO " + e.signout + " - " + elementId(e));
		if (onlyComponents) {
			e.inputs.clear();
			e.outputs.clear();
			e.listing = null;
			e.info.remove("cmpntVVLL");
			return r.msg(0, "C1G0004I  COMPONENTS DELETED - " + elementId(e));
		}
		elements.remove(e.key());
		return r.msg(0, "C1G0004I  ELEMENT DELETED - " + elementId(e));
	}

	Result signin(Element e, boolean override, String signoutTo, String user) {
		Result r = new Result();
		if (!e.signout.isEmpty() && !e.signout.equals(user) && !override)
			return r.msg(12, "C1G0167E  ELEMENT IS CURRENTLY SIGNED OUT TO " + e.signout + " - " + elementId(e));
		e.signout = signoutTo == null ? "" : signoutTo.toUpperCase();
		r.msg(0, "C1G0004I  ELEMENT SIGNED IN - " + elementId(e));
		r.data.add(elementRow(e));
		return r;
	}

	/** Retrieves the text of the element at the given level, signing it out unless noSignout. */
	Result retrieve(Element e, String vvll, boolean noSignout, boolean override, String ccid, String comment,
			String user) {
		Result r = new Result();
		if (!noSignout && !e.signout.isEmpty() && !e.signout.equals(user) && !override)
			return r.msg(12, "C1G0167E  ELEMENT IS CURRENTLY SIGNED OUT TO " + e.signout + " - " + elementId(e));
		if (vvll != null && e.levels.stream().noneMatch(l -> l.vvll.equals(vvll)))
			return r.msg(12, "C1G0200E  LEVEL " + vvll + " NOT FOUND - " + elementId(e));
		r.text = String.join("\n", e.text(vvll == null ? e.vvll() : vvll)) + "\n";
		if (!noSignout)
			e.signout = user;
		e.info.put("retrDate", now(DATE));
		e.info.put("retrUsrid", user);
		e.info.put("retrCcid", ccid == null ? "" : ccid);
		e.info.put("retrComment", comment == null ? "" : comment);
		r.msg(0, "C1G0004I  ELEMENT RETRIEVED - " + elementId(e) + "  VVLL " + (vvll == null ? e.vvll() : vvll));
		return r;
	}

	// ---------------------------------------------------------------- print reports

	private static String pad(String s, int n) {
		s = s == null ? "" : s;
		return s.length() >= n ? s.substring(0, n) : s + " ".repeat(n - s.length());
	}

	private void header(StringBuilder b, Element e, String title) {
		Stage s = stage(e.env, e.stg);
		b.append(" ").append(title).append('\n');
		b.append(" ENVIRONMENT: ").append(pad(e.env, 8)).append(" SYSTEM: ").append(pad(e.sys, 8))
				.append(" SUBSYSTEM: ").append(pad(e.sbs, 8)).append(" ELEMENT: ").append(e.name).append('\n');
		b.append(" STAGE ID:    ").append(pad(s.id, 8)).append(" STAGE:  ").append(pad(s.name, 8))
				.append(" TYPE:      ").append(pad(e.type, 8)).append(" PROCESSOR GROUP: ").append(e.pgroup).append('\n');
		b.append('\n');
	}

	private void levelTable(StringBuilder b, Element e) {
		b.append("   VVLL SYNC USER     DATE                  STMTS  INSERTS  DELETES CCID         COMMENT\n");
		b.append("   ---- ---- -------- ------------------- ------- -------- -------- ------------ ----------------------------------------\n");
		for (Level l : e.levels)
			b.append(String.format("   %s      %s %s %7d %8d %8d %s %s%n", l.vvll, pad(l.user, 8), pad(l.date, 19),
					l.stmts, l.ins, l.del, pad(l.ccid, 12), l.comment));
		b.append('\n');
	}

	/** Print of the element: browse, changes, history, summary, master or listing; null when unknown. */
	Result print(Element e, String kind, String vvll) {
		Result r = new Result();
		String k = kind == null ? "BROWSE" : kind.toUpperCase();
		String at = vvll == null ? e.vvll() : vvll;
		StringBuilder b = new StringBuilder();
		switch (k) {
			case "BROWSE" -> {
				header(b, e, "ELEMENT BROWSE");
				levelTable(b, e);
				for (Line l : e.lines)
					if (cmp(l.ins, at) <= 0 && (l.del == null || cmp(l.del, at) > 0))
						b.append(" +").append(l.ins).append("       ").append(l.text).append('\n');
			}
			case "CHANGES" -> {
				header(b, e, "ELEMENT CHANGES");
				levelTable(b, e);
				for (Line l : e.lines)
					if (l.ins.equals(at))
						b.append(" +").append(l.ins).append("       ").append(l.text).append('\n');
					else if (at.equals(l.del))
						b.append(" -").append(l.del).append("       ").append(l.text).append('\n');
			}
			case "HISTORY" -> {
				header(b, e, "ELEMENT HISTORY");
				levelTable(b, e);
				for (Line l : e.lines)
					b.append(" +").append(l.ins).append(l.del == null ? "      " : " -" + l.del).append(" ")
							.append(l.text).append('\n');
			}
			case "SUMMARY" -> {
				header(b, e, "ELEMENT SUMMARY");
				levelTable(b, e);
			}
			case "MASTER" -> {
				header(b, e, "ELEMENT MASTER");
				for (Map.Entry<String, Object> en : elementRow(e).entrySet())
					b.append("   ").append(pad(en.getKey(), 20)).append(": ").append(en.getValue()).append('\n');
			}
			case "LISTING" -> {
				if (e.listing == null)
					return r.msg(12, "C1G0510E  NO LISTING FOUND, GENERATE THE ELEMENT FIRST - " + elementId(e));
				b.append(e.listing);
			}
			default -> {
				return r.msg(12, "API0010E  INVALID PRINT OPTION " + kind);
			}
		}
		r.text = b.toString();
		return r.msg(0, "C1G0004I  ELEMENT PRINTED (" + k + ") - " + elementId(e));
	}

	/** Print of the component list of the element (the same kinds as for the element). */
	Result printComponents(Element e, String kind) {
		Result r = new Result();
		if (e.outputs.isEmpty() && e.inputs.isEmpty())
			return r.msg(12, "C1G0520E  NO COMPONENT LIST FOUND, GENERATE THE ELEMENT FIRST - " + elementId(e));
		StringBuilder b = new StringBuilder();
		header(b, e, "COMPONENT LIST " + (kind == null ? "BROWSE" : kind.toUpperCase()));
		b.append("   VVLL SYNC USER     DATE                  STMTS  INSERTS  DELETES CCID         COMMENT\n");
		b.append("   ---- ---- -------- ------------------- ------- -------- -------- ------------ ----------------------------------------\n");
		b.append(String.format("   %s      %s %s %7d %8d %8d %s %s%n%n", e.info.get("cmpntVVLL"),
				pad(e.info.get("generateUsrid"), 8), pad(e.info.get("generateDate"), 19), e.inputs.size() + e.outputs.size(),
				e.inputs.size() + e.outputs.size(), 0, pad(e.info.get("generateCcid"), 12), e.info.get("generateComment")));
		components(b, "INPUT COMPONENTS", e.inputs);
		components(b, "OUTPUT COMPONENTS", e.outputs);
		r.text = b.toString();
		return r.msg(0, "C1G0004I  COMPONENT LIST PRINTED - " + elementId(e));
	}

	private void components(StringBuilder b, String title, List<String[]> comps) {
		b.append(" ").append(title).append('\n');
		String step = null;
		for (String[] c : comps) {
			if (!(c[0] + c[1] + c[2]).equals(step)) {
				step = c[0] + c[1] + c[2];
				b.append(String.format("   STEP: %s DD=%s VOL=STUB01 DSN=%s%n", pad(c[0], 8), pad(c[1], 8), c[2]));
				b.append("     MEMBER   VV.LL DATE               SYSTEM   SUBSYS   ELEMENT  TYPE     STG ENV\n");
			}
			b.append(String.format("     %s %s %s %s %s %s %s %s %s%n", pad(c[3], 8), c[4].substring(0, 2) + "." + c[4].substring(2), pad(c[5], 19), pad(c[6], 8),
					pad(c[7], 8), pad(c[8], 8), pad(c[9], 8), pad(c[10], 3), c[11]));
		}
		b.append('\n');
	}

	// ---------------------------------------------------------------- packages

	String newPackageId() {
		String id;
		do
			id = String.format("PKG%05d", pkgSeq++);
		while (packages.containsKey(id));
		return id;
	}

	static final Pattern SCL_STMT = Pattern.compile("\\b(ADD|UPDATE|MOVE|GENERATE|DELETE|RETRIEVE|SIGNIN|TRANSFER)\\s+ELEMENTS?\\s+'?([^'\\s]+)'?(.*?)\\s\\.",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/** Element actions of an SCL text: verb, element name and the FROM location (ENV, SYS, SUB, TYPE, STAGE). */
	static List<Map<String, String>> sclActions(String scl) {
		List<Map<String, String>> out = new ArrayList<>();
		Matcher m = SCL_STMT.matcher(scl + " ");
		while (m.find()) {
			Map<String, String> a = new LinkedHashMap<>();
			a.put("action", m.group(1).toUpperCase());
			a.put("element", m.group(2).toUpperCase());
			String rest = m.group(3).toUpperCase();
			a.put("options", rest.contains("OPTION") ? rest.substring(rest.indexOf("OPTION")).trim() : "");
			Matcher kv = Pattern.compile("\\b(ENV|ENVIRONMENT|SYS|SYSTEM|SUB|SUBSYSTEM|TYPE|STAGE NUMBER|STAGE NUM|STAGE)\\s+'?([A-Z0-9@#$*]+)'?")
					.matcher(rest.contains(" TO ") ? rest.substring(0, rest.indexOf(" TO ")) : rest);
			while (kv.find()) {
				String key = kv.group(1).startsWith("STAGE") ? "stage" : kv.group(1).substring(0, 3).toLowerCase();
				a.putIfAbsent(key, kv.group(2));
			}
			out.add(a);
		}
		return out;
	}

	Element sclElement(Map<String, String> a) {
		String st = a.getOrDefault("stage", "1");
		Stage s = null;
		for (Stage x : stages)
			if (x.env.equals(a.get("env")) && (String.valueOf(x.num).equals(st) || x.id.equals(st)))
				s = x;
		return s == null ? null : find(s.env, s.num, a.get("sys"), a.get("sub"), a.get("typ"), a.get("element"));
	}

	/** Checks the package's SCL: every action must name an element that exists. */
	void validate(Package p, Result r) {
		List<Map<String, String>> acts = sclActions(p.scl);
		if (acts.isEmpty())
			r.msg(12, "PKMR030E  PACKAGE " + p.id + " HAS NO SCL ACTIONS");
		for (Map<String, String> a : acts)
			if (!a.get("action").equals("ADD") && !a.get("action").equals("UPDATE") && sclElement(a) == null)
				r.msg(12, "PKMR052E  " + a.get("action") + " ELEMENT " + a.get("element") + " - ELEMENT NOT FOUND AT "
						+ a.get("env") + "/" + a.get("stage") + "/" + a.get("sys") + "/" + a.get("sub") + "/" + a.get("typ"));
	}

	/** Executes the element actions of the package's SCL, keeping before and after images for backout and backin. */
	Result execute(Package p, String user) {
		Result r = new Result();
		p.before.clear();
		p.after.clear();
		for (Map<String, String> a : sclActions(p.scl)) {
			Element e = sclElement(a);
			if (e == null) {
				boolean add = a.get("action").equals("ADD") || a.get("action").equals("UPDATE"); // validate lets these through
				r.msg(add ? 8 : 12, add ? "PKMR060W  " + a.get("action") + " ELEMENT " + a.get("element") + " NOT EXECUTED BY THE STAND-IN"
						: "PKMR052E  " + a.get("action") + " ELEMENT " + a.get("element") + " - ELEMENT NOT FOUND");
				continue;
			}
			Stage next = nextStage(stage(e.env, e.stg));
			p.before.putIfAbsent(e.key(), e.copy());
			if (next != null) {
				Element t = find(next.env, next.num, e.sys, e.sbs, e.type, e.name);
				p.before.putIfAbsent(Element.key(next.env, next.num, e.sys, e.sbs, e.type, e.name), t == null ? null : t.copy());
			}
			// Package execution in this stub carries out only MOVE, GENERATE, DELETE and SIGNIN.
			// ADD, UPDATE, RETRIEVE and TRANSFER statements give a return code 8 warning and
			// change nothing. Real package execution runs every action in the package's SCL.
			Result one = switch (a.get("action")) {
				case "MOVE" -> move(e, a.get("options").contains("WITH HISTORY"), a.get("options").contains("BYPASS ELEMENT DELETE"), "", p.id, null, user);
				case "GENERATE" -> generate(e, "", p.id, null, true, user);
				case "DELETE" -> delete(e, true, false, user);
				case "SIGNIN" -> signin(e, true, null, user);
				default -> new Result().msg(8, "PKMR060W  " + a.get("action") + " ELEMENT " + a.get("element") + " NOT EXECUTED BY THE STAND-IN");
			};
			r.messages.addAll(one.messages);
			r.report.append(one.report);
			r.rc = Math.max(r.rc, one.rc);
			for (Element x : elements.values())
				if (one.rc < 12 && x.name.equals(e.name) && x.type.equals(e.type) && x.sys.equals(e.sys))
					x.pkgId = p.id;
		}
		for (String k : p.before.keySet()) {
			Element now = elements.get(k);
			p.after.put(k, now == null ? null : now.copy());
		}
		return r;
	}

	/** Puts back the images of the package (before for backout, after for backin). */
	void restore(Map<String, Element> images) {
		for (Map.Entry<String, Element> en : images.entrySet())
			if (en.getValue() == null)
				elements.remove(en.getKey());
			else
				elements.put(en.getKey(), en.getValue().copy());
	}
}
