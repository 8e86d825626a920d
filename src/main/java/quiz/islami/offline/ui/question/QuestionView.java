/*
 * Declares an empty interface with no methods, which QuestionsActivity implements.
 */
package quiz.islami.offline.ui.question;

public interface QuestionView {


}
