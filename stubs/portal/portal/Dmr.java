/*
 * The portal's replacement, DMR money transfer (appapi1/dmrmm_..., dmr2_getbanklist, getDmrList)
 * from the main wallet, and AEPS onboarding with its KYC upload (appapi1/ekoaeps_...): see Portal.
 * Uploaded KYC images are written to portal-uploads/<user code>/<part name> beside the log.
 */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static portal.Portal.json;
import static portal.Portal.money;

public class Dmr {

    static class Sender {
        String id, mobile, name, lastname, pincode, birthdate;
        boolean verified;
        final List<Bene> beneficiaries = new ArrayList<>();
    }

    static class Bene {
        String id, name, mobile, account, ifsc, bank;
    }

    static final Map<String, Sender> senders = new LinkedHashMap<>();
    /** AEPS user codes: user id -> code, and code -> user id. */
    static final Map<String, String> userCodes = new HashMap<>(), codeUsers = new HashMap<>();
    static JsonObject seed;
    static File uploads;

    static void register(String[] args) {
        seed = Portal.data.getAsJsonObject("dmr");
        uploads = new File(args.length > 2 ? new File(args[2]).getAbsoluteFile().getParent() : ".", "portal-uploads");
        for (JsonElement element : seed.getAsJsonArray("senders")) {
            JsonObject item = element.getAsJsonObject();
            Sender sender = newSender(item.get("mobile").getAsString());
            sender.name = item.get("name").getAsString();
            sender.lastname = item.get("lastname").getAsString();
            sender.pincode = item.get("pincode").getAsString();
            sender.birthdate = item.get("birthdate").getAsString();
            sender.verified = true;
            for (JsonElement bene : item.getAsJsonArray("beneficiaries")) {
                JsonObject b = bene.getAsJsonObject();
                addBene(sender, b.get("name").getAsString(), b.get("mobile").getAsString(),
                        b.get("account").getAsString(), b.get("ifsc").getAsString(), "");
            }
        }

        dmr("appapi1/dmrmm_getsenderinfo", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                String mobile = request.required("sendermobile");
                Sender sender = senders.get(mobile);
                if (sender == null) {
                    return json("status", "1", "statuscode", "RNF", "message", "Sender not registered");
                }
                if (!sender.verified) {
                    Portal.issueOtp("dmr-sender:" + mobile, mobile);
                    return json("status", "1", "statuscode", "37",
                            "message", "Sender not verified: a one-time code has been sent to " + mobile);
                }
                List<JsonObject> beneficiaries = new ArrayList<>();
                for (Bene bene : sender.beneficiaries) {
                    beneficiaries.add(json("id", bene.id, "name", bene.name, "mobile", bene.mobile,
                            "account", bene.account, "bank", bene.bank, "ifsc", bene.ifsc));
                }
                return json("status", "0", "statuscode", "TXN", "message", "Sender found",
                        "remitter", json("id", sender.id, "name", sender.name + " " + sender.lastname,
                                "mobile", sender.mobile, "remaininglimit", money(remaining(sender))),
                        "beneficiary", beneficiaries);
            }
        });
        dmr("appapi1/dmrmm_sender_registration", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                String mobile = request.required("sendermobile");
                if (!mobile.matches("[6-9]\\d{9}")) {
                    throw new Portal.Refused("Invalid mobile number");
                }
                Sender sender = senders.get(mobile);
                if (sender != null && sender.verified) {
                    throw new Portal.Refused("Sender already registered");
                }
                String name = request.required("Name"), lastname = request.required("lastname");
                String pincode = request.param("Pincode");
                if (!pincode.matches("\\d{6}")) {
                    throw new Portal.Refused("Please enter a 6 digit pincode");
                }
                Portal.day(request.required("birthdate"), "yyyy-MM-dd");
                if (sender == null) {
                    sender = newSender(mobile);
                }
                sender.name = name;
                sender.lastname = lastname;
                sender.pincode = pincode;
                sender.birthdate = request.param("birthdate");
                Portal.issueOtp("dmr-sender:" + mobile, mobile);
                return json("status", "0", "statuscode", "TXN", "message", "A one-time code has been sent to " + mobile);
            }
        });
        dmr("appapi1/dmrmm_sender_otpvalidation", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                Sender sender = senders.get(request.required("sendermobile"));
                if (sender == null || !Portal.checkOtp("dmr-sender:" + sender.mobile, request.required("otp"))) {
                    throw new Portal.Refused("Invalid OTP");
                }
                sender.verified = true;
                return json("status", "0", "statuscode", "TXN", "message", "Sender " + sender.mobile + " verified successfully");
            }
        });
        dmr("appapi1/dmr2_getbanklist", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                String name = request.param("bank_name").toLowerCase();
                List<JsonElement> results = new ArrayList<>();
                for (JsonElement bank : seed.getAsJsonArray("banks")) {
                    if (bank.getAsJsonObject().get("bank_name").getAsString().toLowerCase().contains(name)) {
                        results.add(bank);
                    }
                }
                return json("status", "0", "results", results);
            }
        });
        dmr("appapi1/dmrmm_addbene", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                Sender sender = sender(request.param("remitter_id"));
                String name = request.required("benificiary_name"), mobile = request.required("benificiary_mobile");
                String account = request.required("benificiary_account_no"), ifsc = request.required("benificiary_ifsc").toUpperCase();
                if (!account.matches("\\d{9,18}")) {
                    throw new Portal.Refused("Invalid account number");
                }
                for (Bene bene : sender.beneficiaries) {
                    if (bene.account.equals(account) && bene.ifsc.equals(ifsc)) {
                        throw new Portal.Refused("Beneficiary already added");
                    }
                }
                Bene bene = addBene(sender, name, mobile, account, ifsc, request.param("bank_id"));
                return json("status", "0", "statuscode", "TXN", "message", "Beneficiary " + bene.name + " added",
                        "data", json("beneid", bene.id));
            }
        });
        dmr("appapi1/dmrmm_account_validation", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                sender(request.param("remitter_id"));
                String account = request.required("benificiary_account_no");
                String ifsc = request.required("benificiary_ifsc").toUpperCase();
                for (JsonElement element : seed.getAsJsonArray("bank_accounts")) {
                    JsonObject held = element.getAsJsonObject();
                    if (held.get("account").getAsString().equals(account)
                            && held.get("ifsc").getAsString().regionMatches(0, ifsc, 0, 4)) {
                        String holder = held.get("name").getAsString();
                        return json("status", "0", "statuscode", "TXN", "message", "Account verified: " + holder,
                                "recipient_name", holder, "data", json("verification_status", "VERIFIED",
                                        "benename", holder, "bankrefno", Portal.nextId("VR")));
                    }
                }
                throw new Portal.Refused("Account not found at the bank");
            }
        });
        dmr("appapi1/dmrmm_transfer", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                if (!seed.getAsJsonObject("tpin").has(account.UserId)
                        || !seed.getAsJsonObject("tpin").get(account.UserId).getAsString().equals(request.param("txnpwd"))) {
                    throw new Portal.Refused("Invalid transaction PIN");
                }
                Sender sender = sender(request.param("remitter_id"));
                Bene bene = null;
                for (Bene candidate : sender.beneficiaries) {
                    if (candidate.id.equals(request.param("bene_id"))) {
                        bene = candidate;
                    }
                }
                if (bene == null) {
                    throw new Portal.Refused("Beneficiary not found");
                }
                String mode = request.param("mode");
                if (!mode.equals("IMPS") && !mode.equals("NEFT")) {
                    throw new Portal.Refused("Invalid transfer mode");
                }
                BigDecimal amount = Portal.amount(request.param("amount"));
                if (Portal.balance(account, Portal.MAIN).compareTo(amount) < 0) {
                    throw new Portal.Refused("Insufficient balance");
                }
                if (amount.compareTo(remaining(sender)) > 0) {
                    throw new Portal.Refused("Amount exceeds the sender's remaining limit of " + money(remaining(sender)));
                }
                Portal.Transfer transfer = new Portal.Transfer();
                transfer.id = Portal.nextId("DMR");
                Portal.debit(account, Portal.MAIN, amount, "DMR " + mode + " to " + bene.name + " A/C " + bene.account + " (" + transfer.id + ")");
                transfer.userid = account.UserId;
                transfer.kind = "dmr";
                transfer.sender = sender.mobile;
                transfer.senderName = sender.name + " " + sender.lastname;
                transfer.receiverId = bene.id;
                transfer.beneName = bene.name;
                transfer.account = bene.account;
                transfer.ifsc = bene.ifsc;
                transfer.bank = bene.bank;
                transfer.mode = mode;
                transfer.status = "SUCCESS";
                transfer.bankRef = String.valueOf(100000000000L + (long) (Portal.RANDOM.nextDouble() * 899999999999L));
                transfer.remark = "Transfer successful";
                transfer.amount = amount;
                transfer.time = System.currentTimeMillis();
                Portal.transfers.add(transfer);
                return json("status", "0", "statuscode", "TXN", "message", "Transfer of " + money(amount) + " to "
                        + bene.name + " successful, bank ref " + transfer.bankRef, "data", json("ipay_id", transfer.id,
                        "opr_id", transfer.bankRef, "balance", money(account.main)));
            }
        });
        Portal.route("appapi1/getDmrList", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                long from = Portal.day(request.required("from"), "yyyy-MM-dd");
                long to = Portal.day(request.required("to"), "yyyy-MM-dd") + 24L * 3600 * 1000;
                String number = request.param("number");
                List<JsonObject> data = new ArrayList<>();
                for (int i = Portal.transfers.size() - 1; i >= 0; i--) {
                    Portal.Transfer t = Portal.transfers.get(i);
                    if ("dmr".equals(t.kind) && t.userid.equals(account.UserId) && t.time >= from && t.time < to
                            && (t.sender.contains(number) || t.account.contains(number))) {
                        data.add(json("id", t.id, "oprator_id", t.bankRef, "RemiterMobile", t.sender,
                                "bene_name", t.beneName, "AccountNumber", t.account, "IFSC", t.ifsc,
                                "Amount", money(t.amount), "mode", t.mode, "Status", t.status, "statuscode", "TXN",
                                "response", t.remark, "datetime", Portal.date(t.time, "yyyy-MM-dd HH:mm:ss")));
                    }
                }
                if (data.isEmpty()) {
                    return json("status", "1", "message", "No transfers found");
                }
                return json("status", "0", "data", data);
            }
        });

        Portal.route("appapi1/ekoaeps_onboard", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                if (!request.required("pan_number").toUpperCase().matches("[A-Z]{5}\\d{4}[A-Z]")) {
                    throw new Portal.Refused("Invalid PAN number");
                }
                if (!request.required("mobile").matches("\\d{10}")) {
                    throw new Portal.Refused("Invalid mobile number");
                }
                if (!request.required("email").contains("@")) {
                    throw new Portal.Refused("Invalid email");
                }
                request.required("first_name");
                request.required("shop_name");
                Portal.day(request.required("dob"), "yyyy-MM-dd");
                JsonObject address;
                try {
                    address = new JsonParser().parse(request.required("residence_address")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Portal.Refused("Invalid address");
                }
                for (String field : new String[]{"line", "city", "state", "pincode", "district", "area"}) {
                    // the app URL-encodes each value of the address
                    if (!address.has(field) || decode(address.get(field).getAsString()).trim().isEmpty()) {
                        throw new Portal.Refused("Please enter " + field);
                    }
                }
                if (!decode(address.get("pincode").getAsString()).matches("\\d{6}")) {
                    throw new Portal.Refused("Please enter a 6 digit pincode");
                }
                String code = userCodes.get(account.UserId);
                if (code == null) {
                    code = Portal.nextId("EKO");
                    userCodes.put(account.UserId, code);
                    codeUsers.put(code, account.UserId);
                }
                return json("status", "0", "message", "Onboarding successful, your user code is " + code
                        + ". Please upload your KYC documents.", "data", code);
            }
        });
        Portal.route("appapi1/ekoaeps_activateservice", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                String code = request.param("usercode");
                if (!account.UserId.equals(codeUsers.get(code))) {
                    throw new Portal.Refused("Unknown user code");
                }
                for (String part : new String[]{"image", "image_front", "image_back"}) {
                    if (!request.files.containsKey(part) || request.files.get(part).length == 0) {
                        throw new Portal.Refused("Please upload " + part);
                    }
                }
                File folder = new File(uploads, code);
                try {
                    Files.createDirectories(folder.toPath());
                    for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                        Files.write(new File(folder, file.getKey()).toPath(), file.getValue());
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return json("status", "0", "message", "KYC documents received for user code " + code
                        + ", AEPS activation is in process");
            }
        });
    }

    /** A DMR route: its refusals also carry the statuscode "ERR" that these screens read. */
    static void dmr(String path, final Portal.Handler handler) {
        Portal.route(path, new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                try {
                    return handler.handle(request);
                } catch (Portal.Refused refused) {
                    return json("status", "1", "statuscode", "ERR", "message", refused.getMessage());
                }
            }
        });
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            throw new Portal.Refused("Invalid address");
        }
    }

    static Sender newSender(String mobile) {
        Sender sender = new Sender();
        sender.id = Portal.nextId("RM");
        sender.mobile = mobile;
        senders.put(mobile, sender);
        return sender;
    }

    /** The registered sender with this id, or a refusal. */
    static Sender sender(String id) {
        for (Sender sender : senders.values()) {
            if (sender.id.equals(id) && sender.verified) {
                return sender;
            }
        }
        throw new Portal.Refused("Sender not found");
    }

    /** Adds a receiver at the bank a bank id names, else at the bank its IFSC names; or a refusal. */
    static Bene addBene(Sender sender, String name, String mobile, String account, String ifsc, String bankId) {
        JsonObject found = null;
        for (JsonElement element : seed.getAsJsonArray("banks")) {
            JsonObject bank = element.getAsJsonObject();
            if (bank.get("bank_id").getAsString().equals(bankId)
                    || found == null && bank.get("ifsc").getAsString().regionMatches(0, ifsc, 0, 4)) {
                found = bank;
            }
        }
        if (found == null || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            throw new Portal.Refused("Invalid IFSC code");
        }
        Bene bene = new Bene();
        bene.id = Portal.nextId("BN");
        bene.name = name;
        bene.mobile = mobile;
        bene.account = account;
        bene.ifsc = ifsc;
        bene.bank = found.get("bank_name").getAsString();
        sender.beneficiaries.add(bene);
        return bene;
    }

    /** What the sender may still send this month. */
    static BigDecimal remaining(Sender sender) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        BigDecimal left = seed.get("monthly_limit").getAsBigDecimal();
        for (Portal.Transfer t : Portal.transfers) {
            if ("dmr".equals(t.kind) && t.sender.equals(sender.mobile) && t.time >= month.getTimeInMillis()) {
                left = left.subtract(t.amount);
            }
        }
        return left;
    }
}
