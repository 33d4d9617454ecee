/* Content server stand-in: the APIs of one area of the app (see ContentServer). */
package contentserver;

final class VodShareApi {
    static void register(ContentServer server) {
    }
}
