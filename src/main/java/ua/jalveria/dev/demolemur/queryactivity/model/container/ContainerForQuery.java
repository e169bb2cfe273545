/*
 * Holds the state of one running questionnaire in a single shared instance: answers, screen and
 * quota answers, flow conditions, ordered items, the position counter and the languages. build
 * loads a questionnaire and clean empties everything. clean is the only place that creates the
 * temporary-answer map, so it must run before any temp-answer method, or those methods throw
 * NullPointerException. Temporary answers are kept per question id in insertion order.
 * getThisQuestion reads the item at counter from the list as getItems sorts it.
 */
package ua.jalveria.dev.demolemur.queryactivity.model.container;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;

public class ContainerForQuery {
    private static ContainerForQuery instance = null;
    private List<Answer> answers;
    private Map<String, Set<Answer>> tempAnswersMap;
    private List<ScreenAnswer> screenAnswers;
    private Map<String, List<LinkedTreeMap>> flowConditions;
    private List<QuotasAnswer> quotasAnswers;
    private int counter;
    private int counterSuccess;
    private List<Item> items;
    private boolean nextRepeat;
    private String languageSelected;
    private String defaultLang;
    private List<String> sortOrdersTempList = new ArrayList<>();

    private ContainerForQuery() {
    }

    /**
     * The instance is created lazily on the first call, and every caller then shares the same
     * state.
     */
    public static ContainerForQuery getInstance() {
        if (instance == null) {
            instance = new ContainerForQuery();
        }
        return instance;
    }

    /**
     * The given lists are kept by reference, and the sort-order list is derived from items.
     * counterSuccess is reset to 0 and nextRepeat to true. The temporary answers are left as they
     * were.
     */
    public void build(@NonNull List<Answer> answers,
                      @NonNull List<ScreenAnswer> screenAnswers,
                      @NonNull Map<String, List<LinkedTreeMap>> flowConditions,
                      @NonNull List<QuotasAnswer> quotasAnswers,
                      @NonNull List<Item> items,
                      int counter,
                      String languageSelected,
                      String defaultLang) {
        this.answers = answers;
        this.screenAnswers = screenAnswers;
        this.flowConditions = flowConditions;
        this.quotasAnswers = quotasAnswers;
        this.items = items;
        sortOrdersTempList = buildSortOrderList(items);
        this.counter = counter;
        this.counterSuccess = 0;
        this.languageSelected = languageSelected;
        this.defaultLang = defaultLang;
        this.nextRepeat = true;
    }

    /**
     * Each collection is replaced by a new empty one rather than cleared, so lists handed out
     * earlier keep their contents. nextRepeat is not reset here.
     */
    public void clean() {
        answers = new ArrayList<>();
        tempAnswersMap = new LinkedHashMap<>();
        screenAnswers = new ArrayList<>();
        flowConditions = new HashMap<>();
        quotasAnswers = new ArrayList<>();
        items = new ArrayList<>();
        counter = 0;
        counterSuccess = 0;
        languageSelected = null;
        defaultLang = null;
        sortOrdersTempList = new ArrayList<>();
    }

    /**
     * Serializes items with Gson and collects every quoted string value under the key SORT_ORDER,
     * at any depth, in document order and with duplicates kept. For example, a SORT_ORDER of "2"
     * with a nested SORT_ORDER of "2.1" gives [2, 2.1]. Null items give an empty list.
     */
    private List<String> buildSortOrderList(List<Item> items) {
        ArrayList<String> sortOrderList = new ArrayList<>();
        if (items != null) {
            String json = new Gson().toJson(items);
            String strPattern = "\\\"SORT_ORDER\\\":\\\"(.*?)\\\"";
            Matcher matcher = Pattern.compile(strPattern).matcher(json);
            while (matcher.find()) {
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    sortOrderList.add(matcher.group(i));
                }
            }
        }
        return sortOrderList;
    }

    /**
     * An immutable empty list is returned only while answers is null. After build or clean, the
     * stored list itself is returned.
     */
    public List<Answer> getAnswers() {
        if (answers == null) {
            return Collections.emptyList();
        }
        return answers;
    }

    public int getCounter() {
        return counter;
    }

    public int getCounterSuccess() {
        return counterSuccess;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    public Map<String, List<LinkedTreeMap>> getFlowConditions() {
        return flowConditions;
    }

    /**
     * The stored list is sorted in place on each call, so every holder of that list sees the new
     * order. A null or empty list gives a fresh list that is not stored.
     */
    public List<Item> getItems() {
        if (items != null && !items.isEmpty()) {
            Collections.sort(items, ContainerForQuery::compareBySortOrder);
            return items;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * A missing sort order counts as "0"; a non-numeric one throws NumberFormatException. Only the
     * whole part is compared: "3" against "1" gives a positive value, while "3.10" and "3.2" are
     * equal and keep their list order, because incrSortOrder appends child numbers as digits.
     */
    private static int compareBySortOrder(Item a, Item b) {
        return Double.compare(Math.floor(Double.parseDouble(a.getSORTORDER() == null ? "0" : a.getSORTORDER())), Math.floor(Double.parseDouble(b.getSORTORDER() == null ? "0" : b.getSORTORDER())));
    }

    public String getLanguageSelected() {
        return languageSelected;
    }

    public List<QuotasAnswer> getQuotasAnswer() {
        return quotasAnswers;
    }

    public List<ScreenAnswer> getScreenAnswer() {
        return screenAnswers;
    }

    public List<String> getSortOrdersTempList() {
        return sortOrdersTempList;
    }

    /**
     * Returns the answers of the first entry in insertion order, or an empty list if there is
     * none. setTempAnswers starts a new map whenever it meets a question with no stored answers,
     * so after such a call the first entry belongs to that question.
     */
    public List<Answer> getTempAnswers() {
        List<Answer> answerList = new ArrayList<>();

        List<Map.Entry<String, Set<Answer>>> tempAnswerList = new ArrayList<>(tempAnswersMap.entrySet());
        if (!tempAnswerList.isEmpty()) {
            Map.Entry<String, Set<Answer>> entry = tempAnswerList.get(0);
            answerList = new ArrayList<>(entry.getValue());
        }
        return answerList;
    }

    /**
     * Returns a copy, so changing the list leaves the stored set untouched. An unknown id or an
     * empty set gives an empty list.
     */
    public List<Answer> getTempAnswersByQuestionId(String questionId) {
        Set<Answer> answerSet = tempAnswersMap.get(questionId);
        List<Answer> answerList = new ArrayList<>();

        if (answerSet != null && !answerSet.isEmpty()) {
            answerList = new ArrayList<>(answerSet);
        }
        return answerList;
    }

    /**
     * counter must fall inside the sorted items. With no items, or with counter at or past the
     * size, get throws IndexOutOfBoundsException.
     */
    public QUESTION getThisQuestion() {
        Item item = getItems().get(getCounter());
        return item.getQUESTION();
    }

    public boolean isNextRepeat() {
        return nextRepeat;
    }

    /**
     * The answer is looked up in the entry for id, and the remainder is stored under id. When
     * mtxID is null the match is by variant alone. If nothing matches, the map is unchanged.
     */
    public void removeFromTempAnswers(String id, String mtxID, String variantID) {
        List<Answer> answerList = getTempAnswersByQuestionId(id);

        Answer answer;

        if (mtxID != null) {
            answer = AnswerController.getAnswerByMtxIdAndVariantId(answerList, mtxID, variantID);
        } else {
            answer = AnswerController.getAnswerByVariantId(answerList, variantID);
        }
        if (answer != null) {
            answerList.remove(answer);

            Set<Answer> answerSet = new HashSet<>(answerList);
            tempAnswersMap.put(id, answerSet);
        }
    }

    /**
     * Replaces the set stored for questionId and leaves the entries of other questions in place.
     * Equal answers in answerList collapse to one.
     */
    public void saveTempAnswers(String questionId, List<Answer> answerList) {
        Set<Answer> answerSet = new HashSet<>(answerList);
        tempAnswersMap.put(questionId, answerSet);
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setCounterSuccess(int counterSuccess) {
        this.counterSuccess = counterSuccess;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setNextRepeat(boolean nextRepeat) {
        this.nextRepeat = nextRepeat;
    }

    public void setSortOrderToTempList(String sortOrder) {
        if (sortOrdersTempList == null) {
            sortOrdersTempList = new ArrayList<>();
        }
        sortOrdersTempList.add(sortOrder);
    }

    /**
     * If the question already has answers, the incoming equal ones are removed first, because
     * HashSet.add keeps an existing equal element; this lets the new instances replace the old
     * ones. Otherwise the whole map is replaced, which drops the temporary answers of every other
     * question.
     */
    public void setTempAnswers(String questionId, List<Answer> answerList) {
        Set<Answer> answerSet = tempAnswersMap.get(questionId);

        if (answerSet != null && !answerSet.isEmpty()) {
            for (Answer item : answerList) {
                answerSet.remove(item);
            }
        } else {
            answerSet = new HashSet<>();
            tempAnswersMap = new LinkedHashMap<>();
        }
        answerSet.addAll(answerList);
        tempAnswersMap.put(questionId, answerSet);
    }

}
