// Part of the backend stand-in: the endpoint classes, one per area of the app; each adds its routes.
package backend;

final class Endpoints {
    private Endpoints() {
    }

    static void register(Backend b) {
        Core.register(b);
        Login.register(b);
        Alerts.register(b);
        Courses.register(b);
        Pads.register(b);
        CreatePad.register(b);
        Shops.register(b);
        People.register(b);
        Chat.register(b);
        Viewers.register(b);
        Payments.register(b);
        Settings.register(b);
        Businesses.register(b);
        Places.register(b);
    }
}
