/*
 * The portal's replacement, Xpress reports: a money transfer found by its transaction id or its
 * bank reference (dmrmobileapp/transactions) and the commission plan of the user's type
 * (dmrmobileapp/getcommissionplan, from "xpress_reports" in portal-data.json). The transfer lists,
 * their attempts, the Xpress recharges and the Xpress statement are in CpTransfer and Recharges.
 */
package portal;

import com.google.gson.JsonObject;

import static portal.Portal.json;
import static portal.Portal.money;

public class XpressReports {

    static void register() {
        final JsonObject plans = Portal.data.getAsJsonObject("xpress_reports").getAsJsonObject("commission_plans");

        /* One of the user's Xpress or CP transfers by its id or bank reference; VALID_status ALL, or the kind or status it must have. */
        Portal.route("dmrmobileapp/transactions", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                String id = request.required("user_txnid"), status = request.param("VALID_status");
                for (Portal.Transfer t : Portal.transfers) {
                    if ((t.id.equals(id) || t.bankRef.equals(id)) && t.userid.equals(account.UserId) && (t.kind.equals("xpress") || t.kind.equals("cp"))) {
                        if (!status.equalsIgnoreCase("ALL") && !status.equalsIgnoreCase(t.kind) && !status.equalsIgnoreCase(t.status)) {
                            throw new Portal.Refused("Transaction " + id + " is " + t.status + ", not " + status);
                        }
                        return json("status", "0", "message", "Transaction " + t.id + " of Rs " + money(t.amount) + " from "
                                + t.sender + " to " + t.beneName + " A/C " + t.account + " (" + t.mode + ") on "
                                + Portal.date(t.time, "yyyy-MM-dd HH:mm:ss") + ": " + t.status
                                + (t.bankRef.isEmpty() ? "" : ", bank reference " + t.bankRef));
                    }
                }
                throw new Portal.Refused("No transaction " + id + " found");
            }
        });

        Portal.route("dmrmobileapp/getcommissionplan", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                if (!plans.has(account.Type)) {
                    throw new Portal.Refused("No commission plan is set for " + account.Type);
                }
                return json("status", "0", "data", plans.getAsJsonArray(account.Type));
            }
        });
    }
}
