package stubserver;

/**
 * The stand-in server's endpoints, one group per area of the app.
 */
class Routes {

    static void addAll(SchoolServer server) {
    }
}
