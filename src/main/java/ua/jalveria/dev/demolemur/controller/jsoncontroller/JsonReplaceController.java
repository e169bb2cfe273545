/*
 * Rewrites questionnaire JSON text and inline flow expressions for repeated question blocks. The
 * replaceAll methods work on the raw JSON string with regular expressions: they add an iteration
 * suffix to REPEAT_N, ID, VISIBLE_ID and QUESTION_ID values and append '1' characters to "n"
 * values. replaceFlowInline and replaceQuestionMark resolve "?" placeholders against the
 * underscore-separated parts of the current id and against questions looked up in the
 * ContainerForQuery item list. They therefore depend on that list holding the current
 * questionnaire. An id is read as a base id followed by iteration numbers joined by "_".
 */
package ua.jalveria.dev.demolemur.controller.jsoncontroller;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import ua.jalveria.dev.demolemur.controller.ChildrenController;
import ua.jalveria.dev.demolemur.controller.ConditionController;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.model.pojo.CONDITION;
import ua.jalveria.dev.demolemur.model.pojo.Child;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;

//Replace all #REPEAT_N, ID_N, VISIBLE_ID_N, QUESTION_ID_N, and inline logic

public class JsonReplaceController {

    /**
     * replace "REPEAT_N":null, "REPEAT_N":"number number ..."
     *
     * Example: "REPEAT_N":"1_1" to "REPEAT_N":"1_1_number"
     * @param json - incoming json to replace #REPEAT_N in
     * @param iteration - serial number of this iteration loop
     * @return - json with replaced #REPEAT_N
     */
    public static String replaceAllRepeatN(String json,int iteration) {
        String tmpString = null;
        // Matches a null REPEAT_N and a quoted one made of word characters; with iteration 3,
        // "REPEAT_N":null becomes "REPEAT_N":"3" and "REPEAT_N":"1_1" becomes "REPEAT_N":"1_1_3".
        Pattern pattern = Pattern.compile("\"REPEAT_N\":null|\"REPEAT_N\":\"\\w*\"", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(json);

        while (matcher.find()) {
            tmpString = matcher.group(0);
            String repeatN = null;
            if (tmpString != null) {
                if (tmpString.contains("null")) {
                    repeatN = tmpString.replace("null", "")+"\""+iteration+"\"";
                } else {
                    repeatN = tmpString.substring(0, tmpString.length()-1)+"_"+iteration+"\"";
                }
            }
            // The matcher keeps scanning the original string while each matched text is replaced
            // everywhere in the working copy, so identical entries are all rewritten at their
            // first hit.
            json = json.replaceAll(tmpString, repeatN);
        }
        return json;
    }

    @Nullable
    private static String getDataFromRegex(String pattern, String source) {
        Matcher matcher = Pattern.compile(pattern, Pattern.MULTILINE).matcher(source);
        String jsonString = null;
        if (matcher.find()) {
            jsonString = matcher.group(0);
        } else {
            return null;
        }
        matcher = Pattern.compile(pattern, Pattern.MULTILINE).matcher(jsonString);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }

    @Nullable
    private static QUESTION getQuestionByVisId(String visibleId) {
        return QuestionController.getQuestionByVisId(ContainerForQuery.getInstance().getItems(), visibleId);
    }

    /**
     * get question with iteration serial number
     * @param id Question Id
     * @param iteration serial iteration number for this question
     * @return instance of QUESTION if found
     */
    @Nullable
    public static QUESTION getQuestionWithIteration(final String id, final int iteration) {
        final List<Item> list = ContainerForQuery.getInstance().getItems();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                if (list.get(i).getQUESTION() != null)
                    if (list.get(i).getQUESTION().getID().equals(id)) {
                        // Walks back from the matching item, itself included, to the nearest
                        // question whose ID splits on "_" into iteration+1 parts; with iteration 1
                        // that is an ID such as "q5_2".
                        for (int j = i; j >= 0; j--) {
                            Item item = list.get(j);
                            if (item != null && item.getQUESTION() != null) {
                                if (item.getQUESTION().getID().split("_").length == iteration+1) {
                                    return item.getQUESTION();
                                }
                            }
                        }
                    }
            }
        }
        return null;
    }

    @Nullable
    private static QUESTION getRepeatParentQuestion(final String parentFid) {
        final List<Item> list = ContainerForQuery.getInstance().getItems();
        Child childByParentFid = ChildrenController.getChildById(list, parentFid);
        if (childByParentFid != null) {
            String parentId = childByParentFid.getPARENTFID();
            QUESTION question = childByParentFid.getQUESTION();
            if (question != null)
                return question;
            CONDITION condition = ConditionController.getConditionById(list, parentId);
            if (condition!=null) {
                String repeatQuestionId = condition.getRepeatQuestionId();
                if (repeatQuestionId != null) {
                    QUESTION repeatQuestion = QuestionController.getQuestionById(list, repeatQuestionId);
                    if (repeatQuestion != null)
                        return repeatQuestion;
                    if (childByParentFid.getQUESTION() != null)
                        return childByParentFid.getQUESTION();
                }
            }
        }

        return null;
    }

    @Nullable
    public static QUESTION getRepeatQuestion(final String parentFid) {
        final List<Item> list = ContainerForQuery.getInstance().getItems();
        Child childByParentFid = ChildrenController.getChildById(list, parentFid);
        if (childByParentFid != null) {
            //Get question parent ID
            String parentId = childByParentFid.getPARENTFID();
            CONDITION condition = ConditionController.getConditionById(list, parentId);
            if (condition!=null) {
                String repeatQuestionId = condition.getRepeatQuestionId();
                if (repeatQuestionId != null) {
                    QUESTION question = QuestionController.getQuestionById(list, repeatQuestionId);
                    if (question != null)
                        return question;
                    if (childByParentFid.getQUESTION() != null)
                        return childByParentFid.getQUESTION();
                }
            }
            if (childByParentFid.getQUESTION() != null)
                return childByParentFid.getQUESTION();
        }
        return null;
    }

    /**
     * replaceAllId  "ID":"id" to "ID":"id_number"
     * replaceAllId  "VISIBLE_ID":"id" to "VISIBLE_ID":"id_number"
     * replaceAllId  "QUESTION_ID":"id" to "QUESTION_ID":"id_number"
     * @param json - incoming json to replace "ID" in
     * @param iteration - serial number of this iteration loop
     * @return - json with replaced #ID, #VISIBLE_ID, #QUESTION_ID
     */
    public static String replaceAllId(String json, String iteration) {
        String tmpString;
        // The regex sees plain quotes; with iteration "2", "ID":"q5" becomes "ID":"q5_2", and
        // VISIBLE_ID values may also contain dots. The "ID" branch cannot match inside VISIBLE_ID
        // or QUESTION_ID, because an underscore, not a quote, comes before ID there.
        Pattern pattern = Pattern.compile("\\\"VISIBLE_ID\\\":\\\"[\\w.]*\\\"|\\\"ID\\\":\\\"\\w*\\\"|\\\"QUESTION_ID\\\":\\\"\\w*\\\"", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(json);
        while (matcher.find()) {
            tmpString = matcher.group(0);
            String id = tmpString.substring(0, tmpString.length()-1)+"_"+iteration+"\"";
            json = json.replaceAll(tmpString, id);
        }
        return json;
    }

    /**
     * Sums the underscore-separated numbers of repeatN and appends that many '1' characters after
     * each "n" match; "1_2" sums to 3, so "111" is appended. A non-numeric part makes
     * Integer.parseInt throw.
     */
    public static String replaceAllNum(String json, String repeatN) {
        String tmpString;
        Pattern pattern = Pattern.compile("\"n\":\\w*.\\w*", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(json);
        StringBuilder zero = new StringBuilder();
        String[] allMatches = repeatN.split("_");
        int tmp = 0;
        for (String s : allMatches) {
            tmp+= Integer.parseInt(s);
        }
        for (int i = 1; i <= tmp ; i++) {
            zero.append(1);
        }

        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            tmpString = matcher.group(0);
            String n = tmpString.substring(0, tmpString.length()) + zero;
            // quoteReplacement keeps any '$' or '\' in the new text from being read as a group
            // reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement(n));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    public static String replaceFlowInline(final String id, String expression) {

        // Expressions without "?" pass through unchanged. With a repeat question whose visible id
        // is Q1, id "q5_2" and expression "?" become "Q1[?]" and then "Q1[2]". For "Q1[?]", the
        // part before the first "[" is resolved on its own, Q1 is looked up by visible id, and the
        // bracket wrap is skipped.
        if (expression.contains("?")) {
            QUESTION questionClone = getRepeatParentQuestion(id.split("_",2)[0]);
            String[] stringArray = expression.split("\\[",2);
            if (stringArray.length>1) {
                String s = stringArray[0];
                if (s != null) {
                    questionClone = getQuestionByVisId(s);
                }
                expression= replaceQuestionMark(id,s)+"["+stringArray[1];
            }
            if (!startsWithLetter(expression) && questionClone !=null && !expression.contains("[")) {
                expression= questionClone.getVISIBLEID() + "[" + expression + "]";
            }

            expression = replaceQuestionMark(id,expression);
        }

        return expression;
    }

    private static boolean startsWithLetter(final String in) {
        // With MULTILINE the check passes if any line starts with an uppercase Latin letter, not
        // only the first line.
        Pattern pattern = Pattern.compile("^[A-Z]", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(in);
        return matcher.find();

    }

    private static String replaceMark(final String id, String in) {

        // For an id of more than two parts, such as "q5_1_3", the nearest earlier question with a
        // two-part id supplies the base id used to find the repeat question; every "?" is then
        // replaced by the id's second part, "1" in that example.
        String[] idList = id.split("_");
        String tempId = id;
        if (idList.length > 2) {
            QUESTION question = getQuestionWithIteration(id, 1);
            if (question!=null) {
                tempId = question.getID();
            }
        }

        QUESTION repeatQuestion = getRepeatQuestion(tempId.split("_",2)[0]);
        if (repeatQuestion !=null) {
            // A bare "?" or an empty string is wrapped as the repeat question's VISIBLE_ID[...]
            // before substitution.
            if (in.length()<=1) {
                in = repeatQuestion.getVISIBLEID() + "[" + in + "]";
            }
        }
        in = in.replaceAll("\\?",returnIteration(id,1));
        return in;
    }

    private static String replaceNum(final String id, String in) {

        // Reads the digit after the first "?" and replaces every "?digit" with that part of id, so
        // "?2" with id "q5_1_3" gives "3"; an index past the end falls back to the last part.
        if (validateRegex("\\?\\d",in)) {
            String localIteration = getDataFromRegex("\\d", getDataFromRegex("\\?\\d", in));
            try {
                int iteration = Integer.parseInt(localIteration);
                in = in.replaceAll("\\?\\d",returnIteration(id,iteration));
            } catch (Exception e) {
                return in;
            }

        }

        return in;
    }

    public static String replaceQuestionMark(final String id, String in) {
        if (in.contains("?")) {
            // Specific forms run before general ones: "?\dn" comes before "?\d", which would match
            // its prefix and leave a stray "n", and both "?n" and "?\d" come before the bare "?",
            // which matches every form.
            if (validateRegex("\\?\\dn",in)) {
                in = replaceRepetitionOrder(id, in);
            }

            if (validateRegex("\\?n",in)) {
                in = replaceThisRepetitionOrder(id, in);
            }

            if (validateRegex("\\?\\d",in)) {
               in = replaceNum(id, in);
            }

            if (validateRegex("\\?",in)) {
                in = replaceMark(id, in);
            }
        }

        return in;
    }

    private static boolean validateRegex(final String regex, final String in) {
        Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(in);
        return matcher.find();
    }

    private static String replaceRepetitionOrder(final String id, String in) {
        if (validateRegex("\\?\\dn",in)) {
            // Takes the digit of the first "?dn" as a 1-based index into the REPEAT_N parts of the
            // question whose ID equals id, and replaces every "?dn" with that part: with REPEAT_N
            // "2_4", "?2n" gives "4". Any exception, such as an index out of range, returns the
            // input unchanged.
            String localIteration = getDataFromRegex("\\d", getDataFromRegex("\\?\\dn", in));
            try {
                int iteration = Integer.parseInt(localIteration);
                QUESTION questionClone = QuestionController.getQuestionById(ContainerForQuery.getInstance().getItems(), id);
                if (questionClone != null) {
                    String repVal = questionClone.getRepeatN();
                    String[] num = repVal.split("_");
                    in = in.replaceAll("\\?\\dn",num[iteration-1]);
                }
            } catch (Exception e) {
                return in;
            }

        }
        return in;
    }

    private static String replaceThisRepetitionOrder(final String id, String in) {
        // Replaces "?n" with the last REPEAT_N part, "4" for "2_4"; the input is unchanged when no
        // question has exactly this id.
        QUESTION questionClone = QuestionController.getQuestionById(ContainerForQuery.getInstance().getItems(), id);
        if (questionClone != null) {
            String repVal = questionClone.getRepeatN();
            String[] num = repVal.split("_");
            in = in.replaceAll("\\?n",repVal.split("_")[num.length-1]);
        }
        return in;
    }

    public static String returnIteration(final String id, final int iteration) {
        // Iteration 0 selects the last underscore part of id, other values index the parts
        // directly, and an out-of-range index falls back to the last part: for "q5_2", 1 gives "2"
        // and 5 also gives "2".
        String[] list = id.split("_");
        if (iteration == 0) {
            return list[list.length - 1];
        }
        try {
            return list[iteration];
        } catch (Exception e) {
            return returnIteration(id, 0);
        }
    }
}
