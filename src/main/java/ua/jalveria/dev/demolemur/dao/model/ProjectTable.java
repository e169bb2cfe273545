/*
 * Room entity storing one project per projectId, with its display name, the full project as a JSON
 * string, the time it was added and a version string. projectId is the primary key, so saving a
 * project with an existing id collides with the stored row. Room builds instances through the
 * empty constructor and setters, while app code supplies all five values through the @Ignore
 * constructor.
 */
package ua.jalveria.dev.demolemur.dao.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "t_projects",
        indices = {@Index(value = "projectId")})
public class ProjectTable {
    @PrimaryKey
    @NonNull
    private String projectId;
    private String projectName;
    private String projectJson;
    // Boxed Long, so the column can hold null even though getAddDate is annotated @NonNull.
    private Long addDate;
    private String version;

    public ProjectTable() {}

    @Ignore
    public ProjectTable(@NonNull String projectId, @NonNull String projectName, @NonNull String projectJson, @NonNull Long addDate, @NonNull String version) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.projectJson = projectJson;
        this.addDate = addDate;
        this.version = version;
    }

    @NonNull
    public Long getAddDate() {
        return addDate;
    }

    @NonNull
    public String getProjectId() {
        return projectId;
    }

    @NonNull
    public String getProjectJson() {
        return projectJson;
    }

    @NonNull
    public String getProjectName() {
        return projectName;
    }

    @NonNull
    public String getVersion() {
        return version;
    }

    public void setAddDate(Long addDate) {
        this.addDate = addDate;
    }

    public void setProjectId(@NonNull String projectId) {
        this.projectId = projectId;
    }

    public void setProjectJson(@NonNull String projectJson) {
        this.projectJson = projectJson;
    }

    public void setProjectName(@NonNull String projectName) {
        this.projectName = projectName;
    }

    public void setVersion(@NonNull String version) {
        this.version = version;
    }
}
