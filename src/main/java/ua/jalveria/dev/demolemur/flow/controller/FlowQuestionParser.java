package ua.jalveria.dev.demolemur.flow.controller;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;

import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.flow.pojo.Item;
import ua.jalveria.dev.demolemur.model.exception.FlowException;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.QuestionSettings;
import ua.jalveria.dev.demolemur.model.pojo.ValidationError;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;

/**
 * Computes flow values for a question: the #{{n}} inline insertions in its text and the min/max
 * answer bounds.
 */
public class FlowQuestionParser extends BaseFlowParser {

    /**
     * Keys in flowSettings that choose which bound a flow result replaces. Other keys are still
     * calculated but change neither bound.
     */
    private final String ANSWER_MIN_NUMBER = "8";
    private final String ANSWER_MAX_NUMBER = "9";

    /**
     * Перевіряє правильність визначення номеру питання
     * для відстеження його значення
     *
     * @param flowInline signature's number for question from js
     * @throws FlowException
     */
    private void validateFlowInlineId(String flowInline) throws FlowException {
        try {
            Integer.parseInt(flowInline);
        } catch (NumberFormatException e) {
            throw new FlowException("FlowInlineIdSyntaxError " + flowInline);
        }
    }

    /**
     * Parse flow block and return map pattern and json flow
     *
     * @param flowInline      хранилище Flow вставок по их id
     * @param questionsString строка, в которой будет заменяться, содержит #{{1}}
     * @return pattern string and flowData json
     * @throws FlowException
     */
    private Map<String, ArrayList> parseFlowBlock(LinkedTreeMap flowInline, String questionsString) throws FlowException {

        // Matches #{{digits}}, and group 1 is the key into flowInline, e.g. "#{{12}}" looks up
        // "12". Because only digits can match, validation fails only for ids too large for int.
        Pattern pattern = Pattern.compile("#\\{\\{([\\d]+)\\}\\}");
        Matcher matcher = pattern.matcher(questionsString);

        HashMap<String, ArrayList> matchStrings = new HashMap<>();

        while (matcher.find()) {
            String matchString = matcher.group(0);

            String flowInlineId = matcher.group(1);
            //проверяем правильность задания Id
            validateFlowInlineId(flowInlineId);

            // Keyed by the full placeholder, so repeated placeholders share one entry and one
            // replace call covers them all.
            matchStrings.put(matchString, (ArrayList) flowInline.get(flowInlineId));
        }

        return matchStrings;
    }

    /**
     * Перерассчет минимального или максимального значения по Flow value
     *
     * @param type       - тип расчета, значение minanswer или maxanswer
     * @param flowMinMax - результат расчета Flow
     * @param settings   - SETTINGS вопроса, для которого рассчитывается диапазон значений требуемый
     */
    private void rebuildMinMaxInSettings(String type, @Nullable Item flowMinMax, QuestionSettings settings) {
        // A null flow result clears the chosen bound.
        String minAnswer = settings.getMINANSWER();
        String maxAnswer = settings.getMAXANSWER();

        String flowValue = flowMinMax != null ? flowMinMax.getValue() : null;

        switch (type) {
            case ANSWER_MIN_NUMBER:
                minAnswer = flowValue;
                break;
            case ANSWER_MAX_NUMBER:
                maxAnswer = flowValue;
                break;
        }

        //Проверяем максимум и минимум на соответствие друг другу
        try {
            // A max that is null, empty or "0" skips the check. For example, min "10" with max "5"
            // clears both bounds, while an unparsable or null min leaves them as they are.
            if (maxAnswer != null && !maxAnswer.equals("0") && !maxAnswer.isEmpty()) {
                if (Float.parseFloat(minAnswer) > Float.parseFloat(maxAnswer)) {
                    throw new FlowException("Минимальное " + minAnswer + " > максимального " + maxAnswer);
                }
            }
        } catch (NumberFormatException | NullPointerException ignored) {

        } catch (FlowException fe) {
            minAnswer = null;
            maxAnswer = null;
        }

        //сохраняем значения в переданные настройки
        settings.setMINANSWER(minAnswer);
        settings.setMAXANSWER(maxAnswer);
    }

    /**
     * Return QUESTION object by visibleId, if exists
     *
     * @param visibleId - id of question to find
     * @return object QUESTION or null
     */
    public QUESTION getQuestionByVisibleId(String visibleId) {
        // Every question in the container needs a non-null visible id, because equals is called on
        // it.
        for (ua.jalveria.dev.demolemur.model.pojo.Item item : ContainerForQuery.getInstance().getItems()) {
            QUESTION question = item.getQUESTION();
            if (question != null) {
                if (question.getVISIBLEID().equals(visibleId)) {

                    //Замена вставок для найденного вопроса
                    question = replacingFlowBlockInQuestion(question);

                    return question;
                }
            }
        }
        return null;
    }

    /**
     * Проводит расчет Flow логики для диапазона значений вопроса
     * и сохраняет результат в переданный settings
     *
     * @param question - Вопрос, для которого рассчитывается диапазон значений
     */
    public void rebuildMinMaxAnswerBasedOnFlow(QUESTION question) {
        LinkedTreeMap flowSettings = question.getFlowSettings();
        if (flowSettings != null) {
            QuestionSettings settings = question.getSETTINGS();
            if (settings != null) {

                // Entries run in reverse of the map's order, and each bound check sees bounds
                // already changed by earlier entries, so reordering can change which bounds get
                // cleared.
                ArrayList<Map.Entry> flowList = new ArrayList(flowSettings.entrySet());
                Collections.reverse(flowList);

                for (Map.Entry<String, ArrayList> entry : flowList) {
                    String type = entry.getKey();
                    ArrayList entryValue = entry.getValue();
                    JSONArray flowArray = new JSONArray(entryValue);

                    Item flowValue = calculateFlow(question.getID(), flowArray);

                    rebuildMinMaxInSettings(type, flowValue, settings);
                }
                question.setSETTINGS(settings);
            }
        }
    }

    /**
     * Заменяет данные во вставках Flow"а на вычисленные значения
     *
     * @param questionId      - FlowQuestionID для которого рассчитывается Flow
     * @param flowInline      - хранилище для Flow вставок этого вопроса
     * @param questionsString - строка в которой данные вставок будут заменены
     * @return - обработанная строка
     */
    public String replacingFlowBlock(String questionId, @Nullable LinkedTreeMap flowInline, String questionsString) {
        return replacingFlowBlock(questionId, flowInline, questionsString, false);
    }

    private String replacingFlowBlock(String questionId, @Nullable LinkedTreeMap flowInline, String questionsString, boolean jsonContext) {
        // With no inline map the text is returned unchanged. An invalid id throws before the loop,
        // so then no placeholder is replaced at all.
        if (flowInline != null) {
            try {
                Map<String, ArrayList> match = parseFlowBlock(flowInline, questionsString);

                for (Map.Entry<String, ArrayList> entry : match.entrySet()) {
                    String flowString = entry.getKey();
                    ArrayList entryValue = entry.getValue();
                    JSONArray flowArray = new JSONArray(entryValue);

                    //Рассчитываем значение Flow
                    Item flowValue = calculateFlow(questionId, flowArray);

                    //экранирование рассчитанной строки
                    String escapedValue = flowValue != null ? StringEscapeUtils.escapeHtml4(flowValue.getValue()) : "";
                    if (jsonContext) escapedValue = StringEscapeUtils.escapeJson(escapedValue);

                    //заменяем вставку расчета Flow на результат
                    questionsString = questionsString.replace(flowString, escapedValue);
                }
            } catch (FlowException ignored) {

            }
        }

        return questionsString;
    }

    /**
     * Replaces flow inline blocks in the question, keeping its validation errors
     *
     * @param question Current question
     * @return question with replaced flow inline blocks
     */
    public QUESTION replacingFlowBlockInQuestion(QUESTION question) {

        // serializeNulls writes null fields explicitly, so they come back as null after the round
        // trip.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        HashMap<String, QUESTION> replacedQuestions = new HashMap<>();

        if (question != null) {

            //сохраняем старые validationErrors
            LinkedTreeMap<String, ValidationError> oldValidationErrors = question.getValidationErrors();

            String questionVisibleId = question.getVISIBLEID();

            if (questionVisibleId != null) {
                QUESTION cachedReplacedQuestion = null;

                if (replacedQuestions.containsKey(questionVisibleId)) {
                    cachedReplacedQuestion = replacedQuestions.get(questionVisibleId);
                }

                if (cachedReplacedQuestion == null) {

                    // Validation errors are left out of the serialized text, so replacements never
                    // touch them. The same map is then put back on both the original and the
                    // result.
                    question.setValidationErrors(null);//на время преобразования приводим его к null

                    LinkedTreeMap flowInlineMap = question.getFlowInline();
                    // The whole question is serialized, so placeholders in any string field are
                    // replaced.
                    String questionsString = gson.toJson(question);

                    //расчет flow inline
                    String resultString = replacingFlowBlock(question.getID(), flowInlineMap, questionsString, true);

                    //возвращаем старые валидации
                    question.setValidationErrors(oldValidationErrors);

                    // The result is a new QUESTION parsed from the replaced text, and the original
                    // question keeps its placeholders.
                    cachedReplacedQuestion = gson.fromJson(resultString, QUESTION.class);

                    replacedQuestions.put(question.getVISIBLEID(), cachedReplacedQuestion);
                }

                //возвращаем старые валидации
                cachedReplacedQuestion.setValidationErrors(oldValidationErrors);

                return cachedReplacedQuestion;
            } else
                LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), "Question visibleId is NULL");
        }
        // A null question is returned as null. A question with no visible id is logged and
        // returned unchanged.
        return question;
    }
}
