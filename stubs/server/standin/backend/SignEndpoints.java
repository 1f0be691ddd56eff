/*
 * Stand-in backend: daily sign-in and points.
 */
package standin.backend;

class SignEndpoints {

    SignEndpoints(Backend b) {
    }
}
