package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.Backend.*;

/**
 * Backend stand-in paths of the orders of all products and their payment, and the order store
 * and wallet the areas' save paths use. An order row holds the common fields the order list reads and,
 * under "detail", the product's own fields for the order detail. Status: -1 unpaid, 0 paid and waiting, 1 in progress,
 * 2 finished, 3 cancelled.
 */
final class Orders {

    /** Order detail shapes that are not the plain detail object, by productId. */
    static final Map<Integer, Function<JsonObject, Object>> DETAIL = new HashMap<>();
    /** Status texts per productId where they differ from the common ones. */
    static final Map<Integer, String[]> STATUS_TEXT = new HashMap<>();
    private static final String[] STATUS = {"待支付", "待处理", "进行中", "已完成", "已取消"};

    private Orders() {
    }

    static void register() {
        // the customer's orders, newest first, filtered by the tab's status (k "all": every order)
        route("reQt_orderAll_datas", r -> {
            String bid = r.s("customerId");
            String k = r.s("k");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : where("orders", o -> str(o, "customerId").equals(bid)
                    && (k.isEmpty() || k.equals("all") || str(o, "status").equals(k)))) {
                rows.add(0, listRow(o));
            }
            return page(rows, r.i("start", 1), r.i("length", 10));
        });
        route("reQt_delOrder", r -> {
            JsonObject o = order(r);
            if (!str(o, "canDel").equals("0")) throw new Refused("该订单不能删除");
            table("orders").remove(o);
            return "删除成功";
        });
        // the detail screen of each product reads its own shape
        route("reQt_jpfindBOrderDetail", r -> {
            JsonObject o = order(r);
            Function<JsonObject, Object> shape = DETAIL.get(o.get("productId").getAsInt());
            return shape != null ? shape.apply(o) : detail(o);
        });
        route("reQt_oder_cancle", r -> {
            JsonObject o = order(r);
            int status = o.get("status").getAsInt();
            if (status != -1 && status != 0) throw new Refused("该订单不能取消");
            if (status == 0 && str(o, "payType").equals("0")) {
                wallet(str(o, "customerId"), money(str(o, "sumAccount")), str(o, "orderNo"), "订单取消退款");
            }
            setStatus(o, 3);
            return detail(o); // Zjdb_messgActivity keeps the cancelled order's detail from the answer
        });
        // paying an order that is still unpaid
        route("reQt_getPayInfo", r -> {
            JsonObject o = byId("orders", "orderId", r.s("orderId"));
            if (o == null) throw new Refused("订单不存在");
            if (o.get("status").getAsInt() != -1) throw new Refused("该订单已支付");
            return pay(o, r.s("payType"));
        });
    }

    private static JsonObject order(Req r) {
        JsonObject o = byId("orders", "orderId", r.s("orderId"));
        if (o == null) throw new Refused("订单不存在");
        return o;
    }

    /** The fields the order list reads. */
    private static Map<String, Object> listRow(JsonObject o) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : new String[]{"id", "orderId", "productId", "img", "statusStr", "status", "productName",
                "createTime", "orderNo", "sumAccount", "isEva", "canDel"}) {
            row.put(k, o.get(k));
        }
        return row;
    }

    /** The product's detail fields with the order's own status, number, contact and date. */
    static JsonObject detail(JsonObject o) {
        JsonObject d = o.getAsJsonObject("detail").deepCopy();
        d.add("status", o.get("status"));
        d.add("statusStr", o.get("statusStr"));
        d.add("orderNo", o.get("orderNo"));
        d.add("createDate", o.get("createTime"));
        return d;
    }

    /**
     * A new order of the customer (bid). payType "0" pays it from the wallet at once (refused when the
     * balance is too small), "1" and "2" leave it unpaid with the pay info for Alipay or WeChat, null
     * means the product has no payment step: the order waits for handling.
     */
    static Map<String, Object> create(String bid, int productId, String productName, BigDecimal amount,
                                      JsonObject detail, String payType) {
        JsonObject user = customer(bid);
        int id = nextId();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orderId", String.valueOf(id));
        o.addProperty("productId", productId);
        o.addProperty("customerId", str(user, "bid"));
        o.addProperty("orderNo", "AT" + now().substring(0, 10).replace("-", "") + id);
        o.addProperty("createTime", now());
        o.addProperty("productName", productName);
        o.addProperty("img", base() + "img?c=1E80F4");
        o.addProperty("sumAccount", amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        o.addProperty("isEva", 0);
        o.add("detail", detail);
        setStatus(o, payType == null ? 0 : -1);
        Map<String, Object> data = payType == null ? ids(o) : pay(o, payType); // a refused payment keeps no order
        table("orders").add(o);
        return data;
    }

    /** Pays an unpaid order: from the wallet now, or hands out the pay info of Alipay or WeChat. */
    static Map<String, Object> pay(JsonObject o, String payType) {
        o.addProperty("payType", payType);
        Map<String, Object> data = ids(o);
        if (payType.equals("0")) {
            wallet(str(o, "customerId"), money(str(o, "sumAccount")).negate(), str(o, "orderNo"), "支付订单 " + str(o, "productName"));
            setStatus(o, 0);
        } else if (payType.equals("1")) {
            // This order string carries no sign or sign_type field, unlike the string signed by a
            // merchant server that the Alipay SDK expects.
            data.put("payinfo", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + str(o, "orderNo")
                    + "&total_amount=" + str(o, "sumAccount") + "&subject=" + str(o, "productName"));
        } else {
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", "stand-in");
            wx.put("partnerid", "stand-in");
            wx.put("prepayid", "wx" + str(o, "orderNo"));
            wx.put("noncestr", Integer.toHexString(str(o, "orderNo").hashCode()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("package", "Sign=WXPay");
            // The sign is the hex hashCode of the order number and the amount, not a signature
            // made with the merchant's key over the request's fields, which WeChat Pay checks.
            wx.put("sign", Integer.toHexString((str(o, "orderNo") + str(o, "sumAccount")).hashCode()));
            data.put("payinfo", wx);
        }
        return data;
    }

    private static Map<String, Object> ids(JsonObject o) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", str(o, "orderId"));
        data.put("productId", o.get("productId").getAsInt());
        data.put("id", o.get("id").getAsInt());
        return data;
    }

    static void setStatus(JsonObject o, int status) {
        o.addProperty("status", status);
        String[] texts = STATUS_TEXT.getOrDefault(o.get("productId").getAsInt(), STATUS);
        o.addProperty("statusStr", texts[status + 1]);
        o.addProperty("canDel", status >= 2 ? "0" : "1");
    }

    /** Adds amount (negative: a payment) to the customer's wallet, refusing what would overdraw it. */
    static void wallet(String bid, BigDecimal amount, String orderNo, String descript) {
        JsonObject account = byId("accounts", "bid", bid);
        if (account == null) throw new Refused("钱包不存在");
        BigDecimal balance = money(str(account, "balance")).add(amount);
        if (balance.signum() < 0) throw new Refused("钱包余额不足");
        account.addProperty("balance", balance.toPlainString());
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId());
        t.addProperty("accountId", str(account, "id"));
        t.addProperty("descript", descript);
        t.addProperty("createTime", now());
        t.addProperty("balance", balance.toPlainString());
        t.addProperty("amount", amount.toPlainString());
        t.addProperty("orderNo", orderNo);
        table("transactions").add(t);
    }
}
