/*
 * Builds a vertical group of answer views for one survey question, reads answers back from the
 * checked views, and restores earlier answers into them. init asks the subclass for one view per
 * usable variant. Before that, the constructor settles two modes: auto-response, where a single
 * plain variant answers itself, and auto-submit, which forces the question's minimum and maximum
 * answer counts to the variant count. Temporary answers go to the shared ContainerForQuery
 * singleton under the question ID. Subclasses supply the view factory and the click handling that
 * decides how views uncheck or disable one another.
 */
package ua.jalveria.dev.demolemur.queryactivity.view;

import android.content.Context;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.SessionController;
import ua.jalveria.dev.demolemur.controller.VariantController;
import ua.jalveria.dev.demolemur.dao.service.ShowQuestionTableService;
import ua.jalveria.dev.demolemur.model.exception.ErrorReceivingResponses;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomAutoCompleteTextWithSuffix;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomEditTextWithSuffix;
import ua.jalveria.dev.demolemur.queryactivity.view.customrating.PossibleAnswerRatingIcon;
import ua.jalveria.dev.demolemur.queryactivity.view.customrating.PossibleAnswerRatingNum;

public abstract class PossibleVariantGroup extends RadioGroup implements
        PossibleAnswer.CheckListener, PossibleAnswer.CheckNoAnswerListener {
    private final QUESTION question;
    private final List<VARIANT> variants;
    /**
     * Built by init in variant order, and only for variants with a non-empty options type, so it
     * can be shorter than variants.
     */
    private List<PossibleAnswer> mPossibleAnswerList;
    private final String mtxId;
    /**
     * Read once from the answers in ContainerForQuery, and used to ask whether this question was
     * already shown in the session.
     */
    private final String sessionId;
    private boolean autoResponse;
    private boolean autoSubmit;

    /**
     * Called from init while this constructor runs, so an override must not rely on fields its own
     * subclass constructor sets.
     */
    public abstract PossibleAnswer returnPossibleAnswerByType(String type, VARIANT variant);

    @Override
    public abstract void clickExclude(String variantId, boolean clickButton, boolean noEmptyAnswer);

    @Override
    public abstract void clickNoAnswerButton(boolean clickButton, String variantId, boolean noEmptyAnswer);

    @Override
    public abstract void clickButton(String variantId, boolean ignored);

    public PossibleVariantGroup(Context context, QUESTION question, String mtxId, List<VARIANT> variants) {
        super(context);
        this.autoResponse = false;
        this.autoSubmit = false;
        this.question = question;
        this.mtxId = mtxId;
        this.variants = variants;
        this.sessionId = SessionController.getSessionIdFromAnswers(ContainerForQuery.getInstance().getAnswers());

        try {
            // Needs AUTORESPONSE "1", exactly one variant and options type "0" on it; a null
            // anywhere in the chain throws, is swallowed, and leaves the flag false.
            if (question.getAUTORESPONSE().equals("1") && variants.size() == 1 && Objects.requireNonNull(variants.get(0).getOPTIONS()).getTYPE().equals("0")) {
                autoResponse = true;
            }
        } catch (Exception ignored) {
        }
        try {
            // Min and max are both set to the variant count, e.g. three variants give "3" and "3".
            // This happens even when the question was already shown, but the flag is raised only
            // on first showing.
            if (question.getAUTOSUBMIT().equals("1")) {
                question.getSETTINGS().setMINANSWER("" + variants.size());
                question.getSETTINGS().setMAXANSWER("" + variants.size());
                boolean check = new ShowQuestionTableService().questionIsShow(sessionId, question);
                if (!check) {
                    autoSubmit = true;
                }
            }
        } catch (Exception ignored) {
        }

        // Runs last so the fields above are set; a subclass override of init runs here, before the
        // subclass constructor body.
        init();
    }

    public void init() {
        mPossibleAnswerList = new ArrayList<>();
        // Each view built is added both as a child and to mPossibleAnswerList, so the two stay in
        // the same order.
        for (VARIANT variant : variants) {
            if (variant.getOPTIONS() == null) {
                continue;
            }
            String type = variant.getOPTIONS().getTYPE();
            if (type == null || type.isEmpty()) {
                continue;
            }
            PossibleAnswer possibleAnswer = returnPossibleAnswerByType(type, variant);
            addView(possibleAnswer);
            mPossibleAnswerList.add(possibleAnswer);
        }
    }

    /**
     * Returns the first view whose variant-ID tag equals varId, or null when none matches.
     */
    private @Nullable
    PossibleAnswer findViewWithKeyedTag(String varId) {
        for (PossibleAnswer possibleAnswer : mPossibleAnswerList) {
            if (possibleAnswer.getTag(PossibleAnswer.TAG_VAR_ID_ARG).equals(varId)) {
                return possibleAnswer;
            }
        }
        return null;
    }

    /**
     * Reads only checked views and marks exclusive ones with noAnswer "1". An error does not stop
     * the loop: every checked view is still read, and one exception is thrown afterwards if any of
     * them was in error.
     */
    public List<Answer> getAnswers()
            throws ErrorReceivingResponses {
        List<Answer> results = new ArrayList<>();
        boolean errorEnabled = false;
        for (PossibleAnswer possibleAnswer : mPossibleAnswerList) {
            if (possibleAnswer.isChecked()) {
                Answer answer = possibleAnswer.getAnswer(getMtxQueId());
                if (answer != null) {
                    if (possibleAnswer.isExclude()) {
                        answer.setNoAnswer("1");
                    }
                    results.add(answer);
                }
                if (possibleAnswer.isErrorEnabled()) {
                    errorEnabled = true;
                }
            }
        }
        if (errorEnabled) {
            throw new ErrorReceivingResponses(
                    getContext().getString(R.string.correct_the_mistakes));
        }
        return results;
    }

    /**
     * Like getAnswers without the error check, and text views give their temporary answer, so
     * partly typed input can be stored.
     */
    private List<Answer> getTempAnswers() {
        List<Answer> results = new ArrayList<>();
        for (PossibleAnswer possibleAnswer : mPossibleAnswerList) {
            if (possibleAnswer.isChecked()) {
                Answer answer;
                if (possibleAnswer instanceof CustomEditTextWithSuffix) {
                    answer = ((CustomEditTextWithSuffix) possibleAnswer).getTempAnswer(getMtxQueId());
                } else {
                    answer = possibleAnswer.getAnswer(getMtxQueId());
                }
                if (answer != null) {
                    if (possibleAnswer.isExclude()) {
                        answer.setNoAnswer("1");
                    }
                    results.add(answer);
                }
            }
        }
        return results;
    }

    /**
     * Validation errors are swallowed so saving never fails; checkMinMaxInVariants stores the
     * temporary answers a second time after its checks.
     */
    @Override
    public void saveTempAnswers() {
        try {
            ContainerForQuery.getInstance().setTempAnswers(question.getID(), getTempAnswers());
            checkMinMaxInVariants();
        } catch (ErrorReceivingResponses ignored) {
        }
    }

    @Override
    public void removeTempAnswer(String id) {
        if (this instanceof VariantRadioGroup) {
            return;
        }
        ContainerForQuery.getInstance().removeFromTempAnswers(question.getID(), getMtxQueId(), id);
        try {
            checkMinMaxInVariants();
        } catch (ErrorReceivingResponses ignored) {
        }
    }

    /**
     * If a checked text view fails its limits the exception propagates, and the second store is
     * skipped.
     */
    private void checkMinMaxInVariants()
            throws ErrorReceivingResponses {
        for (PossibleAnswer possibleAnswer : mPossibleAnswerList) {
            if (possibleAnswer instanceof CustomEditTextWithSuffix && possibleAnswer.isChecked()) {
                var editText = ((CustomEditTextWithSuffix) possibleAnswer);
                var variant = editText.getVariant().getOPTIONS();
                editText.checkMinMax(variant);
            }
        }
        ContainerForQuery.getInstance().setTempAnswers(question.getID(), getTempAnswers());
    }

    /**
     * The condition reads as (non-empty default) or autoSubmit, so in auto-submit mode every
     * non-null variant gets an answer, even one whose default sign is null or empty.
     */
    private List<Answer> getDefAnswers(String mtxQueId) {
        List<Answer> answers = new ArrayList<>();
        for (VARIANT v : variants) {
            if (v != null) {
                String defaultSign = VariantController.getDefSignVal(v);
                if (defaultSign != null && !defaultSign.isEmpty() || isAutoSubmit()) {
                    answers.add(AnswerController.returnNewAnswer(question.getVISIBLEID(), v,
                            mtxQueId, defaultSign, question.getRepeatN()));
                }
            }
        }
        return answers;
    }

    /**
     * HashSet.addAll keeps whichever equal Answer came first. Old answers therefore win over
     * defaults when the question was already shown, and defaults win on first showing. The result
     * order is not defined.
     */
    private List<Answer> combineDefAndOldAnswers(List<Answer> defAnswers, List<Answer> oldAnswers) {
        Set<Answer> setAnswers = new HashSet<>();
        boolean questionIsShow = new ShowQuestionTableService().questionIsShow(sessionId,
                this.question);
        if (questionIsShow) {
            setAnswers.addAll(oldAnswers);
            setAnswers.addAll(defAnswers);
        } else {
            setAnswers.addAll(defAnswers);
            setAnswers.addAll(oldAnswers);
        }
        return new ArrayList<>(setAnswers);
    }

    /**
     * Outside auto-response mode this returns null; otherwise it checks the single variant's view,
     * if one was built.
     */
    public Answer getAutoRespAnswer(String mtxQueId, String defaultSign) {
        if (isAutoResponse()) {
            VARIANT v = variants.get(0);
            if (v != null) {
                PossibleAnswer variantAutoResponse = findViewWithKeyedTag(v.getID());
                if (variantAutoResponse != null) {
                    variantAutoResponse.setChecked(true);
                }

                return AnswerController.returnNewAnswer(question.getVISIBLEID(), v,
                        mtxQueId, defaultSign, question.getRepeatN());
            }
        }
        return null;
    }

    public List<Answer> getAutoSubmitAnswer(String mtxQueId, List<Answer> oldAnswers) {
        return combineDefAndOldAnswers(getDefAnswers(mtxQueId), oldAnswers);
    }

    private void setSignValueCustomEditText(CustomAutoCompleteTextWithSuffix customEditText, String signValue) {
        customEditText.setText(signValue);
    }

    private void setSignValueCustomEditText(CustomEditTextWithSuffix customEditText, String signValue) {
        customEditText.setText(signValue);
    }

    private void setSignValueRatingNum(PossibleAnswerRatingNum possibleAnswerRatingNum, String signValue) {
        possibleAnswerRatingNum.setSignValue(signValue);
    }

    private void setSignValueRatingIcon(PossibleAnswerRatingIcon possibleAnswerRatingIcon, String signValue) {
        possibleAnswerRatingIcon.setSignValue(signValue);
    }

    /**
     * Restores in three passes: no-answer entries, entries with a sign value, then entries with
     * only a variant ID. The first two passes also write the stored value into text and rating
     * views. A null container does nothing.
     */
    public void setContainerForOldAnswer(ContainerForOldAnswer containerForOldAnswer) {
        if (containerForOldAnswer != null) {
            List<Answer> onlyNoAnswer = containerForOldAnswer.getAnswerWithNoAnswerList();
            List<Answer> onlyIdVariant = containerForOldAnswer.getAnswerWhereVariantId();
            List<Answer> signOnly = containerForOldAnswer.getAnswerWhereSignValue();
            String mtxqueid = this.getMtxQueId();

            // "0" means the lists are used unfiltered; any other value keeps only the answers for
            // mtxId.
            mtxqueid = (mtxqueid != null && !mtxqueid.isEmpty()) ? mtxqueid : "0";

            // Appends to the container's own sign list.
            if (isAutoResponse() && signOnly != null) {
                signOnly.add(getAutoRespAnswer(mtxqueid, null));
            }

            if (isAutoSubmit()) {
                signOnly = getAutoSubmitAnswer(mtxqueid, signOnly != null ? signOnly : new ArrayList<>());
            }

            if (onlyNoAnswer != null && !onlyNoAnswer.isEmpty()) {
                List<Answer> filteredOnlyNoAnswer = mtxqueid.equals("0") ? onlyNoAnswer : AnswerController.getAnswerByMtxId(onlyNoAnswer, String.valueOf(mtxId));

                for (Answer answer : filteredOnlyNoAnswer) {
                    // Unlike the later passes, this checks every view with a matching tag, not
                    // just the first one, and compares null-safely.
                    for (PossibleAnswer possibleAnswer : mPossibleAnswerList) {
                        if (Objects.equals(possibleAnswer.getTag(PossibleAnswer.TAG_VAR_ID_ARG), answer.getVariantId())) {
                            possibleAnswer.setChecked(true);
                            if (possibleAnswer instanceof CustomEditTextWithSuffix) {
                                setSignValueCustomEditText((CustomEditTextWithSuffix) possibleAnswer, answer.getSignValue());
                            }
                            if (possibleAnswer instanceof CustomAutoCompleteTextWithSuffix) {
                                setSignValueCustomEditText((CustomAutoCompleteTextWithSuffix) possibleAnswer, answer.getSignValue());
                            }
                            if (possibleAnswer instanceof PossibleAnswerRatingNum) {
                                setSignValueRatingNum((PossibleAnswerRatingNum) possibleAnswer, answer.getSignValue());
                            }
                        }
                    }
                }
            }

            if (signOnly != null && !signOnly.isEmpty()) {
                List<Answer> filteredSignOnly = mtxqueid.equals("0") ? signOnly : AnswerController.getAnswerByMtxId(signOnly, String.valueOf(mtxId));

                for (Answer answer : filteredSignOnly) {
                    PossibleAnswer possibleAnswer = findViewWithKeyedTag(answer.getVariantId());
                    if (possibleAnswer != null) {
                        possibleAnswer.setChecked(true);
                        if (possibleAnswer instanceof CustomEditTextWithSuffix) {
                            setSignValueCustomEditText((CustomEditTextWithSuffix) possibleAnswer, answer.getSignValue());
                        }
                        if (possibleAnswer instanceof CustomAutoCompleteTextWithSuffix) {
                            setSignValueCustomEditText((CustomAutoCompleteTextWithSuffix) possibleAnswer, answer.getSignValue());
                        }
                        if (possibleAnswer instanceof PossibleAnswerRatingNum) {
                            setSignValueRatingNum((PossibleAnswerRatingNum) possibleAnswer, answer.getSignValue());
                        }
                        if (possibleAnswer instanceof PossibleAnswerRatingIcon) {
                            setSignValueRatingIcon((PossibleAnswerRatingIcon) possibleAnswer, answer.getSignValue());
                        }
                    }
                }
            }

            // These entries only check their view; no value is written.
            if (onlyIdVariant != null && !onlyIdVariant.isEmpty()) {
                List<Answer> filteredOnlyIdVariant = mtxqueid.equals("0") ? onlyIdVariant : AnswerController.getAnswerByMtxId(onlyIdVariant, String.valueOf(mtxId));

                for (Answer answer : filteredOnlyIdVariant) {
                    PossibleAnswer possibleAnswer = findViewWithKeyedTag(answer.getVariantId());
                    if (possibleAnswer != null) {
                        possibleAnswer.setChecked(true);
                    }
                }
            }
        }
    }

    public List<PossibleAnswer> getPossibleAnswerList() {
        return mPossibleAnswerList;
    }

    public List<VARIANT> getVariants() {
        return variants;
    }

    public QUESTION getQUESTION() {
        return question;
    }

    public String getMtxQueId() {
        return mtxId;
    }

    public boolean isAutoResponse() {
        return autoResponse;
    }

    public boolean isAutoSubmit() {
        return autoSubmit;
    }
}
