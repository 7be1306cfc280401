// Part of the backend stand-in: the endpoints of alerts and background reports: the caller's alert
// list (paged, newest first), clear one, mark all (badge/view/clear), alert switches (app/alert/status),
// and what the location services report (geofence alert send, course location, significant change).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class Alerts {
    private Alerts() {
    }

    /** The caller's alerts, newest first. */
    static List<JsonObject> mine(Backend b, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("alerts"))
            if (e.getAsJsonObject().get("_to").getAsString().equals(user.get("id").getAsString())) list.add(e.getAsJsonObject());
        list.sort((x, y) -> y.get("notifydate").getAsString().compareTo(x.get("notifydate").getAsString()));
        return list;
    }

    static JsonObject message() {
        JsonObject data = new JsonObject();
        data.addProperty("message", "success");
        return data;
    }

    /** A location report kept in the table, with the caller (or device) and the form fields. */
    static JsonObject report(Backend b, Backend.Request r, String table) {
        JsonObject row = new JsonObject();
        JsonObject user = b.caller(r);
        row.addProperty("_userId", user == null ? "" : user.get("id").getAsString());
        r.params.forEach(row::addProperty);
        b.table(table).add(row);
        return row;
    }

    /** app/dropdowns type regions: the up to limit regions nearest to latitude, longitude. */
    static JsonArray regions(Backend b, Backend.Request r) throws Backend.Refused {
        double lat = Double.parseDouble(r.require("latitude")), lng = Double.parseDouble(r.require("longitude"));
        List<JsonObject> all = new ArrayList<>();
        b.table("regions").forEach(e -> all.add(e.getAsJsonObject()));
        all.sort(java.util.Comparator.comparingDouble(g -> Math.hypot(g.get("latitude").getAsDouble() - lat, g.get("longitude").getAsDouble() - lng)));
        JsonArray near = new JsonArray();
        all.stream().limit(r.get("limit").isEmpty() ? 20 : Integer.parseInt(r.get("limit"))).forEach(near::add);
        return near;
    }

    static void register(Backend b) {
        b.route("app/alert/list", r -> {
            List<JsonObject> all = mine(b, b.user(r));
            int limit = Math.max(1, Integer.parseInt(r.get("limit").isEmpty() ? "20" : r.get("limit")));
            int from = (Math.max(1, Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page"))) - 1) * limit;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + limit); i++) page.add(all.get(i));
            JsonObject data = new JsonObject();
            data.add("notifications", page);
            return data;
        });
        b.route("app/alert/clear", r -> {
            JsonObject alert = b.find("alerts", "id", r.require("nty_id"));
            if (alert == null || !mine(b, b.user(r)).contains(alert)) throw new Backend.Refused("Alert not found");
            b.table("alerts").remove(alert);
            return message();
        });
        // badge: the unread badge is reset; view: every alert is seen (app/alert/count counts the
        // unseen unread ones); clear: the caller's alerts are removed.
        b.route("app/alert/all/update", r -> {
            String type = r.require("update_type");
            List<JsonObject> mine = mine(b, b.user(r));
            switch (type) {
                case "badge":
                    break;
                case "view":
                    mine.forEach(a -> a.addProperty("_viewed", true));
                    break;
                case "clear":
                    mine.forEach(b.table("alerts")::remove);
                    break;
                default:
                    throw new Backend.Refused("Unknown update_type " + type);
            }
            return message();
        });
        // status "yes" turns alerts on (1), "no" off (0): type all -> notificationPref.primary,
        // store-all -> business, other -> the keys of array_value; padIndv -> muteNotification of
        // the caller's alerts about that pad; storeIndv/courseIndv/chatIndv -> _alertStatus[type:id].
        b.route("app/alert/status", r -> {
            JsonObject user = b.user(r);
            String type = r.require("type");
            int on = r.require("status").equals("yes") ? 1 : 0;
            JsonObject pref = user.getAsJsonObject("notificationPref");
            if (type.equals("all")) pref.addProperty("primary", on);
            else if (type.equals("store-all")) pref.addProperty("business", on);
            else if (type.equals("other")) {
                JsonObject values = JsonParser.parseString(r.require("array_value")).getAsJsonObject();
                values.entrySet().forEach(e -> pref.add(e.getKey(), e.getValue()));
            } else if (type.matches("(pad|store|course|chat)Indv")) {
                String id = type.equals("chatIndv") ? r.require("channelId") : r.require("record_id");
                if (!user.has("_alertStatus")) user.add("_alertStatus", new JsonObject());
                user.getAsJsonObject("_alertStatus").addProperty(type + ":" + id, on);
                if (type.equals("padIndv"))
                    for (JsonObject a : mine(b, user))
                        if (id.equals(a.get("padId").getAsString())) a.addProperty("muteNotification", on);
            } else throw new Backend.Refused("Unknown type " + type);
            return pref;
        });
        // A geofence entered: the region (locationId, "id" of app/dropdowns type regions) is kept.
        b.route("app/alert/send", r -> {
            if (!r.require("type").equals("location")) throw new Backend.Refused("Unknown type " + r.get("type"));
            r.require("locationId");
            return report(b, r, "locationAlerts");
        });
        b.route("app/course/location/notification", r -> {
            r.require("latitude");
            r.require("longitude");
            return report(b, r, "courseLocations");
        });
        b.route("app/significat/change", r -> {
            r.require("latitude");
            r.require("longitude");
            return report(b, r, "locationChanges");
        });
    }
}
