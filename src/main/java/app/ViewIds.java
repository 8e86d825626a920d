/*
 * Mirrors seven R.id values under the same field names, so code in package app reads each view id
 * as ViewIds.x with no import of R; the private constructor forbids instances.
 */
package app;

import quiz.islami.offline.R;

/**
 * The view ids QuestionsActivity reaches its views by, each equal to its R.id.
 */
public final class ViewIds {
    public static final int btnOptionA = R.id.btnOptionA;
    public static final int btnOptionB = R.id.btnOptionB;
    public static final int btnOptionC = R.id.btnOptionC;
    public static final int btnOptionD = R.id.btnOptionD;
    public static final int play_button = R.id.play_button;
    public static final int tvNumber = R.id.tvNumber;
    public static final int tvQuestions = R.id.tvQuestions;

    private ViewIds() {
    }
}
