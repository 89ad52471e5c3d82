// Stand-in for the game-box backend's sub-account, account-trading, recovery and rebate endpoints.
package stubserver;

import stubserver.StubServer.Auth;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.*;

import java.util.*;
import java.util.stream.Collectors;

import static stubserver.Api.*;

class TradeApi {
    static final String MEM = "/userapi/members", REB = "/userapi/rebate";
    static final String[] EX_NAMES = {"审核中", "出售中", "待支付", "已出售", "已下架"};

    static Member myMember(Store s, Req r) {
        Member m = s.member(r.integer("member_id", 0));
        if (m == null || m.user_id != r.user.user_id || m.status != 0) throw new Fail("小号不存在");
        if (r.has("game_id") && r.integer("game_id", 0) != m.game_id) throw new Fail("小号与游戏不匹配");
        return m;
    }
    static String needPhone(User u) { if (u.phone.isEmpty()) throw new Fail("请先绑定手机号"); return u.phone; }
    static int recoveryCoin(Store s, Member m) { return (int) Math.round(m.recharge_money * (s.config.has("recovery_rate") ? s.config.get("recovery_rate").getAsDouble() : 0.05)); }
    static boolean recoverable(Store s, Member m) { return m.status == 0 && m.recharge_money > 0 && s.activeExchangeOf(m.member_id) == null; }

    static String exStatusName(Exchange e, int viewer) {
        if (e.status == 3 && viewer != 0 && viewer == e.buyer_id) return "已购买";
        if (e.status == 2 && viewer != 0 && viewer == e.seller_id) return "交易中";
        return EX_NAMES[e.status];
    }
    static Map<String, Object> account(Store s, Exchange e, int viewer) {
        Game g = s.game(e.game_id);
        Member mb = s.member(e.member_id);
        return m("content", e.content.isEmpty() ? e.title : e.title + "\n" + e.content, "exchange_id", e.exchange_id, "exchange_no", e.exchange_no,
                "game_icon", g.icon, "game_id", g.game_id, "game_name", g.game_name, "price", e.price, "recharge_money", mb == null ? 0 : mb.recharge_money,
                "server_id", e.server_id, "create_date", date(e.time), "create_time", e.time, "exchange_date", e.exchange_time > 0 ? date(e.exchange_time) : "",
                "exchange_time", e.exchange_time, "status", e.status, "status_name", exStatusName(e, viewer), "payend_time", e.payend_time,
                "member_id", e.member_id, "game_android_url", g.apk, "android_package_name", g.package_name, "game_name_no_tag", g.game_name,
                "game_name_tag", g.game_name_tag);
    }
    static Map<String, Object> linkdata(Store s, Exchange e) {
        Game g = s.game(e.game_id);
        Member mb = s.member(e.member_id);
        return m("create_date", date(e.time), "create_time", e.time, "user_ratio", g.user_ratio, "exchange_id", e.exchange_id, "exchange_no", e.exchange_no,
                "game_icon", g.icon, "game_id", g.game_id, "game_name", g.game_name, "member_id", e.member_id, "palyer_nums", g.player_nums, "price", e.price,
                "recharge_money", mb == null ? 0 : mb.recharge_money, "server_id", e.server_id, "server_name", e.server_id, "tag_list", g.tags,
                "android_package_size", g.size, "game_categories_name", catName(s, g), "status_name", EX_NAMES[e.status], "game_name_no_tag", g.game_name,
                "game_name_tag", g.game_name_tag, "game_info_list", typeList(g));
    }
    static Map<String, Object> deal(Exchange e, int viewer, String msg) {
        return m("exchange_id", e.exchange_id, "exchange_no", e.exchange_no, "status", e.status, "status_name", exStatusName(e, viewer), "msg", msg);
    }

    // ---- rebates ----
    record Group(int memberId, String roleId, String payDate) {}
    static Set<String> appliedOrders(Store s) {
        Set<String> set = new HashSet<>();
        for (Rebate r : s.rebates) if (r.status != 2) set.addAll(r.order_nos);
        return set;
    }
    static Map<Group, List<Payment>> groups(Store s, int userId) {
        Map<Group, List<Payment>> g = new LinkedHashMap<>();
        List<Payment> ps = filter(s.payments, p -> p.user_id == userId);
        ps.sort(Comparator.comparingLong((Payment p) -> p.time).reversed());
        for (Payment p : ps) g.computeIfAbsent(new Group(p.member_id, p.role_id, date(p.time, "yyyy-MM-dd")), k -> new ArrayList<>()).add(p);
        return g;
    }
    static String endDate(Store s, String payDate) {
        return java.time.LocalDate.parse(payDate).plusDays(s.cfgInt("rebate_days", 7)).toString();
    }
    static boolean expired(Store s, String payDate) { return endDate(s, payDate).compareTo(date(Store.now(), "yyyy-MM-dd")) < 0; }
    static List<Payment> groupOf(Store s, Req r) {
        Group k = new Group(r.integer("member_id", 0), r.str("role_id", ""), r.str("pay_date", ""));
        List<Payment> l = groups(s, r.user.user_id).get(k);
        if (l == null) throw new Fail("没有找到充值记录");
        return l;
    }
    static Map<String, Object> head(Store s, Payment p) {
        Game g = s.game(p.game_id);
        Member mb = s.member(p.member_id);
        return m("game_icon", g.icon, "game_id", g.game_id, "game_name", g.game_name, "member_id", p.member_id, "member_name", mb == null ? "" : mb.member_name,
                "pay_date", date(p.time, "yyyy-MM-dd"), "game_name_no_tag", g.game_name, "game_name_tag", g.game_name_tag);
    }
    /** The orders a rebate request covers: one order when order_no is given, else every unapplied order of that day. */
    static List<Payment> chosen(Store s, Req r) {
        List<Payment> l = groupOf(s, r);
        if (expired(s, r.str("pay_date"))) throw new Fail("已超过返利申请期限");
        Set<String> applied = appliedOrders(s);
        String no = r.str("order_no", "");
        List<Payment> out = filter(l, p -> !applied.contains(p.order_no) && (no.isEmpty() || p.order_no.equals(no)));
        if (out.isEmpty()) throw new Fail(no.isEmpty() ? "该日充值已全部申请过返利" : "该订单已申请过返利");
        if (no.isEmpty() && out.stream().mapToInt(p -> p.pay_money).sum() < s.cfgInt("rebate_all_min", 10000))
            throw new Fail("单日合计充值满" + s.cfgInt("rebate_all_min", 10000) / 100 + "元才可合并申请");
        return out;
    }
    static Map<String, Object> detail(Store s, User u, List<Payment> ps, String note, String roleName, String serverId) {
        Map<String, Object> d = head(s, ps.get(0));
        d.remove("game_name_no_tag"); d.remove("game_name_tag");
        d.putAll(m("pay_total", yuan(ps.stream().mapToInt(p -> p.pay_money).sum()), "rebate_note", note, "rebate_note_tips",
                s.config.has("rebate_note_tips") ? s.config.get("rebate_note_tips").getAsString() : "", "role_id", ps.get(0).role_id,
                "role_name", roleName, "server_id", serverId, "user_name", u.user_name));
        return d;
    }

    static void register(StubServer sv) {
        Store s = sv.store();

        sv.on(MEM, "member_list_group", Auth.OPT, r -> {
            if (r.user == null) return List.of();
            String k = r.str("keywd", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Game g : s.games) {
                List<Member> ms = filter(s.members, x -> x.user_id == r.user.user_id && x.game_id == g.game_id && x.status == 0);
                if (!ms.isEmpty() && g.game_name.contains(k))
                    out.add(m("game_icon", g.icon, "game_id", g.game_id, "game_name", g.game_name, "member_sum", ms.size(),
                            "member_recharge_sum", ms.stream().mapToInt(x -> x.recharge_money).sum(), "game_name_no_tag", g.game_name, "game_name_tag", g.game_name_tag));
            }
            return page(out, r);
        });

        sv.on(MEM, "member_list", Auth.OPT, r -> {
            if (r.user == null) { if (r.integer("member_type", 0) != 0) throw new Fail("请先登录"); return List.of(); }
            int type = r.integer("member_type", 0), gid = r.integer("game_id", 0);
            String k = r.str("keywd", "");
            List<Member> l = filter(s.members, x -> x.user_id == r.user.user_id && (gid <= 0 || x.game_id == gid) && x.member_name.contains(k)
                    && (type == 1 ? recoverable(s, x) : type == 2 ? x.status == 1 : x.status == 0));
            l.sort(Comparator.comparingLong((Member x) -> type == 2 ? x.recovery_time : x.time).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Member x : page(l, r)) {
                Game g = s.game(x.game_id);
                Map<String, Object> o = m("create_date", date(x.time), "create_time", x.time, "game_name", g.game_name, "member_id", x.member_id,
                        "member_name", x.member_name, "recharge_money", x.recharge_money);
                if (type != 0) o.putAll(m("android_package_name", g.package_name, "game_android_url", g.apk, "game_icon", g.icon, "game_id", g.game_id,
                        "last_logindate", date(x.login_time), "last_logintime", x.login_time, "recovery_date", x.recovery_time > 0 ? date(x.recovery_time) : "",
                        "recovery_time", x.recovery_time, "game_name_no_tag", g.game_name, "game_name_tag", g.game_name_tag));
                out.add(o);
            }
            return out;
        });

        sv.on(MEM, "member_edit", Auth.REQ, r -> {
            Member x = myMember(s, r);
            String n = r.str("member_name", "");
            if (n.isEmpty() || n.length() > 16) throw new Fail("小号名称长度为1-16个字");
            x.member_name = n;
            return m("member_id", x.member_id, "member_name", x.member_name);
        });

        sv.on(MEM, "member_delete_code", Auth.REQ, r -> {
            Member x = myMember(s, r);
            s.sendSms("member_delete", needPhone(r.user));
            return x.member_id > 0;
        });

        sv.on(MEM, "member_delete", Auth.REQ, r -> {
            Member x = myMember(s, r);
            if (s.activeExchangeOf(x.member_id) != null) throw new Fail("该小号正在出售中，无法删除");
            if (!r.has("verifycode")) throw new Fail("请输入验证码");
            if (!s.checkSms("member_delete", needPhone(r.user), r.str("verifycode"))) throw new Fail("验证码错误或已失效");
            x.status = 2;
            return true;
        });

        sv.on(MEM, "exchange_list", Auth.OPT, r -> {
            String type = r.str("type", "买号");
            boolean pub = type.equals("买号") || type.equals("详情交易") || type.equals("成交动态");
            if (!pub && r.user == null) throw new Fail("请先登录");
            int me = uid(r), gid = r.integer("game_id", 0);
            String k = r.str("keywd", "").toLowerCase(Locale.ROOT), cat = r.str("category", "");
            List<Exchange> l = filter(s.exchanges, e -> switch (type) {
                case "成交动态" -> e.status == 3;
                case "已购" -> e.buyer_id == me && (e.status == 2 || e.status == 3);
                case "出售" -> e.seller_id == me;
                case "收藏" -> s.collect(me, 2, String.valueOf(e.exchange_id)) != null;
                default -> e.status == 1;
            });
            l = filter(l, e -> (gid <= 0 || e.game_id == gid) && (cat.isEmpty() || catName(s, s.game(e.game_id)).equals(cat)) && (k.isEmpty() || s.game(e.game_id).game_name.toLowerCase(Locale.ROOT).contains(k)
                    || e.title.toLowerCase(Locale.ROOT).contains(k)));
            Comparator<Exchange> c = switch (r.str("sort", "time_desc")) {
                case "price_asc" -> Comparator.comparingInt(e -> e.price);
                case "price_desc" -> Comparator.comparingInt((Exchange e) -> e.price).reversed();
                default -> Comparator.comparingLong((Exchange e) -> type.equals("成交动态") ? e.exchange_time : e.time).reversed();
            };
            l.sort(c);
            int viewer = type.equals("成交动态") ? 0 : me;
            return page(l, r).stream().map(e -> account(s, e, viewer)).collect(Collectors.toList());
        });

        sv.on(MEM, "exchange_detail", Auth.OPT, r -> {
            Exchange e = s.exchange(r.integer("exchange_id", 0));
            int me = uid(r);
            if (e == null || ((e.status == 0 || e.status == 4) && e.seller_id != me)) throw new Fail("该账号不存在或已下架");
            Game g = s.game(e.game_id);
            Map<String, Object> d = account(s, e, me);
            d.putAll(m("member_pwd", e.status == 3 && e.buyer_id == me ? e.member_pwd : "", "screen_image", e.screen_image,
                    "is_collect", me != 0 && s.collect(me, 2, String.valueOf(e.exchange_id)) != null, "package_size", g.size, "share_type", 1,
                    "share_url", g.apk, "share_title", e.title, "share_content", g.game_name + " " + e.server_id + " ￥" + yuan(e.price), "share_icon", g.icon,
                    "game_categories_name", catName(s, g), "game_info_list", typeList(g)));
            return d;
        });

        sv.on(MEM, "exchange_order", Auth.OPT, r -> {
            if (r.user == null) throw new Fail("请先登录");
            Exchange e = s.exchange(r.integer("exchange_id", 0));
            if (e == null) throw new Fail("该账号不存在");
            if (e.seller_id == r.user.user_id) throw new Fail("不能购买自己出售的账号");
            if (r.user.idcard.isEmpty()) throw new Fail("请先完成实名认证");
            if (e.status == 2 && e.buyer_id == r.user.user_id) {
                Order o = s.order(e.order_no);
                if (o != null) return m("pay_url", "/files/web/pay.html?order_no=" + o.order_no + "&amount=" + yuan(o.amount), "order_no", o.order_no);
            }
            if (e.status != 1) throw new Fail("该账号已被购买或已下架");
            Map<String, Object> res = newOrder(s, r.user, "exchange", e.price, e.exchange_id, r.str("pay_type", ""), "pay_url");
            e.status = 2; e.buyer_id = r.user.user_id; e.order_no = (String) res.get("order_no"); e.payend_time = Store.now() + 900;
            return res;
        });

        sv.on(MEM, "exchange_update", Auth.REQ, r -> {
            Exchange e = s.exchange(r.integer("exchange_id", 0));
            int me = r.user.user_id;
            if (e == null || (e.seller_id != me && e.buyer_id != me)) throw new Fail("该交易不存在");
            if (r.integer("exchange_cancel", 0) == 1) {
                if (e.buyer_id != me || e.status != 2) throw new Fail("该订单无法取消");
                e.status = 1; e.buyer_id = 0; e.order_no = null; e.payend_time = 0;
                return m("exchange_id", e.exchange_id, "exchange_no", e.exchange_no, "status", 5, "status_name", "已取消", "msg", "订单已取消");
            }
            if (e.seller_id != me) throw new Fail("无权操作该交易");
            if (r.integer("exchange_close", 0) == 1) {
                if (e.status > 1) throw new Fail(e.status == 2 ? "买家正在支付，暂不能下架" : "该账号无法下架");
                e.status = 4;
                return deal(e, me, "已下架");
            }
            if (r.integer("exchange_edit", 0) == 1) {
                if (e.status > 1) throw new Fail("当前状态不能修改价格");
                int price = r.integer("exchange_price", 0);
                if (price <= 0) throw new Fail("请输入正确的价格");
                e.price = price; e.status = 0; e.review_until = Store.now() + s.cfgInt("review_seconds", 30);
                return deal(e, me, "修改成功，等待审核");
            }
            throw new Fail("参数错误");
        });

        sv.on(MEM, "game_select", Auth.REQ, r -> s.games.stream()
                .filter(g -> s.members.stream().anyMatch(x -> x.user_id == r.user.user_id && x.game_id == g.game_id && x.status == 0 && s.activeExchangeOf(x.member_id) == null))
                .map(g -> m("game_id", g.game_id, "game_name", g.game_name)).collect(Collectors.toList()));

        sv.on(MEM, "member_select", Auth.OPT, r -> r.user == null ? List.of() : filter(s.members, x -> x.user_id == r.user.user_id
                && x.game_id == r.integer("game_id", 0) && x.status == 0 && s.activeExchangeOf(x.member_id) == null).stream()
                .map(x -> m("member_id", x.member_id, "member_name", x.member_name)).collect(Collectors.toList()));

        sv.on(MEM, "exchange_create_code", Auth.REQ, r -> {
            myMember(s, r);
            s.sendSms("exchange_create", needPhone(r.user));
            return true;
        });

        sv.on(MEM, "exchange_create", Auth.OPT, r -> {
            if (r.user == null) throw new Fail("请先登录");
            Member x = myMember(s, r);
            if (s.activeExchangeOf(x.member_id) != null) throw new Fail("该小号已在出售中");
            String server = r.need("server_id", "请填写区服"), title = r.need("title", "请填写标题");
            if (title.length() > 30) throw new Fail("标题不能超过30个字");
            int price = r.integer("price", 0);
            if (price <= 0) throw new Fail("请输入正确的出售价格");
            String pwd = r.str("member_pwd", "");
            List<String> imgs = r.list("screen_image");
            if (imgs.isEmpty()) throw new Fail("请上传游戏截图");
            if (imgs.size() > 9) throw new Fail("最多上传9张截图");
            if (!r.has("verifycode")) throw new Fail("请输入验证码");
            if (!s.checkSms("exchange_create", needPhone(r.user), r.str("verifycode"))) throw new Fail("验证码错误或已失效");
            Exchange e = new Exchange();
            for (String img : imgs) e.screen_image.add(upload(s, img));
            e.exchange_id = s.newId(); e.exchange_no = "E" + e.exchange_id; e.seller_id = r.user.user_id; e.member_id = x.member_id; e.game_id = x.game_id;
            e.server_id = server; e.price = price; e.title = title; e.content = r.str("content", ""); e.member_pwd = pwd; e.status = 0;
            e.time = Store.now(); e.review_until = e.time + s.cfgInt("review_seconds", 30);
            s.exchanges.add(e);
            return m("exchange_id", e.exchange_id, "exchange_no", e.exchange_no, "msg", "发布成功，等待审核");
        });

        sv.on(MEM, "recovery_check", Auth.REQ, r -> {
            Member x = myMember(s, r);
            if (!recoverable(s, x)) throw new Fail(x.recharge_money <= 0 ? "该小号没有充值记录，无法回收" : "该小号正在出售中，无法回收");
            return m("tips", "小号“" + x.member_name + "”累计充值" + yuan(x.recharge_money) + "元，回收可获得" + yuan(recoveryCoin(s, x)) + "平台币，回收后该小号将无法登录。");
        });

        sv.on(MEM, "recovery_create_code", Auth.REQ, r -> {
            Member x = myMember(s, r);
            if (!recoverable(s, x)) throw new Fail("该小号不满足回收条件");
            s.sendSms("recovery_create", needPhone(r.user));
            return true;
        });

        sv.on(MEM, "recovery_create", Auth.REQ, r -> {
            Member x = myMember(s, r);
            if (!recoverable(s, x)) throw new Fail("该小号不满足回收条件");
            if (!r.has("verifycode")) throw new Fail("请输入验证码");
            if (!s.checkSms("recovery_create", needPhone(r.user), r.str("verifycode"))) throw new Fail("验证码错误或已失效");
            int coin = recoveryCoin(s, x);
            x.status = 1; x.recovery_time = Store.now();
            r.user.pay_coin += coin;
            return m("tips", "回收成功，" + yuan(coin) + "平台币已到账");
        });

        sv.on(REB, "rebate_preview", Auth.REQ, r -> {
            Set<String> applied = appliedOrders(s);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<Group, List<Payment>> en : groups(s, r.user.user_id).entrySet()) {
                Member mb = s.member(en.getKey().memberId());
                if (mb == null || mb.status != 0) continue;
                List<Payment> ps = en.getValue();
                String day = en.getKey().payDate();
                int total = ps.stream().mapToInt(p -> p.pay_money).sum(), open = ps.stream().filter(p -> !applied.contains(p.order_no)).mapToInt(p -> p.pay_money).sum();
                boolean exp = expired(s, day);
                int status = exp ? 3 : open == 0 ? 2 : 1;
                Map<String, Object> o = head(s, ps.get(0));
                o.putAll(m("pay_total", yuan(total), "pay_total_title", "充值金额", "pay_total_title_colour", "#FF6B6B",
                        "rebate_all", open == total && total >= s.cfgInt("rebate_all_min", 10000), "rebate_each", open > 0,
                        "rebate_end_date", endDate(s, day), "status", status, "status_name", status == 3 ? "已过期" : status == 2 ? "已申请" : "可申请",
                        "status_name_colour", status == 3 ? "#999999" : "#50C878", "role_id", en.getKey().roleId()));
                out.add(o);
            }
            return page(out, r);
        });

        sv.on(REB, "rebate_preview_game", Auth.REQ, r -> {
            List<Payment> ps = groupOf(s, r);
            Set<String> applied = appliedOrders(s);
            boolean exp = expired(s, r.str("pay_date"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Payment p : page(ps, r)) {
                boolean done = applied.contains(p.order_no);
                list.add(m("game_coin", p.game_coin, "game_id", p.game_id, "member_id", p.member_id, "order_no", p.order_no, "pay_date", date(p.time, "yyyy-MM-dd"),
                        "pay_money", "￥" + yuan(p.pay_money), "pay_money_colour", "#FF6B6B", "pay_time", p.time, "rebate_end_date", endDate(s, r.str("pay_date")),
                        "role_id", p.role_id, "status", done ? 2 : exp ? 3 : 1, "status_name", done ? "已申请" : exp ? "已过期" : "申请返利",
                        "status_name_colour", done || exp ? "#999999" : "#4A90E2", "user_id", p.user_id));
            }
            Map<String, Object> o = head(s, ps.get(0));
            o.putAll(m("pay_list", list, "pay_total", yuan(ps.stream().mapToInt(p -> p.pay_money).sum()), "pay_total_title", "充值金额", "pay_total_title_colour", "#FF6B6B"));
            return o;
        });

        sv.on(REB, "rebate_create_preview", Auth.REQ, r -> {
            List<Payment> ps = chosen(s, r);
            return detail(s, r.user, ps, "", ps.get(0).role_name, ps.get(0).server_id);
        });

        sv.on(REB, "rebate_create", Auth.REQ, r -> {
            List<Payment> ps = chosen(s, r);
            String server = r.need("server_id", "请填写区服"), role = r.need("role_name", "请填写角色名");
            if (ps.get(0).game_id != r.integer("game_id", 0)) throw new Fail("参数错误");
            Rebate x = new Rebate();
            x.rebate_id = s.newId(); x.user_id = r.user.user_id; x.game_id = ps.get(0).game_id; x.member_id = ps.get(0).member_id; x.role_id = ps.get(0).role_id;
            x.role_name = role; x.server_id = server; x.pay_date = r.str("pay_date"); x.rebate_note = r.str("rebate_note", ""); x.time = Store.now();
            x.pay_total = yuan(ps.stream().mapToInt(p -> p.pay_money).sum());
            ps.forEach(p -> x.order_nos.add(p.order_no));
            s.rebates.add(x);
            return m("tips", "申请已提交，请等待审核", "rebate_id", x.rebate_id);
        });

        sv.on(REB, "rebate_list", Auth.REQ, r -> {
            List<Rebate> l = filter(s.rebates, x -> x.user_id == r.user.user_id);
            l.sort(Comparator.comparingLong((Rebate x) -> x.time).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Rebate x : page(l, r)) {
                Game g = s.game(x.game_id);
                Member mb = s.member(x.member_id);
                out.add(m("rebate_id", x.rebate_id, "create_date", date(x.time), "create_time", x.time, "game_icon", g.icon, "game_id", g.game_id,
                        "game_name", g.game_name, "member_id", x.member_id, "member_name", mb == null ? "" : mb.member_name, "pay_total", x.pay_total,
                        "role_id", x.role_id, "role_name", x.role_name, "server_id", x.server_id, "status", String.valueOf(x.status),
                        "status_name", x.status == 1 ? "已发放" : x.status == 2 ? "已驳回" : "审核中", "status_name_colour", x.status == 2 ? "#999999" : "#F5A623",
                        "user_id", x.user_id, "game_name_no_tag", g.game_name, "game_name_tag", g.game_name_tag));
            }
            return out;
        });

        sv.on(REB, "rebate_detail", Auth.REQ, r -> {
            Rebate x = s.rebate(r.integer("rebate_id", 0));
            if (x == null || x.user_id != r.user.user_id) throw new Fail("返利记录不存在");
            List<Payment> ps = x.order_nos.stream().map(s::payment).filter(Objects::nonNull).collect(Collectors.toList());
            if (ps.isEmpty()) throw new Fail("返利记录不存在");
            Map<String, Object> d = detail(s, r.user, ps, x.rebate_note, x.role_name, x.server_id);
            d.put("pay_total", x.pay_total);
            d.put("pay_date", x.pay_date);
            return d;
        });
    }
}
