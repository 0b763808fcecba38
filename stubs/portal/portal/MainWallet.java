/*
 * The portal's replacement, main wallet services (iphoneapp/...): see Portal.
 */
package portal;

import com.google.gson.JsonObject;

import static portal.Portal.json;

public class MainWallet {

    static void register() {
        Portal.route("iphoneapp/authentication", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                Portal.Account account = Portal.login(request);
                return json("status", "0", "message", "Login successful", "data", profile(account));
            }
        });
        Portal.route("iphoneapp/forgot_password", new Portal.Handler() {
            @Override
            public Object handle(Portal.Request request) {
                String mobile = request.required("mobile_no");
                for (Portal.Account account : Portal.accounts.values()) {
                    if (account.Number.equals(mobile)) {
                        System.out.println("SMS to " + mobile + ": user id " + account.UserId + ", password " + account.password);
                        return json("status", "0", "message", "Your login details have been sent to " + mobile);
                    }
                }
                throw new Portal.Refused("This mobile number is not registered");
            }
        });
    }

    /** The user's profile as the app keeps it after login. */
    static JsonObject profile(Portal.Account account) {
        return json("UserId", account.UserId, "Name", account.Name, "Number", account.Number,
                "Type", account.Type, "password", account.password, "emailid", account.emailid,
                "postal_address", account.postal_address, "pincode", account.pincode,
                "city_name", account.city_name, "state_name", account.state_name);
    }
}
