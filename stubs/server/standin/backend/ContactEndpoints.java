/*
 * Stand-in backend: contacts: the phone book's upload, the follow relations (type and heart level), QR-code friends.
 */
package standin.backend;

class ContactEndpoints {

    ContactEndpoints(Backend b) {
    }
}
