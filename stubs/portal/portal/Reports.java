/*
 * The portal's replacement, reports: the bills paid (appapi1/getbilllis) and the money transfer
 * margin slabs (dmrmobileapp/margin_slab). The recharge lists and statements are in Recharges.
 */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static portal.Portal.json;

public class Reports {

    static void register() {
        final JsonObject seed = Portal.data.getAsJsonObject("reports");
        for (JsonElement element : seed.getAsJsonArray("bills")) {
            Recharges.Bill bill = Portal.GSON.fromJson(element, Recharges.Bill.class);
            Recharges.bills.put(bill.mcode + "/" + bill.number, bill);
        }

        /* The user's bill payments between two days (yyyy-MM-dd, both included), newest first. */
        Portal.route("appapi1/getbilllis", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                long from = Portal.day(request.required("fromdate"), "yyyy-MM-dd");
                long to = Portal.day(request.required("todate"), "yyyy-MM-dd") + 24L * 3600 * 1000;
                List<JsonObject> found = new ArrayList<>();
                for (Recharges.Recharge recharge : Recharges.recharges) {
                    if (recharge.userid.equals(account.UserId) && Recharges.operators.get(recharge.mcode).bill
                            && recharge.time >= from && recharge.time < to) {
                        String customer = null;
                        for (Recharges.Bill bill : Recharges.bills.values()) {
                            if (recharge.trans_id.equals(bill.paidBy)) {
                                customer = bill.customername;
                            }
                        }
                        found.add(0, json("id", recharge.trans_id, "mcode", recharge.mcode,
                                "company_name", recharge.operator, "service_no", recharge.mobile,
                                "customer_name", customer, "opr_id", recharge.operator_id,
                                "bill_amount", recharge.amount, "status", recharge.status, "DateTime", recharge.recDate));
                    }
                }
                if (found.isEmpty()) {
                    throw new Portal.Refused("No record found");
                }
                return json("status", "0", "data", found);
            }
        });

        Portal.route("dmrmobileapp/margin_slab", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                return json("status", "0", "data", seed.getAsJsonArray("margin_slabs"));
            }
        });
    }
}
