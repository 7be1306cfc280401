// Part of the backend stand-in: people: search by name, a person's profile, follow, a person's
// pads, and the photos and videos of their pads. A user keeps who follows them in "_followers";
// a pad keeps its videos in "videos" with their thumbnails in "thumbnail".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class People {
    private People() {
    }

    private static JsonArray followers(JsonObject user) {
        if (!user.has("_followers")) user.add("_followers", new JsonArray());
        return user.getAsJsonArray("_followers");
    }

    static String name(JsonObject user) {
        return Pads.str(user, "firstName") + " " + Pads.str(user, "lastName");
    }

    /** The person as the caller sees them: follow 1 when the caller follows them. */
    private static JsonObject view(JsonObject user, JsonObject caller) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "firstName", "lastName", "image", "bannerImage"})
            if (user.has(key)) v.add(key, user.get(key));
        v.addProperty("name", name(user));
        v.addProperty("followers", followers(user).size());
        v.addProperty("follow", followers(user).contains(new JsonPrimitive(Pads.id(caller))) ? 1 : 0);
        return v;
    }

    private static JsonObject person(Backend b, Backend.Request r, String field) throws Backend.Refused {
        JsonObject user = b.find("users", "id", r.require(field));
        if (user == null) throw new Backend.Refused("User not found");
        return user;
    }

    private static void add(JsonArray to, JsonObject pad, String field) {
        if (pad.has(field) && pad.get(field).isJsonArray()) to.addAll(pad.getAsJsonArray(field));
    }

    static void register(Backend b) {
        // searchType "search": the names only; "detail": the people. Names containing searchKey.
        b.route("app/user/search", r -> {
            String key = r.require("searchKey").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement e : b.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (!name(user).toLowerCase().contains(key)) continue;
                JsonObject v = view(user, b.caller(r));
                if (r.get("searchType").equals("search")) v.keySet().retainAll(java.util.Set.of("name"));
                found.add(v);
            }
            return found;
        });
        b.route("app/user/profile", r -> view(person(b, r, "userId"), b.caller(r)));
        // status "yes" adds the caller to the person's followers, "no" takes them off.
        b.route("app/user/follow", r -> {
            JsonObject user = person(b, r, "followerId"), me = b.user(r);
            if (user == me) throw new Backend.Refused("You can't follow yourself");
            JsonPrimitive id = new JsonPrimitive(Pads.id(me));
            followers(user).remove(id);
            if (r.require("status").equals("yes")) followers(user).add(id);
            return view(user, me);
        });
        // A person's pads, newest first (the recent activity opened from the settings).
        b.route("app/user/pad", r -> {
            String userId = Pads.id(person(b, r, "userId"));
            JsonArray pads = new JsonArray(), table = b.table("pads");
            for (int i = table.size() - 1; i >= 0; i--)
                if (Pads.str(table.get(i).getAsJsonObject(), "_by").equals(userId)) pads.add(Pads.view(table.get(i).getAsJsonObject(), b.caller(r)));
            JsonObject data = new JsonObject();
            data.add("pads", pads);
            return data;
        });
        // reqType "images": the images of the person's pads; "videos": their videos and thumbnails.
        b.route("app/pad/files", r -> {
            String userId = Pads.id(person(b, r, "userId"));
            boolean videos = r.require("reqType").equals("videos");
            JsonObject data = new JsonObject();
            JsonArray first = new JsonArray(), thumbs = new JsonArray();
            for (JsonElement e : b.table("pads")) {
                JsonObject pad = e.getAsJsonObject();
                if (!Pads.str(pad, "_by").equals(userId)) continue;
                add(first, pad, videos ? "videos" : "images");
                if (videos) add(thumbs, pad, "thumbnail");
            }
            data.add(videos ? "videos" : "images", first);
            if (videos) data.add("thumbnail", thumbs);
            return data;
        });
    }
}
