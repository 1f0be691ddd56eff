/*
 * Stand-in backend: questions with coin rewards, answers and replies, the prize quiz.
 */
package standin.backend;

class QuestionEndpoints {

    QuestionEndpoints(Backend b) {
    }
}
