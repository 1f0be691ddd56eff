/*
 * Stand-in backend: the friend circle: posts, likes, comments, reports, the blacklist.
 */
package standin.backend;

class CircleEndpoints {

    CircleEndpoints(Backend b) {
    }
}
