// Stand-in for the game's server (not the real one): a small com.sun.net.httpserver server on
// 127.0.0.1:80 for the tests and the launcher. The app posts form data to game-server.example,
// game-api.example and server.example (stubs/hosts maps them to 127.0.0.1); each path answers in
// the shape that the app's callback parses, computed from the request and an in-memory state
// (players, territories on a 0.001-degree grid, defence logs) and the small master data of
// master.json next to this file. No game rule beyond what the callbacks need: a battle is
// decided with the same arithmetic that ui/BattleDialog plays, so the dialog and the new owner
// agree. Tests call start() once, reset() between tests, and may seed or inspect the state.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {
	public static final int PORT = 80;
	/** The app version the server reports ("app"); the manifest's versionCode is 1. */
	public static volatile int appVersion = 1;
	/** The deploy limit: a player holding this many territories gets {"cap": fieldLimit}. */
	public static volatile int fieldLimit = 100;
	/** The notice get_status answers as "info" ("" for none). */
	public static volatile String notice = "";
	static final int START_POINT = 1000, INVITE_BONUS = 4000, INVITE_MAX = 10, INVITE_SOLDIER = 16;
	static final String OLD_DATE = "2000-01-01 00:00:00";

	interface Route { String answer(Map<String, String> p) throws Exception; }

	static final class Player {
		int id, point, coin, wins, npcWins, invites, df, login;
		String id2, name;
		final Map<Integer, Integer> soldiers = new TreeMap<>(), weapons = new TreeMap<>();
	}

	static final class Territory {
		long lat, lon;	// cell centre in thousandths of a degree
		int owner, si, ss, sd, sm, bc;
		int[] w = new int[3];
		String db, dm;	// taken (attack protection) and last moved (move wait)
	}

	static final class DefenseLog { int id, userId; String log, date; }

	private static HttpServer server;
	private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
	private static final Map<String, Integer> faults = new HashMap<>();
	private static final Map<String, Map<String, String>> requests = new HashMap<>();
	private static final Map<Integer, Player> players = new LinkedHashMap<>();
	private static final Map<String, Territory> territories = new LinkedHashMap<>();
	private static final List<DefenseLog> logs = new ArrayList<>();
	private static final Map<Integer, JSONObject> soldiers = new TreeMap<>(), weapons = new TreeMap<>(),
			soldierSupplies = new TreeMap<>(), weaponSupplies = new TreeMap<>();
	private static int masterVersion, nextPlayerId, nextLogId;
	private static Random random;

	static {
		loadMaster();
		reset();
		ROUTES.put("/register/register", p -> register(p, false));
		ROUTES.put("/register/inviteRegister", p -> register(p, true));
		ROUTES.put("/get_status/base", p -> status(p, true));
		ROUTES.put("/get_status", p -> status(p, false));
		ROUTES.put("/get_status/checked", GameServer::checked);
		ROUTES.put("/gacha/soldier", p -> gacha(p, false));
		ROUTES.put("/gacha/weapon", p -> gacha(p, true));
		ROUTES.put("/GetRanking/getWinRanking", p -> ranking(pl -> pl.wins));
		ROUTES.put("/GetRanking/getNpcRanking", p -> ranking(pl -> pl.npcWins));
		ROUTES.put("/GetRanking/getFieldRanking", p -> ranking(GameServer::fieldCount));
		ROUTES.put("/GetRanking/getRanking", GameServer::playerRanking);
		ROUTES.put("/field_search/area", GameServer::searchArea);
		ROUTES.put("/field_search/user", GameServer::searchUser);
		ROUTES.put("/field_soldier/dispose", GameServer::dispose);
		ROUTES.put("/field_soldier/move", GameServer::move);
		ROUTES.put("/field_soldier/release", GameServer::release);
		ROUTES.put("/field_soldier/recovery", GameServer::recovery);
		ROUTES.put("/field_soldier/set_weapon", GameServer::setWeapon);
		ROUTES.put("/battle/attack_dispose", p -> attack(p, false));
		ROUTES.put("/battle/attack_move", p -> attack(p, true));
		ROUTES.put("/battle/get_defense_log", GameServer::defenseLogs);
		ROUTES.put("/battle/delete_defense_log", GameServer::deleteDefenseLog);
		ROUTES.put("/help/top", p -> "<html><body><h1>ヘルプ</h1><p>Stand-in help page.</p></body></html>");
	}

	private GameServer() {}

	// ---------------------------------------------------------------- public API

	/** Starts the server once on 127.0.0.1:80; later calls do nothing. */
	public static synchronized void start() {
		if (server != null) return;
		final HttpServer[] made = new HttpServer[1];
		final IOException[] failed = new IOException[1];
		// Started from a daemon thread so that the server's dispatcher thread is a daemon too.
		Thread starter = new Thread(() -> {
			try {
				HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
				s.createContext("/", GameServer::handle);
				s.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "game-server");
					t.setDaemon(true);
					return t;
				}));
				s.start();
				made[0] = s;
			} catch (IOException e) {
				failed[0] = e;
			}
		}, "game-server-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (made[0] == null) throw new IllegalStateException("stand-in server: cannot listen on 127.0.0.1:" + PORT, failed[0]);
		server = made[0];
	}

	/** Back to the initial state: master data loaded, no players, territories, logs or faults. */
	public static synchronized void reset() {
		players.clear();
		territories.clear();
		logs.clear();
		faults.clear();
		requests.clear();
		appVersion = 1;
		fieldLimit = 100;
		notice = "";
		nextPlayerId = 1001;
		nextLogId = 1;
		random = new Random(20130401L);
	}

	/** From now on the path answers with that status and an empty body; -1 closes the connection unanswered. */
	public static synchronized void failWith(String path, int status) {
		faults.put(norm(path), status);
	}

	/** The form parameters of the last request to the path (e.g. "/register/register"), or null. */
	public static synchronized Map<String, String> lastRequest(String path) {
		Map<String, String> r = requests.get(norm(path));
		return r == null ? null : new LinkedHashMap<>(r);
	}

	/** Registers a player as register/register does; returns {userId, userId2}. */
	public static synchronized String[] addPlayer(String name) {
		Player pl = newPlayer(name, START_POINT);
		return new String[] { String.valueOf(pl.id), pl.id2 };
	}

	/** The day's funds: the player's next get_status adds them to the funds and answers them as "login". */
	public static synchronized void addLoginFunds(String userId, int funds) {
		player(userId).login += funds;
	}

	/** Gives a player soldiers (or weapons) to hold, as a supply would. */
	public static synchronized void addSoldiers(String userId, int soldierId, int count) {
		give(player(userId).soldiers, soldierId, count);
	}

	public static synchronized void addWeapons(String userId, int weaponId, int count) {
		give(player(userId).weapons, weaponId, count);
	}

	/**
	 * Puts the player's soldier (master strength and defence, no weapons) on the cell of lat/lon,
	 * dated long ago so that it can be attacked and moved at once.
	 */
	public static synchronized void addTerritory(String userId, double lat, double lon, int soldierId) {
		Territory t = newTerritory(cell(String.valueOf(lat)), cell(String.valueOf(lon)), player(userId).id,
				master(soldiers, soldierId), 0, new int[3]);
		t.db = OLD_DATE;
		t.dm = OLD_DATE;
	}

	/** The territory on the cell of lat/lon as the JSON the searches answer, or null. */
	public static synchronized String territoryAt(double lat, double lon) {
		Territory t = territories.get(cellKey(cell(String.valueOf(lat)), cell(String.valueOf(lon))));
		return t == null ? null : json(t).toString();
	}

	/**
	 * Records that the player's cell at lat/lon was attacked by a stand-in enemy (soldier 3) and
	 * held, as an attack by another player would; returns the log id.
	 */
	public static synchronized int addDefenseLog(String userId, double lat, double lon) {
		Player pl = player(userId);
		long la = cell(String.valueOf(lat)), lo = cell(String.valueOf(lon));
		Territory t = territories.get(cellKey(la, lo));
		if (t == null) t = newTerritoryData(la, lo, pl.id, master(soldiers, 2), 0, new int[3]);
		JSONObject enemy = master(soldiers, 3);
		JSONObject battle = obj("u_n", "敵軍", "u_c", 0, "u_i", "3", "u_s", enemy.optInt("strength"),
				"u_d", enemy.optInt("defense"), "u_w1", "0", "u_w2", "0", "u_w3", "0", "u_b", 0);
		defenderSide(battle, t, pl);
		return addLog(pl, battle, la, lo);
	}

	// ---------------------------------------------------------------- HTTP

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] raw = ex.getRequestBody().readAllBytes();
			Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
			params.putAll(parseForm(new String(raw, StandardCharsets.UTF_8)));
			Integer fault;
			String body = null;
			synchronized (GameServer.class) {
				Route route = ROUTES.get(path);
				fault = faults.get(path);
				if (route != null || fault != null) requests.put(path, params);
				if (route == null && fault == null) fault = 404;
				else if (fault == null) body = route.answer(params);
			}
			if (fault != null && fault < 0) {
				ex.close();	// no headers sent: the connection is closed without an answer
			} else if (fault != null) {
				send(ex, fault, "", "text/plain");
			} else {
				send(ex, 200, body, path.startsWith("/help/") ? "text/html" : "application/json");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "", "text/plain");
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> map = new LinkedHashMap<>();
		if (form == null || form.isEmpty()) return map;
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static String norm(String path) {
		return path.startsWith("/") ? path : "/" + path;
	}

	// ---------------------------------------------------------------- register, status, supplies

	/** {"id1","id2"}; an unknown or used-up invite code answers {"code_ng": true}. */
	private static String register(Map<String, String> p, boolean invited) {
		int bonus = 0;
		if (invited) {
			Player inviter = null;
			String code = p.getOrDefault("invite_code", "").trim();
			for (Player pl : players.values()) {
				if (pl.invites < INVITE_MAX && code.equals(inviteCode(pl))) inviter = pl;
			}
			if (inviter == null) return obj("code_ng", true).toString();
			inviter.invites++;
			give(inviter.soldiers, INVITE_SOLDIER, 1);
			bonus = INVITE_BONUS;
		}
		Player pl = newPlayer(p.getOrDefault("user_name", ""), START_POINT + bonus);
		return obj("id1", String.valueOf(pl.id), "id2", pl.id2).toString();
	}

	/** MainActivity's invite menu: the last three characters of UserId2, then UserId. */
	static String inviteCode(Player pl) {
		return pl.id2.substring(pl.id2.length() - 3) + pl.id;
	}

	/**
	 * get_status/base (TopDataResponseHandler): app, db, the player's status, u_soldier/u_weapon
	 * counts, and the master data when the client's db is older. get_status (LoginResponseCallback):
	 * app, db, the status, df (unchecked defences), login, info, invite.
	 */
	private static String status(Map<String, String> p, boolean base) {
		Player pl = auth(p);
		if (pl == null) return "";
		int login = base ? 0 : pl.login;
		pl.point += login;
		pl.login -= login;
		JSONObject o = obj("app", appVersion, "db", masterVersion, "name", pl.name, "point", String.valueOf(pl.point),
				"coin", String.valueOf(pl.coin), "field", String.valueOf(fieldCount(pl)), "win", String.valueOf(pl.wins),
				"npc", String.valueOf(pl.npcWins), "rank", title(fieldCount(pl)));
		if (base) {
			put(o, "u_soldier", counts(pl.soldiers));
			put(o, "u_weapon", counts(pl.weapons));
			if (num(p.get("db"), 0) < masterVersion) {
				put(o, "m_soldier", new JSONArray(soldiers.values()));
				put(o, "m_weapon", new JSONArray(weapons.values()));
				put(o, "m_g_soldier", supplies(soldierSupplies));
				put(o, "m_g_weapon", supplies(weaponSupplies));
			}
		} else {
			put(o, "df", pl.df);
			put(o, "login", login);
			put(o, "info", notice);
			put(o, "invite", pl.invites);
		}
		return o.toString();
	}

	private static String checked(Map<String, String> p) {
		Player pl = auth(p);
		if (pl == null) return "";
		pl.df = 0;
		return "{}";
	}

	/**
	 * gacha/soldier, gacha/weapon (ItemCountList): draws count items from the supply's pool,
	 * takes app_point x count from the funds; {"re":[{"i","c"}],"u":[{"up","uf"}]}. A supply not
	 * open yet, or more than the funds pay for, draws nothing.
	 */
	private static String gacha(Map<String, String> p, boolean weapon) {
		Player pl = auth(p);
		JSONObject supply = (weapon ? weaponSupplies : soldierSupplies).get(num(p.get("id"), -1));
		if (pl == null || supply == null) return "";
		int count = Math.max(0, num(p.get("count"), 0)), cost = supply.optInt("app_point");
		if (fieldCount(pl) < supply.optInt("open_field_count") || cost * count > pl.point) count = 0;
		pl.point -= cost * count;
		JSONArray pool = supply.optJSONArray("pool");
		Map<Integer, Integer> got = new TreeMap<>();
		for (int i = 0; i < count && pool != null && pool.length() > 0; i++) {
			got.merge(pool.optInt(random.nextInt(pool.length())), 1, Integer::sum);
		}
		JSONArray re = new JSONArray();
		for (Map.Entry<Integer, Integer> e : got.entrySet()) {
			give(weapon ? pl.weapons : pl.soldiers, e.getKey(), e.getValue());
			re.put(obj("i", e.getKey(), "c", e.getValue()));
		}
		JSONArray u = new JSONArray().put(obj("up", String.valueOf(pl.point), "uf", String.valueOf(fieldCount(pl))));
		return obj("re", re, "u", u).toString();
	}

	// ---------------------------------------------------------------- rankings

	/** getWinRanking, getNpcRanking, getFieldRanking: [{"id","ra","un","co"}], best first. */
	private static String ranking(ToIntFunction<Player> metric) {
		List<Player> list = new ArrayList<>(players.values());
		list.sort((a, b) -> metric.applyAsInt(b) != metric.applyAsInt(a)
				? Integer.compare(metric.applyAsInt(b), metric.applyAsInt(a)) : Integer.compare(a.id, b.id));
		JSONArray a = new JSONArray();
		for (Player pl : list.subList(0, Math.min(100, list.size()))) {
			a.put(obj("id", pl.id, "ra", String.valueOf(place(pl, metric)), "un", pl.name,
					"co", String.valueOf(metric.applyAsInt(pl))));
		}
		return a.toString();
	}

	/** getRanking (MyRankDialog, RankDialog): {"un","fr","wr","nr"}, the player's places. */
	private static String playerRanking(Map<String, String> p) {
		Player pl = players.get(num(p.get("user_id"), -1));
		if (pl == null) return "";
		return obj("un", pl.name, "fr", String.valueOf(place(pl, GameServer::fieldCount)),
				"wr", String.valueOf(place(pl, x -> x.wins)), "nr", String.valueOf(place(pl, x -> x.npcWins))).toString();
	}

	private static int place(Player pl, ToIntFunction<Player> metric) {
		int place = 1;
		for (Player o : players.values()) if (metric.applyAsInt(o) > metric.applyAsInt(pl)) place++;
		return place;
	}

	// ---------------------------------------------------------------- field

	/** field_search/area: the territories whose cell centre lies in the box, as a JSON array. */
	private static String searchArea(Map<String, String> p) {
		double la0 = dbl(p.get("latitude_min")), la1 = dbl(p.get("latitude_max"));
		double lo0 = dbl(p.get("longitude_min")), lo1 = dbl(p.get("longitude_max"));
		JSONArray a = new JSONArray();
		for (Territory t : territories.values()) {
			double la = t.lat / 1000.0, lo = t.lon / 1000.0;
			if (la >= la0 - 1e-9 && la <= la1 + 1e-9 && lo >= lo0 - 1e-9 && lo <= lo1 + 1e-9) a.put(json(t));
		}
		return a.toString();
	}

	/** field_search/user (UnitFetchCallback): the player's territories; an empty body when none. */
	private static String searchUser(Map<String, String> p) {
		int id = num(p.get("user_id"), -1);
		JSONArray a = new JSONArray();
		for (Territory t : territories.values()) if (t.owner == id) a.put(json(t));
		return a.length() == 0 ? "" : a.toString();
	}

	/** field_soldier/dispose: {"cap": limit} at the limit, else the new territory. */
	private static String dispose(Map<String, String> p) {
		Player pl = auth(p);
		if (pl == null) return "";
		if (fieldCount(pl) >= fieldLimit) return obj("cap", fieldLimit).toString();
		long la = cell(p.get("latitude")), lo = cell(p.get("longitude"));
		JSONObject soldier = soldiers.get(num(p.get("soldier_id"), -1));
		if (soldier == null || territories.containsKey(cellKey(la, lo))) return "";
		take(pl.soldiers, soldier.optInt("m_soldier_id"));
		return json(newTerritory(la, lo, pl.id, soldier, 0, takeWeapons(pl, p, new int[3]))).toString();
	}

	/** field_soldier/move (base_latitude/base_longitude to latitude/longitude): the moved territory. */
	private static String move(Map<String, String> p) {
		Player pl = auth(p);
		Territory base = own(pl, p.get("base_latitude"), p.get("base_longitude"));
		long la = cell(p.get("latitude")), lo = cell(p.get("longitude"));
		if (base == null || territories.containsKey(cellKey(la, lo))) return "";
		territories.remove(cellKey(base.lat, base.lon));
		base.lat = la;
		base.lon = lo;
		base.dm = now();
		territories.put(cellKey(la, lo), base);
		return json(base).toString();
	}

	/** field_soldier/release: frees the cell (the answer is not parsed). */
	private static String release(Map<String, String> p) {
		Player pl = auth(p);
		Territory t = own(pl, p.get("latitude"), p.get("longitude"));
		if (t == null) return "";
		territories.remove(cellKey(t.lat, t.lon));
		return "{}";
	}

	/** field_soldier/recovery: spends one soldier_id to restore defence; the territory. */
	private static String recovery(Map<String, String> p) {
		Player pl = auth(p);
		Territory t = own(pl, p.get("latitude"), p.get("longitude"));
		JSONObject used = soldiers.get(num(p.get("soldier_id"), -1));
		if (t == null || used == null) return "";
		take(pl.soldiers, used.optInt("m_soldier_id"));
		t.sd = Math.min(master(soldiers, t.si).optInt("defense"), t.sd + used.optInt("defense"));
		return json(t).toString();
	}

	/** field_soldier/set_weapon: weapon_id_0N replaces slot N unless "0"; the territory. */
	private static String setWeapon(Map<String, String> p) {
		Player pl = auth(p);
		Territory t = own(pl, p.get("latitude"), p.get("longitude"));
		if (t == null) return "";
		takeWeapons(pl, p, t.w);
		return json(t).toString();
	}

	// ---------------------------------------------------------------- battles

	/**
	 * battle/attack_dispose (a soldier from the stock) and battle/attack_move (the unit on
	 * latitude_base/longitude_base) against the enemy cell at latitude/longitude. Answers the
	 * battle BattleDialog plays (u_* attacker, e_* defender) plus e_f (the cell afterwards), g_s
	 * (the defender's soldier captured on a win, else "0") and, for a move, u_f (the base
	 * afterwards, "" when emptied); or {"cap": limit} when a dispose attack finds the player at
	 * the limit. The winner takes the cell; the defender gets a defence log.
	 */
	private static String attack(Map<String, String> p, boolean byMove) {
		Player pl = auth(p);
		if (pl == null) return "";
		if (!byMove && fieldCount(pl) >= fieldLimit) return obj("cap", fieldLimit).toString();
		long la = cell(p.get("latitude")), lo = cell(p.get("longitude"));
		Territory target = territories.get(cellKey(la, lo));
		if (target == null || target.owner == pl.id) return "";
		Territory base = null;
		JSONObject soldier;
		int strength, defense, level;
		int[] w;
		if (byMove) {
			base = own(pl, p.get("latitude_base"), p.get("longitude_base"));
			if (base == null) return "";
			soldier = master(soldiers, base.si);
			w = takeWeapons(pl, p, base.w);
			strength = base.ss;
			defense = base.sd;
			level = base.bc;
		} else {
			soldier = soldiers.get(num(p.get("soldier_id"), -1));
			if (soldier == null) return "";
			take(pl.soldiers, soldier.optInt("m_soldier_id"));
			w = takeWeapons(pl, p, new int[3]);
			strength = soldier.optInt("strength");
			defense = soldier.optInt("defense");
			level = 0;
		}
		int sid = soldier.optInt("m_soldier_id");
		Player enemy = players.get(target.owner);
		JSONObject battle = obj("u_n", pl.name, "u_c", neighbours(pl.id, la, lo), "u_i", String.valueOf(sid),
				"u_s", strength, "u_d", defense, "u_w1", String.valueOf(w[0]), "u_w2", String.valueOf(w[1]),
				"u_w3", String.valueOf(w[2]), "u_b", level);
		defenderSide(battle, target, enemy);
		int[] r = fight(battle);
		String gained = "0";
		if (r[0] > 0) {
			Territory won = newTerritory(la, lo, pl.id, soldier, level + 1, w);
			won.ss = strength;
			won.sd = clamp(r[1], defense);
			gained = String.valueOf(target.si);
			give(pl.soldiers, target.si, 1);
			pl.wins++;
			if (base != null) territories.remove(cellKey(base.lat, base.lon));
		} else {
			target.bc++;
			target.sd = clamp(r[2], target.sd);
			if (base != null && r[0] < 0) territories.remove(cellKey(base.lat, base.lon));
			else if (base != null) {
				base.bc++;
				base.sd = clamp(r[1], base.sd);
			}
		}
		if (enemy != null) addLog(enemy, copy(battle), la, lo);
		put(battle, "e_f", json(territories.get(cellKey(la, lo))));
		put(battle, "g_s", gained);
		if (byMove) {
			Territory after = territories.get(cellKey(base.lat, base.lon));
			put(battle, "u_f", after == base ? json(base) : "");
		}
		return battle.toString();
	}

	private static void defenderSide(JSONObject battle, Territory t, Player owner) {
		put(battle, "e_n", owner == null ? "" : owner.name);
		put(battle, "e_c", neighbours(t.owner, t.lat, t.lon));
		put(battle, "e_i", String.valueOf(t.si));
		put(battle, "e_s", t.ss);
		put(battle, "e_d", t.sd);
		for (int i = 0; i < 3; i++) put(battle, "e_w" + (i + 1), String.valueOf(t.w[i]));
		put(battle, "e_b", t.bc);
	}

	/**
	 * The arithmetic of ui/BattleDialog.showBattleResult: {outcome (1 attacker wins, -1 defender
	 * wins, 0 both stand), attacker's remaining defence, defender's remaining defence}.
	 */
	static int[] fight(JSONObject b) {
		double ma = multiplier(b.optInt("u_b")), md = multiplier(b.optInt("e_b"));
		int aS = (int) Math.floor(b.optInt("u_s") * ma) + b.optInt("u_c") * 10;
		int aD = (int) Math.floor(b.optInt("u_d") * ma) + b.optInt("u_c") * 10;
		int dS = (int) Math.floor(b.optInt("e_s") * md) + b.optInt("e_c") * 10;
		int dD = (int) Math.floor(b.optInt("e_d") * md) + b.optInt("e_c") * 10;
		int offA = 0, offD = 0;
		for (int i = 1; i <= 3; i++) {
			JSONObject aw = weapons.get(num(b.optString("u_w" + i), 0)), dw = weapons.get(num(b.optString("e_w" + i), 0));
			int at = aw == null ? 0 : aw.optInt("type"), dt = dw == null ? 0 : dw.optInt("type");
			double av = aw == null ? 0 : Double.parseDouble(aw.optString("value")), dv = dw == null ? 0 : Double.parseDouble(dw.optString("value"));
			if (dt != 6) {
				if (at == 5) offA++;
				aS = boost(aS, at, 1, 3, av);
				aD = boost(aD, at, 2, 4, av);
			}
			if (at != 6) {
				if (dt == 5) offD++;
				dS = boost(dS, dt, 1, 3, dv);
				dD = boost(dD, dt, 2, 4, dv);
			}
		}
		JSONObject as = soldiers.get(num(b.optString("u_i"), 0)), ds = soldiers.get(num(b.optString("e_i"), 0));
		int aType = as == null ? 0 : as.optInt("type"), aSup = as == null ? 0 : as.optInt("superiority_type");
		int dType = ds == null ? 0 : ds.optInt("type"), dSup = ds == null ? 0 : ds.optInt("superiority_type");
		if (aSup == dType) {
			aS = (int) Math.floor(aS * 1.2);
			aD = (int) Math.floor(aD * 1.2);
		}
		if (dSup == aType) {
			dS = (int) Math.floor(dS * 1.2);
			dD = (int) Math.floor(dD * 1.2);
		}
		boolean defenderFirst = offA < offD;
		if (defenderFirst) aD -= dS; else dD -= aS;
		if (aD > 0 && dD > 0) {
			if (defenderFirst) dD -= aS; else aD -= dS;
		}
		return new int[] { aD > 0 && dD > 0 ? 0 : aD > 0 ? 1 : -1, aD, dD };
	}

	private static int boost(int value, int type, int add, int times, double v) {
		if (type == add) return (int) (value + Math.floor(v));
		if (type == times) return (int) Math.floor(value * v);
		return value;
	}

	/** data/LevelCalculator.getMultiplier for a battle count. */
	private static double multiplier(int level) {
		return level >= 20 ? 2.0 : level >= 14 ? 1.8 : level >= 9 ? 1.6 : level >= 5 ? 1.4 : level >= 2 ? 1.2 : 1.0;
	}

	private static int clamp(int remaining, int max) {
		return Math.max(1, Math.min(max, remaining));
	}

	private static int neighbours(int owner, long la, long lo) {
		int n = 0;
		for (int i = -1; i <= 1; i++) {
			for (int j = -1; j <= 1; j++) {
				Territory t = territories.get(cellKey(la + i, lo + j));
				if ((i != 0 || j != 0) && t != null && t.owner == owner) n++;
			}
		}
		return n;
	}

	// ---------------------------------------------------------------- defence logs

	private static int addLog(Player defender, JSONObject battle, long la, long lo) {
		put(battle, "lat", BigDecimal.valueOf(la, 3).doubleValue());
		put(battle, "lon", BigDecimal.valueOf(lo, 3).doubleValue());
		DefenseLog log = new DefenseLog();
		log.id = nextLogId++;
		log.userId = defender.id;
		log.log = battle.toString();
		log.date = now();
		logs.add(log);
		defender.df++;
		return log.id;
	}

	/** battle/get_defense_log: [{"UDefenseLog": {u_defense_log_id, battle_log, battle_date}}], newest first. */
	private static String defenseLogs(Map<String, String> p) {
		int id = num(p.get("user_id"), -1);
		JSONArray a = new JSONArray();
		for (int i = logs.size() - 1; i >= 0; i--) {
			DefenseLog l = logs.get(i);
			if (l.userId == id) {
				a.put(obj("UDefenseLog", obj("u_defense_log_id", String.valueOf(l.id), "user_id", String.valueOf(l.userId),
						"battle_log", l.log, "battle_date", l.date)));
			}
		}
		return a.toString();
	}

	/** battle/delete_defense_log: deletes the player's log_id (the answer is not parsed). */
	private static String deleteDefenseLog(Map<String, String> p) {
		int id = num(p.get("user_id"), -1), logId = num(p.get("log_id"), -1);
		for (Iterator<DefenseLog> it = logs.iterator(); it.hasNext();) {
			DefenseLog l = it.next();
			if (l.id == logId && l.userId == id) it.remove();
		}
		return "{}";
	}

	// ---------------------------------------------------------------- state helpers

	private static Player newPlayer(String name, int point) {
		Player pl = new Player();
		pl.id = nextPlayerId++;
		StringBuilder id2 = new StringBuilder();
		for (int i = 0; i < 16; i++) id2.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
		pl.id2 = id2.toString();
		pl.name = name;
		pl.point = point;
		players.put(pl.id, pl);
		return pl;
	}

	private static Player player(String userId) {
		Player pl = players.get(num(userId, -1));
		if (pl == null) throw new IllegalArgumentException("no player " + userId);
		return pl;
	}

	/** The player of user_id, when user_id2 (if sent) matches; else null. */
	private static Player auth(Map<String, String> p) {
		Player pl = players.get(num(p.get("user_id"), -1));
		String id2 = p.get("user_id2");
		return pl == null || (id2 != null && !id2.equals(pl.id2)) ? null : pl;
	}

	private static Territory own(Player pl, String lat, String lon) {
		if (pl == null || lat == null || lon == null) return null;
		Territory t = territories.get(cellKey(cell(lat), cell(lon)));
		return t != null && t.owner == pl.id ? t : null;
	}

	private static Territory newTerritory(long la, long lo, int owner, JSONObject soldier, int bc, int[] w) {
		Territory t = newTerritoryData(la, lo, owner, soldier, bc, w);
		territories.put(cellKey(la, lo), t);
		return t;
	}

	private static Territory newTerritoryData(long la, long lo, int owner, JSONObject soldier, int bc, int[] w) {
		Territory t = new Territory();
		t.lat = la;
		t.lon = lo;
		t.owner = owner;
		t.si = soldier.optInt("m_soldier_id");
		t.ss = soldier.optInt("strength");
		t.sd = soldier.optInt("defense");
		t.sm = soldier.optInt("mobility");
		t.bc = bc;
		t.w = w.clone();
		t.db = t.dm = now();
		return t;
	}

	/** MapPoint's keys: ui, un, ur, si, ss, sd, sm, db, dm, w1..w3, lat, lon, bc. */
	private static JSONObject json(Territory t) {
		Player owner = players.get(t.owner);
		return obj("ui", t.owner, "un", owner == null ? "" : owner.name, "ur", owner == null ? "" : title(fieldCount(owner)),
				"si", t.si, "ss", t.ss, "sd", t.sd, "sm", t.sm, "db", t.db, "dm", t.dm,
				"w1", t.w[0], "w2", t.w[1], "w3", t.w[2],
				"lat", BigDecimal.valueOf(t.lat, 3).toPlainString(), "lon", BigDecimal.valueOf(t.lon, 3).toPlainString(), "bc", t.bc);
	}

	/** weapon_id_01..03 of the request: a non-"0" id is taken from the stock into that slot. */
	private static int[] takeWeapons(Player pl, Map<String, String> p, int[] slots) {
		for (int i = 0; i < 3; i++) {
			int id = num(p.get("weapon_id_0" + (i + 1)), 0);
			if (id != 0 && weapons.containsKey(id)) {
				take(pl.weapons, id);
				slots[i] = id;
			}
		}
		return slots;
	}

	private static void give(Map<Integer, Integer> stock, int id, int n) {
		stock.merge(id, n, Integer::sum);
	}

	private static void take(Map<Integer, Integer> stock, int id) {
		int left = stock.getOrDefault(id, 0) - 1;
		if (left > 0) stock.put(id, left); else stock.remove(id);
	}

	private static JSONArray counts(Map<Integer, Integer> stock) {
		JSONArray a = new JSONArray();
		for (Map.Entry<Integer, Integer> e : stock.entrySet()) a.put(obj("id", String.valueOf(e.getKey()), "count", String.valueOf(e.getValue())));
		return a;
	}

	private static JSONArray supplies(Map<Integer, JSONObject> table) {
		JSONArray a = new JSONArray();
		for (JSONObject s : table.values()) {
			JSONObject c = copy(s);
			c.remove("pool");
			a.put(c);
		}
		return a;
	}

	private static int fieldCount(Player pl) {
		int n = 0;
		for (Territory t : territories.values()) if (t.owner == pl.id) n++;
		return n;
	}

	/** The title shown as "rank" and "ur", from the territory count. */
	private static String title(int fields) {
		return fields >= 150 ? "大佐" : fields >= 50 ? "少佐" : fields >= 10 ? "大尉" : fields >= 1 ? "少尉" : "新米指揮官";
	}

	private static long cell(String value) {
		return new BigDecimal(value.trim()).setScale(3, RoundingMode.HALF_UP).movePointRight(3).longValueExact();
	}

	private static String cellKey(long la, long lo) {
		return la + "," + lo;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static double dbl(String s) {
		return Double.parseDouble(s.trim());
	}

	private static JSONObject master(Map<Integer, JSONObject> table, int id) {
		JSONObject o = table.get(id);
		if (o == null) throw new IllegalArgumentException("no master entry " + id);
		return o;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	private static JSONObject copy(JSONObject o) {
		try {
			return new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- master data

	/** Reads master.json, a resource next to this class. */
	private static void loadMaster() {
		try (InputStream in = GameServer.class.getResourceAsStream("master.json")) {
			JSONObject m = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			masterVersion = m.getInt("version");
			index(m.getJSONArray("soldiers"), "m_soldier_id", soldiers);
			index(m.getJSONArray("weapons"), "m_weapon_id", weapons);
			index(m.getJSONArray("soldier_supplies"), "m_gacha_soldier_id", soldierSupplies);
			index(m.getJSONArray("weapon_supplies"), "m_gacha_weapon_id", weaponSupplies);
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("stand-in server: cannot read master.json", e);
		}
	}

	private static void index(JSONArray a, String idKey, Map<Integer, JSONObject> into) throws JSONException {
		for (int i = 0; i < a.length(); i++) into.put(a.getJSONObject(i).getInt(idKey), a.getJSONObject(i));
	}
}
