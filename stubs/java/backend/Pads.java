// Part of the backend stand-in: the pads of the home feed: the list by type (paged), like and
// share, favourites, mute, report, remove, and a pad's comments. A pad keeps who liked ("_likes"),
// shared ("_shares") and muted ("_muted") it; each caller gets liked/shared/muteNotification of
// their own. Reports in "reports" hide a pad (recordType "pad") or a company's pads from their author.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Pads {
    private Pads() {
    }

    static String id(JsonObject o) {
        return str(o, "id");
    }

    /** The field as text, "" when the record or the field is missing or null. */
    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static String company(JsonObject pad) {
        return str(pad.getAsJsonObject("company"), "id");
    }

    private static JsonArray set(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static Set<String> strings(String json) {
        Set<String> out = new LinkedHashSet<>();
        if (!json.isEmpty()) JsonParser.parseString(json).getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** The pad as the caller sees it. */
    static JsonObject view(JsonObject pad, JsonObject user) {
        JsonObject v = pad.deepCopy();
        String me = id(user);
        v.addProperty("liked", set(pad, "_likes").contains(new JsonPrimitive(me)) ? 1 : 0);
        v.addProperty("likesCount", set(pad, "_likes").size());
        v.addProperty("shared", set(pad, "_shares").contains(new JsonPrimitive(me)) ? 1 : 0);
        v.addProperty("muteNotification", set(pad, "_muted").contains(new JsonPrimitive(me)) ? 0 : 1);
        return v;
    }

    private static boolean hidden(Backend b, JsonObject pad, String me) {
        for (JsonElement e : b.table("reports")) {
            JsonObject r = e.getAsJsonObject();
            if (!str(r, "_by").equals(me)) continue;
            String record = str(r, "recordId");
            if ("pad".equals(str(r, "recordType")) ? record.equals(id(pad))
                    : record.equals(company(pad))) return true;
        }
        return false;
    }

    static JsonObject pad(Backend b, Backend.Request r, String field) throws Backend.Refused {
        JsonObject pad = b.find("pads", "id", r.require(field));
        if (pad == null) throw new Backend.Refused("Pad not found");
        return pad;
    }

    static void register(Backend b) {
        // pad_type: JSON array of types; company_id: that company's pads only; userId: that
        // person's; searchKey: text in the pad or its store's name; no limit: all. The pads the app
        // already holds (last_sync_id) are left out, else page N skips (N-1)*limit; last_sync_id
        // comes back with this page's ids added, deleted with the held ids that are gone.
        b.route("app/pads/list", r -> {
            JsonObject user = b.caller(r);
            String me = id(user);
            Set<String> types = strings(r.get("pad_type")), held = strings(r.get("last_sync_id"));
            int limit = r.get("limit").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(r.get("limit"));
            int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
            List<JsonObject> shown = new ArrayList<>();
            JsonArray table = b.table("pads");
            for (int i = table.size() - 1; i >= 0; i--) {
                JsonObject pad = table.get(i).getAsJsonObject();
                if ((types.isEmpty() || types.contains(str(pad, "pad_type"))) && !hidden(b, pad, me)
                        && (r.get("company_id").isEmpty() || r.get("company_id").equals(company(pad)))
                        && (r.get("userId").isEmpty() || r.get("userId").equals(str(pad, "_by")))
                        && (str(pad, "description") + " " + str(pad, "padTitle") + " " + str(pad.getAsJsonObject("company"), "name"))
                        .toLowerCase().contains(r.get("searchKey").toLowerCase()))
                    shown.add(pad);
            }
            JsonArray pads = new JsonArray(), syncIds = new JsonArray(), deleted = new JsonArray();
            Set<String> ids = new LinkedHashSet<>();
            shown.forEach(p -> ids.add(id(p)));
            for (String h : held) (ids.contains(h) ? syncIds : deleted).add(h);
            int skip = held.isEmpty() ? (page - 1) * limit : 0;
            for (JsonObject pad : shown) {
                if (held.contains(id(pad)) || skip-- > 0) continue;
                if (pads.size() == limit) break;
                pads.add(view(pad, user));
                syncIds.add(id(pad));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", shown.size());
            data.add("pads", pads);
            data.add("last_sync_id", syncIds);
            data.add("deleted", deleted);
            return data;
        });
        // type like or share, action plus or minus: the caller is added to or taken from its list.
        b.route("app/pad/like/share", r -> {
            JsonObject pad = pad(b, r, "padId");
            String type = r.require("type"), action = r.require("action");
            if (!type.equals("like") && !type.equals("share")) throw new Backend.Refused("Unknown type " + type);
            JsonArray who = set(pad, type.equals("like") ? "_likes" : "_shares");
            JsonElement me = new JsonPrimitive(id(b.user(r)));
            if (action.equals("plus") && !who.contains(me)) who.add(me);
            if (action.equals("minus")) who.remove(me);
            if (type.equals("share")) pad.addProperty("shareCount", (pad.has("shareCount") ? pad.get("shareCount").getAsInt() : 0) + (action.equals("plus") ? 1 : 0));
            return view(pad, b.caller(r));
        });
        // status 1 adds the caller's favourite (favType, favId), 0 removes it (the app names one thing
        // under several favTypes, e.g. a store as its storeType, "own" or "store").
        b.route("app/favourite/add", r -> {
            String user = id(b.user(r)), type = r.require("favType"), favId = r.require("favId");
            JsonArray favs = b.table("favourites");
            for (int i = favs.size() - 1; i >= 0; i--) {
                JsonObject f = favs.get(i).getAsJsonObject();
                if (str(f, "_userId").equals(user) && str(f, "favId").equals(favId)) favs.remove(i);
            }
            JsonObject fav = new JsonObject();
            fav.addProperty("_userId", user);
            fav.addProperty("favType", type);
            fav.addProperty("favId", favId);
            if (r.require("status").equals("1")) favs.add(fav);
            return fav;
        });
        // active "no" mutes the pad's notifications for the caller, "yes" turns them back on.
        b.route("app/pads/mute", r -> {
            JsonObject pad = pad(b, r, "padId");
            JsonElement me = new JsonPrimitive(id(b.user(r)));
            set(pad, "_muted").remove(me);
            if (r.require("active").equals("no")) set(pad, "_muted").add(me);
            return view(pad, b.caller(r));
        });
        b.route("app/pads/report", r -> {
            JsonObject report = new JsonObject();
            report.addProperty("_by", id(b.user(r)));
            for (String key : new String[]{"reportType", "recordId", "recordType"}) report.addProperty(key, r.require(key));
            if (r.get("reportType").equals("report")) report.addProperty("problemType", r.require("problemType"));
            report.addProperty("problemComment", r.get("problemComment"));
            b.table("reports").add(report);
            return report;
        });
        // Only the pad's author or the owner of its store may remove it.
        b.route("app/pads/remove", r -> {
            JsonObject pad = pad(b, r, "padId"), user = b.user(r);
            JsonObject store = b.find("stores", "id", company(pad));
            if (!id(user).equals(str(pad, "_by")) && !(store != null && id(user).equals(str(store, "_owner"))))
                throw new Backend.Refused("You can only remove your own posts");
            b.table("pads").remove(pad);
            return new JsonObject();
        });
        // order asc (oldest first) or desc; paged as app/pads/list.
        b.route("app/pad/comment/list", r -> {
            String padId = pad(b, r, "padId").get("id").getAsString();
            Set<String> held = strings(r.get("last_sync_id"));
            int limit = Integer.parseInt(r.require("limit"));
            int skip = held.isEmpty() ? (Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page")) - 1) * limit : 0;
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : b.table("padComments"))
                if (str(e.getAsJsonObject(), "_padId").equals(padId)) all.add(e.getAsJsonObject());
            if (r.get("order").equals("desc")) java.util.Collections.reverse(all);
            JsonArray comments = new JsonArray(), syncIds = new JsonArray();
            held.forEach(syncIds::add);
            for (JsonObject c : all) {
                if (held.contains(id(c)) || skip-- > 0) continue;
                if (comments.size() == limit) break;
                comments.add(c);
                syncIds.add(id(c));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", all.size());
            data.add("comments", comments);
            data.add("last_sync_id", syncIds);
            return data;
        });
        b.route("app/pad/comment/add", r -> {
            JsonObject pad = pad(b, r, "padId"), user = b.user(r);
            String text = r.get("comment").trim();
            if (text.isEmpty()) throw new Backend.Refused("Please write Comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", "cm" + (b.table("padComments").size() + 1));
            comment.addProperty("_padId", id(pad));
            comment.addProperty("comment", text);
            comment.addProperty("postByName", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
            comment.addProperty("postByImage", user.get("image").getAsString());
            b.table("padComments").add(comment);
            pad.addProperty("commentsCount", (pad.has("commentsCount") ? pad.get("commentsCount").getAsInt() : 0) + 1);
            JsonObject data = new JsonObject();
            data.addProperty("padCommentId", id(comment));
            return data;
        });
    }
}
