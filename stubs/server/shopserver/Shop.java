// Replacement written from the app's callers for the shop backend (not served): the in-memory state (catalogue from
// seed.json, users, carts, orders, coupons, groups, messages) and the rules the endpoints in Api apply to it.
package shopserver;

import shopserver.ShopServer.Fail;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Shop {
    static final int PAGE = 10;
    static final String UNSET = "1970-01-01 08:00:00";
    static final String[] STATUS_TEXT = {"", "待付款", "待发货", "待收货", "交易完成", "交易关闭", "退款中", "拼团中", "拼团失败"};
    private static final SecureRandom RND = new SecureRandom();

    // ---- seed (field names are the keys of seed.json) ----
    static class Seed {
        List<Cat> categories;
        List<Map<String, Object>> category_banners, banners, splash, five_icons, keywords, quality, shj_categories;
        List<AttrGroup> attr_groups;
        List<Goods> goods;
        List<Seckill> seckills;
        List<Collage> collages;
        List<CouponT> coupons;
        List<Article> articles;
        List<Room> sample_rooms;
        List<ShjBlock> shj_blocks;
        List<User> users;
        Map<String, Object> layer;
        Jpjj jpjj;
        Design design;
        Map<String, Map<String, String>> messages;
        String gold_rule;
        double freight_fee, free_over, gold_rate;
        int order_close_min;
    }

    static class Cat { int id, parent_id; String title, pic; }
    static class AttrGroup { int id; String key, title; List<Integer> cids; List<Map<String, Object>> values; }
    static class Item { int item_id; String item; double add; }
    static class Spec { String name; List<Item> items; }
    static class Goods {
        int id, cid, fkfs = 1, is_free_shipping, buy_num, stock, on_sale = 1, special;
        String title, goods_des, content, kb_pic;
        double sale_price, market_price, dj_price;
        List<String> pics = new ArrayList<>();
        List<Integer> attrs = new ArrayList<>();
        List<Spec> specs = new ArrayList<>();
        transient List<Sku> skus;
    }
    static class Sku { int item_id, stock; String key, key_name; double price; transient Goods g; transient List<String> names; }
    static class Seckill { int id, goods_id, start_min, end_min, num, xg_num, type, buy_number; double seckill_price; transient long start, end; }
    static class Collage {
        int id, goods_id, collage_num_people, collage_type, number_limit, number_restrictions, collage_places, group_hours, buy_number;
        double collage_price, head_commission;
        String collage_rule, share_content, collage_share_img;
        List<String> fj_list = new ArrayList<>();
    }
    static class CouponT { int id, total, received; double money, condition; String name, ms, rule, end_time; List<Integer> goods_ids = new ArrayList<>(); }
    static class Article { int id, zan_num, collect_num; String title, pic; }
    static class Room { int id, base_people_num; String name, pic, address; List<String> label; }
    static class ShjBlock { int cid, top_id; String jx_pic; List<Integer> bottom_ids; }
    static class Jpjj { String pic; List<Integer> goods_ids; }
    static class Design { String design_head_pic; List<Map<String, Object>> list; }

    // ---- runtime records ----
    static class User {
        int id;
        String cellphone, nickName, avatarUrl = "";
        double the_gold;
        transient Map<String, String> third = new HashMap<>();
        transient boolean oldVerified;
        transient String newVerified;
    }
    static class Addr { int id, uid, status; String name, phone, province, city, district, address; }
    static class Cart { int id, uid, goods_id, item_id, goods_num, selected = 1; }
    static class UserCoupon { int id, uid, cid, status, order_id; }
    static class Msg { int id, uid, task_type, from_id, status; String title, content, create_time; }
    static class Group { int id, collage_id, head_uid, head_order_id, status; String number; long end; } // status 0进行中 1成功 2失败 3关闭
    static class Line { Goods g; Sku k; int num; double unit; boolean dep; }
    static class OGoods { int goods_id, item_id, goods_num, fkfs, is_refund, is_send; double goods_price, market_price; String goods_name, kb_pic; List<String> spec; }
    static class Order {
        int id, uid, kind, ref, group, order_status = 1, pay_status, fkfs = 1, coupon_id, two_coupon_id;
        String order_sn, name, phone, address, user_note, add_time, pay_time = UNSET, two_pay_time = UNSET, shipping_time = UNSET, confirm_time = UNSET, shipping_name, invoice_no;
        double price, coupon_price, the_gold_price, two_the_gold_price, two_coupon_price, shipping_price, total_amount, wk_order_amount, order_amount, pay_price, the_gold;
        boolean deleted;
        long created;
        List<OGoods> goods = new ArrayList<>();
        List<Map<String, Object>> events = new ArrayList<>();
    }

    final Seed seed;
    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    final Map<Integer, Seckill> seckills = new LinkedHashMap<>();
    final Map<Integer, Collage> collages = new LinkedHashMap<>();
    final Map<Integer, CouponT> coupons = new LinkedHashMap<>();
    final Map<Integer, Article> articles = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Long> smsExpiry = new HashMap<>();
    final List<Addr> addrs = new ArrayList<>();
    final List<Cart> carts = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<UserCoupon> ucs = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final List<Map<String, Object>> bookings = new ArrayList<>();
    // {uid, id, extra}: 商品收藏 (gid, is_seckill)、文章收藏、文章点赞、秒杀提醒 (sid, 已通知)
    final List<int[]> goodsSc = new ArrayList<>(), articleSc = new ArrayList<>(), articleZan = new ArrayList<>(), reminds = new ArrayList<>();
    private int seq = 1000;

    static Seed loadSeed() {
        try (Reader r = new InputStreamReader(new FileInputStream(System.getProperty("shop.seed", "stubs/seed.json")), StandardCharsets.UTF_8)) {
            return ShopServer.GSON.fromJson(r, Seed.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    Shop(Seed s) {
        seed = s;
        long now = System.currentTimeMillis();
        for (Goods g : s.goods) {
            goods.put(g.id, g);
            // 规格笛卡尔积，每个组合一个SKU；无规格时只有键"-1"
            List<List<Item>> combos = new ArrayList<>();
            combos.add(new ArrayList<>());
            for (Spec sp : g.specs) {
                List<List<Item>> next = new ArrayList<>();
                for (List<Item> c : combos)
                    for (Item it : sp.items) {
                        List<Item> n = new ArrayList<>(c);
                        n.add(it);
                        next.add(n);
                    }
                combos = next;
            }
            g.skus = new ArrayList<>();
            for (List<Item> c : combos) {
                Sku k = new Sku();
                k.g = g;
                k.item_id = g.id * 100 + g.skus.size() + 1;
                k.stock = g.stock;
                k.price = g.sale_price + c.stream().mapToDouble(it -> it.add).sum();
                k.names = c.stream().map(it -> it.item).collect(Collectors.toList());
                k.key_name = String.join(" ", k.names);
                k.key = c.isEmpty() ? "-1" : c.stream().map(it -> it.item_id).sorted().map(String::valueOf).collect(Collectors.joining("_"));
                g.skus.add(k);
            }
        }
        for (Seckill k : s.seckills) {
            k.start = now + k.start_min * 60000L;
            k.end = now + k.end_min * 60000L;
            seckills.put(k.id, k);
        }
        for (Collage c : s.collages) collages.put(c.id, c);
        for (CouponT c : s.coupons) coupons.put(c.id, c);
        for (Article a : s.articles) articles.put(a.id, a);
        for (Room r : s.sample_rooms) rooms.put(r.id, r);
        for (User u : s.users) {
            u.id = next();
            u.third = new HashMap<>();
            users.add(u);
        }
    }

    int next() { return ++seq; }

    // ---- helpers ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String f2(double d) { return String.format(Locale.US, "%.2f", d); }

    static double r2(double d) { return Math.round(d * 100) / 100.0; }

    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t)); }

    static String now() { return fmt(System.currentTimeMillis()); }

    static <T> List<T> page(List<T> l, int p) {
        int from = Math.max(0, p) * PAGE;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    static <T> T need(T o, String msg) {
        if (o == null) throw new Fail(0, msg);
        return o;
    }

    static void check(boolean ok, String msg) {
        if (!ok) throw new Fail(0, msg);
    }

    static <T> List<T> where(java.util.Collection<T> c, Predicate<T> p) { return c.stream().filter(p).collect(Collectors.toList()); }

    static int[] find(List<int[]> l, int uid, int id, int extra) {
        for (int[] a : l) if (a[0] == uid && a[1] == id && (extra < 0 || a[2] == extra)) return a;
        return null;
    }

    /** Toggles (uid, id, extra) in l; true when it is now present. */
    static boolean toggle(List<int[]> l, int uid, int id, int extra) {
        int[] a = find(l, uid, id, extra);
        if (a != null) l.remove(a);
        else l.add(0, new int[]{uid, id, Math.max(extra, 0)});
        return a == null;
    }

    Goods onSale(int id) {
        Goods g = goods.get(id);
        check(g != null && g.on_sale == 1, "商品不存在或已下架");
        return g;
    }

    /** item_id 0 is the default SKU of a goods without specs. */
    Sku sku(Goods g, int itemId) {
        if (itemId == 0) {
            check(g.skus.size() == 1, "请选择规格");
            return g.skus.get(0);
        }
        for (Sku k : g.skus) if (k.item_id == itemId) return k;
        throw new Fail(0, "规格不存在");
    }

    // ---- users ----
    User userByPhone(String phone, boolean create) {
        for (User u : users) if (phone.equals(u.cellphone)) return u;
        if (!create) return null;
        User u = new User();
        u.id = next();
        u.cellphone = phone;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        users.add(u);
        return u;
    }

    String issueToken(User u) {
        String t = Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
        tokens.put(t, u);
        return t;
    }

    void sendSms(String phone) {
        check(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号");
        String code = String.format("%06d", RND.nextInt(1000000));
        lastSms.put(phone, code);
        smsExpiry.put(phone, System.currentTimeMillis() + 5 * 60000L);
        // In this stub the six-digit code is only printed to standard output and no text message
        // reaches the phone, unlike the real backend, whose login flow relies on the user
        // receiving the code by SMS.
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** Checks and uses up the code last sent to phone. */
    void useSms(String phone, String code) {
        String c = lastSms.get(phone);
        check(c != null && c.equals(code) && smsExpiry.get(phone) > System.currentTimeMillis(), "验证码错误或已过期");
        lastSms.remove(phone);
    }

    boolean isNew(User u) { return u == null || orders.stream().noneMatch(o -> o.uid == u.id && o.pay_status > 0); }

    List<Order> ordersOf(User u) { return where(orders, o -> o.uid == u.id && !o.deleted); }

    void msg(int uid, String key, int type, int from, String name) {
        Map<String, String> t = seed.messages.get(key);
        Msg m = new Msg();
        m.id = next();
        m.uid = uid;
        m.task_type = type;
        m.from_id = from;
        m.title = t.get("title");
        m.content = t.get("content").replace("{name}", name);
        m.create_time = now();
        msgs.add(m);
    }

    // ---- coupons ----
    boolean expired(CouponT c) { return c.end_time.compareTo(now().substring(0, 10)) < 0; }

    boolean appliesTo(CouponT c, int goodsId) { return c.goods_ids.isEmpty() || c.goods_ids.contains(goodsId); }

    /** The user's unused, unexpired coupons that apply to at least one of goodsIds. */
    List<UserCoupon> usable(User u, List<Integer> goodsIds) {
        return where(ucs, uc -> uc.uid == u.id && uc.status == 0 && !expired(coupons.get(uc.cid))
                && goodsIds.stream().anyMatch(id -> appliesTo(coupons.get(uc.cid), id)));
    }

    // ---- orders ----
    Addr addr(User u, int id) {
        for (Addr a : addrs) if (a.id == id && a.uid == u.id) return a;
        throw new Fail(0, "收货地址不存在");
    }

    double freight(boolean free, double amount) { return free || amount >= seed.free_over ? 0 : seed.freight_fee; }

    Line line(Goods g, Sku k, int num, double unit, boolean dep) {
        check(num >= 1, "购买数量有误");
        check(k.stock >= num, g.title + " 库存不足");
        Line l = new Line();
        l.g = g;
        l.k = k;
        l.num = num;
        l.unit = unit;
        l.dep = dep;
        return l;
    }

    /** Creates the order (kind 0 normal/cart, 1 seckill, 2 pin) and reserves stock. */
    Order place(User u, int addrId, List<Line> lines, int ucId, boolean useGold, String note, int kind, int ref) {
        Addr a = addr(u, addrId);
        Order o = new Order();
        o.id = next();
        o.uid = u.id;
        o.kind = kind;
        o.ref = ref;
        o.created = System.currentTimeMillis();
        o.add_time = fmt(o.created);
        o.order_sn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(o.created)) + o.id;
        o.name = a.name;
        o.phone = a.phone;
        o.address = a.province + a.city + a.district + a.address;
        o.user_note = note == null ? "" : note;
        boolean allDep = true, free = true;
        for (Line l : lines) {
            o.price += l.unit * l.num;
            if (l.dep) {
                o.total_amount += l.unit * l.num;
                o.wk_order_amount += (l.k.price - l.unit) * l.num;
            } else allDep = false;
            free &= l.g.is_free_shipping == 1;
        }
        if (ucId != 0 && kind == 0 && !allDep) {
            UserCoupon uc = null;
            for (UserCoupon c : usable(u, lines.stream().map(l -> l.g.id).collect(Collectors.toList()))) if (c.id == ucId) uc = c;
            check(uc != null && coupons.get(uc.cid).condition <= o.price, "优惠券不可用");
            uc.status = 1;
            uc.order_id = o.id;
            o.coupon_id = uc.id;
            o.coupon_price = coupons.get(uc.cid).money;
        }
        if (useGold) {
            o.the_gold_price = r2(Math.max(0, Math.min(u.the_gold, o.price - o.coupon_price)));
            u.the_gold = r2(u.the_gold - o.the_gold_price);
        }
        double sub = Math.max(0, o.price - o.coupon_price - o.the_gold_price);
        o.shipping_price = allDep ? 0 : freight(free, sub);
        o.order_amount = r2(sub + o.shipping_price);
        o.fkfs = o.total_amount > 0 ? 2 : 1;
        for (Line l : lines) {
            OGoods og = new OGoods();
            og.goods_id = l.g.id;
            og.item_id = l.k.item_id;
            og.goods_num = l.num;
            og.fkfs = l.dep ? 2 : 1;
            og.goods_price = l.unit;
            og.market_price = l.g.market_price;
            og.goods_name = l.g.title;
            og.kb_pic = l.g.kb_pic;
            og.spec = l.k.names;
            o.goods.add(og);
            l.k.stock -= l.num;
        }
        orders.add(o);
        return o;
    }

    Order order(User u, int id) {
        for (Order o : orders) if (o.id == id && o.uid == u.id && !o.deleted) return o;
        throw new Fail(0, "订单不存在");
    }

    /** What the next payment of o is for: the order amount, or the balance after its gold and coupon. */
    double due(Order o) { return o.pay_status == 0 ? o.order_amount : r2(Math.max(0, o.wk_order_amount - o.two_coupon_price - o.two_the_gold_price)); }

    boolean payable(Order o) {
        return o.order_status == 1 && !o.deleted && (o.pay_status == 0 || o.pay_status == 1 && o.fkfs == 2)
                && (o.kind != 2 || groups.get(o.group).status == 0);
    }

    boolean markPaid(String sn) {
        for (Order o : orders) if (o.order_sn.equals(sn) && payable(o)) {
            paid(o);
            return true;
        }
        return false;
    }

    void paid(Order o) {
        o.pay_price = r2(o.pay_price + due(o));
        if (o.pay_status == 0) {
            o.pay_time = now();
            for (OGoods og : o.goods) goods.get(og.goods_id).buy_num += og.goods_num;
            int n = o.goods.get(0).goods_num;
            if (o.kind == 1) seckills.get(o.ref).buy_number += n;
            if (o.kind == 2) collages.get(o.ref).buy_number += n;
        } else o.two_pay_time = now();
        if (o.fkfs == 2 && o.pay_status == 0) {
            o.pay_status = 1;
            return;
        }
        o.pay_status = 2;
        o.order_status = o.kind == 2 ? 7 : 2;
        o.the_gold = r2(o.pay_price * seed.gold_rate);
        if (o.kind == 2) groupCheck(groups.get(o.group));
    }

    /** Gives back stock, coupon and gold of an unpaid order and closes it. */
    void close(Order o) {
        o.order_status = 5;
        for (OGoods og : o.goods) sku(goods.get(og.goods_id), og.item_id).stock += og.goods_num;
        if (o.kind == 1) seckills.get(o.ref).num += o.goods.get(0).goods_num;
        for (UserCoupon uc : ucs) if (uc.order_id == o.id) { uc.status = 0; uc.order_id = 0; }
        User u = user(o.uid);
        u.the_gold = r2(u.the_gold + o.the_gold_price + o.two_the_gold_price);
        o.the_gold_price = o.two_the_gold_price = 0;
        if (o.kind == 2) {
            Group g = groups.get(o.group);
            if (g.head_order_id == o.id && members(g, true).isEmpty()) {
                g.status = 3;
                collages.get(g.collage_id).collage_places++;
            }
        }
    }

    User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    // ---- groups ----
    Group group(String number) {
        for (Group g : groups.values()) if (g.number.equals(number)) return g;
        return null;
    }

    /** The group's orders that are paid (or, with paidOnly false, not closed), head first. */
    List<Order> members(Group g, boolean paidOnly) {
        List<Order> l = where(orders, o -> o.kind == 2 && o.group == g.id && o.order_status != 5 && (!paidOnly || o.pay_status == 2));
        l.sort((a, b) -> Boolean.compare(b.id == g.head_order_id, a.id == g.head_order_id));
        return l;
    }

    void groupCheck(Group g) {
        Collage c = collages.get(g.collage_id);
        List<Order> paid = members(g, true);
        if (g.status != 0 || paid.size() < c.collage_num_people) return;
        g.status = 1;
        for (Order o : paid) {
            o.order_status = 2;
            msg(o.uid, "pin_success", 2, o.id, goods.get(c.goods_id).title);
        }
        User head = user(g.head_uid);
        head.the_gold = r2(head.the_gold + c.head_commission);
    }

    /** State changes that come with time (checked before each request, no timers). */
    void tick() {
        long now = System.currentTimeMillis();
        for (Group g : groups.values())
            if (g.status == 0 && now > g.end) {
                g.status = 2;
                for (Order o : members(g, false)) {
                    if (o.pay_status == 2) {
                        o.order_status = 8;
                        msg(o.uid, "pin_fail", 2, o.id, goods.get(collages.get(g.collage_id).goods_id).title);
                    } else close(o);
                }
            }
        for (Order o : orders)
            if (o.order_status == 1 && o.pay_status == 0 && now - o.created > seed.order_close_min * 60000L) close(o);
        for (int[] r : reminds) {
            Seckill k = seckills.get(r[1]);
            if (r[2] == 0 && k.start <= now) {
                r[2] = 1;
                msg(r[0], "seckill", 1, k.id, goods.get(k.goods_id).title);
            }
        }
    }

    // ---- what the app cannot do itself ----
    Order orderById(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    boolean ship(int id) {
        Order o = orderById(id);
        if (o == null || o.order_status != 2) return false;
        o.order_status = 3;
        o.shipping_time = now();
        o.shipping_name = "顺丰速运";
        o.invoice_no = "SF" + o.order_sn;
        for (OGoods og : o.goods) og.is_send = 1;
        o.events.add(0, m("time", o.shipping_time, "status", "【" + o.shipping_name + "】您的包裹已发出，运单号 " + o.invoice_no));
        msg(o.uid, "ship", 5, o.id, o.goods.get(0).goods_name);
        return true;
    }

    boolean deliver(int id) {
        Order o = orderById(id);
        if (o == null || o.order_status != 3) return false;
        o.events.add(0, m("time", now(), "status", "您的包裹已签收，感谢使用" + o.shipping_name));
        return true;
    }

    boolean refund(int id, boolean done) {
        Order o = orderById(id);
        if (o == null || (done ? o.order_status != 6 : o.order_status != 2 && o.order_status != 3)) return false;
        for (OGoods og : o.goods) og.is_refund = done ? 2 : 1;
        o.order_status = done ? 5 : 6;
        if (done) msg(o.uid, "refund", 4, o.id, o.goods.get(0).goods_name);
        return true;
    }

    boolean expireGroup(String number) {
        Group g = group(number);
        if (g == null || g.status != 0) return false;
        g.end = System.currentTimeMillis() - 1;
        tick();
        return true;
    }

    boolean setOnSale(int id, boolean on) {
        Goods g = goods.get(id);
        if (g == null) return false;
        g.on_sale = on ? 1 : 0;
        return true;
    }

    static List<Integer> ids(Integer... a) { return Arrays.asList(a); }

    static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }
}
