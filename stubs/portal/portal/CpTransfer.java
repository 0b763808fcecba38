/*
 * The portal's replacement, CP money transfer (cp_dmrmobileapp/...): senders registered with a
 * one-time code, their receivers (added with a code, validated against the bank's accounts),
 * transfers paid from the agent's Xpress wallet, and the re-initiation of a failed transfer. The
 * bank holds the accounts that portal-data.json lists under "cp_transfer"; it rejects a transfer
 * to any other account or to a closed one, and the money of a rejected transfer stays held until
 * the transfer is re-initiated to another receiver. See Portal.
 */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static portal.Portal.json;
import static portal.Portal.money;

/**
 * Keeps the CP transfer state in static maps that every route shares: senders by mobile,
 * one-time-code requests by request number, and each transfer's bank attempts by transfer id.
 * Registering a sender and adding a receiver both go through askCode. Only the matching
 * validateotp route, checked by pending(), moves the waiting Pending into senders or into the
 * sender's receivers. mt_transaction debits the Xpress wallet before send() tries the bank, and
 * keeps a FAILED transfer in Portal.transfers. getReInitiate calls send() again on that same
 * record with another receiver and makes no new debit.
 */
public class CpTransfer {

    static class Sender {
        String mobile, fname, lname, bdate;
        List<Receiver> receivers = new ArrayList<>();
    }

    static class Receiver {
        String code, name, mobile, account, ifsc;
        boolean verified;
    }

    /** A registration or a new receiver waiting for its one-time code (sent to the sender). */
    static class Pending {
        String mobile;
        Sender sender;
        Receiver receiver;
    }

    static final Map<String, Sender> senders = new LinkedHashMap<>();
    static final Map<String, Pending> pending = new HashMap<>();
    /** Each CP transfer's attempts at the bank: status, amount, IMPSREFNO. */
    static final Map<String, List<JsonObject>> attempts = new HashMap<>();
    static JsonObject data;

    static void register() {
        data = Portal.data.getAsJsonObject("cp_transfer");
        for (JsonElement seed : data.getAsJsonArray("senders")) {
            Sender sender = Portal.GSON.fromJson(seed, Sender.class);
            senders.put(sender.mobile, sender);
        }

        Portal.route("cp_dmrmobileapp/getsenderinfo", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                Sender sender = senders.get(request.required("sendermobile"));
                if (sender == null) {
                    return json("status", "23", "message", "Sender not registered");
                }
                return json("status", "0", "message", "Sender found", "data", json(
                        "sender_mobile", sender.mobile, "sender_RemitLimitAvailable", money(limitLeft(sender)),
                        "sender_Balance", money(account.xpress)));
            }
        });
        Portal.route("cp_dmrmobileapp/mt_registration", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                Sender sender = new Sender();
                sender.fname = request.required("fname");
                sender.lname = request.required("lname");
                sender.bdate = request.required("bdate");
                sender.mobile = request.required("sendermobile");
                Portal.day(sender.bdate, "dd-MM-yyyy");
                if (!sender.mobile.matches("\\d{10}")) {
                    throw new Portal.Refused("Mobile number must be 10 digits");
                }
                if (senders.containsKey(sender.mobile)) {
                    throw new Portal.Refused("Sender " + sender.mobile + " is already registered");
                }
                Pending registration = new Pending();
                registration.mobile = sender.mobile;
                registration.sender = sender;
                return askCode(registration);
            }
        });
        Portal.route("cp_dmrmobileapp/mt_registration/validateotp", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                Pending registration = pending(request.required("RequestNo"), request.param("sendermobile"));
                // A request number issued for adding a receiver carries a receiver, so it is
                // refused here even with the right code.
                if (registration.receiver != null || !Portal.checkOtp(request.param("RequestNo"), request.required("OTP"))) {
                    throw new Portal.Refused("Invalid OTP");
                }
                pending.remove(request.param("RequestNo"));
                senders.put(registration.sender.mobile, registration.sender);
                return json("status", "0", "message", "Sender " + registration.sender.mobile + " registered successfully");
            }
        });
        Portal.route("cp_dmrmobileapp/add_beneficiary/resendotp", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                String requestNo = request.required("RequestNo");
                Pending waiting = pending(requestNo, request.param("senderid"));
                Portal.issueOtp(requestNo, waiting.mobile);
                return json("status", "0", "message", "OTP sent again to " + waiting.mobile);
            }
        });
        Portal.route("cp_dmrmobileapp/getreceiverlist", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                Sender sender = sender(request.required("sendermobile"));
                if (sender.receivers.isEmpty()) {
                    return json("status", "1", "message", "No receiver added yet");
                }
                List<JsonObject> list = new ArrayList<>();
                for (Receiver receiver : sender.receivers) {
                    list.add(json("BeneficiaryCode", receiver.code, "BeneficiaryName", receiver.name,
                            "AccountNumber", receiver.account, "IFSC", receiver.ifsc, "VARIFIED", receiver.verified));
                }
                return json("status", "0", "message", list.size() + " receivers", "data", list);
            }
        });
        Portal.route("cp_dmrmobileapp/add_beneficiary", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                Sender sender = sender(request.required("senderid"));
                Receiver receiver = new Receiver();
                receiver.name = request.required("benename");
                receiver.mobile = request.required("benemobile");
                receiver.account = request.required("beneaccno");
                receiver.ifsc = request.required("beneifsc").toUpperCase();
                if (!receiver.ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                    throw new Portal.Refused("Invalid IFSC code " + receiver.ifsc);
                }
                for (Receiver known : sender.receivers) {
                    if (known.account.equals(receiver.account) && known.ifsc.equals(receiver.ifsc)) {
                        throw new Portal.Refused("Account " + receiver.account + " is already a receiver of this sender");
                    }
                }
                Pending addition = new Pending();
                addition.mobile = sender.mobile;
                addition.sender = sender;
                addition.receiver = receiver;
                return askCode(addition);
            }
        });
        Portal.route("cp_dmrmobileapp/add_beneficiary/validateotp", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                Pending addition = pending(request.required("RequestNo"), request.param("senderid"));
                if (addition.receiver == null || !Portal.checkOtp(request.param("RequestNo"), request.required("otp"))) {
                    throw new Portal.Refused("Invalid OTP");
                }
                pending.remove(request.param("RequestNo"));
                addition.receiver.code = Portal.nextId("BC");
                addition.sender.receivers.add(addition.receiver);
                return json("status", "0", "message", "Receiver " + addition.receiver.name + " added successfully");
            }
        });
        Portal.route("cp_dmrmobileapp/add_beneficiary/benevalidation", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                Receiver receiver = receiver(sender(request.required("senderid")), request.required("benecode"));
                JsonObject held = bankAccount(receiver.account, receiver.ifsc);
                if (held == null || !held.get("open").getAsBoolean()) {
                    throw new Portal.Refused("The bank could not verify account " + receiver.account + " (" + receiver.ifsc + ")");
                }
                receiver.verified = true;
                return json("status", "0", "message", "Account " + receiver.account + " verified: account holder "
                        + held.get("name").getAsString());
            }
        });
        Portal.route("cp_dmrmobileapp/mt_transaction", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                Sender sender = sender(request.required("senderid"));
                Receiver receiver = receiver(sender, request.required("benecode"));
                String mode = request.required("mode");
                if (!mode.equals("IMPS") && !mode.equals("NEFT")) {
                    throw new Portal.Refused("Invalid mode " + mode);
                }
                BigDecimal amount = Portal.amount(request.param("amount"));
                if (amount.compareTo(limitLeft(sender)) > 0) {
                    throw new Portal.Refused("The sender's remaining limit this month is " + money(limitLeft(sender)));
                }
                Portal.Transfer transfer = new Portal.Transfer();
                transfer.id = Portal.nextId("CP");
                Portal.debit(account, Portal.XPRESS, amount, "CP money transfer " + transfer.id + " to " + receiver.account);
                transfer.userid = account.UserId;
                transfer.kind = "cp";
                transfer.sender = sender.mobile;
                transfer.senderName = sender.fname + " " + sender.lname;
                transfer.mode = mode;
                transfer.amount = amount;
                transfer.time = System.currentTimeMillis();
                attempts.put(transfer.id, new ArrayList<JsonObject>());
                send(transfer, receiver);
                Portal.transfers.add(transfer);
                if (transfer.status.equals("FAILED")) {
                    return json("status", "0", "message", "Transfer " + transfer.id + " FAILED: " + transfer.remark
                            + ". The amount is held; re-initiate it from the report.");
                }
                return json("status", "0", "message", "Transfer " + transfer.id + " of " + money(amount) + " to "
                        + receiver.name + " successful, bank reference " + transfer.bankRef);
            }
        });
        Portal.route("cp_dmrmobileapp/getMTReport/getLiveReport", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                String mobile = request.required("senderid");
                List<JsonObject> rows = new ArrayList<>();
                for (int i = Portal.transfers.size() - 1; i >= 0; i--) {
                    Portal.Transfer t = Portal.transfers.get(i);
                    if (t.kind.equals("cp") && t.userid.equals(account.UserId) && t.sender.equals(mobile)) {
                        rows.add(json("AgentTransId", t.id, "OriginalTransId", t.id, "MrTransId", t.bankRef,
                                "Status", t.status, "Amount", money(t.amount), "BenefAccNo", t.account,
                                "Reinitiate", attempts.get(t.id).size() > 1 && !t.status.equals("FAILED") ? "TRUE" : "FALSE", "Remark", t.remark,
                                "TransDateTime", Portal.date(t.time, "yyyy-MM-dd HH:mm:ss")));
                    }
                }
                if (rows.isEmpty()) {
                    return json("status", "1", "message", "No transfers of sender " + mobile);
                }
                return json("status", "0", "data", json("Count", String.valueOf(rows.size()), "MobileNo", mobile,
                        "TransDetails", rows));
            }
        });
        Portal.route("cp_dmrmobileapp/getMTReport/getReInitiate", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                Sender sender = sender(request.required("senderid"));
                String id = request.required("AgentTransactionId");
                Portal.Transfer transfer = null;
                for (Portal.Transfer t : Portal.transfers) {
                    if (t.id.equals(id) && t.kind.equals("cp") && t.userid.equals(account.UserId) && t.sender.equals(sender.mobile)) {
                        transfer = t;
                    }
                }
                if (transfer == null || !transfer.status.equals("FAILED")) {
                    throw new Portal.Refused("Only a failed transfer of this sender can be re-initiated");
                }
                Receiver receiver = receiver(sender, request.required("benecode"));
                send(transfer, receiver);
                if (transfer.status.equals("FAILED")) {
                    throw new Portal.Refused("Transfer " + id + " FAILED again: " + transfer.remark);
                }
                return json("status", "0", "message", "Transfer " + id + " re-initiated to " + receiver.name + " ("
                        + receiver.account + "): successful, bank reference " + transfer.bankRef);
            }
        });
        Portal.route("cp_dmrmobileapp/getMTReport", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                String type = request.required("type");
                long from = Portal.day(request.required("fromdate"), "yyyy-MM-dd");
                // Adding one day makes todate inclusive. With fromdate and todate both 2024-01-05,
                // every transfer from that day's start up to the next day's start is listed.
                long to = Portal.day(request.required("todate"), "yyyy-MM-dd") + 24L * 3600 * 1000;
                List<JsonObject> rows = new ArrayList<>();
                for (int i = Portal.transfers.size() - 1; i >= 0; i--) {
                    Portal.Transfer t = Portal.transfers.get(i);
                    if ((t.kind.equals("xpress") || t.kind.equals("cp")) && t.userid.equals(account.UserId)
                            && t.time >= from && t.time < to
                            && (type.equalsIgnoreCase("ALL") || type.equalsIgnoreCase(t.kind) || type.equalsIgnoreCase(t.status))) {
                        rows.add(json("Id", t.id, "remitter", t.sender, "beneaccountno", t.account,
                                "remitamt", money(t.amount), "whole_amount", money(t.amount),
                                "add_date", Portal.date(t.time, "yyyy-MM-dd HH:mm:ss")));
                    }
                }
                if (rows.isEmpty()) {
                    return json("status", "1", "message", "No transfers in these dates");
                }
                return json("status", "0", "data", rows);
            }
        });
        Portal.route("cp_dmrmobileapp/getMTReport/rowdata", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                String id = request.required("Id");
                for (Portal.Transfer t : Portal.transfers) {
                    if (t.id.equals(id) && t.userid.equals(account.UserId) && (t.kind.equals("xpress") || t.kind.equals("cp"))) {
                        List<JsonObject> rows = attempts.get(t.id);
                        // Attempts are recorded only for "cp" transfers, so an "xpress" transfer
                        // gets one row built from the transfer itself.
                        if (rows == null) {
                            rows = new ArrayList<>();
                            rows.add(json("status", t.status, "amount", money(t.amount), "IMPSREFNO", t.bankRef));
                        }
                        return json("status", "0", "data", rows);
                    }
                }
                return json("status", "1", "message", "No transfer " + id);
            }
        });
    }

    /** Keeps the request and sends its code to the sender's mobile. */
    static JsonObject askCode(Pending waiting) {
        String requestNo = Portal.nextId("REQ");
        pending.put(requestNo, waiting);
        Portal.issueOtp(requestNo, waiting.mobile);
        String message = "OTP sent to " + waiting.mobile;
        return json("status", "0", "message", message, "data", json("message", message, "REGIS", "PENDING", "RequestNo", requestNo));
    }

    static Pending pending(String requestNo, String mobile) {
        Pending waiting = pending.get(requestNo);
        if (waiting == null || !waiting.mobile.equals(mobile)) {
            throw new Portal.Refused("Invalid request number " + requestNo);
        }
        return waiting;
    }

    static Sender sender(String mobile) {
        Sender sender = senders.get(mobile);
        if (sender == null) {
            throw new Portal.Refused("Sender " + mobile + " is not registered");
        }
        return sender;
    }

    static Receiver receiver(Sender sender, String code) {
        for (Receiver receiver : sender.receivers) {
            if (receiver.code.equals(code)) {
                return receiver;
            }
        }
        throw new Portal.Refused("Unknown receiver " + code);
    }

    static JsonObject bankAccount(String number, String ifsc) {
        for (JsonElement held : data.getAsJsonArray("bank_accounts")) {
            JsonObject account = held.getAsJsonObject();
            if (account.get("account").getAsString().equals(number) && account.get("ifsc").getAsString().equals(ifsc)) {
                return account;
            }
        }
        return null;
    }

    /** What the sender may still send this month: the limit less this month's transfers not failed. */
    static BigDecimal limitLeft(Sender sender) {
        Calendar month = Calendar.getInstance();
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        BigDecimal left = data.get("monthly_limit").getAsBigDecimal();
        for (Portal.Transfer t : Portal.transfers) {
            if (t.kind.equals("cp") && t.sender.equals(sender.mobile) && !t.status.equals("FAILED")
                    && t.time >= month.getTimeInMillis()) {
                left = left.subtract(t.amount);
            }
        }
        return left;
    }

    /** The bank's attempt to pay a transfer into a receiver's account; it rejects accounts it does not hold open. */
    static void send(Portal.Transfer transfer, Receiver receiver) {
        JsonObject held = bankAccount(receiver.account, receiver.ifsc);
        transfer.receiverId = receiver.code;
        transfer.beneName = receiver.name;
        transfer.account = receiver.account;
        transfer.ifsc = receiver.ifsc;
        // A receiver the bank does not hold takes its bank name from the first four letters of its
        // IFSC.
        transfer.bank = held == null ? receiver.ifsc.substring(0, 4) : held.get("bank").getAsString();
        if (held == null || !held.get("open").getAsBoolean()) {
            transfer.status = "FAILED";
            transfer.bankRef = "";
            transfer.remark = "the bank rejected account " + receiver.account + (held == null ? " (no such account)" : " (account closed)");
        } else {
            transfer.status = "SUCCESS";
            transfer.bankRef = Portal.nextId(transfer.mode);
            // The attempt is added only after this line, so an empty list means this is the
            // transfer's first attempt. A transfer that failed once and is now paid therefore
            // reads "Re-initiated to".
            transfer.remark = attempts.get(transfer.id).isEmpty() ? "Paid to " + receiver.name : "Re-initiated to " + receiver.name;
        }
        attempts.get(transfer.id).add(json("status", transfer.status, "amount", money(transfer.amount), "IMPSREFNO", transfer.bankRef));
    }
}
