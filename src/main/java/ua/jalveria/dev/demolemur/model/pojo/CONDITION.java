/*
 * Holds one condition record as Gson builds it from JSON. Every scalar value is kept as a String,
 * alongside four lists: item conditions, flow maps, break-flow maps and answer ids. Gson fills the
 * fields by the keys in the SerializedName annotations, and the object can then travel through an
 * Android Parcel. writeToParcel and the Parcel constructor move the 22 String fields in one fixed
 * order, but the four lists are not parceled and come back null. clone, equals and hashCode each
 * list the fields by hand, so a new field has to be added to each of them and, if it must survive
 * parceling, to both parcel methods at the same position.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Objects;

/**
 * Implements Parcelable but not Cloneable, which decides which branch of clone runs for an
 * instance of this class.
 */
public class CONDITION implements Parcelable {
    /**
     * Every scalar arrives as a String, so numeric-looking keys such as COUNT_QUOTA or REPEAT_FROM
     * must be parsed by callers; a key absent from the JSON leaves its field null.
     */
    @SerializedName("ID")
    private String id;

    @SerializedName("DESCRIPTION")
    private String description;

    @SerializedName("POLL_ID")
    private String pollId;

    @SerializedName("COUNT_QUOTA")
    private String countQuota;

    @SerializedName("USED_COUNT_QUOTA")
    private String usedCountQuota;

    @SerializedName("COND_TYPE")
    private String condType;

    @SerializedName("SCREEN_ACTION")
    private String screenAction;

    @SerializedName("ROTATION")
    private String rotation;

    @SerializedName("EXCLUDE_FROM_ROTATION")
    private String excludeFromRotation;

    @SerializedName("SEVERAL_RANDOM")
    private String severalRandom;

    @SerializedName("EXCLUDE_FROM_SEV_RAND")
    private String excludeFromSevrand;

    @SerializedName("FLOW_ID")
    private String flowId;

    @SerializedName("SHOW_ALWAYS")
    private String showAlways;

    @SerializedName("HIDDEN")
    private String hidden;

    @SerializedName("MIN_ANSWERS_QUESTION_ID")
    private String minAnswersQuestionId;

    @SerializedName("REPEAT")
    private String repeat;

    @SerializedName("REPEAT_QUESTION_ID")
    private String repeatQuestionId;

    @SerializedName("MIN_ANSWERS_REPEAT")
    private String minAnswersRepeat;

    @SerializedName("REPEAT_FROM")
    private String repeatFrom;

    @SerializedName("REPEAT_TO")
    private String repeatTo;

    @SerializedName("REPEAT_STEP")
    private String repeatStep;

    @SerializedName("BREAK_FLOW_ID")
    private String breakFlowId;

    /**
     * Gson builds each element as an ITEMCONDITION; this list, like the three after it, is neither
     * written to nor read from a parcel.
     */
    @SerializedName("ITEM_CONDITION")
    private List<ITEMCONDITION> itemConditions;

    /**
     * These last four keys are lowercase, unlike the rest, and Gson matches names exactly. The raw
     * LinkedTreeMap type is the map Gson itself creates for untyped JSON objects, so each flow
     * entry stays a key-value map that callers read by key name.
     */
    @SerializedName("flow")
    private List<LinkedTreeMap> flow;

    @SerializedName("break_flow")
    private List<LinkedTreeMap> breakFlow;

    /**
     * Not compared in equals and not hashed in hashCode, so two conditions that differ only in
     * this list count as equal.
     */
    @SerializedName("show_always_answers_ids")
    private List<String> showAlwaysAnswersIds;


    /**
     * Gson can create the instance through this no-arg constructor before setting fields from the
     * JSON; until then every field is null.
     */
    public CONDITION() {
    }

    /**
     * Reads the 22 Strings in exactly the order writeToParcel writes them, and a null that was
     * written comes back as null. The four list fields are not read, so an instance rebuilt from a
     * parcel has them null.
     */
    public CONDITION(Parcel in) {
        id = in.readString();
        description = in.readString();
        pollId = in.readString();
        countQuota = in.readString();
        usedCountQuota = in.readString();
        condType = in.readString();
        screenAction = in.readString();
        rotation = in.readString();
        excludeFromRotation = in.readString();
        severalRandom = in.readString();
        excludeFromSevrand = in.readString();
        flowId = in.readString();
        showAlways = in.readString();
        hidden = in.readString();
        minAnswersQuestionId = in.readString();
        repeat = in.readString();
        repeatQuestionId = in.readString();
        minAnswersRepeat = in.readString();
        repeatFrom = in.readString();
        repeatTo = in.readString();
        repeatStep = in.readString();
        breakFlowId = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a received parcel and newArray to
     * allocate typed arrays; both are part of the Parcelable contract.
     */
    public static final Creator<CONDITION> CREATOR = new Creator<CONDITION>() {
        @Override
        public CONDITION createFromParcel(Parcel in) {
            return new CONDITION(in);
        }

        @Override
        public CONDITION[] newArray(int size) {
            return new CONDITION[size];
        }
    };

    /**
     * Since this class does not implement Cloneable, Object.clone throws
     * CloneNotSupportedException for a plain CONDITION, and the catch branch builds the copy
     * through the 26-argument constructor. Either way the copy is shallow: its four lists are the
     * same objects as the original's, so editing a list through the copy also edits the original.
     * Being final, this method cannot be overridden by subclasses.
     */
    @Override
    public final Object clone() {
        CONDITION condition;
        try {
            condition = (CONDITION) super.clone();
        } catch (CloneNotSupportedException e) {
            // Arguments follow the constructor's parameter order, which differs from field order:
            // showAlways comes before flowId, and excludeFromSevrand comes after breakFlowId.
            // Because almost all parameters are Strings, swapping two here would compile and
            // quietly put values into the wrong fields.
            condition = new CONDITION(getId(), getDescription(), getPollId(),getCountQuota(), getUsedCountQuota(), getCondType(), getScreenAction(), getRotation(), getExcludeFromRotation(), getSeveralRandom(), getShowAlways(), getFlowId(),
                    getHidden(), getMinAnswersQuestionId(), getRepeat(), getRepeatQuestionId(), getMinAnswersRepeat(), getRepeatFrom(), getRepeatTo(), getRepeatStep(), getBreakFlowId(), getExcludeFromSevrand(),
                    getItemConditions(), getFlow(), getBreakFlow(), getShowAlwaysAnswersIds());
        }
        return condition;
    }

    /**
     * Assigns every reference as given, including the four lists, without copying them.
     */
    public CONDITION(String id, String description, String pollId, String countQuota, String usedCountQuota, String condType, String screenAction, String rotation, String excludeFromRotation, String severalRandom, String showAlways, String flowId, String hidden, String minAnswersQuestionId, String repeat, String repeatQuestionId, String minAnswersRepeat, String repeatFrom, String repeatTo, String repeatStep, String breakFlowId, String excludeFromSevrand, List<ITEMCONDITION> itemConditions, List<LinkedTreeMap> flow, List<LinkedTreeMap> breakFlow, List<String> showAlwaysAnswersIds) {
        this.id = id;
        this.description = description;
        this.pollId = pollId;
        this.countQuota = countQuota;
        this.usedCountQuota = usedCountQuota;
        this.condType = condType;
        this.screenAction = screenAction;
        this.rotation = rotation;
        this.excludeFromRotation = excludeFromRotation;
        this.severalRandom = severalRandom;
        this.showAlways = showAlways;
        this.flowId = flowId;
        this.hidden = hidden;
        this.minAnswersQuestionId = minAnswersQuestionId;
        this.repeat = repeat;
        this.repeatQuestionId = repeatQuestionId;
        this.minAnswersRepeat = minAnswersRepeat;
        this.repeatFrom = repeatFrom;
        this.repeatTo = repeatTo;
        this.repeatStep = repeatStep;
        this.breakFlowId = breakFlowId;
        this.excludeFromSevrand = excludeFromSevrand;
        this.itemConditions = itemConditions;
        this.flow = flow;
        this.breakFlow = breakFlow;
        this.showAlwaysAnswersIds = showAlwaysAnswersIds;
    }

    /**
     * Getters hand back the stored references, so a caller that edits a returned list changes this
     * object's state and its hashCode.
     */
    public List<LinkedTreeMap> getBreakFlow() {
        return breakFlow;
    }

    public String getBreakFlowId() {
        return breakFlowId;
    }

    public String getCondType() {
        return condType;
    }

    public String getCountQuota() {
        return countQuota;
    }

    public String getDescription() {
        return description;
    }

    public String getExcludeFromRotation() {
        return excludeFromRotation;
    }

    public String getExcludeFromSevrand() {
        return excludeFromSevrand;
    }

    public List<LinkedTreeMap> getFlow() {
        return flow;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getHidden() {
        return hidden;
    }

    public String getId() {
        return id;
    }

    public List<ITEMCONDITION> getItemConditions() {
        return itemConditions;
    }

    public String getMinAnswersQuestionId() {
        return minAnswersQuestionId;
    }

    public String getMinAnswersRepeat() {
        return minAnswersRepeat;
    }

    public String getPollId() {
        return pollId;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getRepeatFrom() {
        return repeatFrom;
    }

    public String getRepeatQuestionId() {
        return repeatQuestionId;
    }

    public String getRepeatStep() {
        return repeatStep;
    }

    public String getRepeatTo() {
        return repeatTo;
    }

    public String getRotation() {
        return rotation;
    }

    public String getScreenAction() {
        return screenAction;
    }

    public String getSeveralRandom() {
        return severalRandom;
    }

    public String getShowAlways() {
        return showAlways;
    }

    public List<String> getShowAlwaysAnswersIds() {
        return showAlwaysAnswersIds;
    }

    public String getUsedCountQuota() {
        return usedCountQuota;
    }

    /**
     * Setters replace the reference directly, with no validation, and accept null.
     */
    public void setBreakFlow(List<LinkedTreeMap> breakFlow) {
        this.breakFlow = breakFlow;
    }

    public void setBreakFlowId(String breakFlowId) {
        this.breakFlowId = breakFlowId;
    }

    public void setCondType(String condType) {
        this.condType = condType;
    }

    public void setCountQuota(String countQuota) {
        this.countQuota = countQuota;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExcludeFromRotation(String excludeFromRotation) {
        this.excludeFromRotation = excludeFromRotation;
    }

    public void setExcludeFromSevrand(String excludeFromSevrand) {
        this.excludeFromSevrand = excludeFromSevrand;
    }

    public void setFlow(List<LinkedTreeMap> flow) {
        this.flow = flow;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemConditions(List<ITEMCONDITION> itemConditions) {
        this.itemConditions = itemConditions;
    }

    public void setMinAnswersQuestionId(String minAnswersQuestionId) {
        this.minAnswersQuestionId = minAnswersQuestionId;
    }

    public void setMinAnswersRepeat(String minAnswersRepeat) {
        this.minAnswersRepeat = minAnswersRepeat;
    }

    public void setPollId(String pollId) {
        this.pollId = pollId;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setRepeatFrom(String repeatFrom) {
        this.repeatFrom = repeatFrom;
    }

    public void setRepeatQuestionId(String repeatQuestionId) {
        this.repeatQuestionId = repeatQuestionId;
    }

    public void setRepeatStep(String repeatStep) {
        this.repeatStep = repeatStep;
    }

    public void setRepeatTo(String repeatTo) {
        this.repeatTo = repeatTo;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setScreenAction(String screenAction) {
        this.screenAction = screenAction;
    }

    public void setSeveralRandom(String severalRandom) {
        this.severalRandom = severalRandom;
    }

    public void setShowAlways(String showAlways) {
        this.showAlways = showAlways;
    }

    public void setShowAlwaysAnswersIds(List<String> showAlwaysAnswersIds) {
        this.showAlwaysAnswersIds = showAlwaysAnswersIds;
    }

    public void setUsedCountQuota(String usedCountQuota) {
        this.usedCountQuota = usedCountQuota;
    }


    /**
     * The double negation reduces to a chain of AND-ed Objects.equals checks that stops at the
     * first differing field, and Objects.equals treats two nulls as equal. It compares 25 fields,
     * every field except showAlwaysAnswersIds. The instanceof test lets a subclass instance
     * compare equal to a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof CONDITION))
            return false;
        CONDITION condition = (CONDITION) o;
        // List fields compare element by element through List.equals, so itemConditions relies on
        // the equals of its elements, and the flow lists compare their maps entry by entry.
        return !(!Objects.equals(getId(), condition.getId())
                || !Objects.equals(getDescription(), condition.getDescription())
                || !Objects.equals(getPollId(), condition.getPollId())
                || !Objects.equals(getCountQuota(), condition.getCountQuota())
                || !Objects.equals(getUsedCountQuota(), condition.getUsedCountQuota())
                || !Objects.equals(getCondType(), condition.getCondType())
                || !Objects.equals(getScreenAction(), condition.getScreenAction())
                || !Objects.equals(getRotation(), condition.getRotation())
                || !Objects.equals(getExcludeFromRotation(), condition.getExcludeFromRotation())
                || !Objects.equals(getSeveralRandom(), condition.getSeveralRandom())
                || !Objects.equals(getExcludeFromSevrand(), condition.getExcludeFromSevrand())
                || !Objects.equals(getItemConditions(), condition.getItemConditions())
                || !Objects.equals(getFlow(), condition.getFlow())
                || !Objects.equals(getBreakFlow(), condition.getBreakFlow())
                || !Objects.equals(getFlowId(), condition.getFlowId())
                || !Objects.equals(getShowAlways(), condition.getShowAlways())
                || !Objects.equals(getHidden(), condition.getHidden())
                || !Objects.equals(getMinAnswersQuestionId(), condition.getMinAnswersQuestionId())
                || !Objects.equals(getRepeat(), condition.getRepeat())
                || !Objects.equals(getRepeatQuestionId(), condition.getRepeatQuestionId())
                || !Objects.equals(getMinAnswersRepeat(), condition.getMinAnswersRepeat())
                || !Objects.equals(getRepeatFrom(), condition.getRepeatFrom())
                || !Objects.equals(getRepeatTo(), condition.getRepeatTo())
                || !Objects.equals(getRepeatStep(), condition.getRepeatStep())
                || !Objects.equals(getBreakFlowId(), condition.getBreakFlowId()));
    }

    /**
     * Hashes 24 fields, leaving out breakFlow as well as showAlwaysAnswersIds. Every hashed field
     * is also compared in equals, so equal objects still get equal hashes, while conditions that
     * differ only in breakFlow collide. Objects.hash accepts null values. The hash changes
     * whenever a hashed field or list changes, so an instance should not be mutated while it sits
     * in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getDescription(), getPollId(), getCountQuota(), getUsedCountQuota(), getCondType(), getScreenAction(), getRotation(), getExcludeFromRotation(), getSeveralRandom(), getExcludeFromSevrand(), getItemConditions(), getFlow(), getFlowId(), getShowAlways(), getHidden(), getMinAnswersQuestionId(), getRepeat(), getRepeatQuestionId(), getMinAnswersRepeat(), getRepeatFrom(), getRepeatTo(), getRepeatStep(), getBreakFlowId());
    }

    /**
     * Returns 0 because only Strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 22 Strings in the order the Parcel constructor reads them, and flags is not used.
     * Adding, removing or reordering a write without the matching read shifts every later field by
     * one, so values land in the wrong fields on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(description);
        parcel.writeString(pollId);
        parcel.writeString(countQuota);
        parcel.writeString(usedCountQuota);
        parcel.writeString(condType);
        parcel.writeString(screenAction);
        parcel.writeString(rotation);
        parcel.writeString(excludeFromRotation);
        parcel.writeString(severalRandom);
        parcel.writeString(excludeFromSevrand);
        parcel.writeString(flowId);
        parcel.writeString(showAlways);
        parcel.writeString(hidden);
        parcel.writeString(minAnswersQuestionId);
        parcel.writeString(repeat);
        parcel.writeString(repeatQuestionId);
        parcel.writeString(minAnswersRepeat);
        parcel.writeString(repeatFrom);
        parcel.writeString(repeatTo);
        parcel.writeString(repeatStep);
        parcel.writeString(breakFlowId);
    }
}
