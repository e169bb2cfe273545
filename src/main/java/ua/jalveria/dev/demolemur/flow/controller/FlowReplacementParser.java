package ua.jalveria.dev.demolemur.flow.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ua.jalveria.dev.demolemur.controller.jsoncontroller.JsonReplaceController;
import ua.jalveria.dev.demolemur.flow.model.FlowReplacement;
import ua.jalveria.dev.demolemur.flow.model.TargetAnswer;
import ua.jalveria.dev.demolemur.flow.model.TargetMatrixAnswer;
import ua.jalveria.dev.demolemur.flow.model.TargetMatrixCell;
import ua.jalveria.dev.demolemur.flow.model.TargetMatrixRow;
import ua.jalveria.dev.demolemur.flow.model.TargetMethod;
import ua.jalveria.dev.demolemur.flow.model.TargetQuestion;
import ua.jalveria.dev.demolemur.model.exception.FlowException;

/**
 * parsing replacements string
 */

public class FlowReplacementParser {

    /**
     * Keys of methods, and the selector of the getter prefix built in defaultFlowParse.
     */
    private final String TARGET_QUESTION = "1";
    private final String TARGET_ANSWER = "2";
    private final String TARGET_MATRIX_ROW = "3";
    private final String TARGET_MATRIX_ANSWER = "4";
    private final String TARGET_MATRIX_CELL = "5";

    private final Map<String, TargetMethod> methods;

    public FlowReplacementParser() {

        methods = new HashMap<>();

        // These lists are the only method names accepted for each target. Any other name, after
        // lower-casing, raises MethodNotExists.
        methods.put(TARGET_QUESTION, new TargetQuestion(new ArrayList<>(
                Arrays.asList(
                        "id", //Значение поля id вопроса=id|id
                        "minanswers", //Значение минимального значения ответа=minanswers
                        "maxanswers", //Значение максимального значения ответа=maxanswers
                        "count", //Количество ответов=count
                        "selected", //сумма значений|номер первого ответа(radio)|null - выбранного ответа=selected|1|null
                        "sum", //сумма SUM всех ответов=sum
                        "iteration", //итерация вопроса (аналог ?)=iteration
                        "answertext", //текст выбранного ответа=answertext
                        "answerimage", //текст выбранной картинки=answerimage
                        "selectedimage"))));//сумма средних по изображениям=selectedimage

        methods.put(TARGET_ANSWER, new TargetAnswer(new ArrayList<>(
                Arrays.asList(
                        "id",
                        "listtext",
                        "value",
                        "description",//Описание конкретного ответа(Hidden)=description|1 или 1|description
                        "image",//Путь к конкретной картинке(из hidden поля базы)=image|1|image
                        "checked",//Checked значения чекбокса=checked|1|checked
                        "checkedn",//Название checked значения чекбокса=checked|1|checkedn
                        "selected",//Сумма значений выбранных пользователем=selected
                        "selectedn",//Названия выбранных пользователем значений=selectedn
                        "visid",//visid ответа=visid
                        "iteration",//итерация ответа(для автозаменяемых значений)=iteration
                        "valuenull",//кол-во нулей в поле value=valuenull
                        "default_method" ))));

        methods.put(TARGET_MATRIX_ROW, new TargetMatrixRow(new ArrayList<>(
                Arrays.asList(
                        "id",//Возвращает числовое представление строки=id
                        "selected",//Сумма значений ответов по строке|номер колонки=selected|1
                        "selectedn",//Названия колонок, отмеченных пользователем для строки=selectedn|1
                        "answertext",//Текстовое значение или значения пользователя по строке=answertext|1
                        "selectedimage",//Сумма значений средних по изображениям для строки=selectedimage
                        "answerimage",//Текстовое значение выбранных картинок по строке=answerimage|1
                        "description",//Возвращает описание строки=description
                        "sum",//Сумма значений всех ответов=sum
                        "default_method" ))));

        methods.put(TARGET_MATRIX_ANSWER, new TargetMatrixAnswer(new ArrayList<>(
                Arrays.asList(
                        "count",//Общее количество колонок(ответов)=count
                        "description",//Описание конкретной колонки(Hidden)=description|1 или 1|description
                        "default_method",//Значение вопроса в поле value для конкретной колонки=default_method|1 или 1|default_method
                        "image" ))));//Путь к конкретному изображению=image|1|image

        methods.put(TARGET_MATRIX_CELL, new TargetMatrixCell(new ArrayList<>(
                Arrays.asList(
                        "value",//Значение вопроса в поле value для конкретной колонки и строки=value|1,1|value
                        "listtext",//Текст из соответствующего списка в настройках =listtext|1,1|listtext
                        "checked",//Checked значения чекбокса=checked|1,1|checked
                        "checkedn",//Название checked значения чекбокса=checkedn|1,1
                        "selected",//Выбранное пользователем значение ячейки=selected|1,1
                        "selectedn",//Название значения ячейки где селекторы=selectedn|1,1
                        "valuenull",//Кол-во нулей в поле value для конкретной колонки и строки=valuenull|1,1
                        "default_method" ))));
    }

    /**
     * Get default function in the QUESTION or ANSWER or MATRIX_ROW or MATRIX_ANSWER or MATRIX_CELL
     *
     * @param flow Target item to lookup
     */
    private String getDefaultMethod(String flow) {
        // Returns null for an unknown target or one without a default, which defaultFlowParse
        // reports as DefaultMethodNotExists.
        String function = null;

        TargetMethod items = methods.get(flow);

        if (items != null) {
            if (items.getDefaultMethodName() != null) {
                function = items.getDefaultMethodName();
            }
        }
        return function;
    }

    private String getMethodData(String flow, String method) {
        String function = null;

        TargetMethod items = methods.get(flow);
        if (items != null) {
            if (items.hasMethod(method)) {
                function = method;
            }
        }
        return function;
    }

    /**
     * Get json inline data for Replacement
     *
     * @param flowReplacement is string data for parsing
     * @param excludeInline   inline string containing ?
     * @return item for replacement in query
     * @throws FlowException when unparsable
     */
    private FlowReplacement inRepeatQuestionFlowParse(String flowReplacement, String excludeInline) throws FlowException {
        String iteartion = "iteration";
        String visid = "visid";
        // "?n" defaults to iteration and any other "?" form to visid. An explicit "|method" in the
        // text still overrides either.
        String defaultFlow = excludeInline.equals("?n") ? iteartion : visid;
        String cleared = JsonReplaceController.replaceFlowInline(flowReplacement, excludeInline);
        return defaultFlowParse(cleared, defaultFlow);
    }

    /**
     * Get json inline data for Replacement
     *
     * @param flowReplacement is string data for parsing
     * @param excludeInline   is string data for parsing, may contain ?
     * @return item for replacement in query
     * @throws FlowException when unparsable
     */
    public FlowReplacement parse(String flowReplacement, String excludeInline) throws FlowException {

        // Without "?", only excludeInline is parsed and flowReplacement is not used.
        String newCrossing = excludeInline.trim();

        if (newCrossing.contains("?")) {
            return inRepeatQuestionFlowParse(flowReplacement, newCrossing);
        } else return defaultFlowParse(newCrossing, null);
    }

    /**
     * @param excludeCrossing is target string data
     * @param defaultFlow     String|Null determine the considered default method for element
     * @return Parse and forms FlowReplacement field
     * @throws FlowException when unparsable
     */
    private FlowReplacement defaultFlowParse(String excludeCrossing, String defaultFlow) throws FlowException {

        String flowMethod = defaultFlow;
        List<String> flowInlines = new ArrayList<>();

        // A bracket holds digits, commas, spaces, 'a' or 'q', e.g. "name[2,q]|selected" gives
        // query text "name", inline "2,q" and method "selected".
        Pattern matcherI = Pattern.compile("\\[([\\d,aq ]+)\\]");

        //target text for query
        String queryText = excludeCrossing;
        Matcher matcher = matcherI.matcher(excludeCrossing);

        while (matcher.find()) {
            String group = matcher.group(0);
            // Every occurrence of the bracket text is removed from the query text. Matching still
            // runs on the unmodified input.
            queryText = queryText.replace(Objects.requireNonNull(group), "");
            String flow = matcher.group(1);
            flowInlines.add(flow);
        }

        queryText = queryText.trim();

        String queryTextToParse = queryText;

        // Only the part between the first and second "|" becomes the method, e.g. "sum|selected|x"
        // gives "selected".
        String[] queryInformation = queryTextToParse.split("\\|");
        if (queryInformation.length > 1) {
            flowMethod = queryInformation[1].trim().toLowerCase();
            queryTextToParse = queryInformation[0];
        }


        String flowReplacement = (queryTextToParse).trim();
        // After brackets and method are removed, only Latin and basic Cyrillic letters, digits,
        // dot, underscore and whitespace may remain; anything else is a ReplacementSyntaxError.
        String fin = "a-zа-яА-ЯA-Z0-9._\\s";
        Pattern pattern = Pattern.compile("[^" + fin + "]");
        Matcher filterMatcher = pattern.matcher(queryTextToParse);

        if (filterMatcher.find()) {
            throw new FlowException("ReplacementSyntaxError " + queryTextToParse);
        }


        String replacementTarget;

        String index1 = null;
        String index2 = null;

        // No bracket targets the question. [n] targets an answer with index2 n, [n,q] a matrix row
        // with index1 n, and [n,a] a matrix answer with index2 n. [r][c] targets a cell, and three
        // or more brackets are an error.
        if (!flowInlines.isEmpty()) {
            if (flowInlines.size() == 1) {
                String split = flowInlines.get(0);
                // split drops trailing empty parts, so "[3,]" counts as one part and targets
                // answer 3.
                String[] flowInline = split.split(",");
                if (flowInline.length <= 2) {
                    index1 = flowInline[0].trim();
                    if (flowInline.length == 2) {

                        String dirtyMark = flowInline[1].trim();
                        if (dirtyMark.equals("q")) {
                            replacementTarget = TARGET_MATRIX_ROW;
                        } else if (dirtyMark.equals("a")) {

                            replacementTarget = TARGET_MATRIX_ANSWER;
                            index2 = index1;
                            index1 = null;

                        } else throw new FlowException("ReplacementSyntaxError " + queryTextToParse);
                    } else {
                        replacementTarget = TARGET_ANSWER;
                        index2 = index1;
                        index1 = null;
                    }
                } else throw new FlowException("ReplacementSyntaxError " + queryTextToParse);
            } else if (flowInlines.size() == 2) {

                // Cell indices are taken untrimmed and unchecked, so "[1,q][2]" yields index1
                // "1,q".
                index1 = flowInlines.get(0);
                index2 = flowInlines.get(1);

                replacementTarget = TARGET_MATRIX_CELL;

            } else throw new FlowException("ReplacementSyntaxError " + queryTextToParse);
        } else {
            replacementTarget = TARGET_QUESTION;
        }

        // The target's default applies only when neither "|method" nor a "?" default supplied one.
        if ((flowMethod == null) || (flowMethod.isEmpty())) {
            flowMethod = getDefaultMethod(replacementTarget);
            if (flowMethod == null) {
                throw new FlowException("DefaultMethodNotExists " + queryTextToParse);
            }
        }

        if (getMethodData(replacementTarget, flowMethod) == null) {
            throw new FlowException("MethodNotExists " + flowMethod + " " + queryTextToParse);
        }

        String target;

        switch (replacementTarget) {
            case TARGET_QUESTION:
                target = "getQuestion";
                break;
            case TARGET_ANSWER:
                target = "getAnswer";
                break;
            case TARGET_MATRIX_ROW:
                target = "getMtxRow";
                break;
            case TARGET_MATRIX_CELL:
                target = "getMtxCell";
                break;
            case TARGET_MATRIX_ANSWER:
                target = "getMtxAnswer";
                break;
            default:
                target = "get";
        }

        // The getter name is the prefix plus the method with its first letter upper-cased, e.g.
        // row with "selectedn" gives "getMtxRowSelectedn". The method is never empty here.
        target += flowMethod.substring(0, 1).toUpperCase() + flowMethod.substring(1);

        // The first argument is the trimmed query text with brackets and method removed.
        return new FlowReplacement(flowReplacement, index1, index2, target);
    }
}
