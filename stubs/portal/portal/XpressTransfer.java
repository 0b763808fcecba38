/*
 * The portal's replacement, Xpress money transfer (dmrmobileapp/...): senders found by mobile
 * number, their receivers, and payments from the Xpress wallet confirmed with a one-time code
 * sent to the sender: see Portal.
 */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static portal.Portal.json;
import static portal.Portal.money;

public class XpressTransfer {

    /** A sender (the customer who sends money), as getsenderinfo answers it. */
    static class Sender {
        String senderid, sender_firstname, sender_middlename = "", sender_lastname, sender_mobile, sender_dob;
        transient List<Receiver> receivers = new ArrayList<>();
    }

    /** A receiver (beneficiary) of one sender, as getreceiverlist answers it. */
    static class Receiver {
        String id, name, account, bank, ifsc;
        transient String mobile;
    }

    /** A payment request waiting for the sender's one-time code. */
    static class Pending {
        String txnid, user_txnid, userid;
        Sender sender;
        Receiver receiver;
        String mode;
        BigDecimal amount;
    }

    static final Map<String, Sender> byMobile = new HashMap<>();
    static final Map<String, Sender> byId = new HashMap<>();
    static final Map<String, Pending> pending = new HashMap<>();
    static JsonObject banks;

    static void register() {
        JsonObject seed = Portal.data.getAsJsonObject("xpress_transfer");
        banks = seed.getAsJsonObject("banks");
        for (JsonElement element : seed.getAsJsonArray("senders")) {
            JsonObject item = element.getAsJsonObject();
            Sender sender = add(item.get("sender_firstname").getAsString(), item.get("sender_lastname").getAsString(),
                    item.get("sender_dob").getAsString(), item.get("sender_mobile").getAsString());
            for (JsonElement receiver : item.getAsJsonArray("receivers")) {
                JsonObject r = receiver.getAsJsonObject();
                add(sender, r.get("name").getAsString(), r.get("mobile").getAsString(),
                        r.get("account").getAsString(), r.get("ifsc").getAsString());
            }
        }

        Portal.route("dmrmobileapp/getsenderinfo", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                String mobile = mobile(request.required("sendermobile"));
                Sender sender = byMobile.get(mobile);
                if (sender == null) {
                    return json("status", "3", "message", "Sender " + mobile + " is not registered");
                }
                return json("status", "0", "message", "Sender found", "data", Portal.tree(sender));
            }
        });
        Portal.route("dmrmobileapp/mt_registration", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                String first = request.required("fname"), last = request.required("lname");
                String dob = request.required("bdate");
                Portal.day(dob, "dd-MM-yyyy");
                String mobile = mobile(request.required("sendermobile"));
                if (byMobile.containsKey(mobile)) {
                    throw new Portal.Refused("Sender " + mobile + " is already registered");
                }
                Sender sender = add(first, last, dob, mobile);
                return json("status", "0", "message", "Sender registered", "data", Portal.tree(sender));
            }
        });
        Portal.route("dmrmobileapp/getreceiverlist", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                Sender sender = sender(request);
                if (sender.receivers.isEmpty()) {
                    throw new Portal.Refused("No receiver added for this sender");
                }
                return json("status", "0", "message", "Receiver list", "data", Portal.array(sender.receivers));
            }
        });
        Portal.route("dmrmobileapp/add_beneficiary", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                Sender sender = sender(request);
                Receiver receiver = add(sender, request.required("benename"), request.param("benemobile"),
                        request.param("beneaccno"), request.param("beneifsc"));
                return json("status", "0", "message", "Receiver " + receiver.name + " added");
            }
        });
        Portal.route("dmrmobileapp/mt_payreq", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                Sender sender = sender(request);
                Receiver receiver = null;
                for (Receiver r : sender.receivers) {
                    if (r.id.equals(request.param("receiverid")) && r.account.equals(request.param("receiver_accountno"))) {
                        receiver = r;
                    }
                }
                if (receiver == null) {
                    throw new Portal.Refused("Unknown receiver");
                }
                String mode = request.param("mode");
                if (!mode.equals("IMPS") && !mode.equals("NEFT")) {
                    throw new Portal.Refused("Invalid mode");
                }
                BigDecimal amount = Portal.amount(request.param("amount"));
                if (Portal.balance(account, Portal.XPRESS).compareTo(amount) < 0) {
                    throw new Portal.Refused("Insufficient balance");
                }
                Pending p = new Pending();
                p.txnid = Portal.nextId("XT");
                p.user_txnid = Portal.nextId("UT");
                p.userid = account.UserId;
                p.sender = sender;
                p.receiver = receiver;
                p.mode = mode;
                p.amount = amount;
                pending.put(p.txnid, p);
                Portal.issueOtp("xpress:" + p.txnid, sender.sender_mobile);
                return json("status", "0", "message", "OTP sent to " + sender.sender_mobile, "data",
                        json("senderid", sender.senderid, "receiverid", receiver.id, "txnid", p.txnid,
                                "user_txnid", p.user_txnid));
            }
        });
        Portal.route("dmrmobileapp/mt_conpayreq", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                Pending p = pending.get(request.param("txnid"));
                if (p == null || !p.userid.equals(account.UserId) || !p.user_txnid.equals(request.param("user_txnid"))
                        || !p.sender.senderid.equals(request.param("senderid"))
                        || !p.receiver.id.equals(request.param("receiverid"))) {
                    throw new Portal.Refused("Unknown transaction");
                }
                if (Portal.balance(account, Portal.XPRESS).compareTo(p.amount) < 0) {
                    throw new Portal.Refused("Insufficient balance");
                }
                if (!Portal.checkOtp("xpress:" + p.txnid, request.required("otp"))) {
                    throw new Portal.Refused("Invalid OTP");
                }
                Portal.Transfer t = new Portal.Transfer();
                t.id = p.txnid;
                t.userid = account.UserId;
                t.kind = "xpress";
                t.sender = p.sender.sender_mobile;
                t.senderName = p.sender.sender_firstname + " " + p.sender.sender_lastname;
                t.receiverId = p.receiver.id;
                t.beneName = p.receiver.name;
                t.account = p.receiver.account;
                t.ifsc = p.receiver.ifsc;
                t.bank = p.receiver.bank;
                t.mode = p.mode;
                t.status = "Success";
                t.time = System.currentTimeMillis();
                t.bankRef = Portal.date(t.time, "yyMMdd") + Portal.nextId("");
                t.remark = "";
                t.amount = p.amount;
                Portal.debit(account, Portal.XPRESS, p.amount, "Xpress transfer " + t.id + " to " + t.beneName
                        + " A/C " + t.account + " (" + t.mode + "), bank ref " + t.bankRef);
                Portal.transfers.add(t);
                pending.remove(p.txnid);
                return json("status", "0", "message", "Rs " + money(t.amount) + " sent to " + t.beneName
                        + " by " + t.mode + ". Bank reference number: " + t.bankRef, "data",
                        json("val_bank_ref_no", t.bankRef, "txnid", t.id, "status", t.status, "amount", money(t.amount)));
            }
        });
    }

    static String mobile(String text) {
        if (!text.matches("\\d{10}")) {
            throw new Portal.Refused("Invalid mobile number");
        }
        return text;
    }

    static Sender sender(Portal.Request request) {
        Sender sender = byId.get(request.param("senderid"));
        if (sender == null) {
            throw new Portal.Refused("Unknown sender");
        }
        return sender;
    }

    static Sender add(String first, String last, String dob, String mobile) {
        Sender sender = new Sender();
        sender.senderid = Portal.nextId("XS");
        sender.sender_firstname = first;
        sender.sender_lastname = last;
        sender.sender_dob = dob;
        sender.sender_mobile = mobile;
        byMobile.put(mobile, sender);
        byId.put(sender.senderid, sender);
        return sender;
    }

    /** Adds a receiver under a sender after checking its mobile, account number and IFSC code. */
    static Receiver add(Sender sender, String name, String mobile, String account, String ifsc) {
        mobile(mobile);
        if (!account.matches("\\d{9,18}")) {
            throw new Portal.Refused("Invalid account number");
        }
        ifsc = ifsc.toUpperCase();
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            throw new Portal.Refused("Invalid IFSC code");
        }
        for (Receiver r : sender.receivers) {
            if (r.account.equals(account) && r.ifsc.equals(ifsc)) {
                throw new Portal.Refused("This account is already a receiver of this sender");
            }
        }
        Receiver receiver = new Receiver();
        receiver.id = Portal.nextId("XR");
        receiver.name = name;
        receiver.mobile = mobile;
        receiver.account = account;
        receiver.ifsc = ifsc;
        receiver.bank = banks.has(ifsc.substring(0, 4)) ? banks.get(ifsc.substring(0, 4)).getAsString() : ifsc.substring(0, 4);
        sender.receivers.add(receiver);
        return receiver;
    }
}
