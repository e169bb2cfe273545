/*
 * Turns flow replacement tags into strings by reading survey question definitions and the answers
 * recorded so far. Each enum constant's run hands the tag to one private static helper, and
 * several constants share a helper. The helpers read the tag's question id, matrix id and answer
 * id. They look up the QUESTION with a new FlowQuestionParser and read answers from the
 * ContainerForQuery singleton, which holds a main answer list and a temporary one. Results are
 * plain text: "true"/"false" flags, sort orders, ", "-joined lists, numbers with eight decimals,
 * or jsoup-built img HTML. Some helpers return null when nothing matches.
 */
package ua.jalveria.dev.demolemur.flow.controller;

import androidx.annotation.Nullable;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.controller.VariantController;
import ua.jalveria.dev.demolemur.flow.model.FlowReplacement;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.MATRIXQUESTION;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.QuestionSettings;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;

/**
 * Each constant's name is the tag function it serves. Some names are aliases that call the same
 * helper: Answertext and Selected, Selected and Checked, Selectedn and Checkedn, and Answerimage
 * and Selectedimage for matrix rows. Renaming a constant changes which tag name resolves.
 */
public enum FlowProviderFunctions {
    getQuestionCount {
        @Override
        public String run(FlowReplacement flowTag) {
            // The count is the larger of the main and temporary answer counts for the question,
            // turned into text.
            return getAnswerCount(flowTag) + "";
        }
    },
    getQuestionId {
        @Override
        public String run(FlowReplacement flowTag) {
            return getQuestionId(flowTag);
        }
    },
    getQuestionAnswertext {
        @Override
        public String run(FlowReplacement flowTag) {
            // Same output as getQuestionSelected: each answered variant's value, or its text when
            // the value is empty.
            return getQuestionSelected(flowTag) + "";
        }
    },
    getQuestionSelected {
        @Override
        public String run(FlowReplacement flowTag) {
            return getQuestionSelected(flowTag) + "";
        }
    },
    getQuestionAnswerimage {
        @Override
        public String run(FlowReplacement flowTag) {
            // Shares getAnswerImage with getAnswerImage. With an empty answer id, that helper
            // renders the images of every answered variant of the question.
            return getAnswerImage(flowTag);
        }
    },
    getQuestionSelectedimage {
        @Override
        public String run(FlowReplacement flowTag) {
            return getQuestionSelectedimage(flowTag);
        }
    },
    getQuestionIteration {
        @Override
        public String run(FlowReplacement flowTag) {
            return getQuestionIteration(flowTag);
        }
    },
    getQuestionSum {
        @Override
        public String run(FlowReplacement flowTag) {
            // The %.8f format with Locale.US always uses a dot and eight decimals. For example, a
            // sum of 3.5 becomes "3.50000000" whatever the device locale.
            return String.format(Locale.US, "%.8f", getQuestionSum(flowTag));
        }
    },
    getQuestionMaxanswers {
        @Override
        public String run(FlowReplacement flowTag) {
            return getQuestionMaxanswers(flowTag) + "";
        }
    },
    getQuestionMinanswers {
        @Override
        public String run(FlowReplacement flowTag) {
            return getQuestionMinanswers(flowTag) + "";
        }
    },
    getAnswerValuenull {
        @Override
        public String run(FlowReplacement flowTag) {
            return getAnswerValuenull(flowTag);
        }
    },
    getAnswerValue {
        @Override
        public String run(FlowReplacement flowTag) {
            return getAnswerVal(flowTag);
        }
    },
    getAnswerSelected {
        @Override
        public String run(FlowReplacement flowTag) {
            return getAnswerChecked(flowTag);
        }
    },
    getAnswerSelectedn {
        @Override
        public String run(FlowReplacement flowTag) {
            return getAnswerCheckedn(flowTag);
        }
    },
    getAnswerChecked {
        @Override
        public String run(FlowReplacement flowTag) {
            return getAnswerChecked(flowTag);
        }
    },
    getAnswerCheckedn {
        @Override
        public String run(FlowReplacement flowTag) {
            return getAnswerCheckedn(flowTag);
        }
    },
    getAnswerDescription {
        @Override
        public String run(FlowReplacement flowTag) {
            return getAnswerDescription(flowTag);
        }
    },
    getAnswerImage {
        @Override
        public String run(FlowReplacement flowTag) {
            return getAnswerImage(flowTag);
        }
    },
    getAnswerVisid {
        @Override
        public String run(FlowReplacement flowTag) {
            return getAnswerVisid(flowTag);
        }
    },
    getAnswerIteration {
        @Override
        public String run(FlowReplacement flowTag) {
            return getAnswerIteration(flowTag);
        }
    },
    getAnswerListtext {
        @Override
        public String run(FlowReplacement flowTag) {
            return getAnswerListtext(flowTag);
        }
    },
    getMtxRowId {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxRowId(flowTag);
        }
    },
    getMtxRowDescription {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxRowDescription(flowTag);
        }
    },
    getMtxRowAnswertext {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxRowSelected(flowTag);
        }
    },
    getMtxRowSelected {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxRowSelected(flowTag);
        }
    },
    getMtxRowSelectedn {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxRowSelectedn(flowTag);
        }
    },
    getMtxRowSelectedimage {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxRowSelectedimage(flowTag);
        }
    },
    getMtxRowAnswerimage {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxRowSelectedimage(flowTag);
        }
    },
    getMtxRowSum {
        @Override
        public String run(FlowReplacement flowTag) {
            // Same formatting as getQuestionSum: a row total of 12 yields "12.00000000".
            return String.format(Locale.US, "%.8f", getMtxRowValSum(flowTag));
        }
    },
    getMtxAnswerCount {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxAnswerCount(flowTag) + "";
        }
    },
    getMtxAnswerDescription {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxAnswerDescription(flowTag);
        }
    },
    getMtxAnswerImage {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxAnswerImage(flowTag);
        }
    },
    getMtxCellValuenull {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxCellValuenull(flowTag);
        }
    },
    getMtxCellValue {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxCellValue(flowTag);
        }
    },
    getMtxCellListtext {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxCellListtext(flowTag);
        }
    },
    getMtxCellSelected {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxCellChecked(flowTag);
        }
    },
    getMtxCellChecked {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxCellChecked(flowTag);
        }
    },
    getMtxCellSelectedn {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxCellCheckedn(flowTag);
        }
    },
    getMtxCellCheckedn {
        @Override
        public String run(FlowReplacement flowTag) {
            return getMtxCellCheckedn(flowTag);
        }
    };

    /**
     * Gets the tag's value as a string. Depending on the constant, the result may be null, an
     * empty string, "0" or "false" when nothing matches.
     */
    public abstract String run(FlowReplacement flowTag);

    /**
     * Finds an answer by internal variant id, optionally narrowed to a matrix row id. The
     * temporary list is searched only when the main list has no match, so a main answer wins over
     * a temporary one. Callers here pass the matrix row's getID() as the first argument, or null
     * for plain questions.
     */
    @Nullable
    private static Answer getAnswer(String mtxVisibleId, String variantId) {
        Answer ans;
        if (mtxVisibleId == null) {
            ans = AnswerController.getAnswerByVariantId(
                    ContainerForQuery.getInstance().getAnswers(), variantId
            );
            if (ans == null) {
                ans = AnswerController.getAnswerByVariantId(
                        ContainerForQuery.getInstance().getTempAnswers(), variantId
                );
            }
        } else {
            ans = AnswerController.getAnswerByMtxIdAndVariantId(
                    ContainerForQuery.getInstance().getAnswers(), mtxVisibleId, variantId
            );
            if (ans == null) {
                ans = AnswerController.getAnswerByMtxIdAndVariantId(
                        ContainerForQuery.getInstance().getTempAnswers(), mtxVisibleId, variantId
                );
            }
        }
        return ans;
    }

    /**
     * Finds an answer by visible ids. Without a matrix id, the search is scoped to the question's
     * visible id. With a matrix id, the question id is not used, only the matrix id and the
     * visible variant id. Main answers take priority, with the temporary list as the fallback.
     */
    @Nullable
    private static Answer getAnswerByVisibleId(String questionId, String mtxId, String visibleVarId) {
        Answer ans;
        if (mtxId == null) {
            ans = AnswerController.getAnswerByQuestAndVarVisibleId(
                    ContainerForQuery.getInstance().getAnswers(), questionId, visibleVarId
            );
            if (ans == null) {
                ans = AnswerController.getAnswerByQuestAndVarVisibleId(
                        ContainerForQuery.getInstance().getTempAnswers(), questionId, visibleVarId
                );
            }
        } else {
            ans = AnswerController.getAnswerByMtxIdAndVisibleVariantId(
                    ContainerForQuery.getInstance().getAnswers(), mtxId, visibleVarId
            );
            if (ans == null) {
                ans = AnswerController.getAnswerByMtxIdAndVisibleVariantId(
                        ContainerForQuery.getInstance().getTempAnswers(), mtxId, visibleVarId
                );
            }
        }
        return ans;
    }

    /**
     * "true" when an answer exists for the tag's visible answer id in either list, otherwise
     * "false".
     */
    private static String getAnswerChecked(FlowReplacement flowTag) {
        Answer ans = getAnswerByVisibleId(
                flowTag.getQuestionId(),
                flowTag.getMtxId(),
                flowTag.getAnswerId()
        );
        return ans != null ? "true" : "false";
    }

    /**
     * Returns the SORTORDER of the question variant whose visible id equals the answer's visible
     * variant id. It returns "0" when there is no answer, no question or no matching variant.
     */
    private static String getAnswerCheckedn(FlowReplacement flowTag) {
        Answer ans = getAnswerByVisibleId(
                flowTag.getQuestionId(),
                flowTag.getMtxId(),
                flowTag.getAnswerId()
        );
        if (ans != null) {
            FlowQuestionParser parser = new FlowQuestionParser();
            QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
            if (question != null) {
                // Only the question's own variants are searched here, not matrix variants, even
                // when the tag carries a matrix id.
                List<VARIANT> variants = question.getVARIANTS();
                if (variants != null && !variants.isEmpty()) {
                    for (VARIANT v : variants) {
                        if (v.getVISIBLEID().equals(ans.getVisibleVariantId())) {
                            return v.getSORTORDER();
                        }
                    }
                }
            }
        }
        return "0";
    }

    /**
     * Both lists are filtered by the question's visible id before their sizes are compared.
     */
    private static int getAnswerCount(FlowReplacement flowTag) {
        List<Answer> answers = AnswerController.getAllAnswersByQueryVisibleId(
                ContainerForQuery.getInstance().getAnswers(),
                flowTag.getQuestionId()
        );
        List<Answer> tempAnswers = AnswerController.getAllAnswersByQueryVisibleId(
                ContainerForQuery.getInstance().getTempAnswers(),
                flowTag.getQuestionId()
        );
        // Takes the maximum rather than the sum. For example, 2 main answers and 3 temporary
        // answers give 3, not 5.
        return answers.size() > tempAnswers.size() ? answers.size() : tempAnswers.size();
    }

    /**
     * Finds the variant text, in the current language, for the tag's answer id. It returns null
     * when the question or a matching variant is missing.
     */
    private static String getAnswerDescription(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        String text = null;
        if (question != null) {
            List<VARIANT> variants = question.getVARIANTS();
            if (variants != null) {
                for (VARIANT v : variants) {
                    // Only the part before the first underscore is compared: a visible id of "5_2"
                    // is compared as "5". The loop does not break, so when "5_1" and "5_2" both
                    // match answer id "5", the text of "5_2" is returned.
                    String visibleId = v.getVISIBLEID().split("_", 2)[0];
                    if (visibleId.equals(flowTag.getAnswerId())) {
                        text = LangsController.getTextForLanguage(v.getTEXT());
                    }
                }
            }
        }
        return text;
    }

    /**
     * The answer iteration is the tag's answer id, returned unchanged, exactly as getAnswerVisid
     * does.
     */
    private static String getAnswerIteration(FlowReplacement flowTag) {
        return flowTag.getAnswerId();
    }

    /**
     * Builds img elements for question variants and returns them as one HTML string. Without a
     * question or variants it returns an empty string.
     */
    private static String getAnswerImage(FlowReplacement flowTag) {
        Elements imgs = new Elements();
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<VARIANT> variants = question.getVARIANTS();
            if (variants != null) {
                // With an answer id, only the variant whose visible id equals it exactly gets an
                // image. Without one, every variant that has an answer is rendered.
                if (flowTag.getAnswerId() != null && !flowTag.getAnswerId().isEmpty()) {
                    for (VARIANT v : variants) {
                        if (v.getVISIBLEID().equals(flowTag.getAnswerId())) {
                            // Every image gets width 400, an empty height and max-width:100%, so
                            // it can shrink to the container width.
                            Element img = new Element("img");
                            img.attr("src", v.getIMGPATH());
                            img.attr("style", "max-width:100%");
                            img.attr("height", "");
                            img.attr("width", "400");
                            imgs.add(img);
                        }
                    }
                } else {
                    // Images follow variant order, not answer order. A variant matched by two
                    // answers is emitted twice.
                    List<Answer> answers = getAnswersByQueryVisibleId(flowTag.getQuestionId());
                    for (VARIANT v : variants) {
                        for (Answer a : answers) {
                            if (v.getVISIBLEID().equals(a.getVisibleVariantId())) {
                                Element img = new Element("img");
                                img.attr("src", v.getIMGPATH());
                                img.attr("style", "max-width:100%");
                                img.attr("height", "");
                                img.attr("width", "400");
                                imgs.add(img);
                            }
                        }
                    }
                }
            }
        }
        // An empty Elements produces an empty string, so no match renders nothing.
        return imgs.outerHtml();
    }

    /**
     * Resolves the display label of an answer's value from the variant's OPTIONS list. It returns
     * the raw sign value when no label is found. It returns null when there is no answer or the
     * answer has no variant id. The matrix id is not used here.
     */
    private static String getAnswerListtext(FlowReplacement flowTag) {
        Answer ans = getAnswerByVisibleId(
                flowTag.getQuestionId(),
                null,
                flowTag.getAnswerId()
        );
        if (ans != null && ans.getVariantId() != null) {
            String signVal = ans.getSignValue();
            FlowQuestionParser parser = new FlowQuestionParser();
            QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
            if (question != null) {
                List<VARIANT> variants = question.getVARIANTS();
                if (variants != null) {
                    // The variant is found by the answer's internal variant id, not by the tag's
                    // visible id.
                    VARIANT variant = VariantController.getVariantFromListById(variants, ans.getVariantId());
                    if (variant != null) {
                        OPTIONS options = variant.getOPTIONS();
                        if (options != null) {
                            // LIST maps a language code to a map from stored value to label text.
                            LinkedTreeMap<String, LinkedTreeMap<String, String>> opts = options.getLIST();
                            LinkedTreeMap<String, String> refer = null;
                            String selectedLang = ContainerForQuery.getInstance().getLanguageSelected();
                            String defaultLang = ContainerForQuery.getInstance().getDefaultLang();
                            // The selected language wins and the default language is the fallback.
                            // For example, if selected "uk" has no entry but default "en" does,
                            // the "en" labels are used. If neither is present, refer stays null
                            // and the raw value is returned.
                            if (opts.containsKey(selectedLang)) {
                                refer = opts.get(selectedLang);
                            } else if (opts.containsKey(defaultLang)) {
                                refer = opts.get(defaultLang);
                            }
                            if (refer != null) {
                                // Returns the label whose key equals the stored sign value. For
                                // example, value "2" with labels {"1":"Low","2":"High"} returns
                                // "High".
                                for (Map.Entry<String, String> entry : refer.entrySet()) {
                                    if (entry.getKey().equals(signVal)) {
                                        return entry.getValue();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when options, the language map or a matching key is missing. The stored
            // value itself is the fallback text.
            return signVal;
        }
        return null;
    }

    /**
     * Returns the answer's sign value, or null when there is no answer. The lookup ignores the
     * tag's matrix id.
     */
    private static String getAnswerVal(FlowReplacement flowTag) {
        Answer ans = getAnswerByVisibleId(flowTag.getQuestionId(), null, flowTag.getAnswerId());
        return ans != null ? ans.getSignValue() : null;
    }

    /**
     * Treats a missing or empty value as "0", so numeric flow expressions always receive a number.
     */
    private static String getAnswerValuenull(FlowReplacement flowTag) {
        String signVal = getAnswerVal(flowTag);
        return signVal == null || signVal.isEmpty() ? "0" : signVal;
    }

    /**
     * The visible id is the tag's answer id, returned unchanged.
     */
    private static String getAnswerVisid(FlowReplacement flowTag) {
        return flowTag.getAnswerId();
    }

    /**
     * Returns the main answers for the question. Only when there are none are the temporary
     * answers appended, so the two lists are never mixed.
     */
    private static List<Answer> getAnswersByQueryVisibleId(String queryVisibleId) {
        List<Answer> answers = AnswerController.getAllAnswersByQueryVisibleId(
                ContainerForQuery.getInstance().getAnswers(), queryVisibleId
        );
        if (answers.isEmpty()) {
            answers.addAll(AnswerController.getAllAnswersByQueryVisibleId(
                    ContainerForQuery.getInstance().getTempAnswers(), queryVisibleId
            ));
        }
        return answers;
    }

    /**
     * Linear search that returns the first row whose visible id equals the given one. It returns
     * null for a null list or no match.
     */
    private static MATRIXQUESTION getMatrixQuestionByVisibleId(List<MATRIXQUESTION> mtx, String visibleId) {
        if (mtx != null) {
            for (MATRIXQUESTION m : mtx) {
                if (m.getVISIBLEID().equals(visibleId)) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Counts the question's answers whose visible variant id equals the tag's answer id,
     * separately in the main and temporary lists. It returns the larger of the two counts.
     */
    private static int getMtxAnswerCount(FlowReplacement flowTag) {
        int amountAns = 0;
        int amountTemp = 0;
        List<Answer> answers = AnswerController.getAllAnswersByQueryVisibleId(
                ContainerForQuery.getInstance().getAnswers(), flowTag.getQuestionId()
        );
        for (Answer ans : answers) {
            if (ans.getVisibleVariantId().equals(flowTag.getAnswerId())) {
                amountAns++;
            }
        }
        List<Answer> tempAnswers = AnswerController.getAllAnswersByQueryVisibleId(
                ContainerForQuery.getInstance().getTempAnswers(), flowTag.getQuestionId()
        );
        for (Answer ans : tempAnswers) {
            if (ans.getVisibleVariantId().equals(flowTag.getAnswerId())) {
                amountTemp++;
            }
        }
        return amountTemp > amountAns ? amountTemp : amountAns;
    }

    /**
     * Returns the localized text of the matrix column whose visible id equals the tag's answer id,
     * or null when there is none.
     */
    private static String getMtxAnswerDescription(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                // Columns are always taken from the first matrix row, whatever the tag's matrix
                // id. The list is expected to hold at least one row.
                MATRIXQUESTION mtx = mtxList.get(0);
                if (mtx != null) {
                    List<VARIANT> variants = mtx.getVARIANTS();
                    if (variants != null) {
                        for (VARIANT variant : variants) {
                            if (variant.getVISIBLEID().equals(flowTag.getAnswerId())) {
                                return LangsController.getTextForLanguage(variant.getTEXT());
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Renders the image of the first-row matrix column matching the tag's answer id. An empty or
     * null answer id yields no images and an empty string.
     */
    private static String getMtxAnswerImage(FlowReplacement flowTag) {
        Elements imgs = new Elements();
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                MATRIXQUESTION mtx = mtxList.get(0);
                if (mtx != null) {
                    List<VARIANT> variants = mtx.getVARIANTS();
                    if (variants != null) {
                        for (VARIANT v : variants) {
                            if (flowTag.getAnswerId() != null && !flowTag.getAnswerId().isEmpty() && v.getVISIBLEID().equals(flowTag.getAnswerId())) {
                                Element img = new Element("img");
                                img.attr("src", v.getIMGPATH());
                                img.attr("style", "max-width:100%");
                                img.attr("height", "");
                                img.attr("width", "400");
                                imgs.add(img);
                            }
                        }
                    }
                }
            }
        }
        return imgs.outerHtml();
    }

    /**
     * A cell is one column variant within the row found by the tag's matrix id. It is "true" when
     * that column, matched by visible id, has an answer for this row's ID and the variant's ID.
     */
    private static String getMtxCellChecked(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                MATRIXQUESTION mtx = getMatrixQuestionByVisibleId(mtxList, flowTag.getMtxId());
                if (mtx != null) {
                    List<VARIANT> variants = mtx.getVARIANTS();
                    if (variants != null) {
                        for (VARIANT v : variants) {
                            // The visible-id test comes first, so answers are looked up only for
                            // the one matching column.
                            if (v.getVISIBLEID().equals(flowTag.getAnswerId()) && getAnswer(mtx.getID(), v.getID()) != null) {
                                return "true";
                            }
                        }
                    }
                }
            }
        }
        return "false";
    }

    /**
     * Same cell lookup as getMtxCellChecked. It returns the column's SORTORDER when the cell is
     * answered, otherwise "0".
     */
    private static String getMtxCellCheckedn(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                MATRIXQUESTION mtx = getMatrixQuestionByVisibleId(mtxList, flowTag.getMtxId());
                if (mtx != null) {
                    List<VARIANT> variants = mtx.getVARIANTS();
                    if (variants != null) {
                        for (VARIANT v : variants) {
                            if (v.getVISIBLEID().equals(flowTag.getAnswerId()) && getAnswer(mtx.getID(), v.getID()) != null) {
                                return v.getSORTORDER();
                            }
                        }
                    }
                }
            }
        }
        return "0";
    }

    /**
     * Returns the language-specific label for the stored value of one matrix cell. Unlike
     * getAnswerListtext, it returns null, not the raw value, when no label matches.
     */
    private static String getMtxCellListtext(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        String text = null;
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                MATRIXQUESTION mtx = getMatrixQuestionByVisibleId(mtxList, flowTag.getMtxId());
                if (mtx != null) {
                    List<VARIANT> variants = mtx.getVARIANTS();
                    if (variants != null) {
                        // The tag's answer id is matched on the visible id, as in the other
                        // matrix cell functions.
                        VARIANT variant = null;
                        for (VARIANT v : variants) {
                            if (v.getVISIBLEID().equals(flowTag.getAnswerId())) {
                                variant = v;
                                break;
                            }
                        }
                        // Without a matching column or an answer for the cell, text stays null.
                        if (variant != null) {
                            Answer ans = getAnswer(mtx.getID(), variant.getID());
                            if (ans != null) {
                                String signVal = ans.getSignValue();
                                OPTIONS options = variant.getOPTIONS();
                                if (options != null) {
                                    LinkedTreeMap<String, LinkedTreeMap<String, String>> opts = options.getLIST();
                                    LinkedTreeMap<String, String> refer = null;
                                    // Same language fallback as getAnswerListtext: the selected
                                    // language first, then the default.
                                    String selectedLang = ContainerForQuery.getInstance().getLanguageSelected();
                                    String defaultLang = ContainerForQuery.getInstance().getDefaultLang();
                                    if (opts.containsKey(selectedLang)) {
                                        refer = opts.get(selectedLang);
                                    } else if (opts.containsKey(defaultLang)) {
                                        refer = opts.get(defaultLang);
                                    }
                                    if (refer != null) {
                                        for (Map.Entry<String, String> entry : refer.entrySet()) {
                                            if (entry.getKey().equals(signVal)) {
                                                text = entry.getValue();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return text;
    }

    /**
     * Returns the stored sign value of one matrix cell. It returns null when the row, the column
     * or the answer is missing.
     */
    private static String getMtxCellValue(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                MATRIXQUESTION mtx = getMatrixQuestionByVisibleId(mtxList, flowTag.getMtxId());
                if (mtx != null) {
                    List<VARIANT> variants = mtx.getVARIANTS();
                    if (variants != null) {
                        for (VARIANT variant : variants) {
                            if (variant.getVISIBLEID().equals(flowTag.getAnswerId())) {
                                Answer ans = getAnswer(mtx.getID(), variant.getID());
                                if (ans != null) {
                                    return ans.getSignValue();
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A missing or empty cell value becomes "0".
     */
    private static String getMtxCellValuenull(FlowReplacement flowTag) {
        String signValue = getMtxCellValue(flowTag);
        return signValue == null || signValue.isEmpty() ? "0" : signValue;
    }

    /**
     * Returns the row's question text in the current language, or null when the row is not found.
     */
    private static String getMtxRowDescription(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                MATRIXQUESTION mtx = getMatrixQuestionByVisibleId(mtxList, flowTag.getMtxId());
                if (mtx != null) {
                    return LangsController.getTextForLanguage(mtx.getTEXTQUESTION());
                }
            }
        }
        return null;
    }

    /**
     * Returns the visible variant id of the first answered column in variant order. For a
     * single-choice row this is the chosen column. It returns null when the row has no answers.
     */
    private static String getMtxRowId(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                MATRIXQUESTION mtx = getMatrixQuestionByVisibleId(mtxList, flowTag.getMtxId());
                if (mtx != null) {
                    List<VARIANT> variants = mtx.getVARIANTS();
                    if (variants != null) {
                        for (VARIANT variant : variants) {
                            Answer ans = getAnswer(mtx.getID(), variant.getID());
                            if (ans != null) {
                                return ans.getVisibleVariantId();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Joins, for each answered column in variant order, the stored value, or the column text when
     * the value is empty. For example, columns A (empty value, text "Yes") and B (value "7") give
     * "Yes, 7". It returns "" when nothing is answered and null when the row is missing.
     */
    private static String getMtxRowSelected(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                MATRIXQUESTION mtx = getMatrixQuestionByVisibleId(mtxList, flowTag.getMtxId());
                if (mtx != null) {
                    List<VARIANT> variants = mtx.getVARIANTS();
                    if (variants != null) {
                        // The separator is empty before the first item and ", " after it, so the
                        // list has no leading comma.
                        String sep = "";
                        StringBuilder builder = new StringBuilder();
                        for (VARIANT variant : variants) {
                            Answer ans = getAnswer(mtx.getID(), variant.getID());
                            if (ans != null) {
                                builder.append(sep);
                                if (ans.getSignValue() == null || ans.getSignValue().isEmpty()) {
                                    builder.append(LangsController.getTextForLanguage(variant.getTEXT()));
                                } else {
                                    builder.append(ans.getSignValue());
                                }
                                sep = ", ";
                            }
                        }
                        return builder.toString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Joins the SORTORDER of every answered column of the row with ", ". For example, answered
     * columns with orders 1 and 3 give "1, 3".
     */
    private static String getMtxRowSelectedn(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                MATRIXQUESTION mtx = getMatrixQuestionByVisibleId(mtxList, flowTag.getMtxId());
                if (mtx != null) {
                    List<VARIANT> variants = mtx.getVARIANTS();
                    if (variants != null) {
                        String sep = "";
                        StringBuilder builder = new StringBuilder();
                        for (VARIANT variant : variants) {
                            Answer ans = getAnswer(mtx.getID(), variant.getID());
                            if (ans != null) {
                                builder.append(sep);
                                builder.append(variant.getSORTORDER());
                                sep = ", ";
                            }
                        }
                        return builder.toString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Renders the images of columns matching either the tag's answer id or, when that is empty,
     * each column's own answer.
     */
    private static String getMtxRowSelectedimage(FlowReplacement flowTag) {
        Elements imgs = new Elements();
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                MATRIXQUESTION mtx = getMatrixQuestionByVisibleId(mtxList, flowTag.getMtxId());
                if (mtx != null) {
                    List<VARIANT> variants = mtx.getVARIANTS();
                    if (variants != null) {
                        for (VARIANT v : variants) {
                            String entryId;
                            // With no answer id, each column is matched against the visible
                            // variant id of its own answer. An unanswered column falls back to the
                            // tag's answer id, which is null or empty.
                            if (flowTag.getAnswerId() == null || flowTag.getAnswerId().isEmpty()) {
                                Answer ans = getAnswer(mtx.getID(), v.getID());
                                entryId = ans != null ? ans.getVisibleVariantId() : flowTag.getAnswerId();
                            } else {
                                entryId = flowTag.getAnswerId();
                            }
                            // A null entry id means there is nothing to compare, so the column is
                            // skipped.
                            if (entryId == null) {
                                continue;
                            }
                            String cv = v.getVISIBLEID();
                            // Both ids are split on underscores so that a shorter entry id can
                            // match a longer visible id by prefix.
                            String[] visids = cv.split("_");
                            String[] entryids = entryId.split("_");
                            // compare only as many parts of the visible id as the entry id has
                            if (entryids.length < visids.length) {
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < entryids.length; i++) {
                                    if (i > 0) {
                                        sb.append("_");
                                    }
                                    sb.append(visids[i]);
                                }
                                // For example, visible id "3_2_1" and entry id "3_2" give cv
                                // "3_2", which matches. When the entry id has as many parts or
                                // more, the whole visible id is compared.
                                cv = sb.toString();
                            }
                            if (cv.equals(entryId)) {
                                Element img = new Element("img");
                                img.attr("src", v.getIMGPATH());
                                img.attr("style", "max-width:100%");
                                img.attr("height", "");
                                img.attr("width", "400");
                                imgs.add(img);
                            }
                        }
                    }
                }
            }
        }
        return imgs.outerHtml();
    }

    /**
     * Adds up the numeric values of all answered columns in the row. It returns 0 when the row is
     * missing or nothing is answered.
     */
    private static double getMtxRowValSum(FlowReplacement flowTag) {
        double res = 0;
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<MATRIXQUESTION> mtxList = question.getMATRIXQUESTIONS();
            if (mtxList != null) {
                MATRIXQUESTION mtx = getMatrixQuestionByVisibleId(mtxList, flowTag.getMtxId());
                if (mtx != null) {
                    List<VARIANT> variants = mtx.getVARIANTS();
                    if (variants != null) {
                        for (VARIANT variant : variants) {
                            Answer ans = getAnswer(mtx.getID(), variant.getID());
                            if (ans != null) {
                                // Only answers typed NUM with a non-null value are added. A value
                                // that does not parse as a double is skipped and does not stop the
                                // sum.
                                if (ans.getSignValueType().equals(Answer.SignValueType.NUM) && ans.getSignValue() != null) {
                                    try {
                                        res += Double.parseDouble(ans.getSignValue());
                                    } catch (NumberFormatException e) {
                                        //ne parse
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * Joins the visible variant ids of the question's main answers with ", ", for example "1, 3".
     * Temporary answers are not consulted, and no answers give an empty string.
     */
    private static String getQuestionId(FlowReplacement flowTag) {
        List<Answer> answers = AnswerController.getAllAnswersByQueryVisibleId(
                ContainerForQuery.getInstance().getAnswers(),
                flowTag.getQuestionId()
        );
        String sep = "";
        StringBuilder builder = new StringBuilder();
        for (Answer ans : answers) {
            builder.append(sep);
            builder.append(ans.getVisibleVariantId());
            sep = ", ";
        }
        return builder.toString();
    }

    /**
     * Returns the last underscore-separated part of the question id. For example, "Q5_2" gives
     * "2", and an id without an underscore is returned whole.
     */
    private static String getQuestionIteration(FlowReplacement flowTag) {
        String[] qid = flowTag.getQuestionId().split("_");
        return qid[qid.length - 1];
    }

    /**
     * Reads MAXANSWER from the question settings as an integer. It returns 0 when the question or
     * its settings are absent.
     */
    private static int getQuestionMaxanswers(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            QuestionSettings settings = question.getSETTINGS();
            if (settings != null) {
                // Integer.parseInt throws NumberFormatException for a non-numeric or null setting.
                // Nothing here catches it.
                return Integer.parseInt(settings.getMAXANSWER());
            }
        }
        return 0;
    }

    /**
     * Reads MINANSWER the same way, with 0 when the question or settings are missing.
     */
    private static int getQuestionMinanswers(FlowReplacement flowTag) {
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            QuestionSettings settings = question.getSETTINGS();
            if (settings != null) {
                return Integer.parseInt(settings.getMINANSWER());
            }
        }
        return 0;
    }

    /**
     * Joins, for each question variant in order, the answer's stored value, or the variant text
     * when the value is empty. For example, "Other, 42". It returns an empty string when nothing
     * is found.
     */
    private static String getQuestionSelected(FlowReplacement flowTag) {
        StringBuilder builder = new StringBuilder();
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<VARIANT> variants = question.getVARIANTS();
            if (variants != null) {
                String sep = "";
                for (VARIANT variant : variants) {
                    // The answer is looked up by internal variant id with no matrix row, in the
                    // main list first and then the temporary list.
                    Answer ans = getAnswer(null, variant.getID());
                    if (ans != null) {
                        builder.append(sep);
                        if (ans.getSignValue() == null || ans.getSignValue().isEmpty()) {
                            builder.append(LangsController.getTextForLanguage(variant.getTEXT()));
                        } else {
                            builder.append(ans.getSignValue());
                        }
                        sep = ", ";
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Renders the images of all answered variants of the question in variant order. It returns an
     * empty string when there are no answers.
     */
    private static String getQuestionSelectedimage(FlowReplacement flowTag) {
        Elements imgs = new Elements();
        FlowQuestionParser parser = new FlowQuestionParser();
        QUESTION question = parser.getQuestionByVisibleId(flowTag.getQuestionId());
        if (question != null) {
            List<VARIANT> variants = question.getVARIANTS();
            if (variants != null) {
                List<Answer> answers = getAnswersByQueryVisibleId(flowTag.getQuestionId());
                if (!answers.isEmpty()) {
                    for (VARIANT v : variants) {
                        for (Answer a : answers) {
                            if (v.getVISIBLEID().equals(a.getVisibleVariantId())) {
                                Element img = new Element("img");
                                img.attr("src", v.getIMGPATH());
                                img.attr("style", "max-width:100%");
                                img.attr("height", "");
                                img.attr("width", "400");
                                imgs.add(img);
                            }
                        }
                    }
                }
            }
        }
        return imgs.outerHtml();
    }

    /**
     * Adds the NUM-typed answer values of the question. Values that fail to parse are skipped. For
     * example, answers "2.5", "x" and "1" sum to 3.5.
     */
    private static double getQuestionSum(FlowReplacement flowTag) {
        double res = 0;
        // Main answers are used when any exist. Otherwise the temporary answers are used, never
        // both.
        List<Answer> answers = getAnswersByQueryVisibleId(flowTag.getQuestionId());
        for (Answer ans : answers) {
            if (ans != null) {
                if (ans.getSignValueType().equals(Answer.SignValueType.NUM) && ans.getSignValue() != null) {
                    try {
                        res += Double.parseDouble(ans.getSignValue());
                    } catch (NumberFormatException e) {
                        //ne parse
                    }
                }
            }
        }
        return res;
    }
}
