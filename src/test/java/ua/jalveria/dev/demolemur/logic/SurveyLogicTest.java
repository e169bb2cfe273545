/*
 * Builds each interview from a project JSON file in the data folder, then steps it the way the
 * Next button does: it raises ContainerForQuery's counter and asks QuestionController for the next
 * fragment. ContainerForQuery is a single shared instance, so every interview test first calls
 * startInterview, which cleans it. Answer groups are built on a bare activity from a fresh
 * BaseFragmentViewModel, and taps on their variants give the answers added to the container. The
 * flow tests skip the interview: they write tokens as questionnaire JSON, decode them with
 * FlowJsonDecode and run FlowRunner directly. The item condition test calls
 * LogicController.getLogicConditions on hand-built conditions and answers.
 */
package ua.jalveria.dev.demolemur.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.internal.LinkedTreeMap;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.TestSupport;
import ua.jalveria.dev.demolemur.controller.AnketaController;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.flow.controller.FlowJsonDecode;
import ua.jalveria.dev.demolemur.flow.controller.FlowRunner;
import ua.jalveria.dev.demolemur.flow.model.AbstractFlowProvider;
import ua.jalveria.dev.demolemur.model.exception.ErrorReceivingResponses;
import ua.jalveria.dev.demolemur.model.exception.FlowException;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.ITEMCONDITION;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.model.pojo.Project;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.fragments.FileQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.OneFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.OneImageFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.PhotoQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleVariantGroup;
import ua.jalveria.dev.demolemur.queryactivity.view.VariantCheckBoxGroup;
import ua.jalveria.dev.demolemur.queryactivity.view.VariantRadioGroup;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomEditTextWithSuffix;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.BaseFragmentViewModel;

/**
 * The survey logic as the interview runs it on the stand-in's questionnaires (read from its data
 * folder with the app's own model): the item list walked by QuestionController, each question
 * screen's view model (BaseFragmentViewModel) and the answer groups its fragment builds. Then the
 * flow engine's rules and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyLogicTest {

    /**
     * A plain activity that serves only as the context of the variant groups; no interview screen
     * is launched.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The app theme is set so the variant views built on this activity get the app's styles.
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void flowConditionShowsThePhotoQuestionOnlyAfterAPhotoIsChosen() throws Exception {
        // In project 2, variant 2301 on Q3 leads to the photo question Q4, while 2302 skips Q4 and
        // lands on the file question Q5.
        startInterview("2");
        goTo("Q3");
        assertTrue(answerAndGoOn("2301") instanceof PhotoQuestionFragment);
        assertEquals("Q4", shownQuestion());

        // A second startInterview cleans the shared container, so the answer given in the first
        // run no longer counts.
        startInterview("2");
        goTo("Q3");
        assertTrue(answerAndGoOn("2302") instanceof FileQuestionFragment);
        assertEquals("Q5", shownQuestion());
    }

    @Test
    public void itemConditionShowsTheBrandAQuestionOnlyToThoseWhoKnowBrandA() throws Exception {
        // In project 1, variant 1201 on Q2 makes Q3 show; with only 1202 chosen, Q3 is passed over
        // and Q4 comes next.
        startInterview("1");
        goTo("Q2");
        assertTrue(answerAndGoOn("1201") instanceof OneFromQuestionFragment);
        assertEquals("Q3", shownQuestion());

        startInterview("1");
        goTo("Q2");
        assertTrue(answerAndGoOn("1202") instanceof OneImageFromQuestionFragment);
        assertEquals("Q4", shownQuestion());
    }

    @Test
    public void flowReplacementPutsTheAgeGroupIntoTheQuestionText() throws Exception {
        startInterview("1");
        // Variant 1102 on the first question is the answer the flow turns into "18-34" in Q9's
        // text.
        answerAndGoOn("1102");
        goTo("Q9");

        // screen() runs replacingFlowBlockInQuestion, so the HTML already has the flow's result in
        // place of its block.
        String html = screen().getQuestionHTML();
        assertTrue(html, html.contains("<p>Your age group: 18-34.</p>"));
    }

    @Test
    public void flowFillsTheDefaultCountFromTheBrandsKnown() throws Exception {
        startInterview("1");
        answerAndGoOn("1102");
        // With brands 1201 and 1202 chosen on Q2, the flow fills Q3's count variant 1301 with "8".
        answerAndGoOn("1201", "1202");

        PossibleVariantGroup group = answerGroup(screen());
        assertEquals("8", ((CustomEditTextWithSuffix) variant(group, "1301")).getText());
    }

    @Test
    public void flowLimitsTheBrandsToTwo() throws Exception {
        startInterview("1");
        answerAndGoOn("1102");

        PossibleVariantGroup group = answerGroup(screen());
        // The first two taps stay within the limit, so getAnswers still returns both.
        variant(group, "1201").performClick();
        variant(group, "1202").performClick();
        assertEquals(2, group.getAnswers().size());
        ((CustomEditTextWithSuffix) variant(group, "1203")).setText("Brand C");

        // Text in variant 1203 makes it a third answer, so getAnswers refuses with the flow's
        // maximum message.
        ErrorReceivingResponses refused = assertThrows(ErrorReceivingResponses.class, group::getAnswers);
        assertEquals("Maximum number of answers: 2", refused.getMessage());
    }

    @Test
    public void errorRuleStopsACountOverTwentyWithItsMessage() throws Exception {
        startInterview("1");
        goTo("Q2");
        answerAndGoOn("1201");
        BaseFragmentViewModel screen = screen();
        PossibleVariantGroup group = answerGroup(screen);
        CustomEditTextWithSuffix count = (CustomEditTextWithSuffix) variant(group, "1301");

        // 12 is within the rule, while 25 goes past its limit of 20 and fails validation.
        count.setText("12");
        assertTrue(screen.validateErrorsInVariants(group.getAnswers()));

        count.setText("25");
        assertFalse(screen.validateErrorsInVariants(group.getAnswers()));
        // The error is read only after the main looper runs, so a value posted by the check has
        // arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("More than 20 times a month? Please check the number.", screen.getError().getValue());
    }

    @Test
    public void unknownTypeCodeFailsTheFlowAndItsConditionSkipsTheGroup() throws Exception {
        // Item kind 4 with type code "8" has no defined type, so decoding fails with "Type not
        // defined".
        FlowException e = assertThrows(FlowException.class,
                () -> new FlowJsonDecode().decodeJson(new JSONArray("[{\"1\": 4, \"5\": \"8\", \"6\": \"1\"}]")));
        assertEquals("Type not defined", e.getMessage());

        startInterview("2");
        // The same bad type is put into the first flow token of the condition with id 41. Once
        // that condition fails, its group is skipped, and 2301 leads to the file question instead
        // of the photo question.
        for (Item item : ContainerForQuery.getInstance().getItems()) {
            if (item.getCONDITION() != null && "41".equals(item.getCONDITION().getId())) {
                LinkedTreeMap replacement = item.getCONDITION().getFlow().get(0);
                replacement.put("5", "8");
            }
        }
        goTo("Q3");
        assertTrue(answerAndGoOn("2301") instanceof FileQuestionFragment);
    }

    @Test
    public void malformedFlowsRaiseFlowException() {
        // assertFails checks only the start of each message. "1 +" lacks an operand, a number plus
        // a boolean mixes types, a chain of two "<" misuses operators, and "*" on strings is the
        // wrong type. Dividing by 0 or 0.0 fails the same way, and two numbers with no operator
        // between them fail the calculation.
        assertFails("MissingOrWrongOperandForOperator", num("1"), op("+"));
        assertFails("DifferentTypes", num("1"), op("+"), bool("true"));
        assertFails("WrongUseOfOperators", num("1"), op("<"), num("2"), op("<"), num("3"));
        assertFails("WrongTypeForOperator", str("a"), op("*"), str("b"));
        assertFails("DivisionByZero", num("1"), op("/"), num("0"));
        assertFails("DivisionByZero", num("1"), op("/"), num("0.0"));
        assertFails("Calculation failed", num("1"), num("2"));
        // A function token with an unknown name, a kind-3 token whose value names an unknown
        // method after "|", and a kind-4 token with no "6" value each fail too.
        assertFails("FunctionDoesNotExist", "{\"1\": 2, \"3\": \"nosuch\", \"4\": []}");
        assertFails("MethodNotExists", "{\"1\": 3, \"5\": \"1\", \"6\": \"Q1|nosuch\"}");
        assertFails("Calculation failed", "{\"1\": 4, \"5\": \"1\"}");
    }

    @Test
    public void operatorsFollowTheirPrecedenceAndAssociativity() throws Exception {
        // 3*4=12 is worked out first, then 2+12=14, and the block forces (2+3)*4=20. 10-4-3 groups
        // from the left, (10-4)-3=3, and 7/2 keeps its fraction as 3.5. "==" binds last, so
        // 2+3*4==14 is true.
        assertEquals("14", run(num("2"), op("+"), num("3"), op("*"), num("4")));
        assertEquals("20", run(block(num("2"), op("+"), num("3")), op("*"), num("4")));
        assertEquals("3", run(num("10"), op("-"), num("4"), op("-"), num("3")));
        assertEquals("3.5", run(num("7"), op("/"), num("2")));
        assertEquals("true", run(num("2"), op("+"), num("3"), op("*"), num("4"), op("=="), num("14")));
        // && binds before ||, so the result is true||(false&&false)=true, and "!" takes only its
        // own operand, so the next one is (!true)&&true=false. round(2.345, 2) gives 2.35.
        assertEquals("true", run(bool("true"), op("||"), bool("false"), op("&&"), bool("false")));
        assertEquals("false", run(unary("!"), bool("true"), op("&&"), bool("true")));
        assertEquals("2.35", run("{\"1\": 2, \"3\": \"round\", \"4\": [[" + num("2.345") + "], [" + num("2") + "]]}"));
    }

    @Test
    public void datesAndTimesCompareByTheirValue() throws Exception {
        // Dates are day.month.year and compare by value: 1 Feb 2020 is not before 3 Jan 2020,
        // though its text sorts first. Leading zeros do not matter, so 1.2.2020 equals 01.02.2020.
        assertEquals("false", run(date("01.02.2020"), op("<"), date("03.01.2020")));
        assertEquals("true", run(date("03.01.2020"), op("<="), date("01.02.2020")));
        assertEquals("true", run(time("09:30"), op("<"), time("10:00")));
        assertEquals("true", run(date("1.2.2020"), op("=="), date("01.02.2020")));
    }

    @Test
    public void andBindsTighterThanOrInItemConditions() {
        // The list reads as (A and B) or over35. Grouping it as A and (B or over35) would fail the
        // first case, where only the age answer 1103 is given.
        List<ITEMCONDITION> brandAAndBOrOver35 = Arrays.asList(
                known("1201", "and"), known("1202", "and"), over35("or"));

        assertTrue(LogicController.getLogicConditions("31", null, brandAAndBOrOver35, answers("11", "1103")));
        assertTrue(LogicController.getLogicConditions("31", null, brandAAndBOrOver35, answers("12", "1201", "1202")));
        assertFalse(LogicController.getLogicConditions("31", null, brandAAndBOrOver35, answers("12", "1201")));
    }

    // <editor-fold desc="The interview, as LangQuestionFragment starts it and Next moves it on">

    /** Starts an interview in English on a questionnaire of the stand-in and shows the first question. */
    private static void startInterview(String projectId) throws Exception {
        // Each project is read from projects/<id>.json under the data folder.
        File file = new File(TestSupport.stubData(), "projects/" + projectId + ".json");
        Project project = AnketaController.returnAnketaFromJson(
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getProject();
        ContainerForQuery container = ContainerForQuery.getInstance();
        container.clean();
        container.build(new ArrayList<>(), new ArrayList<>(), new HashMap<>(), new ArrayList<>(),
                project.getItems(), -1, "en", project.getDefaultLang());
        // The first next() shows the interview's first question before any test step runs.
        next();
    }

    /** What Next does after the answers are saved: the fragment of the next item to show. */
    private static Fragment next() {
        ContainerForQuery container = ContainerForQuery.getInstance();
        // The counter is raised before the lookup. As the tests show, the lookup then passes over
        // items whose conditions fail.
        container.setCounter(container.getCounter() + 1);
        return QuestionController.getQuestionFragmentFromItemList();
    }

    /**
     * No answer is given on the way, so the questions passed leave nothing in the container.
     */
    private static void goTo(String visibleId) {
        while (!visibleId.equals(shownQuestion())) next();
    }

    private static String shownQuestion() {
        // The shown question is whatever the container currently holds, after skips.
        return ContainerForQuery.getInstance().getThisQuestion().getVISIBLEID();
    }

    /** The shown question's view model, set up as BaseFragment sets it up. */
    private static BaseFragmentViewModel screen() {
        // A new model on each call, so it always reads the container's current question.
        BaseFragmentViewModel screen = new BaseFragmentViewModel();
        screen.init();
        screen.replacingFlowBlockInQuestion();
        return screen;
    }

    /** The answer group that the one-from or many-from fragment puts on the screen. */
    private PossibleVariantGroup answerGroup(BaseFragmentViewModel screen) {
        QUESTION question = screen.getQuestion();
        // Type "7" gets checkboxes, so several variants can be chosen; any other type gets the
        // single-choice radio group.
        if ("7".equals(question.getTYPE())) return new VariantCheckBoxGroup(activity, question, screen.getVariants());
        return new VariantRadioGroup(activity, question, screen.getVariants());
    }

    private static PossibleAnswer variant(PossibleVariantGroup group, String variantId) {
        for (PossibleAnswer answer : group.getPossibleAnswerList()) {
            if (variantId.equals(answer.getVariant().getID())) return answer;
        }
        // An unknown variant id fails the test at once rather than returning null.
        throw new AssertionError("no variant " + variantId);
    }

    /** Taps the variants on the shown question, keeps the answers as Next does and moves on. */
    private Fragment answerAndGoOn(String... variantIds) throws Exception {
        PossibleVariantGroup group = answerGroup(screen());
        // performClick stands in for a tap, so each variant behaves as on screen.
        for (String id : variantIds) variant(group, id).performClick();
        // The answers go into the shared container, where later conditions and flows read them.
        ContainerForQuery.getInstance().getAnswers().addAll(group.getAnswers());
        return next();
    }
    // </editor-fold>

    // <editor-fold desc="Flows written as the questionnaire JSON carries them">
    private static String token(int item, String type, String value) {
        // A token's "1" is the item kind (4 for a value or operator), "5" its type code and "6"
        // its text.
        return "{\"1\": " + item + ", \"5\": \"" + type + "\", \"6\": \"" + value + "\"}";
    }

    private static String num(String value) {
        return token(4, "1", value);
    }

    private static String str(String value) {
        return token(4, "2", value);
    }

    private static String date(String value) {
        return token(4, "3", value);
    }

    private static String time(String value) {
        return token(4, "4", value);
    }

    private static String bool(String value) {
        return token(4, "5", value);
    }

    private static String op(String value) {
        return token(4, "6", value);
    }

    private static String unary(String value) {
        return token(4, "7", value);
    }

    private static String block(String... items) {
        // Kind 1 is a block whose "2" list is worked out as one operand, like parentheses.
        return "{\"1\": 1, \"2\": [" + String.join(", ", items) + "]}";
    }

    private static String run(String... items) throws Exception {
        JSONArray json = new JSONArray("[" + String.join(", ", items) + "]");
        // The result is compared as text, for example "14", "3.5" or "true".
        return new FlowRunner("1", new FlowJsonDecode().decodeJson(json), new AbstractFlowProvider()).run().getValue();
    }

    private static void assertFails(String reason, String... items) {
        FlowException e = assertThrows(FlowException.class, () -> run(items));
        // Only the start of the message is checked, so text after the reason does not matter.
        assertTrue(e.getMessage(), e.getMessage().startsWith(reason));
    }
    // </editor-fold>

    // <editor-fold desc="Item conditions on project 1's Q1 (age) and Q2 (brands)">
    private static ITEMCONDITION known(String brand, String logicOperator) {
        // The condition points at question "12", the id the answers() calls use for the brands.
        return new ITEMCONDITION(null, brand, null, null, logicOperator, "0", "12", null, "ans", null, "0");
    }

    private static ITEMCONDITION over35(String logicOperator) {
        // The condition points at variant 1103 of question "11", the id the answers() calls use
        // for the age question.
        return new ITEMCONDITION(null, "1103", null, null, logicOperator, "0", "11", null, "ans", null, "0");
    }

    private static List<Answer> answers(String questionId, String... variantIds) {
        List<Answer> answers = new ArrayList<>();
        // Each answer carries only its question id and variant id, which is all these conditions
        // look at.
        for (String id : variantIds) answers.add(new Answer.AnswerBuilder(questionId).setVariantId(id).build());
        return answers;
    }
    // </editor-fold>
}
