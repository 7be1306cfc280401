// Part of the backend stand-in: chat (area 11): chat tokens (the token is the chat identity: the
// user's id, or the company's for a business identity), the people to chat with, the caller's
// channels (app/conversation/create/channel is in Shops: a channel keeps its two parties in
// "_pair"), blocking a channel and the online status. A channel blocked by a party keeps
// "_blockedBy"; a user keeps "_lastSeen" ("online" or the time they left a chat).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Chat {
    private Chat() {
    }

    private static int followers(JsonObject user) {
        return user.has("_followers") ? user.getAsJsonArray("_followers").size() : 0;
    }

    private static JsonObject message() {
        JsonObject data = new JsonObject();
        data.addProperty("message", "success");
        return data;
    }

    private static java.util.List<String> pair(JsonObject channel) {
        return java.util.Arrays.asList(channel.get("_pair").getAsString().split("\\|"));
    }

    /** A channel the caller is a party of, or refused. */
    private static JsonObject channel(Backend b, Backend.Request r, String me) throws Backend.Refused {
        JsonObject channel = b.find("channels", "channelId", r.require("channelId"));
        if (channel == null || !pair(channel).contains(me)) throw new Backend.Refused("Channel not found");
        return channel;
    }

    /** The channel's other party than me: a user or a store. */
    static JsonObject record(Backend b, JsonObject c, String me) {
        String other = pair(c).get(pair(c).get(0).equals(me) ? 1 : 0);
        JsonObject user = b.find("users", "id", other), store = b.find("stores", "id", other), rec = new JsonObject();
        rec.addProperty("recordId", other);
        rec.addProperty("recordName", user != null ? People.name(user) : store == null ? "" : Pads.str(store, "companyName"));
        rec.addProperty("recordImage", user != null ? Pads.str(user, "image") : store == null ? "" : Pads.str(store, "mainImage"));
        rec.addProperty("followers", user != null ? followers(user) : 0);
        return rec;
    }

    static void register(Backend b) {
        Backend.Handler token = r -> {
            JsonObject data = new JsonObject();
            data.addProperty("token", r.get("identityType").equals("business") ? r.require("companyId") : Pads.id(b.user(r)));
            return data;
        };
        b.route("app/twilio/token", token);
        b.route("app/conversation/get/token", token);
        // Everyone but the caller.
        b.route("app/user/list", r -> {
            JsonObject me = b.user(r), data = new JsonObject();
            JsonArray users = new JsonArray();
            for (JsonElement e : b.table("users")) {
                JsonObject u = e.getAsJsonObject(), v = new JsonObject();
                if (u == me) continue;
                for (String key : new String[]{"id", "firstName", "lastName", "image"}) if (u.has(key)) v.add(key, u.get(key));
                v.addProperty("name", People.name(u));
                v.addProperty("followers", followers(u));
                users.add(v);
            }
            data.add("users", users);
            data.addProperty("count", users.size());
            return data;
        });
        // The caller's (or their business's, businessId) channels, newest first, each with the other party (a user or a store).
        b.route("app/twilio/channel/list", r -> {
            String me = r.get("businessId").isEmpty() ? Pads.id(b.user(r)) : Businesses.own(b, r).get("id").getAsString();
            JsonArray channels = new JsonArray(), all = b.table("channels");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject(), v = c.deepCopy();
                if (!pair(c).contains(me)) continue;
                v.add("records", record(b, c, me));
                v.addProperty("channelBlockedStatus", c.has("_blockedBy") ? 0 : 1);
                v.addProperty("blockedBy", c.has("_blockedBy") ? c.get("_blockedBy").getAsString() : "");
                channels.add(v);
            }
            JsonObject data = new JsonObject();
            data.add("channels", channels);
            return data;
        });
        // channelBlockedStatus 0 blocked, 1 open; muteNotification from app/alert/status chatIndv.
        b.route("app/chat/block/status", r -> {
            JsonObject user = b.user(r), channel = channel(b, r, Pads.id(user)), data = new JsonObject();
            JsonObject alerts = user.getAsJsonObject("_alertStatus");
            String key = "chatIndv:" + channel.get("channelId").getAsString();
            data.addProperty("muteNotification", alerts != null && alerts.has(key) ? alerts.get(key).getAsInt() : 1);
            data.addProperty("channelBlockedStatus", channel.has("_blockedBy") ? 0 : 1);
            return data;
        });
        // status "yes" blocks the channel, "no" lifts the block (only its blocker can: the user, or their business for type business).
        b.route("app/chat/block-user", r -> {
            String me = r.get("type").equals("business") ? Businesses.own(b, r).get("id").getAsString() : Pads.id(b.user(r));
            JsonObject channel = channel(b, r, me);
            if (r.require("status").equals("yes")) channel.addProperty("_blockedBy", me);
            else if (!Pads.str(channel, "_blockedBy").equals(me)) throw new Backend.Refused("Only the blocker can unblock");
            else channel.remove("_blockedBy");
            return message();
        });
        // status "yes": the caller is in a chat now; "no": they left it now.
        b.route("app/twilio/chat/status", r -> {
            boolean online = r.require("status").equals("yes");
            b.user(r).addProperty("_lastSeen", online ? "online" : java.time.Instant.now().toString());
            return message();
        });
        // What a chat's header shows of the other party: their last seen state and followers.
        b.route("app/twilio/chat/follower", r -> {
            JsonObject data = new JsonObject(), user = b.find("users", "id", r.require("receiverId"));
            JsonObject store = b.find("stores", "id", r.get("receiverId"));
            data.addProperty("lastSeen", user == null ? "" : Pads.str(user, "_lastSeen"));
            data.addProperty("followers", user == null ? 0 : followers(user));
            data.addProperty("storeType", store == null ? "" : Pads.str(store, "storeType"));
            return data;
        });
    }
}
