package ua.jalveria.dev.demolemur.controller;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import ua.jalveria.dev.demolemur.dao.model.AnswersTable;
import ua.jalveria.dev.demolemur.dao.model.OldAnswersTable;
import ua.jalveria.dev.demolemur.dao.service.AnswersTableService;
import ua.jalveria.dev.demolemur.dao.service.OldAnswersTableService;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.model.pojo.NOANSWERVAR;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;

/**
 * This class simplifies the work of the algorithm with {@link Answer} pojo,
 * ensures safety when using them, also ensures special operations with pojo Answer
 */
public final class AnswerController {


    /**
     * The method creates a new ready-to-use answer {@link Answer} with an identifier
     * mtx_quest_id
     * @param questionId question ID
     * @param questionVisibleId Question ID for user
     * @param answerVisibleId User-defined answer ID
     * @param answerId Answer ID
     * @param mtxQuestId {@see Answer#mtxQuestId}
     * @param repeatN {@see Answer#repeatN}
     * @return {@link Answer}
     */
    @NonNull
    public static Answer returnNewAnswer(@NonNull String questionId, String questionVisibleId,
                                         String answerVisibleId, String answerId, String mtxQuestId, String repeatN) {


        // The fields come from buildNewAnswer, so the sign value type is TEXT. Only the mtx ID is
        // added on top.
        Answer answer = buildNewAnswer(questionId, questionVisibleId, answerVisibleId, answerId, repeatN);

        answer.setMtxQuestId(mtxQuestId);

        return answer;
    }

    /**
     * The method creates a new ready-to-use answer {@link Answer} with a user-defined identifier
     * Is used for input type fields
     * @param questionId question ID {@see Answer#idQuestion}
     * @param questionIdVisible Question ID for user {@see Answer#visibleIdQuestion}
     * @param answerVisibleId User-defined answer ID {@see Answer#visibleVariantId}
     * @param answerId Answer ID {@see Answer#variantId}
     * @param signValueId User-defined answer ID {@see Answer#signValue}
     * @param repeatN {@see Answer#repeatN}
     * @return {@link Answer}
     */
    @NonNull
    public static Answer returnNewAnswerWithSignValue(@NonNull String questionId, String questionIdVisible,
                                                      String answerVisibleId, String answerId, String signValueId, String repeatN){

        // Same base as returnNewAnswer, but this sets the sign value instead of the mtx ID; the
        // mtx ID is not set here.
        Answer answer = buildNewAnswer(questionId, questionIdVisible,
        answerVisibleId, answerId, repeatN);

        answer.setSignValue(signValueId);

        return answer;
    }

    /**
     * Method which creates a new completely ready-to-use answer {@link Answer}
     * from pojo VariantItem
     * @see #returnNewAnswerWithSignValue(String, String, String, String, String, String, String)
     * @param questionIdVisible Question ID for user {@see Answer#visibleIdQuestion}
     * @param variant {@link VARIANT} model
     * @param mtxQuestId MTX_QUEST_ID
     * @param signValue SignValue of the question
     * @param repeatN {@see Answer#repeatN}
     * @return {@link Answer}
     */
    @NonNull
    public static Answer returnNewAnswer(String questionIdVisible, VARIANT variant, String mtxQuestId, String signValue, String repeatN){
        // The VARIANT supplies the question ID, the visible variant ID and the variant ID. The
        // sign value goes in before repeatN, matching the seven-argument overload.
        return returnNewAnswerWithSignValue(
                variant.getQUESTIONID(),
                questionIdVisible,
                variant.getVISIBLEID(),
                variant.getID(),
                mtxQuestId,
                signValue,
                repeatN);
    }

    /**
     * Method which creates a new completely ready-to-use answer {@link Answer}
     * with both mtx_quest_id and signValue
     * @param questionId question ID {@see Answer#idQuestion}
     * @param questionVisibleId Question ID for user {@see Answer#visibleIdQuestion}
     * @param answerVisibleId User-defined answer ID {@see Answer#visibleVariantId}
     * @param answerId Answer ID {@see Answer#variantId}
     * @param mtxQuestId MTX_QUEST_ID
     * @param signValue SignValue of the question
     * @param repeatN {@see Answer#repeatN}
     * @return {@link Answer}
     */
    @NonNull
    public static Answer returnNewAnswerWithSignValue(
            @NonNull String questionId,
            String questionVisibleId,
            String answerVisibleId,
            String answerId,
            String mtxQuestId,
            String signValue,
            String repeatN){

        // Builds with the mtx ID first, then adds the sign value, so the result carries both.
        Answer ans = returnNewAnswer(questionId, questionVisibleId, answerVisibleId, answerId, mtxQuestId, repeatN);

        ans.setSignValue(signValue);

        return ans;
    }


    /**
     * Method for getting a new ready-to-use {@link Answer} with the TEXT sign value type
     * @param questionId question ID {@see Answer#idQuestion}
     * @param questionVisibleId Question ID for user {@see Answer#visibleIdQuestion}
     * @param answerVisibleId User-defined answer ID {@see Answer#visibleVariantId}
     * @param answerId Answer ID {@see Answer#variantId}
     * @param repeatN {@see Answer#repeatN}
     * @return {@link Answer}
     */
    @NonNull
    public static Answer buildNewAnswer(@NonNull String questionId,
                                        String questionVisibleId,
                                        String answerVisibleId,
                                        String answerId, String repeatN){
        // Every answer built through this class starts with sign value type TEXT. A caller needing
        // another type must change it afterwards.
        return new Answer.AnswerBuilder(questionId)
                .setVisibleIdQuestion(questionVisibleId)
                .setRepeatN(repeatN)
                .setVariantId(answerId)
                .setVisibleVariantId(answerVisibleId)
                .setSignValueType(Answer.SignValueType.TEXT)
                .build();
    }

    /**
     * The answer of a question whose value is kept outside its variants (attached file, photos):
     * the no-answer variant when no-answer is checked, otherwise the value as the sign value of the
     * question's first other variant; null when neither is there.
     */
    @Nullable
    public static Answer returnSignValueOrNoAnswer(@NonNull QUESTION question, NOANSWERVAR noAnswerVar,
                                                   boolean isCheckNoAnswer, String signValue) {
        if (isCheckNoAnswer && noAnswerVar != null) {
            Answer answer = returnNewAnswer(question.getID(), question.getVISIBLEID(),
                    noAnswerVar.getVISIBLEID(), noAnswerVar.getID(), null, question.getRepeatN());
            answer.setNoAnswer("1");
            return answer;
        }
        if (signValue.isEmpty()) {
            return null;
        }
        String variantVisibleId = null;
        String variantId = null;
        if (question.getVARIANTS() != null) {
            for (VARIANT variant : question.getVARIANTS()) {
                if (noAnswerVar == null || !variant.getID().equals(noAnswerVar.getID())) {
                    variantVisibleId = variant.getVISIBLEID();
                    variantId = variant.getID();
                    break;
                }
            }
        }
        return returnNewAnswerWithSignValue(question.getID(), question.getVISIBLEID(),
                variantVisibleId, variantId, signValue, question.getRepeatN());
    }

    /**
     * This method calculates the number of answers using the {@link #getAllAnswersByQuestId(List, String)}
     *
     * <p>with safe check of the object on null</p>
     *
     * @param answers    List from all answers
     * @param idQuestion Question ID
     * @return int number of answers to this question
     * @see #getAllAnswersByQuestId(List, String)
     */
    public static int countAllAnswersByQuestId(List<Answer> answers, @NonNull String idQuestion) {
        // A null list gives 0, because getAllAnswersByQuestId returns an empty list for it.
        List<Answer> answerList = getAllAnswersByQuestId(answers, idQuestion);
        return answerList.size();
    }

    /**
     * This method takes on {@link List} wizard variable strings and returns
     * the number of strings that are attached to different questions.
     * Question IDs that are not numbers are not counted.
     *
     * @param answerList List of all answers
     * @return the number of unique strings
     */
    public static int countUniqueQuestionInAnswers(List<Answer> answerList) {
        // IDs are compared as integers, so "7" and "07" count once. Null entries, null IDs and
        // non-numeric IDs such as STATUS_POLL are skipped.
        HashSet<Integer> integers = new HashSet<>();
        for (Answer queryData : answerList) {
            if (queryData == null) continue;
            String idQuestion = queryData.getIdQuestion();
            if (idQuestion != null) {
                try {
                    int intValue = Integer.parseInt(idQuestion);
                    integers.add(intValue);
                } catch (NumberFormatException e) {
                   // ignore
                }
            }
        }
        return integers.size();
    }

    /**
     * This method deletes the stored old answers of this session
     * @param answers All user session answers
     */
    public static void deleteOldAnswers(@NonNull List<Answer> answers){

        // The session is derived from the answers themselves. The stored old answers for that
        // session are deleted only if a row exists.
        String sessionID = SessionController.getSessionIdFromAnswers(answers);

        OldAnswersTable oldAnswers =
                new OldAnswersTableService().readOldAnswersBySessionId(sessionID);

        if (oldAnswers != null){
            new OldAnswersTableService().delete(oldAnswers);
        }
    }

    /**
     * This method finds an answer whose MtxQuestId and AnswerId values are equal to those passed to the method
     * <p>
     * If mtxQuestId is null or "0", only the answer ID is compared.
     *
     * @param answers    List of all answers
     * @param idQuestion  ID of the question
     * @param answerId   ID of the answer
     * @param mtxQuestId ID of the question associated with the question
     * @return Boolean result of find
     */
    @NonNull
    public static Boolean findAnswerByQuestIdAndAnswerVariant(@NonNull List<Answer> answers,
                                                              @NonNull String idQuestion,
                                                              @NonNull String answerId,
                                                              @Nullable String mtxQuestId) {

        List<Answer> answerList = getAllAnswersByQuestId(answers, idQuestion);

        // A null or "0" mtx ID means the answer is not tied to one, so only the variant ID is
        // compared.
        if (mtxQuestId != null && !mtxQuestId.equals("0")) {
            for (Answer answer : answerList) {
                // Every answer to this question must have a non-null variant ID, and in this
                // branch a non-null mtx ID as well, or requireNonNull throws.
                if (Objects.requireNonNull(answer.getVariantId()).equals(answerId) &&
                        Objects.requireNonNull(answer.getMtxQuestId()).equals(mtxQuestId))
                    return true;
            }
        } else {
            for (Answer answer : answerList) {
                if (Objects.requireNonNull(answer.getVariantId()).equals(answerId))
                    return true;
            }
        }

        return false;
    }


    /**
     * This method takes all answers to the questions of the visibleId from the collection passed by the method
     *
     * @param answers An existing collection of all poll answers
     * @param visibleIdQuestion ID requested question, the accessor of the answers
     * @return List<> answers to the requested question
     */
    public static List<Answer> getAllAnswersByQueryVisibleId(List<Answer> answers, @NonNull String visibleIdQuestion) {

        List<Answer> listOfQuestions = new ArrayList<>();
        // A null list throws here, unlike in getAllAnswersByQuestId. Null entries and null visible
        // IDs are skipped.
        for (Answer answer : answers) {
            if (answer != null) {
                String currentQuestion = answer.getVisibleIdQuestion();
                if (currentQuestion != null) {
                    if (currentQuestion.equals(visibleIdQuestion)) {
                        listOfQuestions.add(answer);
                    }
                }
            }
        }
        return listOfQuestions;
    }

    /**
     * This method returns all {@link Answer}
     * associated with this question
     * @param answers All {@link Answer} model
     * @param idQuestion Question ID
     * @return List of answers to this question
     */
    @NonNull
    public static List<Answer> getAllAnswersByQuestId(List<Answer> answers, @NonNull String idQuestion){

        // A null list yields an immutable empty list, so callers must not add to the result in
        // that case.
        if (answers != null) {

            List<Answer> listOfQuestions = new ArrayList<>();
            // Any exception inside the loop is logged and the matches found so far are returned,
            // so the result can be partial.
            try{
                for (Answer answer : answers) {
                    if (answer != null) {
                        String currentQuestion = answer.getIdQuestion();
                        if (currentQuestion != null) {
                            if (currentQuestion.equals(idQuestion)) {
                                listOfQuestions.add(answer);
                            }
                        }
                    }
                }
            } catch (Exception e){
                LemurLogger.writeLogMessage(Log.ERROR, "AnswerContoller.java",e.getMessage());
            }

            return listOfQuestions;

        } else return Collections.emptyList();
    }

    /**
     * This method returns the answers whose field mtx_quest_id
     * is equal to the {@link String} passed in this method.
     *
     * @param answers    {@link List} of all answers
     * @param mtxQuestId field mtx_quest_id
     * @return {@link List} of {@link Answer}
     */
    @NonNull
    public static List<Answer> getAnswerByMtxId(@NonNull List<Answer> answers, @NonNull String mtxQuestId) {
        List<Answer> answerList = new ArrayList<>();
        // Entries must be non-null. Answers without an mtx ID never match.
        for (Answer answer : answers) {
            if (answer.getMtxQuestId() != null)
                if (answer.getMtxQuestId().equals(mtxQuestId)) {
                    answerList.add(answer);
                }
            }
        return answerList;
    }

    /**
     * The method returns the answer from the screen according to the ID of variable;
     * MTX_QUEST_ID of all variables are equal to each other.
     *
     * @param answerList  {@link List} of all answers
     * @param mtxQuestId Field {@link String} {@link Answer#mtxQuestId}
     * @param variantId     {@link String} {@see Answer#variantId}
     * @return null or {@link Answer}
     */
    @Nullable
    public static Answer getAnswerByMtxIdAndVariantId(@NonNull List<Answer> answerList, @NonNull String mtxQuestId, @NonNull String variantId) {
        // Returns the first match in list order, or null if there is none.
        List<Answer> answerArrayList = new ArrayList<>(getAnswerByMtxId(answerList, mtxQuestId));
        for (Answer answer : answerArrayList) {
            if (answer.getVariantId() != null) {
                if (answer.getVariantId().equals(variantId))
                    return answer;
            }
        }
        return null;
    }

    /**
     * The method returns the answer from the screen according to the visible ID of variable;
     * MTX_QUEST_ID of all variables are equal to each other.
     *
     * @param answerList    {@link List} of all answers
     * @param mtxQuestId    Field {@link String} {@link Answer#mtxQuestId}
     * @param visibleVariantId {@link String} {@see Answer#visibleVariantId}
     * @return null or {@link Answer}
     */
    @Nullable
    public static Answer getAnswerByMtxIdAndVisibleVariantId(@NonNull List<Answer> answerList,
                                                             @NonNull String mtxQuestId,
                                                             @NonNull String visibleVariantId) {
        List<Answer> answerArrayList = new ArrayList<>(getAnswerByMtxId(answerList, mtxQuestId));
        for (Answer answer : answerArrayList) {
            if (answer.getVisibleVariantId() != null) {
                if (answer.getVisibleVariantId().equals(visibleVariantId))
                    return answer;
            }
        }
        return null;
    }

    /**
     * This method returns the only {@link Answer} created earlier
     *
     *
     * @param answers Object collection {@link Answer}
     * @param visibleIdQuestion  visible ID of the question to which an answer is requested
     * @param visibleVariantId visibleVariantId of the requested answer
     * @return {@link Answer}
     */
    @Nullable
    public static Answer getAnswerByQuestAndVarVisibleId(List<Answer> answers, @NonNull String visibleIdQuestion, @NonNull String visibleVariantId){
        // A null list throws. The first answer matching both visible IDs wins, and later
        // duplicates are ignored.
        for (Answer queryData : answers){
            if (queryData != null){
                String idQuestion = queryData.getVisibleIdQuestion();
                if (idQuestion != null) {
                    if (idQuestion.equals(visibleIdQuestion)) {
                        String visibleId = queryData.getVisibleVariantId();
                        if (visibleId != null) {
                            if (visibleId.equals(visibleVariantId)) {
                                return queryData;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * This method will return the first occurrence of the desired {@link Answer}
     * from the list by the specifications
     *
     * @param answerList List of all answers
     * @param signValue signValue to search for
     * @return {@link Answer} or null
     */
    @Nullable
    public static Answer getAnswerBySignValue(@NonNull List<Answer> answerList, @NonNull String signValue) {
        // Entries must be non-null. An empty signValue argument never matches, because stored
        // empty values are skipped.
        for (Answer answer : answerList) {
            String oldAnswerSignValue = answer.getSignValue();
            if (oldAnswerSignValue != null &&
                    !oldAnswerSignValue.isEmpty() &&
                    oldAnswerSignValue.equals(signValue)) {
                return answer;
            }
        }
        return null;
    }

    /**
     * This method will return the first occurrence of the desired {@link Answer}
     * from the list by the specifications
     *
     * @param answers List of all answers
     * @param variantId variantId to search for
     * @return Answer or Null
     */
    @Nullable
    public static Answer getAnswerByVariantId(@NonNull List<Answer> answers, @NonNull String variantId) {
        // Entries must be non-null. An empty variantId argument never matches, and the first equal
        // variant ID in list order is returned.
        for (Answer answer : answers) {
            String oldAnswerVariantId = answer.getVariantId();
            if (oldAnswerVariantId != null &&
                    !oldAnswerVariantId.isEmpty() &&
                    oldAnswerVariantId.equals(variantId)) {
                return answer;
            }
        }
        return null;
    }

    /**
     * Gives a list of answers with a noAnswer field equal to 1, which means that
     * the user did not respond to this question
     *
     * @param answers List of all answers
     * @return List<Answer>
     */
    @NonNull
    public static List<Answer> getAnswerWhereNoAnswer(@NonNull List<Answer> answers) {
        List<Answer> answerArrayList = new ArrayList<>();
        for (Answer answer : answers) {
            // Only the exact string "1" marks a question the user did not answer. Any other value,
            // including null, is left out.
            if (answer.getNoAnswer() != null) {
                if (answer.getNoAnswer().equals("1")) {
                    answerArrayList.add(answer);
                }
            }
        }
        return answerArrayList;
    }

    /**
     * This method returns a list of the answers, the SignValue of which is filled.
     * @param answers List of all answers
     * @return List<Answer>
     */
    @NonNull
    public static List<Answer> getAnswerWhereSignValue(@NonNull List<Answer> answers) {
        List<Answer> answerArrayList = new ArrayList<>();
        for (Answer answer : answers) {
            // Null and empty sign values are both treated as unfilled.
            String signValue = answer.getSignValue();
            if (signValue != null) {
                if (!answer.getSignValue().equals("")) {
                    answerArrayList.add(answer);
                }
            }
        }
        return answerArrayList;
    }

    /**
     * This method returns a list of the answers, the variantId of which is filled.
     *
     * @param answers All answers collection
     * @return List<> answers with a non-empty variantId
     */
    @NonNull
    public static List<Answer> getAnswerWhereVariantId(@NonNull List<Answer> answers) {
        List<Answer> answerArrayList = new ArrayList<>();
        for (Answer answer : answers) {
            if (answer.getVariantId() != null) {
                if (!answer.getVariantId().equals("")) {
                    answerArrayList.add(answer);
                }
            }
        }
        return answerArrayList;
    }

    /**
     * Returns only one {@link Answer}
     * @param answers {@link List} of {@link Answer}
     * @param idQuestion   field idQuestion
     * @return {@link Answer} or null
     */
    @Nullable
    public static Answer getOneAnswerByQuestId(@NonNull List<Answer> answers, @NonNull String idQuestion){
        // The list is a fresh copy from getAllAnswersByQuestId, so reversing it leaves the
        // caller's list in its original order.
        List<Answer> list = getAllAnswersByQuestId(answers, idQuestion);
        if (!list.isEmpty()){
            Collections.reverse(list); // the last answer in the list is returned
            return list.get(0);
        }
        return null;
    }

    /**
     * This function scans the list of answers
     *
     * @param answers  All answers in the List
     * @param idQuestion The ID of the question for which we are considering the answers
     * @return If from the answers set is found at least one answer, returns true, otherwise false.
     */
    public static boolean hasAnswerByQuestId(@NonNull List<Answer> answers, @NonNull String idQuestion) {
        return !getAllAnswersByQuestId(answers, idQuestion).isEmpty();
    }

    /**
     * The method takes on a {@link List} of answers
     * and determines if a question with {@param idQuestion}
     * the last queried for the session
     * @param answers All user session wizard variables
     * @param idQuestion Question ID
     * @return true | false
     */
    public static boolean isLastAnswerInCollection(@NonNull List<Answer> answers, @NonNull String idQuestion){

        // An empty list counts as true, so with no answers every question is treated as the last.
        if (answers.isEmpty()) {
            return true;
        } else {
            // If every answer belongs to STATUS_POLL, there is no last ID and requireNonNull
            // throws. The list must therefore hold at least one other answer.
            return Objects.requireNonNull(returnLastIdAnswerInCollection(answers)).equals(idQuestion);
        }
    }

    /**
     * This method removes all answers associated with the question from the {@link List}
     * This method searches for all answers to the {@param idQuestion}
     * returned by the {@link #getAllAnswersByQuestId(List, String)} method
     *
     * @param answers    List from all answers
     * @param idQuestion Question ID
     * @return List from answers to the question after deletion
     */
    @NonNull
    public static List<Answer> removeAllAnswerByQuestId(@NonNull List<Answer> answers, @NonNull String idQuestion) {
        // Modifies the passed list in place and returns that same instance, which holds the
        // remaining answers, not the removed ones.
        List<Answer> questionsList = getAllAnswersByQuestId(answers, idQuestion);
        answers.removeAll(questionsList);
        return answers;
    }

    /**
     * This method will return the ID of the last question from the set of answers
     * Answers of the question STATUS_POLL are skipped
     *
     * @param answers All answers collection
     * @return id question
     */
    @Nullable
    private static String returnLastIdAnswerInCollection(@NonNull List<Answer> answers) {
        String idQuestion = null;
        // Walks from the end, so the most recently added non-STATUS_POLL answer decides. An answer
        // with a null question ID also stops the search and yields null.
        for (int i = answers.size() - 1; i >= 0; i--) { // scroll down
            Answer answer = answers.get(i);
            if (!Objects.equals(answer.getIdQuestion(), "STATUS_POLL")) {
                idQuestion = answer.getIdQuestion();
                break;
            }
        }
        return idQuestion;
    }

    /**
     * This method will save the answers (questionnaire) to the database
     * If old answers of the session are already saved, only the answers to {@param idQuestion}
     * are replaced with the current ones
     *
     * @param answers All answers in questionnaire
     * @param sessionId  Session ID
     * @param idQuestion Question ID
     */
    public static void saveOldAnswers(List<Answer> answers,
                               String sessionId,
                               String idQuestion) {
        Gson gson = new Gson();
        OldAnswersTable oldAnswersTable = new OldAnswersTableService().readOldAnswersBySessionId(sessionId);
        // The first save for a session stores the whole answer list. Later saves only replace this
        // question's answers.
        if (oldAnswersTable == null) {
            String answersJson = gson.toJson(answers);
            OldAnswersTable OldAnswers = new OldAnswersTable(sessionId, answersJson, "");
            new OldAnswersTableService().insert(OldAnswers);
        } else {
            List<Answer> newAnswersList = getAllAnswersByQuestId(answers, idQuestion);
            List<Answer> savedOldAnswersList = new OldAnswersTableService().getAllOldAnswersBySession(sessionId);
            // If no stored list comes back, the row is left unchanged.
            if (savedOldAnswersList != null) {
                List<Answer> question = getAllAnswersByQuestId(savedOldAnswersList, idQuestion);
                // The old answers to the question are removed before the new ones are appended.
                // The new answers therefore sit at the end of the stored list, and the question's
                // answers are not duplicated.
                savedOldAnswersList.removeAll(question);
                savedOldAnswersList.addAll(newAnswersList);
                oldAnswersTable.setOldAnswersJson(gson.toJson(savedOldAnswersList));
                new OldAnswersTableService().update(oldAnswersTable);
            }
        }
    }

    /**
     * Replaces the answer with {@link Answer#idQuestion} STATUS_POLL
     * with a new one whose variantId is the given status
     *
     * @param answers All answers collection
     * @param status STATUS_POLL value
     * @return List of answers
     */
    @NonNull
    public static List<Answer> saveStatusPoll(List<Answer> answers, String status) {
        // Leaves exactly one STATUS_POLL answer, appended at the end, with the status as its
        // variant ID. The passed list is modified and returned.
        List<Answer> statusList = getAllAnswersByQuestId(answers, "STATUS_POLL");
        answers.removeAll(statusList);
        answers.add(buildNewAnswer("STATUS_POLL", "STATUS_POLL", null, status, null));
        return answers;
    }

    /**
     * This method saves the item keys and the counter of the current session
     * through {@link AnswersTableService}
     */
    public static void setAnswersCounterForButtonBack() {
        // Only item keys are stored, not whole items, together with the session ID and the current
        // counter.
        List<Item> items = ContainerForQuery.getInstance().getItems();
        List<Item.ItemKeys> answersKeys = new ArrayList<>();
        for (Item i : items){
            answersKeys.add(new Item.ItemKeys(i));
        }


        // serializeNulls keeps null key fields in the JSON, so each key appears in every entry.
        String answersJson = new GsonBuilder()
                .serializeNulls()
                .create()
                .toJson(answersKeys);
        AnswersTable AnswersTable = new AnswersTable(
                SessionController.getSessionIdFromAnswers(ContainerForQuery.getInstance().getAnswers()),
                ContainerForQuery.getInstance().getCounter(),
                answersJson);
        new AnswersTableService().insert(AnswersTable);
    }
}
