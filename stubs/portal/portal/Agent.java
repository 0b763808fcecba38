/*
 * The portal's replacement, the Agent's recharge helpers: plans per operator, DTH customer info and
 * the operator list: see Portal.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static portal.Portal.json;
import static portal.Portal.money;

/**
 * Registers three routes on Portal that answer from the "agent" seed data: an operator's plans, a
 * DTH customer's record and the operator list. The two lookups call Portal.login first and resolve
 * the operator through operator(), which refuses an unknown code. The customer's Balance is the
 * seeded balance plus every recorded recharge to that number and operator.
 */
public class Agent {

    static void register() {
        final JsonObject seed = Portal.data.getAsJsonObject("agent");
        final JsonObject plans = seed.getAsJsonObject("plans");
        final JsonArray customers = seed.getAsJsonArray("dth_customers");

        // The plans an operator sells: {"records": [{"rs", "desc"}]}.
        Portal.route("iphoneapp/getPlan", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                String number = request.required("number");
                Recharges.Operator operator = operator(request.param("operator"));
                if (!plans.has(operator.code)) {
                    throw new Portal.Refused("No plans found for " + operator.name);
                }
                return json("status", "0", "tel", number, "operator", operator.name, "records", plans.get(operator.code));
            }
        });

        // A DTH customer's record: {"tel", "operator", "records": [{customerName, planname, ...}]};
        // the balance counts the recharges made since.
        Portal.route("iphoneapp/getCustomerName", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.login(request);
                String number = request.required("number");
                Recharges.Operator operator = operator(request.param("mcode"));
                for (JsonElement element : customers) {
                    JsonObject customer = element.getAsJsonObject();
                    if (customer.get("mcode").getAsString().equals(operator.code) && customer.get("number").getAsString().equals(number)) {
                        BigDecimal balance = new BigDecimal(customer.get("Balance").getAsString());
                        for (Recharges.Recharge recharge : Recharges.recharges) {
                            if (recharge.mcode.equals(operator.code) && recharge.mobile.equals(number)) {
                                balance = balance.add(new BigDecimal(recharge.amount));
                            }
                        }
                        JsonObject record = customer.deepCopy();
                        record.remove("mcode");
                        record.remove("number");
                        record.addProperty("Balance", money(balance));
                        JsonArray records = new JsonArray();
                        records.add(record);
                        return json("status", "0", "tel", number, "operator", operator.name, "records", records);
                    }
                }
                throw new Portal.Refused("No " + operator.name + " customer found with number " + number);
            }
        });

        // Every operator: {"data": [{"operator", "mcode"}]}.
        Portal.route("appapi1/getlist_operator/alloperators", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                List<JsonObject> list = new ArrayList<>();
                for (Recharges.Operator operator : Recharges.operators.values()) {
                    list.add(json("operator", operator.name, "mcode", operator.code));
                }
                return json("status", "0", "data", list);
            }
        });
    }

    static Recharges.Operator operator(String code) {
        Recharges.Operator operator = Recharges.operators.get(code);
        if (operator == null) {
            throw new Portal.Refused("Please select a valid operator");
        }
        return operator;
    }
}
