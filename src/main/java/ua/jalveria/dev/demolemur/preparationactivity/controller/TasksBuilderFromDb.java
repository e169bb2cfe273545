/*
 * Rebuilds the task list from the local database after removing duplicate and orphaned rows.
 */
package ua.jalveria.dev.demolemur.preparationactivity.controller;

import java.util.List;

import ua.jalveria.dev.demolemur.dao.service.LocationService;
import ua.jalveria.dev.demolemur.dao.service.PollsForTaskService;
import ua.jalveria.dev.demolemur.dao.service.QuotaService;
import ua.jalveria.dev.demolemur.dao.service.TaskVariantService;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TasksForPoll;

public class TasksBuilderFromDb {
    /**
     * Throws so the class is used only through its static methods.
     */
    private TasksBuilderFromDb() {
        throw new IllegalStateException("Utility class");
    }

    private static void clearTable() {
        // Order matters: each deletion can orphan rows for the next, so locations go after polls,
        // quotas after locations, and task variants last.
        new PollsForTaskService().deleteAllDuplicates();
        new LocationService().deleteLocIfNoGroup();
        new QuotaService().deleteIfNoLocation();
        new QuotaService().deleteAllDuplicates();
        new TaskVariantService().deleteIfNoQuotas();
    }

    private static List<PollForTask> getPollFromDb() {
        return new PollsForTaskService().readAll();
    }

    public static TasksForPoll getTasks() {
        clearTable();
        // Always built with 0L as the second value.
        return new TasksForPoll(getPollFromDb(), 0L);
    }
}
