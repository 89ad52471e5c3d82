// Stand-in for the game-box backend's database: in-memory state seeded from data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;

/**
 * Holds the backend state in public lists and maps that Gson fills from a JSON file in load, which
 * then turns each relative hours value into an absolute epoch-second time counted from the moment
 * of loading, so seeded records keep the same age on every run. Lookups scan their list in order
 * and return the first match or null. Ids come from one counter, and tokens and codes from
 * SecureRandom. SMS codes are keyed by scene and phone, printed to standard output and removed
 * after a successful check. The file server locks this object before it reads uploads or config.
 * tick moves exchanges and suggestions whose review time has passed to status 1, and releases
 * exchanges whose payment deadline has passed.
 */
public class Store {
    public static class Category { public int id; public String name; }
    public static class Game {
        public int game_id, category, player_nums, search_count; public String game_name, game_name_tag = "", icon, package_name, apk, size;
        public double user_ratio, hours; public long time; public List<String> tags = new ArrayList<>(), screen_imgs = new ArrayList<>();
        public String description = "", gift_description = "", rebate_description = "", vip_description, video_url = "", video_banner_url = "", banner_url = "";
        public boolean suggest_open = true;
    }
    public static class Plate {
        public int plate_type, template_id; public String plate_name, name = "", sort, banner_url = ""; public boolean need_more;
        public List<Integer> games = new ArrayList<>(); public List<JsonObject> items = new ArrayList<>();
    }
    public static class News { public int news_id, game_id, category; public String title, content; public double hours; public long time; }
    public static class Message { public int msg_id, user_id, msg_type; public String title, content; public double hours; public long time; public Set<Integer> read = new HashSet<>(); }
    public static class Gift {
        public int gift_id, game_id, type, total, recharge_min; public String gift_name, gift_content, card_tips; public double end_hours; public long end_time;
        public Map<String, String> claims = new LinkedHashMap<>();
    }
    public static class Coupon {
        public int coupon_id, game_id, use_order_minfee, use_days, total; public String canuse_games, recharge_note, game_type = "";
        public double start_hours, end_hours; public long gain_start_time, gain_end_time; public boolean index_action;
    }
    public static class CouponClaim { public int coupon_id, user_id; public double hours; public long time, use_start_time, use_end_time; }
    public static class Zone { public String id, server_name; public int game_id, status = -1; public double hours; public long time; }
    public static class User {
        public int user_id, pay_coin, free_coin, integral_point, vip_type; public String user_name, password = "", phone = "", nickname, header_pic = "";
        public String realname = "", idcard = "", disbind_code; public double hours, vip_hours; public long time, vip_expire, vip_last_day = -1, nickname_time, header_time, disbind_until;
    }
    public static class Member {
        public int member_id, user_id, game_id, recharge_money, status; public String member_name;
        public double hours, login_hours, recovery_hours; public long time, login_time, recovery_time;
    }
    public static class Payment { public String order_no, role_id, role_name, server_id; public int user_id, member_id, game_id, pay_money, game_coin; public double hours; public long time; }
    public static class Exchange {
        public int exchange_id, seller_id, buyer_id, member_id, game_id, price, status; public String exchange_no, server_id, title, content = "", member_pwd = "", order_no;
        public List<String> screen_image = new ArrayList<>(); public double hours, exchange_hours; public long time, exchange_time, payend_time, review_until;
    }
    public static class Suggest {
        public int suggest_id, game_id, user_id, status; public String content; public List<String> screen_image = new ArrayList<>();
        public Set<Integer> likes = new HashSet<>(); public double hours; public long time, review_until;
    }
    public static class Collect { public int collect_id, user_id, linktype; public String linkid; public long time; }
    public static class Rebate {
        public int rebate_id, user_id, game_id, member_id, status; public String role_id, role_name, server_id, pay_date, pay_total, rebate_note;
        public List<String> order_nos = new ArrayList<>(); public long time;
    }
    public static class Order { public String order_no, kind, pay_type; public int user_id, amount, ref; public long time; public boolean paid; } // paid: no billing here, only tests set it
    public static class Sms { public String code; public long until; }

    public JsonObject config = new JsonObject();
    public List<Category> categories = new ArrayList<>();
    public List<Game> games = new ArrayList<>();
    public List<Plate> plates = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Gift> gifts = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<CouponClaim> coupon_claims = new ArrayList<>();
    public List<Zone> servers = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Payment> payments = new ArrayList<>();
    public List<Exchange> exchanges = new ArrayList<>();
    public List<Suggest> suggests = new ArrayList<>();
    public List<Collect> collects = new ArrayList<>();
    public List<Rebate> rebates = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public Map<String, Integer> tokens = new HashMap<>();
    public Map<String, Integer> loginTokens = new HashMap<>();
    public Map<String, Sms> sms = new HashMap<>();
    public Map<String, byte[]> uploads = new HashMap<>();
    public Map<String, Long> activations = new HashMap<>();
    public int nextId = 90000;

    private static final SecureRandom RND = new SecureRandom();

    public static Store load(Path file) throws Exception {
        Store s;
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) { s = new Gson().fromJson(r, Store.class); }
        long now = now();
        for (Game g : s.games) g.time = at(now, g.hours);
        for (News n : s.news) n.time = at(now, n.hours);
        for (Message m : s.messages) m.time = at(now, m.hours);
        for (Gift g : s.gifts) g.end_time = at(now, g.end_hours);
        for (Coupon c : s.coupons) { c.gain_start_time = at(now, c.start_hours); c.gain_end_time = at(now, c.end_hours); }
        for (CouponClaim c : s.coupon_claims) { Coupon cp = s.coupon(c.coupon_id); c.time = at(now, c.hours); c.use_start_time = c.time; c.use_end_time = c.time + cp.use_days * 86400L; }
        for (Zone z : s.servers) z.time = at(now, z.hours);
        for (User u : s.users) { u.time = at(now, u.hours); if (u.vip_type > 0) u.vip_expire = at(now, u.vip_hours); }
        for (Member m : s.members) { m.time = at(now, m.hours); m.login_time = at(now, m.login_hours); if (m.status == 1) m.recovery_time = at(now, m.recovery_hours); }
        for (Payment p : s.payments) p.time = at(now, p.hours);
        for (Exchange e : s.exchanges) { e.time = at(now, e.hours); if (e.exchange_hours != 0) e.exchange_time = at(now, e.exchange_hours); if (e.exchange_no == null) e.exchange_no = "E" + e.exchange_id; }
        for (Suggest g : s.suggests) g.time = at(now, g.hours);
        return s;
    }

    static long at(long now, double hours) { return now + Math.round(hours * 3600); }
    public static long now() { return System.currentTimeMillis() / 1000; }
    public int newId() { return ++nextId; }
    public static String random(String alphabet, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(RND.nextInt(alphabet.length())));
        return b.toString();
    }
    public String newToken(int userId) { String t = random("0123456789abcdef", 32); tokens.put(t, userId); return t; }
    public String newOrderNo(String prefix) { return prefix + (System.currentTimeMillis() / 1000) + random("0123456789", 6); }
    public int cfgInt(String k, int def) { return config.has(k) ? config.get(k).getAsInt() : def; }

    public String sendSms(String scene, String phone) {
        Sms s = new Sms();
        s.code = random("0123456789", 6);
        s.until = now() + cfgInt("sms_ttl_seconds", 600);
        sms.put(scene + "|" + phone, s);
        System.out.println("[sms] phone=" + phone + " scene=" + scene + " code=" + s.code);
        return s.code;
    }
    public boolean checkSms(String scene, String phone, String code) {
        Sms s = sms.get(scene + "|" + phone);
        if (s == null || code == null || !s.code.equals(code.trim()) || s.until < now()) return false;
        sms.remove(scene + "|" + phone);
        return true;
    }

    public User user(int id) { for (User u : users) if (u.user_id == id) return u; return null; }
    public User userByPhone(String p) { for (User u : users) if (!u.phone.isEmpty() && u.phone.equals(p)) return u; return null; }
    public User userByName(String n) { for (User u : users) if (u.user_name.equalsIgnoreCase(n) || (!u.phone.isEmpty() && u.phone.equals(n))) return u; return null; }
    public Game game(int id) { for (Game g : games) if (g.game_id == id) return g; return null; }
    public Category category(int id) { for (Category c : categories) if (c.id == id) return c; return null; }
    public Gift gift(int id) { for (Gift g : gifts) if (g.gift_id == id) return g; return null; }
    public Coupon coupon(int id) { for (Coupon c : coupons) if (c.coupon_id == id) return c; return null; }
    public CouponClaim claim(int couponId, int userId) { for (CouponClaim c : coupon_claims) if (c.coupon_id == couponId && c.user_id == userId) return c; return null; }
    public Member member(int id) { for (Member m : members) if (m.member_id == id) return m; return null; }
    public Exchange exchange(int id) { for (Exchange e : exchanges) if (e.exchange_id == id) return e; return null; }
    public Suggest suggest(int id) { for (Suggest s : suggests) if (s.suggest_id == id) return s; return null; }
    public News newsItem(int id) { for (News n : news) if (n.news_id == id) return n; return null; }
    public Message message(int id) { for (Message m : messages) if (m.msg_id == id) return m; return null; }
    public Rebate rebate(int id) { for (Rebate r : rebates) if (r.rebate_id == id) return r; return null; }
    public Order order(String no) { for (Order o : orders) if (o.order_no.equals(no)) return o; return null; }
    public Payment payment(String no) { for (Payment p : payments) if (p.order_no.equals(no)) return p; return null; }
    public Collect collect(int userId, int type, String linkId) {
        for (Collect c : collects) if (c.user_id == userId && c.linktype == type && c.linkid.equals(linkId)) return c;
        return null;
    }
    public Exchange activeExchangeOf(int memberId) {
        for (Exchange e : exchanges) if (e.member_id == memberId && e.status <= 2) return e;
        return null;
    }

    /** Applies time-driven transitions: reviews that are over, unpaid orders that expired. */
    public void tick() {
        long now = now();
        for (Exchange e : exchanges) {
            if (e.status == 0 && e.review_until > 0 && e.review_until <= now) e.status = 1;
            if (e.status == 2 && e.payend_time <= now) { e.status = 1; e.buyer_id = 0; e.order_no = null; }
        }
        for (Suggest s : suggests) if (s.status == 0 && s.review_until > 0 && s.review_until <= now) s.status = 1;
    }
}
