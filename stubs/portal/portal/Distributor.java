/*
 * The portal's replacement, a distributor's services: the alert text, the distributor's retailers,
 * fund transfer to a retailer, payment requests and their report, creating a retailer,
 * notifications, and loading the wallet through Paytm (checksum and the payment's outcome).
 * See Portal.
 */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static portal.Portal.json;
import static portal.Portal.money;

public class Distributor {

    /** A payment request: money the user has paid to the portal's account and asks to be credited. */
    static class PaymentRequest {
        String userid, wallet, payment_type, amount, txnId, remark, status, add_date;
    }

    /** A Paytm order whose checksum the portal made; its outcome is reported once. */
    static class Order {
        String id, userid, checksum, state = "Initiated";
        BigDecimal amount;
    }

    static final List<PaymentRequest> requests = new ArrayList<>();
    static final List<JsonObject> notifications = new ArrayList<>();
    static final Map<String, Order> orders = new HashMap<>();

    static JsonObject section() {
        return Portal.data.getAsJsonObject("distributor");
    }

    static void register() {
        for (JsonElement note : section().getAsJsonArray("notifications")) {
            notifications.add(note.getAsJsonObject());
        }

        Portal.route("iphoneapp/alert", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                return section().get("alert").getAsString();
            }
        });

        Portal.route("iphoneapp/getuserlist", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                List<JsonObject> list = new ArrayList<>();
                for (Portal.Account child : Portal.accounts.values()) {
                    if (account.UserId.equals(child.parent)) {
                        list.add(json("username", child.UserId, "businessname", child.Name, "mobile_no", child.Number,
                                "balance", money(child.main), "status", "1", "add_date", child.add_date));
                    }
                }
                return json("status", "0", "data", list);
            }
        });

        Portal.route("iphoneapp/fund_transfer/addBalance", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                return transfer(request, "DMT".equals(request.param("Wallet")) ? Portal.XPRESS : Portal.MAIN);
            }
        });
        Portal.route("dmrmobileapp/fund_transfer/addBalance", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                return transfer(request, Portal.XPRESS);
            }
        });

        Portal.Handler paymentRequest = new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                String wallet = request.path.startsWith("dmrmobileapp") || "DMT".equals(request.param("Wallet")) ? "DMT" : "REC";
                return paymentRequest(request, wallet);
            }
        };
        Portal.route("iphoneapp/payment_request", paymentRequest);
        Portal.route("dmrmobileapp/payment_request", paymentRequest);
        Portal.route("appapi1/payment_request2", paymentRequest);

        Portal.route("iphoneapp/getPayReqHIstory", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                List<JsonObject> list = new ArrayList<>();
                for (PaymentRequest filed : requests) {
                    if (filed.userid.equals(account.UserId)) {
                        list.add(0, json("payment_type", filed.payment_type, "amount", filed.amount, "txnId", filed.txnId,
                                "remark", filed.remark, "status", filed.status, "add_date", filed.add_date));
                    }
                }
                return json("status", "0", "data", list);
            }
        });

        Portal.route("iphoneapp/add_retailer", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                return addUser(request);
            }
        });

        Portal.route("iphoneapp/getnotifications", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject note : notifications) {
                    String to = note.get("to").getAsString();
                    if (to.equals("all") || to.equals(account.Type) || to.equals(account.UserId)) {
                        list.add(0, json("title", note.get("title"), "message", note.get("message"), "datetime", note.get("datetime")));
                    }
                }
                return json("status", "0", "data", list);
            }
        });

        Portal.route("appapi1/paytm_app_api1/paytm_checksum", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                try {
                    return checksum(request);
                } catch (Portal.Refused refused) {
                    // The app's checksum model reads the refusal under "massage".
                    return json("status", "1", "massage", refused.getMessage());
                }
            }
        });
        Portal.route("appapi1/paytm_app_api1/pgSucessResponce_app", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Order order = reported(request);
                if (!"TXN_SUCCESS".equals(request.param("status"))) {
                    throw new Portal.Refused("The payment of order " + order.id + " is not successful");
                }
                Portal.Account account = Portal.accounts.get(order.userid);
                Portal.Entry entry = Portal.credit(account, Portal.MAIN, order.amount, "Wallet loaded through Paytm, order " + order.id);
                order.state = "Success";
                return json("status", 0, "message", "Rs " + money(order.amount) + " added to your wallet. Balance Rs " + money(entry.balance));
            }
        });
        Portal.route("appapi1/paytm_app_api1/pgFailureResponce_app", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Order order = reported(request);
                order.state = "Failed";
                return json("status", 1, "message", "Payment not completed: " + request.param("resp_msg")
                        + " Your wallet was not loaded.");
            }
        });
        Portal.route("appapi1/paytm_app_api1/pgPendingResponce_app", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Order order = reported(request);
                order.state = "Pending";
                return json("status", 0, "message", "Your payment of Rs " + money(order.amount)
                        + " is pending. The wallet is loaded when Paytm confirms it.");
            }
        });
    }

    /** Moves money from the user's wallet to the same wallet of one of the user's retailers. */
    static JsonObject transfer(Portal.Request request, String wallet) {
        Portal.Account account = Portal.login(request);
        String othersId = request.required("OthersId");
        Portal.Account retailer = Portal.accounts.get(othersId);
        if (retailer == null || !account.UserId.equals(retailer.parent)) {
            throw new Portal.Refused(othersId + " is not your retailer");
        }
        BigDecimal amount = Portal.amount(request.param("amount"));
        Portal.Entry entry = Portal.debit(account, wallet, amount, "Fund transfer to " + retailer.UserId);
        Portal.credit(retailer, wallet, amount, "Fund transfer from " + account.UserId);
        notifications.add(json("to", retailer.UserId, "title", "Fund received", "message", "Rs " + money(amount)
                + " received from " + account.Name + " (" + account.UserId + ")", "datetime", Portal.date(entry.time, "yyyy-MM-dd HH:mm")));
        return json("status", "0", "message", "Rs " + money(amount) + " transferred to " + retailer.UserId + " ("
                + retailer.Name + "). Your balance Rs " + money(entry.balance));
    }

    static JsonObject paymentRequest(Portal.Request request, String wallet) {
        Portal.Account account = Portal.login(request);
        PaymentRequest filed = new PaymentRequest();
        filed.payment_type = request.required("payment_type");
        filed.amount = money(Portal.amount(request.param("amount")));
        filed.txnId = request.required("txnId");
        for (PaymentRequest other : requests) {
            if (other.userid.equals(account.UserId) && other.txnId.equals(filed.txnId)) {
                throw new Portal.Refused("A payment request with reference " + filed.txnId + " was already filed");
            }
        }
        filed.userid = account.UserId;
        filed.wallet = wallet;
        filed.remark = request.param("Remark");
        filed.status = "Pending";
        filed.add_date = Portal.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        requests.add(filed);
        return json("status", "0", "message", "Payment request of Rs " + filed.amount + " (" + filed.payment_type
                + ", ref " + filed.txnId + ") has been sent");
    }

    /** Types that each type of user may create. */
    static final Map<String, List<String>> CREATES = new HashMap<>();

    static {
        CREATES.put("Distributor", Arrays.asList("Agent", "FOS"));
        CREATES.put("MasterDealer", Arrays.asList("Distributor"));
        CREATES.put("FOS", Arrays.asList("Agent"));
    }

    static JsonObject addUser(Portal.Request request) {
        Portal.Account account = Portal.login(request);
        String type = request.param("type");
        List<String> allowed = CREATES.get(account.Type);
        if (allowed == null || !allowed.contains(type)) {
            throw new Portal.Refused("You can not create a user of type " + type);
        }
        String userid = request.required("userid");
        String mobile = request.required("mobile");
        if (!mobile.matches("[6-9][0-9]{9}")) {
            throw new Portal.Refused("Please enter a valid mobile number");
        }
        for (Portal.Account other : Portal.accounts.values()) {
            if (other.UserId.equalsIgnoreCase(userid)) {
                throw new Portal.Refused("User ID " + userid + " is already taken");
            }
            if (other.Number.equals(mobile)) {
                throw new Portal.Refused("Mobile number " + mobile + " is already registered");
            }
        }
        Portal.Account user = new Portal.Account();
        user.UserId = userid;
        user.Name = request.required("name");
        user.Number = mobile;
        user.Type = type;
        user.emailid = request.required("email");
        user.postal_address = request.required("address");
        user.pincode = user.city_name = user.state_name = "";
        user.parent = account.UserId;
        user.add_date = Portal.date(System.currentTimeMillis(), "yyyy-MM-dd");
        user.password = Long.toString(100000000L + Portal.RANDOM.nextInt(900000000), 36);
        Portal.accounts.put(userid, user);
        System.out.println("SMS to " + mobile + ": user id " + userid + ", password " + user.password);
        return json("status", "0", "message", type + " " + userid + " created. The login details have been sent to " + mobile);
    }

    /** Makes the checksum of a new order and remembers the order. */
    static JsonObject checksum(Portal.Request request) {
        JsonObject paytm = section().getAsJsonObject("paytm");
        if (!paytm.get("merchant").getAsString().equals(request.param("MID"))) {
            throw new Portal.Refused("Unknown merchant");
        }
        Portal.Account account = Portal.accounts.get(request.param("CUST_ID"));
        if (account == null) {
            throw new Portal.Refused("Unknown customer");
        }
        Order order = new Order();
        order.id = request.required("ORDER_ID");
        if (orders.containsKey(order.id)) {
            throw new Portal.Refused("Order " + order.id + " already exists");
        }
        order.userid = account.UserId;
        order.amount = Portal.amount(request.param("TXN_AMOUNT"));
        StringBuilder fields = new StringBuilder();
        for (String name : new String[]{"MID", "ORDER_ID", "CUST_ID", "CHANNEL_ID", "TXN_AMOUNT", "WEBSITE", "CALLBACK_URL", "INDUSTRY_TYPE_ID"}) {
            fields.append(request.param(name)).append('|');
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(paytm.get("key").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            order.checksum = Base64.getEncoder().encodeToString(mac.doFinal(fields.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        orders.put(order.id, order);
        return json("status", "0", "checksumHash", order.checksum, "orderId", order.id);
    }

    /** The user's order whose outcome a request reports, with the order's own checksum; reported once. */
    static Order reported(Portal.Request request) {
        Portal.Account account = Portal.login(request);
        Order order = orders.get(request.param("orderid"));
        if (order == null || !order.userid.equals(account.UserId) || !order.checksum.equals(request.param("checksum"))) {
            throw new Portal.Refused("Unknown order or checksum mismatch");
        }
        if (!"Initiated".equals(order.state) && !"Pending".equals(order.state)) {
            throw new Portal.Refused("Order " + order.id + " was already settled");
        }
        if (Portal.amount(request.param("amount")).compareTo(order.amount) != 0) {
            throw new Portal.Refused("Amount does not match order " + order.id);
        }
        return order;
    }
}
