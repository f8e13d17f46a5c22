package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.*;

/**
 * Backend stand-in paths of the account: log in, register, SMS codes, passwords, profile, phone binding,
 * avatar, wallet, messages and the guide, feedback and agreement pages. SMS codes are printed on
 * the console and kept per phone and purpose (the app's "type") until used.
 */
final class Account {

    /** Codes sent and not used yet, by phone + "/" + type. */
    private static final Map<String, String> CODES = new HashMap<>();
    /** Users who confirmed their bound phone (change-bound step 1): bid -> that phone. */
    private static final Map<String, String> SAFE = new HashMap<>();
    /** Uploaded avatars, by number. */
    private static final Map<String, byte[]> PORTRAITS = new HashMap<>();
    private static final List<String> TYPES = Arrays.asList("2", "3", "4", "5", "verifyBind");
    private static final SecureRandom RANDOM = new SecureRandom();

    private Account() {
    }

    static void register() {
        // "wallet BID": the customer's wallet balance, as the server holds it
        command("wallet", a -> {
            JsonObject account = byId("accounts", "bid", a[0]);
            return account == null ? "no wallet" : str(account, "balance");
        });
        // "message SID TITLE TEXT...": a new unread message to a user, as the server sends them
        command("message", a -> {
            JsonObject m = new JsonObject();
            m.addProperty("id", nextId());
            m.addProperty("target", a[0]);
            m.addProperty("title", a.length > 1 ? a[1] : "");
            m.addProperty("content", String.join(" ", Arrays.copyOfRange(a, Math.min(2, a.length), a.length)));
            m.addProperty("createDate", now());
            m.addProperty("isread", 0);
            m.addProperty("action", 1);
            m.addProperty("url", "");
            table("messages").add(m);
            return "message " + str(m, "id");
        });
        route("reQt_Login", r -> {
            String name = r.need("username", "请输入账号");
            JsonObject u = first("users", x -> str(x, "username").equals(name) || str(x, "phone").equals(name));
            if (u == null) throw new Refused("用户不存在");
            if (!str(u, "password").equals(r.s("password"))) throw new Refused("密码错误");
            u.addProperty("token", "t" + nextId());
            u.addProperty("devicetoken", r.s("devicetoken"));
            return fields(u, "token", "phone", "name", "userType", "bid", "headUrl", "sUserId");
        });
        // sends a code (with type); without type it is the change-bound step 1 checking the code sent to the bound phone
        route("reQt_Send", r -> {
            String phone = r.s("phone").trim(), type = r.s("type");
            if (type.isEmpty()) {
                JsonObject u = customer(r.s("id"));
                if (!phone.equals(str(u, "phone"))) throw new Refused("手机号与账号不符");
                useCode(phone, "5", r.need("code", "请输入验证码"));
                SAFE.put(str(u, "bid"), phone);
                return "验证成功";
            }
            if (!TYPES.contains(type)) throw new Refused("请求类型错误");
            if (!phone.matches("\\+?[0-9]{6,15}")) throw new Refused("请输入正确的手机号");
            JsonObject owner = byPhone(phone);
            if (owner != null && (type.equals("2") || type.equals("4") || type.equals("verifyBind"))) {
                throw new Refused(type.equals("2") ? "该手机号已注册" : "该手机号已被绑定");
            }
            if (owner == null && (type.equals("3") || type.equals("5"))) throw new Refused("该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CODES.put(phone + "/" + type, code);
            JsonObject c = country(r.s("country"));
            System.out.println("[backend] SMS code for " + (c == null ? "" : "+" + str(c, "val2") + " ") + phone + ": " + code);
            return "验证码已发送";
        });
        route("reQt_register", r -> {
            String phone = r.need("phone", "请输入手机号");
            String password = r.need("password", "请输入密码");
            if (byPhone(phone) != null) throw new Refused("该手机号已注册");
            useCode(phone, "2", r.need("code", "请输入验证码"));
            int bid = nextId();
            JsonObject u = new JsonObject();
            u.addProperty("bid", bid);
            u.addProperty("sUserId", "u" + bid);
            u.addProperty("username", phone);
            u.addProperty("phone", phone);
            u.addProperty("country", r.s("country").isEmpty() ? "214" : r.s("country"));
            u.addProperty("password", password);
            u.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            u.addProperty("userType", "1");
            for (String k : new String[]{"email", "telegram", "potato", "headUrl", "token"}) u.addProperty(k, "");
            table("users").add(u);
            // a new user's wallet, and the welcome message
            JsonObject a = new JsonObject();
            a.addProperty("id", nextId());
            a.addProperty("bid", String.valueOf(bid));
            a.addProperty("balance", "0.00");
            a.addProperty("usd2cny", str(area("account"), "usd2cny"));
            table("accounts").add(a);
            JsonObject welcome = area("account").getAsJsonObject("welcome");
            JsonObject m = new JsonObject();
            m.addProperty("id", nextId());
            m.addProperty("target", "u" + bid);
            m.add("title", welcome.get("title"));
            m.add("content", welcome.get("content"));
            m.addProperty("createDate", now());
            m.addProperty("isread", 0);
            m.addProperty("action", 1);
            m.addProperty("url", "");
            table("messages").add(m);
            return "注册成功";
        });
        route("reQt_findPassword", r -> {
            String phone = r.need("phone", "请输入手机号");
            JsonObject u = byPhone(phone);
            if (u == null) throw new Refused("该手机号未注册");
            useCode(phone, "3", r.need("code", "请输入验证码"));
            u.addProperty("password", r.need("password", "请输入新密码"));
            return "密码已重置，请登录";
        });
        route("reQt_updata_pass", r -> {
            JsonObject u = customer(r.s("id"));
            if (!str(u, "password").equals(r.s("oldPassword"))) throw new Refused("旧密码错误");
            u.addProperty("password", r.need("password", "请输入新密码"));
            u.addProperty("token", "");
            return "密码修改成功，请重新登录";
        });
        // binds a phone (safeCode ""), or the new phone of the change-bound flow (safeCode: the confirmed old phone)
        route("reQt_bindPhone2", r -> {
            JsonObject u = customer(r.s("id"));
            String phone = r.need("newPhone", "请输入手机号"), safe = r.s("safeCode"), bid = str(u, "bid");
            if (safe.isEmpty() && !str(u, "phone").isEmpty()) throw new Refused("该账号已绑定手机号");
            if (!safe.isEmpty() && !safe.equals(SAFE.get(bid))) throw new Refused("请先验证原手机号");
            if (byPhone(phone) != null) throw new Refused("该手机号已被绑定");
            useCode(phone, safe.isEmpty() ? "4" : "verifyBind", r.need("newCode", "请输入验证码"));
            if (str(u, "username").equals(str(u, "phone"))) u.addProperty("username", phone);
            u.addProperty("phone", phone);
            if (!r.s("country").isEmpty()) u.addProperty("country", r.s("country"));
            SAFE.remove(bid);
            return "绑定成功";
        });
        route("reQt_user_data", r -> fields(customer(r.s("id")), "headUrl", "name", "phone", "email", "telegram", "potato", "country"));
        route("reQt_updateCustomer", r -> {
            JsonObject u = customer(r.s("id"));
            for (String k : new String[]{"name", "email", "telegram", "potato"}) u.addProperty(k, r.s(k));
            return "修改成功";
        });
        // the avatar upload (multipart field "file"); answers the new headUrl, with a message
        route("reQt_savePortrait", r -> {
            JsonObject u = customer(r.s("id"));
            if (r.files.get("file") == null) throw new Refused("请选择图片");
            String n = String.valueOf(nextId());
            PORTRAITS.put(n, r.files.get("file"));
            u.addProperty("headUrl", base() + "portrait?n=" + n);
            r.message = "头像上传成功";
            return str(u, "headUrl");
        });
        route("portrait", r -> {
            byte[] image = PORTRAITS.get(r.s("n"));
            if (image == null) throw new Refused("图片不存在");
            return image;
        });
        route("reQt_outLogin", r -> {
            customer(r.s("id")).addProperty("token", "");
            return "退出成功";
        });
        route("reQt_queryAccount", r -> {
            JsonObject a = byId("accounts", "bid", r.s("bid"));
            if (a == null) throw new Refused("钱包不存在");
            return fields(a, "id", "balance", "usd2cny");
        });
        // the wallet's transactions, newest first
        route("reQt_queryAccountDetailList", r -> {
            List<JsonObject> rows = where("transactions", t -> str(t, "accountId").equals(r.s("accountId")));
            Collections.reverse(rows);
            return page(rows, r.i("pageNo", 1), r.i("pageSize", 10));
        });
        // the user's messages, newest first
        route("reQt_as_findSMessagePage", r -> {
            List<JsonObject> rows = where("messages", m -> str(m, "target").equals(r.s("target")));
            rows.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            return page(rows, r.i("pageNo", 1), r.i("pageSize", 10));
        });
        route("reQt_as_findSMessagegx", r -> {
            JsonObject m = byId("messages", "id", r.s("id"));
            if (m == null) throw new Refused("消息不存在");
            m.addProperty("isread", 1);
            return "已读";
        });
        route("domai", r -> html("操作指南", "<p>1. 在首页选择服务，填写信息后提交订单。</p>"
                + "<p>2. 订单可用钱包、支付宝或微信支付，在“订单”中查看进度。</p><p>3. 如有疑问请联系客服。</p>"));
        route("reQt_feedback", r -> html("意见反馈", "<p>感谢您使用爱途！您的意见和建议请发送至 feedback@aitu.example，我们会尽快回复。</p>"));
        route("reQt_agreenment", r -> html("用户协议", "<p>欢迎注册爱途。注册即表示您同意按本协议使用本应用的服务，"
                + "妥善保管账号和密码，并对账号下的行为负责。我们依法保护您的个人信息。</p>"));
    }

    private static JsonObject byPhone(String phone) {
        return first("users", u -> str(u, "phone").equals(phone));
    }

    /** The country (pid 38 row) of this k, or null. */
    private static JsonObject country(String k) {
        for (JsonElement c : dict("38")) if (str(c.getAsJsonObject(), "k").equals(k)) return c.getAsJsonObject();
        return null;
    }

    /** Uses up the code sent to this phone for this purpose; refused when it is not that code. */
    private static void useCode(String phone, String type, String code) {
        if (!code.equals(CODES.get(phone + "/" + type))) throw new Refused("验证码错误");
        CODES.remove(phone + "/" + type);
    }

    private static Map<String, Object> fields(JsonObject row, String... keys) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String k : keys) data.put(k, row.get(k));
        return data;
    }
}
