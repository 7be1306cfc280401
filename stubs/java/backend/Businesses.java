// Part of the backend stand-in: the user's businesses (area 14): create one, the claim list
// (own: approved ones; else every claim with its status), claims of unclaimed stores and courses,
// the users a business blocked.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Businesses {
    private static final java.util.concurrent.atomic.AtomicInteger NEXT = new java.util.concurrent.atomic.AtomicInteger();

    private Businesses() {
    }

    static void register(Backend b) {
        // A business its user creates is theirs at once ("approve").
        b.route("app/business/create", r -> {
            JsonObject user = b.user(r), s = new JsonObject();
            s.addProperty("id", "b" + NEXT.incrementAndGet());
            s.add("_owner", user.get("id"));
            for (String k : new String[]{"companyName", "storeType", "storeSubType", "email", "phoneNo", "website", "latitude", "longitude"})
                s.addProperty(k, r.get(k));
            s.add("address", r.get("address").isEmpty() ? new JsonObject() : JsonParser.parseString(r.get("address")));
            s.addProperty("description", "");
            s.addProperty("mainImage", "");
            s.add("images", new JsonArray());
            s.add("openHours", new JsonArray());
            s.add("socialNets", new JsonObject());
            s.addProperty("claimStatus", "claimed");
            b.table("stores").add(s);
            return s;
        });
        // The caller's stores (approved) and claims; status "own": only the approved ones.
        b.route("app/business/claim/list", r -> {
            String me = b.user(r).get("id").getAsString();
            JsonArray list = new JsonArray();
            for (String table : new String[]{"stores", "courses"})
                for (JsonElement e : b.table(table)) {
                    JsonObject s = e.getAsJsonObject();
                    String status = me.equals(Pads.str(s, "_owner")) ? "approve" : me.equals(Pads.str(s, "_claimBy")) ? "waiting" : null;
                    if (status == null || r.get("status").equals("own") && !status.equals("approve")) continue;
                    JsonObject c = new JsonObject();
                    c.add("companyId", s.get("id"));
                    c.add("companyName", s.has("companyName") ? s.get("companyName") : s.get("courseName"));
                    for (String k : new String[]{"mainImage", "address", "storeType", "images"}) c.add(k, s.get(k));
                    c.addProperty("inviteStatus", status);
                    c.addProperty("active", 1);
                    c.addProperty("placeId", "");
                    c.addProperty("following", followers(b, s).size());
                    list.add(c);
                }
            JsonObject data = new JsonObject();
            data.add("companyList", list);
            if (!r.get("companyType").isEmpty()) data.add("course", unclaimed(b, r));
            return data;
        });
        // Claims: an unclaimed store or course (id, or a Google place id for app/business/claim)
        // is marked as claimed by the caller, waiting for the team's answer.
        b.route("app/course/claim", r -> claim(b, r));
        b.route("app/business/claim", r -> claim(b, r));
        b.route("app/business/claim/status", r -> {
            JsonObject s = place(b, r.require("companyId")), data = new JsonObject(); // "registered": it has an owner
            data.addProperty("inviteStatus", s == null ? null : !Pads.str(s, "_owner").isEmpty() ? "registered" : !Pads.str(s, "_claimBy").isEmpty() ? "waiting" : null);
            data.addProperty("status", s != null && !Pads.str(s, "_claimBy").isEmpty());
            return data;
        });
        b.route("app/course/unclaim/list", r -> Shops.page(r, unclaimed(b, r), "course"));
        // The channels the caller (type user) or their business (companyId) blocked, with the other party.
        b.route("app/chat/block-user/list", r -> {
            String me = r.get("type").equals("business") ? own(b, r).get("id").getAsString() : Pads.id(b.user(r));
            JsonArray blocked = new JsonArray();
            for (JsonElement e : b.table("channels")) {
                JsonObject c = e.getAsJsonObject(), u = new JsonObject();
                if (!me.equals(Pads.str(c, "_blockedBy"))) continue;
                u.add("id", c.get("channelId"));
                u.add("channelId", c.get("channelId"));
                u.add("type", c.get("type"));
                u.add("records", Chat.record(b, c, me));
                blocked.add(u);
            }
            JsonObject data = Shops.page(r, blocked, "blockedUser");
            data.add("deleted", new JsonArray());
            return data;
        });
        // The dashboard: pads and products of the business, and its followers (companyCount).
        b.route("app/business/count", r -> {
            JsonObject s = own(b, r), data = new JsonObject();
            int pads = 0, products = 0;
            for (JsonElement e : b.table("pads")) if (Pads.str(e.getAsJsonObject().getAsJsonObject("company"), "id").equals(Pads.str(s, "id"))) pads++;
            for (JsonElement e : b.table("products")) if (Pads.str(e.getAsJsonObject(), "_companyId").equals(Pads.str(s, "id"))) products++;
            data.addProperty("padCount", pads);
            data.addProperty("productCount", products);
            data.addProperty("companyCount", followers(b, s).size());
            return data;
        });
        b.route("app/business/followers/list", r -> {
            JsonArray users = new JsonArray();
            for (JsonElement e : followers(b, own(b, r))) {
                JsonObject u = e.getAsJsonObject(), f = new JsonObject();
                f.add("id", u.get("id"));
                f.addProperty("fullName", Pads.str(u, "firstName") + " " + Pads.str(u, "lastName"));
                f.add("mainImage", u.get("image"));
                f.addProperty("followers", 0);
                users.add(f);
            }
            JsonObject data = Shops.page(r, users, "followUser");
            data.add("deleted", new JsonArray());
            return data;
        });
        // Products of the caller's business: create, update, and an image (the first file's name).
        b.route("app/product/create", r -> {
            JsonObject p = new JsonObject();
            p.addProperty("id", "pr-b" + NEXT.incrementAndGet());
            p.add("_companyId", own(b, r).get("id"));
            p.addProperty("mainImage", "");
            b.table("products").add(product(p, r));
            JsonObject out = p.deepCopy();
            out.add("productId", p.get("id"));
            return out;
        });
        b.route("app/product/update", r -> product(product(b, r), r));
        b.route("app/product/image/upload", r -> {
            JsonObject p = product(b, r);
            if (r.files.isEmpty()) throw new Backend.Refused("image is required");
            p.addProperty("mainImage", b.baseUrl() + "img/" + r.files.keySet().iterator().next());
            b.uploads.put("img/" + r.files.keySet().iterator().next(), r.files.values().iterator().next());
            return p;
        });
        // The edit screens: each saves its fields on the caller's own store.
        edit(b, "description", "description");
        edit(b, "basicInfo", "companyName", "storeType", "storeSubType");
        edit(b, "contactInfo", "email", "phoneNo", "website", "latitude", "longitude", "address");
        edit(b, "socialNets", "socialNets");
        edit(b, "openHours", "openHours");
    }

    /** Unclaimed courses (companyType golfcourse) or stores whose name has search, also in the place-result fields (name, place_id, vicinity, geometry). */
    private static JsonArray unclaimed(Backend b, Backend.Request r) {
        JsonArray found = new JsonArray();
        for (JsonElement e : b.table(r.get("companyType").equals("golfcourse") ? "courses" : "stores")) {
            JsonObject s = e.getAsJsonObject().deepCopy(), at = new JsonObject(), geo = new JsonObject();
            String name = s.has("courseName") ? Pads.str(s, "courseName") : Pads.str(s, "companyName");
            if (!Pads.str(s, "_owner").isEmpty() || !Pads.str(s, "_claimBy").isEmpty() || !name.toLowerCase().contains(r.get("search").toLowerCase())) continue;
            s.addProperty("name", name);
            s.add("place_id", s.get("id"));
            s.addProperty("vicinity", Pads.str(s.getAsJsonObject("address"), "fullAddress"));
            at.add("lat", s.get("latitude"));
            at.add("lng", s.get("longitude"));
            geo.add("location", at);
            s.add("geometry", geo);
            found.add(s);
        }
        return found;
    }

    private static JsonObject place(Backend b, String id) {
        JsonObject s = b.find("stores", "id", id);
        if (s == null) s = b.find("stores", "placeId", id);
        return s == null ? b.find("courses", "id", id) : s;
    }

    private static JsonObject claim(Backend b, Backend.Request r) throws Backend.Refused {
        JsonObject s = place(b, r.require("companyId"));
        if (s == null) throw new Backend.Refused("Business not found");
        if (!Pads.str(s, "_owner").isEmpty() || !Pads.str(s, "_claimBy").isEmpty()) throw new Backend.Refused("Already claimed");
        s.add("_claimBy", b.user(r).get("id"));
        s.addProperty("claimStatus", "waiting"); // no longer "no": the store page shows no claim button
        return new JsonObject();
    }

    private static void edit(Backend b, String what, String... fields) {
        b.route("app/business/edit/" + what, r -> {
            JsonObject s = own(b, r);
            for (String k : fields)
                if (r.body != null) s.add(k, r.body.get(k));
                else if (k.equals("address")) s.add(k, JsonParser.parseString(r.require(k)));
                else s.addProperty(k, r.get(k));
            return s;
        });
    }

    private static JsonObject product(JsonObject p, Backend.Request r) throws Backend.Refused {
        p.addProperty("productName", r.require("productName"));
        for (String k : new String[]{"costPerQuantity", "productCost", "description"}) p.addProperty(k, r.get(k));
        return p;
    }

    /** The product productId of one of the caller's businesses. */
    private static JsonObject product(Backend b, Backend.Request r) throws Backend.Refused {
        JsonObject p = b.find("products", "id", r.require("productId")), s = p == null ? null : b.find("stores", "id", Pads.str(p, "_companyId"));
        if (s == null || !Pads.str(s, "_owner").equals(b.user(r).get("id").getAsString())) throw new Backend.Refused("Product not found");
        return p;
    }

    /** The caller's own store of companyId (form field or JSON body) or businessId. */
    static JsonObject own(Backend b, Backend.Request r) throws Backend.Refused {
        String id = r.body != null ? Pads.str(r.body, "companyId") : r.get("businessId").isEmpty() ? r.require("companyId") : r.get("businessId");
        JsonObject s = b.find("stores", "id", id);
        if (s == null || !Pads.str(s, "_owner").equals(b.user(r).get("id").getAsString())) throw new Backend.Refused("Not your business");
        return s;
    }

    /** The users following this business (ids in its _followers). */
    static JsonArray followers(Backend b, JsonObject store) {
        JsonArray users = new JsonArray();
        if (store.has("_followers")) for (JsonElement id : store.getAsJsonArray("_followers")) users.add(b.find("users", "id", id.getAsString()));
        return users;
    }
}
