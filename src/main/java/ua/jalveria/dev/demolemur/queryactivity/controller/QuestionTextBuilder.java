/*
 * Produces the HTML shown for a question and rewrites variant and matrix texts, replacing
 * [question::...] placeholders with answers already held by the ContainerForQuery singleton.
 * getText and replaceVariantText are the entry points, and both route text through getReplaceText,
 * which cuts the text at square brackets and passes each piece to substitutionAnswer.
 * substitutionAnswer picks one of four lookups from the comma pattern of the reference. Those
 * lookups resolve an answer to its sign value, or through getTextVariant to the localized text of
 * its chosen variant.
 */
package ua.jalveria.dev.demolemur.queryactivity.controller;

import android.util.DisplayMetrics;

import androidx.annotation.DimenRes;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ItemController;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.controller.VariantController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.model.pojo.MATRIXQUESTION;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;

public class QuestionTextBuilder {

    /**
     * When the current language has no text, the body falls back to empty; placeholders in the
     * question text are substituted before it is embedded in the page.
     */
    public static String getText(QUESTION question) {
        String text = LangsController.getTextForLanguage(question.getTEXTQUESTION());
        if (text == null) {
            text = "";
        }
        return "<html><head><META HTTP-EQUIV=\"CACHE-CONTROL\" CONTENT=\"NO-CACHE\">" +
                "<META HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">" +
                "<style type=\"text/css\">" +
                "@font-face {font-family: GoogleSans;src: url(\"file:///android_asset/google_sans.ttf\")}" +
                "body {" +
                "width: 100%;" +
                "font-family: GoogleSans;" +
                "font-style: normal;" +
                "font-weight: 400;" +
                "color: black;" +
                "margin: 0;" +
                "padding: 0;" +
                "font-size: " + getFontSize(R.dimen.text_18_sp) + ";" +
                "}" +
                "audio {width: 100%;}" +
                "</style></head><body>" +
                getReplaceText(text) + "</body></html>";
    }

    /**
     * Changes each VARIANT in place, storing the substituted text back through
     * getMapTextForLanguage, then returns a new list holding the same objects; a variant with no
     * text for the language is kept unchanged.
     */
    private static List<VARIANT> replaceVariantText(List<VARIANT> variants) {
        final ArrayList<VARIANT> newVariants = new ArrayList<>();
        for (VARIANT variant : variants) {
            String variantText = LangsController.getTextForLanguage(variant.getTEXT());
            if (variantText != null) {
                variantText = getReplaceText(variantText);
                variant.setTEXT(LangsController.getMapTextForLanguage(variantText));
            }
            newVariants.add(variant);
        }
        return newVariants;
    }

    /**
     * Works only on the item at the container's counter, clamped to the last index when the
     * counter runs past the end: a counter of 5 with 3 items uses index 2. The rewritten item is
     * put back in the list, and the list is set on the container again.
     */
    public static void replaceVariantText() {
        final ContainerForQuery containerForQuery = ContainerForQuery.getInstance();
        int counter = containerForQuery.getCounter();
        List<Item> items = containerForQuery.getItems();
        if (counter >= items.size()) {
            counter = items.size() - 1;
        }
        Item item = items.get(counter);
        //Получаем вопрос
        QUESTION question = item.getQUESTION();
        if (question != null) {
            List<VARIANT> variants = question.getVARIANTS();
            if (variants != null && !variants.isEmpty()) {
                question.setVARIANTS(new ArrayList<>(replaceVariantText(variants)));
                item.setQUESTION(question);
            }
            List<MATRIXQUESTION> matrixQuestions = question.getMATRIXQUESTIONS();
            if (matrixQuestions != null && !matrixQuestions.isEmpty()) {
                question.setMATRIXQUESTIONS(new ArrayList<>(replaceMatrixText(matrixQuestions)));
                item.setQUESTION(question);
            }
        }
        items.set(counter, item);
        containerForQuery.setItems(items);
    }

    private QuestionTextBuilder() {}

    /**
     * Handles references of the form "q, ,v". StringUtils.split treats ", ," as a set of separator
     * characters, comma and space, and merges adjacent ones, so "q1, ,v2" yields ["q1","v2"]. The
     * answer is then picked by variant id from that question's answers.
     */
    private static String getAnswerManyQuestion(List<Item> items, List<Answer> answers, String line) {
        final String[] split = StringUtils.split(line, ", ,");
        final String idQuestion = split[0];
        final String idVariant = split[1];

        final ArrayList<Answer> localList = new ArrayList<>(AnswerController.getAllAnswersByQuestId(answers, idQuestion));

        Answer answerByVariantId = AnswerController.getAnswerByVariantId(localList, idVariant);
        if (answerByVariantId != null) {
            return getTextVariant(items, answerByVariantId);
        }
        return "";
    }

    /**
     * Handles "q,m,v": index 1 is the matrix id and index 2 the variant id; the question id at
     * index 0 takes no part in the lookup.
     */
    private static String getAnswerMatrixManyQuestion(List<Item> items, List<Answer> answers, String line) {
        final String[] split = StringUtils.split(line, ",");
        final String idMatrix = split[1];
        final String idVariant = split[2];
        Answer answerByMtxIdAndVariantId = AnswerController.getAnswerByMtxIdAndVariantId(answers, idMatrix, idVariant);
        if (answerByMtxIdAndVariantId != null) {
            return getTextVariant(items, answerByMtxIdAndVariantId);
        }
        return "";
    }

    /**
     * Handles "q,m": it takes the first answer stored for matrix m and ignores the question id.
     */
    private static String getAnswerMatrixOneQuestion(List<Item> items, List<Answer> answers, String line) {
        final String[] split = StringUtils.split(line, ",");
        final String idMatrix = split[1];
        final List<Answer> list = new ArrayList<>(AnswerController.getAnswerByMtxId(answers, idMatrix));
        if (!list.isEmpty()) {
            Answer answer = list.get(0);
            if (answer != null) {
                return getTextVariant(items, answer);
            }
        }
        return "";
    }

    /**
     * Handles a bare question id. An answer marked as no-answer yields an empty string, so the
     * placeholder vanishes from the text; otherwise the sign value takes priority over the variant
     * text.
     */
    private static String getAnswerOneQuestion(List<Item> items, List<Answer> answers, String line) {
        final Answer answer = AnswerController.getOneAnswerByQuestId(answers, line);
        if (answer != null) {
            if (answer.getNoAnswer() != null && !answer.getNoAnswer().isEmpty()) {
                return "";
            } else if (answer.getSignValue() != null && !answer.getSignValue().isEmpty()) {
                return answer.getSignValue();
            } else {
                return getTextVariant(items, answer);
            }
        }
        return "";
    }

    /**
     * Converts a dimension resource back to scaled pixels: an 18 sp dimen at a scaledDensity of
     * 2.0 gives a pixel offset of 36, and 36 / 2.0 rounds to 18. getDimensionPixelOffset truncates
     * to an integer before the division.
     */
    public static int getFontSize(@DimenRes int fontSize) {
        final DisplayMetrics displayMetrics = LemurApp.getContext().getResources().getDisplayMetrics();
        final int size = LemurApp.getContext().getResources().getDimensionPixelOffset(fontSize);
        return Math.round(size / (displayMetrics.scaledDensity));
    }

    /**
     * For "Age [question::q1] years", splitting on "[" gives "Age " and "question::q1] years", and
     * splitting on "]" then gives "question::q1" and " years". Only the middle piece carries the
     * marker, so the result is "Age " plus the answer plus " years"; the brackets are dropped, and
     * text without the marker is returned untouched.
     */
    private static String getReplaceText(String variantText) {
        if (variantText.contains("question::")) {
            final String[] parentheses = StringUtils.split(variantText, "[");
            StringBuilder stringBuilder = new StringBuilder();
            for (String parenthesis : parentheses) {
                final String[] split = StringUtils.split(parenthesis, "]");
                for (String line : split) {
                    stringBuilder.append(substitutionAnswer(line));
                }
            }
            variantText = stringBuilder.toString();
        }
        return variantText;
    }

    /**
     * Получить текст отображения ответа по заданным порматрам
     * Текст варианта по умолчанию передается в ответе при определенных условиях.
     *
     * @param answer ответ
     * @return текст варианта или пустая строка
     */
    private static String getTextVariant(List<Item> items, Answer answer) {
        String text = "";
        // A non-empty sign value is returned as it is, before any variant lookup.
        if (answer.getSignValue() != null && !answer.getSignValue().isEmpty()) {
            text = answer.getSignValue();
        } else {
            final String variantId = answer.getVariantId();
            if (variantId != null && !variantId.isEmpty()) {
                //Получаем айтем
                final Item itemFromListById = ItemController.getItemFromListById(items, answer.getIdQuestion());
                if (itemFromListById != null) {
                    final QUESTION question = itemFromListById.getQUESTION();
                    // The variant is searched among the question's own variants and those returned
                    // for its matrix questions, so answers given to matrix rows resolve too.
                    ArrayList<VARIANT> variants = new ArrayList<>();
                    if (question != null && question.getVARIANTS() != null) {
                        variants.addAll(question.getVARIANTS());
                    }
                    if (question != null) {
                        variants.addAll(VariantController.returnVariantFromMatrix(question.getMATRIXQUESTIONS()));
                    }
                    final VARIANT variantFromListById = VariantController.getVariantFromListById(variants, variantId);
                    if (variantFromListById != null) {
                        // defaultString turns a missing translation into an empty string.
                        text = StringUtils.defaultString(LangsController.getTextForLanguage(variantFromListById.getTEXT()));
                    }
                }
            }
        }
        return text;
    }

    /**
     * For each matrix question, substitutes placeholders in its variants and in its question text,
     * changing the objects in place as replaceVariantText does.
     */
    private static List<MATRIXQUESTION> replaceMatrixText(List<MATRIXQUESTION> matrixQuestions) {
        final ArrayList<MATRIXQUESTION> newQuestions = new ArrayList<>();
        for (MATRIXQUESTION matrixQuestion : matrixQuestions) {
            final List<VARIANT> variants = matrixQuestion.getVARIANTS();
            if (variants != null && !variants.isEmpty()) {
                matrixQuestion.setVARIANTS(new ArrayList<>(replaceVariantText(variants)));
            }
            String textQuestion = LangsController.getTextForLanguage(matrixQuestion.getTEXTQUESTION());
            if (textQuestion != null) {
                textQuestion = getReplaceText(textQuestion);
                matrixQuestion.setTEXTQUESTION(LangsController.getMapTextForLanguage(textQuestion));
            }
            newQuestions.add(matrixQuestion);
        }
        return newQuestions;
    }

    private static String substitutionAnswer(String line) {
        if (line.contains("question::")) {
            final ContainerForQuery containerForQuery = ContainerForQuery.getInstance();
            List<Answer> answers = containerForQuery.getAnswers();
            List<Item> items = containerForQuery.getItems();
            line = StringUtils.remove(line, "question::");
            // The ", ," test must come first: "q1, ,v2" also has two commas and would otherwise
            // reach the matrix-many branch, where split on "," would read the matrix id as a
            // single space.
            if (line.contains(", ,")) {
                line = getAnswerManyQuestion(items, answers, line);
            } else if (line.contains(",") && StringUtils.countMatches(line, ",") == 1) {
                line = getAnswerMatrixOneQuestion(items, answers, line);
            } else if (line.contains(",")) {
                line = getAnswerMatrixManyQuestion(items, answers, line);
            } else {
                line = getAnswerOneQuestion(items, answers, line);
            }
        }
        return line;
    }
}
