/* Content server stand-in: the APIs of one area of the app (see ContentServer). */
package contentserver;

final class Mix12Api {
    static void register(ContentServer server) {
    }
}
