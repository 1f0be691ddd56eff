/*
 * Stand-in backend: people search and the connection chains between users, saved chains.
 */
package standin.backend;

class SearchEndpoints {

    SearchEndpoints(Backend b) {
    }
}
