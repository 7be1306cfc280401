// Stand-in for the Google Places web service (R.string.PlacesUrl points the app at this server): it
// answers maps/api/place/{nearbysearch,textsearch,details,autocomplete}/json and photo from the
// seed's "places" (a record with a name is a business; one without is a street address or a region).
// Nearby search keeps the businesses of the asked types within the radius, nearest first, three a
// page, the next page under next_page_token; text search keeps those whose name, address or types
// hold every word of the query; autocomplete gives the places whose text holds the input, of the kind
// asked ("address": streets, "(regions)": cities and states); details and photo answer a place_id.
// The backend's favourites and store details of a Google place are made from the same businesses.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Places {
    private static final int PAGE = 3;
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    private Places() {
    }

    static void register(Backend b) {
        b.route("maps/api/place/nearbysearch/json", r -> answer(nearby(b, r)));
        b.route("maps/api/place/textsearch/json", r -> answer(textSearch(b, r)));
        b.route("maps/api/place/autocomplete/json", r -> answer(autocomplete(b, r)));
        b.route("maps/api/place/details/json", r -> {
            JsonObject place = b.find("places", "place_id", r.get("place_id").isEmpty() ? r.get("placeid") : r.get("place_id"));
            JsonObject out = new JsonObject();
            if (place != null) out.add("result", describe(place, true));
            out.addProperty("status", place == null ? "NOT_FOUND" : "OK");
            return answer(out);
        });
        b.route("maps/api/place/photo", r -> {
            if (b.find("places", "place_id", r.get("photoreference").replaceFirst("^photo-", "")) == null) {
                throw new Backend.Refused("No photo " + r.get("photoreference"));
            }
            return Viewers.png();
        });
    }

    /** The key of the seed's category whose Google type the place has (its first type if none). */
    static String category(Backend b, JsonObject place) {
        JsonArray types = place.getAsJsonArray("types");
        for (JsonElement e : b.table("categories")) {
            JsonElement google = e.getAsJsonObject().get("googleCategory");
            if (types.contains(google)) return e.getAsJsonObject().get("categoryKey").getAsString();
        }
        return types.get(0).getAsString();
    }

    /** The URL of the business's photo on this server. */
    static String photo(Backend b, JsonObject place) {
        return b.baseUrl() + "maps/api/place/photo?maxwidth=600&photoreference=photo-" + place.get("place_id").getAsString();
    }

    /** A business as app/store/detail gives a Google place: name, category, photo, hours (days 1-5, 6-7), the caller's favourite. */
    static JsonObject store(Backend b, JsonObject place, JsonObject caller) {
        String id = place.get("place_id").getAsString();
        JsonObject store = new JsonObject();
        store.addProperty("id", id);
        store.addProperty("placeId", id);
        store.addProperty("company_name", place.get("name").getAsString());
        store.addProperty("storeType", category(b, place));
        store.addProperty("mainImage", photo(b, place));
        JsonArray images = new JsonArray(), hours = new JsonArray();
        images.add(photo(b, place));
        store.add("images", images);
        for (int part = 0; part < 2; part++) {
            JsonObject open = new JsonObject();
            JsonArray days = new JsonArray();
            for (int d = part * 5; d < (part == 0 ? 5 : 7); d++) days.add(String.valueOf(d + 1));
            open.add("days", days);
            open.addProperty("dispDays", String.join(",", List.of(DAYS).subList(part * 5, part == 0 ? 5 : 7)));
            String[] span = place.getAsJsonArray("hours").get(part).getAsString().split(" - ");
            for (int end = 0; end < 2; end++) {
                LocalTime time = LocalTime.parse(span[end], DateTimeFormatter.ofPattern("h:mm a", Locale.US));
                JsonObject at = new JsonObject();
                at.addProperty("hour", time.getHour());
                at.addProperty("minute", time.getMinute());
                at.addProperty("second", 0);
                open.add(end == 0 ? "fromTime" : "toTime", at);
                open.addProperty(end == 0 ? "dispFTime" : "dispTTime", time + ":00");
            }
            hours.add(open);
        }
        store.add("openHours", hours);
        boolean favourite = false;
        for (JsonElement e : b.table("favourites")) {
            favourite |= Pads.str(e.getAsJsonObject(), "favId").equals(id) && Pads.str(e.getAsJsonObject(), "_userId").equals(Pads.id(caller));
        }
        store.addProperty("favourite", favourite ? 1 : 0);
        return store;
    }

    private static byte[] answer(JsonObject out) {
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject nearby(Backend b, Backend.Request r) {
        String type = r.get("type"), location = r.get("location"), radius = r.get("radius");
        int start = 0;
        if (!r.get("pagetoken").isEmpty()) { // the token holds the first request and where the next page starts
            String[] token = new String(Base64.getUrlDecoder().decode(r.get("pagetoken")), StandardCharsets.UTF_8).split("\\|", -1);
            type = token[0];
            location = token[1];
            radius = token[2];
            start = Integer.parseInt(token[3]);
        }
        if (!location.matches("-?[\\d.]+,-?[\\d.]+")) return status(new JsonArray(), "INVALID_REQUEST");
        double[] here = latLng(location);
        double metres = radius.isEmpty() ? 50000 : Double.parseDouble(radius);
        List<String> types = List.of(type.toLowerCase(Locale.ROOT).split("[+, ]+"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : businesses(b)) {
            boolean ofType = type.isEmpty();
            for (JsonElement t : place.getAsJsonArray("types")) ofType |= types.contains(t.getAsString());
            if (ofType && distance(here, place) <= metres) found.add(place);
        }
        found.sort(Comparator.comparingDouble(p -> distance(here, p)));
        JsonArray page = new JsonArray();
        for (JsonObject place : found.subList(Math.min(start, found.size()), Math.min(start + PAGE, found.size()))) page.add(describe(place, false));
        JsonObject out = status(page, found.isEmpty() ? "ZERO_RESULTS" : "OK");
        if (start + PAGE < found.size()) {
            String next = type + "|" + location + "|" + radius + "|" + (start + PAGE);
            out.addProperty("next_page_token", Base64.getUrlEncoder().withoutPadding().encodeToString(next.getBytes(StandardCharsets.UTF_8)));
        }
        return out;
    }

    private static JsonObject textSearch(Backend b, Backend.Request r) {
        String query = r.get("query").trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) return status(new JsonArray(), "INVALID_REQUEST");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : businesses(b)) {
            String text = (place.get("name").getAsString() + " " + address(place) + " " + place.get("types")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : query.split("\\s+")) all &= text.contains(word);
            if (all) found.add(place);
        }
        if (r.get("location").matches("-?[\\d.]+,-?[\\d.]+")) {
            double[] here = latLng(r.get("location"));
            found.sort(Comparator.comparingDouble(p -> distance(here, p)));
        }
        JsonArray results = new JsonArray();
        for (JsonObject place : found) results.add(describe(place, false));
        return status(results, found.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    private static JsonObject autocomplete(Backend b, Backend.Request r) {
        String input = r.get("input").trim().toLowerCase(Locale.ROOT), kind = r.get("types");
        JsonObject out = new JsonObject();
        JsonArray predictions = new JsonArray();
        for (JsonElement e : b.table("places")) {
            JsonObject place = e.getAsJsonObject();
            String types = place.get("types").toString();
            boolean street = types.contains("\"street_address\""), region = !street && !place.has("name");
            if (kind.equals("address") && !street || kind.equals("(regions)") && !region) continue;
            String main = mainText(place), secondary = address(place).startsWith(main + ", ") ? address(place).substring(main.length() + 2) : address(place);
            String description = secondary.isEmpty() ? main : main + ", " + secondary;
            if (input.isEmpty() || !description.toLowerCase(Locale.ROOT).contains(input)) continue;
            JsonObject p = new JsonObject(), formatting = new JsonObject();
            p.addProperty("description", description);
            p.addProperty("place_id", place.get("place_id").getAsString());
            formatting.addProperty("main_text", main);
            formatting.addProperty("secondary_text", secondary);
            p.add("structured_formatting", formatting);
            p.add("types", place.get("types"));
            predictions.add(p);
        }
        out.add("predictions", predictions);
        out.addProperty("status", input.isEmpty() ? "INVALID_REQUEST" : predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        return out;
    }

    private static JsonObject status(JsonArray results, String status) {
        JsonObject out = new JsonObject();
        out.add("results", results);
        out.addProperty("status", status);
        return out;
    }

    private static List<JsonObject> businesses(Backend b) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("places")) if (e.getAsJsonObject().has("name")) list.add(e.getAsJsonObject());
        return list;
    }

    /** A place as the answers give it; details add its address parts, phone, website and hours. */
    private static JsonObject describe(JsonObject place, boolean details) {
        JsonObject out = new JsonObject(), geometry = new JsonObject(), location = new JsonObject();
        out.addProperty("place_id", place.get("place_id").getAsString());
        out.addProperty("name", mainText(place));
        location.addProperty("lat", place.get("lat").getAsDouble());
        location.addProperty("lng", place.get("lng").getAsDouble());
        geometry.add("location", location);
        out.add("geometry", geometry);
        out.add("types", place.get("types"));
        out.addProperty("formatted_address", address(place));
        if (place.has("name")) {
            out.addProperty("vicinity", street(place) + ", " + place.get("locality").getAsString());
            JsonObject photo = new JsonObject();
            photo.addProperty("photo_reference", "photo-" + place.get("place_id").getAsString());
            JsonArray photos = new JsonArray();
            photos.add(photo);
            out.add("photos", photos);
        }
        if (!details) return out;
        out.addProperty("id", place.get("place_id").getAsString());
        JsonArray parts = new JsonArray();
        for (String key : new String[]{"street_number", "route", "locality", "administrative_area_level_1", "postal_code"}) {
            if (place.has(key)) parts.add(part(place.get(key), key));
        }
        JsonArray country = new JsonArray();
        country.add("United States");
        country.add("US");
        parts.add(part(country, "country"));
        out.add("address_components", parts);
        if (place.has("name")) {
            out.addProperty("formatted_phone_number", place.get("phone").getAsString());
            out.addProperty("website", place.get("website").getAsString());
            JsonArray days = new JsonArray();
            JsonArray hours = place.getAsJsonArray("hours"); // weekdays, then Saturday and Sunday
            for (int d = 0; d < 7; d++) days.add(DAYS[d] + ": " + hours.get(d < 5 ? 0 : 1).getAsString());
            JsonObject openingHours = new JsonObject();
            openingHours.add("weekday_text", days);
            out.add("opening_hours", openingHours);
        }
        return out;
    }

    /** An address part: a name, or [long name, short name]. */
    private static JsonObject part(JsonElement name, String type) {
        JsonObject part = new JsonObject();
        part.addProperty("long_name", name.isJsonArray() ? name.getAsJsonArray().get(0).getAsString() : name.getAsString());
        part.addProperty("short_name", name.isJsonArray() ? name.getAsJsonArray().get(1).getAsString() : name.getAsString());
        JsonArray types = new JsonArray();
        types.add(type);
        if (!type.equals("street_number") && !type.equals("route") && !type.equals("postal_code")) types.add("political");
        part.add("types", types);
        return part;
    }

    /** The business's name, else the street line, city or state that the record is. */
    private static String mainText(JsonObject place) {
        if (place.has("name")) return place.get("name").getAsString();
        if (place.has("route")) return street(place);
        if (place.has("locality")) return place.get("locality").getAsString();
        return place.getAsJsonArray("administrative_area_level_1").get(0).getAsString();
    }

    /** "1 Ferry Building, San Francisco, CA 94111, USA"; a state alone is "California, USA". */
    private static String address(JsonObject place) {
        List<String> line = new ArrayList<>();
        if (place.has("route")) line.add(street(place));
        if (place.has("locality")) line.add(place.get("locality").getAsString());
        JsonArray state = place.getAsJsonArray("administrative_area_level_1");
        if (line.isEmpty()) line.add(state.get(0).getAsString());
        else line.add((state.get(1).getAsString() + " " + (place.has("postal_code") ? place.get("postal_code").getAsString() : "")).trim());
        line.add("USA");
        return String.join(", ", line);
    }

    private static String street(JsonObject place) {
        return (place.has("street_number") ? place.get("street_number").getAsString() + " " : "") + place.get("route").getAsString();
    }

    private static double[] latLng(String location) {
        String[] parts = location.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    /** Metres between a point and a place, on a sphere. */
    private static double distance(double[] here, JsonObject place) {
        double lat1 = Math.toRadians(here[0]), lat2 = Math.toRadians(place.get("lat").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(place.get("lng").getAsDouble() - here[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
