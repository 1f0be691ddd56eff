/*
 * Stand-in backend: red packets: send, open, the received and sent lists.
 */
package standin.backend;

class EnvelopeEndpoints {

    EnvelopeEndpoints(Backend b) {
    }
}
