/*
 * Holds one question parsed by Gson, with each field tied to a JSON key through @SerializedName,
 * and implements Parcelable so it can travel inside Android parcels. Callers get answer options
 * and matrix rows through the two *WithCondition methods. Each first orders its list through a
 * private getRandom* helper, which shuffles only when rotation is "1", then hands it with the
 * given answers to VariantController or MatrixQuestionsController for filtering.
 * getVARIANTSWithIteration builds per-iteration copies of the variants with suffixed question ids.
 * The parcel form carries only part of the state, while equals and hashCode cover every field.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ua.jalveria.dev.demolemur.controller.MatrixQuestionsController;
import ua.jalveria.dev.demolemur.controller.VariantController;

@SuppressWarnings("unused")
public class QUESTION implements Parcelable {

	@SerializedName("ID") private String id;
	@SerializedName("VISIBLE_ID") private String visibleId;
	/**
	 * Keyed text map from the TEXT_QUESTION object; as a Gson LinkedTreeMap it keeps the key order
	 * the JSON had.
	 */
	@SerializedName("TEXT_QUESTION") private LinkedTreeMap<String,String> textQuestion;
	@SerializedName("TYPE") private String type;
	@SerializedName("POLL_ID") private String pollId;
	/**
	 * Only the exact string "1" turns on shuffling in the getRandom* helpers; null or any other
	 * value leaves the lists unshuffled.
	 */
	@SerializedName("ROTATION")	private String rotation;
	@SerializedName("REPEAT_HEADER") private String repeatHeader;
	/**
	 * Boxed so an absent COL_COUNT stays null; writeToParcel marks that case with a flag byte.
	 */
	@SerializedName("COL_COUNT") private Integer colCount;
	@SerializedName("TEMPLATE") private String template;
	@SerializedName("CUSTOM_STYLE") private String customStyle;
	@SerializedName("CHECKBOX_REFUSE") private String checkBoxRefuse;
	@SerializedName("CHECKBOX_NOT_OPEN_VAR") private String checkBoxNotOpenVar;
	@SerializedName("AUTORESPONSE") private String autoResponse;
	@SerializedName("AUTOSUBMIT") private String autosubmit;
	@SerializedName("HIDDEN") private String hidden;
	@SerializedName("EXCLUDE_FROM_ROTATION") private String excludeFromRotation;
	@SerializedName("EXCLUDE_FROM_SEV_RAND") private String excludeFromSevRand;
	/**
	 * Read from the short JSON key "n"; as a primitive it stays 0.0 when the key is missing
	 * instead of becoming null.
	 */
	@SerializedName("n") private double number;
	@SerializedName("SETTINGS") private QuestionSettings settings;
	/**
	 * Raw LinkedTreeMap, so Gson fills it with whatever nested structure the JSON holds and
	 * callers must cast the values themselves.
	 */
	@SerializedName("flow_inline") private LinkedTreeMap flowInline;
	@SerializedName("flow_settings") private LinkedTreeMap flowSettings;
	@SerializedName("TYPE_NAME") private String typeName;
	/**
	 * Source list for getRandomVariants and getVARIANTSWithIteration; the ordering helpers pass it
	 * to VariantController rather than reassigning this field.
	 */
	@SerializedName("VARIANTS") private List<VARIANT> variants;
	@SerializedName("MATRIX_QUESTIONS") private List<MATRIXQUESTION> matrixquestions;
	@SerializedName("TYPE_VIEW") private String typeView;
	@SerializedName("NO_ANSWER_VAR") private NOANSWERVAR noAnswerVar;
	@SerializedName("validation_errors") private LinkedTreeMap<String,ValidationError> validationErrors;
	@SerializedName("REPEAT_N") private String repeatN;

	/**
	 * Takes every field in declaration order; clone depends on this exact parameter order, and
	 * since most parameters are Strings a swapped pair of arguments would still compile.
	 */
	public QUESTION(String id, String visibleId, LinkedTreeMap<String,String> textQuestion, String type, String pollId, String rotation, String repeatHeader, Integer colCount, String template, String customStyle, String checkBoxRefuse, String checkBoxNotOpenVar, String autoResponse, String autosubmit, String hidden, String excludeFromRotation, String excludeFromSevRand, double number, QuestionSettings settings, LinkedTreeMap flowInline, LinkedTreeMap flowSettings, String typeName, List<VARIANT> variants, List<MATRIXQUESTION> matrixquestions, String typeView, NOANSWERVAR noAnswerVar, LinkedTreeMap<String,ValidationError> validationErrors, String repeatN) {
		this.id = id;
		this.visibleId = visibleId;
		this.textQuestion = textQuestion;
		this.type = type;
		this.pollId = pollId;
		this.rotation = rotation;
		this.repeatHeader = repeatHeader;
		this.colCount = colCount;
		this.template = template;
		this.customStyle = customStyle;
		this.checkBoxRefuse = checkBoxRefuse;
		this.checkBoxNotOpenVar = checkBoxNotOpenVar;
		this.autoResponse = autoResponse;
		this.autosubmit = autosubmit;
		this.hidden = hidden;
		this.excludeFromRotation = excludeFromRotation;
		this.excludeFromSevRand = excludeFromSevRand;
		this.number = number;
		this.settings = settings;
		this.flowInline = flowInline;
		this.flowSettings = flowSettings;
		this.typeName = typeName;
		this.variants = variants;
		this.matrixquestions = matrixquestions;
		this.typeView = typeView;
		this.noAnswerVar = noAnswerVar;
		this.validationErrors = validationErrors;
		this.repeatN = repeatN;
	}

	/**
	 * Lets Gson and setter-based callers create an instance; every reference field starts null and
	 * number starts at 0.0.
	 */
	public QUESTION() {
	}

	/**
	 * Returns the stored matrix rows shuffled by MatrixQuestionsController when rotation is "1",
	 * and otherwise the stored list itself, which may be null; unlike getRandomVariants there is
	 * no sorting fallback.
	 */
	private List<MATRIXQUESTION> getRandomMatrixQuestions() {
		List<MATRIXQUESTION> matrixquestions = getMATRIXQUESTIONS();
		// The null test must come before rotation.equals, so a question without ROTATION skips
		// shuffling instead of throwing.
		if(rotation != null)
			if(rotation.equals("1"))
				matrixquestions = MatrixQuestionsController.randomShuffleMatrix(matrixquestions);

		return matrixquestions;
	}

	/**
	 * Only shuffle == true together with rotation "1" reaches randomShuffleVariants; shuffle
	 * false, a null rotation or a value such as "0" all fall to sortedVariants. Example: shuffle
	 * true with rotation "1" gives a random order, while shuffle false with rotation "1" still
	 * gives the sorted order.
	 */
	@NonNull
	private List<VARIANT> getRandomVariants(boolean shuffle){
		List<VARIANT> variants = getVARIANTS();
		if(shuffle && rotation != null){
			if(rotation.equals("1")){
				return VariantController.randomShuffleVariants(variants);
			} else
				return VariantController.sortedVariants(variants);
		} else
			return VariantController.sortedVariants(variants);
	}

//region Simple setters & getters
	public String getAUTORESPONSE() {
		return autoResponse;
	}

	public void setAUTORESPONSE(String autoResponse) {
		this.autoResponse = autoResponse;
	}

	public String getAUTOSUBMIT() {
		return autosubmit;
	}

	public void setAUTOSUBMIT(String autosubmit) {
		this.autosubmit = autosubmit;
	}

	public String getCHECKBOXNOTOPENVAR() {
		return checkBoxNotOpenVar;
	}

	public void setCHECKBOXNOTOPENVAR(String checkBoxNotOpenVar) {
		this.checkBoxNotOpenVar = checkBoxNotOpenVar;
	}

	public String getCHECKBOXREFUSE() {
		return checkBoxRefuse;
	}

	public void setCHECKBOXREFUSE(String checkBoxRefuse) {
		this.checkBoxRefuse = checkBoxRefuse;
	}

	public Integer getCOLCOUNT() {
		return colCount;
	}

	public void setCOLCOUNT(Integer colCount) {
		this.colCount = colCount;
	}

	public String getCUSTOMSTYLE() {
		return customStyle;
	}

	public void setCUSTOMSTYLE(String customStyle) {
		this.customStyle = customStyle;
	}

	public String getEXCLUDEFROMROTATION() {
		return excludeFromRotation;
	}

	public String getEXCLUDEFROMSEVRAND() {
		return excludeFromSevRand;
	}

	public LinkedTreeMap getFlowInline() {
		return flowInline;
	}

	public void setFlowInline(LinkedTreeMap flowInline) {
		this.flowInline = flowInline;
	}

	public LinkedTreeMap getFlowSettings() {
		return flowSettings;
	}

	public void setFlowSettings(LinkedTreeMap flowSettings) {
		this.flowSettings = flowSettings;
	}

	public String getHIDDEN() {
		return hidden;
	}

	public void setHIDDEN(String hidden) {
		this.hidden = hidden;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public List<MATRIXQUESTION> getMATRIXQUESTIONS() {
		return matrixquestions;
	}

	public void setMATRIXQUESTIONS(List<MATRIXQUESTION> matrixquestions) {
		this.matrixquestions = matrixquestions;
	}

	public NOANSWERVAR getNOANSWERVAR() {
		return noAnswerVar;
	}

	public void setNOANSWERVAR(NOANSWERVAR noAnswerVar) {
		this.noAnswerVar = noAnswerVar;
	}

	public double getNumber() {
		return number;
	}

	public void setNumber(double number) {
		this.number = number;
	}

	public String getPOLLID() {
		return pollId;
	}

	public void setPOLLID(String pollId) {
		this.pollId = pollId;
	}

	public String getREPEATHEADER() {
		return repeatHeader;
	}

	public void setREPEATHEADER(String repeatHeader) {
		this.repeatHeader = repeatHeader;
	}

	public String getROTATION() {
		return rotation;
	}

	public void setROTATION(String rotation) {
		this.rotation = rotation;
	}

	public QuestionSettings getSETTINGS() {
		return settings;
	}

	public void setSETTINGS(QuestionSettings settings) {
		this.settings = settings;
	}

	public String getTEMPLATE() {
		return template;
	}

	public void setTEMPLATE(String template) {
		this.template = template;
	}

	public LinkedTreeMap<String,String> getTEXTQUESTION() {
		return textQuestion;
	}

	public void setTEXTQUESTION(LinkedTreeMap<String,String> textQuestion) {
		this.textQuestion = textQuestion;
	}

	public String getTYPE() {
		return type;
	}

	public void setTYPE(String type) {
		this.type = type;
	}

	public String getTYPENAME() {
		return typeName;
	}

	public void setTYPENAME(String typeName) {
		this.typeName = typeName;
	}

	public String getTYPEVIEW() {
		return typeView;
	}

	public String getVISIBLEID() {
		return visibleId;
	}

	public void setVISIBLEID(String visibleId) {
		this.visibleId = visibleId;
	}

	public void setTYPEVIEW(String typeView) {
		this.typeView = typeView;
	}

	public List<VARIANT> getVARIANTS() {
		return variants;
	}

	public void setVARIANTS(@NonNull List<VARIANT> variants) {
		this.variants = variants;
	}

	/**
	 * Builds a fresh ArrayList with one clone per stored variant and appends "_" plus the
	 * iteration to each clone's QUESTIONID, so "45" with iteration 2 becomes "45_2". Null variants
	 * give null, and an empty list gives an empty list.
	 */
	public List<VARIANT> getVARIANTSWithIteration(int iteration) {
		if(variants == null)
			return null;

		ArrayList<VARIANT> variantsWithIteration = new ArrayList<>();
		for (VARIANT variant : variants) {
			// The suffix is set on the object that clone returns, and the cast requires
			// VARIANT.clone to return a VARIANT.
			VARIANT variantIteration = (VARIANT) variant.clone();
			variantIteration.setQUESTIONID(variantIteration.getQUESTIONID() + "_" + iteration);
			variantsWithIteration.add(variantIteration);
		}

		return variantsWithIteration;
	}

	public LinkedTreeMap<String,ValidationError> getValidationErrors() {
		return validationErrors;
	}

	public void setValidationErrors(LinkedTreeMap<String,ValidationError> validationErrors) {
		this.validationErrors = validationErrors;
	}

	public String getRepeatN() {
		return repeatN;
	}

	public void setRepeatN(String repeatN) {
		this.repeatN = repeatN;
	}
//endregion

//region Работа с параметрами для парсера по условиям
	public List<VARIANT> getVariantsWithCondition(boolean shuffle, @Nullable List<Answer> answers) {
//		Удаляет варианты если не проходит по условиям. Если директивы по рандомизации, то будут ротированее
		return VariantController.variantsWithCondition(getRandomVariants(shuffle), answers);
	}

	/**
	 * Unlike getVariantsWithCondition there is no shuffle flag: rotation alone decides, and an
	 * unrotated list reaches the controller in its stored order.
	 */
	public List<MATRIXQUESTION> getMatrixQuestionsWithCondition(@Nullable List<Answer> answers) {
//		Удаляет вопросы матрицы если не проходят по условиям. Если директивы по рандомизации, то будут ротированее
		return MatrixQuestionsController.matrixQuestionsWithCondition(getRandomMatrixQuestions(),
				answers);
	}
//endregion

//region Overrides

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Parcel values are read back in sequence without keys, so this order must match the
		// Parcel constructor field for field. textQuestion, the flow maps, variants,
		// matrixquestions and validationErrors are not written, so a copy rebuilt from the parcel
		// has them null.
		parcel.writeString(id);
		parcel.writeString(visibleId);
		parcel.writeString(type);
		parcel.writeString(pollId);
		parcel.writeString(rotation);
		parcel.writeString(repeatHeader);
		// A flag byte comes before the optional int: null writes only 0, while colCount 4 writes 1
		// and then 4, so the reader can tell null apart from a real value.
		if(colCount == null)
			parcel.writeByte((byte)0);
		else{
			parcel.writeByte((byte)1);
			parcel.writeInt(colCount);
		}
		parcel.writeString(template);
		parcel.writeString(customStyle);
		parcel.writeString(checkBoxRefuse);
		parcel.writeString(checkBoxNotOpenVar);
		parcel.writeString(autoResponse);
		parcel.writeString(autosubmit);
		parcel.writeString(hidden);
		parcel.writeString(excludeFromRotation);
		parcel.writeString(excludeFromSevRand);
		// writeParcelable also records the nested object's class so readParcelable can rebuild it,
		// and it accepts a null settings.
		parcel.writeParcelable(settings,flags);
		parcel.writeString(typeName);
		parcel.writeString(typeView);
		parcel.writeParcelable(noAnswerVar,flags);
		parcel.writeDouble(number);
		parcel.writeString(repeatN);
	}

	/**
	 * The Android framework calls this to rebuild single instances through the Parcel constructor
	 * and to size arrays.
	 */
	public static final Creator<QUESTION> CREATOR = new Creator<QUESTION>() {
		@Override
		public QUESTION createFromParcel(Parcel parcel) {
			return new QUESTION(parcel);
		}

		@Override
		public QUESTION[] newArray(int size) {
			return new QUESTION[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel wrote; the fields that are not parceled keep their
	 * null defaults.
	 */
	public QUESTION(Parcel parcel) {
		this.id = parcel.readString();
		this.visibleId = parcel.readString();
		this.type = parcel.readString();
		this.pollId = parcel.readString();
		this.rotation = parcel.readString();
		this.repeatHeader = parcel.readString();
		// The flag byte is consumed before deciding whether an int follows, mirroring
		// writeToParcel.
		if(parcel.readByte() == 0)
			this.colCount = null;
		else
			this.colCount = parcel.readInt();
		this.template = parcel.readString();
		this.customStyle = parcel.readString();
		this.checkBoxRefuse = parcel.readString();
		this.checkBoxNotOpenVar = parcel.readString();
		this.autoResponse = parcel.readString();
		this.autosubmit = parcel.readString();
		this.hidden = parcel.readString();
		this.excludeFromRotation = parcel.readString();
		this.excludeFromSevRand = parcel.readString();
        // The nested type's class loader lets the parcel locate that type's CREATOR.
        this.settings = parcel.readParcelable(QuestionSettings.class.getClassLoader());
		this.typeName = parcel.readString();
		this.typeView = parcel.readString();
		this.noAnswerVar = parcel.readParcelable(NOANSWERVAR.class.getClassLoader());
		this.number = parcel.readDouble();
		this.repeatN = parcel.readString();

	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof QUESTION)) return false;
		QUESTION question = (QUESTION) o;
		// Compares every field, including the nested lists and maps through their own equals, so
		// two separately built questions with the same values are equal.
		return getNumber() ==
				question.getNumber() && Objects.equals(id, question.id) &&
				Objects.equals(visibleId, question.visibleId) &&
				Objects.equals(textQuestion, question.textQuestion) &&
				Objects.equals(type, question.type) &&
				Objects.equals(pollId, question.pollId) &&
				Objects.equals(rotation, question.rotation) &&
				Objects.equals(repeatHeader, question.repeatHeader) &&
				Objects.equals(colCount, question.colCount) &&
				Objects.equals(template, question.template) &&
				Objects.equals(customStyle, question.customStyle) &&
				Objects.equals(checkBoxRefuse, question.checkBoxRefuse) &&
				Objects.equals(checkBoxNotOpenVar, question.checkBoxNotOpenVar) &&
				Objects.equals(autoResponse, question.autoResponse) &&
				Objects.equals(autosubmit, question.autosubmit) &&
				Objects.equals(hidden, question.hidden) &&
				Objects.equals(excludeFromRotation, question.excludeFromRotation) &&
				Objects.equals(excludeFromSevRand, question.excludeFromSevRand) &&
				Objects.equals(settings, question.settings) &&
				Objects.equals(getFlowInline(), question.getFlowInline()) &&
				Objects.equals(getFlowSettings(), question.getFlowSettings()) &&
				Objects.equals(typeName, question.typeName) &&
				Objects.equals(variants, question.variants) &&
				Objects.equals(matrixquestions, question.matrixquestions) &&
				Objects.equals(typeView, question.typeView) &&
				Objects.equals(noAnswerVar, question.noAnswerVar) && Objects.equals(repeatN,
				question.repeatN) && Objects.equals(getValidationErrors(),
				question.getValidationErrors());
	}

	@Override
	public int hashCode() {
		// Hashes the same field set that equals compares, so equal questions get equal hashes.
		// Because mutable lists and maps are included, changing them after a question is stored as
		// a hash key changes its hash.
		return Objects
				.hash(id, visibleId, textQuestion, type, pollId, rotation, repeatHeader, colCount,
						template, customStyle, checkBoxRefuse, checkBoxNotOpenVar, autoResponse,
						autosubmit, hidden, excludeFromRotation, excludeFromSevRand, getNumber(),
						settings, getFlowInline(), getFlowSettings(), typeName, variants,
						matrixquestions, typeView, noAnswerVar, getValidationErrors(), repeatN);
	}

	@Override
	public final Object clone() {
		// Object.clone throws CloneNotSupportedException unless the runtime class implements
		// Cloneable, and the catch then builds the copy.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
            /* QUESTION does not implement Cloneable, so the shallow copy
               is built here from the current field values. */
			return new QUESTION(
					this.getID(),
					this.getVISIBLEID(),
					this.getTEXTQUESTION(),
					this.getTYPE(),
					this.getPOLLID(),
					this.getROTATION(),
					this.getREPEATHEADER(),
					this.getCOLCOUNT(),
					this.getTEMPLATE(),
					this.getCUSTOMSTYLE(),
					this.getCHECKBOXREFUSE(),
					this.getCHECKBOXNOTOPENVAR(),
					this.getAUTORESPONSE(),
					this.getAUTOSUBMIT(),
					this.getHIDDEN(),
					this.getEXCLUDEFROMROTATION(),
					this.getEXCLUDEFROMSEVRAND(),
					this.getNumber(),
					this.getSETTINGS(),
					this.getFlowInline(),
					this.getFlowSettings(),
					this.getTYPENAME(),
					this.getVARIANTS(),
					this.getMATRIXQUESTIONS(),
					this.getTYPEVIEW(),
					this.getNOANSWERVAR(),
					this.getValidationErrors(),
					this.getRepeatN()
			);
		}
	}
//endregion
}
