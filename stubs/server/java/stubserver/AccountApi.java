// Stand-in for the game-box backend's account endpoints: SMS codes, login, registration, tokens and profile.
package stubserver;

import stubserver.StubServer.Auth;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.*;

import java.time.LocalDate;
import java.util.Map;

import static stubserver.Api.m;

class AccountApi {
    static final String USERS = "/userapi/v2/users";

    static String phone(Req r, String key) {
        String p = r.str(key, "");
        if (p.isEmpty()) throw new Fail("请输入手机号码");
        if (!p.matches("1[3-9]\\d{9}")) throw new Fail("手机号码格式不正确");
        return p;
    }
    static String mask(String phone) { return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone; }
    static void password(String p) {
        if (p == null || p.length() < 6 || p.length() > 20) throw new Fail("密码长度为6-20位");
        if (p.contains(" ")) throw new Fail("密码不能包含空格");
    }
    static void code(Store s, String scene, String phone, Req r) {
        if (!r.has("verifycode")) throw new Fail("请输入验证码");
        if (!s.checkSms(scene, phone, r.str("verifycode"))) throw new Fail("验证码错误或已失效");
    }
    static Map<String, Object> token(Store s, User u, boolean created) {
        return m("access_token", s.newToken(u.user_id), "user_id", String.valueOf(u.user_id), "user_name", u.user_name, "is_reguser", created);
    }
    static User create(Store s, String phone, String password) {
        User u = new User();
        u.user_id = s.users.stream().mapToInt(x -> x.user_id).max().orElse(10000) + 1;
        u.user_name = phone; u.phone = phone; u.password = password == null ? "" : password;
        u.nickname = "玩家" + phone.substring(7); u.header_pic = "/files/img/blue.png"; u.time = Store.now();
        s.users.add(u);
        return u;
    }
    static boolean idcardValid(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return false;
        try {
            LocalDate birth = LocalDate.of(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)), Integer.parseInt(id.substring(12, 14)));
            return birth.isBefore(LocalDate.now()) && birth.getYear() > 1900;
        } catch (Exception e) { return false; }
    }

    static Object userBean(Store s, User u, boolean menu) {
        long now = Store.now();
        JsonCard card = new JsonCard(s, u);
        long couponNum = s.coupon_claims.stream().filter(c -> c.user_id == u.user_id && c.use_end_time >= now).count();
        boolean nickOk = now - u.nickname_time >= 30 * 86400L, headOk = now - u.header_time >= 7 * 86400L;
        return m("free_coin", u.free_coin, "header_pic", u.header_pic, "header_pic_enable", headOk, "header_pic_enable_tips", headOk ? null : "头像7天内只能修改一次",
                "is_identity", !u.idcard.isEmpty(), "identity_idcard", u.idcard.isEmpty() ? "" : u.idcard.substring(0, 3) + "***********" + u.idcard.substring(14),
                "identity_realname", u.realname.isEmpty() ? "" : u.realname.charAt(0) + "*".repeat(u.realname.length() - 1),
                "nickname", u.nickname, "nickname_enable", nickOk, "nickname_enable_tips", nickOk ? null : "昵称30天内只能修改一次", "pay_coin", u.pay_coin,
                "phone", mask(u.phone), "user_id", u.user_id, "usermenu", menu ? s.config.get("usermenu") : null, "integral_point", u.integral_point,
                "coupon_num", couponNum, "card_name", card.name, "card_note", card.note, "btn_status", card.btn);
    }

    /** The savings-card part of the "My" page: 1 claimed today, 2 can claim, 3 no card, 4 expired. */
    static class JsonCard {
        String name = "省钱卡", note = "办卡无条件3倍回报";
        int btn = 3;
        JsonCard(Store s, User u) {
            var t = Api.cardType(s, u.vip_type);
            if (t == null) return;
            name = t.get("name").getAsString();
            long left = (u.vip_expire - Store.now() + 86399) / 86400;
            if (left <= 0) { btn = 4; note = "省钱卡已过期，续费继续领取"; return; }
            btn = u.vip_last_day == Long.parseLong(Api.date(Store.now(), "yyyyMMdd")) ? 1 : 2;
            note = "剩余" + left + "天，每日可领" + t.get("daily_coin").getAsInt() / 100 + "平台币";
        }
    }

    static void register(StubServer sv) {
        Store s = sv.store();

        sv.on("/userapi/v2/verifycode", "", Auth.OPT, r -> {
            String scene = r.query.getOrDefault("_scene", "");
            String p = phone(r, "phone");
            User owner = s.userByPhone(p);
            switch (scene) {
                case "user_login" -> { }
                case "user_register" -> { if (owner != null) throw new Fail("该手机号已注册，请直接登录"); }
                case "phone_bind" -> {
                    if (r.user == null) throw new Fail("请先登录");
                    if (owner != null) throw new Fail("该手机号已被其他账号绑定");
                }
                case "phone_disbind" -> {
                    if (r.user == null) throw new Fail("请先登录");
                    if (!p.equals(r.user.phone)) throw new Fail("手机号与当前绑定的手机号不一致");
                }
                default -> throw new Fail("验证码类型错误");
            }
            s.sendSms(scene, p);
            return true;
        });

        sv.on("/userapi/verifycode", "", Auth.NONE, r -> {
            if (!"forgot_password".equals(r.str("scene"))) throw new Fail("验证码类型错误");
            String p = phone(r, "phone");
            if (s.userByPhone(p) == null) throw new Fail("该手机号未注册");
            s.sendSms("forgot_password", p);
            return true;
        });

        sv.on("/userapi/authorize", "", Auth.NONE, r -> {
            String name = r.str("login_username", ""), pwd = r.str("login_password", "");
            if (name.isEmpty() || pwd.isEmpty()) throw new Fail("请输入账号和密码");
            User u = s.userByName(name);
            if (u == null || u.password.isEmpty() || !u.password.equals(pwd)) throw new Fail("账号或密码错误");
            return token(s, u, false);
        });

        sv.on("/userapi/authorize", "login_by_phone", Auth.NONE, r -> {
            String p = phone(r, "phone");
            code(s, "user_login", p, r);
            User u = s.userByPhone(p);
            boolean created = u == null;
            if (created) u = create(s, p, null);
            return token(s, u, created);
        });

        sv.on("/userapi/authorize", "sim_login", Auth.NONE, r -> {
            String p = r.str("phone", ""), t = r.str("sim_access_token", "");
            if (t.isEmpty()) throw new Fail("本机号码认证失败，请使用其他方式登录");
            User u = null;
            if (p.matches("1[3-9]\\d{9}")) u = s.userByPhone(p);
            else if (p.matches("1\\d{2}\\*{4}\\d{4}")) {
                var found = s.users.stream().filter(x -> !x.phone.isEmpty() && mask(x.phone).equals(p)).toList();
                if (found.size() == 1) u = found.get(0);
            } else throw new Fail("本机号码认证失败，请使用其他方式登录");
            boolean created = u == null;
            if (created) {
                if (!p.matches("1[3-9]\\d{9}")) throw new Fail("本机号码认证失败，请使用验证码登录");
                u = create(s, p, null);
            }
            return token(s, u, created);
        });

        sv.on("/userapi/token", "onekey_login", Auth.OPT, r -> {
            if (r.has("login_token")) {
                Integer id = s.loginTokens.remove(r.str("login_token"));
                if (id == null || s.user(id) == null) throw new Fail("登录凭证已失效，请重新登录");
                return token(s, s.user(id), false);
            }
            if (r.user == null) throw new Fail("登录已失效，请重新登录");
            return m("access_token", r.token, "user_id", String.valueOf(r.user.user_id), "user_name", r.user.user_name, "is_reguser", false);
        });

        sv.on("/userapi/token", "onekey_create", Auth.REQ, r -> {
            Game g = Api.needGame(s, r);
            String t = Store.random("0123456789abcdef", 32);
            s.loginTokens.put(t, r.user.user_id);
            return m("login_token", t, "open_package", g.package_name, "user_id", String.valueOf(r.user.user_id), "login_phone", mask(r.user.phone));
        });

        sv.on(USERS, "user_create_by_phone", Auth.NONE, r -> {
            String p = phone(r, "phone");
            if (s.userByPhone(p) != null || s.userByName(p) != null) throw new Fail("该手机号已注册，请直接登录");
            password(r.str("login_password"));
            code(s, "user_register", p, r);
            create(s, p, r.str("login_password"));
            return true;
        });

        sv.on("/userapi/users", "forgot_password", Auth.NONE, r -> {
            String p = phone(r, "phone");
            User u = s.userByPhone(p);
            if (u == null) throw new Fail("该手机号未注册");
            password(r.str("password"));
            code(s, "forgot_password", p, r);
            u.password = r.str("password");
            s.tokens.values().removeIf(id -> id == u.user_id);
            return true;
        });

        sv.on("/userapi/users", "reset_password", Auth.REQ, r -> {
            User u = r.user;
            if (!u.password.isEmpty() && !u.password.equals(r.str("raw_password", ""))) throw new Fail("原密码错误");
            String n = r.str("new_password");
            password(n);
            if (!n.equals(r.str("repeat_password"))) throw new Fail("两次输入的密码不一致");
            if (n.equals(u.password)) throw new Fail("新密码不能与原密码相同");
            u.password = n;
            return true;
        });

        sv.on(USERS, "phone_disbind", Auth.REQ, r -> {
            User u = r.user;
            if (u.phone.isEmpty()) throw new Fail("当前账号未绑定手机号");
            String p = phone(r, "phone");
            if (!p.equals(u.phone)) throw new Fail("手机号与当前绑定的手机号不一致");
            code(s, "phone_disbind", p, r);
            u.disbind_code = Store.random("0123456789abcdef", 16);
            u.disbind_until = Store.now() + 1800;
            return m("phone_disbind_code", u.disbind_code);
        });

        sv.on(USERS, "phone_exbind", Auth.REQ, r -> {
            User u = r.user;
            if (!u.phone.isEmpty()) {
                if (!u.phone.equals(r.str("ophone", "")) || u.disbind_code == null || !u.disbind_code.equals(r.str("code", "")) || u.disbind_until < Store.now())
                    throw new Fail("请先验证原手机号");
            }
            String p = phone(r, "phone");
            if (s.userByPhone(p) != null) throw new Fail("该手机号已被其他账号绑定");
            code(s, "phone_bind", p, r);
            u.phone = p;
            u.disbind_code = null;
            return true;
        });

        sv.on("/userapi/user/*", "identity_bind", Auth.REQ, r -> {
            User u = r.user;
            if (!String.valueOf(u.user_id).equals(r.pathVar)) throw new Fail("用户信息不匹配");
            if (!u.idcard.isEmpty()) throw new Fail("您已完成实名认证");
            String name = r.str("realname", ""), id = r.str("idcard", "").toUpperCase();
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) throw new Fail("请输入正确的真实姓名");
            if (!idcardValid(id)) throw new Fail("身份证号码格式不正确");
            for (User x : s.users) if (x.idcard.equals(id)) throw new Fail("该身份证已被其他账号认证");
            u.realname = name;
            u.idcard = id;
            return true;
        });

        sv.on(USERS, "get_info", Auth.REQ, r -> userBean(s, r.user, r.integer("usermenu", 0) == 1));

        sv.on(USERS, "update_info", Auth.REQ, r -> {
            User u = r.user;
            long now = Store.now();
            if (r.has("nickname")) {
                String n = r.str("nickname").trim();
                if (n.length() < 2 || n.length() > 12) throw new Fail("昵称长度为2-12个字");
                if (now - u.nickname_time < 30 * 86400L) throw new Fail("昵称30天内只能修改一次");
                for (User x : s.users) if (x != u && x.nickname.equals(n)) throw new Fail("该昵称已被使用");
                u.nickname = n;
                u.nickname_time = now;
                return m("tips", "昵称修改成功，30天内不可再次修改");
            }
            if (r.has("header_pic")) {
                if (now - u.header_time < 7 * 86400L) throw new Fail("头像7天内只能修改一次");
                u.header_pic = Api.upload(s, r.str("header_pic"));
                u.header_time = now;
                return m("tips", "头像修改成功，7天内不可再次修改", "header_pic", u.header_pic);
            }
            throw new Fail("没有需要修改的内容");
        });

        sv.on(USERS, "logout", Auth.REQ, r -> {
            s.tokens.remove(r.token);
            return true;
        });
    }
}
