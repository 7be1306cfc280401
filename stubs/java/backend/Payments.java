// Part of the backend stand-in: payments. A user's cards ("payment") and bank accounts ("payout")
// are rows of "paymentMethods" (owner "_userId"); the Stripe ids they carry ("pmId") go out
// encrypted the way the app's AESEncyption.decryptNew reads them (AES/CBC/PKCS5, the build's
// encryptionSecret bytes as the key, its Iv, hex). Charging is Stripe's: app/payment/send/initiate
// records the transfer in "transactions" and answers that the card must still be confirmed.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import com.google.firebase.database.FirebaseDatabase;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Payments {
    private Payments() {
    }

    /** R.string.encryptionSecret and R.string.Iv of the build. */
    static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("local-encryption-secret-32chars!".getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("local-iv-16chars".getBytes(StandardCharsets.UTF_8)));
            StringBuilder hex = new StringBuilder();
            for (byte x : c.doFinal(plain.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray mine(Backend b, JsonObject user, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table("paymentMethods")) {
            JsonObject m = e.getAsJsonObject();
            if (Pads.id(user).equals(Pads.str(m, "_userId")) && type.equals(Pads.str(m, "_type"))) list.add(m);
        }
        return list;
    }

    private static JsonObject method(Backend b, Backend.Request r, String type) throws Backend.Refused {
        for (JsonElement e : mine(b, b.user(r), type))
            if (Pads.id(e.getAsJsonObject()).equals(r.get("payId"))) return e.getAsJsonObject();
        throw new Backend.Refused("Payment method not found");
    }

    private static void makeDefault(Backend b, JsonObject m, String type, JsonObject user) {
        for (JsonElement e : mine(b, user, type)) e.getAsJsonObject().addProperty("default", e == m ? 1 : 0);
    }

    private static JsonObject message() {
        JsonObject o = new JsonObject();
        o.addProperty("message", "success");
        return o;
    }

    /** The caller's payout record (Stripe account, verification, balance, withdraw setting). */
    private static JsonObject payout(Backend b, JsonObject user) {
        JsonObject p = b.find("payouts", "_userId", Pads.id(user));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("_userId", Pads.id(user));
            p.addProperty("stripeAccountId", "acct_" + Pads.id(user));
            p.addProperty("verifyStatus", "unverified");
            p.addProperty("available", 0);
            p.addProperty("balance", 0);
            p.addProperty("withdraw", "daily");
            b.table("payouts").add(p);
        }
        return p;
    }

    private static JsonObject details(Backend b, JsonObject user) {
        JsonObject d = new JsonObject();
        JsonObject a = user.getAsJsonObject("address"), address = new JsonObject();
        address.addProperty("line1", Pads.str(a, "addrOne"));
        address.addProperty("postalCode", Pads.str(a, "postalCode"));
        address.addProperty("state", Pads.str(a, "state"));
        d.add("address", address);
        d.addProperty("phoneNo", Pads.str(user, "phoneNo"));
        JsonObject p = b.find("payouts", "_userId", Pads.id(user));
        d.addProperty("verifyStatus", p == null ? "unverified" : Pads.str(p, "verifyStatus"));
        if (p != null && p.has("dob")) d.add("dob", p.get("dob"));
        return d;
    }

    private static String userOf(Backend b, String acct) throws Backend.Refused {
        JsonObject p = b.find("payouts", "stripeAccountId", acct);
        if (p == null) throw new Backend.Refused("No such account");
        return Pads.str(p, "_userId");
    }

    /**
     * The backend's own pages that the app opens in its WebView for an account: "payout/<acct>"
     * adds a bank account (accountHolderName, accountNumber), "account/<acct>" is where the
     * account's verification ends; each tells the app through the Realtime Database.
     */
    private static void pages(Backend b, String acct) {
        b.route("payout/" + acct, r -> {
            String number = r.require("accountNumber"), userId = userOf(b, acct);
            JsonObject m = new JsonObject();
            m.addProperty("id", "b" + (b.table("paymentMethods").size() + 1));
            m.addProperty("_userId", userId);
            m.addProperty("_type", "payout");
            m.addProperty("accountHolderName", r.require("accountHolderName"));
            m.addProperty("last4", number.substring(Math.max(0, number.length() - 4)));
            m.addProperty("status", "pending");
            m.addProperty("default", mine(b, b.find("users", "id", userId), "payout").size() == 0 ? 1 : 0);
            b.table("paymentMethods").add(m);
            FirebaseDatabase.getInstance().getReference("user/external_account/" + userId).setValue(java.util.Map.of("status", "success"));
            return message();
        });
        b.route("account/" + acct, r -> {
            String userId = userOf(b, acct);
            b.find("payouts", "_userId", userId).addProperty("verifyStatus", "verified");
            FirebaseDatabase.getInstance().getReference("user/account/" + userId).setValue(java.util.Map.of("status", "verified"));
            return message();
        });
    }

    static void register(Backend b) {
        for (JsonElement e : b.table("payouts")) pages(b, Pads.str(e.getAsJsonObject(), "stripeAccountId"));
        b.route("app/stripe/account/create", r -> {
            JsonObject p = payout(b, b.user(r));
            pages(b, Pads.str(p, "stripeAccountId"));
            JsonObject data = new JsonObject();
            data.addProperty("stripeAccountId", encrypt(Pads.str(p, "stripeAccountId")));
            return data;
        });
        b.route("app/account/link", r -> {
            JsonObject data = message();
            data.addProperty("accountLink", b.baseUrl() + "account/" + Pads.str(payout(b, b.user(r)), "stripeAccountId"));
            return data;
        });
        b.route("app/bank/add/initiate", r -> {
            payout(b, b.user(r)).addProperty("_adding", r.require("methodType").equals("initiate"));
            return message();
        });
        b.route("app/payout/settings/detail", r -> payout(b, b.user(r)));
        b.route("app/payout/setting", r -> {
            JsonObject p = payout(b, b.user(r));
            String type = r.require("withdrawType");
            if (!type.equals("daily") && r.get("withDrawDay").isEmpty()) throw new Backend.Refused("withDrawDay is required");
            p.addProperty("withdraw", type);
            p.addProperty("day", r.get("withDrawDay"));
            return message();
        });
        b.route("app/payout/bank/default", r -> {
            makeDefault(b, method(b, r, "payout"), "payout", b.user(r));
            return message();
        });
        // The default account stays: another must be made default first.
        b.route("app/payout/bank/delete", r -> {
            JsonObject m = method(b, r, "payout");
            if (m.get("default").getAsInt() == 1) throw new Backend.Refused("The default account can't be removed");
            b.table("paymentMethods").remove(m);
            return message();
        });
        b.route("app/payment-methods/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : mine(b, b.user(r), r.require("type"))) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                if (m.has("pmId")) m.addProperty("pmId", encrypt(Pads.str(m, "pmId")));
                list.add(m);
            }
            JsonObject data = new JsonObject();
            data.add("payLists", list);
            data.add("userDetails", details(b, b.user(r)));
            return data;
        });
        b.route("app/payment-methods/default", r -> {
            makeDefault(b, method(b, r, "payment"), "payment", b.user(r));
            return message();
        });
        b.route("app/payment-methods/delete", r -> {
            b.table("paymentMethods").remove(method(b, r, "payment"));
            return message();
        });
        // Whether the receiver can be paid: "verified" once they have a payout account.
        b.route("app/user/stripe/detail", r -> {
            JsonObject receiver = b.find("users", "id", r.require("receiverId"));
            JsonObject data = new JsonObject();
            data.addProperty("verifyStatus", receiver != null && mine(b, receiver, "payout").size() > 0 ? "verified" : "unverified");
            return data;
        });
        b.route("app/payment/send/initiate", r -> {
            JsonObject user = b.user(r);
            JsonObject receiver = b.find("users", "id", r.require("receiverId"));
            if (receiver == null || mine(b, receiver, "payout").size() == 0)
                throw new Backend.Refused("You receiver has not verified the account");
            JsonObject t = new JsonObject();
            t.addProperty("id", "t" + (b.table("transactions").size() + 1));
            t.addProperty("senderId", Pads.id(user));
            for (String k : new String[]{"receiverId", "receiverType", "companyId", "amount", "payId", "saveCard"})
                t.addProperty(k, r.get(k).trim());
            t.addProperty("status", "requires_action");
            b.table("transactions").add(t);
            JsonObject data = new JsonObject();
            data.addProperty("paymentIntentStatus", "requires_action");
            data.addProperty("clientSecret", "pi_" + Pads.id(t) + "_secret_local");
            return data;
        });
    }
}
