/*
 * Decides whether survey display or validation conditions hold against a list of answers. A
 * condition is either a flow description, handed to FlowConditionParser, or a list of item
 * conditions. Each item is judged by getLogicOperator, which picks a numeric, date, time, text or
 * chosen-variant check by its sign, and the list is combined with "and" binding tighter than "or".
 * validateErrorsInVariants walks a question's validation errors and throws ValidateException for
 * the first whose condition holds. All methods are static and keep no mutable state.
 */
package ua.jalveria.dev.demolemur.logic;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.flow.controller.FlowConditionParser;
import ua.jalveria.dev.demolemur.flow.controller.FlowQuestionParser;
import ua.jalveria.dev.demolemur.model.exception.ValidateException;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.CONDITION;
import ua.jalveria.dev.demolemur.model.pojo.ITEMCONDITION;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.ValidationError;

public class LogicController {

    /**
     * True if any answer to the condition's question (narrowed by matrix id) has noAnswer "1". A
     * null flag counts as not marked, and the scan goes on to later answers.
     */
    private static boolean equalNoAnswer(ITEMCONDITION iTEMCONDITION, List<Answer> answers) {

        List<Answer> answersList = getAnswerList(iTEMCONDITION, answers);

        try {
            for (Answer a : answersList) {
                if ("1".equals(a.getNoAnswer())) {
                    return true;
                }
            }
        } catch (NullPointerException e) {
            return false;
        }

        return false;
    }

    /**
     * Joins a group with AND: the first item that fails ends the scan with false, and an empty
     * group yields true. The items' own LOGICOPERATOR is not read here; grouping by "or" is done
     * before this is called.
     */
    private static boolean isTheCondition(List<ITEMCONDITION> iTEMCONDITIONS, List<Answer> answers) {
        for (ITEMCONDITION iTEMCONDITION : iTEMCONDITIONS) {

            // если условие не выполняеться
            if (getLogicOperator(iTEMCONDITION, answers) == false) {
                return false;
            }

        }

        return true;
    }

    /**
     * Reports whether any item after the first has operator "or"; the first item's operator is
     * skipped because nothing precedes it.
     */
    private static boolean containsOrInList(List<ITEMCONDITION> iTEMCONDITIONS) {

        for (ITEMCONDITION iTEMCONDITION : iTEMCONDITIONS) {

            if (iTEMCONDITIONS.indexOf(iTEMCONDITION) != 0) {
                String lgop = iTEMCONDITION.getLOGICOPERATOR();

                if (lgop.equals("or")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Cuts the list at the first "or" found from position 1 on, giving the items before it and the
     * rest starting with that "or" item. Example: [A, B and, C or, D and, E or] gives [A, B] and
     * [C or, D and, E or]. If no "or" is found the cut stays at 1, giving the first item and the
     * rest. Both parts are subList views of the input, not copies.
     */
    private static List<List<ITEMCONDITION>> splitListITEMCONDITIONByOr(List<ITEMCONDITION> iTEMCONDITIONS) {
        List<List<ITEMCONDITION>> listarray = new ArrayList<List<ITEMCONDITION>>();

        int index = 1;
        for (int i = 1; i < iTEMCONDITIONS.size(); i++) {
            ITEMCONDITION iTEMCONDITION = iTEMCONDITIONS.get(i);
            if (iTEMCONDITION.getLOGICOPERATOR().equals("or")) {
                index = iTEMCONDITIONS.indexOf(iTEMCONDITION);
                break;
            }
        }

        List<ITEMCONDITION> iTEMCONDITIONSFirst = iTEMCONDITIONS.subList(0, index);
        List<ITEMCONDITION> iTEMCONDITIONSLast = iTEMCONDITIONS.subList(index, iTEMCONDITIONS.size());

        listarray.add(iTEMCONDITIONSFirst);
        listarray.add(iTEMCONDITIONSLast);

        return listarray;

    }

    /**
     * True when an answer to the question (and matrix row, if given) has the condition's variant
     * chosen, as found by AnswerController; a condition with no variant id never matches.
     */
    private static boolean equalAnswerVariantId(ITEMCONDITION iTEMCONDITION, List<Answer> answers) {

        String questionId = iTEMCONDITION.getQUESTIONID();
        String answerVariantId = iTEMCONDITION.getANSWERVARIANTID();
        String mtxQuestID = iTEMCONDITION.getMTXQUESTID();

        if (answerVariantId != null) {
            return AnswerController.findAnswerByQuestIdAndAnswerVariant(answers, questionId, answerVariantId, mtxQuestID);
        }

        return false;
    }

    /**
     * Compares the condition's SIGNVALUE with the first answer to the question (narrowed by matrix
     * id) whose variant equals the condition's variant, or with the very first answer when no
     * variant is set. Only that one answer decides; later answers are not tried, and no matching
     * answer gives false.
     */
    private static boolean compare(ITEMCONDITION iTEMCONDITION, List<Answer> answers, String sign) {

        String signValue = iTEMCONDITION.getSIGNVALUE();

        String answerVariantId = iTEMCONDITION.getANSWERVARIANTID();

        List<Answer> answersList = getAnswerList(iTEMCONDITION, answers);

        Answer.SignValueType signValueType;

        for (Answer a : answersList) {
            signValueType = a.getSignValueType();

            if (answerVariantId != null && !answerVariantId.equals(a.getVariantId()))
                continue;

            return compareValByType(signValueType, a, signValue, sign);

        }

        return false;
    }

    /**
     * Collects the answers to the condition's question and, when the matrix id is set to something
     * other than empty or "0", keeps only those for that matrix row.
     */
    private static List<Answer> getAnswerList(ITEMCONDITION iTEMCONDITION, List<Answer> answers) {
        String questId = iTEMCONDITION.getQUESTIONID();
        List<Answer> answersList;
        answersList = AnswerController.getAllAnswersByQuestId(answers, questId);
        String mtxId = iTEMCONDITION.getMTXQUESTID();
        if ((mtxId != null) && !mtxId.isEmpty() && !mtxId.equals("0")) {
            answersList = AnswerController.getAnswerByMtxId(answersList, mtxId);
        }
        return answersList;
    }

    /**
     * Chooses the comparison by the answer's value type. NUM, DATE and TIME parse both sides and
     * apply the sign; any other type ignores the sign and only checks exact string equality, so
     * "gt" on text behaves as equality.
     */
    private static boolean compareValByType(Answer.SignValueType signValueType, Answer a, String signValue, String sign) {
        boolean result;
        switch (signValueType) {
            case NUM:
                result = compareNum(a, signValue, sign);
                break;
            case DATE:
                result = compareDate(a, signValue, sign);
                break;
            case TIME:
                result = compareTime(a, signValue, sign);
                break;
            default:
                result = a.getSignValue() != null && a.getSignValue().equals(signValue);
                break;
        }
        return result;
    }

    /**
     * Both values are turned into minutes by DateController; a null on either side, or any
     * exception while parsing, gives false.
     */
    private static boolean compareTime(Answer a, String signValue, String sign) {
        double d1;
        double d2;

        try {
            if ((signValue != null) && (a.getSignValue() != null)) {
                d1 = DateController.getMinuteFromStringTime(a.getSignValue());
                d2 = DateController.getMinuteFromStringTime(signValue);

                return compareVal(d1, d2, sign);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Both values are turned into a date value without time by DateController, so two times on the
     * same day compare equal; a null on either side, or any parse exception, gives false.
     */
    private static boolean compareDate(Answer a, String signValue, String sign) {
        double d1;
        double d2;

        try {
            if ((signValue != null) && (a.getSignValue() != null)) {
                d1 = DateController.getLongFromStringDateNoTime(a.getSignValue());
                d2 = DateController.getLongFromStringDateNoTime(signValue);

                return compareVal(d1, d2, sign);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Parses both values as doubles, so "5" and "5.0" are equal under eq. Text that is not a
     * number throws, which is caught and gives false, as does a null on either side.
     */
    private static boolean compareNum(Answer a, String signValue, String sign) {
        double d1, d2;

        try {
            if ((signValue != null) && (a.getSignValue() != null)) {
                d1 = Double.parseDouble(a.getSignValue());
                d2 = Double.parseDouble(signValue);

                return compareVal(d1, d2, sign);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Plain "lt" and "gt" include equality, while "lts" and "gts" are strict: for 5 and 5, lt and
     * gt are true, lts and gts false. "eq" uses Double.equals, which counts NaN as equal to NaN
     * and 0.0 as unequal to -0.0. Any other sign gives false.
     */
    private static boolean compareVal(Double d1, Double d2, String sign) {
        switch (sign) {
            case "eq":
                return d1.equals(d2);
            case "lt":
                if (d1 <= d2) {
                    return true;
                } else
                    return false;
            case "gt":
                if (d1 >= d2) {
                    return true;
                } else
                    return false;
            case "gts":
                if (d1 > d2){
                    return true;
                } else
                    return false;
            case "lts":
                if (d1 < d2){
                    return true;
                } else
                    return false;
        }

        return false;
    }

    /**
     * Evaluates one item condition by its SIGN. For "eq", a NOANSWER of "1" tests the no-answer
     * flag instead; otherwise a set SIGNVALUE compares values and a null one tests whether the
     * variant was chosen. "ne" is the exact negation of each "eq" branch, "ans" and "no_an" test
     * the chosen variant and its absence, and an unknown sign gives false.
     */
    public static boolean getLogicOperator(ITEMCONDITION iTEMCONDITION, List<Answer> answers) {

        String sign = iTEMCONDITION.getSIGN();
        String signValue = iTEMCONDITION.getSIGNVALUE();
        String noAnswer = iTEMCONDITION.getNOANSWER();

        switch (sign) {
            case "gt":
                return compare(iTEMCONDITION, answers, "gt");

            case "lt":
                return compare(iTEMCONDITION, answers, "lt");

            case "gts":
                return compare(iTEMCONDITION, answers, "gts");

            case "lts":
                return compare(iTEMCONDITION, answers, "lts");

            case "eq":

                if (noAnswer.equals("1")) {
                    return equalNoAnswer(iTEMCONDITION, answers);
                }

                if (signValue != null) {
                    return compare(iTEMCONDITION, answers, "eq");
                } else {
                    return equalAnswerVariantId(iTEMCONDITION, answers);
                }
            case "ne":

                if (noAnswer.equals("1")) {
                    return !equalNoAnswer(iTEMCONDITION, answers);
                }

                if (signValue != null) {
                    return !compare(iTEMCONDITION, answers, "eq");
                } else {
                    return !equalAnswerVariantId(iTEMCONDITION, answers);
                }
            case "ans":
                return equalAnswerVariantId(iTEMCONDITION, answers);

            case "no_an":
                return !equalAnswerVariantId(iTEMCONDITION, answers);
        }

        return false;
    }

    /**
     * Gives "and" higher precedence than "or": the items before the first "or" form a group that
     * is ANDed; if it holds the result is true, else the rest is evaluated the same way
     * recursively. Example: A, B and, C or, D and is read as (A and B) or (C and D). No items
     * means no restriction and yields true.
     */
    private static boolean getLogicByItemConditions(List<ITEMCONDITION> itemCondition, List<Answer> answers) {

        if (itemCondition == null || itemCondition.isEmpty()) {
            return true;
        } else {

            if (containsOrInList(itemCondition) && itemCondition.size() != 1) {
                List<List<ITEMCONDITION>> listarray = splitListITEMCONDITIONByOr(itemCondition);

                if(isTheCondition(listarray.get(0), answers) == true){
                    return true;
                }

                // The rest starts with the "or" item, whose operator sits at position 0 there and
                // is therefore ignored by the next split.
                return getLogicByItemConditions(listarray.get(1), answers);
            }
        }
        return isTheCondition(itemCondition, answers);
    }

    private static boolean getLogicByFlowConditions(String conditionID, List<LinkedTreeMap> flow) {

        return new FlowConditionParser().resultFlowCondition(conditionID, flow);
    }

    /**
     * A flow description, when present, takes precedence and the item conditions and answers are
     * not consulted at all.
     */
    public static boolean getLogicConditions(String conditionID, List<LinkedTreeMap> flow, List<ITEMCONDITION> iTEMCONDITION, List<Answer> answers) {

        if (flow != null) {
            return getLogicByFlowConditions(conditionID, flow);
        } else {
            return getLogicByItemConditions(iTEMCONDITION, answers);
        }
    }

    /**
     * Checks each validation error of the question in map order and throws ValidateException for
     * the first whose condition holds, so at most one error is reported per call. The message is
     * the localized error text with flow blocks replaced via FlowQuestionParser, or "validate
     * error" when no text exists for the language. Returns true when nothing matched; it never
     * returns false.
     */
    public static boolean validateErrorsInVariants(QUESTION question, List<Answer> answers) throws ValidateException {

        LinkedTreeMap<String, ValidationError> validationErrors = question.getValidationErrors();
        String msgError;

        if (validationErrors == null || validationErrors.isEmpty()) {
            return true;
        } else {

            for (Map.Entry<String, ValidationError> stringValidationErrorEntry : validationErrors.entrySet()) {

                ValidationError validationError = stringValidationErrorEntry.getValue();

                CONDITION condition = validationError.getCondition();

                String conditionID = condition.getId();

                List<LinkedTreeMap> flow = condition.getFlow();

                List<ITEMCONDITION> itemConditions = condition.getItemConditions();

                if (getLogicConditions(conditionID, flow, itemConditions, answers) == true) {

                    msgError = LangsController.getTextForLanguage(validationError.getErrorText());

                    if (msgError == null) {
                        throw new ValidateException("validate error");
                    } else {
                        String temp = new FlowQuestionParser().replacingFlowBlock(conditionID, question.getFlowInline(), msgError);

                        throw new ValidateException(temp);
                    }

                }
            }
        }
        return true;
    }

    /**
     * Sign codes understood by getLogicOperator and compareVal, whose switches match the same
     * literal strings directly.
     */
    private static final String GT = "gt";
    private static final String LT = "lt";
    private static final String EQ = "eq";
    private static final String NE = "ne";
    private static final String NO_AN = "no_an";
    private static final String ANS = "ans";
    private static final String LTS = "lts";
    private static final String GTS = "gts";
}
