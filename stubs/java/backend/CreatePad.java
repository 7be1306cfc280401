// Part of the backend stand-in: creating pads. app/pads/title/exsist refuses a title that a pad of
// the same type already has; app/pad/add stores a new pad of the caller (posted as the company
// company_id names, else as the caller) or edits the caller's own pad (padId); app/pad/image/more
// stores the uploaded files of a pad (recordId) and lists them in its images; app/beacon/list
// lists a business's beacons.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Map;

final class CreatePad {
    private CreatePad() {
    }

    static void register(Backend b) {
        b.route("app/pads/title/exsist", r -> {
            String title = r.require("pad_title"), type = r.get("pad_type");
            for (JsonElement e : b.table("pads")) {
                JsonObject pad = e.getAsJsonObject();
                if (Pads.str(pad, "padTitle").equalsIgnoreCase(title) && Pads.str(pad, "pad_type").equals(type))
                    throw new Backend.Refused("Title already exists");
            }
            JsonObject data = new JsonObject();
            data.addProperty("message", "success");
            return data;
        });
        b.route("app/pad/add", r -> {
            JsonObject user = b.user(r);
            String me = Pads.id(user);
            JsonObject pad;
            if (!r.get("padId").isEmpty()) {
                pad = Pads.pad(b, r, "padId");
                if (!me.equals(Pads.str(pad, "_by"))) throw new Backend.Refused("You can only edit your own posts");
                pad.addProperty("description", r.get("description"));
                pad.addProperty("ins_update_flag", "update");
            } else {
                String type = r.require("pad_type");
                if (!Arrays.asList("deal", "event", "news", "post", "forsale").contains(type))
                    throw new Backend.Refused("Unknown pad_type " + type);
                String title = type.equals("post") ? r.get("pad_title") : r.require("pad_title");
                if (!type.equals("post") || !r.get("hasImage").equals("yes")) r.require("description");
                pad = new JsonObject();
                int n = b.table("pads").size() + 1;
                while (b.find("pads", "id", "p" + n) != null) n++;
                pad.addProperty("id", "p" + n);
                pad.addProperty("_by", me);
                pad.addProperty("pad_type", type);
                pad.addProperty("padTitle", title);
                pad.addProperty("description", r.get("description"));
                pad.addProperty("_price", r.get("price"));
                pad.addProperty("image", "");
                pad.add("images", new JsonArray());
                pad.add("thumbnails", new JsonArray());
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
                pad.addProperty("startsOn", r.get("starts_on").isEmpty() ? now : r.get("starts_on"));
                pad.addProperty("endsOn", r.get("ends_on").isEmpty() ? Pads.str(pad, "startsOn") : r.get("ends_on"));
                for (String k : new String[]{"padLink", "shortLink", "favorite"}) pad.addProperty(k, k.equals("favorite") ? "0" : "");
                for (String k : new String[]{"liked", "likesCount", "commentsCount", "shareCount", "shared", "muteNotification"})
                    pad.addProperty(k, 0);
                pad.addProperty("ins_update_flag", "insert");
                pad.add("company", company(b, r, user));
                pad.add("latitude", pad.getAsJsonObject("company").get("latitude"));
                pad.add("longitude", pad.getAsJsonObject("company").get("longitude"));
                b.table("pads").add(pad);
            }
            JsonObject data = new JsonObject();
            data.addProperty("padId", Pads.id(pad));
            return data;
        });
        // The beacons of the caller's business (none are set up here).
        b.route("app/beacon/list", r -> {
            JsonObject store = b.find("stores", "id", r.require("company_id"));
            if (store == null || !Pads.id(b.user(r)).equals(Pads.str(store, "_owner"))) throw new Backend.Refused("You can't see this business");
            JsonObject data = new JsonObject();
            data.add("beacons", new JsonArray());
            return data;
        });
        // Each file part is kept under "_files" (name: size) and shown in images at /img/<name>, which serves it.
        b.route("app/pad/image/more", r -> {
            JsonObject pad = Pads.pad(b, r, "recordId");
            if (!Pads.id(b.user(r)).equals(Pads.str(pad, "_by"))) throw new Backend.Refused("You can only add files to your own posts");
            if (r.files.isEmpty()) throw new Backend.Refused("No file uploaded");
            if (!pad.has("_files")) pad.add("_files", new JsonObject());
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String name = Pads.id(pad) + "-" + pad.getAsJsonObject("_files").size() + "-" + f.getKey();
                pad.getAsJsonObject("_files").addProperty(name, f.getValue().length);
                b.uploads.put("img/" + name, f.getValue());
                pad.getAsJsonArray("images").add(b.baseUrl() + "img/" + name);
                pad.getAsJsonArray("thumbnails").add(b.baseUrl() + "img/" + name);
            }
            pad.add("image", pad.getAsJsonArray("images").get(0));
            JsonObject data = new JsonObject();
            data.addProperty("message", "success");
            return data;
        });
    }

    /** The company the pad is posted as: a store of the caller (company_id), else the caller. */
    private static JsonObject company(Backend b, Backend.Request r, JsonObject user) throws Backend.Refused {
        JsonObject c = new JsonObject();
        String id = r.get("company_id");
        if (!id.isEmpty()) {
            JsonObject store = b.find("stores", "id", id);
            if (store == null || !Pads.id(user).equals(Pads.str(store, "_owner"))) throw new Backend.Refused("You can't post for this business");
            c.addProperty("id", id);
            c.addProperty("name", Pads.str(store, "companyName"));
            c.addProperty("type", Pads.str(store, "storeType"));
            c.addProperty("image", Pads.str(store, "mainImage"));
            c.addProperty("companyType", "own");
            c.addProperty("phoneNo", Pads.str(store, "phoneNo"));
            c.add("latitude", store.get("latitude"));
            c.add("longitude", store.get("longitude"));
            c.add("address", store.get("address"));
        } else {
            c.addProperty("id", Pads.id(user));
            c.addProperty("name", Pads.str(user, "firstName") + " " + Pads.str(user, "lastName"));
            c.addProperty("type", "user");
            c.addProperty("image", Pads.str(user, "image"));
            c.addProperty("companyType", "user");
            c.addProperty("latitude", 0.0);
            c.addProperty("longitude", 0.0);
            c.add("address", user.get("address"));
        }
        return c;
    }
}
