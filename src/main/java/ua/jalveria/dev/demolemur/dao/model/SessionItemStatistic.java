/*
 * Holds an overall item count and a current item count as ints, through plain getters and setters
 * with no checks. The counts are not compared or bounded against each other.
 */
package ua.jalveria.dev.demolemur.dao.model;

public class SessionItemStatistic {
    private int allItemCount;
    private int itemCount;

    public int getAllItemCount() {
        return allItemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setAllItemCount(int allItemCount) {
        this.allItemCount = allItemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

}
