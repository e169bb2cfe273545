/*
 * Checks how many variants an answer selects against a minimum and a maximum. These default to 0
 * and 1000 and are replaced only by positive values.
 */
package ua.jalveria.dev.demolemur.queryactivity.controller;

import ua.jalveria.dev.demolemur.model.exception.MaxAnswerError;
import ua.jalveria.dev.demolemur.model.exception.MinAnswerError;

public class MinMaxAnswerController {

    private final int variantsSize;
    private int minAnswer = 0;//default
    private int maxAnswer = 1000;//default

    /**
     * With allRequired both limits become variantsSize. For 5 variants, 6 selections throw
     * MaxAnswerError(5), and 4 fail the minimum check when isRequired is false.
     */
    public MinMaxAnswerController(int variantsSize, int min, int max, boolean allRequired) {
        this.variantsSize = variantsSize;
        // every variant has to be answered
        if (allRequired) {
            max = variantsSize;
            min = variantsSize;
        }

        if (min > 0) {
            minAnswer = min;
        }

        if (max > 0) {
            maxAnswer = max;
        }
    }

    public boolean maxAnswerValidate(int answerCount) throws MaxAnswerError {
        if (answerCount > maxAnswer && maxAnswer != 0) {
            throw new MaxAnswerError(maxAnswer);
        }
        return true;
    }

    /**
     * A minimum above the maximum or above the number of variants cannot be met, so it is not
     * enforced. An empty answer fails any positive minimum. A partial answer fails only when
     * isRequired is false, so min 2 with 1 selection passes when isRequired is true.
     */
    public boolean minAnswerValidate(int answerCount, boolean isRequired) throws MinAnswerError {

        if (minAnswer > maxAnswer) {
            return true;
        }

        if (minAnswer > variantsSize) {
            return true;
        }

        if (answerCount == 0 && minAnswer > 0) {
            throw new MinAnswerError(minAnswer);
        }
        if (answerCount < minAnswer && !isRequired) {
            throw new MinAnswerError(minAnswer);
        }
        return true;
    }
}
