/*
 * The portal's replacement, wallets and recharges (iphoneapp/... main wallet, dmrmobileapp/... the
 * Xpress wallet): see Portal.
 */
package portal;

import static portal.Portal.json;
import static portal.Portal.money;

public class Recharges {

    static void register() {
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
    }
}
