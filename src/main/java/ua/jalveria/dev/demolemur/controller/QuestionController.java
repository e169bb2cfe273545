package ua.jalveria.dev.demolemur.controller;

import android.text.Spanned;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.dao.model.AnswersTable;
import ua.jalveria.dev.demolemur.dao.model.ConditionItemGroups;
import ua.jalveria.dev.demolemur.dao.service.AnswersTableService;
import ua.jalveria.dev.demolemur.dao.service.ConditionItemGroupsService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.logic.LogicController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.CONDITION;
import ua.jalveria.dev.demolemur.model.pojo.Child;
import ua.jalveria.dev.demolemur.model.pojo.ConditionItemsGroup;
import ua.jalveria.dev.demolemur.model.pojo.ITEMCONDITION;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.model.pojo.MATRIXQUESTION;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.QuestionSettings;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.controller.QuestionTextBuilder;
import ua.jalveria.dev.demolemur.queryactivity.fragments.ErrorInfoQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.FileQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.InfoQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.LastQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.ManyFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.ManyImageFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.MatrixManyFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.MatrixOneFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.MoveQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.OneFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.OneImageFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.PhotoQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.QRCodeQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;
import ua.jalveria.dev.demolemur.queryactivity.model.container.QuotasAnswer;

/**
 * <p>Контролер вопросов и условий</p>
 * <p>Все методы работы а условиями и вопросами</p>
 */
public class QuestionController {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private QuestionController() {

    }

    /**
     * Values of CONDITION.getRepeat(): "0" normal group, "1" repeat per answer, "2" repeat by
     * count.
     */
    public static String GROUP_NORMAL = "0";

    public static String REPEAT_ANSWERS = "1";

    public static String REPEAT_COUNT = "2";

    /**
     * Метод проверки прерываний в повторах
     *
     * @param question Обрабатываемый вопрос
     * @return Результат обработки.
     */
    public static boolean checkInterruptInRepeat(QUESTION question, List<Answer> answers) {

        ContainerForQuery container = ContainerForQuery.getInstance();
        List<Item> items = container.getItems();

        // Repeat copies of a question carry an "_n" suffix, e.g. "7_3". Only the part before the
        // first underscore is used to find the child.
        Child tmpCh = ChildrenController.getChildById(items, question.getID().split("_", 2)[0]);
        if (tmpCh != null) {
            CONDITION tmpConditon = ConditionController.getConditionById(items, tmpCh.getPARENTFID());
            if (tmpConditon != null) {
                String breakFlowId = tmpConditon.getBreakFlowId();
                // Only a non-empty break-flow id makes the break flow count. With no child, no
                // parent condition or no id, the result is false.
                if (breakFlowId != null && !breakFlowId.isEmpty()) {
                    List<LinkedTreeMap> breakFlow = tmpConditon.getBreakFlow();

                    return LogicController.getLogicConditions(question.getID(), breakFlow, null, answers);
                }
            }
        }
        return false;
    }

    /**
     * <p>Метод проверки квот</p>
     * <p>Если вопрос сохраняется в списке задействованных в квоте, то проверятся - набраны ли уже квоты</p>
     * <p>Если да - то возвращается <code>false</code>, в ином случае - <code>true</code> </p>
     *
     * @param questionId - id вопроса на проверку
     * @return Значение сохранения вопроса согласно квот
     */
    @NonNull
    private static Boolean checkQuestionInQuotas(String questionId, Answer answerToCheck) {
        ContainerForQuery container = ContainerForQuery.getInstance();
        List<QuotasAnswer> quotasAnswer = container.getQuotasAnswer();
        ArrayList<QuotasAnswer> quotaList = new ArrayList<>();
        if (quotasAnswer != null) {
            for (QuotasAnswer qa : quotasAnswer) {
                // Only quotas tied to the answer's question are considered; questionId is used
                // only for logic evaluation.
                if (qa.getQuestionId().equals(answerToCheck.getIdQuestion())) {
                    quotaList.add(qa);
                }
            }
        }

        List<QuotasAnswer> quCopy = new ArrayList<>(quotaList); //Создание копии
        if (!quCopy.isEmpty()) {
            for (QuotasAnswer answer : quCopy) {
                if (LogicController.getLogicConditions(questionId, null, answer.getItemConditionList(), container.getAnswers())) {
                    int remainQuotas = answer.getRemainQuotas();
                    int thisCompletedQuotas = answer.getThisCompletedQuotas();

                    // Example: remain 10 and thisCompleted 10 give 0, so the quota is full and
                    // false is returned. The first full matching quota returns; later quotas are
                    // not checked.
                    int availableQuotas = remainQuotas - thisCompletedQuotas;
                    List<QuotasAnswer> quotaAnswerToProcessList = quCopy;
                    LemurApp.reduceTheseCurrentQuotaCounters(quotaAnswerToProcessList);
                    SharedPreferencesController spController = new SharedPreferencesController(LemurApp.getContext());
                    Map<String, Integer> countersMap = spController.getTheseCurrentQuotaCounters();
                    String questionIdToLog = answer.getQuotaID();
                    // The quota id is set to 1 only when the stored counter map already has
                    // entries.
                    if (!countersMap.isEmpty()) {
                        countersMap.put(questionIdToLog, 1);
                        spController = new SharedPreferencesController(LemurApp.getContext());
                        spController.saveTheseCurrentQuotaCounters(countersMap);
                    }

                    if (availableQuotas <= 0) {
                        quotaAnswerToProcessList = quCopy;
                        LemurApp.reduceTheseCurrentQuotaCounters(quotaAnswerToProcessList);
                        if (!countersMap.isEmpty()) {
                            countersMap.put(questionIdToLog, 1);
                            spController = new SharedPreferencesController(LemurApp.getContext());
                            spController.saveTheseCurrentQuotaCounters(countersMap);
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * <p>Метод проверки квот и экрана</p>
     * <p>Делегирует вызов методом непосредственной проверки квот или экрана, и на основании возвращаемых значений
     * формирует логическое заключение - следует ли отображать вопрос на экране или нет</p>
     *
     * @param questionId - id проверяемого вопроса
     * @return Возвращает значение сохранения в виде списка <code>{bool_in_screen, bool_in_quotas}</code></p>
     */
    @NonNull
    public static List<Boolean> checkQuotasAndScreen(String questionId, Answer answerToCheck) {
        // Positions matter: index 0 is the screen result, index 1 the quota result.
        List<Boolean> saveBooleans = new ArrayList<>();    // Массив значений

        Boolean tempSaveBool = checkQuestionInScreen(questionId, answerToCheck);  // проверка вопроса в экране
        saveBooleans.add(tempSaveBool);

        // Both checks always run, so quota counters are updated even when the screen check
        // rejects.
        tempSaveBool = checkQuestionInQuotas(questionId, answerToCheck);  // проверка вопроса в квотах
        saveBooleans.add(tempSaveBool);
        return saveBooleans;
    }

    /**
     * Replacing a short string in the HTML code with a newly long string
     *
     * @param baseUrl     Server address that the media links are resolved against
     * @param projectCode Project whose folder the media files are saved in
     * @param quest       JSON QUESTION that we need to replace
     *
     * @return QUESTION with inserted text
     */
    @NonNull
    public static QUESTION replacementQuestionInJson(@NonNull String baseUrl, @NonNull String projectCode, @NonNull QUESTION quest) {
        // Modifies quest in place and returns the same object; null variant or matrix lists are
        // left as they are.
        quest.setTEXTQUESTION(WebTextParse.getNewHtml(baseUrl, projectCode, quest.getTEXTQUESTION()));
        List<VARIANT> tempVariant = quest.getVARIANTS();
        if (tempVariant != null)
            quest.setVARIANTS(WebTextParse.replaceVariantList(baseUrl, projectCode, tempVariant));

        List<MATRIXQUESTION> tempMatrixq = quest.getMATRIXQUESTIONS();
        if (tempMatrixq != null)
            quest.setMATRIXQUESTIONS(WebTextParse.replaceMatrixQuestionList(baseUrl, projectCode, tempMatrixq));

        return quest;
    }

    /**
     * Получение текста вопроса на текущем языке из HTML.
     *
     * @param quest JSON объект QUESTION
     *
     * @return Текст вопроса, пустой при ошибке
     */
    @NonNull
    public synchronized static Spanned getStringFromHtml(@NonNull QUESTION quest) {
        // Starts empty so any exception returns empty text. A null language text also becomes "".
        Spanned spanned = HtmlCompat.fromHtml("", HtmlCompat.FROM_HTML_MODE_COMPACT);
        try {
            //Parsing question
            String question = LangsController.getTextForLanguage(quest.getTEXTQUESTION());
            if (question == null) question = "";
            spanned = HtmlCompat.fromHtml(question, HtmlCompat.FROM_HTML_MODE_COMPACT);
        } catch (Exception ignored) {
        }
        return spanned;

    }

    /**
     * Возврат из JSON объекта QUESTION с найденным ID вопрсом.
     *
     * @param items List of Items
     * @param id Value questionId
     *
     * @return JSON object QUESTION
     */
    @Nullable
    public static QUESTION getQuestionById(List<Item> items, String id) {
        for (Item item : items) {
            QUESTION question = item.getQUESTION();
            if (question != null) {
                // Returns the first match. Items without a QUESTION are skipped, and every
                // question ID must be non-null.
                if (question.getID().equals(id)) {
                    return question;
                }
            }
        }
        return null;
    }

    /**
     * Возврат из JSON объекта QUESTION с найденным VISIBLEID вопрсом.
     *
     * @param items List of Items
     * @param visibleId Value questionId
     *
     * @return JSON object QUESTION
     */
    @Nullable
    public static QUESTION getQuestionByVisId(List<Item> items, String visibleId) {
        for (Item item : items) {
            QUESTION question = item.getQUESTION();
            if (question != null) {
                // Returns the first match; every question VISIBLEID must be non-null.
                if (question.getVISIBLEID().equals(visibleId)) {
                    return question;
                }
            }
        }
        return null;
    }

    /**
     * Генерация вопроса из матрицы, меняю только название вопроса из матрицы и добавление новой картинки матрицы.
     *
     * @param matrixQuest    JSON объект MATRIXQUESTION
     * @param set            JSON объект QUESTION SETTINGS
     * @param VisibleId      Видимый id вопроса
     * @param autoresponse   Значение автоответа
     * @param autosubmit     Значение автоматического перехода вперед
     * @param imageForMatrix Значение ротации
     *
     * @return JSON объект QUESTION
     */
    @NonNull
    public static QUESTION getQuestionFromMatrix(@NonNull MATRIXQUESTION matrixQuest, QuestionSettings set, String VisibleId,
                                                 String autoresponse, String autosubmit, String imageForMatrix) {
        QUESTION mtrxQuest = new QUESTION();
        mtrxQuest.setID(matrixQuest.getQUESTIONID());
        mtrxQuest.setVISIBLEID(VisibleId);
        // ID takes the matrix row's QUESTIONID, while POLLID takes the row's own ID.
        mtrxQuest.setPOLLID(matrixQuest.getID());
        mtrxQuest.setTEXTQUESTION(matrixQuest.getTEXTQUESTION());

        // картинка из MTXIMG, если IMGPATH не пустой - картинка из IMGPATH
        mtrxQuest.setCUSTOMSTYLE(matrixQuest.getMTXIMG());
        // MTXIMG is the default; a non-empty IMGPATH overrides it.
        if (matrixQuest.getIMGPATH() != null && !matrixQuest.getIMGPATH().isEmpty()) {
            mtrxQuest.setCUSTOMSTYLE(matrixQuest.getIMGPATH());
        }

        mtrxQuest.setSETTINGS(set);
        mtrxQuest.setVARIANTS(matrixQuest.getVARIANTS());
        mtrxQuest.setAUTORESPONSE(autoresponse);
        mtrxQuest.setAUTOSUBMIT(autosubmit);
        // ROTATION receives imageForMatrix exactly as given.
        mtrxQuest.setROTATION(imageForMatrix);
        return mtrxQuest;
    }

    /**
     * <p>Проверка вопроса в экране</p>
     * <p>Вопрос проверяется по flowConditions и, если он есть в постоянном экране, по условиям экрана</p>
     *
     * @param questionId - вопрос, что нужно проверить
     */
    @NonNull
    private static Boolean checkQuestionInScreen(String questionId, Answer answerToCheck) {
        ContainerForQuery container = ContainerForQuery.getInstance();
        List<Answer> answers = container.getAnswers();

        //Проверка ответов по правилам логики
        for (Map.Entry<String, List<LinkedTreeMap>> fcI : container.getFlowConditions().entrySet()) {
            // Any flow condition that holds rejects the question; an empty map lets it pass.
            boolean res = !(LogicController.getLogicConditions(questionId, fcI.getValue(), null, answers));
            if (!res) return false;
        }

        //Если вопрос в постоянном экране
        if (ScreenAnswerController.isThereAScreenAnswerByQuestionId(container.getScreenAnswer(), answerToCheck)) {
            List<ITEMCONDITION> itemConditions = ScreenAnswerController.getItemConditionFromScreen(
                    ScreenAnswerController.getScreenAnswerByQuestionId(container.getScreenAnswer(), answerToCheck));

            // Screen conditions that hold mean the question is not saved.
            return !(LogicController.getLogicConditions(questionId, null, itemConditions, answers));
        }
        return true;
    }

    /**
     * <p>Основной метод-контроллер вопроса.</p>
     * <p>Вызывается по нажатию на кнопку "Вперед"</p>
     *
     * @param activity AppCompatActivity
     */
    public static void nextQuestionButton(AppCompatActivity activity) {
        ContainerForQuery container = ContainerForQuery.getInstance();

        int counter = container.getCounter();

        String questionId = "";

        // A negative counter means nothing is shown yet, so the first item's question id is used.
        // It stays "" if that item has no question.
        if (counter < 0) {
            try {questionId = container.getItems().get(0).getQUESTION().getID();} catch (NullPointerException ignored) {}
        } else if (counter < container.getItems().size()) {

            Item item = container.getItems().get(counter);
            if (item != null) {
                QUESTION question = item.getQUESTION();
                if (question != null) {
                    questionId = question.getID();
                }
            }
        }

        List<Answer> answers = container.getAnswers();
        // Answers are saved before the counter moves, so questionId still names the question on
        // screen.
        AnswerController.saveOldAnswers(answers, SessionController.getSessionIdFromAnswers(answers), questionId);
        container.setCounter(container.getCounter() + 1);
        // Past the last item, the last question screen is shown instead.
        if (container.getCounter() < container.getItems().size()) {
            Fragment fragment = QuestionController.getQuestionFragmentFromItemList();
            if (fragment == null) {
                ErrorController.showFalseToast("Oups! \u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f \u0444\u0440\u0430\u0433\u043c\u0435\u043d\u0442\u0430");
            } else {
                try {
                    FragmentController.replaceFragmentWithoutAnimation(activity.getSupportFragmentManager().beginTransaction(), R.id.questionnaireFragment, fragment);
                } catch (Exception e) {
                    ErrorController.showFalseToast("Oups! \u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f \u0444\u0440\u0430\u0433\u043c\u0435\u043d\u0442\u0430");
                }
            }
        } else {
            FragmentController.getLastQuestionFragment(activity);
        }
    }

    /**
     * <p>Основной метод-контроллер вопроса.</p>
     * <p>Вызывается по нажатию на кнопку "Предыдущий вопрос"</p>
     *
     * @param activity AppCompatActivity
     */
    public static void previousQuestionButton(AppCompatActivity activity) {

        ContainerForQuery container = ContainerForQuery.getInstance();
        List<Answer> answers = container.getAnswers();
        String sessionId = SessionController.getSessionIdFromAnswers(answers);

        int counterAnswer = 0; //Counter
        AnswersTableService answersTableServ = new AnswersTableService();
        List<AnswersTable> allBySessionId = answersTableServ.readAllBySessionId(sessionId);
        if (allBySessionId != null && !allBySessionId.isEmpty()) {
            // The first returned row is taken and deleted, so each back press consumes one saved
            // step.
            AnswersTable answersTable = allBySessionId.get(0);
            answersTableServ.delete(answersTable);
            // Its counter restores the position. With no saved rows the counter resets to 0.
            counterAnswer = answersTable.getCounterAnswer();

            String childsItem = answersTable.getChildsItem();
            Type listOfMyClassObject = new TypeToken<List<Item.ItemKeys>>() {}.getType();
            Gson gson = new Gson();
            List<Item.ItemKeys> itemKeys = gson.fromJson(childsItem, listOfMyClassObject);

            //Items, которых нет среди сохраненных ключей, удаляются
            List<Item> newItemsList = new ArrayList<>();

            List<Item> items = container.getItems();
            // Keeps only items whose keys were stored with that step, compared through ItemKeys
            // equality. Null or empty keys remove nothing.
            if (itemKeys != null && !itemKeys.isEmpty()) {
                for (Item item : items) {
                    Item.ItemKeys tmpKey = new Item.ItemKeys(item);
                    if (!itemKeys.contains(tmpKey)) {
                        newItemsList.add(item);
                    }
                }
            }
            items.removeAll(newItemsList);
            container.setItems(items);
        }

        container.setCounter(counterAnswer);

        Fragment fragment = QuestionController.getQuestionFragmentFromItemList();
        if (fragment == null) {
            ErrorController.showFalseToast("Oups! \u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f \u0444\u0440\u0430\u0433\u043c\u0435\u043d\u0442\u0430");
        } else {
            try {
                FragmentController.replaceFragmentWithoutAnimation(activity.getSupportFragmentManager().beginTransaction(), R.id.questionnaireFragment, fragment);
            } catch (Exception e) {
                ErrorController.showFalseToast("Oups! \u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f \u0444\u0440\u0430\u0433\u043c\u0435\u043d\u0442\u0430");
            }
        }
    }


    /**
     * <p>Получение фрагмента вопроса для показа по вызову из item list.</p>
     * <p>Метод рекуррентный, вызывается сам до тех пор, пока не вернет фрагмент, соответствующий типу</p>
     *
     * @return QuestionFragment - рендер вопроса
     */
    public static Fragment getQuestionFragmentFromItemList() {
        ContainerForQuery container = ContainerForQuery.getInstance();
        List<Answer> answers = container.getAnswers();
        String sessionId = SessionController.getSessionIdFromAnswers(answers);
        // interruptRepeatItems sets nextRepeat to true, so the repeat skip runs once and not again
        // until the flag is cleared.
        if (!container.isNextRepeat()) {
            interruptRepeatItems(container);
        }

        int counter = container.getCounter(); //Counter
        List<Item> items = container.getItems();

        //Ограничитель при счетчике больше или равно чем список
        if (counter >= items.size()) return LastQuestionFragment.newInstance();

        Item item = items.get(counter);

        String itemType = item.getTYPE();
        switch (itemType) {
            case "question":
                SessionsService sessionsService = new SessionsService();
                // SORTORDER must parse as a double, e.g. "3.12" gives 3.12. The total count uses
                // the last item's sortorder.
                sessionsService.updateItemCount(sessionId, Double.parseDouble(item.getSORTORDER()));
                sessionsService.updateAllItemCount(sessionId,
                        Double.parseDouble(items.get(items.size() - 1).getSORTORDER()));

                //Сохранение незавершенного селекшина
                ContinueQuestionnaireController.saveInterruptedItems(sessionId, items, counter);
                return getQuestionFragment();
            case "condition":
                CONDITION condition;
                List<ITEMCONDITION> items_conditions;
                List<LinkedTreeMap> flowConditions;

                try {
                    condition = item.getCONDITION();
                    String repeat = condition.getRepeat();

                    List<Item> locItemList = new ArrayList<>();

                    // Repeat "0" or null gives a normal group, "1" repeats per answer, "2" repeats
                    // by count. Any other value leaves the local list empty.
                    if (repeat != null && !repeat.equals(GROUP_NORMAL)) {
                        if (repeat.equals(REPEAT_ANSWERS)) {
                            locItemList = returnItemsFromGroupByRepeatAnswer();
                        } else if (repeat.equals(REPEAT_COUNT)) {
                            locItemList = returnItemsFromGroupByRepeatCount();
                        }
                    } else {
                        locItemList = returnItemsFromNormalGroup();
                    }

                    ConditionItemGroupsService itemGroupsService = new ConditionItemGroupsService();
                    ConditionItemGroups groups = itemGroupsService.readBySessionIdAndItemRootId(sessionId, item.getROOTID());
                    //Randomizer save and read
                    if (groups != null) {
                        // The saved id order wins. Items found by saved id come first in that
                        // order, unsaved items follow in their current order, and saved ids with
                        // no matching item are dropped. This keeps a rotated group's order on
                        // later visits in the same session.
                        List<String> listItemsId = groups.getListItemsId();
                        ArrayList<Item> newItemList = new ArrayList<>();
                        if (listItemsId != null && !listItemsId.isEmpty()) {
                            for (String itemId : listItemsId) {
                                Item itemFromListById = ItemController.
                                        getItemFromListById(locItemList, itemId);
                                if(itemFromListById != null) {
                                    newItemList.add(itemFromListById);
                                    locItemList.remove(itemFromListById);
                                }
                            }
                            newItemList.addAll(locItemList);
                            locItemList = newItemList;
                        }
                    } else {
                        try {
                            // First visit for this session and root id stores the current order. A
                            // failed insert is only logged, and the group is still shown.
                            groups = new ConditionItemGroups(sessionId, item.getROOTID(), locItemList);
                            itemGroupsService.insert(groups);
                        } catch (Exception e) {
                            LemurLogger.writeLogMessage(Log.ERROR, "QuestionController", e.getMessage());
                        }
                    }

                    flowConditions = condition.getFlow();
                    items_conditions = condition.getItemConditions();
                    //Если условий нет, записываем локальный item list в items list
                    if (flowConditions == null && items_conditions == null) {
                        items.removeAll(ItemController.getItemFromItemList(locItemList));

                        return addItemsByCondition(locItemList);
                    } else if (LogicController.getLogicConditions(condition.getId(), flowConditions, items_conditions, answers)) {
                        // Логика будет проходить с локальным item list

                        return addItemsByCondition(locItemList);
                    }

                    //если логика false, удаляем локальные Items из Items List и переходим к следующему item
                    items.removeAll(ItemController.getItemFromItemList(locItemList));
                    container.setItems(items);
                    // The group's items are gone, so the next index is the item after the
                    // condition. Recursion continues from there.
                    counter++;
                    container.setCounter(counter);
                    return getQuestionFragmentFromItemList();

                } catch (NullPointerException ignored) {
                }
                //Инкремент для перехода к следующему item
                counter++;
                // Reached only through a NullPointerException above, e.g. a null condition or null
                // children; the condition is then skipped.
                container.setCounter(counter);
                return getQuestionFragmentFromItemList();
            default:
                // An unknown item type yields null, and both button handlers show an error toast
                // for it.
                return null;
        }
    }

    /**
     * <p>Селекшин фрагмента по типу вопроса.</p>
     * <p>В зависимости от типа вопроса впихивает в него фрагмент с соответствующим типом.</p>
     *
     * @return Возвращает фрагмент
     */
    private static Fragment getQuestionFragment() {
        ContainerForQuery container = ContainerForQuery.getInstance();
        QuestionTextBuilder.replaceVariantText();

        try {
            //Get current Question
            QUESTION question = container.getThisQuestion();
            // A null current question is skipped by advancing and recursing. Types other than "1",
            // "2", "6", "7", "8" fall through to the error fragment.
            if (question == null) {
                //Инкремент для перехода к следующему item
                container.setCounter(container.getCounter() + 1);
                return getQuestionFragmentFromItemList();
            }

            //Check question type
            if (question.getTYPE().equals("1")) {

                int res;

                String template = question.getTEMPLATE();

                // A null template throws NullPointerException in the string switch, and the catch
                // below turns it into the error fragment. Templates other than "1", "2", "4", "5"
                // give the plain single-choice fragment.
                switch (template) {
                    case "1":
                        res = 0;
                        break;
                    case "2":
                        res = 1;
                        break;
                    case "4":
                        res = 2;
                        break;
                    case "5":
                        res = 3;
                        break;
                    default:
                        res = -1;
                }
                switch (res) {
                    //Шаблон с вариантами в виде картинок
                    case 0:
                        return OneImageFromQuestionFragment.newInstance();
                    //Шаблон QR Кода, вернет фрагмент ввода данных в виде сканированного кода
                    case 1:
                        return QRCodeQuestionFragment.newInstance();
                    //Шаблон фото
                    case 2:
                        return PhotoQuestionFragment.newInstance();
                    //Шаблон файла
                    case 3:
                        return FileQuestionFragment.newInstance();
                    //Обычный вопрос с выбором одного варианта
                    default:
                        return OneFromQuestionFragment.newInstance();
                }
            } else if (question.getTYPE().equals("2")) {
                return MatrixOneFromQuestionFragment.newInstance();
            } else if (question.getTYPE().equals("6")) {
                return InfoQuestionFragment.newInstance();
            } else if (question.getTYPE().equals("7")) {
                int res;

                String template = question.getTEMPLATE();
                // Template "8" gives the move fragment and "12" the multi-image fragment; anything
                // else is plain multi-choice. A null template throws as above.
                switch (template) {
                    case "8":
                        res = 0;
                        break;
                    case "12":
                        res = 1;
                        break;
                    default:
                        res = -1;
                }
                switch (res) {
                    case 0:
                        return MoveQuestionFragment.newInstance();
                    case 1:
                        return ManyImageFromQuestionFragment.newInstance();
                    default:
                        return ManyFromQuestionFragment.newInstance();
                }
            } else if (question.getTYPE().equals("8")) {
                return MatrixManyFromQuestionFragment.newInstance();
            }

        } catch (NullPointerException ignored) {
        }
        //Если ни одно условие не сработало возвращаем не найдено
        return ErrorInfoQuestionFragment.newInstance();
    }

    /**
     * <p>Метод прерывания вопросов, находящихся в повторах</p>
     * <p>Этот метод находит прервавшиеся повторы, проскипывает остатки повтора и обновляет контейнер для безопасного
     * завершения повторов. </p>
     *
     * @param container - контейнер для обновления
     */
    private static void interruptRepeatItems(ContainerForQuery container) {
        //Get item list
        List<Item> items = container.getItems();
        //Get counter
        int counter = container.getCounter();

        Item test = null;
        String newParent = null;

        // Finds the first item at or after the counter whose sortorder is nested but does not end
        // in ".0", e.g. "4.12". Its prefix "4" names the repeat to skip.
        for (int i = counter; i < items.size(); i++) {
            Item newITem = items.get(i);
            String sortorder = String.valueOf(newITem.getSORTORDER());
            // '.0' фигурирует при условии в групповых или начальных повторах
            if (sortorder.contains(".") && !sortorder.endsWith(".0")) {
                //фигурируют группы или начальные повторы либо
                // вопросы с 1++ уровнем вложенности
                newParent = getPrefix(sortorder);
                test = newITem;
            }

            if (test != null) {
                // Counts items from that point whose prefix equals the repeat's prefix and stops
                // at the first prefix that sorts after it. Example: from index 5, sortorders
                // "4.11", "4.12", "5" move counter 5 to 7. If no nested item is found, the counter
                // is unchanged.
                for (int j = i; j < items.size(); j++) {
                    String prefix = getPrefix(String.valueOf(items.get(j).getSORTORDER()));
                    if (prefix.equals(newParent)) {
                        counter++;
                    }
                    if (isNextOrder(prefix, newParent)) {
                        break;
                    }
                }
                break;
            }
        }
        container.setCounter(counter);
        container.setNextRepeat(true);
    }

    /**
     * Проверяет, идет ли currentPrefix в сортировке после newPrefix
     */
    private static boolean isNextOrder(String currentPrefix, String newPrefix) {
        // Segments compare as integers, so "10" sorts after "9". When the shared segments are
        // equal, the longer prefix counts as later, e.g. "4.2" after "4". A non-numeric segment
        // throws NumberFormatException.
        String[] currentArray = currentPrefix.split("\\.");
        String[] prefixArray = newPrefix.split("\\.");
        int prefixLen = Math.min(currentArray.length, prefixArray.length);
        for (int i = 0; i < prefixLen; i++) {
            int previle = Integer.parseInt(currentArray[i]);
            int currAfter = Integer.parseInt(prefixArray[i]);

            if (previle > currAfter) return true;
            if (previle < currAfter) return false;
        }
        return currentArray.length > prefixArray.length;
    }

    /**
     * Сравнение групп повтора по количеству по mSortOrder
     */
    private static int compareRepeatCount(ConditionItemsGroup prevGroup, ConditionItemsGroup nextGroup) {
        // Orders repeat groups ascending by mSortOrder.
        long prevOrder = prevGroup.getmSortOrder();
        long nextOrder = nextGroup.getmSortOrder();
        return (int) (prevOrder - nextOrder);
    }

    /**
     * Сравнение групп повтора по ответам по mSortOrder
     */
    private static int compareRepeatAnswer(ConditionItemsGroup prevGroup, ConditionItemsGroup nextGroup) {
        long prevOrder = prevGroup.getmSortOrder();
        long nextOrder = nextGroup.getmSortOrder();
        return (int) (prevOrder - nextOrder);
    }

    /**
     * Получение items повтора по количеству (от repeatFrom до repeatTo с шагом repeatStep)
     *
     * @return список items повтора
     */
    private static List<Item> returnItemsFromGroupByRepeatCount() {

        ContainerForQuery container = ContainerForQuery.getInstance();
        int counter = container.getCounter();
        List<Item> items = container.getItems();

        Item conditionItem = items.get(counter);
        CONDITION condition = conditionItem.getCONDITION();

        //Step 1 Create list of intList
        int from = Integer.parseInt(condition.getRepeatFrom());
        int to = Integer.parseInt(condition.getRepeatTo());
        int step = Integer.parseInt(condition.getRepeatStep());

        List<Item> items_temp = new ArrayList<>();
        List<ConditionItemsGroup> newListGroup = new ArrayList<>();

        String conditionSortOrder = conditionItem.getSORTORDER();

        int childrenCounter = 1;
        List<Child> childItems = conditionItem.getChildren();
        ConditionItemsGroup group;
        while (from <= to) {
            group = new ConditionItemsGroup(from, null);
            for (Child child : childItems) {
                group.setItem(ItemController.getItemFromChildWithRepeatIteration(
                        incrSortOrder(childrenCounter, conditionSortOrder),
                        (Child) (child).clone(),
                        String.valueOf(from),
                        childrenCounter));
            }

            childrenCounter++;
            newListGroup.add(group);
            from = from + step;
        }

        //Show always answer operation
        List<String> showAlwaysIds = condition.getShowAlwaysAnswersIds();
        // items_temp is still empty here, so a blank or non-numeric severalRandom yields 0.
        // severalRandomFromRepeatGroup treats 0 as "keep every group".
        int severalRandom = getSeveralRandom(condition, items_temp);
        newListGroup = severalRandomFromRepeatGroup(newListGroup, severalRandom, showAlwaysIds);
        //сортировка по условиям
        Collections.sort(newListGroup, (lhs, rhs) -> compareRepeatCount(lhs, rhs));

        String rotation = condition.getRotation();
        if (rotation != null && rotation.equals("1")) {
            shuffleConditionItemsGroups(newListGroup);
        }

        for (int i = 0; i < newListGroup.size(); i++) {
            items_temp.addAll(newListGroup.get(i).getItems());
        }
        return items_temp;
    }

    /**
     * Получение items повтора по ответам на вопрос repeatQuestionId
     *
     * @return список items повтора
     */
    private static List<Item> returnItemsFromGroupByRepeatAnswer() {
        ContainerForQuery container = ContainerForQuery.getInstance();
        int counter = container.getCounter();
        List<Item> items = container.getItems();

        Item conditionItem = items.get(counter);
        CONDITION condition_item = conditionItem.getCONDITION();

        List<Answer> answers = container.getAnswers();
        List<ConditionItemsGroup> conditionItemsGroups = new ArrayList<>();
        List<Item> indexList = new ArrayList<>();
        List<Answer> answ = AnswerController.getAllAnswersByQuestId(answers, condition_item.getRepeatQuestionId());

        String currentItemId = (conditionItem.getCONDITION() == null) ? conditionItem.getQUESTION().getID() : conditionItem.getCONDITION().getId();
        String[] idList = currentItemId.split("\\.");

        int strNumber = 0;
        if (idList.length > 1) {
            // Only the first character of the second id segment is used: "12.3" and "12.34" both
            // give 3. With no dot it stays 0. That character must be a digit.
            strNumber = Integer.parseInt(String.valueOf(idList[1].charAt(0)));
        }

        String idQuest;
        if (strNumber == 0) {
            idQuest = condition_item.getRepeatQuestionId();
        } else {
            idQuest = condition_item.getRepeatQuestionId() + "_" + strNumber;
        }

        if (answ.isEmpty()) {
            // Lookup order: answers to repeatQuestionId, then to the suffixed id such as "7_3",
            // then the container's temp answers.
            answ = AnswerController.getAllAnswersByQuestId(answers, idQuest);
            if (answ.isEmpty()) {
                answ = container.getTempAnswersByQuestionId(idQuest);
            }
        }

        if (!answ.isEmpty()) {
            ConditionItemsGroup conditionItemsGroup;
            int counterLocal = 1;

            String sortOrder = conditionItem.getSORTORDER();

            for (int i = 0; i < answ.size(); i++) {
                // Each answer becomes one group; index i is its order, and the answer's visible
                // variant id is passed to its items.
                conditionItemsGroup = new ConditionItemsGroup(i, answ.get(i));
                List<Child> childrens = conditionItem.getChildren();

                for (Child child : childrens) {
                    conditionItemsGroup.setItem(ItemController.getItemFromChildWithRepeatIteration(incrSortOrder(counterLocal, sortOrder),
                            (Child) child.clone(), answ.get(i).getVisibleVariantId(), counterLocal));
                }
                counterLocal++;
                conditionItemsGroups.add(conditionItemsGroup);
            }

            //Show always answer operation
            List<String> showAlwaysIds = condition_item.getShowAlwaysAnswersIds();
            // indexList is still empty here, so a blank or non-numeric severalRandom yields 0,
            // which severalRandomFromRepeatGroup treats as "keep every group".
            int severalRandom = getSeveralRandom(condition_item, indexList);

            conditionItemsGroups = severalRandomFromRepeatGroup(conditionItemsGroups, severalRandom, showAlwaysIds);

            Collections.sort(conditionItemsGroups, (lhs, rhs) -> compareRepeatAnswer(lhs, rhs));

            String rotation = condition_item.getRotation();
            if (rotation != null && rotation.equals("1")) {
                shuffleConditionItemsGroups(conditionItemsGroups);
            }

            for (int i = 0; i < conditionItemsGroups.size(); i++) {
                indexList.addAll(conditionItemsGroups.get(i).getItems());
            }
        }
        return indexList;
    }

    /**
     * Получение items обычной группы условия
     *
     * @return список items группы с новыми сортировками
     */
    private static List<Item> returnItemsFromNormalGroup() {
        ContainerForQuery container = ContainerForQuery.getInstance();
        Item conditionItem = container.getItems().get(container.getCounter());

        List<Item> childItems = ItemController.getItemsFromChildList(conditionItem.getChildren());
        CONDITION condition = conditionItem.getCONDITION();

        String rotation = condition.getRotation();
        if (rotation != null && rotation.equals("1")) {
            // Shuffling happens before the cut, so with rotation and severalRandom the kept items
            // are a random subset.
            Collections.shuffle(childItems);
        }

        List<Item> resultItems = severalRandomFromItem(childItems, getSeveralRandom(condition, childItems));

        String conditionSortOrder = conditionItem.getSORTORDER();
        int childrenCounter = 1;
        // Sortorders are reassigned after shuffle and cut, so the shown order gets consecutive
        // suffixes, e.g. "3.1", "3.2" under parent "3".
        for (Item child : resultItems) {
            child.setSORTORDER(incrSortOrder(childrenCounter, conditionSortOrder));
            childrenCounter++;
        }
        return resultItems;
    }

    /**
     * Перемешивание групп; items получают сортировки группы, стоявшей раньше на этом месте по mSortOrder
     *
     * @param itemsGroups
     */
    private static void shuffleConditionItemsGroups(List<ConditionItemsGroup> itemsGroups) {
        // Keyed by position before the shuffle; the sortorders are copied so later writes do
        // not change them.
        Map<Integer, List<String>> indexedGroup = new HashMap<>();
        for (int i = 0; i < itemsGroups.size(); i++) {
            List<String> orders = new ArrayList<>();
            for (Item item : itemsGroups.get(i).getItems()) {
                orders.add(item.getSORTORDER());
            }
            indexedGroup.put(i, orders);
        }

        // Shuffles the caller's list in place.
        Collections.shuffle(itemsGroups);

        for (int g = 0; g < itemsGroups.size(); g++) {
            List<String> lesRang = indexedGroup.get(g);
            if (null != lesRang) {
                List<Item> bigRang = itemsGroups.get(g).getItems();

                for (int i = 0; i < bigRang.size(); i++) {
                    bigRang.get(i).setSORTORDER(lesRang.get(i));
                }
            }
        }
    }

    /**
     * Группы Show Always ставятся в начало списка, затем список обрезается до value позиций
     *
     * @param prevGroupList
     * @param value
     *
     * @return Возвращает список групп
     */
    @NonNull
    private static List<ConditionItemsGroup> severalRandomFromRepeatGroup(List<ConditionItemsGroup> prevGroupList, int value, @Nullable List<String> showAlwaysIds) {
        // Show-always groups move to the front in their original relative order, then the rest
        // follow. prevGroupList itself loses those groups. Example: groups 0..4, group 3
        // show-always, value 2 gives [3, 0].
        List<ConditionItemsGroup> skippedItems = new ArrayList<>();
        if (showAlwaysIds != null && !showAlwaysIds.isEmpty()) {
            for (ConditionItemsGroup group : prevGroupList) {
                if (group != null && group.hasVarId(showAlwaysIds)) {
                    skippedItems.add(group);
                }
            }
            prevGroupList.removeAll(skippedItems);
        }
        skippedItems.addAll(prevGroupList);

        // value above the group count is clamped to the count; the result is a subList view.
        if (value == 0) return skippedItems; //Если позиций прозначено нет, возвращаем исходный список

        return skippedItems.subList(0, (value > skippedItems.size() ? skippedItems.size() : value));
    }

    /**
     * "4.1.2" gives "4.1"; input with no dot is returned as is.
     */
    private static String getPrefix(String input) {
        int lastIndex = input.lastIndexOf(".");
        if (lastIndex != -1) {
            return input.substring(0, lastIndex);
        } else {
            return input;
        }
    }

    /**
     * <p>метод инкрементирования сортировки в повторах items</p>
     * <p>Метод инкрементирования вложенности сортировки items при повторе</p>
     *
     * @param number    - иттератор повтора
     * @param sortOrder - сортировка исходного вопроса
     *
     * @return - сортировочный код с инкрементированной сортировкой
     */
    public static String incrSortOrder(int number, String sortOrder) {
        String[] parts = sortOrder.split("\\.", 2);
        // The iteration number is appended as text, not added. "3.1" with 2 gives "3.12", "3" with
        // 2 gives "3.2", and "3.1" with 10 gives "3.110". Only the first dot splits, so "3.1.4"
        // with 2 gives "3.1.42".
        String incrementedSortOrder = (parts.length > 1) ? (parts[1] + number) : String.valueOf(number);

        String validSortOrder = parts[0] + "." + incrementedSortOrder;
        return validateSortOrder(validSortOrder);
    }

    /**
     * <p>метод переопределения сортировки items</p>
     * <p>Этот метод проверяет обрабатываемый вопрос на повторение сортировки, и если она уже повторяется, то записывает
     * вопрос с новым sortOrder</p>
     *
     * @param sortOrder - сортировка, которую нужно проверить и переопределить, в случае если она повторяется
     *
     * @return - проверенную (и возможно обновленную) сортировку
     */
    private static String validateSortOrder(String sortOrder) {
        ContainerForQuery container = ContainerForQuery.getInstance();
        List<String> sortordersTempList = container.getSortOrdersTempList();
        // Every returned sortorder is recorded in the container's temp list, so the same input
        // never comes back twice. If "3.12" is taken, "3.121" is tried, then "3.1211", and so on,
        // one recursion per collision.
        if (sortordersTempList.contains(sortOrder)) {
            sortOrder += "1";
            return validateSortOrder(sortOrder);
        } else
            container.setSortOrderToTempList(sortOrder);
        return sortOrder;
    }

    /**
     * <p> Метод получения числа severalRandom для обрабатываемого условия</p>
     * <p>severalRandom - число, которое показывает, сколько вопросов стоит отобразить. Если severalRandom пустой
     * или не является числом, то будет возвращен размер переданного листа</p>
     *
     * @param condition - условие, откуда берется параметр
     * @param list - список итемов, рандом из которых нужно сделать
     *
     * @return - число severalRandom
     */
    public static int getSeveralRandom(CONDITION condition, List<?> list) {
        String severalRx = condition.getSeveralRandom();
        // Defaults to the list size. "3" gives 3, "abc" gives the list size, and a negative number
        // is returned as parsed.
        int severalRandom = list.size();
        if (severalRx != null && !severalRx.isEmpty()) {
            try {
                severalRandom = Integer.parseInt(severalRx);
            } catch (Exception ignored) {
            }
        }
        return severalRandom;
    }

    /**
     * <p>Метод обрезки листа items</p>
     * <p>Оставляет первые counter позиций переданного листа, если counter больше нуля</p>
     *
     * @param list    - исходный лист
     * @param counter - число позиций, которые нужно оставить
     *
     * @return Возвращает лист с отрезанным количеством позиций
     */
    @NonNull
    private static List<Item> severalRandomFromItem(List<Item> list, int counter) {
        // Zero or a negative counter keeps the whole list; otherwise a subList view of the first
        // counter items is returned.
        if (counter > 0) {
            return list.subList(0, (counter > list.size() ? list.size() : counter));
        }
        return list;
    }

    /**
     * <p>Добавление items условия в список после текущего item</p>
     * <p>Возвращает фрагмент следующего вопроса</p>
     */
    private static Fragment addItemsByCondition(List<Item> locItemList) {
        ContainerForQuery container = ContainerForQuery.getInstance();

        List<Item> itemList = container.getItems();
        int counter = container.getCounter();

        List<String> sortOrdersList = new ArrayList<>();
        List<Item> localItemsList = new ArrayList<>();
        // Walking backwards and inserting at index 0 keeps the group's original order. Items the
        // list already contains are skipped.
        for (int i = locItemList.size() - 1; i >= 0; i--) {
            Item temp = locItemList.get(i);
            if (!itemList.contains(temp)) {
                localItemsList.add(0, temp);
                sortOrdersList.add(temp.getROOTID());
            }
        }
        // The group goes right after the condition item, which stays in the list. The counter
        // lands on the first inserted item, or on whatever followed the condition if nothing was
        // new.
        counter = counter + 1;
        itemList.addAll(counter, localItemsList);

        container.setCounter(counter);
        container.setItems(itemList);
        return getQuestionFragmentFromItemList();
    }
}
