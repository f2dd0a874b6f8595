// Replacement written from the app's callers for the shop backend (not served): every endpoint of the app's
// ApiService, MineService and OrderService, as (method, path) -> handler over Shop's state.
package shopserver;

import shopserver.Shop.*;
import shopserver.ShopServer.Env;
import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static shopserver.Shop.*;

class Api {
    private final Shop d;

    private Api(Shop d) { this.d = d; }

    // ---- shapes the screens read ----
    /** The goods card shared by the lists; category lists (depAsSale) show the deposit as sale_price with a "预定金" label. */
    static Map<String, Object> card(Goods g, boolean depAsSale) {
        return m("id", g.id, "title", g.title, "goods_name", g.title, "goods_des", g.goods_des, "kb_pic", g.kb_pic, "pic", g.kb_pic,
                "url_arr", m("c", g.kb_pic), "price", f2(g.market_price), "sale_price", f2(depAsSale && g.fkfs == 2 ? g.dj_price : g.sale_price),
                "price_ms", f2(g.fkfs == 2 ? g.sale_price : g.market_price), "dj_price", f2(g.dj_price), "fkfs", g.fkfs,
                "buy_number", g.buy_num, "buy_num", g.buy_num, "is_free_shipping", g.is_free_shipping);
    }

    static List<Map<String, Object>> cards(Collection<Goods> l, boolean depAsSale) {
        return l.stream().map(g -> card(g, depAsSale)).collect(Collectors.toList());
    }

    List<Goods> live(Collection<Integer> ids) {
        return ids.stream().map(d.goods::get).filter(g -> g != null && g.on_sale == 1).collect(Collectors.toList());
    }

    List<Goods> live() { return where(d.goods.values(), g -> g.on_sale == 1); }

    static int num(Object o) { return ((Number) o).intValue(); }

    String gold(User u) { return f2(u == null ? 0 : u.the_gold); }

    int seckillStatus(Seckill k) {
        long now = System.currentTimeMillis();
        return now < k.start ? 1 : k.num <= 0 || now > k.end ? 3 : 2;
    }

    Map<String, Object> userInfo(User u, String token) {
        List<Order> l = d.ordersOf(u);
        int[] n = new int[9];
        for (Order o : l) n[o.order_status]++;
        return m("access_user_token", token, "cellphone", u.cellphone == null ? "" : u.cellphone, "nickName", u.nickName,
                "avatarUrl", u.avatarUrl, "the_gold", gold(u), "dfk_num", n[1], "dct_num", n[7], "dfh_num", n[2], "dsh_num", n[3], "thh_num", n[6]);
    }

    Map<String, Object> coupon(UserCoupon uc) {
        CouponT t = d.coupons.get(uc.cid);
        return m("id", uc.id, "cid", t.id, "money", f2(t.money), "condition", f2(t.condition), "name", t.name, "ms", t.ms, "end_time", t.end_time);
    }

    UserCoupon held(User u, int cid) {
        for (UserCoupon uc : d.ucs) if (u != null && uc.uid == u.id && uc.cid == cid) return uc;
        return null;
    }

    boolean ended(CouponT t) { return t.received >= t.total || d.expired(t); }

    Map<String, Object> row(Cart c) {
        Goods g = d.goods.get(c.goods_id);
        Sku k = g.skus.stream().filter(x -> x.item_id == c.item_id).findFirst().orElse(g.skus.get(0));
        boolean dep = g.fkfs == 2;
        return m("id", c.id, "goods_id", g.id, "item_id", c.item_id, "goods_name", g.title, "kb_pic", g.kb_pic, "key_name", k.key_name,
                "fkfs", g.fkfs, "price", f2(dep ? g.dj_price : k.price), "price_ms", f2(dep ? k.price : g.market_price),
                "goods_num", c.goods_num, "selected", c.selected, "is_free_shipping", g.is_free_shipping);
    }

    boolean valid(Cart c) {
        Goods g = d.goods.get(c.goods_id);
        return g != null && g.on_sale == 1 && g.skus.stream().anyMatch(k -> k.item_id == c.item_id);
    }

    List<Cart> cart(User u, boolean valid, boolean selectedOnly) {
        return where(d.carts, c -> c.uid == u.id && valid(c) == valid && (!selectedOnly || c.selected == 1));
    }

    Map<String, Object> shopCart(User u, List<Cart> shown, List<Cart> counted) {
        double money = 0;
        int n = 0;
        boolean free = !counted.isEmpty();
        for (Cart c : counted) {
            money += Double.parseDouble((String) row(c).get("price")) * c.goods_num;
            n += c.goods_num;
            free &= d.goods.get(c.goods_id).is_free_shipping == 1;
        }
        return m("cartList", m("goods_list", shown.stream().map(this::row).collect(Collectors.toList()), "goodsTotalMoney", r2(money),
                "goodsTotalNum", n, "is_free_shipping", free ? 1 : 0), "the_gold_price", gold(u), "the_gold_rule", d.seed.gold_rule);
    }

    Map<String, Object> orderMap(Order o) {
        Group gp = o.kind == 2 ? d.groups.get(o.group) : null;
        List<Map<String, Object>> gl = o.goods.stream().map(og -> m("goods_id", og.goods_id, "item_id", og.item_id, "goods_name", og.goods_name,
                "kb_pic", og.kb_pic, "spec_key_arr", og.spec, "goods_num", og.goods_num, "goods_price", f2(og.goods_price),
                "market_price", f2(og.market_price), "fkfs", og.fkfs, "is_refund", og.is_refund, "is_send", og.is_send)).collect(Collectors.toList());
        List<Map<String, Object>> cu = new ArrayList<>();
        if (gp != null) for (Order x : d.members(gp, true))
            cu.add(m("collage_num_people", d.collages.get(gp.collage_id).collage_num_people, "is_head", x.id == gp.head_order_id ? 1 : 0,
                    "avatarUrl", d.user(x.uid).avatarUrl));
        return m("order_id", o.id, "order_sn", o.order_sn, "add_time", o.add_time,
                "status_text", o.order_status == 1 && o.pay_status == 1 ? "待付尾款" : STATUS_TEXT[o.order_status],
                "order_status", o.order_status, "pay_status", o.pay_status, "is_seckill", o.kind, "order_prom_type", o.kind, "fkfs", o.fkfs,
                "head_order_id", gp == null ? "" : String.valueOf(gp.head_order_id), "collage_number", gp == null ? "" : gp.number,
                "name", o.name, "phone", o.phone, "address", o.address, "user_note", o.user_note,
                "price", f2(o.price), "order_amount", f2(o.order_amount), "total_amount", f2(o.total_amount), "wk_order_amount", f2(o.wk_order_amount),
                "shipping_price", f2(o.shipping_price), "coupon_price", f2(o.coupon_price + o.two_coupon_price), "the_gold_price", f2(o.the_gold_price),
                "two_the_gold_price", f2(o.two_the_gold_price), "pay_price", f2(o.pay_price), "the_gold", f2(o.the_gold),
                "pay_time", o.pay_time, "two_pay_time", o.two_pay_time, "shipping_time", o.shipping_time, "confirm_time", o.confirm_time,
                "goods_list", gl, "collage_user_list", cu);
    }

    /** Answer to an order submit: the id at the top level (and in data for the cart); code 2 when nothing was left to pay. */
    Env created(Order o, boolean cart) {
        if (o.order_amount == 0) d.paid(o);
        return new Env(o.pay_status > 0 ? 2 : 1, o.pay_status > 0 ? "支付成功" : "下单成功", cart ? m("order_id", o.id) : null).with("order_id", o.id);
    }

    Map<String, Object> detailBase(Goods g, User u) {
        return m("goods_id", g.id, "title", g.title, "goods_des", g.goods_des, "content", g.content, "pic_urls", g.pics,
                "price", f2(g.market_price), "sale_price", f2(g.sale_price), "goods_price", f2(g.sale_price), "dj_price", f2(g.dj_price), "fkfs", g.fkfs,
                "is_free_shipping", g.is_free_shipping, "the_gold", gold(u), "the_gold_rule", d.seed.gold_rule,
                "is_collect", u != null && find(d.goodsSc, u.id, g.id, 0) != null ? 1 : 0);
    }

    Env toggled(boolean on, String yes, String no, Object data) { return new Env(1, on ? yes : no, data); }

    Map<String, Object> articleState(Article a, User u) {
        return m("zan_num", a.zan_num, "collect_num", a.collect_num, "is_zan", u != null && find(d.articleZan, u.id, a.id, -1) != null ? 1 : 0,
                "is_collect", u != null && find(d.articleSc, u.id, a.id, -1) != null ? 1 : 0);
    }

    static void register(ShopServer s) {
        Api a = new Api(s.shop);
        Shop d = s.shop;
        Seed sd = d.seed;

        // ---- 首页内容 ----
        s.on("GET", "banner", r -> sd.banners);
        s.on("GET", "get_list", r -> m("list", sd.splash));
        s.on("GET", "five_icon", r -> sd.five_icons);
        s.on("GET", "get_layer_pic", r -> sd.layer);
        s.on("GET", "keyword", r -> sd.keywords);
        s.on("GET", "quality_configure", r -> sd.quality);
        s.on("GET", "sale_goods_list", r -> page(cards(where(a.live(), g -> g.special == 1), false), r.i("page_index")));
        s.on("GET", "shop/search", r -> {
            String k = r.has("keyword") ? r.s("keyword").toLowerCase(Locale.ROOT) : null;
            return m("list", k == null ? new ArrayList<>() : cards(where(a.live(), g -> (g.title + " " + g.goods_des).toLowerCase(Locale.ROOT).contains(k)), false));
        });
        s.on("GET", "jingpin_list", r -> m("pic", sd.jpjj.pic, "goods_list", cards(a.live(sd.jpjj.goods_ids), false)));
        s.on("GET", "design_list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> e : sd.design.list) {
                Goods g = d.goods.get(num(e.get("goods_id")));
                Map<String, Object> x = new LinkedHashMap<>(e);
                x.putAll(m("fkfs", g.fkfs, "goods_name", g.title, "sale_price", f2(g.sale_price)));
                l.add(x);
            }
            return m("design_head_pic", sd.design.design_head_pic, "design_list", page(l, r.i("limit")));
        });
        s.on("GET", "shj_category", r -> sd.shj_categories);
        s.on("GET", "shj", r -> page(where(sd.shj_blocks, b -> b.cid == r.i("id")), r.i("page_index")).stream().map(b -> {
            Goods t = d.goods.get(b.top_id);
            return m("top", m("id", t.id, "fkfs", t.fkfs, "jx_pic", b.jx_pic), "bottom", a.live(b.bottom_ids).stream().limit(4)
                    .map(g -> m("id", g.id, "fkfs", g.fkfs, "kb_pic", g.kb_pic, "title", g.title, "sale_price", f2(g.sale_price))).collect(Collectors.toList()));
        }).collect(Collectors.toList()));
        s.on("GET", "sample_list", r -> {
            List<Map<String, Object>> scroll = new ArrayList<>();
            for (Map<String, Object> b : reversed(d.bookings))
                if (Boolean.TRUE.equals(b.get("confirmed")) && scroll.size() < 20)
                    scroll.add(m("user_name", b.get("user_name"), "visit_time", b.get("visit_time"), "name", d.rooms.get(num(b.get("sample_id"))).name));
            return m("list", d.rooms.values(), "scroll_info", scroll);
        });
        s.on("POST", "sample_yy", r -> {
            User u = r.login();
            Room room = need(d.rooms.get(r.i("sample_id")), "样板间不存在");
            String time = r.s("visit_time");
            check(r.has("user_name"), "请填写姓名");
            check(r.has("user_phone") && r.s("user_phone").matches("\\d{11}"), "手机号格式不正确");
            try {
                check(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).after(new Date()), "选择时间错误");
            } catch (ParseException | NullPointerException e) {
                throw new Fail(0, "选择时间错误");
            }
            Map<String, Object> b = null;
            for (Map<String, Object> x : d.bookings)
                if (x.get("uid").equals(u.id) && x.get("sample_id").equals(room.id) && x.get("visit_time").equals(time)) b = x;
            // 第一步登记，第二步确认
            if (r.i("type") == 1) {
                check(b == null || !Boolean.TRUE.equals(b.get("confirmed")), "您已预约过该时段");
                if (b == null) d.bookings.add(m("uid", u.id, "sample_id", room.id, "user_name", r.s("user_name"), "user_phone", r.s("user_phone"),
                        "visit_time", time, "confirmed", false));
                return null;
            }
            check(b != null && !Boolean.TRUE.equals(b.get("confirmed")), "请先提交预约信息");
            b.put("confirmed", true);
            room.base_people_num++;
            return new Env(1, "预约成功", null);
        });

        // ---- 分类 ----
        s.on("GET", "category/first", r -> where(sd.categories, c -> c.parent_id == 0).stream().map(c -> m("id", c.id, "title", c.title)).collect(Collectors.toList()));
        s.on("GET", "category/second", r -> where(sd.categories, c -> c.parent_id == r.i("cid")).stream()
                .map(c -> m("id", c.id, "title", c.title, "pic", m("c", c.pic))).collect(Collectors.toList()));
        s.on("GET", "category/banner", r -> where(sd.category_banners, b -> num(b.get("cid")) == r.i("cid")).stream()
                .map(b -> m("pic", b.get("pic"), "a_url", b.get("a_url"))).collect(Collectors.toList()));
        s.on("GET", "category/goods_list", r -> {
            Set<Integer> subs = sd.categories.stream().filter(c -> c.parent_id == r.i("cid")).map(c -> c.id).collect(Collectors.toSet());
            return page(cards(where(a.live(), g -> subs.contains(g.cid)), true), r.i("page_index"));
        });
        s.on("GET", "category/sx", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (AttrGroup ag : sd.attr_groups)
                if (ag.cids.contains(r.i("cid"))) out.put(ag.key, m("first", m("id", ag.id, "title", ag.title), "second", ag.values));
            return out;
        });
        s.on("GET", "category/search", r -> {
            List<Goods> l = where(a.live(), g -> g.cid == r.i("cid"));
            if (r.has("sx_ids")) {
                // 组内任选其一，组间同时满足
                Set<Integer> sel = new HashSet<>();
                for (String x : r.s("sx_ids").split(",")) if (!x.trim().isEmpty()) sel.add(Integer.parseInt(x.trim()));
                for (AttrGroup ag : sd.attr_groups) {
                    Set<Integer> mine = ag.values.stream().map(v -> num(v.get("id"))).filter(sel::contains).collect(Collectors.toSet());
                    if (!mine.isEmpty()) l = where(l, g -> g.attrs.stream().anyMatch(mine::contains));
                }
            }
            double min = r.has("min_price") ? r.d("min_price") : 0, max = r.has("max_price") ? r.d("max_price") : Double.MAX_VALUE;
            l = where(l, g -> g.sale_price >= min && g.sale_price <= max);
            Comparator<Goods> c = Comparator.comparingInt(g -> 0);
            if ("asc".equals(r.s("price_by"))) c = c.thenComparingDouble(g -> g.sale_price);
            if ("desc".equals(r.s("price_by"))) c = c.thenComparingDouble(g -> -g.sale_price);
            if ("desc".equals(r.s("buy_num_by"))) c = c.thenComparingInt(g -> -g.buy_num);
            if ("desc".equals(r.s("ct_by"))) c = c.thenComparingInt(g -> -g.id);
            l.sort(c.thenComparingInt(g -> g.id));
            return page(cards(l, true), r.i("page_index"));
        });

        // ---- 商品详情与规格 ----
        s.on("GET", "goods/detail", r -> {
            Goods g = d.onSale(r.i("id"));
            Map<String, Object> x = a.detailBase(g, r.user);
            x.putAll(m("id", g.id, "buy_number", g.buy_num, "total_sku", g.skus.stream().mapToInt(k -> k.stock).sum()));
            return x;
        });
        s.on("GET", "goods_spec", r -> {
            int type = r.i("type");
            Goods g;
            Double fixed = null;
            if (type == 0) {
                Collage c = need(d.collages.get(r.i("id")), "拼团活动不存在");
                g = d.goods.get(c.goods_id);
                fixed = c.collage_price;
            } else if (type == 2) {
                Seckill k = need(d.seckills.get(r.i("id")), "秒杀活动不存在");
                g = d.goods.get(k.goods_id);
                fixed = k.seckill_price;
            } else g = d.onSale(r.i("id"));
            Map<String, Object> spec = new LinkedHashMap<>(), table = new LinkedHashMap<>();
            for (Spec sp : g.specs)
                spec.put(sp.name, sp.items.stream().map(it -> m("item_id", it.item_id, "item", it.item)).collect(Collectors.toList()));
            for (Sku k : g.skus) table.put(k.key, m("item_id", k.item_id, "price", f2(fixed != null ? fixed : k.price), "store_count", k.stock));
            double price = fixed != null ? fixed : g.sale_price;
            return m("spec", spec, "spec_goods_price", table, "goods_price", f2(price), "goods_pic", g.kb_pic,
                    "goods_info", m("goods_id", g.id, "goods_name", g.title, "seckill_price", f2(price)));
        });
        s.on("GET", "collage/detail", r -> {
            Collage c = need(d.collages.get(r.i("id")), "拼团活动不存在");
            Goods g = d.onSale(c.goods_id);
            Map<String, Object> x = a.detailBase(g, r.user);
            x.putAll(m("id", c.id, "collage_id", c.id, "collage_price", f2(c.collage_price), "collage_num_people", c.collage_num_people,
                    "collage_type", c.collage_type, "number_limit", c.number_limit, "number_restrictions", c.number_restrictions,
                    "collage_places", c.collage_places, "buy_number", c.buy_number, "fj_list", c.fj_list));
            return x;
        });
        s.on("GET", "seckill_list", r -> {
            long now = System.currentTimeMillis();
            int type = r.i("mx_type");
            List<Seckill> l = where(d.seckills.values(), k -> d.goods.get(k.goods_id).on_sale == 1 && (type == 2 ? k.start <= now && now <= k.end : k.start > now));
            l.sort(Comparator.comparingLong(k -> k.start));
            return page(l, r.i("limit")).stream().map(k -> {
                Goods g = d.goods.get(k.goods_id);
                return m("id", k.id, "goods_id", g.id, "goods_name", g.title, "title", g.title, "kb_pic", g.kb_pic, "url_arr", m("c", g.kb_pic),
                        "price", f2(k.seckill_price), "sale_price", f2(g.sale_price), "buy_number", k.buy_number, "num", k.num,
                        "start_time", new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(k.start)), "type", k.type,
                        "seckill_status", a.seckillStatus(k));
            }).collect(Collectors.toList());
        });
        s.on("GET", "goods/seckill_detail", r -> {
            Seckill k = need(d.seckills.get(r.i("id")), "秒杀活动不存在");
            Goods g = d.onSale(k.goods_id);
            User u = r.user;
            boolean pending = u != null && d.orders.stream().anyMatch(o -> o.uid == u.id && o.kind == 1 && o.ref == k.id && o.order_status == 1 && o.pay_status == 0);
            Map<String, Object> x = a.detailBase(g, u);
            x.putAll(m("id", k.id, "price", f2(k.seckill_price), "start_time", k.start / 1000, "end_time", k.end / 1000, "num", k.num,
                    "xg_num", k.xg_num, "type", pending ? 2 : k.type, "buy_number", k.buy_number, "seckill_status", a.seckillStatus(k)));
            return x;
        });
        s.on("GET", "seckill/checkUserType", r -> m("user_type", d.isNew(r.login()) ? 1 : 0));
        s.on("GET", "collage/getUserIsNew", r -> m("is_new_user", d.isNew(r.login()) ? 1 : 0));
        s.on("GET", "collage/is_join_collage", r -> {
            User u = r.login();
            Group g = need(d.group(r.s("collage_number")), "该团不存在");
            return m("is_join", d.members(g, false).stream().anyMatch(o -> o.uid == u.id));
        });
        s.on("GET", "collage/limit_collage", r -> {
            User u = r.login();
            return m("have_count", where(d.groups.values(), g -> g.collage_id == r.i("collage_id") && g.head_uid == u.id && g.status != 3).size());
        });
        s.on("GET", "collage_list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Collage c : d.collages.values()) {
                Goods g = d.goods.get(c.goods_id);
                if (g.on_sale == 1) l.add(m("id", c.id, "collage_id", c.id, "goods_name", g.title, "title", g.title, "kb_pic", g.kb_pic,
                        "url_arr", m("c", g.kb_pic), "collage_price", f2(c.collage_price), "sale_price", f2(g.sale_price),
                        "collage_num_people", c.collage_num_people, "buy_number", c.buy_number, "collage_type", c.collage_type,
                        "is_free_shipping", g.is_free_shipping));
            }
            return "home".equals(r.s("in_type")) ? new ArrayList<>(l.subList(0, Math.min(2, l.size()))) : page(l, r.i("limit"));
        });
        s.on("GET", "collage/collagePage", r -> {
            Order o = need(d.orderById(r.i("order_id")), "拼团订单不存在");
            check(o.kind == 2, "拼团订单不存在");
            Group g = d.groups.get(o.group);
            Collage c = d.collages.get(g.collage_id);
            Goods gd = d.goods.get(c.goods_id);
            User u = r.user, head = d.user(g.head_uid);
            List<Order> paid = d.members(g, true);
            Order mine = u == null ? null : d.members(g, false).stream().filter(x -> x.uid == u.id).findFirst().orElse(null);
            int join = mine == null ? 0 : mine.id == g.head_order_id ? 2 : 1;
            Map<String, Object> info = m("cid", c.id, "kb_pic", gd.kb_pic, "title", gd.title, "sale_price", f2(gd.sale_price),
                    "collage_price", f2(c.collage_price), "collage_num_people", c.collage_num_people, "fj_list", c.fj_list,
                    "collage_type", c.collage_type, "head_commission", f2(c.head_commission), "mx_status", new int[]{2, 1, 3, 4}[g.status],
                    "is_join", join, "is_own", join == 2 ? 1 : 0, "is_head", join == 2 ? 1 : 0, "pay_status", mine == null ? 0 : mine.pay_status,
                    "sy_num", Math.max(0, c.collage_num_people - paid.size()), "end_time", g.end / 1000, "collage_number", g.number,
                    "uid", head.id, "name", head.nickName, "collage_rule", c.collage_rule, "share_content", c.share_content,
                    "collage_share_img", c.collage_share_img);
            List<Map<String, Object>> list = paid.stream().map(x -> m("avatarUrl", d.user(x.uid).avatarUrl, "is_head", x.id == g.head_order_id ? 1 : 0))
                    .collect(Collectors.toList());
            return new Env(1, "success", m()).with("info", info).with("list", list);
        });

        // ---- 优惠券 ----
        s.on("GET", "coupon", r -> page(new ArrayList<>(d.coupons.values()), r.i("page_index")).stream().map(t -> m("id", t.id, "name", t.name,
                "money", f2(t.money), "condition", f2(t.condition), "ms", t.ms, "end_time", t.end_time, "is_end", a.ended(t) ? 1 : 0,
                "isget", a.held(r.user, t.id) != null ? 1 : 0)).collect(Collectors.toList()));
        s.on("GET", "user_coupon_list", r -> {
            User u = r.login();
            int type = r.i("c_type");
            List<UserCoupon> l = where(d.ucs, uc -> uc.uid == u.id && (type == 1 ? uc.status == 1 : uc.status == 0 && !d.expired(d.coupons.get(uc.cid))));
            // 列表不分页加载更多：第0页给全部
            return r.i("limit") > 0 ? new ArrayList<>() : reversed(l).stream().map(a::coupon).collect(Collectors.toList());
        });
        s.on("GET", "coupon_detail", r -> {
            CouponT t = need(d.coupons.get(r.i("id")), "优惠券不存在");
            UserCoupon uc = a.held(r.user, t.id);
            int status = uc != null ? (uc.status == 1 ? 3 : 4) : a.ended(t) ? 1 : 2;
            return m("coupon_info", m("id", t.id, "name", t.name, "money", f2(t.money), "condition", f2(t.condition), "ms", t.ms, "rule", t.rule,
                    "end_time", t.end_time, "status", status), "list", cards(where(a.live(), g -> d.appliesTo(t, g.id)), false));
        });
        s.on("GET", "receive_coupon", r -> {
            User u = r.login();
            CouponT t = need(d.coupons.get(r.i("id")), "优惠券不存在");
            check(a.held(u, t.id) == null, "您已领取过");
            check(!a.ended(t), "优惠券已领完");
            UserCoupon uc = new UserCoupon();
            uc.id = d.next();
            uc.uid = u.id;
            uc.cid = t.id;
            d.ucs.add(uc);
            t.received++;
            d.msg(u.id, "coupon", 3, t.id, t.name);
            return new Env(1, "领取成功", null);
        });
        s.on("GET", "order_coupon", r -> {
            User u = r.login();
            Collage c = d.collages.get(r.i("id"));
            return d.usable(u, ids(c != null ? c.goods_id : r.i("id"))).stream().map(a::coupon).collect(Collectors.toList());
        });
        s.on("GET", "cart/coupon", r -> {
            User u = r.login();
            return d.usable(u, a.cart(u, true, true).stream().map(c -> c.goods_id).collect(Collectors.toList())).stream().map(a::coupon).collect(Collectors.toList());
        });

        // ---- 地址 ----
        s.on("POST", "add_address", r -> {
            User u = r.login();
            check(r.has("name"), "请填写收货人");
            check(r.has("phone") && r.s("phone").matches("\\d{11}"), "请填写正确的手机号");
            check(r.has("province") && r.has("city") && r.has("district"), "请选择所在地区");
            check(r.has("address"), "请填写详细地址");
            Addr ad;
            if (r.i("id") != 0) ad = d.addr(u, r.i("id"));
            else {
                ad = new Addr();
                ad.id = d.next();
                ad.uid = u.id;
                ad.status = d.addrs.stream().anyMatch(x -> x.uid == u.id) ? 0 : 1;
                d.addrs.add(ad);
            }
            ad.name = r.s("name");
            ad.phone = r.s("phone");
            ad.province = r.s("province");
            ad.city = r.s("city");
            ad.district = r.s("district");
            ad.address = r.s("address");
            return ad.id;
        });
        s.on("DELETE", "del_address", r -> {
            d.addrs.remove(d.addr(r.login(), r.i("id")));
            return null;
        });
        s.on("PUT", "set_mr_address", r -> {
            User u = r.login();
            Addr ad = d.addr(u, r.i("id"));
            for (Addr x : d.addrs) if (x.uid == u.id) x.status = x == ad ? 1 : 0;
            return null;
        });
        s.on("GET", "address_list", r -> {
            User u = r.login();
            List<Addr> l = where(d.addrs, x -> x.uid == u.id);
            l.sort(Comparator.comparingInt(x -> -x.status));
            return l;
        });

        // ---- 用户 ----
        s.on("PUT", "sms", r -> {
            d.sendSms(r.s("phone"));
            return new Env(1, "验证码已发送", new ArrayList<>());
        });
        s.on("POST", "user/login", r -> {
            check(r.has("phone") && r.s("phone").matches("1\\d{10}"), "请输入正确的手机号");
            d.useSms(r.s("phone"), r.s("code"));
            User u = d.userByPhone(r.s("phone"), true);
            return new Env(1, "登录成功", a.userInfo(u, d.issueToken(u)));
        });
        s.on("POST", "user/third_login", r -> {
            String type = r.s("type"), openId = r.s("open_id");
            check("wx".equals(type) || "qq".equals(type), "不支持的登录方式");
            check(r.has("open_id"), "授权信息有误");
            User u = d.users.stream().filter(x -> openId.equals(x.third.get(type))).findFirst().orElse(null);
            if (u == null) {
                u = new User();
                u.id = d.next();
                u.nickName = ("wx".equals(type) ? "微信用户" : "QQ用户") + u.id;
                u.third.put(type, openId);
                d.users.add(u);
            }
            return new Env(1, "登录成功", a.userInfo(u, d.issueToken(u)));
        });
        s.on("POST", "bindUserPhone", r -> {
            User u = r.login();
            String phone = r.s("cellphone");
            check(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号");
            User other = d.userByPhone(phone, false);
            check(other == null || other == u, "该手机号已绑定其他账号");
            d.useSms(phone, r.s("code"));
            u.cellphone = phone;
            return new Env(1, "绑定成功", null);
        });
        s.on("POST", "bindThird", r -> {
            User u = r.login();
            String type = r.s("type"), openId = r.s("open_id");
            check("wx".equals(type) || "qq".equals(type), "不支持的绑定方式");
            check(r.has("open_id"), "授权信息有误");
            check(u.cellphone != null, "请先绑定手机号");
            check(d.users.stream().noneMatch(x -> x != u && openId.equals(x.third.get(type))), "该账号已绑定其他用户");
            u.third.put(type, openId);
            return new Env(1, "绑定成功", null);
        });
        s.on("POST", "unbindThird", r -> {
            User u = r.login();
            check(u.cellphone != null, "请先绑定手机号");
            check(u.third.remove(r.s("type")) != null, "未绑定该账号");
            return new Env(1, "解绑成功", null);
        });
        s.on("GET", "user_center_index", r -> a.userInfo(r.login(), null));
        s.on("GET", "userInfo", r -> {
            User u = r.login();
            return m("id", u.id, "nickName", u.nickName, "avatarUrl", u.avatarUrl, "cellphone", u.cellphone == null ? "" : u.cellphone,
                    "bind", m("qq", u.third.containsKey("qq") ? 1 : 0, "wx", u.third.containsKey("wx") ? 1 : 0));
        });
        s.on("PUT", "editUserName", r -> {
            User u = r.login();
            String n = r.s("nickName");
            check(n != null && !n.isEmpty() && n.length() <= 20, "昵称为1到20个字");
            u.nickName = n;
            return new Env(1, "修改成功", null);
        });
        s.on("PUT", "editUserHead", r -> {
            User u = r.login();
            check(r.has("avatarUrl"), "头像地址有误");
            u.avatarUrl = r.s("avatarUrl");
            return new Env(1, "修改成功", null);
        });
        s.on("GET", "verUserPhone", r -> {
            User u = r.login();
            String phone = r.s("phone");
            if (r.i("type") == 0) {
                check(phone != null && phone.equals(u.cellphone), "手机号与当前绑定不一致");
                d.useSms(phone, r.s("code"));
                u.oldVerified = true;
            } else {
                check(u.oldVerified, "请先验证原手机号");
                check(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号");
                check(d.userByPhone(phone, false) == null, "该手机号已被注册");
                d.useSms(phone, r.s("code"));
                u.newVerified = phone;
            }
            return new Env(1, "验证成功", null);
        });
        s.on("PUT", "editUserPhone", r -> {
            User u = r.login();
            String phone = r.s("phone");
            check(u.oldVerified && phone != null && phone.equals(u.newVerified), "请先验证手机号");
            check(d.userByPhone(phone, false) == null, "该手机号已被注册");
            u.cellphone = phone;
            u.oldVerified = false;
            u.newVerified = null;
            return new Env(1, "修改成功", null);
        });

        // ---- 收藏、点赞、消息、秒杀提醒 ----
        s.on("GET", "article_detail", r -> a.articleState(need(d.articles.get(r.i("id")), "文章不存在"), r.user));
        s.on("PUT", "article_dz", r -> {
            User u = r.login();
            Article ar = need(d.articles.get(r.i("id")), "文章不存在");
            boolean on = toggle(d.articleZan, u.id, ar.id, -1);
            ar.zan_num += on ? 1 : -1;
            return a.toggled(on, "点赞成功", "取消点赞成功", a.articleState(ar, u));
        });
        s.on("PUT", "article_sc", r -> {
            User u = r.login();
            Article ar = need(d.articles.get(r.i("id")), "文章不存在");
            boolean on = toggle(d.articleSc, u.id, ar.id, -1);
            ar.collect_num += on ? 1 : -1;
            return a.toggled(on, "收藏成功", "取消收藏成功", a.articleState(ar, u));
        });
        s.on("GET", "article_collect_list", r -> {
            User u = r.login();
            return page(where(d.articleSc, x -> x[0] == u.id), r.i("limit")).stream().map(x -> {
                Article ar = d.articles.get(x[1]);
                return m("aid", ar.id, "pic", ar.pic, "title", ar.title);
            }).collect(Collectors.toList());
        });
        s.on("POST", "goods/sc", r -> {
            User u = r.login();
            need(d.goods.get(r.i("gid")), "商品不存在");
            return a.toggled(toggle(d.goodsSc, u.id, r.i("gid"), r.i("is_seckill")), "收藏成功", "取消收藏成功", null);
        });
        s.on("GET", "goods_collect_list", r -> {
            User u = r.login();
            return page(where(d.goodsSc, x -> x[0] == u.id), r.i("limit")).stream().map(x -> {
                Goods g = d.goods.get(x[1]);
                return m("gid", g.id, "is_seckill", x[2], "fkfs", g.fkfs, "kb_pic", g.kb_pic, "title", g.title,
                        "price", f2(g.fkfs == 2 ? g.dj_price : g.sale_price), "price2", f2(g.fkfs == 2 ? g.sale_price : g.market_price));
            }).collect(Collectors.toList());
        });
        s.on("GET", "message/lists", r -> {
            User u = r.login();
            List<Msg> l = reversed(where(d.msgs, x -> x.uid == u.id));
            return m("unread", where(l, x -> x.status == 0).size(), "data", page(l, r.i("limit")));
        });
        s.on("POST", "message/read", r -> {
            User u = r.login();
            need(d.msgs.stream().filter(x -> x.id == r.i("message_id") && x.uid == u.id).findFirst().orElse(null), "消息不存在").status = 1;
            return null;
        });
        s.on("POST", "message/read_multi", r -> {
            User u = r.login();
            for (Msg x : d.msgs) if (x.uid == u.id) x.status = 1;
            return null;
        });
        s.on("PUT", "seckill/remind", r -> {
            User u = r.login();
            Seckill k = need(d.seckills.get(r.i("id")), "秒杀活动不存在");
            check(k.start > System.currentTimeMillis(), "秒杀已开始");
            if (find(d.reminds, u.id, k.id, -1) == null) d.reminds.add(new int[]{u.id, k.id, 0});
            return new Env(1, "提醒成功", null);
        });

        // ---- 购物车 ----
        s.on("POST", "cart/join", r -> {
            User u = r.login();
            Goods g = d.onSale(r.i("goods_id"));
            Sku k = d.sku(g, r.i("item_id"));
            int n = r.i("goods_num");
            check(n >= 1, "购买数量有误");
            Cart c = d.carts.stream().filter(x -> x.uid == u.id && x.goods_id == g.id && x.item_id == k.item_id).findFirst().orElse(null);
            check((c == null ? 0 : c.goods_num) + n <= k.stock, "库存不足");
            if (c == null) {
                c = new Cart();
                c.id = d.next();
                c.uid = u.id;
                c.goods_id = g.id;
                c.item_id = k.item_id;
                d.carts.add(0, c);
            }
            c.goods_num += n;
            return new Env(1, "加入购物车成功", null);
        });
        s.on("GET", "cart/list", r -> {
            User u = r.login();
            return a.shopCart(u, page(a.cart(u, true, false), r.i("page_index")), a.cart(u, true, true));
        });
        s.on("GET", "cart/sx", r -> {
            User u = r.login();
            return a.shopCart(u, a.cart(u, false, false), new ArrayList<>());
        });
        s.on("GET", "cart/order", r -> {
            User u = r.login();
            List<Cart> l = a.cart(u, true, true);
            check(!l.isEmpty(), "请选择商品");
            return a.shopCart(u, l, l);
        });
        s.on("GET", "cart/cart_num", r -> a.cart(r.login(), true, false).stream().mapToInt(c -> c.goods_num).sum());
        s.on("DELETE", "cart/del", r -> {
            User u = r.login();
            List<Integer> ids = r.ints("cart_ids[]");
            d.carts.removeIf(c -> c.uid == u.id && ids.contains(c.id));
            return new Env(1, "删除成功", null);
        });
        s.on("DELETE", "cart/del_sx", r -> {
            User u = r.login();
            d.carts.removeAll(a.cart(u, false, false));
            return new Env(1, "清除成功", null);
        });
        s.on("PUT", "cart/num", r -> {
            User u = r.login();
            Cart c = need(d.carts.stream().filter(x -> x.id == r.i("cart_id") && x.uid == u.id).findFirst().orElse(null), "购物车商品不存在");
            check(a.valid(c), "商品已失效");
            int n = r.i("goods_num");
            check(n >= 1, "数量不能小于1");
            check(n <= d.sku(d.goods.get(c.goods_id), c.item_id).stock, "库存不足");
            c.goods_num = n;
            return null;
        });
        s.on("PUT", "cart/selected", r -> {
            User u = r.login();
            List<Integer> ids = r.ints("cart_id[]");
            for (Cart c : d.carts) if (c.uid == u.id && ids.contains(c.id)) c.selected = r.i("selected") == 1 ? 1 : 0;
            return null;
        });
        s.on("GET", "cart/shipping_price", r -> {
            d.addr(r.login(), r.i("id"));
            return m("price", d.freight(r.i("is_free_shipping") == 1, r.d("goods_price")));
        });

        // ---- 下单 ----
        s.on("POST", "normal_order_create", r -> {
            User u = r.login();
            Collage c = d.collages.get(r.i("gid")); // 拼团页"单独购买"传的是拼团id
            Goods g = d.onSale(c != null ? c.goods_id : r.i("gid"));
            Sku k = d.sku(g, r.i("item_id"));
            boolean dep = g.fkfs == 2;
            Order o = d.place(u, r.i("address_id"), Arrays.asList(d.line(g, k, r.i("buy_num"), dep ? g.dj_price : k.price, dep)),
                    r.i("coupon_id"), r.i("is_the_gold") == 1, r.s("user_note"), 0, 0);
            return a.created(o, false);
        });
        s.on("POST", "cart/submit", r -> {
            User u = r.login();
            List<Cart> sel = a.cart(u, true, true);
            check(!sel.isEmpty(), "请选择商品");
            List<Line> lines = new ArrayList<>();
            for (Cart c : sel) {
                Goods g = d.goods.get(c.goods_id);
                Sku k = d.sku(g, c.item_id);
                lines.add(d.line(g, k, c.goods_num, g.fkfs == 2 ? g.dj_price : k.price, g.fkfs == 2));
            }
            Order o = d.place(u, r.i("address_id"), lines, r.i("coupon_id"), r.i("is_the_gold") == 1, r.s("user_note"), 0, 0);
            d.carts.removeAll(sel);
            return a.created(o, true);
        });
        s.on("POST", "seckill/confirm", r -> {
            User u = r.login();
            Seckill k = need(d.seckills.get(r.i("sid")), "秒杀活动不存在");
            long now = System.currentTimeMillis();
            check(k.start <= now && now <= k.end, "不在秒杀时间内");
            Goods g = d.onSale(k.goods_id);
            int n = r.i("buy_num");
            check(k.num >= n, "已秒完");
            check(k.type != 1 || d.isNew(u), "新人专享");
            List<Order> mine = where(d.orders, o -> o.uid == u.id && o.kind == 1 && o.ref == k.id && o.order_status != 5);
            check(mine.stream().noneMatch(o -> o.pay_status == 0), "您有未处理订单");
            check(mine.stream().mapToInt(o -> o.goods.get(0).goods_num).sum() + n <= k.xg_num, "每人限购" + k.xg_num + "件");
            Order o = d.place(u, r.i("address_id"), Arrays.asList(d.line(g, d.sku(g, r.i("item_id")), n, k.seckill_price, false)),
                    0, r.i("is_the_gold") == 1, r.s("user_note"), 1, k.id);
            k.num -= n;
            return a.created(o, false);
        });
        s.on("POST", "collage/order", r -> {
            User u = r.login();
            Collage c = need(d.collages.get(r.i("id")), "拼团活动不存在");
            Goods g = d.onSale(c.goods_id);
            Sku k = d.sku(g, r.i("item_id"));
            int n = r.i("buy_num");
            check(n <= c.number_limit, "每单限购" + c.number_limit + "件");
            check(c.collage_type != 1 || d.isNew(u), "新人专享");
            Group gp;
            if (!r.has("collage_number")) {
                check(where(d.groups.values(), x -> x.collage_id == c.id && x.head_uid == u.id && x.status != 3).size() < c.number_restrictions, "已达到开团次数");
                check(c.collage_places >= 1, "开团名额已满");
                gp = null;
            } else {
                gp = need(d.group(r.s("collage_number")), "该团不存在");
                check(gp.collage_id == c.id && gp.status == 0 && gp.end > System.currentTimeMillis(), "该团已结束");
                List<Order> mem = d.members(gp, false);
                check(mem.stream().noneMatch(o -> o.uid == u.id), "您已参与该团");
                check(mem.size() < c.collage_num_people, "该团已满员");
            }
            Order o = d.place(u, r.i("address_id"), Arrays.asList(d.line(g, k, n, c.collage_price, false)), 0, r.i("is_the_gold") == 1, r.s("user_note"), 2, c.id);
            if (gp == null) {
                gp = new Group();
                gp.id = d.next();
                gp.collage_id = c.id;
                gp.head_uid = u.id;
                gp.head_order_id = o.id;
                gp.number = "T" + gp.id;
                gp.end = System.currentTimeMillis() + c.group_hours * 3600000L;
                d.groups.put(gp.id, gp);
                c.collage_places--;
            }
            o.group = gp.id;
            return a.created(o, false);
        });

        // ---- 订单 ----
        s.on("GET", "pay/index", r -> {
            User u = r.login();
            Order o = d.order(u, r.i("order_id"));
            check(d.payable(o), "订单当前无法支付");
            if (r.has("is_the_gold") || r.has("coupon_id")) {
                // 尾款：先撤销上次选的抵用金和优惠券，再按这次的算
                check(o.pay_status == 1, "订单当前无法支付尾款");
                u.the_gold = r2(u.the_gold + o.two_the_gold_price);
                for (UserCoupon uc : d.ucs) if (uc.id == o.two_coupon_id) { uc.status = 0; uc.order_id = 0; }
                o.two_the_gold_price = o.two_coupon_price = o.two_coupon_id = 0;
                if (r.i("coupon_id") != 0) {
                    UserCoupon uc = d.usable(u, o.goods.stream().map(x -> x.goods_id).collect(Collectors.toList())).stream()
                            .filter(x -> x.id == r.i("coupon_id")).findFirst().orElse(null);
                    check(uc != null && d.coupons.get(uc.cid).condition <= o.wk_order_amount, "优惠券不可用");
                    uc.status = 1;
                    uc.order_id = o.id;
                    o.two_coupon_id = uc.id;
                    o.two_coupon_price = d.coupons.get(uc.cid).money;
                }
                if (r.i("is_the_gold") == 1) {
                    o.two_the_gold_price = r2(Math.max(0, Math.min(u.the_gold, o.wk_order_amount - o.two_coupon_price)));
                    u.the_gold = r2(u.the_gold - o.two_the_gold_price);
                }
            }
            double due = d.due(o);
            if (due == 0) {
                d.paid(o);
                throw new Fail(2, "支付成功");
            }
            // The Alipay order string and the WeChat fields carry fixed ids and the literal "stub"
            // as their sign. A real backend signs these for the provider, and the Alipay and
            // WeChat Pay SDKs would refuse unsigned ones.
            if ("ali_pay".equals(r.s("pay_code")))
                return "app_id=shop-stub&method=alipay.trade.app.pay&out_trade_no=" + o.order_sn + "&total_amount=" + f2(due) + "&sign=stub";
            return m("appid", "wx-shop-stub", "partnerid", "shop-stub", "prepayid", "wx" + o.order_sn, "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub",
                    "out_trade_no", o.order_sn, "total_fee", f2(due));
        });
        s.on("GET", "get_order_info", r -> {
            Order o = d.order(r.login(), r.i("order_id"));
            Group gp = o.kind == 2 ? d.groups.get(o.group) : null;
            return m("order_id", o.id, "order_sn", o.order_sn, "order_amount", f2(d.due(o)), "order_prom_type", o.kind,
                    "head_order_id", gp == null ? "" : String.valueOf(gp.head_order_id), "pay_status", o.pay_status, "order_status", o.order_status,
                    "the_gold", f2(o.pay_status == 2 ? o.the_gold : r2((o.pay_price + d.due(o) + (o.pay_status == 0 ? o.wk_order_amount : 0)) * sd.gold_rate)));
        });
        s.on("GET", "order_list", r -> {
            User u = r.login();
            int t = r.i("order_type");
            return page(reversed(where(d.ordersOf(u), o -> t == 0 || o.order_status == t)), r.i("limit")).stream().map(a::orderMap).collect(Collectors.toList());
        });
        s.on("GET", "order_detail", r -> a.orderMap(d.order(r.login(), r.i("order_id"))));
        s.on("PUT", "order/close_order", r -> {
            Order o = d.order(r.login(), r.i("order_id"));
            check(o.order_status == 1 && o.pay_status == 0, "订单当前无法取消");
            d.close(o);
            return new Env(1, "订单已取消", null);
        });
        s.on("GET", "collage/close_collage_order", r -> {
            Order o = d.order(r.login(), r.i("order_id"));
            check(o.kind == 2 && o.order_status == 1 && o.pay_status == 0, "订单当前无法取消");
            d.close(o);
            return new Env(1, "订单已取消", null);
        });
        s.on("PUT", "order/confirm_order", r -> {
            User u = r.login();
            Order o = d.order(u, r.i("order_id"));
            check(o.order_status == 3, "订单当前无法确认收货");
            o.order_status = 4;
            o.confirm_time = now();
            u.the_gold = r2(u.the_gold + o.the_gold);
            return new Env(1, "确认收货成功", null);
        });
        s.on("DELETE", "order/del_order", r -> {
            Order o = d.order(r.login(), r.i("order_id"));
            check(o.order_status == 4 || o.order_status == 5 || o.order_status == 8, "该订单不能删除");
            o.deleted = true;
            return new Env(1, "删除成功", null);
        });
        s.on("GET", "order/deliver_info", r -> {
            Order o = d.order(r.login(), r.i("order_id"));
            check(!o.events.isEmpty(), "暂无物流信息");
            return m("shipping_name", o.shipping_name, "invoice_no", o.invoice_no, "list", o.events);
        });
    }
}
