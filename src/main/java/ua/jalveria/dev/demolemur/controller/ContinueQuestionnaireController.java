/*
 * Saves, loads and deletes the state of a paused questionnaire. The state is kept as JSON in the
 * internal interrupted-session directory, in a file named after the given name plus ".json". Each
 * file holds an InterruptedItems object with the item list and a question counter. The constructor
 * reads that file, falling back to the shared ContainerForQuery's items and counter when nothing
 * can be read. fillContainerToContinueQuestionnaire then writes the corrected state back into the
 * container.
 */
package ua.jalveria.dev.demolemur.controller;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.InterruptedItems;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;

public class ContinueQuestionnaireController {

    private List<Item> mItems;
    private int counterQuestion;
    /**
     * Shared singleton container: the constructor may read from it, and the fill method and the
     * counter check write to it or read it.
     */
    private ContainerForQuery containerForQuery = ContainerForQuery.getInstance();
    /**
     * Set by isCounterIsMoreLastIdInCollection when the success counter reaches the number of
     * distinct questions in the old answers.
     */
    private boolean counterIsMoreLastIdInCollection = false;
    private boolean isLastAnswerInCollection = false;

    /**
     * запись в файл интерупчеднах итемов при приостановке опроса
     * @param fileName имя файла
     * @param items список итемов
     * @param counterQuestions счетчик (смещение) вопроса
     */
    public synchronized static void saveInterruptedItems(String fileName, List<Item> items, int counterQuestions){
        // The items are copied into a new list before serialization. serializeNulls writes null
        // fields as JSON nulls instead of leaving them out.
        InterruptedItems interruptedItems = new InterruptedItems(new ArrayList<>(items), counterQuestions);
        String interruptedItemsJsonString = new GsonBuilder().serializeNulls().create().toJson(interruptedItems);

        File file = new File(FileController.getInternalInterruptedSessionDir(), fileName + ".json");

        try {
            // Creates the file when missing; writeToFile then stores the JSON. Any error is only
            // logged and is not reported to the caller.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileController.writeToFile(file, interruptedItemsJsonString);
        } catch (Exception e) {
            LemurLogger.writeLogMessage(Log.ERROR, "ContinueQuestionnaireController.saveInterruptedItems" , e.getMessage());
        }
    }

    /**
     * чтение из файла интеруптед итем
     * @param fileName имя файла
     * @return означенный выше класс
     */
    @Nullable
    public static InterruptedItems readInterruptedItems(String fileName){
        Gson gson = new GsonBuilder().serializeNulls().create();
        File file = new File(FileController.getInternalInterruptedSessionDir(), fileName + ".json");
        try {
            // A missing file, a read error or a parse error each log a message and give null.
            if (file.exists()) {
                String jsonString = FileController.readFromFile(file);
                return gson.fromJson(jsonString, InterruptedItems.class);
            } else {
                LemurLogger.writeLogMessage(Log.ERROR, "ContinueQuestionnaireController.readInterruptedItems", "file not exist");
            }
        } catch (Exception e) {
            LemurLogger.writeLogMessage(Log.ERROR, "ContinueQuestionnaireController.readInterruptedItems", e.getMessage());
        }
        return null;
    }

    public static boolean deleteInterruptedItems(String fileName) {
        File file = new File(FileController.getInternalInterruptedSessionDir(), fileName + ".json");
        // Returns false when the file did not exist or could not be deleted.
        return file.delete();
    }


    /**
     * @param fileName имя файла
     */
    public ContinueQuestionnaireController(String fileName) {
        // When the saved file cannot be read, the items and counter are taken from the container
        // instead.
        InterruptedItems items = readInterruptedItems(fileName);
        if (items != null) {
            mItems = items.getItems();
            counterQuestion = items.getCounter();
        } else { //поиск в контейнере фрагмента
            mItems = containerForQuery.getItems();
            counterQuestion = containerForQuery.getCounter();
        }
    }

    private void isCounterIsMoreLastIdInCollection(List<Answer> oldAnswers) {
        // The stored counter is replaced by the container's success counter before it is compared
        // with the count of distinct questions.
        int questionsCounter = AnswerController.countUniqueQuestionInAnswers(oldAnswers);
        counterQuestion = containerForQuery.getCounterSuccess();
        counterIsMoreLastIdInCollection = (counterQuestion >= questionsCounter);
    }


    /**
     * Steps the counter back by one, then clamps it to the item range. It returns true only when
     * the counter was past the end; then it is set to the last index and stored in the container.
     * With 5 items: 3 becomes 2 (false), 0 becomes -1 then 0 (false), and 7 becomes 6 then 4
     * (true).
     */
    private boolean validateCounterQuestion() {
        if (--counterQuestion < 0) {
            counterQuestion = 0;
        } else if (counterQuestion >= mItems.size()) {
            counterQuestion = mItems.size() - 1;
            containerForQuery.setCounter(counterQuestion);
            return true;
        }
        return false;
    }

    /**
     * Puts the items and the question counter into the query container,
     * unless the counter is past the last item.
     */
    public void fillContainerToContinueQuestionnaire() {
        // validateCounterQuestion always decrements the counter first, so each further call moves
        // it back one more question.
        if (validateCounterQuestion()) {
            return;
        }
        containerForQuery.setItems(mItems);
        containerForQuery.setCounter(counterQuestion);

    }

}
