// Local replacement of the app's HTTP backend and IM server, for tests and the start command.
// WalletApi: wallet opening, balances, pay password, bank cards, statements, recharge and
// withdrawal, paying orders from the balance, red packets (split, grab, details, statistics) and
// transfers (accept, return). Third-party payment channels are not connected: their orders stay
// unpaid.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static localserver.LocalServer.no;
import static localserver.Store.map;

final class WalletApi {

    static final String UNPAID = "该支付方式未接入，订单未支付，请使用余额支付";

    private final LocalServer srv;
    private final Store st;
    private final ImRelay im;
    private final Map<Long, Red> reds = new LinkedHashMap<>();
    private final Map<Long, Transfer> transfers = new LinkedHashMap<>();
    private final Map<Long, Card> cards = new LinkedHashMap<>();

    static final class Red {
        long id, owner, targetId;
        String tradeNo, targetType, redType, orderName, createTime, status = "QHB";
        BigDecimal total;
        int num;
        boolean paid;
        long paidAt, emptiedAt;
        final List<BigDecimal> shares = new ArrayList<>();
        final List<Long> only = new ArrayList<>();
        final List<Map<String, Object>> grabs = new ArrayList<>();
    }

    static final class Transfer {
        long id, from, to;
        String tradeNo, remark, createTime, receiveTime, refundTime, status = "wzf";
        BigDecimal price;
    }

    static final class Card {
        long id, userId;
        String bankName, bankMark, bankNo, mobile, bankLogo, name;
    }

    WalletApi(LocalServer srv) {
        this.srv = srv;
        this.st = srv.store;
        this.im = srv.im;
        for (JsonElement e : st.seed.getAsJsonArray("bankCards")) {
            Card c = LocalServer.GSON.fromJson(e, Card.class);
            c.id = st.nextId();
            c.bankLogo = "";
            cards.put(c.id, c);
        }
        srv.onBanned("/app/user/getBalance", r -> map("balance", r.user.balance, "isPayWallet", r.user.walletOpen,
                "isBindCard", !cards(r.user).isEmpty(), "realName", r.user.realName, "idCard", r.user.idCard,
                "isSetPayPwd", r.user.payPwd != null, "isRealNameAuth", r.user.realNameAuth));
        srv.on("/app/user/sendOpenWalletSms", r -> {
            st.sendSms(r.need("phone", "mobile"));
            return "发送成功";
        });
        srv.on("/app/user/openWallet", r -> {
            if (r.user.walletOpen) throw no("钱包已开通");
            String mobile = r.need("phone", "mobile");
            st.checkSms(mobile, r.need("code"));
            String name = r.need("name", "realName");
            String idCard = r.need("idCard", "idNo");
            if (!idCard.matches("\\d{17}[\\dXx]")) throw no("身份证号格式错误");
            if (r.user.realNameAuth && !name.equals(r.user.realName)) throw no("姓名与实名信息不一致");
            r.user.realName = name;
            r.user.idCard = idCard;
            r.user.realNameAuth = true;
            r.user.walletOpen = true;
            return "开通成功";
        });
        srv.on("/app/user/sendTradePwdSms", r -> {
            String mobile = r.s("mobile", "phone");
            if (mobile != null && !mobile.equals(r.user.mobile)) throw no("请输入本账号绑定的手机号");
            st.sendSms(r.user.mobile);
            return "发送成功";
        });
        srv.on("/app/user/setPayPwd", r -> {
            st.checkSms(r.user.mobile, r.need("code", "smsCode"));
            r.user.payPwd = payPwd(r.need("payPwd"));
            return "设置成功";
        });
        srv.on("/app/user/reSetPayPwd", r -> {
            st.checkSms(r.user.mobile, r.need("smsCode", "code"));
            r.user.payPwd = payPwd(r.need("payPwd"));
            return "重置成功";
        });
        srv.on("/app/user/updatePayPwd", r -> {
            st.checkPayPwd(r.user, r.s("oldPwd", "oldPayPwd"));
            r.user.payPwd = payPwd(r.need("newPwd", "newPayPwd", "payPwd"));
            return "修改成功";
        });
        srv.on("/app/user/checkTradePwd", r -> {
            st.checkPayPwd(r.user, r.s("payPwd"));
            return "true";
        });
        srv.on("/app/user/bankCard/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Card c : cards(r.user)) list.add(cardView(c));
            return map("list", list);
        });
        srv.on("/app/user/bankCard/delete/{id}", r -> {
            Card c = cards.get(r.l("id"));
            if (c == null || c.userId != r.user.id) throw no("银行卡不存在");
            if (r.has("payPwd")) st.checkPayPwd(r.user, r.s("payPwd"));
            cards.remove(c.id);
            return "删除成功";
        });
        srv.on("/app/user/bankCard/sendMsgNew", r -> {
            st.sendSms(r.need("phone", "mobile"));
            return "发送成功";
        });
        srv.on("/app/user/bankCard/saveNew", this::bindCard);
        srv.on("/app/user/bankCard/noRealNameSaveNew", this::bindCard);
        srv.on("/app/user/userRecord/getTypeList", r -> st.seed.get("recordTypes"));
        srv.on("/app/user/userRecord/page", r -> {
            String type = r.s("tradeType");
            List<Object> rows = new ArrayList<>();
            for (Store.Record rec : st.records) {
                if (rec.userId != r.user.id || (type != null && !type.equals(rec.tradeType))) continue;
                rows.add(0, map("id", rec.id, "tradeType", rec.tradeType, "tradeTypeName", recordName(rec.tradeType),
                        "title", rec.title, "price", rec.price, "balance", rec.balance, "orderNo", rec.orderNo,
                        "createTime", rec.createTime, "isIncome", rec.price.signum() > 0));
            }
            return Store.page(rows, r.i(1, "current"), r.i(10, "size"));
        });
        // the ban screen offers cashing out the balance: the cash-out screen's calls stay open to a banned account
        srv.onBanned("/app/trade/pay/payListNew", r -> {
            List<Object> list = new ArrayList<>();
            for (Card c : cards(r.user)) list.add(cardView(c));
            return map("balance", r.user.balance, "bankList", list, "aliPayH5", true, "sdYPay", false, "sdkPay", true,
                    "bankPay", false);
        });
        srv.on("/app/trade/pay/dealPay", r -> {
            Store.Trade t = st.trade(r.need("tradeNo", "orderNo"), r.user);
            if (t.paid) throw no("订单已支付");
            if ("recharge".equals(t.tradeType)) throw no("充值不能使用余额支付");
            if (!r.user.walletOpen) throw no("请先开通钱包");
            st.checkPayPwd(r.user, r.s("payPwd"));
            st.move(r.user, t.amount.negate(), t.tradeType, t.title, t.tradeNo);
            t.paid = true;
            t.payTime = Store.now();
            if (t.onPaid != null) t.onPaid.run();
            // The membership page's presenter reads this result as a String; every other payment
            // flow reads an OrderEntity.
            return "grade".equals(t.tradeType) ? t.tradeNo : st.tradeView(t);
        });
        for (String path : new String[]{"/app/trade/pay/quickPay", "/app/trade/pay/createBankCardOrder",
                "/app/trade/pay/dealBankCardPay", "/app/trade/pay/dealBankCardPayNew", "/app/trade/pay/dealBankCardPaySms",
                "/app/trade/pay/sendSmsAgain", "/app/trade/pay/dealAliPay",
                "/app/trade/pay/dealSdYPay", "/app/trade/orderReturn/mockPayAct"}) {
            srv.on(path, r -> {
                st.trade(r.need("tradeNo", "orderNo"), r.user);
                throw no(UNPAID);
            });
        }
        // The H5 cashier and the cashier SDK are handed their order as usual; both are billing
        // stand-ins that never take the money, so the order stays unpaid (getOrder says so).
        srv.on("/app/trade/pay/aliPayH5", r -> {
            Store.Trade t = st.trade(r.need("tradeNo", "orderNo"), r.user);
            if (t.paid) throw no("订单已支付");
            return "<html><body><p>订单号：" + t.tradeNo + "，金额：" + t.amount + "元</p><p>" + UNPAID + "</p></body></html>";
        });
        srv.on("/app/trade/pay/dealSdkPay", r -> {
            Store.Trade t = st.trade(r.need("tradeNo", "orderNo"), r.user);
            if (t.paid) throw no("订单已支付");
            return map("tradeNo", t.tradeNo, "amount", t.amount, "subject", t.title);
        });
        srv.on("/app/user/checkSdAccount", r -> "false");
        srv.on("/app/trade/order/getOrder", r -> st.tradeView(st.trade(r.need("orderId", "orderNo", "tradeNo"), r.user)));
        srv.on("/app/trade/cash/getRecharge", r -> st.seed.get("recharge"));
        srv.on("/app/trade/cash/saveRecharge", r -> {
            BigDecimal price = r.money("price", "amount");
            JsonObject s = st.seed.getAsJsonObject("recharge");
            if (price.compareTo(s.get("rechargeMinPrice").getAsBigDecimal()) < 0
                    || price.compareTo(s.get("rechargeMaxPrice").getAsBigDecimal()) > 0) throw no("充值金额超出范围");
            Store.User u = r.user;
            Store.Trade[] t = new Store.Trade[1];
            t[0] = st.newTrade(u, price, "recharge", "充值", () -> {
                st.move(u, t[0].amount, "rechargeIn", "充值到账", t[0].tradeNo);
                im.systemNotice(u.id, 1, t[0].tradeNo, "充值到账", "充值金额：¥" + t[0].amount);
            });
            return t[0].tradeNo;
        });
        srv.onBanned("/app/trade/cash/getTxSetting", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("withdraw").entrySet()) m.put(e.getKey(), e.getValue());
            m.put("balance", r.user.balance);
            List<Object> list = new ArrayList<>();
            for (Card c : cards(r.user)) list.add(cardView(c));
            m.put("bankList", list);
            return m;
        });
        srv.onBanned("/app/trade/cash/saveWithdraw", r -> {
            BigDecimal money = r.money("money", "price", "amount");
            JsonObject s = st.seed.getAsJsonObject("withdraw");
            if (money.compareTo(s.get("txMinPrice").getAsBigDecimal()) < 0
                    || money.compareTo(s.get("txMaxPrice").getAsBigDecimal()) > 0) throw no("提现金额超出范围");
            Card c = cards.get(r.l("bankId", "bankCardId", "id"));
            if (c == null || c.userId != r.user.id) throw no("请选择银行卡");
            st.checkPayPwd(r.user, r.s("password", "payPwd"));
            st.move(r.user, money.negate(), "withdraw", "提现到" + c.bankName + "(" + tail(c.bankNo) + ")", null);
            im.systemNotice(r.user.id, 2, "", "提现申请已提交", "提现金额：¥" + Store.money(money), "到账银行卡：" + c.bankName + "(" + tail(c.bankNo) + ")");
            return "提现申请已提交";
        });
        srv.on("/app/trade/user-grade-order/createGradeOrder", r -> {
            String grade = r.need("gradeType");
            BigDecimal price = r.money("price");
            Store.User u = r.user;
            Store.Trade t = st.newTrade(u, price, "grade", "开通会员", () -> u.grade = grade);
            return map("id", st.nextId(), "userId", u.id, "grade", grade, "type", r.s("type"), "orderNo", t.tradeNo,
                    "tradeNo", t.tradeNo, "price", t.amount, "createTime", t.createTime, "isPay", false);
        });
        // ---- red packets ----
        srv.on("/app/trade/redOrder/getRedSetting", r -> st.seed.get("redSetting"));
        srv.on("/app/trade/redOrder/save", this::createRed);
        srv.on("/app/trade/redOrder/redDetial", r -> redView(r.user, red(r.user, r)));
        srv.on("/app/trade/redOrder/grabRedEnvelope", r -> {
            Red red = red(r.user, r);
            grab(r.user, red, true);
            return redView(r.user, red);
        });
        srv.on("/app/trade/redOrder/grabAllRedEnvelope", r -> {
            BigDecimal sum = BigDecimal.ZERO;
            int n = 0;
            for (String id : r.list("redIds", "redId")) {
                Red red = reds.get(LocalServer.id(id));
                if (red == null || !canGrab(r.user, red)) continue;
                BigDecimal got = grab(r.user, red, false);
                if (got != null) {
                    sum = sum.add(got);
                    n++;
                }
            }
            return map("grabPrice", Store.money(sum), "sumNum", n, "sumPrice", Store.money(sum));
        });
        srv.on("/app/trade/redOrder/getMayReceive", r -> {
            long gid = r.l("groupId");
            List<Object> rows = new ArrayList<>();
            for (Red red : reds.values()) {
                if (red.paid && "group".equals(red.targetType) && red.targetId == gid && canGrab(r.user, red)) {
                    Store.User o = st.user(red.owner);
                    rows.add(0, map("id", red.id, "userId", o.id, "createTime", red.createTime, "nickName", o.nickName,
                            "headImg", o.headImg, "payType", "balance", "orderName", red.orderName, "redTotalPrice", red.total));
                }
            }
            return Store.page(rows, r.i(1, "pageNum", "current"), r.i(10, "pageSize", "size"));
        });
        srv.on("/app/trade/redOrder/userRedCount", r -> {
            boolean send = "send".equals(r.s("userRedType"));
            int n = 0;
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> row : redRows(r.user, send, r.s("month"))) {
                n++;
                sum = sum.add((BigDecimal) row.get(send ? "redTotalPrice" : "gainPrice"));
            }
            return map("id", r.user.id, "nickName", r.user.nickName, "headImg", r.user.headImg, "redNum", n, "redTotalPrice", Store.money(sum));
        });
        srv.on("/app/trade/redOrder/userReds", r -> Store.page(redRows(r.user, "send".equals(r.s("userRedType")), r.s("month")),
                r.i(1, "pageNum", "current"), r.i(10, "pageSize", "size")));
        srv.on("/app/trade/redOrder/revokeRed", r -> {
            String key = r.need("orderNo", "orderId", "redId", "id");
            Red red = null;
            for (Red x : reds.values()) if (x.tradeNo.equals(key) || String.valueOf(x.id).equals(key)) red = x;
            if (red == null || red.owner != r.user.id) throw no("红包不存在");
            if (!red.paid) {
                reds.remove(red.id);
                st.trades.remove(red.tradeNo);
                return "已撤销";
            }
            if (!"QHB".equals(red.status)) throw no("红包已领完或已结束");
            BigDecimal rest = BigDecimal.ZERO;
            for (BigDecimal s : red.shares) rest = rest.add(s);
            red.shares.clear();
            red.status = "YJS";
            st.move(r.user, rest, "redRefund", "红包退回", red.tradeNo);
            im.systemNotice(r.user.id, 3, red.tradeNo, "红包退回", "退回金额：¥" + Store.money(rest));
            return "已退回" + Store.money(rest) + "元";
        });
        // ---- transfers ----
        srv.on("/app/trade/transfer-order/getTransferSetting", r -> st.seed.get("transferSetting"));
        srv.on("/app/trade/transfer-order/create", r -> {
            Store.User to = st.user(r.l("transferUserId"));
            if (to.id == r.user.id) throw no("不能给自己转账");
            if (!r.user.isFriend(to.id) || !to.isFriend(r.user.id)) throw no("对方不是你的好友");
            BigDecimal price = r.money("price");
            JsonObject s = st.seed.getAsJsonObject("transferSetting");
            if (price.compareTo(s.get("transferMinPrice").getAsBigDecimal()) < 0
                    || price.compareTo(s.get("transferMaxPrice").getAsBigDecimal()) > 0) throw no("转账金额超出范围");
            Transfer t = new Transfer();
            t.id = st.nextId();
            t.from = r.user.id;
            t.to = to.id;
            t.price = price;
            t.remark = r.s0("remark", "content");
            t.createTime = Store.now();
            t.tradeNo = st.newTrade(r.user, price, "transfer", "转账给" + to.nickName, () -> paidTransfer(t)).tradeNo;
            transfers.put(t.id, t);
            return transferView(t);
        });
        srv.on("/app/trade/transfer-order/transferDetail", r -> transferView(transfer(r.user, r.l("transferId", "id"))));
        srv.on("/app/trade/transfer-order/confirmTransfer", r -> {
            Transfer t = pendingTransfer(r.user, r.l("transferId", "id"));
            t.status = "receivables";
            t.receiveTime = Store.now();
            st.move(r.user, t.price, "transferIn", "收到转账", t.tradeNo);
            transferNotice(t, 7, "已收款");
            return transferView(t);
        });
        srv.on("/app/trade/transfer-order/giveBackTransfer", r -> {
            Transfer t = pendingTransfer(r.user, r.l("transferId", "id"));
            refundTransfer(t, "已退还");
            return transferView(t);
        });
        srv.on("/app/trade/transfer-order/revokeTransfer", r -> {
            String key = r.need("orderNo", "orderId", "transferId", "id");
            Transfer t = null;
            for (Transfer x : transfers.values()) if (x.tradeNo.equals(key) || String.valueOf(x.id).equals(key)) t = x;
            if (t == null || t.from != r.user.id) throw no("转账不存在");
            if ("wzf".equals(t.status)) {
                transfers.remove(t.id);
                st.trades.remove(t.tradeNo);
                return "已撤销";
            }
            if (!"receivable".equals(t.status)) throw no("该转账已处理");
            refundTransfer(t, "已撤回");
            return transferView(t);
        });
    }

    private static String payPwd(String p) {
        if (!p.matches("\\d{6}")) throw no("支付密码须为6位数字");
        return p;
    }

    private static String tail(String no) {
        return no.length() <= 4 ? no : no.substring(no.length() - 4);
    }

    private String recordName(String type) {
        for (JsonElement e : st.seed.getAsJsonArray("recordTypes")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) return e.getAsJsonObject().get("name").getAsString();
        }
        return type;
    }

    // ---- bank cards ----

    private List<Card> cards(Store.User u) {
        List<Card> out = new ArrayList<>();
        for (Card c : cards.values()) if (c.userId == u.id) out.add(c);
        return out;
    }

    private static Map<String, Object> cardView(Card c) {
        return map("id", c.id, "bankLogo", c.bankLogo, "bankName", c.bankName, "bankMark", c.bankMark, "bankNo", c.bankNo,
                "mobile", c.mobile, "xsBindNo", String.valueOf(c.id), "name", c.name);
    }

    private Object bindCard(LocalServer.Req r) {
        if (!r.user.walletOpen) throw no("请先开通钱包");
        String mobile = r.need("phone", "mobile");
        st.checkSms(mobile, r.need("code"));
        String no = r.need("bankCard", "bankNo").replace(" ", "");
        if (!no.matches("\\d{12,19}")) throw no("银行卡号格式错误");
        for (Card c : cards(r.user)) if (c.bankNo.equals(no)) throw no("该银行卡已绑定");
        Card c = new Card();
        c.id = st.nextId();
        c.userId = r.user.id;
        c.bankNo = no;
        c.mobile = mobile;
        c.bankMark = r.s0("bankMark");
        c.bankName = r.s0("bankName");
        c.name = r.user.realName;
        c.bankLogo = "";
        for (JsonElement e : st.seed.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("bankMark").getAsString().equals(c.bankMark)) {
                c.bankLogo = b.get("bankLogo").getAsString();
                if (c.bankName.isEmpty()) c.bankName = b.get("bankName").getAsString();
            }
        }
        cards.put(c.id, c);
        return "绑定成功";
    }

    // ---- red packets ----

    private Object createRed(LocalServer.Req r) {
        Store.User u = r.user;
        if (!u.walletOpen) throw no("请先开通钱包");
        JsonObject s = st.seed.getAsJsonObject("redSetting");
        Red red = new Red();
        red.id = st.nextId();
        red.owner = u.id;
        red.targetType = r.need("targetType");
        red.targetId = r.l("targetId");
        red.redType = r.s0("redType").isEmpty() ? "fixed" : r.s("redType");
        red.orderName = r.s0("orderName").isEmpty() ? "恭喜发财，大吉大利" : r.s("orderName");
        red.num = r.i(1, "redNum");
        red.total = r.money("redTotalPrice");
        red.createTime = Store.now();
        if ("group".equals(red.targetType)) {
            Store.Group g = st.group(red.targetId);
            st.member(g, u.id);
            if (g.notRed.contains(u.id)) throw no("你已被禁止在本群发红包");
            String by = r.s0("targetById");
            if (!by.isEmpty() && !"0".equals(by)) {
                for (String id : by.split(",")) red.only.add(st.member(g, LocalServer.id(id.trim())).userId);
                red.num = red.only.size();
            }
        } else if ("personal".equals(red.targetType)) {
            Store.User to = st.user(red.targetId);
            if (!u.isFriend(to.id) || !to.isFriend(u.id)) throw no("对方不是你的好友");
            red.num = 1;
        } else {
            throw no("红包类型错误");
        }
        if (red.num < 1 || red.num > s.get("maxRedNum").getAsInt()) throw no("红包个数超出范围");
        if ("fixed".equals(red.redType) && r.has("redPrice") && red.only.isEmpty()) {
            BigDecimal each = r.money("redPrice");
            if (each.multiply(BigDecimal.valueOf(red.num)).compareTo(red.total) != 0) throw no("红包金额与个数不符");
        }
        BigDecimal min = s.get("minRedPrice").getAsBigDecimal();
        if (red.total.compareTo(min.multiply(BigDecimal.valueOf(red.num))) < 0) throw no("单个红包金额不能少于" + min + "元");
        if (red.total.compareTo(s.get("maxRedPrice").getAsBigDecimal()) > 0) throw no("红包总金额超出上限");
        red.shares.addAll(split(red.total, red.num, "random".equals(red.redType), min));
        red.tradeNo = st.newTrade(u, red.total, "red", "发红包", () -> paidRed(red)).tradeNo;
        reds.put(red.id, red);
        return map("id", red.id, "orderNo", red.tradeNo, "redTotalPrice", red.total);
    }

    /** Equal shares (cents spread over the first ones), or random shares of at least min each. */
    static List<BigDecimal> split(BigDecimal total, int num, boolean random, BigDecimal min) {
        long cents = total.movePointRight(2).longValueExact();
        long minCents = Math.max(1, min.movePointRight(2).longValue());
        List<Long> parts = new ArrayList<>();
        if (!random) {
            for (int i = 0; i < num; i++) parts.add(cents / num + (i < cents % num ? 1 : 0));
        } else {
            long left = cents;
            for (int i = num; i > 1; i--) {
                long max = Math.max(minCents, (left - minCents * (i - 1)) * 2 / i);
                long part = minCents + (max > minCents ? (long) (Store.RANDOM.nextDouble() * (max - minCents)) : 0);
                part = Math.min(part, left - minCents * (i - 1));
                parts.add(part);
                left -= part;
            }
            parts.add(left);
            Collections.shuffle(parts, Store.RANDOM);
        }
        List<BigDecimal> out = new ArrayList<>();
        for (long p : parts) out.add(BigDecimal.valueOf(p, 2));
        return out;
    }

    private void paidRed(Red red) {
        red.paid = true;
        red.paidAt = System.currentTimeMillis();
        Store.User u = st.user(red.owner);
        JsonObject rp = new JsonObject();
        rp.addProperty("i", red.id);
        rp.addProperty("f", u.id);
        rp.addProperty("t", red.targetId);
        rp.addProperty("st", Store.now());
        rp.addProperty("c", red.orderName);
        rp.addProperty("m", red.total.toPlainString());
        if ("group".equals(red.targetType)) {
            Store.Group g = st.group(red.targetId);
            rp.addProperty("tt", 1);
            rp.addProperty("fn", st.memberName(g, u));
            rp.addProperty("fh", u.headImg);
            rp.addProperty("gn", g.name);
            rp.addProperty("gh", g.headImg);
            rp.addProperty("ut", g.members.get(u.id).role);
            for (Long id : g.members.keySet()) im.push(id, ImRelay.frame(4, "rp", rp));
        } else {
            rp.addProperty("tt", 0);
            rp.addProperty("fn", u.nickName);
            rp.addProperty("fh", u.headImg);
            im.push(red.targetId, ImRelay.frame(4, "rp", rp));
            im.push(u.id, ImRelay.frame(4, "rp", rp));
        }
    }

    private Red red(Store.User u, LocalServer.Req r) {
        Red red = null;
        String id = r.s("redId", "id");
        if (id != null) red = reds.get(LocalServer.id(id));
        if (red == null && r.has("orderNo")) {
            for (Red x : reds.values()) if (x.tradeNo.equals(r.s("orderNo"))) red = x;
        }
        if (red == null || !red.paid) throw no("红包不存在");
        boolean may = red.owner == u.id || ("personal".equals(red.targetType) ? red.targetId == u.id
                : st.groups.containsKey(red.targetId) && st.groups.get(red.targetId).members.containsKey(u.id));
        if (!may) throw no("无权查看该红包");
        return red;
    }

    private boolean grabbed(Store.User u, Red red) {
        for (Map<String, Object> g : red.grabs) if (((Long) g.get("userId")) == u.id) return true;
        return false;
    }

    private boolean canGrab(Store.User u, Red red) {
        if (!red.paid || !"QHB".equals(red.status) || grabbed(u, red)) return false;
        if ("personal".equals(red.targetType)) return red.targetId == u.id;
        Store.Group g = st.groups.get(red.targetId);
        if (g == null || g.dissolved || !g.members.containsKey(u.id) || g.notRed.contains(u.id)) return false;
        if (g.on("isNotGainRed") && red.owner == u.id) return false;
        return red.only.isEmpty() || red.only.contains(u.id);
    }

    /** Takes the next share for the user; refuses with a reason when strict, else returns null. */
    private BigDecimal grab(Store.User u, Red red, boolean strict) {
        if (grabbed(u, red)) return null;
        if (!canGrab(u, red)) {
            if (!strict || "YQG".equals(red.status) || "YJS".equals(red.status)) return null;
            throw no("personal".equals(red.targetType) ? "该红包只能由对方领取" : !red.only.isEmpty() ? "这是专属红包，你无法领取" : "你不能领取该红包");
        }
        BigDecimal share = red.shares.remove(0);
        red.grabs.add(map("userId", u.id, "nickName", u.nickName, "headImg", u.headImg, "price", share,
                "gainPrice", share, "time", Store.now()));
        st.move(u, share, "redIn", "领取红包", red.tradeNo);
        if (red.shares.isEmpty()) {
            red.status = "YQG";
            red.emptiedAt = System.currentTimeMillis();
        }
        if (u.id != red.owner) {
            Store.User owner = st.user(red.owner);
            JsonObject gn = im.notice("group".equals(red.targetType) ? 1 : 0, 1, u, "领取了你的", String.valueOf(red.id));
            if ("group".equals(red.targetType)) {
                Store.Group g = st.group(red.targetId);
                gn.addProperty("un", st.memberName(g, u));
                im.groupNotice(g, gn, List.of(owner.id));
            } else {
                im.noticeTo(owner.id, owner.id, gn);
            }
        }
        return share;
    }

    /** RedDetailsEntity for the viewer. */
    private Map<String, Object> redView(Store.User me, Red red) {
        Store.User owner = st.user(red.owner);
        BigDecimal gained = BigDecimal.ZERO;
        BigDecimal mine = BigDecimal.ZERO;
        BigDecimal best = BigDecimal.ZERO;
        for (Map<String, Object> g : red.grabs) {
            BigDecimal p = (BigDecimal) g.get("price");
            gained = gained.add(p);
            if (((Long) g.get("userId")) == me.id) mine = p;
            if (p.compareTo(best) > 0) best = p;
        }
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> g : red.grabs) {
            Map<String, Object> row = new LinkedHashMap<>(g);
            row.put("isBest", "YQG".equals(red.status) && red.num > 1 && ((BigDecimal) g.get("price")).compareTo(best) == 0);
            records.add(row);
        }
        return map("id", red.id, "userId", owner.id, "nickName", owner.nickName, "headImg", owner.headImg,
                "orderName", red.orderName, "orderNo", red.tradeNo, "redType", red.redType, "targetType", red.targetType,
                "targetId", red.targetId, "redNum", red.num, "redTotalPrice", red.total, "redStatus", red.status,
                "isGain", grabbed(me, red), "isRedOwner", red.owner == me.id, "isBlack", owner.black.contains(me.id),
                "gainNum", red.grabs.size(), "gainPrice", Store.money(gained), "grabPrice", mine,
                "useTime", red.emptiedAt == 0 ? 0 : (red.emptiedAt - red.paidAt) / 1000, "createTime", red.createTime,
                "records", records);
    }

    private List<Map<String, Object>> redRows(Store.User me, boolean send, String month) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Red red : reds.values()) {
            if (!red.paid || (month != null && !red.createTime.startsWith(month))) continue;
            Store.User owner = st.user(red.owner);
            if (send && red.owner == me.id) {
                BigDecimal gained = BigDecimal.ZERO;
                for (Map<String, Object> g : red.grabs) gained = gained.add((BigDecimal) g.get("price"));
                rows.add(0, map("id", String.valueOf(red.id), "nickName", owner.nickName, "time", red.createTime,
                        "gainPrice", Store.money(gained), "gainNum", red.grabs.size(), "redOwnerId", owner.id,
                        "redNum", red.num, "redTotalPrice", red.total, "redType", red.redType));
            }
            if (!send) {
                for (Map<String, Object> g : red.grabs) {
                    if (((Long) g.get("userId")) != me.id) continue;
                    rows.add(0, map("id", String.valueOf(red.id), "nickName", owner.nickName, "time", g.get("time"),
                            "gainPrice", g.get("price"), "gainNum", 1, "redOwnerId", owner.id, "redNum", red.num,
                            "redTotalPrice", red.total, "redType", red.redType));
                }
            }
        }
        return rows;
    }

    // ---- transfers ----

    private void paidTransfer(Transfer t) {
        t.status = "receivable";
        Store.User u = st.user(t.from);
        JsonObject tm = new JsonObject();
        tm.addProperty("i", t.id);
        tm.addProperty("f", t.from);
        tm.addProperty("t", t.to);
        tm.addProperty("fn", u.nickName);
        tm.addProperty("fh", u.headImg);
        tm.addProperty("st", Store.now());
        tm.addProperty("c", t.remark);
        tm.addProperty("m", t.price.toPlainString());
        im.push(t.to, ImRelay.frame(5, "tm", tm));
        im.push(t.from, ImRelay.frame(5, "tm", tm));
    }

    private Transfer transfer(Store.User u, long id) {
        Transfer t = transfers.get(id);
        if (t == null || "wzf".equals(t.status) || (t.from != u.id && t.to != u.id)) throw no("转账不存在");
        return t;
    }

    private Transfer pendingTransfer(Store.User u, long id) {
        Transfer t = transfer(u, id);
        if (t.to != u.id) throw no("只有收款方可以操作");
        if (!"receivable".equals(t.status)) throw no("该转账已处理");
        return t;
    }

    private void refundTransfer(Transfer t, String text) {
        t.status = "refundAlready";
        t.refundTime = Store.now();
        st.move(st.user(t.from), t.price, "transferRefund", "转账退还", t.tradeNo);
        im.systemNotice(t.from, 13, t.tradeNo, "转账退还", "退还金额：¥" + Store.money(t.price));
        transferNotice(t, 18, text);
    }

    /** nt 7 received / nt 18 returned, to both sides; the receiver is the actor. */
    private void transferNotice(Transfer t, int nt, String text) {
        JsonObject gn = im.notice(0, nt, st.user(t.to), text, String.valueOf(t.id));
        im.noticeTo(t.from, t.from, gn);
        im.noticeTo(t.to, t.from, gn);
    }

    private Map<String, Object> transferView(Transfer t) {
        Store.User a = st.user(t.from);
        Store.User b = st.user(t.to);
        return map("id", t.id, "userId", String.valueOf(t.from), "transferUserId", t.to, "orderNo", t.tradeNo, "price", t.price,
                "createTime", t.createTime, "expireTime", "", "remark", t.remark, "sendNickName", a.nickName,
                "sendHeadImg", a.headImg, "transferNickName", b.nickName, "transferHeadImg", b.headImg,
                "receiveTime", t.receiveTime, "refundTime", t.refundTime, "status", t.status);
    }
}
