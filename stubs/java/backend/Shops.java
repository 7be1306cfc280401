// Part of the backend stand-in: the shops and businesses endpoints (area 07): store categories,
// store lists filtered by category, name and distance, a business's posts and products, favourites
// (read here; app/favourite/add is in Pads) and chat channels with a business.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

final class Shops {
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_CHANNEL = new java.util.concurrent.atomic.AtomicInteger();
    private Shops() {
    }

    static void register(Backend b) {
        b.route("app/dropdowns", r -> {
            if (r.require("type").equals("regions")) return Alerts.regions(b, r);
            if (!r.require("type").equals("category")) throw new Backend.Refused("Unknown type " + r.get("type"));
            return b.table("categories");
        });
        // storeType: JSON array of store types ("Featured" or "all": every type); search: part of
        // the name; latitude, longitude and miles: only stores that near, "calculated" in km.
        b.route("app/store/list", r -> {
            JsonArray types = r.get("storeType").isEmpty() ? new JsonArray() : JsonParser.parseString(r.get("storeType")).getAsJsonArray();
            String search = r.get("search").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement e : b.table("stores")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                String type = s.get("storeType").getAsString();
                boolean anyType = types.size() == 0 || types.contains(new JsonPrimitive("Featured")) || types.contains(new JsonPrimitive("all"));
                if (!anyType && !types.contains(new JsonPrimitive(type))) continue;
                if (!s.get("companyName").getAsString().toLowerCase().contains(search)) continue;
                if (!r.get("latitude").isEmpty()) {
                    double km = km(Double.parseDouble(r.get("latitude")), Double.parseDouble(r.get("longitude")),
                            s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble());
                    if (!r.get("miles").isEmpty() && km > Double.parseDouble(r.get("miles")) * 1.609) continue;
                    s.addProperty("calculated", String.format(java.util.Locale.US, "%.1f", km));
                }
                s.addProperty("courseName", s.get("companyName").getAsString());
                s.addProperty("favourite", favourite(b, r, s.get("id").getAsString()) == null ? 0 : 1);
                alertStatus(b, r, s, "storeIndv");
                found.add(s);
            }
            // sortType "name": by name; "active"/"deactive": alerts on/off first; sortBy "desc" reverses.
            String sort = r.get("sortType");
            if (sort.equals("name") || sort.matches("(de)?active")) {
                java.util.List<JsonElement> rows = new java.util.ArrayList<>();
                found.forEach(rows::add);
                java.util.Comparator<JsonElement> by = sort.equals("name") ? java.util.Comparator.comparing(e -> Pads.str(e.getAsJsonObject(), "companyName"))
                        : java.util.Comparator.comparing(e -> Pads.str(e.getAsJsonObject(), "alertStatus").equals("1") == sort.equals("deactive"));
                rows.sort(r.get("sortBy").equals("desc") ? by.reversed() : by);
                found = new JsonArray();
                rows.forEach(found::add);
            }
            JsonObject data = page(r, found, "course");
            data.add("stores", data.get("course"));
            data.add("deleted", new JsonArray());
            return data;
        });
        // The pads a business posted, newest first as seeded.
        b.route("app/store/post/list", r -> {
            String company = r.require("company_id");
            JsonArray pads = new JsonArray();
            for (JsonElement e : b.table("pads"))
                if (e.getAsJsonObject().getAsJsonObject("company").get("id").getAsString().equals(company)) pads.add(Pads.view(e.getAsJsonObject(), b.caller(r)));
            return page(r, pads, "pads");
        });
        b.route("app/product/list", r -> {
            String company = r.require("companyId");
            JsonArray products = new JsonArray();
            for (JsonElement e : b.table("products"))
                if (e.getAsJsonObject().get("_companyId").getAsString().equals(company)) products.add(e);
            return page(r, products, "product");
        });
        // One channel per user and business (or user pair): asking again gives the same channelId.
        b.route("app/conversation/create/channel", r -> {
            String me = b.user(r).get("id").getAsString();
            String other = r.get("businessId").isEmpty() ? r.require("chatUserId") : r.get("businessId");
            String pair = me.compareTo(other) < 0 ? me + "|" + other : other + "|" + me;
            JsonObject channel = b.find("channels", "_pair", pair);
            if (channel == null) {
                channel = new JsonObject();
                channel.addProperty("_pair", pair);
                channel.addProperty("channelId", "ch-" + NEXT_CHANNEL.incrementAndGet()); // unique per process: the chat stand-in keeps conversations
                channel.addProperty("type", r.get("identityType"));
                b.table("channels").add(channel);
            }
            return channel;
        });
    }

    private static JsonObject favourite(Backend b, Backend.Request r, String id) {
        JsonObject user = b.caller(r);
        for (JsonElement e : b.table("favourites")) {
            JsonObject f = e.getAsJsonObject();
            if (user != null && f.get("favId").getAsString().equals(id) && f.get("_userId").equals(user.get("id"))) return f;
        }
        return null;
    }

    /** The caller's alert switch of this store or course (app/alert/status type storeIndv/courseIndv), if set. */
    static void alertStatus(Backend b, Backend.Request r, JsonObject s, String type) {
        JsonObject user = b.caller(r), on = user == null ? null : user.getAsJsonObject("_alertStatus");
        if (on != null && on.has(type + ":" + Pads.id(s))) s.add("alertStatus", on.get(type + ":" + Pads.id(s)));
    }

    /** One page (page from 1, limit) of the list under key, with count and the ids sent so far. */
    static JsonObject page(Backend.Request r, JsonArray all, String key) {
        int limit = r.get("limit").isEmpty() ? 10 : Integer.parseInt(r.get("limit"));
        int from = (r.get("page").isEmpty() ? 0 : Integer.parseInt(r.get("page")) - 1) * limit;
        JsonArray items = new JsonArray();
        JsonArray ids = r.get("last_sync_id").isEmpty() || from == 0 ? new JsonArray() : JsonParser.parseString(r.get("last_sync_id")).getAsJsonArray();
        for (int i = from; i < Math.min(all.size(), from + limit); i++) {
            items.add(all.get(i));
            ids.add(all.get(i).getAsJsonObject().get("id"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add(key, items);
        data.add("last_sync_id", ids);
        return data;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
