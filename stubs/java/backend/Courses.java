// Part of the backend stand-in: the golf courses (list near a point or by name, paged; detail) and
// their reviews (list, newest first, paged; add: the course's rank becomes the mean rating).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Courses {
    private Courses() {
    }

    private static JsonObject course(Backend b, Backend.Request r) throws Backend.Refused {
        JsonObject course = b.find("courses", "id", r.require("courseId"));
        if (course == null) throw new Backend.Refused("Course not found");
        return course;
    }

    /** One page of rows: the held ids (last_sync_id) are left out, else page N skips (N-1)*limit. */
    private static JsonObject page(Backend.Request r, List<JsonObject> rows, String key) {
        Set<String> held = new HashSet<>();
        JsonArray sync = new JsonArray(), out = new JsonArray();
        if (!r.get("last_sync_id").isEmpty())
            JsonParser.parseString(r.get("last_sync_id")).getAsJsonArray().forEach(e -> {
                held.add(e.getAsString());
                sync.add(e);
            });
        int limit = Integer.parseInt(r.get("limit").isEmpty() ? "10" : r.get("limit"));
        int skip = held.isEmpty() && !r.get("page").isEmpty() ? (Integer.parseInt(r.get("page")) - 1) * limit : 0;
        for (JsonObject row : rows) {
            if (held.contains(Pads.id(row)) || skip-- > 0) continue;
            if (out.size() == limit) break;
            out.add(row);
            sync.add(Pads.id(row));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.add(key, out);
        data.add("last_sync_id", sync);
        return data;
    }

    static void register(Backend b) {
        // With latitude/longitude: the courses within "miles" (default 30), "calculated" their
        // distance in miles, nearest first. "search": names containing it; sortType "name" sorts
        // by name, sortBy "desc" reverses.
        b.route("app/course/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            boolean near = !r.get("latitude").isEmpty() && !r.get("longitude").isEmpty();
            double miles = Double.parseDouble(r.get("miles").isEmpty() ? "30" : r.get("miles"));
            for (JsonElement e : b.table("courses")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                Shops.alertStatus(b, r, c, "courseIndv");
                if (!Pads.str(c, "courseName").toLowerCase().contains(r.get("search").toLowerCase())) continue;
                if (near) {
                    double la1 = Math.toRadians(Double.parseDouble(r.get("latitude"))), la2 = Math.toRadians(c.get("latitude").getAsDouble());
                    double dLo = Math.toRadians(c.get("longitude").getAsDouble() - Double.parseDouble(r.get("longitude")));
                    double d = 3958.8 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLo)));
                    if (d > miles) continue;
                    c.addProperty("calculated", Math.round(d * 10) / 10.0);
                }
                rows.add(c);
            }
            Comparator<JsonObject> order = r.get("sortType").equals("name")
                    ? Comparator.comparing(c -> Pads.str(c, "courseName").toLowerCase())
                    : r.get("sortType").matches("(de)?active") // alerts on ("active") or off first
                    ? Comparator.comparing(c -> Pads.str(c, "alertStatus").equals("1") == r.get("sortType").equals("deactive"))
                    : Comparator.comparingDouble(c -> Double.parseDouble("0" + Pads.str(c, "calculated")));
            rows.sort(r.get("sortBy").equals("desc") ? order.reversed() : order);
            JsonObject data = page(r, rows, "course");
            data.add("deleted", new JsonArray());
            return data;
        });
        b.route("app/course/detail", r -> course(b, r));
        b.route("app/course/review/list", r -> {
            String id = Pads.id(course(b, r));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("reviews"))
                if (Pads.str(e.getAsJsonObject(), "_course").equals(id)) rows.add(0, e.getAsJsonObject());
            return page(r, rows, "course");
        });
        // The caller's review: rating 1 to 5 and a comment of at most 1000 characters.
        b.route("app/course/review/add", r -> {
            JsonObject course = course(b, r), user = b.user(r);
            String comment = r.require("reviewComment");
            float rating = Float.parseFloat(r.require("rating"));
            if (rating < 1 || rating > 5) throw new Backend.Refused("rating must be 1 to 5");
            if (comment.length() > 1000) throw new Backend.Refused("Review content should not exceed 1000 characters");
            JsonObject by = new JsonObject(), review = new JsonObject();
            by.addProperty("firstName", Pads.str(user, "firstName"));
            by.addProperty("lastName", Pads.str(user, "lastName"));
            by.addProperty("city", Pads.str(user.getAsJsonObject("address"), "city"));
            by.addProperty("state", Pads.str(user.getAsJsonObject("address"), "state"));
            review.addProperty("id", "r" + (b.table("reviews").size() + 1));
            review.addProperty("_course", Pads.id(course));
            review.add("reviewedBy", by);
            review.addProperty("reviewComment", comment);
            review.addProperty("rating", rating);
            b.table("reviews").add(review);
            double sum = 0;
            int n = 0;
            for (JsonElement e : b.table("reviews"))
                if (Pads.str(e.getAsJsonObject(), "_course").equals(Pads.id(course))) {
                    sum += e.getAsJsonObject().get("rating").getAsDouble();
                    n++;
                }
            course.addProperty("rank", Math.round(sum / n * 10) / 10.0);
            return review;
        });
    }
}
