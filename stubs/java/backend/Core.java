// Part of the backend stand-in: the endpoints of the app's start (splash, home badge, notification
// launch): API link, device registration, push token, user detail, alert count and read state,
// pad and store details.
package backend;

import com.google.gson.JsonObject;

final class Core {
    private Core() {
    }

    static void register(Backend b) {
        b.route("get/url", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("apiURL", b.baseUrl());
            return data;
        });
        // One record per device (its ANDROID_ID); registering again replaces it.
        b.route("app/device/register", r -> {
            String id = r.require("identifier");
            JsonObject device = b.find("devices", "identifier", id);
            if (device == null) b.table("devices").add(device = new JsonObject());
            for (String key : new String[]{"identifier", "platform", "appVersion", "deviceName", "countryCode"})
                device.addProperty(key, r.get(key));
            return device;
        });
        b.route("app/update/push/token", r -> {
            String token = r.require("push_token");
            JsonObject device = b.find("devices", "identifier", r.get("deviceId"));
            JsonObject user = b.caller(r);
            if (device == null && user == null) throw new Backend.Refused("Unknown device");
            if (device != null) device.addProperty("pushToken", token);
            if (user != null) user.addProperty("_pushToken", token);
            return new JsonObject();
        });
        b.route("app/user/detail", r -> {
            JsonObject data = new JsonObject();
            data.add("user", b.user(r));
            return data;
        });
        // "view": the caller's unread alerts not yet seen in the list (a guest has none).
        b.route("app/alert/count", r -> {
            JsonObject user = b.caller(r);
            int unread = 0;
            for (var e : b.table("alerts")) {
                JsonObject alert = e.getAsJsonObject();
                if (user != null && alert.get("_to").getAsString().equals(user.get("id").getAsString())
                        && alert.get("status").getAsInt() == 0 && !alert.has("_viewed")) unread++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("view", unread);
            return data;
        });
        // update_type "read" or "unread" sets the alert's status to 1 or 0.
        b.route("app/alert/read/update", r -> {
            JsonObject alert = b.find("alerts", "id", r.require("nty_id"));
            if (alert == null) throw new Backend.Refused("Alert not found");
            String type = r.require("update_type");
            if (!type.equals("read") && !type.equals("unread")) throw new Backend.Refused("Unknown update_type " + type);
            alert.addProperty("status", type.equals("read") ? 1 : 0);
            return alert;
        });
        b.route("app/pad/detail", r -> {
            JsonObject pad = b.find("pads", "id", r.require("pad_id"));
            if (pad == null) throw new Backend.Refused("Pad not found");
            JsonObject v = Pads.view(pad, b.caller(r));
            v.addProperty("pad_title", Pads.str(pad, "padTitle")); // the title as the search screens read it
            return v;
        });
        // The app's own stores (companyType "own") by companyId, or storeId as the shop search sends it;
        // with companyType "google", a business of the Places data that no store is.
        b.route("app/store/detail", r -> {
            String id = r.get("storeId").isEmpty() ? r.require("companyId") : r.get("storeId");
            JsonObject store = b.find("stores", "id", id), place = b.find("places", "place_id", id);
            if (store == null && place != null && place.has("name") && r.get("companyType").equals("google")) return Places.store(b, place, b.caller(r));
            if (store == null) throw new Backend.Refused("Store not found");
            store = store.deepCopy();
            store.remove("calculated"); // a distance: only a list asked from a location has one
            return store;
        });
    }
}
