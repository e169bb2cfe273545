/*
 * A selectable language entry with a fixed id and display title, plus a mutable checked flag that
 * starts false and is flipped by the list UI.
 */
package ua.jalveria.dev.demolemur.languageactivity;

public class Language {
    private final String id;
    private final String title;

    private boolean check;

    public Language(final String id, final String title) {
        this.id = id;
        this.title = title;
        this.check = false;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
