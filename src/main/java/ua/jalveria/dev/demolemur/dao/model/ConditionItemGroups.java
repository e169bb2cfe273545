/*
 * Room entity recording, for one session and one root item, an ordered list of child item ids
 * stored as a JSON array string. The List<Item> constructor and setter reduce each Item to its
 * ROOTID and serialize the ids with Gson. getListItemsId parses that string back into a list. The
 * String overload of setChildPositionJson stores already-serialized JSON as given. Rows are
 * removed with their Session through the cascade foreign key.
 */
package ua.jalveria.dev.demolemur.dao.model;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.Item;

@Entity(tableName = "t_condition_items_groups",
        foreignKeys = @ForeignKey(entity = Session.class,
                parentColumns = "id",
                childColumns = "sessionId",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = "sessionId")})
public class ConditionItemGroups {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String sessionId;
    private String rootItemId;
    private String childPositionJson;

    public ConditionItemGroups() {
    }

    // Parses childPositionJson as a JSON array of strings. For example, ["r1","r2"] yields [r1,
    // r2]. Gson returns null for null input, and that case becomes an empty list, so callers never
    // receive null from here.
    public List<String> getListItemsId() {
        Gson gson = new Gson();
        // An anonymous TypeToken subclass captures the generic type List<String>, which a plain
        // class literal cannot express.
        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> itemsId = gson.fromJson(childPositionJson, type);
        if (itemsId == null) itemsId = new ArrayList<>();
        return itemsId;
    }

    public void setChildPositionJson(String childPositionJson) {
        this.childPositionJson = childPositionJson;
    }

    // Keeps only the ROOTID of each child item, not the Item objects themselves.
    @Ignore
    public ConditionItemGroups(String sessionId, String rootItemId, List<Item> childItem) {
        this.sessionId = sessionId;
        this.rootItemId = rootItemId;
        setChildPositionJson(childItem);
    }

    // Builds the id list in iteration order. For example, items with ROOTIDs "a" and "b" give
    // ["a","b"], and an empty list gives "[]". A null list throws NullPointerException in the
    // loop.
    public void setChildPositionJson(List<Item> childItem) {
        List<String> listPosition = new ArrayList<>();
        for (Item item : childItem) {
            listPosition.add(item.getROOTID());
        }
        Gson gson = new Gson();
        String childPositionJson = gson.toJson(listPosition);
        this.childPositionJson = childPositionJson;
    }

    public String getChildPositionJson() {
        return childPositionJson;
    }

    public int getId() {
        return id;
    }

    public String getRootItemId() {
        return rootItemId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRootItemId(String rootItemId) {
        this.rootItemId = rootItemId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
