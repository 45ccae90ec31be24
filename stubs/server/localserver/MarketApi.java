// Local replacement of the app's HTTP backend and IM server, for tests and the start command.
// MarketApi: goods, categories, home and search, shops, orders (paid from the balance; the seller is
// paid on confirmed receipt), delivery, refunds, addresses and collections.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static localserver.LocalServer.no;
import static localserver.Store.map;

/**
 * Keeps goods, orders, addresses and collections in in-memory maps, seeds goods from the Store's
 * seed JSON, and registers every endpoint in its constructor. An order starts unpaid ("wzf") and
 * is handed to Store.newTrade with paid as its callback, which takes one unit of stock and sets
 * "dfh". Delivery then sets "dsh", and the buyer's receipt sets "jycg" and credits the seller. A
 * pending refund ("newCreate") blocks delivery and receipt until the seller refuses it or agrees,
 * which refunds the buyer, restocks the goods and sets "jygb". The payment, delivery, receipt and
 * refund steps send IM notices.
 */
final class MarketApi {

    private final LocalServer srv;
    private final Store st;
    private final Map<Long, Goods> goods = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> addresses = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> collections = new LinkedHashMap<>();

    static final class Goods {
        long id, userId;
        String goodsName, content = "", status = "up", deliveryType = "express", createTime;
        String firstCategoryId, firstCategoryName, secondCategoryId, secondCategoryName;
        String provinceId, provinceName, cityId, cityName, areaId, areaName;
        BigDecimal price, originalPrice, logisticsPrice = BigDecimal.ZERO.setScale(2);
        int num = 1, hotNum;
        boolean isNew, isQuery, deleted;
        List<String> imgs = new ArrayList<>();
    }

    static final class Order {
        long id, goodsId, buyerId, sellerId;
        String orderNo, status = "wzf", refundStatus, refundType, refundReason, refundExplain, createTime, payTime;
        String companyCode, logisticsNo, deliveryTime, receiptTime;
        BigDecimal price, logisticsPrice, realPayPrice;
        Map<String, Object> address, goodsSnapshot;
        boolean buyerDeleted, sellerDeleted;
        final List<Map<String, Object>> refundMessages = new ArrayList<>();
    }

    MarketApi(LocalServer srv) {
        this.srv = srv;
        this.st = srv.store;
        // the seed goods are all on sale in one place
        Map<String, Object> place = srv.account.area("440000", "440300", "440304");
        for (JsonElement e : st.seed.getAsJsonArray("goods")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = new Goods();
            g.id = st.nextId();
            g.userId = o.get("userId").getAsLong();
            g.goodsName = o.get("goodsName").getAsString();
            g.price = new BigDecimal(o.get("price").getAsString());
            g.firstCategoryId = o.get("firstCategoryId").getAsString();
            g.secondCategoryId = o.get("secondCategoryId").getAsString();
            g.firstCategoryName = categoryName(g.firstCategoryId);
            g.secondCategoryName = categoryName(g.secondCategoryId);
            g.provinceName = (String) place.get("provinceName");
            g.cityName = (String) place.get("cityName");
            g.areaName = (String) place.get("areaName");
            g.createTime = Store.now();
            goods.put(g.id, g);
        }
        srv.open("/app/goods/goodsCategoryList", r -> st.seed.get("categories"));
        srv.open("/app/goods/getHomeData", r -> {
            List<Object> menu = new ArrayList<>();
            JsonArray categories = st.seed.getAsJsonArray("categories");
            for (JsonElement e : categories) {
                if (menu.size() == 4 && categories.size() > 4) {
                    // the home menu has five cards: past four categories the fifth opens all of them
                    menu.add(map("name", "更多", "imgUrl", "", "jumpType", "goodsCategoryList", "jumpUrl", "goodsCategoryList",
                            "pageUrl", "", "param", map()));
                    break;
                }
                JsonObject c = e.getAsJsonObject();
                menu.add(map("name", c.get("name").getAsString(), "imgUrl", c.get("logo").getAsString(), "jumpType", "goodsList",
                        "jumpUrl", "goodsList?firstCategoryId=" + c.get("id").getAsString(), "pageUrl", "",
                        "param", map("firstCategoryId", c.get("id").getAsString())));
            }
            return map("headAdList", new ArrayList<>(), "menuList", menu);
        });
        srv.open("/app/goods/homePage", r -> {
            Map<String, Object> p = Store.page(search(r), r.i(1, "current", "position", "pageIndex"), r.i(10, "size"));
            p.put("headAdList", new ArrayList<>());
            return p;
        });
        srv.open("/app/goods/goodsPage", r -> Store.page(search(r), r.i(1, "current", "pageIndex"), r.i(10, "size")));
        srv.open("/app/goods/detail/{id}", r -> detail(r.user, goods(r.l("id"))));
        srv.on("/app/goods/save", r -> {
            Goods g = new Goods();
            g.id = st.nextId();
            g.userId = r.user.id;
            g.createTime = Store.now();
            fill(g, r);
            goods.put(g.id, g);
            return row(g);
        });
        srv.on("/app/goods/update", r -> {
            Goods g = mine(r.user, r.l("id", "goodsId"));
            fill(g, r);
            return row(g);
        });
        srv.on("/app/goods/myPage", r -> {
            String status = r.s("goodsStatus", "status");
            String title = r.s0("title", "goodsName");
            List<Object> rows = new ArrayList<>();
            for (Goods g : goods.values()) {
                if (g.userId == r.user.id && !g.deleted && (status == null || status.equals(g.status)) && g.goodsName.contains(title)) {
                    rows.add(0, row(g));
                }
            }
            return Store.page(rows, r.i(1, "current"), r.i(10, "size"));
        });
        srv.on("/app/goods/updatePrice", r -> {
            Goods g = mine(r.user, r.l("goodsId", "id"));
            g.price = price(r.money("price"));
            return "修改成功";
        });
        srv.on("/app/goods/upDown", r -> {
            Goods g = mine(r.user, r.l("goodsId", "id"));
            String status = r.need("status", "goodsStatus");
            if (!"up".equals(status) && !"down".equals(status)) throw no("状态错误");
            if ("up".equals(status) && g.num <= 0) throw no("库存不足，请先修改库存");
            g.status = status;
            return "up".equals(status) ? "已上架" : "已下架";
        });
        srv.on("/app/goods/delete/{id}", r -> {
            Goods g = mine(r.user, r.l("id"));
            for (Order o : orders.values()) {
                if (o.goodsId == g.id && ("dfh".equals(o.status) || "dsh".equals(o.status))) throw no("该商品有进行中的订单，不能删除");
            }
            g.deleted = true;
            g.status = "down";
            return "删除成功";
        });
        srv.open("/app/goods/storeDetail/{userId}", r -> {
            Store.User u = st.user(r.l("userId"));
            int sold = 0;
            for (Order o : orders.values()) if (o.sellerId == u.id && "jycg".equals(o.status)) sold++;
            return map("userVo", map("id", u.id, "nickName", u.nickName, "headImg", u.headImg, "sex", u.sex, "createTime", u.createTime,
                    "account", u.account, "createType", "DAILY", "lastLoginTime", u.lastLoginTime, "isSetPayPwd", u.payPwd != null,
                    "isUpdateAccount", u.isUpdateAccount, "isRealNameAuth", u.realNameAuth, "userType", "general"),
                    "isFriend", r.user != null && r.user.isFriend(u.id), "sellNum", sold, "releaseNum", onSale(u));
        });
        srv.on("/app/goods/createOrder", r -> {
            Goods g = goods(r.l("goodsId", "id"));
            if (g.userId == r.user.id) throw no("不能购买自己的商品");
            if (!"up".equals(g.status) || g.num <= 0) throw no("商品已下架或已售罄");
            Map<String, Object> addr = null;
            String addressId = r.s("userAddressId", "addressId");
            if (addressId != null) addr = address(r.user, LocalServer.id(addressId));
            if (addr == null && !"noDelivery".equals(g.deliveryType)) throw no("请选择收货地址");
            Order o = new Order();
            o.id = st.nextId();
            o.goodsId = g.id;
            o.buyerId = r.user.id;
            o.sellerId = g.userId;
            o.price = g.price;
            o.logisticsPrice = g.logisticsPrice;
            o.realPayPrice = Store.money(g.price.add(g.logisticsPrice));
            o.address = addr == null ? null : new LinkedHashMap<>(addr);
            o.goodsSnapshot = map("id", st.nextId(), "goodsId", g.id, "goodsName", g.goodsName, "goodsPrice", g.price,
                    "firstImg", g.imgs.isEmpty() ? "" : g.imgs.get(0), "orderId", o.id, "isNew", g.isNew);
            o.createTime = Store.now();
            o.orderNo = st.newTrade(r.user, o.realPayPrice, "buy", "购买" + g.goodsName, () -> paid(o)).tradeNo;
            orders.put(o.id, o);
            return o.orderNo;
        });
        srv.on("/app/trade/order/page", r -> {
            boolean sell = isSell(r);
            String status = r.s("orderStatus");
            List<Object> rows = new ArrayList<>();
            for (Order o : orders.values()) {
                boolean mine = sell ? o.sellerId == r.user.id && !o.sellerDeleted : o.buyerId == r.user.id && !o.buyerDeleted;
                if (mine && (status == null || status.equals(o.status))) rows.add(0, orderRow(o));
            }
            return Store.page(rows, r.i(1, "current", "pageIndex"), r.i(10, "size"));
        });
        srv.on("/app/trade/order/detail/{orderNo}", r -> {
            Order o = order(r.user, r.need("orderNo"));
            return map("orderVo", orderRow(o), "orderAddress", o.address, "goodsId", o.goodsId);
        });
        srv.on("/app/trade/order/delete/{orderId}", r -> {
            Order o = order(r.user, r.need("orderId"));
            if (!"jycg".equals(o.status) && !"jygb".equals(o.status) && !"ddgb".equals(o.status) && !"wzf".equals(o.status)) {
                throw no("进行中的订单不能删除");
            }
            if ("wzf".equals(o.status)) o.status = "ddgb";
            if (o.buyerId == r.user.id) o.buyerDeleted = true;
            else o.sellerDeleted = true;
            return "删除成功";
        });
        srv.on("/app/trade/order/delivery", r -> deliver(r, null, null));
        srv.on("/app/trade/order/deliveryLogistics", r -> deliver(r, r.need("companyCode"), r.need("logisticsNo")));
        srv.on("/app/trade/order/confirmReceipt", r -> {
            Order o = order(r.user, r.need("orderNo", "orderId"));
            if (o.buyerId != r.user.id) throw no("只有买家可以确认收货");
            if (!"dsh".equals(o.status) && !"dfh".equals(o.status)) throw no("当前订单状态不能确认收货");
            if ("newCreate".equals(o.refundStatus)) throw no("退款处理中，不能确认收货");
            o.status = "jycg";
            o.receiptTime = Store.now();
            st.move(st.user(o.sellerId), o.realPayPrice, "sell", "出售商品", o.orderNo);
            notice(o.sellerId, 8, o, "买家已确认收货", "货款：¥" + o.realPayPrice.toPlainString() + "，已到账");
            return "已确认收货";
        });
        srv.on("/app/trade/orderRefund/applyRefund", r -> refund(r, "refund", r.s0("reason", "content"), null));
        srv.on("/app/trade/orderRefund/applyService", r -> refund(r, r.s0("type").isEmpty() ? "service" : r.s("type"),
                r.s0("content"), r.s("images")));
        srv.on("/app/trade/orderRefund/sellerCheckRefund", r -> audit(r, true, ""));
        srv.on("/app/trade/orderRefund/auditRefund", r -> audit(r, r.b("isAudit"), r.s0("msg")));
        srv.on("/app/trade/orderRefund/detail/{orderNo}", r -> {
            Order o = order(r.user, r.need("orderNo"));
            return map("id", o.id, "orderVo", orderRow(o), "refundExplain", o.refundExplain, "applyType", o.refundType,
                    "status", o.refundStatus, "isBuyerId", o.buyerId == r.user.id, "refundType", o.refundType,
                    "reason", o.refundReason, "refundPrice", o.realPayPrice.toPlainString(), "refundMessageList", o.refundMessages);
        });
        srv.on("/app/user/userAddress/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : addresses.values()) if (a.get("userId").equals(r.user.id)) out.add(a);
            return out;
        });
        srv.on("/app/user/userAddress/get/{id}", r -> {
            Map<String, Object> a = address(r.user, r.l("id"));
            if (a == null) throw no("地址不存在");
            return a;
        });
        srv.on("/app/user/userAddress/save", r -> saveAddress(r, new LinkedHashMap<>()));
        srv.on("/app/user/userAddress/update", r -> {
            Map<String, Object> a = address(r.user, r.l("id"));
            if (a == null) throw no("地址不存在");
            return saveAddress(r, a);
        });
        srv.on("/app/user/userAddress/delete/{id}", r -> {
            if (address(r.user, r.l("id")) == null) throw no("地址不存在");
            addresses.remove(r.l("id"));
            return "删除成功";
        });
        srv.on("/app/user/collection/save", r -> {
            int type = r.i(0, "type");
            String target = r.s0("targerId");
            Map<String, Object> c = map("id", st.nextId(), "userId", r.user.id, "type", type, "targerId", target,
                    "name", "", "context", r.s0("context"), "sourceType", r.s("sourceType"), "sourceId", r.s("sourceId"),
                    "createTime", Store.now());
            if (type == 0) {
                Goods g = goods(LocalServer.id(target));
                if (collection(r.user, g.id) != null) throw no("已收藏");
                c.put("name", g.goodsName);
                c.put("goodsId", g.id);
                c.put("goodsPrice", g.price);
                c.put("firstImg", g.imgs.isEmpty() ? "" : g.imgs.get(0));
                // the collection list reads a goods entry's context as the goods' JSON
                if (c.get("context").toString().isEmpty()) c.put("context", new com.google.gson.Gson().toJson(row(g)));
            } else {
                Store.User from = r.has("sourceId") ? st.users.get(LocalServer.id(r.s("sourceId").replaceAll("\\D", "0"))) : null;
                c.put("name", from == null ? r.user.nickName : from.nickName);
            }
            collections.put((Long) c.get("id"), c);
            return "收藏成功";
        });
        srv.on("/app/user/collection/cancel", r -> {
            Map<String, Object> c = collection(r.user, r.l("id", "goodsId"));
            if (c == null) throw no("未收藏该商品");
            collections.remove((Long) c.get("id"));
            return "已取消收藏";
        });
        srv.on("/app/user/collection/delete", r -> {
            for (String id : r.list("ids", "id", "idList")) {
                Map<String, Object> c = collections.get(LocalServer.id(id));
                if (c != null && c.get("userId").equals(r.user.id)) collections.remove(LocalServer.id(id));
            }
            return "删除成功";
        });
        srv.on("/app/user/collection/page", r -> {
            String name = r.s0("name", "keyword");
            String type = r.s("type");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : collections.values()) {
                if (!c.get("userId").equals(r.user.id) || (type != null && !type.equals(String.valueOf(c.get("type"))))) continue;
                if (c.get("name").toString().contains(name) || c.get("context").toString().contains(name)) rows.add(0, c);
            }
            return Store.page(rows, r.i(1, "current", "pageIndex"), r.i(10, "size"));
        });
    }

    int onSale(Store.User u) {
        int n = 0;
        for (Goods g : goods.values()) if (g.userId == u.id && !g.deleted && "up".equals(g.status)) n++;
        return n;
    }

    /** buyNum, collNum, releaseNum, sellerNum for the user's info. */
    Map<String, Object> counts(Store.User u) {
        int buy = 0, sell = 0, coll = 0;
        for (Order o : orders.values()) {
            if (o.buyerId == u.id && !o.buyerDeleted) buy++;
            if (o.sellerId == u.id && !o.sellerDeleted && !"wzf".equals(o.status)) sell++;
        }
        for (Map<String, Object> c : collections.values()) if (c.get("userId").equals(u.id)) coll++;
        return map("buyNum", String.valueOf(buy), "collNum", String.valueOf(coll), "releaseNum", String.valueOf(onSale(u)),
                "sellerNum", String.valueOf(sell));
    }

    private static boolean isSell(LocalServer.Req r) {
        String t = r.s0("type", "orderType", "userType", "queryType").toLowerCase();
        return t.contains("sell") || t.contains("sale") || t.equals("1");
    }

    private static BigDecimal price(BigDecimal p) {
        if (p.signum() <= 0) throw no("价格必须大于0");
        return p;
    }

    private Goods goods(long id) {
        Goods g = goods.get(id);
        if (g == null || g.deleted) throw no("商品不存在或已删除");
        return g;
    }

    private Goods mine(Store.User u, long id) {
        Goods g = goods(id);
        if (g.userId != u.id) throw no("只能操作自己的商品");
        return g;
    }

    private void fill(Goods g, LocalServer.Req r) {
        if (r.has("goodsName") || g.goodsName == null) g.goodsName = r.need("goodsName");
        if (r.has("content")) g.content = r.s("content");
        List<String> imgs = r.list("goodsImgList", "goodsImgs", "imgs");
        if (!imgs.isEmpty()) g.imgs = imgs;
        if (g.imgs.isEmpty()) throw no("请上传商品图片");
        if (r.has("goodsPrice") || g.price == null) g.price = price(r.money("goodsPrice", "price"));
        if (r.has("originalPrice")) g.originalPrice = r.money("originalPrice");
        if (r.has("goodsNum")) g.num = r.i(1, "goodsNum");
        if (r.has("isNew")) g.isNew = r.b("isNew");
        if (r.has("isQuery")) g.isQuery = r.b("isQuery");
        if (r.has("deliveryType")) g.deliveryType = r.s("deliveryType");
        if (r.has("logisticsPrice")) g.logisticsPrice = r.money("logisticsPrice");
        if (r.has("firstCategoryId")) {
            g.firstCategoryId = r.s("firstCategoryId");
            g.secondCategoryId = r.s("secondCategoryId");
            g.firstCategoryName = categoryName(g.firstCategoryId);
            g.secondCategoryName = categoryName(g.secondCategoryId);
        }
        if (r.has("areaId") || r.has("cityId")) {
            Map<String, Object> a = srv.account.area(r.s("provinceId"), r.s("cityId"), r.s("areaId"));
            if (a != null) {
                g.provinceId = (String) a.get("provinceId");
                g.provinceName = (String) a.get("provinceName");
                g.cityId = (String) a.get("cityId");
                g.cityName = (String) a.get("cityName");
                g.areaId = (String) a.get("areaId");
                g.areaName = (String) a.get("areaName");
            }
        }
        if (g.firstCategoryId == null) throw no("请选择商品分类");
        if (g.num <= 0) throw no("库存必须大于0");
    }

    private String categoryName(String id) {
        if (id == null) return null;
        for (JsonElement e : st.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(id)) return c.get("name").getAsString();
            for (JsonElement s : c.getAsJsonArray("subList")) {
                if (s.getAsJsonObject().get("id").getAsString().equals(id)) return s.getAsJsonObject().get("name").getAsString();
            }
        }
        throw no("分类不存在");
    }

    /** GoodsEntity row. */
    private Map<String, Object> row(Goods g) {
        return map("id", g.id, "userId", g.userId, "goodsName", g.goodsName, "goodsPrice", g.price.toPlainString(),
                "originalPrice", g.originalPrice == null ? "" : g.originalPrice.toPlainString(),
                "firstImg", g.imgs.isEmpty() ? "" : g.imgs.get(0), "goodsNum", g.num, "goodsStatus", g.status, "isNew", g.isNew,
                "deliveryType", g.deliveryType, "logisticsPrice", g.logisticsPrice.toPlainString(), "hotNum", g.hotNum,
                "provinceName", g.provinceName, "cityName", g.cityName, "areaName", g.areaName, "createTime", g.createTime);
    }

    /** GoodsDetailsEntity and GoodsReleaseInfo fields together. */
    private Map<String, Object> detail(Store.User me, Goods g) {
        g.hotNum++;
        Store.User seller = st.user(g.userId);
        boolean hasDefault = false;
        if (me != null) {
            for (Map<String, Object> a : addresses.values()) hasDefault |= a.get("userId").equals(me.id) && Boolean.TRUE.equals(a.get("isDefault"));
        }
        Map<String, Object> v = row(g);
        v.putAll(map("content", g.content, "goodsImgList", g.imgs, "isQuery", g.isQuery,
                "firstCategoryId", g.firstCategoryId, "firstCategoryName", g.firstCategoryName,
                "secondCategoryId", g.secondCategoryId, "secondCategoryName", g.secondCategoryName,
                "provinceId", g.provinceId, "cityId", g.cityId, "areaId", g.areaId,
                "isCollection", me != null && collection(me, g.id) != null, "isFriend", me != null && me.isFriend(seller.id),
                "isMySelf", me != null && me.id == seller.id, "isAddDefaultAddress", hasDefault,
                "sellUser", map("id", seller.id, "nickName", seller.nickName, "headImg", seller.headImg)));
        return v;
    }

    private List<Object> search(LocalServer.Req r) {
        String title = r.s0("title", "keyword", "goodsName");
        String first = r.s("firstCategoryId");
        String second = r.s("secondCategoryId", "classifyId");
        BigDecimal min = r.has("minPrice") ? r.money("minPrice") : null;
        BigDecimal max = r.has("maxPrice") ? r.money("maxPrice") : null;
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (g.deleted || !"up".equals(g.status) || !g.goodsName.contains(title)) continue;
            if (first != null && !first.equals(g.firstCategoryId)) continue;
            if (second != null && !second.equals(g.secondCategoryId) && !second.equals(g.firstCategoryId)) continue;
            if ((min != null && g.price.compareTo(min) < 0) || (max != null && g.price.compareTo(max) > 0)) continue;
            list.add(g);
        }
        String sort = r.s0("desc", "asc", "sort");
        Comparator<Goods> by = sort.contains("price") ? Comparator.comparing(g -> g.price)
                : sort.contains("hot") ? Comparator.comparingInt(g -> g.hotNum) : Comparator.comparingLong(g -> g.id);
        list.sort(r.has("asc") ? by : by.reversed());
        List<Object> rows = new ArrayList<>();
        for (Goods g : list) rows.add(row(g));
        return rows;
    }

    // ---- orders ----

    private void paid(Order o) {
        Goods g = goods.get(o.goodsId);
        if (g.num <= 0) throw no("商品已售罄");
        g.num--;
        if (g.num == 0) g.status = "down";
        o.status = "dfh";
        o.payTime = Store.now();
        notice(o.sellerId, 7, o, "你的商品已售出，请及时发货", "实付款：¥" + o.realPayPrice.toPlainString());
    }

    /** A system notice about an order to the buyer (nt 4-6) or the seller (nt 7-12). */
    private void notice(long userId, int nt, Order o, String title, String line) {
        srv.im.systemNotice(userId, nt, o.orderNo, title, "商品：" + goods.get(o.goodsId).goodsName, line, "订单编号：" + o.orderNo);
    }

    private Order order(Store.User u, String idOrNo) {
        for (Order o : orders.values()) {
            if ((o.orderNo.equals(idOrNo) || String.valueOf(o.id).equals(idOrNo)) && (o.buyerId == u.id || o.sellerId == u.id)) return o;
        }
        throw no("订单不存在");
    }

    private Map<String, Object> orderRow(Order o) {
        Store.User b = st.user(o.buyerId);
        Store.User s = st.user(o.sellerId);
        Goods g = goods.get(o.goodsId);
        return map("id", o.id, "orderNo", o.orderNo, "orderStatus", o.status, "buyerId", b.id, "buyerNickName", b.nickName,
                "buyerHeadImg", b.headImg, "buyerAccount", b.account, "sellerId", s.id, "sellerNickName", s.nickName,
                "sellerHeadImg", s.headImg, "sellerAccount", s.account, "createTime", o.createTime, "payTime", o.payTime,
                "payType", o.payTime == null ? "" : "balance", "isPay", o.payTime != null, "realPayPrice", o.realPayPrice.toPlainString(),
                "logisticsPrice", o.logisticsPrice.toPlainString(), "deliveryType", g.deliveryType, "refundStatus", o.refundStatus,
                "refundApplyType", o.refundType, "refundPrice", o.realPayPrice.toPlainString(), "refundMsg", o.refundReason,
                "companyCode", o.companyCode, "logisticsNo", o.logisticsNo, "orderGoods", o.goodsSnapshot);
    }

    private Object deliver(LocalServer.Req r, String company, String number) {
        Order o = order(r.user, r.need("orderId", "orderNo"));
        if (o.sellerId != r.user.id) throw no("只有卖家可以发货");
        if (!"dfh".equals(o.status)) throw no("当前订单状态不能发货");
        if ("newCreate".equals(o.refundStatus)) throw no("买家申请了退款，请先处理退款");
        o.status = "dsh";
        o.companyCode = company;
        o.logisticsNo = number;
        o.deliveryTime = Store.now();
        notice(o.buyerId, 4, o, "卖家已发货", company == null ? "无需物流" : "物流单号：" + number);
        return "发货成功";
    }

    private Object refund(LocalServer.Req r, String type, String reason, String images) {
        Order o = order(r.user, r.need("orderNo", "orderId"));
        if (o.buyerId != r.user.id) throw no("只有买家可以申请退款");
        if (o.payTime == null || "jygb".equals(o.status) || "ddgb".equals(o.status)) throw no("当前订单不能申请退款");
        if ("newCreate".equals(o.refundStatus)) throw no("已申请退款，请等待卖家处理");
        if ("success".equals(o.refundStatus)) throw no("该订单已退款");
        o.refundStatus = "newCreate";
        o.refundType = type;
        o.refundReason = reason;
        o.refundExplain = reason;
        o.refundMessages.add(message(r.user, "newCreate", reason, images, 1));
        notice(o.sellerId, 9, o, "买家申请退款，请及时处理", "退款原因：" + reason);
        return "已申请退款";
    }

    private Object audit(LocalServer.Req r, boolean agree, String msg) {
        Order o = order(r.user, r.need("orderNo", "orderId"));
        if (o.sellerId != r.user.id) throw no("只有卖家可以处理退款");
        if (!"newCreate".equals(o.refundStatus)) throw no("没有待处理的退款申请");
        if (agree) {
            if ("jycg".equals(o.status)) st.move(r.user, o.realPayPrice.negate(), "sellRefund", "退款给买家", o.orderNo);
            o.refundStatus = "success";
            o.status = "jygb";
            st.move(st.user(o.buyerId), o.realPayPrice, "buyRefund", "订单退款", o.orderNo);
            Goods g = goods.get(o.goodsId);
            if (g != null && !g.deleted) g.num++;
        } else {
            o.refundStatus = "refuse";
        }
        o.refundMessages.add(message(r.user, o.refundStatus, msg, null, 2));
        notice(o.buyerId, agree ? 5 : 6, o, agree ? "卖家已同意退款" : "卖家拒绝了退款申请",
                agree ? "退款：¥" + o.realPayPrice.toPlainString() + "，已退回余额" : "拒绝原因：" + msg);
        return agree ? "已同意退款" : "已拒绝退款";
    }

    private Map<String, Object> message(Store.User u, String status, String text, String images, int userType) {
        return map("id", st.nextId(), "refundStatus", status, "refundExplain", text, "reason", text, "images", images,
                "userId", u.id, "nickName", u.nickName, "headImg", u.headImg, "userType", userType, "isSysProcess", false,
                "createTime", Store.now());
    }

    // ---- addresses and collections ----

    private Map<String, Object> address(Store.User u, long id) {
        Map<String, Object> a = addresses.get(id);
        return a != null && a.get("userId").equals(u.id) ? a : null;
    }

    private Object saveAddress(LocalServer.Req r, Map<String, Object> a) {
        Map<String, Object> area = srv.account.area(r.s("provinceId"), r.s("cityId"), r.s("areaId", "districtId", "streetId"));
        if (area == null) throw no("请选择所在地区");
        String mobile = r.need("mobile", "phone");
        if (!mobile.matches("1\\d{10}")) throw no("请输入正确的手机号");
        boolean first = true;
        for (Map<String, Object> x : addresses.values()) first &= !x.get("userId").equals(r.user.id) || x == a;
        boolean isDefault = r.b("isDefault") || first;
        if (isDefault) {
            for (Map<String, Object> x : addresses.values()) if (x.get("userId").equals(r.user.id)) x.put("isDefault", false);
        }
        if (!a.containsKey("id")) a.put("id", st.nextId());
        a.put("userId", r.user.id);
        a.put("name", r.need("name"));
        a.put("mobile", mobile);
        a.put("address", r.need("address"));
        a.put("isDefault", isDefault);
        a.putAll(area);
        addresses.put((Long) a.get("id"), a);
        return "保存成功";
    }

    private Map<String, Object> collection(Store.User u, long goodsId) {
        for (Map<String, Object> c : collections.values()) {
            if (c.get("userId").equals(u.id) && Integer.valueOf(0).equals(c.get("type")) && String.valueOf(goodsId).equals(c.get("targerId"))) return c;
        }
        return null;
    }
}
