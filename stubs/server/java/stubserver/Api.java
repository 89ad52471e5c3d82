// Stand-in for the game-box backend's app-config, game, gift, coupon, news, comment and payment endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Auth;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.*;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Api {
    static final String GB = "/userapi/gamebox";
    static final String[] TIP_KEYS = {"exchange_tips1", "exchange_tips2", "coupon_tips", "recovery_tips1", "recovery_tips2", "recovery_tips3", "rebate_record_tips"};

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static String date(long t, String fmt) { return new SimpleDateFormat(fmt).format(new Date(t * 1000)); }
    static String date(long t) { return date(t, "yyyy-MM-dd HH:mm"); }
    static <T> List<T> page(List<T> all, Req r) {
        int from = (r.page() - 1) * r.pageSize();
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + r.pageSize())));
    }
    static <T> List<T> filter(List<T> l, Predicate<T> p) { return l.stream().filter(p).collect(Collectors.toList()); }
    static String yuan(long fen) { return String.format("%.2f", fen / 100.0); }
    static int uid(Req r) { return r.user == null ? 0 : r.user.user_id; }
    static Game needGame(Store s, Req r) {
        Game g = s.game(r.integer("game_id", 0));
        if (g == null) throw new Fail("游戏不存在");
        return g;
    }
    static String upload(Store s, String dataUrl) {
        int i = dataUrl.indexOf("base64,");
        if (!dataUrl.startsWith("data:image/") || i < 0) throw new Fail("图片格式不正确");
        byte[] bytes;
        try { bytes = Base64.getMimeDecoder().decode(dataUrl.substring(i + 7)); } catch (IllegalArgumentException e) { throw new Fail("图片格式不正确"); }
        if (bytes.length == 0) throw new Fail("图片格式不正确");
        if (bytes.length > 5 * 1024 * 1024) throw new Fail("图片大小不能超过5M");
        String path = "/files/up/" + s.newId() + (dataUrl.startsWith("data:image/png") ? ".png" : ".jpg");
        s.uploads.put(path, bytes);
        return path;
    }

    // ---- game views ----
    static String catName(Store s, Game g) { Category c = s.category(g.category); return c == null ? "" : c.name; }
    static List<Map<String, Object>> typeList(Game g) {
        String[] colors = {"#FF6B6B", "#4A90E2", "#50C878", "#F5A623"};
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = 0; i < g.tags.size(); i++) l.add(m("text", g.tags.get(i), "color", colors[i % colors.length]));
        return l;
    }
    static List<Zone> zones(Store s, int gameId) {
        List<Zone> l = filter(s.servers, z -> gameId <= 0 || z.game_id == gameId);
        l.sort(Comparator.comparingLong(z -> z.time));
        return l;
    }
    static int zoneStatus(Zone z) { return z.status >= 0 ? z.status : z.time <= Store.now() ? 1 : 0; }
    static String serverName(Store s, Game g) {
        Zone last = null, next = null;
        for (Zone z : zones(s, g.game_id)) if (z.time <= Store.now()) last = z; else if (next == null) next = z;
        if (next != null && next.time - Store.now() < 86400) return date(next.time, "HH:mm") + " " + next.server_name;
        return last != null ? last.server_name : next != null ? next.server_name : "";
    }
    static Map<String, Object> plateGame(Store s, Game g, User u) {
        return m("game_id", g.game_id, "game_icon", g.icon, "game_name", g.game_name, "user_ratio", g.user_ratio, "player_nums", g.player_nums,
                "server_name", serverName(s, g), "game_android_url", g.apk, "android_package_name", g.package_name, "progress", "0%",
                "tag_list", g.tags, "android_package_size", g.size, "file_url", "", "game_info_list", typeList(g), "game_name_no_tag", g.game_name,
                "game_name_tag", g.game_name_tag, "game_categories_name", catName(s, g), "img_url", "", "link", "", "type", "", "title", "", "icon", "",
                "navigate", "", "icon_corner", null, "data", null, "plate_type", 0, "plate_name", "", "banner_url", g.banner_url,
                "banner_status", false, "banner_type", 0, "video_url", g.video_url, "video_banner_url", g.video_banner_url, "tag_download_status", true,
                "name", g.game_name, "link_url", "", "coupon_list", filter(s.coupons, c -> c.game_id == g.game_id).stream()
                        .map(c -> coupon(s, c, u)).filter(c -> (int) c.get("status") != 13).collect(Collectors.toList()), "display_type", 1);
    }

    // ---- coupons ----
    static int couponStatus(Store s, Coupon c, User u) {
        CouponClaim cl = u == null ? null : s.claim(c.coupon_id, u.user_id);
        long now = Store.now();
        if (cl != null) return cl.use_end_time < now ? 23 : 21;
        if (c.gain_end_time < now) return 13;
        return taken(s, c) >= c.total ? 11 : 12;
    }
    static long taken(Store s, Coupon c) { return s.coupon_claims.stream().filter(x -> x.coupon_id == c.coupon_id).count(); }
    static Map<String, Object> coupon(Store s, Coupon c, User u) {
        CouponClaim cl = u == null ? null : s.claim(c.coupon_id, u.user_id);
        Game g = s.game(c.game_id);
        return m("canuse_games", c.canuse_games, "coupon_id", c.coupon_id, "gain_end_time", c.gain_end_time, "gain_start_time", c.gain_start_time,
                "recharge_note", c.recharge_note, "status", couponStatus(s, c, u), "use_end_time", cl != null ? cl.use_end_time : c.gain_end_time,
                "use_order_minfee", c.use_order_minfee, "use_start_time", cl != null ? cl.use_start_time : c.gain_start_time,
                "game_icon", g != null ? g.icon : "/files/img/orange.png", "game_id", c.game_id, "game_type", c.game_type);
    }

    // ---- gifts ----
    static int rechargeIn(Store s, int userId, int gameId) {
        return s.members.stream().filter(x -> x.user_id == userId && x.game_id == gameId).mapToInt(x -> x.recharge_money).sum();
    }
    static int giftStatus(Gift g, User u) {
        if (u != null && g.claims.containsKey(String.valueOf(u.user_id))) return 2;
        return g.end_time < Store.now() || g.claims.size() >= g.total ? 3 : 1;
    }
    static Map<String, Object> giftBean(Gift g, User u) {
        int st = giftStatus(g, u);
        String note = st == 3 ? (g.end_time < Store.now() ? "已过期" : "已领完")
                : g.recharge_min > 0 ? "累计充值满" + g.recharge_min / 100 + "元可领" : "剩余" + (100 - g.claims.size() * 100 / Math.max(1, g.total)) + "%";
        return m("gift_content", g.gift_content, "gift_id", g.gift_id, "gift_name", g.gift_name, "gift_status", st,
                "card_no", u == null ? null : g.claims.get(String.valueOf(u.user_id)), "status_note", note);
    }
    static Map<String, Object> myGift(Store s, Game g, User u) {
        List<Gift> gs = filter(s.gifts, x -> x.game_id == g.game_id);
        long already = gs.stream().filter(x -> giftStatus(x, u) == 2).count(), stay = gs.stream().filter(x -> giftStatus(x, u) == 1).count();
        return m("game_ico", g.icon, "game_icon", g.icon, "game_id", g.game_id, "game_name", g.game_name, "gift_num_stay", stay,
                "gift_num_already", already, "game_name_no_tag", g.game_name, "game_name_tag", g.game_name_tag,
                "card_tips", gs.isEmpty() ? "" : gs.get(0).card_tips);
    }

    static Map<String, Object> newOrder(Store s, User u, String kind, int amount, int ref, String payType, String urlKey) {
        if (!payType.equals("10") && !payType.equals("20")) throw new Fail("请选择支付方式");
        Order o = new Order();
        o.order_no = s.newOrderNo(kind.equals("coin") ? "C" : kind.equals("vip") ? "V" : "X");
        o.kind = kind; o.user_id = u.user_id; o.amount = amount; o.ref = ref; o.pay_type = payType; o.time = Store.now();
        s.orders.add(o);
        return m(urlKey, "/files/web/pay.html?order_no=" + o.order_no + "&amount=" + yuan(amount), "order_no", o.order_no);
    }

    static void register(StubServer sv) {
        Store s = sv.store();

        sv.on("/trackapi/v2/sdkinit", "", Auth.NONE, r -> {
            if (!"active".equals(r.str("action_type"))) throw new Fail("参数错误");
            String id = r.str("clientid", "");
            if (id.isEmpty()) id = r.str("device_id", "unknown");
            boolean first = !s.activations.containsKey(id);
            s.activations.putIfAbsent(id, Store.now());
            return m("active", true, "first", first);
        });

        sv.on("/userapi/ui/gamebox", "", Auth.OPT, r -> {
            JsonObject c = s.config;
            Map<String, Object> ui = new LinkedHashMap<>();
            List<Map<String, Object>> catPlates = new ArrayList<>();
            for (Category k : s.categories) catPlates.add(m("name", k.name, "plate_type", 2, "plate_name", k.name, "display_type", 1, "link_url", ""));
            for (String k : new String[]{"navbar", "service", "usermenu", "version_check", "sim_login", "index_topic", "exchange_sort_select", "rebate_note"})
                if (r.integer(k, 0) == 1) ui.put(k, c.get(k));
            for (String k : TIP_KEYS) if (r.integer(k, 0) == 1) ui.put(k, c.getAsJsonObject("tips").get(k));
            if (r.integer("index_banner", 0) == 1) {
                List<JsonElement> b = new ArrayList<>();
                c.getAsJsonArray("index_banner").forEach(b::add);
                b.sort(Comparator.comparingInt((JsonElement e) -> e.getAsJsonObject().get("sort").getAsInt()).reversed());
                ui.put("index_banner", b);
            }
            if (r.integer("index_game_category", 0) == 1) {
                List<Map<String, Object>> l = new ArrayList<>(List.of(m("category", "new", "index", 0, "name", "新游")));
                for (Category k : s.categories) l.add(m("category", String.valueOf(k.id), "index", l.size(), "name", k.name));
                ui.put("index_game_category", l);
                ui.put("index_game_category_count", l.size());
            }
            if (r.integer("index_game_category_new", 0) == 1) { ui.put("index_game_category_new", catPlates); ui.put("index_game_category_new_count", catPlates.size()); }
            if (r.integer("index_plate_area", 0) == 1) {
                ui.put("index_plate_area", c.get("index_plate_area"));
                ui.put("index_plate_area_count", c.getAsJsonArray("index_plate_area").size());
            }
            if (r.integer("game_category_list", 0) == 1) {
                JsonArray l = c.getAsJsonArray("game_category_list").deepCopy();
                for (JsonElement e : l) if (e.getAsJsonObject().getAsJsonArray("category_list").isEmpty())
                    e.getAsJsonObject().add("category_list", new com.google.gson.Gson().toJsonTree(catPlates));
                ui.put("game_category_list", l);
            }
            return ui;
        });

        sv.on(GB, "index_action_get", Auth.OPT, r -> {
            if (s.coupons.stream().anyMatch(c -> c.index_action && couponStatus(s, c, r.user) == 12)) return m("action_url", "native");
            String url = s.config.has("index_action_url") ? s.config.get("index_action_url").getAsString() : "";
            return m("action_url", url.isEmpty() ? "none" : url);
        });

        sv.on(GB, "plate_list", Auth.OPT, r -> {
            int type = r.integer("plate_type", 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Plate p : page(filter(s.plates, p -> p.plate_type == type && p.template_id >= 1 && p.template_id <= 9), r)) {
                List<Map<String, Object>> data = new ArrayList<>();
                if (!p.items.isEmpty()) for (JsonObject it : p.items) {
                    Map<String, Object> x = m("plate_type", p.plate_type, "plate_name", p.plate_name);
                    for (Map.Entry<String, JsonElement> en : it.entrySet()) x.put(en.getKey(), en.getValue());
                    data.add(x);
                }
                else for (Game g : plateGames(s, p)) {
                    Map<String, Object> x = plateGame(s, g, r.user);
                    x.put("plate_type", p.plate_type); x.put("plate_name", p.plate_name);
                    if (p.template_id == 8) { x.put("banner_status", true); x.put("banner_type", g.video_url.isEmpty() ? 1 : 2); }
                    data.add(x);
                }
                out.add(m("template_id", p.template_id, "plate_type", p.plate_type, "plate_name", p.plate_name, "name", p.name, "plate_data", data, "need_more", p.need_more));
            }
            return out;
        });

        sv.on(GB, "plate_search_game", Auth.OPT, r -> m("search_game_name", searchHint(s)));

        sv.on(GB, "plate_search_list", Auth.OPT, r -> {
            List<Game> hot = new ArrayList<>(s.games);
            hot.sort(Comparator.comparingInt((Game g) -> g.search_count).thenComparingInt(g -> g.player_nums).reversed());
            List<Map<String, Object>> games = new ArrayList<>(), cats = new ArrayList<>();
            for (Game g : hot.subList(0, Math.min(8, hot.size())))
                games.add(m("name", g.game_name, "plate_type", 0, "plate_name", "热门搜索", "game_icon", g.icon, "game_name", g.game_name, "game_id", g.game_id));
            for (Category k : s.categories) cats.add(m("name", k.name, "plate_type", 2, "plate_name", k.name, "game_icon", null, "game_name", null, "game_id", -1));
            return m("search_game_name", searchHint(s), "plate_list", List.of(
                    m("template_id", 1, "plate_type", 0, "plate_name", "热门搜索", "name", "热门搜索", "plate_data", games),
                    m("template_id", 2, "plate_type", 2, "plate_name", "热门分类", "name", "热门分类", "plate_data", cats)));
        });

        sv.on(GB, "plate_game_list", Auth.OPT, r -> {
            List<Game> list;
            String banner = "";
            if (!r.list("game_ids").isEmpty()) {
                list = new ArrayList<>();
                for (String id : r.list("game_ids")) { Game g = s.game((int) Double.parseDouble(id.trim())); if (g != null) list.add(g); }
            } else if (r.has("keywd")) {
                String k = r.str("keywd").trim().toLowerCase(Locale.ROOT);
                list = filter(s.games, g -> g.game_name.toLowerCase(Locale.ROOT).contains(k) || catName(s, g).toLowerCase(Locale.ROOT).contains(k)
                        || g.tags.stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).contains(k)));
                if (r.page() == 1) list.forEach(g -> g.search_count++);
            } else if (r.has("category")) {
                String c = r.str("category").trim();
                if (c.equals("new")) list = sorted(s.games, "new");
                else list = filter(s.games, g -> String.valueOf(g.category).equals(c) || catName(s, g).equals(c));
            } else if (r.has("plate_name")) {
                String name = r.str("plate_name").trim();
                int type = r.integer("plate_type", 0);
                Plate p = s.plates.stream().filter(x -> x.plate_name.equals(name) && (type <= 0 || x.plate_type == type)).findFirst()
                        .orElse(s.plates.stream().filter(x -> x.plate_name.equals(name)).findFirst().orElse(null));
                if (p != null) { list = plateGames(s, p); banner = p.banner_url; }
                else list = filter(s.games, g -> catName(s, g).equals(name));
            } else {
                int type = r.integer("plate_type", 0);
                LinkedHashSet<Game> set = new LinkedHashSet<>();
                for (Plate p : s.plates) if (type <= 0 || p.plate_type == type) if (p.items.isEmpty()) set.addAll(plateGames(s, p));
                list = new ArrayList<>(set);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Game g : r.list("game_ids").isEmpty() ? page(list, r) : list) out.add(plateGame(s, g, r.user));
            return m("banner_url", banner, "banner_status", !banner.isEmpty(), "game_list", out);
        });

        sv.on(GB, "game_detail", Auth.OPT, r -> {
            Game g = needGame(s, r);
            User u = r.user;
            List<Map<String, Object>> zs = new ArrayList<>();
            for (Zone z : zones(s, g.game_id)) zs.add(m("id", z.id, "open_statue", zoneStatus(z), "open_time", z.time, "server_name", z.server_name));
            Map<String, Object> info = m("android_package_name", g.package_name, "game_android_url", g.apk, "game_category", g.category, "game_icon", g.icon,
                    "game_id", g.game_id, "game_name", g.game_name, "game_size", megabytes(g.size),
                    "is_collect", u != null && s.collect(u.user_id, 1, String.valueOf(g.game_id)) != null, "tag_list", g.tags, "user_ratio", g.user_ratio,
                    "share_type", 1, "share_url", g.apk, "share_title", g.game_name, "share_content", g.description, "share_icon", g.icon,
                    "open_rebate_auto", 0, "game_name_no_tag", g.game_name, "game_name_tag", g.game_name_tag, "game_categories_name", catName(s, g),
                    "game_info_list", typeList(g));
            return m("description", g.description, "game_info", info, "gift_description", g.gift_description, "rebate_description", g.rebate_description,
                    "screen_imgs", g.screen_imgs, "server_list", zs, "vip_description", g.vip_description,
                    "coupon_nums", s.coupons.stream().filter(c -> c.game_id == g.game_id && couponStatus(s, c, u) != 13).count(),
                    "gift_nums", s.gifts.stream().filter(x -> x.game_id == g.game_id).count(), "dynamic_server_status", 0, "server_name", serverName(s, g),
                    "video_url", g.video_url, "video_banner_url", g.video_banner_url,
                    "news_nums", s.news.stream().filter(n -> n.game_id == g.game_id).count(),
                    "suggest_nums", s.suggests.stream().filter(x -> x.game_id == g.game_id && x.status == 1).count());
        });

        sv.on(GB, "news_list", Auth.OPT, r -> {
            int gid = r.integer("game_id", 0);
            List<String> cats = r.list("news_category");
            List<News> l = filter(s.news, n -> (gid <= 0 || n.game_id == gid) && (cats.isEmpty() || cats.stream().anyMatch(c -> (int) Double.parseDouble(c) == n.category)));
            l.sort(Comparator.comparingLong((News n) -> n.time).reversed());
            return page(l, r).stream().map(n -> m("news_id", n.news_id, "publish_time", date(n.time, "yyyy-MM-dd"), "title", n.title, "news_category", n.category)).collect(Collectors.toList());
        });

        sv.on(GB, "news_detail", Auth.OPT, r -> {
            News n = s.newsItem(r.integer("news_id", 0));
            if (n == null) throw new Fail("资讯不存在");
            Game g = s.game(n.game_id);
            return m("news_id", n.news_id, "title", n.title, "content", n.content, "publish_time", date(n.time), "news_category", n.category,
                    "game_id", n.game_id, "game_name", g == null ? "" : g.game_name);
        });

        sv.on("/userapi/message", "message_list", Auth.REQ, r -> {
            int type = r.integer("msg_type", 0);
            List<Message> l = filter(s.messages, x -> (x.user_id == 0 || x.user_id == r.user.user_id) && (type <= 0 || x.msg_type == type));
            l.sort(Comparator.comparingLong((Message x) -> x.time).reversed());
            return page(l, r).stream().map(x -> m("msg_id", x.msg_id, "msg_type", x.msg_type, "title", x.title, "content", x.content,
                    "create_date", date(x.time), "is_read", x.read.contains(r.user.user_id))).collect(Collectors.toList());
        });

        sv.on("/userapi/message", "message_detail", Auth.REQ, r -> {
            Message x = s.message(r.integer("msg_id", 0));
            if (x == null || (x.user_id != 0 && x.user_id != r.user.user_id)) throw new Fail("消息不存在");
            x.read.add(r.user.user_id);
            return m("msg_id", x.msg_id, "msg_type", x.msg_type, "title", x.title, "content", x.content, "create_date", date(x.time));
        });

        sv.on("/userapi/suggest", "suggest_list", Auth.OPT, r -> {
            int gid = r.integer("game_id", 0);
            List<Suggest> l = filter(s.suggests, x -> x.game_id == gid && x.status == 1);
            l.sort("like".equals(r.str("sort")) ? Comparator.comparingInt((Suggest x) -> x.likes.size()).thenComparingLong(x -> x.time).reversed()
                    : Comparator.comparingLong((Suggest x) -> x.time).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Suggest x : page(l, r)) {
                User w = s.user(x.user_id);
                Game g = s.game(x.game_id);
                out.add(m("content", x.content, "create_date", date(x.time), "create_time", x.time, "game_id", x.game_id, "game_name", g == null ? "" : g.game_name,
                        "user_header_pic", w == null ? "" : w.header_pic, "is_like", r.user != null && x.likes.contains(r.user.user_id), "like_sum", x.likes.size(),
                        "screen_image", x.screen_image, "status", x.status, "suggest_id", x.suggest_id, "unlike_sum", 0, "user_id", x.user_id,
                        "user_nickname", w == null ? "" : w.nickname));
            }
            return out;
        });

        sv.on("/userapi/suggest", "suggest_open_check", Auth.OPT, r -> {
            Game g = needGame(s, r);
            return m("suggest_open", g.suggest_open, "msg", g.suggest_open ? "" : "该游戏暂未开放评论");
        });

        sv.on("/userapi/suggest", "suggest_like", Auth.REQ, r -> {
            Suggest x = s.suggest(r.integer("suggest_id", 0));
            if (x == null || x.status != 1) throw new Fail("评论不存在");
            boolean like = x.likes.add(r.user.user_id);
            if (!like) x.likes.remove(r.user.user_id);
            return m("like", like, "like_sum", x.likes.size());
        });

        sv.on("/userapi/suggest", "suggest_create", Auth.OPT, r -> {
            if (r.user == null) throw new Fail("请先登录");
            Game g = needGame(s, r);
            if (!g.suggest_open) throw new Fail("该游戏暂未开放评论");
            String content = r.str("content", "");
            if (content.length() < 5) throw new Fail("评论内容不能少于5个字");
            if (content.length() > 500) throw new Fail("评论内容不能超过500个字");
            List<String> imgs = r.list("screen_image");
            if (imgs.size() > 9) throw new Fail("最多上传9张图片");
            Suggest x = new Suggest();
            for (String img : imgs) x.screen_image.add(upload(s, img));
            x.suggest_id = s.newId(); x.game_id = g.game_id; x.user_id = r.user.user_id; x.content = content; x.time = Store.now();
            x.review_until = x.time + s.cfgInt("review_seconds", 30);
            s.suggests.add(x);
            return m("suggest_id", x.suggest_id, "tips", "评论已提交，审核通过后展示");
        });

        sv.on("/userapi/collect", "collect_create", Auth.REQ, r -> {
            int type = r.integer("linktype", 0);
            int n = r.integer("linkid", 0);
            if (type == 1 ? s.game(n) == null : type == 2 ? s.exchange(n) == null : true) throw new Fail(type == 1 ? "游戏不存在" : type == 2 ? "该账号不存在" : "参数错误");
            Collect c = s.collect(r.user.user_id, type, String.valueOf(n));
            if (c != null) { s.collects.remove(c); return m("collect", false); }
            c = new Collect();
            c.collect_id = s.newId(); c.user_id = r.user.user_id; c.linktype = type; c.linkid = String.valueOf(n); c.time = Store.now();
            s.collects.add(c);
            return m("collect", true);
        });

        sv.on("/userapi/collect", "collect_list", Auth.REQ, r -> {
            int type = r.integer("linktype", 1);
            List<Collect> l = filter(s.collects, c -> c.user_id == r.user.user_id && c.linktype == type);
            l.sort(Comparator.comparingLong((Collect c) -> c.time).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Collect c : page(l, r)) {
                Map<String, Object> link;
                if (type == 1) {
                    Game g = s.game(Integer.parseInt(c.linkid));
                    link = m("create_date", date(g.time), "create_time", g.time, "user_ratio", g.user_ratio, "game_icon", g.icon, "game_id", g.game_id,
                            "game_name", g.game_name, "palyer_nums", g.player_nums, "server_name", serverName(s, g), "tag_list", g.tags,
                            "android_package_size", g.size, "game_categories_name", catName(s, g), "status_name", "", "game_name_no_tag", g.game_name,
                            "game_name_tag", g.game_name_tag, "game_info_list", typeList(g));
                } else link = TradeApi.linkdata(s, s.exchange(Integer.parseInt(c.linkid)));
                out.add(m("collect_id", c.collect_id, "create_date", date(c.time), "create_time", c.time, "linkdata", link, "linkid", c.linkid,
                        "linktype", c.linktype, "user_id", c.user_id));
            }
            return out;
        });

        sv.on(GB, "server_list", Auth.OPT, r -> {
            String k = r.str("keywd", "all");
            long now = Store.now(), today = Long.parseLong(date(now, "yyyyMMdd"));
            List<Zone> l = filter(zones(s, r.integer("game_id", 0)), z -> switch (k) {
                case "today" -> Long.parseLong(date(z.time, "yyyyMMdd")) == today;
                case "soon", "will" -> z.time > now;
                case "past", "opened" -> z.time <= now;
                default -> true;
            });
            List<Map<String, Object>> out = new ArrayList<>();
            for (Zone z : page(l, r)) {
                Game g = s.game(z.game_id);
                String tips = z.time > now ? (z.time - now < 3600 ? (z.time - now) / 60 + "分钟后开服" : (z.time - now) / 3600 + "小时后开服") : "已开服";
                out.add(m("game_icon", g.icon, "game_id", g.game_id, "game_name", g.game_name, "open_date", date(z.time), "open_time", z.time,
                        "open_time_tips", tips, "server_id", z.id, "server_name", z.server_name, "status", zoneStatus(z)));
            }
            return out;
        });

        sv.on(GB, "gift_list", Auth.OPT, r -> {
            Game g = needGame(s, r);
            List<Gift> gs = filter(s.gifts, x -> x.game_id == g.game_id);
            Map<String, Object> e = myGift(s, g, r.user);
            e.put("game_info", gs.stream().filter(x -> x.type != 2).map(x -> giftBean(x, r.user)).collect(Collectors.toList()));
            e.put("game_info_v2", gs.stream().filter(x -> x.type == 2).map(x -> giftBean(x, r.user)).collect(Collectors.toList()));
            return List.of(e);
        });

        sv.on(GB, "gift_get", Auth.REQ, r -> {
            Gift g = s.gift(r.integer("gift_id", 0));
            if (g == null) throw new Fail("礼包不存在");
            String key = String.valueOf(r.user.user_id);
            if (!g.claims.containsKey(key)) {
                if (g.end_time < Store.now()) throw new Fail("礼包已过期");
                if (g.claims.size() >= g.total) throw new Fail("礼包已领完");
                if (rechargeIn(s, r.user.user_id, g.game_id) < g.recharge_min) throw new Fail("在该游戏累计充值满" + g.recharge_min / 100 + "元后可领取");
                g.claims.put(key, "G" + g.gift_id + Store.random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 10));
            }
            return m("card_no", g.claims.get(key), "card_tips", g.card_tips);
        });

        sv.on(GB, "gift_detail", Auth.REQ, r -> {
            Gift x = s.gift(r.integer("gift_id", 0));
            if (x == null) throw new Fail("礼包不存在");
            Game g = s.game(x.game_id);
            List<Map<String, Object>> info = List.of(m("k", "礼包内容", "v", x.gift_content), m("k", "使用方法", "v", x.card_tips),
                    m("k", "领取条件", "v", x.recharge_min > 0 ? "累计充值满" + x.recharge_min / 100 + "元" : "无"), m("k", "有效期至", "v", date(x.end_time)));
            return m("android_package_size", g.size, "game_icon", g.icon, "game_id", g.game_id, "game_name", g.game_name, "gift_end_time", date(x.end_time),
                    "gift_id", x.gift_id, "gift_info", info, "gift_name", x.gift_name, "gift_status", giftStatus(x, r.user), "game_android_url", g.apk,
                    "android_package_name", g.package_name, "card_no", x.claims.get(String.valueOf(r.user.user_id)));
        });

        sv.on(GB, "my_gift", Auth.REQ, r -> {
            String key = r.str("game_name", "");
            String uidKey = String.valueOf(r.user.user_id);
            List<Game> l = filter(s.games, g -> g.game_name.contains(key) && s.gifts.stream().anyMatch(x -> x.game_id == g.game_id && x.claims.containsKey(uidKey)));
            return page(l, r).stream().map(g -> myGift(s, g, r.user)).collect(Collectors.toList());
        });

        sv.on("/payapi/coupon", "coupon_list", Auth.OPT, r -> {
            int status = r.integer("status", 0), gid = r.integer("game_id", -1);
            if (r.user == null && status != 0) throw new Fail("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Coupon c : s.coupons) {
                int st = couponStatus(s, c, r.user);
                boolean keep = "index_action".equals(r.str("list_type")) ? c.index_action && st == 12
                        : gid > 0 ? (c.game_id == gid || c.game_id == 0) && (status != 1 || st == 12 || st == 21)
                        : status == 0 ? st == 12 : st == status;
                if (keep) out.add(coupon(s, c, r.user));
            }
            return out;
        });

        sv.on("/payapi/coupon", "given_coupon", Auth.REQ, r -> {
            Coupon c = s.coupon(r.integer("coupon_id", 0));
            if (c == null) throw new Fail("代金券不存在");
            if (s.claim(c.coupon_id, r.user.user_id) != null) throw new Fail("您已领取过该代金券");
            long now = Store.now();
            if (now < c.gain_start_time || now > c.gain_end_time) throw new Fail("不在领取时间内");
            if (taken(s, c) >= c.total) throw new Fail("代金券已领完");
            CouponClaim cl = new CouponClaim();
            cl.coupon_id = c.coupon_id; cl.user_id = r.user.user_id; cl.time = now; cl.use_start_time = now; cl.use_end_time = now + c.use_days * 86400L;
            s.coupon_claims.add(cl);
            return m("status", true, "tips", "领取成功，有效期" + c.use_days + "天", "use_end_time", cl.use_end_time, "use_start_time", cl.use_start_time);
        });

        sv.on(GB, "vip_card_info", Auth.REQ, r -> s.config.get("vip_card"));

        sv.on(GB, "vip_card_recharge", Auth.REQ, r -> {
            JsonObject card = cardType(s, r.integer("card_type", 0));
            if (card == null) throw new Fail("请选择省钱卡类型");
            return newOrder(s, r.user, "vip", card.get("price_fen").getAsInt(), card.get("type").getAsInt(), r.str("pay_type", ""), "pay_url");
        });

        sv.on(GB, "vip_card_get_coin", Auth.REQ, r -> {
            User u = r.user;
            JsonObject card = cardType(s, u.vip_type);
            if (card == null) throw new Fail("您还未开通省钱卡");
            if (u.vip_expire < Store.now()) throw new Fail("省钱卡已过期，请续费");
            long day = Long.parseLong(date(Store.now(), "yyyyMMdd"));
            if (u.vip_last_day == day) throw new Fail("今日已领取，明天再来");
            int coin = card.get("daily_coin").getAsInt();
            u.vip_last_day = day;
            u.pay_coin += coin;
            return m("get_coin", coin);
        });

        sv.on("/payapi/recharge_coin", "", Auth.OPT, r -> {
            if (r.user == null) throw new Fail("请先登录");
            int fen = r.integer("total_charge", 0);
            if (fen <= 0) throw new Fail("请输入充值金额");
            return newOrder(s, r.user, "coin", fen, 0, r.str("pay_type", ""), "h5_pay_url");
        });

        sv.on("/payapi/check_order", "", Auth.REQ, r -> {
            Order o = s.order(r.str("out_trade_no", ""));
            if (o == null || o.user_id != r.user.user_id) throw new Fail("订单不存在");
            if (o.paid) return m("status", "payed", "tips", o.kind.equals("coin") ? "充值成功" : "支付成功");
            return m("status", "doing", "next_time", 5, "tips", "订单未支付");
        });
    }

    static JsonObject cardType(Store s, int type) {
        for (JsonElement e : s.config.getAsJsonObject("vip_card").getAsJsonArray("card_type"))
            if (e.getAsJsonObject().get("type").getAsInt() == type) return e.getAsJsonObject();
        return null;
    }

    /** The detail's game_size is a number of megabytes (the app adds the "M"): "97K" gives "0.09". */
    static String megabytes(String size) {
        String t = size.trim().toUpperCase(Locale.ROOT).replaceAll("B$", "");
        char unit = t.isEmpty() ? 'M' : t.charAt(t.length() - 1);
        double n = Double.parseDouble(Character.isDigit(unit) ? t : t.substring(0, t.length() - 1));
        double mb = unit == 'K' ? n / 1024 : unit == 'G' ? n * 1024 : n;
        return new java.math.BigDecimal(Math.max(mb, 0.01)).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String searchHint(Store s) {
        Game best = s.games.stream().max(Comparator.comparingInt(g -> g.search_count)).orElse(null);
        return best != null && best.search_count > 0 ? best.game_name : s.config.has("search_game_name") ? s.config.get("search_game_name").getAsString() : "";
    }

    static List<Game> sorted(List<Game> l, String sort) {
        List<Game> out = new ArrayList<>(l);
        if ("hot".equals(sort)) out.sort(Comparator.comparingInt((Game g) -> g.player_nums).reversed());
        else if ("new".equals(sort)) out.sort(Comparator.comparingLong((Game g) -> g.time).reversed());
        return out;
    }

    static List<Game> plateGames(Store s, Plate p) {
        List<Game> l = new ArrayList<>();
        if (p.games.isEmpty()) l.addAll(s.games);
        else for (int id : p.games) { Game g = s.game(id); if (g != null) l.add(g); }
        return sorted(l, p.sort);
    }
}
