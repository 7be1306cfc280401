// Part of the backend stand-in: sign-up and log-in (area 04): the phone and e-mail checks, the
// sign-up-or-log-in of a user signed in to the sign-in stand-in, e-mail log-in, forgot password,
// the golfer sign-up, the Facebook account checks and the favourites loaded after a log-in.
// A log-in binds the calling device to the user (see Backend.caller). Passwords arrive as the
// app sends them: HMAC-SHA256 hex keyed with R.string.SecretKey.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Login {
    private Login() {
    }

    /** R.string.SecretKey. */
    private static final String SECRET = "local-secret-key";

    static String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte x : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject newUser(Backend b, String uid, String firstName, String lastName) {
        JsonObject u = JsonParser.parseString("{\"image\":\"\",\"userType\":\"customer\",\"zipCode\":\"\","
                + "\"stripeAccountId\":\"\",\"email\":\"\",\"phoneNo\":\"\",\"address\":{\"fullAddress\":\"\"},\"company\":[],"
                + "\"notificationPref\":{\"primary\":1,\"posts\":1,\"news\":1,\"deal\":1,\"event\":1,\"favourite\":1,"
                + "\"business\":1,\"sleepMode\":0},\"accSetupStatus\":{\"bankAcc\":0}}").getAsJsonObject();
        u.addProperty("id", "u" + (b.table("users").size() + 1));
        u.addProperty("_uid", uid);
        u.addProperty("firstName", firstName);
        u.addProperty("lastName", lastName);
        b.table("users").add(u);
        return u;
    }

    /** Binds the calling device to the user; answers {user}. */
    private static JsonObject loggedIn(Backend b, Backend.Request r, JsonObject user) {
        JsonObject device = b.find("devices", "identifier", r.get("deviceId"));
        if (device != null) device.addProperty("_userId", Pads.id(user));
        JsonObject data = new JsonObject();
        data.add("user", user);
        return data;
    }

    private static JsonObject emailFree(Backend b, Backend.Request r) throws Backend.Refused {
        if (b.find("users", "email", r.require("email")) != null)
            throw new Backend.Refused("This email is already registered");
        return new JsonObject();
    }

    /** What the list shows of the favourite store (favType "company"), course, pad or Google place: type, title, images. */
    private static void favourite(Backend b, JsonObject v) {
        String id = Pads.str(v, "id");
        JsonObject store = b.find("stores", "id", id), course = b.find("courses", "id", id), pad = b.find("pads", "id", id);
        JsonObject thing = store != null ? store : course != null ? course : pad, place = b.find("places", "place_id", id);
        if (thing == null && place != null && place.has("name")) { // favType "google": the business's category key and photo
            JsonArray images = new JsonArray();
            images.add(Places.photo(b, place));
            v.addProperty("placeId", id);
            v.addProperty("type", Places.category(b, place));
            v.addProperty("title", place.get("name").getAsString());
            v.add("images", images);
        }
        if (thing == null) return;
        if (store != null) v.addProperty("favType", "company");
        v.addProperty("placeId", store != null ? id : "");
        v.addProperty("type", store != null ? Pads.str(store, "storeType") : course != null ? "golfcourse" : "post");
        v.addProperty("title", Pads.str(thing, store != null ? "companyName" : course != null ? "courseName" : "padTitle"));
        v.addProperty("description", Pads.str(thing, "description"));
        JsonArray images = new JsonArray();
        images.add(Pads.str(thing, pad != null ? "image" : "mainImage"));
        v.add("images", images);
        v.add("thumbnails", images);
    }

    static void register(Backend b) {
        // checkType "phone": data.exists tells whether an account has this number (checkValue).
        b.route("app/check/user", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("exists", b.find("users", r.require("checkType").equals("phone") ? "phoneNo" : "email",
                    r.require("checkValue")) != null);
            return data;
        });
        b.route("app/email/exists", r -> emailFree(b, r));
        // The caller (Authorization "token-" + uid of the sign-in stand-in) logs in to the account
        // of that uid; without one, a sign-up form (type "manual": firstName, lastName, nickName,
        // phoneExt, mobileNo) or a social sign-in (type "social": the provider's name) creates it.
        b.route("app/signup/login", r -> {
            String auth = String.valueOf(r.authorization);
            if (!auth.startsWith("token-")) throw new Backend.Refused("Please verify your phone number first");
            JsonObject user = b.find("users", "_uid", auth.substring(6));
            if (user == null) {
                if (r.get("firstName").isEmpty()) throw new Backend.Refused("No account found. Please sign up");
                user = newUser(b, auth.substring(6), r.get("firstName"), r.get("lastName"));
                user.addProperty("nickName", r.get("nickName"));
                user.addProperty("phoneNo", r.get("phoneExt") + r.get("mobileNo"));
            }
            return loggedIn(b, r, user);
        });
        b.route("app/login", r -> {
            JsonObject user = b.find("users", "email", r.require("email"));
            if (user == null) throw new Backend.Refused("No account found with this email");
            String hash = Pads.str(user, "_passwordHash");
            if (!(hash.isEmpty() ? hmac(Pads.str(user, "_password")) : hash).equals(r.require("password")))
                throw new Backend.Refused("Incorrect password");
            return loggedIn(b, r, user);
        });
        // Sends (here: records) a password reset e-mail for an account.
        b.route("app/forgot-password", r -> {
            JsonObject user = b.find("users", "email", r.require("email"));
            if (user == null) throw new Backend.Refused("No account found with this email");
            JsonObject reset = new JsonObject();
            reset.addProperty("email", r.get("email"));
            b.table("passwordResets").add(reset);
            return reset;
        });
        // An account from an e-mail sign-up (email, password, names, zipCode) of the signed-in caller,
        // or from a social sign-in completed with e-mail and zip code (socialType, socialId): data.userId.
        b.route("app/golfer/signup", r -> {
            emailFree(b, r);
            String auth = String.valueOf(r.authorization);
            JsonObject user = newUser(b, auth.startsWith("token-") ? auth.substring(6) : r.get("socialType") + ":" + r.get("socialId"),
                    r.get("firstName"), r.get("lastName"));
            for (String key : new String[]{"email", "zipCode"}) user.addProperty(key, r.get(key));
            user.addProperty("_passwordHash", r.get("password"));
            loggedIn(b, r, user);
            JsonObject data = new JsonObject();
            data.addProperty("userId", Pads.id(user));
            return data;
        });
        // data.message "success" when an account has this social id, else "fail".
        b.route("app/fb/exists", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("message", b.find("users", "_uid", r.require("socialType") + ":" + r.require("socialId")) == null ? "fail" : "success");
            return data;
        });
        // Logs in the account of the social id; accountExist "yes" links it to the account of email.
        b.route("app/login/social", r -> {
            String uid = r.require("socialType") + ":" + r.require("socialId");
            JsonObject user = r.get("accountExist").equals("yes") ? b.find("users", "email", r.require("email")) : b.find("users", "_uid", uid);
            if (user == null) user = newUser(b, uid, r.get("firstName"), "");
            user.addProperty("_uid", uid);
            return loggedIn(b, r, user);
        });
        // The caller's favourites of storeType ("all": every kind), a page of limit.
        b.route("app/favourite/list", r -> {
            String me = Pads.id(b.user(r)), type = r.get("storeType");
            int limit = Integer.parseInt(r.require("limit")), from = (Integer.parseInt(r.require("page")) - 1) * limit;
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("favourites")) {
                JsonObject f = e.getAsJsonObject();
                if (!Pads.str(f, "_userId").equals(me) || !(type.equals("all") || type.equals(Pads.str(f, "favType")))) continue;
                if (from-- > 0 || list.size() == limit) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", Pads.str(f, "favId"));
                v.addProperty("favType", Pads.str(f, "favType"));
                favourite(b, v);
                v.addProperty("favourite", 1);
                v.addProperty("ins_update_flag", "insert");
                list.add(v);
            }
            JsonObject data = new JsonObject();
            data.add("favourites", list);
            return data;
        });
    }
}
