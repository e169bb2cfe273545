/*
 * Plain mutable holder: each of its six private fields has a getter and a setter that only store
 * or return the value, with no checks.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

/**
 * Light projection of a t_poll_from_task row, without its groups, filled by PollForTaskLazyDao.
 */
public class PollForTaskLazy {

    private String id;
    private String name;
    private String link;
    private String minAppVersion;
    private String version;
    /**
     * A primitive long, so it reads as 0 until setLastUpdate runs, while the five String fields
     * read as null until they are set.
     */
    private long lastUpdate;

    public String getId() {
        return id;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public String getLink() {
        return link;
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
