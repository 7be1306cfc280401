// Part of the backend stand-in: the endpoint classes, one per area of the app; each adds its routes.
package backend;

final class Endpoints {
    private Endpoints() {
    }

    static void register(Backend b) {
        Core.register(b);
    }
}
