/*
 * A single Comparator whose stored id chooses what is compared: ids 0 and 3 compare File objects
 * through two FileController methods, 1 and 2 compare File objects through two
 * CrashlyticsReportPersistence methods, 4 and 5 compare ConditionItemsGroup objects through
 * QuestionController, 6 compares VARIANT objects, and 7 compares Answer objects. Any other id
 * compares Item objects through ContainerForQuery. The object holds no other state. Each call
 * casts both arguments and returns the delegate's result unchanged.
 */
package ua.jalveria.dev.demolemur.controller;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

import ua.jalveria.dev.demolemur.dao.service.OldAnswersTableService;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.ConditionItemsGroup;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;

public final /* synthetic */ class FileController$$ExternalSyntheticLambda0
        implements Comparator {
  /**
   * Fixed at construction; the same instance always takes the same branch.
   */
  public final /* synthetic */ int $r8$classId;

  public /* synthetic */ FileController$$ExternalSyntheticLambda0(int classId) {
    this.$r8$classId = classId;
  }

  @Override
  public final int compare(Object obj, Object obj2) {
    // The caller must pass objects of the type that matches the id, because each branch casts both
    // arguments and a mismatch throws ClassCastException; for example, id 6 with two File
    // arguments fails at the first cast.
    switch ($r8$classId) {
      case 0:
        File firstFile = (File) obj;
        File secondFile = (File) obj2;
        return FileController.$r8$lambda$Wae9wSb8RUPGSfjJhgR5XZVCSsU(firstFile, secondFile);
      case 1:
        File firstReport = (File) obj;
        File secondReport = (File) obj2;
        return CrashlyticsReportPersistence.$r8$lambda$NSPVlEyn36LQVAfqfD_0lrx3NUE(firstReport, secondReport);
      case 2:
        File firstSession = (File) obj;
        File secondSession = (File) obj2;
        return CrashlyticsReportPersistence.$r8$lambda$KEiHBBF_z04XQMHnQYJTj_31PpI(firstSession, secondSession);
      case 3:
        File firstLogFile = (File) obj;
        File secondLogFile = (File) obj2;
        return FileController.$r8$lambda$UG3XQ2YOIlgm40l7qbbOebuXi1k(firstLogFile, secondLogFile);
      case 4:
        ConditionItemsGroup firstGroup =
        (ConditionItemsGroup) obj;
        ConditionItemsGroup secondGroup =
        (ConditionItemsGroup) obj2;
        return QuestionController.$r8$lambda$Kl40HtAEsZpoHGlbtlMLsKECCek(firstGroup, secondGroup);
      case 5:
        ConditionItemsGroup firstConditionGroup =
        (ConditionItemsGroup) obj;
        ConditionItemsGroup secondConditionGroup =
        (ConditionItemsGroup) obj2;
        return QuestionController.$r8$lambda$mn_70A_bxCH5eOodKsqU_7OEqZs(firstConditionGroup, secondConditionGroup);
      case 6:
        VARIANT firstVariant =
        (VARIANT) obj;
        VARIANT secondVariant =
        (VARIANT) obj2;
        return VariantController.$r8$lambda$F_RjxxQwk2aJhGft4FdbWR5_58g(firstVariant, secondVariant);
      case 7:
        Answer firstAnswer =
        (Answer) obj;
        Answer secondAnswer =
        (Answer) obj2;
        return OldAnswersTableService.$r8$lambda$jAc5h_UemiL4w5YZ5Zgnis2B4QA(firstAnswer, secondAnswer);
      // Reached for every id outside 0–7, including negative ids, so a wrong id becomes an Item
      // comparison rather than an error.
      default:
        Item firstItem =
        (Item) obj;
        Item secondItem =
        (Item) obj2;
        return ContainerForQuery.$r8$lambda$2dRi6A0vjFwwA8nc4xKFI4qiBI4(firstItem, secondItem);
    }
  }
}
