// Stand-in for the game's server (not had here): plain HTTP on 127.0.0.1 at a free port. It answers
// every path of RetroTbcService, RetroGameService and RetroUserService, the offer list and the IP
// lookup, each answer computed from the request and a small in-memory state per user. Non-GET
// requests must carry the accesskey the SDK signs them with. Every request is kept in `received`.
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Each request is recorded in `received` before anything is checked, so rejected calls also show
 * up there. A non-GET request must have an accesskey query value equal to an MD5/Base64 signature
 * of its raw body. Routing then goes by the first path segment to the tbc, game and user handlers,
 * and the last segment usually names the player. Routing runs inside `synchronized (this)`, so the
 * shared player map, shop and order counter change for one request at a time. A thrown HttpError
 * becomes the response status, any other RuntimeException becomes 400, and an empty answer is sent
 * with no body.
 */
public class GameServer implements HttpHandler {

    /** The secrets the SDK signs with (RestUtil.Param.SECRECT_KEY and TbcService's purchase secret). */
    private static final String ACCESS_SECRET = "SECRET_KEY_PLACEHOLDER";
    private static final String PURCHASE_SECRET = "SERVER_SECRET_PLACEHOLDER";
    private static final int PLAYS_PER_DAY = 5;
    private static final int PLUS_CARD_PRICE = 20;
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final String[] SCRATCH_GAMES = {"gold_rush", "dice", "pai_gou", "basketball", "mahjong"};

    /** One request as the server got it. */
    public static class Received {
        public String method;
        public String path;
        public Map<String, String> query;
        public Map<String, String> headers;
        public JsonObject body;
    }

    private static class HttpError extends Exception {
        final int status;

        HttpError(int status) {
            this.status = status;
        }
    }

    private static class Player {
        String id;
        String name;
        String category;
        String sns;
        String lastGame;
        int coins;
        int diamonds;
        JsonObject best;
        final List<JsonObject> records = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();
        final List<JsonObject> friends = new ArrayList<>();
        final List<JsonObject> plusCards = new ArrayList<>();
        final Map<String, Integer> plays = new HashMap<>();
        final Map<String, Integer> items = new LinkedHashMap<>();
        final Map<String, Integer> cards = new HashMap<>();
        final Set<String> claimed = new HashSet<>();
        final Set<String> purchaseTokens = new HashSet<>();
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Integer> shop = new LinkedHashMap<>();
    private long nextOrderId = 1000;

    public final LinkedBlockingDeque<Received> received = new LinkedBlockingDeque<>();

    public static GameServer start() throws IOException {
        return new GameServer();
    }

    private GameServer() throws IOException {
        shop.put("gift_card_5", 500);
        shop.put("gift_card_10", 1000);
        shop.put("skin_gold", 50);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The base URL, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Received r = new Received();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath();
        r.query = parseQuery(exchange.getRequestURI().getRawQuery());
        r.headers = new HashMap<>();
        for (String name : exchange.getRequestHeaders().keySet()) {
            r.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        r.body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        received.add(r);
        int status = 200;
        String answer = "";
        try {
            if (!"GET".equals(r.method) && !signature(text).equals(r.query.get("accesskey"))) {
                throw new HttpError(401);
            }
            Object result;
            synchronized (this) {
                result = route(r, r.path.substring(1).split("/"), exchange);
            }
            if (result == null) {
                return;
            }
            answer = result instanceof String ? (String) result : gson.toJson(result);
        } catch (HttpError e) {
            status = e.status;
        } catch (RuntimeException e) {
            status = 400;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String signature(String body) {
        String secret = new String(Base64.encodeBase64(DigestUtils.md5(ACCESS_SECRET)));
        return new String(Base64.encodeBase64(DigestUtils.md5(body + secret)));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private Object route(Received r, String[] p, HttpExchange exchange) throws HttpError, IOException {
        String last = p[p.length - 1];
        switch (p[0]) {
            case "tbc":
                return tbc(r, p, last);
            case "game":
                return game(r, p, last, exchange);
            case "user":
                return user(r, p);
            case "ip_api":
                JsonObject ip = new JsonObject();
                ip.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                // no geo lookup here: an unknown region
                ip.addProperty("country_code", "ZZ");
                return ip;
            case "prod":
                return offers(r.query);
            default:
                throw new HttpError(404);
        }
    }

    private Player player(String id) throws HttpError {
        Player player = players.get(id);
        if (player == null) {
            throw new HttpError(404);
        }
        return player;
    }

    private Player newPlayer(JsonObject body) {
        Player player = new Player();
        player.id = UUID.randomUUID().toString();
        JsonObject user = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
        player.name = str(user, "name", "guest");
        players.put(player.id, player);
        return player;
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String today() {
        return String.valueOf(System.currentTimeMillis() / DAY);
    }

    private void claimOnce(Player player, String key) throws HttpError {
        if (!player.claimed.add(key)) {
            throw new HttpError(761);
        }
    }

    private void addCoins(Player player, int amount, String reason) {
        player.coins += amount;
        JsonObject record = new JsonObject();
        record.addProperty("amount", amount);
        record.addProperty("reason", reason);
        record.addProperty("timestamp", System.currentTimeMillis());
        player.records.add(0, record);
    }

    private void notify(Player player, String message) {
        JsonObject n = new JsonObject();
        n.addProperty("message", message);
        n.addProperty("timestamp", System.currentTimeMillis());
        player.notifications.add(0, n);
    }

    private JsonObject loginAnswer(Player player) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", player.id);
        o.addProperty("name", player.name);
        o.addProperty("coins", player.coins);
        o.addProperty("diamonds", player.diamonds);
        return o;
    }

    private JsonObject coinsOf(Player player) {
        JsonObject user = new JsonObject();
        user.addProperty("coins", player.coins);
        return user;
    }

    private JsonObject rewardAnswer(Player player, int reward) {
        JsonObject o = new JsonObject();
        o.add("user", coinsOf(player));
        o.addProperty("reward", reward);
        return o;
    }

    // ---- RetroTbcService

    private Object tbc(Received r, String[] p, String id) throws HttpError {
        JsonObject body = r.body;
        switch (p[1]) {
            case "user":
                if ("no_user_id".equals(id)) {
                    return loginAnswer(newPlayer(body));
                }
                Player player = player(id);
                String action = str(body, "action", "");
                if ("sign_in".equals(action)) {
                    return loginAnswer(player);
                }
                JsonObject diamonds = new JsonObject();
                if ("update_diamond_count".equals(action)) {
                    player.diamonds = num(body, "diamond_count");
                } else if ("sync_diamond_count".equals(action)) {
                    diamonds.addProperty("is_synced", player.diamonds == num(body, "diamond_count"));
                } else {
                    throw new HttpError(400);
                }
                diamonds.addProperty("diamonds", player.diamonds);
                return diamonds;
            case "bonus":
                player = player(id);
                claimOnce(player, "check_in:" + today());
                player.diamonds += 10;
                JsonObject checkIn = new JsonObject();
                checkIn.addProperty("reward", 10);
                checkIn.addProperty("diamonds", player.diamonds);
                return checkIn;
            case "shop":
                return tbcPurchase(player(id), body);
            case "sync_time":
                player(id);
                JsonObject time = new JsonObject();
                time.addProperty("timestamp", System.currentTimeMillis());
                return time;
            case "leader_board":
                player = player(id);
                JsonObject board = new JsonObject();
                if ("update_highest_score".equals(p[2])) {
                    int score = num(body, "score");
                    boolean isNew = player.best == null || score > num(player.best, "score");
                    if (isNew) {
                        player.best = new JsonObject();
                        player.best.addProperty("user_id", player.id);
                        player.best.addProperty("score", score);
                        player.best.addProperty("timestamp", body.get("timestamp").getAsLong());
                    }
                    board.addProperty("is_new_highest_score", isNew);
                } else {
                    board.addProperty("no_highest_score", player.best == null);
                }
                board.add("score_info", player.best);
                return board;
            default:
                throw new HttpError(404);
        }
    }

    private Object tbcPurchase(Player player, JsonObject body) throws HttpError {
        JsonObject data = body.has("purchase_data") ? body.getAsJsonObject("purchase_data") : new JsonObject();
        String source = PURCHASE_SECRET + str(data, "data", null) + str(data, "udid", null)
                + (data.has("is_sandbox") && data.get("is_sandbox").getAsBoolean());
        if (!new String(Base64.encodeBase64(DigestUtils.md5(source))).equals(str(data, "sec", ""))) {
            throw new HttpError(403);
        }
        String token = str(body, "purchase_token", null);
        if (token == null) {
            throw new HttpError(400);
        }
        // a resent report of a purchase already credited is not credited again
        if (player.purchaseTokens.add(token)) {
            player.diamonds += (int) Math.round(Double.parseDouble(str(body, "price", "0")) * 100);
            JsonObject order = new JsonObject();
            order.addProperty("order_id", nextOrderId++);
            order.addProperty("sku", str(body, "product_id", null));
            order.addProperty("coins", 0);
            order.addProperty("timestamp", System.currentTimeMillis());
            player.orders.add(0, order);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("product_id", str(body, "product_id", null));
        answer.addProperty("diamonds", player.diamonds);
        return answer;
    }

    // ---- RetroGameService

    private Object game(Received r, String[] p, String id, HttpExchange exchange) throws HttpError, IOException {
        JsonObject body = r.body;
        if ("market_home".equals(p[1])) {
            return "market";
        }
        Player player = player(id);
        switch (p[1]) {
            case "free_chest":
                return play(player, "FreeChest", 0);
            case "lucky_spin":
                return play(player, "LuckySpin", 0);
            case "video_chest":
                return play(player, "LuckyDraw", 0);
            case "slots":
                return play(player, "Slots", 0);
            case "classic_lucky_spin":
                return play(player, "ClassicLuckySpin", 0);
            case "quick_hit":
                return play(player, "QuickHit", 10 * num(body.getAsJsonObject("game_info"), "from_tower_index"));
            case "scratch":
                if ("status".equals(p[2])) {
                    return status(player, "Scratch," + str(body, "game_names", ""));
                }
                JsonObject scratch = play(player, "Scratch:" + str(body, "slot", ""), 0);
                scratch.addProperty("is_big_win", scratch.get("reward").getAsInt() >= 40);
                return scratch;
            case "cranemachine":
                return crane(r, player, body);
            case "junk_files":
                return earn(player, "junk_files", 5);
            case "phone_boost":
                return earn(player, "phone_boost", 5);
            case "daily_reward":
                claimOnce(player, "daily:" + today());
                return earn(player, "daily_reward", 20);
            case "surprise":
                if (str(body, "auth_code", "").isEmpty()) {
                    throw new HttpError(400);
                }
                claimOnce(player, "surprise:" + str(body, "auth_code", ""));
                return earn(player, "surprise", 30);
            case "status":
                return status(player, str(body, "game_names", ""));
            case "level":
                if ("status".equals(p[2])) {
                    return levelInfo(player, str(body, "game_names", "").split(",")[0]);
                }
                JsonObject level = play(player, p[2], 0);
                level.add("level_game", levelInfo(player, p[2]));
                return level;
            case "invite":
                return "GET".equals(r.method) ? page(players.containsKey(r.query.get("invite_code"))
                        ? players.get(r.query.get("invite_code")).friends : new ArrayList<JsonObject>(), r.query, "count", "friends")
                        : invite(player, str(body, "invite_code", ""));
            case "balance":
                return page(player.records, r.query, "count", "records");
            case "order":
                if ("confirm_email".equals(p[2])) {
                    return confirmEmail(player, body);
                }
                return page(player.orders, r.query, "count", "orders");
            case "notification":
                return page(player.notifications, r.query, "count", "notifications");
            case "market":
                // the last game played opens in the store app, which the HTTP client does not follow
                exchange.getResponseHeaders().set("Location", player.lastGame == null ? "/game/market_home/" + id
                        : "market://details?id=" + player.lastGame);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return null;
            case "package":
                JsonArray items = new JsonArray();
                for (Map.Entry<String, Integer> item : player.items.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("sku", item.getKey());
                    o.addProperty("count", item.getValue());
                    items.add(o);
                }
                JsonObject pack = new JsonObject();
                pack.add("items", items);
                return pack;
            case "shop":
                if ("purchase".equals(p[2])) {
                    return buy(player, str(body, "sku", ""), str(body, "purchase_method", ""));
                }
                JsonArray products = new JsonArray();
                for (Map.Entry<String, Integer> product : shop.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("sku", product.getKey());
                    o.addProperty("name", product.getKey().replace('_', ' ') + " (" + r.query.get("client_name") + ")");
                    o.addProperty("coins", product.getValue());
                    products.add(o);
                }
                JsonObject shopAnswer = new JsonObject();
                shopAnswer.add("products", products);
                return shopAnswer;
            case "scratch_plus":
                return scratchPlus(player, p[2], body);
            default:
                throw new HttpError(404);
        }
    }

    private JsonObject gameItem(Player player, String game) {
        JsonObject item = new JsonObject();
        item.addProperty("game_name", game);
        item.addProperty("remaining_times", PLAYS_PER_DAY - player.plays.getOrDefault(game + ":" + today(), 0));
        item.addProperty("next_refresh_time", (System.currentTimeMillis() / DAY + 1) * DAY);
        return item;
    }

    /** One round of a game: a play of today's allowance, a reward of base plus up to 50 coins. */
    private JsonObject play(Player player, String game, int base) throws HttpError {
        String name = game.split(":")[0];
        String key = name + ":" + today();
        int played = player.plays.getOrDefault(key, 0);
        if (played >= PLAYS_PER_DAY) {
            throw new HttpError(999);
        }
        player.plays.put(key, played + 1);
        player.plays.merge(name, 1, Integer::sum);
        player.lastGame = name;
        int reward = base + 1 + random.nextInt(50);
        addCoins(player, reward, name);
        JsonObject answer = rewardAnswer(player, reward);
        JsonObject item = gameItem(player, name);
        item.addProperty("spin_index", reward % 8);
        answer.add("game_item", item);
        return answer;
    }

    private JsonObject earn(Player player, String reason, int reward) {
        addCoins(player, reward, reason);
        return rewardAnswer(player, reward);
    }

    private JsonObject levelInfo(Player player, String game) {
        JsonObject info = new JsonObject();
        int count = player.plays.getOrDefault(game, 0);
        info.addProperty("level", 1 + count / 3);
        info.addProperty("play_count", count);
        info.add("game_item", gameItem(player, game));
        return info;
    }

    private JsonObject status(Player player, String names) {
        JsonObject config = new JsonObject();
        List<String> ids = new ArrayList<>();
        for (String game : names.split(",")) {
            if (game.isEmpty() || ids.contains(game)) {
                continue;
            }
            ids.add(game);
            if (game.contains("Level")) {
                config.add(game, levelInfo(player, game));
                continue;
            }
            JsonObject gameConfig = new JsonObject();
            gameConfig.addProperty("enable", true);
            gameConfig.addProperty("max_play_times", PLAYS_PER_DAY);
            if ("Scratch".equals(game)) {
                JsonObject costs = new JsonObject();
                for (int i = 0; i < SCRATCH_GAMES.length; i++) {
                    costs.addProperty(SCRATCH_GAMES[i], i + 1);
                }
                gameConfig.add("consuming_times_per_playing_for_each_game", costs);
            }
            JsonObject section = new JsonObject();
            section.add("game_item", gameItem(player, game));
            section.add("game_config", gameConfig);
            config.add(game, section);
        }
        config.addProperty("game_id_list", String.join(",", ids));
        return config;
    }

    private JsonObject page(List<JsonObject> all, Map<String, String> query, String countKey, String listKey) {
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        int count = query.containsKey(countKey) ? Integer.parseInt(query.get(countKey)) : 20;
        int end = Math.min(all.size(), offset + count);
        JsonArray list = new JsonArray();
        for (int i = offset; i < end; i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add(listKey, list);
        answer.addProperty("next", end < all.size() ? end : 0);
        return answer;
    }

    private Object invite(Player player, String code) throws HttpError {
        Player inviter = players.get(code);
        if (inviter == null || inviter == player) {
            throw new HttpError(400);
        }
        claimOnce(player, "invited");
        JsonObject friend = new JsonObject();
        friend.addProperty("timestamp", System.currentTimeMillis());
        friend.addProperty("invitee_country_code", "ZZ");
        inviter.friends.add(0, friend);
        addCoins(inviter, 50, "invite_friend");
        notify(inviter, player.name + " accepted your invitation");
        return earn(player, "invite_code", 50);
    }

    private Object buy(Player player, String sku, String method) throws HttpError {
        Integer price = shop.get(sku);
        if (price == null) {
            throw new HttpError(404);
        }
        if (player.coins < price) {
            throw new HttpError(402);
        }
        addCoins(player, -price, method + ":" + sku);
        player.items.merge(sku, 1, Integer::sum);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", nextOrderId++);
        order.addProperty("sku", sku);
        order.addProperty("coins", price);
        order.addProperty("timestamp", System.currentTimeMillis());
        player.orders.add(0, order);
        JsonObject answer = new JsonObject();
        answer.add("user", coinsOf(player));
        answer.add("order_id", order.get("order_id"));
        return answer;
    }

    private Object confirmEmail(Player player, JsonObject body) throws HttpError {
        for (JsonObject order : player.orders) {
            if (order.get("order_id").getAsLong() == body.get("order_id").getAsLong()) {
                order.addProperty("email", str(body, "email", null));
                notify(player, "Order " + order.get("order_id") + " will be sent to " + str(body, "email", null));
                JsonObject answer = new JsonObject();
                answer.add("order", order);
                return answer;
            }
        }
        throw new HttpError(404);
    }

    private Object crane(Received r, Player player, JsonObject body) throws HttpError {
        String key = "Cranemachine:" + today();
        if ("GET".equals(r.method)) {
            JsonArray machines = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                JsonObject machine = new JsonObject();
                machine.addProperty("machine_id", r.query.get("country_code") + "-" + i);
                machine.addProperty("cost", 10 * i);
                machines.add(machine);
            }
            JsonObject answer = new JsonObject();
            answer.add("machines", machines);
            answer.addProperty("remaining_times", PLAYS_PER_DAY - player.plays.getOrDefault(key, 0));
            return answer;
        }
        int cost = num(body.getAsJsonObject("game_info"), "cost");
        if (player.coins < cost) {
            throw new HttpError(402);
        }
        addCoins(player, -cost, "cranemachine");
        return play(player, "Cranemachine", cost);
    }

    private Object scratchPlus(Player player, String op, JsonObject body) throws HttpError {
        switch (op) {
            case "play":
                JsonObject card = null;
                for (JsonObject held : player.plusCards) {
                    if (held.get("card_id").getAsString().equals(str(body, "card_id", ""))) {
                        card = held;
                    }
                }
                if (card == null || !card.get("card_type").getAsString().equals(str(body, "card_type", ""))) {
                    throw new HttpError(404);
                }
                player.plusCards.remove(card);
                player.cards.merge(card.get("card_type").getAsString(), 1, Integer::sum);
                int reward = 10 + random.nextInt(91);
                addCoins(player, reward, "scratch_plus");
                JsonObject answer = rewardAnswer(player, reward);
                answer.add("game_item", gameItem(player, "ScratchPlus"));
                answer.addProperty("is_big_win", reward >= 80);
                return answer;
            case "buy":
                JsonObject list = body.getAsJsonObject("scratch_plus_buy_list");
                JsonObject wanted = list.getAsJsonObject("cards");
                int total = 0;
                for (String type : wanted.keySet()) {
                    total += PLUS_CARD_PRICE * wanted.get(type).getAsInt();
                }
                if (player.coins < total) {
                    throw new HttpError(402);
                }
                addCoins(player, -total, "buy_scratch_plus:" + str(list, "channel", ""));
                for (String type : wanted.keySet()) {
                    for (int i = 0; i < wanted.get(type).getAsInt(); i++) {
                        addPlusCard(player, type);
                    }
                }
                break;
            case "bonus":
                claimOnce(player, "plus_bonus:" + str(body, "channel", "") + ":" + today());
                addPlusCard(player, SCRATCH_GAMES[random.nextInt(SCRATCH_GAMES.length)]);
                break;
            case "status":
                break;
            default:
                throw new HttpError(404);
        }
        JsonObject status = new JsonObject();
        status.add("user", coinsOf(player));
        status.add("cards", gson.toJsonTree(player.plusCards));
        return status;
    }

    private void addPlusCard(Player player, String type) {
        JsonObject card = new JsonObject();
        card.addProperty("card_id", UUID.randomUUID().toString());
        card.addProperty("card_type", type);
        player.plusCards.add(card);
    }

    private Object offers(Map<String, String> query) throws HttpError {
        Player player = player(query.get("userId"));
        JsonArray offers = new JsonArray();
        int i = 0;
        for (String sku : shop.keySet()) {
            JsonObject offer = new JsonObject();
            offer.addProperty("offer_id", query.get("appId") + "-" + (++i));
            offer.addProperty("app_id", query.get("appId"));
            offer.addProperty("app_name", sku);
            offer.addProperty("country", query.get("country"));
            offer.addProperty("is_install", player.items.containsKey(sku));
            offer.addProperty("click_url", url() + "click?offer=" + sku + "&device=" + query.get("deviceId"));
            offers.add(offer);
        }
        JsonObject answer = new JsonObject();
        answer.add("offers", offers);
        return answer;
    }

    // ---- RetroUserService

    private Object user(Received r, String[] p) throws HttpError {
        JsonObject body = r.body;
        if ("login".equals(p[1])) {
            return loginAnswer(newPlayer(body));
        }
        if (p.length == 2) {
            Player player = player(p[1]);
            if ("update_user".equals(str(body, "action", ""))) {
                JsonObject info = JsonParser.parseString(str(body, "simple_user_info", "{}")).getAsJsonObject();
                player.category = str(info, "category", player.category);
            }
            JsonObject answer = new JsonObject();
            answer.add("user", loginAnswer(player));
            return answer;
        }
        Player player = player(p[2]);
        Map<String, String> query = new HashMap<>(r.query);
        query.putIfAbsent("limit", "20");
        switch (p[1]) {
            case "sns":
                String sns = str(body, "sns_provider", "") + ":" + str(body, "sns_token", "");
                for (Player other : players.values()) {
                    if (sns.equals(other.sns)) {
                        return loginAnswer(other);
                    }
                }
                player.sns = sns;
                return loginAnswer(player);
            case "balance":
                return page(player.records, query, "limit", "records");
            case "orders":
                return page(player.orders, query, "limit", "orders");
            case "cards":
                JsonArray cards = new JsonArray();
                for (String type : SCRATCH_GAMES) {
                    JsonObject card = new JsonObject();
                    card.addProperty("card_id", p[3] + ":" + type);
                    card.addProperty("name", type);
                    card.addProperty("count", player.cards.getOrDefault(type, 0));
                    cards.add(card);
                }
                JsonObject shelf = new JsonObject();
                shelf.addProperty("shelf_id", p[3]);
                shelf.add("cards", cards);
                return shelf;
            case "redeem":
                return buy(player, str(body, "sku", ""), "redeem:" + str(body, "country_code", ""));
            case "social_bonus":
                claimOnce(player, "social:" + str(body, "provider", ""));
                return earn(player, "social_share", 15);
            case "follow_bonus":
                claimOnce(player, "follow:" + str(body, "provider", ""));
                return earn(player, "follow", 15);
            case "lock_screen_bonus":
                return earn(player, "lock_screen", body.get("enable").getAsBoolean() ? 5 : 0);
            case "level":
                JsonObject level = new JsonObject();
                level.addProperty("level", 1 + player.coins / 100);
                return level;
            default:
                throw new HttpError(404);
        }
    }
}
