/*
 * The portal's replacement, wallets, recharges and bills (iphoneapp/... pays from the main wallet,
 * dmrmobileapp/... from the Xpress wallet): see Portal.
 */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static portal.Portal.json;
import static portal.Portal.money;

public class Recharges {

    /**
     * An operator or biller; bill = true when a bill must be fetched before it is paid; pending = true
     * when the operator confirms no recharge at once (its recharges stay Pending).
     */
    public static class Operator {
        public String code, name, type;
        public boolean bill, pending;
    }

    /** A bill that a biller holds for a consumer number (and, if given, for an account number). */
    public static class Bill {
        public String mcode, number, account, customername, dueamount, duedate, billdate, billnumber;
        public String paidBy;
        public long paidTime;
    }

    /** A recharge or bill payment, as the reports list it. */
    public static class Recharge {
        public String trans_id, userid, wallet, mcode, mobile, operator, operator_id, type, status, recDate, amount;
        public long time;
    }

    public static final Map<String, Operator> operators = new LinkedHashMap<>();
    public static final Map<String, Bill> bills = new LinkedHashMap<>();
    public static final List<Recharge> recharges = new ArrayList<>();

    static void register() {
        JsonObject seed = Portal.data.getAsJsonObject("recharges");
        for (JsonElement element : seed.getAsJsonArray("operators")) {
            Operator operator = Portal.GSON.fromJson(element, Operator.class);
            operators.put(operator.code, operator);
        }
        for (JsonElement element : seed.getAsJsonArray("bills")) {
            Bill bill = Portal.GSON.fromJson(element, Bill.class);
            bills.put(bill.mcode + "/" + bill.number, bill);
        }
        for (JsonElement element : seed.getAsJsonArray("recharges")) {
            Recharge recharge = Portal.GSON.fromJson(element, Recharge.class);
            recharge.time = Portal.day(recharge.recDate, "yyyy-MM-dd HH:mm:ss");
            recharges.add(recharge);
        }

        Portal.route("iphoneapp/balance", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                return json("status", "0", "data", json("UserId", account.UserId, "Name", account.Name,
                        "Balance", money(account.main), "Balance2", money(account.xpress)));
            }
        });
        Portal.route("dmrmobileapp/balance", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                return json("status", "0", "data", json("UserId", account.UserId, "Name", account.Name,
                        "Balance", money(account.xpress)));
            }
        });
        Portal.route("iphoneapp/recharge", recharge(Portal.MAIN));
        Portal.route("dmrmobileapp/recharge", recharge(Portal.XPRESS));
        Portal.route("iphoneapp/getlist", list(Portal.MAIN));
        Portal.route("dmrmobileapp/getlist", list(Portal.XPRESS));
        Portal.route("dmrmobileapp/checkbill", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                Bill bill = bill(request.required("mcode"), request.required("number"));
                // The account number comes as its own field, or after the consumer number's first ".".
                String[] parts = request.param("number").split("\\.");
                String account = request.params.containsKey("accountnumber") ? request.param("accountnumber")
                        : parts.length > 1 ? parts[1] : "";
                if (bill.account != null && !bill.account.equals(account)) {
                    throw new Portal.Refused("The account number does not match consumer number " + bill.number);
                }
                return json("status", "0", "message", "Bill fetched", "data", json("number", bill.number,
                        "mcode", bill.mcode, "price", bill.dueamount, "duedate", bill.duedate,
                        "customername", bill.customername, "billdate", bill.billdate, "billnumber", bill.billnumber));
            }
        });
        Portal.route("iphoneapp/getLedger", ledger(null));
        Portal.route("dmrmobileapp/getLedger", ledger(Portal.XPRESS));
    }

    /** The unpaid bill for a consumer number (what precedes a first "." in the number). */
    static Bill bill(String mcode, String number) {
        String consumer = number.contains(".") ? number.substring(0, number.indexOf('.')) : number;
        Bill bill = bills.get(mcode + "/" + consumer);
        if (bill == null) {
            throw new Portal.Refused("No bill found for consumer number " + consumer);
        }
        if (bill.paidBy != null) {
            throw new Portal.Refused("No amount is due: the bill " + bill.billnumber + " was paid on "
                    + Portal.date(bill.paidTime, "yyyy-MM-dd"));
        }
        return bill;
    }

    static Portal.Handler recharge(final String wallet) {
        return new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                Operator operator = operators.get(request.param("operatorcode"));
                if (operator == null) {
                    throw new Portal.Refused("Please select a valid operator");
                }
                String number = request.required("number");
                BigDecimal amount = Portal.amount(request.param("amount"));
                Bill bill = null;
                if (operator.bill) {
                    bill = bill(operator.code, number);
                    BigDecimal due = new BigDecimal(bill.dueamount).setScale(0, RoundingMode.HALF_EVEN);
                    if (amount.compareTo(due) < 0) {
                        throw new Portal.Refused("The amount is less than the bill amount of " + bill.dueamount);
                    }
                }
                Portal.Entry entry = Portal.debit(account, wallet, amount, operator.name + " " + operator.type + " " + number);
                Recharge recharge = new Recharge();
                recharge.trans_id = Portal.nextId("RC");
                recharge.userid = account.UserId;
                recharge.wallet = wallet;
                recharge.mcode = operator.code;
                recharge.mobile = number;
                recharge.operator = operator.name;
                recharge.type = operator.type;
                recharge.operator_id = "OP" + (10000000 + Portal.RANDOM.nextInt(90000000));
                recharge.status = operator.pending ? "Pending" : "Success";
                recharge.amount = money(amount);
                recharge.time = entry.time;
                recharge.recDate = Portal.date(entry.time, "yyyy-MM-dd HH:mm:ss");
                recharges.add(recharge);
                entry.remark = recharge.trans_id;
                if (bill != null) {
                    bill.paidBy = recharge.trans_id;
                    bill.paidTime = entry.time;
                }
                return json("status", "0", "message", operator.name + " " + operator.type + " of Rs " + money(amount)
                                + " for " + number + (operator.pending ? " is pending" : " is successful")
                                + ", transaction id " + recharge.trans_id,
                        "data", json("trans_id", recharge.trans_id, "operator_id", recharge.operator_id,
                                "status", recharge.status, "balance", money(Portal.balance(account, wallet))));
            }
        };
    }

    /** The user's recharges from one wallet, newest first, of one day (date) or number if asked. */
    static Portal.Handler list(final String wallet) {
        return new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                String day = request.param("date"), number = request.param("number");
                List<Recharge> found = new ArrayList<>();
                for (Recharge recharge : recharges) {
                    if (recharge.userid.equals(account.UserId) && recharge.wallet.equals(wallet)
                            && (day.isEmpty() || recharge.recDate.startsWith(day))
                            && (number.isEmpty() || recharge.mobile.equals(number))) {
                        found.add(recharge);
                    }
                }
                if (found.isEmpty()) {
                    throw new Portal.Refused("No record found");
                }
                Collections.reverse(found);
                return json("status", "0", "data", found);
            }
        };
    }

    /**
     * A wallet's statement between two dates (yyyy-MM-dd, both days included), oldest first:
     * type ALL, or only PAYMENT or REFUND lines; DB LIVE, or ARCHIVE for lines older than 90 days.
     */
    static Portal.Handler ledger(final String fixedWallet) {
        return new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                String wallet = fixedWallet != null ? fixedWallet
                        : "DMT".equals(request.param("Wallet")) ? Portal.XPRESS : Portal.MAIN;
                long from = Portal.day(request.required("fromdate"), "yyyy-MM-dd");
                long to = Portal.day(request.required("todate"), "yyyy-MM-dd") + 24L * 3600 * 1000;
                String type = request.param("type");
                long archived = System.currentTimeMillis() - 90L * 24 * 3600 * 1000;
                boolean archive = "ARCHIVE".equals(request.param("DB"));
                List<JsonObject> lines = new ArrayList<>();
                for (Portal.Entry entry : Portal.ledger) {
                    if (entry.userid.equals(account.UserId) && entry.wallet.equals(wallet)
                            && entry.time >= from && entry.time < to && (entry.time < archived) == archive
                            && (type.isEmpty() || "ALL".equals(type) || type.equals(entry.category))) {
                        boolean credit = "Credit".equals(entry.type);
                        lines.add(json("payment_id", entry.id, "add_date", Portal.date(entry.time, "yyyy-MM-dd HH:mm:ss"),
                                "description", entry.description, "remark", entry.remark == null ? "" : entry.remark,
                                "transaction_type", entry.type,
                                "credit_amount", credit ? money(entry.amount) : "0.00",
                                "debit_amount", credit ? "0.00" : money(entry.amount),
                                "balance", money(entry.balance)));
                    }
                }
                if (lines.isEmpty()) {
                    throw new Portal.Refused("No record found");
                }
                return json("status", "0", "data", lines);
            }
        };
    }
}
