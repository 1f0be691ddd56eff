/*
 * Stand-in backend: appointment SMS reminders (the SMS gateway is this log).
 */
package standin.backend;

class PartyEndpoints {

    PartyEndpoints(Backend b) {
    }
}
