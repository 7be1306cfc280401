// Part of the backend stand-in: the settings screens (area 13): the caller's profile, photo,
// phone, password and address, the about text, the sleep-mode schedule and the saved locations.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Settings {
    private Settings() {
    }

    private static JsonObject copy(Backend.Request r, JsonObject into, String... keys) {
        for (String key : keys) if (r.params.containsKey(key)) into.addProperty(key, r.get(key));
        return into;
    }

    private static JsonObject userData(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("user", user);
        return data;
    }

    static void register(Backend b) {
        b.route("app/user/update", r -> userData(copy(r, b.user(r), "firstName", "lastName", "zipCode", "dateOfBirth", "email", "phoneNo")));
        // type "profile" sets the photo, "banner" the banner (an address of the file's name).
        b.route("app/user/image/upload", r -> {
            JsonObject user = b.user(r);
            if (r.files.isEmpty()) throw new Backend.Refused("image is required");
            user.addProperty(r.get("type").equals("banner") ? "bannerImage" : "image", b.baseUrl() + "img/" + Pads.id(user) + "-" + r.get("image"));
            b.uploads.put("img/" + Pads.id(user) + "-" + r.get("image"), r.files.values().iterator().next());
            return userData(user);
        });
        // Both passwords arrive hashed (see Login.hmac); the current one must match.
        b.route("app/change/password", r -> {
            JsonObject user = b.user(r);
            String hash = Pads.str(user, "_passwordHash");
            if (!(hash.isEmpty() ? Login.hmac(Pads.str(user, "_password")) : hash).equals(r.require("currentPassword")))
                throw new Backend.Refused("Current password is incorrect");
            user.addProperty("_passwordHash", r.require("newPassword"));
            return new JsonObject();
        });
        // The postal code is also the user's zip code.
        b.route("app/user/update/address", r -> {
            JsonObject user = b.user(r), address = copy(r, new JsonObject(), "addrOne", "addrTwo", "city", "state", "country", "countryCode", "postalCode");
            address.addProperty("fullAddress", String.join(", ", r.get("addrOne"), r.get("addrTwo"), r.get("city"), r.get("state") + " " + r.get("postalCode")));
            user.add("address", address);
            user.addProperty("zipCode", r.get("postalCode"));
            return userData(user);
        });
        // The caller's saved locations, newest first: all of them, or with page a page of 10;
        // last_sync_id lists the ids answered up to that page.
        b.route("app/location/list", r -> {
            String me = Pads.id(b.user(r));
            JsonArray mine = new JsonArray(), list = new JsonArray(), ids = new JsonArray();
            for (JsonElement e : b.table("locations")) if (Pads.str(e.getAsJsonObject(), "_userId").equals(me)) mine.add(e);
            int to = r.get("page").isEmpty() ? mine.size() : Math.min(mine.size(), 10 * Integer.parseInt(r.get("page")));
            for (int i = 0; i < to; i++) {
                JsonElement e = mine.get(mine.size() - 1 - i);
                ids.add(Pads.id(e.getAsJsonObject()));
                if (r.get("page").isEmpty() || i >= to - 10) list.add(e);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", mine.size());
            data.add("favorites", list);
            data.add("last_sync_id", ids);
            return data;
        });
        b.route("app/location/add", r -> {
            JsonObject location = copy(r, new JsonObject(), "fullAddress", "addrOne", "addrTwo", "city", "state", "country", "countryCode", "postalCode", "latitude", "longitude");
            location.addProperty("_userId", Pads.id(b.user(r)));
            for (JsonElement e : b.table("locations"))
                if (e.getAsJsonObject().get("_userId").equals(location.get("_userId")) && Pads.str(e.getAsJsonObject(), "fullAddress").equals(r.require("fullAddress")))
                    throw new Backend.Refused("This location is already saved");
            location.addProperty("id", "l" + System.nanoTime());
            b.table("locations").add(location);
            return location;
        });
        b.route("app/location/remove", r -> {
            JsonObject location = b.find("locations", "id", r.require("locationId"));
            if (location == null || !Pads.str(location, "_userId").equals(Pads.id(b.user(r)))) throw new Backend.Refused("Location not found");
            b.table("locations").remove(location);
            return new JsonObject();
        });
        // The caller's sleep-mode schedule (status on/off, from_time, to_time, days, timeZone).
        b.route("app/alert/sleep/mode", r -> {
            JsonObject user = b.user(r), sleep = copy(r, new JsonObject(), "status", "from_time", "to_time", "days", "timeZone");
            user.getAsJsonObject("notificationPref").addProperty("sleepMode", r.require("status").equals("on") ? 1 : 0);
            user.add("_sleepMode", sleep);
            return sleep;
        });
        b.route("app/get/about", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("description", "<p>Asha helps you find local stores, courses, deals and events.</p>");
            return data;
        });
    }
}
