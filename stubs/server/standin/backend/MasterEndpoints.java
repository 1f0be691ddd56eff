/*
 * Stand-in backend: masters (达人): applications, lists, paid consultations, ratings.
 */
package standin.backend;

class MasterEndpoints {

    MasterEndpoints(Backend b) {
    }
}
