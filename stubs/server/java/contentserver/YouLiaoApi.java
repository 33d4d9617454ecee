/* Content server stand-in: the APIs of one area of the app (see ContentServer). */
package contentserver;

final class YouLiaoApi {
    static void register(ContentServer server) {
    }
}
